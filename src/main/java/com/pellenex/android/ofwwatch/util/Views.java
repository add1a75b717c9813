/*
 * Static helpers for views: a double-tap guard, dp conversion, the soft keyboard, posting work to
 * a view, shrinking text to fit, sizing a ListView to its rows, a 12-hour time picker and teardown
 * of view trees. The only shared state is the weak map of last click times, which only
 * isNormalClick reads and writes. Both ListView sizing methods pass a summed row height to
 * setListHeight, which adds dividers and padding. The teardown methods recurse through children
 * and leave image views without drawables.
 */
package com.pellenex.android.ofwwatch.util;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pellenex.android.ofwwatch.ui.misc.TimePickerClickListener;
import com.robinhood.ticker.TickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * View helpers used across the app.
 */
public final class Views {

  /** Clicks on one view closer together than this are taken as an accidental double tap. */
  private static final long MIN_CLICK_INTERVAL_MS = 500;

  /**
   * Used both to read the time passed to the picker and to write the chosen one back; Locale.US
   * fixes the AM/PM marker.
   */
  private static final String TIME_FORMAT = "hh:mm a";

  /**
   * The last click time per view; weak keys let a view that is no longer otherwise reachable drop
   * out of the map.
   */
  private static final Map<View, Long> lastClicks = new WeakHashMap<>();

  private Views() {
  }

  /** An action run once the view has been laid out. */
  public interface ActionToExecute {
    void execute();
  }

  /** False for a second click on the same view within half a second. */
  public static boolean isNormalClick(View view) {
    long now = SystemClock.elapsedRealtime();
    Long last = lastClicks.get(view);
    // Stored even when the click is rejected, so rapid taps keep failing: taps at 0, 300 and 700
    // ms pass only the first, since the gaps of 300 and 400 are under 500.
    lastClicks.put(view, now);
    return last == null || now - last >= MIN_CLICK_INTERVAL_MS;
  }

