/*
 * Serializable record of an identity provider the user signed in through, with logout flags and
 * session index; Lombok generates accessors and toString, so the boolean getters are
 * isLogoutSupported() and isLoggedOut().
 */
package com.lanvirio.mobileauth.otp.idp.session;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class LoggedInIdP implements Serializable {


    private String idpIdentifier;
    private String idpType;
    private boolean isLogoutSupported;
    private boolean isLoggedOut;
    private String idpSessionIndex;


    public LoggedInIdP(String idpIdentifier, String idpType, String idpSessionIndex) {
        this.idpIdentifier = idpIdentifier;
        this.idpType = idpType;
        this.idpSessionIndex = idpSessionIndex;
    }

    /**
     * Leaves idpSessionIndex null; both constructors leave the two flags false.
     */
    public LoggedInIdP(String idpIdentifier, String idpType) {
        this.idpType = idpType;
        this.idpIdentifier = idpIdentifier;
    }


}
