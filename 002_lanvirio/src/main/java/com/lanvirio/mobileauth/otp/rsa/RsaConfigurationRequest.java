/*
 * Converts RSA configuration data between a serializable request object and the persistent
 * RsaConfiguration entity, in both directions. Lombok generates the getters, setters, equals,
 * hashCode and toString, plus a no-argument constructor for frameworks that build the object empty
 * and then fill it. toEntity and the entity constructor each copy the same 28 fields, so
 * converting one way and then back passes every value through the matching getter and setter.
 */
package com.lanvirio.mobileauth.otp.rsa;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RsaConfiguration;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
public class RsaConfigurationRequest implements Serializable {

    /**
     * A fixed UID lets previously serialized instances still deserialize after fields are added or
     * removed; any missing fields then simply stay null.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Long customerId;
    private String rsaClientId;
    /**
     * Excluded from the generated toString so logging the request does not print this value.
     * Getters and equality still expose it.
     */
    @ToString.Exclude
    private String accessKey;
    @ToString.Exclude
    private String accessId;
    private String defaultBaseUrl;
    /**
     * Boxed types let an absent timeout stay null rather than become 0, and that null is handed to
     * the entity unchanged.
     */
    private Integer readTimeout;
    private Integer attemptTimeout;
    private String assuranceLevel;
    private String defaultPolicyId;
    private String defaultPolicyCondition;
    private String methodId;
    private String authMethodVersionId;
    private String rsaApiVersion;
    private String rsaContextMessageId;
    private String successStatus;
    private String defaultInterfacePath;
    private String keepAttempt;
    /**
     * Excluded from toString like accessKey and accessId.
     */
    @ToString.Exclude
    private String defaultClientId;
    private String systemUuid;
    private String platform;
    private String debugClient;
    private String defaultLanguage;
    private String defaultRootCertFilename;
    private String sidPasscodeMethod;

    /**
     * These last three fields are mapped exactly like the others in both conversion methods;
     * adding a field means editing both methods.
     */
    private String iaResourcePromptToken;
    private String rsaVersion;
    private String endUserAttribute;


    /**
     * Builds a new entity on every call and never returns null. Each field goes to the matching
     * setter without validation, so null or empty values from the request reach the entity as they
     * are.
     */
    public RsaConfiguration toEntity() {
        RsaConfiguration entity = new RsaConfiguration();
        entity.setId(this.id);
        entity.setCustomerId(this.customerId);
        entity.setRsaClientId(this.rsaClientId);
        entity.setAccessKey(this.accessKey);
        entity.setAccessId(this.accessId);
        entity.setDefaultBaseUrl(this.defaultBaseUrl);
        entity.setReadTimeout(this.readTimeout);
        entity.setDefaultRootCertFilename(this.defaultRootCertFilename);
        entity.setDefaultClientId(this.defaultClientId);
        entity.setSystemUuid(this.systemUuid);
        entity.setPlatform(this.platform);
        entity.setAttemptTimeout(this.attemptTimeout);
        entity.setKeepAttempt(this.keepAttempt);
        entity.setAssuranceLevel(this.assuranceLevel);
        entity.setDefaultPolicyId(this.defaultPolicyId);
        entity.setDefaultPolicyCondition(this.defaultPolicyCondition);
        entity.setSidPasscodeMethod(this.sidPasscodeMethod);
        entity.setDebugClient(this.debugClient);
        entity.setDefaultLanguage(this.defaultLanguage);
        entity.setMethodId(this.methodId);
        entity.setAuthMethodVersionId(this.authMethodVersionId);
        entity.setIaResourcePromptToken(this.iaResourcePromptToken);
        entity.setRsaVersion(this.rsaVersion);
        entity.setRsaApiVersion(this.rsaApiVersion);
        entity.setRsaContextMessageId(this.rsaContextMessageId);
        entity.setSuccessStatus(this.successStatus);
        entity.setDefaultInterfacePath(this.defaultInterfacePath);
        entity.setEndUserAttribute(this.endUserAttribute);
        return entity;
    }

    /**
     * Reverse of toEntity, reading each field through the entity's getter.
     */
    public RsaConfigurationRequest(RsaConfiguration entity) {
        // A null entity leaves every field null, giving the same result as the no-argument
        // constructor rather than throwing.
        if (entity != null) {
            this.id = entity.getId();
            this.customerId = entity.getCustomerId();
            this.rsaClientId = entity.getRsaClientId();
            this.accessKey = entity.getAccessKey();
            this.accessId = entity.getAccessId();
            this.defaultBaseUrl = entity.getDefaultBaseUrl();
            this.readTimeout = entity.getReadTimeout();
            this.defaultRootCertFilename = entity.getDefaultRootCertFilename();
            this.defaultClientId = entity.getDefaultClientId();
            this.systemUuid = entity.getSystemUuid();
            this.platform = entity.getPlatform();
            this.attemptTimeout = entity.getAttemptTimeout();
            this.keepAttempt = entity.getKeepAttempt();
            this.assuranceLevel = entity.getAssuranceLevel();
            this.defaultPolicyId = entity.getDefaultPolicyId();
            this.defaultPolicyCondition = entity.getDefaultPolicyCondition();
            this.sidPasscodeMethod = entity.getSidPasscodeMethod();
            this.debugClient = entity.getDebugClient();
            this.defaultLanguage = entity.getDefaultLanguage();
            this.methodId = entity.getMethodId();
            this.authMethodVersionId = entity.getAuthMethodVersionId();
            this.iaResourcePromptToken = entity.getIaResourcePromptToken();
            this.rsaVersion = entity.getRsaVersion();
            this.rsaApiVersion = entity.getRsaApiVersion();
            this.rsaContextMessageId = entity.getRsaContextMessageId();
            this.successStatus = entity.getSuccessStatus();
            this.defaultInterfacePath = entity.getDefaultInterfacePath();
            this.endUserAttribute = entity.getEndUserAttribute();
        }
    }
}
