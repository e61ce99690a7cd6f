/*
 * Flat, serializable copy of a customer's RsaConfiguration that RsaApiHandler posts as JSON to the
 * RSA service's add-configurations endpoint. The one-argument constructor copies each persistent
 * property through its getter. toJson serializes every field that has a Lombok getter, accessKey
 * included, using a single static Jackson mapper. Serialization errors surface as an unchecked
 * exception.
 */
package com.lanvirio.mobileauth.otp.rsa;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RsaConfiguration;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class RsaConfigDTO implements Serializable {
    /**
     * Declaration order fixes the parameter order of the generated all-arguments constructor, so
     * reordering fields silently reshuffles the arguments of its positional callers.
     */
    private Integer id;
    private Long customerId;
    private String defaultPolicyCondition;
    private String rsaClientId;
    private String rsaContextMessageId;
    private String assuranceLevel;
    private String rsaApiVersion;
    private String successStatus;
    private String defaultInterfacePath;
    private String accessId;
    private String accessKey;
    private Integer readTimeout;
    private String defaultRootCertFilename;
    private String defaultClientId;
    private String systemUuid;
    private String platform;
    private Integer attemptTimeout;
    private String keepAttempt;
    private String defaultPolicyId;
    private String sidPasscodeMethod;
    private String debugClient;
    private String defaultLanguage;
    private String methodId;
    private String authMethodVersionId;
    private String iaResourcePromptToken;
    private String defaultBaseUrl;
    private String rsaVersion;
    private String endUserAttribute;

    /**
     * Being static, it is excluded from both Java serialization and the JSON output, and
     * ObjectMapper can be shared across threads once configured.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * A null configuration leaves every field null; a default ObjectMapper still writes null
     * properties, so the JSON then lists all keys with null values.
     */
    public RsaConfigDTO(RsaConfiguration rsaConfiguration) {
        if (rsaConfiguration != null) {
            // A property added to RsaConfiguration reaches the JSON only if it is declared here as
            // a field and copied in this block.
            this.id = rsaConfiguration.getId();
            this.customerId = rsaConfiguration.getCustomerId();
            this.defaultPolicyCondition = rsaConfiguration.getDefaultPolicyCondition();
            this.rsaClientId = rsaConfiguration.getRsaClientId();
            this.rsaContextMessageId = rsaConfiguration.getRsaContextMessageId();
            this.assuranceLevel = rsaConfiguration.getAssuranceLevel();
            this.rsaApiVersion = rsaConfiguration.getRsaApiVersion();
            this.successStatus = rsaConfiguration.getSuccessStatus();
            this.defaultInterfacePath = rsaConfiguration.getDefaultInterfacePath();
            this.accessId = rsaConfiguration.getAccessId();
            this.accessKey = rsaConfiguration.getAccessKey();
            this.readTimeout = rsaConfiguration.getReadTimeout();
            this.defaultRootCertFilename = rsaConfiguration.getDefaultRootCertFilename();
            this.defaultClientId = rsaConfiguration.getDefaultClientId();
            this.systemUuid = rsaConfiguration.getSystemUuid();
            this.platform = rsaConfiguration.getPlatform();
            this.attemptTimeout = rsaConfiguration.getAttemptTimeout();
            this.keepAttempt = rsaConfiguration.getKeepAttempt();
            this.defaultPolicyId = rsaConfiguration.getDefaultPolicyId();
            this.sidPasscodeMethod = rsaConfiguration.getSidPasscodeMethod();
            this.debugClient = rsaConfiguration.getDebugClient();
            this.defaultLanguage = rsaConfiguration.getDefaultLanguage();
            this.methodId = rsaConfiguration.getMethodId();
            this.authMethodVersionId = rsaConfiguration.getAuthMethodVersionId();
            this.iaResourcePromptToken = rsaConfiguration.getIaResourcePromptToken();
            this.defaultBaseUrl = rsaConfiguration.getDefaultBaseUrl();
            this.rsaVersion = rsaConfiguration.getRsaVersion();
            this.endUserAttribute = rsaConfiguration.getEndUserAttribute();
        }
    }

    /**
     * Property names in the output come from the getters, for example getRsaClientId yields the
     * key "rsaClientId".
     */
    public String toJson() {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // Wrapping keeps the method free of checked exceptions; in
            // RsaApiHandler.addRsaConfigurations the broad catch turns this into "ERROR".
            throw new RuntimeException("Error converting object to JSON", e);
        }
    }
}
