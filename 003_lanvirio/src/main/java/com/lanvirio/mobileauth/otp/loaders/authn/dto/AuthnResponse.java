/*
 * Response body for an authentication step, carrying the transaction id, delivery outcomes,
 * status, messages and any extra challenge data such as a QR code, KBA questions, grid pattern or
 * number-matching value. Jackson's NON_EMPTY inclusion leaves out null fields, empty strings and
 * empty lists. A response built with the two-argument constructor therefore serializes just status
 * and a non-empty message.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DeliveryStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@Getter
@Setter
public class AuthnResponse implements Serializable {


    /**
     * Fills eleven fields; userName, phoneNumber, qrCodeData, secret, numberMatchingValue and
     * passwordlessKey stay null until their setters run.
     */
    public AuthnResponse(String txId, String authType, ResponseType responseType, DeliveryStatus phoneDelivery, DeliveryStatus emailDelivery, AuthnTransactionStatus status, String message, String denyMessage, String qrCode, List<KbaQuestionAnswer> questions, String gridPattern) {
        this.txId = txId;
        this.authType = authType;
        this.responseType = responseType;
        this.phoneDelivery = phoneDelivery;
        this.emailDelivery = emailDelivery;
        this.status = status;
        this.message = message;
        this.denyMessage = denyMessage;
        this.qrCode = qrCode;
        this.questions = questions;
        this.gridPattern = gridPattern;
    }

  private String txId;
  private String  authType;
  private ResponseType responseType;
  private DeliveryStatus phoneDelivery;
  private DeliveryStatus emailDelivery;
  private AuthnTransactionStatus status;
  private String userName;
  private String phoneNumber;
  private String message;
  private String denyMessage;
  private String qrCode;
  private List<KbaQuestionAnswer> questions;
  private String qrCodeData;
  private String secret;
  @Getter @Setter
  private String gridPattern;
    @Getter
    @Setter
    private Integer numberMatchingValue;
  private String passwordlessKey;

    /**
     * The empty form leaves every field null, and NON_EMPTY then omits each of them from JSON.
     */
    public AuthnResponse() {

    }

    public AuthnResponse(AuthnTransactionStatus status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getQrCodeData() {
        return qrCodeData;
    }

    public void setQrCodeData(String qrCodeData) {
        this.qrCodeData = qrCodeData;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getPasswordlessKey() {
        return passwordlessKey;
    }

    public void setPasswordlessKey(String passwordlessKey) {
        this.passwordlessKey = passwordlessKey;
    }

    /**
     * numberMatchingValue goes through Utility.maskSensitiveValue before it is printed; userName,
     * phoneNumber and passwordlessKey are left out of the string.
     */
    @Override
    public String toString() {
        return "AuthnResponse [txId=" + txId + ", authType=" + authType + ", responseType=" + responseType
                + ", phoneDelivery=" + phoneDelivery + ", emailDelivery="
                + emailDelivery + ", status=" + status + ", message=" + message + ", denyMessage=" + denyMessage
                + ", qrCode=" + qrCode + ", questions=" + questions + ", qrCodeData=" + qrCodeData + ", secret="
                + secret + ", gridPattern=" + gridPattern +
                ", numberMatchingValue=" + Utility.maskSensitiveValue(numberMatchingValue) + "]";
    }
}
