/*
 * Shared fixture for chat-screen tests. setUp resets the test server, registers three users, has
 * Alice create the group topic, then brings up Home as Bob and waits until the server reports Bob
 * online. Tests then call open or joined: these first flush pending pushes through Home with a
 * marker push, then build the chat Intent from the fields below and wait for the first server
 * page. Every screen goes through start, so tearDown can destroy them and let outstanding replies
 * settle. Peer gives another member a push socket of their own and records what the server pushes
 * to it.
 */
package com.zalvelin.uu2me.activity.chat;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.ServerTestSupport;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.activity.ImageLookActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.util.HttpHelps;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Bob on this device (HomeActivity under the chat, as always), Alice's group topic "Cats" with Alice (creator) and
 * Carol on the stand-in; helpers that act as a user or the other members would.
 */
abstract class ChatTestBase {
    Lands alice, bob, carol;
    /**
     * open copies these into the ChatMsg, so a test changes them before calling open. They start
     * as a group chat that Bob did not create, addressed to role "0".
     */
    String topic, aliceRole, bobRole, carolRole, createRole, isCreate = "0", isGroup = "1", toRole = "0";
    ActivityController<ChatActivity> chat;
    /**
     * Newest controller sits at index 0, so iterating the list in tearDown destroys the newest
     * screen first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        newStart();
        alice = newUser("Alice");
        // Alice creates the topic, so her role is also the creator role that open passes on.
        aliceRole = createRole = alice.data.role_id;
        // The returned id is what say, alicePicture and open address.
        topic = topic(alice, "Cats", "1");
        carol = newUser("Carol");
        carolRole = carol.data.role_id;
        bob = newUser("Bob");
        bobRole = bob.data.role_id;
        // Home starts last, after all users exist, with no Intent extras.
        start(HomeActivity.class, null);
        // Pushes for Bob can only reach Home once its socket is registered on the server, so
        // nothing is said before this.
        await(() -> server().online(bob.data.uid));
    }

    /** Starts a screen; all are destroyed after the test, newest first, so nothing of theirs runs in the next one. */
    <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        // Inserting at the front, not appending, is what gives tearDown its newest-first order.
        screens.add(0, c);
        return c;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            // A test may already have destroyed a screen itself, and destroying it again would go
            // through the lifecycle a second time.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        settle(); // replies in flight (out_topic) land in this test
    }

    void say(Lands who, String text) {
        ServerTestSupport.say(who, topic, toRole, text);
    }

    /** Waits for background work while the main looper's clock runs along (delayed handler messages, layout). */
    static void await(BooleanSupplier done) {
        // Gives up after 5000 ms and fails the test rather than returning false.
        assertTrue(waitWithClock(done, 5000));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Types into the input and taps "发送". */
    static void send(ChatActivity a, String text) {
        ((EditText) a.findViewById(R.id.input_sms)).setText(text);
        tap(a, R.id.send_sms);
    }

    /** Bob's Home has taken the pushes sent to him so far: a line pushed after them (in no topic) has come through. */
    void pushesLanded() {
        // A fresh nanoTime makes each marker unique, so the broadcast of an earlier marker can
        // never satisfy this wait. Topic "0" keeps it out of every real topic.
        String marker = "{\"resCode\":3003,\"data\":{\"send_id\":\"0\",\"topic_id\":\"0\"},\"n\":" + System.nanoTime() + "}";
        // Sent through the server's push hook to Bob's uid, behind any pushes already queued for
        // him.
        server().state.push.accept(bob.data.uid, marker);
        // Home rebroadcasts each push with its text in the "author" extra. Pushes arrive in order
        // on one socket, so once the marker is seen, everything sent before it has been handled.
        await(() -> broadcast("HomeWebSocketReceiver") != null && marker.equals(broadcast("HomeWebSocketReceiver").getStringExtra("author")));
    }

    /** As TopicListAdapter.openChat starts it from Bob's row of the topic (a wall starts it with role "0"). */
    ChatActivity open(String role) {
        pushesLanded(); // as they would before a tap
        // Fields mirror what a topic row carries; role and the fields above come from the test,
        // the rest are fixed for "Cats".
        ChatMsg m = new ChatMsg();
        m.is_group = isGroup;
        m.title = "Cats";
        m.topic_id = topic;
        m.role_id = role;
        m.to_role_id = toRole;
        m.topic_create_role_id = createRole;
        m.is_create = isCreate;
        m.nick_name = "Bob";
        m.role_avatar = "";
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatMsg", m);
        chat = start(ChatActivity.class, it);
        ChatActivity a = chat.get();
        await(() -> a.chatMsg.other_uid != null); // the first page from the server is in
        return a;
    }

    /** Bob, a member who has said "hi", opens the chat from his topic row. */
    ChatActivity joined() {
        say(bob, "hi");
        return open(bobRole);
    }

    void alicePicture() throws Exception {
        // Uploads an 8×8 PNG as Alice into the topic under her role, so it reaches the chat as her
        // picture message.
        upload(alice, "image&do_msg_upload", png(8, 8), "topic_id", topic, "role_id", aliceRole);
    }

    static View lastRow(ChatActivity a) {
        // Position is infos.size() - 1; with an empty list this asks row for position -1.
        return row(a, a.infos.size() - 1);
    }

    /** The row view at a list position (the list lays out as the clock runs). */
    static View row(ChatActivity a, int position) {
        a.mListView.setSelection(position);
        // The result of the wait is not asserted. If the row never comes into view within 2000 ms,
        // the child lookup below can return null.
        waitWithClock(() -> a.mListView.getFirstVisiblePosition() <= position && a.mListView.getLastVisiblePosition() >= position, 2000);
        // Children are indexed from the first visible position. For example, with rows 10 to 15
        // visible, position 12 is child 2.
        return a.mListView.getChildAt(position - a.mListView.getFirstVisiblePosition());
    }

    /** "+" → camera (request 1, into temp.jpg) or album (request 2) → the preview ImageLookActivity (request 3) → "use". */
    void sendPicture(ChatActivity a, boolean camera) throws Exception {
        // Storage must be mounted for the camera path, which writes to external storage.
        ServerTestSupport.mountStorage();
        // The camera path fills the temp.jpg the app reads after a camera result. The album path
        // uses a cache file whose Uri is handed back as the picked item.
        File f = camera ? new File(Environment.getExternalStorageDirectory(), "temp.jpg") : new File(a.getCacheDir(), "a.png");
        Files.write(f.toPath(), png(60, 40));
        tap(a, R.id.iv_send);
        // The "+" button opens a dialog, and the chosen source decides which result request
        // follows.
        tapDialog(camera ? R.id.tv_photograph : R.id.tv_album);
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        // A camera result carries no data because the app reads temp.jpg itself. An album result
        // carries the file's Uri.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(f)));
        ShadowActivity.IntentForResult look = sa.getNextStartedActivityForResult();
        // The preview is launched by hand from the Intent the chat asked for, and registered
        // through start so it is destroyed after the test.
        ImageLookActivity preview = start(ImageLookActivity.class, look.intent).get();
        tap(preview, R.id.iv_back);
        // The preview's result code and Intent after its back button are fed back to the chat as
        // the answer to its request.
        sa.receiveResult(look.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
    }

    /** Another member's own push socket: what the stand-in pushes to them. */
    static class Peer extends WebSocketClient {
        /**
         * onMessage runs on the socket's own thread while the test reads the list, hence a
         * copy-on-write list.
         */
        final List<String> got = new CopyOnWriteArrayList<>();

        Peer(Lands who) throws InterruptedException {
            // The member's token in the query string is what ties this socket to that member's
            // pushes.
            super(URI.create(HttpHelps.wsUrl + "?token=" + who.data.token));
            // Blocks until the handshake is done, so anything pushed after the constructor returns
            // is received.
            connectBlocking();
        }

        @Override public void onMessage(String m) { got.add(m); }
        @Override public void onOpen(ServerHandshake h) { }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception e) { }
    }
}
