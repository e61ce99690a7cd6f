/*
 * Answers whether a given authentication method is set up for a user or customer by sending the
 * delivery type to the handler that owns that method and returning its yes/no answer. Mobile and
 * voice checks resolve the end user from the supplied email, username or phone, and the mobile
 * check does so only when no userId is given; grid-pattern checks always resolve the user.
 * Hardware token, display token, FIDO2 and biometric checks use the supplied userId directly. SMS
 * and email checks look at the customer's gateway configuration and run only on an on-premise
 * build. Any type that matches no branch is reported as configured.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class provides method that checks user User configuration for Authentication.
 */
public class CheckConfigurationHandler {

    /**
     * Collaborators are set through the Lombok-generated setters, so each must be injected before
     * checkIfConfigured reaches the branch that uses it.
     */
    @Setter
    private HardwareTokenHandler hardwareTokenHandler;
    @Setter
    private MobileAuthenticationHandler mobileAuthenticationHandler;
    @Setter
    private KbaHandler kbaHandler;
    @Setter
    private DisplayHWTokenHandler displayTokenHandler;
    @Setter
    private AuthenticatorHandler authenticatorHandler;
    @Setter
    private SMTPHandler smtpHandler;
    @Setter
    private SMSHandler smsHandler;
    @Setter
    EndUserWebauthnHandler endUserWebauthnHandler;
    @Setter
    BiometricHandler biometricHandler;

    /**
     * Unlike the other handlers, this one is filled by field autowiring rather than a setter, and
     * only the GRID_PATTERN branch uses it.
     */
    @Autowired
    private GridPatternHandler gridPatternHandler;

    private static final Logger LOGGER = LogManager.getLogger(CheckConfigurationHandler.class.getName());


    /**
     * To Check User Configuration for Authentication
     *
     * @param endUserEmail
     * @param deliveryType
     * @param customerId
     * @param userId
     * @return
     */
    public boolean checkIfConfigured(String endUserEmail, AuthenticationType deliveryType, Long customerId, Long userId) {

        // Starts as true, so any delivery type that matches no branch below, such as SMS on a
        // build that is not on-premise, is reported as configured.
        boolean isConfigured = true;
        if (AuthenticationType.SOFT_TOKEN == deliveryType || AuthenticationType.PUSH_NOTIFICATIONS == deliveryType || AuthenticationType.MOBILE_AUTHENTICATION == deliveryType) {
            // With no userId, the user is looked up by the email, username or phone string, and
            // the registration check then uses the resolved user's id.
            if (userId == null) {
                EndUser endUser = mobileAuthenticationHandler.getEndUserByEmailUsernamePhone(customerId, endUserEmail, true);
                isConfigured = mobileAuthenticationHandler.isRegisteredForMobileAuthentication(customerId, endUser.getUserId());
            } else {
                isConfigured = mobileAuthenticationHandler.isRegisteredForMobileAuthentication(customerId, userId);
            }
        } else if (AuthenticationType.HARDWARE_TOKEN == deliveryType) {
            // These id-based checks pass userId through as given and do no lookup of their own.
            isConfigured = hardwareTokenHandler.isRegisteredForHardwareToken(customerId, userId);
        } else if (AuthenticationType.KBA == deliveryType) {
            // KBA is checked by email and customer alone, with no user id.
            isConfigured = kbaHandler.hasConfiguredKba(endUserEmail, customerId);
        } else if (AuthenticationType.SEAMOON_DISPLAY_TOKEN == deliveryType) {
            isConfigured = displayTokenHandler.isRegisteredForSeamoonDisplayToken(customerId, userId);
        } else if (AuthenticationType.VOICE_AUTHENTICATION == deliveryType) {
            // The voice check always resolves the user and then passes that user's own customerId,
            // not the customerId argument.
            EndUser endUser = mobileAuthenticationHandler.getEndUserByEmailUsernamePhone(customerId, endUserEmail, true);
            isConfigured = mobileAuthenticationHandler.isRegisteredForVoiceAuthentication(endUser.getCustomerId(), endUser.getUserId());
        } else if (AuthenticationType.GOOGLE_AUTHENTICATOR == deliveryType || AuthenticationType.MICROSOFT_AUTHENTICATOR == deliveryType || AuthenticationType.AUTHY_AUTHENTICATOR == deliveryType) {
            // The three authenticator-app types share one check and are told apart by the delivery
            // type's type string.
            isConfigured = authenticatorHandler.isConfigExists(customerId, endUserEmail, deliveryType.getType());
        } else if (AuthenticationType.FIDO2 == deliveryType) {
            isConfigured = endUserWebauthnHandler.isWebauthnCredentialsExist(customerId, userId);
        } else if (AuthenticationType.GRID_PATTERN == deliveryType) {
            // Grid pattern needs the resolved user's id, so the email lookup runs even when userId
            // is supplied.
            EndUser endUser = mobileAuthenticationHandler.getEndUserByEmailUsernamePhone(customerId, endUserEmail, true);
            isConfigured = gridPatternHandler.isConfigExists(customerId, endUser.getUserId());
        } else if (AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION == deliveryType) {
            isConfigured = biometricHandler.isBiometricTokenExist(customerId, userId);
        } else if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            if (AuthenticationType.SMS == deliveryType || AuthenticationType.OUT_OF_BAND_SMS == deliveryType) {
                isConfigured = smsHandler.doesSMSConfigurationExistForCustomer(customerId);
            } else if (AuthenticationType.EMAIL == deliveryType || AuthenticationType.OUT_OF_BAND_EMAIL == deliveryType) {
                isConfigured = smtpHandler.doesSMTPConfigurationExistForCustomer(customerId);
            } else if (AuthenticationType.SMS_AND_EMAIL == deliveryType) {
                // Both gateways must exist: SMS configured but SMTP missing gives false, and when
                // SMS is missing the SMTP check is skipped by short-circuit evaluation.
                isConfigured = (smsHandler.doesSMSConfigurationExistForCustomer(customerId) && smtpHandler.doesSMTPConfigurationExistForCustomer(customerId));
            }
        }

        LOGGER.debug("CheckConfigurationHandler checkIfConfigured for username: {}, isConfigured: {}", new Object[]{endUserEmail, isConfigured});
        return isConfigured;

    }
}
