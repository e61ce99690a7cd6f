/*
 * Starts a WebAuthn authentication for a user and records the attempt in AuthnTransactionRegistry
 * under the caller's txId. The user is looked up by customer id and username. If the user has an
 * id, a credential request built from that user's registered credential IDs is kept in
 * strWebauthnResult and the transaction is stored as IN_PROGRESS. Otherwise the transaction is
 * stored as FAILED with an invalid-username message.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserWebauthnHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;

@Setter
@Getter
@ToString
public class WebauthnValidationAction extends BaseAction implements Preparable {
    private static final Logger LOGGER = LogManager.getLogger(WebauthnValidationAction.class.getName());
    private EndUserHandler userHandler;
    private EndUserWebauthnHandler endUserWebauthnHandler;
    private String strWebauthnResult;
    private String txId;

    @Override
    public void prepare() throws Exception {
        LOGGER.trace("WebauthnValidationAction: prepare");
    }

    public String initiateWebauthnValidate() {
        try {
            // A missing or non-numeric customerId makes Long.valueOf throw, so the catch returns
            // ERROR and nothing is registered for the txId.
            Long customerId = Long.valueOf(getHttpServletRequest().getParameter("customerId"));
            String username = getHttpServletRequest().getParameter("username");
            this.txId = getHttpServletRequest().getParameter("txId");
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);

            AuthnStatusRequest statusRequest = new AuthnStatusRequest();
            statusRequest.setTxId(txId);

            // The context is built as IN_PROGRESS before the user is checked; the failure branch
            // below changes its status.
            AuthnTransactionContext context = new AuthnTransactionContext(txId, AuthnTransactionStatus.IN_PROGRESS, statusRequest, null, null);


            // A user record without an id is treated as an unknown user.
            if (endUser.getUserId() != null) {
                List<String> webAuthnCredentialsForUser = this.endUserWebauthnHandler
                        .getWebauthnCredentialIDList(customerId, endUser.getUserId().toString());
                // The generated request is kept in a field, exposed through the Lombok getter, so
                // the SUCCESS result can send it to the browser.
                this.strWebauthnResult = this.endUserWebauthnHandler
                        .createWebauthAuthenticationCredential(getHttpServletRequest(), webAuthnCredentialsForUser);

                // Registered only after the credential request has been built, so an exception
                // there leaves no entry for this txId.
                AuthnTransactionRegistry.addAuthRequest(context.getTxId(), context);

                LOGGER.debug("strWebauthnResult: {}", strWebauthnResult);

                return SUCCESS;
            }
            // The failure is still registered, so anything reading this txId from the registry
            // sees FAILED with the message rather than no entry.
            context.setStatus(AuthnTransactionStatus.FAILED);
            context.setMessage(Messages.getMessage("error.username.invalid"));
            AuthnTransactionRegistry.addAuthRequest(context.getTxId(), context);

        } catch (Exception e) {
            LOGGER.error("Error occurred while initiating validation for FIDO2");
            LOGGER.error(e.getMessage(), e);
        }

        return ERROR;
    }


}
