/*
 * Wires a PostCustomView to the widgets of its inflated layout and routes widget events back to
 * it. inject looks up each required view in source, stores five of them in the target's fields and
 * attaches listeners that forward list-item and button clicks to the target's handler methods.
 * reset undoes only the field assignments.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class PostCustomView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostCustomView target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source; the quoted text names the field
    // or method so that the failure says what was missing.
    view = finder.findRequiredView(source, R.id.instructions_textview, "field 'instructionsTextView'");
    target.instructionsTextView = (TextView) view;
    // This one view both fills a field and gets an item-click listener, so the cast to ListView
    // and the AdapterView listener refer to the same widget.
    view = finder.findRequiredView(source, R.id.custom_fields_listview, "field 'customFieldsListView' and method 'onCustomFieldItemClick'");
    target.customFieldsListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onCustomFieldItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.post_avatar_imageview, "field 'postAvatarImageView'");
    target.postAvatarImageView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_title_text, "field 'typetitleText'");
    target.typetitleText = (TextView) view;
    // The cancel and save buttons are never stored in fields; the listener is the only thing
    // attached to them.
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'cancelButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.cancelButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save_button, "method 'saveButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.saveButtonClick(p0);
        }
      });
  }

  /**
   * Only the five field references are cleared; the listeners set by inject stay on their views.
   */
  public static void reset(PostCustomView target) {
    target.instructionsTextView = null;
    target.customFieldsListView = null;
    target.postAvatarImageView = null;
    target.textName = null;
    target.typetitleText = null;
  }
}
