/*
 * Starts bulk import or update of user groups for a customer. Each call first checks the customer
 * against every USER_GROUPS operation through the handler. It then builds operation preferences
 * from the group list and the customer's branding details, and passes the list to the handler's
 * asynchronous task runner. Both methods depend on bulkOperationsHandler having been set
 * beforehand.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IBulkGroupTaskInitializer;

import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class BulkGroupTaskInitializer implements IBulkGroupTaskInitializer {

	private static final Logger LOGGER = LogManager.getLogger(BulkGroupTaskInitializer.class.getName());

	/**
	 * Set through the generated setter rather than a constructor. It must be set before
	 * importGroups or updateGroups is called, since both use it on their first line.
	 */
	@Setter
	private BulkOperationsHandler bulkOperationsHandler;

	@Override
	public void importGroups(List<BulkUploadUserGroup> groupList, Long customerId, CustomerPagesRebrandingPreferences branding) {
		// The check runs before any preferences are built and covers all USER_GROUPS operations,
		// not only import. Its return value is not used.
		bulkOperationsHandler.isOperationAlreadyInPlay(customerId, BulkOperations.USER_GROUPS.values());
		LOGGER.info("Preparing data to bulk import user groups.");
		BulkOperationPreferences<BulkUploadUserGroup> prefs = BulkOperationPreferences.forList(groupList,
				BulkOperations.USER_GROUPS.GROUP_BULK_IMPORT, bulkOperationsHandler.buildCustomerDetails(customerId, branding));
		// The list is passed to asyncTask alongside the preferences built from it. This method
		// returns without waiting for the asynchronous task.
		bulkOperationsHandler.asyncTask(groupList, prefs, BulkOperations.USER_GROUPS.GROUP_BULK_IMPORT);
	}

	@Override
	public void updateGroups(List<BulkUploadUserGroup> groupList, Long customerId, CustomerPagesRebrandingPreferences branding) {
		bulkOperationsHandler.isOperationAlreadyInPlay(customerId, BulkOperations.USER_GROUPS.values());
		LOGGER.info("Preparing data to bulk import user groups.");
		// The preferences here are built with GROUP_BULK_IMPORT, as in importGroups.
		BulkOperationPreferences<BulkUploadUserGroup> prefs = BulkOperationPreferences.forList(groupList,
				BulkOperations.USER_GROUPS.GROUP_BULK_IMPORT, bulkOperationsHandler.buildCustomerDetails(customerId, branding));
		// The operation handed to asyncTask is GROUP_BULK_UPDATE, which is the only difference
		// from importGroups.
		bulkOperationsHandler.asyncTask(groupList, prefs, BulkOperations.USER_GROUPS.GROUP_BULK_UPDATE);
	}
}
