/*
 * Maps each kind of bulk job to the task object that carries it out, grouping the kinds into
 * nested enums by the record type they process, such as uploaded customers, end users, groups,
 * apps, credentials, tokens and devices, or plain strings for email jobs. A caller picks an enum
 * constant and calls perform with preferences typed to that record type. The constant passes the
 * call on unchanged to the one task instance it built when its enum class was initialized, and the
 * upload-style constants also expose an event name. The enclosing class builds one shared lookup
 * from constant name to readable description, plus a few status labels, so reports can turn stored
 * operation and status names into display text. That lookup is filled once in a static initializer
 * that reads the values of each listed enum, so the first call to getBulkOperationReportMap also
 * initializes those enums and constructs their tasks.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.enums;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.TestBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials.BulkDeleteCredentialsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials.BulkImportCredentialsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials.BulkUpdateCredentialsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials.BulkUploadCSVCredentialsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps.BulkDeleteAppsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps.BulkImportAppsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps.BulkUpdateAppsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps.BulkUploadCSVAppsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer.BulkDeleteCustomerTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer.BulkImportCustomerTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer.BulkUpdateCustomerTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer.BulkUploadCSVCustomerTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device.BulkDeleteDeviceTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device.BulkImportDeviceTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device.BulkUpdateDeviceTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device.BulkUploadCSVDeviceTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.email.BulkQrCodeEmailTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.email.BulkSendActivationEmailTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.email.BulkSendPasswordResetEmailTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.email.BulkWelcomeEmailTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkAPICreateUsersTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkAPIUpdateUsersTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkDeleteUsersTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkDisableUsersTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkEnableUsersTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkExportEndUserTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkImportUsersTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkUpdateEnforceMFAForUsersTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkUpdateUsersEmailTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkUpdateUsersTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.BulkUploadCSVEndUserTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups.BulkDeleteGroupsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups.BulkExportGroupMembersTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups.BulkExportGroupsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups.BulkExportUserGroupsMappingTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups.BulkImportGroupsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups.BulkUpdateGroupsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups.BulkUploadCSVGroupsTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.assignment.BulkImportTokenAssignment;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.assignment.BulkUploadCSVAssignTokensTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.details.BulkImportTokensTask;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.details.BulkUploadCSVTokensTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkExportOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadAssignTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

/**
 * Serves only as a namespace for the nested enums and as the holder of the report label map, and
 * declares no instance members. Its static initializer runs only when a static member of this
 * class, such as getBulkOperationReportMap, is first touched, not when a nested enum constant
 * alone is used.
 */
public final class BulkOperations {

    /**
     * Customer bulk operations: each constant pairs a task that processes BulkUploadCustomer
     * records with a description, used only through the report map, and an event name returned by
     * getEventName. The CSV upload constant is described as validation, and the others as create,
     * delete and update runs. The declaration order here is the order of values(), which the
     * static initializer follows when filling the map.
     */
    public enum CUSTOMER implements IBulkOperationTask<BulkUploadCustomer> {
        CUSTOMER_CSV_UPLOAD(new BulkUploadCSVCustomerTask(),"Bulk Customer CSV Validation", EventNames.CUSTOMER_CSV_UPLOAD),
        CUSTOMER_CREATE(new BulkImportCustomerTask(),"Bulk Customer Create Operation", EventNames.CUSTOMER_CREATE),
        CUSTOMER_DELETE(new BulkDeleteCustomerTask(),"Bulk Customer Delete Operation", EventNames.CUSTOMER_DELETE),
        CUSTOMER_UPDATE(new BulkUpdateCustomerTask(),"Bulk Customer Update Operation", EventNames.CUSTOMER_UPDATE);

        /**
         * Built once when the enum class initializes and shared by every call to perform on this
         * constant, so run-specific input reaches the task only through the prefs argument.
         */
        private final IBulkOperationTask<BulkUploadCustomer> bulkOperationsTask;
        /**
         * Private, but the enclosing class's static initializer still reads it directly, which
         * Java allows for nested types. It is the value stored under this constant's name in the
         * report map.
         */
        private final String description;
        private final EventNames eventName;

