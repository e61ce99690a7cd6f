/*
 * Mutable carrier for SAML response data: the signed response string, post and ACS URLs, relay
 * state, a SAML request string, NameID, session index, multi-valued attributes, logout URL, SP
 * entity id and app UUID. Values are only set and read through plain accessors. The one computed
 * step is toString, which renders the attribute map as JSON through Utility.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.Map;

/**
 * POJO Class for Idp SAML Response
 */
public class IdpSAMLResponse implements Serializable
{

    private String username;

    private String postUrl;

    private String acsUrl;

    /**
     * Capitalized field name, but the accessors are getRelayState and setRelayState, so bean
     * introspection sees a property named relayState.
     */
    private String RelayState;

    private String samlRequest;

    private String signedSAMLResponse;

    private String nameId;

    private String sessionIndex;

    /**
     * Maps each attribute name to an array of values so one attribute can carry several; the map
     * and arrays are kept by reference as passed in.
     */
    private Map<String, String[]> attributes;

    private String samlLogoutUrl;

    private String spEntityId;

    private String appUuid;

    /**
     * Boolean wrapper with no default, so it is null until set; unboxing it before then throws
     * NullPointerException.
     */
    private Boolean usePostBindingToSend;

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPostUrl()
    {
        return postUrl;
    }

    public void setPostUrl(String postUrl)
    {
        this.postUrl = postUrl;
    }

    public String getAcsUrl()
    {
        return acsUrl;
    }

    public void setAcsUrl(String acsUrl)
    {
        this.acsUrl = acsUrl;
    }

    public String getRelayState()
    {
        return RelayState;
    }

    public void setRelayState(String relayState)
    {
        RelayState = relayState;
    }

    public String getSamlRequest()
    {
        return samlRequest;
    }

    public void setSamlRequest(String samlRequest)
    {
        this.samlRequest = samlRequest;
    }

    public String getSignedSAMLResponse()
    {
        return signedSAMLResponse;
    }

    public void setSignedSAMLResponse(String signedSAMLResponse)
    {
        this.signedSAMLResponse = signedSAMLResponse;
    }

    public String getNameId()
    {
        return nameId;
    }

    public void setNameId(String nameId)
    {
        this.nameId = nameId;
    }

    public String getSessionIndex()
    {
        return sessionIndex;
    }

    public void setSessionIndex(String sessionIndex)
    {
        this.sessionIndex = sessionIndex;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this object.
     */
    public Map<String, String[]> getAttributes()
    {
        return attributes;
    }

    public void setAttributes(Map<String, String[]> attributes)
    {
        this.attributes = attributes;
    }

    public String getSamlLogoutUrl()
    {
        return samlLogoutUrl;
    }

    public void setSamlLogoutUrl(String samlLogoutUrl)
    {
        this.samlLogoutUrl = samlLogoutUrl;
    }

    public String getSpEntityId()
    {
        return spEntityId;
    }

    public void setSpEntityId(String spEntityId)
    {
        this.spEntityId = spEntityId;
    }

    public String getAppUuid()
    {
        return appUuid;
    }

    public void setAppUuid(String appUuid)
    {
        this.appUuid = appUuid;
    }

    public Boolean getUsePostBindingToSend()
    {
        return usePostBindingToSend;
    }

    public void setUsePostBindingToSend(Boolean usePostBindingToSend)
    {
        this.usePostBindingToSend = usePostBindingToSend;
    }

    @Override
    public String toString()
    {
        // The attribute map goes through JSON conversion, which can throw JsonProcessingException;
        // usePostBindingToSend is not part of the output.
        try
        {
            return "IdpSAMLResponse{" + "username='" + username + '\'' + ", postUrl='" + postUrl + '\'' + ", acsUrl='" + acsUrl + '\'' + ", RelayState='" + RelayState
                    + '\'' + ", samlRequest='" + samlRequest + '\'' + ", signedSAMLResponse='" + signedSAMLResponse + '\'' + ", nameId='" + nameId + '\''
                    + ", sessionIndex='" + sessionIndex + '\'' + ", attributes=" + Utility.convertMapToJSONString(attributes) + ", samlLogoutUrl='" + samlLogoutUrl + '\''
                    + ", spEntityId='" + spEntityId + '\'' + ", appUuid='" + appUuid + '\'' + '}';
        }
        catch (JsonProcessingException e)
        {
            // On a JSON failure toString yields null, so string concatenation with this object
            // then produces the text null rather than failing.
            return null;
        }
    }
}
