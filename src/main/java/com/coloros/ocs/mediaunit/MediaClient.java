/*
 * Client subclass whose only added behavior is reporting the fixed name MEDIA_CLIENT; construction
 * passes straight to BaseClient.
 */
package com.coloros.ocs.mediaunit;

import android.content.Context;
import android.os.Looper;

import com.coloros.ocs.base.common.client.BaseClient;

/**
 * Media client; identifies itself as {@code MEDIA_CLIENT}.
 */
public class MediaClient extends BaseClient {
    protected MediaClient(Context context, Looper looper) {
        super(context, looper);
    }

    @Override
    public String getClientName() {
        return "MEDIA_CLIENT";
    }
}
