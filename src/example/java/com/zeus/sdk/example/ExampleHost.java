/*
 * Runs one Robolectric test from a plain main method and prints what the game would receive. The
 * test loads settings and an ad list from classpath resources, installs a callback listener that
 * prints each callback, runs the application proxy's creation hook, grants two permissions, then
 * builds an activity with three stacked containers. It then drives the adapter through each show
 * call in turn. After every show the main looper is advanced six seconds, so posted answers and
 * timed events finish before the next step starts. Settings are loaded before onProxyCreate, which
 * the tests show picks up the app id from them.
 */
package com.zeus.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.zeus.sdk.VivoAd;
import com.zeus.sdk.VivoAdApplication;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.module.NativeAdData;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The example: plays the host's part under Robolectric. It starts the host and the vivo stand-ins
 * with the settings and ad list it ships, starts the plug-in as the host does, shows each ad type
 * once and prints every callback that the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Each failure's stack trace goes to stderr, so the printed callbacks on stdout stay separate
     * from errors.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ExampleHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Requiring a run count of exactly one makes the exit code non-zero when JUnitCore runs no
        // test at all, not only when the test fails.
        System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
    }

    /**
     * The leading slash makes the name relative to the classpath root. A missing resource gives a
     * null stream, and the InputStreamReader constructor then throws a NullPointerException.
     */
    private static Reader open(String name) {
        return new InputStreamReader(ExampleHost.class.getResourceAsStream(name), StandardCharsets.UTF_8);
    }

    private static void step(String name) {
        System.out.println("== " + name);
    }

    /**
     * Robolectric's main looper runs nothing until it is advanced. Six seconds covers the longest
     * timed event here, the five-second video play, so each ad finishes before the next step.
     */
    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void showEachAd() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        // The settings go in before onProxyCreate and before the adapter starts, so both see the
        // app id and position ids.
        PluginTools.init(application, open("/settings.properties"));
        VivoAdManager.getInstance().setAdList(open("/vivo_ads.properties"));
        // Every callback the game receives passes through this listener; isReward is not printed.
        ChannelCallbackHelper.getInstance().setAdCallbackListener(new ChannelCallbackHelper.AdCallbackListener() {
            @Override
            public void onAdCallback(AdChannel channel, AdCallbackType callbackType, int code, String msg,
                                     AdType adType, String scene, boolean isReward) {
                System.out.println(channel + " " + callbackType + " " + code + " " + msg + " " + adType + " " + scene);
            }
        });
        // Runs the host application's creation hook as the host would, after the settings and ad
        // list are in place.
        new VivoAdApplication().onProxyCreate();

        // Both permissions are granted before any ad is shown. VivoAdTest shows that a banner
        // without READ_PHONE_STATE fails with "not permission." and triggers a permission request
        // instead.
        shadowOf(application).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // setup() takes the activity through create, start and resume, so it can hold views and is
        // a live host for the ads.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The three containers are stacked vertically, so the splash, banner and native views each
        // land in their own slot.
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout splashContainer = new FrameLayout(activity);
        FrameLayout bannerContainer = new FrameLayout(activity);
        final FrameLayout nativeContainer = new FrameLayout(activity);
        content.addView(splashContainer);
        content.addView(bannerContainer);
        content.addView(nativeContainer);
        activity.setContentView(content);
        // The adapter is built for this activity and then registered with AresAdSdk. The
        // game-rendered native ad at the end reports its exposure through AresAdSdk.
        VivoAd adapter = new VivoAd(activity);
        adapter.init();
        AresAdSdk.getInstance().setAdAdapter(adapter);

        step("splash");
        // The splash events go to this listener. The game callback listener above also prints the
        // splash request, show and close.
        adapter.showSplashAd(activity, null, splashContainer, 0, "launch", new ISplashAdListener() {
            @Override
            public void onAdShow(AdChannel channel) {
                System.out.println("splash listener: show " + channel);
            }

            @Override
            public void onAdFailed(String msg) {
                System.out.println("splash listener: failed " + msg);
            }

            @Override
            public void onAdClick() {
                System.out.println("splash listener: click");
            }

            @Override
            public void onAdClose() {
                System.out.println("splash listener: close");
            }
        });
        // The tests see the splash gone after four seconds, so it has closed within this
        // six-second idle.
        runMainLooper();
        step("banner");
        adapter.showBannerAd(activity, bannerContainer, "home", false);
        runMainLooper();
        step("interstitial");
        adapter.showInterstitialAd(activity, "level_end", false);
        runMainLooper();
        step("rewarded video");
        // true asks for a rewarded video. The reward callback comes only after the play finishes,
        // five seconds after it starts.
        adapter.showVideoAd(activity, null, "double_coins", true);
        runMainLooper();
        step("native into the container");
        // With a container and no listener, the adapter lays out the native ad itself inside
        // nativeContainer.
        adapter.showNativeAd(activity, nativeContainer, "home", false, null);
        runMainLooper();
        step("native to the game");
        // With no container and a listener, the adapter hands the ad's data to the game instead of
        // showing it.
        adapter.showNativeAd(activity, null, "feed", false, new INativeAdListener() {
            @Override
            public void onAdShow(NativeAdData nativeAdData) {
                System.out.println("native listener: " + nativeAdData);
                // The game renders the data itself, then reports the exposure.
                AresAdSdk.getInstance().onNativeAdShow(nativeContainer);
            }
        });
        runMainLooper();
    }
}
