package com.lanvirio.mobileauth.otp.fp.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * <i>This DTO class maps the result of the RBA server API.</i>
 *
 * It holds the OBLIGATION and the basic attributes returned by the RBA
 * server API. Empty values are left out when serialized to JSON.
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class RbaAPIResponse implements Serializable {

	private static final long serialVersionUID = -4583857053098442832L;

	private String sessionUuid;
	private String customerKey;
	private String userKey;
	private String message;
	private String obligationType;
	/**
	 * Under NON_EMPTY, an empty list is left out of the JSON just as null is, so clients see no
	 * kba key in both cases.
	 */
	private List<KbaQuestionAnswer> kba = new ArrayList<>();
	/**
	 * Returned as is by the getter, so callers can add to the response's own list.
	 */
	private List<RbaRegisteredUserProfile> rbaUserProfiles = new ArrayList<>();

	private String status;

	@Override
	public String toString() {
		return "RbaAPIResponse [sessionUuid=" + this.sessionUuid + ", customerKey=" + this.customerKey + ", userKey="
			+ this.userKey + ", message=" + this.message + ", obligationType=" + this.obligationType + ", kba=" + this.kba
			+ ", rbaUserProfiles=" + this.rbaUserProfiles + ", status=" + this.status + "]";
	}

	/**
	 * rbaUserProfiles is not a parameter and keeps its empty default. Passing a null kba replaces
	 * the empty default with null.
	 */
	public RbaAPIResponse(String sessionUuid, String customerKey, String userKey, String message,
		String obligationType, List<KbaQuestionAnswer> kba, String status) {
		this.sessionUuid = sessionUuid;
		this.customerKey = customerKey;
		this.userKey = userKey;
		this.message = message;
		this.obligationType = obligationType;
		this.kba = kba;

		this.status = status;
	}

	/**
	 * Lists start empty and all strings start null.
	 */
	public RbaAPIResponse() {

	}

	/**
	 * @return the obligationType
	 */
	public String getObligationType() {
		return this.obligationType;
	}

	/**
	 * @param obligationType
	 *            the obligationType to set
	 */
	public void setObligationType(String obligationType) {
		this.obligationType = obligationType;
	}

	/**
	 * @return the kba
	 */
	public List<KbaQuestionAnswer> getKba() {
		return this.kba;
	}

	/**
	 * @param kba
	 *            the kba to set
	 */
	public void setKba(List<KbaQuestionAnswer> kba) {
		this.kba = kba;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the customerKey
	 */
	public String getCustomerKey() {
		return this.customerKey;
	}

	/**
	 * @param customerKey
	 *            the customerKey to set
	 */
	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	/**
	 * @return the userKey
	 */
	public String getUserKey() {
		return this.userKey;
	}

	/**
	 * @param userKey
	 *            the userKey to set
	 */
	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return this.status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the sessionUuid
	 */
	public String getSessionUuid() {
		return this.sessionUuid;
	}

	/**
	 * @param sessionUuid
	 *            the sessionUuid to set
	 */
	public void setSessionUuid(String sessionUuid) {
		this.sessionUuid = sessionUuid;
	}

	/**
	 * @return the rbaUserProfiles
	 */
	public List<RbaRegisteredUserProfile> getRbaUserProfiles() {
		return this.rbaUserProfiles;
	}

	/**
	 * @param rbaUserProfiles
	 *            the rbaUserProfiles to set
	 */
	public void setRbaUserProfiles(List<RbaRegisteredUserProfile> rbaUserProfiles) {
		this.rbaUserProfiles = rbaUserProfiles;
	}

}
