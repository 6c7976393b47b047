/*
 * Drives the plugin's flutter_fumi method channel through the test engine and checks the replies.
 * init requests permissions, loads the configuration and answers success, or answers init_failed
 * for an unknown app id. showSplashAD adds one view to the activity content and answers only after
 * the splash ends. An unknown method answers not implemented, and after detaching, calls find no
 * handler.
 */
package com.selsalia.flutter_fumi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.qq.e.comm.StubCreative;

import net.pelvania.app.AppTestBase;

import org.junit.Test;

import java.util.Map;

import pro.elrevio.ad.AdSdk;

public class PluginTest extends AppTestBase {

    @Test
    public void initAsksMissingPermissionsInitialisesTheSdkAndAnswers() throws Exception {
        // Clearing sConfig first means the non-null check below proves that this init loaded it.
        AdSdk.INSTANCE.setSConfig(null);
        engine.call("flutter_fumi", "init", Map.of("appID", "demo"));
        waitFor(() -> engine.heard("flutter_fumi init -> success null"));
        assertNotNull(AdSdk.INSTANCE.getSConfig());
        // Exactly these two permissions, in this order, must be the last ones requested.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        engine.call("flutter_fumi", "init", Map.of("appID", "nosuchapp"));
        waitFor(() -> engine.heard("flutter_fumi init -> error init_failed"));
    }

    @Test
    public void showSplashADAnswersWhenTheSplashEnds() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        engine.call("flutter_fumi", "showSplashAD", Map.of("codeID", "demo"));
        waitFor(() -> find(content, StubCreative.class) != null);
        assertEquals(children + 1, content.getChildCount());
        // While the splash is still showing, no reply may have been heard.
        assertTrue(!engine.heard("showSplashAD"));
        // After pass(6) the splash must have answered and removed its view, leaving the content as
        // it was before.
        pass(6);
        assertTrue(engine.heard("flutter_fumi showSplashAD -> success null"));
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void aMethodThatIsNotThereAnswersNotImplemented() {
        engine.call("flutter_fumi", "nosuchmethod", null);
        assertTrue(engine.heard("flutter_fumi nosuchmethod -> not implemented"));
    }

    @Test
    public void detachingFromTheEngineClearsTheHandler() {
        engine.detach(plugin);
        engine.call("flutter_fumi", "init", Map.of("appID", "demo"));
        assertTrue(engine.heard("flutter_fumi init -> no handler"));
    }
}
