/*
 * Runs the mobile-authentication step of a login session through three overridden hooks that share
 * one AuthnSessionContext. initialize proceeds only when the user is registered both for mobile
 * authentication and in the IdP. It then sends a challenge, stores the challenge response and the
 * customer's allowed attempt count on the context, and records a status code. authenticate relies
 * on the challenge response that initialize stored: it polls the transaction status by that
 * response's transaction id. Checked failures in either phase are written to the context as an
 * ERROR status carrying the error code, then rethrown.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.authn.data.AuthnMobileToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnMobileTask extends AuthnSessionStateTask {


    private static final Logger LOGGER = LogManager.getLogger(AuthnSessionStateTask.class.getName());

    /**
     * The token must be an AuthnMobileToken. Any other subtype fails the cast with an unchecked
     * ClassCastException, which the catch below does not handle, so no status is set.
     */
    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken)
            throws SystemException, BusinessException {

        try{

            LOGGER.debug("Initializing AuthnMobileTask");

            AuthnMobileToken authToken = (AuthnMobileToken)authnToken;
            Long customerId = authToken.getCustomerId();

            String endUserEmail = authToken.getUsername();

            // The end user is read from the context, not the token, so the context must already
            // hold it. Only the customer id and the username for the IdP lookup come from the
            // token.
            authnSessionContext.setCustomerId(customerId);
            EndUser endUser = authnSessionContext.getEndUser();

            LOGGER.debug("AuthnMobileTask Check if user is registered: {}", endUserEmail);
            Boolean isUserRegisteredForMobileAuth = getMobileAuthenticationHandler()
                    .isRegisteredForMobileAuthentication(customerId, endUser.getUserId());
            Boolean isUserRegisteredInIdp = getIdpAuthenticationHandler()
                    .isExistingUser( endUserEmail,  customerId);

            // Both checks must hold. If either is false, no challenge is sent and the status
            // becomes USER_NOT_REGISTERED.
            if( isUserRegisteredForMobileAuth && isUserRegisteredInIdp ){

                LOGGER.debug("AuthnMobileTask user is registered: {}", endUserEmail);
                LOGGER.debug("AuthnMobileTask user is registered: {}, end user is : {}", endUserEmail, endUser);

                LOGGER.debug("AuthnMobileTask generate mobile auth for registered user: {}", endUserEmail);
                // The request user receives the primary email in both of its first two slots, then
                // the phone and the user id. The customer id here is taken from the end user, not
                // the token.
                GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(
                        String.valueOf(endUser.getCustomerId()),
                        new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), endUser.getUserId())
                        );
                // The transaction name is fixed to LOGIN. The second factor is forced to mobile
                // authentication, whatever the user's own configured type is.
                generateOtpRequest.setTransactionName( "LOGIN" );
                generateOtpRequest.setSecondFactorAuthType( AuthenticationType.MOBILE_AUTHENTICATION.getType() );

                AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
                AuthnResponse response =
                        getAuthenticationAPIHandler().challengeUser(challengeRequest,
                                new ActorDetails( authnSessionContext.getIdpPolicy() ));

                LOGGER.debug("AuthnMobileTask UserResponse: {}", response);
                // The response is stored whatever its status, and authenticate later reads its
                // transaction id.
                authnSessionContext.setChallengeAuthnResponse(response);

                // Any non-SUCCESS status becomes an ERROR-typed code carrying the enum name. For
                // example, a FAILED status becomes DynamicStatusCode(ERROR, "FAILED").
                if (response.getStatus() != AuthnTransactionStatus.SUCCESS ) {
                    authnSessionContext.setAuthnStatusCode( new DynamicStatusCode(AuthnStatus.ERROR,
                            response.getStatus().name()) );

                } else {

                    // The attempt limit from the customer's password policy is loaded only after a
                    // successful challenge.
                    PasswordPolicy passwordPolicy =
                            getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
                    int noOfAttempts = passwordPolicy.getNoOfAttempts();
                    authnSessionContext.setNoOfAttempts(noOfAttempts);

                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
                }
            } else {
                LOGGER.debug("AuthnMobileTask user is not registered: {}", endUserEmail);
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_NOT_REGISTERED);
            }

            LOGGER.debug("Completed Initializing AuthnMobileTask, status: {}",
                    authnSessionContext.getAuthnStatusCode());
        }catch ( BusinessException | SystemException e){
            // Both exception types are cast to IErrorCode to get their code. The status is set
            // before rethrowing so the context reflects the failure for whoever catches it.
            authnSessionContext.setAuthnStatusCode( new DynamicStatusCode(AuthnStatus.ERROR,
                    ((IErrorCode) e).getErrorCode() ));
            throw e;
        }
    }

    @Override
    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken)
            throws SystemException, BusinessException {
        // No outbound call is made here; the flag only marks the session as waiting, while the
        // user responds on the device.
        authnSessionContext.setWaitForUserInput( true );
    }

    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken)
            throws SystemException, BusinessException {

        try {

            LOGGER.debug("Authenticate AuthnMobileTask");

            EndUser endUser = authnSessionContext.getEndUser();
            AuthnMobileToken mobileToken = (AuthnMobileToken)authnToken;

            AuthnStatusRequest statusRequest =   new AuthnStatusRequest();
            // The transaction id comes from the challenge response saved by initialize. Each call
            // re-polls the current status of that one transaction.
            statusRequest.setTxId( authnSessionContext.getChallengeAuthnResponse().getTxId() );
            AuthnResponse authnResponse =
                    getAuthenticationAPIHandler().getAuthStatus( statusRequest );

            // On SUCCESS the attempt counter resets to 0 and the login time is recorded under the
            // end user's customer id and email. Every other status maps to
            // USER_CREDENTIALS_NOT_VALID, with no distinction between the non-success statuses.
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                authnSessionContext.setNoOfAttempts(0);
                getIdpAuthenticationHandler().updateSuccessfulLoginTime(
                        endUser.getCustomerId(), endUser.getPrimaryEmail());
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            } else {
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_CREDENTIALS_NOT_VALID);
            }

            LOGGER.debug("Completed Authenticating AuthnMobileTask, status: {}",
                    authnResponse);

            // The polled response is kept on the context for both outcomes, after the status code
            // is set.
            authnSessionContext.setValidateAuthnResponse(authnResponse);
        } catch ( BusinessException | SystemException e){
            authnSessionContext.setAuthnStatusCode( new DynamicStatusCode(AuthnStatus.ERROR,
                    ((IErrorCode) e).getErrorCode() ));
            throw e;
        }
    }


}
