package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The type FP silent profile creation handler.
 */
public class FPSilentProfileCreationHandler {

	private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
	private RbaSessionAttributesHandler rbaSessionAttributesHandler;
	final Logger LOGGER = LogManager.getLogger(FPSilentProfileCreationHandler.class.getName());

	/**
	 * This method is for Creation of Registered User Profile silently from the info
	 * collected in transactions
	 *
	 * @param sessionContext the session context
	 */
	public void createUserRegisteredProfile(RbaSessionContext sessionContext) {

		// Any exception from the lookups or the save is logged and swallowed, so a failed silent
		// profile creation never reaches the caller.
		try {

			// Existing profiles are looked up by end user, not by session, so profiles from
			// earlier sessions of the same user count here.
			boolean isAttributesExists = rbaRegisteredUserProfileHandler
					.checkAttributesExist(sessionContext.getEndUserKey());

			LOGGER.debug("Do other registered user profiles exist? " + isAttributesExists);
			/*
			 * fetching all the session attributes for this sessionUuid. This will consist
			 * the attributes which will create a profile.
			 */
			List<RbaSessionAttributes> rbaSessionAttribs = rbaSessionAttributesHandler
					.getSessionAttributesForSessionUuid(sessionContext.getSessionUuid());

			// With no earlier profiles there is nothing to compare against, so the duplicate check
			// and the property lookup are skipped and the session is saved as the first profile.
			if (isAttributesExists) {
				LOGGER.debug("Registered profiles exist for the user. Now checking for duplicates");
				String rbaSessionAttributesString = PropertiesRegistry.getProperty("rbasession.attributes");
				LOGGER.debug("RBA session attributes to compare are : " + rbaSessionAttributesString);
				// The property is a comma-separated list of attribute names. Spaces are kept, so
				// "a, b" yields "a" and " b". If the property is absent, the exception is caught
				// below and nothing is saved.
				String[] rbaSessionAttributesToCompare = rbaSessionAttributesString.split(",");

				/*
				 * Checking for duplicates of profiles of this session's endUser
				 */
				Boolean duplicateProfile = rbaRegisteredUserProfileHandler.checkDuplicateProfilesExist(sessionContext,
						rbaSessionAttributesToCompare);

				// A matching profile means this session adds nothing new, so no profile is
				// written.
				if (!duplicateProfile) {
					// No duplicate profile is found so saving current as a profile.
					rbaRegisteredUserProfileHandler.saveRbaSessionToRegisteredProfile(rbaSessionAttribs,
							sessionContext.getEndUserKey(), null);
				}
			} else {
				LOGGER.debug("No registered user profiles exist..creating a new profile.");
				rbaRegisteredUserProfileHandler.saveRbaSessionToRegisteredProfile(rbaSessionAttribs,
						sessionContext.getEndUserKey(), null);
			}

		} catch (Exception e) {
			LOGGER.error("Exception in FPSilentRegistrationHandler", e);
		}

	}

	/**
	 * Gets rba registered user profile handler.
	 *
	 * @return the rba registered user profile handler
	 */
	public RbaRegisteredUserProfileHandler getRbaRegisteredUserProfileHandler() {
		return rbaRegisteredUserProfileHandler;
	}

	/**
	 * Sets rba registered user profile handler.
	 *
	 * @param rbaRegisteredUserProfileHandler the rba registered user profile
	 *                                        handler
	 */
	public void setRbaRegisteredUserProfileHandler(RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler) {
		this.rbaRegisteredUserProfileHandler = rbaRegisteredUserProfileHandler;
	}

	/**
	 * Gets rba session attributes handler.
	 *
	 * @return the rba session attributes handler
	 */
	public RbaSessionAttributesHandler getRbaSessionAttributesHandler() {
		return rbaSessionAttributesHandler;
	}

	/**
	 * Sets rba session attributes handler.
	 *
	 * @param rbaSessionAttributesHandler the rba session attributes handler
	 */
	public void setRbaSessionAttributesHandler(RbaSessionAttributesHandler rbaSessionAttributesHandler) {
		this.rbaSessionAttributesHandler = rbaSessionAttributesHandler;
	}

}
