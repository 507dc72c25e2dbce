package com.coloros.ocs.mediaunit;

import android.content.Context;
import android.os.Looper;

import com.coloros.ocs.base.common.client.ClientApi;
import com.coloros.ocs.base.internal.ClientSettings;

/**
 * Builds {@link MediaClient} instances.
 */
public class MediaClientFactory extends ClientApi.ClientBuilder {

    /**
     * create
     *
     * @param context context
     * @param looper looper
     * @param settings client settings
     * @param object object
     * @return MediaClient
     */
    @Override
    public ClientApi.Client createClient(Context context, Looper looper, ClientSettings settings, Object object) {
        // Settings and the extra object are ignored. Every call returns a new client tied to the
        // given looper.
        return new MediaClient(context, looper);
    }
}
