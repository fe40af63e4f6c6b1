package com.zalvelin.uu2me.activity.chat;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.GridView;

import com.loopj.android.http.AsyncHttpClient;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.beans.ChatInfo;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.HttpHelps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the chat's jobs rest on, where slips were mended: the resend of a failed picture (F3, its send
 * time), is_create missing (F4), photoState carried over (F9), and the typing notice's throttle.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends ChatTestBase {

    /** A picture that fails twice goes out on its third try; every try updates its own row, not the newest. */
    @Test
    public void failedPictureResendsToItsOwnRowEvenAfterASecondFailure() throws Exception {
        ChatActivity a = joined();
        String pic = HttpHelps.baseUrlpic;
        HttpHelps.baseUrlpic = "http://127.0.0.1:1/?"; // no picture server: the upload fails at once
        UU2MeApplication.asyncHttpClient.setMaxRetriesAndTimeout(0, 0);
        ChatInfo failed;
        int at;
        try {
            sendPicture(a, false);
            at = a.infos.size() - 1;
            failed = a.infos.get(at);
            await(() -> failed.errorMag == 1);
            send(a, "after it");
            row(a, at).findViewById(R.id.iv_chat_error).performClick();
            await(() -> failed.isLoading == 0 && failed.errorMag == 1);
        } finally {
            HttpHelps.baseUrlpic = pic;
            UU2MeApplication.asyncHttpClient.setMaxRetriesAndTimeout(AsyncHttpClient.DEFAULT_MAX_RETRIES,
                    AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
        }
        ChatInfo last = a.infos.getLast();
        await(() -> !"".equals(last.message_id));
        row(a, at).findViewById(R.id.iv_chat_error).performClick();
        await(() -> failed.isLoading == 0 && failed.errorMag == 0 && failed.imageUrl.contains("/pic/"));
        assertNull(last.imageUrl);
    }

    /** Alice's one-to-one topic "Talk", with Bob as its visitor (the creator's role is the other side). */
    void oneToOne() {
        topic = topic(alice, "Talk", "0");
        isGroup = "2";
        toRole = aliceRole;
    }

    /** A search result starts a one-to-one chat without is_create; leaving it must not crash. */
    @Test
    public void leavingAChatStartedWithoutIsCreate() {
        oneToOne();
        isGroup = "0";
        isCreate = null;
        open("0");
        chat.pause().stop().destroy();
    }

    /** InputTextWatcher: typing tells the other side at most once per 2 s (handler message 3006). */
    @Test
    public void typingNoticeGoesOutOncePerTwoSeconds() throws Exception {
        oneToOne();
        say(bob, "hi");
        Peer alicePhone = new Peer(alice);
        ChatActivity a = open(bobRole);
        await(() -> alice.data.uid.equals(a.chatMsg.other_uid));
        EditText input = a.findViewById(R.id.input_sms);
        for (String s : new String[]{"t", "ty", "typ"}) input.setText(s);
        await(() -> alicePhone.got.stream().anyMatch(m -> m.contains("3008")));
        waitWithClock(() -> false, 500);
        assertEquals(1, alicePhone.got.stream().filter(m -> m.contains("3008")).count());
        alicePhone.close();
    }

    static void pickPresetHead(ChatActivity a, int position) {
        tap(a, R.id.img_head);
        GridView heads = ShadowDialog.getLatestDialog().findViewById(R.id.gv_head);
        await(() -> heads.getChildCount() > position);
        heads.getChildAt(position).findViewById(R.id.div_head).performClick();
    }

    /** A preset head picked in an earlier chat (photoState 2) does not stand for this one; one picked here does. */
    @Test
    public void presetHeadFromAnEarlierChatIsNotTaken() {
        ChatActivity first = open("0");
        await(() -> first.roles_list.size() == 1);
        pickPresetHead(first, 1);
        assertEquals(2, UU2MeApplication.photoState);
        ChatActivity a = open("0");
        await(() -> a.roles_list.size() == 1);
        tap(a, R.id.send_sms);
        tap(a, R.id.tv_create);
        ((EditText) a.findViewById(R.id.et_nick_name)).setText("Bobby");
        tap(a, R.id.tv_usethis_second);
        assertEquals("请选择头像", toast());
        pickPresetHead(a, 2);
        tap(a, R.id.tv_usethis_second);
        await(() -> "Bobby".equals(a.chatMsg.nick_name));
        assertEquals("hp_3", onServer(s -> s.roles.get(a.chatMsg.role_id).pic));
    }
}
