package com.live.android.erliaorio.app;

/**
 * Each name maps to a distinct integer ID. The values are not in declaration order and skip 4 and
 * 11, so callers should use the names and not rely on any ordering.
 */
public class KeywordIds {

    public static int KW_IF = 2;

    public static int KW_FOR = 3;

    public static int KW_DO = 1;

    public static int KW_NEW = 6;

    public static int KW_TRY = 7;

    public static int KW_SHORT = 23;

    public static int KW_CASE = 9;

    public static int KW_LONG = 14;

    public static int KW_INT = 5;

    public static int KW_DOUBLE = 27;

    public static int KW_ELSE = 12;

    public static int KW_NATIVE = 29;

    public static int KW_CONST = 20;

    public static int KW_CATCH = 18;

    public static int KW_SUPER = 24;

    public static int KW_RETURN = 31;

    public static int KW_CHAR = 10;

    public static int KW_THROW = 25;

    public static int KW_PUBLIC = 30;

    public static int KW_IMPORT = 28;

    public static int KW_FINAL = 21;

    public static int KW_THIS = 15;

    public static int KW_BYTE = 8;

    public static int KW_VOID = 16;

    public static int KW_GOTO = 13;

    public static int KW_BREAK = 17;

    public static int KW_STATIC = 32;

    public static int KW_CLASS = 19;

    public static int KW_WHILE = 26;

    public static int KW_SWITCH = 33;

    public static int KW_FLOAT = 22;
}
