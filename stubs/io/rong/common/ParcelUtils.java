// Stand-in for Rong IM (io.rong.common.ParcelUtils): null-safe Parcel reads and writes for message contents.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    // Each value is preceded by a flag: 1 when present, 0 for null.
    public static void writeToParcel(Parcel out, String value) {
        if (value != null) {
            out.writeInt(1);
            out.writeString(value);
        } else {
            out.writeInt(0);
        }
    }

    public static void writeToParcel(Parcel out, int value) {
        out.writeInt(1);
        out.writeInt(value);
    }

    public static void writeToParcel(Parcel out, long value) {
        out.writeInt(1);
        out.writeLong(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static int readIntFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readInt() : 0;
    }

    public static long readLongFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readLong() : 0L;
    }
}
