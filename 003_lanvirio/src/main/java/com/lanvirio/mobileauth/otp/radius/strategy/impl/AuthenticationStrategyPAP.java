package com.lanvirio.mobileauth.otp.radius.strategy.impl;

import com.lanvirio.mobileauth.otp.radius.AuthenticateChallengeHandler;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;
import com.lanvirio.mobileauth.otp.radius.RadiusResponse;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthenticationStrategy;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;

/**
 * Concrete authentication strategy for RADIUS authentication using the PAP (Password Authentication Protocol) method.
 *
 * <p>
 * This strategy handles authentication flows where the RADIUS client submits credentials directly via the
 * PAP protocol. It supports:
 * <ul>
 *     <li>Initial Access-Request: authenticates the user via password and either grants access ({@code Access-Accept})
 *         or initiates a challenge if 2FA is required.</li>
 *     <li>Challenge/Response (Access-Challenge → OOB flow): using RADIUS state to continue authentication
 *         (e.g., OTP or push-based MFA) without re-sending the password.</li>
 * </ul>
 * </p>
 *
 * <p>
 * On initial authentication, the strategy delegates to {@link RadiusAuthenticationHandler#authenticate}
 * which validates the password and may trigger a challenge for MFA/adaptive policies.
 * On challenge continuation, it delegates to {@link AuthenticateChallengeHandler} to complete the OOB or 2FA step.
 * </p>
 *
 * <p>Implements {@link #handleAuthentication(RadiusRequestDto)} to dispatch the logic based on presence of RADIUS state,
 * and declares support only for {@link AuthMethod#pap}.</p>
 *
 * @see AuthenticationStrategy
 * @see RadiusAuthenticationHandler
 * @see AuthenticateChallengeHandler
 */
@Slf4j
@Service
@AllArgsConstructor
public class AuthenticationStrategyPAP implements AuthenticationStrategy {

    /**
     * Both handlers are injected through the all-args constructor Lombok generates.
     */
    private final RadiusAuthenticationHandler  radiusAuthenticationHandler;
    private final AuthenticateChallengeHandler authenticateChallengeHandler;

    @Override
    public boolean supports(AuthMethod method) {
        return AuthMethod.pap.equals(method);
    }

    /**
     * Handles a RADIUS authentication request using the PAP protocol.
     *
     * <p>This method distinguishes between two cases based on the presence of the RADIUS {@code State} attribute:</p>
     * <ul>
     *   <li><b>Challenge/Response:</b> If a {@code State} attribute is present, the request is assumed to be part of an
     *       ongoing challenge (e.g., OOB or OTP response), and the method delegates to {@link AuthenticateChallengeHandler}.</li>
     *   <li><b>Initial Authentication:</b> If no {@code State} attribute is present, the method delegates to
     *       {@link RadiusAuthenticationHandler#authenticate} to validate the plaintext password and possibly initiate MFA.</li>
     * </ul>
     *
     * @param radiusRequestDto a DTO containing the decoded access request, extracted credentials, client IP, host address,
     *                         application configuration, and optional {@code State} attribute.
     * @return a {@link RadiusResponse} which may be an Access-Accept, Access-Reject, or a challenge (with optional {@code State})
     *         based on the authentication result or ongoing MFA requirements.
     */
    @Override
    public RadiusResponse handleAuthentication(RadiusRequestDto radiusRequestDto) {
       // The user name and client IP are used here only for logging. The handlers read their own
       // values from the DTO or request.
       final String userName = radiusRequestDto.getUserName();
       final String clientIp = radiusRequestDto.getClientIp();
       final RadiusAttribute requestStateAttribute = radiusRequestDto.getRequestStateAttribute();

        log.info("Handling PAP authentication [user={}, clientIp={}]", userName, clientIp);
        AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
        // The password is read before the branch but is only used on the initial-authentication
        // path.
        String password = accessRequest.getUserPassword();
        // Initial authentication (no State attribute present)
        if (requestStateAttribute == null) {

           // Only the presence of State picks the branch. Its value is not checked here, and the
           // handler decides whether to accept, reject or challenge.
           return radiusAuthenticationHandler.authenticate(
                   userName,
                   password,
                   radiusRequestDto.getRadiusAppsConfig(),
                   radiusRequestDto.getHostAddress(),
                   accessRequest);
       }

       // Challenge/Response flow (State attribute present)
       return authenticateChallengeHandler.handleChallengeRequest(radiusRequestDto);
    }
}
