/*
 * Runs the landing screen: a landing page plus sign-up, login and forgot-password forms held as
 * children of one ViewAnimator, under a branding layer of logos, a background image and a
 * translucent overlay. Clicks must pass Views.isNormalClick, and the sign-up, login and submit
 * forms are validated here before their input reaches the injected LandingScreen.Presenter. The
 * presenter holds this view from onFinishInflate until detach. Screen changes go through
 * switchScreenMode, which pushes onto a static history, and setScreenMode, which picks animations,
 * fades the overlay, moves the logos and notifies the presenter. onBackPressed pops that history.
 */
package com.pellenex.android.ofwwatch.ui.landing;

import android.accounts.Account;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.ui.misc.BrandingLoader;
import com.pellenex.android.ofwwatch.ui.misc.CustomLinkMovementMethod;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.nineoldandroids.animation.Animator;
import com.rengwuxian.materialedittext.MaterialEditText;

import flow.Flow;

import java.util.ArrayList;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Extends CoreLayout, whose onBackPressed handles the back press once the screen history has no
 * earlier screen to return to.
 */
public class LandingView extends CoreLayout {

    @InjectView(R.id.submit_button)
    Button submitButtton;

    @InjectView(R.id.logo_imageview)
    ImageView logoImageView;

    @InjectView(R.id.logo_imageview2)
    ImageView logoImageView2;

    @InjectView(R.id.logo_imageview3)
    ImageView logoImageView3;

    /**
     * Its children are selected by ScreenMode ordinal, so the layout must hold them in the order
     * Landing, SignUp, Login, ForgotPassword. setScreenMode also compares these indexes to choose
     * animations.
     */
    @InjectView(R.id.screen_viewanimator)
    ViewAnimator screenViewAnimator;

    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;

    @InjectView(R.id.bottom_container)
    LinearLayout bottomContainer;

    /**
     * Children are selected by ButtonMode ordinal in switchButtons, so the layout must hold the
     * Landing buttons first and the Branding buttons second.
     */
    @InjectView(R.id.buttons_viewanimator)
    ViewAnimator buttonsViewAnimator;

    @InjectView(R.id.first_name_edittext)
    MaterialEditText firstNameEditText;

    @InjectView(R.id.last_name_edittext)
    MaterialEditText lastNameEditText;

    @InjectView(R.id.signup_email_edittext)
    MaterialEditText signUpEmailEditText;

    @InjectView(R.id.signup_password_edittext)
    MaterialEditText signUpPasswordEditText;

    @InjectView(R.id.confirm_password_edittext)
    MaterialEditText confirmPasswordEditText;

    @InjectView(R.id.agreement_textview)
    TextView agreementTextView;

    @InjectView(R.id.top_text_login)
    TextView topTextLogin;

    @InjectView(R.id.top_text_signup)
    TextView topTextSignUp;

    @InjectView(R.id.login_email_edittext)
    MaterialEditText loginEmailEditText;

    @InjectView(R.id.login_password_edittext)
    MaterialEditText loginPasswordEditText;

    @InjectView(R.id.forgot_email_edittext)
    MaterialEditText forgotEmailEditText;

    /**
     * Overlay behind the SignUp, Login and ForgotPassword forms. setScreenMode fades it in and
     * out, and displayDoctorBrand sets its black background alpha.
     */
    @InjectView(R.id.bg_blur_overlay)
    FrameLayout loginSignUpBG;

    @InjectView(R.id.image_branding)
    ImageView imageBrandingBackground;

    @InjectView(R.id.link_about_app)
    TextView aboutAppLink;

    @Inject
    LandingScreen.Presenter presenter;

    /**
     * Top margins in pixels, read in onFinishInflate. logoMarginTop is where all three logos sit
     * on the Landing screen, and logoMarginTopAdjust is where the first logo moves on Login and
     * SignUp.
     */
    private int logoMarginTop;
    private int logoMarginTopAdjust;