        /**
         * Enum constructors are implicitly private, so these three values come only from the
         * constant declarations above; nothing here checks them for null.
         */
        CUSTOMER(IBulkOperationTask<BulkUploadCustomer> bulkOperationsTask,String description, EventNames eventName) {
            this.bulkOperationsTask = bulkOperationsTask;
            this.description = description;
            this.eventName = eventName;
        }

        /**
         * Delegates straight to the wrapped task with the same prefs and adds no logic, error
         * handling or event publishing of its own, so any exception thrown by the task reaches the
         * caller.
         */
        @Override
        public void perform(BulkOperationPreferences<BulkUploadCustomer> prefs) {
            bulkOperationsTask.perform(prefs);
        }

        /**
         * Returns the EventNames value fixed at construction. For example, CUSTOMER_DELETE yields
         * EventNames.CUSTOMER_DELETE, since each constant here passes the event of the same name.
         */
        @Override
        public EventNames getEventName() {
            return eventName;
        }
    }


    /**
     * User group bulk operations over BulkUploadUserGroup records, built the same way as CUSTOMER:
     * each constant has a task, a description for the map and a matching event name.
     */
    public enum USER_GROUPS implements IBulkOperationTask<BulkUploadUserGroup> {
        GROUPS_CSV_UPLOAD(new BulkUploadCSVGroupsTask(),"Bulk User Groups CSV Validation", EventNames.GROUPS_CSV_UPLOAD),
        GROUP_BULK_IMPORT(new BulkImportGroupsTask(),"Bulk User Groups Create Operation", EventNames.GROUP_BULK_IMPORT),
        GROUP_BULK_UPDATE(new BulkUpdateGroupsTask(),"Bulk User Groups Update Operation", EventNames.GROUP_BULK_UPDATE),
        GROUP_BULK_DELETE(new BulkDeleteGroupsTask(),"Bulk User Groups Delete Operation", EventNames.GROUP_BULK_DELETE);

        /**
         * Each constant holds its own task instance. GROUP_BULK_IMPORT and GROUP_BULK_UPDATE, for
         * example, use different task classes even though both receive BulkUploadUserGroup prefs.
         */
        private final IBulkOperationTask<BulkUploadUserGroup> bulkOperationsTask;
        private final String description;
        private final EventNames eventName;

        USER_GROUPS(IBulkOperationTask<BulkUploadUserGroup> bulkOperationsTask,String description,EventNames eventName) {
            this.bulkOperationsTask = bulkOperationsTask;
            this.description = description;
            this.eventName = eventName;
        }

        @Override
        public void perform(BulkOperationPreferences<BulkUploadUserGroup> prefs) {
            bulkOperationsTask.perform(prefs);
        }

        @Override
        public EventNames getEventName() {
            return eventName;
        }
    }

        /**
         * End user operations, the largest group here, all typed to BulkUploadEndUser. Besides the
         * CSV path, two constants are described as remote API validation for create and update.
         * The rest cover create, delete, disable, enable, update, email update and MFA enforcement
         * runs.
         */
        public enum END_USER implements IBulkOperationTask<BulkUploadEndUser> {
            END_USER_CSV_UPLOAD(new BulkUploadCSVEndUserTask(),"Bulk User CSV Validation", EventNames.END_USER_CSV_UPLOAD),
            /**
             * The API constants are separate from END_USER_CREATE_USERS and END_USER_UPDATE_USERS,
             * each with its own task class and event, so a caller chooses the API path or the
             * regular path by which constant it picks.
             */
            END_USER_BULK_API_CREATE(new BulkAPICreateUsersTask(),"Remote Bulk User Import Validation", EventNames.END_USER_BULK_API_CREATE),
            END_USER_BULK_API_UPDATE(new BulkAPIUpdateUsersTask(),"Remote Bulk User Update Validation", EventNames.END_USER_BULK_API_UPDATE),
            END_USER_CREATE_USERS(new BulkImportUsersTask(),"Bulk User Create Operation", EventNames.END_USER_CREATE_USERS),
            END_USER_DELETE_USERS(new BulkDeleteUsersTask(),"Bulk User Delete Operation", EventNames.END_USER_DELETE_USERS),
            END_USER_DISABLE_USERS(new BulkDisableUsersTask(),"Bulk User Disable Operation", EventNames.END_USER_DISABLE_USERS),
            END_USER_ENABLE_USERS(new BulkEnableUsersTask(),"Bulk User Enable Operation", EventNames.END_USER_ENABLE_USERS),
            END_USER_UPDATE_USERS(new BulkUpdateUsersTask(),"Bulk User Update Operation", EventNames.END_USER_UPDATE_USERS),
            END_USER_UPDATE_USERS_EMAIL(new BulkUpdateUsersEmailTask(),"Bulk User Update Email Operation",EventNames.END_USER_UPDATE_USERS_EMAIL),
            END_USER_ENFORCE_MFA_USERS(new BulkUpdateEnforceMFAForUsersTask(),"Bulk User Enforce MFA Operation", EventNames.END_USER_ENFORCE_MFA_USERS);

