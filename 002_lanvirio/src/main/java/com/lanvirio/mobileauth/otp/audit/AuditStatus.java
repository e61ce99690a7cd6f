/*
 * Enumerates the status values written to audit tables, with a nested enum of sub-statuses that
 * each refine one parent status. Each sub-status is linked to its parent when the parent constant
 * is constructed, and a static map indexes every constant of both enums by name. getStatus gives
 * the stored text, and getKey gives a dotted lowercase key that, for a sub-status, starts with its
 * parent's key. isEqual treats a parent as equal to each of its sub-statuses.
 */
package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.audit.dto.IAuditStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
public enum AuditStatus implements IAuditStatus {
    SUCCESS("SUCCESS"),
    FAILED("FAILED"),
    DELIVERED("DELIVERED"),
    NOT_DELIVERED("NOT DELIVERED",
            AuditSubStatus.TIMEOUT,
            AuditSubStatus.INVALID_CERTIFICATE,
            AuditSubStatus.SSL_ERROR,
            AuditSubStatus.GATEWAY_REJECTED,
            AuditSubStatus.INSUFFICIENT_DATA,
            AuditSubStatus.UNKNOWN_ERROR),
    ACCEPTED("ACCEPTED"),
    DENIED("DENIED",
            AuditSubStatus.CANCELLED,
            AuditSubStatus.IGNORED,
            AuditSubStatus.EXPIRED,
            AuditSubStatus.INVALID_OTP),
    LOGIN("LOGIN"),
    RECEIVED("RECEIVED"),
    GETUSER("GETUSER"),
    GETPASS("GETPASS"),
    PASS("PASS"),
    FAIL("FAIL"),
    PASS_ADD("PASS_ADD"),
    COMPLETED("COMPLETED"),
    CHALLENGED("CHALLENGED"),
    ONGOING("ONGOING"),
    START("Start"),
    STOP("Stop"),
    ALIVE("Alive"),
	ACCOUNTING_OFF("Accounting-Off"),
	ACCOUNTING_ON("Accounting-On")
    ;

    String status;
    AuditSubStatus[] subStatuses;

    private static final Set<AuditStatus> SUCCESS_STATUSES = EnumSet.of(AuditStatus.ACCEPTED, AuditStatus.SUCCESS);

    /**
     * valueOf matches the constant name, not the status text: "ACCEPTED" gives true and "START"
     * false, while "Start" or "NOT DELIVERED" throw IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static boolean isSuccess(String status) {
        return SUCCESS_STATUSES.contains(AuditStatus.valueOf(status));
    }

    @Getter
    private static final Map<String, IAuditStatus> allStatuses = new HashMap<>();

    static {
        for (AuditStatus auditStatus : EnumSet.allOf(AuditStatus.class)) {
            allStatuses.put(auditStatus.toString(), auditStatus);
        }

        for (AuditSubStatus auditStatus : EnumSet.allOf(AuditSubStatus.class)) {
            allStatuses.put(auditStatus.toString(), auditStatus);
        }
    }

    AuditStatus(String status) {
        this.status = status;
    }

    AuditStatus(String status, AuditSubStatus ... subStatuses) {
        this.status = status;
        this.subStatuses = subStatuses;
        for (AuditSubStatus subStatus : subStatuses) {
            subStatus.setParent(this);
        }
    }

    /**
     * Gets name of the status to be stored in table.
     *
     * @return status string.
     */
    @Override
    public String getStatus() {
        return status;
    }

    /**
     * Gets unique key to represent the enum.
     *
     * @return key string
     */
    @Override
    public String getKey() {
        // For example, "NOT DELIVERED" becomes "not.delivered" and "Accounting-Off" becomes
        // "accounting-off".
        return status.toLowerCase().replace(" ", ".");
    }

    public List<AuditStatus> getAvailableStatuses() {
        List<AuditStatus> statuses = new ArrayList<>();
        // Returns every AuditStatus constant in declaration order, in a new list, whichever
        // constant it is called on.
        Collections.addAll(statuses, (AuditStatus[]) AuditStatus.SUCCESS.getDeclaringClass().getEnumConstants());
        return statuses;
    }

    public static boolean isEqual(IAuditStatus status_1, IAuditStatus status_2) {
        // A sub-status matches its parent, so isEqual(DENIED, INVALID_OTP) is true and
        // isEqual(NOT_DELIVERED, INVALID_OTP) is false; two sub-statuses are compared by identity,
        // so siblings such as TIMEOUT and SSL_ERROR differ, and any argument that is not an
        // AuditStatus is cast to AuditSubStatus.
        if (status_1 instanceof AuditStatus) {
            if (status_2 instanceof AuditStatus) {
                return status_1 == status_2;
            }
            return status_1 == ((AuditSubStatus) status_2).getParent();
        }

        if (status_2 instanceof AuditStatus) {
            return ((AuditSubStatus) status_1).getParent() == status_2;
        }

        return status_1 == status_2;
    }

    public enum AuditSubStatus implements IAuditStatus {

        TIMEOUT("TIMEOUT"),
        SSL_ERROR("SSL ERROR"),
        INVALID_CERTIFICATE("INVALID CERTIFICATE"),
        GATEWAY_REJECTED("GATEWAY REJECTED"),
        INSUFFICIENT_DATA("INSUFFICIENT DATA"),
        UNKNOWN_ERROR("UNKNOWN ERROR"),
        CANCELLED("CANCELLED"),
        IGNORED("IGNORED"),
        EXPIRED("EXPIRED"),
        INVALID_OTP("INVALID OTP"),
        DEVICE_REMOVED_ACCOUNT("DEVICE_REMOVED_ACCOUNT");

        String status;

        @Setter(AccessLevel.PUBLIC)
        @Getter
        private AuditStatus parent;

        AuditSubStatus(String status) {
            this.status = status;
        }

        /**
         * Gets name of the status to be stored in table.
         *
         * @return status string.
         */
        @Override
        public String getStatus() {
            // Stores the parent's text, so INVALID_OTP is written as DENIED; the sub-status's own
            // text appears only in getKey.
            return parent.getStatus();
        }

        /**
         * Gets unique key to represent the enum.
         *
         * @return key string
         */
        @Override
        public String getKey() {
            String subKey = status.toLowerCase().replace(" ", ".");
            // INVALID_OTP yields "denied.invalid.otp", while DEVICE_REMOVED_ACCOUNT, which no
            // status lists, has no parent and yields "device_removed_account".
            if(parent != null) {
                return parent.getKey().concat(".").concat(subKey);
            }
            return subKey;
        }
    }
}
