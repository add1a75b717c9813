/*
 * Holds one photo: its MediaStore id, thumbnail Uri, full-image Uri and album name, with plain
 * getters and setters.
 */
package com.pellenex.android.ofwwatch.ui.photopicker;

import android.net.Uri;

public class PhotoItem {
    private Uri thumbnailUri;
    private Uri fullImageUri;
    private long imageId;
    private String albumName;

    /**
     * The album name is not a constructor argument, so it stays null until setAlbumName is called,
     * as the gallery provider does after creating each item.
     */
    public PhotoItem(long imageId, Uri thumbnailUri, Uri fullImageUri) {
        this.imageId = imageId;
        this.thumbnailUri = thumbnailUri;
        this.fullImageUri = fullImageUri;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(Uri thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public Uri getFullImageUri() {
        return fullImageUri;
    }

    public void setFullImageUri(Uri fullImageUri) {
        this.fullImageUri = fullImageUri;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public void setAlbumName(String name) {
        this.albumName = name;
    }
}
