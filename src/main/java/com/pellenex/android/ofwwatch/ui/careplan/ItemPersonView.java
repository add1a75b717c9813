/*
 * Fills a person card either from a NearbyPerson with its care-plan Item or from a bare User,
 * choosing which profile rows show and whether they act as links. Views are bound in
 * onFinishInflate, so both bindTo overloads and every handler need inflation to have finished
 * first. Row clicks post FilterOFW events on the shared bus, the bookmark and profile clicks go to
 * listeners set from outside, and the avatar loads through an ImageGlideBlurLoader whose callback
 * switches between a progress bar and a retry layout. The item field holds the card's bookmark
 * state: bindTo sets it and bus events with the same id update it.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bus.FilterOFW;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.squareup.otto.Subscribe;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Card showing one person's avatar, profile fields and bookmark state. It subscribes to the bus
 * while attached to a window, so bookmark changes posted elsewhere update it.
 */
public class ItemPersonView extends FrameLayout
{

    @InjectView(R.id.user_avatar_imageview)
    ImageView userAvatar;

    @InjectView(R.id.user_name_view)
    TextView userNameView;

    @InjectView(R.id.user_distance_checkin_view)
    TextView userDistanceCheckinView;

    @InjectView(R.id.user_region_view)
    TextView userRegionView;

    @InjectView(R.id.user_region_ripple)
    MaterialRippleLayout userRegionRipple;

    @InjectView(R.id.user_dialect_view)
    TextView userDialectView;

    @InjectView(R.id.user_dialect_ripple)
    MaterialRippleLayout userDialectRipple;

    @InjectView(R.id.user_occupation_view)
    TextView userOccupationView;

    @InjectView(R.id.user_occupation_ripple)
    MaterialRippleLayout userOccupationRipple;

    @InjectView(R.id.user_status_view)
    TextView userStatusView;

    @InjectView(R.id.user_status_ripple)
    MaterialRippleLayout userStatusRipple;

    @InjectView(R.id.user_relative_country_view)
    TextView userRelativeCountryView;

    @InjectView(R.id.user_relative_country_ripple)
    MaterialRippleLayout userRelativeCountryRipple;

    @InjectView(R.id.user_relative_city_view)
    TextView userRelativeCityView;

    @InjectView(R.id.user_relative_city_ripple)
    MaterialRippleLayout userRelativeCityRipple;

    @InjectView(R.id.user_about_me_view)
    TextView userAboutMeView;

    @InjectView(R.id.action_bookmark)
    ButtonFloat bookmarkButton;

    @InjectView(R.id.user_fb_profile)
    ButtonFloat userFbProfileButton;

    @InjectView(R.id.person_new_indicator)
    FrameLayout personNewIndicator;

    @InjectView(R.id.layout_about_me)
    LinearLayout aboutMeLayout;

    @InjectView(R.id.layout_about_me_text)
    LinearLayout aboutMeLayoutText;

    @InjectView(R.id.image_progress)
    MaterialProgressBar imageProgress;

    @InjectView(R.id.layout_refresh)
    RelativeLayout layoutRefresh;

    /**
     * True while the about-me text is expanded to all lines and false while it is cut to three
     * lines with an end ellipsis; it starts false, so the first accepted tap expands.
     */
    Boolean ellipsis = false;

    private OnBookmarkListener bookmarkListener;
    private OnFacebookProfileLinkClickListener facebookProfileLinkClickListener;

    /**
     * Created anew by each setImage call with a non-blank avatar and reused by onClickRefresh to
     * retry; it stays null until such a call.
     */
    private ImageGlideBlurLoader imageBlurLoader;
    /**
     * Resolved by bindTo and passed to the bookmark and profile listeners; a bind that finds no
     * user keeps the previous value.
     */
    private User user;
    /**
     * Read by onActionBookmarkClick for the current flag and compared by id in
     * onItemBookmarkEvent.
     */
    private Item item;

