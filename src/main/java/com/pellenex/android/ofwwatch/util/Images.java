package com.pellenex.android.ofwwatch.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: saving, sampling, scaling and the drawn masks.
 */
public final class Images {

  private static final String FOLDER = "OFWWatch";

  private Images() {
  }

  /** Saves the bitmap as PNG under the app's pictures folder and returns its file uri. */
  public static Uri saveBitmap(Bitmap bitmap, String fileName) {
    File file = new File(picturesDir(), fileName);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new RuntimeException("Could not save " + file, e);
    }
    return Uri.fromFile(file);
  }

  /** The uri of a new file for the camera to write a photo into. */
  public static Uri createTempPhoto(String name) {
    return Uri.fromFile(new File(picturesDir(), name + ".jpg"));
  }

  /**
   * The largest power of two that keeps the decoded image at least the requested size (a zero
   * size is not limited).
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    while ((reqWidth <= 0 || width / (inSampleSize * 2) >= reqWidth)
        && (reqHeight <= 0 || height / (inSampleSize * 2) >= reqHeight)
        && (reqWidth > 0 || reqHeight > 0)) {
      inSampleSize *= 2;
    }
    return inSampleSize;
  }

  /** Scales the bitmap to fit in maxWidth x maxHeight, keeping its aspect ratio. */
  public static Bitmap scaleToActualAspectRatio(Bitmap bitmap, int maxWidth, int maxHeight) {
    if (bitmap == null) return null;
    float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
    if (ratio >= 1f) return bitmap;
    return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
        Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
  }

  /**
   * The background cropped to targetHeight (from its bottom) with its top gradientHeight pixels
   * fading in from transparent.
   */
  public static Bitmap addGradient(Bitmap src, int targetHeight, int gradientHeight) {
    int width = src == null ? 1 : src.getWidth();
    Bitmap out = Bitmap.createBitmap(width, Math.max(1, targetHeight), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(out);
    if (src != null) {
      canvas.drawBitmap(src, 0, targetHeight - src.getHeight(), null);
    }
    Paint paint = new Paint();
    paint.setShader(new LinearGradient(0, 0, 0, gradientHeight, Color.TRANSPARENT, Color.BLACK,
        Shader.TileMode.CLAMP));
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    canvas.drawRect(0, 0, width, targetHeight, paint);
    return out;
  }

  /** A strip of the given width with a triangle pointing up from its bottom corners. */
  public static Bitmap createTriangleMask(int width, int color) {
    int height = Math.max(1, width / 10);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    Path path = new Path();
    path.moveTo(0, height);
    path.lineTo(width / 2f, 0);
    path.lineTo(width, height);
    path.close();
    canvas.drawPath(path, paint);
    return bitmap;
  }

  private static File picturesDir() {
    File dir = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES), FOLDER);
    if (!dir.exists()) dir.mkdirs();
    return dir;
  }
}
