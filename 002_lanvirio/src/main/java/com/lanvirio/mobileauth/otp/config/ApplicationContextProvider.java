package com.lanvirio.mobileauth.otp.config;

public class ApplicationContextProvider {
}
