/*
 * Shows one user response in the assessment chat as a message text and a rounded avatar. The two
 * views are looked up once inflation finishes, so bindTo needs an inflated view; each call sets
 * both views from the given AssessmentChatEntry.
 */
package com.pellenex.android.ofwwatch.ui.assessment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentChatEntry;

public class UserResponseItemView extends LinearLayout
{
   protected RoundedImageView avatarView;
   protected TextView messageView;

   public UserResponseItemView(Context context)
   {
      super(context);
   }

   public UserResponseItemView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public UserResponseItemView(final Context context,
                               @Nullable final AttributeSet attrs,
                               final int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected void onFinishInflate()
   {
      super.onFinishInflate();

      avatarView = (RoundedImageView) findViewById(R.id.avatar);
      messageView = (TextView) findViewById(R.id.message);
   }

   public void bindTo(AssessmentChatEntry entry)
   {
      // A null message, or one made only of whitespace, hides the text view instead of leaving
      // empty space.
      boolean hasMessage = entry.getMessage() != null && !entry.getMessage().trim().equals("");

      messageView.setText(entry.getMessage());
      messageView.setVisibility(hasMessage ? VISIBLE: GONE);

      // A resource id of -1 means there is no drawable resource, so the avatar comes from the
      // entry's user avatar instead. Both loads show the launcher icon while loading and on error
      // and skip Glide's fade-in. Both go through the application context, so the request is not
      // tied to an activity's lifecycle.
      if (entry.getResId() != -1)
      {
         Glide.with(getContext().getApplicationContext())
               .load(entry.getResId())
               .placeholder(R.mipmap.ic_launcher)
               .error(R.mipmap.ic_launcher)
               .dontAnimate()
               .into(avatarView);
      }
      else
      {
         Glide.with(getContext().getApplicationContext())
               .load(entry.getUserAvatar())
               .placeholder(R.mipmap.ic_launcher)
               .error(R.mipmap.ic_launcher)
               .dontAnimate()
               .into(avatarView);
      }


   }
}
