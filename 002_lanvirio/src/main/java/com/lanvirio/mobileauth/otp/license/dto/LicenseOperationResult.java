package com.lanvirio.mobileauth.otp.license.dto;

public class LicenseOperationResult {
}
