/*
 * Registry entry pairing an API name with a ClientBuilder; MediaUnit holds one as API and calls
 * getBuilder().createClient to get its single client. Client adds to ConnectionClient the name
 * that BaseClient uses both for the service action and for the handshake.
 */
package com.coloros.ocs.base.common.client;

import android.content.Context;
import android.os.Looper;

import com.coloros.ocs.base.common.callback.ConnectionClient;
import com.coloros.ocs.base.internal.ClientSettings;

/**
 * Pairs a client type with the builder that creates it.
 */
public class ClientApi {

    /**
     * A client connected to one capability service.
     */
    public interface Client extends ConnectionClient {
        /**
         * @return the name the client identifies itself with.
         */
        String getClientName();
    }

    /**
     * Creates clients of one type.
     */
    public abstract static class ClientBuilder {
        /**
         * @param context  context
         * @param looper   looper the client calls back on
         * @param settings client settings
         * @param object   extra options, may be null
         * @return a new client
         */
        public abstract Client createClient(Context context, Looper looper, ClientSettings settings, Object object);
    }

    private final String name;
    private final ClientBuilder builder;

    /**
     * Both values are stored as given, with no null checks.
     */
    public ClientApi(String name, ClientBuilder builder) {
        this.name = name;
        this.builder = builder;
    }

    public String getName() {
        return name;
    }

    public ClientBuilder getBuilder() {
        return builder;
    }
}