  public static float pxFromDp(Context context, float dp) {
    // Multiplies by the display density, e.g. 16 dp at density 2.0 gives 32 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }

  public static void hideSoftKeyboard(View view) {
    if (view == null) return;
    InputMethodManager imm =
        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public static void showShowKeyboard(View view) {
    if (view == null) return;
    view.requestFocus();
    InputMethodManager imm =
        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }

  public static void postOnView(View view, final ActionToExecute action) {
    if (view == null || action == null) return;
    // The action runs later from the view's message queue on the main thread, not during this
    // call.
    view.post(new Runnable() {
      @Override public void run() {
        action.execute();
      }
    });
  }

  public static void postOnView(View view, final ActionToExecute action, long delayMillis) {
    if (view == null || action == null) return;
    view.postDelayed(new Runnable() {
      @Override public void run() {
        action.execute();
      }
    }, delayMillis);
  }

  /**
   * Shrinks the text size (not below minTextSize) until the text fits in maxLines lines of the
   * width, that is within desiredWidth * maxLines pixels.
   */
  public static void fitTextToWidth(TextView textView, float desiredWidth, float minTextSize,
      int maxLines) {
    if (textView == null || desiredWidth <= 0) return;
    String text = textView.getText().toString();
    TextPaint paint = new TextPaint(textView.getPaint());
    float size = textView.getTextSize();
    // The text is measured as one line, so the widths of maxLines are pooled: width 200 with 2
    // lines allows 400 px; zero or negative maxLines counts as one.
    float available = desiredWidth * Math.max(1, maxLines);
    paint.setTextSize(size);
    // Steps down one pixel at a time and also stops at 1 px, so the loop ends even when
    // minTextSize is zero or negative.
    while (size > minTextSize && size > 1 && paint.measureText(text) > available) {
      size -= 1;
      paint.setTextSize(size);
    }
    // getTextSize is in pixels, hence the pixel unit; the max raises the result to minTextSize
    // even when the starting size was smaller.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
  }

  /** Shrinks the ticker's text size (not below minTextSize) until the content fits the width. */
  public static void fitTextToWidth(TickerView tickerView, String content, int desiredWidth,
      float minTextSize) {
    if (tickerView == null || content == null || desiredWidth <= 0) return;
    TextPaint paint = new TextPaint();
    float size = tickerView.getTextSize();
    paint.setTextSize(size);
    // Each pass shrinks by one pixel until the content fits desiredWidth or the size reaches
    // minTextSize.
    while (size > minTextSize && paint.measureText(content) > desiredWidth) {
      size -= 1;
      paint.setTextSize(size);
    }
    tickerView.setTextSize(size);
  }

  public static int findLastCompletelyVisibleItemPosition(RecyclerView recyclerView) {
    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
    if (lm instanceof LinearLayoutManager) {
      return ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
    }
    return RecyclerView.NO_POSITION;
  }

  public static Snackbar getSnackbar(View view, int messageResId) {
    // The snackbar stays until dismissed and is not shown here; the caller must call show().
    return Snackbar.make(view, messageResId, Snackbar.LENGTH_INDEFINITE);
  }

  public static int getStatusBarHeight(Context context) {
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // The system dimension is looked up by name; 0 when the device has no such resource.
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }

  public static boolean isAutoRotateEnabled(Context context) {
    // A missing setting reads as 0, which counts as auto-rotate off.
    return Settings.System.getInt(context.getContentResolver(),
        Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
  }

  public static void showToast(Context context, int messageResId, boolean longDuration) {
    Toast.makeText(context, messageResId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
        .show();
  }

  /** Sizes the list to the sum of its rows' heights and dividers, so it needs no scrolling. */
  public static boolean setListViewHeightBasedOnItems(ListView listView) {
    ListAdapter adapter = listView == null ? null : listView.getAdapter();
    if (adapter == null) return false;
    // Rows may be no wider than the list, so the list needs its width already for wrapped rows to
    // measure right.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
    int total = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      View item = adapter.getView(i, null, listView);
      // An unspecified height lets each row report its natural height.
      item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      total += item.getMeasuredHeight();
    }
    setListHeight(listView, adapter.getCount(), total);
    return true;
  }

  /** Like setListViewHeightBasedOnItems, measuring the first row only. */
  public static boolean setListViewHeightBasedOnUniformItems(ListView listView) {
    ListAdapter adapter = listView == null ? null : listView.getAdapter();
    if (adapter == null) return false;
    int count = adapter.getCount();
    int rowHeight = 0;
    if (count > 0) {
      View item = adapter.getView(0, null, listView);
      item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      rowHeight = item.getMeasuredHeight();
    }
    // Example: 10 rows whose first measures 60 px give 600 px, before dividers and padding.
    setListHeight(listView, count, rowHeight * count);
    return true;
  }

  private static void setListHeight(ListView listView, int count, int itemsHeight) {
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    // One divider between each pair of rows: 5 rows of 48 px with 1 px dividers give 240 + 4, plus
    // padding.
    int dividers = listView.getDividerHeight() * Math.max(0, count - 1);
    params.height = itemsHeight + dividers + listView.getPaddingTop() + listView.getPaddingBottom();
    listView.setLayoutParams(params);
    listView.requestLayout();
  }

  /** Shows a time picker starting at the given "hh:mm a" time (now when blank or unreadable). */
  public static void showTimePickerDialog(Context context, String title, String time,
      final TimePickerClickListener listener) {
    final SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
    final Calendar calendar = Calendar.getInstance();
    if (!Strings.isBlank(time)) {
      try {
        // Parsing yields a date in 1970, but only the hour and minute are read from the calendar
        // below.
        calendar.setTime(format.parse(time));
      } catch (ParseException ignored) {
      }
    }
    TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
      @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // The listener gets the same pattern back, e.g. 14:05 becomes "02:05 PM".
        if (listener != null) listener.onSet(format.format(calendar.getTime()));
      }
    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
    dialog.setTitle(title);
    dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
      @Override public void onCancel(android.content.DialogInterface d) {
        if (listener != null) listener.onCancel();
      }
    });
    dialog.show();
  }

  /** Drops the drawables and listeners of the view tree so its bitmaps can be collected. */
  public static void unbindDrawables(View view) {
    if (view == null) return;
    // Clearing the callback drops the drawable's reference back to this view.
    if (view.getBackground() != null) view.getBackground().setCallback(null);
    if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
    // AdapterView is skipped because it refuses removeAllViews, so its children are not visited
    // either.
    if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) unbindDrawables(group.getChildAt(i));
      // Children are visited before removal, since removal empties the child list that the loop
      // reads.
      group.removeAllViews();
    }
  }

  /** Recycles the bitmaps shown by the image views of the view tree. */
  public static void recycleImagesFromView(View view) {
    if (view instanceof ImageView) {
      Drawable drawable = ((ImageView) view).getDrawable();
      ((ImageView) view).setImageDrawable(null);
      if (drawable instanceof BitmapDrawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
      }
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) recycleImagesFromView(group.getChildAt(i));
    }
  }
}
