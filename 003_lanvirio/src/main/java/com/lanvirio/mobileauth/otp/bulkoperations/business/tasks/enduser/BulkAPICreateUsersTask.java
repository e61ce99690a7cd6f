/*
 * Validates one batch of end users submitted for bulk creation through the API. It runs alongside
 * sibling batch tasks that share a results queue and a Phaser held in the preferences. Users are
 * checked in parallel for username length, group names and CSV cell processors, then given
 * defaults, a second factor and a password. The count of accepted users goes on the results queue
 * before the tasks meet at the phaser, and a shared license flag then keeps or rejects the whole
 * batch. The finally block always deregisters and reports status, audit and the follow-up
 * operation.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.csv.UserCSVMapping;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvException;

public class BulkAPICreateUsersTask extends BulkUserTask {
	private static final Logger LOGGER = LogManager.getLogger(BulkAPICreateUsersTask.class.getName());
	
	@Override
	public EventNames getEventName() {
		return EventNames.END_USER_BULK_API_CREATE;
	}

	@Override
	public void perform(BulkOperationPreferences<BulkUploadEndUser> prefs) {
		LOGGER.info("Preparing bulk create users data for validation for customer : {}, task Id : {} and batch : {}",
				prefs.getCustomerId(), prefs.getUuid(), prefs.getCurrentListNo());
		BulkOperationWrapper<BulkUploadEndUser> wrapper = new BulkOperationWrapper<>(prefs);
		StatusCode batchTaskStatus = StatusCode.FAILED;
		boolean updatedQueue = false;
		try {
			Map<Integer, CustomFields> fieldsMap = new HashMap<>(getCustomAttributesMap(prefs));
			Map<String, UserGroup> userGroupNames = new HashMap<>(getUserGroupMap(prefs));
			// Synchronized lists are needed because the parallel stream below adds to them from
			// several threads.
			List<BulkUploadEndUser> resultList = Collections.synchronizedList(new ArrayList<BulkUploadEndUser>());
			List<BulkUploadEndUser> invalidUsers = Collections.synchronizedList(new ArrayList<BulkUploadEndUser>());
			AtomicInteger counter = new AtomicInteger(0);

			CellProcessor[] csvProcessors = UserCSVMapping.getCSVProcessors(wrapper, userGroupNames, fieldsMap);
			prefs.getList().parallelStream().forEach(i -> {
				try {
					// A username outside the allowed length goes to invalidUsers and skips every
					// later step, so that user is neither validated nor counted.
					if (!validationUtility.isValidUsernameLength(i.getUsername())) {
						invalidUsers.add(i);
						return;
					}
					// Hot Fix To remove non-existing group ids of below direct parameters
					i.filterGroupsWithMap(userGroupNames);
					i.parseGroupIdsFromNames(userGroupNames);
					// A cell-processor failure throws SuperCsvException, which is caught below and
					// keeps the user out of resultList.
					executeProcessorsForValidation(wrapper, fieldsMap, userGroupNames, counter, i, csvProcessors);


					// set default values
					i.setDefaults();
					i.setSecondFactor(wrapper.getDefaultTwoFactorMethod());
					i.buildPassword(
							wrapper.generatePasswordCSV(),
							wrapper.getPasswordPolicy(),
							wrapper.getStaticPassword()
					);
					i.setIsEnforce_2faOnNextLogin(wrapper.is2FAConfigOnFirstLoginEnabled());

					resultList.add(i);
				} catch (SuperCsvException e1) {
					// The rejected user gets a validation message in the wrapper, and the loop
					// carries on with the other users.
					buildValidationMessages(wrapper, i, e1.getMessage());
				}
			});
			int enableCount = resultList.size();
			// Every accepted user counts as newly enabled; for example, 100 listed users with 3
			// rejected put 97.
			prefs.getResultsQueue().put(enableCount);
			updatedQueue = true;
			// Blocks until every registered batch task has arrived, so the license flag is read
			// only after each sibling task has put its count.
			prefs.getPhaser().arriveAndAwaitAdvance();
			boolean licenseOk = prefs.getGlobalLicenseOk().get();
			if (!licenseOk) {
				// A failed license check rejects the whole batch, because the LicenseException
				// handler below clears the final list and uses the shared fail message.
				throw new LicenseException("", prefs.getLicenseFailMessage().get());
			}

			if (!invalidUsers.isEmpty()) {
				String emailList = invalidUsers.stream().map(BulkUploadEndUser::getPrimaryEmail)
						.collect(Collectors.joining(", "));
				String errorMessage = MessageFormat
						.format(Messages.getMessage("error.create.bulkenduser.username.limit"),
								validationUtility.getMinLength(), validationUtility.getMaxLength(), emailList);
				LOGGER.warn(errorMessage);
				wrapper.concatErrorMessage(errorMessage);
			}
			prefs.getValidatedList().addAll(resultList);
			batchTaskStatus = determineBatchStatus(prefs.getList().size(), resultList.size());
		} catch (LicenseException e) {
			LOGGER.error("LicenseException during bulk import user task", e);
			String licenseFailMsg = prefs.getLicenseFailMessage() != null ? prefs.getLicenseFailMessage().get()
					: e.getMessage();
			wrapper.setErrorMessage(licenseFailMsg);
			wrapper.getFinalList().clear();
		} catch (Exception e) {
			LOGGER.error("UnknownException during bulk import users data for validation for customer : {}, task "
					+ "Id : {} and batch : {}", prefs.getCustomerId(), prefs.getUuid(), prefs.getCurrentListNo(), e);
			// The queue gets 0 only when the count was not put yet, so a task never adds a second
			// value after a successful put.
			if (prefs.getResultsQueue() != null && !updatedQueue) {
				// if the results queue was not updated because of an exception,
				// signal the main thread that this task has failed, as the
				// main thread waits till it gets data from all results queues
				try {
					// indicates that this task has failed
					prefs.getResultsQueue().put(0);
				} catch (InterruptedException ex) {
					LOGGER.error("Could not put the results into the result queue", e);
					// Restores the interrupt flag that catching InterruptedException cleared.
					Thread.currentThread().interrupt();
				}
			}
			
			wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
			wrapper.getFinalList().clear();  	
		} finally {
			if (prefs.getPhaser() != null) {
				// Deregistering here, even after a failure before the meeting point, stops the
				// other tasks' arriveAndAwaitAdvance from waiting on this one.
				prefs.getPhaser().arriveAndDeregister();
			}
			// Thread details stay IN_PROGRESS with any error message the wrapper collected, and
			// then the completion status, the audit with the error email, and the follow-up check
			// run in that order.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
					wrapper.getErrorMessage(), prefs.getUuid());
			updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
			updateAuditAndSendOutValidationErrorEmail(wrapper, prefs);
			checkAndInitiateBulkUserOperation(prefs, BulkOperations.END_USER.END_USER_CREATE_USERS);
		}
	}
}
