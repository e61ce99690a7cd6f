/*
 * Carries the data for validating an OTP or KBA answer, built either from JSON, where unknown
 * properties are ignored instead of failing, or from the txId-and-token constructor.
 * getValidateOtpRequest turns the customer key, token, auth type and answers into a
 * ValidateOtpRequest, together with a user derived by createRequestUser. getRequestType marks the
 * object as a validate request, so IAuthnRequest callers can tell it apart from a challenge.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthnValidateRequest implements IAuthnRequest, Serializable {
  private String txId;
  @Getter @Setter
  private String customerKey;
  @Getter @Setter
  private String username;
  private String email;
  private String phone;
  @Getter @Setter
  private Long enduserId;
  @Getter @Setter
  private String authType;
  @Getter @Setter
  private String token;
  @Getter @Setter
  private List<KbaQuestionAnswer> answers;
  /**
   * These boxed flags start as false, but a setter or JSON input can still make them null.
   */
  @Getter @Setter
  private Boolean secretRequired = false;
  @Getter @Setter
  private Boolean includePasswordlessKey = false;
  @Getter @Setter
  private String securityCodes;
  @Getter @Setter
  private String deviceDetails;
  @Getter @Setter
  private String ipAddress;

  /**
   * Sets only txId and token; customerKey, username and authType stay null until their setters
   * run, and getValidateOtpRequest passes them on as they are.
   */
  public AuthnValidateRequest(String txId, String token) {
    this.txId = txId;
    this.token = token;
  }

  public AuthnValidateRequest() {
  }

  /**
   * Uses the same precedence as the challenge request: a non-blank username first, then email,
   * then phone. With username "jdoe" and a null email, the email slot also receives "jdoe". With
   * all three blank, the result is a bare RequestUser carrying only the fixed "External User"
   * role.
   */
  private RequestUser createRequestUser() {
    RequestUser requestUser = new RequestUser();
    if (!StringUtils.isBlank(username)) {
      requestUser = new RequestUser(username, email != null ? email : username, phone,enduserId);
    } else if (!StringUtils.isBlank(email)) {
      requestUser = new RequestUser(null, email, phone,enduserId);
    } else if (!StringUtils.isBlank(phone)) {
      requestUser = new RequestUser(null, null, phone,enduserId);
    }
    requestUser.setRole("External User");
    return requestUser;
  }

  /**
   * A fresh RequestUser is built on every call. txId, secretRequired, includePasswordlessKey,
   * securityCodes, deviceDetails and ipAddress do not go into the result.
   */
  public ValidateOtpRequest getValidateOtpRequest() {
    RequestUser requestUser = createRequestUser();
    ValidateOtpRequest otpRequest = new ValidateOtpRequest(this.customerKey, requestUser, token, authType, answers);
    return otpRequest;
  }

  public String getTxId() {
    return txId;
  }

  public void setTxId(String txId) {
    this.txId = txId;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getAuthType() {
    return authType;
  }

  public void setAuthType(String authType) {
    this.authType = authType;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

    public String getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }

    public List<KbaQuestionAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<KbaQuestionAnswer> answers) {
        this.answers = answers;
    }
	
	public Long getEnduserId() {
        return enduserId;
    }

    public void setEnduserId(Long enduserId) {
        this.enduserId = enduserId;
    }

    @Override
    public String toString() {
        return "AuthnValidateRequest [txId=" + txId + ", customerKey=" + customerKey + ", username=" + username
                + ", authType=" + authType + ", token=" + token + ", answers=" + answers + ",enduserId="+enduserId+"]";
    }

  @Override
  public RequestType getRequestType() {
    return RequestType.VALIDATE;
  }

  public Boolean getSecretRequired() {
    return secretRequired;
  }

  public void setSecretRequired(Boolean secretRequired) {
    this.secretRequired = secretRequired;
  }

  public Boolean getIncludePasswordlessKey() {
    return includePasswordlessKey;
  }

  public void setIncludePasswordlessKey(Boolean includePasswordlessKey) {
    this.includePasswordlessKey = includePasswordlessKey;
  }
}
