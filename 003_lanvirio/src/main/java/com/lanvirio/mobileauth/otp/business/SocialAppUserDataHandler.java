package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.SocialAppUserDataDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OpenIDDataRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OpenIDDataResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class acts as an intermediary between the callers and
 * {@link SocialAppUserDataDao}. It also handles
 * business logic of storing and retrieving social app user's info and of
 * checking the authorization of the requesting customer.
 **/

public class SocialAppUserDataHandler {

	private final static Logger LOGGER = LogManager.getLogger(SocialAppUsersReportHandler.class.getName());

	private SocialAppUserDataDao socialAppUserDataDao;
	private CustomerHandler customerHandler;

	public Long addSocialAppUserData(SocialAppUserData socialAppUserData){
		return socialAppUserDataDao.insertSocialAppUserData(socialAppUserData);
	}
	/**
	 * Used to retrieve social app user's data using the social app id and social application name present in the request
	 * @param request The request object containing the customer key, social app id and social application name
	 * @return Returns the OpenIdDataResponse object containing the encrypted user data.
	 * @throws BusinessException
	 */
	public OpenIDDataResponse getSocialAppUsersData(OpenIDDataRequest request) throws BusinessException {
		// The record is looked up by customer key, social app id and social application name
		// together.
		SocialAppUserData socialAppUserData = socialAppUserDataDao.getSocialAppUserData(request.getCustomerKeyAsLong(),
				request.getSocialAppId(), request.getSocialApplicationName());
		// The user info is encrypted with the customer's TOKEN key, so the response carries
		// ciphertext rather than the stored user info.
		String tokenKey = CustomerKeysRegistry.getKey(request.getCustomerKeyAsLong(), "TOKEN");
		String userData = encryptData(socialAppUserData.getUserInfo(), tokenKey);
		OpenIDDataResponse openIDDataResponse = new OpenIDDataResponse(request.getCustomerKey(), userData, StatusCode.SUCCESS, "User data retrieved successfullr");
		return openIDDataResponse;
	}

	public List<SocialAppUserData> getSocialAppUsersData(Long customerId) throws BusinessException {
		List<SocialAppUserData> socialAppUserData = socialAppUserDataDao.getSocialAppUserData(customerId);
		return socialAppUserData;
	}

	public SocialAppUserDataDao getSocialAppUserDataDao() {
		return socialAppUserDataDao;
	}

	public void setSocialAppUserDataDao(SocialAppUserDataDao socialAppUserDataDao) {
		this.socialAppUserDataDao = socialAppUserDataDao;
	}


	/**
	 * The key comparison runs before the customer lookup, so a request whose key does not match
	 * its authorization never reaches customerHandler.
	 */
	public boolean checkCustomerAuthorization(OpenIDDataRequest request) {

		Long customerId = request.getCustomerKeyAsLong();
		// Comparing longValue() values avoids != on two Long objects, which would compare
		// references rather than numbers.
		if (request.getRequestCustomerId().longValue() != customerId.longValue()) {
			LOGGER.error("The customer key in the request is different from the authorization key - ABORT");
			return false;
		}
		customerHandler.verifyCustomerById(customerId);
		return true;

	}

	private String encryptData(String userData, String encryptionKey) {
		return EncryptionUtils.encryptUsingShiro(userData, encryptionKey);
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}
}
