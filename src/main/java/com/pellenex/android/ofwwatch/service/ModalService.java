/*
 * A started service that shows app screens in a system overlay window drawn over other apps. Each
 * start intent carries an operation code. With overlay permission, onStartCommand makes sure init
 * has inflated the overlay view and then dispatches to a handler: it opens MainActivity if it is
 * not loaded, attaches the view to the WindowManager on first use and routes Flow to a screen
 * built from the intent extras. Without the permission on Android M and later, it posts a
 * permission request event on the bus for MainActivity, opening the app first when needed.
 * onCreate registers with the bus, creates a Mortar child scope, injects fields and loads the
 * session; onDestroy detaches the view and tears these down.
 */
package com.pellenex.android.ofwwatch.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.core.ModalView;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.MainActivityVisibilityEvent;
import com.pellenex.android.ofwwatch.data.model.bus.SystemAlertPermissionRequestEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.ModalDialogueScreen;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen;
import com.pellenex.android.ofwwatch.ui.reminders.ModalCarePlanAcceptanceScreen;
import com.pellenex.android.ofwwatch.ui.reminders.ModalCareTeamInvitationScreen;
import com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import flow.Flow;

import java.util.concurrent.TimeUnit;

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

public class ModalService extends Service
{
    /**
     * Key of the int extra that selects the handler in onStartCommand; a missing extra reads as
     * -1, which matches no handler.
     */
    public static final String EXTRA_OPERATION = "com.pellenex.android.ofwwatch.extra.OPERATION";

    public static final String EXTRA_JOURNAL_ID = "com.pellenex.android.ofwwatch.extra.JOURNAL_ID";

    // Scheduled Activities
    public static final int OPERATION_SCHEDULED_ACTIVITIES = 2001;

    // Add Item Dialogue
    public static final int OPERATION_ADD_ITEM_DIALOGUE = 3001;
    public static final String EXTRA_ADD_ITEM = "com.pellenex.android.ofwwatch.extra.ADD_ITEM";
    public static final String EXTRA_ITEM_TYPE = "com.pellenex.android.ofwwatch.extra.ITEM_TYPE";

    // Accept Care Plan
    public static final int OPERATION_ACCEPT_CARE_PLAN = 4001;
    public static final String EXTRA_JOURNAL_CARE_PLAN = "com.pellenex.android.ofwwatch.extra.JOURNAL_CARE_PLAN";
    public static final String EXTRA_CARE_PLAN = "com.pellenex.android.ofwwatch.extra.CARE_PLAN";
    public static final String EXTRA_CARE_PLAN_ACCEPT_DATE = "com.pellenex.android.ofwwatch.extra.CARE_PLAN_ACCEPT_DATE";

    // Care Team Invitation
    public static final int OPERATION_CARE_TEAM_INVITATION = 5001;
    public static final String EXTRA_PENDING_INVITE_ID = "com.pellenex.android.ofwwatch.extra.PENDING_INVITE_ID";

    /**
     * Parses the JSON string extras of the care plan acceptance request into model objects.
     */
    private Gson gson = new Gson();
    /**
     * modalView, view and flow are all set together by init, and every handler relies on them.
     */
    private ModalView modalView;
    private View view;

    private Flow flow;
    private String scopeName;
    /**
     * Null until init runs; onStartCommand uses null here to detect that init is still needed.
     */
    private WindowManager windowManager;
    /**
     * Built once in setupView when the view is first added to the window.
     */
    WindowManager.LayoutParams viewLayoutParams;

    /**
     * Child of the application Mortar scope, handed out by getSystemService so views inflated from
     * this context find it; destroyed and cleared in onDestroy.
     */
    private MortarActivityScope serviceScope;

    /**
     * Filled by Mortar.inject in onCreate through the generated inject adapter.
     */
    @Inject AppSession appSession;
    @Inject ModalHelper modalHelper;

