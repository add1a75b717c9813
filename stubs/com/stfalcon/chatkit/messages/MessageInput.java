/* Stand-in for ChatKit (com.stfalcon:chatkit): not served; a plain replacement of the members this app calls. */
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * A text box with an attachment button and a send button. Send hands the text to the
 * InputListener and clears the box when the listener accepts it.
 */
public class MessageInput extends LinearLayout {

    private final EditText messageInput;
    private final Button messageSendButton;
    private final ImageButton attachmentButton;
    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);

        attachmentButton = new ImageButton(context);
        attachmentButton.setImageResource(android.R.drawable.ic_input_add);
        // The button stays hidden whatever the layout says. Real ChatKit reads
        // showAttachmentButton and its other input attributes from attrs, which this stub never
        // reads.
        attachmentButton.setVisibility(GONE);
        attachmentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentsListener != null) attachmentsListener.onAddAttachments();
            }
        });
        addView(attachmentButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageInput = new EditText(context);
        messageInput.setTextColor(Color.BLACK);
        messageInput.setHint("Type a message");
        addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        messageSendButton = new Button(context);
        messageSendButton.setText("Send");
        messageSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        addView(messageSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void submit() {
        CharSequence text = messageInput.getText();
        if (text == null || text.toString().trim().isEmpty()) return;
        if (inputListener != null && inputListener.onSubmit(text.toString())) {
            messageInput.setText("");
        }
    }

    public EditText getInputEditText() {
        return messageInput;
    }

    /**
     * This returns a text Button, where real ChatKit's send button, and this getter's return type,
     * is an ImageButton.
     */
    public Button getButton() {
        return messageSendButton;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    public interface InputListener {
        /** Returns true when the text was accepted (the box is then cleared). */
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }
}
