/*
 * Serializable outcome of the IdP session: whether the user login was judged valid, and the SAML
 * response to return. IdpSessionContext creates an empty instance per session.
 */
package com.lanvirio.mobileauth.otp.idp.session;

import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;

import java.io.Serializable;

public class IdpSessionResponseData implements Serializable {

    /**
     * Primitive boolean, so it reads false until explicitly set.
     */
    private boolean userLoginValid;
    private IdpSAMLResponse samlResponse;


    public boolean isUserLoginValid() {
        return userLoginValid;
    }

    public void setUserLoginValid(boolean userLoginValid) {
        this.userLoginValid = userLoginValid;
    }

    public IdpSAMLResponse getSamlResponse() {
        return samlResponse;
    }

    public void setSamlResponse(IdpSAMLResponse samlResponse) {
        this.samlResponse = samlResponse;
    }

    @Override
    public String toString() {
        return "IdpSessionResponseData [userLoginValid=" + userLoginValid + ", samlResponse=" + samlResponse + "]";
    }

}
