package com.lanvirio.mobileauth.otp.radius.strategy;

import com.lanvirio.mobileauth.otp.radius.RadiusResponse;

import java.security.NoSuchAlgorithmException;

import org.tinyradius.util.RadiusException;

/**
 * Strategy interface for different authentication methods.
 */
public interface AuthenticationStrategy
{
    /**
     * Check if this strategy supports the given authentication method.
     */
    boolean supports(AuthMethod authMethod);

    /**
     * Handle authentication for the given method.
     */
    RadiusResponse handleAuthentication(RadiusRequestDto radiusRequestDto) throws NoSuchAlgorithmException, RadiusException;
}
