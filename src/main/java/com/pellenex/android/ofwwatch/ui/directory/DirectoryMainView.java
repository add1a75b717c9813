/*
 * Landing view of the directory section that turns three button taps into directory type slugs for
 * the presenter. The constructor asks Mortar to inject the presenter from the context's scope.
 * onFinishInflate binds the click handlers and attaches the view to the presenter. Focus changes
 * are forwarded so the presenter can reapply its action bar config.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

public class DirectoryMainView extends CoreLayout {

    /**
     * Slug values passed as the directory argument. The political and NGO slugs have no button in
     * this view.
     */
    public static final String directoryTypeSlugWorldDirectory = "directory_type_slug:world_directory";
    public static final String directoryTypeSlugRegionalOffices = "directory_type_slug:regional_offices";
    public static final String directoryTypeSlugRecruitingAgencies = "directory_type_slug:recruiting_agencies";
    public static final String directoryTypeSlugPoliticalDirectory = "directory_type_slug:political_directory";
    public static final String directoryTypeSlugNGO = "directory_type_slug:ngo";

    @Inject
    DirectoryMainScreen.Presenter presenter;

    public DirectoryMainView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor, so presenter is already set when onFinishInflate
        // uses it.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Click handlers are bound first. takeView then leads to the presenter's onLoad, which
        // reads this view's toolbar.
        ButterKnife.inject(this);
        presenter.takeView(this);
    }

    @Override
    public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @OnClick(R.id.layout_world_button)
    void onClickWorld(View view) {
        // Each button passes its fixed slug; the view argument is ignored.
        presenter.DirectoryCategory(directoryTypeSlugWorldDirectory);
    }

    @OnClick(R.id.layout_recruiting_button)
    void onClickRecruiting(View view) {
        presenter.DirectoryCategory(directoryTypeSlugRecruitingAgencies);
    }

    @OnClick(R.id.layout_regional_button)
    void onClickRegional(View view){
        presenter.DirectoryCategory(directoryTypeSlugRegionalOffices);
    }

}
