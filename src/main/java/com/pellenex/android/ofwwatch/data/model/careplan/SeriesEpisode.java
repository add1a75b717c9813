/*
 * Holds one episode of a series tied to an item, read from JSON by Gson and stored in an ORM table
 * keyed by the unique _id column. The photos object is @Ignore, so it reaches the table only as
 * JSON text in _photos. prepareToDatabase must run before saving and prepareFromDatabase after
 * loading to keep the two in step. Episodes compare and hash by id alone.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.io.Serializable;

import timber.log.Timber;

@Table(name = "SeriesEpisode")
public class SeriesEpisode implements Serializable {

    @SerializedName("id")
    @Expose
    @Column(name = "_id", unique = true)
    private String _id;

    /**
     * Filled from the JSON key object_id rather than the field name.
     */
    @SerializedName("object_id")
    @Expose
    private String itemId;

    @Expose
    private String title;

    @Expose
    private String description;

    @Expose
    private String video;

    @SerializedName("photo")
    @Expose
    @Ignore
    private CarePlanPhoto photos;

    @Column(name = "episode_order")
    @Expose
    private int order;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("video_duration")
    @Expose
    private String videoDuration;


    private String _photos;

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public CarePlanPhoto getPhotos() {
        return photos;
    }

    public void setPhotos(CarePlanPhoto photos) {
        this.photos = photos;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Serializes photos into _photos. A null photos yields the text "null", and a failure is
     * logged and leaves the previous _photos in place.
     */
    public void prepareToDatabase() {
        Gson g = new Gson();
        try {
            _photos = g.toJson(photos);
        } catch (Exception e) {
            Timber.w(e, "Failed to serialize photos.");
        }
    }

    /**
     * Rebuilds photos from _photos. Null or empty text gives null photos, and malformed JSON is
     * logged and leaves photos unchanged.
     */
    public void prepareFromDatabase() {
        Gson g = new Gson();
        try {
            photos = g.fromJson(_photos, CarePlanPhoto.class);
        } catch (JsonSyntaxException e) {
            Timber.w(e, "Failed to deserialize photos.");
        }
    }

    /**
     * Returns the URL for the requested size. Returns null when photos is null or that size's URL
     * is null. With photos present, a null size throws NullPointerException at the switch.
     */
    public String getCoverPhotoUrl(CarePlanPhoto.PhotoSize size) {
        if (getPhotos() != null) {
            switch (size) {
                case Original:
                    return getPhotos().getOriginal();
                case Small:
                    return getPhotos().getSmall();
                case Medium:
                    return getPhotos().getMedium();
                case Large:
                    return getPhotos().getLarge();
                default:
                    return null;
            }
        }

        return null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: both use only the id, and a null id hashes to 0.
        return getId() != null ? getId().hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two episodes with null ids count as equal. Since the check uses instanceof, a subclass
        // instance can equal a plain SeriesEpisode with the same id.
        return o != null && o instanceof SeriesEpisode
                && (((SeriesEpisode) o).getId() == null ? getId() == null : ((SeriesEpisode) o).getId().equals(getId()));
    }
}
