/*
 * Imports app credentials for users who already exist. perform narrows the wrapper's final list in
 * steps. It drops rows whose lowercased email matches no end user and copies the user id onto the
 * rest, then drops users who already hold credentials for the app. It inserts what is left and
 * writes the collected messages to the audit. Each dropped row adds one line to the wrapper's
 * error message. The base class closes the run when this is the last thread.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkImportCredentialsTask extends BulkAppCredentialsTask implements IBulkOperationTask<UserAppCredentials> {

	private static final Logger LOGGER = LogManager.getLogger(BulkImportCredentialsTask.class);

	@Override
	public EventNames getEventName() {
		return EventNames.APP_CREDS_IMPORT;
	}

	@Override
	public void perform(BulkOperationPreferences<UserAppCredentials> prefs) {
		LOGGER.debug("Started a background process to upload app credentials for customer : {}", prefs.getCustomerId());

		BulkOperationWrapper<UserAppCredentials> wrapper = new BulkOperationWrapper<>(prefs);

		// Stays FAILED when any step throws, because it is only reassigned after all steps
		// succeed.
		StatusCode batchTaskStatus = StatusCode.FAILED;
		try {
			// The order matters: each step reads the list the one before left behind, and the
			// credential check needs the user ids set during the end-user check.
			synchronized (this) {
				checkIfEndUserExists(wrapper);
				checkIfAppCredentialExists(wrapper);
				addUserAppCredentialsToDb(wrapper);

				updateStatusMessageInDb(wrapper);
			}
			// Compares the uploaded row count with the rows that survived; for example, 10
			// uploaded with 3 filtered out gives 10 against 7.
			batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());
		} catch (Exception e) {
			LOGGER.error("UnknownException during bulk import app creds task");
			// Built before the clear below so the message still lists the emails of the affected
			// rows.
			wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
			wrapper.getFinalList().clear();
			// Recorded as IN_PROGRESS; the final status is set only by the last thread in the base
			// class.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
				wrapper.getErrorMessage(), prefs.getUuid());
		}

		// Runs after both success and failure, so this batch always reports completion and the
		// last thread can close the run.
		updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
		updateAuditAndSendOutCompletionEmail(wrapper, prefs);
	}

	private synchronized void addUserAppCredentialsToDb(BulkOperationWrapper<UserAppCredentials> wrapper) {
		// Skipped when every row was filtered out, so the handler is never called with an empty
		// list.
		if (!wrapper.getFinalList().isEmpty())
			appCredentialsHandler.insertMultipleAppCredentials(wrapper.getAppId(), wrapper.getCustomerToUploadFor(),
				wrapper.getFinalList(), wrapper.getCustomerToken());
	}

	private synchronized void checkIfAppCredentialExists(BulkOperationWrapper<UserAppCredentials> wrapper) {

		if (!wrapper.getFinalList().isEmpty()) {
			// Returns existing credentials for this app, keyed by user id, for the ids copied onto
			// the rows during the end-user check.
			Map<Long, AppCredentials> appCredentialsList = appCredentialsHandler.getAppCredentialsListByAppName(
				wrapper.getCustomerToken(),
				wrapper.getFinalList().stream().map(AppCredentials::getUserId).collect(Collectors.toList()),
				wrapper.getAppId());

			// An empty map means no row is a duplicate, so the list stays as it is.
			if (!appCredentialsList.isEmpty()) {
				filterList(appCredentialsList, wrapper);
			}
		}
	}

	private synchronized void filterList(Map<Long, AppCredentials> appCredentialsList,
		BulkOperationWrapper<UserAppCredentials> wrapper) {
		// Loops over a copy so rows can be removed from the live list during the loop.
		new ArrayList<>(wrapper.getFinalList()).forEach(userAppCredentials -> {
			if (appCredentialsList.containsKey(userAppCredentials.getUserId())) {
				wrapper.getFinalList().remove(userAppCredentials);
				buildCredentialExistsMessage(wrapper, userAppCredentials);
			}
		});
	}

	private synchronized void checkIfEndUserExists(BulkOperationWrapper<UserAppCredentials> wrapper) {
		List<UserAppCredentials> appCredentialsList = wrapper.getFinalList();

		// Sends only lowercased emails, with empty lists for the other two list arguments; the
		// phone-login option defaults to false.
		Map<String, EndUser> endUserFound = endUserHandler.getEndUserMapByUsernameEmailPhone(
			wrapper.getCustomerToUploadFor(), new ArrayList<>(),
			appCredentialsList.stream()
				.map(userAppCredentials -> userAppCredentials.getEmail().toLowerCase())
				.collect(Collectors.toList()), new ArrayList<>(),
			wrapper.getPreferences().fetchCustomerOptionBool(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, Boolean.FALSE));

		filterOutEndUsers(endUserFound, wrapper);
	}

	private synchronized void filterOutEndUsers(Map<String, EndUser> endUserFound,
		BulkOperationWrapper<UserAppCredentials> wrapper) {
		new ArrayList<>(wrapper.getFinalList()).forEach(userAppCredentials -> {
			if (!endUserFound.containsKey(userAppCredentials.getEmail().toLowerCase())) {
				wrapper.getFinalList().remove(userAppCredentials);
				buildInvalidUserMessage(wrapper, userAppCredentials);
			} else
				userAppCredentials.setUserId(endUserFound.get(userAppCredentials.getEmail().toLowerCase()).getUserId());
		});
	}

	private synchronized void buildInvalidUserMessage(BulkOperationWrapper<UserAppCredentials> wrapper,
		UserAppCredentials credentials) {
		// The trailing %n gives each rejected row its own line in the final error file.
		wrapper.concatErrorMessage(
			"user with %s as email doesn't exist in the system. %n".formatted(credentials.getEmail()));
	}

	private synchronized void buildCredentialExistsMessage(BulkOperationWrapper<UserAppCredentials> wrapper,
		UserAppCredentials credentials) {
		wrapper.concatErrorMessage(
			"%s already has credentials configured for this app %n".formatted(credentials.getEmail()));
	}
}
