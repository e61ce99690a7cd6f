/*
 * Maps public.email_template, a customer's message template. Each row has a name, subject, body,
 * sender name, email type, accept and deny texts, a logo path URL, a language and a
 * default-template string, along with customer and template ids.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Email Template details.
 *
 * */
@Entity
@Table(name = "email_template", schema = "public")
public interface IEmailTemplate extends Serializable {

    void setCustomerId(Long value);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    void setTemplateName(String value);

    @Column(name = "template_name")
    String getTemplateName();

    void setSubject(String value);

    @Column(name = "subject")
    String getSubject();

    void setBody(String value);

    @Column(name = "body")
    String getBody();

    /**
     * The default_template column is a String rather than a Boolean, so its meaning rests entirely
     * on the values that callers write into it.
     */
    void setDefaultTemplate(String value);

    @Column(name = "default_template")
    String getDefaultTemplate();

    void setTemplateId(Long value);

    @Column(name = "template_id", precision = 64)
    Long getTemplateId();

    void setSenderName(String value);

    @Column(name = "sender_name")
    String getSenderName();

    void setEmailType(String value);

    @Column(name = "email_type")
    String getEmailType();

    void setAcceptText(String value);

    @Column(name = "accept_text")
    String getAcceptText();

    void setDenyText(String value);

    @Column(name = "deny_text")
    String getDenyText();

    void setTemplateLogoPathUrl(String value);

    @Column(name = "template_logo_path_url")
    String getTemplateLogoPathUrl();

    void setLanguage(String value);

    @Column(name = "language")
    String getLanguage();

    /**
     * The from method takes another template instance, and into returns the same type E that was
     * passed in.
     */
    void from(IEmailTemplate from);

    <E extends IEmailTemplate> E into(E into);
}
