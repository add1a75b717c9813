/*
 * Bundles an Item with a PostCustom, the PostType and PostField that go with it, and a validity
 * flag. All five are set in one constructor and only read afterwards.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.data.model.post.PostType;

public class ItemTrackerValueEvent {
    private Item item;
    private PostCustom postCustom;
    private PostType postType;
    private PostField postField;
    /**
     * The sender decides this value and the event only carries it, so a receiver that reads false
     * still gets the other four fields exactly as they were passed.
     */
    private boolean validPost;

    public ItemTrackerValueEvent(Item item, PostCustom postCustom, PostType postType,
            PostField postField, boolean validPost) {

        this.item = item;
        this.postCustom = postCustom;
        this.postType = postType;
        this.postField = postField;
        this.validPost = validPost;
    }

    public Item getItem() {
        return item;
    }

    public PostCustom getPostCustom() {
        return postCustom;
    }

    public PostType getPostType() {
        return postType;
    }

    public PostField getPostField() {
        return postField;
    }

    public boolean isValidPost() {
        return validPost;
    }
}
