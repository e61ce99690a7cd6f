/*
 * Pairs each flow constant with a flow-type string, which in most cases equals the constant's own
 * name, and exposes that string through a getter and a setter.
 */
package com.lanvirio.mobileauth.otp.authn.session;

/**
 * Mapper for flow types
 * Used for pinpointing the next authentication flow that can be used after current authentication flow
 */
public enum NextAuthnFlowMapper {

    ADMIN_LOGIN_VALIDATION_FLOW("ADMIN_LOGIN_VALIDATION_FLOW"),

    FORGOT_PHONE_CHALLENGE_FLOW_FOR_ADMIN("FORGOT_PHONE_CHALLENGE_FLOW_FOR_ADMIN"),
    FORGOT_PHONE_CHALLENGE_FLOW_FOR_ENDUSER("FORGOT_PHONE_CHALLENGE_FLOW_FOR_ENDUSER"),
    FRAUD_PREVENTION_CHALLENGE_FLOW("FRAUD_PREVENTION_CHALLENGE_FLOW"),

    IDP_INITIATED_MFA_FLOW("IDP_INITIATED_MFA_FLOW"),

    APPS_SSO_LOGIN_VALIDATION_FLOW("APPS_SSO_LOGIN_VALIDATION_FLOW"),
    CONSUMER_REGISTRATION_FLOW("CONSUMER_REGISTRATION_FLOW"),
    INLINE_USER_REGISTRATION_FLOW("INLINE_USER_REGISTRATION_FLOW"),

    IDENTITY_BROKER_FLOW("IDENTITY_BROKER_FLOW"),
    /**
     * This is the only constant whose string differs from its name, since the string lacks SHOW_;
     * name() and getFlowType() therefore give different values here and cannot be used
     * interchangeably.
     */
    IDENTITY_BROKER_FLOW_SHOW_2FA_LIST("IDENTITY_BROKER_FLOW_2FA_LIST"),

    SHOW_2FA_LIST("SHOW_2FA_LIST"),
    RADIUS_2FA_CHALLENGE_FLOW("RADIUS_2FA_CHALLENGE_FLOW"),
    TACACS_2FA_CHALLENGE_FLOW("TACACS_2FA_CHALLENGE_FLOW"),

    NEW_USER_VERIFICATION_FLOW("NEW_USER_VERIFICATION_FLOW"),
    RESET_PASSWORD_VIA_2FA("RESET_PASSWORD_VIA_2FA"),
    VERIFY_PHONE_AFTER_INLINE_REGISTRATION("VERIFY_PHONE_AFTER_INLINE_REGISTRATION");

    private String flowType;

    NextAuthnFlowMapper(String flowType){
        this.flowType = flowType;
    }

    public String getFlowType(){
        return this.flowType;
    }

    /**
     * Enum constants are single shared instances, so this changes the flow type seen by every user
     * of the constant for the rest of the JVM's life.
     */
    public void setFlowType(String flowType){
        this.flowType = flowType;
    }
}
