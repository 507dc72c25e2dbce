package com.live.android.erliaorio.utils;

import android.util.Log;

/**
 * Small logging helpers: logData writes at verbose level and printlnDataAll prints to standard
 * output, both turning null into an empty string.
 */
public class LogDataUtils {

    private static final String TAG = "ErLiao";


    public static void logData(String key,String mess){
        if(mess==null){
            mess="";
        }
        Log.v(key,mess);
    }

    public static void printlnDataAll(String mess){
        if(mess==null){
            mess="";
        }
        System.out.println(mess);
    }

    /**
     * Has an empty body, so calls to it produce no output.
     */
    public static void printlnData(String mess){

    }

    public static void log(String mess){

    }
}