    /**
     * Bound to the looper of the thread that constructs the view, so the runnable that re-enables
     * the submit button runs on that thread.
     */
    private final Handler handler = new Handler();

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Ordinals are child indexes of screenViewAnimator, and setScreenMode compares them with the
     * shown index to pick animations, so reordering the constants changes both.
     */
    public enum ScreenMode {
        Landing, SignUp, Login, ForgotPassword
    }

    public enum ButtonMode {
        Landing, Branding
    }

    /**
     * Static, so the screen stack outlives any one LandingView and is shared by all of them until
     * clearScreenHistory empties it. Its last entry is the screen currently meant to be shown.
     */
    private static ArrayList<ScreenMode> screenModeHistory = new ArrayList<>();

    public static void clearScreenHistory() {
        screenModeHistory.clear();
    }

    public LandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    /**
     * Passed only to the start-screen image loader, so when that load ends, whether it succeeds or
     * fails, the spinner shown in onFinishInflate is hidden.
     */
    private BrandingLoader.LoadingListener loadingListener = new BrandingLoader.LoadingListener() {
        @Override
        public void onSuccess() {
            hideSpinner();
        }

        @Override
        public void onError() {
            hideSpinner();
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the @InjectView fields and click handlers. Every later line in this method relies
        // on those fields being set.
        ButterKnife.inject(this);

        // The spinner stays until loadingListener hears back from the start-screen load, or until
        // hideSpinner is called from elsewhere.
        showSpinner();
        hideBottomView();
        hideBottomView2();
        logoImageView2.setVisibility(VISIBLE);

        logoMarginTop = getResources().getDimensionPixelSize(R.dimen.landing_logo_margin_top);
        logoMarginTopAdjust = getResources().getDimensionPixelSize(R.dimen.landing_logo_margin_top_adjust);

        // When AppUtil finds an account, its name prefills both the sign-up and login email
        // fields. With no account they keep their layout text.
        Account account = AppUtil.getAccount(getContext());
        if(account != null){
            signUpEmailEditText.setText(account.name);
            loginEmailEditText.setText(account.name);
        }

        initTextLink(presenter.getFlow());
        // Runs after the fields, text link and account prefill are in place, so anything the
        // presenter does on takeView finds the view bound.
        presenter.takeView(this);

        // Makes the "Log In." part of the sign-up header a white link that pushes Login onto the
        // history. If that text is not in the label, clickify adds nothing.
        clickify(topTextSignUp, "Log In.", new LandingView.ClickSpan.OnClickListener() {

            @Override
            public void onClick() {
                switchScreenMode(ScreenMode.Login);
            }
        }, getResources().getColor(R.color.white));

        clickify(topTextLogin, "Sign Up.", new LandingView.ClickSpan.OnClickListener() {

            @Override
            public void onClick() {
                switchScreenMode(ScreenMode.SignUp);

            }
        }, getResources().getColor(R.color.white));

        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // Underline about app link.
        String aboutAppLabel = getString(R.string.about_app_link);
        Spannable aboutAppLabelSpan = new SpannableString(aboutAppLabel);
        aboutAppLabelSpan.setSpan(new UnderlineSpan(), 0, aboutAppLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        aboutAppLink.setText(aboutAppLabelSpan);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the presenter's hold on this view before the superclass detaches it, pairing with
        // takeView in onFinishInflate.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onBackPressed() {
        // Pops the current screen and shows the one below it through setScreenMode, which does not
        // push again. Example: [Landing, Login, ForgotPassword] becomes [Landing, Login] and shows
        // Login. If popping empties the list, as from [Landing], or the list was already empty,
        // CoreLayout handles the press.
        if (!screenModeHistory.isEmpty()) {
            screenModeHistory.remove(screenModeHistory.size() - 1);

            if(!screenModeHistory.isEmpty()){
                setScreenMode(screenModeHistory.get(screenModeHistory.size() - 1));
                return true;
            }
        }
        return super.onBackPressed();
    }

    /**
     * Every click handler first checks Views.isNormalClick(view) and ignores the click when it
     * returns false.
     */
    @OnClick(R.id.landing_login_button) void onLandingLoginButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            switchScreenMode(ScreenMode.Login);
        }
    }

