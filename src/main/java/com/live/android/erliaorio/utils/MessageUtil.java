/*
 * Packs a chat message and a friend id into one string joined by a fixed separator, and takes the
 * two parts back out of a stored body. It also tells whether a string starts with one of two fixed
 * codes. For example, buildContent("hi", "42") gives "hi<###>42", from which getMessageBody
 * returns "hi" and getFId returns "42".
 */
package com.live.android.erliaorio.utils;

import android.text.TextUtils;

import com.live.android.erliaorio.bean.MessageInfo;

public class MessageUtil {
    /**
     * The separator holds no regex metacharacters, so the split calls below match it literally.
     */
    public static final String MESSAGE_SPLIT_KEY="<###>";

    public static String buildContent(String message,String firendId){
        return message + MESSAGE_SPLIT_KEY + firendId;
    }

    public static String getMessageBody(MessageInfo messageInfo){
        if(messageInfo!=null&&!TextUtils.isEmpty(messageInfo.getBody())){
            if(!messageInfo.getBody().contains(MESSAGE_SPLIT_KEY)){
                return messageInfo.getBody();
            }
            return messageInfo.getBody().split(MESSAGE_SPLIT_KEY)[0];
        }
        return null;
    }

    public static String getMessageByString(String messageBody){
        if(TextUtils.isEmpty(messageBody)){
            return null;
        }
        if(!messageBody.contains(MESSAGE_SPLIT_KEY)){
            return messageBody;
        }
        return messageBody.split(MESSAGE_SPLIT_KEY)[0];
    }

    /**
     * Returns null when the separator is absent, whereas getFidByString returns the whole body in
     * that case.
     */
    public static String getFidNullable(String messageBody){
        if(!TextUtils.isEmpty(messageBody)&&messageBody.contains(MESSAGE_SPLIT_KEY)){
            return messageBody.split(MESSAGE_SPLIT_KEY)[1];
        }
        return null;
    }

    public static String getFidByString(String messageBody){
        if(TextUtils.isEmpty(messageBody)){
            return null;
        }
        if(!messageBody.contains(MESSAGE_SPLIT_KEY)){
            return messageBody;
        }
        return messageBody.split(MESSAGE_SPLIT_KEY)[1];
    }


    public static String getFId(MessageInfo messageInfo){
        if(messageInfo!=null&&!TextUtils.isEmpty(messageInfo.getBody())){
            if(messageInfo.getBody().contains(MESSAGE_SPLIT_KEY)){
                return messageInfo.getBody().split(MESSAGE_SPLIT_KEY)[1];
            }
        }
        return null;
    }



    /**
     * Splits on "<>" and compares only the first piece. Input "<>" splits to an empty array, the
     * index throws, and the catch leaves the result false.
     */
    public static boolean isTurnbackMessage(String message){
        if(TextUtils.isEmpty(message)){
            return false;
        }
        boolean isTurnbackMessage=false;
        try {
            String[] result = message.split("<>");
            if (result[0].equals("95270") || result[0].equals("95271")) {
                isTurnbackMessage = true;
            }
        }catch (Exception e){

        }
        return isTurnbackMessage;
    }
}
