/*
 * Shows one scheduled activity as a modal reminder and drives its view through a presenter. The
 * screen supplies a scope name and a Dagger module that provides its ScheduledActivity. The
 * presenter receives that activity together with data helpers. On load it fills the view, starts
 * loading the care plan, picks a tracker or content layout from the item's data type and registers
 * on the event bus. Bus events that carry the same activity id toggle the view's buttons. Done,
 * skip and later record an action and hand the activity to NotificationsHelper, and submit saves a
 * tracker post or simply records the action. These paths close the card by posting a dismiss
 * event, and dropView undoes the bus registration.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderCardDismissEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderQuestionChoiceSelectedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderRevealEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ReminderTrackerValueEvent;
import com.pellenex.android.ofwwatch.data.model.bus.TimelineDataUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

/**
 * Slide animators used for this screen's transitions; the class renders into the
 * view_modal_reminder layout.
 */
@Transition({
            R.animator.slide_in_right,
            R.animator.slide_out_left,
            R.animator.slide_in_left,
            R.animator.slide_out_right
            })
@Layout(R.layout.view_modal_reminder)
public class ModalReminderScreen extends TransitionScreen
{
    // The reminder being shown; getDaggerModule shares this same object with the module and
    // through it with the presenter.
    private final ScheduledActivity schedActivity;
    // Position keeps screens with the same scheduled time apart in their scope names.
    private final int position;



    public ModalReminderScreen(ScheduledActivity schedActivity, int position)
    {
        this.schedActivity = schedActivity;
        this.position = position;
    }




    @Override
    public String getMortarScopeName()
    {
        // Joins class name, scheduled time and position, e.g. scheduled millis 1000 at position 2
        // gives "...ModalReminderScreen_1000_2"; two screens with equal time and position get the
        // same name, and so share a scope and its singleton Presenter.
        return getClass().getName() + "_" + schedActivity.getScheduledMillis() + "_" + position;
    }




    @Override
    public Object getDaggerModule()
    {
        // Each call returns a new module wrapping this screen's activity, which is where the
        // presenter's ScheduledActivity comes from.
        return new Module(schedActivity);
    }



    public ScheduledActivity getSchedActivity()
    {
        return schedActivity;
    }





    // Adds to the ModalPresenter graph and is a library module; it contributes only the
    // ScheduledActivity binding and allows ModalReminderView to be injected.
    @dagger.Module(
            injects = {
                    ModalReminderView.class
                    },
            addsTo = ModalPresenter.Module.class,
            library = true)
    public static class Module
    {
        private final ScheduledActivity schedActivity;



        public Module(ScheduledActivity schedActivity)
        {
            this.schedActivity = schedActivity;
        }




        @Provides
        ScheduledActivity providesScheduledActivity()
        {
            // Returns the same instance every time, so the screen, presenter and view all share
            // and change one object.
            return schedActivity;
        }

    }






    // One presenter per scope graph; it keeps no per-view state beyond postType and postCustom.
    @Singleton
    public static class Presenter extends ViewPresenter<ModalReminderView>
    {


        /**
         * Parses the item's JSON data into Tip, Fact, Attachment or Questionnaire in bindContent.
         */
        private final Gson gson = new Gson();


        private final Application application;
        private final Flow flow;
        private final ScheduledActivity schedActivity;
        private final PostHelper postHelper;
        private final NotificationsHelper notificationsHelper;
        private final JournalHelper journalHelper;
        private final ActivitiesHelper activitiesHelper;
        private final CarePlanHelper carePlanHelper;
        private final AppSession appSession;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final TrackingHelper trackingHelper;


        /**
         * Both stay null until the asynchronous chain in bindTracker delivers a post type;
         * processSubmitTracker sends postCustom as it stands at that moment.
         */
        PostType postType;
        PostCustom postCustom;


        @Inject
        public Presenter(
                Application application, Flow flow, ScheduledActivity schedActivity, PostHelper postHelper,
                NotificationsHelper notificationsHelper, JournalHelper journalHelper, ActivitiesHelper activitiesHelper,
                CarePlanHelper carePlanHelper, AppSession appSession, WindowOwnerPresenter windowOwnerPresenter,
                TrackingHelper trackingHelper)
        {
            this.application = application;
            this.flow = flow;
            this.schedActivity = schedActivity;
            this.postHelper = postHelper;
            this.notificationsHelper = notificationsHelper;
            this.journalHelper = journalHelper;
            this.activitiesHelper = activitiesHelper;
            this.carePlanHelper = carePlanHelper;
            this.appSession = appSession;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.trackingHelper = trackingHelper;
        }




        @Override
        protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);

