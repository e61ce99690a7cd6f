/*
 * Builds the out-of-band approval email. Its body carries HTML accept and deny anchors that send
 * the code back to the server's validate-otp endpoints, plus an anchor to a transaction form. Both
 * processContent variants read eight positional arguments, build the three anchors, then fill the
 * body's placeholders; they differ only in where the logo comes from. The accept and deny link
 * texts are instance state that constructMessage sets from a custom template. The base URLs come
 * from the application properties through a nested holder class. Free-text values are HTML-escaped
 * before they are inserted.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import java.net.URI;
import java.net.URISyntaxException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.net.URIBuilder;

public class OutOfBandEmail extends BaseEmailMessage {

    /**
     * Anchor text of the accept link, also used as the visible text of the transaction form link;
     * constructMessage sets it on the copy it builds.
     */
    @Setter
    @Getter
    private String acceptLinkText;

    @Setter
    @Getter
    private String denyLinkText;

    /**
     * Holds the two base URLs. As static finals of a nested class they are computed when the class
     * is first touched, that is, the first time a link URL is built, and are then kept for the
     * life of the class.
     */
    private static class OutOfBandEmailHelper {
        private static final String BASE_ACCEPT_URL = ComponentAccessor.getApplicationProperties().getBaseUrl()
                .concat("/rest/validate-otp");

        private static final String BASE_DENY_URL = ComponentAccessor.getApplicationProperties().getBaseUrl()
                .concat("/rest/validate-otp/deny");
    }

    public OutOfBandEmail(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.OUT_OF_BAND_EMAIL;
    }

    @Override
    public String processContent(String... args) {
        // Positional contract is user, email, customer id, code, transaction reason, IP address,
        // location, form URI; fewer than eight arguments throws ArrayIndexOutOfBoundsException.
        String user = args[0];
        String email = args[1];
        String customerId = args[2];
        String otp = args[3];
        String transactionReason = args[4];
        String ipAddress = args[5];
        String location = args[6];
        String transactionFormUri = args[7];

        String content = getContent();
        String acceptLinkText = getAcceptLinkText();
        String denyLinkText = getDenyLinkText();
        // The form link reuses the accept link text as its anchor text.
        String transactionFormHtml = createFormLink(transactionFormUri, acceptLinkText);
        String acceptLink = createAcceptLink(customerId, user, email, otp, acceptLinkText);
        String denyLink = createDenyLink(customerId, user, email, otp, denyLinkText);
        return formatContent(content, acceptLink, denyLink, transactionReason, ipAddress,
                location, transactionFormHtml, getDefaultLogo());
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String user = args[0];
        String email = args[1];
        String customerId = args[2];
        String otp = args[3];
        String transactionReason = args[4];
        String ipAddress = args[5];
        String location = args[6];
        String transactionFormUri = args[7];

        // Same steps as the plain variant; only the logo comes from the branding preferences.
        String transactionFormHtml = createFormLink(transactionFormUri, this.acceptLinkText);
        String content = getContent();

        String acceptLinkText = getAcceptLinkText();
        String denyLinkText = getDenyLinkText();

        String acceptLink = createAcceptLink(customerId, user, email, otp, acceptLinkText);
        String denyLink = createDenyLink(customerId, user, email, otp, denyLinkText);
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, acceptLink, denyLink, transactionReason, ipAddress,
                location, transactionFormHtml, logo);
    }

    /**
     * Wraps the accept URL in an anchor. Only the visible text is HTML-escaped; the href is the
     * URI's string form, with its query values already encoded by URIBuilder.
     */
    private String createAcceptLink(String customerId, String user, String email, String otp, String acceptLinkText) {
        StringBuffer acceptLink = new StringBuffer();
        acceptLink.append("<a href=\"");
        acceptLink.append(buildAcceptLinkUrl(customerId, user, email, otp).toString());
        acceptLink.append("\">");
        acceptLink.append(convertToHtmlEncoding(acceptLinkText));
        acceptLink.append("</a>");
        return acceptLink.toString();
    }

    private String createDenyLink(String customerId, String user, String email, String otp, String denyLinkText) {
        StringBuffer denyLink = new StringBuffer();
        denyLink.append("<a href=\"");
        denyLink.append(buildDenyLinkUrl(customerId, user, email, otp).toString());
        denyLink.append("\">");
        denyLink.append(convertToHtmlEncoding(denyLinkText));
        denyLink.append("</a>");
        return denyLink.toString();
    }

    private String createFormLink(String formLink, String formLinkText) {
        // String.valueOf turns a null URI or text into the word "null" instead of throwing. Both
        // the href and the text are escaped, so a "/" in the URI becomes &#x2F;, which browsers
        // decode back inside the attribute.
        return "<a href=\"" + convertToHtmlEncoding(String.valueOf(formLink)) + "\">"
                + convertToHtmlEncoding(String.valueOf(formLinkText)) + "</a>";
    }

    /**
     * Produces, for example,
     * <base>/rest/validate-otp?customerKey=C1&otpToken=123456&secondFactorAuthType=<type>&user=alice.
     * When the user is blank, an email parameter is sent instead, so exactly one identity
     * parameter appears.
     */
    private URI buildAcceptLinkUrl(String customerId, String user, String email, String otp) {
        try {
            URIBuilder acceptUriBuilder = new URIBuilder(OutOfBandEmailHelper.BASE_ACCEPT_URL);
            acceptUriBuilder.addParameter("customerKey", customerId);
            acceptUriBuilder.addParameter("otpToken", otp);
            acceptUriBuilder.addParameter("secondFactorAuthType",
                    AuthenticationType.OUT_OF_BAND_EMAIL.getType());
            if (StringUtils.isNotBlank(user))
                acceptUriBuilder.addParameter("user", user);
            else
                acceptUriBuilder.addParameter("email", email);
            return acceptUriBuilder.build();
        } catch (URISyntaxException e) {
            // A malformed base URL surfaces as a BusinessException with INVALID_URL rather than
            // the checked URISyntaxException.
            throw new BusinessException("Failed to build accept link URL", e, BusinessErrorCode.INVALID_URL);
        }
    }

    /**
     * Takes the same parameters as the accept URL but points at the /deny path of the same
     * endpoint.
     */
    private URI buildDenyLinkUrl(String customerId, String user, String email, String otp) {
        try {
            URIBuilder denyUriBuilder = new URIBuilder(OutOfBandEmailHelper.BASE_DENY_URL);
            denyUriBuilder.addParameter("customerKey", customerId);
            denyUriBuilder.addParameter("otpToken", otp);
            denyUriBuilder.addParameter("secondFactorAuthType",
                    AuthenticationType.OUT_OF_BAND_EMAIL.getType());
            if (StringUtils.isNotBlank(user))
                denyUriBuilder.addParameter("user", user);
            else
                denyUriBuilder.addParameter("email", email);
            return denyUriBuilder.build();
        } catch (URISyntaxException e) {
            throw new BusinessException("Failed to build deny link URL", e, BusinessErrorCode.INVALID_URL);
        }
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // Besides the body, subject and default-flag checks, a custom template must also supply
        // non-blank accept and deny texts; otherwise this instance is kept.
        if (emailTemplate == null
                || StringUtils.isBlank(emailTemplate.getBody())
                || StringUtils.isBlank(emailTemplate.getSubject())
                || BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())
                || StringUtils.isBlank(emailTemplate.getAcceptText())
                || StringUtils.isBlank(emailTemplate.getDenyText()))
            return this;

        OutOfBandEmail message = new OutOfBandEmail(emailTemplate.getSubject(), emailTemplate.getBody(),
                emailTemplate.getSenderName());

        // The link texts are not constructor parameters, so they are set on the new message right
        // after it is created.
        message.setAcceptLinkText(emailTemplate.getAcceptText());
        message.setDenyLinkText(emailTemplate.getDenyText());
        return message;
    }

    /**
     * ##AcceptLinkUrl##, ##DenyLinkUrl## and ##FormLinkUrl## receive whole anchor elements, not
     * bare URLs. The three optional details are escaped, or their placeholders are removed when
     * they are blank.
     */
    private String formatContent(String content, String acceptLink, String denyLink,
                                 String transactionReason, String ipAddress, String location,
                                 String transactionFormHtml, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##AcceptLinkUrl##", acceptLink);
        content = StringUtils.replace(content, "##DenyLinkUrl##", denyLink);
        content = StringUtils.replace(content, "##FormLinkUrl##", transactionFormHtml);
        content = StringUtils.isBlank(transactionReason) ?
                StringUtils.remove(content, "##transaction##")
                : StringUtils.replace(content, "##transaction##", convertToHtmlEncoding(transactionReason));
        content = StringUtils.isBlank(ipAddress) ?
                StringUtils.remove(content, "##IPAddress##")
                : StringUtils.replace(content, "##IPAddress##", convertToHtmlEncoding(ipAddress));
        content = StringUtils.isBlank(location) ?
                StringUtils.remove(content, "##Location##")
                : StringUtils.replace(content, "##Location##", convertToHtmlEncoding(location));
        return content;
    }

    /**
     * Returns the bare accept URL without anchor markup, built the same way as the link in the
     * email body.
     */
    public String getAcceptLink(String customerId, String user, String email, String otp) {
        return buildAcceptLinkUrl(customerId, user, email, otp).toString();
    }

    public String getDenyLink(String customerId, String user, String email, String otp) {
        return buildDenyLinkUrl(customerId, user, email, otp).toString();
    }

    /**
     * The ampersand is replaced first so that the & of entities added by later steps is not
     * escaped again; for example, a<b becomes a&lt;b, not a&amp;lt;b. A null text throws
     * NullPointerException.
     */
    private String convertToHtmlEncoding(String text) {
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&#x27;")
                .replace("/", "&#x2F;");
    }
}
