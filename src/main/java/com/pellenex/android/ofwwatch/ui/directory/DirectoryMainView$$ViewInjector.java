/*
 * Wires DirectoryMainView's three category buttons. inject finds each button in the source by id
 * and sets a click listener that forwards to the matching handler on the target. findRequiredView
 * fails when an id is absent, naming the handler in its message. reset clears nothing because no
 * view fields are kept.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DirectoryMainView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DirectoryMainView target, Object source) {
    View view;
    // The local is reused for each button; each listener captures target, not view, so reassigning
    // it is harmless.
    view = finder.findRequiredView(source, R.id.layout_world_button, "method 'onClickWorld'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickWorld(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_recruiting_button, "method 'onClickRecruiting'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickRecruiting(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_regional_button, "method 'onClickRegional'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClickRegional(p0);
        }
      });
  }

  public static void reset(DirectoryMainView target) {
  }
}
