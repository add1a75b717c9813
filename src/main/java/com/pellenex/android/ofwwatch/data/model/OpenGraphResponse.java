/*
 * Holds the page data parsed from the scrape reply, on top of whatever BaseResponse carries. Each
 * field maps one key of the reply and stays null when that key is missing, so a preview built from
 * it must handle any of the five being absent.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET /html/scrape: the Open Graph tags of a page.
 */
public class OpenGraphResponse extends BaseResponse {
    @Expose @SerializedName("url") private String url;
    @Expose @SerializedName("title") private String title;
    @Expose @SerializedName("description") private String description;
    /**
     * image and url are kept as text; nothing here checks that they are well-formed URLs.
     */
    @Expose @SerializedName("image") private String image;
    @Expose @SerializedName("site_name") private String siteName;

    //<editor-fold desc="Getters and Setters">
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
    //</editor-fold>
}
