/*
 * Coordinates the recovery flow for one session. Every method that touches state fetches the
 * ForgotPhoneContext keyed by the session token from ForgotPhoneContextRegistry, changes it, and
 * stores it back with updateSessionContextUser. setfpPreferencesInContext loads the customer's
 * preferences into that context. authenticate later reads them, overrides the chosen method when
 * the caller names one, and drives the context through its verification calls. endUserHandler and
 * customerHandler are set through setters and dereferenced without checks, so both must be set
 * before the first call.
 */
package com.lanvirio.mobileauth.otp.forgotphone.handler;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhonePreferences;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneType;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneInfo;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ForgotPhoneContextHandler {
  private static final Logger LOGGER =
      LogManager.getLogger(ForgotPhoneContextHandler.class.getName());
  private EndUserHandler endUserHandler;
  private CustomerHandler customerHandler;

  /**
   * Manages the call to the main forgot phone class that verifies the
   * forgot phone request for the user.
   *
   * @param forgotPhoneToken
   * @param selectedFPType
   * @return
   */
  public ForgotPhoneInfo authenticate(ForgotPhoneToken forgotPhoneToken
                                      , String selectedFPType) {
    LOGGER.debug("Authenticate Forgot Phone Token: {}", forgotPhoneToken);
    // A blank or unrecognised selectedFPType becomes NONE here, which later leaves the stored
    // preference unchanged.
    ForgotPhoneType userSelectedFPType =
        ForgotPhoneType.getForgotPhoneType(selectedFPType);
    ForgotPhoneInfo forgotPhoneInfo = new ForgotPhoneInfo();
    AuthnSessionToken sessionToken =
        forgotPhoneToken.getAuthnSessionToken();
    // Casts the subject to String; each token class shown returns its username here.
    String username = (String) forgotPhoneToken.getSubject();

    // verify the end user belongs to the customer
    endUserHandler.verifyEndUserForCustomerByUsernameOrEmail(forgotPhoneToken.getCustomerId()
      ,username);

    if(LOGGER.isDebugEnabled()) {
      LOGGER.debug("Authenticate forgot phone token for username: {}"
          + " - the end user is valid - CONTINUE", username);
    }


    // If the registry holds no context for this session token, a new one is created and stored, so
    // a context is always returned.
    ForgotPhoneContext forgotPhoneContext =
        ForgotPhoneContextRegistry.getInstance()
            .getSessionContext(sessionToken);
    ForgotPhonePreferences fpPreferences =
        forgotPhoneContext.getFpPreferences();

    // Only an explicit choice overrides the stored preference. For example, "kba" sets KBA, while
    // "" keeps whatever setfpPreferencesInContext stored.
    if(userSelectedFPType != ForgotPhoneType.NONE) {
      fpPreferences.setUserSelectedFPType(userSelectedFPType);
    }
    try {
      // These calls run in a fixed order on the same context: pass the token in, initialise,
      // authenticate, check status, then store. If any step throws, the exception is logged and
      // the remaining steps, including this store, are skipped.
      forgotPhoneContext.setFpPreferences(fpPreferences);
      forgotPhoneContext.updateCurrentContext(forgotPhoneToken);
      forgotPhoneContext.initializeCurrentToken();
      forgotPhoneContext.authenticateCurrentToken();
      forgotPhoneContext.checkStatusAndUpdateContext();
      ForgotPhoneContextRegistry.getInstance().updateSessionContextUser
          (sessionToken, forgotPhoneContext);
      LOGGER.debug("Completed Forgot Phone Authenticate token: {}"
          , forgotPhoneToken);
    } catch(Exception e) {
      LOGGER.error(new LogMessage("Exception occurred trying to authenticate"
          + " a user for Forgot Phone"), e);
    }

    // Runs whether or not the try block succeeded, so the caller always gets the info the context
    // holds at this point. The context is then stored again in whatever state this call leaves it.
    forgotPhoneInfo =
        forgotPhoneContext.getForgotPhoneInfoAndResetContext();
    ForgotPhoneContextRegistry.getInstance()
        .updateSessionContextUser(sessionToken, forgotPhoneContext);
    return forgotPhoneInfo;
  }

  /**
   * Sets the ForgotPhone type preferences for the user
   *
   * @param forgotPhoneToken
   */
  public void setfpPreferencesInContext(ForgotPhoneToken forgotPhoneToken
                                        , boolean isCustomer) {
    LOGGER.debug("ForgotPhoneContextHandler setfpPreferencesInContext");
    // Reads the customer's preferences through CustomerHandler, passing isCustomer through
    // unchanged, and replaces whatever preferences the session's context held.
    ForgotPhonePreferences fpPreferences =
        customerHandler.getForgotPhonePreferences(
            forgotPhoneToken.getCustomerId(), isCustomer);
    ForgotPhoneContext forgotPhoneContext = ForgotPhoneContextRegistry
        .getInstance().getSessionContext(forgotPhoneToken
            .getAuthnSessionToken());
    forgotPhoneContext.setFpPreferences(fpPreferences);
    ForgotPhoneContextRegistry.getInstance()
        .updateSessionContextUser(forgotPhoneToken.getAuthnSessionToken(),
            forgotPhoneContext);
    LOGGER.debug("ForgotphonePreferences set successfully in Context");
  }

  /**
   * Sets the end user in the forgotphonecontext
   *
   * @param sessionToken
   * @param endUser
   */
  public void setEndUserInContext(AuthnSessionToken sessionToken,
      EndUser endUser) {
    LOGGER.debug("ForgotPhoneContextHandler setEndUserInContext");
    // Fetching first means that a session without a context gets a new one, which then holds this
    // end user.
    ForgotPhoneContext forgotPhoneContext =
        ForgotPhoneContextRegistry.getInstance().getSessionContext(sessionToken);
    forgotPhoneContext.setEndUser(endUser);
    ForgotPhoneContextRegistry.getInstance()
        .updateSessionContextUser(sessionToken, forgotPhoneContext);
    LOGGER.debug("EndUser set successfully in Context");
  }

  /**
   * Resets context for the authnSessionToken
   *
   * @param sessionToken
   */
  public void resetForgotPhoneContext(AuthnSessionToken sessionToken) {
    if(LOGGER.isDebugEnabled()) {
      LOGGER.debug("resetForgotPhoneContext for token: {}", sessionToken);
    }
    ForgotPhoneContext forgotPhoneContext =
        ForgotPhoneContextRegistry.getInstance()
            .getSessionContext(sessionToken);
    if(LOGGER.isDebugEnabled()) {
      LOGGER.debug("resetForgotPhoneContext for token: {}, context: {}",
          sessionToken, forgotPhoneContext);
    }
    // The reset context is stored back rather than removed, so the next lookup for this session
    // finds it instead of creating a new one.
    forgotPhoneContext.resetForgotPhoneContext();
    ForgotPhoneContextRegistry.getInstance()
        .updateSessionContextUser(sessionToken, forgotPhoneContext);
  }

  /**
   * Checks whether the user is a consumer
   * @param customerId
   * @return
   */
  public boolean checkIfUserIsConsumer(Long customerId) {
    LOGGER.debug("ForgotPhoneContextHandler checkIfUserIsConsumer");
    // Pure delegation; no session context is read or written.
    return customerHandler.checkIfUserIsConsumer(customerId);
  }

  /**
   * @param endUserHandler the endUserHandler to set
   */
  public void setEndUserHandler(EndUserHandler endUserHandler) {
    this.endUserHandler = endUserHandler;
  }

  /**
   * @param customerHandler the customerHandler to set
   */
  public void setCustomerHandler(CustomerHandler customerHandler) {
    this.customerHandler = customerHandler;
  }


}
