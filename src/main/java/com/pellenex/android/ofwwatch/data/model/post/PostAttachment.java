/*
 * Attachment record that exists both as JSON and as a row in the PostAttachment table. The lists
 * contents and media are marked @Ignore for the table. For that reason prepareToDatabase flattens
 * them into the JSON strings contents_ and _media before saving, and prepareFromDatabase rebuilds
 * the lists from those strings after loading. getMediaUrl picks a size variant from the first
 * media item. getFirstContentUrl joins baseUrl with the first content entry.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@Table(name = "PostAttachment")
public class PostAttachment {
    /**
     * Gson reads and writes this field under the JSON key "id", while the table column is "_id".
     * Nothing in this class generates it, so it comes only from the JSON or from setId.
     */
    @Column(name = "_id", notNull = true, unique = true)
    @SerializedName("id")
    private String _id;

    private String postId;

    @Expose
    private String type;

    @Expose
    @SerializedName("base_url")
    private String baseUrl;

    /**
     * Serialized copy of contents for the table. Only prepareToDatabase fills it, so it lags
     * behind contents until that method runs.
     */
    private String contents_;

    @Ignore
    @Expose
    private List<String> contents = new ArrayList<>();

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public String getContents_() {
        return contents_;
    }

    /**
     * Serialized copy of media for the table, written by prepareToDatabase and parsed back by
     * prepareFromDatabase. It has no accessors.
     */
    private String _media;
    @Ignore
    @SerializedName("media")
    @Expose
    private List<ItemPhoto> media;

    public List<ItemPhoto> getMedia() {
        return media;
    }

    public void setMedia(List<ItemPhoto> media) {
        this.media = media;
    }

    /**
     * Returns null when media is null or empty. Otherwise only the first ItemPhoto is consulted,
     * and its URL for the requested size is returned. A null photoSize with non-empty media throws
     * NullPointerException at the switch.
     */
    public String getMediaUrl(CarePlanPhoto.PhotoSize photoSize) {
        if (getMedia() != null && !getMedia().isEmpty()) {
            switch (photoSize) {
                case Original:
                    return getMedia().get(0).getOriginal();
                case Small:
                    return getMedia().get(0).getSmall();
                case Medium:
                    return getMedia().get(0).getMedium();
                case Large:
                    return getMedia().get(0).getLarge();

            }
        }
        return null;
    }

    /**
     * Each field is converted in its own try block. If one fails, the error is logged and that
     * string keeps its previous value, while the other is still written. Gson writes a null list
     * as the text "null".
     */
    public void prepareToDatabase() {
        Gson gson = new Gson();

        try {
            contents_ = gson.toJson(contents);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing contents_");
        }

        try {
            _media = gson.toJson(media);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing _media");
        }
    }

    /**
     * The TypeTokens carry the element types that a plain List.class would lose to erasure, so
     * media comes back as ItemPhoto objects. If a stored string is null, Gson returns null, and
     * the list becomes null instead of the empty default.
     */
    public void prepareFromDatabase() {
        Gson gson = new Gson();
        Type stringListType = new TypeToken<List<String>>() {
        }.getType();

        Type stringMediaType = new TypeToken<List<ItemPhoto>>() {
        }.getType();

        try {
            contents = gson.fromJson(contents_, stringListType);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing contents");
        }

        try {
            media = gson.fromJson(_media, stringMediaType);
        } catch (Exception e) {
            Timber.e(e, "Error in preparing media");
        }
    }

    /**
     * Returns null when contents is null or empty. When Strings.isBlank reports baseUrl blank, the
     * prefix is empty. For baseUrl "base/" and first entry "a.jpg" the result is "base/a.jpg", and
     * with a blank baseUrl it is just "a.jpg".
     */
    public String getFirstContentUrl() {
        String url = null;
        if (contents != null && !contents.isEmpty()) {
            String base = "";
            if (!Strings.isBlank(baseUrl)) {
                base = baseUrl;
            }
            url = base + contents.get(0);
        }
        return url;
    }

}