            private final IBulkOperationTask<BulkUploadEndUser> bulkOperationsTask;
            private final String description;
            private final EventNames eventName;

            END_USER(IBulkOperationTask<BulkUploadEndUser> bulkOperationsTask,String description, EventNames eventName) {
                this.bulkOperationsTask = bulkOperationsTask;
                this.description = description;
                this.eventName = eventName;
            }

            /**
             * Forwards to the constant's own task. Because the parameter is
             * BulkOperationPreferences<BulkUploadEndUser>, a caller cannot hand an end user task
             * preferences built for another record type without an unchecked cast.
             */
            @Override
            public void perform(BulkOperationPreferences<BulkUploadEndUser> prefs) {
                bulkOperationsTask.perform(prefs);
            }

            @Override
            public EventNames getEventName() {
                return eventName;
            }
        }

        /**
         * App operations over BulkUploadApp records. Each constant name carries the BR_EXT_
         * prefix, and that full constant name, not the enum name, is the key the report map uses.
         */
        public enum APP_UPLOAD implements IBulkOperationTask<BulkUploadApp> {
            BR_EXT_APP_CSV_UPLOAD(new BulkUploadCSVAppsTask(),"Bulk App CSV Validation", EventNames.BR_EXT_APP_CSV_UPLOAD),
            BR_EXT_CREATE_APPS(new BulkImportAppsTask(),"Bulk App Create Operation", EventNames.BR_EXT_CREATE_APPS),
            BR_EXT_DELETE_APPS(new BulkDeleteAppsTask(),"Bulk App Delete Operation", EventNames.BR_EXT_DELETE_APPS),
            BR_EXT_UPDATE_APPS(new BulkUpdateAppsTask(),"Bulk App Update Operation", EventNames.BR_EXT_UPDATE_APPS);

            private final IBulkOperationTask<BulkUploadApp> bulkOperationsTask;
            private final String description;
            private final EventNames eventName;

            APP_UPLOAD(IBulkOperationTask<BulkUploadApp> bulkOperationsTask,String description, EventNames eventName) {
                this.bulkOperationsTask = bulkOperationsTask;
                this.description = description;
                this.eventName = eventName;
            }

            @Override
            public void perform(BulkOperationPreferences<BulkUploadApp> prefs) {
                bulkOperationsTask.perform(prefs);
            }

            @Override
            public EventNames getEventName() {
                return eventName;
            }
        }

        /**
         * Email sending operations whose prefs carry plain String items rather than a DTO, so what
         * each string holds is settled by callers and tasks, not by this enum.
         */
        public enum EMAIL implements IBulkOperationTask<String> {
            END_USER_ACTIVATION_EMAILS(new BulkSendActivationEmailTask(),"Bulk User Send Activation Email Operation", EventNames.END_USER_ACTIVATION_EMAILS),
            END_USER_PASS_RESET_EMAILS(new BulkSendPasswordResetEmailTask(),"Bulk User Send Password Reset Email Operation", EventNames.END_USER_PASS_RESET_EMAILS),
            END_USER_QR_CODE_EMAILS(new BulkQrCodeEmailTask(),"Bulk User Send QR Code Email Operation", EventNames.END_USER_QR_CODE_EMAILS),
            END_USER_WELCOME_EMAILS(new BulkWelcomeEmailTask(),"Bulk User Send Welcome Email Operation", EventNames.END_USER_WELCOME_EMAILS);

