/*
 * Tests of rules that ChatActivity and its GIF classes depend on, sharing ChatTestBase's topic
 * setup with the screen tests. They cover resending a failed picture to its own row, a chat opened
 * with is_create null, head choice kept through photoState, the throttle on typing notices, an
 * older page beside messages already held, and GIF decoding from a stream read in small chunks.
 * Tests that change global settings put them back in a finally block, so later tests see the
 * defaults.
 */
package com.zalvelin.uu2me.activity.chat;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;

import com.loopj.android.http.AsyncHttpClient;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.chat.gif.GifDrawable;
import com.zalvelin.uu2me.activity.chat.gif.GifSpan;
import com.zalvelin.uu2me.beans.ChatInfo;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.HttpHelps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * The rules the chat's jobs rest on, where slips were mended: the resend of a failed picture (F3, its send
 * time), is_create missing (F4), photoState carried over (F9), the typing notice's throttle, an older page
 * beside held messages, and GIF decoding.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends ChatTestBase {

    /** A picture that fails twice goes out on its third try; every try updates its own row, not the newest. */
    @Test
    public void failedPictureResendsToItsOwnRowEvenAfterASecondFailure() throws Exception {
        // Points the picture upload at a closed local port and turns off retries, so that each
        // upload fails at once.
        ChatActivity a = joined();
        String pic = HttpHelps.baseUrlpic;
        HttpHelps.baseUrlpic = "http://127.0.0.1:1/?"; // no picture server: the upload fails at once
        UU2MeApplication.asyncHttpClient.setMaxRetriesAndTimeout(0, 0);
        ChatInfo failed;
        int at;
        try {
            sendPicture(a, false);
            // Remembers the row's position, since "after it" is sent later and the failed row is
            // no longer the last.
            at = a.infos.size() - 1;
            failed = a.infos.get(at);
            await(() -> failed.errorMag == 1);
            send(a, "after it");
            row(a, at).findViewById(R.id.iv_chat_error).performClick();
            // The second try from the row's resend icon fails as well, and the row shows its error
            // again.
            await(() -> failed.isLoading == 0 && failed.errorMag == 1);
        } finally {
            // Puts back the real picture server and the client's default retry settings, even if
            // an await above fails.
            HttpHelps.baseUrlpic = pic;
            UU2MeApplication.asyncHttpClient.setMaxRetriesAndTimeout(AsyncHttpClient.DEFAULT_MAX_RETRIES,
                    AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
        }
        ChatInfo last = a.infos.getLast();
        await(() -> !"".equals(last.message_id));
        row(a, at).findViewById(R.id.iv_chat_error).performClick();
        // The third try succeeds on the failed row itself, while the newer text row gets no image
        // URL.
        await(() -> failed.isLoading == 0 && failed.errorMag == 0 && failed.imageUrl.contains("/pic/"));
        assertNull(last.imageUrl);
    }

    /** Alice's one-to-one topic "Talk", with Bob as its visitor (the creator's role is the other side). */
    void oneToOne() {
        // The creator's side is Alice's role, and Bob joins as the visitor.
        topic = topic(alice, "Talk", "0");
        isGroup = "2";
        toRole = aliceRole;
    }

    /** A search result starts a one-to-one chat without is_create; leaving it must not crash. */
    @Test
    public void leavingAChatStartedWithoutIsCreate() {
        oneToOne();
        isGroup = "0";
        // Opens the chat with no is_create value, then runs it to destroy.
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
        // The other user's uid must be known before typing can be sent to Alice.
        await(() -> alice.data.uid.equals(a.chatMsg.other_uid));
        EditText input = a.findViewById(R.id.input_sms);
        // Three edits in quick succession, well inside one throttle window.
        for (String s : new String[]{"t", "ty", "typ"}) input.setText(s);
        await(() -> alicePhone.got.stream().anyMatch(m -> m.contains("3008")));
        // Lets 500 ms of clock time pass, so that any later typing notice would have arrived.
        waitWithClock(() -> false, 500);
        assertEquals(1, alicePhone.got.stream().filter(m -> m.contains("3008")).count());
        alicePhone.close();
    }

    static void pickPresetHead(ChatActivity a, int position) {
        tap(a, R.id.img_head);
        // The head picker dialog's grid, which is filled in after the dialog opens.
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
        // photoState 2 marks a preset head picked in the first chat.
        assertEquals(2, UU2MeApplication.photoState);
        ChatActivity a = open("0");
        await(() -> a.roles_list.size() == 1);
        tap(a, R.id.send_sms);
        tap(a, R.id.tv_create);
        ((EditText) a.findViewById(R.id.et_nick_name)).setText("Bobby");
        tap(a, R.id.tv_usethis_second);
        // In the second chat no head has been picked yet, so creating the role is refused with
        // this toast.
        assertEquals("请选择头像", toast());
        pickPresetHead(a, 2);
        tap(a, R.id.tv_usethis_second);
        await(() -> "Bobby".equals(a.chatMsg.nick_name));
        // The role is saved with the head picked in this chat at position 2, not the one from the
        // first chat.
        assertEquals("hp_3", onServer(s -> s.roles.get(a.chatMsg.role_id).pic));
    }

    /** An older page is saved whole even where a fetched id is part of a held one (x and 10x). */
    @Test
    public void olderPageKeepsAMessageWhoseIdIsPartOfAHeldOne() {
        say(alice, "first");
        // The id of Alice's "first" message.
        long x = onServer(s -> s.messages.get(s.messages.size() - 1).id);
        onServer(s -> { // other topics' messages take the ids up to 10x
            // Raises the server's message counter to 10x, so that the next ids begin there.
            ReflectionHelpers.setField(s, "msgSeq", 10 * x);
            return null;
        });
        say(bob, "hi");
        for (int i = 1; i < 15; i++) say(alice, "m" + i);
        open(bobRole); // keeps the newest 15 here (10x to 10x+14)
        chat.pause().stop().destroy();
        say(alice, "new");
        ChatActivity a = open(bobRole);
        // Waits for the first load before scrolling, so that the scroll asks for an older page.
        await(() -> a.isChatUIKey > 0);
        a.mListView.setSelection(0); // the page before 10x+1: x, and 10x held here
        // The 15 held messages plus "new" make 16; the older page adds only "first", making 17,
        // while 10x, already held, is not added again.
        await(() -> a.mLvAdapter.getCount() == 17);
        assertEquals("first", ((ChatInfo) a.mLvAdapter.getItem(0)).content);
    }

    /** A red 80x60 GIF whose LZW codes are all single colours and never cleared: the code table fills mid-frame. */
    static byte[] gif() {
        // Codes start at 3 bits; next is the first free table code after the clear code 4 and the
        // end code 5.
        int w = 80, h = 60, acc = 0, bits = 0, size = 3, next = 6;
        ByteArrayOutputStream lzw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        // k runs over 80*60 = 4800 pixel codes, plus a clear code at k=0 and an end code at
        // k=4801.
        for (int k = 0; k <= w * h + 1; k++) {
            acc |= (k == 0 ? 4 : k > w * h ? 5 : 1) << bits; // clear, a red pixel each, end
            // Packs each code into acc from the low bit up and writes out each full byte as it
            // fills.
            for (bits += size; bits >= 8; bits -= 8, acc >>>= 8) lzw.write(acc);
            // Every code after the first adds a table entry; the width grows when next reaches
            // 1<<size, so after k=3 next is 8 and size becomes 4. Both next < 4096 checks keep the
            // table and the width at their limits, and 4800 codes fill the table mid-frame.
            if (k > 1 && next < 4096 && ++next == 1 << size && next < 4096) size++;
        }
        // Writes the bits left in acc as a final partial byte.
        lzw.write(acc);
        byte[] head = {'G', 'I', 'F', '8', '9', 'a', (byte) w, 0, (byte) h, 0, (byte) 0x81, 0, 0,
                0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255, // 4 colours
                0x21, (byte) 0xf9, 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, (byte) w, 0, (byte) h, 0, 0, 2};
        out.write(head, 0, head.length);
        byte[] data = lzw.toByteArray();
        // Splits the LZW data into sub-blocks of at most 255 bytes, each led by its length byte.
        for (int i = 0; i < data.length; i += 255) {
            out.write(Math.min(255, data.length - i));
            out.write(data, i, Math.min(255, data.length - i));
        }
        // A zero-length block ends the image data, and the last byte closes the file.
        out.write(0);
        out.write(0x3b);
        return out.toByteArray();
    }

    /** A GIF read a few bytes a time (as a network stream gives it) decodes whole; its span lets go once dropped. */
    @Test
    public void gifFromAChunkedStreamDecodesWholeAndItsSpanLetsGo() {
        GifDrawable gif = new GifDrawable(new ByteArrayInputStream(gif()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Gives at most 5 bytes per read, so the decoder must keep reading until it has
                // what it needs.
                return super.read(b, off, Math.min(len, 5));
            }
        }, null);
        // The bottom-right pixel is decoded last, so red there shows the whole frame was decoded
        // after the table filled.
        assertEquals(Color.RED, ((BitmapDrawable) gif.getCurrentFrame()).getBitmap().getPixel(79, 59));
        WeakReference<GifSpan> span = new WeakReference<>(new GifSpan(gif));
        // System.gc is only a request, so it is called up to 10 times until the weak reference
        // clears.
        for (int i = 0; i < 10 && span.get() != null; i++) System.gc();
        assertNull(span.get());
    }
}
