/*
 * Creates a ValidateOtpAudit entry that records one passkey validation attempt. Values are set on
 * the nested Builder, and the private constructor turns them into a fully populated audit, which
 * it exposes through the Lombok-generated getter.
 */
package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;

import lombok.Data;

@Data
public class PasskeyValidateOtpAuditBuilder {

    private final ValidateOtpAudit validateOtpAudit;

    //This class is used to make creation of the audit entry easy -> mainly by making the object creation hassle-free.
    public static class Builder {

        private Long customerId;
        private Customer customer;
        private EndUser endUser;
        private String ipAddress;
        /**
         * Defaults to false, so a builder that never calls validated() produces a FAILED audit.
         */
        private boolean validated;

        public Builder() {}

        public Builder customerId(Long customerId) {
            this.customerId = customerId;
            return this;
        }

        public Builder customer(Customer customer) {
            this.customer = customer;
            return this;
        }

        public Builder endUser(EndUser endUser) {
            this.endUser = endUser;
            return this;
        }

        public Builder ipAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder validated(boolean val) {
            this.validated = val;
            return this;
        }

        public PasskeyValidateOtpAuditBuilder build() {
            return new PasskeyValidateOtpAuditBuilder(this);
        }
    }

    private PasskeyValidateOtpAuditBuilder(Builder builder) {

        // The same status string fills the request status and the validated-OTP status.
        String status = builder.validated ? "SUCCESS" : "FAILED";
        String userName = null, endUserPhone = null;

        Long endUserId = null;

        // The end user is optional; without one, the user name, phone and user id stay null.
        if (builder.endUser != null) {
            // The primary email serves both as the external end-user id and as the end-user email.
            userName = builder.endUser.getPrimaryEmail();
            endUserPhone = builder.endUser.getPrimaryPhone();
            endUserId = builder.endUser.getUserId();
        }

        // A single timestamp is reused, so the creation, last-updated and validation times are
        // always equal.
        Timestamp now = Utility.getCurrentTimestampInUTC();
        ValidateOtpAudit audit = new ValidateOtpAudit();

        audit.setCustomerId(builder.customerId);
        // Each build gets a new request UUID.
        audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
        audit.setRequestType("PASSKEY");
        audit.setCurrentStatus("VALIDATE_PASSKEY");
        audit.setRequestCreationDttm(now);
        audit.setLastUpdatedDttm(now);
        audit.setPreferredDeliveryType("PASSKEY");

        audit.setIpAddress(builder.ipAddress);
        audit.setExternalEndUserId(userName);
        audit.setEndUserPhone(endUserPhone);
        audit.setEndUserEmail(userName);
        audit.setEndUserId(endUserId);
        // Unlike the end user, the customer is required: building without one throws
        // NullPointerException here.
        audit.setCompanyName(builder.customer.getCompanyName());
        audit.setValidatedOtpDttm(now);

        audit.setRequestStatus(status);
        audit.setValidatedOtpStatus(status);
        audit.setOtpValidated(builder.validated);

        this.validateOtpAudit = audit;
    }

    public static Builder builder() { return new Builder(); }
}
