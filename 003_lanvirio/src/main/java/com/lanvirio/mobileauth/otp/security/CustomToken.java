/*
 * Shiro authentication token that carries the customer ID, username, role and flow, plus an
 * optional end-user ID, login-session token and impersonation fields. Lombok generates the
 * accessors. The principal is the username and the credentials are null, so authentication rests
 * on CustomRealm's checks rather than on comparing credentials. The first three constructors build
 * on each other, each adding endUserId or the session token. The impersonation constructor and the
 * three-argument constructor leave flow null.
 */
package com.lanvirio.mobileauth.otp.security;

import com.lanvirio.mobileauth.otp.authn.data.LoginSessionToken;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;

import lombok.Getter;
import lombok.Setter;

import org.apache.shiro.authc.AuthenticationToken;

public class CustomToken implements AuthenticationToken {

    private static final long serialVersionUID = 1L;
    @Getter
    @Setter
    private Long customerId;
    @Getter
    @Setter
    private String username;
    @Getter
    @Setter
    private String role;
    @Getter
    @Setter
    private String endUserName;
    @Getter
    @Setter
    private LoginSessionToken loginSessionToken;
    /**
     * Only ADMIN_LOGIN_VALIDATION_FLOW and CONSUMER_REGISTRATION_FLOW make CustomRealm verify the
     * login-session context.
     */
    @Getter
    @Setter
    private NextAuthnFlowMapper flow;
    /**
     * When null, CustomRealm looks up the end user by username instead.
     */
    @Getter
    @Setter
    private Long endUserId;

    @Getter
    @Setter
    private String adminOfImpersonatedUser;

    @Getter
    @Setter
    private String roleOfImpersonatedBy;

    @Getter
    @Setter
    private String sessionId;


    public CustomToken(Long customerId, String username, String role, NextAuthnFlowMapper flow) {
        this.setCustomerId(customerId);
        this.setUsername(username);
        this.setRole(role);
        this.setFlow(flow);

    }

    public CustomToken(Long customerId, String username, String role, NextAuthnFlowMapper flow,
                       Long endUserId) {
        this(customerId, username, role, flow);
        this.setEndUserId(endUserId);
    }

    public CustomToken(Long customerId, String username, String role, LoginSessionToken loginSessionToken,
                       NextAuthnFlowMapper flow, Long endUserId) {
        this(customerId, username, role, flow, endUserId);
        this.setLoginSessionToken(loginSessionToken);
    }

    /**
     * Leaves flow, endUserId and loginSessionToken null. CustomRealm therefore skips flow
     * verification and resolves the end user by username.
     */
    public CustomToken(Long customerId, String username, String role, String adminOfImpersonatedUser, String roleOfImpersonatedBy, String sessionId) {
        this.customerId = customerId;
        this.username = username;
        this.role = role;
        this.adminOfImpersonatedUser = adminOfImpersonatedUser;
        this.roleOfImpersonatedBy = roleOfImpersonatedBy;
        this.sessionId = sessionId;
    }

    public CustomToken(Long customerId, String username, String role) {
        this.customerId = customerId;
        this.username = username;
        this.role = role;
    }


    @Override
    public Object getCredentials() {
        return null;
    }

    /**
     * Returns username, not endUserName, even though CustomRealm may use endUserName as the stored
     * primary principal.
     */
    @Override
    public Object getPrincipal() {
        return username;
    }


}
