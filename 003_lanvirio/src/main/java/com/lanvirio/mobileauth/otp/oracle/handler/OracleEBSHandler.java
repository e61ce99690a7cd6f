/*
 * Completes a login into Oracle EBS by creating the user's EBS session directly on its database
 * instead of returning a token, and maps an application's logout request to its configured logout
 * URL. Login resolves the customer's external IdP configuration, borrows a connection from the
 * matching Oracle EBS user store, and wraps the servlet request in an apps request wrapper whose
 * connection the OracleEBSUtil calls reuse. An existing valid or expired session short-circuits to
 * a redirect. Otherwise the user is found by username or email, the guest session is converted,
 * and language settings are copied before redirecting.
 */
package com.lanvirio.mobileauth.otp.oracle.handler;

import com.lanvirio.mobileauth.otp.broker.data.DatabaseUserStoreFactory;
import com.lanvirio.mobileauth.otp.dao.CustomerApiConfigDao;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oracle.data.OracleEBSUserStore;
import com.lanvirio.mobileauth.otp.oracle.util.OracleEBSUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLRecoverableException;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.log4j.Log4j2;

import oracle.apps.fnd.ext.common.AppsRequestWrapper;
import oracle.apps.fnd.ext.common.CookieStatus;
import oracle.apps.fnd.ext.common.EBiz;
import oracle.apps.fnd.ext.common.Session;
import oracle.jdbc.OracleConnection;

/*
 * OracleEBSHandler - Oracle EBS login and logout handling.
 * 
 * Instead of issuing a token, the user's Oracle EBS session is set up directly.
 * In order to do this, we use the OracleEBSUserStore to retrieve a database connection.
 */

@Log4j2
public class OracleEBSHandler {
    /**
     * Relative to the servlet context path, so with context "/auth" errors redirect to
     * "/auth/identityerror".
     */
    private static final String ERROR_PAGE_URL = "/identityerror";

    @Setter
    @Getter
    private CustomerApiConfigDao customerApiConfigDao;

