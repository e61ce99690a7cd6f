package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Generated;

public class ConfigurationWrapper implements Serializable {

    private Boolean configuredMobileAuth;

    private Boolean configuredHardwareToken;

    private Boolean configuredKba;

    private Boolean configuredVoice;

    private Boolean configuredGoogleAuthenticator;

    private Boolean kbaQuestionChangeEnabled;

    private Boolean configuredMicrosoftAuthenticator;

    private Boolean configuredAuthyAuthenticator;

    private Boolean isValidPhone;


    public Boolean getIsValidPhone() {
        return isValidPhone;
    }

    public void setIsValidPhone(Boolean isValidPhone) {
        this.isValidPhone = isValidPhone;
    }

    public int getKbaQuestionLimit() {
        return kbaQuestionLimit;
    }

    public void setKbaQuestionLimit(int kbaQuestionLimit) {
        this.kbaQuestionLimit = kbaQuestionLimit;
    }

    private int kbaQuestionLimit;

    public Boolean isMobileConfigCheckRequired(){
        AuthenticationType authType=AuthenticationType.getAuthenticationType(secondFactorAuthType);
        return authType == AuthenticationType.MOBILE_AUTHENTICATION || authType == AuthenticationType.SOFT_TOKEN || authType == AuthenticationType.PUSH_NOTIFICATIONS;
    }

    public Boolean isHardwareTokenConfigCheckRequired(){
        AuthenticationType authType=AuthenticationType.getAuthenticationType(secondFactorAuthType);
        return authType == AuthenticationType.HARDWARE_TOKEN;
    }

    public Boolean isKbaConfigCheckRequired(){
        AuthenticationType authType=AuthenticationType.getAuthenticationType(secondFactorAuthType);
        return authType == AuthenticationType.KBA;
    }

    public Boolean isDisplayTokenConfigCheckRequired(){
        AuthenticationType authType=AuthenticationType.getAuthenticationType(secondFactorAuthType);
        return authType==AuthenticationType.SEAMOON_DISPLAY_TOKEN;
    }

    public Boolean isGoogleAuthenticatorConfigCheckRequired(){
        AuthenticationType authType=AuthenticationType.getAuthenticationType(secondFactorAuthType);
        return authType == AuthenticationType.GOOGLE_AUTHENTICATOR;
    }

    public Boolean isMicrosoftAuthenticatorConfigCheckRequired(){
        AuthenticationType authType=AuthenticationType.getAuthenticationType(secondFactorAuthType);
        return authType == AuthenticationType.MICROSOFT_AUTHENTICATOR;
    }

    public Boolean isAuthyAuthenticatorConfigCheckRequired(){
        AuthenticationType authType=AuthenticationType.getAuthenticationType(secondFactorAuthType);
        return authType == AuthenticationType.AUTHY_AUTHENTICATOR;
    }

    public Boolean isWebAuthnConfigCheckRequired(){
        AuthenticationType authType = AuthenticationType.getAuthenticationType(secondFactorAuthType);
        return authType == AuthenticationType.FIDO2;
    }

    public Boolean isBiometricConfigCheckRequired() {
        AuthenticationType authType = AuthenticationType.getAuthenticationType(secondFactorAuthType);
        return authType == AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION;
    }


    public Boolean getConfiguredVoice() {
        return configuredVoice;
    }
    public Boolean isDuoAuthenticatorConfigCheckRequired(){
        return AuthenticationType.getAuthenticationType(secondFactorAuthType).equals(AuthenticationType.DUO);
    }

    public void setConfiguredVoice(Boolean configuredVoice) {
        this.configuredVoice = configuredVoice;
    }

    public Boolean getConfiguredHardwareToken() {
        return configuredHardwareToken;
    }

    public void setConfiguredHardwareToken(Boolean configuredHardwareToken) {
        this.configuredHardwareToken = configuredHardwareToken;
    }

    public Boolean getConfiguredKba() {
        return configuredKba;
    }

    public void setConfiguredKba(Boolean configuredKba) {
        this.configuredKba = configuredKba;
    }

    public Boolean getKbaQuestionChangeEnabled() {
        return kbaQuestionChangeEnabled;
    }

    public void setKbaQuestionChangeEnabled(Boolean kbaQuestionChangeEnabled) {
        this.kbaQuestionChangeEnabled = kbaQuestionChangeEnabled;
    }

    private List<KbaDetails> kbaDetailsList;

