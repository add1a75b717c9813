/*
 * Defines the care plans screen: a Flow screen whose Dagger module exposes a journal and a
 * screen-specific Flow, plus a singleton Presenter that drives CarePlansView. When the view gains
 * focus, the presenter applies its action bar config and loads the subscribed and recommended
 * plans from the local store through CarePlanHelper, and each list reaches the view
 * asynchronously. Per-plan menus (share, restart, leave) are posted on the Otto bus as MenuAction
 * lists. Restart takes two steps: the chosen plan waits in focusedCarePlan until a date is picked
 * and confirmed. Callbacks check getView() because the view may be dropped before an async result
 * arrives.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import android.app.Application;
import android.os.Bundle;
import android.view.Window;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.GetOrSearchCarePlans;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NewCarePlansDownloadedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowBottomSheetDateSelectorEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowBottomSheetMenuEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.misc.MenuAction;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.functions.Action0;

import timber.log.Timber;

@Layout( R.layout.view_care_plans )
@Transition( {R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right} )
public class CarePlansScreen extends TransitionScreen
{
	private final Journal journal;
	private final Flow flow;
	// Used only in the Mortar scope name, so opening the same journal from different sources gives
	// separate scopes.
	private final String source;


	public CarePlansScreen( Journal journal, Flow flow, String source )
	{
		this.journal = journal;
		this.flow = flow;
		this.source = source;
	}


	@Override public String getMortarScopeName()
	{
		// Example: journal id "42" and source "home" give "<class name>_42_home". Screens with
		// different journals or sources therefore get distinct scopes, and so distinct Presenter
		// singletons. A null journal contributes an empty id.
		String journalId = journal == null ? "" : journal.getId();
		return getClass().getName() + "_" + journalId + "_" + source;
	}


	@Override public Object getDaggerModule()
	{
		// A fresh module on each call, carrying this screen's journal and flow into the scope's
		// object graph.
		return new CarePlansScreen.Module( journal, flow );
	}


	// addsTo makes this graph a child of MainScreen.Module's graph. The Presenter's unqualified
	// Flow, helpers and session therefore come from the parent, and library = true keeps unused
	// provides from being reported.
	@dagger.Module (
		addsTo = MainScreen.Module.class,
		injects = CarePlansView.class,
		library = true )
	public static class Module
	{
		private final Journal journal;
		private final Flow flow;


		public Module( Journal journal, Flow flow )
		{
			this.journal = journal;
			this.flow = flow;
		}


		@Provides Journal providesJournal()
		{
			return journal;
		}


		// The qualifier keeps this Flow apart from the unqualified Flow supplied by the parent
		// graph; the Presenter receives both.
		@Provides @Named( "CarePlansScreenFlow" ) Flow providesFlow()
		{
			return flow;
		}
	}

	// One instance per screen scope graph; it keeps state such as focusedCarePlan and the action
	// bar config across view attach and detach.
	@Singleton
	public static class Presenter extends ViewPresenter<CarePlansView>
	{
		private final ActionBarPresenter actionBarPresenter;
		/**
		 * Built once per presenter and reapplied on every onViewFocused. onLoad adds the search
		 * action and toolbar to it each time a view loads.
		 */
		private final ActionBarPresenter.Config actionBarConfig;
		private final CarePlanHelper carePlanHelper;
		private final TrackingHelper trackingHelper;
		private final Journal journal;
		private final Flow cpFlow;
		private final Flow mainFlow;
		private final AppSession appSession;

		@Inject WindowOwnerPresenter windowOwnerPresenter;
		@Inject Application application;

		/**
		 * Holds the plan chosen for restart between restartCarePlan and the confirmation in
		 * onRestartDateSelected; it is cleared only when the user confirms.
		 */
		private CarePlan focusedCarePlan;


		@Inject public Presenter( @Named( "CarePlansScreenFlow" ) Flow cpScreenFlow,
			Flow mainFlow,
			ActionBarPresenter abp,
			CarePlanHelper cph,
			TrackingHelper th,
			Journal journal,
			Flow normalFlow,
			AppSession appSession )
		{
			this.cpFlow = cpScreenFlow;
			this.mainFlow = mainFlow;
			this.actionBarPresenter = abp;
			// The title is fixed to "Plans"; the remaining flags are set in this one place and are
			// not changed afterwards.
			this.actionBarConfig = new ActionBarPresenter.Config( true, false, "Plans", null );
			this.carePlanHelper = cph;
			this.trackingHelper = th;
			this.journal = journal;
			this.appSession = appSession;

			actionBarConfig.setTransparent( false );
		}


		@Override protected void onLoad( Bundle savedInstanceState )
		{
			super.onLoad( savedInstanceState );
			// The search action, toolbar and bus registration are set up only when a view is
			// attached; dropView undoes the registration.
			if ( getView() != null )
			{
				actionBarConfig.setRightMenuAction( new ActionBarPresenter.MenuAction( "", R.drawable.ic_search, new Action0()
				{
					@Override public void call()
					{
						// Search opens on the screen-scoped flow, not the main flow, passing that
						// same flow on to the search screen.
						cpFlow.goTo( new CarePlanSearchScreen( cpFlow, null ) );
					}
				} ) );

				actionBarConfig.setToolbar( getView().getToolbar() );
				BusProvider.getInstance().register( this );
			}
		}


		@Override public void dropView( CarePlansView view )
		{
			try
			{
				// Otto throws if the object is not registered, which happens when onLoad ran
				// without a view. The exception is logged so super.dropView still runs.
				BusProvider.getInstance().unregister( this );
			}
			catch ( Exception ex )
			{
				Timber.w( ex, "Failed to unregister CarePlansScreen from bus." );
			}
			super.dropView( view );
		}


		/**
		 * The two loads run independently and may finish in either order; each one updates only
		 * its own section of the view.
		 */
		public void onViewFocused()
		{
			actionBarPresenter.setConfig( actionBarConfig );
			getMyCarePlansFromDb();
			getRecommendedCarePlansFromDb();
		}
		/**
		 * Only records the screen state with the tracking helper; it neither loads data nor
		 * applies the action bar config.
		 */
		public void ViewFocused()
		{
			trackingHelper.trackState("Plans_Screen");
		}

		public void openCarePlan( CarePlan carePlan, boolean subscribed )
		{
			// Subscribed plans open in the booklet screen, tagged with this presenter's class name
			// as the source; all other plans open the plan detail screen. Both go through the
			// screen-scoped flow.
			if ( subscribed )
			{
				cpFlow.goTo( new CarePlanBookletScreen( journal, carePlan, cpFlow, getClass().getName() ) );
			}
			else
			{
				cpFlow.goTo( new CarePlanScreen( journal, carePlan, cpFlow ) );
			}
		}


		/* BEGIN DATA */

		private void getMyCarePlansFromDb()
		{
			// Requires a non-null journal, since getId() is called directly. The list reaches the
			// view only if a view is still attached; otherwise it is dropped.
			carePlanHelper.getMyCarePlansFromDb( journal.getId(), new Observer< List<CarePlan> >()
			{
				@Override public void onCompleted()
				{

				}


				@Override public void onError( Throwable e )
				{
					Timber.w( e, "Error" );
				}


				@Override
				public void onNext( List<CarePlan> myCarePlans )
				{
					if ( getView() != null )
					{
						getView().setMyCarePlans( myCarePlans );
					}
				}
			} );
		}


		private void getRecommendedCarePlansFromDb()
		{
			carePlanHelper.getRecommendedCarePlansFromDb( journal.getId(), new Observer< List<CarePlan> >()
			{
				@Override public void onCompleted()
				{

				}


				@Override public void onError( Throwable e )
				{
					Timber.w( e, "Error" );
				}


				@Override
				public void onNext( List<CarePlan> recommendedCarePlans )
				{
					if ( getView() != null )
					{
						getView().setRecommendedCarePlans( recommendedCarePlans );
					}
				}
			} );
		}


		private void getCarePlansFromApi()
		{
			// A null brand id is passed when there is no active brand.
			String brandId = appSession.getActiveBrand() != null ? appSession.getActiveBrand().getId() : null;
			carePlanHelper.getCarePlans( brandId, new Observer< GetOrSearchCarePlans >()
			{
				@Override public void onCompleted()
				{

				}


				@Override public void onError( Throwable e )
				{
					Timber.e( e, "Error" );
				}


				@Override public void onNext( GetOrSearchCarePlans getOrSearchCarePlans )
				{
					// Responses that are null or flagged with an error are ignored; there is no
					// view feedback in that case.
					if ( getOrSearchCarePlans != null && !getOrSearchCarePlans.hasError() )
					{
						carePlanHelper.saveCarePlans( getOrSearchCarePlans.getCarePlans(), new Observer<Void>() {
							@Override public void onCompleted()
							{
								// Both lists are reread from the store only after the save
								// completes, so the view shows the newly saved plans.
								getMyCarePlansFromDb();
								getRecommendedCarePlansFromDb();

								if ( getView() != null )
								{
									getView().displayContents();
								}
							}


							@Override public void onError( Throwable e )
							{
								Timber.w( e, "Error" );
							}


							@Override public void onNext( Void aVoid )
							{

							}
						} );
					}
				}
			} );
		}


		public List<MenuAction> getActionsForCarePlan( final CarePlan carePlan )
		{
			// Returns null, not an empty list, for a null plan. A non-null plan yields an empty
			// list when none of the three conditions hold.
			List<MenuAction> menuActions = null;
			if ( carePlan != null )
			{
				menuActions = new ArrayList<>();

				// The Share entry appears only when the plan already has a share URL.
				if ( !Strings.isBlank( carePlan.getShareUrl() ) )
				{
					menuActions.add( new MenuAction( application.getResources().getString( R.string.Share ), new Action0()
					{
						@Override public void call()
						{
							shareCarePlan( carePlan );
						}
					} ) );
				}

				// Only a flag equal to 1, after Numbers.valueOrDefault with default 0, adds the
				// entry. Entries keep a fixed order: Share, Restart plan, Leave plan.
				if ( Numbers.valueOrDefault( carePlan.getIsRenewable(), 0 ) == 1 )
				{
					menuActions.add( new MenuAction( application.getResources().getString( R.string.Restart_plan ), new Action0()
					{
						@Override
						public void call()
						{
							restartCarePlan( carePlan );
						}
					} ) );
				}


				if ( Numbers.valueOrDefault( carePlan.getIsRemovable(), 0 ) == 1 )
				{
					menuActions.add( new MenuAction( application.getResources().getString( R.string.Leave_plan ), new Action0()
					{
						@Override public void call()
						{
							removeCarePlan( carePlan );
						}
					} ) );
				}
			}

			return menuActions;
		}


		public void removeCarePlan( final CarePlan carePlan )
		{
			if ( getView() != null && carePlan != null )
			{
				String title = null;
				String content = getView().getResources().getString( R.string.remove_care_plan_prompt, carePlan.getTitle() );
				String positiveText = getView().getString( R.string.dialog_yes_button );
				String negativeText = getView().getString( R.string.dialog_no_button );

				MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback()
				{
					@Override public void onPositive( MaterialDialog dialog )
					{
						dialog.dismiss();
						// Removal runs only from the positive button; the callback leaves the
						// negative button with its default behaviour.
						finalizeCarePlanRemoval( carePlan );
					}
				};

				getView().showConfirmDialog( title, content, positiveText, negativeText, callback );
			}
		}


		private void finalizeCarePlanRemoval( CarePlan carePlan )
		{
			if ( getView() != null )
			{
				getView().showProgressDialog( R.string.removing_care_plan );
			}

			carePlanHelper.removeJournalCarePlan( journal, carePlan, new Observer< CarePlan >()
			{
				@Override public void onCompleted()
				{

				}


				@Override public void onError( Throwable e )
				{
					Timber.e( e, "Failed to remove journal care plan." );

					if ( getView() != null )
					{
						getView().hideProgressDialog();
						getView().showErrorDialog( R.string.remove_care_plan_failed );
					}
				}


				// A null plan in onNext counts as failure, handled the same way as onError.
				@Override public void onNext( CarePlan leftCarePlan )
				{
					if ( getView() != null )
					{
						if ( leftCarePlan != null )
						{
							getView().hideProgressDialog();
							getView().showDialog( null, getView().getResources().getString( R.string.remove_care_plan_success, leftCarePlan.getTitle() ) );
							getView().removeCarePlanFromCurrentSubscriptions( leftCarePlan );

							// A plan that is left goes back into recommendations only if it has a
							// publish date.
							if ( !Strings.isBlank( leftCarePlan.getPublishDate() ) )
							{
								getView().addCarePlanToRecommendations( leftCarePlan );
							}

							// Other bus listeners hear about the change only while a view is
							// attached, because the post sits inside the getView() check.
							BusProvider.getInstance().post( new JournalCarePlansUpdatedEvent( journal, JournalCarePlansUpdatedEvent.UpdateType.LEAVE_CARE_PLAN ) );
						}
						else
						{
							getView().hideProgressDialog();
							getView().showErrorDialog( R.string.remove_care_plan_failed );
						}
					}
				}
			} );
		}


		public void showMenuDialog( final CarePlan carePlanToTakeAction )
		{
			if ( carePlanToTakeAction != null )
			{
				// The null check above ensures getActionsForCarePlan returns a list here rather
				// than null.
				BusProvider.getInstance().post(new ShowBottomSheetMenuEvent( getActionsForCarePlan(carePlanToTakeAction) ));
			}
		}

		public  void trackstatebutton(String msg)
		{
			trackingHelper.trackState(msg);
		}
		public void restartCarePlan( CarePlan carePlan )
		{
			if ( carePlan != null )
			{
				focusedCarePlan = carePlan;
				// The date range comes from the helper. The current view, which may be null,
				// travels with the event; the picked date is expected back through
				// onRestartDateSelected.
				BusProvider.getInstance().post( new ShowBottomSheetDateSelectorEvent( carePlanHelper.getCarePlanStartMinDate(),
					carePlanHelper.getCarePlanStartMaxDate(), getView() ) );
			}
		}


		public void onRestartDateSelected( final Date restartDate )
		{
			// A picked date is ignored unless restartCarePlan stored a plan and a view is
			// attached.
			if ( focusedCarePlan != null && getView() != null )
			{
				getView().showConfirmDialog( getView().getString( R.string.restart_care_plan ),
					getView().getResources().getString( R.string.restart_care_plan_prompt,
						focusedCarePlan.getTitle(),
						Dates.formatDate( restartDate, "MMMM d" ) ),
					getView().getString( R.string.dialog_yes_button ),
					getView().getString( R.string.dialog_no_button ), new MaterialDialog.ButtonCallback()
					{
						@Override public void onPositive( MaterialDialog dialog )
						{
							dialog.dismiss();
							// The plan is passed before focusedCarePlan is cleared, so restarting
							// again requires a new call to restartCarePlan.
							finalizeCarePlanRestart( focusedCarePlan, restartDate );
							focusedCarePlan = null;
						}
					} );
			}
		}


		private void finalizeCarePlanRestart( CarePlan carePlan, Date restartDate )
		{
			if ( getView() != null )
			{
				getView().showProgressDialog( R.string.restarting_care_plan );
			}

			// First the journal's record for this plan is looked up, then that record is restarted
			// from the chosen date. A missing record or a lookup error goes through
			// handleRestartCarePlanFailure.
			carePlanHelper.getJournalCarePlan( carePlan, journal, new Observer< JournalCarePlan >()
			{
				@Override public void onCompleted()
				{

				}


				@Override public void onError( Throwable e )
				{
					Timber.e( e, "Failed to get the journal care plan from the db." );
					handleRestartCarePlanFailure();
				}


				@Override public void onNext( JournalCarePlan journalCarePlan )
				{
					if ( journalCarePlan == null )
					{
						Timber.e( "Restart care plan failed: journal care plan not found." );
						handleRestartCarePlanFailure();
					}
					else
					{
						carePlanHelper.restartCarePlan( journalCarePlan, restartDate, new Observer< Void >()
						{
							// Success is reported in onCompleted because the restart emits no
							// values of its own.
							@Override public void onCompleted()
							{
								if ( getView() != null )
								{
									getView().hideProgressDialog();
									getView().showDialog( null, getView().getResources().getString( R.string.restart_care_plan_success, carePlan.getTitle() ) );
								}
							}


							@Override public void onError( Throwable e )
							{
								Timber.w( e, "Failed to restart care plan" );

								if ( getView() != null )
								{
									getView().hideProgressDialog();
									getView().showErrorDialog( R.string.restart_care_plan_failed );
								}
							}


							@Override public void onNext( Void aVoid )
							{

							}
						} );
					}
				}
			} );
		}


		private void handleRestartCarePlanFailure()
		{
			if ( getView() != null )
			{
				getView().hideProgressDialog();
				getView().showErrorDialog( R.string.restart_care_plan_failed );
			}
		}


		public void shareCarePlan( final CarePlan carePlan )
		{
			if ( getView() != null )
			{
				getView().showProgressDialog( R.string.loading );
			}

			carePlanHelper.getCarePlanShareUrl( carePlan, new Observer< ShortenedUrl >()
			{
				@Override public void onCompleted()
				{

				}


				@Override public void onError( Throwable e )
				{
					Timber.e( e, "Failed to share care plan." );

					if ( getView() != null )
					{
						getView().hideProgressDialog();
					}
				}


				@Override public void onNext( ShortenedUrl shortenedUrl )
				{
					// A non-blank URL opens the share sheet and is stored on the plan. A missing
					// URL only hides the progress dialog, with no error shown.
					if ( shortenedUrl != null && !Strings.isBlank( shortenedUrl.getUrl() ) )
					{
						shareCarePlanLink( shortenedUrl.getUrl(), carePlan );
						carePlan.setShareUrl( shortenedUrl.getUrl() );
					}
					else if ( getView() != null )
					{
						getView().hideProgressDialog();
					}
				}
			} );
		}


		private void shareCarePlanLink( String shortenedUrl, CarePlan carePlan )
		{
			// The context falls back from the view, to the current activity, to the application.
			// Sharing can therefore still start if the view was dropped while the URL was loading.
			if ( getView() != null )
			{
				getView().hideProgressDialog();
				AppUtil.shareLink( shortenedUrl, carePlan.getTitle(), getView().getContext() );
			}
			else if ( windowOwnerPresenter.getActivity() != null )
			{
				AppUtil.shareLink( shortenedUrl, carePlan.getTitle(), windowOwnerPresenter.getActivity() );
			}
			else
			{
				AppUtil.shareLink( shortenedUrl, carePlan.getTitle(), application );
			}
		}


		/* END DATA */
		public Window getWindow()
		{
			// Returns null when no activity currently owns the window, so callers must handle a
			// missing window.
			if ( windowOwnerPresenter.getActivity() != null )
			{
				return windowOwnerPresenter.getActivity().getWindow();
			}
			else
			{
				return null;
			}
		}


		@Subscribe public void onNewCarePlansDownloaded( NewCarePlansDownloadedEvent event )
		{
			// Only the recommended list is reloaded on this event; the subscribed list is left as
			// it is.
			getRecommendedCarePlansFromDb();
		}
	}
}
