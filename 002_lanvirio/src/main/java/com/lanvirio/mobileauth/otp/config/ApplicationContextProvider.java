package com.lanvirio.mobileauth.otp.config;

import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import org.springframework.context.ApplicationContext;

/**
 * The application's Spring context, as StaticContextHolder received it at start.
 */
public final class ApplicationContextProvider {

    private ApplicationContextProvider() {
    }

    public static ApplicationContext getApplicationContext() {
        return StaticContextHolder.APPLICATION_CONTEXT;
    }
}
