/*
 * Maps one row of the public.rsa_configuration table to a mutable Java object through JPA, with
 * each column exposed as a getter/setter pair declared by IRsaConfiguration. The column mapping
 * and validation annotations sit on the getters, so the persistence provider reads and writes
 * state through those accessors rather than through the fields directly. Three paths fill all 28
 * values at once: the copying constructor, the positional constructor and from(). The into()
 * method runs from() in the other direction, on a target the caller supplies. toString renders
 * every value in declaration order as a single line of text.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRsaConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "rsa_configuration", schema = "public")
public class RsaConfiguration implements IRsaConfiguration {

    /**
     * Java serialization compares this value when reading a stream, so changing it makes streams
     * written with the old value fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key; when a new row is persisted with this left null, the IDENTITY column supplies
     * the value on insert.
     */
    private Integer id;
    /**
     * Every numeric column uses a wrapper type, so an empty database value stays null instead of
     * becoming 0; only id is declared non-nullable.
     */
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
    /**
     * Timeout values are kept as raw Integers; no unit is applied or checked in this class, and
     * null means the column is empty.
     */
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
     * No-argument constructor that JPA uses to instantiate the entity before filling it through
     * the setters; all fields start null.
     */
    public RsaConfiguration() {}

    /**
     * Copies all 28 values from any IRsaConfiguration implementation by reading its getters,
     * including id, so the copy carries the same row key; a null argument throws
     * NullPointerException on the first getter call. Values are shared by reference, which is
     * harmless because String, Integer and Long are immutable.
     */
    public RsaConfiguration(IRsaConfiguration value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.defaultPolicyCondition = value.getDefaultPolicyCondition();
        this.rsaClientId = value.getRsaClientId();
        this.rsaContextMessageId = value.getRsaContextMessageId();
        this.assuranceLevel = value.getAssuranceLevel();
        this.rsaApiVersion = value.getRsaApiVersion();
        this.successStatus = value.getSuccessStatus();
        this.defaultInterfacePath = value.getDefaultInterfacePath();
        this.accessId = value.getAccessId();
        this.accessKey = value.getAccessKey();
        this.readTimeout = value.getReadTimeout();
        this.defaultRootCertFilename = value.getDefaultRootCertFilename();
        this.defaultClientId = value.getDefaultClientId();
        this.systemUuid = value.getSystemUuid();
        this.platform = value.getPlatform();
        this.attemptTimeout = value.getAttemptTimeout();
        this.keepAttempt = value.getKeepAttempt();
        this.defaultPolicyId = value.getDefaultPolicyId();
        this.sidPasscodeMethod = value.getSidPasscodeMethod();
        this.debugClient = value.getDebugClient();
        this.defaultLanguage = value.getDefaultLanguage();
        this.methodId = value.getMethodId();
        this.authMethodVersionId = value.getAuthMethodVersionId();
        this.iaResourcePromptToken = value.getIaResourcePromptToken();
        this.defaultBaseUrl = value.getDefaultBaseUrl();
        this.rsaVersion = value.getRsaVersion();
        this.endUserAttribute = value.getEndUserAttribute();
    }

    /**
     * Positional constructor whose parameter order matches the field declarations and the toString
     * output; since most parameters are String, swapping two arguments still compiles, so callers
     * must follow this exact order.
     */
    public RsaConfiguration(
        Integer id,
        Long customerId,
        String defaultPolicyCondition,
        String rsaClientId,
        String rsaContextMessageId,
        String assuranceLevel,
        String rsaApiVersion,
        String successStatus,
        String defaultInterfacePath,
        String accessId,
        String accessKey,
        Integer readTimeout,
        String defaultRootCertFilename,
        String defaultClientId,
        String systemUuid,
        String platform,
        Integer attemptTimeout,
        String keepAttempt,
        String defaultPolicyId,
        String sidPasscodeMethod,
        String debugClient,
        String defaultLanguage,
        String methodId,
        String authMethodVersionId,
        String iaResourcePromptToken,
        String defaultBaseUrl,
        String rsaVersion,
        String endUserAttribute
    ) {
        // Plain assignments with no checks: the @Size limits on the getters are not applied here,
        // so an over-long string is only rejected when Bean Validation runs or the database
        // enforces the column length.
        this.id = id;
        this.customerId = customerId;
        this.defaultPolicyCondition = defaultPolicyCondition;
        this.rsaClientId = rsaClientId;
        this.rsaContextMessageId = rsaContextMessageId;
        this.assuranceLevel = assuranceLevel;
        this.rsaApiVersion = rsaApiVersion;
        this.successStatus = successStatus;
        this.defaultInterfacePath = defaultInterfacePath;
        this.accessId = accessId;
        this.accessKey = accessKey;
        this.readTimeout = readTimeout;
        this.defaultRootCertFilename = defaultRootCertFilename;
        this.defaultClientId = defaultClientId;
        this.systemUuid = systemUuid;
        this.platform = platform;
        this.attemptTimeout = attemptTimeout;
        this.keepAttempt = keepAttempt;
        this.defaultPolicyId = defaultPolicyId;
        this.sidPasscodeMethod = sidPasscodeMethod;
        this.debugClient = debugClient;
        this.defaultLanguage = defaultLanguage;
        this.methodId = methodId;
        this.authMethodVersionId = authMethodVersionId;
        this.iaResourcePromptToken = iaResourcePromptToken;
        this.defaultBaseUrl = defaultBaseUrl;
        this.rsaVersion = rsaVersion;
        this.endUserAttribute = endUserAttribute;
    }

    /**
     * IDENTITY generation means the key comes from the database column on insert, so the value is
     * only known after the insert has been executed; nullable = false makes generated DDL declare
     * the column NOT NULL.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 32)
    @Override
    public Integer getId() {
        return this.id;
    }

    /**
     * For new rows leave id null so the IDENTITY column assigns it; from() and the copying
     * constructor overwrite it like any other value.
     */
    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * customer_id maps to a nullable Long and carries no validation annotation, so any value,
     * including null, passes through unchanged.
     */
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "default_policy_condition", length = 255)
    @Size(max = 255)
    @Override
    public String getDefaultPolicyCondition() {
        return this.defaultPolicyCondition;
    }

    @Override
    public void setDefaultPolicyCondition(String defaultPolicyCondition) {
        this.defaultPolicyCondition = defaultPolicyCondition;
    }

    @Column(name = "rsa_client_id", length = 255)
    @Size(max = 255)
    @Override
    public String getRsaClientId() {
        return this.rsaClientId;
    }

    @Override
    public void setRsaClientId(String rsaClientId) {
        this.rsaClientId = rsaClientId;
    }

    @Column(name = "rsa_context_message_id", length = 255)
    @Size(max = 255)
    @Override
    public String getRsaContextMessageId() {
        return this.rsaContextMessageId;
    }

    @Override
    public void setRsaContextMessageId(String rsaContextMessageId) {
        this.rsaContextMessageId = rsaContextMessageId;
    }

    @Column(name = "assurance_level", length = 50)
    @Size(max = 50)
    @Override
    public String getAssuranceLevel() {
        return this.assuranceLevel;
    }

    @Override
    public void setAssuranceLevel(String assuranceLevel) {
        this.assuranceLevel = assuranceLevel;
    }

    @Column(name = "rsa_api_version", length = 50)
    @Size(max = 50)
    @Override
    public String getRsaApiVersion() {
        return this.rsaApiVersion;
    }

    @Override
    public void setRsaApiVersion(String rsaApiVersion) {
        this.rsaApiVersion = rsaApiVersion;
    }

    @Column(name = "success_status", length = 50)
    @Size(max = 50)
    @Override
    public String getSuccessStatus() {
        return this.successStatus;
    }

    @Override
    public void setSuccessStatus(String successStatus) {
        this.successStatus = successStatus;
    }

    @Column(name = "default_interface_path", length = 255)
    @Size(max = 255)
    @Override
    public String getDefaultInterfacePath() {
        return this.defaultInterfacePath;
    }

    @Override
    public void setDefaultInterfacePath(String defaultInterfacePath) {
        this.defaultInterfacePath = defaultInterfacePath;
    }

    @Column(name = "access_id", length = 255)
    @Size(max = 255)
    @Override
    public String getAccessId() {
        return this.accessId;
    }

    @Override
    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    /**
     * access_key allows up to 500 characters, the widest String column in this table and twice the
     * common 255 limit.
     */
    @Column(name = "access_key", length = 500)
    @Size(max = 500)
    @Override
    public String getAccessKey() {
        return this.accessKey;
    }

    @Override
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    @Column(name = "read_timeout", precision = 32)
    @Override
    public Integer getReadTimeout() {
        return this.readTimeout;
    }

    @Override
    public void setReadTimeout(Integer readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Column(name = "default_root_cert_filename", length = 255)
    @Size(max = 255)
    @Override
    public String getDefaultRootCertFilename() {
        return this.defaultRootCertFilename;
    }

    @Override
    public void setDefaultRootCertFilename(String defaultRootCertFilename) {
        this.defaultRootCertFilename = defaultRootCertFilename;
    }

    @Column(name = "default_client_id", length = 255)
    @Size(max = 255)
    @Override
    public String getDefaultClientId() {
        return this.defaultClientId;
    }

    @Override
    public void setDefaultClientId(String defaultClientId) {
        this.defaultClientId = defaultClientId;
    }

    @Column(name = "system_uuid", length = 255)
    @Size(max = 255)
    @Override
    public String getSystemUuid() {
        return this.systemUuid;
    }

    @Override
    public void setSystemUuid(String systemUuid) {
        this.systemUuid = systemUuid;
    }

    /**
     * platform and sid_passcode_method use a 100-character limit, between the 50 and 255 limits
     * used by the other String columns.
     */
    @Column(name = "platform", length = 100)
    @Size(max = 100)
    @Override
    public String getPlatform() {
        return this.platform;
    }

    @Override
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Like read_timeout, attempt_timeout is stored as a nullable Integer with no range check.
     */
    @Column(name = "attempt_timeout", precision = 32)
    @Override
    public Integer getAttemptTimeout() {
        return this.attemptTimeout;
    }

    @Override
    public void setAttemptTimeout(Integer attemptTimeout) {
        this.attemptTimeout = attemptTimeout;
    }

    /**
     * keep_attempt is held as text of at most 50 characters rather than as a boolean, so any
     * interpretation of its content happens outside this class.
     */
    @Column(name = "keep_attempt", length = 50)
    @Size(max = 50)
    @Override
    public String getKeepAttempt() {
        return this.keepAttempt;
    }

    @Override
    public void setKeepAttempt(String keepAttempt) {
        this.keepAttempt = keepAttempt;
    }

    @Column(name = "default_policy_id", length = 255)
    @Size(max = 255)
    @Override
    public String getDefaultPolicyId() {
        return this.defaultPolicyId;
    }

    @Override
    public void setDefaultPolicyId(String defaultPolicyId) {
        this.defaultPolicyId = defaultPolicyId;
    }

    @Column(name = "sid_passcode_method", length = 100)
    @Size(max = 100)
    @Override
    public String getSidPasscodeMethod() {
        return this.sidPasscodeMethod;
    }

    @Override
    public void setSidPasscodeMethod(String sidPasscodeMethod) {
        this.sidPasscodeMethod = sidPasscodeMethod;
    }

    /**
     * debug_client is likewise a free-form string of at most 50 characters; nothing here parses it
     * into a flag.
     */
    @Column(name = "debug_client", length = 50)
    @Size(max = 50)
    @Override
    public String getDebugClient() {
        return this.debugClient;
    }

    @Override
    public void setDebugClient(String debugClient) {
        this.debugClient = debugClient;
    }

    @Column(name = "default_language", length = 50)
    @Size(max = 50)
    @Override
    public String getDefaultLanguage() {
        return this.defaultLanguage;
    }

    @Override
    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    @Column(name = "method_id", length = 255)
    @Size(max = 255)
    @Override
    public String getMethodId() {
        return this.methodId;
    }

    @Override
    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    @Column(name = "auth_method_version_id", length = 255)
    @Size(max = 255)
    @Override
    public String getAuthMethodVersionId() {
        return this.authMethodVersionId;
    }

    @Override
    public void setAuthMethodVersionId(String authMethodVersionId) {
        this.authMethodVersionId = authMethodVersionId;
    }

    @Column(name = "ia_resource_prompt_token", length = 255)
    @Size(max = 255)
    @Override
    public String getIaResourcePromptToken() {
        return this.iaResourcePromptToken;
    }

    @Override
    public void setIaResourcePromptToken(String iaResourcePromptToken) {
        this.iaResourcePromptToken = iaResourcePromptToken;
    }

    @Column(name = "default_base_url", length = 255)
    @Size(max = 255)
    @Override
    public String getDefaultBaseUrl() {
        return this.defaultBaseUrl;
    }

    @Override
    public void setDefaultBaseUrl(String defaultBaseUrl) {
        this.defaultBaseUrl = defaultBaseUrl;
    }

    /**
     * rsa_version and rsa_api_version are separate 50-character columns; this class neither
     * relates nor validates the two against each other.
     */
    @Column(name = "rsa_version", length = 50)
    @Size(max = 50)
    @Override
    public String getRsaVersion() {
        return this.rsaVersion;
    }

    @Override
    public void setRsaVersion(String rsaVersion) {
        this.rsaVersion = rsaVersion;
    }

    /**
     * Last mapped column; it is also the last value handled by both constructors, from() and
     * toString, so a new column must be added in all of those places to keep them consistent.
     */
    @Column(name = "end_user_attribute", length = 255)
    @Size(max = 255)
    @Override
    public String getEndUserAttribute() {
        return this.endUserAttribute;
    }

    @Override
    public void setEndUserAttribute(String endUserAttribute) {
        this.endUserAttribute = endUserAttribute;
    }

    /**
     * Builds a single line listing all 28 values in declaration order, without field names.
     */
    @Override
    public String toString() {
        // The prefix ends with an opening parenthesis; each value after the first is preceded by
        // ", ".
        StringBuilder sb = new StringBuilder("RsaConfiguration (");
        // StringBuilder.append(Object) writes null as the text "null", so for id 5 and an empty
        // customer_id the output starts "RsaConfiguration (5, null, ".
        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(defaultPolicyCondition);
        sb.append(", ").append(rsaClientId);
        sb.append(", ").append(rsaContextMessageId);
        sb.append(", ").append(assuranceLevel);
        sb.append(", ").append(rsaApiVersion);
        sb.append(", ").append(successStatus);
        sb.append(", ").append(defaultInterfacePath);
        sb.append(", ").append(accessId);
        sb.append(", ").append(accessKey);
        sb.append(", ").append(readTimeout);
        sb.append(", ").append(defaultRootCertFilename);
        sb.append(", ").append(defaultClientId);
        sb.append(", ").append(systemUuid);
        sb.append(", ").append(platform);
        sb.append(", ").append(attemptTimeout);
        sb.append(", ").append(keepAttempt);
        sb.append(", ").append(defaultPolicyId);
        sb.append(", ").append(sidPasscodeMethod);
        sb.append(", ").append(debugClient);
        sb.append(", ").append(defaultLanguage);
        sb.append(", ").append(methodId);
        sb.append(", ").append(authMethodVersionId);
        sb.append(", ").append(iaResourcePromptToken);
        sb.append(", ").append(defaultBaseUrl);
        sb.append(", ").append(rsaVersion);
        sb.append(", ").append(endUserAttribute);

        // The closing parenthesis ends the list; a freshly constructed instance yields
        // "RsaConfiguration (" followed by 28 "null" entries and ")".
        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites every field of this instance with the argument's values, id included, by calling
     * each setter in declaration order; a null argument throws NullPointerException, and passing
     * this object itself leaves it unchanged.
     */
    @Override
    public void from(IRsaConfiguration from) {
        // Copying goes through the setters rather than the fields, so a subclass that overrides a
        // setter also has that override run during a copy.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setDefaultPolicyCondition(from.getDefaultPolicyCondition());
        setRsaClientId(from.getRsaClientId());
        setRsaContextMessageId(from.getRsaContextMessageId());
        setAssuranceLevel(from.getAssuranceLevel());
        setRsaApiVersion(from.getRsaApiVersion());
        setSuccessStatus(from.getSuccessStatus());
        setDefaultInterfacePath(from.getDefaultInterfacePath());
        setAccessId(from.getAccessId());
        setAccessKey(from.getAccessKey());
        setReadTimeout(from.getReadTimeout());
        setDefaultRootCertFilename(from.getDefaultRootCertFilename());
        setDefaultClientId(from.getDefaultClientId());
        setSystemUuid(from.getSystemUuid());
        setPlatform(from.getPlatform());
        setAttemptTimeout(from.getAttemptTimeout());
        setKeepAttempt(from.getKeepAttempt());
        setDefaultPolicyId(from.getDefaultPolicyId());
        setSidPasscodeMethod(from.getSidPasscodeMethod());
        setDebugClient(from.getDebugClient());
        setDefaultLanguage(from.getDefaultLanguage());
        setMethodId(from.getMethodId());
        setAuthMethodVersionId(from.getAuthMethodVersionId());
        setIaResourcePromptToken(from.getIaResourcePromptToken());
        setDefaultBaseUrl(from.getDefaultBaseUrl());
        setRsaVersion(from.getRsaVersion());
        setEndUserAttribute(from.getEndUserAttribute());

    }

    /**
     * Copies this object's values into the supplied target by delegating to the target's own
     * from(), then returns that same target, so the call can be chained and keeps the caller's
     * concrete type E. For example, new RsaConfiguration().into(other) leaves other with all-null
     * values, id included.
     */
    @Override
    public <E extends IRsaConfiguration> E into(E into) {
        // The target decides how to absorb the values; for an RsaConfiguration target this runs
        // the from() method above.
        into.from(this);
        return into;
    }
}
