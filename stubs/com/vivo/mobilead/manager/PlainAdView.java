package com.vivo.mobilead.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the vivo ad SDK (an ad service, not rebuilt): the plain view that its banner,
 * interstitial and splash show. A click on the ad runs onClick; the close button takes the view
 * away and runs onClose.
 */
public class PlainAdView extends FrameLayout {

    private final TextView mText;
    private final Button mClose;

    public PlainAdView(Context context, final Runnable onClick, final Runnable onClose) {
        super(context);
        setBackgroundColor(Color.rgb(255, 224, 178));
        mText = new TextView(context);
        mText.setTextColor(Color.BLACK);
        mText.setGravity(Gravity.CENTER);
        mText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mClose = new Button(context);
        mClose.setText("Close");
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detach();
                onClose.run();
            }
        });
        addView(mClose, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setShowClose(boolean showClose) {
        mClose.setVisibility(showClose ? VISIBLE : GONE);
    }

    /**
     * Shows the view over the whole activity.
     */
    public void showOver(Activity activity) {
        activity.addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void detach() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
