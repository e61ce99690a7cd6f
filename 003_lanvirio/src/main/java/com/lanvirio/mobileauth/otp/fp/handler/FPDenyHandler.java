/*
 * Sends notification emails when a login is denied under an IP restriction. sendIPRestrictionMail
 * loads the RBA configuration and customer record, and gathers location, time, browser, profile
 * and IP details from the session attributes. When IP rules and email alerts are both enabled, it
 * mails up to three recipients with the action DENY. Lombok generates setters for the handler
 * fields and a getter for customerHandler.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;

import java.util.List;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Setter
public class FPDenyHandler {
	
	private static final Logger LOGGER = LogManager.getLogger(FPDenyHandler.class.getName());
	
	private RbaConfigurationHandler rbaConfigurationHandler;
	@Getter
	private CustomerHandler customerHandler;
	private SMTPHandler smtpHandler;
	
	/**
	 * The CustomerId argument selects the configuration and goes into each mail. When IP rules or
	 * email alerts are off, nothing is sent.
	 */
	public void sendIPRestrictionMail(Long CustomerId, RbaSessionContext sessionContext) {
		CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getRbaConfiguration(sessionContext.getIdpPolicy().getCustomerRbaConfigurationId(), CustomerId);
		
		// orElse evaluates its argument eagerly, so both lookups always run; the session customer
		// is used only when the first lookup returns null.
		Customer customer = Optional.ofNullable(customerHandler.getCustomerDetailsByCustomerId(CustomerId))
			.orElse(customerHandler.getCustomerDetailsByCustomerId(sessionContext.getCustomerId()));
		
		List<RbaSessionAttributes> rbaSessionAttributes = sessionContext.getSessionAttrsList();
		
		String city="",region="",country="",time="",browser="",profileName="",ip="",customerEmail="";
		
		// Same scan as the challenge alerts plus location.ip; missing attributes stay empty
		// strings.
		for(RbaSessionAttributes attributes : rbaSessionAttributes) {
			switch(attributes.getAttrName()){
			case "location.city":
				city = attributes.getAttrValue(); 
				break;
			case "location.countryName":
				country = attributes.getAttrValue(); 
				break;
			case "location.region":
				region = attributes.getAttrValue(); 
				break;
			case "time.currentTime":
				time = attributes.getAttrValue(); 
				break;
			case "browser.type":	
				browser = attributes.getAttrValue();
				break;
			case "profile.name":
				profileName = attributes.getAttrValue(); 
				break;
			case "location.ip":
				ip = attributes.getAttrValue(); 
				break;	
			}	
		}
		
		if(customerRbaConfiguration.getIpConfigured() && customerRbaConfiguration.getEnableEmailAlert()) {
			if(customerRbaConfiguration.getSendEmailAlertToAdmin()) {
				smtpHandler.sendEmailForLoginsFromIpForCustomer(CustomerId, customer.getEmail(),"DENY",sessionContext.getExternalEndUserId(), profileName, browser, city+", "+region+", "+country, time, ip);
			}
			
			if(customerRbaConfiguration.getSendEmailAlertToUser()) {
				customerEmail = sessionContext.getEndUser().getPrimaryEmail();
				smtpHandler.sendEmailForLoginsFromIpForCustomer(CustomerId, customerEmail,"DENY",sessionContext.getExternalEndUserId(), profileName, browser, city+", "+region+", "+country, time, ip);
			}

			// Sent whenever the address is non-blank, independent of the admin flag.
			if(!StringUtils.isBlank(customerRbaConfiguration.getAdminEmailForAlerts())) {
				customerEmail = customerRbaConfiguration.getAdminEmailForAlerts();
				smtpHandler.sendEmailForLoginsFromIpForCustomer(CustomerId, customerEmail,"DENY",sessionContext.getExternalEndUserId(), profileName, browser, city+", "+region+", "+country, time, ip);
			}
			LOGGER.debug("IPRestriction {Action:Deny} Mail sent for IP Address : {}", ip);
		}else {
			LOGGER.debug("Email Alerts are not configured.");
		}
	}
}
