/*
 * Robolectric tests of Home's topic tab: the unfolded list of all conversations, the folded list
 * of topics the user created behind a "我参与的" summary row, swipe actions on rows, the unread badge,
 * the joined-topics screen, the one-to-one inbox and joining by URL. setUp builds the same fixture
 * for every test: B, then A, A's group g1 and one-to-one o1, B's group g2, with messages that give
 * A one unread in each. home() sets no user and every assertion reads A's side, with A as the user
 * made last; tests that make a newer user see that user's lists instead. Rows are found among the
 * views the list has laid out, and drag and frames move simulated time so that swipes and drawers
 * settle.
 */
package com.zalvelin.uu2me.topics;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.activity.JoinTopicEditURL;
import com.zalvelin.uu2me.activity.One2OneActivity;
import com.zalvelin.uu2me.activity.OneToOneActivity;
import com.zalvelin.uu2me.activity.TopicJoined;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.server.State;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.widget.ConfirmDialog;
import com.zalvelin.uu2me.widget.view.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topics tab and the conversation lists (issue 5), on the stand-in server. Me (A) created the group topic
 * "读书会" and the one-to-one topic "树洞", and joined B's group "周末爬山"; B wrote once in each of them.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    /**
     * a is the user whose lists the tests read; b is the other side of every conversation.
     */
    Lands a, b;
    /**
     * ra and rb are the two users' role ids; g1 and o1 are A's group and one-to-one topics, g2 is
     * B's group.
     */
    String ra, rb, g1, o1, g2;
    /**
     * Set by home(int) and read by badge, toggle and the started-activity checks.
     */
    HomeActivity home;

    @Before
    public void setUp() {
        b = newUser("小B");
        rb = b.data.role_id;
        a = newUser("小A");
        ra = a.data.role_id;
        g1 = topic(a, "读书会", "1");
        o1 = topic(a, "树洞", "0");
        say(b, g1, "0", "大家好");
        // In o1 B writes to A's role, which is why A's conversation row there is titled with B's
        // name.
        say(b, o1, ra, "悄悄话");
        g2 = topic(b, "周末爬山", "1");
        // A joins g2 by writing in it; B's reply then leaves one unread for A.
        say(a, g2, "0", "我来了");
        say(b, g2, "0", "欢迎");
    }

    static State.Member member(String topic, Lands l) {
        // Returns null once the user is no longer a member, which the quit checks rely on.
        return onServer(s -> s.members.stream().filter(m -> m.topicId.equals(topic) && m.uid.equals(l.data.uid)).findFirst().orElse(null));
    }

    static String url(String topic) {
        // Builds the link without a port, in the form the join screen is fed.
        return onServer(s -> "http://127.0.0.1/t/" + s.topics.get(topic).code);
    }

    /** A finger's drag by (dx, dy) from a row, in small steps (so that the row, not the home pager, takes a swipe). */
    static void drag(Activity act, View row, int dx, int dy) {
        int[] xy = new int[2];
        row.getLocationInWindow(xy);
        // The drag starts at 80% of the row's width and halfway down its height.
        float x = xy[0] + row.getWidth() * 0.8f, y = xy[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = act.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 40 moves 5 ms apart, each a fortieth of the distance: dx -200 moves 5 px per step and
        // ends 200 px left at 205 ms.
        for (int i = 1; i <= 40; i++)
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 5, MotionEvent.ACTION_MOVE, x + dx * i / 40f, y + dy * i / 40f, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 205, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        frames(row);
    }

    /** Frames while time passes: the parent draws the view, which settles in computeScroll (a swiped row, a drawer). */
    static void frames(View v) {
        // Draws the parent for 20 frames of 16 ms, about 320 ms, running posted work before each
        // draw so scroll-driven settling advances.
        View parent = (View) v.getParent();
        Canvas c = new Canvas(Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            parent.draw(c);
        }
    }

    /** Home, its topics tab filled from message/list_uid. */
    void home(int rows) {
        home = openHome();
        settle();
        // The adapter holds a header row ahead of the topics, so 3 topics count 4.
        assertEquals(rows + 1, FragmentTopic.lvTopicsunfold.getAdapter().getCount());
    }

    static View row(ListView lv, String title) {
        // Only laid-out children are scanned; header rows have no R.id.ll and are skipped, and the
        // first matching title wins.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i);
            if (v.findViewById(R.id.ll) != null && title.equals(text(v, R.id.tv_title))) return v;
        }
        return null;
    }

    String badge() {
        TextView t = home.findViewById(R.id.tv_home_number);
        // A hidden badge reads as "", so the tests can state that no badge shows.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    static void confirm(String expected) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The dialog's title is read from its content view through the shared text helper.
        assertEquals(expected, text(d.findViewById(android.R.id.content), R.id.tv_title));
        d.findViewById(R.id.tv_confirm).performClick();
    }

    /** The fold / unfold button. */
    void toggle() {
        // The same button switches between the two lists; idling the main looper lets the switch
        // finish before checks.
        home.findViewById(R.id.ry_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myTopicsListFoldAndUnfold() {
        home(3);
        ListView all = FragmentTopic.lvTopicsunfold;
        // One unread from B in each of 读书会, 树洞 and 周末爬山 gives 3.
        assertEquals("3", badge());
        assertEquals("小B:大家好", text(row(all, "读书会"), R.id.tv_content));
        // The one-to-one row is titled with the other side's name, 小B, not the topic's.
        assertEquals("1", text(row(all, "小B"), R.id.tv_number));
        assertEquals("小B:欢迎", text(row(all, "周末爬山"), R.id.tv_content));
        // fold: "我参与的" sums the joined topics, then the topics I created
        toggle();
        ListView mine = FragmentTopic.lvTopicsfold;
        // After the first toggle the folded list shows while the stored "isfold" preference reads
        // false.
        assertEquals(View.VISIBLE, FragmentTopic.ptrsv_topicsfold.getVisibility());
        assertFalse(SharedPreferenceUtil.getBoolean(home, "isfold"));
        // Child 1 is the summary row: its 1 is the unread count of joined topics (周末爬山), and 2
        // counts the created ones, 读书会 and 树洞.
        assertEquals("1", text(mine.getChildAt(1), R.id.tv_number));
        assertEquals("我发起的(2)", text(mine.getChildAt(1), R.id.tv_publish_number));
        assertTrue(row(mine, "读书会") != null && row(mine, "树洞") != null && row(mine, "周末爬山") == null);
        SwipeLayout r = (SwipeLayout) row(mine, "树洞");
        // A 200 px left swipe opens the row's action menu.
        drag(home, r, -200, 0);
        assertEquals(SwipeLayout.Status.Open, r.getStatus());
        // A vertical drag over the open row closes it.
        drag(home, r, 0, 100); // scrolling the list closes the open rows
        assertEquals(SwipeLayout.Status.Close, r.getStatus());
        // back and forth: each list has its own link row (one view in both lists broke the view tree, and a
        // focus search then threw "parameter must be a descendant of this view")
        for (int i = 0; i < 3; i++) {
            // Three toggles show the unfolded, folded and unfolded lists in turn, and each time
            // the shown list's child 0 must belong to that list.
            ListView lv = i % 2 == 0 ? all : mine;
            toggle();
            assertEquals(lv == all, SharedPreferenceUtil.getBoolean(home, "isfold"));
            assertSame(lv, lv.getChildAt(0).getParent());
            lv.getChildAt(0).findViewById(R.id.tv_link).performClick();
            // started fails unless the link row started JoinTopicEditURL.
            started(home, JoinTopicEditURL.class);
        }
    }

    /** Without topics the lists got no adapter, so their header rows (join by URL, scan, "我参与的") never showed. */
    @Test
    public void aNewUserWithNoTopicsSeesTheBlankPageAndTheLinkRow() {
        // A user with no topics, made last, whose Home shows only the header row.
        newUser();
        home(0);
        assertEquals(View.VISIBLE, FragmentTopic.iv_blank_page.getVisibility());
        FragmentTopic.lvTopicsunfold.getChildAt(0).findViewById(R.id.tv_link).performClick();
        started(home, JoinTopicEditURL.class);
    }

    /** When the last topic goes, the other list, the "我参与的" row and the badge kept their old values. */
    @Test
    public void deletingTheLastTopicEmptiesBothListsAndTheBadge() {
        // 小E, made last, owns the only topic, and B's message gives one unread.
        String g = topic(newUser("小E"), "独角戏", "1");
        say(b, g, "0", "你好");
        home(1);
        assertEquals("1", badge());
        // The delete button is clicked without swiping the row open first.
        row(FragmentTopic.lvTopicsunfold, "独角戏").findViewById(R.id.tv_delete).performClick();
        settle();
        // Only the header row is left, the badge is hidden, the created-topics adapter is empty
        // and the blank page shows.
        assertEquals(1, FragmentTopic.lvTopicsunfold.getAdapter().getCount());
        assertEquals("", badge());
        assertEquals(0, FragmentTopic.is_creater_adapter.getCount());
        assertEquals(View.VISIBLE, FragmentTopic.iv_blank_page.getVisibility());
    }

    @Test
    public void openAConversationFromARow() {
        // Ended before Home loads, so its row is still listed when tapped.
        call(b, "topic&quit", "topic_id", g2); // B ends "周末爬山"
        home(3);
        ListView all = FragmentTopic.lvTopicsunfold;
        row(all, "读书会").findViewById(R.id.ll).performClick();
        ChatMsg m = (ChatMsg) started(home, ChatActivity.class).getSerializableExtra("chatMsg");
        // Concatenation compares topic, own role and target at once; in a group the target is "0".
        assertEquals(g1 + ra + "0", m.topic_id + m.role_id + m.to_role_id);
        row(all, "小B").findViewById(R.id.ll).performClick();
        m = (ChatMsg) started(home, ChatActivity.class).getSerializableExtra("chatMsg");
        // In the one-to-one the chat targets B's role.
        assertEquals(o1 + ra + rb, m.topic_id + m.role_id + m.to_role_id);
        // a topic that was ended: the notice, and the row goes (here and on the server)
        row(all, "周末爬山").findViewById(R.id.ll).performClick();
        confirm("此话题已被删除");
        settle();
        // No chat is started for the ended topic.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(row(all, "周末爬山"));
        // Server rows are keyed uid|topic|other role; the row is hidden, not removed.
        assertTrue(onServer(s -> s.rows.get(a.data.uid + "|" + g2 + "|0").hidden));
    }

    @Test
    public void swipeActionsOnARow() {
        home(3);
        ListView all = FragmentTopic.lvTopicsunfold;
        SwipeLayout r = (SwipeLayout) row(all, "周末爬山");
        drag(home, r, -200, 0);
        assertEquals(SwipeLayout.Status.Open, r.getStatus());
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_back).getVisibility());
        // A's own group shows no quit button.
        assertEquals(View.GONE, row(all, "读书会").findViewById(R.id.tv_back).getVisibility()); // mine: no quit
        // With a row open, a tap elsewhere only closes it and starts nothing.
        row(all, "读书会").findViewById(R.id.ll).performClick(); // a tap only closes the open row
        assertEquals(SwipeLayout.Status.Close, r.getStatus());
        assertNull(shadowOf(home).getNextStartedActivity());
        // do not disturb: the explainer comes the first time only
        r.findViewById(R.id.tv_disturb).performClick();
        confirm("开启免打扰后，将依然接收此对话的消息，但不再提示");
        settle();
        // The row is looked up again after settle because the list redraws it.
        assertEquals("取消免打扰", text(row(all, "周末爬山"), R.id.tv_disturb));
        assertTrue(member(g2, a).disturb);
        row(all, "周末爬山").findViewById(R.id.tv_disturb).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        settle();
        assertEquals("免打扰", text(row(all, "周末爬山"), R.id.tv_disturb));
        assertFalse(member(g2, a).disturb);
        // quit the group: the request names my role in it (it named the last sender's, B's)
        row(all, "周末爬山").findViewById(R.id.tv_back).performClick();
        confirm("退出话题后将不再接收此话题的最新消息");
        settle();
        assertNull(row(all, "周末爬山"));
        assertNull(member(g2, a));
        // The quit request carries A's own role id.
        assertEquals(ra, onServer(s -> s.lastParams.get("topic&quit").get("role_id")));
        // delete a row
        row(all, "小B").findViewById(R.id.tv_delete).performClick();
        settle();
        assertNull(row(all, "小B"));
        // Deleting hides the one-to-one row on the server under key uid|o1|rb.
        assertTrue(onServer(s -> s.rows.get(a.data.uid + "|" + o1 + "|" + rb).hidden));
        // Of the 3 unread, the quit removed 周末爬山's and the delete 树洞's, leaving 读书会's 1.
        assertEquals("1", badge());
    }

    @Test
    public void topicsIJoined() {
        home(3);
        toggle();
        // Child 1 of the folded list is the summary row; its joined part opens TopicJoined.
        FragmentTopic.lvTopicsfold.getChildAt(1).findViewById(R.id.ly_i_joined).performClick();
        TopicJoined joined = open(started(home, TopicJoined.class));
        ListView lv = joined.findViewById(R.id.lv_topices);
        // A has joined only 周末爬山.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("小B:欢迎", text(row(lv, "周末爬山"), R.id.tv_content));
        // The global unread count before the new message, to check it grows by exactly one.
        int unread = UU2MeApplication.count;
        // a new message comes through the socket: Home stores it and tells the screens
        say(b, g2, "0", "明早七点");
        // The message arrives through the socket, so the row's text is polled for up to 5 seconds.
        assertTrue(waitUntil(() -> "小B:明早七点".equals(text(row(lv, "周末爬山"), R.id.tv_content)), 5000));
        // Unread is now 2: 欢迎 and 明早七点.
        assertEquals("2", text(row(lv, "周末爬山"), R.id.tv_number));
        // the reload counts the new message once (it added every unread number again)
        assertEquals(unread + 1, UU2MeApplication.count);
        // read it and come back
        row(lv, "周末爬山").findViewById(R.id.ll).performClick();
        // The chat is built from the started intent and destroyed again, as if read and closed.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, started(joined, ChatActivity.class)).setup();
        settle();
        chat.pause().stop().destroy();
        settle();
        // Back on the list, the row's unread number is invisible.
        assertEquals(View.INVISIBLE, row(lv, "周末爬山").findViewById(R.id.tv_number).getVisibility());
    }

    @Test
    public void oneToOneInboxWithItsDrawer() {
        home(3);
        toggle();
        // In the folded list, A's one-to-one topic opens the inbox, not a chat.
        row(FragmentTopic.lvTopicsfold, "树洞").findViewById(R.id.ll).performClick();
        OneToOneActivity inbox = open(started(home, OneToOneActivity.class));
        settle();
        // The title is read through the decor view because text takes a View.
        assertEquals("树洞", text(inbox.getWindow().getDecorView(), R.id.tv_home_title));
        ListView lv = inbox.findViewById(R.id.lv_one2one);
        // One conversation, B's.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("悄悄话", text(row(lv, "小B"), R.id.tv_content));
        assertEquals(View.GONE, inbox.findViewById(R.id.iv_blank).getVisibility());
        DrawerLayout drawer = inbox.findViewById(R.id.drawerLayout);
        // The title bar's right button opens the drawer; frames lets it finish opening.
        inbox.findViewById(R.id.tv_home_rightview).performClick();
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        // Back closes the open drawer and leaves the inbox open.
        inbox.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT) || inbox.isFinishing());
        row(lv, "小B").findViewById(R.id.ll).performClick();
        ChatMsg m = (ChatMsg) started(inbox, ChatActivity.class).getSerializableExtra("chatMsg");
        // Opening B's conversation chats from A's role to B's.
        assertEquals(o1 + ra + rb, m.topic_id + m.role_id + m.to_role_id);
    }

    /**
     * Types the URL, clicks join and settles so the toast or started screen is in place.
     */
    static void enter(JoinTopicEditURL join, String url) {
        ((EditText) join.findViewById(R.id.et_input)).setText(url);
        join.findViewById(R.id.tv_join_topic).performClick();
        settle();
    }

    @Test
    public void joinATopicByItsUrl() {
        call(b, "topic&quit", "topic_id", g2); // B ends "周末爬山"
        JoinTopicEditURL join = Robolectric.buildActivity(JoinTopicEditURL.class).setup().get();
        // An unknown code brings the not-found toast.
        enter(join, "http://127.0.0.1/t/nosuch");
        assertEquals("没有找到该话题", ShadowToast.getTextOfLatestToast());
        enter(join, url(g2));
        // An ended topic brings the deleted toast and starts nothing.
        assertEquals("该话题已被删除", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(join).getNextStartedActivity());
        // Spaces around the URL do not stop the join.
        enter(join, " " + url(g1) + " ");
        ChatMsg m = (ChatMsg) started(join, ChatActivity.class).getSerializableExtra("chatMsg");
        // A is g1's creator, so is_create is "1".
        assertEquals(g1 + ra + "1", m.topic_id + m.role_id + m.is_create);
        // my own one-to-one topic: its inbox, with the conversations only (the server's list also holds the
        // topic's own summary row, which showed as a nameless conversation)
        enter(join, url(o1));
        // Joining A's own one-to-one topic by URL opens One2OneActivity, a different class from
        // the inbox opened from Home.
        One2OneActivity inbox = open(started(join, One2OneActivity.class));
        settle();
        ListView lv = inbox.findViewById(R.id.lv_one2one);
        // Only the conversation with B is listed.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("悄悄话", text(row(lv, "小B"), R.id.tv_content));
        DrawerLayout drawer = inbox.findViewById(R.id.drawerLayout);
        // Here the drawer opens from ry_right.
        inbox.findViewById(R.id.ry_right).performClick();
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
    }
}
