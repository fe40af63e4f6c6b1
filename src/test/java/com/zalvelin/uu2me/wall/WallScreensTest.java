/*
 * Drives the wall screens end to end against the test server: users and walls are made through the
 * helpers, activities are built with Robolectric, views are clicked, and waitUntil polls until the
 * server's answer shows on screen. Assertions read the views or the server state through onServer,
 * so a pass means both the UI and the stored data changed. The most recent newUser acts, which is
 * why some tests create a user twice when one wall must belong to someone else.
 */
package com.zalvelin.uu2me.wall;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static com.zalvelin.uu2me.wall.WallTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.CreateWallActivity;
import com.zalvelin.uu2me.activity.FindWallActivity;
import com.zalvelin.uu2me.activity.FollowWallActivity;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.activity.SearchTopicesWaterFallActivity;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Followed walls, find walls, create a wall, and the topic search screen. */
@RunWith(RobolectricTestRunner.class)
public class WallScreensTest {

    /**
     * ListView children are only the rows laid out on screen, so this count suits short lists like
     * the followed walls.
     */
    private static boolean rows(Activity a, int n) {
        return ((ListView) a.findViewById(R.id.lv_topicsunfold)).getChildCount() == n;
    }

    @Test
    public void followedWallsUnfollowAndFindMoreWallsFollows() throws Exception {
        // The first user owns the other wall; the second, me, creates mine and so follows it.
        newUser("角色");
        String[] other = wall("别人家");
        Lands me = newUser("角色");
        String[] mine = wall("自己家");
        HomeActivity home = openWallTab();
        home.findViewById(R.id.rb_home_me).performClick();
        // Waits for the Me page to show the entry before clicking it.
        assertTrue(waitUntil(() -> home.findViewById(R.id.el_preson_message).isShown(), T));
        home.findViewById(R.id.el_preson_message).performClick();
        FollowWallActivity follow = open(started(home, FollowWallActivity.class));
        // Only mine is listed, since me follows just the wall it created.
        assertTrue(waitUntil(() -> rows(follow, 1), T));
        View row = ((ListView) follow.findViewById(R.id.lv_topicsunfold)).getChildAt(0);
        assertEquals(mine[0], ((TextView) row.findViewById(R.id.tv_item_follow)).getText().toString());
        View icon = row.findViewById(R.id.iv_item_follow);
        // The old background is kept to detect the swap that follows the server's unfollow answer.
        Drawable unfollow = icon.getBackground();
        icon.performClick();
        assertTrue(waitUntil(() -> icon.getBackground() != unfollow, T)); // now a "follow" button
        assertFalse(follows(me, mine[1]));

        follow.findViewById(R.id.tv_follow).performClick();
        FindWallActivity find = open(started(follow, FindWallActivity.class));
        ListView all = find.findViewById(R.id.lv_topicsunfold);
        // Waits for the other wall's row; the parent of its title view holds the follow icon
        // clicked next.
        assertTrue(waitUntil(() -> find(all, other[0]) != null, T));
        ((View) find(all, other[0]).getParent()).findViewById(R.id.iv_item_follow).performClick();
        assertTrue(waitUntil(() -> follows(me, other[1]), T));
        find.findViewById(R.id.tv_follow).performClick();
        // On the find screen the same tv_follow id starts CreateWallActivity.
        open(started(find, CreateWallActivity.class));
    }

