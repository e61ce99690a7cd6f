package com.lanvirio.mobileauth.otp.salesforce.dto;

import java.util.HashMap;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A user operation in a customer's Salesforce org: who, the User fields to send, and the token to send them with.
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
public class SalesforceAPIRequestWrapper {
    private Long customerId;
    private String username;
    private String userAccountId;
    @ToString.Exclude
    private String password;
    @ToString.Exclude
    private String accessToken;
    private String salesforceInstanceUrl;
    /** Salesforce User field name to value. */
    private HashMap<String, String> userData;
    /** The default profile of a user created on import. */
    private UserRequest userRequest;

    @Getter
    @Setter
    @NoArgsConstructor
    @ToString
    public static class UserRequest {
        private String username;
        private String firstName;
        private String lastName;
        private String phone;
    }
}
