/*
 * A list row that shows one scheduled activity: an evaluated title, a pretty-printed schedule
 * time, a one-based position number, a type icon chosen from the item's content type, and an item
 * image. The view fields are bound once inflation finishes, and bindTo can then be called again
 * and again to refill the same row. The type icon also stands in for the item image, as its
 * placeholder while a cover photo loads and as the image itself when the item has no usable small
 * cover URL.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;

import java.util.Date;

import timber.log.Timber;

public class ScheduledActivityItemView extends MaterialRippleLayout {

    @InjectView(R.id.title_textview) TextView titleTextView;
    @InjectView(R.id.image_item) ImageView imageItem;
    @InjectView(R.id.text_number) TextView textMumber;
    @InjectView(R.id.item_type_imageview) ImageView itemTypeImageView;
    @InjectView(R.id.schedule_textview) TextView scheduleTextView;

    /**
     * One parser shared by every bind, used only to read attachment JSON from the item's data.
     */
    final Gson gson = new Gson();

    public ScheduledActivityItemView(Context context) {
        super(context);
    }

    public ScheduledActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduledActivityItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binding has to wait until the XML children exist. A bindTo call before this point would meet
     * null view fields.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(ScheduledActivity scheduledActivity, int index) {

        String urlImage = null;
        // The default icon. It stays in place if the attachment branch throws before assigning a
        // new one.
        int imageResId = R.drawable.ic_statement;

        Date scheduledDate = new Date(scheduledActivity.getScheduledMillis());

        // An absent item leaves the title empty. Otherwise the title template is evaluated against
        // the activity's journal and its item.
        titleTextView.setText(scheduledActivity.getItem() == null ? "" :
                              Templates.evaluateActivityString(scheduledActivity.getItem().getTitle(),
                                                               scheduledActivity.getJournal(),
                                                               scheduledActivity.getItem()));
        scheduleTextView.setText(Dates.toPrettyDateTime(scheduledDate));
        // The shown number is one-based, so index 0 displays "1". The addition runs before the
        // string concatenation because evaluation goes left to right.
        textMumber.setText(index + 1 + "");

        // Turns the raw item type into an enum, and the switch below maps that enum to an icon
        // resource.
        Item.ContentType contentType = Item.ContentType.from(scheduledActivity.getItemType());

        switch (contentType) {
            case STATEMENT:
                imageResId = R.drawable.ic_statement;
                break;
            case TRIVIA:
                imageResId = R.drawable.ic_trivia;
                break;
            case ATTACHMENT:

                // The attachment type is read from JSON in the item's data. Any exception while
                // parsing or reading it, including a missing item or missing data, is logged, and
                // the statement icon set earlier is kept.
                try {
                    Attachment attachment = gson.fromJson(scheduledActivity.getItem().getData(), Attachment.class);

                    String attachmentType = attachment.getAttachmentType();

                    if ("video".equals(attachmentType)) {
                        imageResId = R.drawable.ic_video;
                    }
                    else if ("link".equals(attachmentType)) {
                        imageResId = R.drawable.ic_link;
                    }
                    else if ("photo".equals(attachmentType)) {
                        imageResId = R.drawable.ic_image;
                    }
                    else {
                        // Any attachment type other than video, link or photo, including null,
                        // falls back to the link icon.
                        imageResId = R.drawable.ic_link;
                    }

                } catch (Exception ex) {
                    Timber.w(ex, "Error in processing attachment.");
                }
                break;
            case REVEAL:
                imageResId = R.drawable.ic_reveal;
                break;
            default:
                imageResId = R.drawable.ic_statement;
                break;
        }

        Glide.with(getContext().getApplicationContext())
             .load(imageResId)
             .into(itemTypeImageView);

        if (scheduledActivity.getItem() != null) {
            Item item = scheduledActivity.getItem();
            // Only the first cover photo's small URL is used. A null or empty photo list leaves
            // urlImage null.
            if (item.getCoverPhoto() != null && !item.getCoverPhoto().isEmpty()) {
                ItemPhoto coverPhoto = item.getCoverPhoto().get(0);
                urlImage = coverPhoto.getSmall();
            }
        }

        // With a URL, the type icon shows while the image loads and the launcher icon shows if the
        // load fails. With a blank or null URL, the type icon is loaded directly.
        if (!Strings.isBlank(urlImage)) {
            Glide.with(getContext().getApplicationContext())
                 .load(urlImage)
                 .placeholder(imageResId)
                 .error(R.mipmap.ic_launcher)
                 .into(imageItem);
        }
        else {
            Glide.with(getContext().getApplicationContext())
                 .load(imageResId)
                 .into(imageItem);
        }
    }
}
