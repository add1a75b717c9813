/*
 * Binds the toolbar and edit TextView of a DirectoryMapsActivity from the given source and routes
 * clicks on the edit view to onClickEdit. findRequiredView raises an error naming the field when a
 * view id is absent. reset nulls both references so the views are no longer held.
 */
package com.pellenex.android.ofwwatch.ui.directory.directorymaps;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DirectoryMapsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DirectoryMapsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'txtEdit' and method 'onClickEdit'");
        target.txtEdit = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClickEdit(p0);
            }
        });
    }

    public static void reset(DirectoryMapsActivity target) {
        target.toolbar = null;
        target.txtEdit = null;
    }
}
