package com.pellenex.android.ofwwatch.ui.photopicker;

import android.net.Uri;

import java.io.Serializable;

/**
 * 外面传过来的图片，数据结构
 */
public class ImageInfo implements Serializable {
    private final static String prefix = "file://";

    /**
     * 图片地址
     * {@link #pathAddPreFix}
     * {@link #isLocalFile}
     */
    public String path;
    /**
     * 缩略图地址
     */
    public Uri thumbUri;

    /**
     * 图片ID
     */
    public long photoId;

    /**
     * 图片宽度
     */
    public int width;

    /**
     * 图片高度
     */
    public int height;

    public ImageInfo(String path) {
        this.path = pathAddPreFix(path);
    }

    /**
     * 在前面添加prefix
     */
    public static String pathAddPreFix(String path) {
        if (!path.startsWith(prefix)) {
            return prefix + path;
        }
        return path;
    }


    /**
     * True only for paths that already start with the prefix, such as ones passed through
     * pathAddPreFix.
     */
    public static boolean isLocalFile(String path) {
        if (path.startsWith(prefix)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        if (photoId != imageInfo.photoId) return false;
        if (width != imageInfo.width) return false;
        if (height != imageInfo.height) return false;
        // Paths count as equal when both are null or when they are equal as strings.
        return !(path != null ? !path.equals(imageInfo.path) : imageInfo.path != null);

    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

}
