/*
 * Exercises the wall tab's pages by reaching the fragments through their static view fields,
 * tapping picker buttons by their text and waiting on the waterfall's card titles, which come
 * newest first. Reloads are driven by the load-more footer, the HomeChangeReceiver broadcast, a
 * second tap on the wall tab and a pull-down gesture. Following and unfollowing from the category
 * page are checked against the picker and the server. The last two tests keep the current wall
 * when search opens from the category page, and make sure wall taps still switch the waterfall
 * after the categories failed to load.
 */
package com.zalvelin.uu2me.wall;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static com.zalvelin.uu2me.wall.WallTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.CreateWallActivity;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.activity.LaunchActivityForth;
import com.zalvelin.uu2me.activity.OneToOneActivity;
import com.zalvelin.uu2me.activity.SearchTopicesWaterFallActivity;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.FragmentSelectClassification;
import com.zalvelin.uu2me.fragment.FragmentSelectWall;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.fragment.FragmentWall;
import com.zalvelin.uu2me.util.HttpHelps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The wall tab: waterfall (page 1), wall picker (page 0), categories and follow (page 2). */
@RunWith(RobolectricTestRunner.class)
public class WallTabTest {

    private static List<String> titles() {
        return cards(waterfall());
    }

    private static boolean shows(String... titles) {
        // Order matters: the shown titles must equal the given list element for element.
        return titles().equals(List.of(titles));
    }

    private static View categoryPage() {
        // Reaches the category page through the parent of its static wall row.
        return (View) FragmentSelectClassification.ll_celect_wall.getParent();
    }

    @Test
    public void waterfallShowsTheWallsTopicsAndOpensThem() throws Exception {
        newUser("角色");
        String[] w = wall("瀑布");
        // The first user posts a group topic and the second a one-to-one topic, which as the newer
        // one heads the waterfall.
        topic(w[1], "1", "大家来聊", true);
        newUser("角色");
        topic(w[1], "2", "只和我聊", false);
        HomeActivity home = openWallTab();
        tapWall(w[0]);
        assertTrue(waitUntil(() -> shows("只和我聊", "大家来聊"), T));
        assertEquals(w[0], FragmentTopicWallWaterFall.tv_home_title.getText().toString());
        assertEquals(1, FragmentWall.vp_fragment_wall.getCurrentItem());

        View list = waterfall().findViewById(R.id.list);
        click(list, "只和我聊");
        ChatMsg mine = (ChatMsg) started(home, OneToOneActivity.class).getSerializableExtra("chatMsg");
        // The acting user's own one-to-one topic opens OneToOneActivity with is_create "1".
        assertEquals("1", mine.is_create);
        click(list, "大家来聊");
        ChatMsg group = (ChatMsg) started(home, ChatActivity.class).getSerializableExtra("chatMsg");
        assertEquals("1", group.is_group);
        // The two clicks must have opened different topics.
        assertFalse(group.topic_id.equals(mine.topic_id));

        waterfall().findViewById(R.id.fl_home_rightview).performClick();
        // The search button hands over the current wall's id.
        assertEquals(w[1], started(home, SearchTopicesWaterFallActivity.class).getStringExtra("wall_id"));
        waterfall().findViewById(R.id.bt_create_topic).performClick();
        started(home, LaunchActivityForth.class);
    }

    @Test
    public void waterfallLoadsMorePullsAndReloadsOnBroadcasts() throws Exception {
        newUser("角色");
        String[] w = wall("翻页");
        for (int i = 1; i <= 21; i++) topic(w[1], "1", "第" + i, false);
        HomeActivity home = openWallTab();
        tapWall(w[0]);
        // Newest first: 21 topics give a 20-card first page headed by 第21.
        assertTrue(waitUntil(() -> titles().size() == 20 && titles().get(0).equals("第21"), T));
        View list = waterfall().findViewById(R.id.list);
        click(list, "点击加载更多");
        // Page two appends the oldest topic, 第1, as the 21st card.
        assertTrue(waitUntil(() -> titles().size() == 21 && titles().get(20).equals("第1"), T));
        assertNull("the last page hides the footer", find(list, "点击加载更多"));

        topic(w[1], "1", "新建的", false);
        // The broadcast reloads from page one, so the list drops back to 20 cards with the new
        // topic first.
        home.sendBroadcast(new Intent("HomeChangeReceiver"));
        assertTrue(waitUntil(() -> titles().size() == 20 && titles().get(0).equals("新建的"), T));

        topic(w[1], "1", "再来一个", false);
        home.findViewById(R.id.rb_home_wall).performClick(); // the wall tab tapped again: "UP_DATA"
        assertTrue(waitUntil(() -> titles().get(0).equals("再来一个"), T));

        topic(w[1], "1", "下拉出来", false);
        long t = SystemClock.uptimeMillis();
        // A drag from y 50 to 450 in 20-pixel steps, a 400-pixel pull-down that the test expects
        // to refresh the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 450; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
        assertTrue(waitUntil(() -> titles().get(0).equals("下拉出来"), T));
    }

