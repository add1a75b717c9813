/*
 * Link card view that extends the care plan activity item view with a description text and a fixed
 * web-link icon. Both public bindTo overloads run the parent binding first, then the private
 * bindTo(Item). That method shows the item's HTML "text" field or hides the description, sets the
 * icon, limits the description to four lines, and makes the cover image visible with a black fill
 * if the parent left it hidden. The fields are injected in onFinishInflate, so binding must come
 * after inflation.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ButtonFloat;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView;
import com.pellenex.android.ofwwatch.util.Strings;

public class LinkFeedItemView extends CarePlanActivityItemView {

  @InjectView(R.id.description_textview) TextView descriptionTextView;
  @InjectView(R.id.attachment_icon) ButtonFloat activityIconView;

  public LinkFeedItemView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Injection follows super.onFinishInflate so the child views exist; both fields are
    // dereferenced on every bind.
    ButterKnife.inject(this);
  }

  @Override public void bindTo(ScheduledActivity scheduledActivity, RequestManager imageLoader) {
    super.bindTo(scheduledActivity, imageLoader);

    // A null activity gets only the parent binding. The description, icon and cover keep whatever
    // state an earlier row left.
    if (scheduledActivity != null) {
      bindTo(scheduledActivity.getItem());
    }
  }

  @Override public void bindTo(Item item, RequestManager imageLoader) {
    super.bindTo(item, imageLoader);

    bindTo(item);
  }

  private void bindTo(Item item) {
    // With a null item or null data, the description's visibility is left unchanged, but the icon,
    // line limit and cover are still set below.
    if (item != null && item.getData() != null) {
      final JsonObject activityData = item.getData().getAsJsonObject();
      if (activityData != null && !activityData.isJsonNull()) {
        String text = null;
        if (activityData.has("text") && activityData.get("text").isJsonPrimitive()) {
          text = activityData.get("text").getAsString();
        }

        if (!Strings.isBlank(text)) {
          // The text is parsed as HTML, so markup such as <b> renders as styling rather than as
          // literal characters.
          descriptionTextView.setText(Html.fromHtml(text));
          descriptionTextView.setVisibility(VISIBLE);
        } else {
          descriptionTextView.setVisibility(GONE);
        }
      } else {
        descriptionTextView.setVisibility(GONE);
      }
    }

    activityIconView.setDrawableIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_web_link));

    descriptionTextView.setMaxLines(4);
    // Only a hidden cover is replaced; a cover the parent made visible keeps its image. The black
    // fill is a color resource loaded as a drawable.
    if(getCoverImageView().getVisibility() != VISIBLE) {
      getCoverImageView().setVisibility(VISIBLE);
      getCoverImageView().setImageDrawable(ContextCompat.getDrawable(getContext(), R.color.sc_black));
    }
  }
}