            private final IBulkOperationTask<String> bulkOperationsTask;
            private final String description;
            private final EventNames eventName;

            EMAIL(IBulkOperationTask<String> bulkOperationsTask,String description, EventNames eventName) {
                this.bulkOperationsTask = bulkOperationsTask;
                this.description = description;
                this.eventName = eventName;
            }

            /**
             * Because the item type is String, preferences built for the DTO-typed enums above
             * cannot be passed here, and the reverse also holds.
             */
            @Override
            public void perform(BulkOperationPreferences<String> prefs) {
                bulkOperationsTask.perform(prefs);
            }

            @Override
            public EventNames getEventName() {
                return eventName;
            }
        }

        /**
         * Operations over UserAppCredentials records, covering CSV validation plus import, update
         * and delete runs, each with its own task and event.
         */
        public enum APP_CREDS implements IBulkOperationTask<UserAppCredentials> {
            APP_CREDS_CSV_UPLOAD(new BulkUploadCSVCredentialsTask(),"Bulk App Credentials CSV Validation", EventNames.APP_CREDS_CSV_UPLOAD),
            APP_CREDS_IMPORT(new BulkImportCredentialsTask(),"Bulk App Credentials Import Operation", EventNames.APP_CREDS_IMPORT),
            APP_CREDS_UPDATE(new BulkUpdateCredentialsTask(),"Bulk App Credentials Update Operation", EventNames.APP_CREDS_UPDATE),
            APP_CREDS_DELETE(new BulkDeleteCredentialsTask(),"Bulk App Credentials Delete Operation", EventNames.APP_CREDS_DELETE);

            private final IBulkOperationTask<UserAppCredentials> bulkOperationsTask;
            private final String description;
            private final EventNames eventName;

            APP_CREDS(IBulkOperationTask<UserAppCredentials> bulkOperationsTask,String description, EventNames eventName) {
                this.bulkOperationsTask = bulkOperationsTask;
                this.description = description;
                this.eventName = eventName;
            }

            @Override
            public void perform(BulkOperationPreferences<UserAppCredentials> prefs) {
                bulkOperationsTask.perform(prefs);
            }

            @Override
            public EventNames getEventName() {
                return eventName;
            }
        }

        /**
         * Hardware token operations with only two constants, a CSV validation step and an import
         * run, both on BulkUploadTokenDetails.
         */
        public enum HW_TOKEN implements IBulkOperationTask<BulkUploadTokenDetails> {
            HW_TOKEN_DETAILS_CSV_UPLOAD(new BulkUploadCSVTokensTask(),"Bulk Hardware Tokens CSV Validation", EventNames.HW_TOKEN_DETAILS_CSV_UPLOAD),
            HW_TOKEN_IMPORT(new BulkImportTokensTask(),"Bulk Hardware Tokens Import Operation", EventNames.HW_TOKEN_IMPORT);

            private final IBulkOperationTask<BulkUploadTokenDetails> bulkOperationsTask;
            private final String description;
            private final EventNames eventName;

            HW_TOKEN(IBulkOperationTask<BulkUploadTokenDetails> bulkOperationsTask,String description, EventNames eventName) {
                this.bulkOperationsTask = bulkOperationsTask;
                this.description = description;
                this.eventName = eventName;
            }

            @Override
            public void perform(BulkOperationPreferences<BulkUploadTokenDetails> prefs) {
                bulkOperationsTask.perform(prefs);
            }

            @Override
            public EventNames getEventName() {
                return eventName;
            }
        }

        /**
         * Token assignment operations on BulkUploadAssignTokenDetails, again a CSV validation step
         * and an import run. Their prefs type differs from HW_TOKEN's, so one preferences object
         * cannot be reused across the two enums.
         */
        public enum HW_TOKEN_ASSIGNMENT implements IBulkOperationTask<BulkUploadAssignTokenDetails> {
            HW_TOKENS_ASSIGN_CSV_UPLOAD(new BulkUploadCSVAssignTokensTask(),"Bulk Hardware Tokens Assignment CSV Validation", EventNames.HW_TOKENS_ASSIGN_CSV_UPLOAD),
            HW_TOKEN_ASSIGNMENT_IMPORT(new BulkImportTokenAssignment(),"Bulk Hardware Tokens Assignment Operation", EventNames.HW_TOKEN_ASSIGNMENT_IMPORT);

