/*
 * Reads care-plan items from the local Sugar ORM database and shapes them for display: journal
 * (bookmark) lists, filtered nearby lists, single items, page items and a table of contents. Most
 * public methods wrap a query in an Observable that runs on the io scheduler and delivers to the
 * observer on the Android main thread, returning the Subscription so the caller can cancel it. The
 * paged journal and nearby loaders first find the anchor item's row number, shift it into an
 * OFFSET by scroll direction, then fetch one page plus a total into a Bookmarks result. Static
 * helpers read share and print URLs from an item's JSON data, a separate section loads and caches
 * a city list through its own database helper, and the delete methods remove an item locally or
 * through an API service.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.BookmarkService;
import com.pellenex.android.ofwwatch.data.api.services.RecipeService;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Bookmarks;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.GroupedCarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.charts.OrderBy;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Singleton scope means the cached city lists and the cursor and database fields are shared by
 * every caller of this one instance.
 */
@Singleton
public class ItemsHelper {

  /**
   * Keys looked up inside an item's JSON data object to find its public page link and its
   * printable link.
   */
  public static final String ITEM_DATA_PAGE_URL = "page_url";
  public static final String ITEM_DATA_PRINT_URL = "print_url";

  /**
   * Ids of the three groups built by buildCarePlanItemsTableOfContents.
   */
  private static final String GROUP_POSTS_ID = "group_posts";
  private static final String GROUP_DAYS_ID = "group_days";
  private static final String GROUP_PAGES_ID = "group_pages";
  private static final String PUBLIC_PAGE_URL = "http://share.example";
  private final AppSession appSession;
  private final RecipeHelper recipeHelper;
  private final ActivityFeedHelper feedHelper;
  private final CarePlanHelper carePlanHelper;
  private final RecipeService recipeService;
  private final BookmarkService bookmarkService;
  private final Application application;
  /**
   * Cursor over the cities table, kept as a field so closeDb can close it after getCityFromDb has
   * read every row.
   */
  private Cursor c;

  private static final String DEFAULT_SHARE_URL = "http://share.example/preview/?activity_id=%s";

  private MyDatabaseHelper db;
  /**
   * Set to true only after getCityFromDb has copied all rows; closeDb does nothing while it is
   * false.
   */
  private Boolean doneDb = false;
  /**
   * cityList collects rows during a load, and completeCityList is the sorted copy handed to
   * callers. Once completeCityList is non-empty, it is served without querying again.
   */
  private List<String> cityList = new ArrayList<>();
  private List<String> completeCityList = new ArrayList<>();

  @Inject public ItemsHelper(AppSession appSession,
      RecipeHelper recipeHelper,
      ActivityFeedHelper feedHelper,
      CarePlanHelper carePlanHelper,
      RecipeService recipeService,
      BookmarkService bookmarkService,
      Application application) {
    this.appSession = appSession;
    this.recipeHelper = recipeHelper;
    this.feedHelper = feedHelper;
    this.carePlanHelper = carePlanHelper;
    this.recipeService = recipeService;
    this.bookmarkService = bookmarkService;
    this.application = application;
  }

