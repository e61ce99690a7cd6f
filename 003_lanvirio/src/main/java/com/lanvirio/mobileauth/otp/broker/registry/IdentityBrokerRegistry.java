/*
 * Keeps broker state in a cache-backed registry through static methods that all reach the one
 * instance the constructor last stored. The same cache holds two kinds of entry: session contexts
 * keyed by transaction ID, and transaction IDs keyed by end-user email. A caller can therefore go
 * from an email to its txID with getTxID, then to the context with getSessionContext.
 */
package com.lanvirio.mobileauth.otp.broker.registry;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdentityBrokerRegistry extends ApplicationRegistry implements Serializable {

  private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerRegistry.class.getName());
  private static IdentityBrokerRegistry STATIC_INSTANCE;

  /**
   * Until this constructor runs, getInstance returns null and every static accessor below fails
   * with a NullPointerException.
   */
  protected IdentityBrokerRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
    super(cacheManager, cacheName, expiry);
    STATIC_INSTANCE = this;
  }

  public static synchronized IdentityBrokerRegistry getInstance() {
    return STATIC_INSTANCE;
  }

  public static IdentityBrokerSessionContext getSessionContext(String txId) {
    Object authRequest = getInstance().get(txId);

    LOGGER.debug(new LogMessage("Fetch SessionContext for txID {} returned {}", txId, authRequest));

    // A missing key yields null. A stored value that is not a session context, such as a txID
    // string stored under the same key, makes the cast throw ClassCastException.
    return authRequest == null ? null : (IdentityBrokerSessionContext) authRequest;
  }

  public static IdentityBrokerSessionContext addSessionContext(String txId, IdentityBrokerSessionContext request) {
    LOGGER.debug(new LogMessage("Add SessionContext {} for txID {}", request, txId));
    getInstance().put(txId, request);
    return request;
  }

  public static void addTxID(String endUserEmail, String txId) {
    LOGGER.debug("Adding txID for end user: ", endUserEmail);
    getInstance().put(endUserEmail, txId);
  }

  public static String getTxID(String endUserEmail) {
    LOGGER.debug("Fetching txID for end user: ", endUserEmail);

    Object authRequest = getInstance().get(endUserEmail);

    return authRequest == null ? null : (String) authRequest;
  }
}
