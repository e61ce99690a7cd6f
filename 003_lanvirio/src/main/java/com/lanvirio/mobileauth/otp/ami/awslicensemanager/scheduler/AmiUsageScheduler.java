/*
 * Runs only on contract AMI builds for premium customers. It reads the day's total usage from the
 * injected handler and passes that count to the handler's checkout call. Runs for other customers
 * send nothing.
 */
package com.lanvirio.mobileauth.otp.ami.awslicensemanager.scheduler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.ami.awslicensemanager.handler.AmiCustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.business.filters.InitializationRegistry;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Setter
public class AmiUsageScheduler {

	public static final Logger LOGGER = LogManager.getLogger(AmiUsageScheduler.class);
	/**
	 * Six-field cron firing at second 0, minute 0, hour 0, which is once a day at midnight.
	 */
	public static final String USAGE_CRON_EXPRESSION = "0 0 0 * * ?";
	private AmiCustomerLicenseHandler amiCustomerLicenseHandler;

	public void sendUsageToAwsLicenseManager() throws Exception {

		Boolean isContractAmiBuild = ComponentAccessor.getSystemInfo().isContractAMIBuild();
		// A null flag is not FALSE, so it does not stop the run.
		if (BooleanUtils.isFalse(isContractAmiBuild)) {
			return;
		}

		try {
			LOGGER.debug("In sendUsageToAwsLicenseManager Scheduler");
			boolean isPremiumLicense = InitializationRegistry.checkLicenseDetails().getIsPremiumCustomer();
			if (isPremiumLicense) {
				LOGGER.debug("Sending usage to AWS");
				Integer activeUsageForTheDay = amiCustomerLicenseHandler.getTotalUsageOfTheDayForSuperadmin();
				// Only a positive count is sent; a day with zero usage skips the checkout call.
				if (activeUsageForTheDay > 0) {
					amiCustomerLicenseHandler.checkoutLicenseFromAwsLicenseManager(activeUsageForTheDay);
				}
			}
		} catch (Exception exception) {
			LOGGER.error("Error occurred while sending usage to AWS: {}", exception.getMessage());
		}

	}

}
