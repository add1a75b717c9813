package com.pellenex.android.ofwwatch.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;

import mortar.Blueprint;

/**
 * A screen shown by Flow: a Mortar blueprint that is Parcelable (so a backstack can be saved) and
 * carries the four animators of its transitions, in the order enter and exit going forward, then
 * enter and exit going back. They default to the class's {@link Transition} annotation. A screen
 * also keeps its view's state while it is in the backstack.
 */
public abstract class TransitionScreen implements Blueprint, Parcelable {

  private int[] transitions;
  private SparseArray<Parcelable> viewState;

  public void setTransitions(int[] transitions) {
    this.transitions = transitions;
  }

  /** The transitions set on this screen, else those of its @Transition, else null (none). */
  public int[] getTransitions() {
    if (transitions != null) return transitions;
    Transition annotation = getClass().getAnnotation(Transition.class);
    return annotation == null ? null : annotation.value();
  }

  public CharSequence getScreenTitle() {
    return "";
  }

  /** The action bar of a screen that sets none: a toolbar with an up button and the title. */
  public ActionBarPresenter.Config getActionBarConfig() {
    return new ActionBarPresenter.Config(true, true, getScreenTitle(), null);
  }

  /** The saved state of this screen's view (see BetterViewPresenter), kept with the screen. */
  public SparseArray<Parcelable> getViewState() {
    if (viewState == null) viewState = new SparseArray<>();
    return viewState;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public final void writeToParcel(Parcel dest, int flags) {
    doWriteToParcel(dest, flags);
  }

  /** Subclasses write their fields, then may call super to keep transitions set at run time. */
  protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeIntArray(transitions);
  }

  /**
   * Makes a screen from a parcel through doCreateFromParcel; when transitions follow the screen's
   * own fields (its doWriteToParcel called super), they are restored too.
   */
  public abstract static class ScreenCreator<T extends TransitionScreen> implements Parcelable.Creator<T> {

    @Override public final T createFromParcel(Parcel source) {
      T screen = doCreateFromParcel(source);
      if (screen != null && source != null && source.dataAvail() > 0) {
        int[] transitions = source.createIntArray();
        if (transitions != null && transitions.length == 4) screen.setTransitions(transitions);
      }
      return screen;
    }

    protected abstract T doCreateFromParcel(Parcel source);
  }
}
