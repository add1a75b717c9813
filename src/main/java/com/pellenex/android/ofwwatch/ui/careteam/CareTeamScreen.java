/*
 * A Flow screen that lists the care team of a single journal. The screen names its Mortar scope
 * after the journal id and gives the journal to Module, which provides it to Presenter. Presenter
 * keeps three lists: confirmed members read from the database or the API, pending member invites,
 * and pending email invites. Whenever one of them changes, getAllMembers merges them into a single
 * list for the view. A load reads the database using the current filter, then calls the API and
 * saves the result back to the database, while pending invites are fetched separately.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.app.Application;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.data.model.CareTeamMembersResponse;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.Invitee;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.JournalPendingInvites;
import com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.underconstruction.UnderConstructionScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

/**
 * Layout names the view that is inflated for this screen, and the Transition list gives the slide
 * animators used when it is entered and left.
 */
@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right})
@Layout(R.layout.view_care_team)
public class CareTeamScreen extends TransitionScreen {

    // May be null; the scope name and the presenter both check for that case.
    private final Journal journal;

    public CareTeamScreen(final Journal journal) {
        this.journal = journal;
    }

    @Override
    public String getMortarScopeName() {
        // For a journal with id 42 the scope becomes "...CareTeamScreen_42", so each journal gets
        // its own scope and its own presenter, while a null journal leaves only the trailing
        // underscore.
        String journalId = journal == null ? "" : journal.getId();
        return getClass().getName() + "_" + journalId;
    }

    @Override
    public Object getDaggerModule() {
        // A new module is created for each screen, and this is how the presenter's Journal
        // constructor argument gets this screen's journal.
        return new CareTeamScreen.Module(journal);
    }

    // Being a singleton within the screen's scope, there is one presenter per journal scope, and
    // it outlives individual view instances.
    @Singleton
    public static class Presenter extends ViewPresenter<CareTeamView> {

        private final ActionBarPresenter actionbarPresenter;
        private final Flow flow;
        private final JournalHelper journalHelper;
        private final DoctorHelper doctorHelper;
        private final Journal journal;
        private final TrackingHelper trackingHelper;
        private final Application application;

        /**
         * Each new database or API result replaces this list wholesale; the two pending lists are
         * likewise replaced by each invites result.
         */
        private List<CareTeamMember> careTeamMembers = new ArrayList<>();
        private List<CareTeamMember> pendingMembers = new ArrayList<>();
        private List<Invitee> pendingNonMembers = new ArrayList<>();
        /**
         * Static, so a filter chosen on one journal's screen also applies to every other presenter
         * instance until it is changed again.
         */
        private static CareTeamMember.MemberType filterMemberType = CareTeamMember.MemberType.All;
        /**
         * Lets onViewFocused skip the reload once, since onLoad has just loaded everything.
         */
        private boolean isFirstLoad = true;

        @Inject
        public Presenter(ActionBarPresenter actionBarPresenter, Flow flow,
                         JournalHelper journalHelper, DoctorHelper doctorHelper,
                         Journal journal, TrackingHelper trackingHelper,
                         Application application) {
            this.actionbarPresenter = actionBarPresenter;
            this.flow = flow;
            this.journalHelper = journalHelper;
            this.doctorHelper = doctorHelper;
            this.journal = journal;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Passing true means that after the database read, fresh members are also requested
            // from the API.
            populateCareTeamList(true);
            getPendingInvitesFromApi();
            trackingHelper.trackState("CareTeam_Screen");
        }

        /**
         * Each call after the first reloads members and invites, so the list reflects changes made
         * on screens visited in between.
         */
        public void onViewFocused() {
            // hide the toolbar
            actionbarPresenter.setConfig(ActionBarPresenter.Config.noToolbar());

            // reload the care team on all but the first load
            if (!isFirstLoad) {
                Timber.d("reloaded care team");
                populateCareTeamList(true);
                getPendingInvitesFromApi();

            } else {

                // first time we've been here; onLoad already loaded the care team.
                isFirstLoad = false;
            }
        }

