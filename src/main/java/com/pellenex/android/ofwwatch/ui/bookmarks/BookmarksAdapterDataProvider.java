/*
 * Keeps the adapter's item list and answers what the adapter asks of it: the count, an item by
 * position or id, a row id, and which kind of row an item needs. The kind checks read the item's
 * data type and content type enums, and for attachment and trivia content also inspect fields of
 * the item's JSON data. None of the mutators notify anyone; BookmarksAdapter.setFeed and add send
 * the RecyclerView notifications after calling setItems and addItems. getIndexOf and updateItem
 * let an updated copy replace the entry it matches, either by its own id or by a shared parent id.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class BookmarksAdapterDataProvider {

    /**
     * Created once and kept; setItems copies the given elements into it rather than keeping the
     * caller's list.
     */
    private List<Item> items = new ArrayList<>();

    public int getItemCount () {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null instead of throwing for a position outside 0 to count-1.
     */
    public Item getItem(int i) {
        return (i > -1 && i < getItemCount()) ? items.get(i) : null;
    }

    /**
     * Linear scan that returns the first entry whose id matches, or null when none does.
     */
    public Item getItemById(String itemId) {
        for (Item i : items) {
            if (Strings.areEqual(i.getId(), itemId)) return i;
        }
        return null;
    }

    /**
     * Uses the hash of the id string, so two distinct ids can give the same value; -1 when the
     * position is out of range. Each item is expected to have a non-null id.
     */
    public long getItemId(int i) {
        Item item = getItem(i);
        return item != null ? item.getId().hashCode() : -1;
    }

    /**
     * Returns the first index that matches in any of three ways: same id; the entry's parent id
     * equals the queried id; or both parent ids are non-blank and equal. For example, querying an
     * item with id A finds an entry whose parent id is A.
     */
    public int getIndexOf(Item itemQueried) {

        if (itemQueried != null) {
            for (int i = 0; i < getItemCount(); i++) {
                if (Strings.areEqual(items.get(i).getId(), itemQueried.getId())
                        || Strings.areEqual(items.get(i).getParentId(), itemQueried.getId())
                        || (!Strings.isBlank(items.get(i).getParentId()) &&
                        !Strings.isBlank(itemQueried.getParentId()) && Strings.areEqual(items.get(i).getParentId(), itemQueried.getParentId()))) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Accepts only CONTENT data of ATTACHMENT type whose attachment_type is PLAYLIST or SLIDESHOW,
     * or VIDEO with a non-blank string url. The data must be a JSON object, because
     * getAsJsonObject throws for other JSON values.
     */
    public boolean isEpisode(Item item) {
        boolean isSupported = false;

        if (item != null
                && item.getData() != null) {
            Item.DataType type = Item.DataType.from(item.getDataType());
            Item.ContentType contentType = Item.ContentType.from(item.getItemType());
            if (type == Item.DataType.CONTENT && contentType == Item.ContentType.ATTACHMENT) {
                JsonObject data = item.getData().getAsJsonObject();
                if (data != null
                        && data.has("attachment_type")) {
                    final String attachmentType = data.get("attachment_type").getAsString();
                    Attachment.AttachmentType attachmentType2
                            = Attachment.AttachmentType.from(attachmentType);
                    if (attachmentType2 == Attachment.AttachmentType.PLAYLIST
                            || attachmentType2 == Attachment.AttachmentType.SLIDESHOW
                            || (attachmentType2 == Attachment.AttachmentType.VIDEO
                            && data.has("url")
                            && data.get("url").isJsonPrimitive()
                            && !Strings.isBlank(data.get("url").getAsString()))) {
                        isSupported = true;
                    }
                }
            }
        }

        return isSupported;
    }

    /**
     * Decided by content type alone; the JSON data is not read.
     */
    public boolean isRecipe(Item item) {
        return item != null
                && Item.ContentType.from(item.getItemType()) == Item.ContentType.RECIPE;
    }

    /**
     * Needs CONTENT data of ATTACHMENT type whose attachment_type equals the lower-cased name of
     * ARTICLE or LINK, plus a non-blank string url. attachment_type is read only when it is a JSON
     * primitive.
     */
    public boolean isLink(Item item) {
        boolean isSupported = false;

        if (item != null
                && item != null
                && item.getData() != null) {
            Item.DataType type = Item.DataType.from(item.getDataType());
            Item.ContentType contentType = Item.ContentType.from(item.getItemType());
            if (type == Item.DataType.CONTENT && contentType == Item.ContentType.ATTACHMENT) {
                JsonObject data = item.getData().getAsJsonObject();

                String attachmentType = null;
                if (data.has("attachment_type")
                        && data.get("attachment_type").isJsonPrimitive()) {
                    attachmentType = data.get("attachment_type").getAsString();
                }

                if ((Strings.areEqual(attachmentType, Attachment.AttachmentType.ARTICLE.name().toLowerCase())
                        || Strings.areEqual(attachmentType, Attachment.AttachmentType.LINK.name().toLowerCase()))
                        && data.has("url")
                        && data.get("url").isJsonPrimitive()
                        && !Strings.isBlank(data.get("url").getAsString())) {
                    isSupported = true;
                }
            }
        }

        return isSupported;
    }

    /**
     * Trivia data is expected to carry a mode field; its value is compared with the lower-cased
     * name of QuestionType.POLL.
     */
    public boolean isPoll(Item item) {
        boolean isPoll = false;

        if (item != null
                && item.getData() != null) {
            Item.DataType type = Item.DataType.from(item.getDataType());
            Item.ContentType contentType = Item.ContentType.from(item.getItemType());
            if (type == Item.DataType.CONTENT && contentType == Item.ContentType.TRIVIA) {
                JsonObject data = item.getData().getAsJsonObject();
                String questionType = data.get("mode").getAsString();

                isPoll = Strings.areEqual(questionType, Questionnaire.QuestionType.POLL.name().toLowerCase());
            }
        }

        return isPoll;
    }

    public boolean isDirectory(Item item) {
        return item != null
                && Item.ContentType.from(item.getItemType()) == Item.ContentType.DIRECTORY;
    }

    public boolean isPerson(Item item) {
        return item != null
                && Item.ContentType.from(item.getItemType()) == Item.ContentType.PERSON;
    }

    /**
     * Clears first, so a null or empty argument leaves the list empty rather than unchanged.
     */
    public void setItems(List<Item> items) {
        this.items.clear();

        if (!Lists.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    /**
     * Inserts without notifying; the position must be between 0 and the current count.
     */
    public void addItem(int position, Item item) {
        items.add(position, item);
    }

    public void addItems(List<Item> items) {
        // The argument must not be null; BookmarksAdapter.add checks for an empty list before
        // calling this.
        this.items.addAll(items);
    }

    public int updateItem(Item i) {
        // The entry that getIndexOf matches.
        int index = getIndexOf(i);

        if (index > -1) {
            // Inserting at index and then removing index+1 swaps the entry in place, so positions
            // after it are unchanged. The caller is responsible for notifying the adapter of the
            // change at the returned index, which is -1 when nothing matched.
            items.add(index, i);
            items.remove(index + 1);
        }

        return index;
    }

    /**
     * Returns the removed item, or null when the position is out of range; the caller must notify
     * the adapter of the removal.
     */
    public Item removeItem(int i) {
        return (i > -1 && i < getItemCount()) ? items.remove(i) : null;
    }
}
