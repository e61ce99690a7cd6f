/*
 * Turns one RADIUS Access-Request into a RadiusResponseDto. handleAuthentication first finds the
 * client's app configuration by source IP, strips any domain prefix from the user name, checks the
 * rate limit, loads the end user and checks the license. It then passes a RadiusRequestDto to the
 * AuthenticationStrategy picked from requestType. The strategy's RadiusResponse is enriched next:
 * challenge replies carry a State attribute, and other replies may get configured attributes built
 * from user, group or literal values. The reply text and completion status are then settled and
 * audited before the DTO is built. Failures are mapped by exception type to Access-Reject DTOs,
 * and a crossed rate limit yields null.
 */
package com.lanvirio.mobileauth.otp.radius;

import com.lanvirio.audit.config.audit.AuditManager;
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
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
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
import org.tinyradius.packet.RadiusResponseDto;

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
     * Instance state with an English default, overwritten on each request once the end user is
     * loaded. It is then passed to getReplyMessageAndCallAudit to localise the welcome and
     * not-authenticated messages. The exception handlers do not read it.
     */
    private Locale preferredLocale = Locale.ENGLISH;

    /**
     * Handles RADIUS authentication requests using the strategy selected by the request type.
     *
     * @param accessRequest The incoming RADIUS Access-Request packet containing authentication credentials.
     * @param client        The socket address of the RADIUS client sending the request.
     * @param requestType   The authentication method identifier used to pick the strategy.
     * @return RadiusResponseDTO containing:
     * - Authentication result (Access-Accept/Access-Reject/Access-Challenge code)
     * - MS-MPPE-Send-Key and Receive-Keys
     * - Additional RADIUS attributes from the configuration
     * or null when the user has crossed the rate limit.
     */
    public RadiusResponseDto handleAuthentication(AccessRequest accessRequest, InetSocketAddress client, String requestType) {
        // Resolved before the try block, so an exception thrown by this lookup leaves the method
        // instead of becoming an Access-Reject.
        RadiusAppsConfiguration radiusAppsConfiguration = RadiusRegistry.getRadiusAppsConfigurationFromRegistry(client.getAddress().getHostAddress());
        EndUser endUser=null;
        String mfaMethod = null;
        String method = null;
        try {
            // attribute 24 is the RADIUS State attribute
            RadiusAttribute requestStateAttribute = accessRequest.getAttribute(24);
            log.info("ATTRIBUTES : {}", accessRequest.getAttributes().toString());
            String userName = accessRequest.getUserName();
            // A name such as "CORP\alice" becomes "alice". Everything after the first backslash is
            // kept, so "A\B\c" becomes "B\c".
            if (userName.contains("\\")) {
                log.trace("username after removing domain: {}", userName);
                userName = StringUtils.substringAfter(userName, "\\");
            }
            // Uses the lower-cased, domain-stripped name. A crossed limit is recognised in
            // handleBusinessException by the RADIUS_RATE_LIMIT_CROSSED code, which makes this
            // method return null.
            radiusAuthenticationHandler.hasUserCrossedRateLimit(radiusAppsConfiguration.getCustomerId(), StringUtils.lowerCase(userName), client.getAddress().getHostAddress(), radiusAppsConfiguration, true);

            endUser = registryHandler.getEndUserByUsernameOrEmailOrPhone(radiusAppsConfiguration.getCustomerId(), StringUtils.lowerCase(userName), true);

            // Set only after the user lookup succeeds, so a failing lookup leaves the value from
            // an earlier call in place.
            preferredLocale = LocaleUtils.getPreferredLocale(endUser);
            // Runs after the rate-limit check and user lookup, so failures from those are reported
            // first. A LicenseException is answered by handleLicensingException.
            licensingUtility.checkExpiry(radiusAppsConfiguration.getCustomerId(), "NONE");

            // The builder stores the raw request user name, so the next line replaces it with the
            // domain-stripped one that the strategy should see.
            RadiusRequestDto radiusRequestDto = buildRadiusRequestDto(accessRequest, client, requestType, radiusAppsConfiguration, endUser, requestStateAttribute);
            radiusRequestDto.setUserName(userName);
            // Parsed from the password before the strategy runs; for example "secret sms" gives
            // "sms". It feeds both getMfaMethod and the method field of the returned DTO.
            method = extractAuthMethod(accessRequest.getUserPassword(), radiusAppsConfiguration);
            // An unknown requestType raises ResponseStatusException. The generic Exception catch
            // below turns it into an audited Access-Reject, so it never reaches the caller.
            AuthMethod strategyMethod = AuthMethod.fromString(requestType)
                    .orElseThrow(() -> new ResponseStatusException(HttpStatus.BAD_REQUEST, "Invalid authentication method: " + requestType));
            AuthenticationStrategy authenticationStrategy = strategyFactory.getStrategy(strategyMethod);
            RadiusResponse radiusResponse = authenticationStrategy.handleAuthentication(radiusRequestDto);
            // Must run before getReplyMessageAndCallAudit, because it stamps the chosen VPN MFA
            // method on the response and that method becomes the audited authentication method.
            mfaMethod = getMfaMethod(method, radiusResponse);
            String replyMessage = getReplyMessageAndCallAudit(endUser, radiusResponse, userName, accessRequest, radiusAppsConfiguration, client, preferredLocale);
            RadiusResponseDto response = createResponseDTO(radiusResponse, replyMessage, endUser, method, mfaMethod);
            return response;
        } catch (LicenseException e) {
            return handleLicensingException(e, radiusAppsConfiguration, accessRequest, client, endUser, method, mfaMethod);
        } catch (BusinessException e) {
            return handleBusinessException(e, radiusAppsConfiguration, accessRequest, client, endUser, method, mfaMethod);
        } catch (Exception e) {
            return handleGenericException(e, radiusAppsConfiguration, accessRequest, client, endUser, method, mfaMethod);
        }
    }

    /**
     * Collects everything a strategy needs into one DTO. vendorName is the IdP application's name.
     * The external IdP configuration is looked up only when that application references an
     * external IdP id and stays null otherwise. userIp comes from the Log4j ThreadContext "ip" key
     * and is null when nothing set that key on this thread.
     */
    private RadiusRequestDto buildRadiusRequestDto(AccessRequest request, InetSocketAddress client, String requestType, RadiusAppsConfiguration config, EndUser endUser, RadiusAttribute requestStateAttr) {
        ExternalIdpConfiguration externalIdpConfig = null;
        IdpCustomerApplications app = idpCustomerApplicationsHandler.getIdpApplication(config.getCustomerAppId());
        String vendorName =  app.getApplicationName();
        if(Objects.nonNull(app.getExternalIdpId())){
            externalIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationForId(app.getExternalIdpId());
        }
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
     * Returns the text after the first space of the password, trimmed, when the password is not
     * blank, contains a space and the app supports challenges. For example "p4ss  push " gives
     * "push". A password without a space, or an app with getDoNotSupportChallenge true, gives
     * null.
     */
    private String extractAuthMethod(String password, RadiusAppsConfiguration config) {
       if (StringUtils.isNotBlank(password) && password.contains(" ")
               && !config.getDoNotSupportChallenge()) {
            return password.substring(password.indexOf(' ') + 1).trim();
        }
        return null;
    }

    /**
     * Maps the raw method word to an AuthenticationType and returns its type string. Only a type
     * other than "NONE" is copied onto the response as the chosen VPN MFA method, but "NONE" is
     * still returned and ends up in the DTO. A blank method gives null.
     */
    private String getMfaMethod(String method, RadiusResponse response) {
        if(StringUtils.isNotBlank(method)) {
            String mfaMethod = AuthenticationType.getAuthenticationType(method).getType();
            if(!"NONE".equalsIgnoreCase(mfaMethod)) response.setChosenVpnMfaMethod(mfaMethod);
            return mfaMethod;
        }
        return null;
    }

    /**
     * Every path answers with code 3 (Access-Reject) and no attributes. An invalid user name gets
     * the localised error text and skips auditing unless getAuditInvalidUsers is true;
     * BooleanUtils treats null as false. When it is audited, the reply stays empty and the status
     * is FAILED. A crossed rate limit returns null without auditing. Any other business error is
     * logged with its stack trace and audited as "<user> was not authenticated!".
     */
    private RadiusResponseDto handleBusinessException(BusinessException e, RadiusAppsConfiguration config, AccessRequest req, InetSocketAddress client, EndUser endUser, String method, String mfaMethod) {
        StringBuilder reply = new StringBuilder();
        StringBuilder status = new StringBuilder();
        // 3 = Access-Reject
        RadiusResponse response = new RadiusResponse(3);
        StringBuilder authMethod = new StringBuilder();

        if (BusinessErrorCode.INVALID_USERNAME_OR_EMAIL.equals(e.getErrorCode())) {
            log.debug("rejecting invalid user: {}", req.getUserName());
            if (!BooleanUtils.toBoolean(config.getAuditInvalidUsers())) {
                reply.append(Messages.getMessage(e.getErrorCode().getDescription()));
                return createResponseDTO(response, reply.toString(), endUser, method, mfaMethod);
            }
            status.append("FAILED");
        } else if (BusinessErrorCode.RADIUS_RATE_LIMIT_CROSSED.equals(e.getErrorCode())) {
            log.warn(e.getMessage());
            return null;
        } else {
            log.error(e.getMessage(), e);
            reply.append(req.getUserName()).append(" was not authenticated!");
            status.append("FAILED");
        }

        auditPacket(config, req, response,client, reply, status, authMethod);
        return createResponseDTO(response, reply.toString(), endUser, method, mfaMethod);
    }

    /**
     * Rejects with a reply such as "<errorCode> - Error while validating License" and status
     * FAILED. The reply is audited with an empty authentication method.
     */
    private RadiusResponseDto handleLicensingException(LicenseException e, RadiusAppsConfiguration config, AccessRequest req, InetSocketAddress client, EndUser endUser, String method, String mfaMethod) {
        log.error(e.getMessage(), e);
        StringBuilder reply = new StringBuilder("%s - Error while validating License".formatted(e.getErrorCode()));
        StringBuilder status = new StringBuilder("FAILED");
        RadiusResponse response = new RadiusResponse(3);
        StringBuilder authMethod = new StringBuilder();
        auditPacket(config, req, response, client, reply, status, authMethod);
        return createResponseDTO(response, reply.toString(), endUser, method, mfaMethod);
    }

    /**
     * Catch-all path, also reached by the invalid-method ResponseStatusException. It rejects with
     * "<raw user name> was not authenticated!" and audits as FAILED with an empty method. The user
     * name here is the unstripped one from the packet.
     */
    private RadiusResponseDto handleGenericException(Exception e, RadiusAppsConfiguration config, AccessRequest req, InetSocketAddress client, EndUser endUser, String method, String mfaMethod) {
        StringBuilder reply = new StringBuilder("%s was not authenticated!".formatted(req.getUserName()));
        StringBuilder status = new StringBuilder("FAILED");
        RadiusResponse response = new RadiusResponse(3);
        StringBuilder authMethod = new StringBuilder();
        log.error(e.getMessage(), e);
        auditPacket(config, req, response,client, reply, status, authMethod);
        return createResponseDTO(response, reply.toString(), endUser, method, mfaMethod);
    }

    /**
     * Returns an empty list, with no user or group lookup, when the app defines no response
     * attributes. Otherwise it reloads the end user by lower-cased name and resolves their groups.
     * The UserGroup comes from the group id on the IdP policy chosen for that user, and
     * group-valued attributes read from it.
     */
    private List<RadiusAttribute> getResponseAttributes(RadiusAppsConfiguration radiusConfig, String userName) {
        List<RadiusAppAttributes> radiusAppAttributes = radiusAppAttributesHandler.getRadiusAppAttributes(radiusConfig.getCustomerAppId());
        if (radiusAppAttributes.isEmpty()) {
            return Collections.emptyList();
        }
        EndUser endUser = registryHandler.getEndUserByUsernameOrEmailOrPhone(radiusConfig.getCustomerId(), StringUtils.lowerCase(userName), true);
        List<EndUserGroupDetails> endUserGroupDetails = resolveUserGroups(radiusConfig, endUser);
        IdpPolicy idpPolicy = radiusAuthenticationHandler.getIdpPolicy(radiusConfig, endUser);
        UserGroup userGroup = registryHandler.getUserGroupByEndUserGroupId(radiusConfig.getCustomerId(), idpPolicy.getGroupId());
        log.debug("user group: {}", userGroup);
        List<RadiusAttribute> radiusAttributes = buildRadiusAttributes(radiusAppAttributes, radiusConfig, endUser, userGroup, endUserGroupDetails);
        return radiusAttributes;
    }

    private List<EndUserGroupDetails> resolveUserGroups(RadiusAppsConfiguration config, EndUser endUser) {

        List<EndUserGroupDetails> groupDetails = registryHandler.getEndUserGroupDetailsForUser(config.getCustomerId(), endUser);
        // With several memberships the "DEFAULT" group is dropped, so [DEFAULT, VPN] becomes
        // [VPN]. A lone [DEFAULT] is kept. The removal edits the list the registry handler
        // returned.
        if(Objects.nonNull(groupDetails) && groupDetails.size()>1) groupDetails.removeIf(group -> "DEFAULT".equals(group.getGroupName()));
        return groupDetails;
    }

    private List<RadiusAttribute> buildRadiusAttributes(List<RadiusAppAttributes> appAttributes, RadiusAppsConfiguration config, EndUser endUser, UserGroup userGroup, List<EndUserGroupDetails> groupDetails) {
        List<RadiusAttribute> radiusAttributes = new ArrayList<>();
        // The try wraps the whole loop, so the first attribute that throws stops the rest. The
        // attributes resolved before it are still returned.
        try {
            for (RadiusAppAttributes attr : appAttributes) {
                radiusAttributes.addAll(resolveRadiusAttribute(attr, config, endUser, userGroup, groupDetails));
            }
        } catch (Exception e) {
            log.error("Error resolving attribute map", e);
        }
        return radiusAttributes;
    }

    private List<RadiusAttribute> resolveRadiusAttribute(RadiusAppAttributes attr, RadiusAppsConfiguration config, EndUser endUser, UserGroup userGroup, List<EndUserGroupDetails> groupDetails) {
        // Switching on a null value type throws NullPointerException. buildRadiusAttributes
        // catches it and ends the loop there.
        switch (attr.getValueType()) {
            case "user":
                // The "groups" value (any case) expands the user's group names through
                // RadiusUtils, using the app's group delimiter. Any other "user" value is read
                // from the EndUser through Utility.invokeStringGetter, with "" as the fallback.
                if (StringUtils.equalsIgnoreCase("groups", attr.getAttrValue())) {
                    List<String> groupNames = groupDetails.stream().map(EndUserGroupDetails::getGroupName).collect(Collectors.toList());
                    return RadiusUtils.getGroupAttributes(groupNames,config.getGroupDelimiter(),attr.getVendorId(),attr.getAttrId());
                }
                return Collections.singletonList(RadiusUtils.createRadiusAttribute(attr.getVendorId(), attr.getAttrId(), Utility.invokeStringGetter(endUser, attr.getAttrValue(), "")));
            // "external" and "group" both read the named value from the policy's UserGroup rather
            // than from the user.
            case "external", "group":
                return Collections.singletonList(RadiusUtils.createRadiusAttribute(attr.getVendorId(), attr.getAttrId(), Utility.invokeStringGetter(userGroup, attr.getAttrValue(), "")));
            // The configured attrValue is sent verbatim.
            case "custom":
                return Collections.singletonList(RadiusUtils.createRadiusAttribute(attr.getVendorId(), attr.getAttrId(), attr.getAttrValue()));
            default:
                log.error("Invalid ResponseAttributeType: {} with value: {}!", attr.getValueType(), attr.getAttrValue());
                return Collections.emptyList();
        }
    }

    /**
     * Builds the attributes and reply text, settles the completion status and writes the audit, in
     * that order. The authentication method defaults to the chosen VPN MFA method, then the user's
     * second-factor type, then "EMAIL" when there is no user.
     */
    private String getReplyMessageAndCallAudit(EndUser endUser, RadiusResponse radiusResponse, String userName, AccessRequest accessRequest, RadiusAppsConfiguration radiusAppsConfiguration, InetSocketAddress client, Locale prefferedLocale) {
        StringBuilder radiusCompletionStatus = new StringBuilder();
        StringBuilder replyMessage = new StringBuilder();
        String secondFactorAuthType = Optional.ofNullable(endUser).map(EndUser::getSecondFactorAuthType).orElse("EMAIL");
        StringBuilder authenticationMethod = new StringBuilder(Optional.ofNullable(radiusResponse.getChosenVpnMfaMethod()).orElse(secondFactorAuthType));
        RadiusAttribute state = radiusResponse.getRequestStateAttribute();
        List<RadiusAttribute> responseAttributes = new ArrayList<>();

        // 11 = Access-Challenge
        if (radiusResponse.getResponseCode() == 11) {
            if (Objects.isNull(state)) {
                String stateParameter = radiusResponse.getState();
                if (StringUtils.isNotBlank(stateParameter)) {
                    state = new RadiusAttribute(24, stateParameter.getBytes());
                    responseAttributes.add(state);
                }
            } else {
                responseAttributes.add(state);
            }
            replyMessage.append(buildChallengeMessage(radiusResponse));
        } else {
            // The AuthnResponse message is preferred; the custom message is used only when there
            // is no AuthnResponse.
            replyMessage.append(Optional.ofNullable(radiusResponse.getAuthnResponse()).map(AuthnResponse::getMessage).orElse(radiusResponse.getCustomMessage()));
            // Configured attributes are skipped on Access-Reject (3). Strategy-supplied attributes
            // are appended after them and are added even on a reject.
            if (radiusAppsConfiguration.getSendAttributes() && radiusResponse.getResponseCode() != 3) {
                responseAttributes.addAll(getResponseAttributes(radiusAppsConfiguration, userName));
            }
            if (Objects.nonNull(radiusResponse.getAttributes())) {
                responseAttributes.addAll(radiusResponse.getAttributes());
            }
        }

        // Replaces whatever attribute list the strategy set, so the list built above is the final
        // one.
        radiusResponse.setAttributes(responseAttributes);
        // Maps the state to the current correlation id in UserSessionDataRegistry, for any
        // response code with a non-blank state.
        if (StringUtils.isNotBlank(radiusResponse.getState())) UserSessionDataRegistry.setCorrelationId(radiusResponse.getState(), CorrelationIdContext.get());

        // May rewrite the reply, for example with the welcome text on Access-Accept, and may clear
        // authenticationMethod on a reject. It must run before auditPacket so the audit records
        // the final status.
        getReplyMessageAndCompletionStatus(authenticationMethod, radiusResponse.getResponseCode(), replyMessage, endUser, radiusCompletionStatus,prefferedLocale);

        auditPacket(radiusAppsConfiguration, accessRequest, radiusResponse,client, replyMessage, radiusCompletionStatus, authenticationMethod);

        // The user-facing override is applied after auditing. The audit therefore keeps the
        // earlier reply, while the client receives userResponseMessage.
        if(radiusResponse.getUserResponseMessage()!=null && !radiusResponse.getUserResponseMessage().isEmpty()) {
            replyMessage.setLength(0);
            replyMessage.append(radiusResponse.getUserResponseMessage());
        }

        return replyMessage.toString();
    }

    /**
     * For a KBA AuthnResponse the message is the first question's text, or null when there are no
     * questions; other types use the AuthnResponse message. A null or literal "null" falls back to
     * the custom message, and if that is also null or "null" the result is "". For example,
     * message "null" with custom "Enter OTP" gives "Enter OTP".
     */
    private String buildChallengeMessage(RadiusResponse radiusResponse) {
        String msg = Optional.ofNullable(radiusResponse.getAuthnResponse())
                .map(authn -> AuthnTypes.KBA.toString().equals(authn.getAuthType())
                        ? Optional.ofNullable(authn.getQuestions())
                        .filter(q -> !q.isEmpty()) // Ensure list is not empty
                        .map(q -> q.get(0).getQuestion()) // Get first question
                        .orElse(null)
                        : authn.getMessage())
                .orElse(null);

        if (msg == null || "null".equalsIgnoreCase(msg)) {
            msg = radiusResponse.getCustomMessage();
        }

        return msg != null && !"null".equalsIgnoreCase(msg) ? msg : "";
    }

    /**
     * Sets the audit IP to the client's host address before recording. Any exception is logged by
     * message only and swallowed, so auditing cannot change the RADIUS answer.
     */
    private void auditPacket(RadiusAppsConfiguration radiusAppsConfiguration, AccessRequest accessRequest, RadiusResponse radiusResponse, InetSocketAddress client, StringBuilder replyMessage, StringBuilder radiusCompletionStatus, StringBuilder authenticationMethod) {
        try {
            AuditManager.setIpAddress(client.getAddress().getHostAddress());
            radiusAuthenticationHandler.addRadiusAudit(radiusAppsConfiguration, replyMessage.toString(), accessRequest, null, radiusResponse, client, radiusCompletionStatus.toString(), radiusAppsConfiguration.getClientName(),authenticationMethod.toString());
        } catch (Exception exception) {
            log.error("Exception occurred during auditPacket: {}", exception.getMessage());
        }
    }

    /**
     * Normalises nulls before the positional constructor: is2FAEnabled becomes false, email and
     * customerId stay null without a user, attributes become an empty list, and method becomes "".
     * A missing mfaMethod falls back to the user's second-factor type. The constructor arguments
     * are positional, so their order must match RadiusResponseDto.
     */
    private RadiusResponseDto createResponseDTO(RadiusResponse radiusResponse, String replyMessage,  EndUser endUser, String method, String mfaMethod) {
        Boolean is2FAEnabled = Boolean.TRUE.equals(radiusResponse.getIs2FAEnabled());
        String email = Optional.ofNullable(endUser).map(EndUser::getPrimaryEmail).orElse(null);
        Long customerId = Optional.ofNullable(endUser).map(EndUser::getCustomerId).orElse(null);
        List<RadiusAttribute> attributes = Optional.ofNullable(radiusResponse.getAttributes()).orElse(new ArrayList<>());
        mfaMethod = Optional.ofNullable(mfaMethod).orElseGet(() -> endUser != null ? endUser.getSecondFactorAuthType() : null);

        RadiusResponseDto radiusResponseDTO = new RadiusResponseDto(
                email,
                customerId,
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
     * Dereferences endUser straight away, so it needs a non-null user; a NullPointerException here
     * reaches handleGenericException. Code 2 records an active RADIUS usage, 8 marks ONGOING, and
     * 11 marks CHALLENGED. Every other code, including 3, counts as a reject.
     */
    private void getReplyMessageAndCompletionStatus(StringBuilder authenticationMethod, int authStatus, StringBuilder replyMessage, EndUser endUser, StringBuilder radiusCompletionStatus, Locale prefferedLocale) {
        String userName = endUser.getUsername();
        switch (authStatus) {
            case 2:
                log.debug("response : ACCESS_ACCEPT");
                // The strategy's message is discarded and the localised welcome message, formatted
                // with the user name, is used instead.
                replyMessage.setLength(0);
                replyMessage.append(Messages.getMessage("radius.welcome.msg", prefferedLocale).formatted(userName));
                radiusCompletionStatus.append("COMPLETED");
                activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationId(), "RADIUS");
                break;
            case 8:
                log.debug("response : PASSWORD_ACCEPT");
                radiusCompletionStatus.append("ONGOING");
                break;
            case 11:
                log.debug("response : ACCESS_CHALLENGE");
                radiusCompletionStatus.append("CHALLENGED");
                break;
            default:
                log.debug("response : ACCESS_REJECT");
                // The default text is used only when no message came from the AuthnResponse or the
                // custom message.
                if(replyMessage.length() == 0){
                    replyMessage.append(Messages.getMessage("radius.msg.not.authenticated", prefferedLocale).formatted(userName));
                }
                // Clears the method so a failed attempt is audited with an empty authentication
                // method.
                authenticationMethod.setLength(0);
                radiusCompletionStatus.append("FAILED");
        }
    }

}
