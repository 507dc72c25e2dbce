/*
 * Holds public string login fields with no logic: tryParam starts as "2" and every other field
 * starts null.
 */
package com.chuanglan.shanyan_sdk.layout;

public class LoginParams {
    public String tryParam = "2";
    public String newParam;
    public String intParam;
    public String doParam;
    public String caseParam;
    public String ifParam;
    public String byteParam;
    public String forParam;
}
