/*
 * Defines a Flow screen for editing the signed-in user's account, its Dagger module, and a
 * singleton Presenter. The presenter fills the form from the session user, collects edits in a
 * UserUpdate plus two change flags, and rewires the toolbar's Save action to either save or leave.
 * With a connection, saving calls the server; offline, it writes to the local Sugar database and
 * marks the row unsynced. Each pending operation pushes onto isSaving and pops when done, and
 * exitScreen leaves only when that stack is empty. A new avatar goes from the photo picker to the
 * cropper through activity results.
 */
package com.pellenex.android.ofwwatch.ui.settings.myaccount;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.ChangeAvatar;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PhotoSource;
import com.pellenex.android.ofwwatch.data.model.UpdateAvatarResponse;
import com.pellenex.android.ofwwatch.data.model.UploadFileResponse;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserUpdate;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.ui.settings.ChangePasswordScreen;
import com.pellenex.android.ofwwatch.ui.useravatarlibrary.UserAvatarItem;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Images;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.MortarScope;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_my_account)
@Transition({
    R.animator.slide_in_right,
    R.animator.slide_out_left,
    R.animator.slide_in_left,
    R.animator.slide_out_right
})
public class MyAccountScreen extends TransitionScreen {

  // The Save callback starts as a no-op; Presenter.onLoad replaces it with save-or-exit. This one
  // Config object is passed to the module and returned by getActionBarConfig, so the presenter
  // changes the same instance the screen exposes.
  private final ActionBarPresenter.Config actionBarConfig =
      new ActionBarPresenter.Config(true, true, "My Account",
          new ActionBarPresenter.MenuAction("Save", new Action0() {
            @Override public void call() {
              // empty on purpose
            }
          }));

  // The scope name is the class name, so every MyAccountScreen instance gets the same Mortar scope
  // name.
  @Override public String getMortarScopeName() {
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    // A new module is built on each call, but always with this screen's view state and its single
    // Config instance.
    return new Module(getViewState(), actionBarConfig);
  }

  @Override public ActionBarPresenter.Config getActionBarConfig() {
    return actionBarConfig;
  }

  @Singleton
  public static class Presenter extends BetterViewPresenter<MyAccountView>
      implements ActivityResultPresenter.ActivityResultListener {

    /**
     * These are the only request codes onActivityResult acts on; results for any other code are
     * ignored.
     */
    private static final int PHOTO_PICKER_REQUEST = 1003;
    private static final int CROP_PHOTO_REQUEST = 1004;

    private final ActionBarPresenter actionBar;
    private final ActionBarPresenter.Config actionBarConfig;
    private final ActivityResultRegistrar activityResultRegistrar;
    private final AppSession appSession;
    private final UserHelper userHelper;
    private final UploadHelper uploadHelper;

    /**
     * Holds only the fields edited since the last onLoad; it is recreated on each load, which
     * drops earlier edits.
     */
    private UserUpdate userUpdate;
    private final Application application;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private boolean isInfoChanged, isAvatarChanged;
    /**
     * Serves as a counter of in-flight save operations, and only whether it is empty is ever read.
     * For example, an online save that changes both name and avatar pushes once in updateUser and
     * once in uploadPhoto, so the progress dialog stays up until both entries are popped.
     */
    private LinkedList<Boolean> isSaving = new LinkedList<>();
    private final Flow flow;

    private PhotoSource photoSource;
    private UserAvatarItem userAvatarItem;
    /**
     * Holds the picked image, then the cropped image if the cropper returns one; uploadPhoto and
     * updateAvatarInLocal read it.
     */
    private Uri photoUri;

    @Inject
    public Presenter(SparseArray<Parcelable> viewState, ActionBarPresenter actionBar,
        @Named("myAccountActionBarConfig") ActionBarPresenter.Config actionBarConfig,
        ActivityResultRegistrar activityResultRegistrar, AppSession appSession,
        UserHelper userHelper, UploadHelper uploadHelper, Flow flow, Application application,
        WindowOwnerPresenter windowOwnerPresenter) {

      super(viewState);
      this.actionBar = actionBar;
      this.actionBarConfig = actionBarConfig;
      this.activityResultRegistrar = activityResultRegistrar;
      this.appSession = appSession;
      this.userHelper = userHelper;
      this.uploadHelper = uploadHelper;
      this.application = application;
      this.windowOwnerPresenter = windowOwnerPresenter;
      this.flow = flow;
    }

    @Override public void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // With no view there is nothing to fill, so the Save action stays a no-op.
      if (getView() == null) return;
      // Because the Config is shared with the screen, the toolbar's Save item now calls into this
      // presenter.
      actionBarConfig.getAction().setAction(new Action0() {
        @Override public void call() {
          if (hasChanges()) {
            save();
          } else {
            exitScreen();
          }
        }
      });

      this.userUpdate = new UserUpdate();
      getView().populateForm(appSession.getUser());

      // The toolbar is attached to the config before the config is pushed to the action bar, so
      // the config applies to this view's toolbar.
      actionBarConfig.setToolbar(getView().getToolbar());
      actionBar.setConfig(actionBarConfig);
      // Cleared after populateForm, so any setter calls made while the form is filled do not count
      // as edits.
      isInfoChanged = isAvatarChanged = false;
    }

