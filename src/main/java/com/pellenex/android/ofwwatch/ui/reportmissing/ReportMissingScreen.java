/*
 * Runs a Flow/Mortar screen in which the user fills in a missing-person form, may attach one photo
 * and submits the form as a care-plan report item. The screen object supplies a Mortar scope name
 * and a Dagger module that exposes its own action-bar config. The singleton Presenter mutates that
 * same config in onLoad to add a submit action and the toolbar. A photo goes from the picker to
 * the cropper to an upload, and the server's file name is kept for the next save. Submitting runs
 * validation, a confirm dialog and a connectivity check, then posts the report. On success it
 * shows a toast and leaves the screen.
 */
package com.pellenex.android.ofwwatch.ui.reportmissing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;
import com.pellenex.android.ofwwatch.data.model.UploadFileResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.report.ReportItem;
import com.pellenex.android.ofwwatch.data.model.report.ReportMissing;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.ViewPresenter;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Transition({
    R.animator.slide_in_bot, R.animator.scale_fade_out, R.animator.scale_fade_in, R.animator.slide_out_bot
})
@Layout(R.layout.view_report_missing)
public class ReportMissingScreen extends TransitionScreen
{
    // The screen carries no state, so unparcelling ignores the parcel and returns a fresh
    // instance.
    public static final ScreenCreator<ReportMissingScreen> CREATOR = new ScreenCreator<ReportMissingScreen>()
    {
        @Override
        protected ReportMissingScreen doCreateFromParcel(Parcel source)
        {
            return new ReportMissingScreen();
        }

        @Override
        public ReportMissingScreen[] newArray(int size)
        {
            return new ReportMissingScreen[size];
        }
    };
    // The presenter receives this same object through the module and adds the submit action and
    // toolbar to it, so the config's state is shared between the screen and its presenter.
    private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(true,
            true, "Report Missing", null);

