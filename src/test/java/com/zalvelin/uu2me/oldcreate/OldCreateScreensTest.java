/*
 * Robolectric tests for the create-topic steps that take pictures from the device album
 * (LaunchActivity, LaunchActivitySecond, LaunchActivityThird), for the PicChooseUp picker, for the
 * role step CreatRoleSecondActivity, and for GuideActivity2. setUp writes three real JPEG files to
 * mounted external storage and lists their paths in album. The picker builds its folders and grid
 * from those paths. A picking run goes from step to source dialog to picker, then back to the step
 * through a lifecycle restart. The step uploads the picks and hands their server ids to
 * CreatRoleActivity. Picks are held in static lists (Bimp.drr, Bimp.bmp,
 * LaunchActivityThird.mSelectedImage) that all these screens share, so setUp and some tests clear
 * them before picking.
 */
package com.zalvelin.uu2me.oldcreate;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.*;
import com.zalvelin.uu2me.activity.guide.GuideActivity2;
import com.zalvelin.uu2me.activity.pichoose.imageloder.PicChooseUp;
import com.zalvelin.uu2me.activity.uploadpic.PicListActivity;
import com.zalvelin.uu2me.server.State;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

/** Issue 12: the older create-topic steps, their album picker, the GridView role step and the other guide. */
@RunWith(RobolectricTestRunner.class)
public class OldCreateScreensTest {
    /** A user, and the album (the media store stand-in's pictures): two in DCIM/Camera, one in Pictures. */
    @Before
    public void setUp() throws Exception {
        // The order matters: a fresh server first, then mounted storage for the files, then a
        // logged-in user for the uploads.
        newStart();
        mountStorage();
        newUser();
        // The pick lists are static and outlive any one activity. Clearing them keeps an earlier
        // test's picks out of the picker's limit of three and out of the uploads.
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        LaunchActivityThird.mSelectedImage.clear();
        // Red and blue go to DCIM/Camera and green to Pictures. Camera therefore holds two
        // pictures and is the fullest folder.
        for (int colour : new int[]{Color.RED, Color.BLUE, Color.GREEN}) {
            // album.size() is read before the add, so the files are DCIM/Camera/p0.jpg,
            // DCIM/Camera/p1.jpg and Pictures/p2.jpg.
            File f = new File(Environment.getExternalStorageDirectory(), (colour == Color.GREEN ? "Pictures" : "DCIM/Camera")
                    + "/p" + album.size() + ".jpg");
            f.getParentFile().mkdirs();
            // A 300x200 bitmap filled with one colour and saved as a JPEG at quality 90 gives the
            // picker a file it can decode.
            Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            b.eraseColor(colour);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            album.add(f.getPath());
        }
    }

