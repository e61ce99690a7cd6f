package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import lombok.Generated;

import org.hibernate.validator.constraints.NotBlank;

public class GenerateOtpRequest implements Serializable {
  @NotBlank @Pattern(regexp = "^[0-9]{1,}$") private String customerKey;
  private Boolean isTestConfigurationFlow = false;
  @Valid private RequestUser user;
  @Pattern(regexp = "SMS|EMAIL|ALTERNATE EMAIL|OUT OF BAND EMAIL|OUT OF BAND SMS|SMS AND EMAIL|PUSH NOTIFICATIONS|PUSH|MOBILE AUTHENTICATION|SOFT TOKEN|VOICE AUTHENTICATION|KBA|GOOGLE AUTHENTICATOR|MICROSOFT AUTHENTICATOR|DISPLAY TOKEN|MICROSOFT PUSH|GRID PATTERN|RSA MFA", flags = Pattern.Flag.CASE_INSENSITIVE) private String secondFactorAuthType;
  private String transactionName;
  private String transactionIdentifier;
  private String transactionType;
  private Boolean isTransactionCheckReq = true;
  private String address;
  private String company;
  private String website;
  private String comment;
  private AdditionalFields additionalFields;
  private String ipAddress;
  private String deviceName;
  private String Locale;
  private ActorDetails actorDetails;

  public GenerateOtpRequest(String customerKey, RequestUser user) {
    this.customerKey = customerKey;
    this.user = user;
  }

  public void setSecondFactorAuthType(String secondFactorAuthType) {
    this.secondFactorAuthType = secondFactorAuthType;
  }

  public void setTransactionName(String transactionName) {
    this.transactionName = transactionName;
  }

  public GenerateOtpRequest() {

  }

  public void setCustomerKey(String customerKey) {
    this.customerKey = customerKey;
  }

  public void setUser(RequestUser requestUser) {
    this.user = requestUser;
  }

  public Long getCustomerKeyAsLong() {
    return Long.valueOf(this.customerKey);
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setCompany(String company) {
    this.company = company;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public Boolean isSuperAdmin() {
    return null;
  }

  public boolean isLicenseCheckReq() {
    return true;
  }

  @Override
  public String toString() {
    return "GenerateOtpRequest [customerKey=" + customerKey + ", user=" + user
        + ", secondFactorAuthType=" + secondFactorAuthType + ", transactionName=" + transactionName
        + "]";
  }

  public void setAdditionalFields(AdditionalFields additionalFields) {
    this.additionalFields = additionalFields;
  }

  public void setIpAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public void setLocale(String locale) {
    Locale = locale;
  }

  @Generated
  public String getCustomerKey() {
    return customerKey;
  }

  @Generated
  public Boolean getIsTestConfigurationFlow() {
    return isTestConfigurationFlow;
  }

  @Generated public RequestUser getUser() {
    return user;
  }

  @Generated public String getSecondFactorAuthType() {
    return secondFactorAuthType;
  }

  @Generated public String getTransactionName() {
    return transactionName;
  }

  @Generated public String getTransactionIdentifier() {
    return transactionIdentifier;
  }

  @Generated public String getTransactionType() {
    return transactionType;
  }

  @Generated public Boolean getIsTransactionCheckReq() {
    return isTransactionCheckReq;
  }

  @Generated public String getAddress() {
    return address;
  }

  @Generated public String getCompany() {
    return company;
  }

  @Generated public String getWebsite() {
    return website;
  }

  @Generated public String getComment() {
    return comment;
  }

  @Generated public AdditionalFields getAdditionalFields() {
    return additionalFields;
  }

  @Generated public String getIpAddress() {
    return ipAddress;
  }

  @Generated public String getDeviceName() {
    return deviceName;
  }

  @Generated public String getLocale() {
    return Locale;
  }

  @Generated public ActorDetails getActorDetails() {
    return actorDetails;
  }

  @Generated public void setIsTestConfigurationFlow(Boolean isTestConfigurationFlow) {
    this.isTestConfigurationFlow = isTestConfigurationFlow;
  }

  @Generated public void setTransactionIdentifier(String transactionIdentifier) {
    this.transactionIdentifier = transactionIdentifier;
  }

  @Generated public void setTransactionType(String transactionType) {
    this.transactionType = transactionType;
  }

  @Generated public void setIsTransactionCheckReq(Boolean isTransactionCheckReq) {
    this.isTransactionCheckReq = isTransactionCheckReq;
  }

  @Generated public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  @Generated public void setActorDetails(ActorDetails actorDetails) {
    this.actorDetails = actorDetails;
  }
}
