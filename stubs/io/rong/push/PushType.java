// Stand-in for Rong IM (io.rong.push.PushType): the channel a push came through.
package io.rong.push;

/**
 * Looks up a channel by its short label or its constant name, giving UNKNOWN otherwise, null
 * included.
 */
public enum PushType {
    RONG("RONG"), HUAWEI("HW"), XIAOMI("MI"), MEIZU("MEIZU"), VIVO("VIVO"), OPPO("OPPO"), GOOGLE_FCM("FCM"), GOOGLE_GCM("GCM"), UNKNOWN("UNKNOWN");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static PushType getType(String name) {
        for (PushType type : values()) {
            if (type.name.equals(name) || type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
