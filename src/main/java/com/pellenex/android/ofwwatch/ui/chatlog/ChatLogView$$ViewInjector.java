/*
 * Binds ChatLogView's view fields and click handlers from its inflated hierarchy: it finds the
 * message list and the text field by id and wires the two send buttons to onSendL and onSendR.
 * findRequiredView fails when an id is absent, and the quoted description names the field or
 * method in that failure. reset clears the two fields but leaves the listeners in place.
 */
package com.pellenex.android.ofwwatch.ui.chatlog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.stfalcon.chatkit.messages.MessagesList;

public class ChatLogView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChatLogView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_chat_log, "field 'recyclerChatLog'");
    // The cast assumes the layout declares a MessagesList at this id; any other type throws
    // ClassCastException here.
    target.recyclerChatLog = (MessagesList) view;
    view = finder.findRequiredView(source, R.id.et_message, "field 'txtMessage'");
    target.txtMessage = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_sendL, "method 'onSendL'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onSendL(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sendR, "method 'onSendR'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onSendR(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the buttons.
   */
  public static void reset(ChatLogView target) {
    target.recyclerChatLog = null;
    target.txtMessage = null;
  }
}
