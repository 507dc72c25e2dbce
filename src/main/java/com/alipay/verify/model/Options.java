/*
 * Mutable set of request options, with public fields and a plain assigning setter for most of
 * them. type, label, hint, extra, oldValue and mode start null. prefix, suffix and footer start as
 * empty strings, and code and flags start at zero. code, oldValue, suffix and flags are marked
 * deprecated, yet each still has a setter.
 */
package com.alipay.verify.model;

public class Options {
    @Deprecated
    public int code = 0;
    public String type;
    public String label;
    public String hint;
    public String extra;
    @Deprecated
    public String oldValue;

    public String mode;

    public String prefix = "";
    @Deprecated
    public String suffix = "";

    @Deprecated
    public int flags = 0;
    public String footer = "";

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