    public List<KbaDetails> getKbaDetailsList() {
        return kbaDetailsList;
    }

    public void setKbaDetailsList(List<KbaDetails> kbaDetailsList) {
        this.kbaDetailsList = kbaDetailsList;
    }

    private List<AuthenticationType> strongAuthMethods=new ArrayList<>(Arrays.asList(AuthenticationType.values()));


    public String getCustomQuestion() {
        return customQuestion;
    }
    public void setCustomQuestion(String customQuestion) {
        this.customQuestion = customQuestion;
    }
    public String getCustomAnswer() {
        return customAnswer;
    }
    public void setCustomAnswer(String customAnswer) {
        this.customAnswer = customAnswer;
    }

    private String customQuestion;
    private String customAnswer;

    public String getGoogleAuthToken() {
        return googleAuthToken;
    }
    public void setGoogleAuthToken(String googleAuthToken) {
        this.googleAuthToken = googleAuthToken;
    }
    
    public List<String> getYubikeyOtps() {
        return yubikeyOtps;
    }
    public void setYubikeyOtps(List<String> yubikeyOtp) {
        this.yubikeyOtps = yubikeyOtp;
    }

    public String getMicrosoftAuthToken() {
        return microsoftAuthToken;
    }
    public void setMicrosoftAuthToken(String microsoftAuthToken) {
        this.microsoftAuthToken = microsoftAuthToken;
    }

    public String getAuthyAuthToken() {
        return authyAuthToken;
    }
    public void setAuthyAuthToken(String authyAuthToken) {
        this.authyAuthToken = authyAuthToken;
    }

    private String googleAuthToken;

    private String microsoftAuthToken;

    private String authyAuthToken;

    public String getGoogleAuthSecret() {
        return googleAuthSecret;
    }

    public void setGoogleAuthSecret(String googleAuthSecret) {
        this.googleAuthSecret = googleAuthSecret;
    }

    public String getMicrosoftAuthSecret() {
        return microsoftAuthSecret;
    }

    public void setMicrosoftAuthSecret(String microsoftAuthSecret) {
        this.microsoftAuthSecret = microsoftAuthSecret;
    }

    public String getAuthyAuthSecret() {
        return authyAuthSecret;
    }

    public void setAuthyAuthSecret(String authyAuthSecret) {
        this.authyAuthSecret = authyAuthSecret;
    }

    public String getAndroidQrImage() {
        return androidQrImage;
    }

    public void setAndroidQrImage(String androidQrImage) {
        this.androidQrImage = androidQrImage;
    }

    public String getIosQrImage() {
        return iosQrImage;
    }

    public void setIosQrImage(String iosQrImage) {
        this.iosQrImage = iosQrImage;
    }

    public String getQrImage() {
        return qrImage;
    }

