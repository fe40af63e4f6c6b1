/*
 * Robolectric tests that drive the topic-details drawer the way a user reaches it: open Home as a
 * user, find the topic's row in the topic tab, tap it, and build the screen that tap started. Each
 * test first calls catsTopic, which fills the shared fields (alice, bob, their roles, topic). row
 * and hasRow match against that topic id, so they only work after catsTopic has run. Drawer views
 * are always looked up inside R.id.fl_tpd through v and text, and openStarted waits for the
 * drawer's loading view to go before any assertion reads it. Server-side effects are checked
 * through onServer, serverHas and the local MessageDatabase rows.
 */
package com.zalvelin.uu2me.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.ClipboardManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.activity.OneToOneActivity;
import com.zalvelin.uu2me.activity.TopicCreateOverActivity;
import com.zalvelin.uu2me.activity.UpToTopicWallActivity;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.FragmentFactory;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: the topic-details drawer (TopicDetailView in the chat screens), opened as a user opens it
 * (Home's topic list, a row, the chat's drawer), and publishing a topic to a wall, against the
 * stand-in. Alice creates the topic "Cats", Bob joins it by writing in it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDrawerTest {
    /**
     * Filled by catsTopic; still null in a test that never calls it, such as
     * helperTopicShowsNoControls.
     */
    private Lands alice, bob;
    /**
     * topic holds the id returned when Alice's topic is made; row, hasRow and the server lookups
     * all compare against it.
     */
    private String aliceRole, bobRole, topic;

    @Before
    public void setUp() {
        // Runs before every test, so this static switch is set again each time rather than left at
        // whatever an earlier test set.
        newStart();
        TopicDetailView.visibleByDefault = true;
    }

    /** Job 1: a member sees the card (with its two pictures in a pager with dots), the creator, his role card and a member's controls. */
    @Test
    public void memberSeesTheCard() {
        // Two pictures, so the pager adapter and the dot group below both count 2.
        catsTopic("1", 2);
        Activity chat = openFromHome(bob, null);
        // The drawer shows the link without a scheme: host, the server's HTTP port, then /t/ and
        // the topic's server-side code.
        String url = onServer(s -> "127.0.0.1:" + server().httpPort() + "/t/" + s.topics.get(topic).code);
        assertEquals("Cats", text(chat, R.id.tv_topic_title));
        assertEquals("about Cats", text(chat, R.id.tv_topic_content));
        assertEquals(url, text(chat, R.id.tv_topic_url));
        // Only checks that some drawable was set on the image view, not what it shows.
        assertNotNull(((ImageView) v(chat, R.id.img_erweima)).getDrawable());
        assertEquals("Alice", text(chat, R.id.tv_name_creater));
        assertEquals("Bob", text(chat, R.id.tv_role_name));
        assertEquals("退出", text(chat, R.id.bt_quit));
        // Bob is a member, not the creator, so the publish-to-wall row stays hidden while the
        // report row shows.
        assertEquals(View.GONE, v(chat, R.id.ly_up_to_wall).getVisibility());
        assertEquals(View.VISIBLE, v(chat, R.id.ly_jubao).getVisibility());
        ViewPager pager = (ViewPager) v(chat, R.id.adv_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) v(chat, R.id.viewGroup)).getChildCount());
        // The first tap on a page hides the title and the second brings it back, so the same click
        // toggles.
        pager.getChildAt(0).performClick();
        assertEquals(View.GONE, v(chat, R.id.tv_topic_title).getVisibility());
        pager.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, v(chat, R.id.tv_topic_title).getVisibility());
    }

    /** Job 1: the helper topic "1000" (Me tab, 小U) shows its card and no controls. */
    @Test
    public void helperTopicShowsNoControls() {
        HomeActivity home = home(newUser());
        home.findViewById(R.id.rb_home_me).performClick();
        // Tab index 2 is the Me tab; el_preson_uu starts the helper topic's chat, which
        // openStarted then builds.
        FragmentFactory.getTabFragment(2, home).getView().findViewById(R.id.el_preson_uu).performClick();
        Activity chat = openStarted(home);
        assertEquals("小U", text(chat, R.id.tv_topic_title));
        // The whole control group is hidden for the helper topic, not just single buttons.
        assertEquals(View.GONE, v(chat, R.id.ly_kongzhiqi).getVisibility());
    }

    /**
     * Job 1, deleted topic: opened from the topic list after its creator dissolved it, the chat
     * closes and the local row goes; the wall list keeps the topics it shows (it lost its first
     * item, or threw on an empty list, before FragmentTopicWallWaterFall.removeItem checked the id).
     */
    @Test
    public void deletedTopicClosesTheChat() {
        catsTopic("1", 0);
        // A second topic with wall_id "1" passed as extra parameters, so it appears in the wall
        // list that must survive the deletion below.
        String onWall = topic(alice, "On the wall", "1", "wall_id", "1");
        HomeActivity home = home(bob);
        // Both the topic row and the wall item must have loaded before Alice dissolves, so the
        // local row is still there when Bob taps it.
        assertTrue(waitUntil(() -> row(home, null) != null, 5000));
        assertTrue(waitUntil(() -> FragmentTopicWallWaterFall.wallList.stream().anyMatch(w -> w.getTopic_id().equals(onWall)), 5000));
        // The creator's quit dissolves the topic on the server; Bob's local row is untouched until
        // he opens it.
        call(alice, "topic&quit", "topic_id", topic);
        Activity chat = tap(home, null);
        assertTrue(chat.isFinishing());
        assertEquals("该话题已被删除", ShadowToast.getTextOfLatestToast());
        assertFalse(hasRow(bob));
        assertTrue(FragmentTopicWallWaterFall.wallList.stream().anyMatch(w -> w.getTopic_id().equals(onWall)));
    }

    /** Job 2: share hands title, text and link to the share chooser; copy puts the link on the clipboard; save writes a PNG. */
    @Test
    public void shareCopyAndSave() {
        catsTopic("1", 0);
        Activity chat = openFromHome(bob, null);
        String link = "http://" + text(chat, R.id.tv_topic_url);
        v(chat, R.id.ly_share).performClick();
        // The share click starts a chooser; its EXTRA_INTENT is the send intent holding subject
        // and text.
        Intent send = started(chat, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("about Cats " + link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Cats", send.getStringExtra(Intent.EXTRA_SUBJECT));
        v(chat, R.id.tv_copy_url).performClick();
        // The copy uses the text-only android.text.ClipboardManager, reached through the
        // "clipboard" system service.
        assertEquals(link, ((ClipboardManager) chat.getSystemService("clipboard")).getText().toString());
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "UUtoMe");
        // Counting files before the save lets the assertion hold whether or not the folder already
        // existed.
        int before = dir.exists() ? dir.list().length : 0;
        v(chat, R.id.tv_save_to_pic).performClick();
        // The save finishes off the main thread, so the test polls for the toast for up to 5
        // seconds.
        assertTrue(waitUntil(() -> "已保存到手机相册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(before + 1, dir.list().length);
    }

    /**
     * Job 2, the album folder cannot be made (a file holds its name): the drawer's and the new topic
     * card's save say so and send no scan (both said "saved" and had a scan sent for "file://null").
     */
    @Test
    public void saveWhereNothingCanBeWrittenSaysItFailed() throws Exception {
        catsTopic("1", 0);
        // A plain file with the folder's name makes it impossible to create the folder there.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "UUtoMe").createNewFile());
        Activity chat = openFromHome(bob, null);
        v(chat, R.id.tv_save_to_pic).performClick();
        assertTrue(waitUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        TopicCreateOverActivity.savepic = true;
        // The creation-over card is built directly with the extras it reads, reusing the link the
        // drawer showed.
        Activity card = Robolectric.buildActivity(TopicCreateOverActivity.class, new Intent().putExtra("TOPIC_ID", topic)
                .putExtra("TOPIC_URL", "http://" + text(chat, R.id.tv_topic_url)).putExtra("TOPIC_TITLE", "Cats").putExtra("TOPIC_CONTENT", "about Cats").putExtra("BG_COLOR", "1")).setup().get();
        // Clears the drawer's failure toast so the wait below can only be satisfied by the card's
        // own toast.
        ShadowToast.reset();
        card.findViewById(R.id.tv_save_to_pic).performClick();
        assertTrue(waitUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A null result means no media-scanner broadcast was sent for either failed save.
        assertNull(broadcast(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
    }

    /**
     * Job 3, from the creator's one-to-one screen (OneToOneActivity): "accept new chats" goes to the
     * server; do-not-disturb goes to the server and flips the local row.
     */
    @Test
    public void creatorSwitches() {
        // A one-to-one topic ("0"), so Alice's row whose other role is "0" opens OneToOneActivity
        // instead of a chat.
        catsTopic("0", 0);
        Activity screen = openFromHome(alice, "0");
        assertTrue(screen instanceof OneToOneActivity);
        // The allow-freshman row is hidden on this screen.
        assertEquals(View.GONE, v(screen, R.id.ly_allow_freshman).getVisibility());
        v(screen, R.id.sb_accept_new_talk).performClick();
        // After the click the server's allowJoin for the topic is "0".
        assertTrue(serverHas(s -> s.topics.get(topic).allowJoin.equals("0")));
        v(screen, R.id.sb_no_trouble).performClick();
        assertTrue(serverHas(s -> s.members.stream().anyMatch(m -> m.topicId.equals(topic) && m.uid.equals(alice.data.uid) && m.disturb)));
        // The local row keyed by other role "0" must get is_distrub "1"; written asynchronously,
        // hence the wait.
        assertTrue(waitUntil(() -> local(alice).stream().anyMatch(r -> r.topic_id.equals(topic) && r.other_rold_id.equals("0")
                && r.is_distrub.equals("1")), 5000));
    }

    /** Job 4: the member quits (the chat closes, his row goes), the creator dissolves the topic. */
    @Test
    public void quitAndDissolve() {
        catsTopic("1", 0);
        Activity chat = openFromHome(bob, null);
        // Clicks quit, checks the confirmation dialog's title and confirms it.
        confirmQuit(chat);
        assertTrue(serverHas(s -> s.members.stream().noneMatch(m -> m.topicId.equals(topic) && m.uid.equals(bob.data.uid))));
        assertTrue(waitUntil(chat::isFinishing, 5000));
        assertFalse(hasRow(bob));
        // The quit also sends an "UP_DATA" broadcast.
        assertNotNull(broadcast("UP_DATA"));
        // Reopened as the creator, the same button carries the dissolve label.
        chat = openFromHome(alice, null);
        assertEquals("解散话题", text(chat, R.id.bt_quit));
        confirmQuit(chat);
        // Dissolving keeps the topic on the server and only sets its status to "0".
        assertTrue(serverHas(s -> s.topics.get(topic).status.equals("0")));
        assertTrue(waitUntil(chat::isFinishing, 5000));
    }

    /**
     * Job 5: report the topic (a reason of five) and report the other role, here the creator of the group;
     * a quit then still removes the member's row (reporting the creator kept his role as the row key).
     */
    @Test
    public void reportTopicAndRoleThenQuit() {
        catsTopic("1", 0);
        Activity chat = openFromHome(bob, null);
        v(chat, R.id.ly_jubao_topic).performClick();
        // tapDialog picks a reason in the report dialog; tv_guanggao arrives on the server as type
        // "2" and tv_yaoyan below as type "4".
        tapDialog(R.id.tv_guanggao);
        assertTrue(serverHas(s -> s.complaints.stream().anyMatch(c -> c.get("kind").equals("complaint&jb_topic")
                && c.get("topic_id").equals(topic) && c.get("type").equals("2"))));
        assertTrue(waitUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Clears the first success toast so the second wait cannot pass on it.
        ShadowToast.reset();
        v(chat, R.id.ly_jubaoTA).performClick();
        tapDialog(R.id.tv_yaoyan);
        // In a group the other role reported is the creator's, so to_role_id must be Alice's role.
        assertTrue(serverHas(s -> s.complaints.stream().anyMatch(c -> c.get("kind").equals("complaint&jb_role")
                && c.get("to_role_id").equals(aliceRole) && c.get("type").equals("4"))));
        assertTrue(waitUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After both reports the quit must still find and remove Bob's row.
        confirmQuit(chat);
        assertTrue(waitUntil(chat::isFinishing, 5000));
        assertFalse(hasRow(bob));
    }

    /** A refused do-not-disturb puts the switch back and sends nothing more; putting it back sent the request again, back and forth. */
    @Test
    public void refusedDoNotDisturbRevertsOnce() {
        catsTopic("1", 0);
        HomeActivity home = home(bob);
        assertTrue(waitUntil(() -> row(home, null) != null, 5000));
        // Bob leaves on the server while his local row stays, so the chat opens for someone who is
        // no longer a member.
        call(bob, "topic&quit", "topic_id", topic); // left on another device
        Activity chat = tap(home, null);
        v(chat, R.id.sb_no_trouble).performClick();
        assertTrue(waitUntil(() -> ShadowToast.showedToast("你不在该话题中"), 5000));
        // Keeps the params object of the refused request; after settle lets pending work run,
        // assertSame shows no later request replaced it.
        Object sent = onServer(s -> s.lastParams.get("message&dnd"));
        settle();
        assertSame(sent, onServer(s -> s.lastParams.get("message&dnd")));
        // The refusal leaves the switch unchecked.
        assertFalse(((CompoundButton) v(chat, R.id.sb_no_trouble)).isChecked());
    }

    /** Job 6: the creator publishes from the drawer: a wall (request 10), a category (request 11), "发布"; the drawer shows the wall. */
    @Test
    public void publishToWall() {
        catsTopic("1", 0);
        Activity chat = openFromHome(alice, null);
        // Only the creator sees this row, so the test opens the chat as Alice.
        v(chat, R.id.ly_up_to_wall).performClick();
        // Robolectric does not launch started activities, so the publish screen is built from the
        // intent the drawer started.
        ActivityController<UpToTopicWallActivity> up = Robolectric.buildActivity(UpToTopicWallActivity.class,
                started(chat, UpToTopicWallActivity.class)).setup();
        Activity upScreen = up.get();
        // The wall picker must be started for request code 10 and the category picker for 11.
        pick(upScreen, R.id.ly_xuanzeqiang, 10, a -> {
            // The wall list loads asynchronously, so the test waits until the row with that title
            // exists.
            assertTrue(waitUntil(() -> find(a.findViewById(R.id.ll_select_wall), "广场") != null, 5000));
            find(a.findViewById(R.id.ll_select_wall), "广场").performClick();
        });
        pick(upScreen, R.id.ly_xuanzefenlei, 11, a -> {
            ListView list = a.findViewById(R.id.lv_topicsunfold);
            assertTrue(waitUntil(() -> list.getAdapter() != null, 5000));
            // Row 0 of the category list is "生活"; row 1 is clicked, which the server then stores
            // as category "2".
            assertEquals("生活", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_classifcation)).getText().toString());
            list.getAdapter().getView(1, null, list).findViewById(R.id.ll_classifcation).performClick();
        });
        upScreen.findViewById(R.id.tv_up_to_wall).performClick();
        // The publish sends wall "1" and the category picked at row 1, "2".
        assertTrue(serverHas(s -> s.topics.get(topic).wallId.equals("1") && s.topics.get(topic).categoryId.equals("2")));
        assertTrue(waitUntil(upScreen::isFinishing, 5000));
        // Back in the drawer, the wall's name and label now show.
        assertEquals("广场", text(chat, R.id.tv_wall_name_right));
        assertEquals("所在墙", text(chat, R.id.tv_wall_name));
        // The "UP_DATA" broadcast is checked only after the publish screen has been destroyed.
        up.pause().stop().destroy();
        assertNotNull(broadcast("UP_DATA"));
    }

    /** The harmless mistake: "发布" with no wall, then with no category, only asks for it. */
    @Test
    public void publishAsksForWallThenCategory() {
        catsTopic("1", 0);
        // Sets the user directly, since this test builds the publish screen without going through
        // Home.
        UU2MeApplication.lands = alice;
        Activity up = Robolectric.buildActivity(UpToTopicWallActivity.class,
                new Intent().putExtra("topic_id", topic).putExtra("FROM_PAGER", "YES")).setup().get();
        up.findViewById(R.id.tv_up_to_wall).performClick();
        assertEquals("请选择墙", ShadowToast.getTextOfLatestToast());
        up.findViewById(R.id.ly_xuanzeqiang).performClick();
        // Feeds back a wall choice with result code 1 and its extras without opening the wall
        // picker.
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivityForResult().intent, 1,
                new Intent().putExtra("wall_title", "广场").putExtra("wall_id", "1"));
        up.findViewById(R.id.tv_up_to_wall).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // Both attempts leave the screen open; neither missing choice finishes it.
        assertFalse(up.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Alice's topic "Cats" (group "1" or one-to-one "0") with some pictures; Bob joins it by writing in it. */
    private void catsTopic(String isGroup, int pictures) {
        // Alice is made first and owns the topic; her role id is kept for the role report.
        alice = newUser("Alice");
        aliceRole = alice.data.role_id;
        // Zero pictures passes "" for pic_ids; any other count uploads exactly two pictures,
        // joined by a comma.
        String pics = pictures == 0 ? "" : picture(alice) + "," + picture(alice);
        topic = topic(alice, "Cats", isGroup, "pic_ids", pics);
        bob = newUser("Bob");
        bobRole = bob.data.role_id;
        // Bob joins by writing; the "0" argument is the role written to, while TopicsTest
        // addresses a one-to-one message with the creator's role instead.
        say(bob, topic, "0", "hi");
    }

    /** A new start of Home for the user. */
    private static HomeActivity home(Lands u) {
        // The user is set both in the application and in the "userId" preference before Home is
        // opened.
        UU2MeApplication.lands = u;
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "userId", u.data.uid);
        return openHome();
    }

    /** Home, then the topic's row, then the screen it opens. */
    private Activity openFromHome(Lands u, String other) {
        return tap(home(u), other);
    }

    /**
     * Waits up to 5 seconds for the row, because the topic list fills asynchronously.
     */
    private Activity tap(HomeActivity home, String other) {
        assertTrue(waitUntil(() -> row(home, other) != null, 5000));
        // row builds a fresh row view each time, so it is looked up again for the click.
        row(home, other).performClick();
        return openStarted(home);
    }

    /** The topic's row in the topic tab (other: the row's other role, null for any). */
    private View row(HomeActivity home, String other) {
        // Tab 0 is the topic tab; the unfolded list is searched first, then the folded one.
        View tab = FragmentFactory.getTabFragment(0, home).getView();
        for (int id : new int[]{R.id.lv_topicsunfold, R.id.lv_topicsfold}) {
            ListView list = tab.findViewById(id);
            // A list without an adapter is skipped rather than read.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof TopicListDataVo && ((TopicListDataVo) row).topic_id.equals(topic)
                        && (other == null || ((TopicListDataVo) row).other_rold_id.equals(other))) {
                    // getView with a null convert view builds a new row view; its R.id.ll is the
                    // part that opens the topic.
                    return list.getAdapter().getView(i, null, list).findViewById(R.id.ll);
                }
            }
        }
        // null makes waitUntil keep polling in tap and the other callers.
        return null;
    }

    /** Builds the screen the activity started; with a drawer, waits until the detail has loaded. */
    private static Activity openStarted(Activity from) {
        // Builds the activity the last click started, whatever its class.
        Activity a = open(started(from, null));
        // Only screens that hold a drawer wait, for up to 5 seconds, for the loading view to be
        // GONE.
        if (a.findViewById(R.id.fl_tpd) != null)
            assertTrue(waitUntil(() -> v(a, R.id.ly_loding).getVisibility() == View.GONE, 5000));
        return a;
    }

    /** Opens a picker for its result (request code), acts in it, and hands its result back. */
    private static void pick(Activity up, int row, int request, Consumer<Activity> act) {
        up.findViewById(row).performClick();
        // The picker must have been started for a result with the expected request code.
        IntentForResult r = shadowOf(up).getNextStartedActivityForResult();
        assertEquals(request, r.requestCode);
        Activity picker = open(r.intent);
        act.accept(picker);
        // The picker must have finished itself; its result code and intent are then handed back to
        // the publish screen.
        assertTrue(picker.isFinishing());
        shadowOf(up).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void confirmQuit(Activity chat) {
        v(chat, R.id.bt_quit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您确定要进行此操作吗？", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(R.id.tv_confirm).performClick();
    }

    private static View v(Activity a, int id) {
        // Looking inside fl_tpd makes an id that also exists elsewhere on the screen resolve to
        // the drawer's view.
        return a.findViewById(R.id.fl_tpd).findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) v(a, id)).getText().toString();
    }

    private static List<TopicListDataVo> local(Lands u) {
        // The user's topic rows as stored in the local database.
        return MessageDatabase.getInstance(RuntimeEnvironment.getApplication()).loadTopicsByUid(u.data.uid);
    }

    private boolean hasRow(Lands u) {
        return local(u).stream().anyMatch(r -> r.topic_id.equals(topic));
    }
}
