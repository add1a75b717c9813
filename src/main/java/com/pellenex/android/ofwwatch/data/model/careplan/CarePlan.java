/*
 * Holds one care plan as both a Gson-mapped API response and an ORM table row. Scalar fields map
 * straight to JSON keys and table columns. Photo lists, users and the permission are @Ignore'd by
 * the ORM and travel through string shadow fields instead: call prepareToDatabase before saving to
 * fill those strings with JSON, and prepareFromDatabase after loading to rebuild the objects.
 * Nested enums turn the free-text section, type and mode strings into constants and back, and
 * helper getters pick the first photo of a list at a chosen size. Equality and hashing rest only
 * on the server id.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Permission;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@Table(name = "CarePlan")
public class CarePlan extends BaseResponse {
    /**
     * Column names in upper snake case, matching the fields they stand for (publishDate →
     * PUBLISH_DATE, parentId → PARENT_ID), for building query strings; FIELD_ID names the "_id"
     * column declared below.
     */
    public static final String FIELD_ID = "_ID";
    public static final String FIELD_PUBLISH_DATE = "PUBLISH_DATE";
    public static final String FIELD_PARENT_ID = "PARENT_ID";
    public static final String FIELD_UPDATED_AT = "UPDATED_AT";
    public static final String FIELD_SECTION = "SECTION";
    public static final String FIELD_TITLE = "TITLE";
    public static final String FIELD_TYPE = "TYPE";

    /**
     * Kinds of care plan node read from the free-text section string; UNSUPPORTED is the catch-all
     * for anything not recognized.
     */
    public enum CarePlanSection {
        GROUP, MODULE, PAGE, UNSUPPORTED, HYBRID;


        /**
         * Compares each constant's lowercased name with str exactly, so "module" gives MODULE but
         * "Module" or "MODULE" fall through to UNSUPPORTED, as does blank input. Because toString
         * lowercases too, from(s.toString()) returns s for every constant, including UNSUPPORTED
         * itself.
         */
        public static CarePlanSection from(String str) {
            if (!Strings.isBlank(str)) {
                for (CarePlanSection carePlanSection : values()) {
                    if (carePlanSection.name().toLowerCase().equals(str)) {
                        return carePlanSection;
                    }
                }
            }
            return UNSUPPORTED;
        }

        /**
         * Lowercased, so the output is the form from() accepts; name() still gives the uppercase
         * form.
         */
        @Override
        public String toString() {
            return super.toString().toLowerCase();
        }
    }

    /**
     * Plan categories with no parse method; toString gives the lowercase name, e.g. DOCTOR →
     * "doctor".
     */
    public enum CarePlanType {
        PUBLIC, SYSTEM, DOCTOR, JOURNAL, COUNTRY, DIALECT, CITY, REGION, GROUP, LINKS, NEARBY;

        @Override
        public String toString() {
            return super.toString().toLowerCase();
        }
    }

    /**
     * Server id, also the ORM's unique, non-null "_id" column; equals and hashCode use only this
     * field.
     */
    @SerializedName("id")
    @Expose
    @Column(name = "_id", notNull = true, unique = true)
    private String _id;

    @SerializedName("parent_id")
    @Expose
    private String parentId;

    @SerializedName("group_id")
    @Expose
    private String groupId;


    @Expose
    @SerializedName("action_plan_id")
    private String actionPlanId;

    @SerializedName("submitted_by")
    @Expose
    private String submittedBy;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("onboarding_message")
    @Expose
    private String onboardingMessage;

    @SerializedName("expiration_message")
    @Expose
    private String expirationMessage;

    @SerializedName("more_info_url")
    @Expose
    private String moreInfoUrl;

    /**
     * Length of the plan in the unit named by durationUnit; getDurationFix rescales it for
     * display.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;

    @SerializedName("duration_unit")
    @Expose
    private String durationUnit;

    /**
     * Flags arrive as Integers, so they are null when the JSON omits them; only getIsApproved
     * substitutes 0.
     */
    @SerializedName("is_renewable")
    @Expose
    private Integer isRenewable;

    @SerializedName("is_removable")
    @Expose
    private Integer isRemovable;

    @SerializedName("is_approved")
    @Expose
    private Integer isApproved;

    @SerializedName("feature_photo")
    @Ignore
    @Expose
    private List<CarePlanPhoto> featurePhoto = new ArrayList<CarePlanPhoto>();

    @SerializedName("thumbnail_photo")
    @Ignore
    @Expose
    private List<CarePlanPhoto> thumbnailPhoto = new ArrayList<CarePlanPhoto>();

    @SerializedName("cover_photo")
    @Ignore
    @Expose
    private List<CarePlanPhoto> coverPhoto = new ArrayList<CarePlanPhoto>();

    @SerializedName("generic_activity_cover_photos")
    @Ignore
    @Expose
    private List<GenericActivityCoverPhoto> genericActivityCoverPhotos = new ArrayList<GenericActivityCoverPhoto>();


    /**
     * Kept as the server's string, unparsed; FIELD_UPDATED_AT names its column.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * JSON key "strict" maps to isStrict.
     */
    @SerializedName("strict")
    @Expose
    private Integer isStrict;

    @SerializedName("publish_date")
    @Expose
    private String publishDate;

    @SerializedName("confirmation_message")
    @Expose
    private String confirmationMessage;

    @SerializedName("acceptance_message")
    @Expose
    private String acceptanceMessage;

    /**
     * Read by getIcon and getFirstIconPhotoUrl; persisted through _icons.
     */
    @SerializedName("icon")
    @Ignore
    @Expose
    private List<CarePlanPhoto> icons = new ArrayList<CarePlanPhoto>();


    @SerializedName("developed_by")
    @Expose
    private String developedBy;

    @SerializedName("developer")
    @Ignore
    @Expose
    private User developer;

    @SerializedName("onboarding_user")
    @Ignore
    @Expose
    private User onboardingUser;


    @SerializedName("onboarding_conversation")
    @Ignore
    @Expose
    private JsonElement onboardingConversation;

    @SerializedName("items")
    @Ignore
    @Expose
    private List<Item> items;

    /**
     * JSON key "url" maps to shareUrl.
     */
    @SerializedName("url")
    @Expose
    private String shareUrl;

    /**
     * Raw section string; CarePlanSection.from turns it into a constant.
     */
    @SerializedName("section")
    @Expose
    private String section;

    @Ignore
    private int subscribersCount;

    @Expose
    private String type;

    /**
     * Persisted through _permision as JSON.
     */
    @Expose
    @Ignore
    private Permission permission;

    @Expose
    private String mode;

    @Expose
    private String access;

    @Ignore
    private boolean installed;

    @Expose
    @Ignore
    private List<Item> pages;


    /**
     * Accessors use the name id while the field and column are _id.
     */
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getActionPlanId() {
        return actionPlanId;
    }

    public void setActionPlanId(String actionPlanId) {
        this.actionPlanId = actionPlanId;
    }

    public String getSubmittedBy() {
        return submittedBy;
    }

    public void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOnboardingMessage() {
        return onboardingMessage;
    }

    public void setOnboardingMessage(String onboardingMessage) {
        this.onboardingMessage = onboardingMessage;
    }

    public String getExpirationMessage() {
        return expirationMessage;
    }

    public void setExpirationMessage(String expirationMessage) {
        this.expirationMessage = expirationMessage;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        this.moreInfoUrl = moreInfoUrl;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(String durationUnit) {
        this.durationUnit = durationUnit;
    }

    public Integer getIsRenewable() {
        return isRenewable;
    }

    public void setIsRenewable(Integer isRenewable) {
        this.isRenewable = isRenewable;
    }

    public Integer getIsRemovable() {
        return isRemovable;
    }

    public void setIsRemovable(Integer isRemovable) {
        this.isRemovable = isRemovable;
    }

    public List<CarePlanPhoto> getFeaturePhoto() {
        return featurePhoto;
    }

    public void setFeaturePhoto(List<CarePlanPhoto> featurePhoto) {
        this.featurePhoto = featurePhoto;
    }

    public List<CarePlanPhoto> getThumbnailPhoto() {
        return thumbnailPhoto;
    }

    public void setThumbnailPhoto(List<CarePlanPhoto> thumbnailPhoto) {
        this.thumbnailPhoto = thumbnailPhoto;
    }

    public List<CarePlanPhoto> getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(List<CarePlanPhoto> coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public List<GenericActivityCoverPhoto> getGenericActivityCoverPhotos() {
        return genericActivityCoverPhotos;
    }

    public void setGenericActivityCoverPhotos(List<GenericActivityCoverPhoto> genericActivityCoverPhotos) {
        this.genericActivityCoverPhotos = genericActivityCoverPhotos;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getIsStrict() {
        return isStrict;
    }

    public void setIsStrict(Integer isStrict) {
        this.isStrict = isStrict;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    public void setConfirmationMessage(String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    public String getAcceptanceMessage() {
        return acceptanceMessage;
    }

    public void setAcceptanceMessage(String acceptanceMessage) {
        this.acceptanceMessage = acceptanceMessage;
    }

    /**
     * Returns the first icon's medium URL, falling back to its original URL when medium is blank,
     * or null when icons is null or empty. E.g. icons [{medium: "", original: "a.png"}] yields
     * "a.png".
     */
    public String getIcon() {

        String icon = null;
        if (getIcons() != null && !getIcons().isEmpty()) {
            if (!Strings.isBlank(getIcons().get(0).getMedium())) {
                icon = getIcons().get(0).getMedium();
            } else {
                icon = getIcons().get(0).getOriginal();
            }
        }
        return icon;
    }

    public List<CarePlanPhoto> getIcons() {
        return icons;
    }

    public void setIcons(List<CarePlanPhoto> icons) {
        this.icons = icons;

    }

    public String getDevelopedBy() {
        return developedBy;
    }

    public void setDevelopedBy(String developedBy) {
        this.developedBy = developedBy;
    }

    public User getDeveloper() {
        return developer;
    }

    public void setDeveloper(User developer) {
        this.developer = developer;
    }

    public User getOnboardingUser() {
        return onboardingUser;
    }

    public void setOnboardingUser(User onboardingUser) {
        this.onboardingUser = onboardingUser;
    }


    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public JsonElement getOnboardingConversation() {
        return onboardingConversation;
    }

    public void setOnboardingConversation(JsonElement onboardingConversation) {
        this.onboardingConversation = onboardingConversation;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getSubscribersCount() {
        return subscribersCount;
    }

    public void setSubscribersCount(int subscribersCount) {
        this.subscribersCount = subscribersCount;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public List<Item> getPages() {
        return pages;
    }

    public void setPages(List<Item> pages) {
        this.pages = pages;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }


    public void prepareToDatabase() {
        Gson gson = new Gson();
        try {
            _genericActivityCoverPhotos = gson.toJson(genericActivityCoverPhotos);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing _genericActivityCoverPhotos");
        }
        try {
            _icons = gson.toJson(icons);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing _icon");
        }
        try {
            _coverPhoto = gson.toJson(coverPhoto);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing _coverPhoto");
        }
        try {
            _thumbnailPhoto = gson.toJson(thumbnailPhoto);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing _thumbnailPhoto");
        }
        try {
            _featurePhoto = gson.toJson(featurePhoto);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing _featurePhoto");
        }
        try {
            _developer = gson.toJson(developer);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing _developer");
        }

        try {
            _onboardingUser = gson.toJson(onboardingUser);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing _onboardingUser");
        }

        try {
            _permision = gson.toJson(permission);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing _permision");
        }
    }

    /**
     * Reverses prepareToDatabase after a load: each shadow string is parsed back into its object
     * field, so this must run before the photo, user or permission getters are used. A null or
     * "null" shadow yields null rather than an empty list. A parse failure is logged and leaves
     * that field as it was.
     */
    public void prepareFromDatabase() {
        Gson gson = new Gson();
        // TypeTokens keep the list element type at runtime; with a raw List.class Gson would fill
        // the list with generic maps instead of photo objects.
        Type listGenericActivityCoverPhotoType = new TypeToken<List<GenericActivityCoverPhoto>>() {
        }.getType();
        Type listPhotoType = new TypeToken<List<CarePlanPhoto>>() {
        }.getType();
        try {
            genericActivityCoverPhotos = gson.fromJson(_genericActivityCoverPhotos, listGenericActivityCoverPhotoType);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing genericActivityCoverPhotos");
        }
        try {
            icons = gson.fromJson(_icons, listPhotoType);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing icon");
        }
        try {
            coverPhoto = gson.fromJson(_coverPhoto, listPhotoType);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing coverPhoto");
        }
        try {
            thumbnailPhoto = gson.fromJson(_thumbnailPhoto, listPhotoType);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing thumbnailPhoto ");
        }
        try {
            featurePhoto = gson.fromJson(_featurePhoto, listPhotoType);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing featurePhoto");
        }
        try {
            developer = gson.fromJson(_developer, User.class);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing developer");
        }

        try {
            onboardingUser = gson.fromJson(_onboardingUser, User.class);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing onboardingUser");
        }

        try {
            permission = gson.fromJson(_permision, Permission.class);
        } catch (Exception ex) {
            Timber.e(ex, "Error in preparing permission");
        }
    }

    private String _genericActivityCoverPhotos;

    private String _icons;

    private String _coverPhoto;
    private String _thumbnailPhoto;
    private String _featurePhoto;
    private String _developer;
    private String _onboardingUser;
    private String _permision;


    /**
     * Picks the URL of the requested size from the first thumbnail, or returns null when the list
     * is null or empty. photoSize must not be null, since switching on a null enum throws
     * NullPointerException. E.g. Small on [{small: "s.jpg"}] gives "s.jpg".
     */
    public String getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize photoSize) {
        String imgUrl = null;
        if (getThumbnailPhoto() != null && !getThumbnailPhoto().isEmpty()) {
            switch (photoSize) {
                case Original:
                    imgUrl = getThumbnailPhoto().get(0).getOriginal();
                    break;
                case Small:
                    imgUrl = getThumbnailPhoto().get(0).getSmall();
                    break;
                case Medium:
                    imgUrl = getThumbnailPhoto().get(0).getMedium();
                    break;
                case Large:
                    imgUrl = getThumbnailPhoto().get(0).getLarge();
                    break;
            }
        }
        return imgUrl;
    }



    /**
     * Same selection as getFirstThumbnailPhotoUrl, applied to icons; unlike getIcon, it has no
     * fallback when the chosen size is blank.
     */
    public String getFirstIconPhotoUrl(CarePlanPhoto.PhotoSize photoSize) {
        String imgUrl = null;
        if (getIcons() != null && !getIcons().isEmpty()) {
            switch (photoSize) {
                case Original:
                    imgUrl = getIcons().get(0).getOriginal();
                    break;
                case Small:
                    imgUrl = getIcons().get(0).getSmall();
                    break;
                case Medium:
                    imgUrl = getIcons().get(0).getMedium();
                    break;
                case Large:
                    imgUrl = getIcons().get(0).getLarge();
                    break;
            }
        }
        return imgUrl;
    }

    /**
     * Same selection as getFirstThumbnailPhotoUrl, applied to the first cover photo.
     */
    public String getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize photoSize) {
        String imgUrl = null;
        if (getCoverPhoto() != null && !getCoverPhoto().isEmpty()) {
            switch (photoSize) {
                case Original:
                    imgUrl = getCoverPhoto().get(0).getOriginal();
                    break;
                case Small:
                    imgUrl = getCoverPhoto().get(0).getSmall();
                    break;
                case Medium:
                    imgUrl = getCoverPhoto().get(0).getMedium();
                    break;
                case Large:
                    imgUrl = getCoverPhoto().get(0).getLarge();
                    break;
            }
        }
        return imgUrl;
    }

    /**
     * Same selection as getFirstThumbnailPhotoUrl, applied to the first feature photo.
     */
    public String getFirstFeaturePhotoUrl(CarePlanPhoto.PhotoSize photoSize) {
        String imgUrl = null;
        if (getFeaturePhoto() != null && !getFeaturePhoto().isEmpty()) {
            switch (photoSize) {
                case Original:
                    imgUrl = getFeaturePhoto().get(0).getOriginal();
                    break;
                case Small:
                    imgUrl = getFeaturePhoto().get(0).getSmall();
                    break;
                case Medium:
                    imgUrl = getFeaturePhoto().get(0).getMedium();
                    break;
                case Large:
                    imgUrl = getFeaturePhoto().get(0).getLarge();
                    break;
            }
        }
        return imgUrl;
    }

    /**
     * Rescales duration by durationUnit with integer division: "week" divides by 7, "month" by 30,
     * and any other unit, or a null one, leaves the number as is. E.g. 45 with "month" gives "1",
     * 14 with "week" gives "2", and 10 with "day" gives "10". The Integer is unboxed, so duration
     * must be set.
     */
    public String getDurationFix() {
        int durationFixed = getDuration();
        if ("week".equals(getDurationUnit())) {
            durationFixed = getDuration() / 7;
        } else if ("month".equals(getDurationUnit())) {
            durationFixed = getDuration() / 30;
        }
        return String.valueOf(durationFixed);
    }

    /**
     * Copies id, title, developedBy, type, url (into shareUrl) and mode from the given data; all
     * other fields keep their current values.
     */
    public void permittedCareplansToCareplan(PermittedCareplansData permittedCareplansData) {
        setId(permittedCareplansData.getId());
        setTitle(permittedCareplansData.getTitle());
        setDevelopedBy(permittedCareplansData.getDevelopedBy());
        setType(permittedCareplansData.getType());
        setShareUrl(permittedCareplansData.getUrl());
        setMode(permittedCareplansData.getMode());
    }

    /**
     * toString here keeps the uppercase name; toLowerCase gives the lowercase form, e.g. SCHEDULE
     * → "schedule".
     */
    public enum CarePlanMode {
        SCHEDULE, PAGE;

        public String toLowerCase() {
            return name().toLowerCase();
        }
    }

    /**
     * No lowercase helper: name() and toString give "PUBLIC" or "SYSTEM".
     */
    public enum CarePlanAccess {
        PUBLIC, SYSTEM
    }

    @Ignore
    private boolean selectedAssoc = false;

    public boolean isSelectedAssoc() {
        return selectedAssoc;
    }

    public void setSelectedAssoc(boolean selectedAssoc) {
        this.selectedAssoc = selectedAssoc;
    }

    /**
     * A null flag is reported as 0, so callers can unbox the result without a null check.
     */
    public Integer getIsApproved() {
        return isApproved == null ? Integer.valueOf(0) : isApproved;
    }

    public void setIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
    }

    /**
     * Equal only when this plan has a non-null _id equal to the other's id; subclass instances
     * pass the instanceof check.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || _id == null || !(o instanceof CarePlan)) {
            return false;
        }

        CarePlan carePlan = (CarePlan)o;
        return _id.equals(carePlan.getId());
    }

    /**
     * Consistent with equals: hashes _id, or returns 0 when it is null.
     */
    @Override
    public int hashCode() {
        return _id != null ? _id.hashCode() : 0;
    }
}
