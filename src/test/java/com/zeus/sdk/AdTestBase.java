/*
 * Sets up the host the same way before each adapter test. It loads the settings and a small
 * in-memory ad list, records every game callback into callbacks, and runs the application proxy's
 * creation hook. It then grants two permissions, builds a resumed activity whose only content is
 * container, and registers a started adapter with AresAdSdk. Subclasses drive the adapter, advance
 * the main looper with idle so that posted answers run, and compare callbacks as exact strings.
 * Settings can be reloaded mid-test through settings(). A value that start-up reads, such as the
 * app id, needs onProxyCreate run again, as the missing-app-id test does.
 */
package com.zeus.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the host and vivo stand-ins and the plug-in as the host does, and records what the game
 * receives as "AD_TYPE CALLBACK_TYPE code msg".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {

    static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The position ids here (splash, banner, interstitial, video, native) are the key prefixes of
     * the ad list below. A test appends one line to override a single key, for example an empty
     * VIVO_AD.banner_id.
     */
    static final String SETTINGS = "ad_guide_switch=true\nVIVO_AD.app_id=app-id\n"
            + "VIVO_AD.splash_id=splash\nVIVO_AD.splash_title=Welcome back\nVIVO_AD.splash_desc=Daily reward waits\n"
            + "VIVO_AD.banner_id=banner\nVIVO_AD.interstitial_id=interstitial\nVIVO_AD.video_id=video\n"
            + "VIVO_AD.native_id=native\n";

    /**
     * Scene and isReward are left out of each entry. Two shows that differ only in scene therefore
     * record the same string.
     */
    protected final List<String> callbacks = new ArrayList<>();
    protected Application application;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected FrameLayout container;
    protected VivoAd adapter;

    @Before
    public void startHost() throws IOException {
        application = RuntimeEnvironment.getApplication();
        settings(SETTINGS);
        // Each key is a position id plus a field. native.type 2 with app_status 0 gives the layout
        // the icon test checks. Tests that need another kind of native ad replace this list.
        VivoAdManager.getInstance().setAdList(new StringReader("splash.title=Garden\nbanner.title=Garden\n"
                + "interstitial.title=Garden\nvideo.title=Garden\n"
                + "native.title=Garden\nnative.desc=Match three\nnative.type=2\nnative.app_status=0\n"));
        // The listener is set before any other step runs, so every callback from the later steps
        // is recorded.
        ChannelCallbackHelper.getInstance().setAdCallbackListener(new ChannelCallbackHelper.AdCallbackListener() {
            @Override
            public void onAdCallback(AdChannel channel, AdCallbackType callbackType, int code, String msg,
                                     AdType adType, String scene, boolean isReward) {
                callbacks.add(adType + " " + callbackType + " " + code + " " + msg);
            }
        });
        new VivoAdApplication().onProxyCreate();
        // Granted after start-up but before any ad is shown. A test revokes READ_PHONE_STATE with
        // denyPermissions to reach the no-permission path.
        shadowOf(application).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // setup() leaves the activity resumed, so controller.pause() and controller.resume() in
        // the tests act on a live activity.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // A bare FrameLayout is the whole content view. It receives the banner or native ad, while
        // onScreen searches the full window.
        container = new FrameLayout(activity);
        activity.setContentView(container);
        adapter = new VivoAd(activity);
        adapter.init();
        AresAdSdk.getInstance().setAdAdapter(adapter);
    }

    /**
     * Loads the host's settings; a later line overrides an earlier one.
     */
    protected void settings(String settings) throws IOException {
        PluginTools.init(application, new StringReader(settings));
    }

    /**
     * Runs every main-looper task due within the given seconds. idle(0) runs only what is already
     * due, such as tasks posted with no delay.
     */
    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The shown view whose text is the given one, or null.
     */
    protected static TextView findText(View view, String text) {
        // The search is depth-first, children in index order, and the first match wins. Visibility
        // is not checked, and a view removed from its parent is no longer reached.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts from the window's decor view, so it also finds ad views the adapter puts in the
     * window rather than in container, such as the interstitial the tests click.
     */
    protected TextView onScreen(String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }
}
