/*
 * Holds the connection settings for the remote site's admin API. These are full endpoint URLs
 * built from one domain URL, client and admin credentials, request headers and, optionally, a
 * password policy. A constructor resolves every endpoint template once, and the per-call getters
 * then replace a marker with a user name, user id or role. toNameValuePair turns the stored
 * credentials into form fields.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SitefinityPreferences {

    /**
     * The only logging happens in getSearchRoleEndpoint when encoding fails.
     */
    private static final Logger LOGGER = LogManager.getLogger(SitefinityPreferences.class);

    private String clientId;
    private String clientSecret;
    private String username;
    private String password;
    private String grantType;
    private String scope;
    private String tokenEndPoint;
    /**
     * These four endpoints are set by both constructors and have no setters, so they stay fixed
     * after construction.
     */
    private final String authCookiesEndpoint;
    private final String searchUserEndpoint;
    private final String searchRoleEndpoint;
    private final String createRoleEndpoint;
    /**
     * The second constructor does not assign this field, so it stays null until
     * setCreateUserEndpoint is called.
     */
    private String createUserEndpoint;
    private String updateUserEndpoint;
    private String deleteUserEndpoint;
    /**
     * The map is stored by reference, so the getter and setter share it with the caller.
     */
    private HashMap<String, String> headers;
    /**
     * This is null when the object is built with the second constructor.
     */
    private PasswordPolicy passwordPolicy;

    /**
     * credentials must be non-null. Its domain URL is read once for each endpoint, and a null
     * domain URL makes getEndpoint throw NullPointerException.
     */
    public SitefinityPreferences(AppAdminCredentials credentials, HashMap<String, String> headers, PasswordPolicy policy) {
        this.tokenEndPoint = SitefinityEndpoints.getEndpoint(credentials.getDomainUrl(), SitefinityEndpoints.GET_TOKEN);
        this.authCookiesEndpoint = SitefinityEndpoints.getEndpoint(credentials.getDomainUrl(), SitefinityEndpoints.AUTH_COOKIE);
        this.searchUserEndpoint = SitefinityEndpoints.getEndpoint(credentials.getDomainUrl(), SitefinityEndpoints.SEARCH_USER);
        this.searchRoleEndpoint = SitefinityEndpoints.getEndpoint(credentials.getDomainUrl(), SitefinityEndpoints.SEARCH_ROLE);
        this.createRoleEndpoint = SitefinityEndpoints.getEndpoint(credentials.getDomainUrl(), SitefinityEndpoints.CREATE_ROLE);
        this.deleteUserEndpoint = SitefinityEndpoints.getEndpoint(credentials.getDomainUrl(), SitefinityEndpoints.DELETE_USER);
        this.createUserEndpoint = SitefinityEndpoints.getEndpoint(credentials.getDomainUrl(), SitefinityEndpoints.CREATE_USER);
        this.updateUserEndpoint = SitefinityEndpoints.getEndpoint(credentials.getDomainUrl(), SitefinityEndpoints.UPDATE_USER);
        this.clientId = credentials.getClientId();
        this.clientSecret = credentials.getClientSecret();
        this.username = credentials.getAppAdminUsername();
        this.password = credentials.getAppAdminPassword();
        this.grantType = credentials.getGrantType();
        this.scope = credentials.getScope();
        this.headers = headers;
        this.passwordPolicy = policy;
    }

    /**
     * This constructor leaves createUserEndpoint and passwordPolicy null. Callers that need them
     * must set the endpoint or build with the first constructor.
     */
    public SitefinityPreferences(String domainUrl, String clientId, String clientSecret, String username,
                                 String password, String grantType, String scope, HashMap<String, String> headers) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.username = username;
        this.password = password;
        this.grantType = grantType;
        this.scope = scope;
        this.authCookiesEndpoint = SitefinityEndpoints.getEndpoint(domainUrl,SitefinityEndpoints.AUTH_COOKIE);
        this.searchUserEndpoint = SitefinityEndpoints.getEndpoint(domainUrl,SitefinityEndpoints.SEARCH_USER);
        this.searchRoleEndpoint = SitefinityEndpoints.getEndpoint(domainUrl,SitefinityEndpoints.SEARCH_ROLE);
        this.tokenEndPoint = SitefinityEndpoints.getEndpoint(domainUrl,SitefinityEndpoints.GET_TOKEN);
        this.createRoleEndpoint = SitefinityEndpoints.getEndpoint(domainUrl, SitefinityEndpoints.CREATE_ROLE);
        this.deleteUserEndpoint = SitefinityEndpoints.getEndpoint(domainUrl, SitefinityEndpoints.DELETE_USER);
        this.updateUserEndpoint = SitefinityEndpoints.getEndpoint(domainUrl, SitefinityEndpoints.UPDATE_USER);
        this.headers = headers;
    }

    /**
     * Builds a new list on each call, in a fixed order: username, password, client_id,
     * client_secret, scope, grant_type. Values are taken from the current fields, so earlier
     * setter calls are reflected.
     */
    public ArrayList<NameValuePair> toNameValuePair() {
        ArrayList<NameValuePair> formData = new ArrayList<>();
        formData.add(new BasicNameValuePair("username", this.username));
        formData.add(new BasicNameValuePair("password", this.password));
        formData.add(new BasicNameValuePair("client_id", this.clientId));
        formData.add(new BasicNameValuePair("client_secret", this.clientSecret));
        formData.add(new BasicNameValuePair("scope", this.scope));
        formData.add(new BasicNameValuePair("grant_type", this.grantType));
        return formData;
    }

    /**
     * The user name is inserted exactly as given, without URL encoding, unlike the role in
     * getSearchRoleEndpoint. A null name throws NullPointerException.
     */
    public String getSearchUserEndpoint(String username){
        return this.searchUserEndpoint.replace("##user##", username);
    }
    /**
     * The role is form-encoded before it is inserted, so "Sales Team" becomes "Sales+Team" in the
     * filter.
     */
    public String getSearchRoleEndpoint(String roleName){
        try {
            return this.searchRoleEndpoint.replace("##role##",
                    URLEncoder.encode(roleName,"UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run. If it did,
            // callers would receive "" rather than a URL.
            LOGGER.error(e.getMessage(),e);
            return "";
        }
    }

    /**
     * Every occurrence of the marker is replaced with the raw user id.
     */
    public String getDeleteUserEndpoint(String userId){
        return this.deleteUserEndpoint.replace("##userid##", userId);
    }

    /**
     * This uses the same raw substitution as delete, on the update template.
     */
    public String getUpdateUserEndpoint(String userId){
        return this.updateUserEndpoint.replace("##userid##", userId);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, String> getHeaders(){ return this.headers;}
    public String getTokenEndPoint(){
        return this.tokenEndPoint;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getScope() {
        return scope;
    }

    public String getCreateUserEndpoint() {
        return createUserEndpoint;
    }
    public PasswordPolicy getPasswordPolicy(){
        return passwordPolicy;
    }

    public String getAuthCookiesEndpoint() {
        return authCookiesEndpoint;
    }

    public String getCreateRoleEndpoint() {
        return createRoleEndpoint;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Overrides the URL computed from the domain. The search, role and auth-cookie endpoints have
     * no such setter.
     */
    public void setTokenEndPoint(String tokenEndPoint) {
        this.tokenEndPoint = tokenEndPoint;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Required after the second constructor before getCreateUserEndpoint returns a usable URL.
     */
    public void setCreateUserEndpoint(String createUserEndpoint) {
        this.createUserEndpoint = createUserEndpoint;
    }

    public void setUpdateUserEndpoint(String updateUserEndpoint) {
        this.updateUserEndpoint = updateUserEndpoint;
    }

    public void setDeleteUserEndpoint(String deleteUserEndpoint) {
        this.deleteUserEndpoint = deleteUserEndpoint;
    }
}
