package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.util.UUID;

/**
 * What one test send of an email template works with: the sample end user, the test address, the
 * customer, the template, and a sample password reset link (the configured user.change.password.url
 * filled with a random token that resets nothing).
 */
class TestEmailData {

    final EndUser endUser;
    final String testEmailAddress;
    final Long customerId;
    final EmailTemplate emailTemplate;
    final String resetPasswordLink;

    TestEmailData(EmailTemplateTestHandler handler, EndUser endUser, String testEmailAddress, Long customerId,
                  EmailTemplate emailTemplate) {
        this.endUser = endUser;
        this.testEmailAddress = testEmailAddress;
        this.customerId = customerId;
        this.emailTemplate = emailTemplate;
        String linkFormat = PropertiesRegistry.getProperty("user.change.password.url");
        this.resetPasswordLink = linkFormat == null ? null : String.format(linkFormat, UUID.randomUUID());
    }
}
