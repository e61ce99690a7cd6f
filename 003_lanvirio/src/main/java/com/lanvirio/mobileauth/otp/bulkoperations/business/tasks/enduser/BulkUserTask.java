/*
 * Shared base for bulk end-user tasks: it looks up the handlers and DAOs it needs once per
 * instance, gives subclasses helpers to match uploaded rows against stored users, and runs group
 * and app updates after a batch. Per-batch errors build up in the wrapper's error message. The
 * thread audit records status per customer and task uuid. Only the call that
 * checkIfCurrentThreadIsLast accepts does the end-of-operation work: final status, completion
 * event, password CSV and the summary email. Validation follows the same rule: rows build up in
 * the preferences' validated list, and the last thread hands them to the async bulk task.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.registry.BulkOperationRegistry;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.business.CustomRolesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.DeleteUserDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtility;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.lanvirio.mobileauth.otp.username.alias.handler.UsernameAliasesHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.CollectionUtils;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.util.Util;

@Slf4j
abstract class BulkUserTask extends BulkOperationTask implements IBulkOperationTask<BulkUploadEndUser> {

    /**
     * Field initializers run before the constructor body, so these lookups and the constructor's
     * are all done before any subclass code uses them.
     */
    UserProvisioningHandler userProvisioningHandler = getComponent(UserProvisioningHandler.class);

    EndUserGroupDetailsHandler endUserGroupDetailsHandler = getComponent(EndUserGroupDetailsHandler.class);

    UserGroupHandler userGroupHandler;

    CustomerDao customerDao;

    CustomerHandler customerHandler;

    /**
     * Looked up by bean name rather than by type and then cast, so a bean registered under that
     * name with another type fails when this class is built.
     */
    EndUserHandler endUserHandler = (EndUserHandler) getComponent("userHandler");

    EndUserActionStatusDao endUserActionStatusDao = getComponent(EndUserActionStatusDao.class);

    EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler = getComponent(EnduserCustomAttributesMappingHandler.class);

    UserRolesDao userRolesDao = getComponent(UserRolesDao.class);

    CustomerActionTypesHandler customerActionTypesHandler = getComponent(CustomerActionTypesHandler.class);

    IdpAuthenticationHandler idpAuthenticationHandler = getComponent(IdpAuthenticationHandler.class);

    DeleteUserDetailsHandler deleteUserDetailsHandler = getComponent(DeleteUserDetailsHandler.class);

    EndUserDao endUserDao;
    UserRolesHandler userRolesHandler;
    CustomRolesHandler customRolesHandler;
    UserCapabilitiesHandler userCapabilitiesHandler;

    CustomerLicenseHandler customerLicenseHandler;

    ValidationUtility validationUtility;

    LicensingUtility licensingUtility;

    UsernameAliasesHandler usernameAliasesHandler;

    BulkUserTask(){
        this.userGroupHandler = getComponent(UserGroupHandler.class);
        this.endUserDao = getComponent(EndUserDao.class);
        this.customerDao = getComponent(CustomerDao.class);
        this.userRolesHandler = getComponent(UserRolesHandler.class);
        this.customRolesHandler = getComponent(CustomRolesHandler.class);
        this.userCapabilitiesHandler = getComponent(UserCapabilitiesHandler.class);
        this.customerHandler = getComponent(CustomerHandler.class);
        this.customerLicenseHandler = getComponent(CustomerLicenseHandler.class);
        this.validationUtility = getComponent(ValidationUtility.class);
        this.licensingUtility = getComponent(LicensingUtility.class);
        this.usernameAliasesHandler = getComponent(UsernameAliasesHandler.class);
    }

    /**
     * Writes the wrapper's accumulated error text to the audit row, always with IN_PROGRESS. It
     * synchronizes on this task instance, like updateThreadDetails, so parallel callers on the
     * same instance take turns.
     */
    synchronized void updateStatusMessageInDb(BulkOperationWrapper<BulkUploadEndUser> wrapper){
        updateThreadDetails(wrapper.getBulkProcessOwner(),
                wrapper.getPreferences().getBulkOperation(), StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), wrapper.getPreferences().getUuid());
    }

    /**
     * Single path through which this class writes the thread audit. The audit row is keyed by
     * customer, task and task uuid.
     */
    synchronized void updateThreadDetails(Long customerId, IBulkOperationTask<BulkUploadEndUser> task, StatusCode code, String message, String taskId){
        bulkOperationsHandler.updateThreadAudit(customerId, task, code, message, taskId);
    }

    String buildDbErrorMessage(BulkOperationWrapper<BulkUploadEndUser> wrapper, Exception e){
        return wrapper.getErrorMessage().concat(
                ("An error occurred while performing %s: [%s]. Following customers are affected: %s %n")
                        .formatted(wrapper.getPreferences().getBulkOperation().toString(),
                                e.getMessage(), wrapper.getFinalList().stream().map(BulkUploadEndUser::getPrimaryEmail).collect(Collectors.toList())));
    }

    /**
     * After making sure the current batch is the last batch
     * First, it updates the thread audit and raises the completion event
     * After, it generates the password file if any
     * Last, sends out the completion email, attaching the error file if any
     */
    void updateAuditAndSendOutCompletionEmail(BulkOperationWrapper<BulkUploadEndUser> wrapper, BulkOperationPreferences<BulkUploadEndUser> prefs){
        if(checkIfCurrentThreadIsLast(prefs)){
            // Fetched before the final audit update below, so the status message passed to the
            // email is the one stored while the batches ran.
            BulkOperationThreads threadInfo = bulkOperationsHandler.fetchThreadInfo(prefs.getCustomerId(), prefs.getBulkOperation());
            StatusCode code = evaluateFinalStatusOfBulkOperation(prefs);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), code, "", prefs.getUuid());
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), code, prefs.getUuid());
            // The password CSV must be put into the wrapper's attachments before the email is
            // built, or it would not go out with it.
            prepareCSVMapFile(wrapper);
            sendOutCompletionEmail(wrapper, threadInfo.getStatusMessage());
        }
    }

    /**
     * After making sure the current batch is the last batch
     * First, it updates the thread audit and raises the completion event
     * Then, if there are validation errors, it generates the error file
     * and sends it out in the validation error email
     */
    void updateAuditAndSendOutValidationErrorEmail(BulkOperationWrapper<BulkUploadEndUser> wrapper,
                                                   BulkOperationPreferences<BulkUploadEndUser> prefs){
        if(checkIfCurrentThreadIsLast(prefs)){
            // Read before the final audit update, as in the completion path. Its status message
            // holds the validation errors gathered by earlier batches.
            BulkOperationThreads threadInfo = bulkOperationsHandler.fetchThreadInfo(prefs.getCustomerId(), prefs.getBulkOperation());
            StatusCode code = evaluateFinalStatusOfBulkOperation(prefs);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), code, "", prefs.getUuid());
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), code, prefs.getUuid());
            // With no validation errors recorded, no email is sent at all. The status update and
            // completion event above still happen.
            if(!StringUtils.isEmpty(threadInfo.getStatusMessage())){
                EmailAttachment attachment = BulkUploadUtils.createErrorFile(threadInfo.getStatusMessage(), prefs.getCustomerId(), BulkUploadFileTypes.VALIDATION_ERROR);
                sendEmailWithAttachment(BulkOperationEmailProps.USER_API_VALIDATION_ERROR, prefs, Collections.singletonList(attachment));
            }
        }
    }

    /**
     * Check if the current thread is last
     * If yes, check if the validated list has users
     * if yes, sends them out for the bulk operation, else
     * logs a warning about the same for the operation
     */
    public <T> void checkAndInitiateBulkUserOperation(BulkOperationPreferences<BulkUploadEndUser> prefs,
                                                      IBulkOperationTask<BulkUploadEndUser> bulkOperation){
        if(checkIfCurrentThreadIsLast(prefs)){
            if (!prefs.getValidatedList().isEmpty()) {
                // Copies the list before clearing it. The async task then gets its own snapshot
                // while the shared validated list in the preferences is emptied.
                List<BulkUploadEndUser> validatedUsersList = new ArrayList<>(prefs.getValidatedList());
                prefs.getValidatedList().clear();
                bulkOperationsHandler.asyncTask(validatedUsersList, prefs, bulkOperation);
            }
            else{
                log.warn("All the requested user for bulk operation : {} were invalid for the taskId : {} for the customer : {}, " +
                                "so not requesting, the actual bulk operation", prefs.getBulkOperation(),
                        prefs.getUuid(), prefs.getCustomerId());
            }
        }
    }

    /**
     * True when any of the three identifiers is a key of the map. A null identifier only matches
     * if the map holds a null key.
     */
    boolean isUserMatch(BulkUploadEndUser bulkUploadEndUser, Map<String, EndUser> endUsers){
        return endUsers.containsKey(bulkUploadEndUser.getPrimaryEmail()) ||
                endUsers.containsKey(bulkUploadEndUser.getPrimaryPhone()) ||
                endUsers.containsKey(bulkUploadEndUser.getUsername());
    }

    /**
     * Lookup order is email, then username, then phone. If the email and the username map to
     * different stored users, the email's user wins. isUserMatch may be true through the phone
     * alone, and then only the last lookup succeeds.
     */
    EndUser getUserMatch(BulkUploadEndUser bulkUploadEndUser, Map<String, EndUser> endUsers){
        EndUser endUser = endUsers.get(bulkUploadEndUser.getPrimaryEmail());
        if(endUser != null){
            return endUser;
        }
        endUser = endUsers.get(bulkUploadEndUser.getUsername());
        if(endUser != null){
            return endUser;
        }
        endUser = endUsers.get(bulkUploadEndUser.getPrimaryPhone());
        return endUser;
    }

    /**
     * Membership test on user ids, typically the list returned by getAdminsList. It is a linear
     * scan per call.
     */
    boolean isAdminRole(EndUser endUser, List<Long> usersWithAdminRole){
        return usersWithAdminRole.contains(endUser.getUserId());
    }

    /**
     * Three cases. With error text, the error file is added next to any existing attachments, such
     * as the password CSV, and the partial-complete template is used. With no errors but
     * attachments present, the complete template carries them. Otherwise a plain complete email
     * goes out.
     */
    private void sendOutCompletionEmail(BulkOperationWrapper<BulkUploadEndUser> wrapper, String errorFileContent){
        if(!StringUtils.isBlank(errorFileContent)){
            wrapper.getEmailAttachments().put(BulkUploadFileTypes.USER_ERROR, BulkUploadUtils.createErrorFile(errorFileContent, wrapper.getBulkProcessOwner(), BulkUploadFileTypes.USER_ERROR));
            sendEmailWithAttachment(BulkOperationEmailProps.USER_UPLOAD_PARTIAL_COMPLETE, wrapper.getPreferences(), wrapper.getEmailAttachmentsAsList());
        }
        else if(!wrapper.getEmailAttachmentsAsList().isEmpty()){
            sendEmailWithAttachment(BulkOperationEmailProps.USER_UPLOAD_COMPLETE, wrapper.getPreferences(), wrapper.getEmailAttachmentsAsList());
        }
        else{
            sendEmail(BulkOperationEmailProps.USER_UPLOAD_COMPLETE, wrapper.getPreferences());
        }
    }

    /**
     * Updates the users of the batch in the apps they are provisioned into
     * @param wrapper : the processing wrapper for the batch
     */
    protected void provisionUsersIntoAppsForBulkUpdate(BulkOperationWrapper<BulkUploadEndUser> wrapper) {
        // Only apps listed for edit are touched. An empty list skips building the provisioning
        // wrapper and making the handler call.
        List<AppUserProvisioningDetails> appsList = wrapper.getProvisionApps().getEditUserInAppList();
        log.debug("provisionUsersIntoAppsForBulkUpdate update users in apps : {}", appsList);
        if(!appsList.isEmpty()) {
            UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper();
            userProvisioningWrapper.setAppUserProvisioningDetails(appsList);
            // The apps are updated under the customer being uploaded for, which is the wrapper's
            // target rather than the bulk process owner.
            userProvisioningWrapper.setCustomerId(wrapper.getCustomerToUploadFor());
            userProvisioningWrapper.setEndUsersList(wrapper.getFinalList());
            userProvisioningHandler.updateUsersInAppsForUserList(userProvisioningWrapper);
        }
    }

    protected void sendAliasesForChunk(Long customerId, List<BulkUploadEndUser> users){
        // An empty or null list returns early. customerId is passed on as is. The call is also
        // skipped if the alias handler lookup gave null.
        if(CollectionUtils.isEmpty(users)){
            log.warn("Customer id or Users list is null");
            return;
        }
        if(usernameAliasesHandler != null){
            usernameAliasesHandler.sendAliasesForBulk(customerId, users);
        }
    }

    /**
     * Groups are updated before apps for the batch's final list. The customerId argument is used
     * for the groups, while the app update takes the wrapper's target customer.
     */
    protected void performPostUpdateProvisioning(BulkOperationWrapper<BulkUploadEndUser> wrapper, Long customerId){
        if(!wrapper.getFinalList().isEmpty()){
            updateUserGroupMembership(wrapper, customerId);
            provisionUsersIntoAppsForBulkUpdate(wrapper);
        }
    }

    /**
    * Updates the user group membership for a list of end users for bulk upload.
    *
    * Logic:
    * 1. Fetch existing groups of the user.
    * 2. Compare with new groups (from request).
    * 3. Add only new groups, remove only old ones, never the default group.
    * 4. Skip the DB mutations when there are no differences.
    * */
    public void updateUserGroupMembership(BulkOperationWrapper<BulkUploadEndUser> wrapper, Long customerId) {
        // The default group id is fetched once for the whole batch. Each user is handled in
        // parallel, and a failure for one user is logged without stopping the others.
        List<BulkUploadEndUser> users = wrapper.getFinalList();
        Long defaultGroupId = userGroupHandler.getDefaultGroupId(customerId);
        log.debug("Starting updateUserGroupMembership for customerId={}", customerId);
        users.parallelStream().forEach(user -> {
            try {
                log.debug("Starting group assignment for customerId={}, user={}", customerId, user.getPrimaryEmail());
                processUserGroupAssignment(customerId, user, defaultGroupId);
            } catch (Exception e) {
                log.error("Unhandled exception during group assignment. customerId={}, user={}", customerId, (user != null ? user.getPrimaryEmail() : "unknown"), e);
            }
        });
        log.info("Completed user group assignment. customerId={}", customerId);
    }

    /**
     * Handles the group assignment logic for a single user.
     */
    private void processUserGroupAssignment(Long customerId, BulkUploadEndUser user, Long defaultGroupId) {
        String primaryEmail = user.getPrimaryEmail();
        log.debug("Starting processUserGroupAssignment for customerId={}, primaryEmail={}", customerId, primaryEmail);
        // A null group list means no groups column was given, and membership is left as is. A
        // non-null empty list is handled differently: it removes every existing group except the
        // default one.
        if (user.getGroups() == null) {
            log.debug("Skipping group processing: no groups provided. customerId={}, user={}", customerId, primaryEmail);
            return;
        }
        log.debug("Processing group assignment. customerId={}, user={}", customerId, primaryEmail);
        try {
            List<Long> newGroupIds = user.getGroupIds();
            log.debug("Resolved new group IDs. customerId={}, user={}, newGroups={}", customerId, primaryEmail, newGroupIds);
            List<Long> existingGroupIds = endUserGroupDetailsHandler.getGroupsForUser(customerId, primaryEmail, true);
            log.debug("Fetched existing group IDs. customerId={}, user={}, existingGroups={}", customerId, primaryEmail, existingGroupIds);
            // Example: new [1,2,3], existing [2,4,9], default 9. Groups to add are [1,3], and
            // groups to remove are [4], because 9 is kept as the default. Both checks are linear
            // list scans per id.
            List<Long> groupsToAdd = newGroupIds.stream().filter(id -> !existingGroupIds.contains(id)).collect(Collectors.toList());
            List<Long> groupsToRemove = existingGroupIds.stream().filter(id -> !newGroupIds.contains(id)).filter(id -> !defaultGroupId.equals(id)).collect(Collectors.toList());
            // Removals run before additions. Each call is made only when its list is non-empty, so
            // a user with no differences causes no writes.
            if (!groupsToRemove.isEmpty()) {
                log.info("Removing user from groups. customerId={}, user={}, groups={}", customerId, primaryEmail, groupsToRemove);
                endUserGroupDetailsHandler.removeUsersFromMultipleGroups(customerId, primaryEmail, groupsToRemove);
            }
            if (!groupsToAdd.isEmpty()) {
                log.info("Adding user to groups. customerId={}, user={}, groups={}", customerId, primaryEmail, groupsToAdd);
                endUserGroupDetailsHandler.addUsersToMultipleGroups(customerId, primaryEmail, groupsToAdd);
            }
            if (groupsToAdd.isEmpty() && groupsToRemove.isEmpty()) {
                log.debug("No group changes required. customerId={}, user={}", customerId, primaryEmail);
            }
            log.debug("Completed group processing. customerId={}, user={}", customerId, primaryEmail);
        } catch (Exception e) {
            log.error("Failed to process group assignment. customerId={}, user={}", customerId, primaryEmail, e);
        }
    }

    private void prepareCSVMapFile(BulkOperationWrapper<BulkUploadEndUser> wrapper){
        // An empty map means no passwords were generated for this operation, and no file is
        // attached.
        Map<String, String> passwordMap = BulkOperationRegistry.getPasswordMap(wrapper);
        if(!passwordMap.isEmpty()){
            // Stored under PASSWORD_CSV in the wrapper's attachment map, so sendOutCompletionEmail
            // picks it up through getEmailAttachmentsAsList.
            wrapper.getEmailAttachments().put(BulkUploadFileTypes.PASSWORD_CSV, BulkUploadUtils.writeToCSVFile(passwordMap, wrapper.getBulkProcessOwner(),
                    BulkUploadFileTypes.PASSWORD_CSV, wrapper.getUUID()));
        }
    }

    protected Map<String, EndUser> getEndUserFoundMap(BulkOperationWrapper<BulkUploadEndUser> wrapper){
        // Three lists built in the same order from the final list. Missing values are added as
        // nulls, so the lists stay the same length.
        List<String> usernames = new ArrayList<>();
        List<String> primaryEmails = new ArrayList<>();
        List<String> primaryPhones = new ArrayList<>();
        wrapper.getFinalList().forEach(e -> {
            usernames.add(e.getUsername());
            primaryEmails.add(e.getPrimaryEmail());
            primaryPhones.add(e.getPrimaryPhone());
        });

        // Phone numbers count as a login identifier only when the customer option is set. An unset
        // option is read as false.
        return endUserHandler.getEndUserMapByUsernameEmailPhone(wrapper.getCustomerToUploadFor(), usernames, primaryEmails, primaryPhones,
                wrapper.getPreferences().fetchCustomerOptionBool(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, Boolean.FALSE));
    }

    protected List<BulkUploadEndUser> getEndUsersWithUpdatedEmails(BulkOperationPreferences<BulkUploadEndUser> prefs){
        List<String> usernames = prefs.getList().stream()
                .map(BulkUploadEndUser::getUsername)
                .collect(Collectors.toList());

        Map<String, EndUser> existingUsersMap = endUserHandler.getEndUserMapByUsernames(
                prefs.getCustomerId(),
                usernames
        );

        return prefs.getList().stream()
                .filter(requestUser -> {
                    EndUser existingUser = existingUsersMap.get(requestUser.getUsername());
                    return existingUser != null && !requestUser.getPrimaryEmail().equalsIgnoreCase(existingUser.getPrimaryEmail());
                })
                .collect(Collectors.toList());
    }

    /**
     * Ids of users who hold any of the five admin-type roles in the target customer. isAdminRole
     * tests membership against this list.
     */
    protected List<Long> getAdminsList(BulkOperationWrapper<BulkUploadEndUser> wrapper){
        return userRolesDao.getUsersWithSpecificRoles(wrapper.getCustomerToUploadFor(),
                Arrays.asList(Role.CUSTOMER_ADMIN.getRole(), Role.CUSTOMER_SUPER_ADMIN.getRole(), Role.SUPER_ADMIN.getRole(),
                        Role.ADDITIONAL_SUPER_ADMIN.getRole(), Role.PRODUCT_ADMIN.getRole()));
    }

    /**
     * Keyed by whatever key the group handler uses for the customer's groups. It is passed to
     * validation as the group name lookup.
     */
    protected Map<String, UserGroup> getUserGroupMap(BulkOperationPreferences<BulkUploadEndUser> preferences){
        return userGroupHandler.getUserGroupMapForCustomer(preferences.getCustomerId());
    }

    protected Map<Integer, CustomFields> getCustomAttributesMap(BulkOperationPreferences<BulkUploadEndUser> preferences){
        // Loads the USER_PROFILE attribute mappings with English labels.
        List<CustomFields> fields = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerListfori18n(
                preferences.getCustomerId(), "USER_PROFILE", Locale.ENGLISH.getLanguage());
        // Keyed by attribute number. Collectors.toMap throws IllegalStateException if two fields
        // share a number.
        return fields.stream().collect(Collectors.toMap(CustomFields::getAttributeNumber, Function.identity()));
    }

    protected void executeProcessorsForValidation(BulkOperationWrapper<BulkUploadEndUser> wrapper,
                                                  Map<Integer, CustomFields> fieldsMap,
                                                  Map<String, UserGroup> userGroupNames,
                                                  AtomicInteger counter,
                                                  BulkUploadEndUser user,
                                                  CellProcessor[] csvProcessors){
        // Both row and line number come from one counter value: if the counter is 5, both are 5
        // and it becomes 6. Converted values go into a throwaway list, so the outcome is any
        // exception the processors throw. Super CSV also throws when the column count differs from
        // the processor count.
        Util.executeCellProcessors(new ArrayList<>(), user.convertToColumnsForValidation(),
                csvProcessors, counter.get(), counter.getAndIncrement());
    }

    /**
     * Adds one line per failing user, named by username. These lines make up the error text that
     * is later saved to the audit and sent as the error file.
     */
    protected void buildValidationMessages(BulkOperationWrapper<BulkUploadEndUser> wrapper, BulkUploadEndUser i, String message) {
        wrapper.concatErrorMessage(
                "Error with user: %s. Error: %s %n".formatted(i.getUsername(), message));
    }
}
