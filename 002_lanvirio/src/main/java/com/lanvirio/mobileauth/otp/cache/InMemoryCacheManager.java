package com.lanvirio.mobileauth.otp.cache;

public class InMemoryCacheManager {
}