  /**
   * Loads one page of the user's journal items, ordered by updated_at. If the user has no journal
   * care plan, the subscriber receives neither onNext nor onCompleted.
   */
  public Subscription getJournalCarePlanItems(final String userId,
      final OrderBy orderBy,
      final int page,
      final int perPage,
      Observer<List<Item>> observer) {
    return Observable.create(new Observable.OnSubscribe<List<Item>>() {
      @Override public void call(Subscriber<? super List<Item>> subscriber) {
        CarePlan carePlan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(), userId);

        if (carePlan != null) {
          // Pages are 1-based: page 3 with perPage 20 gives offset 40, so rows 41 to 60 are read.
          int offset = (page - 1) * perPage;

          // LIMIT and OFFSET travel inside the ORDER BY text, so orderBy.name() must be a valid
          // SQL sort keyword. Only rows whose _data is non-null and non-empty are returned.
          List<Item> items = Select.from(Item.class)
              .where("CARE_PLAN_ID = ? AND _data IS NOT NULL AND _data != ''", new String[] {carePlan.getId()})
              .orderBy(String.format(Locale.US, "updated_at %s LIMIT %d OFFSET %d",
                  orderBy.name(),
                  perPage,
                  offset))
              .list();

          if (!Lists.isEmpty(items)) {
            for (Item item : items) {

              // An item with a parent id is a journal copy of another item. Its display fields
              // come from the parent, but it keeps its own timestamps so ordering and dates still
              // reflect when it was saved.
              if (!Strings.isBlank(item.getParentId())) {
                Item parentItem = Select.from(Item.class)
                    .where(Condition.prop("_id").eq(item.getParentId()))
                    .first();

                if (parentItem != null) {
                  parentItem.prepareFromDatabase();

                  // Saved here and restored after copyCarePlanItem, so the copy cannot replace the
                  // child's own timestamps with the parent's.
                  String childItemUpdatedAt = item.getUpdatedAt();
                  String childItemCreatedAt = item.getCreatedAt();

                  item.copyCarePlanItem(parentItem, false);
                  // Set again after the copy so the link to the parent survives whatever
                  // copyCarePlanItem writes.
                  item.setParentId(parentItem.getId());
                  item.setUpdatedAt(childItemUpdatedAt);
                  item.setCreatedAt(childItemCreatedAt);
                }
                else {
                  item.prepareFromDatabase();
                }

                // The plan shown is the one that owns the parent row, looked up through
                // CarePlanItems. The parent's activity count is read only when that plan exists,
                // but the plan, possibly null, is assigned either way.
                CarePlan originalItemCarePlan = getParentItemCarePlan(item.getParentId());
                if (originalItemCarePlan != null) {
                  item.setActivityCount(getItemActivityCount(item.getParentId()));
                }
                item.setCarePlan(originalItemCarePlan);
              }
              else {
                item.prepareFromDatabase();
                item.setCarePlan(carePlan);
              }
              item.setBookmarked(true); // mark these journal items as bookmarked cause they're all bookmarks
            }
          }

          // Emits the list even when it is empty.
          subscriber.onNext(items);
          subscriber.onCompleted();
        }
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Applies the same parent enrichment as the paged overload, but to a list the caller already
   * holds. Nothing is queried for the list itself; the items are changed in place and the same
   * list is emitted. Unlike the first overload, no item here goes through prepareFromDatabase.
   */
  public Subscription getJournalCarePlanItems(final String userId,
      final OrderBy orderBy,
      final int page,
      final int perPage,
      final List<Item> itemsList,
      Observer<List<Item>> observer) {
    return Observable.create(new Observable.OnSubscribe<List<Item>>() {
      @Override public void call(Subscriber<? super List<Item>> subscriber) {
        CarePlan carePlan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(), userId);

        if (carePlan != null) {
          int offset = (page - 1) * perPage;

          List<Item> items = itemsList;

          if (!Lists.isEmpty(items)) {
            for (Item item : items) {

              if (!Strings.isBlank(item.getParentId())) {
                Item parentItem = Select.from(Item.class)
                    .where(Condition.prop("_id").eq(item.getParentId()))
                    .first();

                if (parentItem != null) {
                  parentItem.prepareFromDatabase();

                  String childItemUpdatedAt = item.getUpdatedAt();
                  String childItemCreatedAt = item.getCreatedAt();

                  item.copyCarePlanItem(parentItem, false);
                  item.setParentId(parentItem.getId());
                  item.setUpdatedAt(childItemUpdatedAt);
                  item.setCreatedAt(childItemCreatedAt);
                }

                // Same plan and count rules as the paged overload: the count is read only when the
                // parent's plan is found.
                CarePlan originalItemCarePlan = getParentItemCarePlan(item.getParentId());
                if (originalItemCarePlan != null) {
                  item.setActivityCount(getItemActivityCount(item.getParentId()));
                }
                item.setCarePlan(originalItemCarePlan);
              }
              else {
                item.setCarePlan(carePlan);
              }
              item.setBookmarked(true);
            }
          }

          subscriber.onNext(items);
          subscriber.onCompleted();
        }
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Reads the stored activity_count of one CarePlanItems row by _ID. It returns 0 for a blank id,
   * a null cursor or no matching row. The finally block closes the cursor even when the method
   * returns from inside the try.
   */
  private int getItemActivityCount(String itemId) {
    int count = 0;

    if (!Strings.isBlank(itemId)) {
      String query = "SELECT activity_count FROM CarePlanItems WHERE _ID = ?";

      Cursor cursor = SugarContext.getSugarContext().getSugarDb().getDB().rawQuery(query, new String[] {itemId});
      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            return Cursors.getIntFromCursor(cursor, "activity_count");
          }
        }
        finally {
          cursor.close();
        }
      }
    }
    return count;
  }

  /**
   * Finds the care plan that owns the given item through a subquery on CarePlanItems. It returns
   * null when the item or its plan is not stored locally.
   */
  private CarePlan getParentItemCarePlan(String parentItemId) {
    CarePlan originalItemCarePlan = Select.from(CarePlan.class)
        .where("_ID IN (SELECT care_plan_id FROM CarePlanItems WHERE _id = ?)", new String[] {parentItemId})
        .first();

    if (originalItemCarePlan != null) {
      originalItemCarePlan.prepareFromDatabase();
    }
    return originalItemCarePlan;
  }

  /**
   * Asynchronous form of the lookup above: emits the owning plan, which may be null, and then
   * completes.
   */
  public Subscription getParentItemCarePlan(final String parentItemId, Observer<CarePlan> observer) {
    return Observable.create(new Observable.OnSubscribe<CarePlan>() {
      @Override public void call(Subscriber<? super CarePlan> subscriber) {
        CarePlan originalItemCarePlan = getParentItemCarePlan(parentItemId);
        subscriber.onNext(originalItemCarePlan);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Loads a window of journal items next to the anchor fromItemId, for scrolling either way
   * through the list ordered by updated_at. It emits Bookmarks holding the page and the journal's
   * total. If the user has no journal care plan, it emits nothing.
   */
  public Subscription getJournalCarePlanItems(final String userId,
      final Direction direction,
      final OrderBy orderBy, final boolean withExcess,
      final String fromItemId,
      final int perPage,
      Observer<Bookmarks> observer) {

    return Observable.create(new Observable.OnSubscribe<Bookmarks>() {
      @Override public void call(Subscriber<? super Bookmarks> subscriber) {

        String rowNumDirection;
        // An item's row number is the count of rows that come before it in the chosen order. For
        // DESC these are rows with a later updated_at; for ASC, rows with an earlier one.
        if (orderBy == OrderBy.DESC) {
          rowNumDirection = ">";
        }
        else {
          rowNumDirection = "<";
        }

        // row_num is the number of plan rows strictly ahead by updated_at, plus the rows with the
        // same updated_at and a smaller id. Ties are therefore broken by id, and the anchor gets a
        // 0-based position within the journal. The outer WHERE _ID = ? keeps only the anchor's
        // row.
        String rowNumQuery =
            "SELECT row_num FROM (SELECT " +
                "   (SELECT COUNT(_ID) FROM CarePlanItems AS tbl2 WHERE tbl2.updated_at " + rowNumDirection + " tbl1.updated_at AND tbl2.care_plan_id = ?) "
                +
                "+ (SELECT COUNT(_ID) FROM CarePlanItems AS tbl3 WHERE tbl3.updated_at = tbl1.updated_at AND tbl3.id < tbl1.id AND tbl3.care_plan_id = ?) "
                +
                "  AS row_num, tbl1._ID FROM CarePlanItems tbl1 ORDER BY row_num ASC) WHERE _ID = ?";

        CarePlan journalCarePlan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(), userId);

        if (journalCarePlan != null) {
          Cursor cursor = SugarContext.getSugarContext()
              .getSugarDb()
              .getDB()
              .rawQuery(rowNumQuery, new String[] {
                  journalCarePlan.getId(), journalCarePlan.getId(), fromItemId
              });

          // If the anchor row is not found, the offset stays 0.
          long offset = 0;
          if (cursor != null) {
            try {
              if (cursor.moveToFirst()) {
                offset = Cursors.getLongFromCursor(cursor, "row_num");
              }
            }
            finally {
              cursor.close();
            }
          }
          // Example with perPage 20 and the anchor at row 50. DOWN gives offset 30, which reads
          // rows 30 to 49, the page just before the anchor. With withExcess the offset is 48, so
          // the page starts two rows before the anchor and includes it. Otherwise the offset is
          // 51, which starts just after the anchor.
          if (direction == Direction.DOWN) {
            offset -= perPage;
          }
          else {
            if (withExcess) {
              offset -= 2;
            }
            else {
              offset += 1;
            }
          }

          // An offset that went negative, such as an anchor at row 5 going DOWN with perPage 20
          // (giving -15), is passed to OFFSET unchanged, and SQLite treats a negative OFFSET as
          // zero.
          List<Item> items = Select.from(Item.class)
              .where("care_plan_id = ?", new String[] {journalCarePlan.getId()})
              .orderBy(String.format(Locale.US, "updated_at %s LIMIT %d OFFSET %d",
                  orderBy.name(),
                  perPage,
                  offset))
              .list();

          if (!Lists.isEmpty(items)) {
            // Clamped here only for numbering, so positions start at 1.
            if (offset < 0) {
              // set min offset to 0
              offset = 0;
            }

            for (int i = 0; i < items.size(); i++) {
              items.get(i).prepareFromDatabase();
              // mark these journal items as bookmarked cause they're all bookmarks
              items.get(i).setBookmarked(true);
              // Positions are 1-based across the whole list: on a page starting at offset 30, item
              // i gets position 31 + i.
              items.get(i).setPosition(i + offset + 1);
            }
          }
          // The total counts every item in the journal, not just this page.
          long total = Select.from(Item.class).where("care_plan_id = ?", new String[] {journalCarePlan.getId()}).count();

          Bookmarks bookmarks = new Bookmarks();
          bookmarks.setItems(items);
          bookmarks.setTotal(total);

          subscriber.onNext(bookmarks);
          subscriber.onCompleted();
        }
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Asynchronous lookup that emits the user's journal copy of the given parent item, or null if
   * there is none, and then completes.
   */
  public Subscription getJournalCarePlanItemByParentId(final String userId,
      final String parentId, Observer<Item> observer) {
    return Observable.create(new Observable.OnSubscribe<Item>() {
      @Override public void call(Subscriber<? super Item> subscriber) {
        Item childItem = getJournalCarePlanItemByParentId(userId, parentId, true);

        subscriber.onNext(childItem);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Finds the user's journal entry that points at parentId, using a subquery on CarePlan by
   * submitter and lowercase type name.
   */
  private Item getJournalCarePlanItemByParentId(final String userId,
      final String parentId,
      final boolean includeParentItemCarePlan) {
    Item childItem = Select.from(Item.class)
        .where("parent_id = ? " +
                "AND care_plan_id IN (SELECT _ID FROM CarePlan WHERE submitted_by = ? AND type = ?)",
            new String[] {parentId, userId, CarePlan.CarePlanType.JOURNAL.name().toLowerCase()})
        .first();

    if (childItem != null) {
      childItem.prepareFromDatabase();
      childItem.setBookmarked(carePlanHelper.isBookmarked(childItem));
      // The parent's activity count replaces the child's only when it is positive. A missing
      // parent row yields 0, which leaves the child's own value in place.
      int parentCommentsCount = getItemActivityCount(parentId);
      if (parentCommentsCount > 0) {
        childItem.setActivityCount(parentCommentsCount);
      }
      if (includeParentItemCarePlan) {
        childItem.setCarePlan(getParentItemCarePlan(childItem.getParentId()));
      }
    }
    return childItem;
  }

  /**
   * Works out which item comments attach to: the original non-journal item behind a journal copy,
   * or the item itself. If the user has no journal care plan, it emits nothing.
   */
  public Subscription getItemForComment(final Item item, final String userId, Observer<Item> observer) {
    return Observable.create(new Observable.OnSubscribe<Item>() {
      @Override public void call(Subscriber<? super Item> subscriber) {

        CarePlan journalCarePlan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(), userId);

        if (journalCarePlan != null) {
          Item itemForComment;
          // For a copy this looks up its parent, otherwise the item itself. In both cases, rows in
          // the user's journal plan are excluded, so a journal row is never picked here.
          if (!Strings.isBlank(item.getParentId())) {
            itemForComment = Select.from(Item.class)
                .where("_ID = ? " +
                    "AND (care_plan_id IS NULL OR care_plan_id != ?)",
                    new String[] {item.getParentId(), journalCarePlan.getId()})
                .first();
          }
          else {
            itemForComment = Select.from(Item.class)
                .where("_ID = ? " +
                        "AND (care_plan_id IS NULL OR care_plan_id != ?)",
                    new String[] {item.getId(), journalCarePlan.getId()})
                .first();
          }

          if (itemForComment != null) {
            // A stored row without a care plan id is replaced by the first item that names it as
            // its parent. That lookup can return null, and then null is emitted.
            if (Strings.isBlank(itemForComment.getCarePlanId())) {
              itemForComment = Select.from(Item.class)
                  .where(Condition.prop("parent_id").eq(itemForComment.getId()))
                  .first();
            }

            if (itemForComment != null) {
              itemForComment.prepareFromDatabase();
            }
          }
          else {
            // When no stored original exists, one is built in memory from the passed item. For a
            // copy, the id is set to the parent id so comments target the original.
            itemForComment = new Item();
            if (!Strings.isBlank(item.getParentId())) {
              itemForComment.copyCarePlanItem(item, false);
              itemForComment.setId(itemForComment.getParentId());
            }
            else {
              itemForComment.copyCarePlanItem(item, true);
            }
          }

          if (itemForComment != null) {
            CarePlan carePlan;
            // The plan comes from the item's own care_plan_id and falls back to the journal plan
            // when the item has none, as with the in-memory copy.
            if (!Strings.isBlank(itemForComment.getCarePlanId())) {
              carePlan = Select.from(CarePlan.class)
                  .where(Condition.prop("_ID").eq(itemForComment.getCarePlanId()))
                  .first();
            }
            else {
              carePlan = journalCarePlan;
            }

            if (carePlan != null) {
              carePlan.prepareFromDatabase();
            }

            itemForComment.setCarePlan(carePlan);
          }

          subscriber.onNext(itemForComment);
          subscriber.onCompleted();
        }
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Emits one item by _id with its bookmark flag and its parent's activity count. With
   * includeParentItemCarePlan set, it also attaches the owning plan: the parent's plan for a copy,
   * otherwise the item's own. It emits null if no row matches.
   */
  public Subscription getItemFromDb(final String itemId, final boolean includeParentItemCarePlan, Observer<Item> observer) {
    return Observable.create(new Observable.OnSubscribe<Item>() {
      @Override public void call(Subscriber<? super Item> subscriber) {
        Item item = Select.from(Item.class)
            .where(Condition.prop("_id").eq(itemId))
            .first();
        if (item != null) {
          item.prepareFromDatabase();
          item.setBookmarked(carePlanHelper.isBookmarked(item));
          // A blank parent id makes getItemActivityCount return 0, so the item keeps its own
          // count.
          int parentCommentsCount = getItemActivityCount(item.getParentId());
          if (parentCommentsCount > 0) {
            item.setActivityCount(parentCommentsCount);
          }
          if (includeParentItemCarePlan) {
            CarePlan carePlan;
            if (!Strings.isBlank(item.getParentId())) {
              carePlan = getParentItemCarePlan(item.getParentId());
            }
            else {
              carePlan = Select.from(CarePlan.class)
                  .where(Condition.prop("_ID").eq(item.getCarePlanId()))
                  .first();
            }

            // If no plan is found, the item's care plan is left unset.
            if (carePlan != null) {
              carePlan.prepareFromDatabase();
              item.setCarePlan(carePlan);
            }
          }
        }
        subscriber.onNext(item);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Emits the page items (day -1) of the given care plans, sorted by sort_order and then title. It
   * emits null for a null or empty id list, and it completes in both cases.
   */
  public Subscription getPageItemsByCarePlans(final List<String> carePlanIds, Observer<List<Item>> observer) {
    return Observable.create(new Observable.OnSubscribe<List<Item>>() {
      @Override public void call(Subscriber<? super List<Item>> subscriber) {

        if (!Lists.isEmpty(carePlanIds)) {
          final StringBuilder queryBuilder = new StringBuilder();

          String[] args = new String[carePlanIds.size()];

          // Builds one SELECT per id, joined by UNION, so args holds one value per placeholder.
          // For ids [a, b] the SQL has two "care_plan_id = ? AND day = -1" selects and args is {a,
          // b}. The trailing ORDER BY sorts the whole union.
          for (int i = 0; i < carePlanIds.size(); i++) {
            queryBuilder.append("SELECT * FROM CarePlanItems WHERE care_plan_id = ? AND day = -1");

            args[i] = carePlanIds.get(i);

            if (i < carePlanIds.size() - 1) {
              queryBuilder.append(" UNION ");
            }
          }

          queryBuilder.append(" ORDER BY sort_order, title");

          List<Item> items = SugarRecord.findWithQuery(Item.class, queryBuilder.toString(), args);

          if (!Lists.isEmpty(items)) {
            for (Item item : items) {
              item.prepareFromDatabase();
              item.setBookmarked(carePlanHelper.isBookmarked(item));

              // indexOf returns the first element equal to the item, so the position is its
              // 0-based index in the sorted list when items are distinct under equals.
              item.setPosition(items.indexOf(item));
            }
          }

          subscriber.onNext(items);
        }
        else {
          subscriber.onNext(null);
        }
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Splits items into pages, days and posts by their day value and returns only the non-empty
   * groups. It returns null for a null or empty list. Group labels come from string resources of
   * the given context, and items keep their input order within each group.
   */
  public List<GroupedCarePlanItems> buildCarePlanItemsTableOfContents(List<Item> items, Context context) {
    List<GroupedCarePlanItems> groups = null;
    if (!Lists.isEmpty(items)) {
      GroupedCarePlanItems pageItems = new GroupedCarePlanItems(GROUP_PAGES_ID,
          context.getString(R.string.booklet_table_of_contents_pages));
      pageItems.setItems(new ArrayList<>());

      GroupedCarePlanItems dayItems = new GroupedCarePlanItems(GROUP_DAYS_ID,
          context.getString(R.string.booklet_table_of_contents_days));
      dayItems.setItems(new ArrayList<>());

      GroupedCarePlanItems postItems = new GroupedCarePlanItems(GROUP_POSTS_ID,
          context.getString(R.string.booklet_table_of_contents_posted_activities));
      postItems.setItems(new ArrayList<>());

      // Each item lands in exactly one group: day -1 goes to pages, day 0 to posts, and every
      // other value, including other negatives, to days.
      for (Item item : items) {

        // Page items here
        if (item.getDay() == -1) {
          pageItems.getItems().add(item);
        }
        // Posts (which correspond to day = 0) here
        else if (item.getDay() == 0) {
          postItems.getItems().add(item);
        }
        // Items of any other day here
        else {
          dayItems.getItems().add(item);
        }
      }

      // Groups are returned as pages, then days, then posts, which differs from the order in which
      // they were created.
      groups = new ArrayList<>();
      if (!Lists.isEmpty(pageItems.getItems())) {
        groups.add(pageItems);
      }
      if (!Lists.isEmpty(dayItems.getItems())) {
        groups.add(dayItems);
      }
      if (!Lists.isEmpty(postItems.getItems())) {
        groups.add(postItems);
      }
    }

    return groups;
  }

  /**
   * Works like the journal window loader, but over the user's nearby care plan and narrowed by
   * filterType. If the user has no nearby plan, it emits an empty Bookmarks with total 0 and
   * completes.
   */
  public Subscription getNearbyCarePlanItems(final NearbyPerson.FilterType filterType,
      final String filterValue,
      final String userId,
      final Direction direction,
      final OrderBy orderBy, final boolean withExcess,
      final String fromItemId,
      final int perPage,
      Observer<Bookmarks> observer) {
    return Observable.create(new Observable.OnSubscribe<Bookmarks>() {
      @Override public void call(Subscriber<? super Bookmarks> subscriber) {

        // filterArgVal fills the single ? inside filterCondition. The default case binds "1" to
        // "'1' = ?", which always matches, so every filter type has the same number of
        // placeholders.
        String filterArgVal = filterValue;

        String filterCondition;
        switch (filterType) {
          case DIALECT:
            filterCondition =
                " AND _ID IN (SELECT ITEM_ID FROM NearbyPerson WHERE USER_ID IN (SELECT _ID FROM Users WHERE lower(DIALECT) = lower(?)))";
            break;
          case OCCUPATION:
            filterCondition =
                " AND _ID IN (SELECT ITEM_ID FROM NearbyPerson WHERE USER_ID IN (SELECT _ID FROM Users WHERE lower(OCCUPATION) = lower(?)))";
            break;
          case REGION:
            filterCondition =
                " AND _ID IN (SELECT ITEM_ID FROM NearbyPerson WHERE USER_ID IN (SELECT _ID FROM Users WHERE lower(REGION) = lower(?)))";
            break;
          // Keeps items that some plan of the type given in filterValue (matched
          // case-insensitively) has saved as a child pointing at the item.
          case BOOKMARKED:
            filterCondition =
                " AND _ID IN (SELECT cpi.PARENT_ID FROM CarePlanItems cpi INNER JOIN CarePlan c ON c._ID = cpi.CARE_PLAN_ID WHERE lower(c.TYPE) = lower(?))";
            break;
          default:
            filterCondition = " AND '1' = ?";
            filterArgVal = "1";
            break;
        }

        String rowNumDirection;
        if (orderBy == OrderBy.DESC) {
          rowNumDirection = ">";
        }
        else {
          rowNumDirection = "<";
        }

        // Computes the same row_num as the journal loader, but each count also applies
        // filterCondition, so the anchor's position is taken within the filtered list. The query
        // therefore has five placeholders.
        String rowNumQuery =
            "SELECT row_num FROM (SELECT " +
                "   (SELECT COUNT(_ID) FROM CarePlanItems AS tbl2 WHERE tbl2.updated_at " + rowNumDirection + " tbl1.updated_at AND tbl2.care_plan_id = ? " + filterCondition + ") "
                +
                "+ (SELECT COUNT(_ID) FROM CarePlanItems AS tbl3 WHERE tbl3.updated_at = tbl1.updated_at AND tbl3.id < tbl1.id AND tbl3.care_plan_id = ? " + filterCondition
                + ") " +
                "  AS row_num, tbl1._ID FROM CarePlanItems tbl1 ORDER BY row_num ASC) WHERE _ID = ?";

        // Selects the user's own nearby plan, matched by submitter and the lowercase type name.
        CarePlan nearbyCarePlan =
            Select.from(CarePlan.class)
                .where(Condition.prop("submitted_by").eq(userId), Condition.prop("type").eq(CarePlan.CarePlanType.NEARBY.name().toLowerCase()))
                .first();

        if (nearbyCarePlan == null) {
          Bookmarks emptyBookmarks = new Bookmarks();
          emptyBookmarks.setItems(new ArrayList<>());
          emptyBookmarks.setTotal(0);
          subscriber.onNext(emptyBookmarks);
          subscriber.onCompleted();
          return;
        }

        // arguments follow the placeholder order of rowNumQuery
        Cursor cursor = SugarContext.getSugarContext()
            .getSugarDb()
            .getDB()
            .rawQuery(rowNumQuery, new String[] { nearbyCarePlan.getId(), filterArgVal, nearbyCarePlan.getId(), filterArgVal, fromItemId });

        long offset = 0;
        if (cursor != null) {
          try {
            if (cursor.moveToFirst()) {
              offset = Cursors.getLongFromCursor(cursor, "row_num");
            }
          }
          finally {
            cursor.close();
          }
        }
        // Applies the same offset shifts as the journal loader, for example anchor 50 with perPage
        // 20 going DOWN gives 30.
        if (direction == Direction.DOWN) {
          offset -= perPage;
        }
        else {
          if (withExcess) {
            offset -= 2;
          }
          else {
            offset += 1;
          }
        }

        // Binds the plan id and then the filter value, in the order of the two placeholders.
        List<Item> items = Select.from(Item.class)
            .where("care_plan_id = ? " + filterCondition, new String[] {nearbyCarePlan.getId(), filterArgVal})
            .orderBy(String.format(Locale.US, "updated_at %s LIMIT %d OFFSET %d",
                orderBy.name(),
                perPage,
                offset))
            .list();

        if (!Lists.isEmpty(items)) {
          if (offset < 0) {
            // set min offset to 0
            offset = 0;
          }

          for (int i = 0; i < items.size(); i++) {
            items.get(i).prepareFromDatabase();

            // An item counts as bookmarked when at least one journal item names it as its parent.
            // lower() on both sides lets the uppercase enum name match stored type values.
            long count = SugarRecord.count(Item.class,
                "PARENT_ID = ? " +
                    "AND CARE_PLAN_ID IN (SELECT _ID FROM CarePlan WHERE lower(TYPE) = lower(?))",
                new String[] {
                    items.get(i).getId(), CarePlan.CarePlanType.JOURNAL.name()
                });

            Timber.d("item: " + items.get(i).getId() + " --> count: " + count);

            items.get(i).setBookmarked(count > 0);
            items.get(i).setPosition(i + offset + 1);
          }
        }
        // The total counts the filtered list, so it agrees with the paging above.
        long total = Select.from(Item.class).where("care_plan_id = ? " + filterCondition, new String[] {nearbyCarePlan.getId(), filterArgVal}).count();

        Bookmarks bookmarks = new Bookmarks();
        bookmarks.setItems(items);
        bookmarks.setTotal(total);

        subscriber.onNext(bookmarks);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Returns the item's page_url when present. Otherwise it fills the default preview template with
   * the parent id for a copy, or with the item's own id. It returns null for a null item.
   */
  public static String getShareUrl(Item activity) {
    if (activity != null) {
      if (hasShareUrl(activity)) {
        return activity.getData().getAsJsonObject().get(ITEM_DATA_PAGE_URL).getAsString();
      }
      else {
        String id = !Strings.isBlank(activity.getParentId()) ? activity.getParentId() : activity.getId();
        return String.format(DEFAULT_SHARE_URL, id);
      }
    }
    return null;
  }

  /**
   * Returns null unless isPrintable passes, so the read below never meets a missing or blank key.
   */
  public static String getPrintUrl(Item activity) {
    if (activity != null && isPrintable(activity)) {
      return activity.getData().getAsJsonObject().get(ITEM_DATA_PRINT_URL).getAsString();
    }
    return null;
  }

  /**
   * True only when the item is flagged printable and its data is a JSON object whose print_url is
   * a primitive with non-blank text.
   */
  public static boolean isPrintable(Item activity) {
    boolean isPrintable = false;
    if (activity != null && activity.getData() != null && activity.getData().isJsonObject()) {
      JsonObject data = activity.getData().getAsJsonObject();
      if (activity.isPrintable()
          && data.has(ITEM_DATA_PRINT_URL)
          && data.get(ITEM_DATA_PRINT_URL).isJsonPrimitive()
          && !Strings.isBlank(data.get(ITEM_DATA_PRINT_URL).getAsString())) {
        isPrintable = true;
      }
    }
    return isPrintable;
  }

  /**
   * Applies the same checks as isPrintable, but to page_url and without the printable flag.
   */
  public static boolean hasShareUrl(Item activity) {
    boolean hasShareUrl = false;
    if (activity != null && activity.getData() != null && activity.getData().isJsonObject()) {
      JsonObject data = activity.getData().getAsJsonObject();
      if (data.has(ITEM_DATA_PAGE_URL)
          && data.get(ITEM_DATA_PAGE_URL).isJsonPrimitive()
          && !Strings.isBlank(data.get(ITEM_DATA_PAGE_URL).getAsString())) {
        hasShareUrl = true;
      }
    }
    return hasShareUrl;
  }

  // database op section
  public void initializeDb() {
    // Creates a new helper over the application context on every call, replacing any earlier one.
    db = new MyDatabaseHelper(application.getApplicationContext());
  }

  /**
   * Closes the cursor and helper only after a finished load, when doneDb is true; at any other
   * time it does nothing.
   */
  public void closeDb() {
    if (doneDb) {
      if (c != null) {
        c.close();
      }
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Returns the sorted list of city names from the cities table, running on the calling thread.
   * After the first successful load, later calls return the same cached list object without
   * opening the database.
   */
  public List<String> getCityFromDb() {
    doneDb = false;
    // An empty table leaves completeCityList empty, so the next call queries the database again.
    if (completeCityList.size() <= 0) {
      initializeDb();
      String sql;
      sql = "SELECT * from cities";
      c = db.getReadableDatabase().rawQuery(sql, null);
      if (c != null) {
        if (c.moveToFirst()) {
          String strChild;
          do {
            strChild = "";
            if (c != null) {
              strChild = c.getString(c.getColumnIndex("city"));
            }
            cityList.add(strChild);
          } while (c != null && c.moveToNext());
        }
        // Sorts by natural String order, which is case-sensitive.
        Collections.sort(cityList);
      }
      completeCityList.addAll(cityList);
      // doneDb is set before closeDb so that the close actually runs.
      doneDb = true;
      closeDb();
      return completeCityList;
    }
    else {
      return completeCityList;
    }
  }

  /**
   * Deletes the row only where both _id and the plan id match, so the same item saved in other
   * plans stays. The observer receives onCompleted but never onNext.
   */
  public void deleteItem(CarePlan carePlan, Item item, Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override public void call(Subscriber<? super Void> subscriber) {
        SugarRecord.deleteAll(Item.class,
            "_id = ? AND CARE_PLAN_ID = ?", item.getId(), carePlan.getId());
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  /**
   * Removes the item from the plan on the server through recipeService. If either argument is
   * null, nothing is sent and the observer is never called.
   */
  public void deleteItemFromApi(CarePlan carePlan, Item item, Observer<BaseResponse> observer) {
    if (carePlan != null && item != null) {
      recipeService.unSaveRecipe(item.getId(), carePlan.getId())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(observer);
    }
  }

  /**
   * Performs the same local delete as the overload above, but keyed by a plan id string.
   */
  public void deleteItem(String carePlanId, Item item, Observer<Void> observer) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override public void call(Subscriber<? super Void> subscriber) {
        SugarRecord.deleteAll(Item.class,
            "_id = ? AND CARE_PLAN_ID = ?", item.getId(), carePlanId);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  /**
   * Performs the server-side removal through bookmarkService instead. If the plan id or the item
   * is null, nothing is sent and the observer is never called.
   */
  public void deleteItemFromApi(String carePlanId, Item item, Observer<BaseResponse> observer) {
    if (carePlanId != null && item != null) {
      bookmarkService.unSaveRecipe(item.getId(), carePlanId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(observer);
    }
  }
}
