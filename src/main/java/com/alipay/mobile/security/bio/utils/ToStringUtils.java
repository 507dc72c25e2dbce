/*
 * Builds debug strings for maps, collections and arrays in the form "[size=N: a,b]", where N
 * counts all elements but null elements are left out of the list. Null or empty input gives an
 * empty string, and isEmpty treats null and whitespace-only strings as empty.
 */
package com.alipay.mobile.security.bio.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class ToStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str.trim());
    }

    public static <K, V> String mapToString(Map<K, V> map) {

        if (map != null && !map.isEmpty()) {
            // Entries print through their own toString, which gives key=value for standard JDK
            // maps.
            return collectionToString(map.entrySet());
        }
        return "";
    }

    public static <T> String collectionToString(Collection<T> collection) {

        if (collection != null && !collection.isEmpty()) {
            StringBuilder builder = new StringBuilder("[size=" + collection.size() + ": ");

            Iterator<T> it = collection.iterator();
            T t;
            while (it != null && it.hasNext()) {

                t = it.next();
                if (t != null) {
                    builder.append(t.toString());
                    builder.append(",");
                }
            }

            // Drops the trailing comma, which is always the last one written. If every element is
            // null no comma exists, so the result is "[size=2: ]".
            int index = builder.lastIndexOf(",");
            if (-1 != index) {
                builder.deleteCharAt(index);
            }
            builder.append("]");
            return builder.toString();
        }
        return "";
    }

    public static <T> String arrayToString(T array[]) {

        if (array != null && array.length > 0) {
            StringBuilder builder = new StringBuilder("[size=" + array.length + ": ");

            T t;
            for (T aArray : array) {
                t = aArray;
                if (t != null) {
                    builder.append(t.toString());
                    builder.append(",");
                }
            }

            // Same trailing-comma removal as collectionToString, so {"a", null} gives "[size=2:
            // a]".
            int index = builder.lastIndexOf(",");
            if (-1 != index) {
                builder.deleteCharAt(index);
            }
            builder.append("]");
            return builder.toString();
        }
        return "";
    }

}
