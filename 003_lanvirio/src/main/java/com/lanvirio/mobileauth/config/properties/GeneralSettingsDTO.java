/*
 * Holds a customer's general settings and turns them into option-name/value pairs keyed by
 * CustomerOptionType names. Lombok generates the accessors and the no-argument constructor.
 */
package com.lanvirio.mobileauth.config.properties;

import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;

import java.util.HashMap;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class GeneralSettingsDTO {

    private Long customerId;
    private String authServerBaseUrl;
    private String loggingLevel;
    private String radiusLoggingLevel;
    private String cloudCustomerKey;
    private String cloudCustomerApiKey;
    private String version;
    private String enableSpnegoLogin;

    /**
     * Leaves customerId, the cloud keys, version and the SPNEGO flag null, so toMap stores null
     * for those keys.
     */
    public GeneralSettingsDTO(String authServerBaseUrl, String loggingLevel, String radiusLoggingLevel) {
        this.authServerBaseUrl = authServerBaseUrl;
        this.loggingLevel = loggingLevel;
        this.radiusLoggingLevel = radiusLoggingLevel;
    }

    /**
     * Builds a fresh map on each call with seven entries, one per option type. customerId is left
     * out, and unset fields become null values, which HashMap accepts.
     */
    public HashMap<String, String> toMap(){
        return new HashMap<String, String>() {{
            put(CustomerOptionType.BASEURL.name(), authServerBaseUrl);
            put(CustomerOptionType.LOGGING_LEVEL.name(), loggingLevel);
            put(CustomerOptionType.RADIUS_LOGGING_LEVEL.name(), radiusLoggingLevel);
            put(CustomerOptionType.CLOUD_CUSTOMER_KEY.name(), cloudCustomerKey);
            put(CustomerOptionType.CLOUD_CUSTOMER_API_KEY.name(), cloudCustomerApiKey);
            put(CustomerOptionType.VERSION.name(), version);
            put(CustomerOptionType.ENABLE_SPNEGO_LOGIN.name(), enableSpnegoLogin);
        }};
    }

}
