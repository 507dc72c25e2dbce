// Stand-in for Rong IM (io.rong.imkit.userInfoCache.RongUserInfoManager): the user info cache, filled from the app's UserInfoProvider.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private static final long ASK_AGAIN_MS = 30000L;
    private final Map<String, UserInfo> cache = new ConcurrentHashMap<>();
    // user id -> when the provider was last asked without an answer
    private final Map<String, Long> asked = new ConcurrentHashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    // The cached info, else the provider's answer (cached when the provider caches); null when neither knows the user yet.
    // An unanswered provider is asked again for the same user after ASK_AGAIN_MS.
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = cache.get(userId);
        if (info != null) {
            return info;
        }
        RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
        Long last = asked.get(userId);
        if (provider != null && (last == null || System.currentTimeMillis() - last > ASK_AGAIN_MS)) {
            asked.put(userId, System.currentTimeMillis());
            // the provider may answer later through RongIM.refreshUserInfoCache
            info = provider.getUserInfo(userId);
            if (info != null && RongIM.isCacheUserInfo()) {
                cache.put(userId, info);
            }
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            cache.put(info.getUserId(), info);
            RongIMClient.getInstance().notifyStoreChanged();
        }
    }

    // Keeps info already known; used for the user info a message carries.
    public void setUserInfoIfAbsent(UserInfo info) {
        if (info != null && info.getUserId() != null && !cache.containsKey(info.getUserId())) {
            cache.put(info.getUserId(), info);
        }
    }
}