    @Test
    public void createWallShowsTheHintArmsOnATitleAndSubmits() throws Exception {
        Lands me = newUser("角色");
        CreateWallActivity a = Robolectric.buildActivity(CreateWallActivity.class).setup().get();
        EditText title = a.findViewById(R.id.et_create_title);
        EditText des = a.findViewById(R.id.et_create_des);
        // The description hint comes from the server, so the test waits for the state's wallHint
        // before typing.
        assertTrue(waitUntil(() -> des.getHint() != null && des.getHint().toString().equals(server().state.wallHint), T));
        title.setText("   "); // a blank title leaves the button idle
        a.findViewById(R.id.tv_create).performClick();
        settle();
        // After settle, fl_create still hidden shows the blank title was refused.
        assertFalse(a.findViewById(R.id.fl_create).isShown());

        // nanoTime makes the title distinct from walls made earlier, so the server check below
        // matches only this one.
        String name = "新墙" + System.nanoTime();
        title.setText(name);
        des.setText("放新东西");
        a.findViewById(R.id.tv_create).performClick();
        assertTrue(waitUntil(() -> a.findViewById(R.id.fl_create).isShown(), T));
        // The stored wall must carry the typed title, the description and the creator's uid.
        assertTrue(onServer(s -> s.walls.values().stream()
                .anyMatch(w -> w.title.equals(name) && w.description.equals("放新东西") && w.createId.equals(me.data.uid))));
        a.findViewById(R.id.tv_create_ok).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void searchCountsPagesAndOpensAResult() throws Exception {
        newUser("角色");
        String[] w = wall("搜");
        String key = "钥" + System.nanoTime();
        // Only the 21st topic is a group topic; it is the one opened at the end, so ChatActivity
        // starts.
        for (int i = 1; i <= 21; i++) topic(w[1], "1", key + "第" + i, i == 21);
        SearchTopicesWaterFallActivity a = Robolectric.buildActivity(SearchTopicesWaterFallActivity.class,
                new Intent().putExtra("wall_id", w[1])).setup().get();
        search(a, key);
        // The first page holds 20 cards while the count line reports all 21 matches.
        assertTrue(waitUntil(() -> cards(a.findViewById(R.id.list)).size() == 20, T));
        assertEquals("查询到21条结果：", ((TextView) a.findViewById(R.id.tv_search_num)).getText().toString());
        View list = a.findViewById(R.id.list);
        click(list, "点击加载更多");
        assertTrue(waitUntil(() -> cards(list).size() == 21, T));

        click(list, key + "第21");
        // started returns the intent that opened ChatActivity; its chatMsg extra carries the
        // clicked topic.
        ChatMsg chat = (ChatMsg) started(a, ChatActivity.class).getSerializableExtra("chatMsg");
        assertEquals(key + "第21", chat.title);
    }

    @Test
    public void searchHistoryIsKeptReusedAndCleared() throws Exception {
        newUser("角色");
        String[] w = wall("历史");
        String key = "史" + System.nanoTime();
        topic(w[1], "1", key, false);
        // History starts empty, so after one search the stored value is exactly one entry.
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "SEARCH_MEMERY", "");
        SearchTopicesWaterFallActivity a = Robolectric.buildActivity(SearchTopicesWaterFallActivity.class,
                new Intent().putExtra("wall_id", "0")).setup().get();
        search(a, ""); // no keyword: a hint, no search
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.tv_clear_search_memery).isShown());

        search(a, key);
        View list = a.findViewById(R.id.list);
        assertTrue(waitUntil(() -> cards(list).size() == 1, T));
        // Each keyword is stored followed by the /##/ separator, so one search gives key + "/##/".
        assertEquals(key + "/##/", SharedPreferenceUtil.getString(a, "SEARCH_MEMERY"));
        a.findViewById(R.id.fl_delete).performClick(); // the keyword cleared: the history is back
        ListView history = a.findViewById(R.id.lv_memery);
        assertTrue(history.isShown() && cards(list).isEmpty());
        assertTrue(waitUntil(() -> find(history, key) != null, T));
        // Tapping a history row reruns the search and puts the keyword back in the box.
        history.performItemClick(find(history, key), 0, 0);
        assertTrue(waitUntil(() -> cards(list).size() == 1, T));
        assertEquals(key, ((EditText) a.findViewById(R.id.et_search)).getText().toString());

        a.findViewById(R.id.fl_delete).performClick();
        a.findViewById(R.id.tv_clear_search_memery).performClick();
        // Clearing asks for confirmation first; tapDialog presses its confirm button.
        tapDialog(R.id.tv_confirm);
        assertEquals("", SharedPreferenceUtil.getString(a, "SEARCH_MEMERY"));
        assertNull(find(history, key));
        // With the history empty the clear button hides again.
        assertFalse(a.findViewById(R.id.tv_clear_search_memery).isShown());
    }
}
