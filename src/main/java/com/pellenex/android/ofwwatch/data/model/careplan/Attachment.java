/*
 * Holds one attachment as Gson reads it from the exposed snake_case JSON keys. The type stays raw
 * text, and AttachmentType.from turns it into a constant when asked. Being Serializable, Java
 * serialization writes all six string fields with it.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.util.Strings;

/**
 * The data of an attachment item: a link, article, video, playlist or slideshow with its
 * preview.
 */
public class Attachment implements Serializable {

    public enum AttachmentType {
        VIDEO, PLAYLIST, SLIDESHOW, LINK, ARTICLE, PHOTO, IMAGE, UNSUPPORTED;

        /**
         * Only the exact lowercase name matches; anything else, blank included, gives UNSUPPORTED.
         */
        public static AttachmentType from(String raw) {
            // A blank value skips the loop. Because equals is case-sensitive, a value such as
            // "Video" also falls through to UNSUPPORTED.
            if (!Strings.isBlank(raw)) {
                for (AttachmentType type : values()) {
                    // For example, "playlist" matches PLAYLIST, while "photos" matches no
                    // constant.
                    if (type.name().toLowerCase().equals(raw)) {
                        return type;
                    }
                }
            }
            return UNSUPPORTED;
        }
    }

    /**
     * A single-method interface, so a lambda can implement it; it is handed the updated
     * Attachment.
     */
    public interface AttachmentDataListener {
        void onAttachmentDataUpdated(Attachment attachment);
    }

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("text")
    private String text;

    /**
     * Kept as a string, so an unknown type never makes parsing fail; from() resolves it each time
     * it is read.
     */
    @Expose
    @SerializedName("attachment_type")
    private String attachmentType;

    @Expose
    @SerializedName("preview_image")
    private String previewImage;

    @Expose
    @SerializedName("preview_summary")
    private String previewSummary;

    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("air_date")
    private String airDate;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getPreviewSummary() {
        return previewSummary;
    }

    public String getAirDate() {
        return airDate;
    }
}
