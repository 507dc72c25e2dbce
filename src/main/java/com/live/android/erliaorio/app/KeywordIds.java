package com.live.android.erliaorio.app;

/**
 * Each name maps to a distinct integer ID. The values are not in declaration order and skip 4 and
 * 11, so callers should use the names and not rely on any ordering.
 */
public class KeywordIds {

    public static int KW_IF = 2;

    public static int KW_FOR = 3;

    public static int KW_DO = 1;

    public static int FRIEND_ASK_READ = 6;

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

    public static int LOGIN_FINISHED = 21;

    public static int KW_THIS = 15;

    public static int KW_BYTE = 8;

    public static int VOICE_MESSAGE_STATE = 16;

    public static int KW_GOTO = 13;

    public static int KW_BREAK = 17;

    public static int KW_STATIC = 32;

    public static int KW_CLASS = 19;

    public static int KW_WHILE = 26;

    public static int KW_SWITCH = 33;

    public static int KW_FLOAT = 22;

    // From 61 on: 34-60 are already taken by screens that post and test plain numbers.

    public static int CALL_SIGNAL = 61;

    public static int NETWORK_CHECK = 62;

    // The call screen waits under this name for the network check MainActivity posts as
    // NETWORK_CHECK: one event.
    public static int NETWORK_STATUS = NETWORK_CHECK;

    public static int MAIN_STARTED = 64;

    public static int IGNORED_BY_MAIN = 65;

    public static int UNREAD_DECREASE = 66;

    public static int AUTH_RESULT = 67;

    public static int FLOAT_MESSAGE = 68;

    // One profile field edited: EditAboutNameActivity, SelectJobTypeActivity and
    // WorkStationBaseInfoActivity post it under these names, UserInfoEditActivity reads it as
    // EDIT_PROFILE_RESULT (the index tells the field), so they share one number.
    public static int KW_EDIT_USER_INFO = 71;

    public static int KW_USER_INFO_CHANGED = 71;

    public static int EDIT_PROFILE_RESULT = 71;

    public static int BASE_INFO_UPDATED = 71;

    public static int SELFIE_TAKEN = 73;

    public static int REGISTER_COMPLETE = 74;

    public static int KW_SHARE_RESULT = 75;

    // WXEntryActivity posts the share result as KW_SHARE_RESULT, CommShareActivity closes on
    // FINISH_SHARE: one event, one number.
    public static int FINISH_SHARE = 75;

    public static int KW_MESSAGE_REFRESH = 77;

    public static int KW_ONLINE_NOTICE = 78;

    public static int KW_FRIEND_ONLINE = 79;

    public static int KW_MESSAGE_DELETE = 80;

    public static int KW_GIFT_MESSAGE = 81;
}
