/*
 * Launches the app through AppTestBase against a local MallServer and prints the main web view's
 * last loaded URL. It then prints the visible texts of the main screen, and of the menu frame
 * after showMenu. The server is stopped in finally even if the launch fails.
 */
package kr.co.vallaro.mobile.android.gigamall;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.vallaro.mobile.android.stubs.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app under Robolectric against the mall stand-in and
 * prints what the main screen holds. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MallServer mall = new MallServer();
        try {
            AppTestBase.pointAt(mall);
            MainActivity activity = AppTestBase.launch();
            System.out.println("== Main web view loaded: " + shadowOf(activity.mainFragment.webView).getLastLoadedUrl());
            System.out.println("== Main screen: " + texts(activity.mainFragment.getView(), new ArrayList<String>()));
            // The menu is read from R.id.menu_frame only after showMenu, because texts skips views
            // that are not shown.
            activity.showMenu();
            View menu = activity.findViewById(R.id.menu_frame);
            System.out.println("== Menu screen: " + texts(menu, new ArrayList<String>()));
        } finally {
            mall.stop();
        }
    }

    /** The texts (or, for an empty field, its hint; for a picture, its description) of every view that shows. */
    private static List<String> texts(View view, List<String> out) {
        // isShown is false if the view or any ancestor is not visible, so a hidden group's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean empty = text.getText().length() == 0;
            // An empty TextView is listed only when it is an EditText with a hint, shown in
            // brackets; other empty labels are skipped.
            if (!empty || text instanceof EditText && text.getHint() != null) {
                out.add(empty ? "[" + text.getHint() + "]" : text.getText().toString());
            }
        } else if (view.getContentDescription() != null) {
            out.add("(" + view.getContentDescription() + ")");
        }
        // Children are visited depth-first in index order, all appending to the same out list,
        // which is what the caller gets back.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
