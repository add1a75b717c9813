/*
 * Links a MyFeedsItemView's ten view fields to the views in its layout by id, and can clear them
 * again.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.gc.materialdesign.views.ButtonFloat;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.pellenex.android.ofwwatch.R;

public class MyFeedsItemView$$ViewInjector
{
	/**
	 * Looks up each id in source through the ButterKnife finder and casts the result to the
	 * field's type. findRequiredView fails with a message naming the field when an id is missing.
	 * A view of another type fails at the cast.
	 */
	public static void inject(ButterKnife.Finder finder, final MyFeedsItemView target, Object source)
	{
		
		View view;
		// The single view variable is reused for each lookup; the ids match the @InjectView
		// annotations on MyFeedsItemView.
		view = finder.findRequiredView(source, R.id.text_name, "field 'txtName'");
		target.txtName = (TextView) view;
		
		
		view = finder.findRequiredView(source, R.id.text_datetime, "field 'txtDateTime'");
		target.txtDateTime = (TextView) view;
		
		
		view = finder.findRequiredView(source, R.id.text_content, "field 'txtContent'");
		target.txtContent = (TextView) view;
		
		
		view = finder.findRequiredView(source, R.id.imageview_avatar, "field 'imageAvatar'");
		target.imageAvatar = (ImageView) view;
		
		
		view = finder.findRequiredView(source, R.id.image_content, "field 'imageContent'");
		target.imageContent = (ImageView) view;
		
		
		view = finder.findRequiredView(source, R.id.image_loader, "field 'imageLoader'");
		target.imageLoader = (ProgressBarCircularIndeterminate) view;
		
		
		view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
		target.btnComment = (ButtonFloat) view;
		
		
		view = finder.findRequiredView(source, R.id.btn_delete_post, "field 'btnDeletePost'");
		target.btnDeletePost = (MaterialRippleLayout) view;
		
		
		view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
		target.viewLine = view;
		
		
		view = finder.findRequiredView(source, R.id.image_content_layout, "field 'imageContentLayout'");
		target.imageContentLayout = (RelativeLayout) view;
		
		
	}

	/**
	 * Sets all ten fields to null, so the card no longer refers to those views until it is
	 * injected again.
	 */
	public static void reset(MyFeedsItemView target)
	{
		target.txtName = null;
		target.txtDateTime = null;
		target.txtContent = null;
		target.imageAvatar = null;
		target.imageContent = null;
		target.imageLoader = null;
		target.btnComment = null;
		target.btnDeletePost = null;
		target.viewLine = null;
		target.imageContentLayout = null;
	}
}
