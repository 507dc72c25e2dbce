/*
 * Lazily created process-wide singleton that builds one client through API's builder and forwards
 * connect, execute, disconnect and the status queries to it. The first context given fixes the
 * client; later getInstance calls ignore their context. The client is created with the main
 * looper.
 */
package com.coloros.ocs.mediaunit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.coloros.ocs.base.common.AuthResult;
import com.coloros.ocs.base.common.callback.ApiTask;
import com.coloros.ocs.base.common.callback.ConnectionCallback;
import com.coloros.ocs.base.common.callback.ConnectionLostListener;
import com.coloros.ocs.base.common.client.ClientApi;
import com.coloros.ocs.base.internal.ClientSettings;
import com.coloros.ocs.base.util.ObjectHelper;
import com.coloros.ocs.base.util.Preconditions;

/**
 * Process-wide access to the media service through one {@link MediaClient}.
 */
public class MediaUnit {
    /**
     * Static and shared; its factory decides which Client type getBuilder().createClient returns.
     */
    public static final ClientApi API = new ClientApi("MediaClient.API", new MediaClientFactory());

    /**
     * Read and written only inside the synchronized getInstance, under the class lock.
     */
    private static MediaUnit instance;

    private final ClientApi.Client client;

    private MediaUnit(Context context) {
        // Using the application context keeps the singleton from holding on to the caller's
        // activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ClientSettings settings = new ClientSettings(app.getPackageName(), null);
        // The last argument passes no extra options.
        client = API.getBuilder().createClient(app, Looper.getMainLooper(), settings, null);
    }

    public static synchronized MediaUnit getInstance(Context context) {
        Preconditions.checkNotNull(context, "context must not be null");
        if (instance == null) {
            instance = new MediaUnit(context);
        }
        return instance;
    }

    public ClientApi.Client getClient() {
        return client;
    }

    public void connect(ConnectionCallback callback, Handler handler) {
        client.connect(callback, handler);
    }

    public void setConnectionLostListener(ConnectionLostListener listener) {
        client.setConnectionLostListener(listener);
    }

    public <T> void execute(ApiTask<T> task) {
        client.execute(task);
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public AuthResult getAuthResult() {
        return client.getAuthResult();
    }

    public void disconnect() {
        client.disconnect();
    }

    @Override
    public String toString() {
        // Reports the client's own name and its live connection state, not the API name.
        return ObjectHelper.of(this).add("client", client.getClientName()).add("connected", isConnected()).toString();
    }
}
