/*
 * Serves the Rba API calls for one customer's end users: checking and registering users, scoring a
 * login's risk, running and checking a second-factor challenge, managing saved device profiles,
 * and sending login alert emails. The risk calls share state through RbaSessionContextRegistry,
 * keyed by an RbaSessionToken built from customer id, user key and session uuid. evaluateRisk
 * fills the context with the user, policy, audit row and decision, and writes it back.
 * challengeUser then reads the stored decision's obligation to pick a token type and start the
 * challenge. validateToken checks the submitted answer and, on success, removes the context. Most
 * public methods turn failures into an RbaAPIResponse carrying an error status instead of
 * throwing; registerUser is the exception and lets errors propagate.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.data.FPAlternateEmailToken;
import com.lanvirio.mobileauth.otp.fp.data.FPEmailToken;
import com.lanvirio.mobileauth.otp.fp.data.FPGridPatternToken;
import com.lanvirio.mobileauth.otp.fp.data.FPHardwareToken;
import com.lanvirio.mobileauth.otp.fp.data.FPKbaToken;
import com.lanvirio.mobileauth.otp.fp.data.FPMobileToken;
import com.lanvirio.mobileauth.otp.fp.data.FPOOBToken;
import com.lanvirio.mobileauth.otp.fp.data.FPOtpToken;
import com.lanvirio.mobileauth.otp.fp.data.FPPhoneVerificationToken;
import com.lanvirio.mobileauth.otp.fp.data.FPRsaMfaToken;
import com.lanvirio.mobileauth.otp.fp.data.FPSoftOtpToken;
import com.lanvirio.mobileauth.otp.fp.data.FPToken;
import com.lanvirio.mobileauth.otp.fp.dto.RbaAPIRequest;
import com.lanvirio.mobileauth.otp.fp.dto.RbaAPIResponse;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRequestSessionAttribute;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRequestSessionAttributesList;
import com.lanvirio.mobileauth.otp.fp.session.FPTokenMapper;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.FPSessionChallengeTasks;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.FpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no per-request data in fields: everything about one login attempt lives in the registry's
 * session context, so one instance can serve many requests.
 */
public class RbaAPIHandler {

    protected static final Logger LOGGER = LogManager.getLogger(RbaAPIHandler.class.getName());
    /**
     * Every collaborator is injected through the setters at the end of the class, and each must be
     * set before any method that uses it runs.
     */
    private CustomerHandler customerHandler;
    private EndUserHandler userHandler;
    private KbaHandler kbaHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private FPAuditHandler fpAuditHandler;
    private FPChallengeHandler fpChallengeHandler;
    private FPCalculateRiskHandler fpCalculateRiskHandler;
    private RbaSessionContextHandler fpSessionContextHandler;
    private RbaSessionAttributesHandler fpSessionAttributesHandler;
    private RbaRegisteredUserProfileHandler fpRegisteredUserProfileHandler;
    private IdpAuthenticationHandler idpAuthenticationHandler;
    private RbaConfigurationHandler rbaConfigurationHandler;
    private SMTPHandler smtpHandler;
    private PasswordPolicyHandler passwordPolicyHandler;

