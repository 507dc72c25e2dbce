/*
 * Holds a key, a value and a count; only the count can change after construction, through
 * setCount.
 */
package com.tencent.stat.util;

public class StatItem {
        private String key = null;
        private String value = null;
        private int count = 0;

        public StatItem(String key, String value, int count) {
            this.key = key;
            this.value = value;
            this.count = count;
        }

        public int getCount() {
            return this.count;
        }

        public String getKey() {
            return this.key;
        }

        public String getValue() {
            return this.value;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
