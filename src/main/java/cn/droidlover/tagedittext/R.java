package cn.droidlover.tagedittext;

public final class R {
    public static final class string {
        public static final int app_name = 2131755125;

        private string() {
        }
    }
}
