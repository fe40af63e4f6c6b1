/*
 * Gives the wall tests shared steps: wall and topic create server data as the current user,
 * openWallTab brings the home screen to a loaded wall tab, and the rest read or drive views. Views
 * are found by walking the hierarchy for the text they show, and a click climbs to the nearest
 * ancestor with a click listener, so taps land on whole cards. The helpers read the fragments'
 * static view fields, so the tab must be built before they are used.
 */
package com.zalvelin.uu2me.wall;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.ServerTestSupport;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.activity.SearchTopicesWaterFallActivity;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.FragmentSelectClassification;
import com.zalvelin.uu2me.fragment.FragmentSelectWall;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Walls and wall topics made for the wall tests, the wall tab opened the way a user opens it, and its views read. */
final class WallTestSupport {
    /** Wait limit for one server round trip to show (generous: CI machines may be busy). */
    static final long T = 15000;

    private WallTestSupport() {
    }

    /** wall/add by the acting user (who then follows it); returns the new wall's title and id. */
    static String[] wall(String name) {
        // Six characters of a random UUID make each title distinct, so the title lookup below
        // finds this wall.
        String title = name + UUID.randomUUID().toString().substring(0, 6);
        // resCode 1 is the success the test requires before the wall is looked up.
        assertTrue(ApiClient.getInstance().addWall(title, "简介").resCode == 1);
        // The id is read from the server's state; get() fails the test if no wall has the title.
        return new String[] { title, onServer(s -> s.walls.values().stream()
                .filter(w -> w.title.equals(title)).findFirst().get().id) };
    }

    /** A public topic of the acting user on a wall and category. */
    static void topic(String wallId, String category, String title, boolean group) {
        // group sends "1" for a group topic and "0" otherwise; the wall and category follow as
        // key/value pairs.
        ServerTestSupport.topic(UU2MeApplication.lands, title, group ? "1" : "0", "wall_id", wallId, "category_id", category);
    }

    /** Home after a new start, the wall tab tapped, its picker and categories loaded. */
    static HomeActivity openWallTab() {
        HomeActivity home = openHome();
        home.findViewById(R.id.rb_home_wall).performClick();
        // Both static fields are filled only when their loads finish, so non-null means the picker
        // and the categories are ready.
        assertTrue(waitUntil(() -> FragmentSelectWall.wall_data != null
                && FragmentSelectClassification.classificationList != null, T));
        return home;
    }

    /** The waterfall page (page 1). */
    static View waterfall() {
        // Two levels above the title view is the waterfall page's root.
        return (View) FragmentTopicWallWaterFall.tv_home_title.getParent().getParent();
    }

    /** Taps a button of the wall picker (page 0). */
    static void tapWall(String title) {
        click(FragmentSelectWall.flowLayout, title);
    }

    /** Clicks the view showing this text; for a waterfall card, the card itself. */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The titles of the topic cards shown under root, in the adapter's order. */
    static List<String> cards(View root) {
        List<String> titles = new ArrayList<>();
        collect(root, titles);
        return titles;
    }

    private static void collect(View v, List<String> titles) {
        // Only shown news_title views count, so hidden cards are skipped.
        if (v.getId() == R.id.news_title && v.isShown()) titles.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Depth-first in child index order, which for a list gives its rows top to bottom.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), titles);
        }
    }

    /** The wall picker's buttons. */
    static List<String> walls() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < FragmentSelectWall.flowLayout.getChildCount(); i++) {
            names.add(((TextView) FragmentSelectWall.flowLayout.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** Types a keyword into the search screen and presses the keyboard's search key. */
    static void search(SearchTopicesWaterFallActivity a, String keyword) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(keyword);
        shadowOf(a).setCurrentFocus(et); // a device's keyboard types into the focused box
        // IME_ACTION_SEARCH goes through the box's editor-action handling, as the keyboard's
        // search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Checks the server's user record for the wall id, not the screen.
     */
    static boolean follows(Lands user, String wallId) {
        return onServer(s -> s.users.get(user.data.uid).walls.contains(wallId));
    }
}
