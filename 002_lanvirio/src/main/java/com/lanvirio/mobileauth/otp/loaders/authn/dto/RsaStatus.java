/*
 * The three outcomes an RsaMethod can report in its status.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.dto;

public enum RsaStatus {
    SUCCESS,
    ERROR,
    FAILURE,
}