    /**
     * Returning null means clients cannot bind; the service is only started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        Timber.d("onBind");
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Timber.d("onCreate");

        Context context = getApplication();

        // Registration is needed for onMainActivityVisibility to receive bus events; it is undone
        // in onDestroy.
        BusProvider.getInstance().register(this);

        MortarScope appScope = Mortar.getScope(context);
        // The scope must exist before init inflates views, because inflation reaches it through
        // getSystemService.
        serviceScope = Mortar.requireActivityScope(appScope, new ModalPresenter(getScopeName()));
        // Injection has to come before the modalHelper call below, which would otherwise see a
        // null field.
        Mortar.inject(context, this);


        // Runs asynchronously, so a handler may start before the session's token and user are set.
        checkSession();
        // Without the permission, init is put off until a later onStartCommand finds it granted.
        if (modalHelper.isSystemAlertGranted())  init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Timber.d("onStartCommand");

        // -1 stands for no operation and is kept when the intent is null, as on a restart by the
        // system.
        int operation = -1;
        boolean granted = modalHelper.isSystemAlertGranted();

        if(intent != null){
            operation = intent.getIntExtra(EXTRA_OPERATION, -1);
            Timber.d("operation: "+operation);
        }


        if(granted){
            // Covers permission that was granted after onCreate, when init was skipped.
            if(windowManager == null) init();
            // Unknown codes fall through without showing anything.
            switch(operation){
                case OPERATION_SCHEDULED_ACTIVITIES:
                    handleScheduledActivities(intent);
                    break;
                case OPERATION_ADD_ITEM_DIALOGUE:
                    handleAddItemDialogue(intent);
                    break;
                case OPERATION_ACCEPT_CARE_PLAN:
                    handleConfirmAcceptCarePlan(intent);
                    break;
                case OPERATION_CARE_TEAM_INVITATION:
                    handleCareTeamInvitation(intent);
                    break;
            }
        }else{
            // Below M nothing happens without the permission.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // Only real operation codes raise a permission request; null intents and missing
                // extras stay at -1.
                if(operation > 0){
                    // The event carries the original intent.
                    if(AppSession.MainActivityIsLoaded){
                        BusProvider.getInstance().post(new SystemAlertPermissionRequestEvent(intent));
                    }else{
                        openApp();
                        // One notification is emitted, and delay holds it back, so the post in
                        // onNext runs after the delay.
                        Observable
                                .create(new Observable.OnSubscribe<Void>() {
                                    @Override
                                    public void call(Subscriber<? super Void> subscriber) {
                                            subscriber.onNext(null);
                                            subscriber.onCompleted();
                                    }
                                }).delay(5000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Void>() {
                                    @Override
                                    public void onCompleted() {}
                                    @Override
                                    public void onError(Throwable e) {
                                        Timber.w(e, "Error");
                                    }

                                    @Override public void onNext(Void aVoid) {
                                        BusProvider.getInstance().post(new SystemAlertPermissionRequestEvent(intent));
                                    }
                                });
                    }
                }
            }
        }

        // The default Service result asks the system to restart the service, which then delivers a
        // null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Timber.d("onDestroy");

        // removeView is called only while the view is attached, since WindowManager rejects views
        // it does not hold.
        if(view != null){
            if(view.getParent() != null) windowManager.removeView(view);
            view = null;
        }

        try {
            // Any failure here is logged and ignored so the scope teardown below still runs.
            BusProvider.getInstance().unregister(this);
        }catch(Exception ex){
            Timber.w(ex, "Error");
        }
        // Destroys the child scope only if it is still alive, then drops the reference.
        if (!serviceScope.isDestroyed()) {
            Context appContext = getApplication();
            MortarScope appScope = Mortar.getScope(appContext);
            appScope.destroyChild(serviceScope);
        }
        serviceScope = null;
    }

    @Override
    public Object getSystemService(String name)
    {
        // Mortar finds scopes through getSystemService, so this hands out the service scope for
        // that name and defers to the platform for every other name.
        return Mortar.isScopeSystemService(name) ? serviceScope : super.getSystemService(name);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Subscribe
    public void onMainActivityVisibility(MainActivityVisibilityEvent event){
        // Setting GONE hides the overlay while it stays attached to the window; the event is
        // ignored before init.
        if(view != null) view.setVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates the overlay with no parent and does not attach it; setupView does that later. Flow
     * comes from the ModalView, so routing acts on the views inside the overlay.
     */
    private void init(){
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_modal, null);

