/*
 * Fills a stored template for the notice sent when an approval request is resolved, putting
 * requester, resolver, resource and status values in place of ##...## markers. The body goes
 * through processContent with the branding logo and HTML-escaped user values. processSubject
 * reuses the same private formatter with an empty logo and no escaping. Both paths end in the
 * eight-argument formatContent, which applies every replacement in a fixed sequence to the text
 * held by the base message. Before any formatting, constructMessage decides whether a custom
 * EmailTemplate replaces this instance.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class RequestResolvedEmail extends BaseEmailMessage {

    public RequestResolvedEmail(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.REQUEST_RESOLVED;
    }

    @Override
    public String processContent(String... args) {
        return null;
    }

    public String processContent(
            CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences,
            String resourceName, EndUser requester, EndUser resolver, ApprovalRequestWrapper approvalRequest,
            String resolutionType
    ) {
        // The body template and the logo path from the rebranding preferences are the only inputs
        // not passed as arguments; html is true, so every user value is escaped before it is
        // inserted.
        String content = getContent();
        String logo = customerPagesRebrandingPreferences.getLogoPath();

        return formatContent(content, resourceName, requester, resolver, approvalRequest, resolutionType, logo, true);
    }
    public String processSubject(
            String resourceName, EndUser requester, EndUser resolver, ApprovalRequestWrapper approvalRequest, String resolutionType
    ) {
        String subject = getSubject();

        // Subject lines are plain text, so the seven-argument overload passes html=false and an
        // empty logo, which removes any ##logo## marker instead of inserting a path.
        subject = formatContent(subject, resourceName, requester, resolver, approvalRequest, resolutionType, "");
        return subject;
    }

    private String formatContent(String content, String resourceName, EndUser requester, EndUser resolver,
                      ApprovalRequestWrapper approvalRequest, String resolutionType, String logo) {
        return formatContent(content, resourceName, requester, resolver, approvalRequest, resolutionType, logo, false);
    }

    private static String escapeValue(String value, boolean html) {
        // With html true, markup characters become entities, so a name like <ops> is inserted as
        // &lt;ops&gt;. A null value stays null, and StringUtils.replace returns the text unchanged
        // for a null replacement, so that marker stays in the output.
        return html ? StringEscapeUtils.escapeHtml4(value) : value;
    }

    private String formatContent(String content, String resourceName, EndUser requester, EndUser resolver,
                      ApprovalRequestWrapper approvalRequest, String resolutionType, String logo, boolean html) {
        // The logo path goes in first and unescaped; because replacements run one after another on
        // the same string, text inserted here is scanned by every later replacement.
        content = StringUtils.replace(content, "##logo##", logo);

        content = StringUtils.replace(content, "##requester_email##", escapeValue(requester.getPrimaryEmail(), html));
        content = StringUtils.replace(content, "##requester_username##", escapeValue(requester.getUsername(), html));
        content = StringUtils.replace(content, "##requester_firstname##", escapeValue(requester.getFname(), html));
        content = StringUtils.replace(content, "##requester_lastname##", escapeValue(requester.getLname(), html));

        content = StringUtils.replace(content, "##resolver_email##", escapeValue(resolver.getPrimaryEmail(), html));
        content = StringUtils.replace(content, "##resolver_username##", escapeValue(resolver.getUsername(), html));
        content = StringUtils.replace(content, "##resolver_firstname##", escapeValue(resolver.getFname(), html));
        content = StringUtils.replace(content, "##resolver_lastname##", escapeValue(resolver.getLname(), html));

        content = StringUtils.replace(content, "##resource_name##", escapeValue(resourceName, html));
        // Resource type, resolution type and status are lowercased but not escaped, so APPROVED
        // appears as approved; toLowerCase is called on them directly, so they must be non-null.
        content = StringUtils.replace(content, "##resource_type##", approvalRequest.getResourceType()
                .toLowerCase());
        content = StringUtils.replace(content, "##resolution_type##", resolutionType.toLowerCase());
        content = StringUtils.replace(content, "##request_status##", approvalRequest.getStatus().toLowerCase());

        // Exactly one text replaces the time-based marker: the one-time-access branch is checked
        // first, then a from/until sentence when both dates are present, and otherwise the marker
        // is blanked so no raw ##...## reaches the reader.
        if (approvalRequest.getApprovedIsOneTimeAccess()) {
            content = StringUtils.replace(content, "##time_based_access_details##",
                    "This is a time-based request with %s".formatted(approvalRequest.getApprovedIsOneTimeAccess())
            );
        } else if (approvalRequest.getApprovedAccessFromDttm() != null && approvalRequest.getApprovedAccessUntilDttm() != null) {
            // Each instant is turned into a string with String.valueOf and passed to
            // Utility.convertUtcStringToLocal before it is placed in the from/to sentence.
            content = StringUtils.replace(content, "##time_based_access_details##",
                    "This is a time-based request with From Date : %s - To Date : %s".formatted(
                    Utility.convertUtcStringToLocal(String.valueOf(approvalRequest.getApprovedAccessFromDttm())),
                    Utility.convertUtcStringToLocal(String.valueOf(approvalRequest.getApprovedAccessUntilDttm()))
                    )
            );
        } else {
            content = StringUtils.replace(content, "##time_based_access_details##", "");
        }

        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // The instance keeps its built-in subject and body when there is no template, when the
        // body or subject is blank, or when BooleanUtils reads the template's default flag as
        // true.
        if (emailTemplate == null ||
                StringUtils.isBlank(emailTemplate.getBody()) ||
                StringUtils.isBlank(emailTemplate.getSubject()) ||
                BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
            return this;
        }

        // Otherwise a fresh message carries the template's subject, body and sender name, and this
        // instance is left unchanged.
        RequestResolvedEmail message = new RequestResolvedEmail(
                emailTemplate.getSubject(),
                emailTemplate.getBody(),
                emailTemplate.getSenderName()
        );

        return message;
    }
}
