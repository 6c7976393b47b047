package net.pelvania.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selsalia.flutter_fumi.FlutterFumiPlugin;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import pro.elrevio.ad.AdSdk;
import pro.elrevio.ad.R;

/**
 * Starts the app as it runs: the ad server stand-in where the SDK's setting points, MainActivity
 * (whose AdSdk.init for "demo" must succeed), and the plug-in attached to the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static HttpServer server;
    protected final FlutterEngine engine = new FlutterEngine();
    protected final FlutterFumiPlugin plugin = new FlutterFumiPlugin();
    protected MainActivity activity;

    protected static int serverPort() {
        return URI.create(RuntimeEnvironment.getApplication().getString(R.string.adsdk_server)).getPort();
    }

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = AdServer.start(serverPort());
        }
        AdServer.uploads.clear();
        AdSdk.INSTANCE.setSConfig(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AdSdk.INSTANCE.getSConfig() != null);
        engine.attach(plugin, activity);
    }

    /** Runs the main looper until the condition holds, giving the SDK's threads real time. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Lets time pass on the main looper, as the ads' countdowns and videos count it. */
    public static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits until the ad server has received this upload of demo's; fails when it doesn't come. */
    public static void assertUploaded(int type1, int type2) throws InterruptedException {
        String upload = "appId=demo&type1=" + type1 + "&type2=" + type2;
        waitFor(() -> AdServer.uploads.contains(upload));
    }

    /** The first view of that type in the tree under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
