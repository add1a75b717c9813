/*
 * Edits one health provider through its presenter. After inflation the view binds its views and
 * hands itself to the presenter. It then attaches a watcher to each text field that passes the
 * whole text to the matching presenter setter after every change. populateForm fills the fields
 * and, when the avatar string is not blank, loads it as a URI into the avatar image; previewPhoto
 * does the same load for any URI it is given. A tap on the avatar asks the presenter to open the
 * picker.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.HealthProvider;
import com.pellenex.android.ofwwatch.util.Strings;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import mortar.Mortar;

/**
 * The form of a health provider: name, specialty, phone, e-mail and photo. Each edit goes to the
 * presenter's provider at once; the photo opens the picker.
 */
public class HealthProviderFormView extends CoreLayout {

    @InjectView(R.id.health_provider_avatar_imageview) ImageView avatarImageView;
    @InjectView(R.id.health_provider_name_edittext) EditText nameEditText;
    @InjectView(R.id.health_provider_specialty_edittext) EditText specialtyEditText;
    @InjectView(R.id.health_provider_phone_edittext) EditText phoneEditText;
    @InjectView(R.id.health_provider_email_edittext) EditText emailEditText;

    @Inject HealthProviderFormScreen.Presenter presenter;

    public HealthProviderFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // The watchers are added after takeView, so text the presenter sets while taking the view
        // is not sent back to the setters. Later populateForm calls do fire the watchers.
        presenter.takeView(this);
        nameEditText.addTextChangedListener(new Watcher() {
            @Override public void afterTextChanged(Editable s) {
                presenter.setName(s.toString());
            }
        });
        specialtyEditText.addTextChangedListener(new Watcher() {
            @Override public void afterTextChanged(Editable s) {
                presenter.setSpecialty(s.toString());
            }
        });
        phoneEditText.addTextChangedListener(new Watcher() {
            @Override public void afterTextChanged(Editable s) {
                presenter.setPhoneNumber(s.toString());
            }
        });
        emailEditText.addTextChangedListener(new Watcher() {
            @Override public void afterTextChanged(Editable s) {
                presenter.setEmail(s.toString());
            }
        });
    }

    @Override protected void onDetachedFromWindow() {
        // The view is dropped before the superclass handles the detach.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.health_provider_avatar_imageview)
    void onAvatarClick() {
        presenter.openPhotoPicker();
    }

    public void populateForm(HealthProvider healthProvider) {
        nameEditText.setText(healthProvider.getName());
        specialtyEditText.setText(healthProvider.getSpecialty());
        phoneEditText.setText(healthProvider.getPhoneNumber());
        emailEditText.setText(healthProvider.getEmail());
        // A blank avatar leaves the image untouched, so an earlier preview or the layout's image
        // stays.
        if (!Strings.isBlank(healthProvider.getAvatar())) {
            previewPhoto(Uri.parse(healthProvider.getAvatar()));
        }
    }

    public void previewPhoto(Uri photoUri) {
        // Glide is given the application context, so the load is not tied to the lifecycle of the
        // activity holding this view.
        Glide.with(getContext().getApplicationContext())
                .load(photoUri)
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into(avatarImageView);
    }

    /**
     * Empty bodies for two of the callbacks, so each field's watcher defines only
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