            private final IBulkOperationTask<BulkUploadAssignTokenDetails> bulkOperationsTask;
            private final String description;
            private final EventNames eventName;

            HW_TOKEN_ASSIGNMENT(IBulkOperationTask<BulkUploadAssignTokenDetails> bulkOperationsTask, String description, EventNames eventName) {
                this.bulkOperationsTask = bulkOperationsTask;
                this.description = description;
                this.eventName = eventName;
            }

            @Override
            public void perform(BulkOperationPreferences<BulkUploadAssignTokenDetails> prefs) {
                bulkOperationsTask.perform(prefs);
            }

            @Override
            public EventNames getEventName() {
                return eventName;
            }
        }

        /**
         * Holds a single constant whose constructor takes no description. TEST therefore has no
         * description field and the static initializer adds no entry for it, so
         * getBulkOperationReportMap().get("TEST_TASK_1") returns null.
         */
        public enum TEST implements IBulkOperationTask<String> {
            TEST_TASK_1(new TestBulkOperationTask(),EventNames.TEST_TASK_1);
            private final IBulkOperationTask<String> bulkOperationTask;
            private final EventNames eventName;

            TEST(IBulkOperationTask<String> bulkOperationTask, EventNames eventName) {
                this.bulkOperationTask = bulkOperationTask;
                this.eventName = eventName;
            }

            @Override
            public void perform(BulkOperationPreferences<String> prefs) {
                bulkOperationTask.perform(prefs);
            }

            @Override
            public EventNames getEventName() {
                return eventName;
            }
        }

        /**
         * Lookup from an enum constant name, or a status keyword, to display text. It is a plain
         * HashMap filled only during class initialization; class initialization finishes before
         * any use of the class, so every thread that later uses it sees those writes.
         */
        private final static Map<String, String> bulkOperationReportMappings = new HashMap<>();
        static {
            // Walks each enum's values() in declaration order and stores name() mapped to its
            // description. A later put with an existing key overwrites the earlier entry, so a new
            // constant reusing a name from another enum would replace that enum's text.
            // DEVICES_REGISTRATION is not walked: get("DEVICES_IMPORT") returns null, while
            // get("CUSTOMER_CREATE") returns "Bulk Customer Create Operation".
            for (BulkOperations.CUSTOMER customerOperation : BulkOperations.CUSTOMER.values()) {
                bulkOperationReportMappings.put(customerOperation.name(), customerOperation.description);
            }
            for (BulkOperations.USER_GROUPS userGroupOperation : BulkOperations.USER_GROUPS.values()) {
                bulkOperationReportMappings.put(userGroupOperation.name(), userGroupOperation.description);
            }
            for (BulkOperations.END_USER endUserOperation : BulkOperations.END_USER.values()) {
                bulkOperationReportMappings.put(endUserOperation.name(), endUserOperation.description);
            }
            for (BulkOperations.APP_UPLOAD appOperation : BulkOperations.APP_UPLOAD.values()) {
                bulkOperationReportMappings.put(appOperation.name(), appOperation.description);
            }
            for (BulkOperations.EMAIL emailOperation : BulkOperations.EMAIL.values()) {
                bulkOperationReportMappings.put(emailOperation.name(), emailOperation.description);
            }
            for (BulkOperations.APP_CREDS appCredsOperation : BulkOperations.APP_CREDS.values()) {
                bulkOperationReportMappings.put(appCredsOperation.name(), appCredsOperation.description);
            }
            for (BulkOperations.HW_TOKEN hwTokenOperation : BulkOperations.HW_TOKEN.values()) {
                bulkOperationReportMappings.put(hwTokenOperation.name(), hwTokenOperation.description);
            }
            for (BulkOperations.HW_TOKEN_ASSIGNMENT hwTokenAssignmentOperation : BulkOperations.HW_TOKEN_ASSIGNMENT.values()) {
                bulkOperationReportMappings.put(hwTokenAssignmentOperation.name(), hwTokenAssignmentOperation.description);
            }
            // The export enums are declared further down the file, but that order does not matter.
            // Each values() call here triggers its enum's own initialization, which constructs the
            // export task objects as a side effect.
            for (BulkOperations.BULK_EXPORT_END_USER bulkOperationEndUser : BulkOperations.BULK_EXPORT_END_USER.values()) {
                bulkOperationReportMappings.put(bulkOperationEndUser.name(), bulkOperationEndUser.description);
            }
            for (BulkOperations.BULK_EXPORT_USER_GROUPS bulkOperationUserGroups : BulkOperations.BULK_EXPORT_USER_GROUPS.values()) {
                bulkOperationReportMappings.put(bulkOperationUserGroups.name(), bulkOperationUserGroups.description);
            }
            for (BulkOperations.BULK_EXPORT_GROUP_MEMBERS bulkOperationGroupMembers : BulkOperations.BULK_EXPORT_GROUP_MEMBERS.values()) {
                bulkOperationReportMappings.put(bulkOperationGroupMembers.name(), bulkOperationGroupMembers.description);
            }
            for (BulkOperations.BULK_EXPORT_USER_GROUPS_MAPPING bulkOperationUserGroupsMapping : BulkOperations.BULK_EXPORT_USER_GROUPS_MAPPING.values()) {
                bulkOperationReportMappings.put(bulkOperationUserGroupsMapping.name(), bulkOperationUserGroupsMapping.description);
            }
            // Status keywords are added after all operation names, so if any constant had the same
            // name as one of these keys, the status label would replace its description.
            bulkOperationReportMappings.put("SUCCESS", "Success");
            bulkOperationReportMappings.put("PARTIAL_SUCCESS", "Partial Success");
            // HashMap matches keys exactly and case-sensitively, so a caller must pass this key
            // character for character to get "In Progress".
            bulkOperationReportMappings.put("IN_PROGESS", "In Progress");
            bulkOperationReportMappings.put("FAILED", "Failed");
        }

