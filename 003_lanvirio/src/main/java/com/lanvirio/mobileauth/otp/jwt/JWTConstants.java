/*
 * String constants for JWT flows: a test-config return marker and a logout URL template with
 * angle-bracket placeholders.
 */
package com.lanvirio.mobileauth.otp.jwt;

public interface JWTConstants {

    String JWT_TEST_CONFIG_RETURN_URL = "testJwtConfig";
    String JWT_LOGOUT_URL = "https://<base-url>/moas/broker/login/jwt/logout/<customerId>?redirect_url=<redirect_uri>";





}
