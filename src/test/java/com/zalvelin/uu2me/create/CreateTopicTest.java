/*
 * Drives the three-step topic creation flow end to end against the test server.
 * LaunchActivityForth takes a title, text, a colour and up to three pictures, then uploads them.
 * CreatRoleActivity picks a role and chat mode and creates the topic. TopicCreateOverActivity
 * shows the resulting card and its actions. Each test begins with stepOne, which makes a fresh
 * user and either goes through Home's wall tab or builds step one directly. Each following screen
 * is opened by hand from the Intent the previous one started. Pictures enter by answering the
 * activities' result requests: 1 for camera, 2 for album, 3 and 12 for crop, 11 for the
 * big-picture camera.
 */
package com.zalvelin.uu2me.create;

import static android.app.Activity.RESULT_OK;
import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.*;
import com.zalvelin.uu2me.activity.uploadpic.PhotoActivity;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.server.State;
import com.zalvelin.uu2me.util.ColorToInt;
import com.zalvelin.uu2me.util.HttpHelps;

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

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

/** Issue 8: create a topic from the wall tab's button, in three steps, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicTest {
    /**
     * Set by stepOne. home is set only when stepOne goes through the wall tab, and assertListed
     * and the step-three test use it.
     */
    private Lands me;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        newStart();
        // The camera writes temp.jpg, and the card saves its picture to external storage, so
        // storage must be mounted.
        mountStorage();
        TopicCreateOverActivity.savepic = true;
    }

    /** Step 1's text rules: 25 and 67 characters, the done button armed by both, an empty title or text refused. */
    @Test
    public void stepOneHoldsTitleAndTextToTheirRules() {
        // Starts with both fields empty, so every change below comes from this test.
        LaunchActivityForth a = stepOne("", "", false).get();
        Button done = a.findViewById(R.id.bt_done);
        // Counts toasts so that typing exactly 25 and 67 characters can be shown to raise none.
        int toasts = ShadowToast.shownToastCount();
        type(a, R.id.et_title, "x".repeat(25));
        // A title alone keeps the plain shape; only with both fields filled does the button get
        // the selector background.
        assertEquals(R.drawable.btn_enter_shape, resId(done.getBackground()));
        type(a, R.id.et_miaoshu, "y".repeat(67));
        assertEquals(R.drawable.btn_enter_selector, resId(done.getBackground()));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // One character over either limit produces a toast giving the new length.
        type(a, R.id.et_title, "x".repeat(26));
        assertEquals("您已输入26个字啦", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_miaoshu, "y".repeat(68));
        assertEquals("您已输入68个字啦", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_title, "");
        assertEquals(R.drawable.btn_enter_shape, resId(done.getBackground()));
        done.performClick();
        assertEquals("标题不能为空", toast());
        type(a, R.id.et_title, "标题");
        type(a, R.id.et_miaoshu, "");
        done.performClick();
        assertEquals("请填写话题内容", toast());
        // Neither refusal may start step two.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Job 1: the colour card, pictures from the album and the camera, view and delete, upload, then step 2. */
    @Test
    public void stepOneTakesUpToThreePicturesAndUploadsThem() {
        ActivityController<LaunchActivityForth> c = stepOne("两张图", "看图", false);
        LaunchActivityForth a = c.get();
        // The random card colour is one of the seven topic_color resources, checked through the
        // resource's entry name.
        int colour = resId(a.findViewById(R.id.ry_back_random_color).getBackground());
        assertTrue(a.getResources().getResourceEntryName(colour).matches("topic_color_[1-7]"));
        // Order matters: red, then the camera photo, then blue, so the photo sits at index 1.
        Bitmap red = album(a, Color.RED);
        camera(a);
        Bitmap blue = album(a, Color.BLUE);
        GridView grid = a.findViewById(R.id.noScrollgridview);
        shadowOf(grid).populateItems();
        // With three pictures, the add cell at index 3 is hidden, which caps the count at three.
        assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.item_grida_image).getVisibility());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PhotoActivity p = open(started(a, PhotoActivity.class));
        Drawable shown = ((ImageView) p.findViewById(R.id.iv_photo)).getDrawable();
        // The preview shows the very bitmap held at index 1 of the static selection list.
        assertSame(LaunchActivityForth.mSelectedImageBitmap.get(1), ((BitmapDrawable) shown).getBitmap());
        p.findViewById(R.id.tv_delete).performClick();
        assertTrue(p.isFinishing());
        // Step one reloads its grid on resume, so the deletion made in PhotoActivity shows only
        // after pause and resume.
        c.pause().resume();
        assertEquals(Arrays.asList(red, blue), LaunchActivityForth.mSelectedImageBitmap);
        // Two pictures plus the add cell make three items.
        assertEquals(3, grid.getAdapter().getCount());

        a.findViewById(R.id.bt_done).performClick();
        // Step one finishes only after the upload succeeds, and the upload runs in the background,
        // hence the wait.
        assertTrue(waitUntil(a::isFinishing, 5000));
        Intent role = started(a, CreatRoleActivity.class);
        List<String> ids = role.getStringArrayListExtra("PIC_ID");
        assertEquals(2, ids.size());
        // Every returned picture id must be known to the server's picture store.
        assertTrue(onServer(s -> s.pics.keySet().containsAll(ids)));
        // Each URL names its id with the _800.jpg suffix.
        assertTrue(role.getStringArrayListExtra("PIC_URL").get(1).endsWith(ids.get(1) + "_800.jpg"));
        assertEquals("两张图", role.getStringExtra("title"));
        assertEquals("看图", role.getStringExtra("description"));
        assertEquals(colour, role.getIntExtra("TOPIC_COLOR_INT", 0));
        // The colour travels both as a resource int and as a string, and ColorToInt must map the
        // string back to the same value.
        assertEquals(colour, ColorToInt.getColor(role.getStringExtra("BG_COLOR")));
    }

    /** Job 2: the roles in a gallery, "add role" refreshing it, the mode, "use this"; the topic heads the wall. */
    @Test
    public void stepTwoPicksARoleAndModeAndCreatesTheTopic() throws Exception {
        // Goes through the wall tab, so home exists for assertListed.
        LaunchActivityForth a = stepOne("没有图", "只有颜色", true).get();
        int colour = resId(a.findViewById(R.id.ry_back_random_color).getBackground());
        a.findViewById(R.id.bt_done).performClick();
        CreatRoleActivity r = open(started(a, CreatRoleActivity.class));
        Gallery g = r.findViewById(R.id.gallery);
        // The user's only role is named "角色" by stepOne, and the gallery must mark it as chosen
        // once the roles load.
        assertTrue(waitUntil(() -> "角色".equals(chosen(g)), 5000));

        // Back asks before abandoning the topic; "cancel" keeps step two open.
        r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("退出后放弃创建此话题...", answer(R.id.tv_cancel));
        assertFalse(r.isFinishing());

        // Makes a second role through SettingCardActivity: pick the second head in the dialog,
        // name it, complete.
        r.findViewById(R.id.tv_create).performClick();
        SettingCardActivity card = open(started(r, SettingCardActivity.class));
        card.findViewById(R.id.iv_card).performClick();
        GridView heads = ShadowDialog.getLatestDialog().findViewById(R.id.gv_head);
        shadowOf(heads).populateItems();
        heads.getChildAt(1).findViewById(R.id.div_head).performClick();
        type(card, R.id.dit_name, "新角色");
        card.findViewById(R.id.tv_complete).performClick();
        // The gallery refreshes in the background and through posted work, so the main clock has
        // to run while waiting for two roles with the new one chosen.
        assertTrue(waitWithClock(() -> g.getCount() == 2 && "新角色".equals(chosen(g)), 5000));

        r.findViewById(R.id.ly_one_to_one).performClick();
        assertEquals("聊天内容只能双方看到", ((TextView) r.findViewById(R.id.tv_liaotianmoshi)).getText().toString());
        r.findViewById(R.id.tv_usethis_first).performClick();
        assertTrue(waitUntil(r::isFinishing, 5000));
        // The wall's static list already has the new topic first when step two finishes.
        assertEquals("没有图", FragmentTopicWallWaterFall.wallList.get(0).getTitle());
        Intent over = started(r, TopicCreateOverActivity.class);
        State.Topic t = onServer(s -> s.topics.get(over.getStringExtra("TOPIC_ID")));
        assertEquals("只有颜色", t.desc);
        assertEquals("0", t.isGroup);
        assertEquals("新角色", onServer(s -> s.roles.get(t.roleId).nickname));
        // No pictures were added, so the card shows the colour panel instead of a picture pager.
        assertTrue(t.pics.isEmpty());
        assertListed("没有图");

        TopicCreateOverActivity o = open(over);
        assertEquals("新角色", text(o, R.id.tv_role_name));
        assertTrue(o.findViewById(R.id.ry_color_putin).isShown());
        assertEquals(colour, resId(o.findViewById(R.id.ry_color_putin).getBackground()));
        assertNull(((ViewPager) o.findViewById(R.id.adv_pager)).getAdapter());
        // A new topic is public by default.
        assertTrue(((CompoundButton) o.findViewById(R.id.sb_topublic)).isChecked());
    }

    /** Job 3: the card of a topic with two pictures, and its actions. */
    @Test
    public void stepThreeCardShowsTheTopicAndItsActionsWork() throws Exception {
        // Two album pictures are expected to become two pager pages and two indicator dots on the
        // card.
        LaunchActivityForth a = stepOne("两张图的话题", "看图", true).get();
        album(a, Color.RED);
        album(a, Color.BLUE);
        a.findViewById(R.id.bt_done).performClick();
        assertTrue(waitUntil(a::isFinishing, 5000));
        CreatRoleActivity r = open(started(a, CreatRoleActivity.class));
        assertTrue(waitUntil(() -> "角色".equals(chosen(r.findViewById(R.id.gallery))), 5000));
        // Group mode this time; step two refuses to create without a mode.
        r.findViewById(R.id.ly_group_chat).performClick();
        r.findViewById(R.id.tv_usethis_first).performClick();
        assertTrue(waitUntil(r::isFinishing, 5000));
        TopicCreateOverActivity o = open(started(r, TopicCreateOverActivity.class));
        String id = o.getIntent().getStringExtra("TOPIC_ID");
        // The share URL is built from the server's HTTP port and the topic's code.
        String url = onServer(s -> "http://127.0.0.1:" + server().httpPort() + "/t/" + s.topics.get(id).code);
        assertListed("两张图的话题");

        assertEquals("两张图的话题", text(o, R.id.tv_topic_title));
        assertEquals("看图", text(o, R.id.tv_topic_content));
        // The card shows the URL without its scheme.
        assertEquals(url.replace("http://", ""), text(o, R.id.tv_topic_url));
        assertEquals("角色", text(o, R.id.tv_role_name));
        // The QR image must decode to the full URL.
        assertEquals(url, qr(o.findViewById(R.id.img_erweima)));
        assertEquals(2, ((ViewPager) o.findViewById(R.id.adv_pager)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) o.findViewById(R.id.viewGroup)).getChildCount());
        CompoundButton isPublic = o.findViewById(R.id.sb_topublic);
        assertTrue(isPublic.isChecked());

        File album = new File(Environment.getExternalStorageDirectory(), "UUtoMe");
        o.findViewById(R.id.tv_save_to_pic).performClick();
        assertTrue(waitUntil(() -> "已保存到手机相册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Takes the first file in the album directory as the saved card.
        File saved = album.listFiles()[0];
        assertTrue(saved.length() > 0);
        // The save is announced to the media scanner with the saved file's Uri.
        assertEquals(Uri.fromFile(saved), broadcast(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).getData());
        assertTrue(o.findViewById(R.id.viewGroup).isShown());

        o.findViewById(R.id.tv_copy_url).performClick();
        ClipboardManager clip = (ClipboardManager) o.getSystemService(Activity.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());

        o.findViewById(R.id.ly_share).performClick();
        // Sharing goes through a chooser, so the send Intent is read from its EXTRA_INTENT.
        Intent send = started(o, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("两张图的话题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));

        // Unchecking the switch sends the change to the server, which then stores isPublic as "0".
        isPublic.setChecked(false);
        assertTrue(waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("0", onServer(s -> s.topics.get(id).isPublic));

        o.findViewById(R.id.ly_up_to_wall).performClick();
        assertEquals(id, started(o, UpToTopicWallActivity.class).getStringExtra("topic_id"));
        // Home is moved to another tab first, so the card's right button is seen to bring it back
        // to page 0.
        home.findViewById(R.id.rb_home_me).performClick();
        o.findViewById(R.id.tv_home_rightview).performClick();
        // Runs the work the button posted before Home's page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) home.findViewById(R.id.vp_home_content)).getCurrentItem());
        assertTrue(o.isFinishing());
    }

    /** Job 4: leaving step 1 asks first; "cancel" stays, "confirm" leaves. */
    @Test
    public void leavingStepOneAsksFirst() {
        // Some text is typed, so leaving has something to lose.
        LaunchActivityForth a = stepOne("写了一半", "", false).get();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定退出话题编辑吗？", answer(R.id.tv_cancel));
        assertFalse(a.isFinishing());
        // The top-right button asks the same question as the back key.
        a.findViewById(R.id.fl_home_rightview).performClick();
        assertEquals("确定退出话题编辑吗？", answer(R.id.tv_confirm));
        assertTrue(a.isFinishing());
    }

    /** A failed upload says so and keeps the step for a retry, which goes on. */
    @Test
    public void failedUploadIsKeptForARetry() throws Exception {
        LaunchActivityForth a = stepOne("标题", "内容", false).get();
        album(a, Color.RED);
        // A local server that answers 500 to every request, so the picture upload fails.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", x -> x.sendResponseHeaders(500, -1));
        broken.start();
        // The picture base URL ends in "/?", the form the app's picture base URL takes here.
        HttpHelps.baseUrlpic = "http://127.0.0.1:" + broken.getAddress().getPort() + "/?";
        try {
            a.findViewById(R.id.bt_done).performClick();
            assertTrue(waitUntil(() -> "上传失败...".equals(ShadowToast.getTextOfLatestToast()), 5000));
        } finally {
            broken.stop(0);
            server();
        }
        // The progress dialog is gone after the failure, and the step stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.bt_done).performClick();
        assertTrue(waitUntil(a::isFinishing, 5000));
        // The retry uploads the one picture and moves on.
        assertEquals(1, started(a, CreatRoleActivity.class).getStringArrayListExtra("PIC_ID").size());
    }

    /** Step 2 asks for a mode, and a sixth role is refused. */
    @Test
    public void stepTwoAsksForAModeAndRefusesASixthRole() {
        LaunchActivityForth a = stepOne("标题", "内容", false).get();
        // Adds roles 2 to 5, so with the first one the user has five.
        for (int i = 2; i <= 5; i++) role(me, "角色" + i);
        a.findViewById(R.id.bt_done).performClick();
        CreatRoleActivity r = open(started(a, CreatRoleActivity.class));
        Gallery g = r.findViewById(R.id.gallery);
        // Waits for all five roles to load and one to be marked before tapping.
        assertTrue(waitUntil(() -> g.getCount() == 5 && chosen(g) != null, 5000));
        r.findViewById(R.id.tv_usethis_first).performClick();
        assertEquals("请选择聊天模式", toast());
        while (shadowOf(r).getNextStartedActivity() != null) ;
        // The loop above drained earlier started Intents, so the assertNull below sees only what
        // this tap starts.
        r.findViewById(R.id.tv_create).performClick();
        assertEquals("角色已达上限", toast());
        assertNull(shadowOf(r).getNextStartedActivity());
    }

    /** A photo through the big-picture camera request (11), cropped (12), is the picture added, not the album's. */
    @Test
    public void bigPictureCameraAddsTheCroppedPhoto() {
        LaunchActivityForth a = stepOne("标题", "内容", false).get();
        album(a, Color.RED);
        // Calls the result handler directly with the big-picture request code, skipping the source
        // dialog.
        shadowOf(a).callOnActivityResult(LaunchActivityForth.TAKE_BIG_PICTURE, RESULT_OK, new Intent());
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The crop request must be for the big-picture photo's Uri.
        assertEquals(LaunchActivityForth.imageUri_take, crop.intent.getData());
        shadowOf(a).receiveResult(crop.intent, RESULT_OK, new Intent());
        assertEquals(2, LaunchActivityForth.mSelectedImageBitmap.size());
        // The bitmap description proves the added picture was decoded from the big-picture Uri,
        // not taken from the album result.
        assertEquals("Bitmap for " + LaunchActivityForth.imageUri_take,
                shadowOf(LaunchActivityForth.mSelectedImageBitmap.get(1)).getDescription());
    }

    /** Two role steps at once (e.g. "done" tapped twice): a cancelled camera crops nothing; both close, no receiver left. */
    @Test
    public void twoRoleStepsCloseInTurn() {
        LaunchActivityForth a = stepOne("标题", "内容", false).get();
        a.findViewById(R.id.bt_done).performClick();
        Intent role = started(a, CreatRoleActivity.class);
        // Two role steps built from the same Intent stand in for a double tap.
        ActivityController<CreatRoleActivity> first = Robolectric.buildActivity(CreatRoleActivity.class, role).setup();
        ActivityController<CreatRoleActivity> second = Robolectric.buildActivity(CreatRoleActivity.class, role).setup();
        // Lets both screens finish their background loading before the second is used.
        settle();
        CreatRoleActivity r = second.get();
        while (shadowOf(r).getNextStartedActivityForResult() != null) ;
        // The head tap opens the photo dialog; the camera is request 1.
        r.findViewById(R.id.img_head).performClick();
        tapDialog(R.id.tv_photograph);
        IntentForResult shot = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(1, shot.requestCode);
        shadowOf(r).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        // A cancelled camera must not lead to a crop request.
        assertNull(shadowOf(r).getNextStartedActivityForResult());

        first.pause().stop().destroy();
        second.pause().stop().destroy();
        // Each screen must unregister its own UP_ROLE receiver, so none remain after both are
        // destroyed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.intentFilter.hasAction("UP_ROLE")));
    }

    /**
     * A user with one role, and step 1 with the title and text typed: opened from Home's wall tab, or
     * (where the lists do not matter) by the Intent its button puts, which has no extras.
     */
    private ActivityController<LaunchActivityForth> stepOne(String title, String text, boolean fromWallTab) {
        // The fresh user's single role is named "角色", which later checks match.
        me = newUser("角色");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LaunchActivityForth.class);
        if (fromWallTab) {
            home = openHome();
            home.findViewById(R.id.rb_home_wall).performClick();
            home.findViewById(R.id.bt_create_topic).performClick();
            // Uses the Intent Home actually started; otherwise a bare Intent with no extras is
            // used.
            start = started(home, LaunchActivityForth.class);
        }
        ActivityController<LaunchActivityForth> c = Robolectric.buildActivity(LaunchActivityForth.class, start).setup();
        type(c.get(), R.id.et_title, title);
        type(c.get(), R.id.et_miaoshu, text);
        return c;
    }

    /** The album (request 2), then the crop app (request 3) returning the picture in "data". */
    private static Bitmap album(LaunchActivityForth a, int colour) {
        IntentForResult pick = pickFrom(a, R.id.tv_album, 2);
        // An arbitrary content Uri; the check below only needs it to reach the crop request
        // unchanged.
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(pick.intent, RESULT_OK, new Intent().setData(chosen));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(chosen, crop.intent.getData());
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        // The crop result carries the bitmap in "data". It is returned so callers can compare it
        // with the selection list.
        shadowOf(a).receiveResult(crop.intent, RESULT_OK, new Intent().putExtra("data", b));
        return b;
    }

    /** The camera (request 1) writes temp.jpg; the crop app (request 12) crops that file in place. */
    private static void camera(LaunchActivityForth a) {
        int before = LaunchActivityForth.mSelectedImageBitmap.size();
        IntentForResult shot = pickFrom(a, R.id.tv_photograph, 1);
        Uri photo = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        // The camera request must ask for output to temp.jpg in external storage.
        assertEquals(photo, shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A camera result with no data; the app crops the file it asked for.
        shadowOf(a).receiveResult(shot.intent, RESULT_OK, null);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(photo, crop.intent.getData());
        // Crop with an empty result Intent, so the new picture has to come from the file rather
        // than from the result.
        shadowOf(a).receiveResult(crop.intent, RESULT_OK, new Intent());
        assertEquals(before + 1, LaunchActivityForth.mSelectedImageBitmap.size());
    }

    /** Taps the grid's add cell and a source in the ShareDialog it opens. */
    private static IntentForResult pickFrom(LaunchActivityForth a, int source, int request) {
        GridView grid = a.findViewById(R.id.noScrollgridview);
        shadowOf(grid).populateItems();
        // The add cell sits right after the selected pictures. For example, with two pictures it
        // is child and position 2.
        int add = LaunchActivityForth.mSelectedImageBitmap.size();
        grid.performItemClick(grid.getChildAt(add), add, add);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(source).performClick();
        // Choosing a source closes the dialog before the request starts.
        assertFalse(d.isShowing());
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(request, r.requestCode);
        return r;
    }

    /** The new topic shows at the head of the wall tab and in the topics tab. */
    private void assertListed(String title) {
        // Checks both the wall tab's static list, where the topic must come first, and the topics
        // tab's list, which may still be null before it loads.
        assertTrue(waitUntil(() -> !FragmentTopicWallWaterFall.wallList.isEmpty()
                && title.equals(FragmentTopicWallWaterFall.wallList.get(0).getTitle())
                && FragmentTopic.list != null && FragmentTopic.list.stream().anyMatch(t -> title.equals(t.topic_title)), 5000));
        // The topic must also appear as a row in Home's list view.
        assertNotNull(find(home.findViewById(R.id.list), title));
    }

    /** The nickname the role gallery marks as chosen. */
    private static String chosen(Gallery g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            // The chosen item is the child whose background came from role_gallery_selected.
            // Returns null when no visible child has it.
            if (v.getBackground() != null && resId(v.getBackground()) == R.drawable.role_gallery_selected)
                return ((TextView) v.findViewById(R.id.tv_name)).getText().toString();
        }
        return null;
    }

    /** The open ConfirmDialog's question, after pressing one of its buttons. */
    private static String answer(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Presses the button first, then reads the question, so the caller can check both the
        // wording and that the dialog closed.
        d.findViewById(button).performClick();
        assertFalse(d.isShowing());
        return ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The QR code on its white ground, decoded. */
    private static String qr(ImageView v) throws Exception {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Transparent pixels are 0 and would read as black, so they are made white to give the
        // reader dark modules on a light ground.
        for (int i = 0; i < px.length; i++) if (px[i] == 0) px[i] = Color.WHITE;
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
        // Runs the posted work caused by the change, such as the length toast and the button
        // background.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Runs pending main-thread work first, so a toast posted by the last click is counted.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static int resId(Drawable d) {
        // Robolectric records the resource a drawable was created from, which lets tests compare
        // backgrounds by resource id.
        return shadowOf(d).getCreatedFromResId();
    }

}
