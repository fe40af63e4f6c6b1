package com.zalvelin.uu2me.account;

import static com.zalvelin.uu2me.ServerTestSupport.mountStorage;
import static com.zalvelin.uu2me.ServerTestSupport.newUser;
import static com.zalvelin.uu2me.ServerTestSupport.server;
import static com.zalvelin.uu2me.ServerTestSupport.waitUntil;
import static com.zalvelin.uu2me.account.AccountTestSupport.broadcast;
import static com.zalvelin.uu2me.account.AccountTestSupport.next;
import static com.zalvelin.uu2me.account.AccountTestSupport.roles;
import static com.zalvelin.uu2me.account.AccountTestSupport.text;
import static com.zalvelin.uu2me.account.AccountTestSupport.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My roles (MyFigureActivity → PartakeTopicActivity) and the role card (SettingCardActivity). */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {
	private final State s = server().state;
	private String uid;

	@Before
	public void setUp() {
		uid = newUser().data.uid;
		UU2MeApplication.photoState = 0;
	}

	private Activity myRolesScreen(int n) {
		Activity a = Robolectric.buildActivity(MyFigureActivity.class).setup().get();
		assertTrue(waitUntil(() -> text(a, R.id.tv_number_list).equals("已使用" + n + "/5个角色"), 5000));
		return a;
	}

	private State.Role myRole() {
		synchronized (s) {
			return s.roles.values().stream().filter(r -> r.uid.equals(uid)).findFirst().get();
		}
	}

	/** Job 3: the list of roles; a role's detail shows its topics, is made the default, and another role is deleted. */
	@Test
	public void myRoles() {
		roles(uid, 3);
		synchronized (s) { // role 2 has joined a group topic
			State.Topic t = new State.Topic();
			t.id = uid + "9";
			t.title = "周末去爬山";
			t.createId = t.roleId = "1000";
			t.isGroup = "1";
			s.topics.put(t.id, t);
			State.Member m = new State.Member();
			m.topicId = t.id;
			m.uid = uid;
			m.roleId = uid + 2;
			s.members.add(m);
		}
		Activity a = myRolesScreen(3);
		ListView list = a.findViewById(R.id.lv_myfigure);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name_default).getVisibility());
		assertEquals("参与1个话题", text(second, R.id.tv_number));
		a.findViewById(R.id.fl_home_rightview).performClick();
		assertEquals(SettingCardActivity.class.getName(), next(a));

		second.performClick();
		Activity p = Robolectric.buildActivity(PartakeTopicActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView topics = p.findViewById(R.id.lv_role);
		assertTrue(waitUntil(() -> topics.getAdapter().getCount() == 1, 5000));
		assertEquals("周末去爬山", text(topics.getAdapter().getView(0, null, topics), R.id.tv_title));
		p.findViewById(R.id.tv_default).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertTrue(waitUntil(() -> (uid + 2).equals(UU2MeApplication.lands.data.role_id), 5000));
		assertEquals("角色2(默认)", text(p, R.id.tv_name));
		synchronized (s) {
			assertEquals(uid + 2, s.users.get(uid).defaultRole);
		}

		list.getAdapter().getView(2, null, list).performClick();
		Activity d = Robolectric.buildActivity(PartakeTopicActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		d.findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertTrue(waitUntil(d::isFinishing, 5000));
		synchronized (s) {
			assertTrue(s.roles.get(uid + 3).deleted);
		}
	}

	/** With five roles the add button only says that the roles are full. */
	@Test
	public void fiveRolesAreTheLimit() {
		roles(uid, 5);
		Activity a = myRolesScreen(5);
		a.findViewById(R.id.fl_home_rightview).performClick();
		assertEquals("角色已满,不能创建角色", ShadowToast.getTextOfLatestToast());
		assertNull(next(a));
	}

	/** Job 4: saving without an avatar is refused; a preset avatar and a nickname held to 14 units make the role. */
	@Test
	public void roleCardWithPresetAvatar() {
		Activity a = Robolectric.buildActivity(SettingCardActivity.class).setup().get();
		a.findViewById(R.id.tv_complete).performClick();
		assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.iv_card).performClick();
		GridView heads = ShadowDialog.getLatestDialog().findViewById(R.id.gv_head);
		heads.getAdapter().getView(2, null, heads).findViewById(R.id.div_head).performClick();
		EditText name = a.findViewById(R.id.dit_name);
		name.setText("一二三四五六七");
		name.setSelection(7);
		name.getText().insert(7, "八"); // the 8th CJK character would make 16 units
		assertEquals("一二三四五六七", name.getText().toString());
		assertEquals("你输入的字数已经超过了限制", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.tv_complete).performClick();
		assertTrue(tick(a::isFinishing));
		assertTrue(broadcast("UP_ROLE"));
		State.Role r = myRole();
		assertEquals("一二三四五六七", r.nickname);
		assertEquals("hp_3", r.pic);
		assertEquals(r.id, UU2MeApplication.lands.data.role_id);
	}

	/** Camera and album: the picture goes to the crop; the cropped one is uploaded as a file and becomes the avatar. */
	@Test
	public void roleCardWithPhoto() {
		mountStorage();
		Activity a = Robolectric.buildActivity(SettingCardActivity.class).setup().get();
		a.findViewById(R.id.iv_card).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photograph).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null); // the camera wrote temp.jpg
		assertEquals("temp.jpg", shadowOf(a).getNextStartedActivity().getData().getLastPathSegment());
		a.findViewById(R.id.iv_card).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		((EditText) a.findViewById(R.id.dit_name)).setText("Mia");
		a.findViewById(R.id.tv_complete).performClick();
		assertTrue(tick(a::isFinishing));
		State.Role r = myRole();
		assertEquals("Mia", r.nickname);
		synchronized (s) {
			assertEquals(200, s.pics.get(r.pic).width);
		}
	}
}
