/*
 * Keeps a process-wide registry of online users keyed by uid, in insertion order.
 */
package com.live.android.erliaorio.click;

import com.live.android.erliaorio.bean.OnlineUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OnlineUserManager {

    // 在线用户（key=uid, value=OnlineUser）
    private final Map<Long, OnlineUser> onlineUsers = new LinkedHashMap<>();
    private final Map<Long, OnlineUser> otherUsers = new LinkedHashMap<>();

    private static OnlineUserManager instance;

    private OnlineUserManager() {}

    public static OnlineUserManager getInstance() {
        if (instance == null) {
            instance = new OnlineUserManager();
        }
        return instance;
    }

    /**
     * Returns a new list in insertion order; the OnlineUser objects themselves are shared with the
     * map.
     */
    public List<OnlineUser> getOnlineUsers() {

        List<OnlineUser> users = new ArrayList<>();
        for (Map.Entry<Long, OnlineUser> user : onlineUsers.entrySet()) {
            users.add(user.getValue());
        }
        return users;
    }

    /**
     * Looks up by uid and sets greet on the stored instance, not on the argument; an unknown uid
     * does nothing.
     */
    public void markGreeted(OnlineUser other) {
        OnlineUser local = onlineUsers.get(other.getUid());
        if (local != null) {
            onlineUsers.get(other.getUid()).setGreet(1);
        }
    }

}
