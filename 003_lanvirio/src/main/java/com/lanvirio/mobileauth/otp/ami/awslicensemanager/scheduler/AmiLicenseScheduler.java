/*
 * Runs only on contract AMI builds and asks the injected license handler to fetch and validate a
 * license. Premium customers trigger that on every run; other customers trigger it only once their
 * license expiry date is today or earlier. The handler must be set through the Lombok setter
 * before the method runs.
 */
package com.lanvirio.mobileauth.otp.ami.awslicensemanager.scheduler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.ami.awslicensemanager.handler.AmiCustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.business.filters.InitializationRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Setter
public class AmiLicenseScheduler {

	public static final Logger LOGGER = LogManager.getLogger(AmiLicenseScheduler.class);
	/**
	 * Six-field cron with seconds first: second 0, minute 0, every hour.
	 */
	public static final String LICENSE_CRON_EXPRESSION = "0 0 * * * ?";
	private AmiCustomerLicenseHandler amiCustomerLicenseHandler;

	public void getLicenseFromAwsLicenseManager() {

		Boolean isContractAmiBuild = ComponentAccessor.getSystemInfo().isContractAMIBuild();
		// isFalse is true only for Boolean.FALSE, so a null flag lets the run continue.
		if (BooleanUtils.isFalse(isContractAmiBuild)) {
			return;
		}

		try {
			LOGGER.debug("In getLicenseFromAwsLicenseManager Scheduler");
			boolean isPremiumLicense = InitializationRegistry.checkLicenseDetails().getIsPremiumCustomer();
			boolean isLicenseExpired = false;
			if (!isPremiumLicense) {
				Timestamp expiryDate = InitializationRegistry.checkLicenseDetails().getLicenseExpiry();
				// Compares calendar dates only: an expiry equal to today's UTC date makes isAfter
				// false, so the license counts as expired on its last day.
				isLicenseExpired = (expiryDate.toLocalDateTime().toLocalDate().isAfter(Utility.getCurrentTimestampInUTC().toLocalDateTime().toLocalDate())) ? false : true;
			}
			if (isPremiumLicense || isLicenseExpired) {
				LOGGER.debug("Either Premium License or Current License expired");
				amiCustomerLicenseHandler.getLicenseFromAwsLicenseManagerAndValidate();
			}
		} catch (Exception exception) {
			LOGGER.error("Error occurred while getLicense from AWS: {}", exception.getMessage());
		}
	}

}
