/*
 * A mutable carrier for one mobile-app request, with Lombok getters, setters and a no-argument
 * constructor so it can be filled field by field. Its fields cover several kinds of request, and
 * any field a request does not use stays null.
 */
package com.lanvirio.mobileauth.otp.idp.sso.mobileapp;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class MobileAppRequest {
    private String action;
    private Long customerId;
    private Long appId;
    private AppCredentials appCredentials;
    private String username;
    private String application;
    private String otpToken;
    private String alternateEmail;
    private String password;
    /**
     * Two knowledge-based question and answer pairs are held as separate fields, not as a list.
     */
    private KbaQuestionAnswer question1;
    private KbaQuestionAnswer question2;
    private String fname;
    private String lname;
    private String phone;
    private String appLoginPageNumber;
    private String apiKey;
}