        /**
         * Returns the shared map itself, not a copy or an unmodifiable view, so any put or remove
         * by a caller changes the labels every other caller sees. The call also guarantees that
         * the static initializer above has completed.
         */
        public static Map<String, String> getBulkOperationReportMap() {
            return bulkOperationReportMappings;
        }

    /**
     * Export operation for EndUser entities. Unlike the upload enums, it implements
     * IBulkExportOperationTask, takes BulkExportOperationPreferences and carries no event name.
     */
    public enum BULK_EXPORT_END_USER implements IBulkExportOperationTask<EndUser>{
        BULK_EXPORT_END_USER(new BulkExportEndUserTask(),"Bulk Export End User");
        private final IBulkExportOperationTask<EndUser> bulkExportOperationsTask;
        private final String description;

        BULK_EXPORT_END_USER(IBulkExportOperationTask<EndUser> bulkOperationsTask, String description) {
            this.bulkExportOperationsTask = bulkOperationsTask;
            this.description = description;
        }

        public String getDescription(){
            return description;
        }

        /**
         * Passes the export preferences to the single BulkExportEndUserTask built with the
         * constant, adding nothing of its own.
         */
        @Override
        public void perform(BulkExportOperationPreferences<EndUser> prefs) {
            bulkExportOperationsTask.perform(prefs);
        }
    }

    /**
     * Exports EndUser records, the same entity type that BULK_EXPORT_END_USER uses, but through a
     * different task class and under its own report map key.
     */
    public enum BULK_EXPORT_GROUP_MEMBERS implements IBulkExportOperationTask<EndUser>{
        BULK_EXPORT_GROUP_MEMBERS(new BulkExportGroupMembersTask(),"Bulk Export Group-Members");

        private final IBulkExportOperationTask<EndUser> bulkExportOperationsTask;
        @Getter
        private final String description;

        BULK_EXPORT_GROUP_MEMBERS(IBulkExportOperationTask<EndUser> bulkOperationsTask, String description) {
            this.bulkExportOperationsTask = bulkOperationsTask;
            this.description = description;
        }


        @Override
        public void perform(BulkExportOperationPreferences<EndUser> prefs) {
            bulkExportOperationsTask.perform(prefs);
        }
    }

