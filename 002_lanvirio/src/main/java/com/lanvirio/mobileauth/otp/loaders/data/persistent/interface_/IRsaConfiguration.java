/*
 * Maps the per-customer configuration stored in public.rsa_configuration as a JPA entity
 * interface, with annotations on the getters and a matching setter for each. Connection values
 * include the base URL, interface path, access id and key, client ids, root certificate filename,
 * and read and attempt timeouts. These sit beside policy and method selection (default policy id
 * and condition, method and version ids, assurance level, passcode method) and values such as
 * language, prompt token and end-user attribute. Text values are bounded strings, and the two
 * timeouts are plain Integers. from and into declare copying between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(
    name = "rsa_configuration",
    schema = "public"
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public interface IRsaConfiguration extends Serializable {

    /**
     * Setter for <code>public.rsa_configuration.id</code>.
     */
    public void setId(Integer value);

    /**
     * Getter for <code>public.rsa_configuration.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 32)
    public Integer getId();

    /**
     * Setter for <code>public.rsa_configuration.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.rsa_configuration.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for
     * <code>public.rsa_configuration.default_policy_condition</code>.
     */
    public void setDefaultPolicyCondition(String value);

    /**
     * Getter for
     * <code>public.rsa_configuration.default_policy_condition</code>.
     */
    @Column(name = "default_policy_condition", length = 255)
    @Size(max = 255)
    public String getDefaultPolicyCondition();

    /**
     * Setter for <code>public.rsa_configuration.rsa_client_id</code>.
     */
    public void setRsaClientId(String value);

    /**
     * Getter for <code>public.rsa_configuration.rsa_client_id</code>.
     */
    @Column(name = "rsa_client_id", length = 255)
    @Size(max = 255)
    public String getRsaClientId();

    /**
     * Setter for
     * <code>public.rsa_configuration.rsa_context_message_id</code>.
     */
    public void setRsaContextMessageId(String value);

    /**
     * Getter for
     * <code>public.rsa_configuration.rsa_context_message_id</code>.
     */
    @Column(name = "rsa_context_message_id", length = 255)
    @Size(max = 255)
    public String getRsaContextMessageId();

    /**
     * Setter for <code>public.rsa_configuration.assurance_level</code>.
     */
    public void setAssuranceLevel(String value);

    /**
     * Getter for <code>public.rsa_configuration.assurance_level</code>.
     */
    @Column(name = "assurance_level", length = 50)
    @Size(max = 50)
    public String getAssuranceLevel();

    /**
     * Setter for <code>public.rsa_configuration.rsa_api_version</code>.
     */
    public void setRsaApiVersion(String value);

    /**
     * Getter for <code>public.rsa_configuration.rsa_api_version</code>.
     */
    @Column(name = "rsa_api_version", length = 50)
    @Size(max = 50)
    public String getRsaApiVersion();

    /**
     * Setter for <code>public.rsa_configuration.success_status</code>.
     */
    public void setSuccessStatus(String value);

    /**
     * Getter for <code>public.rsa_configuration.success_status</code>.
     */
    @Column(name = "success_status", length = 50)
    @Size(max = 50)
    public String getSuccessStatus();

    /**
     * Setter for
     * <code>public.rsa_configuration.default_interface_path</code>.
     */
    public void setDefaultInterfacePath(String value);

    /**
     * Getter for
     * <code>public.rsa_configuration.default_interface_path</code>.
     */
    @Column(name = "default_interface_path", length = 255)
    @Size(max = 255)
    public String getDefaultInterfacePath();

    /**
     * Setter for <code>public.rsa_configuration.access_id</code>.
     */
    public void setAccessId(String value);

    /**
     * Getter for <code>public.rsa_configuration.access_id</code>.
     */
    @Column(name = "access_id", length = 255)
    @Size(max = 255)
    public String getAccessId();

    /**
     * Setter for <code>public.rsa_configuration.access_key</code>.
     */
    public void setAccessKey(String value);

    /**
     * Getter for <code>public.rsa_configuration.access_key</code>.
     */
    @Column(name = "access_key", length = 500)
    @Size(max = 500)
    public String getAccessKey();

    /**
     * Setter for <code>public.rsa_configuration.read_timeout</code>.
     */
    public void setReadTimeout(Integer value);

    /**
     * Getter for <code>public.rsa_configuration.read_timeout</code>.
     */
    @Column(name = "read_timeout", precision = 32)
    public Integer getReadTimeout();

    /**
     * Setter for
     * <code>public.rsa_configuration.default_root_cert_filename</code>.
     */
    public void setDefaultRootCertFilename(String value);

    /**
     * Getter for
     * <code>public.rsa_configuration.default_root_cert_filename</code>.
     */
    @Column(name = "default_root_cert_filename", length = 255)
    @Size(max = 255)
    public String getDefaultRootCertFilename();

    /**
     * Setter for
     * <code>public.rsa_configuration.default_client_id</code>.
     */
    public void setDefaultClientId(String value);

    /**
     * Getter for
     * <code>public.rsa_configuration.default_client_id</code>.
     */
    @Column(name = "default_client_id", length = 255)
    @Size(max = 255)
    public String getDefaultClientId();

    /**
     * Setter for <code>public.rsa_configuration.system_uuid</code>.
     */
    public void setSystemUuid(String value);

    /**
     * Getter for <code>public.rsa_configuration.system_uuid</code>.
     */
    @Column(name = "system_uuid", length = 255)
    @Size(max = 255)
    public String getSystemUuid();

    /**
     * Setter for <code>public.rsa_configuration.platform</code>.
     */
    public void setPlatform(String value);

    /**
     * Getter for <code>public.rsa_configuration.platform</code>.
     */
    @Column(name = "platform", length = 100)
    @Size(max = 100)
    public String getPlatform();

    /**
     * Setter for <code>public.rsa_configuration.attempt_timeout</code>.
     */
    public void setAttemptTimeout(Integer value);

    /**
     * Getter for <code>public.rsa_configuration.attempt_timeout</code>.
     */
    @Column(name = "attempt_timeout", precision = 32)
    public Integer getAttemptTimeout();

    /**
     * Setter for <code>public.rsa_configuration.keep_attempt</code>.
     */
    public void setKeepAttempt(String value);

    /**
     * Getter for <code>public.rsa_configuration.keep_attempt</code>.
     */
    @Column(name = "keep_attempt", length = 50)
    @Size(max = 50)
    public String getKeepAttempt();

    /**
     * Setter for
     * <code>public.rsa_configuration.default_policy_id</code>.
     */
    public void setDefaultPolicyId(String value);

    /**
     * Getter for
     * <code>public.rsa_configuration.default_policy_id</code>.
     */
    @Column(name = "default_policy_id", length = 255)
    @Size(max = 255)
    public String getDefaultPolicyId();

    /**
     * Setter for
     * <code>public.rsa_configuration.sid_passcode_method</code>.
     */
    public void setSidPasscodeMethod(String value);

    /**
     * Getter for
     * <code>public.rsa_configuration.sid_passcode_method</code>.
     */
    @Column(name = "sid_passcode_method", length = 100)
    @Size(max = 100)
    public String getSidPasscodeMethod();

    /**
     * Setter for <code>public.rsa_configuration.debug_client</code>.
     */
    public void setDebugClient(String value);

    /**
     * Getter for <code>public.rsa_configuration.debug_client</code>.
     */
    @Column(name = "debug_client", length = 50)
    @Size(max = 50)
    public String getDebugClient();

    /**
     * Setter for
     * <code>public.rsa_configuration.default_language</code>.
     */
    public void setDefaultLanguage(String value);

    /**
     * Getter for
     * <code>public.rsa_configuration.default_language</code>.
     */
    @Column(name = "default_language", length = 50)
    @Size(max = 50)
    public String getDefaultLanguage();

    /**
     * Setter for <code>public.rsa_configuration.method_id</code>.
     */
    public void setMethodId(String value);

    /**
     * Getter for <code>public.rsa_configuration.method_id</code>.
     */
    @Column(name = "method_id", length = 255)
    @Size(max = 255)
    public String getMethodId();

    /**
     * Setter for
     * <code>public.rsa_configuration.auth_method_version_id</code>.
     */
    public void setAuthMethodVersionId(String value);

    /**
     * Getter for
     * <code>public.rsa_configuration.auth_method_version_id</code>.
     */
    @Column(name = "auth_method_version_id", length = 255)
    @Size(max = 255)
    public String getAuthMethodVersionId();

    /**
     * Setter for
     * <code>public.rsa_configuration.ia_resource_prompt_token</code>.
     */
    public void setIaResourcePromptToken(String value);

    /**
     * Getter for
     * <code>public.rsa_configuration.ia_resource_prompt_token</code>.
     */
    @Column(name = "ia_resource_prompt_token", length = 255)
    @Size(max = 255)
    public String getIaResourcePromptToken();

    /**
     * Setter for <code>public.rsa_configuration.default_base_url</code>.
     */
    public void setDefaultBaseUrl(String value);

    /**
     * Getter for <code>public.rsa_configuration.default_base_url</code>.
     */
    @Column(name = "default_base_url", length = 255)
    @Size(max = 255)
    public String getDefaultBaseUrl();

    /**
     * Setter for <code>public.rsa_configuration.rsa_version</code>.
     */
    public void setRsaVersion(String value);

    /**
     * Getter for <code>public.rsa_configuration.rsa_version</code>.
     */
    @Column(name = "rsa_version", length = 50)
    @Size(max = 50)
    public String getRsaVersion();

    /**
     * Setter for <code>public.rsa_configuration.end_user_attribute</code>.
     */
    public void setEndUserAttribute(String value);

    /**
     * Getter for <code>public.rsa_configuration.end_user_attribute</code>.
     */
    @Column(name = "end_user_attribute", length = 255)
    @Size(max = 255)
    public String getEndUserAttribute();

    /**
     * Load data from another generated Record/POJO implementing the common
     * interface IRsaConfiguration
     */
    public void from(IRsaConfiguration from);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface IRsaConfiguration
     */
    public <E extends IRsaConfiguration> E into(E into);
}
