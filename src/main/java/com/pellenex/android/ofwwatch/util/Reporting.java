/*
 * Runs a report flow made of MaterialDialogs. The user picks a report type, then a reason, and for
 * the last reason enters free text; a ReportComment then goes to the listener. The choices live in
 * fields, so going Back reopens a step with the earlier choice checked. After each submit they
 * reset to SPAM, RUDE_VULGAR and empty text. The three dialog fields hold the latest instance of
 * each step so closeReportingDialog can dismiss them.
 */
package com.pellenex.android.ofwwatch.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.ReportComment;

public class Reporting {

  public interface ReportingListener {
    void onSubmit(ReportComment reportComment);

    void onCancel();
  }

  /**
   * These defaults match the first item of each list and are restored after every submit.
   */
  ReportComment.ReportType reportType = ReportComment.ReportType.SPAM;
  ReportComment.ReportReasonType reportReasonType = ReportComment.ReportReasonType.RUDE_VULGAR;
  MaterialDialog reportDialog = null;
  MaterialDialog reasonDialog = null;
  MaterialDialog somethingElseDialog = null;
  /**
   * Becomes the comment content. It is filled from the reason labels or the free-text input.
   */
  String content = "";
  Context context;
  Resources resources;
  ReportingListener reportingListener = null;

  /**
   * The listener is called without null checks, so it must be non-null.
   */
  public Reporting(Context context, Resources resources, ReportingListener listener) {
    this.context = context;
    this.resources = resources;
    this.reportingListener = listener;
  }

  /**
   * Dismisses whichever dialogs are still referenced. reasonDialog is nulled when the free-text
   * step opens, so it is skipped after that point.
   */
  public void closeReportingDialog() {
    if (reportDialog != null) {
      reportDialog.dismiss();
    }
    if (reasonDialog != null) {
      reasonDialog.dismiss();
    }
    if (somethingElseDialog != null) {
      somethingElseDialog.dismiss();
    }
  }

  public void startReportingDialog() {
    showReportDialog();
  }

  private void showReportDialog() {
    int index = 0;

    // Maps the stored type to its list position so the dialog reopens with the last choice
    // checked. The order must match R.array.report_type.
    switch (reportType) {
      case SPAM:
        index = 0;
        break;
      case INAPPROPRIATE:
        index = 1;
        break;
      case ANNOYING:
        index = 2;
        break;
    }

    reportDialog = new MaterialDialog.Builder(context).title(resources.getString(R.string.report_title))
        .items(resources.getStringArray(R.array.report_type))
        .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
          // which is the tapped position. alwaysCallSingleChoiceCallback runs this on every tap,
          // so reportType follows the live selection, and returning true accepts it.
          @Override public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            switch (which) {
              case 0:
                reportType = ReportComment.ReportType.SPAM;
                break;
              case 1:
                reportType = ReportComment.ReportType.INAPPROPRIATE;
                break;
              case 2:
                reportType = ReportComment.ReportType.ANNOYING;
                break;
            }
            return true;
          }
        })
        .negativeText("Cancel")
        .positiveText("Next")
        .positiveColor(resources.getColor(R.color.app_theme_color_2))
        .negativeColor(resources.getColor(R.color.app_theme_color_2))
        .widgetColor(resources.getColor(R.color.app_theme_color_2))
        .alwaysCallSingleChoiceCallback()
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            showReasonDialog();
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // The listener is told before the dialog closes, and nothing is submitted.
            reportingListener.onCancel();
            reportDialog.dismiss();
          }
        })
        .cancelable(false)
        .show();
  }

  private void showReasonDialog() {
    int index = 0;

    // Same mapping as the type step. The order must match R.array.report_reason.
    switch (reportReasonType) {
      case RUDE_VULGAR:
        index = 0;
        break;
      case SEXUALLY_EXPLICIT:
        index = 1;
        break;
      case HARASSMENT:
        index = 2;
        break;
      case THREATENING_VIOLENT:
        index = 3;
        break;
      case SOMETHING_ELSE:
        index = 4;
        break;
    }

    reasonDialog = new MaterialDialog.Builder(context).title(resources.getString(R.string.report_title))
        .items(resources.getStringArray(R.array.report_reason))
        .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
          @Override public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            switch (which) {
              case 0:
                reportReasonType = ReportComment.ReportReasonType.RUDE_VULGAR;
                break;
              case 1:
                reportReasonType = ReportComment.ReportReasonType.SEXUALLY_EXPLICIT;
                break;
              case 2:
                reportReasonType = ReportComment.ReportReasonType.HARASSMENT;
                break;
              case 3:
                reportReasonType = ReportComment.ReportReasonType.THREATENING_VIOLENT;
                break;
              case 4:
                reportReasonType = ReportComment.ReportReasonType.SOMETHING_ELSE;
                break;
            }
            return true;
          }
        })
        .positiveColor(resources.getColor(R.color.app_theme_color_2))
        .negativeColor(resources.getColor(R.color.app_theme_color_2))
        .widgetColor(resources.getColor(R.color.app_theme_color_2))
        .alwaysCallSingleChoiceCallback()
        .negativeText("Back")
        .positiveText("Submit")
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            // SOMETHING_ELSE needs typed text. Any other reason is submitted at once.
            if (reportReasonType == ReportComment.ReportReasonType.SOMETHING_ELSE) {
              showSomethingElse();
            } else {
              // submitReport replaces this with the matching label from report_reason for these
              // four reasons.
              content = reportReasonType.toString();
              submitReport();
            }
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Back reopens the type step with the stored type preselected.
            showReportDialog();
          }
        })
        .cancelable(false)
        .show();
  }

  private void showSomethingElse() {
    // Only this reference is dropped. The dialog itself is not dismissed here.
    reasonDialog = null;

    somethingElseDialog = new MaterialDialog.Builder(context).title(resources.getString(R.string.report_title))
        .input(resources.getString(R.string.tell_us_something), content, new MaterialDialog.InputCallback() {
          @Override public void onInput(MaterialDialog dialog, CharSequence input) {
            content = input.toString();
          }
        })
        .negativeText("Back")
        .positiveText("Submit")
        .positiveColor(resources.getColor(R.color.app_theme_color_2))
        .negativeColor(resources.getColor(R.color.app_theme_color_2))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // The text is read straight from the field, so whatever is typed at Submit is what
            // gets sent.
            content = dialog.getInputEditText().getText().toString();
            submitReport();
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            showReasonDialog();
          }
        })
        .cancelable(false)
        .show();
  }

  private void submitReport() {
    // Fixed reasons send their displayed label, so indices 0–3 must match R.array.report_reason.
    // SOMETHING_ELSE has no case and keeps the typed text.
    switch (reportReasonType) {
      case RUDE_VULGAR:
        content = resources.getStringArray(R.array.report_reason)[0];
        break;
      case SEXUALLY_EXPLICIT:
        content = resources.getStringArray(R.array.report_reason)[1];
        break;
      case HARASSMENT:
        content = resources.getStringArray(R.array.report_reason)[2];
        break;
      case THREATENING_VIOLENT:
        content = resources.getStringArray(R.array.report_reason)[3];
        break;
    }

    ReportComment reportComment = new ReportComment();
    reportComment.setContent(content);
    // The type is sent as the enum constant's name, for example "SPAM".
    reportComment.setType(reportType.toString());
    reportingListener.onSubmit(reportComment);

    // Resetting after the listener call means the next report starts from the defaults with empty
    // text.
    content = "";
    reportReasonType = ReportComment.ReportReasonType.RUDE_VULGAR;
    reportType = ReportComment.ReportType.SPAM;
  }
}
