/*
 * Handles password-based RADIUS requests. A request without a State attribute is a first attempt:
 * its user name and password go to RadiusAuthenticationHandler.authenticate, together with the app
 * configuration, host address, inner-TTLS flag and raw request. A request with a State is
 * answering an earlier challenge and goes to AuthenticateChallengeHandler.
 */
package com.lanvirio.mobileauth.otp.radius.strategy.impl;

import com.lanvirio.mobileauth.otp.radius.AuthenticateChallengeHandler;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;
import com.lanvirio.mobileauth.otp.radius.RadiusResponse;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthenticationStrategy;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;

/**
 * Authentication strategy for Password based Radius authentication method.
 */
@Service
@RequiredArgsConstructor
@Slf4j
public class AuthenticationStrategyPAP implements AuthenticationStrategy {

    private final RadiusAuthenticationHandler radiusAuthenticationHandler;

    private final AuthenticateChallengeHandler authenticateChallengeHandler;


    /**
     * Matches only AuthMethod.pap; a null argument gives false.
     */
    public boolean supports(AuthMethod method) {
        return AuthMethod.pap.equals(method);
    }

    @Override
    public RadiusResponse handleAuthentication(RadiusRequestDto radiusRequestDto){

        String userName=radiusRequestDto.getUserName();
        String clientIp=radiusRequestDto.getClientIp();
        RadiusAttribute requestStateAttribute=radiusRequestDto.getRequestStateAttribute();

        log.info("Handling PAP authentication [user={}, clientIp={}]", userName, clientIp);

        AccessRequest accessRequest = radiusRequestDto.getAccessRequest();

        // Password as read from the request by the library.
        String password = accessRequest.getUserPassword();

        // No State means no challenge is pending, so the credentials are checked directly.
        if (requestStateAttribute == null) {
            return radiusAuthenticationHandler.authenticate(userName, password, radiusRequestDto.getRadiusAppsConfig(), radiusRequestDto.getHostAddress(), radiusRequestDto.isInnerTtlsMethod(),accessRequest);
        }
        return authenticateChallengeHandler.handleChallengeRequest(radiusRequestDto);
    }

}
