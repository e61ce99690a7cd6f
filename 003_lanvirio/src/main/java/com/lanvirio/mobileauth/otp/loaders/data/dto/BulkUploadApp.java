/*
 * Describes one app row of a bulk upload, adding upload-only fields on top of the browser
 * extension app fields. The copy constructor seeds a row from an existing record.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BulkUploadApp extends BrowserExtensionAppFields implements Serializable {
    
    private static final long serialVersionUID = -7236459298514335128L;
    /**
     * JSON input may name this either appAction or action, and output uses appAction.
     */
    @JsonProperty("appAction")
    @JsonAlias({"action"})
    private String appAction;
    private String loginUrl;
    private String groupName;
    /**
     * Declared again here, so the Lombok getter returns this field and not the base value.
     */
    private Boolean isAppMultiplePages;
    private Boolean isSharedAccount;

    /**
     * Copies only the base fields. The fields declared here stay null, including
     * isAppMultiplePages as read through this class.
     */
    public BulkUploadApp(BrowserExtensionAppFields browserExtensionAppFields) {
        super(browserExtensionAppFields.getId(), browserExtensionAppFields.getAppName(),
            browserExtensionAppFields.getAppDomain(), browserExtensionAppFields.getAppType(),
            browserExtensionAppFields.getAppId(), browserExtensionAppFields.getIsAppMultiplePages(),
            browserExtensionAppFields.getLoginPageNumber(), browserExtensionAppFields.getFormField(),
            browserExtensionAppFields.getUsernameField(), browserExtensionAppFields.getPasswordField(),
            browserExtensionAppFields.getButtonField(), browserExtensionAppFields.getSecondFactorField(),
            browserExtensionAppFields.getDomainNameField(), browserExtensionAppFields.getPreLoginClickField());
    }

    public BulkUploadApp() {
        super();
    }
}
