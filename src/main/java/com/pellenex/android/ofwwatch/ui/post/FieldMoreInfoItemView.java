/*
 * Holds an information dialog for a post type. bindTo stores the type and builds a dialog titled
 * with its name, showing its more-info text parsed as HTML with one OK button, and showInfoDialog
 * displays it. showInfoDialog depends on bindTo having run first, because the dialog field is only
 * set there.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.PostType;

public class FieldMoreInfoItemView extends MaterialRippleLayout {

    MaterialDialog infoDialog;

    private PostType postType;

    public FieldMoreInfoItemView(Context context) {
        super(context);
    }

    public FieldMoreInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldMoreInfoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(PostType postType) {
        this.postType = postType;

        // Each bindTo builds a new dialog, so a rebound view shows the latest type.
        initInfoDialog();
    }

    private void initInfoDialog() {
        infoDialog = new MaterialDialog.Builder(getContext())
                .title(postType.getName())
                .content(Html.fromHtml(postType.getMoreInfo()))
                .positiveText(getContext().getString(R.string.dialog_ok_button))
                .build();
    }

    public void showInfoDialog() {
        infoDialog.show();
    }
}
