/*
 * A grid adapter over the bundled user avatars. At construction it parses `user_avatars.json` with
 * Gson and turns each entry's category and image file name into a drawable resource name. It looks
 * up that resource's id, falling back to a placeholder drawable when the lookup fails. The
 * resolved id is written back onto the entry and also wrapped in a base library item that goes to
 * the parent adapter. Both lists are built in the same order, so a grid position indexes the
 * parsed entries directly through `getUserAvatarItem`.
 */
package com.pellenex.android.ofwwatch.ui.useravatarlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.baseavatarlibrary.BaseAvatarLibraryAdapter;
import com.pellenex.android.ofwwatch.ui.baseavatarlibrary.BaseAvatarLibraryItem;
import com.pellenex.android.ofwwatch.ui.baseavatarlibrary.BaseAvatarLibraryItemView;
import com.pellenex.android.ofwwatch.util.AssetsUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UserAvatarLibraryAdapter extends BaseAvatarLibraryAdapter {

    private UserAvatarAssets userAvatarAssets;
    private List<BaseAvatarLibraryItem> avatars = new ArrayList<>();

    public UserAvatarLibraryAdapter(Context context) {
        super(context);
        // Runs after `super` so `getContext()` is available for reading the asset and resources.
        initAvatars();
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.gridview_item_user_avatar_library, container, false);
    }

    /**
     * The inflated layout root must be a `BaseAvatarLibraryItemView`, or the cast fails.
     */
    @Override
    public void bindView(BaseAvatarLibraryItem item, int position, View view) {
        ((BaseAvatarLibraryItemView) view).bindTo(item, R.drawable.avatar_holder_bg);
    }

    private void initAvatars() {

        List<BaseAvatarLibraryItem> avatars = new ArrayList<>();
        Gson gson = new Gson();
        userAvatarAssets = gson.fromJson(AssetsUtil.getAssetAsJsonString("user_avatars.json", getContext()), UserAvatarAssets.class);

        for (UserAvatarItem item : userAvatarAssets.getLibrary()) {
            // For example, category `flags` and image `ph.png` give `flags_ph`; the replace calls
            // strip every `.png` or `.jpg` occurrence, not only a trailing extension.
            String imageName = item.getCategory() + "_" + item.getImage().replace(".png", "").replace(".jpg", "");
            // `getIdentifier` returns 0 when no drawable has that name in this package.
            int imageRes = getContext().getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
            Timber.d(imageRes + " = imageName: " + imageName);

            if (imageRes == 0) {
                // Unresolved names still get a grid cell, shown with the placeholder.
                imageRes = R.drawable.avatar_holder_bg;
            }

            BaseAvatarLibraryItem avatarItem = new BaseAvatarLibraryItem(imageRes, null);
            avatars.add(avatarItem);

            // Stores the final id, placeholder included, so callers of `getUserAvatarItem` see
            // what the grid shows.
            item.setImageRes(imageRes);
        }

        setAvatars(avatars);
    }

    /**
     * The position must be in range of the parsed list; it lines up with grid positions because
     * exactly one avatar was added per entry, in order.
     */
    public UserAvatarItem getUserAvatarItem(int position) {
        return userAvatarAssets.getLibrary().get(position);
    }
}
