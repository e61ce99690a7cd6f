/*
 * States an authentication transaction can report, from in progress to denied.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.dto;

public enum AuthnTransactionStatus {
  IN_PROGRESS, SUCCESS, FAILED, ERROR, DENIED
}
