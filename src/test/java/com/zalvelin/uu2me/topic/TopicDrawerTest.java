package com.zalvelin.uu2me.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.ClipboardManager;
import android.util.SparseArray;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.activity.OneToOneActivity;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.FragmentFactory;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.server.State;
import com.zalvelin.uu2me.util.Base64Utils;
import com.zalvelin.uu2me.util.HttpFileUtils;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.http.ConnectionUtil;

import org.json.JSONObject;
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
import java.lang.reflect.Field;
import java.util.function.Predicate;

import static com.zalvelin.uu2me.ServerTestSupport.newUser;
import static com.zalvelin.uu2me.ServerTestSupport.server;
import static com.zalvelin.uu2me.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: the topic-details drawer (TopicDetailView in the chat screens), opened as a user opens it
 * (Home's topic list, a row, the chat's drawer), and publishing a topic to a wall, against the
 * stand-in. Alice creates the topic "Cats", Bob joins it by writing in it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDrawerTest {
    private Lands alice, bob;
    private String aliceRole, bobRole, topic;

    @Before
    public void setUp() {
        server();
        UU2MeApplication.topic_id = "0";
        TopicDetailView.visibleByDefault = true;
    }

    /** Job 1: a member sees the card (with its two pictures in a pager with dots), the creator, his role card and a member's controls. */
    @Test
    public void memberSeesTheCard() throws Exception {
        topic("1", picture() + "," + picture());
        Activity chat = open(bob, null);
        String url;
        synchronized (server().state) {
            url = "127.0.0.1:" + server().httpPort() + "/t/" + server().state.topics.get(topic).code;
        }
        assertEquals("Cats", text(chat, R.id.tv_topic_title));
        assertEquals("about cats", text(chat, R.id.tv_topic_content));
        assertEquals(url, text(chat, R.id.tv_topic_url));
        assertNotNull(((ImageView) v(chat, R.id.img_erweima)).getDrawable());
        assertEquals("Alice", text(chat, R.id.tv_name_creater));
        assertEquals("Bob", text(chat, R.id.tv_role_name));
        assertEquals("退出", text(chat, R.id.bt_quit));
        assertEquals(View.GONE, v(chat, R.id.ly_up_to_wall).getVisibility());
        assertEquals(View.VISIBLE, v(chat, R.id.ly_jubao).getVisibility());
        ViewPager pager = (ViewPager) v(chat, R.id.adv_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) v(chat, R.id.viewGroup)).getChildCount());
        pager.getChildAt(0).performClick();
        assertEquals(View.GONE, v(chat, R.id.tv_topic_title).getVisibility());
        pager.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, v(chat, R.id.tv_topic_title).getVisibility());
    }

    /** Job 1: the helper topic "1000" (Me tab, 小U) shows its card and no controls. */
    @Test
    public void helperTopicShowsNoControls() throws Exception {
        HomeActivity home = home(newUser());
        home.findViewById(R.id.rb_home_me).performClick();
        FragmentFactory.getTabFragment(2, home).getView().findViewById(R.id.el_preson_uu).performClick();
        Activity chat = started(home);
        assertEquals("小U", text(chat, R.id.tv_topic_title));
        assertEquals(View.GONE, v(chat, R.id.ly_kongzhiqi).getVisibility());
    }

    /**
     * Job 1, deleted topic: opened from the topic list after its creator dissolved it, the chat
     * closes and the local row goes; the wall list keeps the topics it shows (it lost its first
     * item, or threw on an empty list, before FragmentTopicWallWaterFall.removeItem checked the id).
     */
    @Test
    public void deletedTopicClosesTheChat() throws Exception {
        topic("1");
        as(alice);
        String onWall = ApiClient.getInstance().createTopic("d", "0", alice.data.uid, "1", "On the wall", "", "", aliceRole,
                "", "1", "1", "", "", "1").getData().getTopic_id();
        HomeActivity home = home(bob);
        assertTrue(waitUntil(() -> row(FragmentFactory.getTabFragment(0, home).getView(), null) != null, 5000));
        assertTrue(waitUntil(() -> FragmentTopicWallWaterFall.wallList.stream().anyMatch(w -> w.getTopic_id().equals(onWall)), 5000));
        as(alice);
        assertEquals(1, ApiClient.getInstance().updateBaseVoExt(topic, aliceRole, "1").getResCode());
        as(bob);
        Activity chat = tap(home, null);
        assertTrue(chat.isFinishing());
        assertEquals("该话题已被删除", ShadowToast.getTextOfLatestToast());
        assertFalse(hasRow(bob));
        assertTrue(FragmentTopicWallWaterFall.wallList.stream().anyMatch(w -> w.getTopic_id().equals(onWall)));
    }

    /** Job 2: share hands title, text and link to the share chooser; copy puts the link on the clipboard; save writes a PNG. */
    @Test
    public void shareCopyAndSave() throws Exception {
        topic("1");
        Activity chat = open(bob, null);
        String link = "http://" + text(chat, R.id.tv_topic_url);
        v(chat, R.id.ly_share).performClick();
        Intent send = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("about cats " + link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Cats", send.getStringExtra(Intent.EXTRA_SUBJECT));
        v(chat, R.id.tv_copy_url).performClick();
        assertEquals(link, ((ClipboardManager) chat.getSystemService("clipboard")).getText().toString());
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "UUtoMe");
        int before = dir.exists() ? dir.list().length : 0;
        v(chat, R.id.tv_save_to_pic).performClick();
        assertTrue(waitUntil(() -> "已保存到手机相册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(before + 1, dir.list().length);
    }

    /**
     * Job 3, from the creator's one-to-one screen (OneToOneActivity): "accept new chats" goes to the
     * server; do-not-disturb goes to the server and flips the local row.
     */
    @Test
    public void creatorSwitches() throws Exception {
        topic("0");
        Activity screen = open(alice, "0");
        assertTrue(screen instanceof OneToOneActivity);
        assertEquals(View.GONE, v(screen, R.id.ly_allow_freshman).getVisibility());
        v(screen, R.id.sb_accept_new_talk).performClick();
        assertTrue(serverHas(s -> s.topics.get(topic).allowJoin.equals("0")));
        v(screen, R.id.sb_no_trouble).performClick();
        assertTrue(serverHas(s -> s.members.stream().anyMatch(m -> m.topicId.equals(topic) && m.uid.equals(alice.data.uid) && m.disturb)));
        assertTrue(waitUntil(() -> local(alice).stream().anyMatch(r -> r.topic_id.equals(topic) && r.other_rold_id.equals("0")
                && r.is_distrub.equals("1")), 5000));
    }

    /** Job 4: the member quits (the chat closes, his row goes), the creator dissolves the topic. */
    @Test
    public void quitAndDissolve() throws Exception {
        topic("1");
        Activity chat = open(bob, null);
        confirmQuit(chat);
        assertTrue(serverHas(s -> s.members.stream().noneMatch(m -> m.topicId.equals(topic) && m.uid.equals(bob.data.uid))));
        assertTrue(waitUntil(chat::isFinishing, 5000));
        assertFalse(hasRow(bob));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "UP_DATA".equals(i.getAction())));
        chat = open(alice, null);
        assertEquals("解散话题", text(chat, R.id.bt_quit));
        confirmQuit(chat);
        assertTrue(serverHas(s -> s.topics.get(topic).status.equals("0")));
        assertTrue(waitUntil(chat::isFinishing, 5000));
    }

    /** Job 5: report the topic (a reason of five) and report the other role, here the creator of the group. */
    @Test
    public void reportTopicAndRole() throws Exception {
        topic("1");
        Activity chat = open(bob, null);
        v(chat, R.id.ly_jubao_topic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_guanggao).performClick();
        assertTrue(serverHas(s -> s.complaints.stream().anyMatch(c -> c.get("kind").equals("complaint&jb_topic")
                && c.get("topic_id").equals(topic) && c.get("type").equals("2"))));
        v(chat, R.id.ly_jubaoTA).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yaoyan).performClick();
        assertTrue(serverHas(s -> s.complaints.stream().anyMatch(c -> c.get("kind").equals("complaint&jb_role")
                && c.get("to_role_id").equals(aliceRole) && c.get("type").equals("4"))));
        assertTrue(waitUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Reporting the group's creator kept his role as the row key, so a later quit left the member's row behind. */
    @Test
    public void quitAfterReportingTheCreatorRemovesTheRow() throws Exception {
        topic("1");
        Activity chat = open(bob, null);
        v(chat, R.id.ly_jubaoTA).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_seqing).performClick();
        assertTrue(serverHas(s -> s.complaints.stream().anyMatch(c -> c.get("to_role_id").equals(aliceRole) && c.get("topic_id").equals(topic))));
        confirmQuit(chat);
        assertTrue(waitUntil(chat::isFinishing, 5000));
        assertFalse(hasRow(bob));
    }

    /** A refused do-not-disturb puts the switch back and sends nothing more; putting it back sent the request again, back and forth. */
    @Test
    public void refusedDoNotDisturbRevertsOnce() throws Exception {
        topic("1");
        HomeActivity home = home(bob);
        assertTrue(waitUntil(() -> row(FragmentFactory.getTabFragment(0, home).getView(), null) != null, 5000));
        assertEquals(1, ApiClient.getInstance().updateBaseVoExt(topic, bobRole, "0").getResCode()); // left on another device
        Activity chat = tap(home, null);
        v(chat, R.id.sb_no_trouble).performClick();
        assertTrue(waitUntil(() -> ShadowToast.showedToast("你不在该话题中"), 5000));
        Object sent;
        synchronized (server().state) {
            sent = server().state.lastParams.get("message&dnd");
        }
        waitUntil(() -> false, 500);
        synchronized (server().state) {
            assertTrue(sent == server().state.lastParams.get("message&dnd"));
        }
        assertFalse(((android.widget.CompoundButton) v(chat, R.id.sb_no_trouble)).isChecked());
    }

    /** Job 6: the creator publishes from the drawer: a wall (request 10), a category (request 11), "发布"; the drawer shows the wall. */
    @Test
    public void publishToWall() throws Exception {
        topic("1");
        Activity chat = open(alice, null);
        v(chat, R.id.ly_up_to_wall).performClick();
        Intent start = shadowOf(chat).getNextStartedActivity();
        ActivityController<Activity> up = Robolectric.buildActivity(screen(start), start).setup();
        pick(up.get(), R.id.ly_xuanzeqiang, 10, a -> {
            assertTrue(waitUntil(() -> find(a.findViewById(R.id.ll_select_wall), "广场") != null, 5000));
            find(a.findViewById(R.id.ll_select_wall), "广场").performClick();
        });
        pick(up.get(), R.id.ly_xuanzefenlei, 11, a -> {
            ListView list = a.findViewById(R.id.lv_topicsunfold);
            assertTrue(waitUntil(() -> list.getAdapter() != null, 5000));
            assertEquals("生活", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_classifcation)).getText().toString());
            list.getAdapter().getView(1, null, list).findViewById(R.id.ll_classifcation).performClick();
        });
        up.get().findViewById(R.id.tv_up_to_wall).performClick();
        assertTrue(serverHas(s -> s.topics.get(topic).wallId.equals("1") && s.topics.get(topic).categoryId.equals("2")));
        assertTrue(waitUntil(up.get()::isFinishing, 5000));
        assertEquals("广场", text(chat, R.id.tv_wall_name_right));
        assertEquals("所在墙", text(chat, R.id.tv_wall_name));
        up.pause().stop().destroy();
        assertEquals("UP_DATA", last().getAction());
    }

    /** The harmless mistake: "发布" with no wall, then with no category, only asks for it. */
    @Test
    public void publishAsksForWallThenCategory() throws Exception {
        topic("1");
        as(alice);
        Activity up = Robolectric.buildActivity(com.zalvelin.uu2me.activity.UpToTopicWallActivity.class,
                new Intent().putExtra("topic_id", topic).putExtra("FROM_PAGER", "YES")).setup().get();
        up.findViewById(R.id.tv_up_to_wall).performClick();
        assertEquals("请选择墙", ShadowToast.getTextOfLatestToast());
        up.findViewById(R.id.ly_xuanzeqiang).performClick();
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivityForResult().intent, 1,
                new Intent().putExtra("wall_title", "广场").putExtra("wall_id", "1"));
        up.findViewById(R.id.tv_up_to_wall).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        assertFalse(up.isFinishing());
        assertTrue(serverHas(s -> s.topics.get(topic).wallId.equals("0")));
    }

    // ------------------------------------------------------------------ helpers

    private void topic(String isGroup) throws Exception {
        topic(isGroup, "");
    }

    /** Alice's topic "Cats" (group "1" or one-to-one "0"); Bob joins it by writing in it. */
    private void topic(String isGroup, String pics) throws Exception {
        alice = newUser();
        aliceRole = role(alice, "Alice");
        topic = ApiClient.getInstance().createTopic("about cats", "0", alice.data.uid, "0", "Cats", "", "", aliceRole, pics,
                isGroup, "1", "", "", "3").getData().getTopic_id();
        bob = newUser();
        bobRole = role(bob, "Bob");
        ApiClient.getInstance().sendMsg(topic, bobRole, bob.data.uid, "hi", "3001", "0");
    }

    /** A picture uploaded as the create-topic form uploads its pictures; its id. */
    private static String picture() throws Exception {
        File f = File.createTempFile("pic", ".png");
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.logo)) {
            java.nio.file.Files.copy(in, f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        String[] pid = new String[1];
        new HttpFileUtils() {
            public void initData(String result, int tag) {
                pid[0] = result.replaceAll("(?s).*\"pid\":\"(\\w+)\".*", "$1");
            }
            public void ErrorData(int tag) {
            }
            public void onMyProgress(int written, int total) {
            }
        }.post(HttpHelps.baseUrlpic + "mod=image&func=do_upload", f, java.util.Collections.singletonMap("avatar", "0"), 0);
        assertTrue(waitUntil(() -> pid[0] != null, 5000));
        assertTrue(f.delete());
        return pid[0];
    }

    private static String role(Lands u, String name) throws Exception {
        return new JSONObject(ConnectionUtil.post(Base64Utils.encryptBASE64(new JSONObject().put("token", u.data.token)
                .put("uid", u.data.uid).put("role_nickname", name).put("photo_id", "hp_2.jpg").toString()),
                "mod=image&func=do_addrole_upload")).getJSONObject("data").getString("new_role_id");
    }

    private static void as(Lands u) {
        UU2MeApplication.lands = u;
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "userId", u.data.uid);
    }

    /** A new start of Home (its tabs are kept for the process, with the Home they were made for). */
    private HomeActivity home(Lands u) throws Exception {
        as(u);
        Field cache = FragmentFactory.class.getDeclaredField("tabCache");
        cache.setAccessible(true);
        ((SparseArray<?>) cache.get(null)).clear();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Home, then the topic's row, then the screen it opens. */
    private Activity open(Lands u, String other) throws Exception {
        return tap(home(u), other);
    }

    private Activity tap(HomeActivity home, String other) {
        View tab = FragmentFactory.getTabFragment(0, home).getView();
        assertTrue(waitUntil(() -> row(tab, other) != null, 5000));
        row(tab, other).performClick();
        return started(home);
    }

    /** The topic's row in the topic tab (other: the row's other role, null for any). */
    private View row(View tab, String other) {
        for (int id : new int[]{R.id.lv_topicsunfold, R.id.lv_topicsfold}) {
            ListView list = tab.findViewById(id);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof TopicListDataVo && ((TopicListDataVo) row).topic_id.equals(topic)
                        && (other == null || ((TopicListDataVo) row).other_rold_id.equals(other))) {
                    return list.getAdapter().getView(i, null, list).findViewById(R.id.ll);
                }
            }
        }
        return null;
    }

    /** Builds the screen the activity started; with a drawer, waits until the detail has loaded. */
    private static Activity started(Activity from) {
        Intent it = shadowOf(from).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(screen(it), it).setup().get();
        if (a.findViewById(R.id.fl_tpd) != null)
            assertTrue(waitUntil(() -> v(a, R.id.ly_loding).getVisibility() == View.GONE, 5000));
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> screen(Intent it) {
        try {
            return (Class<Activity>) Class.forName(it.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a picker for its result (request code), acts in it, and hands its result back. */
    private static void pick(Activity up, int row, int request, java.util.function.Consumer<Activity> act) {
        up.findViewById(row).performClick();
        IntentForResult r = shadowOf(up).getNextStartedActivityForResult();
        assertEquals(request, r.requestCode);
        Activity picker = Robolectric.buildActivity(screen(r.intent), r.intent).setup().get();
        act.accept(picker);
        assertTrue(picker.isFinishing());
        shadowOf(up).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View hit = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    private static void confirmQuit(Activity chat) {
        v(chat, R.id.bt_quit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您确定要进行此操作吗？", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(R.id.tv_confirm).performClick();
    }

    private static View v(Activity a, int id) {
        return a.findViewById(R.id.fl_tpd).findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) v(a, id)).getText().toString();
    }

    private static java.util.List<TopicListDataVo> local(Lands u) {
        return MessageDatabase.getInstance(RuntimeEnvironment.getApplication()).loadTopicsByUid(u.data.uid);
    }

    private boolean hasRow(Lands u) {
        return local(u).stream().anyMatch(r -> r.topic_id.equals(topic));
    }

    private static boolean serverHas(Predicate<State> p) {
        State s = server().state;
        return waitUntil(() -> {
            synchronized (s) {
                return p.test(s);
            }
        }, 5000);
    }

    private static Intent last() {
        java.util.List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return all.get(all.size() - 1);
    }
}
