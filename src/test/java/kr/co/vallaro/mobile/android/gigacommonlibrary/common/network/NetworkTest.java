/*
 * Exercises NetworkManager and UserFunctions against a local RemoteSide server under Robolectric.
 * Each test sends requests with one shared callback, which puts successes in results and error
 * codes in failures. It then calls await to pump the main looper until the expected count appears,
 * and inspects what RemoteSide recorded for each request. setUp builds a fresh server and activity
 * and resets the static session to empty before every test, and tearDown stops the server, so no
 * test sees another's traffic or session.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.common.network;

import static kr.co.vallaro.mobile.android.gigamall.AppTestBase.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kr.co.vallaro.mobile.android.gigacommonlibrary.Dialog.GigaDialog;
import kr.co.vallaro.mobile.android.gigacommonlibrary.R;
import kr.co.vallaro.mobile.android.gigacommonlibrary.RemoteSide;
import kr.co.vallaro.mobile.android.gigacommonlibrary.utils.UserFunctions;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private RemoteSide remote;
    private Activity activity;
    /**
     * Filled by the callback in arrival order, so results.get(0) is the first completion; tests
     * read both lists only after await has idled the main looper.
     */
    private final List<Object> results = new ArrayList<Object>();
    private final List<String> failures = new ArrayList<String>();
    private final CompleteCallback callback = new CompleteCallback() {
        @Override
        public void onRequestComplete(Object result) {
            results.add(result);
        }

        @Override
        public void onRequestFail(String errorCode) {
            // A failure reported off the main looper gets a suffix, so an exact-string match on
            // the error code also proves the callback ran on the main thread.
            failures.add(errorCode + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
        }
    };

    @Before
    public void setUp() throws Exception {
        remote = new RemoteSide();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The session is static, so it is reset here; otherwise a session set by one test would be
        // sent as a cookie in the next.
        NetworkManager.setSession("");
    }

    @After
    public void tearDown() {
        remote.stop();
    }

    /**
     * Builds name/value pairs from alternating arguments, key first, so it expects an even count:
     * params("q", "x", "page", "2") gives q=x and page=2.
     */
    private static List<NameValuePair> params(String... pairs) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (int i = 0; i < pairs.length; i += 2) {
            list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return list;
    }

    @Test
    public void userFunctionsPostsTheFormAndTheSessionOnceSet() throws Exception {
        UserFunctions functions = new UserFunctions(activity);
        functions.request(activity, remote.url(), params("UserID", "김", "memo", "a b"), callback);
        // The progress dialog is up while the request is in flight, and the static field is null
        // once the result has been delivered.
        assertTrue(GigaDialog.gigaDialog.isShowing());
        await(() -> results.size() == 1);
        assertEquals("ok\n", results.get(0));
        assertNull(GigaDialog.gigaDialog);
        Map<String, String> first = remote.requests.get(0);
        assertEquals("POST", first.get("method"));
        // The form is URL-encoded: the non-ASCII value arrives as percent-encoded bytes and the
        // space as '+', and no cookie is sent while the session is empty.
        assertEquals("UserID=%EA%B9%80&memo=a+b", first.get("body"));
        assertNull(first.get("cookie"));

        // The spaces are set deliberately: the second request carries member_uid=S1, so the
        // session is trimmed before it is sent.
        NetworkManager.setSession(" S1 ");
        functions.request(activity, remote.url(), params(), callback);
        await(() -> results.size() == 2);
        assertEquals("member_uid=S1", remote.requests.get(1).get("cookie"));
    }

    @Test
    public void getSendsTheQueryAndTheHeaders() throws Exception {
        Map<String, String> header = new HashMap<String, String>();
        header.put("X-Token", "t-1");
        NetworkManager manager = new NetworkManager(activity);
        // Three requests for two slots: the third is started by a completion, with its headers too.
        for (int i = 0; i < 3; i++) {
            manager.requestByGet(activity, "get" + i, remote.url(), header, params("q", "신발", "page", "2"), callback);
        }
        await(() -> results.size() == 3);
        Map<String, String> request = remote.requests.get(0);
        assertEquals("GET", request.get("method"));
        // GET puts the same encoding in the query string instead of a body.
        assertEquals("q=%EC%8B%A0%EB%B0%9C&page=2", request.get("query"));
        for (Map<String, String> each : remote.requests) {
            assertEquals("t-1", each.get("token"));
        }
    }

    @Test
    public void createSessionKeepsTheSessionCookieUntilCleared() throws Exception {
        // The server answers with this Set-Cookie header; the session read back is only the
        // JSESSIONID value, without its name or attributes.
        remote.setCookie = "JSESSIONID=ABC123; Path=/";
        NetworkManager manager = new NetworkManager(activity);
        manager.requestByPostCreateSession(activity, "session", remote.url(), params("id", "kim"), callback);
        await(() -> results.size() == 1);
        assertEquals("ABC123", NetworkManager.getSession());
        manager.clearSession();
        assertEquals("", NetworkManager.getSession());
    }

    @Test
    public void noNetworkShowsTheAlertAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request is refused up front: an alert with the
        // connect-failure text shows, and nothing reaches the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        new UserFunctions(activity).request(activity, remote.url(), params(), callback);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.fail_connect_internet), shadowOf(alert).getMessage());
        // Waits briefly so that any request started in the background would have time to reach the
        // server before asserting that none did.
        Thread.sleep(300);
        assertTrue(remote.requests.isEmpty());
        assertTrue(results.isEmpty());
    }

    @Test
    public void refusedConnectionFailsWithTheExceptionName() throws Exception {
        new UserFunctions(activity).request(activity, RemoteSide.refusedUrl(), params(), callback);
        await(() -> failures.size() == 1);
        // The error code is the exception's class name, and the toast appends it in parentheses on
        // a new line after the fail_request text.
        assertEquals("java.net.ConnectException", failures.get(0));
        await(() -> (activity.getString(R.string.fail_request) + "\n(java.net.ConnectException)")
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());
    }

    @Test
    public void atMostTwoRequestsRunAndAFinishedOneStartsTheNext() throws Exception {
        // remote.hold keeps the server from answering until countDown, so the slots stay occupied
        // while they are counted.
        remote.hold = new CountDownLatch(1);
        NetworkManager manager = new NetworkManager(activity);
        for (int i = 0; i < 3; i++) {
            manager.requestByPostUseSession(activity, "req", remote.url(), params("n", "" + i), callback);
        }
        // Two tasks run and the third waits in taskPool in PENDING state, which shows the limit of
        // two concurrent requests.
        assertEquals(2, manager.threadCount_);
        int pending = 0;
        for (NetworkManager.NetworkTask task : manager.taskPool.values()) {
            pending += task.getStatus() == AsyncTask.Status.PENDING ? 1 : 0;
        }
        assertEquals(1, pending);

        remote.hold.countDown();
        await(() -> results.size() == 3);
        assertEquals(3, remote.requests.size());
        // After all three complete, the running count is back to 0 and every task has been removed
        // from the pool.
        assertEquals(0, manager.threadCount_);
        assertTrue(manager.taskPool.isEmpty());
    }

    @Test
    public void aNewerRequestOfTheSameNameStillRunsAndAForceStopFreesTheSlot() throws Exception {
        NetworkManager manager = new NetworkManager(activity);
        // Two requests under the same name both complete, and the second one's query shows that
        // the newer request was sent rather than dropped.
        manager.requestByGet(activity, "same", remote.url(), params("n", "1"), callback);
        manager.requestByGet(activity, "same", remote.url(), params("n", "2"), callback);
        await(() -> results.size() == 2);
        assertEquals("n=2", remote.requests.get(1).get("query"));

        manager.requestByGet(activity, "stopped", remote.url(), params(), callback);
        // Setting the static flag stops the running task, and await waits for the flag to be reset
        // to false. The slot and the pool entry are then freed, so a following request still
        // completes.
        NetworkManager.isForceStop = true;
        await(() -> !NetworkManager.isForceStop);
        assertEquals(0, manager.threadCount_);
        assertTrue(manager.taskPool.isEmpty());
        manager.requestByGet(activity, "next", remote.url(), params(), callback);
        await(() -> results.size() == 3);
    }
}
