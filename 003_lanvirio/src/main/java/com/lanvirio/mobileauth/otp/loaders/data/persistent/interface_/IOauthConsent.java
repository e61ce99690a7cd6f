/*
 * Declares the property contract for public.oauth_consent rows, each linking a numeric user id to
 * a string client id; mapping annotations sit on the getters, each paired with a setter.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Maps end users to client applications for which OAuth consent has been granted.
 */
@Entity
@Table(
        name = "oauth_consent",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "oauth_consent_pkey",
                        columnNames = {"id"}
                )
        }
)
public interface IOauthConsent extends Serializable {
    void setId(Long id);

    // IDENTITY generation lets the database assign the key on insert, so a new row starts with a
    // null id.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setUserId(Long userId);

    // Neither user_id nor client_id is required, and nothing here stops one pair being stored
    // twice.
    @Column(name = "user_id", precision = 64)
    Long getUserId();

    void setClientId(String clientId);

    @Column(name = "client_id")
    String getClientId();

    void from(IOauthConsent from);

    <E extends IOauthConsent> E into(E into);
}
