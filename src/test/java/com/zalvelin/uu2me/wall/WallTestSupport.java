package com.zalvelin.uu2me.wall;

import static com.zalvelin.uu2me.ServerTestSupport.newUser;
import static com.zalvelin.uu2me.ServerTestSupport.server;
import static com.zalvelin.uu2me.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.activity.SearchTopicesWaterFallActivity;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.FragmentFactory;
import com.zalvelin.uu2me.fragment.FragmentSelectClassification;
import com.zalvelin.uu2me.fragment.FragmentSelectWall;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.Base64Utils;
import com.zalvelin.uu2me.util.http.ConnectionUtil;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Data made through the app's own calls, and the wall tab opened the way a user opens it. */
final class WallTestSupport {
    /** Wait limit for one server round trip to show (generous: CI machines may be busy). */
    static final long T = 15000;

    private WallTestSupport() {
    }

    /** A new account with one role (the role upload call with a preset avatar), acting from now on. */
    static Lands user() throws Exception {
        Lands me = newUser();
        ConnectionUtil.post(Base64Utils.encryptBASE64("{\"token\":\"" + me.data.token
                + "\",\"role_nickname\":\"角色\",\"photo_id\":\"hp_1.jpg\"}"), "mod=image&func=do_addrole_upload");
        return me;
    }

    /** wall/add by the acting user (who then follows it); returns the new wall's title and id. */
    static String[] wall(String name) {
        String title = name + UUID.randomUUID().toString().substring(0, 6);
        assertTrue(ApiClient.getInstance().confirmBeans(title, "简介").resCode == 1);
        synchronized (server().state) {
            return new String[] { title, server().state.walls.values().stream()
                    .filter(w -> w.title.equals(title)).findFirst().get().id };
        }
    }

    /** topic/add by the acting user, public, on a wall and category. */
    static void topic(String wallId, String category, String title, boolean group) {
        assertTrue(ApiClient.getInstance().createTopic("内容" + title, category, UU2MeApplication.lands.data.uid,
                wallId, title, "", "", "", "", group ? "1" : "0", "1", "", "", "").getResCode() == 1);
    }

    /** HomeActivity on a fresh tab cache, the wall tab tapped, its picker and categories loaded. */
    static HomeActivity openWallTab() throws Exception {
        HomeActivity home = tapWallTab();
        assertTrue(waitUntil(() -> FragmentSelectWall.wall_data != null
                && FragmentSelectClassification.classificationList != null, T));
        return home;
    }

    static HomeActivity tapWallTab() throws Exception {
        drain();
        setStatic(FragmentFactory.class, "tabCache", new SparseArray<>());
        setStatic(FragmentSelectClassification.class, "myAdapter", null);
        FragmentTopicWallWaterFall.wall_id = "0";
        FragmentTopicWallWaterFall.category_id = "0";
        FragmentSelectWall.wall_data = null;
        FragmentSelectClassification.classificationList = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_wall).performClick();
        return home;
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Waits until the app's tasks queued so far (AsyncTask runs them one by one) have delivered. */
    static void drain() {
        boolean[] done = { false };
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                done[0] = true;
            }
        }.execute();
        assertTrue(waitUntil(() -> done[0], T));
    }

    /** The waterfall page (page 1). */
    static View waterfall() {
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
        if (v.getId() == R.id.news_title && v.isShown()) titles.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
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

    /** The activity the screen just started, checked against c. */
    static Intent started(Activity from, Class<?> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Types a keyword into the search screen and presses the keyboard's search key. */
    static void search(SearchTopicesWaterFallActivity a, String keyword) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(keyword);
        shadowOf(a).setCurrentFocus(et); // a device's keyboard types into the focused box
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static boolean follows(Lands user, String wallId) {
        synchronized (server().state) {
            return server().state.users.get(user.data.uid).walls.contains(wallId);
        }
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
