/*
 * Robolectric tests that open individual screens and widgets directly, each through an explicit
 * Intent carrying the extras its code reads, against the test server. setUp creates one user with
 * a picture and the group topic "Cats", which uses that picture. Those ids feed the Intents, and
 * the topic helper reuses the same user and picture. Each test waits for background loads with
 * waitUntil, taps views, then checks view state, the next started Intent, or the server through
 * serverHas and onServer. Static app state such as UU2MeApplication.deviceId and FragmentTopic
 * lists is set or read directly.
 */
package com.zalvelin.uu2me.oldscreens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.ServerTestSupport;
import com.zalvelin.uu2me.activity.AChatDetailActivity;
import com.zalvelin.uu2me.activity.ANewActivity;
import com.zalvelin.uu2me.activity.AdministrationActivity;
import com.zalvelin.uu2me.activity.DrawPrizeSQRActivity;
import com.zalvelin.uu2me.activity.ImageActivity;
import com.zalvelin.uu2me.activity.SearchTopicesActivity;
import com.zalvelin.uu2me.activity.TopicDetailActivity;
import com.zalvelin.uu2me.activity.TopicDetailSetitngActivity;
import com.zalvelin.uu2me.activity.TopicOneToOne;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.FragmentTopicWall;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.webview.ManagerWebViewActivity;
import com.zalvelin.uu2me.widget.AlignTextView;
import com.zalvelin.uu2me.widget.ParallaxListView;
import com.zalvelin.uu2me.widget.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 12: the screens of other versions, each opened by an explicit Intent with the extras its
 * code reads, against the stand-in. Alice's group topic "Cats" has one picture.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    /**
     * The user and the ids made for them in setUp, used by every test.
     */
    private Lands alice;
    private String role, topic, pic;

    @Before
    public void setUp() {
        // The picture needs the user and the topic needs the picture, so these steps must run in
        // this order.
        newStart();
        alice = newUser("Alice");
        role = alice.data.role_id;
        pic = picture(alice);
        topic = topic("Cats", "0");
    }

    /** TopicDetailActivity: the creator sees the card with its picture; the public switch reaches the server. */
    @Test
    public void topicDetailShowsTheTopicAndSetsItPublic() {
        // Passing the creator's role as both role_id and topic_create_role_id opens the detail as
        // its creator.
        Activity a = open(TopicDetailActivity.class, new Intent().putExtra("topic_id", topic).putExtra("role_id", role)
                .putExtra("to_role_id", "0").putExtra("topic_create_role_id", role).putExtra("isGroup", "1"));
        // The detail layout shows only once the topic has loaded.
        assertTrue(waitUntil(() -> a.findViewById(R.id.ry_topic_detail).isShown(), 5000));
        assertEquals("Cats", text(a, R.id.tv_topic_title));
        assertEquals("Alice", text(a, R.id.tv_role_name));
        // The topic's one picture gives the pager one page.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.adv_pager)).getAdapter().getCount());
        assertTrue(waitUntil(() -> a.findViewById(R.id.img_50).getVisibility() == View.GONE, 5000));
        a.findViewById(R.id.sb_topublic).performClick();
        // The switch tap must reach the server, which then holds isPublic "0" for the topic.
        assertTrue(serverHas(s -> s.topics.get(topic).isPublic.equals("0")));
    }

    /** AChatDetailActivity holds the topic drawer (TopicDetailView): it loads the topic; its back closes the screen. */
    @Test
    public void chatDetailShowsTheDrawerAndBackCloses() {
        // The ChatMsg carries the topic, the creator's role, to_role_id "0" and the creator's role
        // as topic_create_role_id, the fields the drawer reads.
        ChatMsg m = new ChatMsg();
        m.topic_id = topic;
        m.role_id = role;
        m.to_role_id = "0";
        m.topic_create_role_id = role;
        Activity a = open(AChatDetailActivity.class, new Intent().putExtra("chatMsg", m));
        assertTrue(waitUntil(() -> a.findViewById(R.id.ly_body).isShown(), 5000));
        assertEquals("Cats", text(a, R.id.tv_topic_title));
        a.findViewById(R.id.ry_back).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * SearchTopicesActivity: hot keywords from keywords/get_list; a tapped keyword searches, a pull
     * loads the next page (the list showed only the newest page while taps indexed all), a row opens
     * its topic; typing shows the clear button, the keyboard's search starts over.
     */
    @Test
    public void searchFromHotKeywordsPagesAndOpens() {
        List<String> ids = new ArrayList<>();
        // Eleven topics with the same title make the search results span a first page of ten and a
        // second page of one.
        for (int i = 0; i < 11; i++) ids.add(topic("Otter", "0"));
        SearchTopicesActivity a = open(SearchTopicesActivity.class, new Intent());
        ViewGroup map = a.findViewById(R.id.stellarMap);
        // Hot keywords load in the background and are shown with a leading "#".
        assertTrue(waitUntil(() -> find(map, "#Otter") != null, 5000));
        find(map, "#Otter").performClick();
        ListView list = a.findViewById(R.id.lv_news);
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 10, 5000));
        assertEquals("查询到11条结果：", text(a, R.id.tv_search_num));
        // Calls the footer refresh directly, as a pull up at the end of the list would.
        a.onFooterRefresh((PullToRefreshView) a.findViewById(R.id.main_pull_refresh_view)); // pulled up at the end
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 11, 5000));
        // Results come newest first, so position 10, the eleventh row, is the first topic created,
        // ids.get(0).
        list.performItemClick(null, 10, 10);
        ChatMsg opened = (ChatMsg) shadowOf(a).getNextStartedActivity().getSerializableExtra("chatMsg");
        assertEquals(ids.get(0), opened.topic_id);
        EditText et = a.findViewById(R.id.et_search);
        et.setText("");
        assertEquals(View.GONE, a.findViewById(R.id.fl_delete).getVisibility());
        et.setText("Otter");
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_delete).getVisibility());
        // The keyboard action acts on the focused box, so focus is set before it is sent.
        shadowOf(a).setCurrentFocus(et); // a device's keyboard types into the focused box
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new search starts over and shows only the first page of ten again.
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 10, 5000));
    }

    /**
     * DrawPrizeSQRActivity: with a device id its QR code shows and the id goes to the server
     * (login/register); without one the failure panel shows, and refresh reads the id again.
     */
    @Test
    public void drawPrizePostsTheDeviceIdAndRefreshReadsIt() {
        // A random id keeps this user apart from any other device id on the server.
        UU2MeApplication.deviceId = "imei-" + UUID.randomUUID();
        String first = UU2MeApplication.deviceId;
        Activity a = open(DrawPrizeSQRActivity.class, new Intent());
        assertTrue(a.findViewById(R.id.ly_create_drawpic_success).isShown());
        assertNotNull(((ImageView) a.findViewById(R.id.img_draw_prizesqr)).getDrawable());
        // Opening the screen with a device id posts it, and the server now holds a user with that
        // id.
        assertTrue(serverHas(s -> s.users.values().stream().anyMatch(u -> first.equals(u.deviceId))));

        // An empty device id opens the failure panel instead.
        UU2MeApplication.deviceId = "";
        Activity b = open(DrawPrizeSQRActivity.class, new Intent());
        assertTrue(b.findViewById(R.id.ly_create_drawpic_failed).isShown());
        String second = "imei-" + UUID.randomUUID();
        // The permission and the telephony device id let the refresh read a new id from the
        // system.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) b.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(second);
        b.findViewById(R.id.tv_refresh).performClick();
        assertTrue(b.findViewById(R.id.ly_create_drawpic_success).isShown());
        assertTrue(serverHas(s -> s.users.values().stream().anyMatch(u -> second.equals(u.deviceId))));
    }

    /** ImageActivity shows the picture at "UrlBit"; a tap hands the Intent's image back and closes. */
    @Test
    public void imageShowsThePictureAndTapReturnsIt() {
        // The content Uri is what a tap returns as the result's data.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The image comes from the test server's picture path with the _800 size.
        Activity a = open(ImageActivity.class, new Intent().setData(uri)
                .putExtra("UrlBit", "http://127.0.0.1:" + server().httpPort() + "/pic/" + pic + "_800.jpg"));
        ImageView iv = a.findViewById(R.id.iv);
        assertTrue(waitUntil(() -> iv.getDrawable() != null, 5000));
        iv.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(uri, shadowOf(a).getResultIntent().getData());
        // The tap sets RESULT_OK with the Intent's Uri and finishes the screen.
        assertTrue(a.isFinishing());
    }

    /** AdministrationActivity loads the manager page with the user's token and uid; the page's "control" closes it. */
    @Test
    public void administrationLoadsTheManagerPage() {
        AdministrationActivity a = open(AdministrationActivity.class, new Intent());
        WebView web = a.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The manager page URL carries the logged-in user's token and uid as query parameters.
        assertTrue(url, url.contains("UUtoken=" + alice.data.token + "&UUuid=" + alice.data.uid));
        ((AdministrationActivity.JsInteration) shadowOf(web).getJavascriptInterface("control")).onUUtoMe();
        assertTrue(a.isFinishing());
    }

    /** The shells: TopicDetailSetitngActivity's public switch toasts its state; TopicOneToOne, ANewActivity and ManagerWebViewActivity open. */
    @Test
    public void shellsOpen() {
        Activity s = open(TopicDetailSetitngActivity.class, new Intent().putExtra("ROOMID", topic));
        CompoundButton pub = s.findViewById(R.id.sb_topublic);
        assertTrue(pub.isShown());
        pub.performClick();
        // The toast shows the switch's checked state as "true" or "false".
        assertEquals("" + pub.isChecked(), ShadowToast.getTextOfLatestToast());
        Activity one = open(TopicOneToOne.class, new Intent().putExtra("TOPIC_TITLE", "Cats"));
        assertEquals("Cats", text(one, R.id.tv_home_title));
        assertTrue(open(ANewActivity.class, new Intent()).findViewById(R.id.drawerLayout) != null);
        assertFalse(open(ManagerWebViewActivity.class, new Intent()).isFinishing());
    }

    /**
     * FragmentTopicWall in a FragmentActivity: the wall's first page, the next one when the list
     * stops at its end, a row opens its chat; its receiver goes with the screen (it was
     * unregistered only in onDestroyOptionsMenu, which never ran).
     */
    @Test
    public void topicWallListsPagesAndOpens() {
        // Eleven wall topics give a first page of ten and a second page.
        for (int i = 0; i < 11; i++) topic("Wall " + i, "1");
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its list view can be found on the next line.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentTopicWall()).commitNow();
        ListView list = c.get().findViewById(R.id.lv_news);
        assertTrue(waitUntil(() -> FragmentTopicWall.wallList.size() == 10, 5000));
        // The wall lists newest first, so the last topic created, "Wall 10", is first.
        assertEquals("Wall 10", FragmentTopicWall.wallList.get(0).getTitle());
        // Moves the list to its last row and waits until that row is visible, so the scroll
        // listener sees the list at its end.
        list.setSelection(list.getCount() - 1);
        assertTrue(waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1, 5000));
        // State 0 is SCROLL_STATE_IDLE. A stop at the end makes the wall load its next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0); // the list stops at its end
        assertTrue(waitUntil(() -> FragmentTopicWall.wallList.size() > 10, 5000));
        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(c.get()).getNextStartedActivity();
        // A row's Intent carries its topic id as ROOMID.
        assertEquals(FragmentTopicWall.wallList.get(0).getTopic_id(), chat.getStringExtra("ROOMID"));
        c.pause().stop().destroy();
        // After destroy, the wall's static receiver must no longer be registered with the
        // application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver == FragmentTopicWall.receiver));
    }

    /**
     * Widgets of other versions: AlignTextView's four lines are as tall as its two drawn rows (it kept
     * TextView's height for the whole text); ParallaxListView pulled past its top before it has an
     * image (it threw a NullPointerException).
     */
    @Test
    public void alignTextKeepsTwoRowsAndParallaxListPullsWithoutImage() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Both views get 12px line spacing and differ only in their text.
        AlignTextView two = new AlignTextView(a, Robolectric.buildAttributeSet().addAttribute(R.attr.alignLineSpacing, "12px").build());
        AlignTextView longer = new AlignTextView(a, Robolectric.buildAttributeSet().addAttribute(R.attr.alignLineSpacing, "12px").build());
        two.setText("一\n二");
        longer.setText("一\n二\n三\n四");
        for (AlignTextView t : new AlignTextView[] { two, longer })
            t.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(two.getMeasuredHeight() >= 12);
        // The view with four lines must measure exactly as tall as the one with two.
        assertEquals(two.getMeasuredHeight(), longer.getMeasuredHeight());

        ParallaxListView list = new ParallaxListView(a);
        // Three rows give the list content, but no header image is ever set.
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
        a.setContentView(list);
        // Idling the Looper lays the list out before the touch events arrive.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A press at y=20, fourteen moves from 40 to 300 in steps of 20, then a release. The test
        // passes if none of these events throws.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int y = 40; y <= 300; y += 20)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    // ------------------------------------------------------------------ helpers

    private String topic(String title, String wall) {
        // Every topic belongs to the setUp user, is passed "1" and carries the setUp picture. Only
        // the title and wall_id vary.
        return ServerTestSupport.topic(alice, title, "1", "wall_id", wall, "pic_ids", pic);
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() runs create, start and resume, so the screen is resumed when returned.
        return Robolectric.buildActivity(c, i).setup().get();
    }

}
