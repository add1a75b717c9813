/*
 * Shows one user's profile as a single person card, built from that user's data and marked with
 * its bookmark state. onCreate sets up a Mortar activity scope and injects dependencies and views.
 * After a short delay it installs the toolbar and fetches the user; for a family member, the
 * session user's overseas relative country and city are added first. loadBookletPages turns the
 * user into an Item on an IO thread and hands it to the main thread, where inflateViewItemPerson
 * binds it into the container. That item is then shared by the bookmark toggle and the Facebook
 * link handler.
 */
package com.pellenex.android.ofwwatch.ui.directory.directorymaps;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativesList;
import com.pellenex.android.ofwwatch.ui.careplan.ItemPersonView;
import com.pellenex.android.ofwwatch.ui.careplan.OnBookmarkListener;
import com.pellenex.android.ofwwatch.ui.careplan.OnFacebookProfileLinkClickListener;
import com.pellenex.android.ofwwatch.ui.misc.CustomToolbar;
import com.pellenex.android.ofwwatch.ui.misc.NestedScrollView;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;
import mortar.MortarActivityScope;
import mortar.MortarScope;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserProfileActivity extends AppCompatActivity implements OnBookmarkListener,
    OnFacebookProfileLinkClickListener
{
    public static final String USER_ID = "";
    /**
     * Also the intent extra key for the toolbar title, so callers must put the title under this
     * exact string.
     */
    public static final String TITLE = "User's Profile";

    @Inject BookmarkHelper bookmarkHelper;
    @Inject ItemsHelper itemsHelper;
    @Inject CarePlanHelper carePlanHelper;
    @Inject AppSession appSession;
    @Inject SharedPreferences sharedPreferences;
    @Inject CheckinHelper checkinHelper;
    @Inject UserHelper userHelper;
    @Inject TrackingHelper trackingHelper;

    @InjectView(R.id.toolbar) CustomToolbar toolbar;
    @InjectView(R.id.item_container) FrameLayout itemContainer;
    @InjectView(R.id.scrollview) NestedScrollView scrollView;

    private User user = new User();
    /**
     * Replaced with the built person item once loading finishes; until then this empty Item is
     * what bookmarkContent and viewFacebookProfile act on.
     */
    private Item item = new Item();
    private List<Item> items = new ArrayList<>();
    /**
     * Rebuilt from the first item's JSON data in loadBookletPages, and left null there if that
     * parsing fails.
     */
    private NearbyPerson nearbyPersonAll = new NearbyPerson();
    private Gson gson = new Gson();

    private ItemPersonView viewItemPerson;
    private LayoutInflater inflater;
    /**
     * Next position to give a built item; it is never reset, so later loads in the same activity
     * get higher positions (1, then 2, and so on).
     */
    private int i = 1;
    private String userId;
    private String title;

    private MortarActivityScope activityScope;
    private String scopeName;
    /**
     * Set when the activity is destroyed for a configuration change, which tells onDestroy to keep
     * the Mortar scope for the new instance.
     */
    private boolean configurationChangeIncoming;

    /**
     * Created during construction on the main thread, so posted work runs on the main looper.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MortarScope parentScope = Mortar.getScope(getApplication());
        // Uses the retained scope name, so a recreated activity gets back the same scope instead
        // of a new one.
        activityScope = Mortar.requireActivityScope(parentScope, new ContentPresenter(getScopeName()));
        activityScope.onCreate(savedInstanceState);
        // Must follow the activityScope assignment, because Mortar finds the scope through
        // getSystemService, which returns activityScope.
        Mortar.inject(this, this);
        setContentView(R.layout.activity_user_profile);
        // Needs the layout set first, since the views are looked up in the activity's content.
        ButterKnife.inject(this);
        BusProvider.getInstance().register(this);

        trackingHelper.trackState("Item_Person_View_Screen");

        inflater = LayoutInflater.from(getApplicationContext());
        toolbar = (CustomToolbar) findViewById(R.id.toolbar);
        itemContainer = (FrameLayout) findViewById(R.id.item_container);

        inflater = LayoutInflater.from(this);
        // Inflated without attaching, so inflateViewItemPerson can add it to the container later.
        viewItemPerson = (ItemPersonView) inflater.inflate(R.layout.view_item_person, itemContainer, false);

        userId = getIntent().getStringExtra(UserProfileActivity.USER_ID);
        title = getIntent().getStringExtra(UserProfileActivity.TITLE);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle(title);

        // The action bar setup and the user fetch run 300 ms later on the main looper, so the card
        // appears only after that delay plus the network and database work.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                setSupportActionBar(toolbar);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null)
                {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }

                getUser(userId);
            }
        }, 300);
    }

    private void inflateViewItemPerson()
    {
        // The bookmark state passed here comes from carePlanHelper, not from the item's own flag.
        viewItemPerson.bindTo(nearbyPersonAll, item, Glide.with(getApplicationContext()), false, isItemBookmarked(item));
        viewItemPerson.setBookmarkListener(this);
        viewItemPerson.setFacebookProfileLinkClickListener(this);

        // Clearing first keeps a single card in the container and detaches the view, since adding
        // a view that still has a parent throws.
        itemContainer.removeAllViews();
        itemContainer.addView(viewItemPerson);

        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public void onBookmarkActionClicked(User model)
    {
        bookmarkContent();
    }

    @Override
    public void onFacebookProfileLinkClick(User model)
    {
        viewFacebookProfile(model);
    }

    public void viewFacebookProfile(User model)
    {
        if (model != null)
        {
            // Uses the id of the currently loaded item, not anything from model.
            checkinHelper.disableNotify(item.getId());
            AppUtil.openFacebookProfile(getApplicationContext(), model.getFbId());
        }
    }

    public void bookmarkContent()
    {
        if (item != null)
        {
            // Toggles the state: an unbookmarked item is saved and a bookmarked one is deleted.
            if (!item.isBookmarked())
            {
                bookmarkHelper.saveBookmark(item, new Observer<Item>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.w(e, "Failed to bookmark item.");
                    }

                    @Override
                    public void onNext(Item bookmark)
                    {
                        // Both the saved copy and the shown item are flagged before the event is
                        // posted, so listeners receive an item already marked as bookmarked.
                        bookmark.setBookmarked(true);
                        setBookmark(true);

                        BusProvider.getInstance().post(new ItemBookmarkEvent(bookmark));
                    }
                });
            }
            else
            {
                bookmarkHelper.deleteBookmark(item, new Observer<BaseResponse>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.w(e, "Failed to bookmark item.");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse)
                    {
                        // The flag is cleared only when the delete response carries no error; a
                        // null or error response leaves the item shown as bookmarked.
                        if (baseResponse != null && !baseResponse.hasError())
                        {
                            if (item != null)
                            {
                                setBookmark(false);
                                BusProvider.getInstance().post(new ItemBookmarkEvent(item));
                            }
                        }
                    }
                });
            }
        }
    }

    private void setBookmark(Boolean isBookmark)
    {
        item.setBookmarked(isBookmark);
    }

    private void getUser(String userId)
    {
        userHelper.getUser(userId, new Observer<User>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
            }

            @Override
            public void onNext(User user)
            {
                // The status is compared ignoring case; any other value goes straight to building
                // the card without the relatives lookup.
                if (user.getStatus().equalsIgnoreCase("Family Member"))
                {
                    loadOverseasRelativeInfoFromApi(user);
                }
                else
                {
                    loadBookletPages(user);
                }
            }
        });
    }

    private void loadBookletPages(final User user)
    {
        Observable.create(new Observable.OnSubscribe<Item>()
        {
            @Override
            public void call(Subscriber<? super Item> subscriber)
            {
                UserDataLatLng userDataLatLng = new UserDataLatLng();
                List<UserDataLatLng> data = new ArrayList<>();

                userDataLatLng.setUser(user);
                userDataLatLng.UserToUserDataLatLng(user);

                data.clear();
                data.add(userDataLatLng);

                // The journal care plan is looked up for the session user, not the profile user;
                // if none exists, the subscriber gets nothing and the card is never shown.
                CarePlan userJournalCarePlan = carePlanHelper.getCarePlanOfType(CarePlan.CarePlanType.JOURNAL.name().toLowerCase(),
                    appSession.getUser().getId());

                if (userJournalCarePlan != null)
                {
                    items.clear();
                    // The list holds only this one user, so the loop builds exactly one item.
                    for (UserDataLatLng userData : data)
                    {
                        Item personItem = new Item();

                        personItem.setId(userData.getUser().getId());
                        personItem.setTitle(userData.getUser().getDisplayName());
                        personItem.setDataType(Item.DataType.CONTENT.name().toLowerCase());
                        personItem.setItemType(Item.ContentType.PERSON.name().toLowerCase());
                        personItem.setDerived(true);
                        // For a user id of 42 this gives "user_id": "42", and the second pattern
                        // below is the same text without spaces, "user_id":"42", so both spaced
                        // and compact JSON match.
                        String userId = String.format("\"user_id\": \"%s\"", userData.getUserId());

                        // Bookmarked if the journal already holds an item whose data references this user
                        personItem.setBookmarked((Select.from(Item.class)
                            .where("(_data LIKE ? OR _data LIKE ?) AND care_plan_id = ?",
                                new String[]{"%" + userId + "%", "%" + userId.replace(" ", "") + "%",
                                    userJournalCarePlan.getId()})
                            .count() > 0));

                        NearbyPerson nbrPerson = new NearbyPerson();
                        nbrPerson.setUserId(userData.getUserId());
                        nbrPerson.setItemId(userData.getUserId());
                        nbrPerson.setUser(userData.getUser());
                        nbrPerson.setDistanceFromWorkToWork(Numbers.parseDouble(userData.getDistance()));
                        nbrPerson.setWork(userData);
                        // The person data is stored in the item as a JSON tree and read back below
                        // into nearbyPersonAll.
                        personItem.setData(gson.toJsonTree(nbrPerson));
                        personItem.setPosition(i++);

                        items.add(personItem);
                    }

                    NearbyPerson nearbyPerson = null;

                    try
                    {
                        // A parse failure is logged and leaves nearbyPersonAll null, and the item
                        // is still emitted.
                        nearbyPerson = gson.fromJson(items.get(0).getData(), NearbyPerson.class);
                    }
                    catch (Exception e)
                    {
                        Timber.e(e, "Error parsing nearby person JSON");
                    }

                    nearbyPersonAll = nearbyPerson;

                    // items is the activity's field, and it is written here on the IO thread; its
                    // first entry is the item built above.
                    subscriber.onNext(items.get(0));
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Item>()
        {
            @Override
            public void onCompleted()
            {
                // Runs after onNext has stored the item, so the card binds the loaded item.
                inflateViewItemPerson();
            }

            @Override
            public void onError(Throwable e)
            {
                Timber.w(e, "Error");
            }

            @Override
            public void onNext(Item items)
            {
                item = items;
                // Overwrites the flag set by the LIKE query with carePlanHelper's answer.
                item.setBookmarked(isItemBookmarked(items));
            }
        });
    }

    private void loadOverseasRelativeInfoFromApi(final User user)
    {
        // Relatives are fetched for the session user's id, not the profile user's, and the first
        // entry's country and city are copied onto the profile user.
        userHelper.getUserOverseasRelatives(appSession.getUser().getId(), new Observer<OverseasRelativesList>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                Timber.w(e, "Failed to GET user's overseas relatives info.");
            }

            @Override
            public void onNext(OverseasRelativesList overseasRelativesList)
            {
                if (overseasRelativesList.getData() != null && overseasRelativesList.getData().size() > 0)
                {
                    user.setRelativeCountry(overseasRelativesList.getData().get(0).getCountry());
                    user.setRelativeCity(overseasRelativesList.getData().get(0).getCity());
                }
                // Called even when the list is empty, so the card is still built, just without a
                // relative location; after an error it is not called.
                loadBookletPages(user);

            }
        });
    }

    @Override public Object getSystemService(String name)
    {
        // Gives Mortar its scope when it asks through the system service lookup; every other name
        // goes to the normal lookup.
        return Mortar.isScopeSystemService(name) ? activityScope : super.getSystemService(name);
    }

    @Override public Object onRetainCustomNonConfigurationInstance()
    {
        // The returned scope name is what getScopeName reads in the next instance.
        configurationChangeIncoming = true;
        return activityScope.getName();
    }

    @Override protected void onDestroy()
    {

        // Unregistering is guarded so that a failure there still lets super.onDestroy and the
        // scope teardown run.
        try
        {
            BusProvider.getInstance().unregister(this);
        }
        catch (Exception e)
        {
            Timber.w(e, "Error");
        }
        super.onDestroy();

        // The scope is destroyed only on a real finish; during a configuration change it is left
        // for the next instance.
        if (!configurationChangeIncoming)
        {
            if (!activityScope.isDestroyed())
            {
                MortarScope parentScope = Mortar.getScope(getApplication());
                parentScope.destroyChild(activityScope);
            }

            activityScope = null;
        }
    }

    private String getScopeName()
    {
        // Prefers the name retained by a previous instance; otherwise builds one from the class
        // name and task id, for example the class name followed by 12 for task 12.
        if (scopeName == null && getLastCustomNonConfigurationInstance() instanceof String)
        {
            scopeName = (String) getLastCustomNonConfigurationInstance();
        }

        if (scopeName == null)
        {
            scopeName = getClass().getName() + getTaskId();
        }

        return scopeName;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        // The toolbar's up arrow arrives as android.R.id.home and closes the activity.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public boolean isItemBookmarked(Item item)
    {
        return carePlanHelper.isBookmarked(item);
    }
}
