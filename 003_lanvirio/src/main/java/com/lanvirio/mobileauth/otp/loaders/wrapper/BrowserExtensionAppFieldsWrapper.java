/*
 * Holds one application's login-page settings: its name, domain, type and page flags, plus the
 * form, input and button field values, as a Serializable bean that subclasses
 * BrowserExtensionAppFields.
 */
package com.lanvirio.mobileauth.otp.loaders.wrapper;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class BrowserExtensionAppFieldsWrapper extends BrowserExtensionAppFields implements Serializable {

    private Long id;
    private String appName;
    private String appDomain;
    private String appType;
    private Long appId;
    private Boolean isAppMultiplePages;
    private Long loginPageNumber;
    private String formField;
    private String usernameField;
    private String passwordField;
    private String buttonField;
    private String secondFactorField;
    private String domainNameField;
    private String preLoginClickField;

}
