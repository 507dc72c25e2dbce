/*
 * Holds app-wide strings and numeric settings as public static fields that other code reads
 * directly; nothing here derives or checks them.
 */
package com.live.android.erliaorio.app;

public class AppConstants {
    public static String EMPTY_TOKEN = "";
    public static String EMPTY_PLACEHOLDER = "";

    public static int defaultFlag = 0;

    public static String ACTION_FINISH_ACTIVITY = "com.live.android.erliaorio.action.activity.finish";
    public static int timeoutSeconds = 11;

    public static int sampleRate = 8;

    public static String APP_KEY = "YOUR_APP_KEY";

    public static String DOCS_NOVICE_PATH = "api/docs/novice";

    public static String DOCS_ARGUMENT_PATH = "api/docs/argument";

    public static String DOCS_CONCAT_PATH = "api/docs/concat";

    public static String SAMPLE_FILE_PATH = "your file path";

    /**
     * 204800 is 200 × 1024, and largeFileLimit below is exactly twice this value.
     */
    public static int smallFileLimit = 204800;

    public static String API_SECRET = "YOUR_API_SECRET";


    public static int maxRetries = 6;

    public static int largeFileLimit = 409600;

    public static int imageMaxWidth = 640;
    public static int imageMaxHeight = 640;

    public static int retryDelaySeconds = 7;

    public static int minLevel = 1;

    public static int startIndex = 1;

    public static int pageSize = 9;

    public static int batchSize = 10;

    public static int pageIndex = 2;

    public static int threadCount = 3;

    public static int queueSize = 12;

    public static int cacheSize = 10;



}
