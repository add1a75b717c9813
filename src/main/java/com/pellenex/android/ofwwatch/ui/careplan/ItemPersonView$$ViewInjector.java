/*
 * Binds an ItemPersonView to the child views found in a source and wires their clicks to its
 * handler methods, and can later clear those fields. inject looks up each id through the finder,
 * casts the result into the matching field and, for ids that have a handler, attaches a listener
 * that passes the clicked view to the target. reset nulls the same fields and leaves the listeners
 * on the views. The btn_user_name view is bound only to a click handler, so it has no field to set
 * or clear.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Holds only static methods and keeps no state, so both methods act solely on the target passed
 * in.
 */
public class ItemPersonView$$ViewInjector
{
    /**
     * Every lookup uses findRequiredView, which fails with an error quoting the description string
     * when an id is absent, so the source layout must contain all 24 ids looked up here. target is
     * final so the anonymous listeners can capture it; they call the handlers at click time, not
     * during injection.
     */
    public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careplan.ItemPersonView target, Object source)
    {
        // One local is reused for every lookup, so each listener must be attached right after its
        // lookup while view still refers to that child.
        View view;
        view = finder.findRequiredView(source, R.id.user_avatar_imageview, "field 'userAvatar' and method 'onAvatarClick'");
        // The cast is checked only at run time: a layout element of another type throws
        // ClassCastException here.
        target.userAvatar = (ImageView) view;
        // Forwards the clicked view to the target's handler, which checks the click and the
        // Facebook profile listener before acting.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onAvatarClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_name_view, "field 'userNameView'");
        target.userNameView = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_distance_checkin_view, "field 'userDistanceCheckinView'");
        target.userDistanceCheckinView = (TextView) view;
        // Region, dialect, occupation, status and the two relative rows each get a handler that
        // posts a filter event on the bus from the row's text.
        view = finder.findRequiredView(source, R.id.user_region_view, "field 'userRegionView' and method 'onClickRegion'");
        target.userRegionView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onClickRegion(p0);
            }
        });
        // Ripple layouts are bound as fields only, with no listener; ItemPersonView shows or hides
        // each row through the ripple's parent.
        view = finder.findRequiredView(source, R.id.user_region_ripple, "field 'userRegionRipple'");
        target.userRegionRipple = (MaterialRippleLayout) view;
        view = finder.findRequiredView(source, R.id.user_dialect_view, "field 'userDialectView' and method 'onClickDialect'");
        target.userDialectView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onClickDialect(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_dialect_ripple, "field 'userDialectRipple'");
        target.userDialectRipple = (MaterialRippleLayout) view;
        view = finder.findRequiredView(source, R.id.user_occupation_view, "field 'userOccupationView' and method 'onClickOccupation'");
        target.userOccupationView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onClickOccupation(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_occupation_ripple, "field 'userOccupationRipple'");
        target.userOccupationRipple = (MaterialRippleLayout) view;
        view = finder.findRequiredView(source, R.id.user_status_view, "field 'userStatusView' and method 'onClickStatus'");
        target.userStatusView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onClickStatus(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_status_ripple, "field 'userStatusRipple'");
        target.userStatusRipple = (MaterialRippleLayout) view;
        view = finder.findRequiredView(source, R.id.user_relative_country_view, "field 'userRelativeCountryView' and method 'onClickRelativeCountry'");
        target.userRelativeCountryView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onClickRelativeCountry(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_relative_country_ripple, "field 'userRelativeCountryRipple'");
        target.userRelativeCountryRipple = (MaterialRippleLayout) view;
        view = finder.findRequiredView(source, R.id.user_relative_city_view, "field 'userRelativeCityView' and method 'onClickRelativeCity'");
        target.userRelativeCityView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onClickRelativeCity(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_relative_city_ripple, "field 'userRelativeCityRipple'");
        target.userRelativeCityRipple = (MaterialRippleLayout) view;
        view = finder.findRequiredView(source, R.id.user_about_me_view, "field 'userAboutMeView' and method 'onAboutMeClick'");
        target.userAboutMeView = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onAboutMeClick(p0);
            }
        });
        // The bookmark handler flips the icon and tells the bookmark listener, if one is set.
        view = finder.findRequiredView(source, R.id.action_bookmark, "field 'bookmarkButton' and method 'onActionBookmarkClick'");
        target.bookmarkButton = (ButtonFloat) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onActionBookmarkClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_fb_profile, "field 'userFbProfileButton' and method 'onUserFbProfileClick'");
        target.userFbProfileButton = (ButtonFloat) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onUserFbProfileClick(p0);
            }
        });
        // These layouts and the progress bar are bound as fields only; ItemPersonView toggles
        // their visibility during binding and image loading.
        view = finder.findRequiredView(source, R.id.person_new_indicator, "field 'personNewIndicator'");
        target.personNewIndicator = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.layout_about_me, "field 'aboutMeLayout'");
        target.aboutMeLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layout_about_me_text, "field 'aboutMeLayoutText'");
        target.aboutMeLayoutText = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.image_progress, "field 'imageProgress'");
        target.imageProgress = (MaterialProgressBar) view;
        // The refresh layout is both a field and a click target: the field lets the image callback
        // show it on failure, and the click retries the load.
        view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh' and method 'onClickRefresh'");
        target.layoutRefresh = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onClickRefresh(p0);
            }
        });
        // No field receives this view; it is held in the local only long enough to attach the
        // listener that calls onUserNameClick.
        view = finder.findRequiredView(source, R.id.btn_user_name, "method 'onUserNameClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(android.view.View p0)
            {
                target.onUserNameClick(p0);
            }
        });
    }

    /**
     * Nulls the 23 fields inject assigned, in the same order; the click listeners set by inject
     * stay on the views and still refer to target.
     */
    public static void reset(com.pellenex.android.ofwwatch.ui.careplan.ItemPersonView target)
    {
        target.userAvatar = null;
        target.userNameView = null;
        target.userDistanceCheckinView = null;
        target.userRegionView = null;
        target.userRegionRipple = null;
        target.userDialectView = null;
        target.userDialectRipple = null;
        target.userOccupationView = null;
        target.userOccupationRipple = null;
        target.userStatusView = null;
        target.userStatusRipple = null;
        target.userRelativeCountryView = null;
        target.userRelativeCountryRipple = null;
        target.userRelativeCityView = null;
        target.userRelativeCityRipple = null;
        target.userAboutMeView = null;
        target.bookmarkButton = null;
        target.userFbProfileButton = null;
        target.personNewIndicator = null;
        target.aboutMeLayout = null;
        target.aboutMeLayoutText = null;
        target.imageProgress = null;
        target.layoutRefresh = null;
    }
}
