/*
 * Carries the outcome of an MFA setup step: QR code data, secret, transaction id and status, a
 * message, and app download links and QR codes.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ConfigureMfaResponse {
    String qrCodeData;
    String secret;
    String txId;
    AuthnTransactionStatus status;
    String message;
    String androidAppLink;
    String iosAppLink;
    String downloadAppQRAndroid;
    String downloadAppQRIos;
}
