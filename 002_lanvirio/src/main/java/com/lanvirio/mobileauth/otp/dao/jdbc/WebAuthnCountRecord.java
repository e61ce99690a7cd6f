package com.lanvirio.mobileauth.otp.dao.jdbc;

public class WebAuthnCountRecord {
}