    public ItemPersonView(Context context)
    {
        super(context);
    }

    public ItemPersonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ItemPersonView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Fields and click handlers exist only after this call, so bindTo must not run before
        // inflation finishes.
        ButterKnife.inject(this);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registering only while attached means bus events reach the card between attach and
        // detach and not otherwise.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Pairs with the registration in onAttachedToWindow.
        BusProvider.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.action_bookmark)
    public void onActionBookmarkClick(View v)
    {
        // Flips only the icon, using the inverse of item's current flag; item itself is not
        // changed here, and its flag changes only when an ItemBookmarkEvent with the same id
        // arrives or a bindTo sets it. Example: with item not bookmarked, a tap shows the active
        // icon and the listener then receives user.
        if (Views.isNormalClick(v))
        {
            setContentIsBookmarked(!item.isBookmarked());

            if (bookmarkListener != null)
            {
                bookmarkListener.onBookmarkActionClicked(user);
            }
        }
    }

    @OnClick(R.id.user_fb_profile)
    public void onUserFbProfileClick(View v)
    {
        // Name, avatar and profile button all lead to the same listener call with the resolved
        // user; with no listener set, the click does nothing.
        if (Views.isNormalClick(v) && facebookProfileLinkClickListener != null)
        {
            facebookProfileLinkClickListener.onFacebookProfileLinkClick(user);
        }
    }

    @OnClick(R.id.user_avatar_imageview)
    public void onAvatarClick(View v)
    {
        if (Views.isNormalClick(v) && facebookProfileLinkClickListener != null)
        {
            facebookProfileLinkClickListener.onFacebookProfileLinkClick(user);
        }
    }

    @OnClick(R.id.btn_user_name)
    public void onUserNameClick(View v)
    {
        if (Views.isNormalClick(v) && facebookProfileLinkClickListener != null)
        {
            facebookProfileLinkClickListener.onFacebookProfileLinkClick(user);
        }
    }

    @OnClick(R.id.user_about_me_view)
    public void onAboutMeClick(View view)
    {
        if (Views.isNormalClick(view))
        {
            // Switches between unlimited lines with no ellipsis and three lines ending in an
            // ellipsis, and ellipsis records which one is showing.
            if (!ellipsis)
            {
                userAboutMeView.setMaxLines(Integer.MAX_VALUE);
                userAboutMeView.setEllipsize(null);
                ellipsis = true;
            }
            else
            {
                userAboutMeView.setMaxLines(3);
                userAboutMeView.setEllipsize(TextUtils.TruncateAt.END);
                ellipsis = false;
            }
        }
    }

    @OnClick(R.id.layout_refresh)
    void onClickRefresh(View view)
    {
        if (Views.isNormalClick(view))
        {
            // Swaps the retry layout for the progress bar before reloading. The retry layout
            // becomes visible only through loaderCallback.onError, which follows a setImage that
            // created imageBlurLoader.
            layoutRefresh.setVisibility(GONE);
            imageProgress.setVisibility(VISIBLE);
            imageBlurLoader.loadImage();
        }
    }

    @OnClick(R.id.user_region_view)
    void onClickRegion(View view)
    {
        if (Views.isNormalClick(view))
        {
            // Posts the REGION filter name with the row's trimmed text; for example, a row showing
            // " North " posts "North". These row handlers receive clicks only while showLinksInfo
            // has enabled the rows.
            BusProvider.getInstance()
                    .post(new FilterOFW(UserDataLatLng.Filter.REGION.toString(), userRegionView.getText().toString().trim()));

        }
    }

    @OnClick(R.id.user_occupation_view)
    void onClickOccupation(View view)
    {
        if (Views.isNormalClick(view))
        {
            // Same pattern with the OCCUPATION filter and the occupation text.
            BusProvider.getInstance()
                    .post(new FilterOFW(UserDataLatLng.Filter.OCCUPATION.toString(), userOccupationView.getText().toString().trim()));

        }
    }

    @OnClick(R.id.user_dialect_view)
    void onClickDialect(View view)
    {
        if (Views.isNormalClick(view))
        {
            // Same pattern with the DIALECT filter.
            BusProvider.getInstance()
                    .post(new FilterOFW(UserDataLatLng.Filter.DIALECT.toString(), userDialectView.getText().toString().trim()));

        }
    }

    @OnClick(R.id.user_status_view)
    void onClickStatus(View view)
    {
        if (Views.isNormalClick(view))
        {
            // Same pattern with the STATUS filter; the status row belongs to both row groups.
            BusProvider.getInstance()
                    .post(new FilterOFW(UserDataLatLng.Filter.STATUS.toString(), userStatusView.getText().toString().trim()));

        }
    }

    @OnClick(R.id.user_relative_country_view)
    void onClickRelativeCountry(View view)
    {
        if (Views.isNormalClick(view))
        {
            // Same pattern with the RELATIVE_COUNTRY filter, shown only for family members.
            BusProvider.getInstance()
                    .post(new FilterOFW(UserDataLatLng.Filter.RELATIVE_COUNTRY.toString(), userRelativeCountryView.getText().toString().trim()));

        }
    }

    @OnClick(R.id.user_relative_city_view)
    void onClickRelativeCity(View view)
    {
        if (Views.isNormalClick(view))
        {
            // Same pattern with the RELATIVE_CITY filter.
            BusProvider.getInstance()
                    .post(new FilterOFW(UserDataLatLng.Filter.RELATIVE_CITY.toString(), userRelativeCityView.getText().toString().trim()));

        }
    }

    @Subscribe
    public void onItemBookmarkEvent(ItemBookmarkEvent event)
    {
        // Matches by item id, not by object identity, so every card showing that item follows the
        // change; the handler depends on item having been set by a bindTo.
        if (event.getItem().getId().equals(item.getId()))
        {
            // Stores the flag as well as the icon, so the next bookmark tap toggles from the new
            // state.
            item.setBookmarked(event.getItem().isBookmarked());
            setContentIsBookmarked(event.getItem().isBookmarked());
        }
    }

    /**
     * person is dereferenced in the first condition and again near the end, so it must not be
     * null; item is read in the first condition too, unless the work category already matched.
     */
    public void bindTo(NearbyPerson person, Item item, RequestManager imageLoader, Boolean isFromNearby, boolean isBookmarked)
    {
        this.item = item;


        // && binds tighter than ||, so links are disabled when the work's category equals the
        // care-plan check-in value exactly or the item's JSON data has a work.category equal to it
        // ignoring case. Otherwise isFromNearby decides, and it is unboxed, so it must not be
        // null.
        if(person.getWork() != null && person.getWork().getCategory() != null && person.getWork().getCategory().equals("check_ins_nearby_careplan") ||
                (item.getData() != null && item.getData().getAsJsonObject().get("work") != null
                && item.getData().getAsJsonObject().get("work").getAsJsonObject().get("category") != null
                && item.getData().getAsJsonObject().get("work").getAsJsonObject().get("category").getAsString().equalsIgnoreCase("check_ins_nearby_careplan")))
            disableLinksInfo();
        else if(isFromNearby)
            showLinksInfo();
        else
            disableLinksInfo();


        String avatar = "";
        if (person != null)
        {

            // When neither the person nor its work carries a user, the work gets a fresh User so
            // the lookup below resolves a non-null user.
            if(person.getUser() == null && person.getWork() != null && person.getWork().getUser() == null) {
                person.getWork().setUser(new User());
                person.getWork().UserToUserDataLatLng(person.getWork(), "");
            }

            // Prefers the person's own user, then the work's user; if person is null this block is
            // skipped and user keeps the value from an earlier bind.
            user = person.getUser() != null ? person.getUser() : person.getWork() != null ? person.getWork().getUser() : null;

            // Relative country and city are written onto the resolved user, work values first and
            // then the person's user values, so a non-blank value from the person's user wins.
            // Example: work city "A" and a blank user city leave "A", while a user city "B" makes
            // it "B".
            if(person.getWork() != null){
                if(!Strings.isBlank(person.getWork().getRelativeCountry()))
                    user.setRelativeCountry(person.getWork().getRelativeCountry());

                if(!Strings.isBlank(person.getWork().getRelativeCity()))
                    user.setRelativeCity(person.getWork().getRelativeCity());
            }

            if(person.getUser() != null){
                if(!Strings.isBlank(person.getUser().getRelativeCountry()))
                    user.setRelativeCountry(person.getUser().getRelativeCountry());

                if(!Strings.isBlank(person.getUser().getRelativeCity()))
                    user.setRelativeCity(person.getUser().getRelativeCity());
            }

            // The avatar comes from the work, then from the work's user; the person's own user
            // avatar is not consulted, and an empty result makes setImage load the default
            // drawable.
            if (person.getWork() != null) {
                if (!Strings.isBlank(person.getWork().getAvatar())) {
                    avatar = person.getWork().getAvatar();
                } else if (person.getWork().getUser() != null && !Strings.isBlank(person.getWork().getUser().getAvatar())) {
                    avatar = person.getWork().getUser().getAvatar();
                }
            }
        }

        setImage(avatar, R.drawable.default_avatar, imageLoader);

        // When no user resolved, only the name is filled, from the item title, and the profile
        // rows keep whatever a previous bind left.
        if (user != null)
        {
            userNameView.setText(user.getDisplayName());

            // Shows distance and check-in age only when both the work and its distance exist; the
            // format string receives the distance and the time span since check-in.
            if(person.getWork() != null && person.getDistanceFromWorkToWork() != null){
                String distanceCheckinText = getContext()
                        .getString(R.string.distance_checkin_format, person.getDistanceFromWorkToWork(), Dates.getTimeSpan(person.getWork().getCheckedIn()));
                userDistanceCheckinView.setText(distanceCheckinText);
                userDistanceCheckinView.setVisibility(VISIBLE);
            }else {
                userDistanceCheckinView.setVisibility(GONE);
            }

            String status = "";
            if (!Strings.isBlank(user.getStatus()))
                status = user.getStatus();
            // Family members show relative country and city, and everyone else shows region,
            // dialect and occupation. Rows of the other group are hidden first.
            ((ViewGroup) userRelativeCountryRipple.getParent()).setVisibility(View.GONE);
            ((ViewGroup) userRelativeCityRipple.getParent()).setVisibility(View.GONE);
            ((ViewGroup) userRegionRipple.getParent()).setVisibility(View.GONE);
            ((ViewGroup) userDialectRipple.getParent()).setVisibility(View.GONE);
            ((ViewGroup) userOccupationRipple.getParent()).setVisibility(View.GONE);
            // The status is compared ignoring case, and a blank status becomes "", which never
            // matches, so it falls into the region, dialect and occupation group.
            if (status.equalsIgnoreCase(User.Status.FAMILY_MEMBER.toString()))
            {
                if (!Strings.isBlank(user.getRelativeCountry()))
                {
                    ((ViewGroup) userRelativeCountryRipple.getParent()).setVisibility(View.VISIBLE);
                    userRelativeCountryView.setText(user.getRelativeCountry());
                } else
                {
                    ((ViewGroup) userRelativeCountryRipple.getParent()).setVisibility(View.GONE);
                }

                if (!Strings.isBlank(user.getRelativeCity()))
                {
                    ((ViewGroup) userRelativeCityRipple.getParent()).setVisibility(View.VISIBLE);
                    userRelativeCityView.setText(user.getRelativeCity());
                } else
                {
                    ((ViewGroup) userRelativeCityRipple.getParent()).setVisibility(View.GONE);
                }
            } else
            {
                if (!Strings.isBlank(user.getRegion()))
                {
                    ((ViewGroup) userRegionRipple.getParent()).setVisibility(View.VISIBLE);
                    userRegionView.setText(user.getRegion());
                } else
                {
                    ((ViewGroup) userRegionRipple.getParent()).setVisibility(View.GONE);
                }

                if (!Strings.isBlank(user.getDialect()))
                {
                    ((ViewGroup) userDialectRipple.getParent()).setVisibility(View.VISIBLE);
                    userDialectView.setText(user.getDialect());
                } else
                {
                    ((ViewGroup) userDialectRipple.getParent()).setVisibility(View.GONE);
                }

                if (!Strings.isBlank(user.getOccupation()))
                {
                    ((ViewGroup) userOccupationRipple.getParent()).setVisibility(View.VISIBLE);
                    userOccupationView.setText(user.getOccupation());
                } else
                {
                    ((ViewGroup) userOccupationRipple.getParent()).setVisibility(View.GONE);
                }
            }

            // The status row does not depend on the group and shows whenever the status is
            // non-blank.
            if (!Strings.isBlank(user.getStatus()))
            {
                ((ViewGroup) userStatusRipple.getParent()).setVisibility(View.VISIBLE);
                userStatusView.setText(user.getStatus());
            } else
            {
                ((ViewGroup) userStatusRipple.getParent()).setVisibility(View.GONE);
            }

            // When the text is blank, only the two about-me layouts are hidden; the text view's
            // parent is made visible only in this branch.
            if (!Strings.isBlank(user.getAboutMe()))
            {
                ((ViewGroup) userAboutMeView.getParent()).setVisibility(VISIBLE);
                aboutMeLayout.setVisibility(VISIBLE);
                aboutMeLayoutText.setVisibility(VISIBLE);
                userAboutMeView.setText(user.getAboutMe());
            } else
            {
                aboutMeLayout.setVisibility(GONE);
                aboutMeLayoutText.setVisibility(GONE);
            }

            // The Facebook profile button appears only when the user has an id for it; its click
            // sends the user to the profile listener.
            if (!Strings.isBlank(user.getFbId()))
                userFbProfileButton.setVisibility(VISIBLE);
            else
                userFbProfileButton.setVisibility(GONE);
        } else if (item != null)
        {
            userNameView.setText(item.getTitle());
        }



        // The new-person indicator uses INVISIBLE rather than GONE, so its space is kept. A work
        // whose category equals the care-plan check-in value exactly never shows it; every other
        // case follows person.isNew().
        if(person.getWork() != null ){
            if(person.getWork().getCategory() != null ){
                if (!person.getWork().getCategory().equals("check_ins_nearby_careplan"))
                    personNewIndicator.setVisibility(person.isNew() ? VISIBLE : INVISIBLE);
                else
                    personNewIndicator.setVisibility(INVISIBLE);
            }else {
                personNewIndicator.setVisibility(person.isNew() ? VISIBLE : INVISIBLE);
            }
        }else {
            personNewIndicator.setVisibility(person.isNew() ? VISIBLE : INVISIBLE);
        }


        // The icon follows the isBookmarked argument; this overload does not set item's own flag.
        setContentIsBookmarked(isBookmarked);
    }

    /**
     * Binds a bare User. Unlike the NearbyPerson overload, it leaves the link state, distance row
     * and new indicator untouched and does not hide the other row group first, so those rows keep
     * what the layout or a previous bind set.
     */
    public void bindTo(User user, Boolean isBookmarked, RequestManager imageLoader)
    {
        // A fresh Item gives the bookmark toggle and handler a flag to work from; an item from a
        // previous bind is kept.
        if (item == null)
            item = new Item();

        // A null user keeps the previous user, so listener callbacks still receive it.
        if (user != null)
            this.user = user;

        // isBookmarked is unboxed here and at the end, so null is not accepted.
        item.setBookmarked(isBookmarked);

        if (user != null)
        {
            // Here the avatar comes straight from the user, with the same default drawable when it
            // is blank.
            setImage(user.getAvatar(), R.drawable.default_avatar, imageLoader);
            userNameView.setText(user.getDisplayName());
            String status = "";
            if (!Strings.isBlank(user.getStatus()))
                status = user.getStatus();
            if (status.equalsIgnoreCase(User.Status.FAMILY_MEMBER.toString()))
            {
                if (!Strings.isBlank(user.getRelativeCountry()))
                {
                    ((ViewGroup) userRelativeCountryRipple.getParent()).setVisibility(View.VISIBLE);
                    userRelativeCountryView.setText(user.getRelativeCountry());
                } else
                {
                    ((ViewGroup) userRelativeCountryRipple.getParent()).setVisibility(View.GONE);
                }

                if (!Strings.isBlank(user.getRelativeCity()))
                {
                    ((ViewGroup) userRelativeCityRipple.getParent()).setVisibility(View.VISIBLE);
                    userRelativeCityView.setText(user.getRelativeCity());
                } else
                {
                    ((ViewGroup) userRelativeCityRipple.getParent()).setVisibility(View.GONE);
                }
            } else
            {
                if (!Strings.isBlank(user.getRegion()))
                {
                    ((ViewGroup) userRegionRipple.getParent()).setVisibility(View.VISIBLE);
                    userRegionView.setText(user.getRegion());
                } else
                {
                    ((ViewGroup) userRegionRipple.getParent()).setVisibility(View.GONE);
                }

                if (!Strings.isBlank(user.getDialect()))
                {
                    ((ViewGroup) userDialectRipple.getParent()).setVisibility(View.VISIBLE);
                    userDialectView.setText(user.getDialect());
                } else
                {
                    ((ViewGroup) userDialectRipple.getParent()).setVisibility(View.GONE);
                }

                if (!Strings.isBlank(user.getOccupation()))
                {
                    ((ViewGroup) userOccupationRipple.getParent()).setVisibility(View.VISIBLE);
                    userOccupationView.setText(user.getOccupation());
                } else
                {
                    ((ViewGroup) userOccupationRipple.getParent()).setVisibility(View.GONE);
                }
            }

            if (!Strings.isBlank(user.getStatus()))
            {
                ((ViewGroup) userStatusRipple.getParent()).setVisibility(View.VISIBLE);
                userStatusView.setText(user.getStatus());
            } else
            {
                ((ViewGroup) userStatusRipple.getParent()).setVisibility(View.GONE);
            }

            if (!Strings.isBlank(user.getAboutMe()))
            {
                ((ViewGroup) userAboutMeView.getParent()).setVisibility(VISIBLE);
                aboutMeLayout.setVisibility(VISIBLE);
                aboutMeLayoutText.setVisibility(VISIBLE);
                userAboutMeView.setText(user.getAboutMe());
            } else
            {
                aboutMeLayout.setVisibility(GONE);
                aboutMeLayoutText.setVisibility(GONE);
            }

            if (!Strings.isBlank(user.getFbId()))
                userFbProfileButton.setVisibility(VISIBLE);
            else
                userFbProfileButton.setVisibility(GONE);
        } else if (item != null)
        {
            // Reached only when user is null; item is never null here because of the check at the
            // top, so the title of the fresh or previous item is shown.
            userNameView.setText(item.getTitle());
        }

        setContentIsBookmarked(isBookmarked);
    }

    /**
     * Only swaps the icon between the active and inactive drawables and stores no state, so code
     * that toggles must update item as well.
     */
    public void setContentIsBookmarked(boolean isBookmarked)
    {
        if (isBookmarked)
        {
            bookmarkButton.setDrawableIcon(getResources().getDrawable(R.drawable.ic_feeds_bookmark_active));
        } else
        {
            bookmarkButton.setDrawableIcon(getResources().getDrawable(R.drawable.ic_feeds_bookmark_inactive));
        }
    }

    public void setBookmarkListener(OnBookmarkListener bookmarkListener)
    {
        this.bookmarkListener = bookmarkListener;
    }

    public void setFacebookProfileLinkClickListener(OnFacebookProfileLinkClickListener facebookProfileLinkClickListener)
    {
        this.facebookProfileLinkClickListener = facebookProfileLinkClickListener;
    }

    /**
     * A non-blank avatar shows the avatar and progress views and starts a new blur loader built on
     * the application-context Glide, passing the avatar as both of its first two arguments. A
     * blank avatar has the caller's RequestManager load the default resource and creates no
     * loader, so any earlier imageBlurLoader stays in place.
     */
    public void setImage(String avatar, int defaultCoverPhotoResource, RequestManager imageLoader)
    {
        if (!Strings.isBlank(avatar))
        {// if user has cover photo, show progress bar and load blur image
            userAvatar.setVisibility(View.VISIBLE);
            imageProgress.setVisibility(VISIBLE);

            imageBlurLoader = new ImageGlideBlurLoader(avatar, avatar, Glide.with(getContext().getApplicationContext()),
                    userAvatar, getContext(), defaultCoverPhotoResource);
            imageBlurLoader.setLoaderCallback(loaderCallback);
            imageBlurLoader.loadImage();

        } else
        {// if user has no cover photo, load default cover photo
            imageLoader.load(defaultCoverPhotoResource).into(userAvatar);
        }
    }

    /**
     * Shared by every loader this view creates: success hides both progress and retry, and failure
     * swaps progress for the retry layout, whose click calls onClickRefresh.
     */
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback()
    {
        @Override
        public void onSuccess()
        {
            imageProgress.setVisibility(GONE);
            layoutRefresh.setVisibility(GONE);
        }

        @Override
        public void onError()
        {
            imageProgress.setVisibility(GONE);
            layoutRefresh.setVisibility(VISIBLE);
        }
    };

    /**
     * Disables the six info text views so their filter handlers stop receiving clicks, and draws
     * them in plain black; the NearbyPerson bindTo calls this or showLinksInfo on every bind.
     */
    public void disableLinksInfo(){
        userRelativeCityView.setEnabled(false);
        userRelativeCityView.setTextColor(Color.BLACK);

        userRelativeCountryView.setEnabled(false);
        userRelativeCountryView.setTextColor(Color.BLACK);

        userOccupationView.setEnabled(false);
        userOccupationView.setTextColor(Color.BLACK);

        userRegionView.setEnabled(false);
        userRegionView.setTextColor(Color.BLACK);

        userStatusView.setEnabled(false);
        userStatusView.setTextColor(Color.BLACK);

        userDialectView.setEnabled(false);
        userDialectView.setTextColor(Color.BLACK);
    }

    /**
     * Reverses disableLinksInfo: enables the same six views and gives them the link color, so taps
     * post filters again.
     */
    public void showLinksInfo(){
        userRelativeCityView.setEnabled(true);
        userRelativeCityView.setTextColor(getResources().getColor(R.color.user_profile_info_link));

        userRelativeCountryView.setEnabled(true);
        userRelativeCountryView.setTextColor(getResources().getColor(R.color.user_profile_info_link));

        userOccupationView.setEnabled(true);
        userOccupationView.setTextColor(getResources().getColor(R.color.user_profile_info_link));

        userRegionView.setEnabled(true);
        userRegionView.setTextColor(getResources().getColor(R.color.user_profile_info_link));

        userStatusView.setEnabled(true);
        userStatusView.setTextColor(getResources().getColor(R.color.user_profile_info_link));

        userDialectView.setEnabled(true);
        userDialectView.setTextColor(getResources().getColor(R.color.user_profile_info_link));
    }
}
