/*
 * Computes a risk decision for an end user by comparing the current session's attributes with each
 * of the user's registered profiles, using the customer's weighted risk attributes, and keeps the
 * profile with the lowest risk score. The token-based entry point resolves the user, then the
 * two-argument overload gathers session attributes, registered profiles and risk attributes
 * through the injected handlers and scores every profile into a score-ordered map.
 * evaluatePolicyForEndUser is a separate later step: it runs the customer's enabled policies
 * against a decision profile already produced here. All collaborating handlers arrive through
 * setters and are null until set, so wiring must finish before any call.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyCombiningAlgorithm;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRegisteredUserProfileWrapper;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRiskProfileWrapper;
import com.lanvirio.mobileauth.otp.fp.dto.RbaSessionAttributesWrapper;
import com.lanvirio.mobileauth.otp.fp.policyset.RbaPolicyAccessControl;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionProfile;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionState;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;

import java.util.List;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RbaRiskDecisionHandler {

	private static final Logger LOGGER = LogManager.getLogger(RbaRiskDecisionHandler.class.getName());

	/**
	 * Like the other handler fields, set only through its setter; no constructor fills these
	 * fields.
	 */
	private RbaRiskProfileHandler rbaRiskProfileHandler;

	private RbaSessionAttributesHandler rbaSessionAttributesHandler;

	private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;

	private EndUserHandler endUserHandler;

	private RbaPoliciesHandler rbaPoliciesHandler;

	// Main Entry points
	public RbaDecisionProfile calculateRiskScoreForEndUser(RbaSessionToken sessionToken) throws BusinessException {
		// Get the end user wrapper
		EndUser endUser = this.endUserHandler.getEndUserByUsernameOrEmailOrPhone(sessionToken.getCustomerId(),
				sessionToken.getExternalEndUserId(), true);
		// Check if the user exists
		ValidationUtils.checkNotNull(endUser.getUserId(), "user is undefined");
		// Process the end user wrapper and retrieve risk decision
		RbaDecisionProfile decisionProfile = this.calculateRiskScoreForEndUser(endUser, sessionToken.getSessionUuid());
		return decisionProfile;
	}

	/**
	 * Returns a default profile, keyed by the literal "DEFAULT_REGISTERED_UUID", when the session
	 * attributes are not valid or the user has no registered profiles. Otherwise it returns the
	 * lowest-scoring registered profile. The risk profile is fetched only on the scoring path.
	 */
	public RbaDecisionProfile calculateRiskScoreForEndUser(EndUser endUser, String sessionUuid)
			throws BusinessException {

		// first step, get the current session attributes
		// second step, get the current registered profiles
		// third step, get the current risk profile for the customer
		// fourth step, process the registered profiles and current session attributes

		RbaDecisionProfile defaultDecisionProfile = new RbaDecisionProfile(sessionUuid,
				"DEFAULT_REGISTERED_UUID", endUser);

		// Get the user's risk attributes from the current session
		RbaSessionAttributesWrapper rbaSessionAttribsWrapper = this.rbaSessionAttributesHandler
				.getSessionAttributesWrapperForSessionUuid(sessionUuid);

		// Get the user's registered profiles
		List<RbaRegisteredUserProfileWrapper> rbaRegisteredProfiles = this.rbaRegisteredUserProfileHandler
				.getRbaRegisteredProfiles(endUser);

		// A null list and an empty list both lead to the default branch. That matters because each
		// registered profile adds one map entry, so a non-empty list guarantees firstKey below has
		// an entry instead of throwing NoSuchElementException.
		boolean isValidRegisteredProfiles = rbaRegisteredProfiles != null && rbaRegisteredProfiles.size() > 0;
		if (rbaSessionAttribsWrapper.isValidRbaSessionAttribs() && isValidRegisteredProfiles) {
			// Get the customer's risk profile
			RbaRiskProfileWrapper rbaRiskProfile = this.rbaRiskProfileHandler.getRbaRiskProfile(endUser.getCustomerId());
			List<RbaRiskProfileAttributes> rbaRiskProfileAttribs = rbaRiskProfile.getRbaRiskProfileAttributes();
			LOGGER.debug("Rba Risk Profile for customer: {} ", rbaRiskProfile);
			LOGGER.debug("Rba Risk Profile Attributes for customer: Size - {}, Data-  {}",
					rbaRiskProfileAttribs.size(), rbaRiskProfileAttribs);
			// Now that we have all the data, let's begin the processing
			TreeMap<Integer, RbaDecisionProfile> decisionProfiles = new TreeMap<>();
			// Fills decisionProfiles in place. Because the TreeMap is keyed by score, its first
			// entry is the lowest risk.
			calculateRiskForAllProfiles(rbaSessionAttribsWrapper, rbaRegisteredProfiles, rbaRiskProfileAttribs,
					decisionProfiles, endUser);

			LOGGER.debug("Decision MAP is " + decisionProfiles);

			// firstKey is the smallest score. With profiles scoring 30, 10 and 10 in that order,
			// the map holds {10 -> third profile, 30 -> first profile}, so 10 is chosen with the
			// third profile.
			Integer lowestRiskScore = decisionProfiles.firstKey();
			RbaDecisionProfile lowestDecisionProfile = decisionProfiles.firstEntry().getValue();
			// The count is the size of the fetched profile list, so it includes profiles whose map
			// entry was replaced by a later profile with an equal score.
			lowestDecisionProfile.setRegisteredDeviceCount(rbaRegisteredProfiles.size());

			LOGGER.debug("Risk Decision Score: {}, Profile: {}", lowestRiskScore, lowestDecisionProfile);
			return lowestDecisionProfile;

		} else {
			LOGGER.debug("DEFAULT PROFILE Risk Decision Score: {}, Profile: {}", defaultDecisionProfile.getRiskScore(),
					defaultDecisionProfile);
			return defaultDecisionProfile;
		}
	}

	/**
	 * The caller supplies the decision profile, normally the result of
	 * calculateRiskScoreForEndUser. The enabled policies and the combining algorithm are looked up
	 * per customer, and a fresh RbaPolicyAccessControl is built on each call.
	 */
	public RbaDecisionResult evaluatePolicyForEndUser(RbaSessionToken sessionToken,
			RbaDecisionProfile rbaDecisionProfile) throws BusinessException {
		// Get the policies for the customer
		List<RbaPolicy> policies = this.rbaPoliciesHandler.getEnabledPoliciesForCustomer(sessionToken.getCustomerId());
		// Get the policy combining algorithm for the customer
		RbaPolicyCombiningAlgorithm rbaPolicyCombiningAlgo = this.rbaPoliciesHandler
				.getPolicyCombiningAlgorithmForCustomer(sessionToken.getCustomerId());
		LOGGER.debug("Enabled Policies for customer: {}, policies: {}, policyAlgo: {}", sessionToken.getCustomerId(),
				policies, rbaPolicyCombiningAlgo);

		// Call the policy evaluation
		RbaPolicyAccessControl rbaAccessControl = new RbaPolicyAccessControl(policies, rbaPolicyCombiningAlgo);
		RbaDecisionResult rbaDecisionResult = rbaAccessControl.evaluatePolicy(rbaDecisionProfile);
		return rbaDecisionResult;
	}

	/**
	 * Builds one decision profile per registered profile, linking the current session uuid to that
	 * profile's session uuid. Every risk attribute is classed as either matched or mismatched
	 * before the profile computes its own score.
	 */
	private void calculateRiskForAllProfiles(RbaSessionAttributesWrapper rbaSessionAttribsWrapper,
											 List<RbaRegisteredUserProfileWrapper> rbaRegisteredProfiles, List<RbaRiskProfileAttributes> rbaRiskProfileAttribs,
											 TreeMap<Integer, RbaDecisionProfile> decisionProfiles, EndUser endUser) {
		for (RbaRegisteredUserProfileWrapper rbaRegisteredProfile : rbaRegisteredProfiles) {
			// Create a new decision result for each profile
			RbaDecisionProfile decisionProfile = new RbaDecisionProfile(rbaSessionAttribsWrapper.getSessionUuid(),
					rbaRegisteredProfile.getSessionUuid(), endUser);

			for (RbaRiskProfileAttributes rbaRiskProfileAttrib : rbaRiskProfileAttribs) {
				// Compare attribute by attribute the user's registered attribute
				String attrName = rbaRiskProfileAttrib.getAttrName();
				LOGGER.debug("Rba Decision looking up attr name: {}, attr weight: {}", attrName,
						rbaRiskProfileAttrib.getAttrWeight());
				// Attributes are looked up by the risk attribute's name on both sides, so only
				// names listed in the risk profile take part in the comparison.
				RbaRegisteredUserAttributes registeredAttrib = rbaRegisteredProfile
						.getRbaRegisteredAttributeForName(attrName);
				RbaSessionAttributes sessionAttrib = rbaSessionAttribsWrapper.getRbaSessionAttributesForName(attrName);
				boolean matched = false;
				// if the registered user does not contain the risk attribute, he cannot possibly match
				if (registeredAttrib != null && sessionAttrib != null) {
					// StringUtils.equals treats two null values as equal, so an attribute present
					// on both sides with null values counts as a match. An attribute missing on
					// either side leaves matched false.
					matched = StringUtils.equals(registeredAttrib.getAttrValue(), sessionAttrib.getAttrValue());
				}
				LOGGER.debug("Rba match for attrname: {}, matched: {}", attrName, matched);
				if (matched) {
					decisionProfile.addMatchedAttribute(rbaRiskProfileAttrib);
				} else {
					decisionProfile.addMismatchedAttribute(rbaRiskProfileAttrib);
				}
			}
			// The score is read only after every attribute has been recorded as matched or
			// mismatched, because calculateRiskScore works from those recorded lists.
			Integer riskScore = decisionProfile.calculateRiskScore();

			// put replaces any entry that has the same score, so when two profiles tie, the later
			// one in the list is the one kept.
			decisionProfiles.put(riskScore, decisionProfile);
		}

	}

	/**
	 * Fetches the registry context for this session and user, moves it to CALCULATE_RISK, and
	 * stores both the profile and the result. It then writes the context back under a token
	 * rebuilt from the end-user key's customer id and key.
	 */
	private void updateSessionContextRegistry(String sessionUuid, EndUserKey endUserKey,
			RbaDecisionProfile decisionProfile, RbaDecisionResult decisionResult) {
		RbaSessionContext sessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionUuid,
				endUserKey);
		sessionContext.setCurrentState(RbaSessionState.CALCULATE_RISK);
		sessionContext.setDecisionProfile(decisionProfile);
		sessionContext.setDecisionResult(decisionResult);
		RbaSessionToken sessionToken = new RbaSessionToken(endUserKey.getCustomerId(), endUserKey.getEndUserKey(),
				sessionUuid);
		RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
	}

	// Simple Setter Methods
	public void setRbaRiskProfileHandler(RbaRiskProfileHandler rbaRiskProfileHandler) {
		this.rbaRiskProfileHandler = rbaRiskProfileHandler;
	}

	public void setRbaSessionAttributesHandler(RbaSessionAttributesHandler rbaSessionAttributesHandler) {
		this.rbaSessionAttributesHandler = rbaSessionAttributesHandler;
	}

	public void setRbaRegisteredUserProfileHandler(
			RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler) {
		this.rbaRegisteredUserProfileHandler = rbaRegisteredUserProfileHandler;
	}

	public void setEndUserHandler(EndUserHandler endUserHandler) {
		this.endUserHandler = endUserHandler;
	}

	public void setRbaPoliciesHandler(RbaPoliciesHandler rbaPoliciesHandler) {
		this.rbaPoliciesHandler = rbaPoliciesHandler;
	}

}
