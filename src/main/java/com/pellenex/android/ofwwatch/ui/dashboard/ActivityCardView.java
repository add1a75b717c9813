/*
 * Displays one ScheduledActivity as a dashboard card with a title, description, optional air date,
 * round icon, cover photo, progress spinner and state indicator. Child views are injected once
 * inflation finishes. bindTo then fills them, choosing text and images by data type, item type,
 * care plan presence and special activity ids, and finally hands the chosen cover to
 * setCoverImage. Clicks on the card's parts go through openScheduledActivity or openCarePlan to
 * whichever listener the host set. On detach, images are cleared and both listeners are dropped.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.GenericActivityCoverPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.ui.misc.SubsamplingTarget;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import timber.log.Timber;

public class ActivityCardView extends FrameLayout {

    @InjectView(R.id.title_textview)
    TextView titleTextView;

    @InjectView(R.id.description)
    LinearLayout descriptionView;

    @InjectView(R.id.description_textview)
    TextView descriptionTextView;

    @InjectView(R.id.air_date_textview)
    TextView airDateTextView;

    @InjectView(R.id.photo_imageview)
    ImageView photoImageView;

    @InjectView(R.id.prescriber_container)
    RelativeLayout prescriberContainer;

    @InjectView(R.id.prescriber_imageview)
    RoundedImageView prescriberImageView;

    @InjectView(R.id.activity_action_state)
    ImageView activityActionStateIndicator;

    @InjectView(R.id.image_progress)
    MaterialProgressBar imageProgress;

    /**
     * Used only in the attachment branch of bindTo, to parse the item's data string.
     */
    private Gson gson = new Gson();

    /**
     * Set by bindTo and handed to the listeners on click. It is null until the first bind.
     */
    private ScheduledActivity scheduledActivity;

    private SubsamplingTarget photoTarget;

    public ActivityCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must wait until inflation has added the children. Before this call every
        // injected field is null.
        ButterKnife.inject(this);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Timber.d("onLayout() invoked");

        // Example: a card measured at 300 px with an 80 px description gives 220. If the photo's
        // measured height differs, its height is reset to MATCH_PARENT and a new layout pass is
        // requested; it is not set to the computed value.
        int idealPhotoImageHeight = this.getMeasuredHeight() - this.descriptionView.getMeasuredHeight();

        if (this.photoImageView.getMeasuredHeight() != idealPhotoImageHeight) {
            Timber.d("photoImage adjusted");
            this.photoImageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.photoImageView.requestLayout();
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The bitmaps are released before Views.unbindDrawables walks the view tree. Dropping both
        // listeners means a reattached card does nothing on click until the host sets them again.
        photoImageView.setImageBitmap(null);
        prescriberImageView.setImageBitmap(null);
        activityActionStateIndicator.setImageBitmap(null);

        Views.unbindDrawables(this);
        onIconClickListener = null;
        onCardClickListener = null;
    }

    @OnClick(R.id.photo_imageview) void onPhotoClick(View v) {
        // Each click handler calls openScheduledActivity only when Views.isNormalClick accepts the
        // view.
        if (Views.isNormalClick(v)) {
            openScheduledActivity();
        }
    }


    @OnClick(R.id.place_holder_imageview) void onPlaceholderImageClick(View v) {
        if (Views.isNormalClick(v)) {
            openScheduledActivity();
        }
    }


    @OnClick(R.id.title_textview) void onTitleClick(View v) {
        if (Views.isNormalClick(v)) {
            openScheduledActivity();
        }
    }

    /**
     * Does nothing before a bind. A care plan routes the click to the icon listener; otherwise it
     * goes to the card listener.
     */
    @OnClick(R.id.prescriber_imageview) void onIconClick(View v) {
        if (Views.isNormalClick(v)) {
            if (this.scheduledActivity != null) {
                if (this.scheduledActivity.getCarePlan() != null) {
                    openCarePlan();
                }
                else {
                    openScheduledActivity();
                }
            }
        }
    }

    @OnClick(R.id.description) void onDescriptionClick(View v) {
        if (Views.isNormalClick(v)) {
            openScheduledActivity();
        }
    }

    private OnCardClickListener onCardClickListener;

    public void setOnCardClickListener(OnCardClickListener onCardClickListener) {
        this.onCardClickListener = onCardClickListener;
    }

    private OnIconClickListener onIconClickListener;

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    public void bindTo(ScheduledActivity scheduledActivity) {
        // Delegates with a null session.
        bindTo(scheduledActivity, null);
    }

    /**
     * The activity must be non-null because it is dereferenced at once. The air date is hidden
     * first, and only the attachment branch with a parseable date shows it again, so a rebound
     * card never keeps an earlier card's date.
     */
    public void bindTo(ScheduledActivity scheduledActivity, AppSession appSession) {
        this.scheduledActivity = scheduledActivity;
        this.airDateTextView.setVisibility(View.GONE);

        // Both start empty. Later steps test them with Strings.isBlank, so empty means "nothing
        // chosen yet".
        String icon = "";
        String image = "";

        if (this.scheduledActivity.getCarePlan() != null) {
            this.titleTextView.setText(scheduledActivity.getCarePlan().getTitle());
        }
        else {
            // Without a care plan, getItem is dereferenced here, so the item must be present.
            this.titleTextView.setText(this.scheduledActivity.getItem().getActivityName());
        }

        String dataType = scheduledActivity.getDataType();
        Item.DataType dt = Item.DataType.from(dataType);

        String itemType = scheduledActivity.getItemType();

        Timber.d("dataType " + dataType);
        Timber.d("itemType " + itemType);


        // The plus icon and white oval are set here. The icon binding further down also targets
        // prescriberImageView and may clear the container background.
        if (ScheduledActivity.NO_TODAYS_ACTIVITY_ID.equals(this.scheduledActivity.getId())) {
            Glide.with(getContext().getApplicationContext()).load(R.drawable.ic_fab_plus).dontAnimate()
                    .into(prescriberImageView);

            prescriberContainer.setBackgroundResource(R.drawable.oval_white_border);
        }

        // get the cover photo
        if (this.scheduledActivity.getItem() != null
            && this.scheduledActivity.getItem().getCoverPhoto() != null
            && !this.scheduledActivity.getItem().getCoverPhoto().isEmpty()) {

            // uses the potential UI optimized image
            image = this.scheduledActivity.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large);
            // Large is tried first; a blank result falls back to the Original size URL.
            if (Strings.isBlank(image)) {
                // fall back to the original size
                image = this.scheduledActivity.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
            }
        }

        // An uploaded icon is used unless it is blank or its path contains the module default file
        // name. In either of those cases, the care plan's small thumbnail URL is used instead.
        if (this.scheduledActivity.getCarePlan() != null) {
            // use uploaded icon
            if (!Strings.isBlank(this.scheduledActivity.getCarePlan().getIcon())
                && !this.scheduledActivity.getCarePlan().getIcon().contains("module-default.png")) {
                icon = this.scheduledActivity.getCarePlan().getIcon();
            }
            else {
                icon = this.scheduledActivity.getCarePlan().getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small);
            }
        }

        // Tracker cards show the icon container. Their description comes from the item title, or
        // from the fallback template when the title is blank. The result is evaluated with the
        // journal and item, then rendered as HTML; a blank result clears the text.
        if (Item.DataType.TRACKER == dt) {

            prescriberContainer.setVisibility(View.VISIBLE);

            // get the title
            String text = this.scheduledActivity.getItem().getTitle();
            if (Strings.isBlank(text)) {
                // Fallback template, handed to Templates.evaluateActivityString. The &apos; entity
                // becomes an apostrophe only through Html.fromHtml below.
                text = "Record @firstname&apos; @activityname";
            }

            text = Templates.evaluateActivityString(text, this.scheduledActivity.getJournal(), this.scheduledActivity.getItem());
            if (!Strings.isBlank(text)) {
                this.descriptionTextView.setText(Html.fromHtml(text));
            }
            else {
                this.descriptionTextView.setText(null);
            }

            if (Strings.isBlank(icon)) {
                // If no care plan icon was found, the icon becomes the bundled resource path for
                // the item's type.
                icon = AssetsUtil.getDrawableResourcePath(AssetsUtil.getIconRes(this.scheduledActivity.getItem().getItemType()));
            }

        }
        else if (Item.DataType.CONTENT == dt) {

            // get the title
            String text = this.scheduledActivity.getItem().getTitle();

            // Content cards use the raw item title as the description. Only the attachment case
            // does extra work, and the description is still set after the switch for every case.
            switch (Item.ContentType.from(itemType)) {

                case STATEMENT:
                case REVEAL:
                case TRIVIA:
                    // noop
                    break;

                case ATTACHMENT:
                    // get the data
                    try {
                        // Any exception from here to the catch is logged and skipped. Whatever
                        // image or air date was already set before the failure stays in place.
                        Attachment attachment = this.gson.fromJson(this.scheduledActivity.getItem().getData(), Attachment.class);

                        // get the preview normal image
                        if (Strings.isBlank(image) || image.toLowerCase().contains("/default/")) {
                            image = attachment.getPreviewImage();
                        }

                        if (!Strings.isBlank(attachment.getAirDate())) {
                            Date airDate = Dates.parseISODOTUtcDate(attachment.getAirDate());
                            if (airDate != null) {
                                String airsString;
                                String airDateFormat = "MM/dd/yyyy";
                                // Both branches format the date as MM/dd/yyyy into a string
                                // resource and render it as HTML. Only the resource differs
                                // between future and past dates.
                                if (Dates.isFuture(airDate, true)) {
                                    airsString = String.format(getResources().getString(R.string.airs_future), Dates.formatDate(airDate, airDateFormat));
                                }
                                else {
                                    airsString = String.format(getResources().getString(R.string.airs_past), Dates.formatDate(airDate, airDateFormat));
                                }
                                this.airDateTextView.setText(Html.fromHtml(airsString));
                                this.airDateTextView.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        Timber.w(e, "Error in processing attachment.");
                    }

                    break;

                default:
                    // Unsupported content types are only logged; the card still binds with the
                    // title text.
                    Timber.w(itemType + " is not supported.");
                    break;
            }

            if (!Strings.isBlank(text)) {
                this.descriptionTextView.setText(Html.fromHtml(text));
            }
            else {
                this.descriptionTextView.setText(null);
            }
        }


        // bind icon
        if (Strings.isBlank(icon)) {
            Glide.with(getContext().getApplicationContext()).load(R.mipmap.ic_launcher).into(this.prescriberImageView);
            prescriberContainer.setBackground(null);
        }
        else {
            Glide.with(getContext().getApplicationContext()).load(icon).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).dontAnimate().into(new GlideDrawableImageViewTarget(this.prescriberImageView) {
                @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    prescriberImageView.setBackground(null);
                }
            });
        }

        // These id checks run after the text and image choices above, so they override them.
        // Start-a-care-plan shows a bundled background with the item's title and activity name.
        // The no-activity card shows another bundled drawable. Care plan success and pending ids
        // use the plan's original-size cover, and pending also resets the title and description.
        if (ScheduledActivity.START_A_CARE_PLAN_ID.equals(this.scheduledActivity.getId())) {
            image = AssetsUtil.getDrawableResourcePath(R.drawable.care_plan_bg);
            this.titleTextView.setText(this.scheduledActivity.getItem().getTitle());
            this.descriptionTextView.setText(this.scheduledActivity.getItem().getActivityName());
        }
        else if (ScheduledActivity.NO_TODAYS_ACTIVITY_ID.equals(this.scheduledActivity.getId())) {
            image = AssetsUtil.getDrawableResourcePath(R.drawable.writing_service);

        } else if (this.scheduledActivity.getCarePlan() != null) {

            /**
             * For care plan success screen
             */
            if (this.scheduledActivity.getId().startsWith(ScheduledActivity.CARE_PLAN_SUCCESS_PREFIX_ID)) {
                image = this.scheduledActivity.getCarePlan().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
            }
            /**
             * For pending care plan card
             */
            else if (this.scheduledActivity.getId().startsWith(ScheduledActivity.CARE_PLAN_PENDING_PREFIX_ID)) {
                image = this.scheduledActivity.getCarePlan().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
                this.titleTextView.setText(this.scheduledActivity.getCarePlan().getTitle());
                this.descriptionTextView.setText(R.string.care_plan_pending_card_title);
            }
        }

        // if no image then check the generic activity cover
        Timber.d("item image: " + image);

        if (!Strings.isBlank(image)) {

            // The small item cover is preferred as the transition image. Without it, the main
            // image serves both roles.
            String transitionImage = (this.scheduledActivity.getItem() != null) ? this.scheduledActivity.getItem().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small) : null;
            if (Strings.isBlank(transitionImage)) {
                transitionImage = image;
            }

            setCoverImage(image, transitionImage);
        }
        else {

            // Fallback order: the photos of the first generic activity cover entry whose data type
            // and type both match and whose photo list is non-null, then the plan's thumbnail
            // photos, then its cover photos. dataType and itemType must be non-null here because
            // equals is called on them.
            List<CarePlanPhoto> genericPhotos = new ArrayList<>();

            // get from care plan generic photo
            if (this.scheduledActivity.getCarePlan() != null) {

                // activity specific
                if (this.scheduledActivity.getCarePlan().getGenericActivityCoverPhotos() != null
                    && !this.scheduledActivity.getCarePlan().getGenericActivityCoverPhotos().isEmpty()) {
                    for (GenericActivityCoverPhoto genericActivityCoverPhoto : this.scheduledActivity.getCarePlan().getGenericActivityCoverPhotos()) {
                        if (dataType.equals(genericActivityCoverPhoto.getDataType())
                            && itemType.equals(genericActivityCoverPhoto.getType())
                            && genericActivityCoverPhoto.getPhotos() != null) {
                            genericPhotos.addAll(genericActivityCoverPhoto.getPhotos());
                            break;
                        }
                    }
                }

                // default / general behavior
                if (genericPhotos.isEmpty()) {

                    if (this.scheduledActivity.getCarePlan().getThumbnailPhoto() != null
                            && !this.scheduledActivity.getCarePlan().getThumbnailPhoto().isEmpty()) {
                        // apply the thumbnail photos
                        genericPhotos.addAll(this.scheduledActivity.getCarePlan().getThumbnailPhoto());
                    }
                    else if (this.scheduledActivity.getCarePlan().getCoverPhoto() != null
                            && !this.scheduledActivity.getCarePlan().getCoverPhoto().isEmpty()) {
                        // apply the cover photos
                        genericPhotos.addAll(this.scheduledActivity.getCarePlan().getCoverPhoto());
                    }
                }

            }

            // pick one based on the scheduled day of the week
            int size = genericPhotos.size();
            Timber.d("generic photo size: " + size);
            String transitionImage;
            if (size == 1) {
                image = genericPhotos.get(0).getLarge();
                transitionImage = genericPhotos.get(0).getSmall();
            }
            else if (size > 1) {

                Calendar cal = Dates.getCalendarFor(new Date(scheduledActivity.getScheduledMillis()));
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the index runs from 0 to 6, and the
                // same scheduled weekday always picks the same photo. Example: with 3 photos,
                // Friday gives 6 - 1 = 5, and 5 % 3 = 2.
                int randomIdx = cal.get(Calendar.DAY_OF_WEEK) - 1;

                if (randomIdx >= size) {
                    randomIdx = randomIdx % size;
                }

                Timber.d("random index: " + randomIdx);
                image = genericPhotos.get(randomIdx).getLarge();
                transitionImage = genericPhotos.get(randomIdx).getSmall();
            }
            else {
                // use a default
                image = AssetsUtil.getDrawableResourcePath(R.drawable.default_cover_photo);
                transitionImage = AssetsUtil.getDrawableResourcePath(R.drawable.default_cover_photo);
            }

            Timber.d("item image: " + image);
            setCoverImage(image, transitionImage);
        }

        // check if we need to show the activity state
        if (!Strings.areEqual(scheduledActivity.getAction(), ScheduledActivity.ActivityAction.DONE.name())
                && !ScheduledActivity.START_A_CARE_PLAN_ID.equals(this.scheduledActivity.getId())
                && !ScheduledActivity.NO_TODAYS_ACTIVITY_ID.equals(this.scheduledActivity.getId())) {
            this.activityActionStateIndicator.setVisibility(View.VISIBLE);
        }
        else {
            this.activityActionStateIndicator.setVisibility(View.GONE);
        }
    }

    private void setCoverImage(String image, String transitionImage) {

        // The spinner is shown before loading starts, and both callbacks hide it, so it stays
        // visible only while a load is outstanding.
        this.imageProgress.setVisibility(View.VISIBLE);

        ImageGlideBlurLoader glideLoader = new ImageGlideBlurLoader(transitionImage, image, Glide.with(getContext().getApplicationContext()), this.photoImageView, getContext(), -1);
        glideLoader.setLoaderCallback(new ImageGlideBlurLoader.LoaderCallback() {
            @Override public void onSuccess() {
                ActivityCardView.this.imageProgress.setVisibility(View.GONE);
            }

            @Override public void onError() {
                ActivityCardView.this.imageProgress.setVisibility(View.GONE);
            }
        });
        glideLoader.loadImage();
    }

    public interface OnCardClickListener {
        /**
         * Receives the activity currently bound to the card.
         */
        void onCardClick(ScheduledActivity scheduledActivity);
    }

    public interface OnIconClickListener {
        /**
         * Called only from icon clicks on cards whose activity has a care plan.
         */
        void onIconClick(ScheduledActivity scheduledActivity);
    }

    /**
     * Does nothing if no listener is set. If the card was never bound, the listener receives null.
     */
    private void openScheduledActivity() {
        if (this.onCardClickListener != null) {
            this.onCardClickListener.onCardClick(this.scheduledActivity);
        }
    }


    private void openCarePlan() {
        // Does nothing if no icon listener is set.
        if (this.onIconClickListener != null) {
            this.onIconClickListener.onIconClick(this.scheduledActivity);
        }
    }
}
