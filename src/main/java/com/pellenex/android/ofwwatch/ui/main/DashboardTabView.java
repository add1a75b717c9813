package com.pellenex.android.ofwwatch.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.util.CanShowScreen;
import com.pellenex.android.ofwwatch.core.util.ScreenConductor;
import com.pellenex.android.ofwwatch.ui.Tab;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;

/**
 * A frame that shows the dashboard tab's screens and passes lifecycle and navigation to the shared
 * DashboardTab.Presenter. The constructor injects the presenter. Inflation attaches the view to
 * the presenter, and detaching from the window saves the history and then lets the presenter go.
 * Before showScreen passes a screen to the ScreenConductor, it sets that screen's transitions.
 * Back presses and focus go first to a CoreLayout child if there is one.
 */
public class DashboardTabView extends FrameLayout
        implements CanShowScreen<Blueprint>, Tab
{
    @Inject
    DashboardTab.Presenter presenter;

    private final ScreenConductor<Blueprint> screenMaestro;


    public DashboardTabView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        // Injection happens in the constructor so that the presenter exists before onFinishInflate
        // calls takeView.
        Mortar.inject( context, this );
        this.screenMaestro = new ScreenConductor<>( context, this );
    }


    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject( this );
        presenter.takeView( this );
    }


    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // History is saved while the view is still attached, before dropView.
        presenter.saveHistoryBundle();
        presenter.dropView( this );
    }


    public Flow getFlow()
    {
        return presenter.getFlow();
    }


    public void showScreen( Blueprint screen, Blueprint oldScreen, Flow.Direction direction )
    {

        // When nothing or only an EmptyScreen came before, the screen's enter animations are empty
        // so the first screen appears without a slide. An EmptyScreen gets all four animations
        // empty. On this path the new screen must be a TransitionScreen.
        if ( oldScreen == null || oldScreen instanceof EmptyScreen )
        {
            if ( screen instanceof EmptyScreen )
            {
                ( (TransitionScreen)screen ).setTransitions( new int[]{R.animator.empty,
                        R.animator.empty,
                        R.animator.empty,
                        R.animator.empty} );
            }
            else
            {
                ( (TransitionScreen)screen ).setTransitions( new int[]{R.animator.empty,
                        R.animator.empty,
                        R.animator.slide_in_left,
                        R.animator.slide_out_right} );
            }
        }
        else
        {
            // Between real screens, only the care-plan booklet gets the slide animations set here;
            // other screens keep the ones they already have.
            if ( screen instanceof CarePlanBookletScreen )
            {
                ( (CarePlanBookletScreen)screen ).setTransitions( new int[]{R.animator.slide_in_right,
                        R.animator.slide_out_left,
                        R.animator.slide_in_left,
                        R.animator.slide_out_right} );
            }
        }

        screenMaestro.showScreen( screen, oldScreen, direction );
    }


    public boolean onBackPressed()
    {
        // A CoreLayout child can handle the back press itself, for example by closing something
        // inside it.
        if ( getChildCount() > 0 && getChildAt( 0 ) instanceof CoreLayout )
        {
            if ( ( (CoreLayout) getChildAt( 0 ) ).onBackPressed() )
            {
                return true;
            }
        }

        // Returns false when the flow has no earlier screen to go back to, so the caller can
        // handle the back press.
        return presenter.getFlow().goBack();
    }


    @Override
    public void onViewFocused()
    {
        // Only a CoreLayout child is told that it has gained focus.
        if ( getChildCount() > 0 && getChildAt( 0 ) instanceof CoreLayout )
        {
            ( (CoreLayout) getChildAt( 0 ) ).onViewFocussed();
        }
    }


    @Override
    public void reset()
    {
        // Brings the tab back to its dashboard screen, with no change if the dashboard is already
        // showing.
        presenter.showFirstScreen();
    }
}
