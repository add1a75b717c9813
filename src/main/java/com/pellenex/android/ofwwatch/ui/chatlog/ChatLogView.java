/*
 * Chat view that shows messages in a chat-kit MessagesList and has two send buttons, which post
 * the typed text under one of two fixed sender identities. The constructor injects the presenter
 * through Mortar. onFinishInflate binds the views, attaches the presenter, and builds the list
 * adapter with a Glide-backed image loader. Messages exist only in the adapter: each send builds a
 * ChatLog with a random id and the current time and adds it at the start of the list.
 */
package com.pellenex.android.ofwwatch.ui.chatlog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.chatlog.ChatLog;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.Calendar;
import java.util.UUID;

import javax.inject.Inject;

import mortar.Mortar;

public class ChatLogView extends CoreLayout {


    @InjectView(R.id.recycler_chat_log)
    MessagesList recyclerChatLog;
    /**
     * Glide-backed loader set in onFinishInflate; it must exist before the adapter that receives
     * it is built.
     */
    ImageLoader imageLoader;
    MessagesListAdapter<ChatLog> chatLogMessagesListAdapter;

    @Inject
    ChatLogScreen.Presenter presenter;

    @InjectView(R.id.et_message)
    EditText txtMessage;

    /**
     * Fixed sender ids and names: onSendL uses the first pair and onSendR the second, and userId
     * is also the adapter's sender id.
     */
    private static final String ofwWatch = "0e76ea09-2a55-4312-95a8-7fa28c45fe93";
    private static final String ofwWatchName = "OFW WATCH";
    private static final String userId = "0589c9c0-d19b-4f8d-be75-8a76b7c1d64c";
    private static final String userName = "Sample User";



    public ChatLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor so presenter is set before onFinishInflate calls
        // takeView.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound before takeView so their fields are set before the presenter loads and
        // reads the view.
        ButterKnife.inject(this);
        presenter.takeView(this);

        imageLoader = new ImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                Glide.with(getContext()).load(url).into(imageView);
            }
        };

        // userId is passed as the adapter's sender id, which marks the messages onSendR adds as
        // outgoing.
        chatLogMessagesListAdapter = new MessagesListAdapter<>(userId, imageLoader);
        // Vertical layout, not reversed.
        recyclerChatLog.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerChatLog.setAdapter(chatLogMessagesListAdapter);

    }

    @OnClick(R.id.btn_sendL)
    void onSendL(View view){
        // Text is trimmed, so empty or whitespace-only input adds nothing; the field is not
        // cleared after a send.
        if (!txtMessage.getText().toString().trim().isEmpty()){
            ChatLog msg = new ChatLog();
            msg.setText(txtMessage.getText().toString().trim());
            msg.setMessageId(UUID.randomUUID().toString());
            msg.setUserId(ofwWatch);
            msg.setUserName(ofwWatchName);
            msg.setCreatedAt(Calendar.getInstance().getTime());

            // Adds the message at the start and scrolls the list to it.
            chatLogMessagesListAdapter.addToStart(msg, true);
        }
    }

    @OnClick(R.id.btn_sendR)
    void onSendR(View view){
        // Same steps as onSendL, but under the userId identity that the adapter treats as
        // outgoing.
        if (!txtMessage.getText().toString().trim().isEmpty()){
            ChatLog msg = new ChatLog();
            msg.setText(txtMessage.getText().toString().trim());
            msg.setMessageId(UUID.randomUUID().toString());
            msg.setUserId(userId);
            msg.setUserName(userName);
            msg.setCreatedAt(Calendar.getInstance().getTime());

            chatLogMessagesListAdapter.addToStart(msg, true);
        }
    }



}
