/*
 * Holds the ordered list of scheduled care plan activities behind the all-feeds list and answers
 * position, id and type questions about it. The adapter delegates call the type checks
 * (isCarePlanExpiration, isListAttachment and the others) with a position to decide which delegate
 * draws a row, then call getItem to bind it. setFeed replaces the whole list, the addItems
 * overloads merge in new entries, and updateActivityItem and removeItem change single rows,
 * returning the position the adapter should refresh. The one internal list is shared with any
 * caller of getItems.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TimelineHelper;
import com.pellenex.android.ofwwatch.data.helpers.TimelineHelper.ScheduledActivityByScheduleComparator;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment.AttachmentType;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Item.ContentType;
import com.pellenex.android.ofwwatch.data.model.careplan.Item.DataType;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.util.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.pellenex.android.ofwwatch.util.Strings.areEqual;
import static com.pellenex.android.ofwwatch.util.Strings.isBlank;

public class CarePlanActivitiesAdapterDataProvider {

  /**
   * Never reassigned: setFeed clears and refills this same list, so a reference obtained from
   * getItems stays the live list.
   */
  private List<ScheduledActivity> items = new ArrayList<>();

  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  public ScheduledActivity getItem(int position) {
    // Out-of-range positions return null instead of throwing, e.g. with 3 items, positions 3 and
    // -1 both give null.
    return position < getItemCount() && position > -1 ? items.get(position) : null;
  }

  /**
   * Linear scan on the activity's content item id (getItemId); returns the first match, or null
   * when the list is empty or nothing matches.
   */
  public ScheduledActivity getItemByItemId(String itemId) {
    ScheduledActivity targetActivity = null;
    if (getItemCount() > 0) {
      for (ScheduledActivity activity : items) {
        if (areEqual(activity.getItemId(), itemId)) {
          targetActivity = activity;
          break;
        }
      }
    }
    return targetActivity;
  }

  public long getItemHashcode(int position) {
    ScheduledActivity item = getItem(position);
    // Uses the hash of the activity's own id as a row id; out-of-range positions give -1.
    return item != null ? item.getId().hashCode() : -1;
  }

  public String getItemId(int position) {
    ScheduledActivity item = getItem(position);
    return item != null ? item.getItemId() : null;
  }

  public int getIndexOf(ScheduledActivity item) {
    return items.indexOf(item);
  }

  /**
   * Unlike getItemByItemId, this compares the activity's own id (getId), and returns -1 when
   * nothing matches.
   */
  public int getIndexOf(String itemId) {
    int position = -1;
    for (int i = 0; i < getItemCount(); i++) {
      if (areEqual(getItem(i).getId(), itemId)) {
        position = i;
        break;
      }
    }
    return position;
  }

  /**
   * True only for CONTENT activities of ATTACHMENT type whose nested item carries data.
   */
  public boolean isListAttachment(ScheduledActivity item) {
    boolean isListAttachment = false;
    if (item != null && item.getItem() != null) {
      if (item.getItem().getData() != null) {
        DataType itemDataType = DataType.from(item.getDataType());
        ContentType itemContentType = ContentType.from(item.getItemType());
        if (itemDataType == DataType.CONTENT && itemContentType == ContentType.ATTACHMENT) {
          JsonObject data = item.getItem().getData().getAsJsonObject();
          String attachmentType = data.get("attachment_type").getAsString();
          AttachmentType type = AttachmentType.from(attachmentType);
          // Playlists and slideshows qualify whatever their url; a video qualifies only with a
          // non-blank url.
          if (type == AttachmentType.PLAYLIST
              || type == AttachmentType.SLIDESHOW
              || (type == AttachmentType.VIDEO && !isBlank(data.get("url").getAsString()))) {
            isListAttachment = true;
          }
        }
      }
    }
    return isListAttachment;
  }

  public boolean isRecipe(ScheduledActivity item) {
    boolean isRecipe = false;
    if (item != null && item.getItem() != null) {
      // Reads the content type from the nested Item and, unlike the other checks, needs no data
      // object.
      ContentType type = ContentType.from(item.getItem().getItemType());
      if (type == ContentType.RECIPE) {
        isRecipe = true;
      }
    }
    return isRecipe;
  }

  public boolean isLink(ScheduledActivity item) {
    boolean isLink = false;
    if (item != null && item.getItem() != null && item.getItem().getData() != null) {
      DataType itemDataType = DataType.from(item.getDataType());
      ContentType itemContentType = ContentType.from(item.getItemType());
      if (itemDataType == DataType.CONTENT && itemContentType == ContentType.ATTACHMENT) {
        String attachmentType = item.getItem().getData().getAsJsonObject()
            .get("attachment_type").getAsString();
        String url = item.getItem().getData().getAsJsonObject()
            .get("url").getAsString();
        // The enum names are lowercased, so attachment_type must be exactly "article" or "link",
        // and the url must be non-blank.
        if ((areEqual(attachmentType, AttachmentType.ARTICLE.name().toLowerCase())
            || areEqual(attachmentType, AttachmentType.LINK.name().toLowerCase()))
            && !isBlank(url)) {
          isLink = true;
        }
      }
    }
    return isLink;
  }

  public boolean isPoll(ScheduledActivity item) {
    boolean isPoll = false;
    if (item != null && item.getItem() != null && item.getItem().getData() != null) {
      DataType itemDataType = DataType.from(item.getDataType());
      ContentType itemContentType = ContentType.from(item.getItemType());
      if (itemDataType == DataType.CONTENT && itemContentType == ContentType.TRIVIA) {
        String triviaType = item.getItem().getData().getAsJsonObject()
            .get("mode").getAsString();
        // A trivia item is a poll when its "mode" equals "poll", the lowercased POLL name.
        isPoll = areEqual(triviaType,
            Questionnaire.QuestionType.POLL.name().toLowerCase());
      }
    }
    return isPoll;
  }

  /**
   * Only the data type is checked, so an expiration row needs no nested item.
   */
  public boolean isCarePlanExpiration(int position) {
    boolean isCarePlanExpiration = false;
    ScheduledActivity item = getItem(position);
    if (item != null) {
      DataType itemDataType = DataType.from(item.getDataType());
      if (itemDataType == DataType.CARE_PLAN_EXPIRATION) {
        isCarePlanExpiration = true;
      }
    }
    return isCarePlanExpiration;
  }

  /**
   * Copies the entries into the existing list rather than keeping the argument; null leaves the
   * feed empty.
   */
  public void setFeed(List<ScheduledActivity> items) {
    this.items.clear();
    if (items != null) {
      this.items.addAll(items);
    }
  }

  public boolean addItems(List<ScheduledActivity> items) {
    boolean itemsAdded = false;
    // Appends only what Lists.getDifferences returns for the incoming list against the current
    // one; returns false when that is empty so the caller can skip a refresh.
    List<ScheduledActivity> newActivities = Lists.getDifferences(items, this.items);
    if (!Lists.isEmpty(newActivities)) {
      this.items.addAll(newActivities);
      itemsAdded = true;
    }
    return itemsAdded;
  }

  public boolean addItems(int startAt, List<ScheduledActivity> items) {
    boolean itemsAdded = false;
    List<ScheduledActivity> newActivities = Lists.getDifferences(items, this.items);
    if (!Lists.isEmpty(newActivities)) {
      // Inserting in reverse at the same index keeps the original order.
      Collections.reverse(newActivities);
      for (ScheduledActivity activity : newActivities) {
        this.items.add(startAt, activity);
      }
      itemsAdded = true;
    }
    return itemsAdded;
  }

  /**
   * Matches the activity's getItemId against the incoming Item's id, swaps the nested item in
   * place on the first match and returns that position; -1 for null input or no match.
   */
  public int updateActivityItem(Item activityItem) {
    int updatedPosition = -1;
    if (activityItem != null) {
      for (int i = 0; i < getItemCount(); i++) {
        if (areEqual(getItem(i).getItemId(), activityItem.getId())) {
          getItem(i).setItem(activityItem);
          updatedPosition = i;
          break;
        }
      }
    }
    return updatedPosition;
  }

  public int removeItem(ScheduledActivity item) {
    int position = -1;
    if (item != null) {
      // The index must be read before removal, because afterwards the item can no longer be found;
      // a failed remove reports -1.
      position = getIndexOf(item);
      if (!items.remove(item)) {
        position = -1;
      }
    }
    return position;
  }

  public int getFirstItemPostIndex() {
    // A negative result from the helper is clamped to 0 so callers always get a usable position.
    int itemIndex = CarePlanHelper.findFirstItemPostIndex(items);
    if (itemIndex < 0) {
      itemIndex = 0;
    }
    return itemIndex;
  }

  /**
   * Sorts in place; descending order uses the reverse of the same schedule comparator.
   */
  public void sortItems(boolean asc) {
    if (asc) {
      Collections.sort(items, new TimelineHelper.ScheduledActivityByScheduleComparator());
    } else {
      Collections.sort(items, Collections.reverseOrder(new ScheduledActivityByScheduleComparator()));
    }
  }

  public List<ScheduledActivity> getItems() {
    // Returns the internal list itself, so changes made by the caller change this provider.
    return items;
  }
}
