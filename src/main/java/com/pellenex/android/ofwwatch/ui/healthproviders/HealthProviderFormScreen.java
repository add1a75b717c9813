/*
 * Runs a form for creating or editing one health provider record as a Flow screen. The screen
 * holds the record and an action bar config; getDaggerModule gives both to Module, which provides
 * them by name so the presenter gets the same instances. When the view loads, the presenter fills
 * the form, replaces the Save action with its own save, and the view's setters write straight into
 * the record. Picking an avatar goes from the photo picker to the cropper to a preview through
 * activity results. save checks the fields, copies any new photo, stamps dates and stores the
 * record on an io thread, then goes back on the main thread.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.HealthProvider;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.orm.SugarRecord;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_health_provider_form)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class HealthProviderFormScreen extends TransitionScreen
{
    private final HealthProvider healthProvider;
    private final ActionBarPresenter.Config actionBarConfig;


    // A null record is replaced by a new empty one, so the screen always has a record to edit.
    public HealthProviderFormScreen(HealthProvider healthProvider)
    {
        if (healthProvider != null)
        {
            this.healthProvider = healthProvider;
        }
        else
        {
            this.healthProvider = new HealthProvider();
        }

        // The title depends on the record's name: a blank name gives "New Provider", any other
        // name gives "Edit Provider". The Save action starts as a no-op and only works after the
        // presenter's onLoad swaps in its own action.
        this.actionBarConfig = new ActionBarPresenter.Config(
                true,
                true,
                Strings.isBlank(this.healthProvider.getName()) ? "New Provider" : "Edit Provider",
                new ActionBarPresenter.MenuAction("Save", new Action0()
                {
                    @Override
                    public void call()
                    {
                        // Actual action to save should be implemented at HealthProviderFormScreen.Presenter.class
                    }
                }));
    }


    @Override
    public String getMortarScopeName()
    {
        // The scope name is the class name, so it is the same for every instance of this screen
        // whatever record it edits.
        return getClass().getName();
    }


    @Override
    public Object getDaggerModule()
    {
        // A new Module is built from this screen's config and record, which is how the presenter
        // receives the same objects.
        return new HealthProviderFormScreen.Module(actionBarConfig, healthProvider);
    }


    @Override
    public ActionBarPresenter.Config getActionBarConfig()
    {
        return actionBarConfig;
    }


    // Extends the graph of MainScreen.Module, so the presenter's other dependencies such as Flow
    // and AppSession come from there.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = HealthProviderFormView.class,
            library = true
    )
    public static class Module
    {
        private final ActionBarPresenter.Config actionBarConfig;
        private final HealthProvider healthProvider;


        public Module(ActionBarPresenter.Config actionBarConfig, HealthProvider healthProvider)
        {
            this.actionBarConfig = actionBarConfig;
            this.healthProvider = healthProvider;
        }


        @Provides
        @Named("healthProviderFormActionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig()
        {
            return this.actionBarConfig;
        }


        @Provides
        @Named("healthProviderForm")
        HealthProvider providesHealthProvider()
        {
            return this.healthProvider;
        }
    }


    @Singleton
    public static class Presenter extends ViewPresenter<HealthProviderFormView> implements ActivityResultPresenter.ActivityResultListener
    {
        /**
         * These request codes tell the two activity results apart in onActivityResult.
         */
        private static final int PHOTO_PICKER_REQUEST = 1001;
        private static final int CROP_PHOTO_REQUEST = 1002;

        private final Flow flow;
        private final ActionBarPresenter actionBar;
        private final ActivityResultRegistrar activityResultRegistrar;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final AppSession appSession;
        private final Application application;
        private final ActionBarPresenter.Config actionBarConfig;
        private final HealthProvider healthProvider;
        private TrackingHelper trackingHelper;

        /**
         * Holds the picked photo, then the cropped one; save copies it only when it is non-null.
         */
        private Uri photoUri;
        private boolean isAvatarChanged;


        @Inject
        public Presenter(Flow flow,
                         ActionBarPresenter actionBar,
                         @Named("healthProviderFormActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                         @Named("healthProviderForm") HealthProvider healthProvider,
                         ActivityResultRegistrar activityResultRegistrar,
                         WindowOwnerPresenter windowOwnerPresenter,
                         AppSession appSession,
                         Application application,
                         TrackingHelper trackingHelper)
        {
            this.flow = flow;
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.healthProvider = healthProvider;
            this.activityResultRegistrar = activityResultRegistrar;
            this.appSession = appSession;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.application = application;
            this.trackingHelper = trackingHelper;
        }


        @Override
        protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            // Every step here needs the view, so nothing runs when the view is missing.
            if (getView() != null)
            {
                trackingHelper.trackState("HealthProviderForm_Screen");

                // The view's toolbar is put on the config before setConfig so the action bar is
                // applied to that toolbar.
                actionBarConfig.setToolbar(getView().getToolbar());
                actionBar.setConfig(actionBarConfig);
                // Replaces the screen's no-op Save action; this works because the config is the
                // same object the screen created.
                actionBarConfig.getAction().setAction(new Action0()
                {
                    @Override
                    public void call()
                    {
                        save();
                    }
                });
                // Fills the form from the record, so an edit shows stored values and a new record
                // shows empty fields.
                getView().populateForm(healthProvider);
            }
        }


        @Override
        public void onEnterScope(MortarScope scope)
        {
            super.onEnterScope(scope);
            // Registers with the scope so activity results reach onActivityResult while this scope
            // is alive.
            activityResultRegistrar.register(scope, this);
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            switch (requestCode)
            {
                case PHOTO_PICKER_REQUEST:
                    if (resultCode == Activity.RESULT_OK)
                    {
                        // Expects the picker to return an ArrayList of ImageInfo under "data";
                        // only the first photo is used, matching the limit of one set in
                        // openPhotoPicker.
                        ArrayList<ImageInfo> photos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                        if (!photos.isEmpty())
                        {
                            // The picked path becomes photoUri and is sent straight to the
                            // cropper.
                            photoUri = Uri.parse(photos.get(0).path);
                            processPhoto();
                        }
                    }
                    break;
                case CROP_PHOTO_REQUEST:
                    if (resultCode == Activity.RESULT_OK)
                    {
                        // Prefers the cropped URI from PHOTO_URI; without it, the picked photo is
                        // previewed as it is.
                        if (data != null && data.hasExtra("PHOTO_URI"))
                        {
                            Timber.d("Load PHOTO_URI");
                            photoUri = Uri.parse(data.getStringExtra("PHOTO_URI"));
                            getView().previewPhoto(photoUri);
                        }
                        else if (photoUri != null)
                        {
                            getView().previewPhoto(photoUri);
                        }

                        isAvatarChanged = true;
                    }
                    break;
            }
        }


        private void processPhoto()
        {
            if (photoUri != null)
            {
                Intent intent = new Intent(windowOwnerPresenter.getActivity(), CropperActivity.class);
                intent.putExtra("URI", photoUri.toString());
                // Lets the user crop to any shape rather than a fixed ratio.
                intent.putExtra("FIXED_ASPECT_RATIO", false);
                windowOwnerPresenter.getActivity().startActivityForResult(intent, CROP_PHOTO_REQUEST);
            }
        }


        public void openPhotoPicker()
        {
            Intent intent = new Intent(windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
            // Limits the picker to one photo.
            intent.putExtra("EXTRA_MAX", 1);
            windowOwnerPresenter.getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
        }


        /**
         * The setters change the shared record right away; nothing is stored until save runs.
         */
        public void setName(String name)
        {
            healthProvider.setName(name);
        }


        public void setSpecialty(String specialty)
        {
            healthProvider.setSpecialty(specialty);
        }


        public void setPhoneNumber(String phoneNumber)
        {
            healthProvider.setPhoneNumber(phoneNumber);
        }


        public void setEmail(String email)
        {
            healthProvider.setEmail(email);
        }


        public void save()
        {
            if (getView() != null)
            {
                // Hides the keyboard before any dialog or navigation.
                Views.hideSoftKeyboard(getView());

                // Checks run in order: a blank name fails first; the email is checked only when
                // not blank. For example, name "A" with email "x" shows the invalid email dialog,
                // while name "A" with no email saves.
                if (Strings.isBlank(healthProvider.getName()))
                {
                    getView().showErrorDialog(application.getResources().getString(R.string.Health_provider_name_required));
                }
                else if (!Strings.isBlank(healthProvider.getEmail()) && !Strings.isEmailValid(healthProvider.getEmail()))
                {
                    getView().showErrorDialog(application.getResources().getString(R.string.Invalid_email_address));
                }
                else
                {
                    // The body runs on an io thread and the observer's callbacks run on the main
                    // thread, so disk work stays off the UI thread while navigation happens on it.
                    Observable.create(new Observable.OnSubscribe<HealthProvider>()
                    {
                        @Override
                        public void call(Subscriber<? super HealthProvider> subscriber)
                        {
                            // A photo is copied only when one was picked in this session;
                            // otherwise the stored avatar is kept.
                            if (photoUri != null)
                            {
                                // Copy the chosen avatar into the app's health provider directory
                                String targetDir = Files.getCustomDir(getView().getContext(), "healthproviders");
                                // With no target folder the user sees a toast and the save goes on
                                // without a new avatar.
                                if (Strings.isBlank(targetDir))
                                {
                                    getView().showToast(application.getResources().getString(R.string.Unable_save_photo));
                                }
                                else
                                {
                                    File src = new File(Files.getRealPath(getView().getContext(), photoUri));
                                    // The file is named after the record id with hyphens removed,
                                    // so an id of "ab-12" gives "ab12.png" and saving again
                                    // overwrites the same file.
                                    File des = new File(targetDir + "/" + healthProvider.getId().replace("-", "") + ".png");
                                    try
                                    {
                                        com.google.common.io.Files.copy(src, des);
                                        // The avatar is stored as a file: URI string built from
                                        // the copy's absolute path.
                                        String avatar = "file:" + des.getAbsolutePath();
                                        healthProvider.setAvatar(avatar);
                                    }
                                    catch (Exception e)
                                    {
                                        // A failed copy is only logged; the record is still saved
                                        // with its previous avatar.
                                        Timber.e(e, "Unable to save health provider photo.");
                                    }
                                }
                            }

                            String now = Dates.toISODate(new Date());
                            // A blank date added marks a record that has never been saved, so the
                            // added date and owner are set once, while the modified date is set on
                            // every save.
                            if (Strings.isBlank(healthProvider.getDateAdded()))
                            {
                                healthProvider.setDateAdded(now);
                                healthProvider.setUserId(appSession.getUser().getId());
                            }
                            healthProvider.setDateModified(now);
                            // Every save through this form marks the record as user input.
                            healthProvider.setRecordType(HealthProvider.RecordType.USER_INPUT);
                            SugarRecord.save(healthProvider);
                            subscriber.onNext(healthProvider);
                            subscriber.onCompleted();
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<HealthProvider>()
                            {
                                @Override
                                public void onCompleted()
                                {
                                    // Runs on the main thread after the record is stored and
                                    // returns to the previous screen.
                                    flow.goBack();
                                }


                                @Override
                                public void onError(Throwable e)
                                {

                                }


                                @Override
                                public void onNext(HealthProvider healthProvider)
                                {

                                }
                            });
                }
            }
        }
    }
}
