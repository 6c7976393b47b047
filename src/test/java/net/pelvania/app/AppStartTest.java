/*
 * Checks that the app start run by the base class left the SDK configured from demo's config and
 * logged success. It also checks that AdSdk.init reports failure for an app id that has no config
 * on the ad server, and for a known id once the server is stopped.
 */
package net.pelvania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;
import pro.elrevio.ad.AdSdk;

public class AppStartTest extends AppTestBase {

    @Test
    public void mainActivityInitialisesTheSdkWithDemosConfig() {
        assertEquals("demo-splash", AdSdk.INSTANCE.getSConfig().getJhgKaipingId());
        assertEquals(2, AdSdk.INSTANCE.getSConfig().getJhgKaipingKaiping());
        assertFalse(ShadowLog.getLogsForTag("广告初始化成功").isEmpty());
    }

    @Test
    public void initFailsForAnUnknownAppIdAndWithoutServer() throws Exception {
        List<String> results = new ArrayList<>();
        AdSdk.OnAdSdkInitListener listener = new AdSdk.OnAdSdkInitListener() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailed() {
                results.add("failed");
            }
        };
        // The server has no JSON file for nosuchapp, so it answers the config request with 404.
        AdSdk.init(RuntimeEnvironment.getApplication(), "nosuchapp", listener);
        waitFor(() -> results.size() == 1);
        // Stopping the server makes even the valid demo id fail; the finally block restarts it on
        // the same port, because the base class only starts the shared static server when it is
        // null.
        server.stop(0);
        try {
            AdSdk.init(RuntimeEnvironment.getApplication(), "demo", listener);
            waitFor(() -> results.size() == 2);
        } finally {
            server = AdServer.start(serverPort());
        }
        assertEquals(List.of("failed", "failed"), results);
    }
}
