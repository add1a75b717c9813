/*
 * Renders one health provider row with an avatar, a name line, a title line, and book and share
 * buttons. onFinishInflate binds the child views, and after that bindTo can be called repeatedly.
 * bindTo fills the row from the linked Doctor when there is one, and otherwise from the
 * HealthProvider's own fields, working out button visibility afresh each time.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.HealthProvider;
import com.pellenex.android.ofwwatch.util.Strings;

import timber.log.Timber;

public class HealthProviderItemView extends RelativeLayout {

    @InjectView(R.id.doctor_avatar_imageview)
    RoundedImageView  doctorAvatarImageView;
    @InjectView(R.id.doctor_name_textview)
    TextView          doctorNameTextView;
    @InjectView(R.id.doctor_title_textview)
    TextView          doctorTitleTextView;
    @InjectView(R.id.ripple_book_button)
    MaterialRippleLayout bookButton;
    @InjectView(R.id.ripple_share_button)
    MaterialRippleLayout shareButton;

    private HealthProvider healthProvider;

    public HealthProviderItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Fields stay null until this runs, so bindTo must not be called before inflation
        // finishes.
        ButterKnife.inject(this);

        // A default avatar is drawn as the image view's background, behind whatever Glide later
        // loads into it.
        doctorAvatarImageView.setBackground(getResources().getDrawable(R.drawable.default_avatar));
    }

    public void bindTo(HealthProvider healthProvider)
    {
        this.healthProvider = healthProvider;
        final Doctor doctor = healthProvider.getDoctor();
        // Share is reset to visible here because only the no-doctor branch hides it; without this,
        // a GONE left by an earlier bind would carry over.
        shareButton.setVisibility(View.VISIBLE);

        if (doctor != null)
        {
            // The load goes through the application context, and ic_launcher is shown both while
            // loading and when the avatar fails to load.
            Glide.with(getContext().getApplicationContext())
                    .load(doctor.getAvatar())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .into(doctorAvatarImageView);

            // A non-blank title is appended after a comma, so a display name with title MD shows
            // as "<name>, MD".
            String displayName = doctor.getDisplayName();
            if ( !Strings.isBlank(doctor.getTitle())) {
                displayName += ", " + doctor.getTitle();
            }
            doctorNameTextView.setText(displayName);
            doctorTitleTextView.setText(Strings.capitalizeWordsGrammatically(Strings.valueOrDefault(doctor.getProfessionalTitle(), "")));

            // Book is shown only when the doctor has a non-blank online booking URL, which is the
            // same test openBookOnline applies before it navigates.
            if ( Strings.isBlank(doctor.getBookOnlineUrl()))
            {
                bookButton.setVisibility(View.GONE);
            }
            else {
                bookButton.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Any exception while starting the avatar load is logged and answered by loading the
            // default avatar instead.
            try {
                if (!Strings.isBlank(healthProvider.getAvatar())) {
                    Glide.with(getContext().getApplicationContext())
                            .load(healthProvider.getAvatar())
                            .placeholder(R.drawable.default_avatar)
                            .error(R.drawable.default_avatar)
                            .dontAnimate()
                            .into(doctorAvatarImageView);
                }else {
                    Glide.with(getContext().getApplicationContext())
                            .load(R.drawable.default_avatar)
                            .dontAnimate()
                            .into(doctorAvatarImageView);
                }
            }catch (Exception e) {
                Timber.w(e, "Error in loading health provider avatar: " + healthProvider.getAvatar());
                Glide.with(getContext().getApplicationContext())
                        .load(R.drawable.default_avatar)
                        .dontAnimate()
                        .into(doctorAvatarImageView);
            }

            doctorNameTextView.setText(healthProvider.getName());
            doctorTitleTextView.setText(healthProvider.getSpecialty());

            // Without a doctor there is no booking URL, so Book is always hidden, and Share is
            // hidden when the provider has no email.
            bookButton.setVisibility(View.GONE);

            if (Strings.isBlank(healthProvider.getEmail())) {
                shareButton.setVisibility(GONE);
            }
        }
    }

}
