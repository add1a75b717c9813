/*
 * Settings row that caches its icon and title views after inflation and fills them from a
 * SettingsItemMenuHelper. bindTo before onFinishInflate would meet null views.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;

/**
 * Root of a settings row (listview_item_settings): the action's icon and title inside the
 * clickable ripple_wrap.
 */
public class SettingsItemView extends FrameLayout {
  private ImageView iconImageView;
  private TextView titleTextView;

  public SettingsItemView( Context context, AttributeSet attrs ) {
    super( context, attrs );
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    iconImageView = (ImageView) findViewById( R.id.settings_icon_imageview );
    titleTextView = (TextView) findViewById( R.id.title_textview );
  }

  public void bindTo( SettingsItemMenuHelper item ) {
    // getIcon is used as a drawable resource id.
    iconImageView.setImageResource( item.getIcon() );
    titleTextView.setText( item.getTitle() );
  }
}
