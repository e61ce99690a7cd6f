/*
 * Defines audit statuses with display text, some owning sub-statuses: listing sub-statuses in a
 * status constructor sets their parent, which getKey, getStatus and isEqual rely on. A static map
 * indexes every constant of both enums by name.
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

import lombok.Getter;
import lombok.Setter;

@Getter
public enum AuditStatus implements IAuditStatus {

    SUCCESS("SUCCESS"),
    FAILED("FAILED"),
    DELIVERED("DELIVERED"),
    /**
     * Display text has a space, so the key is "not.delivered" while the map key is the name
     * NOT_DELIVERED.
     */
    NOT_DELIVERED("NOT DELIVERED", AuditSubStatus.TIMEOUT, AuditSubStatus.INVALID_CERTIFICATE, AuditSubStatus.SSL_ERROR, AuditSubStatus.GATEWAY_REJECTED, AuditSubStatus.INSUFFICIENT_DATA, AuditSubStatus.UNKNOWN_ERROR),
    ACCEPTED("ACCEPTED"),
    DENIED("DENIED", AuditSubStatus.CANCELLED, AuditSubStatus.IGNORED, AuditSubStatus.EXPIRED, AuditSubStatus.INVALID_OTP),
    LOGIN("LOGIN"),
    RECEIVED("RECEIVED"),
    GETUSER("GETUSER"),
    GETPASS("GETPASS"),
    PASS("PASS"),
    FAIL("FAIL");

    String status;
    AuditSubStatus[] subStatuses;

    private static final Set<AuditStatus> SUCCESS_STATUSES = EnumSet.of(ACCEPTED, SUCCESS);

    /**
     * Filled after all constants exist; names do not overlap between the two enums, so no entry is
     * overwritten. Lombok adds a static getter returning this mutable map.
     */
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

    /**
     * Takes an AuditStatus name: valueOf throws for null, unknown names, sub-status names or
     * display text such as "NOT DELIVERED".
     */
    public static boolean isSuccess(String status) {

        return SUCCESS_STATUSES.contains(AuditStatus.valueOf(status));
    }

    AuditStatus(String status) {
        this.status = status;
    }

    AuditStatus(String status, AuditSubStatus... subStatuses) {
        this.status = status;
        this.subStatuses = subStatuses;
        for (AuditSubStatus subStatus : subStatuses) {
            subStatus.setParent(this);
        }
    }

    /**
     * A sub-status equals its parent, so isEqual(NOT_DELIVERED, TIMEOUT) is true, but two
     * sub-statuses match only if identical, so TIMEOUT and SSL_ERROR differ. Both arguments must
     * be one of these two enums.
     */
    public static boolean isEqual(IAuditStatus status1, IAuditStatus status2) {
        if (status1 instanceof AuditStatus) {
            return status2 instanceof AuditStatus ? status1 == status2 : status1 == ((AuditSubStatus) status2).getParent();
        } else {
            return status2 instanceof AuditStatus ? ((AuditSubStatus) status1).getParent() == status2 : status1 == status2;
        }
    }

    @Override
    public String getKey() {
        return this.status.toLowerCase().replace(" ", ".");
    }

    /**
     * Returns every AuditStatus in declaration order whatever the receiver, in a new list each
     * call.
     */
    public List<AuditStatus> getAvailableStatuses() {
        List<AuditStatus> statuses = new ArrayList<>();
        Collections.addAll(statuses, SUCCESS.getDeclaringClass().getEnumConstants());
        return statuses;
    }



    public enum AuditSubStatus implements IAuditStatus {

        // Notification Specific
        TIMEOUT("TIMEOUT"),
        SSL_ERROR("SSL ERROR"),
        INVALID_CERTIFICATE("INVALID CERTIFICATE"),
        GATEWAY_REJECTED("GATEWAY REJECTED"),
        INSUFFICIENT_DATA("INSUFFICIENT DATA"),
        UNKNOWN_ERROR("UNKNOWN ERROR"),

        // Transaction Specific
        CANCELLED("CANCELLED"),
        IGNORED("IGNORED"),
        EXPIRED("EXPIRED"),
        INVALID_OTP("INVALID OTP"),
        
        // end-user specific
        DEVICE_REMOVED_ACCOUNT("DEVICE_REMOVED_ACCOUNT");

        String status;
        @Getter
        @Setter
        private AuditStatus parent;

        AuditSubStatus(String status) {
            this.status = status;
        }

        /**
         * Gives the parent's display text, so TIMEOUT reports "NOT DELIVERED"; parent must be set.
         */
        @Override
        public String getStatus() {
            return parent.getStatus();
        }

        @Override
        public String getKey() {
            // Only spaces become dots, so TIMEOUT gives "not.delivered.timeout" while
            // DEVICE_REMOVED_ACCOUNT, having no parent, gives "device_removed_account".
            String subKey = this.status.toLowerCase().replace(" ", ".");
            if (parent != null) {
                return parent.getKey().concat(".").concat(subKey);
            } else {
                return subKey;
            }
        }
    }

}
