/*
 * Carries one validate-OTP request through its steps. Each step method hands this context to the
 * current ValidateOtpStatus, takes the status it returns as the next one, and mirrors that status
 * name into the audit record. The audit record, built once from the request, also supplies the
 * end-user key and request UUID, so identity values are read from the audit rather than from the
 * request.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.ValidateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.CorrelationIdHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.pattern.matching.GridPatternOtp;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Object representing the current validate otp operation
 *
 */
public class ValidateOtpContext implements OtpContext {

	private ValidateOtpAudit validateOtpAudit;
	private ValidateOtpStatus status;
	private List<KbaQuestionAnswer> answers;
	private SecurityCodes securityCodes;
	/**
	 * Lombok generates the accessors for this field and gridPatternOtp; an unset userSelectedValue
	 * reads as 0.
	 */
	@Getter
	@Setter
	private int userSelectedValue;
	@Setter
	@Getter
	private GridPatternOtp gridPatternOtp;
	/**
	 * Defaults to true, so contexts built without a request keep the license check on unless
	 * setLicenseCheckReq changes it.
	 */
	private boolean isLicenseCheckReq=true;

	public boolean isLicenseCheckReq() {
		return isLicenseCheckReq;
	}

	public void setLicenseCheckReq(boolean isLicenseCheckReq) {
		this.isLicenseCheckReq = isLicenseCheckReq;
	}
	
	public ValidateOtpContext(ValidateOtpRequest validateOtpRequest) {
		// Lowercases the user key on the caller's request object before the audit is built, so the
		// audit's external id and the email fallback both use the lowercased value, e.g.
		// "John.Doe" becomes "john.doe"; a null key stays null.
		validateOtpRequest.getUser().setUserKey(StringUtils.lowerCase(validateOtpRequest.getUser().getUserKey()));
		this.validateOtpAudit = createOtpAuditFromOtpRequest(validateOtpRequest);
		this.status = ValidateOtpStatus.NEW;
		this.isLicenseCheckReq = validateOtpRequest.isLicenseCheckReq();
		// The answers list is stored by reference, not copied.
		this.answers = validateOtpRequest.getAnswers();
	}

	/**
	 * Sets only the audit and status; answers and securityCodes stay null.
	 */
	public ValidateOtpContext(ValidateOtpAudit validateOtpAudit, ValidateOtpStatus status) {
		this.validateOtpAudit = validateOtpAudit;
		this.status = status;
	}

	/**
	 * Leaves status and audit null, so step methods and getEndUserKey cannot run until these are
	 * present.
	 */
	public ValidateOtpContext() {

	}

	private ValidateOtpAudit createOtpAuditFromOtpRequest(ValidateOtpRequest validateOtpRequest) {
		ValidateOtpAudit validateOtpAudit = new ValidateOtpAudit();
		validateOtpAudit.setCorrelationId(CorrelationIdHandlerProvider.getCorrelationIdFromContext());
		validateOtpAudit.setRequestUuid(TransactionalUUID.getUUIDAsString());
		validateOtpAudit.setCustomerId(validateOtpRequest.getCustomerKeyAsLong());
		validateOtpAudit.setExternalEndUserId(validateOtpRequest.getUser().getUserKey());
		// A blank email falls back to the user key, so the audit email is set whenever the user
		// key is set.
		validateOtpAudit.setEndUserEmail(StringUtils.isBlank(validateOtpRequest.getUser().getEmail())
				? validateOtpRequest.getUser().getUserKey() : validateOtpRequest.getUser().getEmail());
		// Removes every plus sign, e.g. "+15551234" is stored as "15551234"; a null phone stays
		// null.
		validateOtpAudit.setEndUserPhone(StringUtils.remove(validateOtpRequest.getUser().getPhone(),"+"));
		validateOtpAudit.setCurrentStatus(ValidateOtpStatus.NEW.getStatusName());
		validateOtpAudit.setRequestCreationDttm(Utility.getCurrentTimestampInUTC());
		validateOtpAudit.setRequestType("OTP_VALIDATED");
		validateOtpAudit.setValidationOtp(validateOtpRequest.getOtpToken());
		// The preferred delivery type is set only for a non-blank value; otherwise the audit keeps
		// whatever its own default is.
		if(!StringUtils.isBlank(validateOtpRequest.getSecondFactorAuthType())){
			validateOtpAudit.setPreferredDeliveryType(validateOtpRequest.getSecondFactorAuthType());
		}

		return validateOtpAudit;
	}

	public ValidateOtpAudit getValidateOtpAudit() {
		return validateOtpAudit;
	}

	public void initialize() throws BusinessException, SystemException {
		// Each step method delegates to the current status, so which steps are allowed and in what
		// order depends on the status objects, not on this class.
		setStatus(status.initializeOtp(this));
	}

	public void checkTimeLicense() throws BusinessException, SystemException {
		setStatus(status.checkTimeLicense(this));
	}

	public void validateOtp() throws BusinessException, SystemException {
		setStatus(status.validateOtp(this));
	}

	public void registerRbaAttributes() throws BusinessException, SystemException {
		setStatus(status.registerRbaAttributes(this));
	}

	/**
	 * The audit is updated before the field, so the stored status and the audit name always match
	 * after a step; no check is made that the transition is allowed.
	 */
	private void setStatus(ValidateOtpStatus nextStatus) {
		getValidateOtpAudit().setCurrentStatus(nextStatus.getStatusName());
		this.status = nextStatus;
	}

	/**
	 * A new EndUserKey is built on every call from the audit fields, so it reflects the lowercased
	 * user key and the stripped phone.
	 */
	public EndUserKey getEndUserKey() {
		return new EndUserKey(validateOtpAudit.getCustomerId(), validateOtpAudit.getExternalEndUserId(),
				validateOtpAudit.getEndUserPhone(), validateOtpAudit.getEndUserEmail());
	}

	@Override
	public String getRequestUuid() {
		return validateOtpAudit.getRequestUuid();
	}

	public List<KbaQuestionAnswer> getAnswers() {
		return answers;
	}

	public void setAnswers(List<KbaQuestionAnswer> answers) {
		this.answers = answers;
	}

	public SecurityCodes getSecurityCodes() {
		return securityCodes;
	}

	public void setSecurityCodes(SecurityCodes securityCodes) {
		this.securityCodes = securityCodes;
	}

}
