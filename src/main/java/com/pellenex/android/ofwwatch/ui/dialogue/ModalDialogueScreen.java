/*
 * A Flow screen for an overlay that carries two strings, the item and its type, through parceling
 * and into a Dagger module that puts the screen itself into its scope's graph. The Presenter,
 * injected with that screen, pushes both strings into the view when it loads. It posts edit and
 * added events carrying the item on the bus, and closes the overlay by stopping ModalService. The
 * parcel order matters: doWriteToParcel writes the item and then the type, and doCreateFromParcel
 * reads them back in that order.
 */
package com.pellenex.android.ofwwatch.ui.dialogue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.model.bus.DialogueEditItemEvent;
import com.pellenex.android.ofwwatch.data.model.bus.DialogueItemAddedEvent;
import com.pellenex.android.ofwwatch.service.ModalService;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

/**
 * The overlay dialogue asking whether to add an item (of a type, e.g. a medical history entry):
 * add and edit are told on the bus, and any answer closes the overlay.
 */
@Layout(R.layout.view_modal_dialogue)
public class ModalDialogueScreen extends TransitionScreen {

  public static final ScreenCreator<ModalDialogueScreen> CREATOR =
      new ScreenCreator<ModalDialogueScreen>() {
        @Override protected ModalDialogueScreen doCreateFromParcel(Parcel source) {
          // Java evaluates arguments left to right, so the first string read becomes addItem and
          // the second becomes itemType, matching doWriteToParcel.
          return new ModalDialogueScreen(source.readString(), source.readString());
        }

        @Override public ModalDialogueScreen[] newArray(int size) {
          return new ModalDialogueScreen[size];
        }
      };

  private final String addItem;
  private final String itemType;

  public ModalDialogueScreen(String addItem, String itemType) {
    this.addItem = addItem;
    this.itemType = itemType;
  }

  /**
   * The scope name is the class name, so instances of the same class share one scope name.
   */
  @Override public String getMortarScopeName() {
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    // A new Module wrapping this instance, so this scope's graph provides this exact screen.
    return new Module(this);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeString(addItem);
    dest.writeString(itemType);
    // The two strings are written before anything the superclass writes.
    super.doWriteToParcel(dest, flags);
  }

  @dagger.Module(
      injects = ModalDialogueView.class,
      addsTo = ModalPresenter.Module.class,
      library = true
  )
  public static class Module {
    private final ModalDialogueScreen screen;

    public Module(ModalDialogueScreen screen) {
      this.screen = screen;
    }

    @Provides ModalDialogueScreen providesScreen() {
      return screen;
    }
  }

  /**
   * One Presenter per graph of this screen's scope, shared by every view injected from it.
   */
  @Singleton
  public static class Presenter extends ViewPresenter<ModalDialogueView> {

    private final ModalDialogueScreen screen;
    private final Application application;

    @Inject
    public Presenter(ModalDialogueScreen screen, Application application) {
      this.screen = screen;
      this.application = application;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      ModalDialogueView view = getView();
      // Returns early when no view is attached; otherwise item and type are set before
      // showContents is called.
      if (view == null) return;
      view.setItem(screen.addItem);
      view.setType(screen.itemType);
      view.showContents();
    }

    public void notifyEditEvent() {
      // The edit event carries only the item string; the type is not sent.
      BusProvider.getInstance().post(new DialogueEditItemEvent(screen.addItem));
    }

    /** The item was added; the place it shrank to on screen goes with it. */
    public void notifyAddedEvent(int top, int left, int width, int height) {
      // The four numbers are passed on unchanged in the order top, left, width, height.
      BusProvider.getInstance()
          .post(new DialogueItemAddedEvent(screen.addItem, top, left, width, height));
    }

    /** Closes the overlay by stopping its service. */
    public void close() {
      // The overlay exists as long as ModalService runs.
      application.stopService(new Intent(application, ModalService.class));
    }
  }
}
