/*
 * Declares the persistence operations for device registration credentials: insert and update a
 * credentials object, and delete or look up a registration by device ID.
 */
package com.lanvirio.mobileauth.otp.mobilebanking.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileBankingAppCredentials;

public interface MobileBankingDao {

	public void insertMobileBankingRegistration(MobileBankingAppCredentials mobileBankingAppCredentials);

	public void updateMobileBankingRegistration(MobileBankingAppCredentials mobileBankingAppCredentials);

	public void deleteMobileBankingRegistration(String deviceId);

	public MobileBankingAppCredentials getRegistrationDetails(String deviceId);

}
