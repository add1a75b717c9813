/*
 * Keeps this tab's flow history across presenter loads by holding it in a static Bundle, which
 * saveHistoryBundle fills and clearHistoryBundle discards. onLoad restores from that bundle when
 * the framework passes no saved state.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;

import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

public class DoSomethingTab {

   @Singleton
   public static class Presenter extends FlowOwner<Blueprint, DoSomethingTabView> {

      private static final String FLOW_KEY = "ResourcesTabFlow";
      private static Bundle historyBundle;
      private final AppSession appSession;
      private final Application application;

      @Inject
      Presenter(Parcer<Object> flowParcer, AppSession appSession, Application application) {
         super(FLOW_KEY, flowParcer);
         this.appSession = appSession;
         this.application = application;
      }

      @Override
      public void onLoad(Bundle savedInstanceState) {
         // Saved state from the framework wins. For example, a null savedInstanceState with
         // historyBundle holding a backstack under FLOW_KEY restores that backstack, while an
         // empty bundle falls through to super.onLoad(null).
         if (savedInstanceState == null && historyBundle != null && !historyBundle.isEmpty()) {
            super.onLoad(historyBundle);
         } else {
            super.onLoad(savedInstanceState);
         }
         // Created after the first load so that saveHistoryBundle has somewhere to write;
         // clearHistoryBundle sets it back to null.
         if (historyBundle == null) historyBundle = new Bundle();
      }

      @Override
      protected Blueprint getFirstScreen() {
         return null;
      }

      public void saveHistoryBundle() {
         if (historyBundle != null)
            historyBundle.putParcelable(FLOW_KEY, getFlow().getBackstack().getParcelable(getParcer()));
      }

      public static void clearHistoryBundle() {
         historyBundle = null;
      }
   }
}
