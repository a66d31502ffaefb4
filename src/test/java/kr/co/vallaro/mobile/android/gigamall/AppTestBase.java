/*
 * Before each test it starts a MallServer and redirects C's base, ID-check and SMS URLs to it. It
 * also clears C.nameK, C.di and all WebView cookies, launches MainActivity and keeps its main
 * fragment; after each test it stops the server. The static helpers pointAt, launch, idle and
 * await are shared with AppStart and NetworkTest, and await is how every test waits for work done
 * on background threads.
 */
package kr.co.vallaro.mobile.android.gigamall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import kr.co.vallaro.mobile.android.gigamall.fragment.MainFragment;
import kr.co.vallaro.mobile.android.stubs.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the mall stand-in, points the app's settings at it and starts the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MallServer mall;
    protected MainActivity activity;
    protected MainFragment main;

    @Before
    public void startApp() throws Exception {
        mall = new MallServer();
        pointAt(mall);
        // C's fields are static, so the certificate name and di left by a previous test are reset
        // before launch.
        C.nameK = "";
        C.di = "";
        // Cleared before launch so a member cookie set by another test cannot make the app start
        // logged in.
        CookieManager.getInstance().removeAllCookies(null);
        activity = launch();
        main = activity.mainFragment;
    }

    @After
    public void stopMall() {
        mall.stop();
    }

    /** The app's server settings, pointed at the stand-in on this machine. */
    public static void pointAt(MallServer mall) {
        C.BASE_URL = mall.url();
        C.CHECK_ID_URL = mall.url() + MallServer.CHECK_ID_PATH;
        C.CERT_SMS = mall.url() + MallServer.SMS_PATH;
    }

    /** The activity the manifest's launcher intent names, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launcher intent; the unchecked cast expects
        // that activity to be a MainActivity.
        Class<MainActivity> type = (Class<MainActivity>) Class.forName(intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets start-up work posted to the main looper run before the activity is handed back.
        idle();
        return activity;
    }

    public static void idle() {
        // Runs the main-looper tasks that fall due within the next 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper until the condition holds (background requests finish on their own threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds of 50 ms looper time plus a real 10 ms sleep before failing. The sleep
        // gives background threads real time to post their results, so at least about four seconds
        // of wall time pass before fail.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    protected void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void awaitToast(int resId) throws Exception {
        awaitToast(activity.getString(resId));
    }

    protected String lastUrl() {
        return shadowOf(main.webView).getLastLoadedUrl();
    }

    protected boolean shows(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