    @Override protected void onExitScope() {
      super.onExitScope();
    }

    @Override public void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      // Registers per scope so results for this screen's requests reach onActivityResult.
      activityResultRegistrar.register(scope, this);
    }

    //region receive a result from photo picker and crop activity

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      switch (requestCode) {
        case PHOTO_PICKER_REQUEST: {
          if (resultCode == Activity.RESULT_OK) {
            ArrayList<ImageInfo> photos =
                (ArrayList<ImageInfo>) data.getSerializableExtra("data");
            if (!photos.isEmpty()) {
              // send the picked photo to the cropper
              photoUri = Uri.parse(photos.get(0).path);
              // Opens the cropper with the picked photo; the crop result comes back under
              // CROP_PHOTO_REQUEST.
              processPhoto();
            }
          }
          break;
        }

        case CROP_PHOTO_REQUEST: {
          if (resultCode == Activity.RESULT_OK) {
            // A URI from the cropper replaces photoUri; without one, the photo that was picked is
            // previewed instead.
            if (data != null && data.hasExtra("PHOTO_URI")) {
              Timber.d("Load PHOTO_URI");
              photoUri = Uri.parse(data.getStringExtra("PHOTO_URI"));
              getView().previewPhoto(photoUri);
            } else if (photoUri != null) {
              getView().previewPhoto(photoUri);
            }
            // Set on any RESULT_OK from the cropper, even if neither branch previewed anything.
            isAvatarChanged = true;
          }
          break;
        }
      }
    }

    private void processPhoto() {
      // Without a photo there is nothing to crop, so no activity starts.
      if (photoUri == null) return;
      Intent intent = new Intent(windowOwnerPresenter.getActivity(), CropperActivity.class);
      intent.putExtra("URI", photoUri.toString());
      windowOwnerPresenter.getActivity().startActivityForResult(intent, CROP_PHOTO_REQUEST);
    }

    // endregion

    public void openPhotoPicker() {
      Intent intent = new Intent(windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
      // Tells the picker to allow at most one photo.
      intent.putExtra("EXTRA_MAX", 1);
      windowOwnerPresenter.getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
    }

    public void setFirstName(String firstName) {
      userUpdate.setFirstName(firstName);
      // Marks a change on any call, even if the new value equals the old one.
      isInfoChanged = true;
    }

    public void setLastName(String lastName) {
      userUpdate.setLastName(lastName);
      isInfoChanged = true;
    }

    public void setPostalCode(String postalCode) {
      userUpdate.setPostalCode(postalCode);
      isInfoChanged = true;
    }

    public boolean hasChanges() {
      return isInfoChanged || isAvatarChanged;
    }

    /**
     * Save the changes from the user.
     */
    public void save() {
      // The keyboard is hidden before the pending check, so it is hidden even when this save is
      // ignored.
      Views.hideSoftKeyboard(getView());

      // A repeat tap while any operation is still pending is ignored.
      if (!isSaving.isEmpty()) return;

      // Id, login and email are copied from the session user each time, so the update always
      // targets the signed-in account.
      userUpdate.setId(appSession.getUser().getId());
      userUpdate.setUsername(appSession.getUser().getUserLogin());
      userUpdate.setUserEmail(appSession.getUser().getUserEmail());

      // Both names are checked even for an avatar-only change; either one blank shows its error,
      // and nothing is sent.
      if (Strings.isBlank(userUpdate.getFirstName())) {
        getView().showErrorDialog(application.getResources().getString(R.string.First_name_required));
      } else if (Strings.isBlank(userUpdate.getLastName())) {
        getView().showErrorDialog(application.getResources().getString(R.string.Last_name_required));
      } else {
        // The profile and avatar updates run independently and may be pending at the same time;
        // each pushes its own isSaving entry.
        if (isInfoChanged) updateUser(userUpdate);
        if (isAvatarChanged) updateAvatar();
      }
    }

    private void updateAvatar() {
      // Without a connection the avatar is saved only to the local database.
      if (Networks.hasActiveConnection(getView().getContext())) {
        uploadPhoto();
      } else {
        updateAvatarInLocal();
      }
    }

    private void uploadPhoto() {
      isSaving.push(true);
      getView().showProgressDialog(R.string.saving);
      // The file path is resolved from photoUri. onError passes null so a failed upload shows the
      // unknown-error dialog.
      uploadHelper.uploadPhoto("image/jpeg",
          new File(Files.getRealPath(getView().getContext(), photoUri)),
          new rx.Observer<UploadFileResponse>() {
            @Override public void onCompleted() {
              // do nothing
            }

            @Override public void onError(Throwable e) {
              processUploadPhotoResponse(null);
            }

            @Override public void onNext(UploadFileResponse uploadFileResponse) {
              processUploadPhotoResponse(uploadFileResponse);
            }
          });
    }

    private void processUploadPhotoResponse(UploadFileResponse uploadFileResponse) {
      // Pops this upload's entry first, even when the view is gone, so the pending count stays
      // correct.
      isSaving.pop();
      if (getView() != null) {
        // Hides the progress dialog only when no other operation, such as a profile update, is
        // still running.
        if (isSaving.isEmpty()) getView().hideProgressDialog();
        if (uploadFileResponse == null) {
          getView().showUnknownErrorDialog();
        } else if (uploadFileResponse.hasError()) {
          // show an error dialog
          getView().showErrorDialog(uploadFileResponse.getErrorMessage());
        } else if (uploadFileResponse.getUploaded() != null
            && !uploadFileResponse.getUploaded().isEmpty()) {
          // The first uploaded file becomes the new avatar through a second request, which pushes
          // its own entry.
          updateUserAvatar(new ChangeAvatar(uploadFileResponse.getUploaded().get(0)));
        } else {
          getView().showErrorDialog(R.string.upload_user_failed_dialog_message);
        }
      }
    }

    private void updateUserAvatar(ChangeAvatar changeAvatar) {
      isSaving.push(true);
      getView().showProgressDialog(R.string.saving);

      userHelper.changeAvatar(changeAvatar.getAvatar(), new Observer<UpdateAvatarResponse>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          Timber.w(e, "Failed to update the user's avatar.");
          // Errors pass null, which leads to the unknown-error dialog.
          processChangeUserAvatarResponse(null);
        }

        @Override public void onNext(UpdateAvatarResponse avatarResponse) {
          if (avatarResponse == null || avatarResponse.hasError()) {
            processChangeUserAvatarResponse(avatarResponse);
            return;
          }

          appSession.getUser().setAvatar(avatarResponse.getAvatar());

          processChangeUserAvatarResponse(avatarResponse);
        }
      });
    }

    private void updateUser(final UserUpdate user) {
      isSaving.push(true);
      getView().showProgressDialog(R.string.saving);

      // Offline, the progress dialog is already showing and the pushed entry is popped by
      // updateUserInLocal's observer.
      if (Networks.hasActiveConnection(getView().getContext())) {
        userHelper.updateUserProfile(user, new Observer<com.pellenex.android.ofwwatch.data.model.User>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            Timber.e(e, "Failed to save journal updates.");
            processUpdateUserResponse(null);
          }

          @Override
          public void onNext(com.pellenex.android.ofwwatch.data.model.User updatedUser) {
            // Copies the server's updated-at value onto the session user before the response is
            // handled.
            appSession.getUser().setUpdatedAt(updatedUser.getUpdatedAt());

            processUpdateUserResponse(updatedUser);
          }
        });
      } else {
        updateUserInLocal(user);
      }
    }

    private void processChangeUserAvatarResponse(
        final UpdateAvatarResponse updateAvatarResponse) {
      isSaving.pop();
      if (getView() != null) {
        if (isSaving.isEmpty()) getView().hideProgressDialog();
        if (updateAvatarResponse == null) {
          getView().showUnknownErrorDialog();
        } else if (updateAvatarResponse.hasError()) {
          // show an error dialog
          getView().showErrorDialog(updateAvatarResponse.getErrorMessage());
        } else {
          // Only a success value of "ok" counts; anything else shows the retry message and the
          // screen stays open.
          if (!"ok".equals(updateAvatarResponse.getSuccess())) {
            getView().showErrorDialog(application.getResources().getString(R.string.Unable_update_user_avatar_try_again));
          } else {
            appSession.getUser().setAvatar(updateAvatarResponse.getAvatar());

            // The database write runs on an io thread and exitScreen does not wait for it. Its
            // body never calls onNext or onCompleted, so the observer reacts only to errors.
            Observable.create(new Observable.OnSubscribe<Void>() {
              @Override public void call(Subscriber<? super Void> subscriber) {

                // update the db record
                SugarRecord.executeQuery("UPDATE Users SET avatar  = ? WHERE _id = ?",
                    updateAvatarResponse.getAvatar(),
                    String.valueOf(appSession.getUser().getId()));
              }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                  @Override public void onCompleted() {

                  }

                  @Override public void onError(Throwable e) {
                    Timber.e(e, "Failed to update user avatar in db");
                  }

                  @Override public void onNext(Void aVoid) {
                  }
                });
            // Returns without leaving if another save is still pending; a later successful handler
            // calls exitScreen again.
            exitScreen();
          }
        }
      }
    }

    private void processUpdateUserResponse(com.pellenex.android.ofwwatch.data.model.User user) {
      isSaving.pop();
      if (getView() != null) {
        if (isSaving.isEmpty()) getView().hideProgressDialog();
        if (user == null) {
          getView().showUnknownErrorDialog();
        } else if (user.hasError()) {
          // show an error dialog
          getView().showErrorDialog(user.getErrorMessage());
        } else {
          String userId = appSession.getUser().getId();
          // Replaces the session user with the server's copy but puts back the id it had before.
          appSession.setUser(user);
          appSession.getUser().setId(userId);

          updatePrimaryJournalInSession(user);

          // Updates the Users row and the owner's Journal rows on an io thread without waiting;
          // the id is turned into a string for the query arguments.
          Observable.create(new Observable.OnSubscribe<Void>() {
            @Override public void call(Subscriber<? super Void> subscriber) {
              // update user records on db
              SugarRecord.executeQuery(
                  "UPDATE Users SET last_name = ?, first_name = ? WHERE _id = ?",
                  appSession.getUser().getLastName(), appSession.getUser().getFirstName(),
                  appSession.getUser().getId() + "");

              // update journal records on db
              SugarRecord.executeQuery(
                  "UPDATE Journal SET last_name = ?, first_name = ? WHERE OWNER_ID = ?",
                  appSession.getUser().getLastName(), appSession.getUser().getFirstName(),
                  appSession.getUser().getId() + "");
            }
          }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
              .subscribe(new Observer<Void>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                  Timber.e(e, "Failed to update user details in db.");
                }

                @Override public void onNext(Void aVoid) {
                }
              });
          exitScreen();
        }
      }
    }

    private void updateUserInLocal(final UserUpdate user) {
      // The offline path loads the user row and the primary journal row, sets the names, saves
      // both, then emits the saved user and completes.
      Observable.create(new Observable.OnSubscribe<User>() {

        @Override public void call(Subscriber<? super User> subscriber) {
          // update user on db
          User userFromDb = Select.from(User.class)
              .where(Condition.prop("_id").eq(user.getId())).first();
          // Flags the row as not synced with the server.
          userFromDb.setCurrentUserSynced(false);
          userFromDb.setLastName(user.getLastName());
          userFromDb.setFirstName(user.getFirstName());

          SugarRecord.save(userFromDb);

          // update primary journal on db
          Journal journalFromDb = Select.from(Journal.class)
              .where(Condition.prop("OWNER_ID").eq(user.getId())).first();
          journalFromDb.setLastName(user.getLastName());
          journalFromDb.setFirstName(user.getFirstName());
          journalFromDb.setName(user.getFullName());

          SugarRecord.save(journalFromDb);

          subscriber.onNext(userFromDb);
          subscriber.onCompleted();
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<User>() {
            @Override public void onCompleted() {
              // onNext has already popped this entry, so exitScreen leaves unless another
              // operation is pending.
              exitScreen();
            }

            @Override public void onError(Throwable e) {
              Timber.w(e, "Failed to save changes to the db.");
              if (getView() != null) {
                getView().hideProgressDialog();
                getView().showDialog(R.string.update_user_failed_dialog_title,
                    R.string.update_user_failed_dialog_message);
              }
              // The error path pops as well, keeping the count balanced, and the screen stays
              // open.
              isSaving.pop();
            }

            @Override public void onNext(User userUpdate) {
              String userId = appSession.getUser().getId();
              // Same as the online path: the session takes the saved user but keeps its previous
              // id.
              appSession.setUser(userUpdate);
              appSession.getUser().setId(userId);

              updatePrimaryJournalInSession(userUpdate);

              isSaving.pop();
              if (getView() != null && isSaving.isEmpty()) getView().hideProgressDialog();
            }
          });
    }

    private void updateAvatarInLocal() {
      // The pushed entry blocks save and exitScreen until the observer pops it.
      isSaving.push(true);
      if (photoSource == PhotoSource.LIBRARY) {
        // For a library avatar, photoUri is replaced with a PNG generated from the chosen item and
        // saved as "avatar_" plus the user id plus ".png"; otherwise the cropped photo's URI is
        // stored unchanged.
        photoUri = Images.saveBitmap(
            UserHelper.generateAvatarFromLibrary(getView().getContext(), userAvatarItem),
            "avatar_" + appSession.getUser().getId() + ".png");
      }

      Observable.create(new Observable.OnSubscribe<String>() {
        @Override public void call(Subscriber<? super String> subscriber) {
          final String newAvatar = photoUri.toString();

          // Stores the URI string as the avatar and sets current_user_synced to 0 so the change is
          // marked unsynced.
          SugarRecord.executeQuery("UPDATE Users SET avatar = ?, current_user_synced = 0 WHERE _id = ?",
              newAvatar, String.valueOf(appSession.getUser().getId()));

          subscriber.onNext(newAvatar);
          subscriber.onCompleted();
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<String>() {
            @Override public void onCompleted() {
              exitScreen();
            }

            @Override public void onError(Throwable e) {
              Timber.w(e, "Failed to update user avatar in db");
              if (getView() != null) {
                getView().hideProgressDialog();
                getView().showDialog(R.string.update_user_failed_dialog_title,
                    R.string.update_user_failed_dialog_message);
              }
              isSaving.pop();
            }

            @Override public void onNext(String newAvatar) {
              appSession.getUser().setAvatar(newAvatar);
              isSaving.pop();
            }
          });
    }

    // Keeps the session's primary journal in step with the updated user.
    private void updatePrimaryJournalInSession(
        com.pellenex.android.ofwwatch.data.model.User user) {
      // Skipped when there is no primary journal or when it belongs to another user.
      if (appSession.getPrimaryJournal() != null && Strings.areEqual(
          appSession.getPrimaryJournal().getOwnerId(), user.getId())) {
        appSession.getPrimaryJournal().setFirstName(user.getFirstName());
        appSession.getPrimaryJournal().setLastName(user.getLastName());
        appSession.getPrimaryJournal().setName(user.getFullName());
      }
    }

    public void exitScreen() {
      // Does nothing while any save is pending; the flags are reset before going back, so
      // hasChanges then reads false.
      if (!isSaving.isEmpty()) return;
      isInfoChanged = isAvatarChanged = false;
      flow.goBack();
    }

    public void goToChangePassword() {
      flow.goTo(new ChangePasswordScreen());
    }

    public void viewFocused() {
      // Re-applies this screen's config, so the toolbar again shows its title and Save action.
      actionBar.setConfig(actionBarConfig);
    }
  }

  // Injects MyAccountView, extends MainScreen.Module's graph, and is a library module, so unused
  // provisions are not errors.
  @dagger.Module(
      injects = MyAccountView.class,
      addsTo = MainScreen.Module.class,
      library = true
  )
  public static class Module {
    private final SparseArray<Parcelable> viewState;
    private final ActionBarPresenter.Config actionBarConfig;

    public Module(SparseArray<Parcelable> viewState, ActionBarPresenter.Config actionBarConfig) {
      this.viewState = viewState;
      this.actionBarConfig = actionBarConfig;
    }

    @Provides SparseArray<Parcelable> providesViewState() {
      // Returns the instance the screen passed in; the presenter therefore gets the same view
      // state object the screen holds.
      return viewState;
    }

    @Provides @Named("myAccountActionBarConfig") ActionBarPresenter.Config providesActionBarConfig() {
      // The same Config object as MyAccountScreen's field, so the presenter's edits to it also
      // change the screen's config.
      return actionBarConfig;
    }
  }
}
