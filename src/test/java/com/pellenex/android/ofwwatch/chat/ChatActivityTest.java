/*
 * Runs the app's support chat end to end against a local chat server and API server created with
 * each test instance. openSupport stores a session for a user on cp-support, builds MainActivity,
 * taps the dashboard's ask-question control and builds ChatActivity from the intent that tap
 * started. The tests then drive ChatActivity and check what reaches the chat server, the API
 * store, the message list and the dashboard badge. Both servers are stopped after each test.
 */
package com.pellenex.android.ofwwatch.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.pellenex.android.ofwwatch.AppTestSupport.get;
import static com.pellenex.android.ofwwatch.AppTestSupport.idle;
import static com.pellenex.android.ofwwatch.AppTestSupport.storeSession;
import static com.pellenex.android.ofwwatch.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiStubServer;
import apistub.Store;
import chatstub.ChatStubServer;

import com.balysv.materialripple.MaterialRippleLayout;
import com.garnevan.common.network.Socket;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.livechat.LiveChatClient;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.chat.ChatActivity;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** "Message us": signed in, the dashboard's ask-question button opens ChatActivity on the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * JUnit builds a new instance for each test method, so these initialisers give each test its
     * own servers, store and user.
     */
    private final ChatStubServer chat = ChatStubServer.startForApp();
    private final ApiStubServer api = ApiStubServer.startForApp();
    private final Store store = api.store();
    private final JsonObject user = store.createUser("ana@example.com", "secret12", "Ana", "Cruz");
    private MainActivity main;

    @After public void tearDown() {
        api.stop();
        chat.stop();
    }

    /** Starts the app on a stored session (as an earlier sign-in leaves it) and taps the dashboard's ask-question. */
    private ActivityController<ChatActivity> openSupport() throws Exception {
        // Puts the user on cp-support before the session is stored, the same careplan_id the first
        // test's chat_log item uses.
        user.addProperty("careplan_id", "cp-support");
        storeSession(store, user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppSession session = get(main, AppSession.class);
        // Taps only once both the ask-question control and the session's chat info exist, then
        // calls idle(700) before the click.
        waitFor(() -> main.findViewById(R.id.ripple_ask_question) != null && session.getGarneVanInfo() != null);
        idle(700);
        ((MaterialRippleLayout) main.findViewById(R.id.ripple_ask_question)).getChildView().performClick();
        // Started intents are taken in order until one targets ChatActivity; if none does, the
        // loop reaches a null intent and throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(ChatActivity.class.getName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        // Building from the captured intent hands ChatActivity whatever extras MainActivity put on
        // it.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /**
     * The cast passes a null adapter through, which is why callers check for null before counting
     * messages.
     */
    private static MessagesListAdapter<?> adapter(ChatActivity activity) {
        return (MessagesListAdapter<?>) ((MessagesList) activity.findViewById(R.id.messagesList)).getAdapter();
    }

    /** A returning visitor (chat info on the API) with an unread reply: sees the history; leaving clears the badge and closes the chat connection. */
    @Test public void returningVisitorSeesHistoryAndLeavingClearsTheBadge() throws Exception {
        // The chat server already knows visitor-1 and holds a room with two messages, so the
        // returning visitor should see exactly those two.
        chat.registerVisitor("visitor-1", "Ana Cruz", "ana@example.com");
        String roomId = chat.openRoomFor("visitor-1");
        chat.postMessage(roomId, "Welcome to OFW Watch");
        chat.postMessage(roomId, "How can we help?");
        // The API-side record linking the user to that visitor token and room, which makes this
        // user a returning visitor.
        JsonObject stored = new JsonObject();
        stored.addProperty("user_id", Store.str(user, "id"));
        stored.addProperty("visitor_token", "visitor-1");
        stored.addProperty("room_id", roomId);
        store.collection("garnevan_sessions").add(stored);
        // A chat_log item in cp-support whose data names support-agent; with this seeding, the
        // badge is expected to be visible once the chat opens.
        JsonObject chatLog = new JsonObject();
        chatLog.addProperty("id", "log-1");
        chatLog.addProperty("careplan_id", "cp-support");
        chatLog.addProperty("type", "chat_log");
        chatLog.addProperty("updated_at", Store.now());
        chatLog.add("data", new Gson().toJsonTree(java.util.Collections.singletonMap("user_id", "support-agent")));
        store.collection("careplan_items").add(chatLog);

        ActivityController<ChatActivity> controller = openSupport();
        View badge = main.findViewById(R.id.ask_question_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        final ChatActivity activity = controller.get();
        waitFor(() -> adapter(activity) != null && adapter(activity).getMessagesCount() == 2);

        // Pausing, stopping and destroying the activity is expected to hide the badge and
        // disconnect the chat socket.
        controller.pause().stop().destroy();
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
        // Reads the activity's private client field by reflection to reach the underlying socket.
        Socket socket = ReflectionHelpers.<LiveChatClient>getField(activity, "client").getLiveChatWebsocketImpl().getSocket();
        waitFor(() -> socket.getState() == Socket.State.DISCONNECTED);
    }

    /** A first chat: registers as a guest, sends, sees the typing and the reply; the app stores the new room. */
    @Test public void sendReceiveTypingAndStoreTheRoom() throws Exception {
        // No chat session is seeded in this test, so the user arrives as a first-time visitor.
        final ChatActivity activity = openSupport().get();
        waitFor(() -> adapter(activity) != null);

        MessageInput input = activity.findViewById(R.id.input);
        input.getInputEditText().setText("Hello, I need help with my contract");
        input.getButton().performClick();
        waitFor(() -> adapter(activity).getMessagesCount() == 1);
        // No room existed before the send, so the first room id is the one the send created.
        String roomId = chat.roomIds().get(0);
        assertEquals(Arrays.asList("Hello, I need help with my contract"), chat.messageTexts(roomId));

        chat.setTyping(roomId, true);
        // Server-side typing is expected to show as the action bar subtitle; String.valueOf turns
        // a null subtitle into "null", so the wait does not throw before the subtitle appears.
        waitFor(() -> "support is typing...".equals(String.valueOf(activity.getSupportActionBar().getSubtitle())));
        chat.postMessage(roomId, "Sure, send us the details");
        waitFor(() -> adapter(activity).getMessagesCount() == 2);

        // the new room and tokens reach the app's API through MainScreen
        waitFor(() -> !store.collection("garnevan_sessions").isEmpty()
                && roomId.equals(Store.str(store.collection("garnevan_sessions").get(0), "room_id")));
        // The stored session has to carry a token as well as the room id.
        assertNotNull(Store.str(store.collection("garnevan_sessions").get(0), "token"));
    }

    @Test public void unreachableServerShowsTheConnectionError() throws Exception {
        // Stopping the chat server before the app opens the chat makes the connection fail from
        // the start.
        chat.stop();
        final ChatActivity activity = openSupport().get();
        final String text = activity.getString(R.string.connection_error);
        // Searches the whole chat layout for a TextView with the error text instead of looking up
        // one view id.
        waitFor(() -> findText(activity.findViewById(R.id.chat_activity), text));
    }

    /**
     * Depth-first search; contentEquals compares against the CharSequence, so styled text with the
     * same characters still matches.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
