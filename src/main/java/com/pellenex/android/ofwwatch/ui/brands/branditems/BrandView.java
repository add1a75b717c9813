/*
 * Binds one brand to its layout. The constructor injects the presenter from the context's Mortar
 * scope. After inflation the view finds its name, description and logo views, wires the doctor
 * button to the presenter and hands itself over, which lets the presenter call showBrand. On
 * detach it drops itself from the presenter.
 */
package com.pellenex.android.ofwwatch.ui.brands.branditems;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.ui.misc.BrandingLoader;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Shows one brand: logo, name, description and a button to its doctor's profile.
 */
public class BrandView extends CoreLayout {

    @Inject BrandScreen.Presenter presenter;

    private ImageView logoView;
    private TextView nameView;
    private TextView descriptionView;

    public BrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must happen here, before onFinishInflate uses the presenter field.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        logoView = (ImageView) findViewById(R.id.brand_logo);
        nameView = (TextView) findViewById(R.id.brand_name);
        descriptionView = (TextView) findViewById(R.id.brand_description);
        findViewById(R.id.brand_doctor_button).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (Views.isNormalClick(v)) presenter.openDoctorInfo();
            }
        });
        // takeView comes after the child views are found, because the presenter's load step calls
        // showBrand, which writes to these fields.
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        // The view is dropped before the superclass detaches, so the presenter releases it while
        // it is still complete.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    public void showBrand(Brand brand) {
        // Every field shown comes from the doctor, so a brand without one leaves the views as they
        // were.
        if (brand.getDoctor() == null) return;
        nameView.setText(brand.getDoctor().getDisplayName());
        String description = brand.getDoctor().getDescription();
        // A blank or null description shows empty text. Otherwise the HTML is rendered as styled
        // text through Html.fromHtml.
        descriptionView.setText(Strings.isBlank(description) ? "" : Html.fromHtml(description));
        // The logo loads only when both the app config and its logo exist. Otherwise logoView
        // keeps whatever image it already had.
        if (brand.getDoctor().getAppConfig() != null && brand.getDoctor().getAppConfig().getLogo() != null) {
            new BrandingLoader(getContext()).setImageView(logoView)
                    .setDoctorId(brand.getDoctor().getId())
                    .type("logo")
                    .setUrl(brand.getDoctor().getAppConfig().getLogo().getOriginal())
                    .loadImage();
        }
    }
}
