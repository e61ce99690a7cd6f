/*
 * Holds the state of one OTP validation: an audit record built from the request, the current
 * ValidateOtpStatus, and data gathered along the way such as KBA answers, security codes, and the
 * grid and RSA challenges. Each step method hands the context to the current status, which returns
 * the next status. setStatus stores that status and copies its name onto the audit. Status objects
 * therefore decide what every step does and which step may follow.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.ValidateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.CorrelationIdHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.RsaTokenMfa;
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

public class ValidateOtpContext implements OtpContext {
  private ValidateOtpAudit validateOtpAudit;
  private ValidateOtpStatus status;
  private List<KbaQuestionAnswer> answers;
  private SecurityCodes securityCodes;
  @Getter
  @Setter
  private int userSelectedValue;
  @Setter
  private GridPatternOtp gridPatternOtp;
  @Setter
  @Getter
  private RsaTokenMfa rsaTokenMfa;
  /**
   * Defaults to true. Only the request-based constructor overwrites it, so the audit-based and
   * no-argument constructors keep the check enabled.
   */
  private boolean isLicenseCheckReq = true;

  public boolean isLicenseCheckReq() {
    return this.isLicenseCheckReq;
  }

  public void setLicenseCheckReq(boolean isLicenseCheckReq) {
    this.isLicenseCheckReq = isLicenseCheckReq;
  }
  public ValidateOtpContext(ValidateOtpRequest validateOtpRequest) {
    // Lowercases the user key on the caller's request object before the audit is built. Both the
    // external id and the email fallback are therefore lowercase, and a null key stays null.
    validateOtpRequest.getUser().setUserKey(StringUtils.lowerCase(validateOtpRequest.getUser().getUserKey()));
    this.validateOtpAudit = createOtpAuditFromOtpRequest(validateOtpRequest);
    this.status = ValidateOtpStatus.NEW;
    this.isLicenseCheckReq = validateOtpRequest.isLicenseCheckReq();
    answers = validateOtpRequest.getAnswers();
  }
  /**
   * Leaves the answers, security codes and challenge fields null, so callers resuming from a
   * stored audit must set what later steps need.
   */
  public ValidateOtpContext(ValidateOtpAudit validateOtpAudit, ValidateOtpStatus status) {
    this.validateOtpAudit = validateOtpAudit;
    this.status = status;
  }
  public ValidateOtpContext() {}

  private ValidateOtpAudit createOtpAuditFromOtpRequest(ValidateOtpRequest validateOtpRequest) {
    ValidateOtpAudit validateOtpAudit = new ValidateOtpAudit();
    validateOtpAudit.setCorrelationId(CorrelationIdHandlerProvider.getCorrelationIdFromContext());
    validateOtpAudit.setRequestUuid(TransactionalUUID.getUUIDAsString());
    validateOtpAudit.setCustomerId(validateOtpRequest.getCustomerKeyAsLong());
    validateOtpAudit.setExternalEndUserId(validateOtpRequest.getUser().getUserKey());
    validateOtpAudit.setEndUserEmail(
        StringUtils.isBlank(validateOtpRequest.getUser().getEmail()) ? validateOtpRequest.getUser().getUserKey()
            : validateOtpRequest.getUser().getEmail());
    // Strips every plus sign, so "+15551234567" is stored as "15551234567". A null phone stays
    // null.
    validateOtpAudit.setEndUserPhone(StringUtils.remove(validateOtpRequest.getUser().getPhone(), "+"));
    validateOtpAudit.setCurrentStatus(ValidateOtpStatus.NEW.getStatusName());
    validateOtpAudit.setRequestCreationDttm(Utility.getCurrentTimestampInUTC());
    validateOtpAudit.setRequestType("OTP_VALIDATED");
    validateOtpAudit.setValidationOtp(validateOtpRequest.getOtpToken());
    // The preferred delivery type is only set when the request names one; otherwise the audit
    // keeps whatever the new record holds.
    if(!StringUtils.isBlank(validateOtpRequest.getSecondFactorAuthType())){
      validateOtpAudit.setPreferredDeliveryType(validateOtpRequest.getSecondFactorAuthType());
    }
    return validateOtpAudit;
  }

  public ValidateOtpAudit getValidateOtpAudit() {
    return this.validateOtpAudit;
  }

    public void initialize() throws BusinessException, SystemException {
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
     * Updates the audit's status name together with the field, so after each step the audit
     * reflects the state the flow moved to.
     */
    private void setStatus(ValidateOtpStatus nextStatus) {
        getValidateOtpAudit().setCurrentStatus(nextStatus.getStatusName());
        this.status = nextStatus;
    }

  /**
   * Builds a new key on each call from the audit's current values, so changes to the audit after
   * construction are reflected.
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
  
    public GridPatternOtp getGridPatternOtp() {
        return gridPatternOtp;
    }

}
