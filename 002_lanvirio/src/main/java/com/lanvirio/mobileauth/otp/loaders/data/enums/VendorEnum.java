package com.lanvirio.mobileauth.otp.loaders.data.enums;

/**
 * TACACS+ vendors the product creates for a customer itself.
 */
public enum VendorEnum {

    DEFAULT("Default");

    private final String vendorName;

    VendorEnum(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorName() {
        return vendorName;
    }
}
