/*
 * Plain model of one config entry: key, value, count, index and description. Strings default to
 * empty and ints to zero.
 */
package com.alipay.verify.model;

public class Config {
    public String key = "";
    public String value = "";
    public int count = 0;
    public int index = 0;
    public String description = "";
}
