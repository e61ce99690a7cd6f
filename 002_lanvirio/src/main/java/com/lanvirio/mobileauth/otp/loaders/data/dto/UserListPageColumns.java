/*
 * Holds one nullable Boolean flag per user-list column name, filled by Jackson from JSON or set
 * through the Lombok-generated setters, and Serializable so it can be stored or sent as a whole.
 * Several flags accept alternate JSON keys through aliases. setDefaultConfiguration switches on a
 * fixed starting set of three flags and returns the same object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.fasterxml.jackson.annotation.JsonAlias;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates a getter and setter for every field and a toString that prints every flag.
 */
@Getter
@Setter
@ToString
public class UserListPageColumns implements Serializable {

  /**
   * Boxed Booleans keep three states: a key absent from the JSON leaves the field null, which
   * differs from an explicit false.
   */
  private Boolean guid;
  /**
   * On deserialization Jackson fills this flag from "primaryEmail" or "email"; serialization still
   * writes the property name.
   */
  @JsonAlias({"primaryEmail", "email"})
  private Boolean email;
  private Boolean username;
  private Boolean endUserName;
  private Boolean creationDttm;
  private Boolean lastUpdatedDttm;
  private Boolean lastVerifiedDttm;
  @JsonAlias({"primaryPhone", "phone"})
  private Boolean phone;
  private Boolean secondFactorAuthType;
  /**
   * Both "allowedProfiles" and "deviceLimit" land here, so either key sets the same flag.
   */
  @JsonAlias({"allowedProfiles", "deviceLimit"})
  private Boolean deviceLimit;
  private Boolean role;
  @JsonAlias({"passwordExpiryDate", "passwordExpiryDttm"})
  private Boolean passwordExpiryDttm;
  @JsonAlias({"lastSuccessfulLogin", "lastLoggedInDttm"})
  private Boolean lastLoggedInDttm;

  /**
   * Fifty numbered custom-attribute flags follow the same null, true or false rule as the named
   * ones.
   */
  private Boolean customAttribute1;
  private Boolean customAttribute2;
  private Boolean customAttribute3;
  private Boolean customAttribute4;
  private Boolean customAttribute5;
  private Boolean customAttribute6;
  private Boolean customAttribute7;
  private Boolean customAttribute8;
  private Boolean customAttribute9;
  private Boolean customAttribute10;
  private Boolean customAttribute11;
  private Boolean customAttribute12;
  private Boolean customAttribute13;
  private Boolean customAttribute14;
  private Boolean customAttribute15;
  private Boolean customAttribute16;
  private Boolean customAttribute17;
  private Boolean customAttribute18;
  private Boolean customAttribute19;
  private Boolean customAttribute20;
  private Boolean customAttribute21;
  private Boolean customAttribute22;
  private Boolean customAttribute23;
  private Boolean customAttribute24;
  private Boolean customAttribute25;
  private Boolean customAttribute26;
  private Boolean customAttribute27;
  private Boolean customAttribute28;
  private Boolean customAttribute29;
  private Boolean customAttribute30;
  private Boolean customAttribute31;
  private Boolean customAttribute32;
  private Boolean customAttribute33;
  private Boolean customAttribute34;
  private Boolean customAttribute35;
  private Boolean customAttribute36;
  private Boolean customAttribute37;
  private Boolean customAttribute38;
  private Boolean customAttribute39;
  private Boolean customAttribute40;
  private Boolean customAttribute41;
  private Boolean customAttribute42;
  private Boolean customAttribute43;
  private Boolean customAttribute44;
  private Boolean customAttribute45;
  private Boolean customAttribute46;
  private Boolean customAttribute47;
  private Boolean customAttribute48;
  private Boolean customAttribute49;
  private Boolean customAttribute50;

  private Boolean sourceType;
  private Boolean sourceIdentifier;
  private Boolean fname;
  private Boolean lname;

  private Boolean group;

  /**
   * Only three flags are changed, so any other flag already set, for example by deserialization,
   * stays as it was. On a new instance, email, username and endUserName become true and the rest
   * stay null.
   */
  public UserListPageColumns setDefaultConfiguration() {
    this.email = true;
    this.username = true;
    this.endUserName = true;
    return this;
  }
}
