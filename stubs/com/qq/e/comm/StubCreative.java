package com.qq.e.comm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

/**
 * Stand-in for the ad network's Android SDK (an ad service, not served here), and no class of the real
 * SDK: the plain creative that every stand-in ad shows, a solid colour with a word on it and a
 * control in its corner (skip or close) that its ad wires. It reports its exposure once it is on
 * screen, and a click on it.
 */
public class StubCreative extends FrameLayout {
    public final TextView control;
    private final Runnable onExposure;
    private boolean exposed;

    public StubCreative(Context context, String word, int colour, String controlWord, Runnable onExposure, Runnable onClick) {
        super(context);
        this.onExposure = onExposure;
        TextView ad = new TextView(context);
        ad.setText(word);
        ad.setTextSize(24);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(colour);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> onClick.run());
        control = new TextView(context);
        control.setText(controlWord);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.DKGRAY);
        control.setPadding(24, 12, 24, 12);
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            post(onExposure);
        }
    }

    /** Lays this creative over the whole of the activity's content, as a full-screen ad. */
    public void showOver(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Answers a load on the main looper: an ad for a non-empty position id, else an AdError. */
    public static void load(String posId, Consumer<AdError> onNoAD, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                onNoAD.accept(new AdError(4001, "position id is empty"));
            } else {
                onLoaded.run();
            }
        });
    }
}