    /**
     * Answers with a redirect to the return URL on success, when a session already exists, or when
     * the connection turns out closed, and to the error page for other failures inside the try
     * block. The IdP attribute map is read for USER_NAME first and EMAIL_ADDRESS second, using
     * only the first value of each array.
     */
    public void handleOracleEBSLogin(HttpServletRequest httpRequest, HttpServletResponse httpResponse,
            IdentityBrokerSessionContext loginContext, Map<String, String[]> beHashMap) throws IOException {

        CustomerApiConfig customerApiConfig = loginContext.getCustomerApiConfig();
        // The client ID is parsed as a Long; this and the cast below run before the try block, so
        // a non-numeric ID or a store of another type throws out of the method instead of reaching
        // the error page.
        ExternalIdpConfiguration externalIdpConfig = IdpConfigurationHandlerProvider
                .getIdpConfigurationForId(Long.valueOf(customerApiConfig.getClientId()));

        Long customerID = customerApiConfig.getCustomerId();
        String applicationUUID = customerApiConfig.getAppSecret();
        String sendTo = loginContext.getReturnURL();

        log.debug("handleOracleEBSLogin for customerId: {}, appUuid: {}", customerID, applicationUUID);

        OracleEBSUserStore oracleEBSUserStore = (OracleEBSUserStore) DatabaseUserStoreFactory
                .getDatabaseUserStore(externalIdpConfig);

        // The connection is closed when the block ends, including after the early returns, so
        // every EBS call below must finish inside it.
        try (Connection connection = oracleEBSUserStore.getConnection()) {

            OracleConnection oracleCon = connection.unwrap(OracleConnection.class);
            EBiz eBiz = new EBiz(oracleCon, oracleEBSUserStore.getApplServerId());
            AppsRequestWrapper appsRequestWrapper = new AppsRequestWrapper(httpRequest, httpResponse, oracleCon, eBiz);

            Session appsSession = appsRequestWrapper.getAppsSession();
            // A null session leaves nothing to reuse, so the code goes straight to resolving the
            // user.
            if (appsSession != null) {
                CookieStatus cookieStatus = appsSession.getCurrentState().getIcxCookieStatus();
                if (cookieStatus.equals(CookieStatus.VALID)) { // session already exists -> send logged in user to sendTo
                                                               // URL
                    log.debug("Session already exists; redirecting to Oracle EBS");
                    httpResponse.sendRedirect(sendTo);
                    return;
                } else if (cookieStatus.equals(CookieStatus.EXPIRED)) { // session currently active but expired ->
                                                                        // refresh and send user to sendTo URL
                    log.debug("Session has expired; refreshing & redirecting to Oracle EBS");
                    // An expired session is reactivated rather than rebuilt, so the same user
                    // stays logged in.
                    appsSession.makeActive();
                    httpResponse.sendRedirect(sendTo);
                    return;
                } else {
                    log.debug("No session exists; proceeding to user verification");
                    // invalidate the current session so that the user can be logged in
                    appsSession.invalidate();
                }
            }

            // resolve the username from the IdP response, falling back to the email address

            String username;
            if (beHashMap.containsKey("USER_NAME")) {
                username = beHashMap.get("USER_NAME")[0];
                // check that exactly one active user has this username
                if (!OracleEBSUtil.checkFndUserAttribute("USER_NAME", username, appsRequestWrapper)) {
                    String usernameDescription = Messages.getMessage("oracle.ebs.specific.username.not.found")
                            .formatted(username);
                    throw new BusinessException(usernameDescription, BusinessErrorCode.ORACLE_EBS_USER_NAME_NOT_FOUND);
                }
            } else {
                log.warn("Could not find username in response from IdP; checking for email");
                if (beHashMap.containsKey("EMAIL_ADDRESS")) {
                    String userEmailAddress = beHashMap.get("EMAIL_ADDRESS")[0];

                    log.debug("Found email {} in response from IdP; checking uniqueness", userEmailAddress);
                    // if email isn't unique -> throw exception
                    if (!OracleEBSUtil.checkFndUserAttribute("EMAIL_ADDRESS", userEmailAddress, appsRequestWrapper)) {
                        String emailAddressDescription = Messages
                                .getMessage("oracle.ebs.specific.email.not.found").formatted(userEmailAddress);
                        throw new BusinessException(emailAddressDescription,
                                BusinessErrorCode.ORACLE_EBS_EMAIL_ADDRESS_NOT_UNIQUE);
                    }
                    // Uniqueness was checked just above, so the matching row supplies the
                    // username; a missing row raises a BusinessException.
                    username = OracleEBSUtil.getUsernameMappedToEmail(userEmailAddress, appsRequestWrapper);
                    log.debug("Found username mapped to email: {}", username);
                } else {
                    log.error("Could not find username or email in response from IdP; exiting");
                    throw new BusinessException(
                            Messages.getMessage("oracle.ebs.username.or.email.not.found"),
                            BusinessErrorCode.USER_NOT_VALID);
                }
            }
            log.debug("Logging in user: {}", username);
            // The session is fetched again, passing true, since the earlier one may be null or
            // invalidated.
            appsSession = appsRequestWrapper.getAppsSession(true);
            // guest session to user session
            log.info("Converting ICX Guest session to User session");
            log.info(String.valueOf(appsSession.getInfo()));
            // convertGuest receives a copy of the session info in a new Hashtable; a false result
            // is turned into a BusinessException below.
            boolean userLogin = appsSession.convertGuest(username, appsRequestWrapper.getLangCode(),
                    new Hashtable<>(appsSession.getInfo()), eBiz, httpRequest, httpResponse);
            log.info(String.valueOf(appsSession.getInfo()));

            if (!userLogin) {
                log.error("LOGIN FAILED");
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.ORACLE_EBS_SESSION_CREATION_FAILED.getDescription()),
                        BusinessErrorCode.ORACLE_EBS_SESSION_CREATION_FAILED);
            }
            log.info("Logged in: {}", userLogin);
            log.info("Session status: {}", appsSession.getCurrentState().getIcxCookieStatus());
            log.info("Login sucessful; redirecting to {}", customerApiConfig.getReturnUrl());

            // Runs only after a successful conversion because it needs the new session ID and user
            // ID; any failure inside it arrives as a RuntimeException and is handled by the
            // general catch.
            OracleEBSUtil.setLanguageContext(appsSession.getSessionId(), appsRequestWrapper, appsSession.getUserId());

            httpResponse.sendRedirect(sendTo);

        } catch (SQLRecoverableException recoverableException) {
            log.debug("ConnectionProvider connection already closed; do nothing");
            httpResponse.sendRedirect(sendTo);
        } catch (Exception exception) {
            log.error("Error during createResponseAndRedirect for HTTP application");
            log.error(exception.getMessage(), exception);
            // Exceptions thrown above, including the BusinessExceptions for unknown users, land
            // here; their message is stored in the HTTP session under SAML_ERROR before the
            // redirect.
            httpRequest.getSession().setAttribute("SAML_ERROR", exception.getMessage());
            httpResponse.sendRedirect(httpRequest.getContextPath() + ERROR_PAGE_URL);
        }
    }

    /**
     * Looks up the application by customer ID, matching the app UUID against the stored app
     * secret, and returns its logout URL; customerApiConfigDao must be set first.
     */
    public String handleOracleEBSLogout(Long customerId, String appUuid) throws BusinessException {
        CustomerApiConfig customerApiConfig = customerApiConfigDao.getCustomerApiConfigByAppSecret(customerId, appUuid);
        if (customerApiConfig == null) {
            log.debug("Received logout request from non-existent Oracle EBS application");
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.ORACLE_EBS_INSTANCE_NOT_FOUND.getDescription()),
                    BusinessErrorCode.ORACLE_EBS_INSTANCE_NOT_FOUND);
        }
        return customerApiConfig.getLogoutUrl();
    }
}
