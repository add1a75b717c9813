/*
 * Binds ChatActivity's toolbar, message list and input fields to the views with the matching ids,
 * casting each to its field type, and reset sets the same three fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.chat;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

public class ChatActivity$$ViewInjector {
    /**
     * Each lookup passes a field description for the finder's failure message. The casts rely on
     * each id pointing to a view of the field's type.
     */
    public static void inject(ButterKnife.Finder finder, final ChatActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.messagesList, "field 'messagesList'");
        target.messagesList = (MessagesList) view;
        view = finder.findRequiredView(source, R.id.input, "field 'input'");
        target.input = (MessageInput) view;
    }

    public static void reset(ChatActivity target) {
        target.toolbar = null;
        target.messagesList = null;
        target.input = null;
    }
}
