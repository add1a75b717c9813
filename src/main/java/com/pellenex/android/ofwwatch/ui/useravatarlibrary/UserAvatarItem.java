package com.pellenex.android.ofwwatch.ui.useravatarlibrary;

/**
 * One entry of user_avatars.json: the picture's category and file name (which together name its
 * drawable, e.g. "animals" and "cat.png" give R.drawable.animals_cat) and the background colour the
 * avatar is drawn on. imageRes is resolved when the library is loaded.
 */
public class UserAvatarItem {
    private String category;
    private String image;
    private String background;
    private transient int imageRes;

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getBackground() {
        return background;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
