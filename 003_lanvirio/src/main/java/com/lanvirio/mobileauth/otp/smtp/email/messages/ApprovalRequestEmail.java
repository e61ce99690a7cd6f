/*
 * Builds the notification email that asks an approver to act on an approval request. Callers use
 * the typed overloads rather than the varargs one. processContent fills the HTML body with the
 * requester's details, the resource, the expiry and a login link that redirects to the approvals
 * page. processSubject fills the same requester and resource placeholders in the subject, without
 * HTML escaping. constructMessage decides whether a stored template replaces the built-in subject,
 * body and sender name.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class ApprovalRequestEmail extends BaseEmailMessage{

    public ApprovalRequestEmail(String subject, String content, String name) {
        super(subject, content, name);
    }


    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.APPROVAL_REQUEST;
    }


    @Override
    public String processContent(String... args) {
        // Content is built by the overload that takes the approval request details
        return null;
    }


    /**
     * Branding, requester and approvalRequest must be non-null, since each is dereferenced here or
     * in formatContent. The logo comes from the branding preferences, not from the default logo.
     */
    public String processContent(CustomerPagesRebrandingPreferences branding, EndUser requester, ApprovalRequest approvalRequest, String resourceName){

        // For a rebranded company URL U, the link is
        // U/login?redirectUrl=U/admin/customer/approvals, so the approver reaches the approvals
        // page after signing in.
        String companyURL = RebrandingUtil.getRebrandedURL(branding.getCompanyName()).concat("/login?redirectUrl=")
                .concat(RebrandingUtil.getRebrandedURL(branding.getCompanyName())).concat("/admin/customer/approvals");
        String content = this.getContent();
        String logo = branding.getLogoPath();
        content = formatContent(content, requester, approvalRequest,resourceName,companyURL,logo);
        return content;

    }

    /**
     * Only requester and resource placeholders are filled in the subject; logo, expiry, link and
     * time-based details are body-only.
     */
    public String processSubject(EndUser requester, ApprovalRequest approvalRequest, String resourceName){

        String content = this.getSubject();
        content = formatSubject(content,requester, approvalRequest, resourceName);
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // A stored template is used only when it exists, has a non-blank body and subject, and its
        // default flag is not true. BooleanUtils.toBoolean treats null or an unrecognised value as
        // false. In every other case this instance, with its built-in text, is returned.
        if (emailTemplate != null
                && StringUtils.isNotBlank(emailTemplate.getBody())
                && StringUtils.isNotBlank(emailTemplate.getSubject())
                && !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {

            ApprovalRequestEmail message = new ApprovalRequestEmail(emailTemplate.getSubject(), emailTemplate.getBody(), emailTemplate.getSenderName());

            return message;
        }
        return this;
    }

    /**
     * Each ##...## placeholder is replaced in turn. StringUtils.replace returns the text unchanged
     * when the placeholder is absent, and a null replacement leaves that placeholder in place.
     */
    private String formatContent(String content, EndUser requester, ApprovalRequest approvalRequest, String resourceName, String accessRequestLink, String logo) {

        content = StringUtils.replace(content, "##logo##", logo);
        // Requester and resource values are HTML-escaped because they go into an HTML body; the
        // logo, expiry and link are inserted as given.
        content = StringUtils.replace(content, "##requester_email##", StringEscapeUtils.escapeHtml4(requester.getPrimaryEmail()));
        content = StringUtils.replace(content, "##requester_username##", StringEscapeUtils.escapeHtml4(requester.getUsername()));
        content = StringUtils.replace(content, "##requester_firstname##", StringEscapeUtils.escapeHtml4(requester.getFname()));
        content = StringUtils.replace(content, "##requester_lastname##", StringEscapeUtils.escapeHtml4(requester.getLname()));

        content = StringUtils.replace(content, "##resource_name##", StringEscapeUtils.escapeHtml4(resourceName));
        // The resource type is lower-cased, so "APPLICATION" appears as "application".
        content = StringUtils.replace(content, "##resource_type##", StringEscapeUtils.escapeHtml4(approvalRequest.getResourceType().toLowerCase()));

        // The expiry is inserted via toString of the stored value, with no UTC-to-local
        // conversion, unlike the access window below.
        content = StringUtils.replace(content, "##expiry_date_time##", (approvalRequest.getExpiryDttm()).toString());
        content = StringUtils.replace(content, "##accessrequestlink##", accessRequestLink);

        // Exactly one text fills ##time_based_access_details##, chosen in this order. One-time
        // access comes first. Next, both access-window bounds must be set, and each is converted
        // from UTC to local time. Otherwise the placeholder is removed, so no raw marker reaches
        // the reader.
        if(approvalRequest.getIsOneTimeAccess()){
            content = StringUtils.replace(content, "##time_based_access_details##","This is a time-based request with %s".formatted(approvalRequest.getIsOneTimeAccess()));
        }else if(approvalRequest.getAccessFromDttm()!=null && approvalRequest.getAccessUntilDttm()!=null){
            content = StringUtils.replace(content, "##time_based_access_details##","This is a time-based request with From Date : %s - To Date : %s".formatted(Utility.convertUtcStringToLocal(String.valueOf(approvalRequest.getAccessFromDttm())),Utility.convertUtcStringToLocal(String.valueOf(approvalRequest.getAccessUntilDttm()))));
        }else{
            content = StringUtils.replace(content, "##time_based_access_details##","");
        }

        return content;
    }

    /**
     * The subject is plain text, so values are inserted without HTML escaping.
     */
    private String formatSubject(String content, EndUser requester, ApprovalRequest approvalRequest, String resourceName) {

        content = StringUtils.replace(content, "##requester_email##", requester.getPrimaryEmail());
        content = StringUtils.replace(content, "##requester_username##", requester.getUsername());
        content = StringUtils.replace(content, "##requester_firstname##", requester.getFname());
        content = StringUtils.replace(content, "##requester_lastname##", requester.getLname());

        content = StringUtils.replace(content, "##resource_name##", resourceName);
        content = StringUtils.replace(content, "##resource_type##", approvalRequest.getResourceType().toLowerCase());

        return content;
    }

}
