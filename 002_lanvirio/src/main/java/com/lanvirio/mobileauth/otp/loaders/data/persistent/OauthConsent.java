/*
 * Holds one consent row as a mutable value linking a user id to a client id. from copies id,
 * userId and clientId from any IOauthConsent, and into calls the target's from with this object
 * and returns the target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOauthConsent;

/**
 * Plain value of one row, as IOauthConsent describes it.
 */
public class OauthConsent implements IOauthConsent {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String clientId;

    public OauthConsent() {}

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String getClientId() {
        return this.clientId;
    }

    @Override
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * All three fields are overwritten, nulls included. A null source throws NullPointerException
     * at its first getter.
     */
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
}
