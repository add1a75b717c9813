/*
 * A navigation screen for a card warning that a passport or contract is about to expire, carrying
 * the expiration type, scheduled date and scheduled activity id. getDaggerModule hands those three
 * values to a child module that exposes them as named strings. The scope name appends the type, so
 * screens of different types get separate scopes. The presenter, one per scope, writes the label
 * and remaining-days text into ExpirationCardView when loaded and listens on the shared event bus
 * from load until dropView to rewrite the text on ExpirationChanged. It posts ExpirationEvent with
 * its type when asked to remove the card.
 */
package com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration;

import android.os.Bundle;
import android.view.WindowManager;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.ExpirationChanged;
import com.pellenex.android.ofwwatch.data.model.bus.ExpirationEvent;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Layout;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.ViewPresenter;

import timber.log.Timber;

@Layout(R.layout.view_expiration_card)
public class ExpirationCardScreen extends TransitionScreen {

	private final String expirationType;
	private final String dateScheduled;
	private final String scheduledActivityId;

	public ExpirationCardScreen(String expirationType, String dateScheduled,
			String scheduledActivityId) {
		this.expirationType = expirationType;
		this.dateScheduled = dateScheduled;
		this.scheduledActivityId = scheduledActivityId;
	}

	public String getExpirationType() {
		return expirationType;
	}

	public String getDateScheduled() {
		return dateScheduled;
	}

	public String getScheduledActivityId() {
		return scheduledActivityId;
	}

	@Override public String getMortarScopeName() {
		// Example: type passport gives the class name followed by _passport; two screens with the
		// same type share one scope name.
		return getClass().getName() + "_" + expirationType;
	}

	@Override public Object getDaggerModule() {
		return new Module(expirationType, dateScheduled, scheduledActivityId);
	}

	/**
	 * library = true lets Dagger accept that not every string this module provides is used in the
	 * graph.
	 */
	@dagger.Module(
			addsTo = MainScreen.Module.class,
			injects = ExpirationCardView.class,
			library = true
	)
	public static class Module {

		private final String expirationType;
		private final String dateScheduled;
		private final String scheduledActivityId;

		public Module(String expirationType, String dateScheduled, String scheduledActivityId) {
			this.expirationType = expirationType;
			this.dateScheduled = dateScheduled;
			this.scheduledActivityId = scheduledActivityId;
		}

		@Provides @Named("ExpirationType") String providesExpirationType() {
			return expirationType;
		}

		@Provides @Named("DateScheduled") String providesDateScheduled() {
			return dateScheduled;
		}

		@Provides @Named("ScheduledActivityId") String providesScheduledActivityId() {
			return scheduledActivityId;
		}

	}

	@Singleton
	public static class Presenter extends ViewPresenter<ExpirationCardView> {

		private final String expirationType;
		private final AppSession appSession;
		private final UserHelper userHelper;
		private final WindowOwnerPresenter windowOwnerPresenter;

		@Inject
		Presenter(@Named("ExpirationType") String expirationType, AppSession appSession,
				UserHelper userHelper, WindowOwnerPresenter windowOwnerPresenter) {
			this.expirationType = expirationType;
			this.appSession = appSession;
			this.userHelper = userHelper;
			this.windowOwnerPresenter = windowOwnerPresenter;
		}

		@Override protected void onLoad(Bundle savedInstanceState) {
			super.onLoad(savedInstanceState);
			setExpirationText();
			// Registration follows the first setExpirationText, so later text updates come only
			// from ExpirationChanged events.
			BusProvider.getInstance().register(this);
		}

		@Override protected void onExitScope() {
			super.onExitScope();
		}

		@Override public void dropView(ExpirationCardView expirationCardView) {
			// Otto's unregister throws when the object is not registered, for instance if the view
			// is dropped before onLoad ran; the exception is only logged, so dropping the view
			// still completes.
			try {
				BusProvider.getInstance().unregister(this);
			} catch (Exception ex) {
				Timber.w(ex, "Error");
			}
			super.dropView(expirationCardView);
		}

		@Override protected void onEnterScope(MortarScope scope) {
			super.onEnterScope(scope);
		}

		public void removeExpirationCard() {
			// The event carries only the type; the bus listeners decide which card goes away.
			BusProvider.getInstance().post(new ExpirationEvent(expirationType));
		}

		private void setExpirationText() {
			// The label depends only on the type: Passport when it equals passport ignoring case,
			// Contract for any other value. isSeaman still runs first and needs a session user
			// with a status.
			if (isSeaman()) {
				if (expirationType.equalsIgnoreCase("passport")) {
					getView().setExpirationText("Passport", getExpirationDate());
				} else {
					getView().setExpirationText("Contract", getExpirationDate());
				}
			} else {
				if (expirationType.equalsIgnoreCase("passport")) {
					getView().setExpirationText("Passport", getExpirationDate());
				} else {
					getView().setExpirationText("Contract", getExpirationDate());
				}
			}
		}

		public String getExpirationDate() {
			// Today is formatted to the short date pattern and parsed back, so the time of day
			// drops out and the value is the start of today as that parser reads it.
			Long dateMillisNow = Dates.getCalendarForShort(
					Dates.SHORT_DATE_FORMAT.format(new Date())).getTimeInMillis();
			Long dateMillisPassport = Long.valueOf(0);

			// Check if expiration date is null or blank and wrong format
			if (!Strings.isBlank(getUserExpirationDate()) && Dates.getCalendarForShort(
					getUserExpirationDate()) != null) {
				try {
					dateMillisPassport =
							Dates.getCalendarForShort(getUserExpirationDate()).getTimeInMillis();
				} catch (Exception ex) {
					Timber.w(ex, "Error getting Time for Expiration Date");
				}
			}
			int days;
			int DAY = 24 * 3600 * 1000;
			// Whole days left, truncated: an expiration 10 days after today gives 864,000,000 /
			// 86,400,000 = 10.
			days = (int) ((dateMillisPassport - dateMillisNow) / DAY);
			// A blank user date gives 30; an expiration on or before today, including today
			// itself, gives expired; otherwise the day count as text.
			return (!Strings.isBlank(getUserExpirationDate())) ? (dateMillisPassport <= dateMillisNow ? "expired"
					: String.valueOf(days)) : "30";
		}

		public String getUserExpirationDate() {
			String date;
			if (expirationType.equalsIgnoreCase("passport")) {
				// Both types are read through getPassportDate; only the key differs, one for the
				// passport alert and one for the contract alert.
				date = userHelper.getPassportDate("alert_passport_expiration");
			} else {
				date = userHelper.getPassportDate("alert_contract_expiration");
			}
			return date;
		}

		public WindowManager getWindowManager() {
			// Needs the window owner to hold an activity at call time.
			return windowOwnerPresenter.getActivity().getWindowManager();
		}

		private boolean isSeaman() {
			// Compares the user's status with the SEAMAN constant's string form, ignoring case.
			return appSession.getUser().getStatus().equalsIgnoreCase(User.Status.SEAMAN.toString());
		}

		@Subscribe
		public void onExpirationDateChanged(ExpirationChanged expirationChanged) {
			setExpirationText();
		}

		/**
		 * Forty-five days in milliseconds is 3,888,000,000, beyond int's range; the 24L literal
		 * makes the product long from the first step.
		 */
		private long diffDays = 24L * 3600 * 1000 * 45;
	}
}
