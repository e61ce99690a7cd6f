package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;

import java.util.Collections;
import java.util.List;

import lombok.Generated;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EndUserCredentials {
  private static final Logger LOGGER = LogManager.getLogger(EndUserCredentials.class.getName());
  private static final ObjectMapper mapper = new ObjectMapper();
  private EndUser endUser = new EndUser();
  private IdpUserLogin idpUserLogin;
  private List<KbaDetails> kbaDetailsList;
  private List<String> questionList;
  private Integer kbaQuestionLimit;
  private List<DisplayTokenDetails>displayTokenDetailsList;
  private Boolean configuredDisplayToken;
  private String CustomQuestion;
  private String CustomAnswer;
  private String androidQrImage;
  private String iosQrImage;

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

  private String qrImage;

  private String otpToken;
  private String googleAuthToken;
  private String microsoftAuthToken;
  private String authyAuthToken;
  private String FirstFactorType;

  private String SecondFactorType;

  private String secret;
  private List<String> yubikeyOtps;

  public IdpUserLogin getIdpUserLogin() {
    return idpUserLogin;
  }

  public EndUserCredentials() {
    super();
  }

  public void setIdpUserLogin(IdpUserLogin idpUserLogin) {
    this.idpUserLogin = idpUserLogin;
  }

  public EndUserCredentials(EndUser endUser) {
    this.endUser = endUser;
  }

  public EndUser getEndUser() {
    return endUser;
  }

  public void setEndUser(EndUser endUser) {
    this.endUser = endUser;
  }

  public List<String> getYubikeyOtps() {
    return yubikeyOtps;
  }

  public void setYubikeyOtps(String yubikeyOtpsJson) {
    try {
      if (StringUtils.isBlank(yubikeyOtpsJson)) {
        this.yubikeyOtps = Collections.emptyList();
        return;
      }
      this.yubikeyOtps = mapper.readValue(yubikeyOtpsJson, new TypeReference<List<String>>() {
      });
    } catch (Exception e) {
      LOGGER.error("Failed to parse YubiKey OTPs from JSON: {}", yubikeyOtpsJson, e);
      this.yubikeyOtps = Collections.emptyList();
    }
  }

  @Override
  public String toString() {
    return "EndUserCredentials [endUser=" + endUser + ", idpUserLogin=" + idpUserLogin
        + ", kbaDetailsList=" + kbaDetailsList + "]";
  }

  public List<KbaDetails> getKbaDetailsList() {
    return kbaDetailsList;
  }

  public void setKbaDetailsList(List<KbaDetails> kbaDetailsList) {
    this.kbaDetailsList = kbaDetailsList;
  }

  public Integer getKbaQuestionLimit() {
    return kbaQuestionLimit;
  }

  public void setKbaQuestionLimit(Integer kbaQuestionLimit) {
    this.kbaQuestionLimit = kbaQuestionLimit;
  }

  public String getQrImage() {
    return qrImage;
  }

  public void setQrImage(String qrImage) {
    this.qrImage = qrImage;
  }

  public List<String> getQuestionList() {
    return questionList;
  }

  public void setQuestionList(List<String> questionList) {
    this.questionList = questionList;
  }

  /**
   * @return the customQuestion
   */
  public String getCustomQuestion() {
    return CustomQuestion;
  }

  /**
   * @param customQuestion the CustomQuestion to set
   */
  public void setCustomQuestion(String customQuestion) {
    CustomQuestion = customQuestion;
  }

  /**
   * @return the customAnswer
   */
  public String getCustomAnswer() {
    return CustomAnswer;
  }

  /**
   * @param customAnswer the customAnswer to set
   */
  public void setCustomAnswer(String customAnswer) {
    CustomAnswer = customAnswer;
  }

  public String getOtpToken() {
    return otpToken;
  }

  public void setOtpToken(String otpToken) {
    this.otpToken = otpToken;
  }

  public String getFirstFactorType() {
    return FirstFactorType;
  }

  public void setFirstFactorType(String firstFactorType) {
    FirstFactorType = firstFactorType;
  }

  public String getSecondFactorType() {
    return SecondFactorType;
  }

  public void setSecondFactorType(String secondFactorType) {
    SecondFactorType = secondFactorType;
  }

  public String getSecret() {
    return secret;
  }

  public void setSecret(String secret) {
    this.secret = secret;
  }

  public String getGoogleAuthToken() {
    return googleAuthToken;
  }

  public void setGoogleAuthToken(String googleAuthToken) {
    this.googleAuthToken = googleAuthToken;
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

  @Generated public List<DisplayTokenDetails> getDisplayTokenDetailsList() {
    return displayTokenDetailsList;
  }

  @Generated public void setDisplayTokenDetailsList(
      List<DisplayTokenDetails> displayTokenDetailsList) {
    this.displayTokenDetailsList = displayTokenDetailsList;
  }

  @Generated public Boolean getConfiguredDisplayToken() {
    return configuredDisplayToken;
  }

  @Generated public void setConfiguredDisplayToken(Boolean configuredDisplayToken) {
    this.configuredDisplayToken = configuredDisplayToken;
  }
}
