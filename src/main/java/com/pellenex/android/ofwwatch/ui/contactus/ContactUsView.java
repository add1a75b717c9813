/*
 * Contact-us layout view. It asks Mortar to inject its presenter during construction. When
 * inflation finishes, it binds its widgets, fills the four contact lines and hands itself to the
 * presenter. Phone and email taps go straight to AppUtil with the matching string resource, while
 * social and map taps are passed to the presenter.
 */
package com.pellenex.android.ofwwatch.ui.contactus;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.util.AppUtil;

import javax.inject.Inject;

import mortar.Mortar;

public class ContactUsView extends CoreLayout {

    @Inject
    ContactUsScreen.Presenter presenter;

    @InjectView(R.id.contact_landline)
    TextView textLandlineContact;
    @InjectView(R.id.contact_mobile)
    TextView textMobileContact;
    @InjectView(R.id.contact_email)
    TextView textEmailContact;
    @InjectView(R.id.contact_support_email)
    TextView textSupportEmailContact;

    @InjectView(R.id.connect_facebook)
    TextView textFacebookConnect;
    @InjectView(R.id.connect_twitter)
    TextView textTwitterConnect;
    @InjectView(R.id.connect_linkedin)
    TextView textLinkedinConnect;

    public ContactUsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor, so presenter is set before onFinishInflate uses
        // it; the context must carry a Mortar scope whose graph can inject ContactUsView.
        Mortar.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: fields must be bound before setContactUsDetails writes to them, and
        // takeView comes last so the presenter's onLoad finds a view whose toolbar already exists.
        ButterKnife.inject(this);
        setContactUsDetails();
        presenter.takeView(this);
    }

    public void setContactUsDetails() {
        // Each line is a plain label followed by the resource value inside a font tag, so fromHtml
        // shows the value in blue after, for example, "Mobile:"; any markup inside the resource
        // would also be parsed.
        textMobileContact.setText(Html.fromHtml("Mobile: <font color='#2196F3'> " + getResources().getString(R.string.contact_mobile) + "</font>"));
        textLandlineContact.setText(Html.fromHtml("Landline: <font color='#2196F3'> " + getResources().getString(R.string.contact_landline) + "</font>"));
        textEmailContact.setText(Html.fromHtml("Email: <font color='#2196F3'> " + getResources().getString(R.string.contact_email) + "</font>"));
        textSupportEmailContact.setText(Html.fromHtml("Support Email: <font color='#2196F3'> " + getResources().getString(R.string.contact_support_email) + "</font>"));
    }

    @OnClick(R.id.contact_landline)
    public void textLandlineContactClick() {
        // Passes the raw resource string, not the formatted text shown in the TextView.
        AppUtil.openDial(getContext(), getResources().getString(R.string.contact_landline));
    }

    @OnClick(R.id.contact_mobile)
    public void textMobileContactClick() {
        AppUtil.openDial(getContext(), getResources().getString(R.string.contact_mobile));
    }

    @OnClick(R.id.contact_email)
    public void textEmailClick() {
        // The address is the same resource shown in the email line, not the TextView's formatted
        // text.
        AppUtil.openSendMail(getContext(), "", "", getResources().getString(R.string.contact_email));
    }

    @OnClick(R.id.contact_support_email)
    public void textSupportEmailClick() {
        AppUtil.openSendMail(getContext(), "", "", getResources().getString(R.string.contact_support_email));
    }
    @OnClick(R.id.connect_facebook)
    public void facebookClick(){
        // Social and map taps only delegate; navigation and intent building live in the presenter.
        presenter.loadFacebookConnect();
    }
    @OnClick(R.id.connect_twitter)
    public void twitterClick(){
        presenter.loadTwitterConnect();
    }
    @OnClick(R.id.connect_linkedin)
    public void linkedInClick(){
        presenter.loadLinkedInConnect();
    }
    @OnClick(R.id.map_mynd)
    public void myndMapClick(){
        presenter.loadMyndMap();
    }
}
