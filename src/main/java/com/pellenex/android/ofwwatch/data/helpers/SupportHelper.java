package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends support inquiries to the support team: as an e-mail to the support address, written by
 * the user's mail app, signed with the sender's name and e-mail.
 */
@Singleton
public class SupportHelper {

    private final Application application;

    @Inject
    public SupportHelper(Application application) {
        this.application = application;
    }

    /** E-mail needs no set-up; kept for the screens that prepare the channel before use. */
    public void initializeSupport() {
    }

    /** Name and e-mail may be null (a guest who gave none). */
    public void sendInquiry(String description, String email, String name) {
        StringBuilder message = new StringBuilder(description);
        if (!Strings.isBlank(name) || !Strings.isBlank(email)) {
            message.append("\n\n").append(Strings.valueOrDefault(name, ""));
            if (!Strings.isBlank(email)) {
                message.append(" <").append(email).append('>');
            }
        }
        AppUtil.openSendMail(application, application.getString(R.string.support_inquiry_subject),
                message.toString().trim(), application.getString(R.string.contact_support_email));
    }
}
