/*
 * One row of the saved directory list, filled by bindTo with an item's cover image, title and
 * address. The cover comes from the item's photo list or, failing that, from its cover JSON. It
 * loads through a blur loader whose callback hides the spinner and shows a refresh area on error;
 * tapping that area retries the load. The like button starts liked. Unliking it removes the row
 * from the adapter at its bind-time position and reports the change, with the saved recipe type,
 * to the like listener.
 */
package com.pellenex.android.ofwwatch.ui.directory.saved;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.directory.OnlikeDirectoryListener;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Views;

import java.lang.reflect.Type;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import timber.log.Timber;

public class SavedDirectoryItemView extends RelativeLayout {

  @InjectView(R.id.text_name)
  TextView textName;
  @InjectView(R.id.text_address)
  TextView textAddress;
  @InjectView(R.id.image_recipe)
  ImageView imageRecipe;
  @InjectView(R.id.like_button_save)
  LikeButton likeButtonSave;
  @InjectView(R.id.image_is_read)
  ImageView imageIsRead;
  @InjectView(R.id.image_progress)
  MaterialProgressBar imageProgress;
  @InjectView(R.id.layout_refresh)
  RelativeLayout layoutRefresh;

  private Item item;
  /**
   * Every report from this row carries the SAVED type.
   */
  private SavedRecipes.RecipeType recipeType = SavedRecipes.RecipeType.SAVED;

  private ImageGlideBlurLoader imageGlideBlurLoader;
  private OnlikeDirectoryListener onlikeRecipeListener;
  /**
   * Bind-time position, used later to remove this row; it is not updated if the list shifts
   * without rebinding.
   */
  private int position;
  private SavedDirectoryAdapter savedDirectoryAdapter;

  /**
   * Both outcomes hide the spinner; only an error leaves the refresh area visible so the user can
   * retry.
   */
  private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
    @Override
    public void onSuccess() {
      imageProgress.setVisibility(GONE);
      layoutRefresh.setVisibility(GONE);
    }

    @Override
    public void onError() {
      imageProgress.setVisibility(GONE);
      layoutRefresh.setVisibility(VISIBLE);
    }
  };

  public SavedDirectoryItemView(Context context) {
    super(context);
  }

  public SavedDirectoryItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SavedDirectoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  /**
   * Binds current item that should be displayed onscreen
   */
  public void bindTo(Item item, OnlikeDirectoryListener onlikeRecipeListener, int position,
      SavedDirectoryAdapter savedDirectoryAdapter) {

    // store the current item
    this.onlikeRecipeListener = onlikeRecipeListener;
    this.item = item;
    this.position = position;
    this.savedDirectoryAdapter = savedDirectoryAdapter;

    Gson gson = new Gson();
    Type photoListType = new TypeToken<List<ItemPhoto>>() {
    }.getType();
    DirectoryData directoryData = gson.fromJson(item.getData(), DirectoryData.class);
    List<ItemPhoto> photos = item.getCoverPhoto();

    // The cover JSON is parsed only when there is no cover photo list. A parse error is logged
    // and no photo loads.
    if (item.getCoverPhoto() == null || item.getCoverPhoto().isEmpty()) {
      try {
        photos = gson.fromJson(item.getCoverJson(), photoListType);
      } catch (Exception e) {
        Timber.e(e, "Error in preparing coverPhoto");
      }
    }
    // The first photo loads; a row without one drops the load and image of the row it was before.
    if (photos != null && !photos.isEmpty()) {
      setImage(photos.get(0).getSmall(), photos.get(0).getLarge());
    } else {
      // Rows are reused, so a row with no photo clears the previous loader, any pending Glide load
      // and the shown image.
      imageGlideBlurLoader = null;
      Glide.clear(imageRecipe);
      imageRecipe.setImageDrawable(null);
      imageProgress.setVisibility(GONE);
      layoutRefresh.setVisibility(GONE);
    }

    // Reset first so a reused row never keeps a previous entry's address.
    textAddress.setText("");
    // When the data is null or JSON null, parsing is retried inside a try so any exception is only
    // logged and the address stays empty; otherwise the address from the parse above is used.
    if ((item.getData() == null) || (item.getData().isJsonNull())) {
      try {
        directoryData = gson.fromJson(item.getData(), DirectoryData.class);
        if (directoryData.getAddress() != null) {
          this.textAddress.setText(directoryData.getAddress().toString().trim());
        }
      } catch (Exception e) {
        Timber.e(e, "Error in preparing address");
      }
    } else {
      if (directoryData.getAddress() != null) {
        this.textAddress.setText(directoryData.getAddress().toString().trim());
      }
    }

    // Rows in this list start liked, so unliking is the only action with an effect.
    likeButtonSave.setLiked(true);

    textName.setTypeface(Typeface.DEFAULT_BOLD);
    textName.setText(Html.fromHtml(item.getTitle().toString().trim()));

    likeButtonSave.setOnLikeListener(likeListener);
  }

  /**
   * Liking does nothing; unliking removes this row from the adapter first, then reports the change
   * with false.
   */
  private OnLikeListener likeListener = new OnLikeListener() {
    @Override
    public void liked(LikeButton likeButton) {
    }

    @Override
    public void unLiked(LikeButton likeButton) {
      savedDirectoryAdapter.deleteItem(position);
      onlikeRecipeListener.OnLike(item, false, position, recipeType);
    }
  };

  @OnClick(R.id.layout_refresh)
  void onCLickRefresh(View view) {
    // Acts only when Views.isNormalClick accepts the click; the refresh area is shown only by a
    // loader's onError, so a loader exists when it can be tapped.
    if (Views.isNormalClick(view)) {
      layoutRefresh.setVisibility(GONE);
      imageProgress.setVisibility(VISIBLE);
      imageGlideBlurLoader.loadImage();
    }
  }

  /**
   * Shows the spinner, then builds a loader from the thumbnail and large URLs with the default
   * cover as fallback, using the application context for Glide, and starts it with the shared
   * callback.
   */
  private void setImage(String thumb, String large) {
    imageProgress.setVisibility(VISIBLE);
    imageGlideBlurLoader = new ImageGlideBlurLoader(thumb, large,
        Glide.with(getContext().getApplicationContext()), imageRecipe, getContext(),
        R.drawable.default_cover_photo);
    imageGlideBlurLoader.setLoaderCallback(loaderCallback);
    imageGlideBlurLoader.loadImage();
  }
}
