package com.lanvirio.mobileauth.otp.cache.redis.crazycake;

public class RedisCrazyCakeManager {
}
