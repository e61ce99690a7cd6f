/*
 * Builds the alert telling a demo customer how many SMS and email transactions remain, with an
 * upgrade section chosen from the customer's payment plan. processContent derives the plan from
 * the transaction details, then asks getUpgradeInstruction for either a sign-in link carrying the
 * plan or a contact paragraph. It fills the template's %s slots with the result, and
 * constructMessage returns this instance.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import java.net.URISyntaxException;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.net.URIBuilder;

public class DemoCustomerTransactionsRemainingAlert extends BaseEmailMessage {

    /**
     * Holder class: both URLs are read from the application properties on first use, that is, when
     * the first upgrade link is built, not when the alert class loads.
     */
    private static class DemoCustomerTransactionsRemainingAlertHelper {
        private static final String BASE_LOGIN_URL = ComponentAccessor.getApplicationProperties().getLoginUrl();
        private static final String PAYMENT_URL = ComponentAccessor.getApplicationProperties().getInitializePaymentUrl();
    }

    public DemoCustomerTransactionsRemainingAlert(String subject, String content, String senderName) {
        super(subject, content, senderName);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT;
    }

    @Override
    public String processContent(String... args) {
        // Requires at least five arguments; args[1] doubles as the username in the upgrade link.
        String firstName = args[0];
        String email = args[1];
        String authType = args[2];
        String remainingSMSAndEmail = args[3];
        String transactionDetails = args[4];
        String paymentPlan = Utility.getPaymentPlan(transactionDetails);
        String upgradeInstructions = getUpgradeInstruction(paymentPlan, email);
        String logo = getDefaultLogo();

        String content = getContent();
        content = StringUtils.replace(content, "##logo##", logo);
        // authType fills two slots, so the template needs five %s in the order first name,
        // remaining count, auth type, auth type, upgrade HTML.
        return content.formatted(firstName, remainingSMSAndEmail, authType, authType, upgradeInstructions);
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }

    // Method to create an encoded upgrade link URL
    private String createUpgradeLink(String username, String planName) {
        try {
            // URIBuilder encodes each added parameter when built; the payment URL travels as the
            // redirectUrl value and the plan name as requestOrigin.
            URIBuilder denyUriBuilder = new URIBuilder(DemoCustomerTransactionsRemainingAlertHelper.BASE_LOGIN_URL);
            denyUriBuilder.addParameter("username", username);
            denyUriBuilder.addParameter("redirectUrl", DemoCustomerTransactionsRemainingAlertHelper.PAYMENT_URL);
            denyUriBuilder.addParameter("requestOrigin", planName);
            return denyUriBuilder.build().toString();
        } catch (URISyntaxException e) {
            // A malformed login URL surfaces as a BusinessException with INVALID_URL rather than
            // as the checked exception.
            throw new BusinessException("Failed to build upgrade link URL", e, BusinessErrorCode.INVALID_URL);
        }
    }

    // Method to get the upgrade instruction based on the current payment plan
    public String getUpgradeInstruction(String paymentPlan, String username) {
        String html;
        // A blank or null plan yields the contact paragraph; any other plan yields the upgrade
        // link.
        if (StringUtils.isNotBlank(paymentPlan)) {
            String upgradeLink = createUpgradeLink(username, paymentPlan);

            html = "<center><a href=\"" + upgradeLink + "\" style=\"text-align:center;\">Click Here to Upgrade</a></center>";
            return html;
        } else {
            html = "<p style=\"margin:0px 0px 10px 10px;\">Please contact us at <a href=\"mailto:info@company.example\">info@company.example</a> to upgrade your plan.</p>";
            return html;
        }
    }

}
