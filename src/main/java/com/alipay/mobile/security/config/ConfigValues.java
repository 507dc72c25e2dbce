/*
 * Holds a plain set of public, mutable settings that callers read and write directly, with no
 * accessors or checks: twenty-six text fields that all start as empty strings, one int that starts
 * at 0 and one boolean that starts false.
 */
package com.alipay.mobile.security.config;

public class ConfigValues {
    public String firstText = "";

    public String secondText = "";

    public String thirdText = "";

    public String fourthText = "";

    public String fifthText = "";

    public String sixthText = "";

    public String seventhText = "";

    public String eighthText = "";

    public String ninthText = "";

    public String tenthText = "";

    public String eleventhText = "";

    public String twelfthText = "";

    public String thirteenthText = "";

    public String fourteenthText = "";

    public String fifteenthText = "";

    public String sixteenthText = "";

    public String seventeenthText = "";

    public String eighteenthText = "";

    public String nineteenthText = "";

    public String twentiethText = "";

    /**
     * The only numeric field, placed between the twentieth and twenty-first text fields.
     */
    public int numericValue = 0;

    public String twentyFirstText = "";

    public String twentySecondText = "";

    public String twentyThirdText = "";

    public String twentyFourthText = "";

    public String twentyFifthText = "";

    public String twentySixthText = "";

    public boolean flagValue = false;
}