    /**
     * Exports UserGroup entities. Its constant name equals the enum name, so the report map key is
     * "BULK_EXPORT_USER_GROUPS" and its value is "Bulk Export Groups".
     */
    public enum BULK_EXPORT_USER_GROUPS implements IBulkExportOperationTask<UserGroup>{
        BULK_EXPORT_USER_GROUPS(new BulkExportGroupsTask(),"Bulk Export Groups");

        private final IBulkExportOperationTask<UserGroup> bulkExportOperationsTask;
        private final String description;

        BULK_EXPORT_USER_GROUPS(IBulkExportOperationTask<UserGroup> bulkOperationsTask, String description) {
            this.bulkExportOperationsTask = bulkOperationsTask;
            this.description = description;
        }

        public String getDescription(){
            return description;
        }

        @Override
        public void perform(BulkExportOperationPreferences<UserGroup> prefs) {
            bulkExportOperationsTask.perform(prefs);
        }
    }

    /**
     * Exports EndUserGroupDetails entities through one constant and one task. Its description is
     * registered in the report map in the same way as the other export enums.
     */
    public enum BULK_EXPORT_USER_GROUPS_MAPPING implements IBulkExportOperationTask<EndUserGroupDetails>{
        BULK_EXPORT_USER_GROUPS_MAPPING(new BulkExportUserGroupsMappingTask(),"Bulk Export User Groups Mapping");

        private final IBulkExportOperationTask<EndUserGroupDetails> bulkExportOperationsTask;
        private final String description;

        BULK_EXPORT_USER_GROUPS_MAPPING(IBulkExportOperationTask<EndUserGroupDetails> bulkOperationsTask, String description) {
            this.bulkExportOperationsTask = bulkOperationsTask;
            this.description = description;
        }

        public String getDescription(){
            return description;
        }

        @Override
        public void perform(BulkExportOperationPreferences<EndUserGroupDetails> prefs) {
            bulkExportOperationsTask.perform(prefs);
        }
    }

    /**
     * Device operations over BulkUploadDevice records, shaped like the upload enums with a task,
     * description and event name for each constant. Unlike CUSTOMER or END_USER, this enum offers
     * getDescription. Its constants are not walked by the static initializer, so their
     * descriptions are reachable only through that getter.
     */
    public enum DEVICES_REGISTRATION implements IBulkOperationTask<BulkUploadDevice> {
        DEVICES_CSV_UPLOAD(new BulkUploadCSVDeviceTask(),"Bulk Pre-Approved Devices Registration CSV Validation", EventNames.DEVICES_CSV_UPLOAD),
        DEVICES_IMPORT(new BulkImportDeviceTask(),"Bulk Pre-Approved Devices Import/Create Operation", EventNames.DEVICES_IMPORT),
        DEVICES_UPDATE(new BulkUpdateDeviceTask(),"Bulk Pre-Approved Devices Update Operation", EventNames.DEVICES_UPDATE),
        DEVICES_DELETE(new BulkDeleteDeviceTask(),"Bulk Pre-Approved Devices Delete Operation", EventNames.DEVICES_DELETE);

        private final IBulkOperationTask<BulkUploadDevice> bulkOperationsTask;
        private final String description;
        private final EventNames eventName;

        DEVICES_REGISTRATION(IBulkOperationTask<BulkUploadDevice> bulkOperationsTask,String description, EventNames eventName) {
            this.bulkOperationsTask = bulkOperationsTask;
            this.description = description;
            this.eventName = eventName;
        }


        /**
         * Same contract as the other upload enums: returns the event name fixed for the constant,
         * so DEVICES_UPDATE returns EventNames.DEVICES_UPDATE.
         */
        @Override
        public EventNames getEventName() {
            return eventName;
        }

        /**
         * Returns the text given at construction, for example "Bulk Pre-Approved Devices Delete
         * Operation" for DEVICES_DELETE; the report map has no entry for it.
         */
        public String getDescription() {
            return description;
        }

        /**
         * Forwards prefs unchanged to the device task held by the constant; that task instance is
         * shared by all runs of the constant.
         */
        @Override
        public void perform(BulkOperationPreferences<BulkUploadDevice> prefs) {
            bulkOperationsTask.perform(prefs);
        }
    }
}
