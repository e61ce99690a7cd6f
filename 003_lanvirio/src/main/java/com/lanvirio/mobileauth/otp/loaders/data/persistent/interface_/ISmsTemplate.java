/*
 * Maps sms_template rows: a customer's named SMS text with its type, accept and deny texts, a
 * use_default_template flag, and creation and update timestamps. The database generates id, and
 * from and into copy values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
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
    uniqueConstraints = @UniqueConstraint(name = "sms_template_pkey", columnNames = { "id" })
)
public interface ISmsTemplate extends Serializable {
    public void setId(Long value);

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    public void setCustomerId(Long value);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    public void setTemplateName(String value);

    @Column(name = "template_name")
    String getTemplateName();

    public void setSmsText(String value);

    @Column(name = "sms_text")
    String getSmsText();

    public void setUseDefaultTemplate(Boolean value);

    // use_default_template is NOT NULL in the schema but has no @NotNull, so a null passes
    // validation and fails only at the database; unboxing a null here throws.
    @Column(name = "use_default_template", nullable = false)
    Boolean getUseDefaultTemplate();

    public void setSmsType(String value);

    @Column(name = "sms_type")
    String getSmsType();

    public void setAcceptText(String value);

    @Column(name = "accept_text")
    String getAcceptText();

    public void setDenyText(String value);

    @Column(name = "deny_text")
    String getDenyText();

    public void setCreationDttm(Timestamp value);

    @Column(name = "creation_dttm", precision = 6)
    Timestamp getCreationDttm();

    public void setLastUpdatedDttm(Timestamp value);

    @Column(name = "last_updated_dttm", precision = 6)
    Timestamp getLastUpdatedDttm();

    public void from(ISmsTemplate from);

    public <E extends ISmsTemplate> E into(E into);
}
