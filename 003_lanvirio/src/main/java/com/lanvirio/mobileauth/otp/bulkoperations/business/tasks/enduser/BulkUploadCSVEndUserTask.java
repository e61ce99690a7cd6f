/*
 * Reads an uploaded user CSV and hands its rows to separate asynchronous tasks. The customer's
 * user groups and custom fields are loaded into maps for the reader, which splits the rows into
 * delete, create, enable, disable and update lists. New users are checked against the license.
 * Then any whose username length is invalid are removed from the create list and described in the
 * wrapper's error message before dispatch. The saved status reflects only that username check.
 * Each failure type has its own catch that records FAILED and sends a matching email, and the
 * finally block raises the completion event in every case.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.csv.ReadUserCSV;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.EndUserList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkUploadCSVEndUserTask extends BulkUserTask {
    private static final Logger LOGGER = LogManager.getLogger(BulkUploadCSVEndUserTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_CSV_UPLOAD;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadEndUser> prefs) {
        LOGGER.debug("Started a background process to process user CSV for customer : {}", prefs.getCustomerId());
        // Stays FAILED for every catch and for the case where all new users are invalid, and that
        // value is what the completion event reports.
        StatusCode statusCode = StatusCode.FAILED;
        try {
            BulkOperationWrapper<BulkUploadEndUser> wrapper = new BulkOperationWrapper<>(prefs);
            // Both lookups are copied into HashMap instances before being passed to the CSV
            // reader.
            HashMap<String, UserGroup> userGroupNames = new HashMap<>(getUserGroupMap(prefs));
            HashMap<Integer, CustomFields> fieldsMap = new HashMap<>(getCustomAttributesMap(prefs));
            EndUserList list = ReadUserCSV.read(wrapper, userGroupNames, fieldsMap);
            // Captured before filtering, because filterUserListByUsernameLimit removes invalid
            // users from this same list. Comparing with the removed count later separates the
            // all-invalid case from the partly-invalid one.
            int newEndUserListCount = list.getNewEndUserList().size();
            LOGGER.info("Completed reading CSV File.");
            if (!list.getNewEndUserList().isEmpty()) {
                // The license check counts every new user, including those later dropped for
                // username length. A LicenseException here stops all five lists from being
                // dispatched.
                licensingUtility.checkUserLicensing(prefs.getCustomerId(), list.getNewEndUserList().size(), "NONE");
            }
            // Runs after the license check and before dispatch, so the create task receives only
            // users whose username length passed.
            int invalidUsersCount = filterUserListByUsernameLimit(wrapper, list.getNewEndUserList());
            // The status chosen below depends only on the username check, not on what these five
            // tasks do with their lists.
            bulkOperationsHandler.asyncTask(list.getDeleteEndUserList(), prefs, BulkOperations.END_USER.END_USER_DELETE_USERS);
            bulkOperationsHandler.asyncTask(list.getNewEndUserList(), prefs, BulkOperations.END_USER.END_USER_CREATE_USERS);
            bulkOperationsHandler.asyncTask(list.getEnableEndUserList(), prefs, BulkOperations.END_USER.END_USER_ENABLE_USERS);
            bulkOperationsHandler.asyncTask(list.getDisableEndUserList(), prefs, BulkOperations.END_USER.END_USER_DISABLE_USERS);
            bulkOperationsHandler.asyncTask(list.getUpdateEndUserList(), prefs, BulkOperations.END_USER.END_USER_UPDATE_USERS);
            // With 5 new users: 0 invalid gives SUCCESS with an empty message, 5 invalid gives
            // FAILED, and 2 invalid gives PARTIAL_SUCCESS. A CSV with no new users also counts 0
            // invalid and reports SUCCESS.
            if (0 == invalidUsersCount) {
                statusCode = StatusCode.SUCCESS;
                updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.SUCCESS, "", prefs.getUuid());
            } else if (newEndUserListCount == invalidUsersCount) {
                // statusCode is left at FAILED here, so the completion event reports failure too.
                updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, wrapper.getErrorMessage(), prefs.getUuid());
            } else {
                statusCode = StatusCode.PARTIAL_SUCCESS;
                updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.PARTIAL_SUCCESS, wrapper.getErrorMessage(), prefs.getUuid());
            }
        } catch (CSVDataException e) {
            LOGGER.error("CSVDataException while creating beans", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            // The validation text becomes an error file, which is attached to the CSV error email.
            EmailAttachment attachment = BulkUploadUtils.createErrorFile(e.getMessage(), prefs.getCustomerId(), BulkUploadFileTypes.VALIDATION_ERROR);
            sendEmailWithAttachment(BulkOperationEmailProps.USER_CSV_ERROR, prefs, Collections.singletonList(attachment));
        } catch (BusinessException e) {
            LOGGER.error("User Creation Limit Exceeded", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.USER_LIMIT_EXCEEDED, prefs);
        } catch (LicenseException e) {
            LOGGER.error("User Creation Limit Reached", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.USER_LIMIT_EXCEEDED, prefs);
        } catch (SystemException e) {
            LOGGER.error("SystemException while processing CSV", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.USER_UPLOAD_ERROR, prefs);
        } catch (Exception e) {
            LOGGER.error("UnknownException while processing CSV", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.USER_UPLOAD_ERROR, prefs);
        } finally {
            // Runs after success and after every catch, so the completion event is raised once per
            // perform with whatever statusCode holds at that point.
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), statusCode, prefs.getUuid());
        }
    }

    private int filterUserListByUsernameLimit(BulkOperationWrapper<BulkUploadEndUser> wrapper, List<BulkUploadEndUser> list) {
        // Invalid users are collected first and removed afterwards, so the list is not modified
        // while the stream reads it.
        List<BulkUploadEndUser> invalidUsers = list.stream().filter(endUser -> !validationUtility.isValidUsernameLength(endUser.getUsername())).collect(Collectors.toList());
        if (!invalidUsers.isEmpty()) {
            // Removes from the caller's list, which is the same list object later handed to the
            // create task.
            list.removeAll(invalidUsers);
            buildUsernameErrorMessage(wrapper, invalidUsers, validationUtility.getMinLength(), validationUtility.getMaxLength());
        }
        // Returns 0 when every username is valid, and the caller treats that as full success.
        return invalidUsers.size();
    }

    private void buildUsernameErrorMessage(BulkOperationWrapper<BulkUploadEndUser> wrapper, List<BulkUploadEndUser> invalidUsers, Integer min, Integer max) {
        // Invalid users are named by primary email joined with ", ". For example, two users give
        // "a, b". That text is passed with min and max, in the order min, max, list, as the
        // MessageFormat arguments.
        String emailList = invalidUsers.stream().map(BulkUploadEndUser::getPrimaryEmail).collect(Collectors.joining(", "));
        String errorMessage = MessageFormat.format(Messages.getMessage("error.create.bulkenduser.username.limit"), min, max, emailList);
        LOGGER.warn(errorMessage);
        wrapper.concatErrorMessage(errorMessage);
    }
}
