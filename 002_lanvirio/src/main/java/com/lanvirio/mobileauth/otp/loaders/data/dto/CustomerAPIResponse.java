package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Answer of the customer REST API: a status, the customer's email and a message, plus the id and
 * keys when a customer was created.
 */
@Getter
@Setter
@ToString(exclude = {"apiKey", "token", "appSecret"})
public class CustomerAPIResponse {
    private String status;
    private String email;
    private String message;
    private Long id;
    private String apiKey;
    private String token;
    private String appSecret;

    public CustomerAPIResponse(String status, String email, String message) {
        this.status = status;
        this.email = email;
        this.message = message;
    }
}
