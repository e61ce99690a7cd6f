package com.lanvirio.mobileauth.otp.radius;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.session.AuthnTypes;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.RadiusAppAttributesHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.CorrelationIdContext;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthenticationStrategy;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthenticationStrategyFactory;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.ThreadContext;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.EAP.mschap.Mschapv2OpCode;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.packet.RadiusResponseDto;

/**
 * Service class for handling RADIUS server authentication and audits.
 * Provides methods to authenticate users based on their policies,
 * validate usernames, and handle authentication processes.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class RadiusAuthenticationService {

    private final RadiusAuthenticationHandler radiusAuthenticationHandler;

    private final RadiusAppAttributesHandler radiusAppAttributesHandler;

    private final IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private final RegistryHandler registryHandler;

    private final CustomerLicenseHandler customerLicenseHandler;

    private final AuthenticationStrategyFactory strategyFactory;

    private final ActiveUsageHandler activeUsageHandler;

    private final CorrelationIdHandler correlationIdHandler;

    private final LicensingUtility licensingUtility;

    /**
     * Variable representing Preferred Locale.
     */
    private Locale preferredLocale = Locale.ENGLISH;

    /**
     * This function used for verifying the user and redirecting to correct flow
     * according to config setup and authenticating the request. It is the entry point for
     * handling RADIUS server authentication requests.
     *
     * @param accessRequest The RADIUS access request.
     * @param client        The client's socket address.
     * @param requestType   The type of authentication request.
     * @return The RADIUS response DTO, or null when the rate limit was crossed.
     */
    public RadiusResponseDto handleAuthentication(
            AccessRequest accessRequest,
            InetSocketAddress client,
            String requestType) {

        // The configuration is chosen by the packet's source IP and supplies the customer id for
        // every later step. This line sits outside the try, so a failure here reaches the caller
        // instead of becoming a reject.
        RadiusAppsConfiguration radiusAppsConfiguration =
                RadiusRegistry.getRadiusAppsConfigurationFromRegistry(client.getAddress().getHostAddress());
        EndUser endUser = null;
        String mfaMethod = null;
        String method = null;

        try {
            // Attribute 24 is the RADIUS State attribute. It is read before the username is
            // stripped so it can be handed to the strategy unchanged.
            RadiusAttribute requestStateAttribute = accessRequest.getAttribute(24);
            log.info("ATTRIBUTES : {}", accessRequest.getAttributes().toString());
            String userName = accessRequest.getUserName();

            if (userName.contains("\\")) {
                log.trace("username after removing domain: {}", userName);
                userName = org.apache.commons.lang3.StringUtils.substringAfter(userName, "\\");
            }

            boolean isEapAuth = isEapRequest(requestType);
            // The license is checked before any user lookup. A LicenseException becomes an audited
            // ACCESS_REJECT in handleLicensingException.
            licensingUtility.checkExpiry(radiusAppsConfiguration.getCustomerId(), "NONE");

            RadiusRequestDto radiusRequestDto;
            // Only PAP and MSCHAPv2 check the allowed methods, apply the rate limit and look up
            // the user before the strategy runs. For EAP the user is unknown until the inner
            // exchange, so those steps are skipped and endUser stays null here.
            if (!isEapAuth) {
                RadiusUtils.checkAllowedAuthenticationMethod(radiusAppsConfiguration.getAllowedMethods(), requestType);
                radiusAuthenticationHandler.hasUserCrossedRateLimit(radiusAppsConfiguration.getCustomerId(),
                        StringUtils.lowerCase(userName), client.getAddress().getHostAddress(), radiusAppsConfiguration, true);

                endUser = registryHandler.getEndUserByUsernameOrEmailOrPhone(radiusAppsConfiguration.getCustomerId(),
                        StringUtils.lowerCase(userName), true);

                preferredLocale = LocaleUtils.getPreferredLocale(endUser);
                radiusRequestDto = buildRadiusRequestDto(accessRequest, client, requestType,
                        radiusAppsConfiguration, endUser, requestStateAttribute);
                // The builder took the raw name from the packet, so it is overwritten with the
                // stripped one. The EAP path keeps the raw name.
                radiusRequestDto.setUserName(userName);

                // A second factor can be typed after the password, separated by a space. The
                // method is null for EAP, so mfaMethod is also null on that path.
                method = extractAuthMethod(accessRequest.getUserPassword(), radiusAppsConfiguration);
            } else {
                radiusRequestDto = buildRadiusRequestDto(accessRequest, client, requestType,
                        radiusAppsConfiguration, null, requestStateAttribute);
            }


            // An unknown request type throws ResponseStatusException. The generic handler catches
            // it and turns it into an audited reject.
            AuthMethod strategyMethod = AuthMethod.fromString(requestType)
                    .orElseThrow(() -> new ResponseStatusException(
                            HttpStatus.BAD_REQUEST, "Invalid authentication method: " + requestType));
            AuthenticationStrategy authenticationStrategy = strategyFactory.getStrategy(strategyMethod);

            RadiusResponse radiusResponse = authenticationStrategy.handleAuthentication(radiusRequestDto);

            // The EAP path starts with no end user. The strategy resolves one once the tunnel is
            // up or when an MSCHAPv2 success or failure op code is reached, and it must set
            // getEndUser() in those cases. userName switches to the primary email, so
            // getResponseAttributes later looks the user up by email.
            if (radiusResponse.isTunnelEstablished() || radiusResponse.getOpCode() == Mschapv2OpCode.SUCCESS.getOpCodeValue()
                    || radiusResponse.getOpCode() == Mschapv2OpCode.FAILURE.getOpCodeValue()) {
                endUser  = radiusResponse.getEndUser();
                userName = endUser.getPrimaryEmail();
                preferredLocale = LocaleUtils.getPreferredLocale(endUser);
            }

            mfaMethod = getMfaMethod(method, radiusResponse);
            String replyMessage = getReplyMessageAndCallAudit(endUser, radiusResponse, userName, accessRequest,
                    radiusAppsConfiguration, client, preferredLocale);

            RadiusResponseDto response = createResponseDTO(radiusResponse, replyMessage, endUser, method, mfaMethod);

            return response;
        } catch (LicenseException e) {
            return handleLicensingException(e, radiusAppsConfiguration, accessRequest,
                    client, endUser, method, mfaMethod);
        } catch (BusinessException e) {
            return handleBusinessException(e, radiusAppsConfiguration, accessRequest, client,
                    endUser, method, mfaMethod);
        } catch (Exception e) {
            return handleGenericException(e, radiusAppsConfiguration, accessRequest,
                    client, endUser, method, mfaMethod);
        }
    }

    /**
     * Validates whether the requested authentication method is allowed for the application.
     * <p>
     * This method checks if the given {@code requestType} (e.g., "pap", "mschapv2") is
     * present in the list of allowed methods provided in {@code allowedMethods}, ignoring case.
     * If the method is not allowed, it throws a {@link BusinessException} with an appropriate error code.
     * </p>
     *
     * @param allowedMethods A comma-separated string of allowed authentication methods.
     *                       Example: {@code "pap,mschapv2"}.
     * @param requestType    The authentication method being requested for current authentication attempt.
     * @throws BusinessException If the requested method is not included in {@code allowedMethods},
     *                           thrown with error code {@code RADIUS_AUTHENTICATION_METHOD_DISABLED}.
     */
    private void checkAllowedAuthenticationMethod(String allowedMethods, String requestType) {
        // Entries are trimmed and upper-cased, so " pap , MSCHAPV2" allows both "pap" and
        // "mschapv2".
        Set<String> methodSet = Arrays.stream(allowedMethods.split(","))
                .map(String::trim)
                .map(String::toUpperCase)
                .collect(Collectors.toSet());

        if (!methodSet.contains(requestType.toUpperCase())) {
            throw new BusinessException(
                    String.format("Authentication method - \"%s\" is not enabled", requestType.toUpperCase()),
                    BusinessErrorCode.RADIUS_AUTHENTICATION_METHOD_DISABLED);
        }
    }

    /**
     * Builds a {@link RadiusRequestDto} containing all contextual information required for processing
     * a RADIUS authentication request. This DTO aggregates:
     * <ul>
     *     <li>IdP and external IdP configuration</li>
     *     <li>RADIUS client configuration</li>
     *     <li>End-user details</li>
     *     <li>Client network details (source IP)</li>
     *     <li>Authentication type</li>
     *     <li>Request state attribute (if any)</li>
     *     <li>Vendor name, taken from the application name</li>
     * </ul>
     *
     * @param request        The RADIUS {@link AccessRequest} received from the client.
     * @param client         The network address (IP + port) of the RADIUS client.
     * @param requestType    The authentication type requested (e.g., "PAP", "EAP").
     * @param config         The RADIUS app configuration resolved for the client.
     * @param endUser        The end-user object, if already resolved.
     * @param requestStateAttr The RADIUS "State" attribute from the request, if present.
     * @return A populated {@link RadiusRequestDto} ready for further processing.
     */
    private RadiusRequestDto buildRadiusRequestDto(AccessRequest request,
                                                   InetSocketAddress client,
                                                   String requestType,
                                                   RadiusAppsConfiguration config,
                                                   EndUser endUser,
                                                   RadiusAttribute requestStateAttr) {

        ExternalIdpConfiguration externalIdpConfig = null;

        IdpCustomerApplications app = this.idpCustomerApplicationsHandler.getIdpApplication(config.getCustomerAppId());
        String vendorName = app.getApplicationName();

        // The external IdP configuration is resolved only when the application links one.
        // Otherwise the DTO carries null.
        if (Objects.nonNull(app.getExternalIdpId())) {
            externalIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationForId(app.getExternalIdpId());
        }

        // The user IP comes from the log4j ThreadContext key "ip" and is null when this thread has
        // not set it.
        String userIp = ThreadContext.get("ip");

        return RadiusRequestDto.builder()
                .requestType(requestType)
                .userName(request.getUserName())
                .userIp(userIp)
                .accessRequest(request)
                .radiusAppsConfig(config)
                .externalIdpConfig(externalIdpConfig)
                .endUser(endUser)
                .hostAddress(client.getAddress().getHostAddress())
                .requestStateAttribute(requestStateAttr)
                .vendorName(vendorName)
                .clientIp(config.getClientIp())
                .eapPackets(request.getEapPacket())
                .build();
    }

    /**
     * Extracts the authentication method specified in the password field of the access request.
     *
     * @param password               The user's password.
     * @param radiusAppsConfiguration The RADIUS app configuration.
     * @return The extracted authentication method, or null if not applicable.
     */
    private String extractAuthMethod(String password, RadiusAppsConfiguration radiusAppsConfiguration) {
        // The method is taken only when the password contains a space and challenges are
        // supported. Everything after the first space is trimmed and returned. Example: "secret
        // sms" gives "sms", and "a b c" gives "b c".
        if (StringUtils.isNotBlank(password) && password.contains(" ") &&
                !radiusAppsConfiguration.getDoNotSupportChallenge()) {
            return password.substring(password.indexOf(' ') + 1).trim();
        }
        return null;
    }

    /**
     * Determines the multi-factor authentication (MFA) method based on the provided method and RADIUS response.
     *
     * @param method        The authentication method.
     * @param radiusResponse The RADIUS response.
     * @return The MFA method.
     */
    private String getMfaMethod(String method, RadiusResponse radiusResponse) {
        if (StringUtils.isNotBlank(method)) {
            String mfaMethod = AuthenticationType.getAuthenticationType(method).getType();
            // A "NONE" type is still returned as mfaMethod but is not stored as the chosen VPN
            // method. The audit then falls back to the user's second factor type.
            if (!"NONE".equalsIgnoreCase(mfaMethod)) {
                radiusResponse.setChosenVpnMfaMethod(mfaMethod);
            }
            return mfaMethod;
        }
        return null;
    }

    /**
     * Handles business exceptions (BusinessException) and generates an error response.
     *
     * @param e                 The BusinessException encountered.
     * @param radiusAppsConfiguration The RADIUS app configuration.
     * @param accessRequest     The RADIUS access request.
     * @param client            The client's host address.
     * @param endUser           The end-user object.
     * @param method            The authentication method.
     * @param mfaMethod         The multi-factor authentication method.
     * @return The RADIUS response DTO with an error message, or null when the rate limit was crossed.
     */
    private RadiusResponseDto handleBusinessException(BusinessException e, RadiusAppsConfiguration radiusAppsConfiguration, AccessRequest accessRequest,
                                                     InetSocketAddress client, EndUser endUser, String method, String mfaMethod) {
        StringBuilder replyMessage = new StringBuilder();
        StringBuilder radiusCompletionStatus = new StringBuilder();
        // Every business failure path builds an ACCESS_REJECT before deciding whether to audit.
        RadiusResponse radiusResponse = new RadiusResponse(RadiusPacket.ACCESS_REJECT);
        StringBuilder authenticationMethod = new StringBuilder();

        if (BusinessErrorCode.INVALID_USERNAME_OR_EMAIL.equals(e.getErrorCode())) {
            log.debug("rejecting invalid user: {}", accessRequest.getUserName());
            // With invalid-user auditing off, an unknown user is rejected with the localized
            // message and nothing is audited. With it on, the request is audited as FAILED with an
            // empty reply message.
            if (!BooleanUtils.toBoolean(radiusAppsConfiguration.getAuditInvalidUsers())) {
                replyMessage.append(Messages.getMessage(e.getErrorCode().getDescription()));
                return createResponseDTO(radiusResponse, replyMessage.toString(), endUser, method, mfaMethod);
            }
            radiusCompletionStatus.append("FAILED");
        } else if (BusinessErrorCode.RADIUS_RATE_LIMIT_CROSSED.equals(e.getErrorCode())) {
            // A crossed rate limit returns null and writes no audit, so the caller sends no RADIUS
            // reply at all.
            log.warn(e.getMessage());
            return null;
        } else {
            log.error(e.getMessage(), e);
            replyMessage.append(accessRequest.getUserName()).append(" was not authenticated!");
            radiusCompletionStatus.append("FAILED");
        }

        auditPacket(radiusAppsConfiguration, accessRequest, radiusResponse, client, replyMessage,
                radiusCompletionStatus, authenticationMethod, endUser);

        return createResponseDTO(radiusResponse, replyMessage.toString(), endUser, method, mfaMethod);
    }

    /**
     * Handles licensing-related exceptions and generates an error response.
     *
     * @param e                 The licensing exception encountered.
     * @param radiusAppsConfiguration The RADIUS app configuration.
     * @param accessRequest     The RADIUS access request.
     * @param client            The client's host address.
     * @param endUser           The end-user object.
     * @param method            The authentication method.
     * @param mfaMethod         The multi-factor authentication method.
     * @return The RADIUS response DTO with an error message.
     */
    private RadiusResponseDto handleLicensingException(LicenseException e, RadiusAppsConfiguration radiusAppsConfiguration, AccessRequest accessRequest,
                                                       InetSocketAddress client, EndUser endUser, String method, String mfaMethod) {
        log.error(e.getMessage(), e);

        // The license error code is put into the reply so the reject message shows which license
        // check failed.
        StringBuilder replyMessage = new StringBuilder("%s - Error while validating License".formatted(e.getErrorCode()));
        StringBuilder radiusCompletionStatus = new StringBuilder("FAILED");
        RadiusResponse radiusResponse = new RadiusResponse(RadiusPacket.ACCESS_REJECT);
        StringBuilder authenticationMethod = new StringBuilder();

        auditPacket(radiusAppsConfiguration, accessRequest, radiusResponse, client, replyMessage,
                radiusCompletionStatus, authenticationMethod, endUser);

        return createResponseDTO(radiusResponse, replyMessage.toString(), endUser, method, mfaMethod);
    }

    /**
     * Handles generic exceptions and generates an error response.
     *
     * @param e                 The generic exception encountered.
     * @param radiusAppsConfiguration The RADIUS app configuration.
     * @param accessRequest     The RADIUS access request.
     * @param client            The client's host address.
     * @param endUser           The end-user object.
     * @param method            The authentication method.
     * @param mfaMethod         The multi-factor authentication method.
     * @return The RADIUS response DTO with an error message.
     */
    private RadiusResponseDto handleGenericException(Exception e, RadiusAppsConfiguration radiusAppsConfiguration,
                                                    AccessRequest accessRequest, InetSocketAddress client, EndUser endUser, String method, String mfaMethod) {
        // The generic reply names the raw packet username, including any domain prefix.
        StringBuilder replyMessage = new StringBuilder("%s was not authenticated!".formatted(accessRequest.getUserName()));
        StringBuilder radiusCompletionStatus = new StringBuilder("FAILED");
        RadiusResponse radiusResponse = new RadiusResponse(RadiusPacket.ACCESS_REJECT);
        StringBuilder authenticationMethod = new StringBuilder();

        log.error(e.getMessage(), e);
        auditPacket(radiusAppsConfiguration, accessRequest, radiusResponse, client, replyMessage,
                radiusCompletionStatus, authenticationMethod, endUser);

        return createResponseDTO(radiusResponse, replyMessage.toString(), endUser, method, mfaMethod);
    }

    /**
     * Retrieves and constructs a list of RADIUS attributes based on user attributes and configurations.
     *
     * @param radiusAppsConfiguration The RADIUS app configuration.
     * @param userName          The username.
     * @return List of RADIUS attributes.
     */
    private List<RadiusAttribute> getResponseAttributes(RadiusAppsConfiguration radiusAppsConfiguration, String userName) {
        List<RadiusAppAttributes> radiusAppAttributes =
                radiusAppAttributesHandler.getRadiusAppAttributes(radiusAppsConfiguration.getCustomerAppId());

        // With no configured attributes, the user, group and policy lookups are skipped entirely.
        if (radiusAppAttributes.isEmpty()) {
            return Collections.emptyList();
        }

        // The user is fetched again by userName, which after an EAP tunnel is the primary email.
        EndUser endUser = registryHandler.getEndUserByUsernameOrEmailOrPhone(radiusAppsConfiguration.getCustomerId(),
                StringUtils.lowerCase(userName), true);
        List<EndUserGroupDetails> endUserGroupDetails =
                resolveUserGroups(radiusAppsConfiguration, endUser);

        // The policy's group supplies the values for "group" and "external" attributes.
        IdpPolicy idpPolicy = radiusAuthenticationHandler.getIdpPolicy(radiusAppsConfiguration, endUser);
        UserGroup userGroup = registryHandler.getUserGroupByEndUserGroupId(radiusAppsConfiguration.getCustomerId(),
                idpPolicy.getGroupId());

        log.debug("user group: {}", userGroup);

        List<RadiusAttribute> radiusAttributes =
                buildRadiusAttributes(radiusAppAttributes, radiusAppsConfiguration, endUser, userGroup, endUserGroupDetails);

        return radiusAttributes;
    }

    /**
     * Retrieves the user's group details from the registry and removes the DEFAULT group from the list
     * only if the user belongs to more than one group (including DEFAULT).
     *
     * @param config The RADIUS app configuration containing the customer ID
     * @param endUser The end user to retrieve group details for
     * @return List of user's group details with DEFAULT removed if user is in multiple groups
     */
    private List<EndUserGroupDetails> resolveUserGroups(RadiusAppsConfiguration config, EndUser endUser) {
        List<EndUserGroupDetails> groupDetails = registryHandler.getEndUserGroupDetailsForUser(config.getCustomerId(), endUser);

        // Remove DEFAULT group only if user belongs to more than one group
        if (Objects.nonNull(groupDetails) && groupDetails.size() > 1) {
            // The DEFAULT group is dropped only when the user has other groups, so a user whose
            // only group is DEFAULT still sends it. Example: [DEFAULT, VPN] becomes [VPN], while
            // [DEFAULT] stays [DEFAULT]. removeIf changes the list the registry returned rather
            // than a copy.
            groupDetails.removeIf(group -> "DEFAULT".equals(group.getGroupName()));
        }

        return groupDetails;
    }

    /**
     * Builds a list of RADIUS attributes based on the configured attributes, user details, and group information.
     *
     * @param appAttributes List of RADIUS app attributes
     * @param config RADIUS app configuration
     * @param endUser The end user
     * @param userGroup The user group from the policy
     * @param groupDetails List of user's group details
     * @return List of constructed RADIUS attributes
     */
    private List<RadiusAttribute> buildRadiusAttributes(List<RadiusAppAttributes> appAttributes,
                                                        RadiusAppsConfiguration config,
                                                        EndUser endUser,
                                                        UserGroup userGroup,
                                                        List<EndUserGroupDetails> groupDetails) {
        List<RadiusAttribute> radiusAttributes = new ArrayList<>();

        // One try wraps the whole loop. The first attribute that throws ends resolution:
        // attributes resolved before it are kept and the rest are dropped. The reply still goes
        // out with this partial list.
        try {
            for (RadiusAppAttributes attr : appAttributes) {
                radiusAttributes.addAll(resolveRadiusAttribute(attr, config, endUser, userGroup, groupDetails));
            }
        } catch (Exception e) {
            log.error("Error resolving attribute map", e);
        }

        return radiusAttributes;
    }

    /**
     * Resolves a single RADIUS attribute based on its value type and configuration.
     *
     * @param attr The RADIUS app attribute configuration
     * @param config RADIUS app configuration
     * @param endUser The end user
     * @param userGroup The user group from the policy
     * @param groupDetails List of user's group details
     * @return List of resolved RADIUS attributes
     */
    private List<RadiusAttribute> resolveRadiusAttribute(RadiusAppAttributes attr,
                                                         RadiusAppsConfiguration config,
                                                         EndUser endUser,
                                                         UserGroup userGroup,
                                                         List<EndUserGroupDetails> groupDetails) {
        // Value types are matched case-sensitively. A null value type throws NullPointerException,
        // which the loop in buildRadiusAttributes catches.
        return switch (attr.getValueType()) {
            case "user" ->
                    handleUserAttribute(attr, config, endUser, groupDetails);

            // "external" and "group" both read the policy group's getter named by attrValue, using
            // "" when there is none.
            case "external", "group" ->
                    Collections.singletonList(RadiusUtils.createRadiusAttribute(
                            attr.getVendorId(),
                            attr.getAttrId(),
                            Utility.invokeStringGetter(userGroup, attr.getAttrValue(), "")
                    ));

            // A "custom" attribute sends the configured value literally.
            case "custom" ->
                    Collections.singletonList(RadiusUtils.createRadiusAttribute(
                            attr.getVendorId(),
                            attr.getAttrId(),
                            attr.getAttrValue()
                    ));

            default -> {
                log.error("Invalid ResponseAttributeType: {} with value: {}!",
                        attr.getValueType(), attr.getAttrValue());
                yield Collections.emptyList();
            }
        };
    }

    /**
     * Handles the resolution of a user-type RADIUS attribute.
     * Supports both a single group attribute and standard user attributes.
     *
     * @param attr The RADIUS app attribute configuration
     * @param config RADIUS app configuration
     * @param endUser The end user
     * @param groupDetails List of user's group details
     * @return List of resolved RADIUS attributes for user groups or user attributes
     */
    private List<RadiusAttribute> handleUserAttribute(RadiusAppAttributes attr,
                                                      RadiusAppsConfiguration config,
                                                      EndUser endUser,
                                                      List<EndUserGroupDetails> groupDetails) {
        // "groups" is matched ignoring case and emits the user's group names (DEFAULT removed as
        // above) with the configured delimiter. Any other value names an EndUser getter.
        if (StringUtils.equalsIgnoreCase("groups", attr.getAttrValue())) {
            List<String> groupNames = groupDetails.stream()
                    .map(EndUserGroupDetails::getGroupName)
                    .collect(Collectors.toList());

            return RadiusUtils.getGroupAttributes(
                    groupNames,
                    config.getGroupDelimiter(),
                    attr.getVendorId(),
                    attr.getAttrId()
            );
        }

        return Collections.singletonList(RadiusUtils.createRadiusAttribute(
                attr.getVendorId(),
                attr.getAttrId(),
                Utility.invokeStringGetter(endUser, attr.getAttrValue(), "")
        ));
    }

    /**
     * Retrieves and processes the reply message based on the authentication status and user attributes, and logs the audit information.
     *
     * @param endUser                  The end-user object.
     * @param radiusResponse            The RADIUS response.
     * @param userName                  The username.
     * @param accessRequest             The RADIUS access request.
     * @param radiusAppsConfiguration          The RADIUS app configuration.
     * @param client                    The client's host address.
     * @param prefferedLocale           The locale used for the reply messages.
     * @return The processed reply message.
     */
    private String getReplyMessageAndCallAudit(EndUser endUser, RadiusResponse radiusResponse, String userName,
                                               AccessRequest accessRequest, RadiusAppsConfiguration radiusAppsConfiguration,
                                               InetSocketAddress client, Locale prefferedLocale) {
        StringBuilder radiusCompletionStatus = new StringBuilder();
        StringBuilder replyMessage = new StringBuilder();
        // Without a resolved user, the audited method defaults to "EMAIL" unless the strategy
        // chose a method.
        String secondFactorAuthType = Optional.ofNullable(endUser)
                .map(EndUser::getSecondFactorAuthType)
                .orElse("EMAIL");
        // The audited method is the chosen VPN method when there is one, otherwise the user's
        // second factor type.
        StringBuilder authenticationMethod = new StringBuilder(
                Optional.ofNullable(radiusResponse.getChosenVpnMfaMethod())
                        .orElse(secondFactorAuthType));

        RadiusAttribute state = radiusResponse.getRequestStateAttribute();
        List<RadiusAttribute> responseAttributes = new ArrayList<>();

        // A challenge must carry a State attribute. The one from the strategy is reused, otherwise
        // one is built from the state string using the platform default charset. If neither
        // exists, no State is sent. Configured reply attributes are never added to a challenge.
        if (radiusResponse.getResponseCode() == RadiusPacket.ACCESS_CHALLENGE) {
            if (Objects.isNull(state)) {
                String stateParameter = radiusResponse.getState();
                if (StringUtils.isNotBlank(stateParameter)) {
                    state = new RadiusAttribute(24, stateParameter.getBytes());
                    responseAttributes.add(state);
                }
            } else {
                responseAttributes.add(state);
            }
            if (Objects.nonNull(radiusResponse.getAttributes())) {
                responseAttributes.addAll(radiusResponse.getAttributes());
            }
            replyMessage.append(buildChallengeMessage(radiusResponse));
        } else {
            replyMessage.append(Optional.ofNullable(radiusResponse.getAuthnResponse())
                    .map(AuthnResponse::getMessage)
                    .orElse(radiusResponse.getCustomMessage()));
            // Configured attributes are added only to non-reject final responses when
            // sendAttributes is on. The strategy's own attributes come after them.
            if (radiusAppsConfiguration.getSendAttributes() && radiusResponse.getResponseCode() != RadiusPacket.ACCESS_REJECT) {
                responseAttributes.addAll(getResponseAttributes(radiusAppsConfiguration, userName));
            }
            if (Objects.nonNull(radiusResponse.getAttributes())) {
                responseAttributes.addAll(radiusResponse.getAttributes());
            }
        }

        // This replaces the response's attribute list, so createResponseDTO sends only what was
        // collected here.
        radiusResponse.setAttributes(responseAttributes);

        // The current correlation id is stored under the state value whenever the response has
        // one.
        if (StringUtils.isNotBlank(radiusResponse.getState()))
            UserSessionDataRegistry.setCorrelationId(radiusResponse.getState(), CorrelationIdContext.get());

        // This must run before auditPacket because it fills the completion status, may replace the
        // reply message, and clears the authentication method on a reject. The audit records those
        // results.
        getReplyMessageAndCompletionStatus(authenticationMethod, radiusResponse.getResponseCode(),
                replyMessage, endUser, radiusCompletionStatus, prefferedLocale);

        auditPacket(radiusAppsConfiguration, accessRequest, radiusResponse, client, replyMessage, radiusCompletionStatus, authenticationMethod, endUser);
        // This runs after auditPacket, so the audit records the internal reply message while the
        // client receives the user-facing message when one is set.
        if (radiusResponse.getUserResponseMessage() != null && !radiusResponse.getUserResponseMessage().isEmpty()) {
            replyMessage.setLength(0);  // Clear the replyMessage
            replyMessage.append(radiusResponse.getUserResponseMessage());  // Append the new message
        }
        return replyMessage.toString();
    }

    /**
     * Builds a challenge message to be sent in the RADIUS response during multi-factor authentication.
     *
     * @param radiusResponse The {@link RadiusResponse} containing authentication information and optional custom messages.
     * @return A {@link String} representing the challenge message. Returns an empty string if no meaningful message is available.
     */
    private String buildChallengeMessage(RadiusResponse radiusResponse) {
        // For KBA the challenge text is the first question. Otherwise it is the authentication
        // message. A missing value or the literal string "null" falls back to the custom message,
        // and if that is also absent the result is "".
        String msg = Optional.ofNullable(radiusResponse.getAuthnResponse())
                .map(authn -> AuthnTypes.KBA.toString().equals(authn.getAuthType())
                        ? Optional.ofNullable(authn.getQuestions())
                        .filter(q -> !q.isEmpty())
                        .map(q -> q.get(0).getQuestion())
                        .orElse(null)
                        : authn.getMessage())
                .orElse(null);

        // Fallback to custom message if applicable
        if (msg == null || "null".equalsIgnoreCase(msg)) {
            msg = radiusResponse.getCustomMessage();
        }

        return msg != null && !"null".equalsIgnoreCase(msg) ? msg : "";
    }

    /**
     * Audits a packet and logs the audit information.
     *
     * @param radiusAppsConfiguration          The RADIUS app configuration.
     * @param accessRequest             The RADIUS access request.
     * @param radiusResponse            The RADIUS response.
     * @param client                    The client's host address.
     * @param replyMessage              The reply message.
     * @param radiusCompletionStatus    The RADIUS completion status.
     * @param authenticationMethod      The authentication method.
     * @param endUser                   The end-user object.
     */
    private void auditPacket(RadiusAppsConfiguration radiusAppsConfiguration, AccessRequest accessRequest, RadiusResponse radiusResponse,
                             InetSocketAddress client, StringBuilder replyMessage, StringBuilder radiusCompletionStatus, StringBuilder authenticationMethod,
                             EndUser endUser) {
        try {
            // Audit failures are only logged, so an audit error never changes the response sent to
            // the client.
            radiusAuthenticationHandler.addRadiusAudit(radiusAppsConfiguration, replyMessage.toString(), accessRequest, null,
                    radiusResponse, client, radiusCompletionStatus.toString(), radiusAppsConfiguration.getClientName(), authenticationMethod.toString(), endUser);
        } catch (Exception exception) {
            log.error("Exception occurred during auditPacket: {}", exception.getMessage());
        }
    }

    private RadiusResponseDto createResponseDTO(RadiusResponse radiusResponse, String replyMessage,
                                                EndUser endUser, String method,
                                                String mfaMethod) {
        // A null 2FA flag counts as false.
        Boolean is2FAEnabled = Boolean.TRUE.equals(radiusResponse.getIs2FAEnabled());
        String email = Optional.ofNullable(endUser).map(EndUser::getPrimaryEmail).orElse(null);
        Long customerId = Optional.ofNullable(endUser).map(EndUser::getCustomerId).orElse(null);
        // The DTO always gets a list, never null.
        List<RadiusAttribute> attributes = Optional.ofNullable(radiusResponse.getAttributes()).orElse(new ArrayList<>());

        // When no MFA method was chosen, the user's second factor type is reported instead.
        mfaMethod = Optional.ofNullable(mfaMethod).orElseGet(() -> endUser != null ? endUser.getSecondFactorAuthType() : null);

        // Once a tunnel is established, the identity comes from the tunnel's user rather than the
        // endUser argument. That user must be non-null then.
        RadiusResponseDto radiusResponseDTO = new RadiusResponseDto(
            radiusResponse.isTunnelEstablished() ? radiusResponse.getEndUser().getPrimaryEmail() : email,
            radiusResponse.isTunnelEstablished() ? radiusResponse.getEndUser().getCustomerId() : customerId,
            radiusResponse.getResponseCode(),
            replyMessage,
            radiusResponse.getCustomMessage(),
            radiusResponse.getState(),
            is2FAEnabled,
            mfaMethod,
            Optional.ofNullable(method).orElse(""),
            attributes,
            radiusResponse.getRequestStateAttribute(),
            radiusResponse.getEapResponse(),
            radiusResponse.getMschapv2ResponseMessage(),
            radiusResponse.getEapmschapv2ResponseMessage(),
            radiusResponse.getMppeSendKeyEncoded(),
            radiusResponse.getMppeRecvKeyEncoded()
        );
        return radiusResponseDTO;
    }

    /**
     * Generates the reply message and RADIUS completion status based on the provided parameters.
     *
     * @param authenticationMethod    The authentication method used.
     * @param authStatus              The authentication status.
     * @param replyMessage            The StringBuilder to append the reply message.
     * @param endUser                 The end-user object.
     * @param radiusCompletionStatus  The StringBuilder to append the RADIUS completion status.
     * @param prefferedLocale         The locale used for the reply messages.
     */
    private void getReplyMessageAndCompletionStatus(StringBuilder authenticationMethod, int authStatus,
                                                    StringBuilder replyMessage, EndUser endUser, StringBuilder radiusCompletionStatus, Locale prefferedLocale) {
        switch (authStatus) {
            case RadiusPacket.ACCESS_ACCEPT -> {
                log.debug("response : ACCESS_ACCEPT");
                // An accept discards any earlier message and uses the welcome text. endUser must
                // be non-null here because its email and ids are read and active usage is
                // recorded.
                replyMessage.setLength(0);
                replyMessage.append(Messages.getMessage("radius.welcome.msg", prefferedLocale).formatted(endUser.getPrimaryEmail()));
                radiusCompletionStatus.append("COMPLETED");
                activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
                        endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationId(), "RADIUS");
            }
            // password step accepted, second factor still pending
            case 8 -> {
                log.debug("response : PASSWORD_ACCEPT");
                radiusCompletionStatus.append("ONGOING");
            }
            case RadiusPacket.ACCESS_CHALLENGE -> {
                log.debug("response : ACCESS_CHALLENGE");
                radiusCompletionStatus.append("CHALLENGED");
            }
            default -> {
                log.debug("response : ACCESS_REJECT");
                // A reject keeps any message already set and only fills an empty one. The generic
                // text is used when no user is known.
                if (replyMessage.toString().isEmpty()) {
                    if (endUser == null) {
                        replyMessage.append("Authentication Failed");
                    }
                    else {
                        replyMessage.append(Messages.getMessage("radius.msg.not.authenticated", prefferedLocale).formatted(endUser.getPrimaryEmail()));
                    }
                }
                // The method is cleared so a failed attempt is audited with no authentication
                // method.
                authenticationMethod.setLength(0);
                radiusCompletionStatus.append("FAILED");
            }
        }
    }

    private boolean isEapRequest(String requestType) {
        // Any type other than exactly "pap" or "mschapv2" counts as EAP. The match is
        // case-sensitive, so "PAP" is treated as EAP.
        return !"pap".equals(requestType) && !"mschapv2".equals(requestType);
    }
}
