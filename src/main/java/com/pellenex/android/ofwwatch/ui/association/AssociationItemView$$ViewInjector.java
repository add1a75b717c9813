/*
 * Binds and unbinds the child view fields of an AssociationItemView. inject uses the finder to
 * find each required child by resource id, starting from source, and casts it into the matching
 * field of target. reset sets the same six fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.association;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;

public class AssociationItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.association.AssociationItemView target, Object source) {
    View view;
    // The quoted text names the field for the error that findRequiredView raises when the id is
    // absent.
    view = finder.findRequiredView(source, R.id.imageAssoc, "field 'imageAssoc'");
    target.imageAssoc = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.lblAssocName, "field 'lblAssocName'");
    target.lblAssocName = (TextView) view;
    view = finder.findRequiredView(source, R.id.lblAssocCount, "field 'lblAssocCount'");
    target.lblAssocCount = (TextView) view;
    // The checkIns id fills the lblCheckIns field, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.checkIns, "field 'lblCheckIns'");
    target.lblCheckIns = (TextView) view;
    view = finder.findRequiredView(source, R.id.assocImageLoader, "field 'assocImageLoader'");
    target.assocImageLoader = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.marker_image, "field 'markerImage'");
    target.markerImage = (ImageView) view;
  }

  /**
   * After reset the target's view fields are null until inject runs again.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.association.AssociationItemView target) {
    target.imageAssoc = null;
    target.lblAssocName = null;
    target.lblAssocCount = null;
    target.lblCheckIns = null;
    target.assocImageLoader = null;
    target.markerImage = null;
  }
}
