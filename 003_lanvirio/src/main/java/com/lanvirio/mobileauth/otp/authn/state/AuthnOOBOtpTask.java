/*
 * Runs the out-of-band OTP step of a login session through the same three hooks as the mobile
 * task, sharing one AuthnSessionContext. initialize builds an OTP challenge request, then tries to
 * enrich it with audit details: transaction type, application id and device name. These come from
 * the identity broker session found through the user's primary email. If anything in that lookup
 * throws, it falls back to values from the IdP policy. It then loads the attempt limit, writes the
 * user back to the context and the session registry, sends the challenge, and maps the returned
 * status. authenticate polls the same transaction by the stored transaction id and maps SUCCESS,
 * DENIED/FAILED and any other status to three different codes. Checked failures in either phase
 * set an ERROR status with the error code before being rethrown.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.authn.data.AuthnOOBOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnOOBOtpTask extends AuthnSessionStateTask {


    private static final Logger LOGGER = LogManager.getLogger(AuthnSessionStateTask.class.getName());

    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken)
            throws SystemException, BusinessException {

        try {

            LOGGER.debug("Initializing AuthnOOBOtpTask");


            // A token that is not an AuthnOOBOtpToken fails here with an unchecked
            // ClassCastException, which the outer catch does not handle.
            AuthnOOBOtpToken authToken = (AuthnOOBOtpToken) authnToken;
            Long customerId = authToken.getCustomerId();
            String endUserEmail = authToken.getUsername();

            authnSessionContext.setCustomerId(customerId);
            EndUser endUser = authnSessionContext.getEndUser();


            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(
                    String.valueOf(endUser.getCustomerId()),
                    new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), endUser.getUserId())
            );
            // LOGIN is only the default. The fallback branch below overwrites it with "NA" or the
            // policy's application name.
            generateOtpRequest.setTransactionName("LOGIN");


            // Any exception raised while collecting these audit details, checked or runtime, is
            // caught here. This lets the challenge still be sent instead of aborting the login.
            try {
                // The broker registry is consulted twice: the primary email gives a transaction
                // id, and that id gives the broker session context.
                String txId = IdentityBrokerRegistry.getTxID( endUser.getPrimaryEmail() );
                IdentityBrokerSessionContext identityBrokerSessionContext = IdentityBrokerRegistry.getSessionContext( txId );
                BrokerRequestType brokerRequestType = identityBrokerSessionContext.getBrokerRequestType();
                // The broker request type's enum name is used as the transaction type, for example
                // "SAML". This value remains even if a later step in this block throws.
                generateOtpRequest.setTransactionType(brokerRequestType.name());

                // For SAML the identifier is the SAML app configuration id. For OAUTH the app is
                // resolved by OIDC client id within this customer and its id is used. Other types
                // leave the identifier unset.
                switch (brokerRequestType) {
                    case SAML: {
                        generateOtpRequest.setTransactionIdentifier(
                                String.valueOf(identityBrokerSessionContext.getSamlAppConfiguration().getId()));
                        break;
                    }
                    case OAUTH: {
                        IdpCustomerApplications idpCustomerApplications =  getIdpCustomerApplicationsHandler()
                                .getAppByOIDCClientID(customerId, identityBrokerSessionContext.getOauth2Request().getClientId());
                        generateOtpRequest.setTransactionIdentifier(
                                String.valueOf(idpCustomerApplications.getId()));
                        break;
                    }
                    default:
                        break;
                }
                // The device name is the first element of the "deviceDetails" attribute array.
                generateOtpRequest.setDeviceName(
                        authnSessionContext.getAttributes().get( "deviceDetails" )[0]);
            } catch (Exception err) {
                LOGGER.error("Error occurred in auditing flow, failing with grace." +
                        "The Audit might not work properly because of this");


                // Both fields are reset to "NA" first, which discards LOGIN and any identifier set
                // before the failure. Non-null policy values then replace them. For example, a
                // policy with an application name but a null policy id gives that name with
                // identifier "NA".
                generateOtpRequest.setTransactionIdentifier("NA");
                generateOtpRequest.setTransactionName( "NA" );
                if (authnSessionContext.getIdpPolicy() != null) {
                    if (authnSessionContext.getIdpPolicy().getApplicationName() != null)
                        generateOtpRequest.setTransactionName(authnSessionContext.getIdpPolicy().getApplicationName());
                    if (authnSessionContext.getIdpPolicy() .getPolicyId() != null)
                        generateOtpRequest.setTransactionIdentifier(authnSessionContext.getIdpPolicy().getPolicyId().toString());

                    // The device name is set only when the attributes exist, contain
                    // "deviceDetails" and the array has at least one element. This whole fallback
                    // is skipped when there is no IdP policy.
                    Optional.ofNullable(authnSessionContext.getAttributes())
                            .map(attr -> attr.get("deviceDetails"))
                            .filter(deviceDetails -> deviceDetails.length >= 1)
                            .ifPresent(deviceDetails -> generateOtpRequest.setDeviceName(
                                    authnSessionContext.getAttributes().get("deviceDetails")[0]));
                }
            }



            // Unlike the mobile task, the second factor comes from the user's own configured type.
            // The request also carries the session's IP address.
            generateOtpRequest.setSecondFactorAuthType( endUser.getSecondFactorAuthType() );
            generateOtpRequest.setIpAddress( authnSessionContext.getIpAddress() );
            LOGGER.debug( "initialize authnsession "+ endUser.getPreferredLocale()  );

            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
            challengeRequest.setLocale( endUser.getPreferredLocale() );


            // Here the attempt limit is loaded before the challenge is sent, so it is set whatever
            // the challenge outcome.
            PasswordPolicy passwordPolicy =
                    getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
            int noOfAttempts = passwordPolicy.getNoOfAttempts();
            authnSessionContext.setNoOfAttempts(noOfAttempts);
            authnSessionContext.setEndUser(endUser);

            LOGGER.debug("Update AuthnSessionRegistry for OutofBand Request : {}", authnSessionContext);
            // The registry is updated under the session token before challengeUser runs, so this
            // update has already happened even if the challenge call throws.
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(authnSessionContext.getSessionToken(), authnSessionContext);

            AuthnResponse response =
                    getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(authnSessionContext.getIdpPolicy()));

            LOGGER.debug("AuthnOOBOtpTask AuthnResponse: {}", response);

            authnSessionContext.setChallengeAuthnResponse(response);

            // FAILED maps to USER_CREDENTIALS_NOT_VALID. Any other non-SUCCESS status becomes an
            // ERROR code carrying the enum name, and SUCCESS maps to SUCCESS.
            if (response.getStatus() == AuthnTransactionStatus.FAILED) {
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_CREDENTIALS_NOT_VALID);

            } else if(   response.getStatus() != AuthnTransactionStatus.SUCCESS) {

                authnSessionContext.setAuthnStatusCode( new DynamicStatusCode(AuthnStatus.ERROR,
                        response.getStatus().name()) );
            } else {
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            }
            LOGGER.debug("Completed Initializing AuthnOOBOtpTask, status: {}",
                    authnSessionContext.getAuthnStatusCode());
        }catch ( BusinessException | SystemException e){
            // The exception is cast to IErrorCode for its code, and the status is recorded before
            // the rethrow.
            authnSessionContext.setAuthnStatusCode( new DynamicStatusCode(AuthnStatus.ERROR,
                    ((IErrorCode) e).getErrorCode() ));
            throw e;
        }
    }

    @Override
    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken)
            throws SystemException, BusinessException {
        // Only marks the session as waiting; the user answers the OTP out of band.
        authnSessionContext.setWaitForUserInput( true );
    }

    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken)
            throws SystemException, BusinessException {

        try {

            LOGGER.debug("Authenticate AuthnOOBOtpTask "
                    + authnSessionContext.getAuthnInfo().getNextAuthenticationType());

            EndUser endUser = authnSessionContext.getEndUser();

            AuthnStatusRequest statusRequest =   new AuthnStatusRequest();
            // Uses the transaction id from the challenge response stored by initialize, so this
            // must run after initialize.
            statusRequest.setTxId( authnSessionContext.getChallengeAuthnResponse().getTxId() );

            AuthnResponse response =
                    getAuthenticationAPIHandler().getAuthStatus(statusRequest );
            LOGGER.debug("Authenticate AuthnOOBOtpTask - authn response" + response);

            // SUCCESS resets attempts to 0, records the login time and sets SUCCESS. DENIED and
            // FAILED both map to DENIED, and any other status maps to ERROR.
            if ( response.getStatus() == AuthnTransactionStatus.SUCCESS ){

                LOGGER.debug("Authenticate AuthnOOBOtpTask - status success" );

                authnSessionContext.setNoOfAttempts(0);
                getIdpAuthenticationHandler().updateSuccessfulLoginTime(
                        endUser.getCustomerId(), endUser.getPrimaryEmail());
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);

            } else if( response.getStatus() == AuthnTransactionStatus.DENIED ||
                    response.getStatus() == AuthnTransactionStatus.FAILED ) {
                LOGGER.debug("Authenticate AuthnOOBOtpTask - status " + response.getStatus() );
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.DENIED);
            } else {
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
            }

            // The polled response is stored in every case that does not throw.
            authnSessionContext.setValidateAuthnResponse(response);
            LOGGER.debug("Completed Authenticating AuthnOOBOtpTask, status: {}",
                    authnSessionContext.getAuthnStatusCode());
        } catch ( BusinessException | SystemException e){
            authnSessionContext.setAuthnStatusCode( new DynamicStatusCode(AuthnStatus.ERROR,
                    ((IErrorCode) e).getErrorCode() ));
            throw e;
        }
    }
}
