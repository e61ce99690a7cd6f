/*
 * Holds one row of public.sms_template as a mutable JPA entity: a customer's template name, SMS
 * text and type, accept and deny texts, a default-template flag, and creation and update times.
 * JPA reads and writes through the annotated getters and setters, and the database assigns the id
 * on insert. The copy constructor, from() and into() move all ten fields between any ISmsTemplate
 * implementations, and toString() prints them in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISmsTemplate;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(
    name = "sms_template",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(name = "sms_template_pkey", columnNames = { "id" })
    }
)
public class SmsTemplate implements ISmsTemplate {

    private static final long serialVersionUID = 1L;

    private Long      id;
    private Long      customerId;
    private String    templateName;
    private String    smsText;
    private Boolean   useDefaultTemplate;
    private String    smsType;
    private String    acceptText;
    private String    denyText;
    private Timestamp creationDttm;
    private Timestamp lastUpdatedDttm;

    public SmsTemplate() {}

    // Reads each value through the source's getters, so any ISmsTemplate implementation works as
    // input; the id is copied too, and Timestamps are shared references rather than new objects.
    public SmsTemplate(ISmsTemplate value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.templateName = value.getTemplateName();
        this.smsText = value.getSmsText();
        this.useDefaultTemplate = value.getUseDefaultTemplate();
        this.smsType = value.getSmsType();
        this.acceptText = value.getAcceptText();
        this.denyText = value.getDenyText();
        this.creationDttm = value.getCreationDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    // Stores the ten values unchecked in declaration order; a row not yet saved normally carries a
    // null id here, since the IDENTITY strategy leaves the key to the database.
    public SmsTemplate(
        Long      id,
        Long      customerId,
        String    templateName,
        String    smsText,
        Boolean   useDefaultTemplate,
        String    smsType,
        String    acceptText,
        String    denyText,
        Timestamp creationDttm,
        Timestamp lastUpdatedDttm
    ) {
        this.id = id;
        this.customerId = customerId;
        this.templateName = templateName;
        this.smsText = smsText;
        this.useDefaultTemplate = useDefaultTemplate;
        this.smsType = smsType;
        this.acceptText = acceptText;
        this.denyText = denyText;
        this.creationDttm = creationDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // IDENTITY generation means the id stays null on a new object until the row is inserted and
    // the database returns the generated key.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "template_name")
    public String getTemplateName() {
        return this.templateName;
    }

    @Override
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    @Column(name = "sms_text")
    public String getSmsText() {
        return this.smsText;
    }

    @Override
    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    // The column is declared non-nullable while the field is a Boolean wrapper, so a template
    // written with this left null is refused by a schema built from this mapping.
    @Column(name = "use_default_template", nullable = false)
    public Boolean getUseDefaultTemplate() {
        return this.useDefaultTemplate;
    }

    @Override
    public void setUseDefaultTemplate(Boolean useDefaultTemplate) {
        this.useDefaultTemplate = useDefaultTemplate;
    }

    @Column(name = "sms_type")
    public String getSmsType() {
        return this.smsType;
    }

    @Override
    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    @Column(name = "accept_text")
    public String getAcceptText() {
        return this.acceptText;
    }

    @Override
    public void setAcceptText(String acceptText) {
        this.acceptText = acceptText;
    }

    @Column(name = "deny_text")
    public String getDenyText() {
        return this.denyText;
    }

    @Override
    public void setDenyText(String denyText) {
        this.denyText = denyText;
    }

    @Column(name = "creation_dttm", precision = 6)
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // Prints all ten fields comma-separated in declaration order without names, nulls as null; a
    // template with only id 5 and customerId 2 set renders as SmsTemplate (5, 2, null, null, null,
    // null, null, null, null, null).
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SmsTemplate (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(templateName);
        sb.append(", ").append(smsText);
        sb.append(", ").append(useDefaultTemplate);
        sb.append(", ").append(smsType);
        sb.append(", ").append(acceptText);
        sb.append(", ").append(denyText);
        sb.append(", ").append(creationDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    // Replaces all ten fields, id included, with the source's values, so a null there clears the
    // value here and this object then maps to the source's row.
    @Override
    public void from(ISmsTemplate from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setTemplateName(from.getTemplateName());
        setSmsText(from.getSmsText());
        setUseDefaultTemplate(from.getUseDefaultTemplate());
        setSmsType(from.getSmsType());
        setAcceptText(from.getAcceptText());
        setDenyText(from.getDenyText());
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    // Delegates to the target's from(this) and returns that target, letting a caller copy into a
    // fresh instance and use it in one expression.
    @Override
    public <E extends ISmsTemplate> E into(E into) {
        into.from(this);
        return into;
    }
}
