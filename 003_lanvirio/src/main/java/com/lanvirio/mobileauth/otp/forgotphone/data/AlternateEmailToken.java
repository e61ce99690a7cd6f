/*
 * Carries the input for the alternate-email recovery step. It holds the customer id, the username
 * returned as subject, the session token that keys the stored recovery context, and the one-time
 * passcode returned as credentials. Callers build it with or without the passcode and pass it to
 * ForgotPhoneContextHandler, which reads these values only through the ForgotPhoneToken methods.
 */
package com.lanvirio.mobileauth.otp.forgotphone.data;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;

public class AlternateEmailToken implements ForgotPhoneToken {

  private Long customerId;
  private String username;
  private String otpToken;
  private AuthnSessionToken authnSessionToken;

  /**
   * Leaves otpToken null, so getCredentials returns null until setOtpToken supplies a passcode.
   */
  public AlternateEmailToken(Long customerId, String username,
                             AuthnSessionToken authnSessionToken) {
    super();
    this.customerId = customerId;
    this.username = username;
    this.authnSessionToken = authnSessionToken;
  }

  public AlternateEmailToken(Long customerId, String username,
                             String otpToken, AuthnSessionToken authnSessionToken) {
    super();
    this.customerId = customerId;
    this.username = username;
    this.otpToken = otpToken;
    this.authnSessionToken = authnSessionToken;
  }

  @Override
  public String getSubject() {
    return username;
  }

  @Override
  public AuthnSessionToken getAuthnSessionToken() {
    return authnSessionToken;
  }


  /**
   * Returns the passcode as a String, which narrows the interface's Object return type.
   */
  @Override
  public String getCredentials() {
    return otpToken;
  }

  @Override
  public Long getCustomerId() {
    return customerId;
  }

  /**
   * @param customerId the customerId to set
   */
  public void setCustomerId(Long customerId) {
    this.customerId = customerId;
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
   * @return the otpToken
   */
  public String getOtpToken() {
    return otpToken;
  }

  /**
   * @param otpToken the otpToken to set
   */
  public void setOtpToken(String otpToken) {
    this.otpToken = otpToken;
  }
}
