/*
 * Keeps one ForgotPhoneContext per session token in a cache provided by ApplicationRegistry,
 * reachable through a static instance that the constructor sets. Writes save the context's current
 * state-machine state before caching, and reads rebuild the state machine from that saved state,
 * so each method depends on the other. getSessionContext also creates and stores a new context
 * when the cache has none.
 */
package com.lanvirio.mobileauth.otp.forgotphone.handler;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ForgotPhoneContextRegistry extends ApplicationRegistry
    implements Serializable {

  private static final Logger LOGGER =
      LogManager.getLogger(ForgotPhoneContextRegistry.class.getName());

  private ForgotPhoneContextRegistry instance;
  private static ForgotPhoneContextRegistry STATIC_INSTANCE;

  public ForgotPhoneContextRegistry(AppCacheManager cacheManager
      , String cacheName, int expiry) {
    super(cacheManager, cacheName, expiry);
    // Each construction replaces the static instance, so getInstance returns the most recently
    // built registry, and null until one is built.
    STATIC_INSTANCE = this;
  }

  public static synchronized ForgotPhoneContextRegistry getInstance() {
    return STATIC_INSTANCE;
  }

  /**
   * Update the state for a forgot phone request for end user
   *
   * @param sessionToken
   * @param forgotPhoneContext
   */
  public void updateSessionContextUser(AuthnSessionToken sessionToken,
      ForgotPhoneContext forgotPhoneContext) {
    LOGGER.debug("ForgotPhoneRegistry updateSessionStateForEndUser - "
        + "session token: {}, session context: {}",
        sessionToken, forgotPhoneContext);
    // Records the state before the put so that configureStateMachineFromCurrentState can restore
    // it on the next read.
    forgotPhoneContext.setCurrentStateForStateMachine();
    ForgotPhoneContextRegistry.getInstance().put(sessionToken,
        forgotPhoneContext);
  }

  /**
   * Get the context set for a forgot phone request for session
   *
   * @param sessionToken
   */
  public ForgotPhoneContext getSessionContext(AuthnSessionToken sessionToken) {
    LOGGER.debug("ForgotPhoneRegistry getSessionContextForToken -"
        + " session token: {}", sessionToken);
    Object forgotPhoneContextObj =
        ForgotPhoneContextRegistry.getInstance().get(sessionToken);
    ForgotPhoneContext forgotPhoneContext;
    if(forgotPhoneContextObj == null) {
      // A miss, such as the first call for a new session, is stored at once so that later lookups
      // find a stored context.
      forgotPhoneContext = new ForgotPhoneContext(sessionToken);
      ForgotPhoneContextRegistry.getInstance()
        .updateSessionContextUser(sessionToken, forgotPhoneContext);
    } else {
      forgotPhoneContext = (ForgotPhoneContext) forgotPhoneContextObj;
      forgotPhoneContext.configureStateMachineFromCurrentState();
    }
    return forgotPhoneContext;
  }
}
