/*
 * Holds one category entry that Gson fills from JSON and the ORM stores in the CategoryCountry
 * table, keyed by the unique, non-null _id column. The image arrives as a free-form JsonElement
 * that the table skips, so its JSON text is kept in _image instead. Call prepareToDatabase before
 * saving and prepareFromDatabase after loading to move the image between the two fields. copyItem
 * takes another instance's values field by field.
 */
package com.pellenex.android.ofwwatch.data.model.directory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.List;

import timber.log.Timber;

@Table(name = "CategoryCountry")
public class CategoryCountry{

    /**
     * _image has no ORM annotation, so it is the stored form of image; on a new instance it stays
     * null until prepareToDatabase or setthumbnailPhotoJson sets it.
     */
    private String _image;
    @Expose
    @Ignore
    @SerializedName("image")
    private JsonElement image;

    @Expose
    @Column(unique = true, notNull = true, name = "_id")
    @SerializedName("id")
    private String _id;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("slug")
    private String slug;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("created_at")
    private String createAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    private List<CategoryCountry> items;

    public String getId() {
        return _id;
    }

    public String getCategory() { return category; }

    public String getSlug() { return slug; }

    public String getType() { return type; }

    public String getCreateAt() {
        return createAt;
    }

    public String getUpdatedAt() { return updatedAt; }

    public void setId(String id){

        this._id = id;
    }

    public void setCategory(String category){

        this.category = category;
    }

    public void setSlug(String slug) { this.slug = slug; }

    public void setType(String type) { this.type = type; }

    public void setCreateAt(String createAt) { this.createAt = createAt; }

    public void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }

    public void setItems(List<CategoryCountry> items) { this.items = items; }

    public JsonElement getthumbnailPhoto() {
        return image;
    }

    public void setthumbnailPhoto(JsonElement thumbnailPhoto) {
        this.image = thumbnailPhoto;
    }
    public String getthumbnailPhotoJson() {
        return _image;
    }

    public void setthumbnailPhotoJson(String dataJson) {
        this._image = dataJson;
    }



    /**
     * Copies both image forms as they stand, so no prepare call is needed when the source was
     * already synced. The JsonElement reference is shared rather than cloned, and items is not
     * copied.
     */
    public void copyItem(CategoryCountry item) {
        setId(item.getId());
        setCategory(item.getCategory());
        setSlug(item.getSlug());
        setType(item.getType());
        setCreateAt(item.getCreateAt());
        setUpdatedAt(item.getUpdatedAt());
        setthumbnailPhoto(item.getthumbnailPhoto());
        setthumbnailPhotoJson(item.getthumbnailPhotoJson());
    }
    public void prepareToDatabase() {
        Gson gson = new Gson();
        try {
            // If serialization throws, the error is logged and _image keeps its previous text,
            // which is then what a save would store.
            _image = gson.toJson(image);
        }catch (Exception exception){
            Timber.e(exception,"Error in preparing _data");
        }
    }

    public void prepareFromDatabase() {
        Gson gson = new Gson();
        try {
            // A null _image gives a null image; text that fails to parse is logged, and image
            // keeps whatever it held before.
            image = gson.fromJson(_image,JsonElement.class);
        }catch (Exception exception){
            Timber.e(exception,"Error in preparing data");
        }
    }
}
