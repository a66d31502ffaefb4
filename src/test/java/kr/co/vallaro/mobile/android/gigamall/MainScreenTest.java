/*
 * Drives MainFragment of the launched MainActivity through its buttons and through the
 * WebViewClients of its two web views, checking loaded URLs, shown layouts and started activities.
 * Each test starts from AppTestBase's fresh launch. Several tests change the static C.BASE_URL,
 * and pointAt in startApp resets it before the next test.
 */
package kr.co.vallaro.mobile.android.gigamall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import kr.co.vallaro.mobile.android.gigamall.fragment.MainFragment;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

    private String searchUrl(String word) throws Exception {
        // Base URL, sub path and keyword prefix, then the word URL-encoded as UTF-8, so a space
        // becomes '+'.
        return C.BASE_URL + C.SUB_URL + C.KEY_WORD + URLEncoder.encode(word, "UTF-8");
    }

    @Test
    public void searchWarnsWhenEmptyAndOpensTheResultPage() throws Exception {
        // An empty search box only shows a warning toast.
        main.searchBtn.performClick();
        awaitToast(R.string.warning_empty_search_text);

        main.searchEditText.setText("운동화 끈");
        main.searchBtn.performClick();
        assertEquals(searchUrl("운동화 끈"), lastUrl());
    }

    @Test
    public void cartAsksToLogInUntilAMemberCookieIsSet() {
        // With no memId cookie the cart button opens the login layout; once the cookie is set, the
        // same click loads the cart URL.
        main.cartBtn.performClick();
        idle();
        assertTrue(shows(main.loginLayout));

        CookieManager.getInstance().setCookie(C.BASE_URL, "memId=kim");
        main.cartBtn.performClick();
        assertEquals(C.BASE_URL + C.CART_URL, lastUrl());
    }

    @Test
    public void mainWebViewLinksOpenLogInAndDetail() {
        WebViewClient client = shadowOf(main.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(main.webView, "gigamall://login"));
        idle();
        assertTrue(shows(main.loginLayout));

        String detail = "/shoppingMall/PAGES/10_Product/Detail.aspx";
        assertTrue(client.shouldOverrideUrlLoading(main.webView,
                "gigamall://showDetail?url=" + detail + "&parmName=pno&parmValue=7"));
        assertTrue(shows(main.detailWebViewLayout));
        assertEquals(C.BASE_URL + detail + "?pno=7", shadowOf(main.detailWebView).getLastLoadedUrl());

        // A plain detail-page URL in the main view is also redirected into the detail web view.
        assertTrue(client.shouldOverrideUrlLoading(main.webView, C.BASE_URL + detail + "?pno=8"));
        assertEquals(C.BASE_URL + detail + "?pno=8", shadowOf(main.detailWebView).getLastLoadedUrl());

        // Back hides the detail layout, shows the main one and blanks the detail view with
        // about:blank.
        main.detailBackButton.performClick();
        idle();
        assertFalse(shows(main.detailWebViewLayout));
        assertTrue(shows(main.mainWebViewLayout));
        assertEquals("about:blank", shadowOf(main.detailWebView).getLastLoadedUrl());
    }

    @Test
    public void paymentSchemeStartsTheAppOrOffersItsInstall() {
        WebViewClient client = shadowOf(main.detailWebView).getWebViewClient();
        // While the payment app is missing, its scheme opens a dialog, and OK loads the install
        // page in the detail view. After the package is installed, the same scheme starts an
        // activity with the original URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(main.detailWebView, "ispmobile://pay?order=1"));
        assertTrue(activity.dialog.isShowing());
        activity.dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp", shadowOf(main.detailWebView).getLastLoadedUrl());

        PackageInfo isp = new PackageInfo();
        isp.packageName = "kvp.jjy.MispAndroid320";
        shadowOf(activity.getPackageManager()).installPackage(isp);
        assertTrue(client.shouldOverrideUrlLoading(main.detailWebView, "ispmobile://pay?order=2"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("ispmobile://pay?order=2", started.getDataString());
    }

    @Test
    public void intentLinkWithoutItsAppGoesToTheMarket() {
        WebViewClient client = shadowOf(main.detailWebView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(main.detailWebView,
                "intent://pay#Intent;scheme=appcardansimclick;package=com.example.card;end"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://search?q=pname:com.example.card", started.getDataString());
    }

    @Test
    public void apkLinkIsFetchedOnlyOverHttpsAndReplacesAnOlderCopy() throws Exception {
        WebViewClient client = shadowOf(main.detailWebView).getWebViewClient();
        String plain = C.BASE_URL + "/v3mobile.apk";
        // A plain-http apk link is not downloaded; it is handed to a viewer unchanged and without
        // a MIME type.
        assertTrue(client.shouldOverrideUrlLoading(main.detailWebView, plain));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(plain, viewer.getDataString());
        assertNull(viewer.getType());

        // The download itself, as the https branch starts it, from the stand-in over http.
        File apk = new File(Environment.getExternalStorageDirectory(), "v3mobile.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // downloadFile is private, so it is reached by reflection.
        Method download = MainFragment.class.getDeclaredMethod("downloadFile", String.class);
        download.setAccessible(true);
        download.invoke(main, plain);
        // The download runs in the background, so await pumps the looper until the install
        // activity has been started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The file written beforehand is overwritten by the server's response body, so an older
        // copy does not survive.
        assertEquals("<html><body></body></html>", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void bottomNavigationActsOnTheWebViewThatShows() {
        shadowOf(main.webView).pushEntryToHistory(C.BASE_URL + "/a");
        shadowOf(main.webView).pushEntryToHistory(C.BASE_URL + "/b");
        // While the main web view shows, prev, next and refresh act on it.
        main.prevBtn.performClick();
        assertEquals(1, shadowOf(main.webView).getGoBackInvocations());
        main.nextBtn.performClick();
        assertEquals(1, shadowOf(main.webView).getGoForwardInvocations());
        main.refreshBtn.performClick();
        assertEquals(1, shadowOf(main.webView).getReloadInvocations());

        main.showDetailWebView();
        // Once the detail view shows, refresh reloads only that view, and prev closes it instead
        // of going back.
        main.refreshBtn.performClick();
        assertEquals(1, shadowOf(main.detailWebView).getReloadInvocations());
        assertEquals(1, shadowOf(main.webView).getReloadInvocations());
        main.prevBtn.performClick();
        idle();
        assertFalse(shows(main.detailWebViewLayout));

        main.showDetailWebView();
        // Home closes the detail view and loads the common mall main URL in the main view.
        main.homeBtn.performClick();
        idle();
        assertFalse(shows(main.detailWebViewLayout));
        assertEquals(C.BASE_URL + C.COMMON_MALL_MAIN_URL, lastUrl());
    }

    @Test
    public void scrollingToThePageEndHidesTheBottomNavigationAndATouchShowsIt() {
        // Scrolling to y=40 counts as the page end here, so the footer hides, and a touch-down
        // shows it again.
        main.webView.scrollTo(0, 40);
        assertFalse(shows(main.footerNavigation));
        main.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(shows(main.footerNavigation));
    }

    @Test
    public void voiceSearchAsksTheRecognizerOrNoticesOnTheCnMall() throws Exception {
        main.voiceBtn.performClick();
        // The recognizer's first candidate fills the search box and runs the search.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("우산", "우산 꽂이")));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        assertEquals("우산", main.searchEditText.getText().toString());
        assertEquals(searchUrl("우산"), lastUrl());

        // On the CN base URL, voice search only shows a notice toast and starts no recognizer.
        C.BASE_URL = C.BASE_CN_URL;
        main.voiceBtn.performClick();
        awaitToast(R.string.msg_ready_voice_search);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
