/*
 * Mutable, serializable holder for the inbound IdP request: encoded SAML request XML, relay state
 * URL, binding, app UUID, signature, signature algorithm and a TransientUserLogin.
 * IdpSessionContext starts each session with an empty instance and lets callers swap it through
 * setSessionRequestData. Setters store values as given without checks, and every field is null
 * until set.
 */
package com.lanvirio.mobileauth.otp.idp.session;

import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;

import java.io.Serializable;

public class IdpSessionRequestData implements Serializable {
    private String encodedSamlRequestXml;
    private String relayStateUrl;
    private String binding;
    private String appUuid;
    private String signature;
    private String sigAlg;

    /**
     * The only non-String field; when non-null it is serialized with this object, so its runtime
     * type must itself be Serializable or writing the session fails.
     */
    private TransientUserLogin transientUserLogin;


    public String getEncodedSamlRequestXml() {
        return encodedSamlRequestXml;
    }

    public void setEncodedSamlRequestXml(String encodedSamlRequestXml) {
        this.encodedSamlRequestXml = encodedSamlRequestXml;
    }

    public String getRelayStateUrl() {
        return relayStateUrl;
    }

    public void setRelayStateUrl(String relayStateUrl) {
        this.relayStateUrl = relayStateUrl;
    }

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getAppUuid() {
        return appUuid;
    }

    public void setAppUuid(String appUuid) {
        this.appUuid = appUuid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSigAlg() {
        return sigAlg;
    }

    public void setSigAlg(String sigAlg) {
        this.sigAlg = sigAlg;
    }

    public TransientUserLogin getTransientUserLogin() {
        return transientUserLogin;
    }

    public void setTransientUserLogin(TransientUserLogin transientUserLogin) {
        this.transientUserLogin = transientUserLogin;
    }

    /**
     * Includes all seven fields, String ones wrapped in single quotes, so an unset relay state
     * prints as relayStateUrl='null' rather than an absent field.
     */
    @Override
    public String toString() {
        return "IdpSessionRequestData{" +
                "encodedSamlRequestXml='" + encodedSamlRequestXml + '\'' +
                ", relayStateUrl='" + relayStateUrl + '\'' +
                ", binding='" + binding + '\'' +
                ", appUuid='" + appUuid + '\'' +
                ", signature='" + signature + '\'' +
                ", sigAlg='" + sigAlg + '\'' +
                ", transientUserLogin=" + transientUserLogin +
                '}';
    }
}
