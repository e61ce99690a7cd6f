/*
 * Validates one batch of existing end users submitted for bulk update through the API, alongside
 * sibling batch tasks that share a results queue and a Phaser. Users are checked in parallel for
 * existence, get missing names, phone and custom attributes from the stored record, and then pass
 * group filtering and the CSV cell processors. Users moving from marked-for-deletion to active are
 * counted, and the count goes on the results queue before the tasks meet at the phaser. If the
 * shared license flag fails, only those users are marked for deletion again.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.csv.UserCSVMapping;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvException;

public class BulkAPIUpdateUsersTask extends BulkUserTask {
	private static final Logger LOGGER = LogManager.getLogger(BulkAPIUpdateUsersTask.class.getName());

	@Override
	public EventNames getEventName() {
		return EventNames.END_USER_BULK_API_UPDATE;
	}

	@Override
	public void perform(BulkOperationPreferences<BulkUploadEndUser> prefs) {
		LOGGER.info("Preparing bulk update users data for validation for customer : {}, task Id : {} and batch : {}",
				prefs.getCustomerId(), prefs.getUuid(), prefs.getCurrentListNo());

		BulkOperationWrapper<BulkUploadEndUser> wrapper = new BulkOperationWrapper<>(prefs);
		StatusCode batchTaskStatus = StatusCode.FAILED;
		Boolean updatedQueue = false;
		try {
			Map<Integer, CustomFields> fieldsMap = new HashMap<>(getCustomAttributesMap(prefs));
			Map<String, UserGroup> userGroupNames = new HashMap<>(getUserGroupMap(prefs));
			List<BulkUploadEndUser> resultList = Collections.synchronizedList(new ArrayList<BulkUploadEndUser>());
			AtomicInteger counter = new AtomicInteger(0);
			CellProcessor[] csvProcessors = UserCSVMapping.getCSVProcessors(wrapper, userGroupNames, fieldsMap);
			Map<String, EndUser> endUserFoundMap = getEndUserFoundMap(wrapper);
			List<BulkUploadEndUser> enableUserList = Collections.synchronizedList(new ArrayList<BulkUploadEndUser>());

			prefs.getList().parallelStream().forEach(i -> {
				try {
					// A user that is not found raises BusinessException, which is caught below, so
					// that user skips enrichment and validation and is never added to resultList.
					validateIfUserExists(i, endUserFoundMap);
					updateUserDetails(i, endUserFoundMap);
					// Hot Fix To remove non existing group ids of below direct parameters
					i.filterGroupsWithMap(userGroupNames);
					i.parseGroupIdsFromNames(userGroupNames);
					executeProcessorsForValidation(wrapper, fieldsMap, userGroupNames, counter, i, csvProcessors);

					// Add User to Validated List
					resultList.add(i);

					// Check If User Will Enable
					if (checkIfUserWillEnable(i, endUserFoundMap)) {
						// Only users that passed validation can reach this point, because any
						// exception leaves the lambda earlier.
						enableUserList.add(i);
					}
				} catch (SuperCsvException e1) {
					buildValidationMessages(wrapper, i, e1.getMessage());
				} catch (BusinessException e1) {
					buildValidationMessages(wrapper, i, e1.getMessageDetails());
				}
			});

			// Unlike creation, only re-enabled users are counted; for example, 50 updates of which
			// 4 lift a deletion mark put 4.
			int enableCount = enableUserList.size();
			prefs.getResultsQueue().put(enableCount);
			updatedQueue = true;

			// Waits for all sibling tasks, so the license flag is read after each of them has
			// reported its count.
			prefs.getPhaser().arriveAndAwaitAdvance();
			boolean licenseOk = prefs.getGlobalLicenseOk().get();

			if (!licenseOk) {
				String licenseFailMsg = prefs.getLicenseFailMessage().get();
				// On a license failure the re-enabling users are marked for deletion again and get
				// the license message, but they stay in resultList and still reach the validated
				// list.
				enableUserList.forEach(u -> {
					u.setMarkForDeletion(true);
					buildValidationMessages(wrapper, u, licenseFailMsg);
				});
			}

			prefs.getValidatedList().addAll(resultList);
			batchTaskStatus = determineBatchStatus(prefs.getList().size(), resultList.size());
		} catch (Exception e) {
			LOGGER.error("UnknownException during bulk update users data for validation for customer : {}, task "
					+ "Id : {} and batch : {}", prefs.getCustomerId(), prefs.getUuid(), prefs.getCurrentListNo(), e);
			wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
			wrapper.getFinalList().clear();

			// A task that fails before putting its count still gives the waiting side one value.
			if (prefs.getResultsQueue() != null && !updatedQueue) {
				try {
					// indicates that this task has failed
					prefs.getResultsQueue().put(0);
				} catch (InterruptedException ex) {
					LOGGER.error("Could not put the results into the result queue", e);
					Thread.currentThread().interrupt();
				}
			}

			if (prefs.getPhaser() != null && !prefs.getPhaser().isTerminated()) {
				prefs.getPhaser().arriveAndDeregister();
			}

			// The finally block still runs after this return, with batchTaskStatus still FAILED.
			return;
		} finally {

			if (prefs.getPhaser() != null) {
				prefs.getPhaser().arriveAndDeregister();
			}

			// Thread details stay IN_PROGRESS with any collected error, and then the completion
			// status, the audit with the error email, and the follow-up operation check run.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
					wrapper.getErrorMessage(), prefs.getUuid());
			updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
			updateAuditAndSendOutValidationErrorEmail(wrapper, prefs);
			checkAndInitiateBulkUserOperation(prefs, BulkOperations.END_USER.END_USER_UPDATE_USERS);
		}
	}

	/**
	 * Returns true only when the request explicitly sets markForDeletion to false and the stored
	 * user is currently marked for deletion; a null value in the request returns false.
	 */
	private boolean checkIfUserWillEnable(BulkUploadEndUser user, Map<String, EndUser> endUserFoundMap) {
		EndUser dbUser = endUserFoundMap.getOrDefault(user.getPrimaryEmail(), endUserFoundMap.get(user.getUsername()));
		return user.getMarkForDeletion() != null && BooleanUtils.isFalse(user.getMarkForDeletion())
				&& BooleanUtils.isTrue(dbUser.getMarkForDeletion());
	}

	/**
	 * Retrieves user details from the existing user map based on primary email or username.
	 * Updates the provided user object with details if they are null in the current object.
	 * This includes first name, last name, phone number, and custom attributes.
	 */
	private void updateUserDetails(BulkUploadEndUser user, Map<String, EndUser> endUserFoundMap) {
		// getOrDefault evaluates the username lookup eagerly and uses it only when the primary
		// email is not a key, so an unknown email with a known username gives that username's
		// record.
		EndUser dbUser = endUserFoundMap.getOrDefault(user.getPrimaryEmail(), endUserFoundMap.get(user.getUsername()));

		// Only null request fields take the stored value, and any value that was sent is kept.
		user.setFname(user.getFname() == null ? dbUser.getFname() : user.getFname());
		user.setLname(user.getLname() == null ? dbUser.getLname() : user.getLname());
		user.setPrimaryPhone(user.getPrimaryPhone() == null ? dbUser.getPrimaryPhone() : user.getPrimaryPhone());

		// Copy missing custom attributes from the existing user
		IntStream.range(1, 51).forEach(i -> {
			// Covers customAttribute1 through customAttribute50, because the range end 51 is
			// exclusive, and Utility reads and writes each attribute by its name.
			String attributeName = "customAttribute" + i;
			if (Utility.invokeGetter(user, attributeName) == null) {
				Utility.invokeSetter(user, attributeName, Utility.invokeGetter(dbUser, attributeName));
			}
		});
	}

	/**
	 * Checks if a user with the given username or phone number exists in the provided map of existing users.
	 */
	private void validateIfUserExists(BulkUploadEndUser user, Map<String, EndUser> existingUserMap) {
		// Existence is checked against the username or primary phone key, while enrichment looks
		// users up by primary email or username.
		if (!existingUserMap.containsKey(user.getUsername())
				&& !existingUserMap.containsKey(user.getPrimaryPhone()))
			throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
	}
}
