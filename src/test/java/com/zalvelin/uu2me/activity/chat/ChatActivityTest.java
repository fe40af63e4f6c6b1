/*
 * Tests of ChatActivity, with Bob's session on this device in a topic that Alice created, and
 * Alice and Carol acting through the server and their own push sockets. The shared helpers from
 * ChatTestBase open the screen (joined, open), post messages as any user (say, send), tap views,
 * poll until a condition holds (await) and read the server's state (onServer). Fields such as
 * topic, createRole and isCreate are set before open and decide what the chat intent carries, so a
 * test changes them before it opens the screen. Most checks wait on the activity's ChatInfo list,
 * its adapter or the server's message, member and row tables.
 */
package com.zalvelin.uu2me.activity.chat;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.ImageScaleActivity;
import com.zalvelin.uu2me.beans.ChatInfo;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * The chat screen's jobs, one test each, as Bob on this device in Alice's group topic, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ChatTestBase {

    /**
     * Alice posts m1 to m20 before Bob opens the chat, so the topic holds 21 messages, the newest
     * being the "hi" seen at item 14.
     */
    @Test
    public void historyThenOlderOnScrollUp() {
        for (int i = 1; i <= 20; i++) say(alice, "m" + i);
        ChatActivity a = joined();
        // The first load shows only the newest 15 messages.
        await(() -> a.mLvAdapter.getCount() == 15);
        assertEquals("hi", ((ChatInfo) a.mLvAdapter.getItem(14)).content);
        // Waits for the first load to finish before scrolling, so that the scroll to the top asks
        // for an older page.
        await(() -> a.isChatUIKey > 0);
        a.mListView.setSelection(0);
        // Scrolling to the top fetches the 6 older messages, making 21, with m1 now first.
        await(() -> a.mLvAdapter.getCount() == 21);
        assertEquals("m1", ((ChatInfo) a.mLvAdapter.getItem(0)).content);
        await(() -> a.chatUIKey);
        // With nothing older left, a further scroll to the top only shows the "no more" toast.
        a.mListView.setSelection(0);
        await(() -> "没有更多聊天内容了".equals(toast()));
    }

    /**
     * True once the server has stored a message with this exact text in this test's topic.
     */
    boolean serverHas(String content) {
        return onServer(s -> s.messages.stream().anyMatch(g -> g.content.equals(content) && g.topicId.equals(topic)));
    }

    @Test
    public void sendTextPendingSentFailedResendRefused() {
        ChatActivity a = joined();
        // Text that is only spaces is refused locally and never reaches the list.
        send(a, "   ");
        assertEquals("不能发送空消息", toast());
        send(a, "hello");
        ChatInfo pending = a.infos.getLast();
        // A new row has an empty message_id until the server confirms it; the wait below watches
        // for the id to be filled in.
        assertEquals("", pending.message_id);
        await(() -> !"".equals(pending.message_id) && serverHas("hello"));
        // a stale login (-2002): the row stays, failed; after a new login its resend icon sends it again
        String token = bob.data.token;
        // A token the server does not accept makes the next send fail while its row stays in the
        // list.
        bob.data.token = "stale";
        send(a, "again");
        ChatInfo failed = a.infos.getLast();
        await(() -> failed.errorMag == 1);
        // Restores the real token before the resend so that the second try can succeed.
        bob.data.token = token;
        View resend = lastRow(a).findViewById(R.id.iv_chat_error);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // After the resend the same row clears its error flag, gets a server id and the text
        // reaches the server.
        await(() -> failed.errorMag == 0 && !"111".equals(failed.message_id) && serverHas("again"));
        // kicked out by the creator: the server refuses (-2), the row goes and its reason shows
        call(alice, "message&forbid", "topic_id", topic, "role_id", bobRole);
        send(a, "still here?");
        await(() -> "您已被踢出该话题".equals(toast()));
        // A refused message is removed from the list rather than left as failed.
        assertTrue(a.infos.stream().noneMatch(i -> "still here?".equals(i.content)));
    }

    @Test
    public void emoticonsInsertDeleteAndShowAsImages() {
        ChatActivity a = joined();
        tap(a, R.id.image_face);
        assertTrue(a.popupWindow.isShowing());
        ViewPager pager = a.popupWindow.getContentView().findViewById(R.id.face_viewpager);
        // The first emoticon page must be laid out with its 24 cells before they can be tapped.
        await(() -> pager.getChildCount() > 0 && ((GridView) pager.getChildAt(0)).getChildCount() == 24);
        GridView grid = (GridView) pager.getChildAt(0);
        // Cell 1 inserts the same face code twice, and each code is shown as an ImageSpan in the
        // input.
        grid.getChildAt(1).performClick();
        grid.getChildAt(1).performClick();
        EditText input = a.findViewById(R.id.input_sms);
        assertEquals("[#face/png/f_static_001.png#][#face/png/f_static_001.png#]", input.getText().toString());
        assertEquals(2, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        // Cell 23, the page's last, deletes the last whole face code, not a single character.
        grid.getChildAt(23).performClick();
        assertEquals("[#face/png/f_static_001.png#]", input.getText().toString());
        tap(a, R.id.send_sms);
        TextView shown = lastRow(a).findViewById(R.id.tv_chat_content);
        // The sent row turns the one remaining face code back into an image.
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /** A photo from the camera goes out (the F3 rule test sends one from the album). */
    @Test
    public void sendPictureShowsItAndServerHoldsIt() throws Exception {
        ChatActivity a = joined();
        // Sends a picture from the camera; the rule tests send one from the album.
        sendPicture(a, true);
        ChatInfo pic = a.infos.getLast();
        // The row shows a loading state until the upload and send finish.
        assertEquals(1, pic.isLoading);
        // Done when loading has cleared and the row holds the server's picture URL.
        await(() -> pic.isLoading == 0 && pic.imageUrl.contains("/pic/"));
        State.Msg last = onServer(s -> s.messages.get(s.messages.size() - 1));
        // The newest server message must be a picture message sent by Bob.
        assertEquals("3002 " + bob.data.uid, last.type + " " + last.sendId);
        assertEquals(View.VISIBLE, lastRow(a).findViewById(R.id.iv_chat_image).getVisibility());
        // Fails with an exception if the row, bitmap included, cannot be serialized.
        serialize(pic); // the row with its bitmap, as an Intent or a save would take it
    }

    static void serialize(Object o) throws IOException {
        // Writes into a buffer that is thrown away; only a NotSerializableException matters.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(o);
    }

    @Test
    public void liveMessagesFromThePushSocket() throws Exception {
        ChatActivity a = joined();
        say(alice, "live text");
        // Alice's message arrives through Bob's push socket, not through a fetch.
        await(() -> "live text".equals(a.infos.getLast().content));
        alicePicture();
        // A picture from Alice arrives as an image row whose avatar URL points at the picture
        // store.
        await(() -> a.infos.getLast().isImage == 1 && a.infos.getLast().iconFromUrl.contains("/pic/"));
        say(carol, "hello all");
        await(() -> "hello all".equals(a.infos.getLast().content));
        // Carol's first message brings a "joined" system row just before it.
        assertEquals("Carol 加入了话题", a.infos.get(a.infos.size() - 2).content);
        Peer alicePhone = new Peer(alice);
        // A second socket for Alice sends Bob a typing notice for this topic.
        alicePhone.send("{\"type\":\"my_typing\",\"receive_uid\":\"" + bob.data.uid + "\",\"topic_id\":" + topic + "}");
        TextView title = a.findViewById(R.id.tv_home_title);
        // The title shows the typing text for a while, then returns to the topic name.
        await(() -> "正在输入...".equals(title.getText().toString()));
        await(() -> "Cats".equals(title.getText().toString()));
        // Waits until Alice's extra socket is fully closed.
        alicePhone.closeBlocking(); // so the kick below is not pushed to a socket still closing
        call(alice, "message&forbid", "topic_id", topic, "role_id", bobRole);
        // Bob's kick arrives as a system row and also opens a dialog.
        await(() -> "Bob 被踢出话题".equals(a.infos.getLast().content));
        TextView kicked = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("您已经被踢出话题", kicked.getText().toString());
    }

    @Test
    public void pickOneOfMyRolesForTheTopic() throws Exception {
        // Opening with role "0" means Bob has no role in this topic yet, so his roles are loaded
        // to pick from.
        ChatActivity a = open("0");
        await(() -> a.roles_list.size() == 1);
        // The role list must be serializable, since it is passed in intents.
        serialize(a.roles_list);
        // Sending without a role shows the role picker first, with the existing role already
        // chosen.
        tap(a, R.id.send_sms);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_chat_role).getVisibility());
        await(() -> bobRole.equals(a.roleId));
        tap(a, R.id.tv_usethis_first);
        assertEquals(View.GONE, a.findViewById(R.id.fl_chat_role).getVisibility());
        send(a, "joining");
        // The first message joins Bob to the topic with the picked role.
        await(() -> onServer(s -> s.members.stream().anyMatch(m -> m.topicId.equals(topic) && m.uid.equals(bob.data.uid)
                && m.roleId.equals(bobRole))));
    }

    @Test
    public void createRoleInsideTheChatWithACroppedPhoto() {
        ChatActivity a = open("0");
        await(() -> a.roles_list.size() == 1);
        tap(a, R.id.send_sms);
        tap(a, R.id.tv_create);
        tap(a, R.id.img_head);
        // Choosing the album starts a picker; its result is handed back by hand through the
        // shadow.
        tapDialog(R.id.tv_album);
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // A picked image leads to a crop request, and the cropped bitmap comes back in the "data"
        // extra.
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));
        // photoState 1 marks a photo chosen in this screen as the head for the new role.
        assertEquals(1, UU2MeApplication.photoState);
        ((EditText) a.findViewById(R.id.et_nick_name)).setText("Bobby");
        tap(a, R.id.tv_usethis_second);
        // Creating the role updates chatMsg once the server answers; its picture must be stored on
        // the server.
        await(() -> "Bobby".equals(a.chatMsg.nick_name));
        State.Role r = onServer(s -> s.roles.get(a.chatMsg.role_id));
        assertEquals("Bobby", r.nickname);
        assertTrue(onServer(s -> s.pics.containsKey(r.pic)));
    }

    static View popup() {
        // The popup is read from the application's shadow, and it must be showing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** The member popup on Carol's avatar: @ (the server marks her row), report, vote-kick; a long press copies. */
    @Test
    public void memberActionsOnAMessage() {
        say(carol, "I am Carol");
        ChatActivity a = joined();
        // Carol's row sits second from the end of the list; head taps her avatar on that row.
        int at = a.infos.size() - 2;
        Runnable head = () -> row(a, at).findViewById(R.id.iv_chat_head).performClick();
        head.run();
        // Bob did not create the topic, so the kick entry is hidden.
        assertEquals(View.GONE, popup().findViewById(R.id.tv_pop_kick).getVisibility());
        popup().findViewById(R.id.tv_pop_at).performClick();
        EditText input = a.findViewById(R.id.input_sms);
        assertEquals("@Carol ", input.getText().toString());
        // Sending "@Carol look" sets the at flag on Carol's server row for this topic.
        send(a, input.getText() + "look");
        await(() -> onServer(s -> s.rows.get(carol.data.uid + "|" + topic + "|0").at));
        head.run();
        popup().findViewById(R.id.tv_pop_report).performClick();
        tapDialog(R.id.tv_guanggao);
        // A report with the advert reason is stored on the server against Carol's role.
        await(() -> "举报成功，我们会尽快处理".equals(toast()));
        assertEquals(carolRole, onServer(s -> s.complaints.get(s.complaints.size() - 1).get("to_role_id")));
        head.run();
        popup().findViewById(R.id.tv_pop_block).performClick();
        tapDialog(R.id.tv_confirm);
        // Bob's vote-kick is the first, so the toast counts one.
        await(() -> "已踢1次".equals(toast()));
        row(a, at).findViewById(R.id.tv_chat_content).performLongClick();
        popup().findViewById(R.id.tv_pop_copy).performClick();
        assertEquals("I am Carol", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    /** In Bob's own topic the creator's popup removes Carol at once. */
    @Test
    public void creatorKicksAMember() {
        // A topic created by Bob, so that Bob's popup offers the kick at once.
        topic = topic(bob, "Cats", "1");
        createRole = bobRole;
        isCreate = "1";
        say(carol, "hello");
        ChatActivity a = open(bobRole);
        lastRow(a).findViewById(R.id.iv_chat_head).performClick();
        popup().findViewById(R.id.tv_pop_kick).performClick();
        tapDialog(R.id.tv_confirm); // KickUserTask runs under a progress dialog
        // The kick is done once its progress dialog is gone; the server then marks Carol kicked.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(onServer(s -> s.members.stream().anyMatch(m -> m.uid.equals(carol.data.uid) && m.kicked)));
    }

    static ChatMsg nextChat(ChatActivity a) {
        // The chat to open is read from the chatMsg extra of the next ChatActivity started.
        return (ChatMsg) started(a, ChatActivity.class).getSerializableExtra("chatMsg");
    }

    /** Pictures open full screen ("i/n", swipe); another topic's link or card in a message opens its chat. */
    @Test
    public void picturesFullScreenAndTopicLinks() throws Exception {
        String other = topic(alice, "Dogs", "1");
        // The other topic's chat link, which is put into Alice's message.
        String link = data(call(alice, "topic&get_info", "topic_id", other), "chat_url");
        for (int i = 0; i < 2; i++) alicePicture();
        say(alice, "come to " + link);
        ChatActivity a = joined();
        // Two pictures are followed by the message with the link, so the link sits at size-2 and
        // the newer picture at size-3.
        int card = a.infos.size() - 2;
        row(a, card - 1).findViewById(R.id.iv_chat_image).performClick();
        ImageScaleActivity viewer = start(ImageScaleActivity.class, started(a, ImageScaleActivity.class)).get();
        TextView count = viewer.findViewById(R.id.tv_name);
        // Opening the newer of the two pictures shows it as 2 of 2; swiping to page 0 shows 1 of
        // 2.
        assertEquals("2/2", count.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());
        TextView text = row(a, card).findViewById(R.id.tv_chat_content);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        ChatMsg next = nextChat(a);
        assertEquals(other + " Dogs", next.topic_id + " " + next.title);
        // The card for the same link opens that topic too, and the current chat then closes.
        row(a, card).findViewById(R.id.ly_chat_topic).performClick();
        assertEquals(other, nextChat(a).topic_id);
        await(a::isFinishing);
    }

    String unread() {
        List<TopicListDataVo> rows = MessageDatabase.getInstance(UU2MeApplication.context)
                .loadTopicsByTopicAndRolesAndOther(topic, bobRole, "0");
        return rows.isEmpty() ? "" : rows.get(0).unread_num;
    }

    /** The details drawer opens; leaving clears the topic's unread count here and on the server (out_topic). */
    @Test
    public void drawerOpensAndLeavingClearsUnread() {
        // Bob's own message puts him in the topic, so that Alice's next message counts as one
        // unread.
        say(bob, "hi");
        say(alice, "unread one");
        await(() -> "1".equals(unread()));
        ChatActivity a = open(bobRole);
        tap(a, R.id.ry_right);
        await(() -> {
            // Runs the drawer's scroll step by hand until is_drawer is set.
            a.drawerLayout.computeScroll(); // what each drawn frame does while the drawer slides in
            return a.is_drawer;
        });
        a.drawerLayout.closeDrawers();
        say(alice, "while open");
        // Messages still come in after the drawer was opened and closed.
        await(() -> "while open".equals(a.infos.getLast().content));
        tap(a, R.id.ry_back);
        assertTrue(a.isFinishing());
        // Destroying the screen clears the unread count locally and reports the newest message id
        // to the server as read.
        chat.pause().stop().destroy();
        assertEquals("0", unread());
        long last = Long.parseLong(a.infos.getLast().message_id);
        await(() -> onServer(s -> s.rows.get(bob.data.uid + "|" + topic + "|0").lastRead == last));
    }
}
