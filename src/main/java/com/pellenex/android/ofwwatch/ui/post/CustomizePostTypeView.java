/*
 * Shows the post type list screen and forwards user actions to the injected presenter.
 * Construction pulls the presenter from the Mortar scope of the context. Once the layout is
 * inflated, ButterKnife binds the list, a CustomizePostTypeAdapter is attached with this view as
 * its checkbox listener, and the view registers with the presenter. Row taps call selectPostType,
 * favorite toggles call updateFavorites, the back image exits the screen, and detaching from the
 * window unregisters the view.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

public class CustomizePostTypeView extends CoreLayout implements
        CustomizePostTypeAdapter.CustomizePostTypeListener {

    @Inject
    CustomizePostTypeScreen.Presenter presenter;

    @InjectView(R.id.customize_post_types_listview)
    ListView customizePostTypesListView;

    private CustomizePostTypeAdapter customizePostTypeAdapter;

    public CustomizePostTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens here so the presenter field is already set when onFinishInflate uses
        // it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        customizePostTypeAdapter = new CustomizePostTypeAdapter(getContext(), this);
        customizePostTypesListView.setAdapter(customizePostTypeAdapter);
        customizePostTypesListView.setOnItemClickListener(onItemClickListener);

        // takeView comes last so the presenter sees a view whose list and adapter are already set
        // up; dropView in onDetachedFromWindow undoes it.
        presenter.takeView(this);
    }

    @OnClick(R.id.image_back)
    protected void onBackClick(View v) {
        if(Views.isNormalClick(v)) {
            presenter.exitScreen(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.selectPostType(getCustomizePostTypeAdapter().getItem(position));
        }
    };

    @Override
    public void onPostTypeChanged(PostType postType, boolean isChecked) {
        presenter.updateFavorites(postType, isChecked);
    }

    public CustomizePostTypeAdapter getCustomizePostTypeAdapter() {
        return customizePostTypeAdapter;
    }
}
