/*
 * Manages per-application approval settings for a customer: reading a setting together with the
 * application's groups and approvers, creating, updating and deleting it, and listing the apps an
 * end user can request access to. Writes go through the setting, approver and request DAOs, switch
 * the application's approval flag through idpCustomerApplicationsHandler, and fill AuditManager's
 * store with actor, target, status and messages for the method's @Auditing event. Add and update
 * first deduplicate the input and then validate it; validation also normalises the evaluation
 * condition. The app listing combines the apps a user may request with that user's open requests
 * and the stored settings.
 */
package com.lanvirio.mobileauth.otp.api.handlers.approval;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.api.ws.react.BasicGroup;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestApproverDao;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestDao;
import com.lanvirio.mobileauth.otp.dao.ApprovalSettingDao;
import com.lanvirio.mobileauth.otp.dao.UserGroupDao;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalSettingWrapper;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApprovalRequestStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestApprover;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalSetting;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.react.entity.ApprovalSettingDto;
import com.lanvirio.mobileauth.otp.react.entity.AppsForApprovalDto;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class ApprovalSettingHandler {

    @Autowired ApprovalRequestDao approvalRequestDao;

    @Autowired ApprovalSettingDao approvalSettingDao;

    @Autowired ApprovalRequestApproverDao approversDao;

    @Autowired @Lazy SMTPHandler smtpHandler;

    /**
     * Used to check that notification addresses belong to existing users and to resolve an end
     * user's guid.
     */
    @Autowired
    @Lazy EndUserHandler endUserHandler;

    @Autowired
    @Lazy
    EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    /**
     * Loads an application by customer and UUID, sets its approval flag, and lists the apps a user
     * may request.
     */
    @Autowired
    @Lazy
    IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    @Autowired
    @Lazy
    IdpApplicationsHandler idpApplicationsHandler;

    /**
     * Supplies the user groups attached to an application; getBasicGroups filters these.
     */
    @Autowired IdpPolicyHandler idpPolicyHandler;

    /**
     * Resolves the approver list into email addresses during validation.
     */
    @Autowired ApprovalRequestHandler approvalRequestHandler;

    /**
     * Checks that the on-approval assign group guid exists for the customer.
     */
    @Autowired UserGroupDao userGroupDao;

    @Autowired CustomerHandler customerHandler;

    /**
     * Builds the view model for one application. The setting wrapper may be null, but the
     * application itself is always loaded. UUID.fromString throws IllegalArgumentException when
     * resourceUUID is not a valid UUID string.
     */
    public ApprovalSettingDto getApprovalSettingDto(Long customerId, String resourceUUID) {
        log.debug(
                "ApprovalSettingHandler getApprovalSettingDto for customerId: {}, resourceUUID: {}",
                customerId,
                resourceUUID);
        ApprovalSettingWrapper approvalSetting =
                approvalSettingDao.getApprovalSetting(customerId, resourceUUID);
        IdpCustomerApplications app =
                idpCustomerApplicationsHandler.getIdpCustomerApplication(
                        customerId, UUID.fromString(resourceUUID));
        List<BasicGroup> applicationGroups = getBasicGroups(app);
        // The flag is true only when the stored value is Boolean.TRUE; a null value counts as
        // disabled.
        Boolean isAppApprovalEnabled = BooleanUtils.isTrue(app.getEnableAppApproval());
        // With no stored setting, the DTO still carries the flag, the groups and the name, so
        // callers can render the app. The wrapper and the approver list are not set.
        if (Optional.ofNullable(approvalSetting).isEmpty()) {
            return ApprovalSettingDto.builder()
                    .isAppApprovalEnabled(isAppApprovalEnabled)
                    .applicationGroups(applicationGroups)
                    .applicationName(app.getCustomApplicationName())
                    .build();
        }

        // Approvers are stored against the setting's id, not against the resource UUID.
        List<ApprovalRequestApprover> approversList =
                approversDao.getApprovers(approvalSetting.getId());

        return ApprovalSettingDto.builder()
                .approvalSettingWrapper(approvalSetting)
                .approvalRequestApproverList(approversList)
                .isAppApprovalEnabled(isAppApprovalEnabled)
                .applicationGroups(applicationGroups)
                .applicationName(app.getCustomApplicationName())
                .build();
    }

    /**
     * Returns the name and guid of each group linked to the app, in the policy handler's order. A
     * group named "DEFAULT" in any letter case is dropped, so a list containing "Default" and
     * "Sales" yields only "Sales".
     */
    @NotNull
    private List<BasicGroup> getBasicGroups(IdpCustomerApplications app) {
        List<UserGroup> userGroupList =
                idpPolicyHandler.getallGroupsByApplicationUuid(
                        app.getCustomerId(), app.getUuid());
        List<BasicGroup> applicationGroups =
                userGroupList.stream()
                        .filter(
                                userGroup ->
                                        !StringUtils.equalsIgnoreCase(
                                                userGroup.getGroupName(), "DEFAULT"))
                        .map(
                                userGroup ->
                                        new BasicGroup(
                                                userGroup.getGroupName(), userGroup.getGuid()))
                        .collect(Collectors.toList());
        return applicationGroups;
    }

    /**
     * Runs in one transaction. Spring rolls back on unchecked exceptions and, through rollbackFor,
     * also on SQLException. The existing DTO is read before anything is deleted, so the
     * application name and group name are still available for the audit entry afterwards.
     */
    @Transactional(rollbackFor = SQLException.class)
    @Auditing(event = "app.approval.deleted")
    public void deleteApprovalSetting(Long customerId, String resourceUUID) {
        log.debug(
                "ApprovalSettingHandler deleteApprovalSetting for customerId: {}, resourceUUID: {}",
                customerId,
                resourceUUID);
        try {
            ApprovalSettingDto existingApprovalSetting =
                    getApprovalSettingDto(customerId, resourceUUID);

            // Application name of the resource, or its UUID if unavailable
            String applicationName =
                    existingApprovalSetting != null
                            ? existingApprovalSetting.getApplicationName()
                            : resourceUUID;
            // The customer is loaded before the inner try so that both the success and the failure
            // audit messages can use its username. A failure here, or in getApprovalSettingDto,
            // goes straight to the outer catch and never reaches the FAILED audit.
            Customer customer = customerHandler.getCustomer(customerId);
            try {
                // Steps in order: remove the setting row, close the resource's requests, then turn
                // off the app's approval flag. Any exception in these steps is handled by the
                // inner catch.
                approvalSettingDao.deleteApprovalSetting(customerId, resourceUUID);
                // The resource type "app" is the same value that sanitiseApprovalSettings stores,
                // and the status is passed as the enum name "CLOSED".
                approvalRequestDao.inValidateRequests(
                        resourceUUID,
                        "app",
                        ApprovalRequestStatus.CLOSED.name());
                idpCustomerApplicationsHandler.enableDisableAppApproval(
                        customerId, resourceUUID, false);
                // The audit actor is filled only after the database steps succeed. The display
                // name joins first and last name with a space, so "Ana" and "Lee" become "Ana
                // Lee".
                AuditManager.getStore().setCustomerId(customerId);
                AuditManager.getStore()
                        .setActor(
                                customer.getUsername(),
                                customer.getCustomerType(),
                                "%s %s".formatted(customer.getFname(), customer.getLname()));

                // Use group name as targetId if available, otherwise use resourceUUID
                String targetIdentifier =
                        existingApprovalSetting != null
                                        && existingApprovalSetting.getApprovalSettingWrapper() != null
                                        && StringUtils.isNotBlank(
                                                        existingApprovalSetting
                                                                .getApprovalSettingWrapper()
                                                                .getGroupName())
                                ? existingApprovalSetting.getApprovalSettingWrapper().getGroupName()
                                : resourceUUID;
                // The target type is always "APP_ACCESS_APPROVAL", and the application name is
                // used as the target's display label.
                AuditManager.getStore()
                        .setTarget(targetIdentifier, "APP_ACCESS_APPROVAL", applicationName);
                // Success templates take the application name first and the username second. The
                // failure templates below take the username first, so the argument order differs
                // by template.
                AuditManager.getStore()
                        .setStatus(AuditStatus.SUCCESS)
                        .setDisplayMessage(
                                Messages.getMessage("display.msg.app.approval.delete.success"))
                        .setAuditValue(
                                Messages.getMessage("msg.app.approval.delete.success")
                                        .formatted(applicationName, customer.getUsername()));
            } catch (Exception e) {
                // The inner catch marks the audit FAILED with the exception message. Its rethrow
                // then passes through the outer catch, so the error is logged twice.
                log.error("Error while deleting approval settings: {}", e.getMessage(), e);
                AuditManager.getStore()
                        .setStatus(AuditStatus.FAILED)
                        .setReason(e.getMessage())
                        .setDisplayMessage(
                                Messages.getMessage("display.msg.app.approval.delete.failure"))
                        .setAuditValue(
                                Messages.getMessage("msg.app.approval.delete.failure")
                                        .formatted(customer.getUsername(), applicationName));
                // An existing BusinessException is rethrown as is; any other exception is wrapped,
                // so callers see only BusinessException.
                throw e instanceof BusinessException be ? be : BusinessException.wrap(e);
            }
        } catch (Exception e) {
            log.error("Error in deleteApprovalSetting: {}", e.getMessage(), e);
            throw e instanceof BusinessException be ? be : BusinessException.wrap(e);
        }
    }

    /**
     * Package-private lookup; null means the app has no approval setting. The returned wrapper is
     * assignable to ApprovalSetting, and both add and update depend on that when they read back
     * the persisted id.
     */
    ApprovalSettingWrapper getApprovalSetting(Long customerId, String resourceUUId) {
        log.debug(
                "ApprovalSettingHandler getApprovalSetting for customerId: {}, resourceUUID: {}",
                customerId,
                resourceUUId);
        return approvalSettingDao.getApprovalSetting(customerId, resourceUUId);
    }

    /**
     * Same transaction and rollback rules as delete. The existing DTO is read outside the try, so
     * a failure there, such as an invalid UUID, propagates without the outer catch's logging or
     * wrapping.
     */
    @Transactional(rollbackFor = SQLException.class)
    @Auditing(event = "app.approval.updated")
    public ApprovalSettingDto updateApprovalSetting(
            Long customerId, String resourceUUID, ApprovalSettingDto approvalSettingDto) {
        log.debug(
                "ApprovalSettingHandler updateApprovalSetting for customerId: {}, resourceUUID: {}",
                customerId,
                resourceUUID);
        ApprovalSettingDto existingApprovalSetting =
                getApprovalSettingDto(customerId, resourceUUID);

        // getApprovalSettingDto either returns a built DTO or throws, so the resourceUUID fallback
        // applies only if a null comes back.
        String applicationName =
                existingApprovalSetting != null
                        ? existingApprovalSetting.getApplicationName()
                        : resourceUUID;
        try {
            Customer customer = customerHandler.getCustomer(customerId);
            AuditManager.getStore().setCustomerId(customerId);
            AuditManager.getStore()
                    .setActor(
                            customer.getUsername(),
                            customer.getCustomerType(),
                            "%s %s".formatted(customer.getFname(), customer.getLname()));

            // Follows the same rule as delete: the stored group name is used when it is not blank,
            // otherwise the resource UUID.
            String targetIdentifier =
                    existingApprovalSetting.getApprovalSettingWrapper() != null
                                    && StringUtils.isNotBlank(
                                    existingApprovalSetting
                                            .getApprovalSettingWrapper()
                                            .getGroupName())
                            ? existingApprovalSetting.getApprovalSettingWrapper().getGroupName()
                            : resourceUUID;
            AuditManager.getStore()
                    .setTarget(targetIdentifier, "APP_ACCESS_APPROVAL", applicationName);

            // The inner catch handles only BusinessException. Other exceptions, such as an
            // IllegalArgumentException from UUID parsing inside validation, skip the FAILED audit
            // and are wrapped by the outer catch.
            try {
                // Disabling happens only when the flag is explicitly Boolean.FALSE; a null flag
                // falls through to the full update path. The stored setting and approvers are
                // kept; only the app flag is cleared and the resource's requests are closed.
                if (BooleanUtils.isFalse(approvalSettingDto.getIsAppApprovalEnabled())) {
                    idpCustomerApplicationsHandler.enableDisableAppApproval(
                            customerId, resourceUUID, false);
                    approvalRequestDao.inValidateRequests(
                            resourceUUID,
                            "app",
                            ApprovalRequestStatus.CLOSED.name());
                    AuditManager.getStore()
                            .setStatus(AuditStatus.SUCCESS)
                            .setDisplayMessage(
                                    Messages.getMessage("display.msg.app.approval.update.success"))
                            .setAuditValue(
                                    Messages.getMessage("msg.app.approval.update.success")
                                            .formatted(applicationName, customer.getUsername()));
                    // The incoming DTO is returned as received; nothing is re-read on the disable
                    // path.
                    return approvalSettingDto;
                }

                // The wrapper comes from the request body. Its own customerId and resourceUuid,
                // not the method arguments, are used when the row is re-read.
                ApprovalSettingWrapper approvalSettingWrapper =
                        approvalSettingDto.getApprovalSettingWrapper();

                // This must run before any write. Sanitising deduplicates approvers and notify
                // lists and sets the resource type, while validation fills totalApprovers and may
                // rewrite the condition and minimum. Running it first means the persisted row
                // carries the normalised values.
                validationAndSanitizationOfApprovalSettings(approvalSettingDto);
                idpCustomerApplicationsHandler.enableDisableAppApproval(
                        customerId, resourceUUID, true);
                // After the update, the row is read back to get the id that the approver rows
                // reference.
                approvalSettingDao.updateApprovalSetting(approvalSettingWrapper);
                ApprovalSetting approvalSetting =
                        getApprovalSetting(
                                approvalSettingWrapper.getCustomerId(),
                                approvalSettingWrapper.getResourceUuid());
                // The approver set is replaced as a whole: all old rows for this setting are
                // deleted, then the deduplicated list is inserted.
                approversDao.deleteApprovers(approvalSetting.getId());
                approversDao.addApprovers(
                        approvalSettingDto.getApprovalRequestApproverList(),
                        approvalSetting.getId());
                AuditManager.getStore()
                        .setStatus(AuditStatus.SUCCESS)
                        .setDisplayMessage(
                                Messages.getMessage("display.msg.app.approval.update.success"))
                        .setAuditValue(
                                Messages.getMessage("msg.app.approval.update.success")
                                        .formatted(applicationName, customer.getUsername()));
                // The returned DTO is the input as mutated by sanitising and validation, not a
                // fresh read from storage.
                return approvalSettingDto;
            } catch (BusinessException e) {
                AuditManager.getStore()
                        .setStatus(AuditStatus.FAILED)
                        .setReason(e.getMessage())
                        .setDisplayMessage(
                                Messages.getMessage("display.msg.app.approval.update.failure"))
                        .setAuditValue(
                                Messages.getMessage("msg.app.approval.update.failure")
                                        .formatted(customer.getUsername(), applicationName));
                throw e;
            }
        } catch (Exception e) {
            log.error("Error in updateApprovalSetting: {}", e.getMessage(), e);
            throw e instanceof BusinessException be ? be : BusinessException.wrap(e);
        }
    }

    /**
     * Creates a setting only when approval is requested. If the flag is Boolean.FALSE, the DTO is
     * returned untouched with nothing persisted and no audit fields set; a null flag proceeds.
     */
    @Transactional(rollbackFor = SQLException.class)
    @Auditing(event = "app.approval.added")
    public ApprovalSettingDto addApprovalSetting(ApprovalSettingDto approvalSettingDto) {

        if (approvalSettingDto.getIsAppApprovalEnabled() == Boolean.FALSE) {
            return approvalSettingDto;
        }
        ApprovalSettingWrapper approvalSettingWrapper =
                approvalSettingDto.getApprovalSettingWrapper();
        log.debug(
                "ApprovalSettingHandler AddApprovalSetting for customerId: {}, applicationName: {}",
                approvalSettingWrapper.getCustomerId(),
                approvalSettingDto.getApplicationName());
        try {
            // The customer comes from the wrapper's customerId; the DTO carries no separate
            // customer argument.
            Customer customer = customerHandler.getCustomer(approvalSettingWrapper.getCustomerId());

            AuditManager.getStore().setCustomerId(approvalSettingWrapper.getCustomerId());
            AuditManager.getStore()
                    .setActor(
                            customer.getUsername(),
                            customer.getCustomerType(),
                            "%s %s".formatted(customer.getFname(), customer.getLname()));

            try {
                ApprovalSetting approvalSetting =
                        getApprovalSetting(
                                approvalSettingWrapper.getCustomerId(),
                                approvalSettingWrapper.getResourceUuid());

                // Only one setting per customer and resource is allowed. The FAILED fields set
                // here are overwritten by the catch below, which receives the thrown
                // BusinessException and uses its message as the reason.
                if (Optional.ofNullable(approvalSetting).isPresent()) {
                    log.error(
                            "Approval settings are already present customerId : {}",
                            approvalSettingWrapper.getCustomerId());
                    AuditManager.getStore()
                            .setStatus(AuditStatus.FAILED)
                            .setReason("error.invalid.app.access.request")
                            .setDisplayMessage(
                                    Messages.getMessage("display.msg.app.approval.add.failure"))
                            .setAuditValue(
                                    Messages.getMessage("msg.app.approval.add.failure")
                                            .formatted(
                                                    customer.getUsername(),
                                                    approvalSettingDto.getApplicationName()));
                    throw BusinessException.wrap(
                            new Exception("Approval settings are already present"));
                }
                // Order: validate, insert the setting (the DAO returns it with its new id), insert
                // the approvers under that id, and then turn on the app's approval flag.
                validationAndSanitizationOfApprovalSettings(approvalSettingDto);
                approvalSetting = approvalSettingDao.addApprovalSetting(approvalSettingWrapper);
                approversDao.addApprovers(
                        approvalSettingDto.getApprovalRequestApproverList(),
                        approvalSetting.getId());
                idpCustomerApplicationsHandler.enableDisableAppApproval(
                        approvalSetting.getCustomerId(),
                        approvalSetting.getResourceUuid(),
                        true);

                // The setting is read back to get the application name and group name for the
                // audit target, which the input DTO may lack.
                ApprovalSettingDto existingApprovalSetting =
                        getApprovalSettingDto(
                                approvalSetting.getCustomerId(), approvalSetting.getResourceUuid());
                String applicationName = existingApprovalSetting.getApplicationName();

                // The target falls back through three levels: group name, then application name,
                // then resource UUID. Update and delete fall back straight from group name to
                // UUID.
                String targetIdentifier =
                        existingApprovalSetting.getApprovalSettingWrapper() != null
                                        && StringUtils.isNotBlank(
                                                existingApprovalSetting
                                                        .getApprovalSettingWrapper()
                                                        .getGroupName())
                                ? existingApprovalSetting.getApprovalSettingWrapper().getGroupName()
                                : StringUtils.isNotBlank(applicationName)
                                        ? applicationName
                                        : approvalSetting.getResourceUuid();

                AuditManager.getStore()
                        .setTarget(targetIdentifier, "APP_ACCESS_APPROVAL", applicationName);
                AuditManager.getStore()
                        .setStatus(AuditStatus.SUCCESS)
                        .setDisplayMessage(
                                Messages.getMessage("display.msg.app.approval.add.success"))
                        .setAuditValue(
                                Messages.getMessage("msg.app.approval.add.success")
                                        .formatted(applicationName, customer.getUsername()));

                return approvalSettingDto;
            } catch (BusinessException e) {
                // The failure audit uses the DTO's application name, or the resource UUID when the
                // name is blank, because the stored name may never have been read.
                String appNameForAudit =
                        StringUtils.isNotBlank(approvalSettingDto.getApplicationName())
                                ? approvalSettingDto.getApplicationName()
                                : approvalSettingWrapper.getResourceUuid();
                AuditManager.getStore()
                        .setStatus(AuditStatus.FAILED)
                        .setReason(e.getMessage())
                        .setDisplayMessage(
                                Messages.getMessage("display.msg.app.approval.add.failure"))
                        .setAuditValue(
                                Messages.getMessage("msg.app.approval.add.failure")
                                        .formatted(customer.getUsername(), appNameForAudit));
                throw e;
            }
        } catch (Exception e) {
            // This catch also receives the rethrow from the inner catch, so BusinessException
            // instances pass through unchanged and only other exceptions are wrapped.
            log.error("Error in addApprovalSetting: {}", e.getMessage(), e);
            if (e instanceof BusinessException) {
                throw (BusinessException) e;
            }
            throw BusinessException.wrap(e);
        }
    }

    /**
     * Sanitising comes first so that validation counts deduplicated approvers and checks
     * deduplicated notify lists.
     */
    private void validationAndSanitizationOfApprovalSettings(
            ApprovalSettingDto approvalSettingDto) {
        sanitiseApprovalSettings(approvalSettingDto);
        validateApprovalSettings(approvalSettingDto);
    }

    /**
     * Throws a BusinessException at the first rule that fails, with checks in this order: resource
     * UUID, application existence, approver types, approver emails, evaluation condition, minimum
     * approvals, expiry, notify lists, assign group. When every check passes, it also mutates the
     * wrapper through sanitizeEvaluationCondition.
     */
    public void validateApprovalSettings(ApprovalSettingDto approvalSettingDto) {

        ApprovalSettingWrapper approvalSettingWrapper =
                approvalSettingDto.getApprovalSettingWrapper();
        String evaluationCondition = approvalSettingWrapper.getEvaluationCondition();
        Long customerId = approvalSettingWrapper.getCustomerId();
        List<ApprovalRequestApprover> approvalRequestApproverList =
                approvalSettingDto.getApprovalRequestApproverList();

        if (StringUtils.isBlank(approvalSettingWrapper.getResourceUuid())) {
            log.error("Resource Uuid is blank");
            throw BusinessException.wrap(new Exception("Invalid Request"));
        }
        // UUID.fromString raises IllegalArgumentException rather than BusinessException for a
        // malformed UUID; the callers' outer catch wraps it.
        if (Optional.ofNullable(
                        idpCustomerApplicationsHandler.getIdpCustomerApplication(
                                customerId,
                                UUID.fromString(approvalSettingWrapper.getResourceUuid())))
                .isEmpty()) {
            log.error("Resource not found");
            throw BusinessException.wrap(new Exception("Resource not found"));
        }

        // Each approver type must be "user" or "group", in any letter case; a blank or any other
        // value rejects the whole list.
        for (ApprovalRequestApprover approvalRequestApprover : approvalRequestApproverList) {
            String approverType = approvalRequestApprover.getApproverType();
            if (StringUtils.isBlank(approverType)
                    || (!approverType.equalsIgnoreCase("user")
                            && !approverType.equalsIgnoreCase("group"))) {
                log.error("Invalid approvers list");
                throw BusinessException.wrap(new Exception("Invalid request"));
            }
        }

        // Duplicate addresses are counted once, so the count of real approvers can be smaller than
        // the approver entries. For example, [a@x, b@x, a@x] gives 2.
        List<String> approverEmailList =
                approvalRequestHandler
                        .getApproversEmails(
                                approvalSettingWrapper.getCustomerId(), approvalRequestApproverList)
                        .stream()
                        .distinct()
                        .collect(Collectors.toList());

        if (approverEmailList == null || approverEmailList.isEmpty()) {
            log.error("There are no approvers selected");
            throw BusinessException.wrap(new Exception("You need to app minimum one approver"));
        }
        // Only "or" and "and" are accepted, ignoring case; the later checks compare
        // case-insensitively too.
        if (StringUtils.isBlank(evaluationCondition)
                || (!evaluationCondition.equalsIgnoreCase("or")
                        && !evaluationCondition.equalsIgnoreCase("and"))) {
            log.error(
                    "Evaluation condition is not correct evaluationCondition : {}",
                    evaluationCondition);
            throw BusinessException.wrap(new Exception("Evaluation condition is not correct"));
        }

        // For "or", the minimum must lie between 1 and the distinct email count. With 3 emails, a
        // minimum of 4 fails with the message ending in "3", and 0 fails the first check. "and"
        // skips this because its minimum is overwritten later.
        if (evaluationCondition.equalsIgnoreCase("or")) {
            if (approvalSettingWrapper.getMinimumNumberOfApprovals() < 1) {
                log.error("Minimum number of approvals are less then 1");
                throw BusinessException.wrap(
                        new Exception("Minimum number of approvals can not be less then 1"));
            }
            if (approvalSettingWrapper.getMinimumNumberOfApprovals() > approverEmailList.size()) {
                log.error(
                        "The minimum number of approvals required cannot be more than the number of approvers. The total number of approvers is {}",
                        approverEmailList.size());
                throw BusinessException.wrap(
                        new Exception(
                                "Minimum number of approvals required can not be more then "
                                        .concat(String.valueOf(approverEmailList.size()))));
            }
        }
        // An expiry that is missing or below 1 hour goes to the else branch and is rejected. All
        // remaining checks and the condition normalisation run only with a valid expiry.
        if (!Optional.ofNullable(approvalSettingWrapper.getRequestExpiryInHours()).isEmpty()
                && approvalSettingWrapper.getRequestExpiryInHours() >= 1) {
            // The three notify lists use the same rule: each may be blank, or each entry must be a
            // keyword or an existing user's email.
            if (!isNotificationListValid(customerId, approvalSettingWrapper.getOnApprovalNotify())) {
                log.error("Invalid on approval notification list");
                throw BusinessException.wrap(new Exception("Invalid on approval notification list"));
            }
            if (!isNotificationListValid(customerId, approvalSettingWrapper.getOnDenyNotify())) {
                log.error("Invalid on deny notification list");
                throw BusinessException.wrap(new Exception("Invalid on deny notification list"));
            }
            if (!isNotificationListValid(customerId, approvalSettingWrapper.getOnExpiredNotify())) {
                log.error("Invalid on expiry notification list");
                throw BusinessException.wrap(
                        new Exception("Invalid on expiry notification list"));
            }

            // An on-approval group guid is mandatory, and it must resolve to at least one group id
            // for this customer.
            if (StringUtils.isBlank(approvalSettingWrapper.getOnApprovalAssignGroup())) {
                log.error("no application group is selected");
                throw BusinessException.wrap(new Exception("No application group is selected"));
            }
            if (userGroupDao.getGroupIdsByGroupGuids(
                            customerId,
                            Collections.singletonList(approvalSettingWrapper.getOnApprovalAssignGroup()))
                    .isEmpty()) {
                log.error("Invalid On approval assign group");
                throw BusinessException.wrap(new Exception("Invalid On approval assign group"));
            }
            // Normalisation runs last, only after every rule has passed, so a rejected request
            // leaves totalApprovers and the minimum unchanged.
            sanitizeEvaluationCondition(approvalSettingWrapper, approverEmailList);
        } else {
            log.error("Expiry hours are less then 1");
            throw BusinessException.wrap(new Exception("Expiry hours can not be less then 1"));
        }
    }

    /**
     * Sets totalApprovers to the distinct email count. For "and", the minimum becomes that count.
     * For "or" whose minimum already equals the count, the condition becomes "and". Example with 3
     * approvers: or/3 becomes and/3, and or/2 stays or/2. An "AND" input keeps its letter case; a
     * rewritten "or" becomes lowercase "and".
     */
    private void sanitizeEvaluationCondition(
            ApprovalSettingWrapper approvalSettingWrapper, List<String> approverEmailList) {
        approvalSettingWrapper.setTotalApprovers(approverEmailList.size());
        if (approvalSettingWrapper.getEvaluationCondition().equalsIgnoreCase("and")) {
            approvalSettingWrapper.setMinimumNumberOfApprovals(approverEmailList.size());
        }
        if (approvalSettingWrapper.getEvaluationCondition().equalsIgnoreCase("or")
                && approvalSettingWrapper.getMinimumNumberOfApprovals() == approverEmailList.size()) {
            approvalSettingWrapper.setEvaluationCondition("and");
            approvalSettingWrapper.setMinimumNumberOfApprovals(approverEmailList.size());
        }
    }

    boolean isNotificationListValid(Long customerId, String notifyString) {
        if (StringUtils.isBlank(notifyString)) {
            return true;
        }
        String[] notifyList = notifyString.split(";");
        for (String email : notifyList) {
            if (!email.equalsIgnoreCase("approver")
                    && !email.equalsIgnoreCase("requester")) {
                if (!Utility.isValidEmailAddress(email)
                        || !endUserHandler.isExistingUserByUsernameOrEmail(customerId, email)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Mutates the DTO in place and is run before validation. The approver list and all three
     * notify strings are deduplicated, and the resource type is forced to "app", the value that
     * request closing uses.
     */
    public void sanitiseApprovalSettings(ApprovalSettingDto approvalSettingDto) {
        ApprovalSettingWrapper approvalSettingWrapper =
                approvalSettingDto.getApprovalSettingWrapper();
        List<ApprovalRequestApprover> approvalRequestApproverList =
                approvalSettingDto.getApprovalRequestApproverList();

        // Keeps the first approver seen for each approverUuid. Collectors.toMap does not promise
        // an ordered map, so the original order of approvers may not be kept.
        approvalRequestApproverList =
                approvalRequestApproverList.stream()
                        .collect(
                                Collectors.collectingAndThen(
                                        Collectors.toMap(
                                                ApprovalRequestApprover::getApproverUuid,
                                                approvalRequestApprover -> approvalRequestApprover,
                                                (existing, replacement) -> existing),
                                        map -> new ArrayList<>(map.values())));

        // The list is replaced on the DTO, so later calls to getApprovalRequestApproverList in
        // validation and approver insertion see the deduplicated list.
        approvalSettingDto.setApprovalRequestApproverList(approvalRequestApproverList);
        // Splitting on ";" and collecting into a LinkedHashSet drops repeats but keeps the
        // first-seen order. For example, "a@x;b@x;a@x" becomes "a@x;b@x". The match is
        // case-sensitive, so "A@x" and "a@x" are both kept.
        approvalSettingWrapper.setOnApprovalNotify(
                String.join(
                        ";",
                        new LinkedHashSet<>(
                                Arrays.asList(
                                        approvalSettingWrapper
                                                .getOnApprovalNotify()
                                                .split(";")))));
        approvalSettingWrapper.setOnDenyNotify(
                String.join(
                        ";",
                        new LinkedHashSet<>(
                                Arrays.asList(
                                        approvalSettingWrapper
                                                .getOnDenyNotify()
                                                .split(";")))));
        approvalSettingWrapper.setOnExpiredNotify(
                String.join(
                        ";",
                        new LinkedHashSet<>(
                                Arrays.asList(
                                        approvalSettingWrapper
                                                .getOnExpiredNotify()
                                                .split(";")))));
        approvalSettingWrapper.setResourceType("app");
    }

    /**
     * Builds the list of apps that the token's user can see for approval. It combines the apps
     * allowed for the customer, super admin and user email, the catalog apps keyed by id for logo
     * fallback, and this user's open requests. An app appears only if it has a pending, unexpired
     * request or a stored approval setting.
     */
    public List<AppsForApprovalDto> getAllAppsForApproval(
            LoggedInBearerToken userToken, String timeZoneOffset) {
        Long customerId = userToken.getCustomerId();
        Long approverId = userToken.getEnduserId();
        String requesterEmail = userToken.getEmail();
        log.debug(
                "ApprovalRequestResolver getAllAppsForApproval for customerId: {}, endUserId: {}",
                customerId,
                approverId);
        List<AppsForApprovalDto> appsForApprovalDtos = new ArrayList<>();
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        List<IdpCustomerApplications> customerAppsAllowedForApproval =
                idpCustomerApplicationsHandler.getAppsAllowedForApproval(
                        customerId, superAdminId, requesterEmail);

        Map<Long, IdpApplications> applicationsMap = idpApplicationsHandler.getIdToIdpAppMap();
        List<ApprovalRequestWrapper> requestOpenForApps =
                alreadyRequestRaisedForApps(customerId, approverId);
        for (IdpCustomerApplications app : customerAppsAllowedForApproval) {

            AppsForApprovalDto appsForApprovalDto =
                    AppsForApprovalDto.builder()
                            .uuid(app.getUuid().toString())
                            .applicationName(app.getCustomApplicationName())
                            .logoUrl(determineLogoUrl(app, applicationsMap))
                            .build();
            ApprovalRequestWrapper tempApprovalRequest = new ApprovalRequestWrapper();
            tempApprovalRequest.setResourceUuid(app.getUuid().toString());
            // The offset must be a non-empty numeric string; Long.valueOf throws
            // NumberFormatException for anything else. The check sits inside the loop, so it is
            // reached only when at least one app is allowed.
            Long offset =
                    Optional.ofNullable(timeZoneOffset)
                            .filter(s -> !s.isEmpty())
                            .map(Long::valueOf)
                            .orElseThrow(
                                    () ->
                                            new IllegalArgumentException(
                                                    "App-Request: ApprovalRequestResolver - getAllAppsForApproval - Offset is not valid"));

            // The probe carries only the resource UUID, so whether a match is found depends on how
            // ApprovalRequestWrapper.equals compares instances.
            int index = requestOpenForApps.indexOf(tempApprovalRequest);

            // An expired open request removes the app from the result entirely, instead of showing
            // it as requestable.
            if (index != -1) {
                if (requestOpenForApps
                        .get(index)
                        .getExpiryDttm()
                        .before(Utility.getCurrentTimestampInUTC())) {
                    continue; // Skip if expired
                }
                // Copies the request's requested and approved access window, one-time flags, days,
                // status and guid so the caller can show the request's state.
                appsForApprovalDto.setIsRequestPending(true);
                appsForApprovalDto.setRequesterMessage(
                        requestOpenForApps.get(index).getRequesterMessage());
                appsForApprovalDto.setOpenedDttm(requestOpenForApps.get(index).getOpenedDttm());
                appsForApprovalDto.setRequestGuid(requestOpenForApps.get(index).getRequestGuid());
                appsForApprovalDto.setAccessFromDttm(
                        requestOpenForApps.get(index).getAccessFromDttm());
                appsForApprovalDto.setAccessUntilDttm(
                        requestOpenForApps.get(index).getAccessUntilDttm());
                appsForApprovalDto.setIsOneTimeAccess(
                        requestOpenForApps.get(index).getIsOneTimeAccess());
                appsForApprovalDto.setApprovedAccessFromDttm(
                        requestOpenForApps.get(index).getApprovedAccessFromDttm());
                appsForApprovalDto.setApprovedAccessUntilDttm(
                        requestOpenForApps.get(index).getApprovedAccessUntilDttm());
                appsForApprovalDto.setApprovedIsOneTimeAccess(
                        requestOpenForApps.get(index).getApprovedIsOneTimeAccess());
                appsForApprovalDto.setAccessDays(requestOpenForApps.get(index).getAccessDays());
                appsForApprovalDto.setStatus(requestOpenForApps.get(index).getStatus());

            } else {
                // Without an open request, the app is listed only if an approval setting exists,
                // with pending and one-time flags set to false.
                if (Optional.ofNullable(
                                getApprovalSetting(customerId, String.valueOf(app.getUuid())))
                        .isEmpty()) {
                    continue;
                }
                appsForApprovalDto.setIsRequestPending(false);
                appsForApprovalDto.setIsOneTimeAccess(false);
                appsForApprovalDto.setApprovedIsOneTimeAccess(false);
            }

            // The setting is read again for both branches. allowTimeBasedAccess is true only when
            // the stored value is non-null and true.
            ApprovalSettingWrapper approvalSettingWrapper =
                    getApprovalSetting(customerId, String.valueOf(app.getUuid()));

            appsForApprovalDto.setAllowTimeBasedAccess(
                    approvalSettingWrapper.getAllowTimeBasedAccess() != null
                            && approvalSettingWrapper.getAllowTimeBasedAccess());
            appsForApprovalDtos.add(appsForApprovalDto);
        }

        return appsForApprovalDtos;
    }

    /**
     * Resolves the end user to its guid and returns that user's open requests. An unknown user
     * yields an empty list, so every app is treated as having no request.
     */
    public List<ApprovalRequestWrapper> alreadyRequestRaisedForApps(
            Long customerId, Long endUserId) {
        log.debug(
                "ApprovalRequestResolver alreadyRequestRaisedForApps for customerId: {}, endUserId: {}",
                customerId,
                endUserId);
        EndUser endUser = endUserHandler.getEndUserById(customerId, endUserId);
        if (endUser == null) {
            return new ArrayList<>(); // Return empty list if no end user found
        }
        return approvalRequestDao.alreadyRequestRaisedForApps(customerId, endUser.getGuid());
    }

    /**
     * Returns the app's own logo path when it is not blank. Otherwise it uses the catalog
     * application's logo, looked up by appId, and returns null when no catalog entry exists.
     */
    String determineLogoUrl(
            IdpCustomerApplications app, Map<Long, IdpApplications> applicationsMap) {
        // Check if app has its own logo
        if (StringUtils.isNotBlank(app.getLogoPath())) {
            return app.getLogoPath();
        }

        // Fallback to mapped application logo
        IdpApplications mappedApp = applicationsMap.get(app.getAppId());
        return mappedApp != null ? mappedApp.getLogoPath() : null;
    }
}
