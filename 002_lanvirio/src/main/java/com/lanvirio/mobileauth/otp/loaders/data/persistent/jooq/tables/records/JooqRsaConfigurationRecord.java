/*
 * jOOQ record for one rsa_configuration row, holding twenty-eight settings in slots 0 to 27 in the
 * column order of JooqRsaConfiguration. Each accessor is either a cast over get or a call to set
 * with a fixed index, so the class keeps no fields of its own. from copies all twenty-eight
 * properties from any IRsaConfiguration. into hands this record to another implementation's from
 * and returns that implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRsaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRsaConfiguration;

import org.jooq.impl.UpdatableRecordImpl;

/**
 * One row of public.rsa_configuration, values held in the column order of JooqRsaConfiguration.
 */
public class JooqRsaConfigurationRecord extends UpdatableRecordImpl<JooqRsaConfigurationRecord> implements IRsaConfiguration {

    private static final long serialVersionUID = 1L;

    /**
     * id is an Integer here, while customer id in slot 1 is a Long. Code moving ids between this
     * record and Long-keyed tables must convert them explicitly.
     */
    @Override
    public void setId(Integer value) {
        set(0, value);
    }

    @Override
    public Integer getId() {
        return (Integer) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    @Override
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setDefaultPolicyCondition(String value) {
        set(2, value);
    }

    @Override
    public String getDefaultPolicyCondition() {
        return (String) get(2);
    }

    @Override
    public void setRsaClientId(String value) {
        set(3, value);
    }

    @Override
    public String getRsaClientId() {
        return (String) get(3);
    }

    @Override
    public void setRsaContextMessageId(String value) {
        set(4, value);
    }

    @Override
    public String getRsaContextMessageId() {
        return (String) get(4);
    }

    @Override
    public void setAssuranceLevel(String value) {
        set(5, value);
    }

    @Override
    public String getAssuranceLevel() {
        return (String) get(5);
    }

    @Override
    public void setRsaApiVersion(String value) {
        set(6, value);
    }

    @Override
    public String getRsaApiVersion() {
        return (String) get(6);
    }

    @Override
    public void setSuccessStatus(String value) {
        set(7, value);
    }

    @Override
    public String getSuccessStatus() {
        return (String) get(7);
    }

    @Override
    public void setDefaultInterfacePath(String value) {
        set(8, value);
    }

    @Override
    public String getDefaultInterfacePath() {
        return (String) get(8);
    }

    /**
     * Access id and access key sit in slots 9 and 10 as plain strings. The record holds them in
     * memory and copies them through from and into like any other value.
     */
    @Override
    public void setAccessId(String value) {
        set(9, value);
    }

    @Override
    public String getAccessId() {
        return (String) get(9);
    }

    @Override
    public void setAccessKey(String value) {
        set(10, value);
    }

    @Override
    public String getAccessKey() {
        return (String) get(10);
    }

    /**
     * The Integer slots 11 and 16 may be null, so unboxing either to int without a check throws
     * NullPointerException.
     */
    @Override
    public void setReadTimeout(Integer value) {
        set(11, value);
    }

    @Override
    public Integer getReadTimeout() {
        return (Integer) get(11);
    }

    @Override
    public void setDefaultRootCertFilename(String value) {
        set(12, value);
    }

    @Override
    public String getDefaultRootCertFilename() {
        return (String) get(12);
    }

    @Override
    public void setDefaultClientId(String value) {
        set(13, value);
    }

    @Override
    public String getDefaultClientId() {
        return (String) get(13);
    }

    @Override
    public void setSystemUuid(String value) {
        set(14, value);
    }

    @Override
    public String getSystemUuid() {
        return (String) get(14);
    }

    @Override
    public void setPlatform(String value) {
        set(15, value);
    }

    @Override
    public String getPlatform() {
        return (String) get(15);
    }

    @Override
    public void setAttemptTimeout(Integer value) {
        set(16, value);
    }

    @Override
    public Integer getAttemptTimeout() {
        return (Integer) get(16);
    }

    /**
     * keepAttempt in slot 17 and debugClient in slot 20 are text, not Boolean. The record does no
     * conversion, so callers must interpret the strings themselves.
     */
    @Override
    public void setKeepAttempt(String value) {
        set(17, value);
    }

    @Override
    public String getKeepAttempt() {
        return (String) get(17);
    }

    @Override
    public void setDefaultPolicyId(String value) {
        set(18, value);
    }

    @Override
    public String getDefaultPolicyId() {
        return (String) get(18);
    }

    @Override
    public void setSidPasscodeMethod(String value) {
        set(19, value);
    }

    @Override
    public String getSidPasscodeMethod() {
        return (String) get(19);
    }

    @Override
    public void setDebugClient(String value) {
        set(20, value);
    }

    @Override
    public String getDebugClient() {
        return (String) get(20);
    }

    @Override
    public void setDefaultLanguage(String value) {
        set(21, value);
    }

    @Override
    public String getDefaultLanguage() {
        return (String) get(21);
    }

    @Override
    public void setMethodId(String value) {
        set(22, value);
    }

    @Override
    public String getMethodId() {
        return (String) get(22);
    }

    @Override
    public void setAuthMethodVersionId(String value) {
        set(23, value);
    }

    @Override
    public String getAuthMethodVersionId() {
        return (String) get(23);
    }

    @Override
    public void setIaResourcePromptToken(String value) {
        set(24, value);
    }

    @Override
    public String getIaResourcePromptToken() {
        return (String) get(24);
    }

    @Override
    public void setDefaultBaseUrl(String value) {
        set(25, value);
    }

    @Override
    public String getDefaultBaseUrl() {
        return (String) get(25);
    }

    @Override
    public void setRsaVersion(String value) {
        set(26, value);
    }

    @Override
    public String getRsaVersion() {
        return (String) get(26);
    }

    @Override
    public void setEndUserAttribute(String value) {
        set(27, value);
    }

    @Override
    public String getEndUserAttribute() {
        return (String) get(27);
    }

    /**
     * Sets slots 0 through 27 in order from the source's getters. A null source fails before any
     * slot changes. Each set flags its column as changed, so a later store on this UpdatableRecord
     * writes every copied column. Because id is copied too, the record takes on the source's key.
     */
    @Override
    public void from(IRsaConfiguration from) {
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
     * Runs the target's from with this record as the source, then returns the same target, e.g. to
     * turn a fetched row into a bean in one call.
     */
    @Override
    public <E extends IRsaConfiguration> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * Passing RSA_CONFIGURATION to UpdatableRecordImpl gives the record its field list and primary
     * key, which store, update and delete rely on.
     */
    public JooqRsaConfigurationRecord() {
        super(JooqRsaConfiguration.RSA_CONFIGURATION);
    }
}
