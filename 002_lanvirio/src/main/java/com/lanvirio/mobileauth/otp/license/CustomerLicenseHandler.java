package com.lanvirio.mobileauth.otp.license;

public class CustomerLicenseHandler {
}