        modalView = ButterKnife.findById(view, R.id.floating_main_view);
        FrameLayout modalOverlay = ButterKnife.findById(view, R.id.modal_overlay);

        modalView.setModalOverlay(modalOverlay);
        flow = modalView.getFlow();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the root stops the service only when the ModalView has no child screen.
                if(modalView.getChildCount() == 0){
                    stopSelf();
                }
            }
        });
    }

    /**
     * Adds the view as a full-width TYPE_PHONE window anchored at bottom-left. Handlers call this
     * only while the view has no parent, so it is added once.
     */
    private void setupView(){
        // set layout params
        viewLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT);

        viewLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        viewLayoutParams.x = 0;
        viewLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

        // full screen height minus the status bar
        viewLayoutParams.height = getResources().getDisplayMetrics().heightPixels - Views.getStatusBarHeight(getApplicationContext());
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        windowManager.addView(view, viewLayoutParams);
    }

    private void checkSession(){
        // Runs on an IO thread and completes without emitting, so only a failure shows up, as a
        // log line on the main thread.
        Observable
                .create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber){
                        // Takes the first stored token whose access_token column is set and puts
                        // it in the session.
                        AccessToken token = Select
                                .from(AccessToken.class)
                                .where("access_token IS NOT NULL")
                                .first();
                        appSession.setAccessToken(token);
                        // Looks up the user only when the session has none, matching the user's
                        // _id to the token's user id, and keeps any existing user.
                        if(appSession.getUser() == null){
                            User user = Select
                                    .from(User.class)
                                    .where(Condition.prop("_id").eq(token.getUserId()))
                                    .first();

                            if(user != null)
                                appSession.setUser(user);
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {}
                    @Override public void onError(Throwable e) {
                        Timber.w(e, "Failed checking session.");
                    }

                    @Override public void onNext(Void aVoid) {

                    }
                });
    }



    /**
     * Brings up the app and the overlay, then picks a screen from the data type of the scheduled
     * item.
     */
    private void handleScheduledActivities(Intent intent){

        openApp();
        // The overlay is attached before the time check below, so it stays up even when that check
        // returns early.
        if(view.getParent() == null) setupView();


        String journalId = intent.getStringExtra(EXTRA_JOURNAL_ID);

        String schActivityId = intent.getStringExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ACTIVITY_ID");
        String scheduledItemId = intent.getStringExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_ITEM_ID");
        String scheduledDataType = intent.getStringExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_DATA_TYPE");

        String timing = intent.getStringExtra("com.pellenex.android.ofwwatch.extra.REMINDER_TIMING");
        long scheduledMillis = intent.getLongExtra("com.pellenex.android.ofwwatch.extra.SCHEDULED_MILLIS", -1);
        long reminderMillis = intent.getLongExtra("com.pellenex.android.ofwwatch.extra.REMINDER_MILLIS", -1);
        int reminderIndex = intent.getIntExtra("com.pellenex.android.ofwwatch.extra.REMINDER_INDEX", 0);

        Timber.d("journal id: "+journalId);
        Timber.d("scheduledActivityId: "+schActivityId);
        Timber.d("itemId: "+scheduledItemId);
        Timber.d("dataType: "+scheduledDataType);
        Timber.d("reminder timing: "+timing);
        Timber.d("scheduled millis: "+scheduledMillis);
        Timber.d("reminder millis: "+reminderMillis);
        Timber.d("reminder index: "+reminderIndex);


        ScheduledActivity.TimeMode mode; long timeMillis;
        // Scheduled time wins over reminder time. Example: scheduled -1 and reminder 1000 gives
        // ReminderTime with 1000; both -1 returns with no screen.
        if(scheduledMillis != -1){
            mode = ScheduledActivity.TimeMode.ScheduledTime;
            timeMillis = scheduledMillis;
        }else if(reminderMillis != -1){
            mode = ScheduledActivity.TimeMode.ReminderTime;
            timeMillis = reminderMillis;
        }else{
            return;
        }

        // Content items push an EmptyScreen and then the booklet onto Flow's back stack, so the
        // EmptyScreen sits beneath the booklet.
        if(Item.DataType.from(scheduledDataType) == Item.DataType.CONTENT){
            flow.goTo(new EmptyScreen());
            flow.goTo(new CarePlanBookletScreen(schActivityId, flow, "modal_"+schActivityId));
        }else if(Item.DataType.from(scheduledDataType) == Item.DataType.REAL_AGE_TEST){
            flow.goTo(new OnBoardingScreen(ModalService.class.getName()));
        }else{
            // Every other data type replaces the whole back stack with a RemindersScreen.
            flow.replaceTo(new RemindersScreen(timeMillis, mode, journalId, schActivityId, reminderIndex));
        }
    }

    private void handleAddItemDialogue(Intent intent){
        openApp();
        if(view.getParent() == null) setupView();

        String addItem = intent.getStringExtra(EXTRA_ADD_ITEM);
        String itemType = intent.getStringExtra(EXTRA_ITEM_TYPE);

        flow.replaceTo(new ModalDialogueScreen(addItem, itemType));
    }

    private void handleConfirmAcceptCarePlan(Intent intent){
        openApp();
        if(view.getParent() == null) setupView();

        JournalCarePlan journalCarePlan = null;
        CarePlan carePlan = null;

        // Each object stays null when its extra is absent or blank, and the screen receives that
        // null.
        if(!Strings.isBlank(intent.getStringExtra(EXTRA_JOURNAL_CARE_PLAN))){
            journalCarePlan = gson.fromJson(intent.getStringExtra(EXTRA_JOURNAL_CARE_PLAN), JournalCarePlan.class);
        }

        if(!Strings.isBlank(intent.getStringExtra(EXTRA_CARE_PLAN))){
            carePlan = gson.fromJson(intent.getStringExtra(EXTRA_CARE_PLAN), CarePlan.class);
        }

        String date = intent.getStringExtra(EXTRA_CARE_PLAN_ACCEPT_DATE);

        flow.replaceTo(new ModalCarePlanAcceptanceScreen(journalCarePlan, carePlan, date));
    }

    private void handleCareTeamInvitation(Intent intent){
        openApp();
        if(view.getParent() == null) setupView();

        String pendingInviteId = intent.getStringExtra(EXTRA_PENDING_INVITE_ID);

        Timber.d("pending invite id: "+pendingInviteId);
        flow.replaceTo(new ModalCareTeamInvitationScreen(pendingInviteId));
    }

    private void updateView(boolean isShowFullScreen){
        if(isShowFullScreen){
            // full screen
            int height = getResources().getDisplayMetrics().heightPixels - Views.getStatusBarHeight(getApplicationContext());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
            view.setBackgroundResource(R.color.overlay);
        }else{
            // content height
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
            view.setBackgroundResource(R.color.transparent);
        }
        windowManager.updateViewLayout(view, viewLayoutParams);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /**
     * Cached on first call; the service's class name gives every instance the same scope name.
     */
    private String getScopeName(){
        if(scopeName == null){
            scopeName = getClass().getName();
        }
        return scopeName;
    }

    /**
     * Starts MainActivity only when the session flag says it is not loaded. Any exception from the
     * start is logged and swallowed.
     */
    private void openApp(){
        if(!AppSession.MainActivityIsLoaded){
            try {
                Intent main = new Intent(this, MainActivity.class);
                // A Service context has no task, so starting an activity from it needs NEW_TASK.
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(main);
            }catch(Exception ex){
                Timber.w(ex, "Error in opening MainActivity from ModalService.");
            }
        }
    }
}
