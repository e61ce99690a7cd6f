/*
 * jOOQ record for one oauth_consent row pairing a Long user id with a String client id. from and
 * into copy its three slots to and from other IOauthConsent implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOauthConsent;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOauthConsent;

import org.jooq.impl.UpdatableRecordImpl;

/**
 * One row of public.oauth_consent, values held in the column order of JooqOauthConsent.
 */
public class JooqOauthConsentRecord extends UpdatableRecordImpl<JooqOauthConsentRecord> implements IOauthConsent {

    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Long value) {
        set(0, value);
    }

    @Override
    public Long getId() {
        return (Long) get(0);
    }

    /**
     * Slot 1 holds the Long user id and slot 2 the String client id. Swapping these indices would
     * make the getter casts throw ClassCastException.
     */
    @Override
    public void setUserId(Long value) {
        set(1, value);
    }

    @Override
    public Long getUserId() {
        return (Long) get(1);
    }

    @Override
    public void setClientId(String value) {
        set(2, value);
    }

    @Override
    public String getClientId() {
        return (String) get(2);
    }

    @Override
    public void from(IOauthConsent from) {
        setId(from.getId());
        setUserId(from.getUserId());
        setClientId(from.getClientId());
    }

    @Override
    public <E extends IOauthConsent> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * Binds the record to OAUTH_CONSENT, whose field order defines slots 0 to 2.
     */
    public JooqOauthConsentRecord() {
        super(JooqOauthConsent.OAUTH_CONSENT);
    }
}
