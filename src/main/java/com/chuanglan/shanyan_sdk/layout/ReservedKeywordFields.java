/*
 * Public mutable holder with no methods, so every field starts at its Java default: each String is
 * null, both long timeouts are 0L and superValue is 0.
 */
package com.chuanglan.shanyan_sdk.layout;

public class ReservedKeywordFields {
    public String ifValue;

    public String caseValue;

    public String charValue;

    public String intValue;

    public String floatValue;

    public String longValue;

    public String newValue;

    public String elseValue;

    public String forValue;

    public String tryValue;

    public String shortValue;

    public String byteValue;

    public String voidValue;

    public String finalValue;

    public String doValue;

    public String classValue;

    public String throwValue;

    public String constValue;

    public String thisValue;

    public String gotoValue;

    /**
     * The two timeout fields are raw longs whose unit this class does not fix.
     */
    public long breakTimeout;

    public long catchTimeout;

    public int superValue;
}
