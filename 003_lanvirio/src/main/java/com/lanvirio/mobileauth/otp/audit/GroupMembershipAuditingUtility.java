/*
 * Records group assignment and removal outcomes in the current audit store. Each public method
 * carries an @Auditing event name, fills the shared actor, target, customer and group fields
 * through setStoreValues, then sets a localized message and a SUCCESS or FAILED status, with the
 * caller's reason on failure.
 */
package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Collections;
import java.util.Optional;

public class GroupMembershipAuditingUtility {

    @Auditing(event = "group.assign")
    public void assignGroupSuccess(Customer customer, EndUser endUser, String groupName, Long groupId, String userRole) {
        setStoreValues(customer, endUser, groupName, groupId, userRole);
        // The username is the first format argument and the group name the second; the success
        // path has no fallback for a null username.
        AuditManager.getStore().setAuditValue(Messages.getMessage("msg.group.assign.success.value").formatted(endUser.getUsername(), groupName)).setStatus(AuditStatus.SUCCESS);
    }

    @Auditing(event = "group.assign")
    public void assignGroupFailure(Customer customer, EndUser endUser, String groupName, Long groupId, String reason, String userRole) {
        setStoreValues(customer, endUser, groupName, groupId, userRole);
        // On failure the user is named by primary email when the username is null, and the reason
        // is attached after the FAILED status.
        AuditManager.getStore().setAuditValue(Messages.getMessage("msg.group.assign.failure").formatted(Optional.ofNullable(endUser.getUsername()).orElse(endUser.getPrimaryEmail()), groupName)).setStatus(AuditStatus.FAILED).setReason(reason);
    }

    @Auditing(event = "group.deassign")
    public void deAssignGroupSuccess(Customer customer, EndUser endUser, String groupName, Long groupId, String userRole) {
        setStoreValues(customer, endUser, groupName, groupId, userRole);
        // Same shape as the assignment success path, but under the group.deassign event and its
        // own message key.
        AuditManager.getStore().setAuditValue(Messages.getMessage("msg.group.deassign.success.value").formatted(endUser.getUsername(), groupName)).setStatus(AuditStatus.SUCCESS);
    }

    @Auditing(event = "group.deassign")
    public void deAssignGroupFailure(Customer customer, EndUser endUser, String groupName, Long groupId, String reason, String userRole) {
        setStoreValues(customer, endUser, groupName, groupId, userRole);
        AuditManager.getStore().setAuditValue(Messages.getMessage("msg.group.deassign.failure").formatted(Optional.ofNullable(endUser.getUsername()).orElse(endUser.getPrimaryEmail()), groupName)).setStatus(AuditStatus.FAILED).setReason(reason);
    }

    /**
     * The actor is the acting customer with its type and a "first last" display name. The target
     * is the end user with the role passed in by the caller. Group name and id are each wrapped in
     * a one-element list under GROUP_NAMES and GROUP_IDS.
     */
    private void setStoreValues(Customer customer, EndUser endUser, String groupName, Long groupId, String userRole) {
        AuditManager.getStore().setActor(customer.getUsername(),
                customer.getCustomerType(),
                "%s %s".formatted(customer.getFname(), customer.getLname()));

        AuditManager.getStore().setTarget(endUser.getUsername(),
                userRole,
                "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setCustomerId(customer.getId());
        AuditManager.getStore().addExtraAttributes("GROUP_NAMES", Collections.singletonList(groupName));
        AuditManager.getStore().addExtraAttributes("GROUP_IDS", Collections.singletonList(groupId));
    }
}
