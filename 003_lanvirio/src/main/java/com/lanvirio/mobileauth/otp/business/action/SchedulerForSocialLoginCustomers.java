/*
 * Runs two Spring-scheduled daily jobs that email social-login demo customers about license
 * expiry. Each job loads the same license list from the DAO and compares each expiry date to a
 * target date by formatted date string. The warning job targets five days ahead, and the expired
 * job targets today. Matching customers are emailed through the "sendMail" SMTPHandler bean, taken
 * from StaticContextHolder. If at least one email went out, the whole fetched list is passed to a
 * summary method. Every failure is caught and logged, so neither job throws out of the scheduler.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.SocialLoginCustomerDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.scheduling.annotation.Scheduled;

public class SchedulerForSocialLoginCustomers 
{
	
	private static final Logger LOGGER = LogManager.getLogger(SchedulerForSocialLoginCustomers.class.getName());
	/**
	 * Set through the setter; if it was never set, the job's NullPointerException is caught and
	 * logged.
	 */
	private SocialLoginCustomerDetailsDao socialLoginCustomerDetailsDao;
	
	/**
	 * Cron fields are second 0, minute 15, hour 10, any day of month, every month, any weekday:
	 * once a day at 10:15:00.
	 */
	@Scheduled(cron = "0 15 10 ? * *")
	public void getCustomerListToSendWarningMail() throws SystemException{
		try {
		List<CustomerLicense> customerLicenseList = this.socialLoginCustomerDetailsDao.getCustomerListForWarningMail();
		LOGGER.debug("SocialLoginCustomerDetailsDao GetCustomerListForWarningMail");


			Boolean flagForWMailSent = false;
		SMTPHandler sendMail = (SMTPHandler) StaticContextHolder.getBean("sendMail");
			for(CustomerLicense customerLicense : customerLicenseList) {

					LOGGER.debug("Expiry date" + Utility.convertTimestampToDateString(customerLicense.getLicenseExpiryDate()));
					LOGGER.debug("Current date+5days "+ Utility.convertTimestampToDateString (Utility
						.addDaysToTimestampIncludingCurrentDay(Utility.getCurrentTimestamp(), 5)));
					LOGGER.debug("Customer Email " + customerLicense.getUsername());
					// Comparing formatted date strings ignores the time of day, so a customer is
					// emailed when both sides format to the same date.
					if (Utility.convertTimestampToDateString(customerLicense.getLicenseExpiryDate()).equals(
							Utility.convertTimestampToDateString(Utility.addDaysToTimestampIncludingCurrentDay(
									Utility.getCurrentTimestamp(), 5)))) {
						sendMail.sendWarningEmailToSocialDemoCustomer(customerLicense.getUsername(), customerLicense.getCustomerId());
						flagForWMailSent = true;
				}

			}
			// The summary call receives the full fetched list, including customers who were not
			// emailed.
			if (flagForWMailSent) {
			sendMail.listOfSocialDemoCustomerForWarningEmail(customerLicenseList);
		}
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
		}
	}
	
	/**
	 * Same schedule as the warning job, so both run at 10:15 each day.
	 */
	@Scheduled(cron = "0 15 10 ? * *")
	public void getCustomerListToSendExpiredMail() throws SystemException{
		try {
		List<CustomerLicense> customerLicenseList = this.socialLoginCustomerDetailsDao.getCustomerListForWarningMail();
		LOGGER.debug("SocialLoginCustomerDetailsDao GetCustomerListForExpiredMail");


			Boolean flagForEMailSent = false;
			SMTPHandler sendMail = (SMTPHandler) StaticContextHolder.getBean("sendMail");
			for (CustomerLicense customerLicense : customerLicenseList) {


					LOGGER.debug("Expired expiry date" + Utility.convertTimestampToDateString(customerLicense.getLicenseExpiryDate()));
					LOGGER.debug("Expired current date" + Utility.convertTimestampToDateString(Utility.getCurrentTimestamp()));
					LOGGER.debug("Expired Customer Email " + customerLicense.getUsername());
					// Matches licenses whose expiry falls on today's date string.
					if (Utility.convertTimestampToDateString(customerLicense.getLicenseExpiryDate())
							.equals(Utility.convertTimestampToDateString(Utility.getCurrentTimestamp()))) {
						sendMail.sendExpiredEmailToSocialDemoCustomer(customerLicense.getUsername(),
								customerLicense.getCustomerId());
						flagForEMailSent = true;
				}
			}
			if (flagForEMailSent) {
				sendMail.listOfSocialDemoCustomerForExpiredEmail(customerLicenseList);
			}
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
		}
	}

	

	public SocialLoginCustomerDetailsDao getSocialLoginCustomerDetailsDao() {
		return socialLoginCustomerDetailsDao;
	}

	public void setSocialLoginCustomerDetailsDao(
			SocialLoginCustomerDetailsDao socialLoginCustomerDetailsDao) {
		this.socialLoginCustomerDetailsDao = socialLoginCustomerDetailsDao;
	}
	
}
