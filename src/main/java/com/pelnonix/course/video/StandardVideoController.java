/*
 * Builds a full-size overlay from two views added in this order, so the title draws above the
 * background; callers change the background's visibility through getAudioBg.
 */
package com.pelnonix.course.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The overlay shown over the player: the lesson's title at the top and, for audio, a plain
 * background that covers the empty picture.
 */
public class StandardVideoController extends FrameLayout {
    private final View audioBg;
    private final TextView title;

    public StandardVideoController(Context context) {
        super(context);
        audioBg = new View(context);
        audioBg.setBackgroundColor(Color.parseColor("#2F4F6F"));
        // Starts hidden and nothing here shows it, so whoever holds getAudioBg decides when it
        // appears.
        audioBg.setVisibility(GONE);
        addView(audioBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(15);
        // Twelve density-independent pixels in pixels: at density 2.0 pad is 24, so the title's
        // left padding is 6 × 24 = 144.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad * 6, pad, pad, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public View getAudioBg() {
        return audioBg;
    }
}
