/*
 * Looks up, saves and deletes per-customer SMS templates through SmsTemplateDao. A lookup falls
 * back first to the super admin's template and then to one of three default templates held in
 * fields. The DAO, the CustomerHandler and the defaults all arrive through setters and must be set
 * before getCustomerSmsTemplate runs, since it may use every one of them. getDefaultSmsTemplate
 * picks which default field applies, and getCustomerSmsTemplate marks that default with the
 * use-default flag before returning it.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.SmsTemplateDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SmsTemplate;

import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class acts as an intermediary between the callers and
 * {@link SmsTemplateDao}. It handles saving the SmsTemplate of a customer,
 * retrieving it (falling back to the super admin's template or the default
 * template) and deleting the SmsTemplates of a customer.
 **/
public class SmsTemplateHandler {

	private final static Logger LOGGER = LogManager.getLogger(SmsTemplateHandler.class.getName());

	private SmsTemplateDao smsTemplateDao;
	private SmsTemplate defaultOTPSmsTemplate;
	private SmsTemplate defaultOOBSmsTemplate;
	private SmsTemplate defaultResetPasswordSmsTemplate;
	private CustomerHandler customerHandler;

	public SmsTemplate saveSmsTemplate(SmsTemplate smsTemplate){
		LOGGER.debug("smsTemplate  "+smsTemplate);
		SmsTemplate smsTemplateFromDB = null;
		// An existing row for this customer and SMS type means update, otherwise create, so saving
		// the same pair twice updates rather than duplicates; the method returns the template it
		// was given, not the DAO's result.
		boolean isValidSmsTemplate = smsTemplateDao.isValidSmsTemp(smsTemplate.getCustomerId(),
				smsTemplate.getSmsType());
		smsTemplateFromDB = isValidSmsTemplate ? smsTemplateDao.updateSmsTemplate(smsTemplate)
				: smsTemplateDao.createSmsTemplate(smsTemplate);
		return smsTemplate;
	}
	
	public SmsTemplate getCustomerSmsTemplate(Long customerId,String smsType){
		SmsTemplate smsTemplate = smsTemplateDao.getSmsTemplate(customerId,smsType);
		if(Objects.equals(smsTemplate,null)){
			// Reached only when the customer has no template of its own for this type. A super
			// admin or admin customer then uses the template stored under its superadminId; other
			// customer types go straight to the defaults.
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
			if (Role.isCustomerSuperAdmin(customer.getCustomerType())
					|| Role.isCustomerAdmin(customer.getCustomerType())) {
				smsTemplate = smsTemplateDao.getSmsTemplate(customer.getSuperadminId(),smsType);
			}
		}
		if(Objects.equals(smsTemplate,null)){
			smsTemplate = getDefaultSmsTemplate(smsType);
			// The flag is set on the default instance held in the field, so every later caller
			// receives that same object with the flag already true.
			smsTemplate.setUseDefaultTemplate(Boolean.TRUE);
			LOGGER.debug("Use Default Sms Template : " + smsTemplate.getUseDefaultTemplate());
		}
		LOGGER.debug("smsTemplate returned for smsType: " + smsType + " is " + smsTemplate);
		return smsTemplate;
	}

	public SmsTemplate getDefaultOTPSmsTemplate() {
		return defaultOTPSmsTemplate;
	}

	public void setDefaultOTPSmsTemplate(SmsTemplate defaultOTPSmsTemplate) {
		this.defaultOTPSmsTemplate = defaultOTPSmsTemplate;
	}

	public SmsTemplate getDefaultOOBSmsTemplate() {
		return defaultOOBSmsTemplate;
	}

	public void setDefaultOOBSmsTemplate(SmsTemplate defaultOOBSmsTemplate) {
		this.defaultOOBSmsTemplate = defaultOOBSmsTemplate;
	}

	/**
	 * Matching ignores case, so "otp" gives the OTP default and "resetPassword" the reset-password
	 * default. Any other type, such as "OOB", falls through to the OOB default, and a null type
	 * fails on the equalsIgnoreCase call.
	 */
	public SmsTemplate getDefaultSmsTemplate(String smsType) {
		if (smsType.equalsIgnoreCase("OTP")) {
			return getDefaultOTPSmsTemplate();
		} else if (smsType.equalsIgnoreCase("RESETPASSWORD")) {
			return getDefaultResetPasswordSmsTemplate();
		} else {
			return getDefaultOOBSmsTemplate();
		}
	}

	public void deleteSmsTemplates(Long customerId) {
		smsTemplateDao.deleteSmsTemplate(customerId);
	}

	public SmsTemplateDao getSmsTemplateDao() {
		return smsTemplateDao;
	}

	public void setSmsTemplateDao(SmsTemplateDao smsTemplateDao) {
		this.smsTemplateDao = smsTemplateDao;
	}

	public SmsTemplate getDefaultResetPasswordSmsTemplate() {
		return defaultResetPasswordSmsTemplate;
	}

	public void setDefaultResetPasswordSmsTemplate(SmsTemplate defaultResetPasswordSmsTemplate) {
		this.defaultResetPasswordSmsTemplate = defaultResetPasswordSmsTemplate;
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}
}
