/*
 * SQLite helper that creates and migrates the app's local database of chat messages, chat list
 * entries, online users, gifts and reply ids. A new database gets the full version 8 schema in
 * onCreate; an existing one is brought forward in onUpgrade by running every step whose version is
 * above the stored one, in ascending order. onDowngrade is overridden with an empty body.
 */
package com.live.android.erliaorio.db;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

public class DBOpenHandler extends SQLiteOpenHelper {

    /**
     * Lets the caller choose file name, cursor factory and schema version; the other constructor
     * fixes the version to DB_VERSION.
     */
    public DBOpenHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {
        super(context, name, factory, version);
    }

    /**
     * Schema version; raising it makes SQLiteOpenHelper call onUpgrade on existing databases, so
     * each raise needs a matching oldVersion < n step there and the same change in onCreate.
     */
    private static final int DB_VERSION = 8;
    //sqlite
    public static final String TABLE_NAME_MESSAGES = "messages";
    public static final String TABLE_NAME_MESSAGES_REMOTE = "messages_remote";
    public static final String TABLE_ONLINE_USER = "online_user";

    public DBOpenHandler(Context context, String dbname) {
        super(context, dbname, null, DB_VERSION);
    }

    /**
     * Runs only when the database has no schema yet, and onUpgrade is then skipped, so every table
     * and column here must already match the result of all upgrade steps.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //聊天消息
        String userHead = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME_MESSAGES
                + "(k_id INTEGER primary key autoincrement," +
                "id VARCHAR(50) ," +//单聊对应用户id，群聊对应群聊id
                "m_id VARCHAR(50)," +//消息id
                "f_id VARCHAR(50)," +//对应消息id
                "jumpUrl VARCHAR(400), " +
                "body VARCHAR(200), " +//消息内容
                "image VARCHAR(200)," +
                "head VARCHAR(200)," +//消息来源用户头像
                "level INTEGER," +//消息来源用户等级
                "gender INTEGER," +//消息来源用户性别
                "relatioin INTEGER," +//对于消息来源用户关系
                "type INTEGER," +//消息类型
                "red_point INTEGER, " +//红点数值
                "fromUid  BIGINT," +//来源用户UID
                "fromUsername VARCHAR(50), " +//来源用户昵称
                "toUid  BIGINT ," +//目标用户uid
                "toName  VARCHAR(50) ," +//目标用户昵称
                "sendtime BIGINT, " +//发送时间
                //地理位置
                "lon real, " +//经度
                "lat real," +//纬度
                "sound VARCHAR(200),"+ //语音地址
                "giftIcon VARCHAR(100)," +//礼物icon
                "giftCharm INTEGER," +//礼物魅力值
                "giftExp INTEGER," +//礼物经验值
                "gift_url VARCHAR(200), " +//礼物动画url
                "gift_time INTEGER," +//礼物展示时长
                "play_state TINYINTEGER DEFAULT 0," +//播放状态，默认0
                "state INTEGER, " +//消息发送或接收状态
                "direction INTEGER, " +//消息方向
                "sound_time INTEGER," +//语音消息时长
                "imageLarge VARCHAR(200)," +//大图地址
                "imageSmall VARCHAR(200)," +//小图地址
                "systemContent VARCHAR(200),"+//系统消息内容
                "systemTitle VARCHAR(200),"+//系统消息标题
                "systemImage VARCHAR(200)," +//系统消息图片
                "systemButton VARCHAR(20)," +//系统消息按钮
                "systemTarget INTEGER," +//系统消息target
                "systemId VARCHAR(20)," +//系统消息Id
                "systemUrl VARCHAR(200)," +//系统消息url
                "systemName VARCHAR(20)"+//系统消息名字
                ")";
        // messages holds one row per message keyed by an autoincrement k_id; IF NOT EXISTS makes
        // this statement do nothing when the table already exists.
        db.execSQL(userHead);
        //消息最新信息，用于聊天列表显示
        String userHeadRemote = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME_MESSAGES_REMOTE
                + "(id VARCHAR(50) ," +//单聊对应用户id，群聊对应群聊id
                "top TINYINT default 0, " +//置顶状态
                "m_id VARCHAR(50)," +//消息id
                "f_id VARCHAR(50)," +//对应消息id
                "body VARCHAR(200)," +//消息内容
                "head VARCHAR(200)," +//消息来源用户头像
                "type INTEGER," +//消息类型
                "username VARCHAR(50)," +// 用户名
                "uid  BIGINT," +//单聊用户uid /群聊groupId
                "level INTEGER," +//用户等级
                "gender INTEGER," +//用户性别
                "relatioin INTEGER," +//对于消息来源用户关系

                "sendtime BIGINT," +//发送时间
                "state INTEGER, " +//消息发送或接收状态
                "direction INTEGER," +//消息方向
                "unreadcount INTEGER" +//未读消息条数
                ")";

        // messages_remote has no primary key or UNIQUE constraint, so the schema itself allows
        // several rows with the same id; top defaults to 0.
        db.execSQL(userHeadRemote);


        //在线用户
        String onlineUserInfo = "CREATE TABLE " + TABLE_ONLINE_USER + "(k_id INTEGER primary key autoincrement, uid varchar(50) NOT NULL UNIQUE," +
                "head varchar(200)," +
                "name varchar(20)," +
                "greet tinyint," +
                "greet_time varchar(50)," +
                "logintype tinyint," +
                "logintime varchar(50)," +
                "age int, " +
                "about varchar(200)," +
                "date_minute varchar(50), " +
                "hour Integer, " +             //表示小时
                "minute Integer)"              //表示分钟
                ;
        // uid is NOT NULL UNIQUE, so inserting a second row with the same uid fails with a
        // constraint error unless a conflict clause is used. Unlike the two message tables this
        // CREATE has no IF NOT EXISTS.
        db.execSQL(onlineUserInfo);


        //礼物
        String gift = "CREATE TABLE gift(id INTEGER primary key autoincrement," +//主键
                "createTime varchar(50)," +//礼物创建时间
                "fromUserHead varchar(200), " +//礼物来源用户头像
                "fromUserName varcha(30), " +//礼物来源用户名
                "giftImage varchar(200), " +//礼物图片
                "giftName varchar(50)," +//礼物名字
                "toUserHead varchar(200)," + //礼物发送到的用户头像
                "toUserName varchar(30)," +  //礼物发送到的用户名
                "topStatus TINYINTEGER)"; //礼物置顶状态
        // Plain CREATE TABLE without IF NOT EXISTS: in onCreate the database is new, so the table
        // cannot exist yet.
        db.execSQL(gift);
        //回复用户Id
        String saveReplyId = "CREATE TABLE reply_Id(" +
                "id INTEGER primary key autoincrement," +//主键
                "user_Id TINYINTEGER)";
        db.execSQL(saveReplyId);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("DBOpenHandler", "数据升级" + newVersion);
        // Steps use independent ifs, not else-if, so a database at version 3 runs the 4, 5, 6, 7
        // and 8 steps in turn.
        if (oldVersion < 2) {//置顶功能
            db.execSQL("ALTER TABLE messages_remote ADD COLUMN top TINYINT default 0");
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE messages_remote ADD COLUMN f_id VARCHAR(50)");
            db.execSQL("ALTER TABLE messages ADD COLUMN f_id VARCHAR(50)");
        }
        if (oldVersion < 4) {     //在线用户
            // This version 4 table lacks greet_time; the version 6 step adds it, so both steps
            // together match onCreate's online_user table.
            String onlineUserInfo = "CREATE TABLE " + TABLE_ONLINE_USER + "(k_id INTEGER primary key autoincrement, uid varchar(50) NOT NULL UNIQUE," +
                    "head varchar(200)," +
                    "name varchar(20)," +
                    "greet tinyint," +
                    "logintype tinyint," +
                    "logintime varchar(50)," +
                    "age int, " +
                    "about varchar(200)," +
                    "date_minute varchar(50)," +
                    "hour Integer, " +             //表示小时
                    "minute Integer)"              //表示分钟
                    ;
            db.execSQL(onlineUserInfo);
        }

        if (oldVersion < 5) //礼物
        {
            String gift = "CREATE TABLE gift(id INTEGER primary key autoincrement," +//主键
                    "createTime varchar(50)," +//礼物创建时间
                    "fromUserHead varchar(200), " +//礼物来源用户头像
                    "fromUserName varcha(30), " +//礼物来源用户名
                    "giftImage varchar(200), " +//礼物图片
                    "giftName varchar(50)," +//礼物名字
                    "toUserHead varchar(200)," + //礼物发送到的用户头像
                    "toUserName varchar(30)," +  //礼物发送到的用户名
                    "topStatus TINYINTEGER)"; //礼物置顶状态
            db.execSQL(gift);
        }
        if (oldVersion < 6) //在线用户
        {
            // Depends on the table created by the version 4 step, which runs first when both
            // apply.
            String onlineUserInfo = "ALTER TABLE online_user ADD COLUMN greet_time varchar(50)";
            db.execSQL(onlineUserInfo);
        }
        if (oldVersion < 7){//礼物动画
            // Three separate ALTERs because SQLite adds one column per ALTER TABLE statement;
            // play_state gets DEFAULT 0 so existing rows read 0.
            String gift_url = "ALTER TABLE messages ADD COLUMN gift_url VARCHAR(200)";
            db.execSQL(gift_url);
            String gift_time = "ALTER TABLE messages ADD COLUMN gift_time INTEGER";
            db.execSQL(gift_time);
            String play_state = "ALTER TABLE messages ADD COLUMN play_state TINYINTEGER DEFAULT 0";
            db.execSQL(play_state);
        }
        if(oldVersion<8) {
            // The catch ignores a failure such as the table already existing, letting the upgrade
            // finish and the new version be stored.
            try {
                String replyId = "CREATE TABLE reply_Id(id INTEGER primary key autoincrement,user_Id TINYINTEGER)";
                db.execSQL(replyId);
            }catch (Exception e){}
        }
    }

    /**
     * The base onDowngrade throws when the stored version is higher; this empty override opens the
     * database with its schema unchanged.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
