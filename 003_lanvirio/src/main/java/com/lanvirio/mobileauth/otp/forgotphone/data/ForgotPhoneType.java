/*
 * Enumerates the recovery methods, each with a string code and a display description. A code
 * string resolves back to its constant through a map that is filled once when the enum is
 * initialised. Lookup never fails: anything it cannot match becomes NONE.
 */
package com.lanvirio.mobileauth.otp.forgotphone.data;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * List of supported Forgot Phone recovery options
 *
 */
public enum ForgotPhoneType implements Serializable {
  KBA("KBA", "Answer your security questions (KBA)"),
  EMAIL("EMAIL", "Send a one time passcode to my alternate email"),
  KBA_AND_EMAIL("KBA_AND_EMAIL",
      "Security Questions (KBA) plus OTP over Alternate Email"),
  //User can select between the available Forgot Phone Types
  USER_SELECTABLE_FP_TYPE("USER_SELECTABLE_FP_TYPE", "Forgot Phone option "
      + "selectable by user"),
  NONE("NONE", "No Forgot Phone Type Selected");

  private final String forgotPhoneType;
  private final String description;
  private static final Map<String, ForgotPhoneType> forgotPhoneTypeMap =
      new HashMap<>();
  //Map of all types added to the map
  static {
    // Runs after every constant has been constructed, so the map holds one entry per constant,
    // keyed by its code.
    for(ForgotPhoneType forgotPhoneType : EnumSet
        .allOf(ForgotPhoneType.class)) {
      forgotPhoneTypeMap
          .put(forgotPhoneType.getForgotPhoneType(), forgotPhoneType);
    }
  }

  private ForgotPhoneType(String forgotPhoneType, String description) {
    this.forgotPhoneType = forgotPhoneType;
    this.description = description;
  }

  public static ForgotPhoneType getForgotPhoneType(String type) {
    if(!StringUtils.isNotBlank(type)) {
      return NONE;
    }
    // The input is upper-cased first, so "email" and "Email" both resolve to EMAIL; an unknown
    // code such as "SMS" yields null and falls through to NONE.
    ForgotPhoneType fpType = forgotPhoneTypeMap.get(StringUtils.upperCase(type));
    if(fpType == null){
      return NONE;
    }
    return fpType;
  }

  public String getForgotPhoneType() {
    return forgotPhoneType;
  }

  public String getDescription() {
    return description;
  }
}
