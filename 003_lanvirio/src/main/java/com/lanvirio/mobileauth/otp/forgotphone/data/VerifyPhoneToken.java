/*
 * Carries a phone number to verify, together with the customer id, the username returned as
 * subject and the session token that keys the stored recovery context. getCredentials returns the
 * number, so the handler finds it in the slot where the other tokens carry a passcode or question
 * answers.
 */
package com.lanvirio.mobileauth.otp.forgotphone.data;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;

/**
 * Token for phone verification
 *
 */
public class VerifyPhoneToken implements ForgotPhoneToken {
  private Long customerId;
  private String username;
  private String phoneNumber;
  private AuthnSessionToken authnSessionToken;

  /**
   * Leaves phoneNumber null, so getCredentials returns null until setPhoneNumber supplies a
   * number.
   */
  public VerifyPhoneToken(Long customerId, String username
                          ,AuthnSessionToken authnSessionToken) {
    super();
    this.customerId = customerId;
    this.username = username;
    this.authnSessionToken = authnSessionToken;
  }

  public VerifyPhoneToken(Long customerId, String username, String phoneNumber
                          ,AuthnSessionToken authnSessionToken) {
    super();
    this.customerId = customerId;
    this.username = username;
    this.phoneNumber = phoneNumber;
    this.authnSessionToken = authnSessionToken;
  }

  @Override
  public Long getCustomerId() {
    return customerId;
  }

  /**
   * Narrows the interface's Object return to String, so callers holding this concrete type need no
   * cast.
   */
  @Override
  public String getCredentials() {
    return phoneNumber;
  }

  @Override
  public String getSubject() {
    return username;
  }

  /**
   * @return the authnSessionToken
   */
  @Override
  public AuthnSessionToken getAuthnSessionToken() {
    return authnSessionToken;
  }

  /**
   * @return the username
   */
  public String getUsername() {
    return username;
  }

  /**
   * @param username the username to set
   */
  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * @return the phoneNumber
   */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * @param phoneNumber the phoneNumber to set
   */
  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  /**
   * @param customerId the customerId to set
   */
  public void setCustomerId(Long customerId) {
    this.customerId = customerId;
  }

  /**
   * @param authnSessionToken the authnSessionToken to set
   */
  public void setAuthnSessionToken(AuthnSessionToken authnSessionToken) {
    this.authnSessionToken = authnSessionToken;
  }
}
