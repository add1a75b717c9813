/*
 * Lists post types in a ListView backed by a PostTypeMenuAdapter and passes a tapped row's post
 * type to the presenter. The adapter is created and attached before takeView, so
 * getPostTypeAdapter already returns it when the presenter receives the view. The view is dropped
 * from the presenter on detach, before the superclass handles it.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The menu of post types to record: a tap on a row hands its post type to the presenter.
 */
public class PostSelectorView extends CoreLayout {

    @Inject
    PostSelectorScreen.Presenter presenter;

    private PostTypeMenuAdapter postTypeAdapter;

    public PostSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor, so presenter is set before onFinishInflate uses
        // it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ListView listView = (ListView) findViewById(R.id.post_types_listview);
        postTypeAdapter = new PostTypeMenuAdapter(getContext());
        listView.setAdapter(postTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the same adapter the list shows, so the row and the
                // post type match.
                presenter.selectPostType(postTypeAdapter.getItem(position));
            }
        });
        // Registers last, once the list and its click handling are ready.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public PostTypeMenuAdapter getPostTypeAdapter() {
        return postTypeAdapter;
    }
}
