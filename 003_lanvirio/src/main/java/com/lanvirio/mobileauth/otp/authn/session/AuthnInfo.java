/*
 * Carries the outcome of an authentication attempt: who the user is (customer id, end user,
 * principals, credentials, roles, permissions), where the attempt stands (state, status code,
 * current and next authentication type, attempts remaining), and the responses and KBA questions
 * to send back. It holds no logic; each accessor reads or assigns its field directly, and setters
 * keep the caller's reference rather than a copy. AuthnContextHandler returns the instance it gets
 * from AuthnSessionContext.getAuthInfoAndResetSessionContext.
 */
package com.lanvirio.mobileauth.otp.authn.session;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AuthnInfo implements Serializable {



    /**
     * Boxed Long, so it is null until set and unboxing it before then throws NullPointerException.
     */
    private Long customerId;
    private EndUser endUser;
    /**
     * primaryPrincipal and credentials are typed Object; Java serialization writes every
     * non-transient field, so whatever is stored in them must itself be Serializable for an
     * AuthnInfo to serialize.
     */
    private Object primaryPrincipal;
    private Object credentials;

    /**
     * The three collections and questionList start empty, so their getters return non-null until a
     * setter replaces them; getters return the live collection, so a caller adding to it changes
     * this object.
     */
    private Map<String, String> principals = new HashMap<String, String>();
    private Collection<String> roles = new ArrayList<String>();
    private Collection<String> permissions = new ArrayList<String>();
    /**
     * Defaults to false, so an AuthnInfo that was never updated reports the credentials as not
     * valid.
     */
    private boolean isCredentialsValid;
    /**
     * Null until set, not UNINITIALIZED.
     */
    private AuthnState authenticationState;
    private StatusCode authnStatusCode;
    private UserResponse userResponse;
    private AuthnResponse challengeAuthnResponse;
    private AuthnResponse validateAuthnResponse;
    private ArrayList<KbaQuestionAnswer> questionList = new ArrayList<KbaQuestionAnswer>();
    private AuthenticationType currentAuthenticationType;
    private AuthenticationType nextAuthenticationType;
    private IdpPolicy idpPolicy;
    /**
     * Primitive int, so it reads 0 rather than null until set.
     */
    private int noOfAttemptsRemaining;

    public int getNoOfAttemptsRemaining() {
        return noOfAttemptsRemaining;
    }

    public void setNoOfAttemptsRemaining(int noOfAttemptsRemaining) {
        this.noOfAttemptsRemaining = noOfAttemptsRemaining;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public EndUser getEndUser() {
        return endUser;
    }

    public void setEndUser(EndUser endUser) {
        this.endUser = endUser;
    }

    public Object getPrimaryPrincipal() {
        return this.primaryPrincipal;
    }

    public void setPrimaryPrincipal(Object primaryPrincipal) {
        this.primaryPrincipal = primaryPrincipal;
    }

    public Object getCredentials() {
        return credentials;
    }

    public void setCredentials(Object credentials) {
        this.credentials = credentials;
    }

    public Map<String, String> getPrincipals() {
        return principals;
    }

    /**
     * Stores the given map itself, so later changes the caller makes to it show through
     * getPrincipals.
     */
    public void setPrincipals(Map<String, String> principals) {
        this.principals = principals;
    }

    /**
     * @return the roles
     */
    public Collection<String> getRoles() {
        return roles;
    }

    /**
     * @param roles the roles to set
     */
    public void setRoles(Collection<String> roles) {
        this.roles = roles;
    }

    /**
     * @return the permissions
     */
    public Collection<String> getPermissions() {
        return permissions;
    }

    /**
     * @param permissions the permissions to set
     */
    public void setPermissions(Collection<String> permissions) {
        this.permissions = permissions;
    }

    public boolean isCredentialsValid() {
        return isCredentialsValid;
    }

    public void setCredentialsValid(boolean isCredentialsValid) {
        this.isCredentialsValid = isCredentialsValid;
    }
    /**
     * @return the authenticationState
     */
    public AuthnState getAuthenticationState() {
        return authenticationState;
    }

    /**
     * @param authenticationState the authenticationState to set
     */
    public void setAuthenticationState(AuthnState authenticationState) {
        this.authenticationState = authenticationState;
    }

    /**
     * @return the authnStatusCode
     */
    public StatusCode getAuthnStatusCode() {
        return authnStatusCode;
    }

    /**
     * @param authnStatusCode the authnStatusCode to set
     */
    public void setAuthnStatusCode(StatusCode authnStatusCode) {
        this.authnStatusCode = authnStatusCode;
    }

    /**
     * @return the userResponse
     */
    public UserResponse getUserResponse() {
        return userResponse;
    }

    /**
     * @param authUserResponse the userResponse to set
     */
    public void setUserResponse(UserResponse authUserResponse) {
        this.userResponse = authUserResponse;
    }

    /**
     * @return the challengeAuthnResponse
     */
    public AuthnResponse getChallengeAuthnResponse() {
        return challengeAuthnResponse;
    }

    /**
     * @param authnChallengeResponse the challengeAuthnResponse to set
     */
    public void setChallengeAuthnResponse(AuthnResponse authnChallengeResponse) {
        this.challengeAuthnResponse = authnChallengeResponse;
    }

    /**
     * @return the validateAuthnResponse
     */
    public AuthnResponse getValidateAuthnResponse() {
        return validateAuthnResponse;
    }

    /**
     * @param authnValidateResponse the validateAuthnResponse to set
     */
    public void setValidateAuthnResponse(AuthnResponse authnValidateResponse) {
        this.validateAuthnResponse = authnValidateResponse;
    }

    public AuthenticationType getCurrentAuthenticationType() {
        return currentAuthenticationType;
    }

    public void setCurrentAuthenticationType(AuthenticationType currentAuthenticationType) {
        this.currentAuthenticationType = currentAuthenticationType;
    }

    public AuthenticationType getNextAuthenticationType() {
        return nextAuthenticationType;
    }

    public void setNextAuthenticationType(AuthenticationType nextAuthenticationType) {
        this.nextAuthenticationType = nextAuthenticationType;
    }

    public ArrayList<KbaQuestionAnswer> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<KbaQuestionAnswer> questionList) {
        this.questionList = questionList;
    }

    public IdpPolicy getIdpPolicy() {
        return idpPolicy;
    }

    public void setIdpPolicy(IdpPolicy idpPolicy) {
        this.idpPolicy = idpPolicy;
    }

    /**
     * Concatenates every field in declaration order, calling each object's own toString; null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "AuthnInfo [customerId=" + customerId + ", endUser=" + endUser + ", primaryPrincipal=" + primaryPrincipal + ", credentials=" + credentials + ", principals=" + principals + ", roles=" + roles + ", permissions=" + permissions + ", isCredentialsValid=" + isCredentialsValid + ", authenticationState=" + authenticationState + ", authnStatusCode=" + authnStatusCode + ", userResponse=" + userResponse + ", challengeAuthnResponse=" + challengeAuthnResponse + ", validateAuthnResponse=" + validateAuthnResponse + ", questionList=" + questionList + ", currentAuthenticationType=" + currentAuthenticationType + ", nextAuthenticationType=" + nextAuthenticationType + ", idpPolicy=" + idpPolicy + ", noOfAttemptsRemaining=" + noOfAttemptsRemaining + "]";
    }

}