    @OnClick(R.id.landing_signup_button) void onLandingSignUpButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            switchScreenMode(ScreenMode.SignUp);
        }
    }

    @OnClick(R.id.continue_button) void onContinueButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.continueBranding();
        }
    }

    @OnClick(R.id.facebook_login_button) void onFacebookLoginButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.loginWithFacebook();
        }
    }

    /**
     * Sign-up with Facebook calls the same presenter method as login with Facebook.
     */
    @OnClick(R.id.facebook_signup_button) void onFacebookSignUpButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.loginWithFacebook();
        }
    }

    /**
     * presenter.register runs only when every sign-up field passes validateRegisterInput.
     * Otherwise the field errors stay shown.
     */
    @OnClick(R.id.signup_button) void onSignUpButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            if (validateRegisterInput()) {
                presenter.register();
            }
        }
    }

    @OnClick(R.id.login_button) void onLoginButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            if (validateLoginInput()) {
                presenter.loginWithEmail();
            }
        }
    }

    /**
     * Passes the login form's trimmed email as it is, without the email check that the submit
     * button applies before submitForgot.
     */
    @OnClick(R.id.forgot_password_button) void onForgotPasswordButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.forgotPassword(getLoginEmail());
        }
    }

    @OnClick(R.id.submit_button) void onSubmitButtonClick(View view) {
        // Disabled before the click check, so even an ignored click locks the button until the
        // delayed re-enable. validateForgotInput re-enables it at once when the email is invalid.
        submitButtton.setEnabled(false);

        if (Views.isNormalClick(view)) {
            if (validateForgotInput()) {
                presenter.submitForgot(getForgotEmail());
            }
        }

        // Posted on every call, so the button always returns to enabled 5000 ms after a tap, even
        // after a successful submit.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                submitButtton.setEnabled(true);
            }
        }, 5000);
    }

    /**
     * Cancel goes through onBackPressed, so it steps back in the screen history, or lets
     * CoreLayout handle the press when there is no earlier screen.
     */
    @OnClick(R.id.cancel_button) void onCancelButtonClick(View view) {
        if (Views.isNormalClick(view)) {
            onBackPressed();
        }
    }

    @OnClick(R.id.link_about_app) void onAboutAppClick(View view) {
        if (Views.isNormalClick(view)) {
            presenter.viewAboutApp();
        }
    }

    /**
     * With an empty history this starts at Landing and records it. Otherwise it reshows the last
     * recorded screen without adding an entry, as when a new LandingView appears while the static
     * history still holds screens.
     */
    public void initScreenMode() {
        if(screenModeHistory.isEmpty()){
            switchScreenMode(ScreenMode.Landing);
        }else{
            setScreenMode(screenModeHistory.get(screenModeHistory.size() - 1));
        }
    }

    /**
     * Pushes before showing, with no duplicate check. Switching to Login twice leaves two Login
     * entries, and back from the second shows Login again.
     */
    public void switchScreenMode(ScreenMode screenMode) {
        screenModeHistory.add(screenMode);
        setScreenMode(screenMode);
    }

    public void setScreenMode(ScreenMode screenMode) {
        // Set in animation based on where the next view is.
        if (screenMode.ordinal() < screenViewAnimator.getDisplayedChild()) {
            screenViewAnimator.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.screen_fade_in));
            screenViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.screen_slide_out_bot));
        } else if(screenMode.ordinal() > screenViewAnimator.getDisplayedChild()){
            screenViewAnimator.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.screen_slide_in_bot));
            screenViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.screen_fade_out));
        }else{
            screenViewAnimator.clearAnimation();
            screenViewAnimator.setInAnimation(null);
            screenViewAnimator.setOutAnimation(null);
        }

        // For the form screens the child switch waits on the overlay. A hidden overlay is made
        // visible and the child is switched when the fade-in starts. A visible overlay stays as it
        // is and the switch is posted.
        if(screenMode == ScreenMode.Login || screenMode == ScreenMode.SignUp || screenMode == ScreenMode.ForgotPassword){
            if(loginSignUpBG.getVisibility() != View.VISIBLE){
                YoYo.with(Techniques.FadeIn).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        loginSignUpBG.setVisibility(View.VISIBLE);
                        screenViewAnimator.setDisplayedChild(screenMode.ordinal());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(loginSignUpBG);
            }else{
                // Posting runs the switch on a later pass of the view's message queue, after this
                // call and the logo animation setup below have run.
                screenViewAnimator.post(new Runnable() {
                    @Override
                    public void run() {
                        screenViewAnimator.setDisplayedChild(screenMode.ordinal());
                    }
                });
            }
        }else{
            // Leaving the overlay modes fades the overlay out, switches the child as the fade
            // starts, and sets GONE when it ends. If the overlay is not visible, the displayed
            // child is not changed here.
            if(loginSignUpBG.getVisibility() == View.VISIBLE){
                YoYo.with(Techniques.FadeOut).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        screenViewAnimator.setDisplayedChild(screenMode.ordinal());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        loginSignUpBG.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(loginSignUpBG);

            }
        }


        // Landing returns all three logos to logoMarginTop. Login and SignUp show the third logo,
        // hide the second and move the first to logoMarginTopAdjust. ForgotPassword leaves the
        // logos as they are.
        switch (screenMode) {
            case Landing:
                animateLogo(logoMarginTop);
                animateLogo2(logoMarginTop);
                animateLogo3(logoMarginTop);
                break;
            case Login:
            case SignUp:
                logoImageView3.setVisibility(VISIBLE);
                logoImageView2.setVisibility(INVISIBLE);
                animateLogo(logoMarginTopAdjust);
                break;
            default:
        }

        // The presenter hears about every mode shown, including replays from onBackPressed and
        // initScreenMode that do not push history.
        presenter.onScreenSet(screenMode);
    }

    /**
     * Animates the first logo's top margin from its current value to adjust, starting after 600 ms
     * and running for 800 ms, and reapplies the layout params on every frame so the layout
     * updates. Nothing runs when the margin already equals adjust. A call during a running
     * animation starts a second animator from the current margin. The params must be
     * RelativeLayout.LayoutParams or the cast throws.
     */
    private void animateLogo(int adjust) {
        RelativeLayout. LayoutParams lp = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
        if (adjust != lp.topMargin) {
            ValueAnimator logoAnimation = ValueAnimator. ofInt(lp.topMargin, adjust);
            logoAnimation. setStartDelay(600);
            logoAnimation. setDuration(800);
            logoAnimation.addUpdateListener(new ValueAnimator. AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout. LayoutParams lp = (RelativeLayout.LayoutParams) logoImageView. getLayoutParams();
                    int value = (Integer) animation.getAnimatedValue();
                    lp.topMargin = value;
                    logoImageView.setLayoutParams(lp);
                }
            });
            logoAnimation.start();
        }
    }

    /**
     * Same animation as animateLogo, applied to logoImageView2.
     */
    private void animateLogo2(int adjust) {
        RelativeLayout. LayoutParams lp = (RelativeLayout.LayoutParams) logoImageView2.getLayoutParams();
        if (adjust != lp.topMargin) {
            ValueAnimator logoAnimation = ValueAnimator. ofInt(lp.topMargin, adjust);
            logoAnimation. setStartDelay(600);
            logoAnimation. setDuration(800);
            logoAnimation.addUpdateListener(new ValueAnimator. AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout. LayoutParams lp = (RelativeLayout.LayoutParams) logoImageView2. getLayoutParams();
                    int value = (Integer) animation.getAnimatedValue();
                    lp.topMargin = value;
                    logoImageView2.setLayoutParams(lp);
                }
            });
            logoAnimation.start();
        }
    }

    /**
     * Same animation as animateLogo, applied to logoImageView3.
     */
    private void animateLogo3(int adjust) {
        RelativeLayout. LayoutParams lp = (RelativeLayout.LayoutParams) logoImageView3.getLayoutParams();
        if (adjust != lp.topMargin) {
            ValueAnimator logoAnimation = ValueAnimator. ofInt(lp.topMargin, adjust);
            logoAnimation. setStartDelay(600);
            logoAnimation. setDuration(800);
            logoAnimation.addUpdateListener(new ValueAnimator. AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout. LayoutParams lp = (RelativeLayout.LayoutParams) logoImageView3. getLayoutParams();
                    int value = (Integer) animation.getAnimatedValue();
                    lp.topMargin = value;
                    logoImageView3.setLayoutParams(lp);
                }
            });
            logoAnimation.start();
        }
    }

    public void showBottomView2() {
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, 0f);
        animation.setDuration(1000);
        logoImageView2.startAnimation(animation);
        logoImageView2.setVisibility(VISIBLE);
    }

    public void hideBottomView2() {
        logoImageView2.setVisibility(INVISIBLE);
    }

    /**
     * Does nothing for a null doctor. Without an app config neither URL is set, so no image loads
     * and the overlay colour is left alone. With a config, the start-screen URL is fitted to the
     * display's pixel size, and the logo falls back to the bundled text-logo drawable path when
     * the config has no logo.
     */
    public void displayDoctorBrand(Doctor doctor, DisplayMetrics displayMetrics) {
        if (doctor != null) {
            String starScreenUrl = null;
            String logo = null;

            if (doctor.getAppConfig() != null) {
                starScreenUrl = doctor.getAppConfig().getStartScreenFitUrl(displayMetrics.widthPixels, displayMetrics.heightPixels);

                if (doctor.getAppConfig().getLogo() != null) {
                    logo = doctor.getAppConfig().getLogo().getOriginal();
                } else {
                    logo = AssetsUtil.getDrawableResourcePath(R.drawable.ofw_watch_text_logo);
                }
            }

            // Only this loader gets loadingListener, so with a blank start-screen URL the spinner
            // shown in onFinishInflate stays until hideSpinner is called elsewhere.
            if (!Strings.isBlank(starScreenUrl)) {
                new BrandingLoader(getContext())
                        .setImageView(imageBrandingBackground)
                        .setDoctorId(doctor.getId())
                        .type("starScreen")
                        .setUrl(starScreenUrl)
                        .setLoadingListener(loadingListener)
                        .setPlaceHolder(R.drawable.background)
                        .loadImage();
            }

            if (!Strings.isBlank(logo)) {
                new BrandingLoader(getContext())
                        .setImageView(logoImageView)
                        .setDoctorId(doctor.getId())
                        .type("logo")
                        .setUrl(logo)
                        .loadImage();
            }

            // Set background color transparency.
            if (doctor.getAppConfig() != null && doctor.getAppConfig().getProperty() != null) {
                // The transparency is a fraction scaled to an alpha over black. For example, 0.4
                // gives round(255 × 0.4) = 102, so Color.argb(102, 0, 0, 0). A value of 0 leaves
                // the overlay clear and 1 makes it opaque black.
                int alpha = Math.round(255 * doctor.getAppConfig().getProperty().getStartScreenTransparency());
                loginSignUpBG.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }
        }
    }

    public void showSpinner() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideSpinner() {
        progressBar.setVisibility(INVISIBLE);
    }

    public boolean isBottomViewVisible() {
        return bottomContainer.getVisibility() == VISIBLE;
    }

    public void showBottomView() {
        // Slides the container up over 1000 ms, from one measured height below its place to its
        // place. If it has not been measured yet the height is 0, so it simply appears.
        TranslateAnimation animation = new TranslateAnimation(
                0f, 0f, bottomContainer.getMeasuredHeight(), 0f);

        animation.setDuration(1000);
        bottomContainer.startAnimation(animation);
        bottomContainer.setVisibility(VISIBLE);
    }

    public void hideBottomView() {
        bottomContainer.setVisibility(INVISIBLE);
    }

    public void switchButtons(ButtonMode buttonMode) {
        buttonsViewAnimator.setDisplayedChild(buttonMode.ordinal());
    }

    // Accessors ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String getFirstName() {
        // Names and emails are trimmed, but the password getters return text as typed, so leading
        // or trailing spaces count.
        return firstNameEditText.getText().toString().trim();
    }

    public String getLastName() {
        return lastNameEditText.getText().toString().trim();
    }

    public String getSignUpEmail() {
        return signUpEmailEditText.getText().toString().trim();
    }

    public String getSigupPassword() {
        return signUpPasswordEditText.getText().toString();
    }

    public String getConfirmPassword() {
        return confirmPasswordEditText.getText().toString();
    }

    public String getLoginEmail() {
        return loginEmailEditText.getText().toString().trim();
    }

    public String getLoginPassword() {
        return loginPasswordEditText.getText().toString();
    }

    // Util ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private boolean validateRegisterInput() {
        // Checks all five fields instead of stopping at the first failure, so every error shows at
        // once, and clears the error on each field that now passes.
        boolean valid = true;

        if (Strings.isBlank(getFirstName())) {
            firstNameEditText.setError(getContext().getResources().getString(R.string.Please_insert_first_name));
            valid = false;
        } else {
            firstNameEditText.setError(null);
        }

        if (Strings.isBlank(getLastName())) {
            lastNameEditText.setError(getContext().getResources().getString(R.string.Please_insert_last_name));
            valid = false;
        } else {
            lastNameEditText.setError(null);
        }

        if (!Strings.isEmailValid(getSignUpEmail())) {
            signUpEmailEditText.setError(getContext().getResources().getString(R.string.Please_insert_valid_email));
            valid = false;
        } else {
            signUpEmailEditText.setError(null);
        }

        if (!Strings.isPasswordValid(getSigupPassword())) {
            signUpPasswordEditText.setError(getContext().getResources().getString(R.string.Please_insert_valid_password));
            valid = false;
        } else {
            signUpPasswordEditText.setError(null);
        }

        // Passes only when the confirmation is non-blank and exactly equal to the untrimmed
        // password. A blank confirmation fails even when the password is blank too.
        if (!Strings.isBlank(getConfirmPassword()) && getSigupPassword().equals(getConfirmPassword())) {
            confirmPasswordEditText.setError(null);
        } else {
            confirmPasswordEditText.setError(getContext().getResources().getString(R.string.Confirm_password_match_password_above));
            valid = false;
        }

        return valid;
    }

    private boolean validateLoginInput() {
        boolean valid = true;

        if (!Strings.isEmailValid(getLoginEmail())) {
            loginEmailEditText.setError(getContext().getResources().getString(R.string.Please_insert_valid_email));
            valid = false;
        } else {
            loginEmailEditText.setError(null);
        }

        if (Strings.isBlank(getLoginPassword())) {
            loginPasswordEditText.setError(getContext().getResources().getString(R.string.Please_insert_password));
            valid = false;
        } else {
            loginPasswordEditText.setError(null);
        }

        return valid;
    }

    public void initTextLink(Flow flow) {
        agreementTextView.setMovementMethod(new CustomLinkMovementMethod(null, getContext()));
    }

    // Forgot Password //////////////////////////////////////////////////////////////////////////////////////

    public void setForgotEmail(String email) {
        // A blank email falls back to the device account name. With no account, the field keeps
        // its current text.
        if (!Strings.isBlank(email)) {
            forgotEmailEditText.setText(email);
        } else {
            Account account = AppUtil.getAccount(getContext());
            if(account != null){
                forgotEmailEditText.setText(account.name);
            }
        }
    }

    public String getForgotEmail() {
        return forgotEmailEditText.getText().toString().trim();
    }

    private boolean validateForgotInput() {
        boolean valid = true;

        // Re-enables the submit button at once on an invalid email, instead of leaving it to the
        // 5000 ms runnable from onSubmitButtonClick.
        if (!Strings.isEmailValid(getForgotEmail())) {
            submitButtton.setEnabled(true);
            forgotEmailEditText.setError(getContext().getResources().getString(R.string.Please_insert_valid_email));
            valid = false;
        } else {
            forgotEmailEditText.setError(null);
        }

        return valid;
    }

    // Clickable Links ///////////////////////////////////////////////////////////////////////////////////////

    public static void clickify(TextView view, final String clickableText,
                                final ClickSpan.OnClickListener listener, int color) {
        // Links only the first occurrence of clickableText. For example, the text "Already a
        // member? Log In." with "Log In." gives start 18 and end 25. Spannable text is changed in
        // place; other text is copied into a SpannableString that replaces the view's text.
        CharSequence text = view.getText();
        String string = text.toString();
        ClickSpan span = new ClickSpan(listener, color);

        int start = string.indexOf(clickableText);
        int end = start + clickableText.length();
        // When the text is absent, start is -1 and the method returns without changing the text or
        // the movement method.
        if (start == -1)
            return;

        if (text instanceof Spannable) {
            ((Spannable)text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableString s = SpannableString.valueOf(text);
            s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(s);
        }

        // Taps reach a ClickableSpan only through a LinkMovementMethod, so an existing one or a
        // subclass is kept and anything else is replaced with the shared instance.
        MovementMethod m = view.getMovementMethod();
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Link span drawn in a fixed colour, fake bold and without the default underline. A tap calls
     * the no-argument listener, and a null listener makes taps do nothing.
     */
    public static class ClickSpan extends ClickableSpan {

        private OnClickListener mListener;
        private int color;

        public ClickSpan(OnClickListener listener, int color) {
            mListener = listener;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);

            ds.setFakeBoldText(true);
        }

        @Override
        public void onClick(View widget) {
            if (mListener != null) mListener.onClick();
        }

        public interface OnClickListener {
            void onClick();
        }
    }

    /**
     * Builds the dialog from view_existing_acount and looks up its views. It prefills the email
     * field with the trimmed sign-up email and hides the note once the dialog is shown.
     */
    public void showExistingDialogBox() {
        final MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.view_existing_acount, true)
                .build();

        final EditText existingEditText = ButterKnife.findById(dialog.getCustomView(), R.id.existing_email_edittext);
        TextView noteEditText = ButterKnife.findById(dialog.getCustomView(), R.id.txt_note);
        Button existingButton = ButterKnife.findById(dialog.getCustomView(), R.id.request_button);
        Button closuButton = ButterKnife.findById(dialog.getCustomView(), R.id.close_button);
        Button needHelpButton = ButterKnife.findById(dialog.getCustomView(), R.id.need_help);
        existingEditText.setText(signUpEmailEditText.getText().toString().trim());

        dialog.show();

        noteEditText.setVisibility(GONE);

        // Opens a mail composer, records Support_Contact_Us through the presenter and dismisses
        // the dialog at once. The progress dialog shown first is hidden by a runnable on a new
        // Handler 2000 ms later.
        needHelpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                showProgressDialog();

                AppUtil.openSendMail(dialog.getCustomView().getContext(), "OFW Watch - Contact Us", "", "support@mail.example");

                presenter. trackState("Support_Contact_Us", null);

                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                },2000);

                dialog.dismiss();
            }
        });

        closuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // An invalid email keeps the dialog open with an error on the field. A valid one is passed
        // to submitForgot and tracked as Change_Password, then the progress dialog is hidden right
        // after those calls return and the dialog is dismissed.
        existingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Strings.isEmailValid(existingEditText.getText().toString().trim())) {
                    existingEditText.setError(getContext().getResources().getString(R.string.Please_insert_valid_email));
                } else {
                    showProgressDialog();
                    presenter.submitForgot(existingEditText.getText().toString().trim());
                    presenter. trackState("Change_Password", null);
                    hideProgressDialog();
                    dialog.dismiss();
                }
            }
        });
    }
}
