/*
 * Holds one record of a notification sent to a customer contact as a mutable value. It keeps the
 * customer and email address, an area of interest, the payment plan name, when the notification
 * was sent, its type and its status. from copies all eight properties from any
 * IExpiryNotificationAudit through the setters, in declaration order. into calls the target's from
 * with this object and returns the target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExpiryNotificationAudit;

import java.sql.Timestamp;

/**
 * Plain value of one row, as IExpiryNotificationAudit describes it.
 */
public class ExpiryNotificationAudit implements IExpiryNotificationAudit {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long customerId;
    private String email;
    private String areaOfInterest;
    private String paymentPlanName;
    /**
     * java.sql.Timestamp is mutable, and from stores whatever the source's getter returns without
     * copying it. A setTime call on one value can therefore change the other.
     */
    private Timestamp notificationSentDttm;
    private String notificationType;
    /**
     * Plain text with no check in the setter, so any value a caller supplies is kept as given.
     */
    private String status;

    public ExpiryNotificationAudit() {}

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getAreaOfInterest() {
        return this.areaOfInterest;
    }

    @Override
    public void setAreaOfInterest(String areaOfInterest) {
        this.areaOfInterest = areaOfInterest;
    }

    @Override
    public String getPaymentPlanName() {
        return this.paymentPlanName;
    }

    @Override
    public void setPaymentPlanName(String paymentPlanName) {
        this.paymentPlanName = paymentPlanName;
    }

    @Override
    public Timestamp getNotificationSentDttm() {
        return this.notificationSentDttm;
    }

    @Override
    public void setNotificationSentDttm(Timestamp notificationSentDttm) {
        this.notificationSentDttm = notificationSentDttm;
    }

    @Override
    public String getNotificationType() {
        return this.notificationType;
    }

    @Override
    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Every property is overwritten, nulls included, so copying from a partly filled source blanks
     * the matching fields here. A null source throws NullPointerException.
     */
    @Override
    public void from(IExpiryNotificationAudit from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEmail(from.getEmail());
        setAreaOfInterest(from.getAreaOfInterest());
        setPaymentPlanName(from.getPaymentPlanName());
        setNotificationSentDttm(from.getNotificationSentDttm());
        setNotificationType(from.getNotificationType());
        setStatus(from.getStatus());
    }

    @Override
    public <E extends IExpiryNotificationAudit> E into(E into) {
        into.from(this);
        return into;
    }
}
