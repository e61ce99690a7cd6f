/*
 * Declares reading and saving an end user's public key, scoped by customer and end-user primary
 * key.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserKey;

public interface EndUserKeyDao {

	public EndUserKey getEndUserKeys(Long customerId, Long endUserPrimaryKeyId);

	public void saveEndUserKey(Long customerId, Long endUserPrimaryKeyId, String publicKey);

	
}
