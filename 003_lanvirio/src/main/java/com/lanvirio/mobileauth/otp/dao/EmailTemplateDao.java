package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

/**
 * Persistence for per-customer email templates, keyed by customer id, template name and optionally
 * template type (html or plain). The two getEmailTemplate overloads differ only in whether the
 * type is part of the lookup.
 */
public interface EmailTemplateDao {

    /**
     * Create new email template entry
     *
     * @param emailTemplate EmailTemplate object to be persisted
     * @return The persisted EmailTemplate object
     */
    EmailTemplate createEmailTemplate(EmailTemplate emailTemplate)
            throws SystemException;

    /**
     * Fetch an email template for the customer by the given template name
     *
     * @param customerId customer's id
     * @param templateName name of the template
     * @return EmailTemplate object
     * @throws SystemException if def transaction failure occurs
     */
    EmailTemplate getEmailTemplate(long customerId, String templateName)
            throws SystemException;

    /**
     * Fetches the template using template name and template type
     *
     * @param customerId customer's id
     * @param templateName name of the template
     * @param templateType type of template - html or plain
     * @return EmailTemplate object
     * @throws SystemException if def transaction failure occurs
     */
    EmailTemplate getEmailTemplate(long customerId, String templateName, String templateType)
            throws SystemException;

    /**
     * Update email template
     *
     * @param emailTemplate updated email template to be persisted
     * @return EmailTemplate object
     */
    EmailTemplate updateEmailTemplate(EmailTemplate emailTemplate)
            throws SystemException;

    /**
     * Check if the email template exists for the customer. If not, return false
     *
     * @param customerId customer's id
     * @param templateName name of the template
     * @param templateType type of the template
     * @return True if the template exists, false otherwise
     * @throws SystemException if def transaction failure occurs
     */
    boolean isValidEmailTemp(long customerId, String templateName, String templateType)
            throws SystemException;

    /**
     * Set the DSLContext for database operations.
     * 
     * @param dslContext The DSLContext instance
     */
    void setDslContext(DSLContext dslContext);

    /**
     * Takes only a customer id, with no template name or type, unlike every getter here.
     */
    void deleteEmailTemplate(Long customerId) throws SystemException;

}
