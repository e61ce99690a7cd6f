package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Common interface for the table {@code expiry_notification_audit}.
 * <p>
 * It is stored in the {@code public} schema
 */
@Entity
@Table(
    name = "expiry_notification_audit",
    schema = "public"
)
public interface IExpiryNotificationAudit extends Serializable {

    /**
     * Setter for {@code public.expiry_notification_audit.id}.
     */
    public void setId(Long value);

    /**
     * Getter for {@code public.expiry_notification_audit.id}.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for {@code public.expiry_notification_audit.customer_id}.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for {@code public.expiry_notification_audit.customer_id}.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for {@code public.expiry_notification_audit.email}.
     */
    public void setEmail(String value);

    /**
     * Getter for {@code public.expiry_notification_audit.email}.
     */
    @Column(name = "email")
    public String getEmail();

    /**
     * Setter for {@code public.expiry_notification_audit.area_of_interest}.
     */
    public void setAreaOfInterest(String value);

    /**
     * Getter for {@code public.expiry_notification_audit.area_of_interest}.
     */
    @Column(name = "area_of_interest")
    public String getAreaOfInterest();

    /**
     * Setter for {@code public.expiry_notification_audit.payment_plan_name}.
     */
    public void setPaymentPlanName(String value);

    /**
     * Getter for {@code public.expiry_notification_audit.payment_plan_name}.
     */
    @Column(name = "payment_plan_name")
    public String getPaymentPlanName();

    /**
     * Setter for {@code public.expiry_notification_audit.notification_sent_dttm}.
     */
    public void setNotificationSentDttm(Timestamp value);

    /**
     * Getter for {@code public.expiry_notification_audit.notification_sent_dttm}.
     */
    @Column(name = "notification_sent_dttm", precision = 6)
    public Timestamp getNotificationSentDttm();

    /**
     * Setter for {@code public.expiry_notification_audit.notification_type}.
     */
    public void setNotificationType(String value);

    /**
     * Getter for {@code public.expiry_notification_audit.notification_type}.
     */
    @Column(name = "notification_type")
    public String getNotificationType();

    /**
     * Setter for {@code public.expiry_notification_audit.status}.
     */
    public void setStatus(String value);

    /**
     * Getter for {@code public.expiry_notification_audit.status}.
     */
    @Column(name = "status")
    public String getStatus();

    /**
     * Load data from another object implementing the common interface
     * IExpiryNotificationAudit
     */
    public void from(IExpiryNotificationAudit from);

    /**
     * Copy data into another object implementing the common interface
     * IExpiryNotificationAudit
     */
    public <E extends IExpiryNotificationAudit> E into(E into);
}
