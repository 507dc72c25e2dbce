/*
 * Robolectric test of MediaUnitClient. It first runs a task before any connection and expects
 * CODE_NOT_CONNECTED. It then registers an IKaraokeService stub as the service that binding to the
 * client's intent returns, connects, and runs a task that can tell whether it was handed that
 * stub's binder. Finally it checks that disconnect removes the client from the service.
 */
package com.coloros.ocs.mediaunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;

import com.coloros.ocs.base.common.ApiResult;
import com.coloros.ocs.base.common.callback.ApiTask;
import com.coloros.ocs.base.common.client.BaseClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * MediaUnitClient.create gives the media unit; its client refuses tasks before a connection
 * (code 1) and runs them on the service once the service has accepted it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaUnitClientTest {

    private final List<String> results = new ArrayList<>();
    private IBinder mediaService;

    private ApiTask<String> task() {
        // Each task records its result as "code data", so results keeps one entry per finished
        // task in order.
        return new ApiTask<String>(result -> results.add(result.getCode() + " " + result.getData())) {
            @Override
            protected String call(IBinder service) throws Exception {
                // Compares binders by identity, so "on media service" proves the task got the
                // binder of the stub registered below.
                return service == mediaService ? "on media service" : "elsewhere";
            }
        };
    }

    @Test
    public void tasksRunOnlyOnTheAcceptedService() {
        try {
            MediaUnitClient.create(null);
            fail();
        } catch (NullPointerException e) {
            // create checks its context first and fails with this message.
            assertEquals("context must not be null", e.getMessage());
        }
        Application app = RuntimeEnvironment.getApplication();
        MediaUnit unit = MediaUnitClient.create(app);
        assertEquals("MediaUnit{client=MEDIA_CLIENT, connected=false}", unit.toString());

        unit.execute(task());
        shadowOf(Looper.getMainLooper()).idle();
        // The task never reached a service: the code is CODE_NOT_CONNECTED and the data is null.
        assertEquals(ApiResult.CODE_NOT_CONNECTED + " null", results.get(0));

        // the device's media service, which accepts this client
        List<String> clients = new ArrayList<>();
        // The service records the names of clients that connect or disconnect and always answers
        // 0, which this client takes as accepted.
        IKaraokeService.Stub service = new IKaraokeService.Stub() {
            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            public int connectClient(IBinder token, String name) {
                clients.add(name);
                return 0;
            }

            @Override
            public int disconnectClient(String name) {
                clients.remove(name);
                return 0;
            }
        };
        mediaService = service;
        // Ties the client's own service intent to this stub, so Robolectric's bindService delivers
        // the stub's binder on the main looper.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                ((MediaClient) unit.getClient()).getServiceIntent(),
                new ComponentName(BaseClient.SERVICE_PACKAGE, "MediaService"), service);
        List<String> connected = new ArrayList<>();
        // The connection callback only runs after the main looper is idled.
        unit.connect(() -> connected.add("ok"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unit.isConnected());
        assertEquals("[ok]", connected.toString());
        // The client registered with the service under the name MEDIA_CLIENT.
        assertEquals("[MEDIA_CLIENT]", clients.toString());

        unit.execute(task());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApiResult.CODE_SUCCESS + " on media service", results.get(1));

        // disconnect calls disconnectClient straight away, so the list is empty without idling the
        // looper.
        unit.disconnect();
        assertFalse(unit.isConnected());
        assertEquals("[]", clients.toString());
    }
}
