/*
 * Holds the outcome of a risk evaluation and exposes it as JSON. The one-argument constructor
 * copies the risk score from a decision profile and flattens the profile's matched and mismatched
 * attributes into weighted entries. Callers then fill in the policy decision, obligation string,
 * status code and any challenge data through setters. The obligation string and the policy
 * decision are hidden from JSON and appear instead as derived values: the obligation type, the
 * obligation message and an action, which switches to the permit-with-obligation action when a
 * permit carries an obligation. Null fields are left out on output, and unknown fields are ignored
 * on input.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.lanvirio.mobileauth.otp.fp.dto.RbaObligationType;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.session.dto.UserOptionType;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RbaDecisionResult implements Serializable {

	/**
	 * This is null when the object is built with the no-argument constructor, and getSessionUuid
	 * cannot be used in that case.
	 */
	private RbaDecisionProfile decisionProfile;
	private int riskScore;
	private String message;
	private RbaPolicyDecision policyDecision;
	private String obligation;
	private final RbaObligationType obligationType = RbaObligationType.NONE;
	private List<RbaRiskWeightedProfile> rbaRiskWeightedProfiles;
	private FPAttributesDecisionResult fpAttrDecisionResult;
	private IdpPolicy idpPolicy;
	private List<KbaQuestionAnswer> questionList;
	/**
	 * The list starts as the shared immutable empty list, so adding to the list returned by the
	 * getter fails until a real list is set.
	 */
	private List<UserOptionType> userOptionsList = Collections.EMPTY_LIST;
	private AuthnResponse authnResponse;
	private RbaStatusCode rbaStatusCode;

	public RbaDecisionResult() {
	}

	/**
	 * The profile must be non-null, and its matched and mismatched attribute lists must also be
	 * non-null, because all three are dereferenced here.
	 */
	public RbaDecisionResult(RbaDecisionProfile decisionProfile) {
		this.decisionProfile = decisionProfile;
		this.riskScore = decisionProfile.getRiskScore();
		this.rbaRiskWeightedProfiles = generateRbaRiskProfileList(decisionProfile);
	}

	public int getRiskScore() {
		return riskScore;
	}



	public void setRiskScore(int riskScore) {
		this.riskScore = riskScore;
	}



	public String getMessage() {
		return message;
	}



	public void setMessage(String message) {
		this.message = message;
	}



	@JsonIgnore
	public String getObligation() {
		return obligation;
	}


	/**
	 * The type is derived on every call from the obligation string rather than read from a field,
	 * and it is serialized to JSON in place of that string.
	 */
	public RbaObligationType getObligationType() {
		return RbaObligationType.getObligation(obligation);
	}

	public String getObligationMessage() {
		return getObligationType().getMessage();
	}

	@JsonIgnore
	public void setObligation(String obligation) {
		this.obligation = obligation;
	}



	@JsonIgnore
	public RbaPolicyDecision getPolicyDecision() {
		return policyDecision;
	}


	@JsonIgnore
	public void setPolicyDecision(RbaPolicyDecision policyDecision) {
		this.policyDecision = policyDecision;
	}


	@JsonIgnore
	public String getSessionUuid() {
		return decisionProfile.getSessionUuid();
	}

	/**
	 * policyDecision must be set before this is called, because a non-obligation case falls
	 * through to that decision's own getAction. Example: DECISION_PERMIT with an obligation that
	 * maps to a type other than NONE yields the permit-with-obligation action. DECISION_PERMIT
	 * with NONE, or DECISION_DENY, yields that decision's own action.
	 */
	public String getAction() {
		return isRiskPermittedWithObligation() ? RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION.getAction() : policyDecision.getAction();
	}

	


	/**
	 * This method and isRiskPermittedWithObligation split DECISION_PERMIT by obligation type, so
	 * at most one of them is true. isRiskDenied ignores the obligation entirely.
	 */
	@JsonIgnore
	public boolean isRiskPermitted() {
		return policyDecision == RbaPolicyDecision.DECISION_PERMIT && getObligationType() == RbaObligationType.NONE;
	}

	@JsonIgnore
	public boolean isRiskDenied() {
		return policyDecision == RbaPolicyDecision.DECISION_DENY;
	}

	@JsonIgnore
	public boolean isRiskPermittedWithObligation() {
		return policyDecision == RbaPolicyDecision.DECISION_PERMIT && getObligationType() != RbaObligationType.NONE;
	}

	public List<RbaRiskWeightedProfile> getRbaRiskWeightedProfiles() {
		return rbaRiskWeightedProfiles;
	}

	public FPAttributesDecisionResult getFpAttrDecisionResult() {
		return fpAttrDecisionResult;
	}

	public void setFpAttrDecisionResult(FPAttributesDecisionResult fpAttrDecisionResult) {
		this.fpAttrDecisionResult = fpAttrDecisionResult;
	}


	public IdpPolicy getIdpPolicy() {
		return idpPolicy;
	}


	public void setIdpPolicy(IdpPolicy idpPolicy) {
		this.idpPolicy = idpPolicy;
	}


	public RbaStatusCode getRbaStatusCode() {
		return rbaStatusCode;
	}


	public void setRbaStatusCode(RbaStatusCode rbaStatusCode) {
		this.rbaStatusCode = rbaStatusCode;
	}

	/**
	 * Matched attributes are added before mismatched ones. With two matched attributes and one
	 * mismatched attribute, the list holds three entries, and the first two are flagged as
	 * matched.
	 */
	private List<RbaRiskWeightedProfile> generateRbaRiskProfileList(RbaDecisionProfile decisionProfile) {
		List<RbaRiskWeightedProfile> riskProfileList = new ArrayList<>();
		List<RbaRiskProfileAttributes> matchedAttributes = decisionProfile.getMatchedAttributes();
		riskProfileList.addAll(getRiskProfileFromAttribute(matchedAttributes, true));
		List<RbaRiskProfileAttributes> mismatchedAttributes = decisionProfile
				.getMismatchedAttributes();
		riskProfileList.addAll(getRiskProfileFromAttribute(mismatchedAttributes, false));
		return riskProfileList;
	}

	/**
	 * Each attribute's name and weight is copied into a new entry tagged with the given flag,
	 * keeping the input order; an empty input gives an empty list.
	 */
	private List<RbaRiskWeightedProfile> getRiskProfileFromAttribute(
			List<RbaRiskProfileAttributes> rbAriskProfileAttributes, boolean matched) {
		List<RbaRiskWeightedProfile> riskProfileList = new ArrayList<>();
			for (RbaRiskProfileAttributes riskProfileAttr: rbAriskProfileAttributes) {
				RbaRiskWeightedProfile rbaRiskWeightedProfile = new RbaRiskWeightedProfile(riskProfileAttr.getAttrName(),
						riskProfileAttr.getAttrWeight(), matched);
				riskProfileList.add(rbaRiskWeightedProfile);
			}
		return riskProfileList;
	}



	public List<KbaQuestionAnswer> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<KbaQuestionAnswer> questionList) {
		this.questionList = questionList;
	}
	


	public List<UserOptionType> getUserOptionsList() {
		return userOptionsList;
	}


	public void setUserOptionsList(List<UserOptionType> userOptionsList) {
		this.userOptionsList = userOptionsList;
	}

	


	public AuthnResponse getAuthnResponse() {
		return authnResponse;
	}


	public void setAuthnResponse(AuthnResponse authnResponse) {
		this.authnResponse = authnResponse;
	}


	@Override
	public String toString() {
		return "RbaDecisionResult [decisionProfile=" + decisionProfile + ", riskScore=" + riskScore + ", message="
				+ message + ", policyDecision=" + policyDecision + ", obligation=" + obligation + ", obligationType="
				+ obligationType + ", rbaRiskWeightedProfiles=" + rbaRiskWeightedProfiles + ", fpAttrDecisionResult="
				+ fpAttrDecisionResult + ", idpPolicy=" + idpPolicy + ", questionList=" + questionList
				+ ", userOptionsList=" + userOptionsList + ", authnResponse=" + authnResponse + ", rbaStatusCode="
				+ rbaStatusCode + "]";
	}

	
	

}