    @Test
    public void pickerListsWallsAndSwitchesTheWaterfallToOne() throws Exception {
        newUser("角色");
        String[] other = wall("别人的");
        topic(other[1], "1", "别处", false);
        newUser("角色");
        String[] w = wall("选墙");
        topic(w[1], "1", "这里", false);
        HomeActivity home = openWallTab();
        // The picker's first three buttons are fixed entries ahead of the wall titles.
        assertEquals(List.of("全部", "我关注的", "广场"), walls().subList(0, 3));
        assertTrue(walls().contains(other[0]) && walls().contains(w[0]));

        tapWall(w[0]);
        // Tapping a wall shows only its topics and reveals the category page's wall row.
        assertTrue(waitUntil(() -> shows("这里") && FragmentSelectClassification.ll_celect_wall.isShown(), T));
        assertEquals(w[0], FragmentSelectClassification.tv_celect_wall.getText().toString());
        assertEquals(1, FragmentWall.vp_fragment_wall.getCurrentItem());

        tapWall("全部");
        assertTrue(waitUntil(() -> titles().contains("这里") && titles().contains("别处"), T));
        tapWall("我关注的"); // I follow the wall I made, not the other one
        assertTrue(waitUntil(() -> titles().contains("这里") && !titles().contains("别处"), T));
        // For the 我关注的 entry the wall row stays hidden.
        assertFalse(FragmentSelectClassification.ll_celect_wall.isShown());

        // The picker's create button starts CreateWallActivity.
        click(FragmentSelectWall.ll_select_wall, "+ 创建墙");
        started(home, CreateWallActivity.class);
    }

    @Test
    public void categoriesFilterAndTheFollowButtonFollowsTheWall() throws Exception {
        newUser("角色");
        String[] w = wall("分类");
        topic(w[1], "1", "生活话题", false);
        topic(w[1], "2", "情感话题", false);
        Lands me = newUser("角色");
        openWallTab();
        // The second user has made and followed no wall, so the picker has no 我关注的 entry.
        assertFalse(walls().contains("我关注的"));
        tapWall(w[0]);
        assertTrue(waitUntil(() -> shows("情感话题", "生活话题") && FragmentSelectClassification.ll_celect_wall.isShown(), T));

        // Picking 生活 keeps only the category "1" topic and shows the category name as the title.
        click(categoryPage(), "生活");
        assertTrue(waitUntil(() -> shows("生活话题"), T));
        assertEquals("生活", FragmentTopicWallWaterFall.tv_home_title.getText().toString());

        FragmentSelectClassification.iv_celect_wall.performClick(); // follow: the picker gains "我关注的"
        assertTrue(waitUntil(() -> walls().contains("我关注的"), T));
        assertTrue(follows(me, w[1]));
        FragmentSelectClassification.iv_celect_wall.performClick(); // unfollow
        assertTrue(waitUntil(() -> !walls().contains("我关注的"), T));
        assertFalse(follows(me, w[1]));

        tapWall(w[0]); // a wall tap goes back to the first category
        assertTrue(waitUntil(() -> shows("情感话题", "生活话题"), T));
        // category_id is back to "0" after the wall tap.
        assertEquals("0", FragmentTopicWallWaterFall.category_id);
    }

    /** F7: the category page's search opened the search screen without the wall, so "当前" searched all walls. */
    @Test
    public void searchFromTheCategoryPageKeepsTheCurrentWall() throws Exception {
        newUser("角色");
        String[] w = wall("甲");
        topic(w[1], "1", "同名的猫", false);
        // Two walls hold a topic of the same title; a search limited to the current wall must
        // count just one.
        topic(wall("乙")[1], "1", "同名的猫", false);
        HomeActivity home = openWallTab();
        tapWall(w[0]);
        assertTrue(waitUntil(() -> shows("同名的猫"), T));
        categoryPage().findViewById(R.id.ll_search).performClick();
        SearchTopicesWaterFallActivity a = open(started(home, SearchTopicesWaterFallActivity.class));
        // img_current limits the search to the wall handed over from the category page.
        a.findViewById(R.id.img_current).performClick();
        search(a, "同名的猫");
        assertTrue(waitUntil(() -> a.findViewById(R.id.tv_search_num).isShown(), T));
        assertEquals("查询到1条结果：", ((TextView) a.findViewById(R.id.tv_search_num)).getText().toString());
    }

    /** F11: categories that failed to load made every later wall tap crash. */
    @Test
    public void wallTapAfterCategoriesFailedStillSwitchesTheWall() throws Exception {
        newUser("角色");
        String[] w = wall("断网");
        topic(w[1], "1", "离线后", false);
        newStart();
        HttpHelps.baseUrlapi = "http://127.0.0.1:1/?"; // the network is down while the tab builds
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.rb_home_wall).performClick();
        settle(); // the tasks the tab queued are done
        // With the network down the category list never loaded.
        assertNull(FragmentSelectClassification.classificationList);
        server(); // back online; a follow (Me tab, walls) reloads the picker this way
        // Reloading the picker directly refills its buttons from the server now that it answers.
        FragmentSelectWall.initData();
        assertTrue(waitUntil(() -> walls().contains(w[0]), T));
        // This tap must switch the waterfall even though classificationList is still null.
        tapWall(w[0]);
        assertTrue(waitUntil(() -> shows("离线后"), T));
    }
}
