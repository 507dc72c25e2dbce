/*
 * Orders message list entries in four steps. Type 12313 always comes first. Types 3002 and 3003
 * come next, ahead of all other types. Within the same group, a higher top value comes first, and
 * then a higher sortIndex; a full tie returns 0.
 */
package com.live.android.erliaorio.utils;

import com.live.android.erliaorio.bean.MessageInfo;

import java.util.Comparator;

/**
 * 私信列表排序
 */

public class MessageSort implements Comparator<MessageInfo> {


    /**
     * For example, a 3002 message is placed before a plain message even when the plain message has
     * a higher top value.
     */
    @Override
    public int compare(MessageInfo o1, MessageInfo o2) {

        //类型 12313 的消息排在最前
        if(o1.getMsgType() == 12313 && o2.getMsgType() != 12313){
            return -1;
        }

        if(o2.getMsgType() == 12313 && o1.getMsgType() != 12313){
            return 1;
        }

        //类型 3002、3003 的消息排在后面
        boolean s1 = o1.getMsgType() == 3002 || o1.getMsgType() == 3003;
        boolean s2 = o2.getMsgType() == 3002 || o2.getMsgType() == 3003;
        if(s2 && !s1){
            return 1;
        }
        if(s1 && !s2){
            return -1;
        }
        if(o1.getTop() > o2.getTop()){
            return -1;
        }else if(o1.getTop() < o2.getTop()){
            return 1;
        }
        if (o1.getSortIndex() > o2.getSortIndex()) {
            return -1;
        }else if(o1.getSortIndex() < o2.getSortIndex()){
            return 1;
        }else{
            return 0;
        }
    }
}
