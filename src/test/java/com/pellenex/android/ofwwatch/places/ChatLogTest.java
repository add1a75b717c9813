/*
 * Opens the chat log screen through the places harness, then types into the message box and
 * presses the left and right send buttons, checking the adapter's row count and each row's text.
 */
package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.chatlog.ChatLogScreen;
import com.pellenex.android.ofwwatch.ui.chatlog.ChatLogView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat log: each send button lists the typed message under its sender (one date header); blank text is ignored. */
@RunWith(RobolectricTestRunner.class)
public class ChatLogTest {
    /**
     * Assigned inside the test, so tearDown checks for null in case setup failed first.
     */
    private PlacesTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void listsTheMessagesOfBothSenders() {
        app = new PlacesTestSupport();
        app.flow().goTo(new ChatLogScreen());
        PlacesTestSupport.waitFor(() -> app.currentView() instanceof ChatLogView);
        RecyclerView log = (RecyclerView) app.activity.findViewById(R.id.recycler_chat_log);
        EditText message = (EditText) app.activity.findViewById(R.id.et_message);

        // Whitespace alone must add no row, not even a date header.
        message.setText("   ");
        PlacesTestSupport.click(app.activity.findViewById(R.id.btn_sendL));
        assertEquals(0, log.getAdapter().getItemCount());

        // The trailing space is dropped: row 1 later reads without it.
        message.setText("Hello, how can we help? ");
        PlacesTestSupport.click(app.activity.findViewById(R.id.btn_sendL));
        message.setText("I need my contract checked");
        PlacesTestSupport.click(app.activity.findViewById(R.id.btn_sendR));
        // Newest first, then the day's header.
        assertEquals(3, log.getAdapter().getItemCount());
        // Rows are read from bound view holders, so this waits until position 1 is laid out.
        PlacesTestSupport.waitFor(() -> log.findViewHolderForAdapterPosition(1) != null);
        assertEquals("I need my contract checked", text(log, 0));
        assertEquals("Hello, how can we help?", text(log, 1));
    }

    private static String text(RecyclerView log, int position) {
        android.view.ViewGroup row = (android.view.ViewGroup) log.findViewHolderForAdapterPosition(position).itemView;
        // The message text is the row's third child, so this breaks if the row layout's child
        // order changes.
        return ((android.widget.TextView) row.getChildAt(2)).getText().toString();
    }
}
