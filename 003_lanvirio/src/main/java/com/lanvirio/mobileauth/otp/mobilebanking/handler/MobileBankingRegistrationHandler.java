/*
 * Turns device registration and PIN-check requests into MobileInitiatedRegistrationResponse
 * objects, using a MobileBankingDao that must be set through setMobileBankingDao before either
 * method is called. Registration copies the device ID and PIN from the request into a credentials
 * object and inserts it. PIN validation loads the stored credentials for the request's device ID
 * and compares the two PINs. Both methods catch BusinessException and SystemException, log the
 * request, and return a response with the message for key error.mobile instead of throwing.
 * Registration reports FAILED in that case and validation reports ERROR; every message text comes
 * from Messages.getMessage by key.
 */
package com.lanvirio.mobileauth.otp.mobilebanking.handler;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileBankingAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.mobile.RegistrationStatus;
import com.lanvirio.mobileauth.otp.mobilebanking.dao.MobileBankingDao;
import com.lanvirio.mobileauth.otp.mobilebanking.dto.MobileInitiatedRegistrationRequest;
import com.lanvirio.mobileauth.otp.mobilebanking.dto.MobileInitiatedRegistrationResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MobileBankingRegistrationHandler {

	private static final Logger LOGGER = LogManager.getLogger(MobileBankingRegistrationHandler.class.getName());

	private MobileBankingDao mobileBankingDao;

	/**
	 * This method will initiate the registration of mobile-initiated banking
	 * 
	 * @param mobBankReqRequest
	 * @return MobileInitiatedRegistrationResponse
	 */
	public MobileInitiatedRegistrationResponse initiateMobileBankingRegistration(
			MobileInitiatedRegistrationRequest mobBankReqRequest) {

		MobileInitiatedRegistrationResponse mobBankingResponse = null;
		LOGGER.debug("Inside mobile banking registration handler");
		try {
			MobileBankingAppCredentials mobileBankingAppCredentials = new MobileBankingAppCredentials();
			mobileBankingAppCredentials.setDeviceId(mobBankReqRequest.getDeviceId());
			mobileBankingAppCredentials.setPin(mobBankReqRequest.getPin());
			// On a database failure the DAO throws SystemException, which lands in the catch below
			// and becomes a FAILED response instead of propagating.
			mobileBankingDao.insertMobileBankingRegistration(mobileBankingAppCredentials);
			// Echoes the device ID from the request rather than any value read back from the
			// insert.
			mobBankingResponse = new MobileInitiatedRegistrationResponse(mobBankReqRequest.getDeviceId(),
					Messages.getMessage("msg.mobile.registration.success"), RegistrationStatus.SUCCESS);
		} catch (BusinessException | SystemException e) {
			LOGGER.error(
					new LogMessage("Exception occurred trying to register mobile initiated banking {}",
							mobBankReqRequest),
					e);
			// Only the two listed exception types are caught here; any other runtime exception
			// propagates to the caller.
			mobBankingResponse = new MobileInitiatedRegistrationResponse(mobBankReqRequest.getDeviceId(),
					Messages.getMessage("error.mobile"),
					RegistrationStatus.FAILED);
		}

		return mobBankingResponse;

	}

	/**
	 * This method will validate the pin of mobile-initiated banking
	 * 
	 * @param mobBankReq
	 * @return MobileInitiatedRegistrationResponse
	 */
	public MobileInitiatedRegistrationResponse validateFundTransaction(MobileInitiatedRegistrationRequest mobBankReq) {

		MobileInitiatedRegistrationResponse mobBankingResponse = null;
		LOGGER.debug("Inside validate mobile banking transaction");

		try {
			MobileBankingAppCredentials mobileBankingAppCredentials = new MobileBankingAppCredentials();
			mobileBankingAppCredentials = mobileBankingDao.getRegistrationDetails(mobBankReq.getDeviceId());

			// an unregistered device comes back as empty credentials without a pin
			if (mobileBankingAppCredentials.getPin() != null
					&& mobileBankingAppCredentials.getPin().equalsIgnoreCase(mobBankReq.getPin())) {

				// The comparison ignores case, so a stored "ab12" accepts "AB12". The response
				// carries the device ID read from the stored row.
				mobBankingResponse = new MobileInitiatedRegistrationResponse(mobileBankingAppCredentials.getDeviceId(),
						Messages.getMessage("msg.mobile.transaction.validation.success"), RegistrationStatus.SUCCESS);

			} else {
				// The device ID here comes from the loaded credentials, which for an unregistered
				// device is the empty object rather than the request.
				mobBankingResponse = new MobileInitiatedRegistrationResponse(mobileBankingAppCredentials.getDeviceId(),
						Messages.getMessage("msg.mobile.transaction.validation.failed"), RegistrationStatus.FAILED);
			}

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to validate mobile fund transaction {}", mobBankReq),
					e);
			// Unlike the mismatch branch, this uses the request's device ID and reports ERROR,
			// which keeps a lookup failure apart from a wrong PIN.
			mobBankingResponse = new MobileInitiatedRegistrationResponse(mobBankReq.getDeviceId(),
					Messages.getMessage("error.mobile"),
					RegistrationStatus.ERROR);
		}

		return mobBankingResponse;
	}

	public void setMobileBankingDao(MobileBankingDao mobileBankingDao) {
		this.mobileBankingDao = mobileBankingDao;
	}

}
