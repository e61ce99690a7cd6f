/*
 * Describes who performed an action, taking identifier, type and display name from an IdP policy,
 * a flow name or an "OTHER" fallback, with optional IP and device details.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@NoArgsConstructor
public class ActorDetails {
  private String identifier;
  private String type;
  private String displayName;
  private String ipAddress;
  private String deviceDetails;

  /**
   * With a null policy all three name fields become "OTHER"; ipAddress and deviceDetails stay
   * null.
   */
  public ActorDetails(IdpPolicy idpPolicy){
    if(idpPolicy != null) {
      setValuesFromIdpPolicy(idpPolicy);
    }
    else {
      setDefaultValues();
    }
  }

  public ActorDetails(IdpPolicy idpPolicy, String ipAddress, String deviceDetails){
    if(idpPolicy != null) {
      setValuesFromIdpPolicy(idpPolicy);
    }
    else {
      setDefaultValues();
    }
    this.ipAddress = ipAddress;
    this.deviceDetails = deviceDetails;
  }

  /**
   * customMessage fills both identifier and displayName, while flowName goes only into type; for
   * example ("LOGIN", "x") gives type "LOGIN" and identifier and displayName "x".
   */
  public ActorDetails(String flowName,String customMessage){
    this.identifier = customMessage;
    this.type = flowName;
    this.displayName = customMessage;
  }
  public ActorDetails(String flowName){
    this.identifier = flowName;
    this.type = flowName;
    this.displayName = flowName;
  }

  private void setDefaultValues() {
    identifier = "OTHER";
    type = "OTHER";
    displayName = "OTHER";
  }

  /**
   * Maps application name to identifier, provider name to type and policy name to displayName.
   */
  private void setValuesFromIdpPolicy(IdpPolicy idpPolicy) {
    identifier = idpPolicy.getApplicationName();
    type = idpPolicy.getApplicationProviderName();
    displayName = idpPolicy.getPolicyName();
  }



}