    public void setQrImage(String qrImage) {
        this.qrImage = qrImage;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    private String androidQrImage;

    private String iosQrImage;

    private String qrImage;

    private String applicationType;

    private String googleAuthSecret;

    private String microsoftAuthSecret;

    private String authyAuthSecret;

    public String getPrimaryPhone() {
        return primaryPhone;
    }

    public void setPrimaryPhone(String primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    public String getSecondFactorAuthType() {
        return secondFactorAuthType;
    }

    public void setSecondFactorAuthType(String secondFactorAuthType) {
        this.secondFactorAuthType = secondFactorAuthType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileRegistrationPollingUrl() {
        return mobileRegistrationPollingUrl;
    }

    public void setMobileRegistrationPollingUrl(String mobileRegistrationPollingUrl) {
        this.mobileRegistrationPollingUrl = mobileRegistrationPollingUrl;
    }

    public Boolean getSecondFactorAuth() {
        return secondFactorAuth;
    }

    public void setSecondFactorAuth(Boolean secondFactorAuth) {
        this.secondFactorAuth = secondFactorAuth;
    }

    public Boolean getConfiguredMobileAuth() {
        return configuredMobileAuth;
    }

    public void setConfiguredMobileAuth(Boolean configuredMobileAuth) {
        this.configuredMobileAuth = configuredMobileAuth;
    }

    public Boolean getDeleteKba() {
        return deleteKba;
    }

    public void setDeleteKba(Boolean deleteKba) {
        this.deleteKba = deleteKba;
    }

    private String secondFactorAuthType;

    public List<AuthenticationType> getStrongAuthMethods() {
        return strongAuthMethods;
    }

    public void setStrongAuthMethods(List<AuthenticationType> strongAuthMethods) {
        this.strongAuthMethods = strongAuthMethods;
    }

    private String primaryPhone;

    private String email;

    private String mobileRegistrationPollingUrl;

    private Boolean secondFactorAuth;

    private Boolean deleteKba;

    public Boolean getConfiguredDisplayToken() {
        return configuredDisplayToken;
    }

    public void setConfiguredDisplayToken(Boolean configuredDisplayToken) {
        this.configuredDisplayToken = configuredDisplayToken;
    }

    private Boolean configuredDisplayToken;

    public Boolean getConfiguredGoogleAuthenticator() {
        return configuredGoogleAuthenticator;
    }

    public void setConfiguredGoogleAuthenticator(Boolean configuredGoogleAuthenticator) {
        this.configuredGoogleAuthenticator = configuredGoogleAuthenticator;
    }

    public Boolean getConfiguredMicrosoftAuthenticator() {
        return configuredMicrosoftAuthenticator;
    }

    public void setConfiguredMicrosoftAuthenticator(Boolean configuredMicrosoftAuthenticator) {
        this.configuredMicrosoftAuthenticator = configuredMicrosoftAuthenticator;
    }

    public Boolean getConfiguredAuthyAuthenticator() {
        return configuredAuthyAuthenticator;
    }

    public void setConfiguredAuthyAuthenticator(Boolean configuredAuthyAuthenticator) {
        this.configuredAuthyAuthenticator = configuredAuthyAuthenticator;
    }

    public Boolean getConfiguredWebauthn() {
        return configuredWebauthn;
    }

    public void setConfiguredWebauthn(Boolean configuredWebauthn) {
        this.configuredWebauthn = configuredWebauthn;
    }

    private Boolean configuredWebauthn;

    public String getAuthenticatorType() {
        return authenticatorType;
    }

    public void setAuthenticatorType(String authenticatorType) {
        this.authenticatorType = authenticatorType;
    }

    private String authenticatorType;

    @Override
    public String toString() {
        return "ConfigurationWrapper [configuredMobileAuth=" + configuredMobileAuth + ", configuredHardwareToken="
                + configuredHardwareToken + ", configuredKba=" + configuredKba + ", configuredVoice=" + configuredVoice
                + ", configuredGoogleAuthenticator=" + configuredGoogleAuthenticator
                + ", configuredMicrosoftAuthenticator=" + configuredMicrosoftAuthenticator
                + ", configuredAuthyAuthenticator=" + configuredAuthyAuthenticator + ", kbaQuestionChangeEnabled="
                + kbaQuestionChangeEnabled + ", kbaDetailsList=" + kbaDetailsList + ", strongAuthMethods=" + strongAuthMethods
                + ", customQuestion=" + customQuestion + ", customAnswer=" + customAnswer + ", googleAuthToken="
                + googleAuthToken + ", microsoftAuthToken=" + microsoftAuthToken + ", authyAuthToken=" + authyAuthToken
                + ", androidQrImage=" + androidQrImage + ", iosQrImage=" + iosQrImage + ", qrImage=" + qrImage
                + ", applicationType=" + applicationType + ", googleAuthSecret=" + googleAuthSecret
                + ", microsoftAuthSecret=" + microsoftAuthSecret + ", authyAuthSecret=" + authyAuthSecret
                + ", secondFactorAuthType=" + secondFactorAuthType + ", primaryPhone=" + primaryPhone + ", email="
                + email + ", mobileRegistrationPollingUrl=" + mobileRegistrationPollingUrl + ", secondFactorAuth="
                + secondFactorAuth + ", deleteKba=" + deleteKba + ", configuredDisplayToken=" + configuredDisplayToken
                + ", configuredDuo=" + configuredDuo+ ", isValidPhone=" + isValidPhone + "]";
    }

    private List<String> yubikeyOtps;
    @Generated
    public Boolean getConfiguredBiometric() {
        return configuredBiometric;
    }

    @Generated
    public void setConfiguredBiometric(Boolean configuredBiometric) {
        this.configuredBiometric = configuredBiometric;
    }

    private Boolean configuredBiometric;
    @Generated
    public Boolean getConfiguredDuo() {
        return configuredDuo;
    }

    @Generated
    public void setConfiguredDuo(Boolean configuredDuo) {
        this.configuredDuo = configuredDuo;
    }

    private Boolean configuredDuo;

}
