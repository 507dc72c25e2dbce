package com.coloros.ocs.base.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The helper class for creating conveniently object of ToStringHelper.
 */
public final class ObjectHelper {
    /**
     * Creates object of ToStringHelper to return string representation of an instance.
     *
     * @param instance The instance whose class's simple name should appear first.
     * @return The object of ToStringHelper for the given instance.
     */
    public static ToStringHelper of(Object instance) {
        return new ToStringHelper(instance);
    }

    /**
     * Returns true if the given objects are both null or are both equal to each other using the
     * 'equals' method of the first object, otherwise, false.
     *
     * @param first  The first object to compare.
     * @param second The second object to compare.
     * @return true if the given objects are both null or are both equal to each other, false if not.
     */
    public static boolean equal(Object first, Object second) {
        // Identity check first makes two nulls equal, and the null guard means only the first
        // object's equals is used, so equal(x, y) and equal(y, x) can differ when equals is not
        // symmetric.
        return (first == second) || (first != null && first.equals(second));
    }

    /**
     * The class to generate convenient string representation of an instance's value.
     */
    public static final class ToStringHelper {
        private Object instance;
        private List<String> entries;

        /**
         * Constructor for ToStringHelper.
         *
         * @param instance the instance to assemble string.
         */
        public ToStringHelper(Object instance) {
            // Rejecting null here lets toString call getClass on instance without checking again.
            if (instance == null) {
                throw new NullPointerException("null reference");
            }

            this.instance = instance;
            entries = new ArrayList<>();
        }

        /**
         * Adds name/value to ToStringHelper.
         *
         * @param name  name of the entry.
         * @param value value of the entry.
         * @return this helper.
         */
        public final ToStringHelper add(String name, Object value) {
            // The concatenation never yields an empty string, since it contains at least "=", so
            // this check never throws; a null name or value becomes the text "null", e.g.
            // add(null, null) stores "null=null".
            entries.add(Preconditions.checkNotEmpty(name + "=" + value));
            return this;
        }

        /**
         * Returns a string in the format specified
         *
         * @return a string representation of the object.
         */
        @Override
        public final String toString() {
            // 100 is only the starting capacity; the builder grows past it.
            StringBuilder builder = new StringBuilder(100);
            // Anonymous classes have an empty simple name, giving output that starts with '{'.
            builder.append(instance.getClass().getSimpleName());
            builder.append('{');
            int valueCount = entries.size();
            for (int i = 0; i < valueCount; ++i) {
                builder.append(entries.get(i));
                // The separator goes only between entries, so no trailing comma appears; with no
                // entries the result is just the simple name and braces.
                if (i < valueCount - 1) {
                    builder.append(", ");
                }
            }
            return builder.append('}').toString();
        }
    }
}
