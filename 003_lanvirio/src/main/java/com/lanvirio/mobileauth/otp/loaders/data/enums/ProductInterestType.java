/*
 * Product areas of interest, each with a string code. Every code equals the constant name except
 * TWO_FACTOR_AUTH, whose code is "2FA".
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum ProductInterestType {

    API_2FA("API_2FA"),
    API_OPENID_SSO("API_OPENID_SSO"),
    API_LDAP("API_LDAP"),
    OTP_VERIFICATION("OTP_VERIFICATION"),
    TWO_FACTOR_AUTH("2FA"),
    SSO("SSO"),
    FRAUD_PREVENTION("FRAUD_PREVENTION");

    private String productInterest;

    public String getProductInterest() {
        return productInterest;
    }

    /**
     * The setter changes the code of the constant itself, so every user of that constant sees the
     * new value.
     */
    public void setProductInterest(String productInterest) {
        this.productInterest = productInterest;
    }

    ProductInterestType(String productInterest) {
        this.productInterest = productInterest;
    }

}
