/*
 * Common view the recovery handler reads from each token kind: customer, subject, credentials and
 * the session token keying its context.
 */
package com.lanvirio.mobileauth.otp.forgotphone.data;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;

import java.io.Serializable;

/**
 * Generic interface for a forgotphone token
 *
 */
public interface ForgotPhoneToken extends Serializable {

  public Long getCustomerId();
  public Object getCredentials();
  public Object getSubject();
  public AuthnSessionToken getAuthnSessionToken();

}
