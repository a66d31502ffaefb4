/*
 * Robolectric tests that drive the library's base activities against a RemoteSide server. The test
 * subclasses write what their hooks receive into the shared static told list, and each test waits
 * on its size. setUp starts a fresh server and clears told, and tearDown stops the server.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.activity;

import static kr.co.vallaro.mobile.android.gigamall.AppTestBase.await;
import static org.junit.Assert.*;

import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import kr.co.vallaro.mobile.android.gigacommonlibrary.R;
import kr.co.vallaro.mobile.android.gigacommonlibrary.RemoteSide;
import kr.co.vallaro.mobile.android.gigacommonlibrary.model.AppModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {
    /** What the subclasses were told, in order. */
    static final List<Object> told = new ArrayList<Object>();

    /**
     * Records onResult and then onComplete, so for each request told holds the body and then the
     * success flag.
     */
    public static class IntroActivity extends BaseIntroActivity {
        @Override
        public void onResult(Object result) {
            told.add(result);
        }

        @Override
        public void onComplete(boolean success) {
            told.add(success);
        }
    }

    /**
     * Only onResult is recorded, so each request adds one entry.
     */
    public static class SettingActivity extends BaseSettingActivity {
        @Override
        public void onResult(Object result) {
            told.add(result);
        }
    }

    private RemoteSide remote;

    @Before
    public void setUp() throws Exception {
        remote = new RemoteSide();
        told.clear();
    }

    @After
    public void tearDown() {
        remote.stop();
    }

    /**
     * Builds one app entry as JSON. name becomes AppModel.getName, and packageName decides which
     * entry is left out.
     */
    private static String app(String name, String pkg) {
        return "{\"name\":\"" + name + "\",\"packageName\":\"" + pkg + "\",\"appVersion\":\"1.0\",\"iconPath\":\"icon/"
                + pkg + ".png\",\"status\":\"Y\",\"appPath\":\"apk/" + pkg + ".apk\",\"updateDate\":\"2026-12-01\"}";
    }

    @Test
    public void appListShowsEveryAppButTheCallersOwn() throws Exception {
        // Three apps, one carrying the caller's own package kr.own. The list must drop it and keep
        // Map and Memo in order.
        remote.answer = "{\"data\":[" + app("Mall", "kr.own") + "," + app("Map", "kr.map") + "," + app("Memo", "kr.memo") + "]}";
        // Not made visible: the grid is never laid out, so getView, which has the image loader fetch each icon
        // from the remote host, is not called, and the names are read from the adapter's items.
        BaseAppListActivity activity = Robolectric.buildActivity(BaseAppListActivity.class).create().get();
        final GridView grid = (GridView) activity.findViewById(R.id.list_view);
        // The request completes asynchronously, so the test polls until the grid has an adapter.
        activity.request(remote.url(), "kr.own");
        await(() -> grid.getAdapter() != null);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Map", ((AppModel) adapter.getItem(0)).getName());
        assertEquals("Memo", ((AppModel) adapter.getItem(1)).getName());
    }

    @Test
    public void introCompletesOnlyForAnArrayOfObjects() throws Exception {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        remote.answer = "{\"data\":[{\"v\":1}]}";
        activity.request(remote.url());
        await(() -> told.size() == 2);
        // onResult receives the body with a trailing newline added, as the expected value shows.
        assertEquals(remote.answer + "\n", told.get(0));
        assertEquals(true, told.get(1));

        told.clear();
        // An array of numbers instead of objects makes onComplete report false.
        remote.answer = "{\"data\":[1,2]}";
        activity.request(remote.url());
        await(() -> told.size() == 2);
        assertEquals(false, told.get(1));
    }

    @Test
    public void settingGetsTheRawBodyOrEmptyAfterAFailure() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        remote.answer = "<setting>on</setting>";
        activity.request(remote.url());
        await(() -> told.size() == 1);
        // The raw body comes through unchanged apart from the added newline.
        assertEquals("<setting>on</setting>\n", told.get(0));

        // A refused connection still calls onResult, with an empty string instead of an error.
        activity.request(RemoteSide.refusedUrl());
        await(() -> told.size() == 2);
        assertEquals("", told.get(1));
    }
}
