package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

/**
 * A class that performs view binding between the annotated fields and a specific
 * view structure. This is an internal class not intended for use by application
 * developers. For Butter Knife usage, see {@link butterknife.ButterKnife}.
 */
public class FindOthersItemView$$ViewInjector {
  /**
   * Binds the five row views by id. A missing id fails here, so the layout and these fields must
   * match.
   */
  public static void inject(final ButterKnife.Finder finder, final FindOthersItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cluster_avatar_view, "field 'avatarView'");
    target.avatarView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cluster_name_view, "field 'nameView'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.cluster_subtext_view, "field 'descriptionView'");
    target.descriptionView = (TextView) view;
    view = finder.findRequiredView(source, R.id.checkin_count, "field 'checkInCount'");
    target.checkInCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_check_count, "field 'layoutCheckCount'");
    target.layoutCheckCount = (RelativeLayout) view;
  }

  /**
   * Clears the view references only.
   */
  public static void reset(FindOthersItemView target) {
    target.avatarView = null;
    target.nameView = null;
    target.descriptionView = null;
    target.checkInCount = null;
    target.layoutCheckCount = null;
  }
}
