package com.pellenex.android.ofwwatch.ui.dialogue;

import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;

import flow.Layout;

/**
 * A placeholder screen showing nothing: the first screen of a Flow whose real screens come later.
 * It adds nothing to its parent's graph.
 */
@Layout(R.layout.view_empty)
public class EmptyScreen extends TransitionScreen {

  public static final ScreenCreator<EmptyScreen> CREATOR = new ScreenCreator<EmptyScreen>() {
    @Override protected EmptyScreen doCreateFromParcel(Parcel source) {
      return new EmptyScreen();
    }

    @Override public EmptyScreen[] newArray(int size) {
      return new EmptyScreen[size];
    }
  };

  @Override public String getMortarScopeName() {
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    return null;
  }
}
