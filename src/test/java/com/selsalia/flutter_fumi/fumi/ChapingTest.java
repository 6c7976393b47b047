/*
 * Checks the flutter_fumi/showChaping call end to end. The ad appears in a dialog nine tenths of
 * the screen wide, with a close view sized from daxiaoTanchuangX. Its load, exposure, click and
 * close reach Dart as type events and are uploaded with type 5. A failed load must reach Dart as
 * chapingOnError and upload a failure.
 */
package com.selsalia.flutter_fumi.fumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.StubCreative;

import net.pelvania.app.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pro.elrevio.ad.AdSdk;
import pro.elrevio.ad.R;
import pro.elrevio.ad.util.AdSdkUnitUtil;

public class ChapingTest extends AppTestBase {

    @Test
    public void showChapingShowsTheAdInADialogAndReportsToDart() throws Exception {
        engine.call("flutter_fumi", "flutter_fumi/showChaping", null);
        waitFor(() -> engine.heard("type=chapingOnAdLoad"));
        assertTrue(engine.heard("type=chapingOnAdShow"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The cast truncates the product: a 1080 px screen gives 972, and 1081 px also gives 972
        // because 972.9 is cut down.
        assertEquals((int) (screenWidth * 0.9f), dialog.getWindow().getAttributes().width);
        View close = dialog.findViewById(R.id.v_jump);
        assertEquals(AdSdkUnitUtil.INSTANCE.dp2px(activity, AdSdk.INSTANCE.getSConfig().getDaxiaoTanchuangX()),
                close.getLayoutParams().width);
        assertUploaded(5, 1);

        StubCreative ad = find(dialog.findViewById(R.id.adContainer), StubCreative.class);
        // The expected text contains "(muted)", so the dialog's ad must have been loaded muted.
        assertEquals("Native ad (muted)", ((TextView) ad.getChildAt(0)).getText().toString());
        ad.performClick();
        assertTrue(engine.heard("type=chapingOnAdClick"));
        assertUploaded(5, 2);
        close.performClick();
        assertTrue(engine.heard("type=chapingOnAdClose"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLoadThatFailsReportsChapingOnError() throws Exception {
        // Emptying this position id alone must make the dialog's load fail.
        AdSdk.INSTANCE.getSConfig().setJhgYuanshengId("");
        engine.call("flutter_fumi", "flutter_fumi/showChaping", null);
        waitFor(() -> engine.heard("type=chapingOnError"));
        assertUploaded(5, 3);
    }
}