    @Override
    public String getMortarScopeName()
    {
        // Every instance of this screen returns the same name, so they resolve to the same Mortar
        // scope.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule()
    {
        // Each call creates a new module, but it wraps this screen's single config instance.
        return new Module(actionBarConfig);
    }

    // addsTo makes this graph extend MainScreen's graph, which is where the presenter's other
    // dependencies must come from; this module itself only adds the Config binding.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = { ReportMissingView.class }, library = true)
    public static class Module
    {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig)
        {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarConfig;
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<ReportMissingView> implements
            ActivityResultPresenter.ActivityResultListener
    {
        /**
         * Every missing report is posted under this fixed care-plan id, whatever the user enters.
         */
        private static final String CARE_PLAN_ID_FOR_MISSING_REPORT =
                "1FC5FEE0-282C-2D56-9BAA-43B5751F6D5D";
        /**
         * These codes come back in onActivityResult; results for any other code are ignored by the
         * switch.
         */
        private static final int CROP_PHOTO_REQUEST = 1004;
        private static final int PHOTO_PICKER_REQUEST = 1003;
        private final AppSession appSession;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Application application;
        private final ContentPresenter.Presenter contentPresetner;
        private final CarePlanService carePlanService;
        private final ActivityResultRegistrar activityResultRegistrar;
        private final UploadHelper uploadHelper;
        private final Flow flow;
        /**
         * Set from the cropper result before the upload starts; it is shown as the preview only
         * after the upload succeeds.
         */
        private Uri currentPhotoUri;
        /**
         * An empty value means no photo has been uploaded. It is reset to empty when an upload
         * fails, and it goes into the cover photo on save even when empty.
         */
        private String uploadedPhotoFileName = "";

        @Inject
        Presenter(final AppSession appSession, ActionBarPresenter actionBarPresenter,
                  ActionBarPresenter.Config actionBarConfig, Application application,
                  ContentPresenter.Presenter contentPresetner, CarePlanService carePlanService,
                  ActivityResultRegistrar activityResultRegistrar, UploadHelper uploadHelper,
                  Flow flow)
        {
            this.appSession = appSession;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.application = application;
            this.contentPresetner = contentPresetner;
            this.carePlanService = carePlanService;
            this.activityResultRegistrar = activityResultRegistrar;
            this.uploadHelper = uploadHelper;
            this.flow = flow;

        }

        @Override
        protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            // The submit action is built here rather than in the constructor because it needs the
            // view for its label and callbacks.
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction(getView()
                    .getString(
                            R.string.submit_button), new Action0()
            {
                @Override
                public void call()
                {
                    // When validation fails, the action does nothing further here; no dialog is
                    // shown and nothing is posted.
                    if (getView().areInputsValid())
                    {
                        getView().showConfirmDialog(
                                Presenter.this.application.getResources().getString(
                                        R.string.submit_missing_report), Presenter.this
                                        .application.getResources().getString(
                                                R.string.form_agreement_content), Presenter.this
                                        .application.getResources().getString(
                                                R.string.action_ok), Presenter.this.application
                                        .getResources().getString(R.string.action_cancel),
                                new MaterialDialog.ButtonCallback()
                                {
                                    @Override
                                    public void onPositive(MaterialDialog dialog)
                                    {
                                        dialog.dismiss();
                                        // Connectivity is checked when OK is pressed rather than
                                        // when the form opens, so a connection lost while the user
                                        // is typing is caught before posting.
                                        if (Networks.hasActiveConnection(getActivity()))
                                        {
                                            save();
                                        } else
                                        {
                                            getView().showErrorDialog(
                                                    R.string.no_internet_connection_dialog_message_1);
                                        }
                                    }
                                });
                    }
                }
            }));

            // setConfig comes last so the action-bar presenter receives a config that already
            // carries both the submit action and the toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);
        }

        @Override
        protected void onEnterScope(MortarScope scope)
        {
            super.onEnterScope(scope);
            // Without this registration the picker and cropper results would never reach
            // onActivityResult.
            activityResultRegistrar.register(scope, this);
        }

        public void openPhotoPicker()
        {
            Intent intent = new Intent(getActivity(), PhotoPickActivity.class);
            // Limits the picker to a single photo; only the first result is used in any case.
            intent.putExtra("EXTRA_MAX", 1);
            getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
        }

        public boolean hasUploadedPhoto()
        {
            // A name made only of whitespace counts as no photo.
            return !Strings.isBlank(uploadedPhotoFileName);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            switch (requestCode)
            {
                case PHOTO_PICKER_REQUEST:
                    if (resultCode == Activity.RESULT_OK)
                    {
                        // An empty list from the picker leaves the state unchanged, and no cropper
                        // is opened.
                        ArrayList<ImageInfo> photos =
                                (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                        if (!photos.isEmpty())
                        {
                            // The picked path is turned into a Uri and handed to the cropper; the
                            // cropper's result then returns here as CROP_PHOTO_REQUEST.
                            Uri photoUri = Uri.parse(photos.get(0).path);
                            processPhoto(photoUri);
                        }
                    }
                    break;
                case CROP_PHOTO_REQUEST:
                    // A cancelled crop, or a result without PHOTO_URI, leaves both the previous
                    // photo URI and the uploaded name unchanged.
                    if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(
                            "PHOTO_URI"))
                    {
                        currentPhotoUri =
                                Uri.parse(data.getStringExtra("PHOTO_URI"));
                        // The content Uri is resolved to a file-system path so the file can be
                        // sent as JPEG. The observer's callbacks may run after the view is gone,
                        // hence the null checks below.
                        uploadHelper.uploadPhoto("image/jpeg", new File(
                                        Files.getRealPath(getView().getContext(), currentPhotoUri)),
                                new Observer<UploadFileResponse>()
                                {
                                    @Override
                                    public void onCompleted()
                                    {
                                    }

                                    @Override
                                    public void onError(Throwable e)
                                    {
                                        // Clearing the name drops any earlier successful upload,
                                        // so a failed replacement is not submitted with the old
                                        // photo.
                                        uploadedPhotoFileName = "";
                                        if (getView() != null)
                                        {
                                            getView().showUnknownErrorDialog();
                                        }
                                    }

                                    @Override
                                    public void onNext(UploadFileResponse uploadFileResponse)
                                    {
                                        // Success handling is delegated so that every response
                                        // case is decided in one place.
                                        processUploadPhotoResponse(uploadFileResponse);
                                    }
                                }

                        );
                    }
                    break;
            }
        }

        public void save()
        {
            // Both the form model and the report item are built from the current view state and
            // photo name when save is called.
            ReportMissing reportMissing = createModelFromInputs();
            ReportItem reportItem = createReportItem(reportMissing);

            // The request runs on the IO scheduler and its callbacks on the main thread, so the
            // view can be touched in them.
            carePlanService.postReportItem(CARE_PLAN_ID_FOR_MISSING_REPORT, reportItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ReportItem>()
                    {
                        @Override
                        public void onCompleted()
                        {
                            // The toast is skipped when the view is gone, but flow.goBack still
                            // runs, so the screen is left after any completed post.
                            Timber.d(getClass().getName() + " Completed");
                            if (getView() != null)
                            {
                                getView().showToast(application.getResources().getString(
                                        R.string.missing_report_sent));
                            }
                            flow.goBack();
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            // On error the screen stays open with the inputs kept, so the user can
                            // submit again.
                            Timber.d(getClass().getName() + " Error: " + e.toString());
                            if (getView() != null)
                            {
                                getView().showUnknownErrorDialog();
                            }
                        }

                        @Override
                        public void onNext(ReportItem reportItem)
                        {
                            // Only logs the saved item's id and care-plan id; completion is
                            // handled in onCompleted.
                            Timber.d(
                                    getClass().getName() + " OnNext - " + reportItem.getId() + " - " + reportItem
                                            .getCarePlanId());
                        }
                    });
        }

        public boolean onBackPressed()
        {
            // Returning true tells the caller the back press was handled here; false lets default
            // back handling run.
            boolean result = false;
            if (getView().isAnyInputFilled())
            {
                getView().showConfirmDialog(
                        getView().getContext().getString(R.string.dialog_confirm),
                        getView().getContext().getString(R.string.discard_report),
                        getView().getContext().getString(R.string.dialog_yes_button),
                        getView().getContext().getString(R.string.dialog_no_button),
                        new MaterialDialog.ButtonCallback()
                        {
                            @Override
                            public void onPositive(MaterialDialog dialog)
                            {
                                // With an activity available, the whole activity is finished;
                                // otherwise only this screen is popped from the Flow history.
                                if (contentPresetner != null && contentPresetner.getActivity()
                                        != null)
                                {
                                    contentPresetner.getActivity().finish();
                                } else
                                {
                                    flow.goBack();
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog)
                            {
                            }
                        }

                );
                // The press counts as handled as soon as the dialog is shown; leaving happens only
                // if the user confirms.
                result = true;
            }
            return result;
        }

        private ReportMissing createModelFromInputs()
        {
            ReportMissing reportMissing = new ReportMissing();
            // Requires the session to hold a logged-in user, because the reporter id comes from
            // it.
            reportMissing.setReporterUserId(appSession.getUser().getId());
            reportMissing.setVictimName(getView().getCompleteName());
            reportMissing.setReporterRelationship(getView().getRelationshipWithAbused());
            reportMissing.setLastKnownLocation(getView().getLastKnownLocation());
            reportMissing.setVictimPassportNumber(getView().getVictimPassportNumber());
            reportMissing.setVictimRecruitmentAgency(getView().getLocalRecruitmentAgency());
            reportMissing.setVictimEmployer(getView().getNameOfEmployer());
            reportMissing.setLastDateContacted(getView().getLastDateContacted());
            reportMissing.setReporterContactNumber(getView().getContactNumberOfReporter());
            reportMissing.setDetails(getView().getDetailsOfReport());
            return reportMissing;
        }

        private ReportItem createReportItem(ReportMissing missing)
        {
            // The full ReportMissing model is serialised by Gson into the item's data field, so
            // its field names decide the JSON keys sent.
            Gson gson = new Gson();
            JsonElement data = gson.toJsonTree(missing);

            // Timing is a one-element list holding an empty string.
            ArrayList<String> timings = new ArrayList<String>();
            timings.add("");
            ItemPhoto reportItemPhto = new ItemPhoto();
            // The cover photo list always has one entry; with no upload its image name is the
            // empty string.
            reportItemPhto.setImages(uploadedPhotoFileName);
            List<ItemPhoto> reportItemPhotos = new ArrayList<ItemPhoto>();
            reportItemPhotos.add(reportItemPhto);

            ReportItem reportItem = new ReportItem();
            reportItem.setItemType("missing_report");
            reportItem.setDataType("content");
            // For a victim name N the title becomes "Missing: N".
            reportItem.setTitle("Missing: " + missing.getVictimName());
            reportItem.setActivityName("Missing Report");
            reportItem.setTiming(timings);
            reportItem.setData(data);
            reportItem.setCoverPhoto(reportItemPhotos);

            return reportItem;
        }

        private void processUploadPhotoResponse(UploadFileResponse response)
        {
            // With no view, the response is dropped entirely, and the uploaded name is not updated
            // either.
            if (getView() != null)
            {
                if (response == null)
                {
                    getView().showUnknownErrorDialog();
                } else if (response.hasError())
                {
                    getView().showErrorDialog(response.getErrorMessage());
                } else if (response.getUploaded() != null && !response.getUploaded().isEmpty())
                {
                    uploadedPhotoFileName = response.getUploaded().get(0);
                    getView().previewPhoto(currentPhotoUri);
                } else
                {
                    // Reached when the response has no error but a null or empty uploaded list.
                    getView().showErrorDialog(R.string.upload_user_failed_dialog_message);
                }
            }
        }

        private void processPhoto(Uri photoUri)
        {
            // A null Uri is ignored and no cropper is started.
            if (photoUri != null)
            {
                Intent intent = new Intent(getActivity(), CropperActivity.class);
                // The cropper receives the Uri as a string under "URI" and is expected to return
                // the cropped one under "PHOTO_URI".
                intent.putExtra("URI", photoUri.toString());
                getActivity().startActivityForResult(intent, CROP_PHOTO_REQUEST);
            }
        }

        // Unwraps the view's context until the hosting Activity is found.
        private Activity getActivity()
        {
            // Each step moves to the wrapped base context. If the chain reaches a context that is
            // not a ContextWrapper without meeting an Activity, the method returns null.
            Context context = getView().getContext();
            while (context instanceof ContextWrapper)
            {
                if (context instanceof Activity)
                {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
