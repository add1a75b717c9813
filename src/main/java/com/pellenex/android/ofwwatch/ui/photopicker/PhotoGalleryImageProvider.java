/*
 * Reads one page of images from the device's external MediaStore, newest first and optionally
 * limited to one album, and turns each row into a PhotoItem with a thumbnail Uri. Rows whose file
 * is missing, is not a regular file, or sits under a croppedImage path are left out. Because of
 * that, a page can hold fewer items than size.
 */
package com.pellenex.android.ofwwatch.ui.photopicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pellenex.android.ofwwatch.util.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryImageProvider {


  public static List<PhotoItem> getAlbumPhotos(Context context, String albumName, int page,
      int size) {
    String[] projection =
        new String[] {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};

    // The SQL filter already drops cropped images. The album name is bound as an argument rather
    // than written into the query text.
    String where = MediaStore.Images.Media.DATA +
        " NOT LIKE '%croppedImage%'";
    String[] whereArgs = null;

    if (!Strings.isBlank(albumName)) {
      where += String.format(
          " AND %s=?",
          MediaStore.Images.Media.BUCKET_DISPLAY_NAME
      );
      whereArgs = new String[] {albumName};
    }

    // Pages are one-based: with size 20, page 1 gives offset 0 and page 3 gives offset 40. The
    // limit and offset are appended to the sort order string.
    int position = (page - 1) * size;
    Cursor photosCusor = context.getContentResolver()
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
            where, whereArgs,
            MediaStore.Images.Media.DATE_ADDED
                + " DESC LIMIT " + size + " OFFSET " + position);
    // Column indexes are looked up once and reused for every row.
    int imageIdColumnIndex = photosCusor.getColumnIndex(MediaStore.Images.Media._ID);
    int photoColumnIndex = photosCusor.getColumnIndex(MediaStore.Images.Media.DATA);
    int albumColumnIndex =
        photosCusor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
    List<PhotoItem> items = new ArrayList<>(photosCusor.getCount());
    if (photosCusor.moveToFirst()) {
      // A continue inside this do-while still reaches moveToNext, so skipped rows do not end the
      // loop.
      do {
        long id = photosCusor.getLong(imageIdColumnIndex);
        Uri thumbUri = uriToThumbnailImage(id, context);
        Uri photoUri = Uri.parse(photosCusor.getString(photoColumnIndex));
        String album = photosCusor.getString(albumColumnIndex);
        File photoFile = new File(photoUri.getPath());

        // Don't display files that don't exist and ones that are in the croppedImages folder.
        if (!photoFile.exists() || !photoFile.isFile() || photoFile.getAbsolutePath().contains(
            "croppedImage")) {
          continue;
        }

        PhotoItem item = new PhotoItem(id, thumbUri, photoUri);
        item.setAlbumName(album);
        items.add(item);
      } while (photosCusor.moveToNext());
    }
    photosCusor.close();

    return items;
  }

  /**
   * Looks up the thumbnail row for an image id and builds a content Uri from that row's id. When
   * no thumbnail row is found, it returns a fallback Uri instead.
   */
  private static Uri uriToThumbnailImage(long id, Context context) {
    String[] thumbnailsProjection = {MediaStore.Images.Thumbnails._ID,
        MediaStore.Images.ImageColumns.DATA};
    Uri uri;
    Cursor thumbnailsCursor = context.getContentResolver()
        .query(
            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
            thumbnailsProjection,
            MediaStore.Images.Thumbnails.IMAGE_ID + "=" + id,
            null, null);

    int thumbnailIdColumnIndex = thumbnailsCursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
    int thumbnailPathColumnIndex =
        thumbnailsCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

    if ((thumbnailsCursor != null) && (thumbnailsCursor.moveToFirst())) {
      int thumbnailImageId = thumbnailsCursor.getInt(thumbnailIdColumnIndex);
      thumbnailsCursor.getString(thumbnailPathColumnIndex);

      uri = ContentUris.withAppendedId(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
          thumbnailImageId);

      thumbnailsCursor.close();
    } else {
      thumbnailsCursor.close();
      uri = Uri.parse("");
    }

    return uri;
  }
}
