/*
 * Robolectric tests that drive the app's main activity through `AppTestBase`'s `activity` and
 * `main` fields, checking its state through `lastUrl()`, `shows()` and the activity's cookies.
 * They cover the start state, the sliding menu's page, log-in and register buttons, the category
 * dialog, the activity's own dialog answering the web view's JavaScript alerts and confirms, and
 * the install-referrer broadcast. Each test makes its clicks in order and asserts after each step,
 * so a later assertion depends on the state left by the earlier steps.
 */
package kr.co.vallaro.mobile.android.gigamall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;

import kr.co.vallaro.mobile.android.gigamall.fragment.MenuListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShellTest extends AppTestBase {

    /**
     * Looks the fragment up in `menu_frame` on every call, so the tests always reach whatever
     * fragment is placed there now; the cast fails if that frame holds another fragment type.
     */
    private MenuListFragment menu() {
        return (MenuListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
    }

    @Test
    public void startLoadsMainPageWithAppCookieAndMenuBehind() {
        assertEquals(C.BASE_URL + C.COMMON_MALL_MAIN_URL, lastUrl());
        assertEquals("app", activity.getCookie(C.BASE_URL, "isApp"));
        // No `memId` cookie at start means no member is logged in yet.
        assertNull(activity.getCookie(C.BASE_URL, "memId"));
        assertNotNull(menu().getView());
        // The menu starts hidden, and only the main page's menu button opens it.
        assertFalse(activity.slidingMenu.isMenuShowing());
        main.menuBtn.performClick();
        assertTrue(activity.slidingMenu.isMenuShowing());
    }

    @Test
    public void pageButtonClosesMenuAndOpensItsPageOnce() {
        activity.showMenu();
        menu().orderListBtn.performClick();
        assertFalse(activity.slidingMenu.isMenuShowing());
        assertEquals(C.BASE_URL + C.ORDER_LIST_URL, lastUrl());

        // Loading a known page first means the final `about:blank` check proves the close button
        // loaded nothing; without it, `lastUrl()` would still hold the order list URL.
        main.webView.loadUrl("about:blank");
        activity.showMenu();
        menu().menuCloseBtn.performClick();
        assertFalse(activity.slidingMenu.isMenuShowing());
        assertEquals("about:blank", lastUrl());
    }

    @Test
    public void loginAndRegisterOpenTheirViews() {
        menu().loginBtn.performClick();
        // The layout checks come after `idle()`, so any work the click posts has run before they
        // look.
        idle();
        assertTrue(shows(main.loginLayout));
        assertFalse(shows(main.mainLayout));

        menu().registMemberBtn.performClick();
        idle();
        assertTrue(shows(main.registLayout));
        assertFalse(shows(main.loginLayout));
    }

    @Test
    public void categoryListsItsEntriesAndOpensTheChosenOne() throws Exception {
        // The expected entries come from the same string array the dialog shows, so the count and
        // row checks follow the resources.
        String[] names = activity.getResources().getStringArray(R.array.catagory_03);
        activity.showMenu();
        menu().getView().findViewById(R.id.catagory_03).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        assertEquals(names.length, list.getAdapter().getCount());
        // Row 1, the second entry, is used for both the text check and the click below.
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1);
        assertEquals(names[1], row.getText().toString());

        shadowOf(dialog).clickOnItem(1);
        assertFalse(activity.slidingMenu.isMenuShowing());
        // The expected URL is `BASE_URL`, `SUB_URL` and `KEY_WORD` followed by the UTF-8 form
        // encoding of the chosen name, so a space in the name appears as `+` and non-ASCII letters
        // as `%XX` bytes.
        assertEquals(C.BASE_URL + C.SUB_URL + C.KEY_WORD + URLEncoder.encode(names[1], "UTF-8"), lastUrl());
    }

    /**
     * Shared by every `JsResult` made below; it holds the outcome of the latest one.
     */
    private boolean confirmed;

    /**
     * Resets `confirmed` to false before making the result, so a true value afterwards can only
     * come from this result being confirmed; cancelling makes `getResult()` false.
     */
    private JsResult jsResult() {
        confirmed = false;
        return new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                confirmed = result.getResult();
            }
        });
    }

    @Test
    public void jsAlertAndConfirmShowTheActivityDialog() {
        WebChromeClient chrome = shadowOf(main.webView).getWebChromeClient();

        chrome.onJsAlert(main.webView, C.BASE_URL, "hello", jsResult());
        assertTrue(activity.dialog.isShowing());
        assertEquals("hello", ((TextView) activity.dialog.findViewById(R.id.msg_text_view)).getText().toString());
        activity.dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(activity.dialog.isShowing());
        // OK on the alert dialog confirms the `JsResult` passed to `onJsAlert`.
        assertTrue(confirmed);

        // Kept in a variable so its shadow can be asked below whether it was cancelled.
        JsResult result = jsResult();
        chrome.onJsConfirm(main.webView, C.BASE_URL, "sure?", result);
        activity.dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(activity.dialog.isShowing());
        assertTrue(shadowOf(result).wasCancelled());
        assertFalse(confirmed);

        // A fresh result resets `confirmed` to false, so the true below proves OK confirmed this
        // confirm.
        chrome.onJsConfirm(main.webView, C.BASE_URL, "sure?", jsResult());
        activity.dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(confirmed);
    }

    @Test
    public void installReferrerBroadcastStoresTheReferrer() {
        // Clears the static value first, so a referrer left by another test cannot make the check
        // pass.
        InstallReferrerReceiver.referrer = null;
        // `setPackage` limits the broadcast to this app's own receivers, and the `referrer` extra
        // carries the value the receiver should store.
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(activity.getPackageName()).putExtra("referrer", "utm_source=test"));
        idle();
        assertEquals("utm_source=test", InstallReferrerReceiver.referrer);
    }
}
