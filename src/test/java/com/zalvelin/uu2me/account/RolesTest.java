/*
 * Tests the role screens: the list of a user's roles, one role's detail with its topics, and the
 * card that makes a role with a preset or photographed avatar. Roles and memberships are set up
 * through role() or by writing to State directly under its lock. The results are checked on the
 * screens, in UU2MeApplication.lands and in the server's State.
 */
package com.zalvelin.uu2me.account;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.MyFigureActivity;
import com.zalvelin.uu2me.activity.PartakeTopicActivity;
import com.zalvelin.uu2me.activity.SettingCardActivity;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My roles (MyFigureActivity → PartakeTopicActivity) and the role card (SettingCardActivity). */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {
	/**
	 * Made by newUser() without a nickname, so it starts with no role; the card tests rely on that
	 * in myRole().
	 */
	private Lands me;
	private String uid;

	@Before
	public void setUp() {
		newStart();
		me = newUser();
		uid = me.data.uid;
	}

	private Activity myRolesScreen(int n) {
		Activity a = Robolectric.buildActivity(MyFigureActivity.class).setup().get();
		// The label counts roles out of five, so for n = 3 the wait ends when it reads
		// "已使用3/5个角色".
		assertTrue(waitUntil(() -> text(a, R.id.tv_number_list).equals("已使用" + n + "/5个角色"), 5000));
		return a;
	}

	private State.Role myRole() {
		// Returns the first of this user's roles on the server; with a single role, as in the card
		// tests, that is the role just made.
		return onServer(s -> s.roles.values().stream().filter(r -> r.uid.equals(uid)).findFirst().get());
	}

	/** Gives me n roles "角色k" (the first is the default); their ids. */
	private List<String> roles(int n) {
		List<String> ids = new ArrayList<>();
		// Roles are made one after another, so ids is in creation order, and ids.get(1) is 角色2.
		for (int k = 1; k <= n; k++) ids.add(role(me, "角色" + k));
		return ids;
	}

	/** Job 3: the list of roles; a role's detail shows its topics, is made the default, and another role is deleted. */
	@Test
	public void myRoles() {
		List<String> ids = roles(3);
		// Adds a group topic and a membership that ties role 2 to it; the lambda returns the add
		// result only because onServer needs a value.
		onServer(s -> { // role 2 has joined a group topic
			State.Topic t = new State.Topic();
			t.id = uid + "9";
			t.title = "周末去爬山";
			t.createId = t.roleId = "1000";
			t.isGroup = "1";
			s.topics.put(t.id, t);
			State.Member m = new State.Member();
			m.topicId = t.id;
			m.uid = uid;
			m.roleId = ids.get(1);
			return s.members.add(m);
		});
		Activity a = myRolesScreen(3);
		ListView list = a.findViewById(R.id.lv_myfigure);
		// Rows are built straight from the adapter, outside any layout, so their views can be
		// read.
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name_default).getVisibility());
		// The membership written above makes role 2 count one topic.
		assertEquals("参与1个话题", text(second, R.id.tv_number));
		a.findViewById(R.id.fl_home_rightview).performClick();
		started(a, SettingCardActivity.class);

		// The row's own click listener, set by the adapter, opens role 2's detail.
		second.performClick();
		Activity p = open(started(a, PartakeTopicActivity.class));
		ListView topics = p.findViewById(R.id.lv_role);
		assertTrue(waitUntil(() -> topics.getAdapter().getCount() == 1, 5000));
		assertEquals("周末去爬山", text(topics.getAdapter().getView(0, null, topics), R.id.tv_title));
		p.findViewById(R.id.tv_default).performClick();
		tapDialog(R.id.tv_confirm);
		// The new default reaches the static login's role_id only after the confirm tap.
		assertTrue(waitUntil(() -> ids.get(1).equals(UU2MeApplication.lands.data.role_id), 5000));
		assertEquals("角色2(默认)", text(p, R.id.tv_name));
		assertEquals(ids.get(1), onServer(s -> s.users.get(uid).defaultRole));

		// Row 2 is 角色3; the check below reads it as marked deleted on the server.
		list.getAdapter().getView(2, null, list).performClick();
		Activity d = open(started(a, PartakeTopicActivity.class));
		d.findViewById(R.id.tv_delete).performClick();
		tapDialog(R.id.tv_confirm);
		assertTrue(waitUntil(d::isFinishing, 5000));
		assertTrue(onServer(s -> s.roles.get(ids.get(2)).deleted));
	}

	/** With five roles the add button only says that the roles are full. */
	@Test
	public void fiveRolesAreTheLimit() {
		roles(5);
		Activity a = myRolesScreen(5);
		a.findViewById(R.id.fl_home_rightview).performClick();
		assertEquals("角色已满,不能创建角色", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** Job 4: saving without an avatar is refused; a preset avatar and a nickname held to 14 units make the role. */
	@Test
	public void roleCardWithPresetAvatar() {
		Activity a = Robolectric.buildActivity(SettingCardActivity.class).setup().get();
		a.findViewById(R.id.tv_complete).performClick();
		assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.iv_card).performClick();
		GridView heads = ShadowDialog.getLatestDialog().findViewById(R.id.gv_head);
		// Grid position 2 is the preset that the server stores as "hp_3".
		heads.getAdapter().getView(2, null, heads).findViewById(R.id.div_head).performClick();
		EditText name = a.findViewById(R.id.dit_name);
		name.setText("一二三四五六七");
		// The cursor goes to the end of the seven characters, so the insert below tries to add an
		// eighth there.
		name.setSelection(7);
		name.getText().insert(7, "八"); // the 8th CJK character would make 16 units
		assertEquals("一二三四五六七", name.getText().toString());
		assertEquals("你输入的字数已经超过了限制", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.tv_complete).performClick();
		// waitWithClock moves the looper clock 20 ms per poll, so any step the save posts with a
		// delay can run before the screen finishes.
		assertTrue(waitWithClock(a::isFinishing, 5000));
		assertNotNull(broadcast("UP_ROLE"));
		State.Role r = myRole();
		assertEquals("一二三四五六七", r.nickname);
		assertEquals("hp_3", r.pic);
		assertEquals(r.id, UU2MeApplication.lands.data.role_id);
	}

	/** Camera and album: the picture goes to the crop; the cropped one is uploaded as a file and becomes the avatar. */
	@Test
	public void roleCardWithPhoto() {
		// The camera and album paths need mounted storage and the media provider, and the album
		// starts empty.
		mountStorage();
		Activity a = Robolectric.buildActivity(SettingCardActivity.class).setup().get();
		a.findViewById(R.id.iv_card).performClick();
		tapDialog(R.id.tv_photograph);
		Intent camera = shadowOf(a).getNextStartedActivity();
		// A camera result carries no data intent, so the crop request that follows points at the
		// app's own output file, temp.jpg.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null); // the camera wrote temp.jpg
		assertEquals("temp.jpg", shadowOf(a).getNextStartedActivity().getData().getLastPathSegment());
		a.findViewById(R.id.iv_card).performClick();
		tapDialog(R.id.tv_album);
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop returns its picture as a 200 by 200 Bitmap in the "data" extra.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		((EditText) a.findViewById(R.id.dit_name)).setText("Mia");
		a.findViewById(R.id.tv_complete).performClick();
		assertTrue(waitWithClock(a::isFinishing, 5000));
		State.Role r = myRole();
		assertEquals("Mia", r.nickname);
		// The stored width of 200 shows that the cropped bitmap, not a preset, was uploaded.
		assertEquals(200, (int) onServer(s -> s.pics.get(r.pic).width));
	}
}
