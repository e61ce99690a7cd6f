/*
 * A serializable holder pairing one session id, customer and username with the SAML app sessions
 * opened in that session; Lombok supplies getters, setters and toString.
 */
package com.lanvirio.mobileauth.otp.idp.session;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The SAML apps a user signed in to during one session, for single logout.
 */
@Getter
@Setter
@ToString
public class IdpSAMLAppSessionContext implements Serializable {
    private String sessionId;
    private Long customerId;
    private String username;
    private List<IdpSAMLAppSession> loggedInSAMLApps;

    public IdpSAMLAppSessionContext(String sessionId, Long customerId, String username,
                                    List<IdpSAMLAppSession> loggedInSAMLApps) {
        this.sessionId = sessionId;
        this.customerId = customerId;
        this.username = username;
        // The list is stored by reference, so later changes to the caller's list show here too.
        this.loggedInSAMLApps = loggedInSAMLApps;
    }
}
