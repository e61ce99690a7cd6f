/*
 * Uses the APP_CREDS_DELETE event name, but perform only writes a debug log line with the customer
 * id. It reads no rows and touches no audit, credentials or email.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkDeleteCredentialsTask extends BulkAppCredentialsTask {
	private static final Logger LOGGER = LogManager.getLogger(BulkDeleteCredentialsTask.class.getName());

	@Override
	public EventNames getEventName() {
		return EventNames.APP_CREDS_DELETE;
	}

	@Override
	public void perform(BulkOperationPreferences<UserAppCredentials> prefs) {
		LOGGER.debug("Started a background process to upload app credentials for customer : {}", prefs.getCustomerId());
	}

}
