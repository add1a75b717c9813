/*
 * Row view for the profile menu that finds its title text once inflation ends and lets callers set
 * that text through bindTo.
 */
package com.pellenex.android.ofwwatch.ui.more;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;

/**
 * A row of the profile menu: its title, which takes the taps.
 */
public class ProfileMenuItemView extends FrameLayout {

    TextView menuTitleView;

    public ProfileMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup sits here because the child views exist only after inflation, so calling
        // bindTo before this point would meet a null field.
        menuTitleView = (TextView) findViewById(R.id.menu_title);
    }

    public void bindTo(String title) {
        menuTitleView.setText(title);
    }
}