        private void populateCareTeamList(final boolean reloadFromApi) {
            // With no view or no journal nothing is loaded, and no API refresh is started from
            // here either.
            if (getView() == null || journal == null) {
                return;
            }

            journalHelper.getJournalMembersFromDb(journal.getId(), filterMemberType,
                    new Observer<List<CareTeamMember>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A database failure falls back to the API whether or not
                            // reloadFromApi was set.
                            Timber.w(e, "Failed to fetch the care team members from the API.");

                            // get the care team members from the API
                            getJournalMembersFromApi();
                        }

                        @Override
                        public void onNext(final List<CareTeamMember> careTeamMembersFromDb) {
                            if (getView() != null) {
                                // The list is assigned and redrawn together inside the posted
                                // runnable, so the change lands on the view's thread.
                                getView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Presenter.this.careTeamMembers = careTeamMembersFromDb;
                                        getView().populateCareTeam(getAllMembers());
                                    }
                                });
                            }

                            // The API request starts at once; it does not wait for the posted
                            // redraw to run.
                            if (reloadFromApi) {
                                // get the care team members from the API
                                getJournalMembersFromApi();
                            }
                        }
                    });
        }

        private void getJournalMembersFromApi() {
            if (journal == null) {
                return;
            }

            // get the care team members from the API
            journalHelper.getJournalMembersFromApi(journal.getId(), 1, 50,
                    new Observer<CareTeamMembersResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to fetch the care team members from the API.");
                        }

                        @Override
                        public void onNext(final CareTeamMembersResponse careTeamMembersResponse) {

                            // A null or failed response leaves both the screen and the database
                            // unchanged.
                            if (careTeamMembersResponse == null) {
                                Timber.w("careTeamMemberResponse is null!");

                            } else if (careTeamMembersResponse.hasError()) {
                                Timber.w(careTeamMembersResponse.getError().getMessage());

                            } else {
                                // save care team members into DB
                                saveCareTeamMembers(careTeamMembersResponse.getMembers());

                                // A null member list keeps the current list on screen.
                                // With a filter set, the saved members are re-read from the database instead.
                                if (getView() != null && careTeamMembersResponse.getMembers() != null
                                        && filterMemberType == CareTeamMember.MemberType.All) {
                                    getView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Presenter.this.careTeamMembers = careTeamMembersResponse.getMembers();
                                            getView().populateCareTeam(getAllMembers());
                                        }
                                    });
                                }
                            }
                        }
                    });
        }

        /**
         * An empty or null list is never written, so the database keeps its earlier members in
         * that case.
         */
        private void saveCareTeamMembers(List<CareTeamMember> careTeamMembers) {
            if (careTeamMembers == null || careTeamMembers.isEmpty()) {
                return;
            }

            journalHelper.saveCareTeamToDb(journal.getId(), careTeamMembers, new Observer<Void>() {
                @Override
                public void onCompleted() {
                    // Under a filter the screen was not updated from the raw API list, so the
                    // database is read again after saving; passing false stops that read from
                    // triggering yet another API call.
                    if (filterMemberType != CareTeamMember.MemberType.All) {
                        populateCareTeamList(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to save the care team members into the database.");
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
        }

        private void getPendingInvitesFromApi() {
            // onError does nothing, so a failed request keeps the previous pending lists on
            // screen.
            journalHelper.getPendingInvites(journal,
                    new Observer<JournalPendingInvites>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(JournalPendingInvites journalPendingInvites) {
                            if (journalPendingInvites != null && !journalPendingInvites.hasError()) {
                                pendingMembers = journalPendingInvites.getMembers();
                                pendingNonMembers = journalPendingInvites.getEmails();

                                if (getView() != null) {
                                    // Unlike the member callbacks, this one updates the view
                                    // directly rather than through post.
                                    getView().populateCareTeam(getAllMembers());
                                }
                            }
                        }
                    });
        }

        /**
         * Filters the care team by member type.
         *
         * @param filterByMemeberType the member type to show
         */
        public void filterCareTeam(CareTeamMember.MemberType filterByMemeberType) {
            // Passing false redraws from the database only, and no API request is made.
            filterMemberType = filterByMemeberType;
            populateCareTeamList(false);
        }

        public void inviteCareTeam(CareTeamMember.MemberType newMemberType) {
            // Physician invites lead to a placeholder screen; every other member type opens
            // AddCareTeamScreen for this journal.
            if (newMemberType == CareTeamMember.MemberType.Physician) {
                flow.goTo(new UnderConstructionScreen("Find A Doctor"));

            } else {
                flow.goTo(new AddCareTeamScreen(journal, newMemberType));
            }
        }

        /**
         * The merge order is confirmed members, then pending members, then email invites, so 3
         * members, 1 pending member and 2 invites give 6 entries. Pending member objects are
         * themselves marked PendingMember on every call, not copied.
         */
        public List<CareTeamMember> getAllMembers() {
            List<CareTeamMember> allMembers = new ArrayList<>();
            if (careTeamMembers != null && !careTeamMembers.isEmpty()) {
                allMembers.addAll(careTeamMembers);
            }

            if (pendingMembers != null && !pendingMembers.isEmpty()) {
                for (CareTeamMember pendingMember : pendingMembers) {
                    pendingMember.setInvitationStatus(CareTeamMember.InvitationStatus.PendingMember);
                    allMembers.add(pendingMember);
                }
            }

            if (pendingNonMembers != null && !pendingNonMembers.isEmpty()) {
                for (Invitee pendingNonMember : pendingNonMembers) {
                    // An email invite becomes a bare CareTeamMember with only its status, display
                    // name and title set, so it has no id or user type.
                    CareTeamMember member = new CareTeamMember();
                    member.setInvitationStatus(CareTeamMember.InvitationStatus.PendingNonMember);
                    member.setDisplayName(pendingNonMember.getName());
                    member.setUserTitle(pendingNonMember.getUserTitle());
                    allMembers.add(member);
                }
            }

            return allMembers;
        }

        public void showMemberDetails(final CareTeamMember member) {
            if (getView() == null) {
                return;
            }

            // The match ignores case, so "Doctor" also opens the profile; putting the literal
            // first means a null user type simply falls through to the dialog.
            if ("doctor".equalsIgnoreCase(member.getUserType())) {
                showHealthProviderProfile(member);

            } else {
                showInfoDialog(member);
            }
        }

        private void showHealthProviderProfile(final CareTeamMember member) {
            // On failure the plain info dialog is shown instead, so a tap always produces some
            // result.
            doctorHelper.getDoctorProfile(member.getId(), new Observer<Doctor>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Failed to get health provider profile.");
                    showInfoDialog(member);
                }

                @Override
                public void onNext(Doctor doctor) {
                    final DoctorInfoScreen doctorInfoScreen = new DoctorInfoScreen(doctor);
                    flow.goTo(doctorInfoScreen);
                }
            });
        }

        private void showInfoDialog(final CareTeamMember member) {
            if (getView() == null) {
                return;
            }

            // customView's true flag wraps the inflated layout in a scroll view, and the dialog
            // has no title, only a close button.
            MaterialDialog infoDialog = new MaterialDialog.Builder(getView().getContext())
                    .title(null)
                    .customView(R.layout.view_member_info_dialog, true)
                    .positiveText(getView().getContext().getString(R.string.dialog_close_button))
                    .show();
            // The cast requires the root of view_member_info_dialog to be a GroupMemberDialogView.
            GroupMemberDialogView groupMemberDialogView = (GroupMemberDialogView) infoDialog.getCustomView();
            groupMemberDialogView.bindTo(member);
        }

        /**
         * The view is told about the back action before Flow pops the screen; Flow.goBack runs
         * even when no view is attached.
         */
        public void goBack() {
            if (getView() != null) {
                getView().onBackPressed();
            }

            flow.goBack();
        }
    } // end Presenter

    // Extends the MainScreen module graph with this screen's journal; library = true lets bindings
    // here go unused without Dagger reporting an error.
    @dagger.Module(
            injects = CareTeamView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {
        private final Journal journal;

        public Module(Journal journal) {
            this.journal = journal;
        }

        @Provides
        Journal providesJournal() {
            return journal;
        }
    }
}
