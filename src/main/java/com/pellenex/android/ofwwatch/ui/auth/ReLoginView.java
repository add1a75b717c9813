/*
 * Shows the re-login screen for a known user and forwards the user's actions to an injected
 * presenter. After inflation it binds its child views, hands itself to the presenter and fades in
 * the background. Public methods such as populateUser, isHasFbId, initScreenMode and
 * switchScreenMode fill in and switch the display. A static screenModeHistory, shared by all
 * instances and kept across view recreation, records the sequence of Login and ForgotPassword
 * modes; back presses pop it and clearScreenHistory empties it. Each mode's ordinal is also the
 * index of the ViewAnimator child it shows.
 */
package com.pellenex.android.ofwwatch.ui.auth;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gc.materialdesign.views.ButtonFlat;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.misc.PannedFullScreenImageView;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.nineoldandroids.animation.Animator;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

import javax.inject.Inject;

import mortar.Mortar;

public class ReLoginView extends CoreLayout {

    @Inject
    ReLoginScreen.Presenter presenter;

    public ReLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills presenter through the Mortar scope found from the context, so it is set before
        // onFinishInflate calls takeView.
        Mortar.inject(context, this);
    }

    @InjectView(R.id.screen_viewanimator)
    ViewAnimator screenViewAnimator;

    @InjectView(R.id.avatar)
    RoundedImageView avatarView;
    @InjectView(R.id.name)
    TextView nameTextView;
    @InjectView(R.id.email)
    TextView emailTextView;

    @InjectView(R.id.login_password_edittext)
    MaterialEditText passwordInputView;
    @InjectView(R.id.forgot_email_edittext)
    MaterialEditText forgotEmailInputView;
    @InjectView(R.id.logo_imageview)
    ImageView logoImageView;

    @InjectView(R.id.bg)
    PannedFullScreenImageView bgImageView;

    @InjectView(R.id.layout_fb)
    RelativeLayout layoutFb;

    @InjectView(R.id.later_button)
    Button laterButton;
    @InjectView(R.id.login_button)
    Button loginButton;
    @InjectView(R.id.forgot_password_button)
    ButtonFlat forgotPassButton;

    private int logoMarginTop;

    /**
     * Static, so the history outlives a single view and a recreated view can restore its last mode
     * through initScreenMode.
     */
    private static ArrayList<ReLoginView.ScreenMode> screenModeHistory = new ArrayList<>();
    /**
     * Ordinal order matters: Login is 0 and ForgotPassword is 1, matching the ViewAnimator child
     * indices, and setScreenMode compares ordinals with the displayed child to choose the
     * animation direction.
     */
    public enum ScreenMode { Login, ForgotPassword}


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binds the views before takeView, so the fields are set by the time the presenter holds
        // this view.
        ButterKnife.inject(this);

        // The logo's target top margin: 30 dp converted to pixels for this device, then rounded.
        logoMarginTop = Math.round(Views.pxFromDp(getContext(), 30));

        presenter.takeView(this);

        showBg();
    }

    /**
     * true shows only the Facebook layout and hides the password field along with the login, later
     * and forgot buttons; false shows exactly the reverse.
     */
    public void isHasFbId(boolean isHasFbId){
        if(isHasFbId){
            layoutFb.setVisibility(VISIBLE);
            passwordInputView.setVisibility(GONE);
            loginButton.setVisibility(GONE);
            laterButton.setVisibility(GONE);
            forgotPassButton.setVisibility(GONE);
        }else{
            layoutFb.setVisibility(GONE);
            passwordInputView.setVisibility(VISIBLE);
            loginButton.setVisibility(VISIBLE);
            laterButton.setVisibility(VISIBLE);
            forgotPassButton.setVisibility(VISIBLE);
        }
    }

    private void showBg() {
        // The image is set and made visible in onAnimationStart, so the background first appears
        // as the fade begins rather than at full opacity.
        YoYo.with(Techniques.FadeIn)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        bgImageView.setImageResource(R.drawable.background);
                        bgImageView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                })
                .playOn(bgImageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with takeView in onFinishInflate and releases the presenter's hold on this view
        // once it leaves the window.
        presenter.dropView(this);
    }

    @Override
    public boolean onBackPressed() {
        // With history [Login, ForgotPassword], back removes ForgotPassword, shows Login and
        // consumes the press. With [Login], it asks to confirm exit. With an empty history or a
        // lone ForgotPassword, it falls through to the superclass.
        if(!screenModeHistory.isEmpty()) {
            if(screenModeHistory.size() > 1) {
                screenModeHistory.remove(screenModeHistory.size() - 1);

                if(!screenModeHistory.isEmpty()) {
                    setScreenMode(screenModeHistory.get(screenModeHistory.size() - 1));
                    return true;
                }

            } else if(screenModeHistory.get(0) == ScreenMode.Login){
                confirmExit();
                return true;
            }
        }

        return super.onBackPressed();
    }


    @OnClick(R.id.login_button)
    protected void onLoginButtonClick(View target) {
        // Every handler acts only when Views.isNormalClick accepts the click.
        if(Views.isNormalClick(target)) {
            Views.hideSoftKeyboard(getFocusedChild());

            if(validateLoginInput()) {
                // The email sent is the one populateUser displayed in emailTextView; only the
                // password is validated.
                presenter.login(emailTextView.getText().toString(), passwordInputView.getText().toString());
            }
        }
    }

    @OnClick(R.id.later_button)
    protected void onLaterButtonClick(View target) {
        if(Views.isNormalClick(target)) {
            Views.hideSoftKeyboard(getFocusedChild());
            // "Later" does not leave directly; it goes through the same confirmation dialog as
            // back in Login mode.
            confirmExit();
        }
    }

    @OnClick(R.id.facebook_login_button)
    void onFacebookLoginButtonClick(View target){
        if(Views.isNormalClick(target)) {
            presenter.loginWithFacebook();
        }
    }

    @OnClick(R.id.forgot_password_button)
    protected void onForgotPasswordClick(View target) {
        if(Views.isNormalClick(target)) {
            Views.hideSoftKeyboard(getFocusedChild());

            presenter.showForgotPassword(emailTextView.getText().toString());
        }
    }

    @OnClick(R.id.ripple_login_different_button)
    protected void onLoginToDiffAccountClick(View target) {
        if (Views.isNormalClick(target)) {

            presenter.loginAsDiffentAccount();

        }
    }

    @OnClick(R.id.cancel_button)
    protected void onCancelForgotPassClick(View target) {
        if(Views.isNormalClick(target)) {
            // Cancel reuses the back logic, so with history [Login, ForgotPassword] it returns to
            // Login.
            onBackPressed();
        }
    }

    @OnClick(R.id.submit_button)
    protected void onSubmitForgotPassClick(View target) {
        if(Views.isNormalClick(target)) {

            if(validateForgotInput()) {
                presenter.submitForgot(forgotEmailInputView.getText().toString());
            }

        }
    }

    public void initScreenMode(){
        // An empty history means a first show, so Login is recorded and displayed. Otherwise the
        // last recorded mode is replayed without adding an entry, so recreating the view does not
        // duplicate history.
        if(screenModeHistory.isEmpty()) {
            switchScreenMode(ScreenMode.Login);

        } else {
            setScreenMode(screenModeHistory.get(screenModeHistory.size() - 1));

        }
    }

    /**
     * Static, so it clears the history for every instance; the next initScreenMode then starts
     * again at Login.
     */
    public static void clearScreenHistory(){
        screenModeHistory.clear();
    }

    public void populateUser(User user){
        // A null user leaves the name, email and avatar unchanged.
        if (user != null) {

            nameTextView.setText(user.getFullName());
            emailTextView.setText(user.getUserEmail());
            // Using the application context ties the image request to the application lifecycle.
            // The default avatar shows while loading and again if the load fails.
            Glide.with(getContext().getApplicationContext())
                    .load(user.getAvatar())
                    .fitCenter()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .dontAnimate()
                    .into(avatarView);

        }
    }

    public void confirmExit(){
        showConfirmDialog(
                getString(R.string.dialog_confirm),
                getString(R.string.relogin_later_prompt),
                getString(R.string.dialog_yes_button),
                getString(R.string.dialog_no_button),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Only the positive choice has an effect here; it asks the presenter to
                        // leave the screen.
                        ReLoginView.this.presenter.exitScreen();
                    }
                });
    }

    public void switchScreenMode(ScreenMode screenMode) {
        // first record the new screen mode
        screenModeHistory.add(screenMode);
        // The mode is recorded before it is displayed. Repeats are not filtered, so switching to
        // Login twice gives [Login, Login] and takes two back presses before the exit prompt.
        setScreenMode(screenMode);
    }

    public void setScreenMode(final ScreenMode screenMode) {
        // Moving to a lower ordinal (ForgotPassword to Login) fades the new child in and slides
        // the old one out at the bottom. Moving higher slides the new child in from the bottom and
        // fades the old one out. The same index clears both animations, so re-showing the current
        // child does not animate.
        if(screenMode.ordinal() < screenViewAnimator.getDisplayedChild()) {
            screenViewAnimator.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.screen_fade_in));
            screenViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.screen_slide_out_bot));
        } else if(screenMode.ordinal() > screenViewAnimator.getDisplayedChild()) {
            screenViewAnimator.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.screen_slide_in_bot));
            screenViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.screen_fade_out));
        } else {
            screenViewAnimator.clearAnimation();
            screenViewAnimator.setInAnimation(null);
            screenViewAnimator.setOutAnimation(null);
        }

        // The child switch is posted to the view's message queue rather than applied immediately,
        // and it uses the animations set just above.
        screenViewAnimator.post(new Runnable() {
            @Override
            public void run() {
                screenViewAnimator.setDisplayedChild(screenMode.ordinal());
            }
        });

        // Every call targets the same logoMarginTop, so the logo moves only while its margin still
        // differs from that value.
        animateLogo(logoMarginTop);
    }

    private void animateLogo(int adjust) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();

        // No animation runs if the margin already matches. For example, a margin of 0 with a
        // target of 60 px animates from 0 to 60 over 800 ms after a 600 ms delay.
        if(adjust != lp.topMargin) {
            ValueAnimator logoAnimation = ValueAnimator.ofInt(
                    lp.topMargin,
                    adjust);
            logoAnimation.setStartDelay(600);
            logoAnimation.setDuration(800);

            logoAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Rereads the params on each frame and sets them back, so the new margin
                    // triggers a fresh layout.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
                    int top = ((Integer) animation.getAnimatedValue()).intValue();
                    lp.topMargin = top;
                    logoImageView.setLayoutParams(lp);
                }
            });

            logoAnimation.start();
        }
    }

    private boolean validateLoginInput(){
        boolean valid = true;

        // The error is set or cleared on each check, so a stale message disappears once a password
        // is entered.
        if(Strings.isBlank(passwordInputView.getText())) {
            passwordInputView.setError(getContext().getResources().getString(R.string.please_insert_password));
            valid = false;

        } else {
            passwordInputView.setError(null);
        }

        return valid;
    }

    private boolean validateForgotInput(){
        boolean valid = true;

        // Validity depends only on Strings.isEmailValid; on success the error is cleared so it
        // does not linger.
        if(!Strings.isEmailValid(forgotEmailInputView.getText().toString())) {
            forgotEmailInputView.setError(getContext().getResources().getString(R.string.please_insert_email));
            valid = false;

        } else {
            forgotEmailInputView.setError(null);
        }

        return valid;
    }

}