            // Everything here needs the view, so a load without a view does nothing, including bus
            // registration.
            if(getView() != null)
            {
                // The care plan loads asynchronously; bind runs straight after and does not wait
                // for it.
                loadCarePlan();
                bind();

                getView().populateItem(schedActivity.getItem());

                // Uses the care plan's onboarding user when both exist. Otherwise it falls back to
                // the activity's own prescriber, which may itself be null.
                User prescriber = null;
                if(schedActivity.getCarePlan() != null && schedActivity.getCarePlan().getOnboardingUser() != null)
                {
                    prescriber = schedActivity.getCarePlan().getOnboardingUser();
                }
                else
                {
                    prescriber = schedActivity.getPrescriber();
                }

                getView().processPrescriber(prescriber, appSession);


                trackingHelper.trackState("ModalReminder_Screen");


                // Paired with the unregister call in dropView.
                BusProvider.getInstance().register(this);
            }
        }


        @Override
        public void dropView(ModalReminderView view)
        {
            try
            {
                // Otto throws when asked to unregister an object that was never registered, which
                // is the case when onLoad ran without a view, so the failure is logged and
                // ignored.
                BusProvider.getInstance().unregister(this);
            }
            catch(Exception e)
            {
                Timber.w(e, "Error");
            }

            // The superclass still drops the view even if unregistering failed.
            super.dropView(view);
        }



        @Subscribe
        public void onReminderQuestionChoiceSelected(ReminderQuestionChoiceSelectedEvent event)
        {
            // Several reminder presenters may be registered at once, so matching the event's
            // activity id keeps each one reacting only to its own card.
            if(schedActivity.getId().equals(event.getScheduledActivity().getId()) && getView() != null)
            {
                // Submit is shown once at least one choice is selected and hidden when the count
                // is zero.
                if(event.getTotalSelected() == 0)
                {
                    getView().setSubmitButtonVisible(false);
                }
                else
                {
                    getView().setSubmitButtonVisible(true);
                }
            }
        }


        @Subscribe
        public void onReminderReveal(ReminderRevealEvent event)
        {
            if(schedActivity.getId().equals(event.getScheduledActivity().getId()) && getView() != null)
            {
                // After the content is revealed, the buttons switch to Done mode.
                getView().switchButtons(ModalReminderView.ButtonMode.Done);
            }
        }


        @Subscribe
        public void onReminderTrackerValue(ReminderTrackerValueEvent event)
        {
            if(schedActivity.getId().equals(event.getScheduledActivity().getId()) && getView() != null)
            {
                // The event's own validity flag decides whether submit is enabled.
                getView().setSubmitButtonEnabled(event.isValidPost());
            }
        }


        public void viewFocused()
        {
            // An activity already reported as viewed is left alone. Otherwise it is stamped with
            // the current ISO date and passed to NotificationsHelper.
            if(!schedActivity.isViewed())
            {
                schedActivity.setDateViewed(Dates.getCurrentISODate());

                notificationsHelper.setScheduledActivityAsViewed(schedActivity);
            }
        }


        public ScheduledActivity getSchedActivity()
        {
            return schedActivity;
        }


        public long getScheduledMillis()
        {
            return schedActivity.getScheduledMillis();
        }


        public long getReminderMillis()
        {
            return schedActivity.getReminderMillis();
        }


        public String getJournalId()
        {
            return schedActivity.getJournalId();
        }


        public String getCardTitle()
        {
            // The card title comes from the care plan, while the prompt text below comes from the
            // item.
            return schedActivity.getCarePlan().getTitle();
        }


        public String getPromptText()
        {
            return schedActivity.getItem().getTitle();
        }


        private void loadCarePlan()
        {
            // Errors are only logged. The view is filled only if a non-null plan arrives while a
            // view is still attached.
            carePlanHelper.getCarePlanFromDb(schedActivity.getCarePlanId(), false, new Observer<CarePlan>()
            {
                @Override
                public void onCompleted()
                {

                }


                @Override
                public void onError(Throwable e)
                {
                    Timber.w(e, "Error");
                }


                @Override
                public void onNext(CarePlan carePlan)
                {
                    if(carePlan != null && getView() != null)
                    {
                        getView().populateCarePlan(carePlan);
                    }
                }
            });
        }


        private void bind()
        {
            String dataType = schedActivity.getItem().getDataType();
            Timber.d("dataType " + dataType);
            // Maps the item's data type string to an enum. TRACKER and CONTENT get dedicated
            // handling, and every other value falls back to processOther.
            Item.DataType dt = Item.DataType.from(dataType);
            switch(dt)
            {
                case TRACKER:
                    bindTracker();
                    break;

                case CONTENT:
                    bindContent();
                    break;

                default:
                    Timber.w(dataType + " is not supported.");
                    getView().processOther();
                    break;
            }
        }


        private void bindContent()
        {
            String itemType = schedActivity.getItem().getItemType();
            Timber.d("itemType " + itemType);
            // Within content, the item type chooses which class the item's JSON data is parsed
            // into.
            Item.ContentType ct = Item.ContentType.from(itemType);
            switch(ct)
            {
                case STATEMENT:
                    // In each case a parse or view failure is logged and leaves that part of the
                    // view unfilled rather than ending the screen.
                    try
                    {
                        Tip tip = gson.fromJson(schedActivity.getItem().getData(), Tip.class);
                        getView().processTip(tip);
                    }
                    catch(Exception e)
                    {
                        Timber.w(e, "Error in processing tip.");
                    }
                    break;

                case REVEAL:
                    try
                    {
                        Fact fact = gson.fromJson(schedActivity.getItem().getData(), Fact.class);
                        getView().processFact(fact);
                    }
                    catch(Exception e)
                    {
                        Timber.w(e, "Error in processing fact.");
                    }
                    break;

                case ATTACHMENT:
                    try
                    {
                        final Attachment attachment = gson.fromJson(schedActivity.getItem().getData(), Attachment.class);
                        getView().processAttachment(schedActivity.getItem(), attachment);

                        // When the attachment's JSON has no preview image, the helper is asked to
                        // produce one, and the view is refreshed when it arrives.
                        if(Strings.isBlank(attachment.getPreviewImage()))
                        {
                            processAttachmentPreview(schedActivity, attachment);
                        }
                    }
                    catch(Exception e)
                    {
                        Timber.w(e, "Error in processing attachment.");
                    }
                    break;

                case TRIVIA:
                    try
                    {
                        Questionnaire questionnaire = gson.fromJson(schedActivity.getItem().getData(), Questionnaire.class);
                        getView().processQuestionnaire(questionnaire);
                    }
                    catch(Exception e)
                    {
                        Timber.w(e, "Error in processing trivia.");
                    }
                    break;

                default:
                    Timber.w(itemType + " is not supported.");
                    getView().processOther();
                    break;
            }
        }


        private void bindTracker()
        {
            // Two nested asynchronous reads: the journal first, then the post type named by the
            // item type; the post is built only when both have arrived.
            journalHelper.getJournalFromDb(schedActivity.getJournalId(), new Observer<Journal>()
            {
                @Override
                public void onCompleted()
                {

                }


                @Override
                public void onError(Throwable e)
                {
                    Timber.w(e, "Error");
                }


                @Override
                public void onNext(Journal journal)
                {
                    postHelper.getPostTypeFromDb(schedActivity.getItem().getItemType(), new Observer<PostType>()
                    {
                        @Override
                        public void onCompleted()
                        {

                        }


                        @Override
                        public void onError(Throwable e)
                        {
                            Timber.w(e, "Error");
                        }


                        @Override
                        public void onNext(PostType postType)
                        {
                            if(postType != null)
                            {
                                ModalReminderScreen.Presenter.this.postType = postType;

                                // Builds a journal post for this type; the loop then fills one
                                // field in advance.
                                ModalReminderScreen.Presenter.this.postCustom = PostCustom.newJournalPost(journal, ModalReminderScreen.Presenter.this.postType);
                                // Pre-fill the date picker field with the scheduled time
                                for(PostField pf : ModalReminderScreen.Presenter.this.postType.getPostFields())
                                {
                                    // Only the first field with exactly this key is filled, and
                                    // then the loop stops; its value is the scheduled time as an
                                    // ISO date, not the current time.
                                    if("_ct_datepicker_54210fda4e94f".equals(pf.getKey()))
                                    {
                                        postCustom.getFields().put(pf.getKey(), Dates.toISODate(new Date(getScheduledMillis())));
                                        break;
                                    }
                                }
                            }

                            // The view is updated even when postType came back null, in which case
                            // the fields' earlier values, possibly null, are passed.
                            if(getView() != null)
                            {
                                getView().processTracker(postCustom, ModalReminderScreen.Presenter.this.postType);
                            }
                        }
                    });
                }
            });
        }



        public void dismissReminder()
        {
            // Closing goes through the bus, and whoever listens for ReminderCardDismissEvent
            // removes the card; the presenter itself closes nothing.
            BusProvider.getInstance().post(new ReminderCardDismissEvent(schedActivity));
        }


        public void processDone()
        {
            // The action is set on the shared object before the helper call, so it stays set even
            // if the call fails.
            schedActivity.setAction(ScheduledActivity.ActivityAction.DONE.name());

            // Completion and error both dismiss the card, so the modal closes whatever the
            // outcome; onNext also asks the timeline to refresh the scheduled date.
            notificationsHelper.setReminderDone(schedActivity, new Observer<ScheduledActivity>()
            {
                @Override
                public void onCompleted()
                {
                    dismissReminder();
                }


                @Override
                public void onError(Throwable e)
                {
                    dismissReminder();
                }


                @Override
                public void onNext(ScheduledActivity scheduledActivity)
                {
                    if(schedActivity != null)
                    {
                        BusProvider.getInstance().post(new TimelineDataUpdatedEvent(schedActivity.getDateScheduled()));
                    }
                }
            });
        }


        public void processSkip()
        {
            schedActivity.setAction(ScheduledActivity.ActivityAction.SKIP.name());

            // Same pattern as processDone, but with no timeline refresh.
            notificationsHelper.setReminderSkip(schedActivity, new Observer<ScheduledActivity>()
            {
                @Override
                public void onCompleted()
                {
                    dismissReminder();
                }


                @Override
                public void onError(Throwable e)
                {
                    dismissReminder();
                }


                @Override
                public void onNext(ScheduledActivity scheduledActivity)
                {

                }
            });
        }


        public void processLater()
        {
            schedActivity.setAction(ScheduledActivity.ActivityAction.LATER.name());
            // Same pattern again for a later reminder: dismiss on completion or error, nothing
            // done in onNext.
            notificationsHelper.setRemindLater(schedActivity, new Observer<ScheduledActivity>()
            {
                @Override
                public void onCompleted()
                {
                    dismissReminder();
                }


                @Override
                public void onError(Throwable e)
                {
                    dismissReminder();
                }


                @Override
                public void onNext(ScheduledActivity scheduledActivity)
                {

                }
            });
        }


        public void processSubmit()
        {
            String dataType = schedActivity.getItem().getDataType();
            Timber.d("dataType " + dataType);
            Item.DataType dt = Item.DataType.from(dataType);
            // Tracker items save a post. Content and unrecognised types only record SUBMIT on the
            // shared object and dismiss, with no helper call.
            switch(dt)
            {
                case TRACKER:
                    processSubmitTracker();
                    break;

                case CONTENT:
                default:
                    schedActivity.setAction(ScheduledActivity.ActivityAction.SUBMIT.name());
                    dismissReminder();
                    break;
            }
        }


        private void processSubmitTracker()
        {
            schedActivity.setAction(ScheduledActivity.ActivityAction.SUBMIT.name());

            // Saves the post under the session user's id. On error the card is dismissed. On
            // success the activity is linked to the new post id and saved to the care plan, and
            // only after that save completes does the timeline refresh and the card close. A null
            // postActivity leads to no dismissal.
            activitiesHelper.saveCustomPostActivity(postCustom, appSession.getUser().getId(), new Observer<PostActivity>()
            {
                @Override
                public void onCompleted()
                {

                }


                @Override
                public void onError(Throwable e)
                {
                    Timber.w(e, "Error");
                    dismissReminder();
                }


                @Override
                public void onNext(final PostActivity postActivity)
                {
                    if(postActivity != null)
                    {
                        schedActivity.setAction(ScheduledActivity.ActivityAction.SUBMIT.name());
                        schedActivity.setPostActivityId(postActivity.getId());

                        carePlanHelper.saveCarePlanActivity(schedActivity, new Observer<Void>()
                        {
                            @Override
                            public void onCompleted()
                            {
                                Timber.d("schedule activity: " + schedActivity.getId() + " submitted with post activity: " + postActivity.getId());
                                BusProvider.getInstance().post(new TimelineDataUpdatedEvent(schedActivity.getDateScheduled()));
                                dismissReminder();
                            }


                            @Override
                            public void onError(Throwable e)
                            {
                                Timber.w(e, "Error");
                                // A failed care plan save still closes the card, but it skips the
                                // timeline refresh.
                                dismissReminder();
                            }


                            @Override
                            public void onNext(Void aVoid)
                            {

                            }
                        });
                    }
                }
            });
        }


        private void processAttachmentPreview(final ScheduledActivity scheduledActivity, final Attachment attachment)
        {
            // The listener may fire after the view is gone, hence the view check; it redraws the
            // attachment using the updated copy it receives.
            carePlanHelper.processAttachmentPreview(scheduledActivity, attachment, new Attachment.AttachmentDataListener()
            {
                @Override
                public void onAttachmentDataUpdated(Attachment a)
                {
                    if(getView() != null)
                    {
                        getView().processAttachment(scheduledActivity.getItem(), a);
                    }
                }
            });
        }


        public void openBrowser(String url)
        {
            // Prefers the current Activity as the context and falls back to the application
            // context when no activity is attached.
            if(windowOwnerPresenter.getActivity() != null)
            {
                AppUtil.openWebBrowser(windowOwnerPresenter.getActivity(), url);
            }
            else
            {
                AppUtil.openWebBrowser(application.getApplicationContext(), url);
            }
        }

    }

}
