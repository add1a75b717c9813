/*
 * Base container for screen views that share a toolbar, dialog helpers and one progress dialog.
 * After inflation it looks up an optional toolbar. The dialog and toast methods each build a
 * MaterialDialog or Toast from the view's context. One progress dialog is built lazily and shared
 * by the show, hide and query methods. When the view is hidden or detached, the soft keyboard is
 * closed, and on detach the progress dialog is dismissed as well. Subclasses override the empty
 * back, focus and visibility hooks.
 */
package com.pellenex.android.ofwwatch.core;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.FractionalFrameLayout;
import com.pellenex.android.ofwwatch.util.Views;

/**
 * View container containing header and main view.
 */
public abstract class CoreLayout extends FractionalFrameLayout {

  /**
   * Null until the first progress show; initProgressDialog then sets it together with
   * loadingTextView, which lives inside its custom view.
   */
  MaterialDialog progressDialog;
  TextView loadingTextView;
  Toolbar toolbar;

  public CoreLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Stays null when the inflated layout has no R.id.toolbar child, which hasToolbar reports.
    toolbar = ButterKnife.findById(this, R.id.toolbar);
  }

  @Override protected void onDetachedFromWindow() {
    Views.hideSoftKeyboard(this);
    // Closes a progress dialog that is still open so it does not stay on screen after this view
    // leaves the window.
    hideProgressDialog();
    super.onDetachedFromWindow();
  }

  @Override protected void onVisibilityChanged(View changedView, int visibility) {
    // Both INVISIBLE and GONE close the keyboard; becoming VISIBLE leaves it alone.
    if (visibility != View.VISIBLE) {
      Views.hideSoftKeyboard(this);
    }
    super.onVisibilityChanged(changedView, visibility);
  }

  /**
   * Returns a boolean indicating whether this device has a {@code SOFT_NAV}
   * bar or not.
   *
   * @return {@code true} when there is a soft nav bar (button/home visible).
   */
  protected boolean hasNavBar() {
    // getIdentifier returns 0 when the system does not define this resource.
    int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
    boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
    // A device that lacks a hardware back key or a hardware home key is assumed to have a soft nav
    // bar.
    boolean hasNavBar = true;

    // When both hardware keys exist, the system flag decides; for example, both keys with no
    // config resource (id 0) gives false.
    if (hasBackKey && hasHomeKey) {
      hasNavBar = id > 0 ? getResources().getBoolean(id) : false;
    }

    return hasNavBar;
  }

  public boolean hasToolbar() {
    return toolbar != null;
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  public void showDialog(int title, int message) {
    showDialog(getContext().getString(title), getContext().getString(message));
  }

  /**
   * Returns the shown dialog so the caller can dismiss it later; the only button is OK.
   */
  public MaterialDialog showDialog(CharSequence title, CharSequence message) {
    return new MaterialDialog.Builder(getContext())
        .title(title)
        .content(message)
        .positiveText(getContext().getString(R.string.dialog_ok_button))
        .show();
  }

  public void showDialog(CharSequence title, CharSequence message,
      MaterialDialog.ButtonCallback callback) {
    new MaterialDialog.Builder(getContext())
        .title(title)
        .content(message)
        .positiveText(getContext().getString(R.string.dialog_ok_button))
        .callback(callback)
        .show();
  }

  /**
   * Neither back nor an outside touch closes it, so the user has to press OK, which reaches the
   * callback.
   */
  public void showNonCancellableDialog(CharSequence title, CharSequence message,
      MaterialDialog.ButtonCallback callback) {
    new MaterialDialog.Builder(getContext())
        .title(title)
        .content(message)
        .positiveText(getContext().getString(R.string.dialog_ok_button))
        .callback(callback)
        .cancelable(false)
        .canceledOnTouchOutside(false)
        .show();
  }

  /**
   * Unlike the CharSequence overload, this one returns the dialog.
   */
  public MaterialDialog showErrorDialog(int messageResId) {
    return showDialog(getContext().getString(R.string.dialog_error_title),
        getContext().getString(messageResId));
  }

  public void showErrorDialog(CharSequence message) {
    showDialog(getContext().getString(R.string.dialog_error_title), message);
  }

  public void showUnknownErrorDialog() {
    showDialog(getContext().getString(R.string.dialog_error_title), getContext().getString(R.string.unknown_error));
  }

  /**
   * Back and outside touches are both off, so the dialog closes only through one of its two
   * buttons.
   */
  public void showConfirmDialog(CharSequence title, CharSequence message, CharSequence posButton,
      CharSequence negButton, MaterialDialog.ButtonCallback buttonCallback) {

    new MaterialDialog.Builder(getContext()).title(title)
        .content(message)
        .positiveText(posButton)
        .negativeText(negButton)
        .callback(buttonCallback)
        .cancelable(false)
        .canceledOnTouchOutside(false)
        .show();
  }

  public void showCancellableConfirmDialog(CharSequence title, CharSequence message,
      CharSequence posButton, CharSequence negButton,
      MaterialDialog.ButtonCallback buttonCallback) {

    new MaterialDialog.Builder(getContext()).title(title)
        .content(message)
        .positiveText(posButton)
        .negativeText(negButton)
        .callback(buttonCallback)
        .cancelable(true)
        .show();
  }

  /**
   * The custom layout is not wrapped in a scroll view; cancelable is not set, so back-press
   * behaviour stays at the builder default.
   */
  public MaterialDialog showCustomViewConfirmDialog(CharSequence title, int layoutResourceId,
      CharSequence posButton, CharSequence negButton,
      MaterialDialog.ButtonCallback buttonCallback) {

    return new MaterialDialog.Builder(getContext()).title(title)
          .customView(layoutResourceId, false)
          .positiveText(posButton)
          .negativeText(negButton)
          .callback(buttonCallback)
          .canceledOnTouchOutside(false)
          .show();
  }

  public void showToast(CharSequence message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  public void showUnknownErrorToast() {
    showToast(getContext().getString(R.string.unknown_error));
  }

  /**
   * Called on BACK events. Returns {@code true} if the event is consumed
   * by the appropriate view to stop further propagation.
   */
  public boolean onBackPressed() {
    // The default consumes nothing, so the back event keeps propagating.
    return false;
  }

  public void onViewFocussed() {
  }

  public void notifyVisibility(boolean isVisible) {
  }

  public String getString(int stringResId) {
    return getContext().getString(stringResId);
  }

  private void initProgressDialog() {
    // With autoDismiss and cancel both off, only hideProgressDialog or detaching the view closes
    // this dialog, unless showCancellableProgressDialog turns cancel on.
    progressDialog = new MaterialDialog.Builder(getContext())
        .customView(R.layout.view_progress_dialog, false)
        .autoDismiss(false)
        .cancelable(false)
        .canceledOnTouchOutside(false)
        .build();

    // showProgressDialog calls setText on this view without a null check, so the layout must
    // contain R.id.loading_textview.
    loadingTextView = ButterKnife.findById(progressDialog.getCustomView(), R.id.loading_textview);
  }

  public void showProgressDialog() {
    showProgressDialog(getString(R.string.loading));
  }

  public void showProgressDialog(int loadingTextId) {
    showProgressDialog(getString(loadingTextId));
  }

  public void showProgressDialog(CharSequence message) {
    if (progressDialog == null) {
      initProgressDialog();
    }

    loadingTextView.setText(message);
    // Resets the cancel flags, because an earlier showCancellableProgressDialog may have turned
    // them on for the shared dialog.
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);

    //show dialog if it is NOT already showing
    if (!isProgressDialogShowing()) {
      // If the dialog is already showing, only its text and flags change and it is not shown a
      // second time.
      progressDialog.show();
    }
  }

  /**
   * Shares the single dialog built by initProgressDialog, but turns on back and touch-outside
   * cancel for this show.
   */
  public void showCancellableProgressDialog(int loadingTextId) {
    //do lazy init of progress dialog
    if (progressDialog == null) {
      initProgressDialog();
    }

    loadingTextView.setText(getString(loadingTextId));
    // These flags stay on the shared dialog until the next showProgressDialog call turns them off.
    progressDialog.setCancelable(true);
    progressDialog.setCanceledOnTouchOutside(true);

    //show dialog if it is NOT already showing
    if (!isProgressDialogShowing()) {
      progressDialog.show();
    }
  }

  public void hideProgressDialog() {
    // Does nothing when the dialog was never built or is already closed.
    if (isProgressDialogShowing()) {
      progressDialog.dismiss();
    }
  }

  public boolean isProgressDialogShowing() {
    // The null check covers calls made before the first progress show.
    return progressDialog != null && progressDialog.isShowing();
  }
}