    /**
     * Maps the lookup's boolean straight to USER_REGISTERED or USER_NOT_REGISTERED; both echo the
     * request's session uuid.
     */
    public RbaAPIResponse isUserRegistered(RbaAPIRequest request) {
        LOGGER.debug("RbaAPIHandler - is user registered " + request.getCustomerKey() + " " + request.getUserKey());

        try {
            // Long.valueOf throws NumberFormatException for a key such as "12a"; that lands in the
            // Throwable branch and yields the generic unknown-error message rather than
            // e.getMessage().
            Boolean isUserExists = userHandler.isExistingUserByUsernameOrEmail(Long.valueOf(request.getCustomerKey()), request.getUserKey());
            if(isUserExists) {
                RbaAPIResponse rbaResponse = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), "User already registered.", null, null, RbaStatusCode.USER_REGISTERED.toString());
                return rbaResponse;
            } else {
                RbaAPIResponse rbaResponse = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), "User not registered.", null, null, RbaStatusCode.USER_NOT_REGISTERED.toString());
                return rbaResponse;
            }
        } catch(SystemException | BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            // Error responses carry a null session uuid, unlike the two success responses above.
            RbaAPIResponse rbaResponse = new RbaAPIResponse(null, request.getCustomerKey(), request.getUserKey(), e.getMessage(), null, null, RbaStatusCode.ERROR.toString());
            return rbaResponse;
        } catch(Throwable t) {
            LOGGER.error(t.getMessage(), t);
            RbaAPIResponse rbaResponse = new RbaAPIResponse(null, request.getCustomerKey(), request.getUserKey(), "An unknown error occurred.", null, null, RbaStatusCode.ERROR.toString());
            return rbaResponse;
        }
    }

    /**
     * Runs with no try block, so any exception from lookups, KBA storage or credential creation
     * reaches the caller. Steps run in a fixed order: optional creation, reload, KBA replacement,
     * password credentials, then optional profile capture.
     */
    public void registerUser(RbaAPIRequest request) {
        LOGGER.debug("RbaAPIHandler - creating the enduser");
        // Create an EndUser
        if(request.getCreateNewUser() != null && request.getCreateNewUser()) {
            // Runs only when createNewUser is non-null and true; a null flag counts as false, so
            // the user must then already exist for the reload below.
            EndUser endUser = createEndUser(request);
            endUser = userHandler.addUserDetails(endUser, "");
        }

        // Reloading here lets both branches continue with the stored record, whether it was just
        // added or already existed.
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(request.getCustomerKey()), request.getUserKey(), true);
        endUser.setAlternateEmail(request.getAlternateEmail());
        // Sets KBA as the second factor even for users that already existed, replacing whatever
        // type they had.
        endUser.setSecondFactorAuthType(AuthenticationType.KBA.getType());
        userHandler.updateEndUser(endUser);

        // Store their KBA questions
        List<KbaDetails> kbaDetails = new ArrayList<>();
        // New answers are collected first. Rows already stored for the same primary email and
        // customer are deleted before the save, so the new set replaces the old one: 3 old and 3
        // new answers leave 3 rows, not 6. The request must carry a KBA list, since iterating null
        // throws. An empty list still deletes old answers and leaves the user with none.
        for(KbaQuestionAnswer qa : request.getKba()) {
            // Answers are keyed by the user's primary email and customer id, not by the raw user
            // key from the request.
            kbaDetails.add(new KbaDetails(endUser.getCustomerId(), endUser.getPrimaryEmail(), qa.getQuestion(), qa.getAnswer()));
        }

        // Returns size of configured KBA questions for that email and customer id.
        int regSize = kbaHandler.getKbaDetailsList(endUser.getPrimaryEmail(), endUser.getCustomerId()).size();

        // Delete previously configured KBA questions of given username and customerId.
        if (regSize > 0)
            kbaHandler.deleteKbaDetail(endUser.getPrimaryEmail(), endUser.getCustomerId());

        // Save all KBA questions and their answers configured by the user.
        kbaHandler.saveKbaDetailsList(kbaDetails);

        // Set random password
        registerUserUsingRandomPassword(endUser);

        // If register is true, store the request context attributes and register them as a profile
        if(request.getRegister() != null && request.getRegister()) {
            // Request attributes are stored under a token for this session uuid before
            // registerProfile runs, because registerProfile reads stored attributes by that same
            // uuid. Reversing the two calls would find nothing, and no profile would be saved.
            RbaRequestSessionAttributesList list = new RbaRequestSessionAttributesList();
            list.setAttributes(request.getAttributes());
            fpSessionContextHandler.collectAttributes(new RbaSessionToken(endUser.getCustomerId(), request.getUserKey(), request.getSessionUuid()), list);
            // Passes the primary email as the profile username, whereas validateToken passes the
            // request's user key.
            registerProfile(request, endUser.getCustomerId(), endUser.getPrimaryEmail());
        }
    }

    /**
     * First step of a risk session. It builds the context that challengeUser and validateToken
     * later read from the registry, so it must run before them for the same customer, user key and
     * session uuid.
     */
    public RbaAPIResponse evaluateRisk(RbaAPIRequest request, boolean isRegisterProfileReq) {
        RbaAPIResponse response;

        try {
            Long customerId = Long.valueOf(request.getCustomerKey());

            RbaSessionToken sessionToken = new RbaSessionToken(customerId, request.getUserKey(), request.getSessionUuid());
            // The context is looked up by token, filled in by the steps below, and written back at
            // the update call near the end. Until then, other calls using the registry do not see
            // these changes.
            RbaSessionContext sessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);

            IdpPolicy idpPolicy;
            try {
                // Only a BusinessException means "no policy"; a SystemException from this lookup
                // falls through to the outer catch and produces ERROR.
                idpPolicy = idpPolicyHandler.getIdpPolicyForAPIByAppSecret(customerId, request.getUserKey(), request.getAppSecret());
            } catch(BusinessException e) { // Do not run RBA if no policy is found for the user
                // A missing policy is reported as a plain "RBA_NOT_ENABLED" string, not an
                // RbaStatusCode constant, and the request's KBA list is echoed back.
                response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), "RBA not enabled for this user.", null, request.getKba(), "RBA_NOT_ENABLED");
                return response;
            }

            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, request.getUserKey(), true);
            sessionContext.setEndUser(endUser);
            sessionContext.setIdpPolicy(idpPolicy);
            // The audit row is saved before risk is calculated so the context already holds the
            // persisted audit; its final state is written again after the response is built.
            FpAudit fpAudit = fpAuditHandler.saveFpAudit(sessionContext);
            sessionContext.setFpAudit(fpAudit);

            // The boolean passed in is handed straight to the risk calculation;
            // registerProfile-style callers set it.
            RbaDecisionResult decisionResult = fpCalculateRiskHandler.calculateRiskForAPICalls(sessionContext, isRegisterProfileReq);
            sessionContext.setDecisionResult(decisionResult);

            LOGGER.debug("RbaDecisionResult: "+ decisionResult);
            // PERMIT maps to SUCCESS, DENY maps to DENY, and any other decision outside the two
            // challenge cases maps to ERROR. Both PERMIT_WITH_OBLIGATION and INDETERMINATE start a
            // challenge, so an indeterminate score asks for a second factor instead of failing.
            if (decisionResult.getPolicyDecision() != RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION
                    && decisionResult.getPolicyDecision() != RbaPolicyDecision.DECISION_INDETERMINATE) {
                if (decisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_PERMIT) {
                    decisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
                } else if (decisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_DENY) {
                    decisionResult.setRbaStatusCode(RbaStatusCode.DENY);
                } else {
                    decisionResult.setRbaStatusCode(RbaStatusCode.ERROR);
                }
            } else {
                // The challenge handler returns a new result that replaces the risk result, which
                // is why the context is set again below.
                decisionResult = fpChallengeHandler.initializeChallengeMethod(sessionContext, Boolean.FALSE);
            }
            // Needed because the branch above may have swapped decisionResult for the challenge
            // handler's result.
            sessionContext.setDecisionResult(decisionResult);

            RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

            // When the challenge path leaves the status code unset, generateResponse reports
            // WAIT_FOR_INPUT to the caller.
            response = generateResponse(request, decisionResult);
            // Runs after the registry update, so a failure here replaces the response with ERROR
            // even though the stored context already holds the new decision.
            fpAuditHandler.updateFpAudit(sessionContext.getFpAudit());
        } catch(BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), e.getMessage(), null, request.getKba(), RbaStatusCode.ERROR.toString());
        } catch(Throwable e) {
            LOGGER.error(e.getMessage(), e);
            response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), "An Error occurred.", null, request.getKba(), RbaStatusCode.ERROR.toString());
        }

        return response;
    }

    /**
     * Relies on the decision result stored by evaluateRisk: its obligation picks the token type,
     * and a mobile request forces KBA.
     */
    public RbaAPIResponse challengeUser(RbaAPIRequest request) {
        RbaAPIResponse response;
        try{

            Long customerId = Long.valueOf(request.getCustomerKey());

            RbaSessionToken sessionToken = new RbaSessionToken(customerId, request.getUserKey(), request.getSessionUuid());
            RbaSessionContext sessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);

            FPToken fPToken = getFraudPreventionToken(request,sessionContext);
            RbaDecisionResult rbaDecisionResult = initializeChallenge(sessionContext, fPToken);
            LOGGER.debug("RbaDecisionResult: " +rbaDecisionResult);

            // An ERROR or FAILED status from the challenge's authn response becomes
            // SECOND_FACTOR_NOT_CONFIGURED. The catch below then reports that business error code
            // as the status, not the generic ERROR.
            if(rbaDecisionResult.getAuthnResponse().getStatus().equals(AuthnTransactionStatus.ERROR) || rbaDecisionResult.getAuthnResponse().getStatus().equals(AuthnTransactionStatus.FAILED)){
                throw new BusinessException(BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED.getDescription(), BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED);
            }

            sessionContext.setDecisionResult(rbaDecisionResult);
            // Records which challenge was actually issued, such as KBA after a mobile override, on
            // the audit row before it is saved.
            sessionContext.getFpAudit().setChallengeType(rbaDecisionResult.getObligation());

            RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

            fpAuditHandler.updateFpAudit(sessionContext.getFpAudit());

            response = generateResponse(request, rbaDecisionResult);

        } catch(BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            // Here the status is the exception's own error code, unlike evaluateRisk and
            // validateToken, which always report ERROR for these exceptions.
            response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), e.getMessage(), null, request.getKba(), e.getErrorCode().toString());
        } catch(Throwable e) {
            LOGGER.error(e.getMessage(), e);
            response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), "An Error occurred.", null, request.getKba(), RbaStatusCode.ERROR.toString());
        }

        return response;
    }

    /**
     * Last step of a risk session. It rebuilds the challenge token from the submitted OTP or KBA
     * answers, validates it against the stored context, and on success saves the profile if asked
     * and drops the session.
     */
    public RbaAPIResponse validateToken(RbaAPIRequest request) {
        RbaAPIResponse response;

        try {
            Long customerId = Long.valueOf(request.getCustomerKey());

            RbaSessionToken sessionToken = new RbaSessionToken(customerId, request.getUserKey(), request.getSessionUuid());
            RbaSessionContext sessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);

            FPToken fpToken = getFraudPreventionToken(request,sessionContext);

            // The validator reads the submitted answer from the context, so the token must be
            // stored there before validateChallengeMethod runs.
            sessionContext.setFraudPreventionToken(fpToken);

            LOGGER.debug("SessionContext beforeValidate: "+sessionContext);

            RbaDecisionResult decisionResult = fpChallengeHandler.validateChallengeMethod(sessionContext);

            LOGGER.debug("RbaDecisionResult: "+decisionResult);
            // Only SUCCESS and three known failure codes are copied to the context; anything else
            // is stored as ERROR. The response below still carries the decision's own code, so an
            // unlisted code such as DENY is reported as DENY while the context says ERROR.
            if (decisionResult.getRbaStatusCode() == RbaStatusCode.SUCCESS) {
                sessionContext.setRbaStatusCode(RbaStatusCode.SUCCESS);
                // Marks the audit as passed so the save just below is skipped and the row is
                // written once, after profile registration.
                sessionContext.getFpAudit().setIsChallengePassed(Boolean.TRUE);
            } else if (decisionResult.getRbaStatusCode() == RbaStatusCode.KBA_ANSWERS_INVALID) {
                sessionContext.setRbaStatusCode(RbaStatusCode.KBA_ANSWERS_INVALID);
            } else if (decisionResult.getRbaStatusCode() == RbaStatusCode.ALTERNATE_EMAIL_OTP_INVALID) {
                sessionContext.setRbaStatusCode(RbaStatusCode.ALTERNATE_EMAIL_OTP_INVALID);
            } else if (decisionResult.getRbaStatusCode() == RbaStatusCode.INVALID_OTP) {
                sessionContext.setRbaStatusCode(RbaStatusCode.INVALID_OTP);
            } else {
                sessionContext.setRbaStatusCode(RbaStatusCode.ERROR);
            }

            // Failed attempts save the audit here and skip the success block; successful ones save
            // it later. Each path therefore writes the audit once.
            if (!sessionContext.getFpAudit().getIsChallengePassed())
                fpAuditHandler.updateFpAudit(sessionContext.getFpAudit());

            sessionContext.setDecisionResult(decisionResult);


            LOGGER.debug("SessionContext afterValidate: "+sessionContext);
            // Written back before the success cleanup, so on failure the context stays in the
            // registry and a later validateToken call for the same token can try again.
            RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

            if (decisionResult.getRbaStatusCode() == RbaStatusCode.SUCCESS) {
                if(request.getRegister() != null && request.getRegister()) {
                    // Uses the request's user key as the profile username, while registerUser
                    // passes the primary email.
                    registerProfile(request, customerId, request.getUserKey());
                }
                fpAuditHandler.updateFpAudit(sessionContext.getFpAudit());
                // Removing the context ends the session; a further challenge or validation with
                // the same token no longer finds this state.
                RbaSessionContextRegistry.getInstance().removeSessionContext(sessionContext.getSessionToken());
            }

            // The message is left null on this path; the obligation tells the caller which
            // challenge was checked.
            response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), null, decisionResult.getObligation(), request.getKba(), decisionResult.getRbaStatusCode().toString());
        } catch(BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), e.getMessage(), null, request.getKba(), RbaStatusCode.ERROR.toString());
        } catch(Throwable e) {
            LOGGER.error(e.getMessage(), e);
            response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), "An Error occurred.", null, request.getKba(), RbaStatusCode.ERROR.toString());
        }

        return response;
    }

    /**
     * Picks the token class from the stored obligation and fills it with the request's OTP, KBA
     * answers or register flag. Mobile requests overwrite the stored obligation with KBA, which
     * changes the shared decision result and so persists in the context.
     */
    private FPToken getFraudPreventionToken(RbaAPIRequest request, RbaSessionContext sessionContext) {
        if(sessionContext.isRequestFromMobileDevice()) {
            LOGGER.debug("Since request is coming from mobile device, challenge method is initialized to KBA");
            sessionContext.getDecisionResult().setObligation(AuthenticationType.KBA.getType());
        }

        // Every type not listed below, including any added later, falls to the default case and is
        // treated as an OTP sent to the alternate email.
        AuthenticationType authType = AuthenticationType.getAuthenticationType(sessionContext.getDecisionResult().getObligation());
        switch (authType) {
            case SMS:
                LOGGER.debug("Challenge Method is SMS");
                return new FPOtpToken(sessionContext.getSessionToken(),request.getOtpToken(), request.getRegister());
            case EMAIL:
                LOGGER.debug("Challenge Method is EMAIL");
                return new FPEmailToken(sessionContext.getSessionToken(), request.getOtpToken(), request.getRegister());
            case KBA:
                LOGGER.debug("Challenge Method is KBA");
                FPKbaToken kbaToken = new FPKbaToken(sessionContext.getSessionToken());
                kbaToken.setQuestionList(request.getKba());
                kbaToken.setRegisterProfile(request.getRegister());
                return kbaToken;
            case MOBILE_AUTHENTICATION:
                LOGGER.debug("Challenge Method is Mobile Authentication");
                FPMobileToken mobileToken = new FPMobileToken(sessionContext.getSessionToken());
                mobileToken.setRegisterProfile(request.getRegister());
                return mobileToken;
            case SOFT_TOKEN:
                LOGGER.debug("Challenge Method is Soft Token");
                return new FPSoftOtpToken(sessionContext.getSessionToken(),request.getOtpToken(), request.getRegister());
            // Push and both out-of-band types use the same token class and take nothing from the
            // request, not even the register flag.
            case PUSH_NOTIFICATIONS:
                LOGGER.debug("Challenge Method is Push Notification");
                return new FPOOBToken(sessionContext.getSessionToken());
            case OUT_OF_BAND_SMS:
                LOGGER.debug("Challenge Method is OOB SMS");
                return new FPOOBToken(sessionContext.getSessionToken());
            case OUT_OF_BAND_EMAIL:
                LOGGER.debug("Challenge Method is OOB email");
                return new FPOOBToken(sessionContext.getSessionToken());
            // The hardware token is the only OTP-style token built without the register flag.
            case HARDWARE_TOKEN:
                LOGGER.debug("Challenge Method is Hardware Token");
                return new FPHardwareToken(sessionContext.getSessionToken(),request.getOtpToken());
            case PHONE_VERIFICATION:
                LOGGER.debug("Challenge Method is PHONE_VERIFICATION");
                return new FPPhoneVerificationToken(sessionContext.getSessionToken(),request.getOtpToken(), request.getRegister());
            case GRID_PATTERN:
                LOGGER.debug("Challenge Method is GRID_PATTERN");
                return new FPGridPatternToken(sessionContext.getSessionToken(),request.getOtpToken(), request.getRegister());
            case RSA_MFA:
                LOGGER.debug("Challenge method is RSA_MFA");
                return new FPRsaMfaToken(sessionContext.getSessionToken(), request.getOtpToken(), request.getRegister());
            default:
                LOGGER.debug("Challenge Method is OTP over alternateEmail");
                return new FPAlternateEmailToken(sessionContext.getSessionToken(),request.getOtpToken(), request.getRegister());
        }
    }

    /**
     * FPTokenMapper picks the challenge task that matches the token's class, and that task starts
     * the challenge on the context. Checked failures surface as Exception and are caught by the
     * caller's Throwable branch.
     */
    private RbaDecisionResult initializeChallenge(RbaSessionContext sessionContext, FPToken fPToken) throws Exception {
        LOGGER.debug("InitializeChallenge");
        FPSessionChallengeTasks challengeTask = FPTokenMapper.getFPChallengeTask(fPToken);
        RbaDecisionResult decisionResult = challengeTask.initialize(sessionContext);
        return decisionResult;
    }

    /**
     * Builds the response for a pending or finished decision: a null status means the challenge
     * still needs user input, so WAIT_FOR_INPUT is sent. The message field stays unset;
     * identifiers come from the request, and the questions and obligation from the decision.
     */
    private RbaAPIResponse generateResponse(RbaAPIRequest request, RbaDecisionResult decisionResult) {
        RbaAPIResponse response = new RbaAPIResponse();
        if(decisionResult.getRbaStatusCode() == null) {
            response.setStatus(RbaStatusCode.WAIT_FOR_INPUT.toString());
        } else {
            response.setStatus(decisionResult.getRbaStatusCode().toString());
        }
        response.setSessionUuid(request.getSessionUuid());
        response.setCustomerKey(request.getCustomerKey());
        response.setUserKey(request.getUserKey());
        response.setKba(decisionResult.getQuestionList());
        response.setObligationType(decisionResult.getObligation());
        return response;
    }

    /**
     * Builds an unsaved EndUser from the request after checking that the customer key is numeric
     * and the user key is not blank.
     */
    private EndUser createEndUser(RbaAPIRequest request) {
        // isNumeric rejects "-5" and "12.0", and isBlank catches empty or whitespace keys first. A
        // digit string longer than a long, such as twenty 9s, still passes here, and Long.valueOf
        // then throws NumberFormatException.
        if(StringUtils.isBlank(request.getCustomerKey()) || !StringUtils.isNumeric(request.getCustomerKey())) {
            throw new BusinessException(Messages.getMessage("error.customer.id.valid"), BusinessErrorCode.CUSTOMER_NOT_FOUND);
        }
        if(StringUtils.isBlank(request.getUserKey())) {
            throw new BusinessException(Messages.getMessage("error.user.valid"), BusinessErrorCode.ENDUSER_NOT_FOUND);
        }

        Customer customer = customerHandler.getCustomerDetailsByCustomerId(Long.valueOf(request.getCustomerKey()));
        // A customer record whose username is blank is treated the same as a missing customer.
        if(StringUtils.isBlank(customer.getUsername())) {
            throw new BusinessException(Messages.getMessage("error.customer.id.valid"), BusinessErrorCode.CUSTOMER_NOT_FOUND);
        }

        EndUser endUser = new EndUser();
        endUser.setCustomerId(customer.getId());
        endUser.setCompanyName(customer.getCompanyName());
        // The user key serves as both external id and primary email, so it is expected to be an
        // email address.
        endUser.setExternalEndUserId(request.getUserKey());
        endUser.setPrimaryEmail(request.getUserKey());
        endUser.setAlternateEmail(request.getAlternateEmail());

        // Blank covers null, empty and whitespace-only input. A phone of "  " therefore gets the
        // fixed default number, and a first name of " " becomes "First".
        if(StringUtils.isBlank(request.getPhone())) {
            endUser.setPrimaryPhone("+18000000000");
        } else {
            endUser.setPrimaryPhone(request.getPhone());
        }

        if(StringUtils.isBlank(request.getFname())) {
            endUser.setFname("First");
        } else {
            endUser.setFname(request.getFname());
        }

        if(StringUtils.isBlank(request.getLname())) {
            endUser.setLname("Last");
        } else {
            endUser.setLname(request.getLname());
        }

        // Set again by registerUser after reload, so a user created here and an existing user end
        // up with the same second factor.
        endUser.setSecondFactorAuthType(AuthenticationType.KBA.getType());
        return endUser;
    }

    /**
     * Creates IdP credentials for the user and marks the user as IdP-enabled. The plaintext
     * password comes from a TransientUserLogin built with the customer's password policy and is
     * neither returned nor logged; only the username is logged.
     */
    private void registerUserUsingRandomPassword(EndUser endUser) {
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());
        TransientUserLogin transientUser = new TransientUserLogin(endUser.getCustomerId(), endUser.getPrimaryEmail(), true, passwordPolicy);

        IdpUserLogin idpUserLogin = new IdpUserLogin();
        idpUserLogin.setCustomerId(endUser.getCustomerId());
        // Uses the user id from the record reloaded in registerUser, so the user must already be
        // stored before this runs.
        idpUserLogin.setEndUserId(endUser.getUserId());
        idpUserLogin.setUsername(endUser.getPrimaryEmail());
        idpUserLogin.setCleartextPassword(transientUser.getPlaintextPassword());
        LOGGER.debug("Idp User details are: " + idpUserLogin.getUsername());

        idpAuthenticationHandler.createIdpUserCredentials(idpUserLogin);
        // Flips the enabled flag only after credentials are created; if credential creation
        // throws, the flag is left unchanged.
        userHandler.updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(), Boolean.TRUE);
    }

    /**
     * Moves the attributes stored for this session uuid into a registered profile, then deletes
     * them so the same session cannot be registered twice. No stored attributes means nothing
     * happens and nothing is reported.
     */
    private void registerProfile(RbaAPIRequest request, Long customerId, String username) {
        List<RbaSessionAttributes> sessionAttributes = fpSessionAttributesHandler.getSessionAttributesForSessionUuid(request.getSessionUuid());

        if(sessionAttributes != null && sessionAttributes.size() > 0) {
            LOGGER.debug("RbaAPIHandler - a user session profile exists - register and delete");
            EndUserKey endUserKey = new EndUserKey(customerId, username, null, null);
            fpRegisteredUserProfileHandler.saveRbaSessionToRegisteredProfile(sessionAttributes, endUserKey, null);
            fpSessionAttributesHandler.deleteEndUserAttributesForSessionUuid(request.getSessionUuid());
        }
    }

    /**
     * Public variant that first verifies the customer and user. Only BusinessException and
     * SystemException are caught, so a non-numeric customer key's NumberFormatException propagates
     * to the caller.
     */
    public RbaAPIResponse registerProfile(RbaAPIRequest request) {
        try {
            Long customerId = Long.valueOf(request.getCustomerKey());
            customerHandler.verifyCustomerById(customerId);
            userHandler.verifyEndUserForCustomerByUsernameOrEmail(customerId, request.getUserKey());

            List<RbaSessionAttributes> sessionAttributes = fpSessionAttributesHandler.getSessionAttributesForSessionUuid(request.getSessionUuid());

            if(sessionAttributes != null && sessionAttributes.size() > 0) {
                LOGGER.debug("RbaAPIHandler - a user session profile exists - register and delete");
                EndUserKey endUserKey = new EndUserKey(customerId, request.getUserKey(), null, null);
                fpRegisteredUserProfileHandler.saveRbaSessionToRegisteredProfile(sessionAttributes, endUserKey, null);
                fpSessionAttributesHandler.deleteEndUserAttributesForSessionUuid(request.getSessionUuid());

                RbaAPIResponse response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), Messages.getMessage("msg.add.profile.success"), null, null, RbaStatusCode.SUCCESS.toString());
                return response;
            } else {
                LOGGER.debug("RbaAPIHandler - a user session profile is empty");
                RbaAPIResponse response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), Messages.getMessage("msg.add.profile.empty"), null, null, RbaStatusCode.SUCCESS.toString());
                return response;
            }
        } catch(BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            RbaAPIResponse response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), e.getMessage(), null, null, RbaStatusCode.ERROR.toString());
            return response;
        }
    }

    /**
     * Returns an empty session uuid because profile listing is not tied to a risk session.
     */
    public RbaAPIResponse getUserProfiles(RbaAPIRequest request) {
        try {
            Long customerId = Long.valueOf(request.getCustomerKey());
            customerHandler.verifyCustomerById(customerId);
            userHandler.verifyEndUserForCustomerByUsernameOrEmail(customerId, request.getUserKey());

            List<RbaRegisteredUserProfile> userProfiles = fpRegisteredUserProfileHandler.fetchRbaProfilesForUser(customerId, request.getUserKey());
            RbaAPIResponse response = new RbaAPIResponse("", request.getCustomerKey(), request.getUserKey(), Messages.getMessage("msg.get.profiles.success"), null, null, RbaStatusCode.SUCCESS.toString());
            response.setRbaUserProfiles(userProfiles);

            return response;
        } catch(BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            RbaAPIResponse response = new RbaAPIResponse("", request.getCustomerKey(), request.getUserKey(), e.getMessage(), null, null, RbaStatusCode.ERROR.toString());
            return response;
        }
    }

    /**
     * Both keys are parsed before verification, so a non-numeric profile id throws
     * NumberFormatException, which propagates because only business and system exceptions are
     * caught.
     */
    public RbaAPIResponse deleteUserProfile(RbaAPIRequest request) {
        try {
            LOGGER.debug("deleteUserProfile for customerId {}, username {}, profileId {}",request.getCustomerKey(),request.getUserKey(),request.getRbaProfileId());
            Long customerId = Long.valueOf(request.getCustomerKey());
            Long rbaProfileId = Long.valueOf(request.getRbaProfileId());
            customerHandler.verifyCustomerById(customerId);
            userHandler.verifyEndUserForCustomerByUsernameOrEmail(customerId, request.getUserKey());

            // The profile is deleted by its id alone once the customer and user checks pass.
            fpRegisteredUserProfileHandler.deleteRbaProfileForUser(rbaProfileId);
            RbaAPIResponse response = new RbaAPIResponse("", request.getCustomerKey(), request.getUserKey(), Messages.getMessage("msg.deletet.profiles.success"), null, null, RbaStatusCode.SUCCESS.toString());

            return response;
        } catch(BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            RbaAPIResponse response = new RbaAPIResponse("", request.getCustomerKey(), request.getUserKey(), e.getMessage(), null, null, RbaStatusCode.ERROR.toString());
            return response;
        }
    }

    /**
     * Decides from the customer's Rba configuration whether a login outcome needs an alert. It
     * then pulls location, time, browser and profile name from the request attributes and emails
     * the user, the admin, or both.
     */
    public RbaAPIResponse sendAlertForLoginsFromNewDevices(RbaAPIRequest request) {
        try{

            LOGGER.debug("RbaAPIHandler sendAlertForLoginsFromNewDevices");
            Long customerId = Long.valueOf(request.getCustomerKey());

            RbaSessionToken sessionToken = new RbaSessionToken(customerId, request.getUserKey(), request.getSessionUuid());

            IdpPolicy idpPolicy;
            try{
                idpPolicy = idpPolicyHandler.getIdpPolicyForAPIByAppSecret(customerId, request.getUserKey(), request.getAppSecret());
            } catch(BusinessException e) {
                // Unlike evaluateRisk, a missing policy here is reported as ERROR.
                return new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), "Policy not found for user.", null, request.getKba(), RbaStatusCode.ERROR.toString());
            }

            LOGGER.debug("decisionResult -> "+request.getDecisionResult());
            // Defaulting null to false keeps the later unboxing of getRegister from throwing.
            if(request.getRegister()==null){
                request.setRegister(false);
            }
            LOGGER.debug("challengeTask isRegisterProfile -> "+request.getRegister());
            LOGGER.debug("getCustomerRbaConfigurationId : "+idpPolicy.getCustomerRbaConfigurationId());
            // The configuration is looked up by the policy's configuration id and the customer id.
            CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getRbaConfiguration(idpPolicy.getCustomerRbaConfigurationId(),customerId);
            LOGGER.debug("customerRbaConfiguration id : "+customerRbaConfiguration.getId());

            LOGGER.debug(" getAlertIfDeviceRegistered():"+customerRbaConfiguration.getAlertIfDeviceRegistered()+" getAlertIfChallengePassedDeviceNotRegistered():"+customerRbaConfiguration.getAlertIfChallengePassedDeviceNotRegistered()+" getAlertIfChallengeFailed():"+customerRbaConfiguration.getAlertIfChallengeFailed());

            Boolean sendEmailFlag = false;

            // On success, the registered and unregistered device cases are checked against
            // separate flags; any other outcome uses only the failed-challenge flag. Example:
            // success with register false, alertIfDeviceRegistered true and
            // alertIfChallengePassedDeviceNotRegistered false sends nothing.
            if(request.getDecisionResult().equals(RbaStatusCode.SUCCESS)){
                if(customerRbaConfiguration.getAlertIfDeviceRegistered()&& request.getRegister()){
                    sendEmailFlag = true;
                }
                else if(customerRbaConfiguration.getAlertIfChallengePassedDeviceNotRegistered()&& !request.getRegister()){
                    sendEmailFlag = true;
                }
            }
            else{
                if(customerRbaConfiguration.getAlertIfChallengeFailed()){
                    sendEmailFlag = true;
                }
            }

            LOGGER.debug("sendEmailFlag : "+sendEmailFlag);
            if(sendEmailFlag ) {
                List<RbaRequestSessionAttribute> rbaSessionAttributes = request.getAttributes();
                String city = "", region = "", country = "", time = "", browser = "", profileName = "";
                // Unknown attribute names are ignored and a repeated name keeps its last value.
                // Missing ones stay empty, so a request with only a city yields a location of
                // "City, , ". The attribute list must not be null when an alert is due.
                for(RbaRequestSessionAttribute attributes : rbaSessionAttributes) {
                    switch(attributes.getAttrName()) {
                        case "location.city":
                            city = attributes.getAttrValue();
                            break;
                        case "location.countryName":
                            country = attributes.getAttrValue();
                            break;
                        case "location.region":
                            region = attributes.getAttrValue();
                            break;
                        case "time.currentTime":
                            time = attributes.getAttrValue();
                            break;
                        case "browser.type":
                            browser = attributes.getAttrValue();
                            break;
                        case "profile.name":
                            profileName = attributes.getAttrValue();
                            break;
                    }
                }

                LOGGER.debug("location : "+city+", "+region+", "+country+" time:"+time+" browser:"+browser+" profileName:"+profileName);

                if(customerRbaConfiguration.getSendEmailAlertToUser()) {
                    LOGGER.debug("sessionContext.getExternalEndUserId() : "+request.getUserKey());
                    // The user key is used both as the recipient address and as the user named in
                    // the message.
                    smtpHandler.sendEmailForLoginsFromNewDevicesForUser(request.getUserKey(), request.getDecisionResult(), request.getUserKey(), profileName, browser, city+", "+region+", "+country, time);
                }
                if(customerRbaConfiguration.getSendEmailAlertToAdmin()) {
                    String customerEmail = "";
                    // A configured admin alert address wins; otherwise the customer record's email
                    // is used.
                    if(!StringUtils.isBlank(customerRbaConfiguration.getAdminEmailForAlerts())) {
                        customerEmail = customerRbaConfiguration.getAdminEmailForAlerts();
                    } else {
                        Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
                        customerEmail = customer.getEmail();
                    }
                    LOGGER.debug("customerEmail : "+customerEmail);
                    smtpHandler.sendEmailForLoginsFromNewDevicesForCustomer(customerEmail,request.getDecisionResult(), request.getUserKey(), profileName, browser, city+", "+region+", "+country, time);
                }
            }

            // The same success message is returned whether or not any email was actually sent.
            return new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), "Email has been sent successfully.", null, request.getKba(), RbaStatusCode.SUCCESS.toString());
        } catch(BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            // Reports the exception's error code as the status rather than ERROR.
            RbaAPIResponse response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), e.getMessage(), null, request.getKba(), e.getErrorCode().toString());
            return response;
        } catch(Throwable e) {
            LOGGER.error(e.getMessage(), e);
            RbaAPIResponse response = new RbaAPIResponse(request.getSessionUuid(), request.getCustomerKey(), request.getUserKey(), "An Error occurred.", null, request.getKba(), RbaStatusCode.ERROR.toString());
            return response;
        }
    }

    /**
     * Setter injection for every collaborator; getters exist only for the configuration and SMTP
     * handlers.
     */
    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }
    public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
        this.idpPolicyHandler = idpPolicyHandler;
    }
    public void setKbaHandler(KbaHandler kbaHandler) {
        this.kbaHandler = kbaHandler;
    }
    public void setFpSessionContextHandler(RbaSessionContextHandler fpSessionContextHandler) {
        this.fpSessionContextHandler = fpSessionContextHandler;
    }
    public void setFpSessionAttributesHandler(RbaSessionAttributesHandler fpSessionAttributesHandler) {
        this.fpSessionAttributesHandler = fpSessionAttributesHandler;
    }
    public void setFpRegisteredUserProfileHandler(
            RbaRegisteredUserProfileHandler fpRegisteredUserProfileHandler) {
        this.fpRegisteredUserProfileHandler = fpRegisteredUserProfileHandler;
    }
    public void setFpCalculateRiskHandler(FPCalculateRiskHandler fpCalculateRiskHandler) {
        this.fpCalculateRiskHandler = fpCalculateRiskHandler;
    }
    public void setFpAuditHandler(FPAuditHandler fpAuditHandler) {
        this.fpAuditHandler = fpAuditHandler;
    }
    public void setFpChallengeHandler(FPChallengeHandler fpChallengeHandler) {
        this.fpChallengeHandler = fpChallengeHandler;
    }

    public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
        this.idpAuthenticationHandler = idpAuthenticationHandler;
    }

    public RbaConfigurationHandler getRbaConfigurationHandler() {
        return rbaConfigurationHandler;
    }

    public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
        this.rbaConfigurationHandler = rbaConfigurationHandler;
    }

    public SMTPHandler getSmtpHandler() {
        return smtpHandler;
    }

    public void setSmtpHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }

    public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
        this.passwordPolicyHandler = passwordPolicyHandler;
    }
}
