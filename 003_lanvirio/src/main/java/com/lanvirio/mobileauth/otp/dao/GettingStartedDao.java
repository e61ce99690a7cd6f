package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.GettingStarted;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

/**
 * Getting Started preferences per customer. getGettingStartedPreferences returns a single record
 * for a customer_id. setGettingStartedPreferences takes the whole object. updatePreferences takes
 * one preference string and returns the resulting record.
 */
public interface GettingStartedDao {

	/**
	 * This setter method of DSLContext for using dslContext across multiple methods without having to pass it as a parameter.
	 * It is used in calling the Dao methods to set DSLContext
	 * @param dslContext
	 */
	public void setDslContext(DSLContext dslContext);

	/**
	 * This method is used to add Getting Started Preferences
	 * @param gettingStarted
	 * @throws SystemException
	 */
	public void setGettingStartedPreferences(GettingStarted gettingStarted) throws SystemException;

	/**
	 * This method is used to get Getting Started Preferences
	 * @param customer_id
	 * @throws SystemException
	 */
	public GettingStarted getGettingStartedPreferences(Long customer_id) throws SystemException;

	/**
	 * This method is used to Update Getting Started Preferences
	 * @param customer_id
	 * @param updatePreference
	 * @throws SystemException
	 */
	public GettingStarted updatePreferences(Long customer_id, String updatePreference) throws SystemException;


}