    /** LaunchActivity: two album pictures through photopop and PicListActivity, shown, uploaded; the role step opens. */
    @Test
    public void launchUploadsAlbumPicturesAndOpensTheRoleStep() {
        // Two pictures are picked through the photopop source and PicListActivity.
        LaunchActivity a = withPictures(LaunchActivity.class, R.id.chose, PicListActivity.class, 2);
        ViewPager pager = a.findViewById(R.id.adv_pager);
        // The pager fills on a background load, so the test polls until it shows both pictures.
        assertTrue(waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 5000));
        a.findViewById(R.id.tv_next).performClick();
        // The step finishes only once its uploads are done and the role step has been started.
        assertTrue(waitUntil(a::isFinishing, 5000));
        assertUploaded(a, 2);
    }

    /** LaunchActivitySecond: a picture through ChatBottomDialog and PicChooseUp, in the grid, uploaded; the role step opens. */
    @Test
    public void secondUploadsAnAlbumPictureAndOpensTheRoleStep() {
        LaunchActivitySecond a = withPictures(LaunchActivitySecond.class, R.id.tv_album, PicChooseUp.class, 1);
        GridView grid = a.findViewById(R.id.noScrollgridview);
        // With one picture picked, the grid reports two cells.
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 2, 5000));
        a.findViewById(R.id.tv_next).performClick();
        assertUploaded(a, 1);
    }

    /** LaunchActivityThird: a picture through ChatBottomDialog and PicChooseUp, in the grid, uploaded; the role step opens. */
    @Test
    public void thirdUploadsAnAlbumPictureAndOpensTheRoleStep() {
        LaunchActivityThird a = withPictures(LaunchActivityThird.class, R.id.tv_album, PicChooseUp.class, 1);
        assertEquals(2, ((GridView) a.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        a.findViewById(R.id.tv_next).performClick();
        assertUploaded(a, 1);
    }

    /** Each older step with no pictures opens the role step once. */
    @Test
    public void stepsWithoutPicturesOpenTheRoleStepOnce() {
        // Runs the same check for each of the three steps, with title and text filled in but no
        // picture.
        for (Class<? extends Activity> step : List.of(LaunchActivity.class, LaunchActivitySecond.class, LaunchActivityThird.class)) {
            Activity a = Robolectric.buildActivity(step).setup().get();
            ((EditText) a.findViewById(R.id.et_title)).setText("旧话题");
            ((EditText) a.findViewById(R.id.et_miaoshu)).setText("内容");
            a.findViewById(R.id.tv_next).performClick();
            assertEquals("旧话题", started(a, CreatRoleActivity.class).getStringExtra("title"));
            // A second started activity would mean the role step was opened twice.
            assertNull(step.getSimpleName(), shadowOf(a).getNextStartedActivity());
        }
    }

    /** PicChooseUp: the fullest folder first, picks marked, three at most with the earlier ones, another folder, "完成". */
    @Test
    public void pickerHandsOnAtMostThreePicturesFromItsFolders() {
        // Two earlier picks (p2 and p0) are placed ahead of time, so one more tap reaches the
        // limit of three.
        LaunchActivityThird.mSelectedImage.addAll(List.of(album.get(2), album.get(0)));
        PicChooseUp p = Robolectric.buildActivity(PicChooseUp.class).setup().get();
        GridView g = p.findViewById(R.id.id_gridView);
        assertTrue(waitUntil(() -> g.getAdapter() != null, 5000));
        // The total counts all three album pictures across both folders.
        assertEquals("3张", text(p, R.id.id_total_count));
        // The first grid shows DCIM/Camera, the fullest folder with two pictures.
        assertEquals(2, g.getCount());
        // populateItems lays out the grid's child views, so cells can be found and tapped.
        shadowOf(g).populateItems();
        cell(g, album.get(1)).findViewById(R.id.id_item_image).performClick();
        // With p2, p0 and p1 already held, this tap on p0 is refused with the limit toast instead
        // of being counted.
        cell(g, album.get(0)).findViewById(R.id.id_item_image).performClick();
        assertEquals("最多选取3张图片", ShadowToast.getTextOfLatestToast());
        for (String path : album.subList(0, 2)) { // a cell drawn again keeps its mark
            // Redraws each cell by passing it back to getView as the convert view. A reused cell
            // must still show the selected mark.
            View c = g.getAdapter().getView(g.indexOfChild(cell(g, path)), cell(g, path), g);
            assertEquals(R.drawable.pictures_selected, shadowOf(((ImageView) c.findViewById(R.id.id_item_select))
                    .getDrawable()).getCreatedFromResId());
        }
        p.findViewById(R.id.id_bottom_ly).performClick();
        ListView dirs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_list_dir);
        shadowOf(dirs).populateItems();
        // Row 1 of the folder list is Pictures, the second folder.
        dirs.performItemClick(dirs.getChildAt(1), 1, 1);
        assertEquals("/Pictures", text(p, R.id.id_choose_dir));
        // The Pictures folder holds only p2.
        assertEquals(1, g.getCount());
        p.findViewById(R.id.fl_home_rightview).performClick();
        assertTrue(p.isFinishing());
        // Bimp.drr gets only this session's pick, p1. The earlier picks stay only in
        // mSelectedImage, which keeps the order p2, p0, p1.
        assertEquals(List.of(album.get(1)), Bimp.drr);
        assertEquals(List.of(album.get(2), album.get(0), album.get(1)), LaunchActivityThird.mSelectedImage);
    }

    /** An album picture that cannot be read (an empty file) is dropped on each step; the other one loads and uploads. */
    @Test
    public void unreadablePictureIsDroppedAndTheOtherLoads() throws Exception {
        // Truncates p0 to an empty file.
        new FileOutputStream(album.get(0)).close();
        // Without this setting Robolectric would return a bitmap for the empty file, so it would
        // not be dropped.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: it decodes to null
        withPictures(LaunchActivityThird.class, R.id.tv_album, PicChooseUp.class, 2);
        // A fresh LaunchActivityThird loads the pictures already held in Bimp.drr. Only the
        // readable one survives, in both the path and bitmap lists.
        Robolectric.buildActivity(LaunchActivityThird.class).setup(); // opened again, it loads the pictures held
        assertTrue(waitUntil(() -> Bimp.drr.size() == 1 && Bimp.bmp.size() == 1, 5000));
        // The picker counts earlier picks toward its three, so they are cleared before the next
        // step picks two again.
        LaunchActivityThird.mSelectedImage.clear(); // the picker counts earlier picks toward its three
        LaunchActivity a = withPictures(LaunchActivity.class, R.id.chose, PicListActivity.class, 2);
        ViewPager pager = a.findViewById(R.id.adv_pager);
        // One of the two picks is dropped, so both the list and the pager hold one picture.
        assertTrue(waitUntil(() -> Bimp.drr.size() == 1 && pager.getAdapter().getCount() == 1, 5000));
        a.findViewById(R.id.tv_next).performClick();
        assertUploaded(a, 1);
        LaunchActivityThird.mSelectedImage.clear();
        LaunchActivitySecond b = withPictures(LaunchActivitySecond.class, R.id.tv_album, PicChooseUp.class, 2);
        GridView grid = b.findViewById(R.id.noScrollgridview);
        assertTrue(waitUntil(() -> Bimp.drr.size() == 1 && grid.getAdapter().getCount() == 2, 5000));
        b.findViewById(R.id.tv_next).performClick();
        assertUploaded(b, 1);
    }

    /**
     * A failed upload (the second of two pictures) on LaunchActivity and LaunchActivitySecond closes the progress
     * dialog and says so; "next" again uploads both anew and hands on only their ids.
     */
    @Test
    public void failedUploadClosesTheDialogAndSaysSo() throws Exception {
        // Port 0 lets the system choose a free port for a host that fails every second upload.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger calls = new AtomicInteger();
        // Calls alternate: even-numbered calls succeed with a fixed pid and url, odd-numbered
        // calls get a 500. For example, calls 0 and 1 are the first step's two pictures, so its
        // second upload fails. The second step then gets calls 2 and 3 and fails the same way.
        broken.createContext("/", x -> {
            byte[] ok = "{\"resCode\":1,\"pid\":\"p0\",\"url\":{\"s_0\":\"u\"}}".getBytes();
            if (calls.getAndIncrement() % 2 == 0) {
                x.sendResponseHeaders(200, ok.length);
                x.getResponseBody().write(ok);
            } else x.sendResponseHeaders(500, -1);
            x.close();
        });
        broken.start();
        try {
            failThenRetry(withPictures(LaunchActivity.class, R.id.chose, PicListActivity.class, 2), broken);
            failThenRetry(withPictures(LaunchActivitySecond.class, R.id.tv_album, PicChooseUp.class, 2), broken);
        } finally {
            // The broken host is stopped and server() is called even if an assert fails.
            broken.stop(0);
            server();
        }
    }

    /** The picker's scan skips a row whose folder is gone; its first grid shows the folder's pictures, not a text file or a folder. */
    @Test
    public void pickerSkipsAGoneFolderAndShowsOnlyPictures() throws Exception {
        // The Camera folder gets a text file and a subfolder, neither of which may appear as a
        // picture.
        File camera = new File(album.get(0)).getParentFile();
        new File(camera, "notes.txt").createNewFile();
        new File(camera, "sub").mkdir();
        // This path's folder is never created, so the scan meets an entry whose folder is gone.
        album.add(new File(Environment.getExternalStorageDirectory(), "Gone/p9.jpg").getPath());
        PicChooseUp p = Robolectric.buildActivity(PicChooseUp.class).setup().get();
        GridView g = p.findViewById(R.id.id_gridView);
        assertTrue(waitUntil(() -> g.getAdapter() != null, 5000));
        // The total and the first grid are unchanged from setUp's three pictures, with two shown
        // from Camera.
        assertEquals("3张", text(p, R.id.id_total_count));
        assertEquals(2, g.getCount());
    }

    /** Without mounted storage the picker says so, and a tap on its folder bar opens nothing. */
    @Test
    public void pickerWithoutStorageSaysSoAndItsFolderBarOpensNothing() {
        // Storage is unmounted, so the picker warns on opening and has no folders to list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        PicChooseUp p = Robolectric.buildActivity(PicChooseUp.class).setup().get();
        assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.id_bottom_ly).performClick();
        // No popup window was ever shown for the folder bar.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** CreatRoleSecondActivity: the roles in a grid, one picked, group chat, "use this": the topic is created. */
    @Test
    public void roleGridPicksARoleAndCreatesTheTopic() {
        // Creates the user whose role nickname the created topic must carry.
        newUser("旧角色");
        // The extras are the ones the role step reads to build the topic: title, description,
        // public flag, colours and empty picture lists.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CreatRoleSecondActivity.class)
                .putExtra("title", "格子话题").putExtra("description", "内容").putExtra("ispublic", "1")
                .putExtra("BG_COLOR", "#66c88c").putExtra("TOPIC_COLOR_INT", R.drawable.topic_color_4)
                .putStringArrayListExtra("PIC_ID", new ArrayList<>()).putStringArrayListExtra("PIC_URL", new ArrayList<>());
        CreatRoleSecondActivity a = Robolectric.buildActivity(CreatRoleSecondActivity.class, start).setup().get();
        GridView grid = a.findViewById(R.id.gv_roles);
        // The user has a single role, which the grid loads in the background.
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 1, 5000));
        shadowOf(grid).populateItems();
        grid.getChildAt(0).performClick();
        // Choosing group chat makes the server's topic record isGroup as "1".
        a.findViewById(R.id.ly_group_chat).performClick();
        a.findViewById(R.id.tv_usethis_first).performClick();
        assertTrue(waitUntil(a::isFinishing, 5000));
        // The finished step hands the new topic's id to TopicCreateOverActivity, and the test
        // reads that topic from the server.
        String id = started(a, TopicCreateOverActivity.class).getStringExtra("TOPIC_ID");
        State.Topic t = onServer(s -> s.topics.get(id));
        assertEquals("格子话题", t.title);
        assertEquals("1", t.isGroup);
        assertEquals("旧角色", onServer(s -> s.roles.get(t.roleId).nickname));
    }

    /** GuideActivity2: three pages, the button shows on the last one and opens Home. */
    @Test
    public void otherGuideShowsItsPagesAndOpensHome() {
        GuideActivity2 a = Robolectric.buildActivity(GuideActivity2.class).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_guide);
        View go = a.findViewById(R.id.btn_go);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, go.getVisibility());
        // A tap on the picture of page 2 moves the pager to that page, the last of three, where
        // the button appears.
        pager.getChildAt(2).findViewById(R.id.tv_pic).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        started(a, HomeActivity.class);
        assertTrue(a.isFinishing());
        // Opening Home clears the first-start flag.
        assertFalse(SharedPreferenceUtil.getBoolean(a, "is_app_first_start"));
    }

    /** The step with a title and text typed and n album pictures picked: its picture button, a source, the picker. */
    private static <T extends Activity> T withPictures(Class<T> step, int source, Class<? extends PicChooseUp> picker, int n) {
        // The controller is kept so that the step can be run through pause, stop and restart after
        // the picker closes.
        ActivityController<T> c = Robolectric.buildActivity(step).setup();
        T a = c.get();
        ((EditText) a.findViewById(R.id.et_title)).setText("旧话题");
        ((EditText) a.findViewById(R.id.et_miaoshu)).setText("内容");
        a.findViewById(R.id.img_luanch_pick_pic).performClick();
        // Taps the given source in the dialog that the picture button opened, which selects the
        // picker class to start.
        tapDialog(source);
        PicChooseUp p = open(started(a, picker));
        GridView g = p.findViewById(R.id.id_gridView);
        assertTrue(waitUntil(() -> g.getAdapter() != null, 5000));
        shadowOf(g).populateItems();
        // Taps the first n cells of the first grid (DCIM/Camera), so n may be at most two.
        for (int i = 0; i < n; i++) g.getChildAt(i).findViewById(R.id.id_item_image).performClick();
        p.findViewById(R.id.fl_home_rightview).performClick();
        assertTrue(p.isFinishing());
        // Cycles the step back to resumed, as it would be after returning from the picker, so that
        // the step reads the new picks.
        c.pause().stop().restart().start().resume();
        return a;
    }

    /** The grid cell showing the picture at path. */
    private static View cell(GridView g, String path) {
        for (int i = 0; i < g.getChildCount(); i++)
            if (path.endsWith("/" + g.getAdapter().getItem(i))) return g.getChildAt(i);
        throw new AssertionError(path);
    }

    /** "next" against the broken host: the failure is said and the progress dialog closed; "next" again uploads. */
    private static void failThenRetry(Activity a, HttpServer broken) {
        // Picture uploads go to the broken host.
        HttpHelps.baseUrlpic = "http://127.0.0.1:" + broken.getAddress().getPort() + "/?";
        a.findViewById(R.id.tv_next).performClick();
        assertTrue(waitUntil(() -> "上传失败...".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After the failure the progress dialog must be closed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // server() is called so that the retry reaches the test server, whose pics map
        // assertUploaded checks.
        server();
        a.findViewById(R.id.tv_next).performClick();
        // Exactly two ids are expected, so an id from the broken host's earlier success must not
        // be handed on with the new ones.
        assertUploaded(a, 2);
    }

    /** The role step opens with the pictures' ids, which the server holds, and the title. */
    private static void assertUploaded(Activity a, int pictures) {
        Intent role = started(a, CreatRoleActivity.class);
        List<String> ids = role.getStringArrayListExtra("PIC_ID");
        // The role step gets one id for each picture, and the server holds every one of them.
        assertEquals(pictures, ids.size());
        assertTrue(onServer(s -> s.pics.keySet().containsAll(ids)));
        assertEquals("旧话题", role.getStringExtra("title"));
    }
}
