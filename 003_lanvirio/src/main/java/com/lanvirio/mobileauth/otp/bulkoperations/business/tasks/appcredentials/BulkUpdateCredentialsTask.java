/*
 * Updates app credentials in bulk for users who already exist. Rows whose lowercased email matches
 * no end user are dropped with a message; the rest get their user id and go to
 * insertMultipleAppCredentials. The collected messages are then written to the thread audit.
 * Unlike the import task, no check is made for credentials already on the app. Status, failure
 * handling and the last-thread completion follow the same path as import.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkUpdateCredentialsTask extends BulkAppCredentialsTask {
	private static final Logger LOGGER = LogManager.getLogger(BulkUpdateCredentialsTask.class.getName());

	@Override
	public EventNames getEventName() {
		return EventNames.APP_CREDS_UPDATE;
	}

	@Override
	public void perform(BulkOperationPreferences<UserAppCredentials> prefs) {
		LOGGER.debug("Started a background process to upload app credentials for customer : {}", prefs.getCustomerId());

		BulkOperationWrapper<UserAppCredentials> wrapper = new BulkOperationWrapper<>(prefs);

		// Stays FAILED if any step throws, because it is only reassigned after the locked block
		// and status write succeed.
		StatusCode batchTaskStatus = StatusCode.FAILED;
		try {
			// The end-user check must come first, since it sets the user ids the write step sends.
			synchronized (this) {
				checkIfEndUserExists(wrapper);
				updateUserAppCredentialsToDb(wrapper);

				updateStatusMessageInDb(wrapper);
			}
			// The status comes from the original row count against the rows left after filtering.
			batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());
		} catch (Exception e) {
			LOGGER.error("UnknownException during bulk update app creds task");
			// The message is built before the list is cleared so the emails of the affected rows
			// are listed; the audit entry stays IN_PROGRESS.
			wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
			wrapper.getFinalList().clear();
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
				wrapper.getErrorMessage(), prefs.getUuid());
		}

		updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
		updateAuditAndSendOutCompletionEmail(wrapper, prefs);
	}

	private synchronized void updateUserAppCredentialsToDb(BulkOperationWrapper<UserAppCredentials> wrapper) {
		// Skipped when no row matched an end user, so nothing is written.
		if (!wrapper.getFinalList().isEmpty())
			appCredentialsHandler.insertMultipleAppCredentials(wrapper.getAppId(), wrapper.getCustomerToUploadFor(),
				wrapper.getFinalList(), wrapper.getCustomerToken());
	}

	private synchronized void checkIfEndUserExists(BulkOperationWrapper<UserAppCredentials> wrapper) {
		List<UserAppCredentials> appCredentialsList = wrapper.getFinalList();

		// Only lowercased emails are queried; the other two list arguments are empty and phone
		// login defaults to false.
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
			// Loops over a copy, removing rows from the live list. A missing email adds an
			// invalid-user line; a match copies that end user's id onto the row.
			if (!endUserFound.containsKey(userAppCredentials.getEmail().toLowerCase())) {
				wrapper.getFinalList().remove(userAppCredentials);
				buildInvalidUserMessage(wrapper, userAppCredentials);
			} else
				userAppCredentials.setUserId(endUserFound.get(userAppCredentials.getEmail().toLowerCase()).getUserId());
		});
	}

	private synchronized void buildInvalidUserMessage(BulkOperationWrapper<UserAppCredentials> wrapper,
		UserAppCredentials credentials) {
		wrapper.concatErrorMessage(
			"user with %s as email doesn't exist in the system. %n".formatted(credentials.getEmail()));
	}
}
