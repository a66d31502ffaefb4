/*
 * Robolectric tests for the common library's helpers: the static progress dialog, the DialogUtils
 * dialogs, the regex validators with MD5, asynchronous XML parsing and the expandable list
 * adapter. Each test runs against a bare Activity made in setUp. The XML test waits with
 * AppTestBase.await because the parse runs on an AsyncTask and its end is posted back through a
 * main-looper Handler.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary;

import static kr.co.vallaro.mobile.android.gigamall.AppTestBase.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.vallaro.mobile.android.ExpandableListView.ExpendableListAdapter;
import kr.co.vallaro.mobile.android.gigacommonlibrary.Dialog.GigaDialog;
import kr.co.vallaro.mobile.android.gigacommonlibrary.library.XMLParseAsyncTask;
import kr.co.vallaro.mobile.android.gigacommonlibrary.library.XMLParsor;
import kr.co.vallaro.mobile.android.gigacommonlibrary.utils.RegrexConstantEnum;
import kr.co.vallaro.mobile.android.gigacommonlibrary.utils.RegrexUtil;
import kr.co.vallaro.mobile.android.gigacommonlibrary.utils.UserFunctions;
import kr.co.vallaro.mobile.android.gigacommonlibrary.view.DialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xml.sax.Attributes;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() moves the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void progressDialogShowsItsMessageAndCloses() {
        // The progress dialog lives in the static GigaDialog.gigaDialog, so the test reads it from
        // there instead of using a return value.
        GigaDialog.startProgressDialog(activity, "loading");
        TextView msg = (TextView) GigaDialog.gigaDialog.findViewById(R.id.msg);
        assertTrue(GigaDialog.gigaDialog.isShowing());
        assertEquals("loading", msg.getText().toString());
        // Keeps a reference before stopping, because stopProgressDialog clears the static field.
        // The test then checks both that the dialog closed and that the field is null.
        GigaDialog shown = GigaDialog.gigaDialog;
        GigaDialog.stopProgressDialog();
        assertFalse(shown.isShowing());
        assertNull(GigaDialog.gigaDialog);

        // An empty message hides the message view entirely instead of showing blank text.
        GigaDialog.startProgressDialog(activity, "");
        assertEquals(View.GONE, GigaDialog.gigaDialog.findViewById(R.id.msg).getVisibility());
        GigaDialog.stopProgressDialog();
    }

    @Test
    public void dialogUtilsShowTitleMessageButtonsAndItems() {
        // A one-element array lets the lambda record the clicked index.
        final int[] chosen = { -1 };
        // Even with both listeners null, both buttons appear with the given labels.
        DialogUtils.showDialog(activity, R.string.app_name, "message", android.R.string.ok, android.R.string.cancel,
                null, null, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals("message", shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(android.R.string.ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(android.R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Passing -1 for the negative label leaves the cancel button GONE, as the check below
        // confirms.
        DialogUtils.showSingleChoiceDialog(activity, R.string.app_name, -1, android.R.string.ok, -1, null, null,
                new CharSequence[] { "KR", "CN" }, 1, (d, which) -> chosen[0] = which, false);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals("CN", dialog.getListView().getAdapter().getItem(1));
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Clicking row 0 must reach the listener with which equal to 0.
        shadowOf(dialog).clickOnItem(0);
        assertEquals(0, chosen[0]);
    }

    @Test
    public void regrexTypesAcceptGoodAndRejectBadValues() {
        RegrexUtil util = new RegrexUtil();
        // Each row names a RegrexConstantEnum value, an input that must pass and an input that
        // must fail.
        String[][] cases = {
                { "NUMBER_TYPE", "0123", "12a" },
                { "NUMBER_ENG_TEXT_TYPE", "abc123", "abc-123" },
                { "KOR_TEXT_TYPE", "테스트", "test" },
                { "ENG_TEXT_TYPE", "Test", "Test1" },
                { "EMAIL_TEXT_TYPE", "kim.lee@mall.example.com", "kim.mall" },
                { "MOBILE_PHONE_TYPE", "010-1234-5678", "020-1234-5678" },
                { "TEL_PHONE_TYPE", "02-123-4567", "02-12-4567" },
                { "KOR_LICENSE_TYPE", "11-12-123456-12", "1.2.3.4" },
                { "IP_ADDR_TYPE", "127.0.0.1", "127.0.0" } };
        for (String[] c : cases) {
            RegrexConstantEnum type = RegrexConstantEnum.valueOf(c[0]);
            assertTrue(c[0], util.doRegrexValid(type, c[1]));
            // The failing case goes through the int overload with the enum's ordinal, so both
            // overloads are exercised.
            assertFalse(c[0], util.doRegrexValid(type.ordinal(), c[2]));
        }
        // 010 with a four-digit middle part and 031 with a three-digit one both pass. A two-digit
        // middle part or a trailing letter fails.
        assertTrue(util.doRegrexValidPhoneNumber("010-1234-5678"));
        assertTrue(util.doRegrexValidPhoneNumber("031-123-4567"));
        assertFalse(util.doRegrexValidPhoneNumber("02-12-345"));
        assertFalse(util.doRegrexValidPhoneNumber("0101234567x"));
        // encrytByMD5 must return lower-case hex with no separators. The expected value is the
        // standard MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new UserFunctions(activity).encrytByMD5("abc"));
    }

    @Test
    public void xmlParsorGivesElementTextsThenEndDocument() throws Exception {
        final List<String> heard = new ArrayList<String>();
        XMLParsor parsor = new XMLParsor();
        // With this main-looper Handler, endDocument reaches the listener through the main thread,
        // so the test has to wait for it.
        parsor.setHandler(new Handler(Looper.getMainLooper()));
        parsor.setOnXMLParserListener(new XMLParsor.XMLParserListener() {
            public void startDocument() {
            }

            public void startElement(String uri, String localName, String qName, Attributes attributes) {
            }

            public void endElement(String uri, String localName, String name, String elementString) {
                heard.add(localName + "=" + elementString);
            }

            public void endDocument() {
                heard.add("end");
            }

            public void characters(char[] ch, int start, int length) {
            }
        });
        new XMLParseAsyncTask().execute("<result><flag>success</flag><msg>보냈습니다</msg></result>", parsor);
        // Blocks until "end" has been heard, and every element entry comes before it.
        await(() -> heard.contains("end"));
        // The first two entries are the inner elements in document order, and the Korean text
        // shows UTF-8 surviving the parse. The outer result element may add an entry before "end",
        // so only the two ends of the list are checked.
        assertEquals("[flag=success, msg=보냈습니다]", heard.subList(0, 2).toString());
        assertEquals("end", heard.get(heard.size() - 1));
    }

    @Test
    public void expendableListShowsGroupsAndChildren() {
        ExpendableListAdapter adapter = new ExpendableListAdapter(activity);
        ExpandableListView list = new ExpandableListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Group 0 is expanded so its children count as visible rows.
        list.expandGroup(0);
        TextView group = (TextView) adapter.getGroupView(0, true, null, list);
        TextView child = (TextView) adapter.getChildView(0, 0, true, null, list);
        assertEquals(adapter.getGroup(0), group.getText().toString());
        assertEquals(adapter.getChild(0, 0), child.getText().toString());
        // With only group 0 expanded, the visible rows are all groups plus group 0's children.
        assertEquals(adapter.getGroupCount() + adapter.getChildrenCount(0), list.getCount());
    }
}
