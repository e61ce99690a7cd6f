/*
 * Holds one app session's identifiers (session id, customer id, username) and the list of
 * IdPLoggedInSession entries recorded for it, all Serializable. addIdpLoggedInSession is the
 * merging entry point: it creates the list on demand and reuses a matching entry instead of
 * appending a second copy.
 */
package com.lanvirio.mobileauth.otp.idp.session;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppSessionContext implements Serializable {

    private String sessionId;
    private Long customerId;
    private String username;
    private List<IdPLoggedInSession> loginSession;

    /**
     * Starts every field non-null, including an empty list, so the list is usable right away.
     */
    public AppSessionContext() {
        this.sessionId = "";
        this.customerId = 0L;
        this.username = "";
        this.loginSession = new ArrayList<>();
    }

    /**
     * Leaves loginSession null; getLoginSession returns null until addIdpLoggedInSession or
     * setLoginSession supplies a list.
     */
    public AppSessionContext(String sessionId, Long customerId, String username) {
        this.sessionId = sessionId;
        this.customerId = customerId;
        this.username = username;
    }

    public Boolean addIdpLoggedInSession(IdPLoggedInSession idpSession) {
        if (this.loginSession == null) {
            this.loginSession = new ArrayList<>();
        }
        // IdPLoggedInSession does not override equals, so contains and indexOf match only the same
        // instance; the steps below then leave that entry in the list but moved to its end.
        if (!this.loginSession.isEmpty() && this.loginSession.contains(idpSession)) {
            IdPLoggedInSession loginSession = this.loginSession.get(this.loginSession.indexOf(idpSession));
            loginSession.setLogoutInitiator(idpSession.getLogoutInitiator());
            loginSession.setLoggedInApps(idpSession.getLoggedInApps());
            if (!this.loginSession.isEmpty())
                this.loginSession.remove(idpSession);
            // ArrayList.add returns true, so both paths report true.
            return this.loginSession.add(loginSession);
        }
        return this.loginSession.add(idpSession);
    }
    
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the live list, so a caller's changes show up in this context.
     */
    public List<IdPLoggedInSession> getLoginSession() {
        return loginSession;
    }

    public void setLoginSession(List<IdPLoggedInSession> loginSession) {
        this.loginSession = loginSession;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public String toString() {
        return "AppSessionContext[" + "sessionId='" + sessionId + '\'' + ", customerId=" + customerId + ", username='"
                + username + '\'' + ", loginSession=" + loginSession + ']';
    }
}
