/*
 * Tracks the apps and identity providers a user signed into during one server session and drives
 * front-channel single logout across them, one browser redirect or auto-posted form at a time.
 * Apps are added to an IdPLoggedInSession as logins happen, each tagged with whether it can be
 * logged out, and the session is stored in IdpAppSessionRegistry through updateLoginSession. At
 * logout, logoutNextSp sends a SAML LogoutRequest or a JWT redirect to the next app and removes it
 * from the list. When no app is left, respondToInitiator optionally logs out the upstream IdP
 * first, then answers the initiating app by its type and ends the local Shiro session. Both the
 * app list and the initiator live in the shared idpSession, so calls must be persisted between
 * requests for the chain to resume.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerApiConfigDao;
import com.lanvirio.mobileauth.otp.idp.session.AppSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdPLoggedInSession;
import com.lanvirio.mobileauth.otp.idp.session.IdpLoggedInApp;
import com.lanvirio.mobileauth.otp.idp.session.LoggedInIdP;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LogoutType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.saml.SAMLManager;
import com.lanvirio.saml.SAMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.opensaml.saml.saml2.core.LogoutRequest;
import org.opensaml.saml.saml2.core.LogoutResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.UriComponentsBuilder;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

/*
 * The IdpAppLogoutManager object manages Frontchannel Logout.
 * Once the User is logged out, the object saves the logout progress into the registry.
 * */
public class IdpAppLogoutManager {
    private static final Logger LOGGER= LogManager.getLogger(IdpAppLogoutManager.class.getName());

    /**
     * Registry entry for the server session; the constructor reuses the stored one when present so
     * later updateLoginSession calls overwrite the same registry key.
     */
    private AppSessionContext appSessionContext;
    /**
     * The login session whose app list, initiator and logout status all methods read and change;
     * it is the first login session of appSessionContext, or a fresh one when that context has
     * none.
     */
    private IdPLoggedInSession idpSession;
    private IdpSAMLHandler idpSAMLHandler;
    private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    /**
     * Looked up by bean name when the object is built; the three-argument constructor replaces it
     * with a lookup by class, while the no-argument constructor keeps this one and leaves the
     * other handlers null until their setters are called.
     */
    private CustomerApiConfigDao customerApiConfigDao= (CustomerApiConfigDao) StaticContextHolder.getBean("customerApiConfigDao");
    /**
     * Used for the JWT and SAML configuration lookups in the logout steps; set by the constructor
     * or setCustomerId.
     */
    private Long customerId;

    /**
     * IdP type names checked by isRequestFromUserStoreOrOauthIdp; only the values are compared, so
     * the integer keys carry no meaning there.
     */
    private static final HashMap<Integer, String> userStoreOrIDP = new HashMap<Integer, String>(){{
        put(1, "OAUTH");
        put(2, "USER_STORE");
        put(3, "LDAP");
    }};

    public IdpAppLogoutManager(){}

    /**
     * Builds the manager for one server session id; username and session id are written onto the
     * context even when it came from the registry, so a reused context always reflects the
     * caller's current values.
     */
    public IdpAppLogoutManager(Long customerId, String sessionId, String username){
        setCustomerId(customerId);
        AppSessionContext sessionContext = IdpAppSessionRegistry.getSessionContext(sessionId);
        // No registry entry yet for this session id, so a new context is created; it is not stored
        // until updateLoginSession runs.
        if (sessionContext == null) {
            sessionContext = new AppSessionContext(sessionId, customerId, username);
        }
        sessionContext.setSessionId(sessionId);
        sessionContext.setUsername(username);
        appSessionContext = sessionContext;
        samlAppsConfigurationHandler= StaticContextHolder.getBean(SamlAppsConfigurationHandler.class);
        idpSAMLHandler= StaticContextHolder.getBean(IdpSAMLHandler.class);
        customerApiConfigDao= StaticContextHolder.getBean(CustomerApiConfigDao.class);
        // Only index 0 of the context's login sessions is used, so every change in this class
        // applies to that single login session.
        if(null == appSessionContext.getLoginSession()){
            idpSession = new IdPLoggedInSession();
        }else{
            idpSession = appSessionContext.getLoginSession().get(0);
        }
    }

    /**
     * The boolean value for the isLogoutRoutineComplete property is returned, i.e. whether
     * logout has occurred.
     * */
    public Boolean isEmpty(){
        // True once the session reports that its logout routine has finished, not when the app
        // list is merely empty.
        return idpSession.isLogoutRoutineComplete();
    }

    /**
     * This method adds the logged-in application in the user's idp session
     * */
    public void addLoggedInApp(String appIdentifier, String appType, LoggedInIdP idp, Long customerId){
        LOGGER.debug("addLoggedInApp:: appIdentifier="+appIdentifier+", appType="+appType+", customerId="+customerId);
        // The IdP's logout support is decided first, from its external configuration, and the app
        // keeps that IdP object for the later IdP logout step.
        idp = checkIdpLogoutSupport(idp, customerId);
        IdpLoggedInApp app = new IdpLoggedInApp();
        app.setIdP(idp);
        app.setAppIdentifier(appIdentifier);
        app.setAppType(appType);
        // Sets logoutSupported from the configured logout URL; an OAUTH app is also marked logged
        // out at once, since no OAUTH logout URL exists to visit.
        app = checkAppLogoutSupport(app,customerId);
        LOGGER.debug("addLoggedInApp:: Adding "+appIdentifier+" to the session");
        LOGGER.debug(app.toString());
        // The app is only added to the in-memory session; call updateLoginSession afterwards to
        // store it in the registry.
        idpSession.addLoggedInApp(app);
    }

    /**
     * This method also adds logged-in application in IdP session context but by using the IdentityBrokerSessionContext object
     * */
    public void addLoggedInApp(IdentityBrokerSessionContext context, LoggedInIdP currentIdP){

        LOGGER.debug("addLoggedInApp :: Initializing and adding app from BrokerContext");
        // The customer id comes from the broker context here, not from the customerId field of
        // this manager.
        LoggedInIdP idp= checkIdpLogoutSupport(currentIdP, context.getCustomerId());
        IdpLoggedInApp app = new IdpLoggedInApp();
        app.setIdP(idp);
        app.initializeFromBrokerContext(context);
        // The customer-id check runs first using the identifier that initializeFromBrokerContext
        // set on the app.
        try{
            app=checkAppLogoutSupport(app,context.getCustomerId());
        }catch(Throwable t){
            LOGGER.error(t.getMessage(), t);
            LOGGER.debug("addLoggedInApp:FromBrokerContext :: Looks like appIdentifier is blank.");
            LOGGER.debug("addLoggedInApp:FromBrokerContext :: appIdentifier = "+app.getAppIdentifier());
            LOGGER.debug("addLoggedInApp:FromBrokerContext :: Getting appIdentifier from BrokerContext.");

            // If the first check throws, the overload taking the broker context derives the
            // identifier from the SAML, OAuth or JWT configuration in the context and recomputes
            // support; unlike the first overload it never marks OAUTH apps as logged out.
            app=checkAppLogoutSupport(app,context);
        }
        LOGGER.debug("addLoggedInApp:: Adding "+app.getAppIdentifier()+" to the session");
        LOGGER.debug(app.toString());
        idpSession.addLoggedInApp(app);
    }

    /**
     * Get the logged in application based on the appIdentifier and remove it from the IdP session
     * */
    public Boolean removeLoggedInApp(String appIdentifier){
        // Looks the app up by identifier first because removal is done by object; an unknown
        // identifier returns FALSE without touching the list.
        IdpLoggedInApp app = idpSession.getLoggedInAppByIdentifier(appIdentifier);
        if(app == null)
            return FALSE;
        return idpSession.removeLoggedInApp(app);
    }

    /**
     * Get the logged in application details by the appIdentifier
     * */
    public IdpLoggedInApp getLoggedInAppByIdentifier(String appIdentifier){
        return idpSession.getLoggedInAppByIdentifier(appIdentifier);
    }

    /**
     *This method updates the logoutSupported parameter which provides the boolean value whether the app support logout or not
     * */
    private IdpLoggedInApp checkAppLogoutSupport(IdpLoggedInApp app, Long customerId){
        // A null or blank URL, as returned for OAUTH, unknown types or a failed lookup, gives
        // logoutSupported false.
        String logoutUrl = getIdpAppLogoutUrl(app,customerId);
        app.setLogoutSupported(isNotBlank(logoutUrl));
        // Marking OAUTH apps logged out keeps them from waiting for a logout step, since
        // logoutNextSp only acts on SAML, WSFED and JWT apps.
        if(StringUtils.equals("OAUTH",app.getAppType()))
            app.setLoggedOut(TRUE);
        return app;
    }

    /**
     *This method updates the logoutSupported parameter which provides the boolean value whether the app support logout or not.
     * Uses IdentityBrokerSessionContext Object and getting all the values of IdpLoggedInApp using it.
     * */
    private IdpLoggedInApp checkAppLogoutSupport(IdpLoggedInApp app, IdentityBrokerSessionContext context){

        Long customerId=context.getCustomerId();
        // Chooses where the identifier comes from by app type: SAML and WSFED use the app UUID of
        // the SAML configuration, OAUTH the OAuth request client id, JWT the API config client id;
        // any other type gets an empty identifier.
        switch(app.getAppType()){
            case "WSFED":
            case "SAML":
                app.setAppIdentifier(context.getSamlAppConfiguration().getAppUuid().toString());
                break;
            case "OAUTH":
                app.setAppIdentifier(context.getOauth2Request().getClientId());
                break;
            case "JWT":
                app.setAppIdentifier(context.getCustomerApiConfig().getClientId());
                break;
            default:
                app.setAppIdentifier("");
                break;
        }
        // An empty identifier skips the configuration lookup and reports no logout support.
        if(isNotBlank(app.getAppIdentifier())){
            LOGGER.debug("checkAppLogoutSupport:FromBrokerContext :: New appIdentifier from BrokerContext = "+app.getAppIdentifier());
            String logoutUrl = getIdpAppLogoutUrl(app,customerId);
            app.setLogoutSupported(isNotBlank(logoutUrl));
        }else{
            app.setLogoutSupported(FALSE);
        }
        return app;
    }

    /**
     * Update the registry for the session in the IdpAppSessionRegistry.
     */
    public void updateLoginSession() {
        // Stores under the session id held by the context, which the constructor set from its
        // argument.
        updateLoginSession(appSessionContext.getSessionId());
    }

    /**Checks if sessionID is blank or not. Used to store the IdpAppSession in IdpAppSessionRegistry
     * (IdpAppSessionRegistry: See IdpAppSessionRegistry.java)
     * */
    public void updateLoginSession(String sessionID) {
        // A blank session id leaves the registry untouched, so changes made in this object are not
        // kept for the next request.
        if(isBlank(sessionID)){
            LOGGER.debug("updateLoginSession :: SessionID isBlank. Not updating registry.");
            return;
        }
        // The current idpSession is attached to the context before the context is written to the
        // registry under the given id.
        appSessionContext.addIdpLoggedInSession(idpSession);
        IdpAppSessionRegistry.addSessionContext(sessionID, appSessionContext);
    }

    /**
     *  This method returns the URL to initiate logout for the app with the given appIdentifier
     * */
    public String getIdpAppLogoutUrl(IdpLoggedInApp app, Long customerId) {
        // Returns "" for OAUTH and for unknown types; the SAML and WSFED path may return null when
        // no SP logout URL is configured or the lookup fails.
        String logoutUrl="";
        // The app type must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch(app.getAppType()){
            case "OAUTH":
                logoutUrl = getOauthAppLogoutUrl(app.getAppIdentifier(), customerId);
                break;

            case "WSFED":
            case "SAML":
                logoutUrl = getSamlAppLogoutUrl(app.getAppIdentifier(), customerId);
                break;

            case "JWT":
                logoutUrl = getJwtAppLogoutUrl(app.getAppIdentifier(), customerId);
                break;

            default:
                break;
            }
        return logoutUrl;
    }

    /**
     * NOT SUPPOSED TO BE USED
     * Only reports a placeholder when the app's IdP supports logout.
     * */
    private String getExternalAppLogoutUrl(IdpLoggedInApp app, Long customerId){
        // Returns null when the app's IdP has no logout support, otherwise a fixed marker string
        // rather than a URL.
        if(!app.getIdP().isLogoutSupported()){
            return null;
        }
        return "EXTERNAL_APP_LOGOUT_SUPPORTED";

    }

    /**
     * Always empty, so OAUTH apps are never reported as supporting logout.
     */
    private String getOauthAppLogoutUrl(String appIdentifier, Long customerId){
        return "";
    }

    /**
     * This method gets the configuration of the JWT App from the customer-api-config
     * @return the logout URL for the JWT App
    * */
    private String getJwtAppLogoutUrl(String appIdentifier, Long customerId) {
        LOGGER.debug("getJwtAppLogoutUrl :: Finding "+appIdentifier+" in customer_api_config");
        try{
            // The JWT app is found by customer id and client id; any failure, including a missing
            // config, is logged and turned into "".
            CustomerApiConfig appConfig=customerApiConfigDao.getCustomerApiConfigByClientId(customerId,appIdentifier);
            return isNotBlank(appConfig.getLogoutUrl())?appConfig.getLogoutUrl():"";
        }catch(Throwable t){
            LOGGER.error(t.getMessage(),t);
        }
        return "";
    }

    /**
     * This method gets the configuration of the SAML App from the saml-apps-config
     * @return the logout URL for the SAML App
     * */
    private String getSamlAppLogoutUrl(String appIdentifier, Long customerId){
        LOGGER.debug("getSamlAppLogoutUrl :: Finding {}  in public.saml_apps_configuration",appIdentifier);
        try{
            // The identifier is parsed as a UUID, so a non-UUID identifier throws here and ends in
            // the catch, giving null.
            SamlAppsConfiguration appsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId,UUID.fromString(appIdentifier));
            // A blank SP single logout URL gives null rather than "", which callers treat the same
            // through isNotBlank.
            return isNotBlank(appsConfiguration.getSpSingleLogoutUrl())?appsConfiguration.getSpSingleLogoutUrl():null;
        }catch (Throwable t){
            LOGGER.error(t.getMessage(), t);
            if(null==samlAppsConfigurationHandler){
                LOGGER.warn("getSamlAppLogoutUrl :: samlAppsConfigurationHandler is null");
            }
        }
        return null;
    }

    /**
     * Sets and returns the IdP's logoutSupported flag by its type: OAUTH, LDAP, API and unknown
     * types give false, while SAML, JWT, USER_STORE and CAS depend on a logout URL in the external
     * IdP configuration; the IdP type must be non-null for the switch.
     */
    public LoggedInIdP checkIdpLogoutSupport(LoggedInIdP idp, Long customerId){
        String idpId = idp.getIdpIdentifier();
        String idpType = idp.getIdpType();
        boolean isLogoutSupported = FALSE;
        switch(idpType){
            case "OAUTH":
                isLogoutSupported = checkLogoutSupportForOAuthIdP(idpId,customerId);
                break;
            case "LDAP":
            case "API":
                break;
            case "SAML":
                isLogoutSupported = checkLogoutSupportForSAMLIdp(idpId,customerId);
                break;
            case "JWT":
                isLogoutSupported = checkLogoutSupportForJWTIdP(idpId,customerId);
                break;
            case "USER_STORE":
                isLogoutSupported = checkLogoutSupportForLanviRioIdp(idpId,customerId);
                break;
            case "CAS":
                isLogoutSupported = checkLogoutSupportForCASIdp(idpId,customerId);
                break;
        }
        idp.setLogoutSupported(isLogoutSupported);
        return idp;
    }

    /**
     *
     * @return whether a CAS logout URL is configured in the ExternalIdpConfiguration
     * */
    private boolean checkLogoutSupportForCASIdp(String idpId, Long customerId) {
        // The external IdP configuration is loaded by customer id and IdP identifier; logout is
        // supported only when its CAS logout URL is non-blank.
        ExternalIdpConfiguration externalIdpConfiguration=IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpId);
        return isNotBlank(externalIdpConfiguration.getCasLogoutUrl())?TRUE:FALSE;

    }

    private boolean checkLogoutSupportForSAMLIdp(String idpId, Long customerId){
        // Logout is supported only when the SAML logout URL of the external IdP configuration is
        // non-blank.
        ExternalIdpConfiguration externalIdpConfiguration=IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpId);
        return isNotBlank(externalIdpConfiguration.getSamlLogoutUrl())?TRUE:FALSE;
    }

    private boolean checkLogoutSupportForOAuthIdP(String idpId, Long customerId){
        // Always false, so OAUTH IdPs are never logged out upstream.
        return false;
    }

    private boolean checkLogoutSupportForJWTIdP(String idpId, Long customerId){
        // Logout is supported only when the JWT IdP logout URL is non-blank; logoutJWTIdp later
        // redirects to that same URL.
        ExternalIdpConfiguration externalIdpConfiguration=IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpId);
        return isNotBlank(externalIdpConfiguration.getJwtIdpLogoutUrl())?TRUE:FALSE;
    }

    private boolean checkLogoutSupportForLanviRioIdp(String idpId, Long customerId){
        // A USER_STORE IdP counts as supporting logout when its configuration has a non-blank SAML
        // logout URL.
        ExternalIdpConfiguration externalIdpConfiguration=IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpId);
        return isNotBlank(externalIdpConfiguration.getSamlLogoutUrl())||isNotBlank(externalIdpConfiguration.getSamlLogoutUrl());
    }

    /**
     * This method logs out the next SP in the logged-in app loop after the initiator.
     * @param appUuid - this will be used to populate the initiator if none is set
     *
     * */
    public Boolean logoutNextSp(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context, String appUuid) throws IOException {
        LOGGER.debug("logoutNextSP :: Logging out "+appUuid);
        // The first app to reach logout becomes the initiator, so respondToInitiator later knows
        // whom to answer once the others are done.
        if(null == idpSession.getLogoutInitiator()){
            LOGGER.debug("logoutNextSP :: No logoutInitiator found.");
            LOGGER.debug("logoutNextSP :: Assuming logoutInitiator to be = "+appUuid);
            idpSession.updateLogoutInitiator(appUuid);
        }

        //Get the next app to be logged out
        IdpLoggedInApp appToLogout = idpSession.getAppToLogout();
        // Null means no app is left to log out, which tells the caller to move on to
        // respondToInitiator.
        if(null == appToLogout) return FALSE;
        LOGGER.debug("logoutNextSP :: Logging out "+appToLogout.getAppIdentifier());
        Boolean logoutSuccess=FALSE;
        //Logout loop:
        //              SP_1[initiator]> SP_2 > SP_3 > ... > SP_N > IdP
        switch(appToLogout.getAppType()){
            // Sends a LogoutRequest to the SAML or WSFED app and removes it from the list,
            // returning TRUE even if sending failed, because the failure is only logged inside.
            case "WSFED":
            case "SAML":
                appToLogout = initializeLogoutRequestForSAMLApp(request,response, context, appToLogout);
                removeLoggedInApp(appToLogout.getAppIdentifier());
                logoutSuccess=TRUE;
                break;
            case "JWT":
                // Redirects the browser to the JWT app's logout URL, then removes it; any other
                // type, such as OAUTH, returns FALSE and the app stays in the list.
                appToLogout = logoutJwtApp(request,response, context, appToLogout);
                removeLoggedInApp(appToLogout.getAppIdentifier());
                logoutSuccess=TRUE;
                break;
        }
        // Nothing here writes the changed session back to IdpAppSessionRegistry; that is left to
        // updateLoginSession.
        return logoutSuccess;
    }

    /**
     * Handles logout for non-SAML initiators.
     * A JWT initiator is redirected back to its return URL.
     * */
    public void logoutNonSAMLApp(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {

        String initatorAppType= null;
        // The initiator's app type decides the path; with no initiator the browser just goes to
        // the context path.
        initatorAppType = idpSession.getLogoutInitiator() == null ? null : idpSession.getLogoutInitiator().getAppType();
        if(null == initatorAppType){
            LOGGER.debug("logoutNonSAMLApp :: initiator not found.");
            response.sendRedirect(request.getContextPath());
            return;
        }

        // A SAML initiator is handed to logoutNextSp, which logs out the next SP in the list using
        // the initiator's identifier.
        if(StringUtils.equals("SAML",initatorAppType)){
            logoutNextSp(request,response,context,idpSession.getLogoutInitiator().getAppIdentifier());
            return;
        }

        switch(initatorAppType){
            case "JWT":
                // Uses redirect_uri or returnurl from the request when allowed, else the JWT app's
                // configured return URL, else the context path.
                String redirectURL = resolveRedirectURL(request, idpSession.getLogoutInitiator());

                // Only a null result falls back to the otp.base.url property, for example when the
                // JWT app's configured return URL is null.
                if(redirectURL==null) {
                    redirectURL = PropertiesRegistry.getProperty("otp.base.url");
                    LOGGER.debug("logoutNonSAMLApp :: Redirect URL not found in request. Defaulting to "+redirectURL);
                }

                LOGGER.debug("logoutNonSAMLApp :: 'JWT' App found.");
                LOGGER.debug("logoutNonSAMLApp :: Redirecting to: "+redirectURL);
                response.sendRedirect(redirectURL);
                return;

            case "OAUTH":
            default:
                // OAUTH and unknown initiator types write nothing to the response here.
                LOGGER.debug("logoutNonSAMLApp :: Unsupported app type.");
                break;
        }
    }


    private String resolveRedirectURL(HttpServletRequest request, IdpLoggedInApp app) {
        // The API config is loaded only for JWT apps, using the customer id of the session
        // context; for other types it stays null and only same-origin checks against otp.base.url
        // and relative URLs remain.
        CustomerApiConfig apiConfig = StringUtils.equals("JWT", app.getAppType())
                ? customerApiConfigDao.getCustomerApiConfigByClientId(appSessionContext.getCustomerId(), app.getAppIdentifier())
                : null;

        // redirect_uri is tried before returnurl, and each is used only if isAllowedRedirect
        // accepts it.
        String redirectURL=request.getParameter("redirect_uri");
        if(redirectURL!=null && isAllowedRedirect(redirectURL, apiConfig))
            return redirectURL;

        redirectURL = request.getParameter("returnurl");
        if(redirectURL!=null && isAllowedRedirect(redirectURL, apiConfig))
            return redirectURL;


        // For JWT with a loaded config the configured return URL is used, even if null; without a
        // config the JWT case falls through to the default and uses the context path.
        switch(app.getAppType()){
            case "JWT":
                if(apiConfig!=null){
                    redirectURL = apiConfig.getReturnUrl();
                    break;
                }
            case "OAUTH":
            default:
                redirectURL = request.getContextPath();
                break;
        }
        return redirectURL;
    }

    private boolean isAllowedRedirect(String url, CustomerApiConfig apiConfig) {
        URI target;
        try {
            // Text that java.net.URI cannot parse is rejected outright.
            target = new URI(url);
        } catch (URISyntaxException e) {
            return false;
        }
        // A URL with neither scheme nor authority, such as a plain path, is treated as relative to
        // this server and accepted unless it contains a backslash.
        if (target.getScheme() == null && target.getRawAuthority() == null) {
            return !url.contains("\\");
        }
        // An absolute URL is accepted when it shares scheme, host and port with the JWT app's
        // return URL or its logout URL.
        if (apiConfig != null && (isSameOrigin(target, apiConfig.getReturnUrl()) || isSameOrigin(target, apiConfig.getLogoutUrl()))) {
            return true;
        }
        // Otherwise it must share the origin of the otp.base.url property.
        return isSameOrigin(target, PropertiesRegistry.getProperty("otp.base.url"));
    }

    private boolean isSameOrigin(URI target, String configuredUrl) {
        // A blank configured URL matches nothing.
        if (isBlank(configuredUrl)) {
            return false;
        }
        try {
            URI base = new URI(configuredUrl.trim());
            // Scheme and host are compared ignoring case and the ports must be equal; URI.getPort
            // is -1 when no port is written, so a configured URL with an explicit port 443 does
            // not match a target that omits it.
            return base.getHost() != null
                    && StringUtils.equalsIgnoreCase(target.getScheme(), base.getScheme())
                    && StringUtils.equalsIgnoreCase(target.getHost(), base.getHost())
                    && target.getPort() == base.getPort();
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Captures the RelayState parameter of the request as the initiator's SLO relay state.
     * Nothing is captured if a relay state is already stored for the initiator.
     *
     * @param request the servlet request
     */
    public void saveInitiatorSloRelayState(HttpServletRequest request) {
        // A null request leaves any stored relay state as it was.
        if (request == null) {
            LOGGER.debug("saveInitiatorSloRelayState :: request is null, skipping relay capture");
            return;
        }

        IdpLoggedInApp initiator = idpSession.getLogoutInitiator();
        if (initiator == null) {
            LOGGER.debug("saveInitiatorSloRelayState :: logout initiator not set, skipping relay capture");
            return;
        }

        // Once set, even to "", the stored relay state is kept, so only the first request after
        // the initiator is chosen is captured; for example, a first request without RelayState
        // stores "" and a later RelayState value is ignored.
        if (initiator.getSloRelayState() != null) {
            LOGGER.debug("saveInitiatorSloRelayState :: relay already captured for initiator app {}, skipping", initiator.getAppIdentifier());
            return;
        }

        // A missing RelayState parameter is stored as "" rather than null, which also marks the
        // capture as done.
        String relayState = StringUtils.defaultString(request.getParameter("RelayState"));
        initiator.setSloRelayState(relayState);
        LOGGER.debug("saveInitiatorSloRelayState :: captured SLO relay state for initiator app {}", initiator.getAppIdentifier());
        // Persists the captured value so the later IdP and initiator steps, often on other
        // requests, can read it.
        updateLoginSession();
    }

    private String resolveSloRelayState(IdpLoggedInApp initiator, HttpServletRequest request) {
        // A null request or missing parameter yields "", so this method never returns null.
        String relayFromRequest = request != null
                ? StringUtils.defaultString(request.getParameter("RelayState"))
                : "";
        String stored = initiator != null ? initiator.getSloRelayState() : null;
        // The stored initiator value wins over the current request, even when it is ""; only a
        // null stored value falls back to the request's RelayState.
        return stored != null ? stored : relayFromRequest;
    }

    /**
     * This method evaluates the logout status of the logoutInitiator and finalizes the SAML request/response back to the initiator.
     * It should be called when the logged-in app list becomes empty (save the initiator to the last).
     *
     * @param context the identity broker session context
     * @return true if redirected/handled
     * @throws IOException if redirection fails
     */
    public Boolean respondToInitiator(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        //As this is the last app, logoutInitiator-app will be the last app to be redirected.
        IdpLoggedInApp initiator = idpSession.getLogoutInitiator();
        // Both IdP-logout branches below return early, so the initiator is answered only after the
        // IdP step is skipped or done.
        LOGGER.debug("initiator: {}", initiator);
        LOGGER.debug("isSingleLogoutEnabled: {}", context!=null?context.getIsSingleLogoutEnabled():"context is null");
        if(initiator!=null)
        {
            //In case of IdP initiated SLO flow, we must logout from IdP first and in the meantime we have already logged out from SPs.
            if (idpSession.getLogoutInitiatorType().equals(LogoutType.IDP_INITIATED_SLO)) {
                // For an IdP-initiated logout the local Shiro session ends before redirecting to
                // the IdP, since the SPs are already logged out at this point.
                LOGGER.debug("initiatorType: {}",idpSession.getLogoutInitiatorType().toString());
                clearLanvirioSession();
                return logoutIdp(request, response, initiator, context);
            }
            else if(!initiator.getIdP().isLoggedOut()&&initiator.getIdP().isLogoutSupported() && context !=null && BooleanUtils.isTrue(context.getIsSingleLogoutEnabled())){
                // Logs out the upstream IdP first when it is still logged in, supports logout and
                // single logout is enabled; the JWT and SAML IdP paths mark the initiator's IdP
                // logout status before returning.
                return logoutIdp(request,response,initiator,context);
            }

            // Only one of the SAML, JWT and OAUTH blocks can run, because each compares the same
            // initiator type.
            if(StringUtils.equalsIgnoreCase(initiator.getAppType(),"SAML")) {
                LOGGER.debug("respondToSAMLInitiator :: Responding back to {}", initiator.getAppIdentifier());
                try {
                    // The context's SAML configuration is used when it belongs to the initiator;
                    // otherwise the initiator's configuration is loaded by customer id and its
                    // UUID.
                    SamlAppsConfiguration samlAppConfiguration = context.getSamlAppConfiguration();
                    if (!samlAppConfiguration.getAppUuid().toString().equals(idpSession.getLogoutInitiator().getAppIdentifier())) {
                        samlAppConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId,UUID.fromString(idpSession.getLogoutInitiator().getAppIdentifier()));
                    }
                    // The relay state comes from the value captured at the start of logout when
                    // present, else from this request; errors here are logged and the method still
                    // goes on.
                    createLogoutResponse(initiator,samlAppConfiguration,resolveSloRelayState(initiator, request),"",appSessionContext.getUsername(),response, request);
                } catch (Exception e) {
                    LOGGER.error("respondToSAMLInitiator :: Issue with creating LogoutRequest.", e);
                }
            }
            if(StringUtils.equalsIgnoreCase(initiator.getAppType(),"JWT")){
                // The JWT initiator is sent to its configured logout URL, or to the otp.base.url
                // property when that URL is missing or blank.
                CustomerApiConfig appConfig =customerApiConfigDao.getCustomerApiConfigByClientId(customerId,initiator.getAppIdentifier());
                String redirectURL = StringUtils.EMPTY;
                if(appConfig!=null&& appConfig.getLogoutUrl()!=null)
                    redirectURL = appConfig.getLogoutUrl();

                LOGGER.debug("respondToJWTInitiator");
                if(StringUtils.isBlank(redirectURL)) {
                    redirectURL = PropertiesRegistry.getProperty("otp.base.url");
                    LOGGER.debug("logoutJWTApp :: Redirect URL not found in request. Defaulting to "+redirectURL);
                }
                // The context's return URL is cleared before the redirect.
                context.setReturnURL("");
                LOGGER.debug("logoutJWTApp :: {} App found.","JWT");
                LOGGER.debug("logoutJWTApp :: Redirecting to: {}",redirectURL);
                response.sendRedirect(redirectURL);

            }
            if(StringUtils.equalsIgnoreCase(initiator.getAppType(),"OAUTH"))
            {
                // An OAUTH initiator goes to the context's return URL, which is used as is, or to
                // the otp.base.url property when that URL is null.
                String postLogoutRedirectUri = context.getReturnURL();
                if(postLogoutRedirectUri == null)
                    postLogoutRedirectUri = PropertiesRegistry.getProperty("otp.base.url");
                response.sendRedirect(postLogoutRedirectUri);
            }
        }

        // The session properties and the Shiro session are cleared only when the logout routine
        // reports completion; the method returns TRUE in every case.
        if(idpSession.isLogoutRoutineComplete()) {
            idpSession.cleanupProperties();
            clearLanvirioSession();
        }
        return TRUE;
    }

    public Boolean logoutIdp(HttpServletRequest request, HttpServletResponse response, IdpLoggedInApp app, IdentityBrokerSessionContext context) throws IOException {
        String idpType = app.getIdP().getIdpType();
        // JWT and SAML IdPs get an upstream logout redirect; every other IdP type returns TRUE
        // without writing to the response.
        if(idpType.equals(IdentityProviderType.JWT.toString()))
            return logoutJWTIdp(request,response,context, app);
        if(idpType.equals(IdentityProviderType.SAML.toString()))
            return initializeLogoutRequestForSAMLIdp(request, response,context,app);
        //Insert log-out for other IDP's over here.
        return TRUE;
    }

    /**
     *This method surfaces the URL for frontchannel Logout of JWT-IDP.
     * also specifies the type of request that IdP shall interpret.
     * */
    protected Boolean logoutJWTIdp(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context, IdpLoggedInApp app) throws IOException {
        // Redirects to the JWT IdP's configured logout URL with an action query parameter
        // describing which side started the logout.
        LOGGER.debug("Logout from JWT-IdP: {} flow.", idpSession.getLogoutInitiatorType());
        // The URL comes from the external IdP configuration in the broker context, not from the
        // IdP stored on the app.
        String redirectUrl = context.getExternalIdpConfiguration().getJwtIdpLogoutUrl();

        // Extract RelayState from the original request
        String relayState = resolveSloRelayState(idpSession.getLogoutInitiator(), request);

        // Use Optional to handle potential null relayState
        Optional<String> relayStateOptional = isNotBlank(relayState) ? Optional.of(relayState) : Optional.empty();

        // Construct URL with conditional relayState
        if (idpSession.getLogoutInitiatorType().equals(LogoutType.IDP_INITIATED_SLO)) {
            // In an IdP-initiated flow the IdP receives action=logoutResponse, answering its own
            // request; RelayState is added only when non-blank.
            redirectUrl = UriComponentsBuilder.fromUriString(redirectUrl)
                    .queryParam("action", "logoutResponse")
                    .queryParamIfPresent("RelayState", relayStateOptional)
                    .build()
                    .toUriString();
        } else {
            // Otherwise the IdP receives action=logoutRequest, asking it to end its session.
            redirectUrl = UriComponentsBuilder.fromUriString(redirectUrl)
                    .queryParam("action", "logoutRequest")
                    .queryParamIfPresent("RelayState", relayStateOptional)
                    .build()
                    .toUriString();
        }

        response.sendRedirect(redirectUrl);
        // The IdP logout status is set after the redirect is sent and then stored through
        // updateLoginSession, so the next request sees it.
        app.updateIdpLogoutStatus(TRUE);
        updateLoginSession();
        return TRUE;
    }

    public void clearLanvirioSession() {
        LOGGER.debug("Logging out from lanviRio");
        // Ends the current Shiro subject's session, then drops any MFA context kept for the HTTP
        // session.
        SecurityUtils.getSubject().logout();
        clearMfaAuthContextIfExist();
    }

    public void clearMfaAuthContextIfExist() {
        // Outside a Spring-bound request the attributes are null and nothing is evicted.
        ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = attrs != null ? attrs.getRequest() : null;
        if (request != null) {
            String sessionId = request.getSession() != null
                    ? request.getSession().getId()
                    : "";
            // The MFA context registry is keyed by the HTTP session id.
            MfaAuthContextRegistry.evict(sessionId);
        }
    }

    public IdpLoggedInApp setInitiatorForIdpInitiatedFlows(IdentityBrokerSessionContext context) {
        // Builds an initiator app for flows started by the IdP, carrying only the IdP from the
        // broker context and no app identifier or type.
        LoggedInIdP loggedInIdP = new LoggedInIdP(context.getExternalIdpConfiguration().getIdentifier(), context.getExternalIdpConfiguration().getIdpType());
        // The IdP starts as not logged out, and its logout support is then computed from its
        // configuration.
        loggedInIdP.setLoggedOut(FALSE);
        loggedInIdP = checkIdpLogoutSupport(loggedInIdP, context.getExternalIdpConfiguration().getCustomerId());
        IdpLoggedInApp initiatorApp = new IdpLoggedInApp();
        initiatorApp.setIdP(loggedInIdP);
        // The app is returned but not stored; the caller has to install it as the session's
        // initiator.
        return initiatorApp;
    }

    private IdpLoggedInApp logoutJwtApp(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context, IdpLoggedInApp appToLogout) {
        LOGGER.debug("logoutJwtApp :: Logging out "+appToLogout.getAppIdentifier());
        // The JWT app's config is looked up by the manager's customer id and the app's client id.
        CustomerApiConfig appConfig=customerApiConfigDao.getCustomerApiConfigByClientId(customerId,appToLogout.getAppIdentifier());
        try{
            LOGGER.debug("AppName: "+appConfig.getAppName());
            // An IOException from the redirect is logged, and the app is still marked logged out
            // below.
            response.sendRedirect(appConfig.getLogoutUrl());
        }catch(IOException e){
            LOGGER.error("logoutJwtApp :: Issue with creating LogoutRequest.", e);
        }
        appToLogout.setLoggedOut(TRUE);
        return appToLogout;
    }

    /**
     * Compares the app's identifier with the current initiator's identifier.
     */
    private Boolean assertInitiator(IdpLoggedInApp appToLogout){
        // request is from logout initiator - No response is required.
        return assertInitiator(appToLogout.getAppIdentifier());
    }

    private Boolean assertInitiator(String identifier){
        // request is from logout initiator - No response is required.
        if(idpSession.getLogoutInitiator() == null) return FALSE;
        return StringUtils.equals(identifier, idpSession.getLogoutInitiator().getAppIdentifier());
    }

    private Boolean initializeLogoutRequestForSAMLIdp(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context, IdpLoggedInApp appToLogout){
        LOGGER.debug("initializeLogoutRequestForSAMLIdp :: Logging out of IDP "+appToLogout.getIdP().getIdpIdentifier());
        try {
            // Uses the initiator's captured relay state when present, else the RelayState of this
            // request.
            String relayState = resolveSloRelayState(idpSession.getLogoutInitiator(), request);
            // Only a null relay state with an initiator present is replaced, by the context's
            // return URL or "/" when that is null.
            relayState = validateAndResolveRelayState(context, relayState);
            // The session index from the broker context's SAML response, or "" when there is none;
            // createSamlIDPLogoutRequest prefers the IdP's own stored index.
            String sessionIndex=context.getSamlResponse()!=null
                    ?(String)StringUtils.defaultIfEmpty(context.getSamlResponse().getSessionIndex(),""):"";

            // The logged-in username from the context becomes the NameID of the request.
            createSamlIDPLogoutRequest(appToLogout.getIdP(),
                    relayState,
                    customerId,sessionIndex, context.getLoggedInUsername(), response);

        }catch (Exception e){
            LOGGER.error("initializeLogoutRequestForSAMLIdp :: Issue with creating LogoutRequest.", e);
        }
        // The IdP logout status is set and TRUE returned even when building or sending the request
        // failed.
        appToLogout.updateIdpLogoutStatus(TRUE);
        return TRUE;
    }

    /**
     * Replaces a null relay state only when an initiator exists, using the context's return URL or
     * "/"; any non-null value, including "", is returned unchanged.
     */
    private String validateAndResolveRelayState(IdentityBrokerSessionContext context, String relayState) {
        if (relayState == null && idpSession.getLogoutInitiator() != null) {
            relayState = context.getReturnURL();
            return relayState != null ? relayState : "/";
        }
        return relayState;
    }

    private IdpLoggedInApp initializeLogoutRequestForSAMLApp(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context, IdpLoggedInApp appToLogout){
        LOGGER.debug("initializeLogoutRequestForSAMLApp :: Logging out "+appToLogout.getAppIdentifier());
        // Prefers the context's customer id and falls back to the session context's.
        Long customerId = context.getCustomerId()==null?appSessionContext.getCustomerId():context.getCustomerId();
        try {
            // No relay state is passed to the SP; the redirect binding then signs and sends "/" in
            // its place.
            String relayState = null;
            String sessionIndex="";
            if(null!=context.getSamlResponse()){
                sessionIndex=(String) StringUtils.defaultIfBlank(context.getSamlResponse().getSessionIndex(),"");
            }
            // The session username becomes the NameID and the SAML app is found by its UUID
            // identifier.
            createLogoutRequest(appToLogout,
                    relayState,
                    customerId,sessionIndex,appSessionContext.getUsername(),response);

        }catch (Exception e){
            LOGGER.error("initializeLogoutRequestForSAMLApp :: Issue with creating LogoutRequest.", e);
        }
        // The app is marked logged out whether or not the request was sent, so a failing SP does
        // not block the rest of the logout.
        appToLogout.setLoggedOut(TRUE);
        return appToLogout;
    }

    public LogoutRequest createSamlIDPLogoutRequest(LoggedInIdP idP, String relayState, Long customerId, String sessionIndex, String nameId,
                                                    HttpServletResponse response) throws Exception {
        LOGGER.debug("createSamlIDPLogoutRequest :: Creating Logout request for "+idP);
        // The issuer is this broker's SP issuer for the customer, since here it acts as an SP
        // toward the upstream IdP.
        String spIssuer= IdentityBrokerHandlerProvider.getSPIssuer(customerId);
        ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idP.getIdpIdentifier());

        // This first binding flag only decides whether the XML object is signed, when the IdP
        // entity id matches a fixed value and request signing is on; it is recomputed below for
        // transport.
        Boolean isPostBinding = StringUtils.equalsIgnoreCase(idpConfig.getIdpEntityId(), "urn:federation:MicrosoftOnline");
        // The session index stored on the IdP wins; the passed sessionIndex is used only when that
        // is blank.
        String idpSessionIndex= StringUtils.isBlank(idP.getIdpSessionIndex())?sessionIndex:idP.getIdpSessionIndex();
        LogoutRequest logoutRequest = SAMLUtils.buildLogoutRequest(spIssuer,
                idpConfig.getSamlLogoutUrl(),
                nameId,
                idpSessionIndex);
        if (isPostBinding && idpConfig.getSignRequest())
            logoutRequest=(LogoutRequest)SAMLManager.signXMLObject(logoutRequest,"http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");

        if (null != response) {
            // Transport uses POST only when the configured binding is exactly "POST"; anything
            // else goes by redirect.
            isPostBinding=StringUtils.equals(idpConfig.getBinding(),"POST");
            String encodedRequest = SAMLUtils.base64EncodeRequest(logoutRequest, isPostBinding);
            writeSAMLResponse(response, encodedRequest, isPostBinding, idpConfig.getSamlLogoutUrl(), relayState, "SAMLRequest",idpConfig.getSignRequest());
        }
        return logoutRequest;
    }

    /**
     * Responsible for building and sending LogoutRequest to the next SAML Application in the applications list.
     * */
    public LogoutRequest createLogoutRequest(IdpLoggedInApp appToLogoutNext,
                                             String relayState,
                                             Long customerId,
                                             String sessionIndex,
                                             String nameId,
                                             HttpServletResponse response) throws Exception {
        // Builds a LogoutRequest for one SAML or WSFED app, issued under the IdP entity id
        // configured for that app.
        LOGGER.debug("createLogoutRequest :: Creating Logout request for {}", appToLogoutNext);

        // The app identifier must be a UUID string or parsing throws before anything is sent.
        SamlAppsConfiguration appConfig=samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, UUID.fromString(appToLogoutNext.getAppIdentifier()));
        String spIssuer=appConfig.getIdpEntityId();

        // The logout request binding of the app decides both XML signing and transport.
        Boolean isPostBinding=SAMLUtils.isPostBinding(appConfig.getLogoutRequestBinding());
        LogoutRequest logoutRequest = SAMLUtils.buildLogoutRequest(spIssuer,
                appConfig.getSpSingleLogoutUrl(),
                nameId,
                sessionIndex);

        // POST binding carries an XML signature; redirect binding is signed instead in the query
        // string when the app config requires signed requests.
        if (isPostBinding)
            logoutRequest=(LogoutRequest)XMLUtility.signNewXMLObject(logoutRequest, appConfig, "", appConfig.getSignatureAlgorithm());

        if (null != response) {
            String encodedRequest = SAMLUtils.base64EncodeRequest(logoutRequest, isPostBinding);
            // With a null response the request is only built and returned, not sent.
            writeSAMLResponse(response, encodedRequest, isPostBinding, appConfig.getSpSingleLogoutUrl(), relayState, "SAMLRequest",appConfig.getIsRequestSigned());
        }
        return logoutRequest;
    }

    /**
     * Responsible for building and responding to the incoming LogoutRequest's initiator.
     * */
    public LogoutResponse createLogoutResponse(IdpLoggedInApp appToRespond,
                                               SamlAppsConfiguration appConfig,
                                               String relayState,
                                               String sessionIndex,
                                               String nameId,
                                               HttpServletResponse response,
                                               HttpServletRequest request) throws Exception {
        // Builds a Success LogoutResponse for the initiating SAML app, issued under the app's
        // configured IdP entity id.
        LOGGER.debug("createLogoutResponse :: Creating Logout response for {}", appToRespond);
        String spIssuer=appConfig.getIdpEntityId();
        // The logout response binding of the app decides signing and transport.
        Boolean isPostBinding=SAMLUtils.isPostBinding(appConfig.getLogoutResponseBinding());
        LogoutResponse logoutResponse;

        // Without a configured SP logout URL, fall back to this server's logout page.
        if (StringUtils.isEmpty(appConfig.getSpSingleLogoutUrl())) {
            // With no SP single logout URL configured, a URL for this server's logoutpage built
            // from the current request is used.
            String singleLogoutUrl = Utility.buildUrlFromRequest(request, null, "logoutpage");
            logoutResponse = SAMLUtils.buildLogoutResponse(spIssuer,
                    singleLogoutUrl,
                    "",
                    "urn:oasis:names:tc:SAML:2.0:status:Success");
            // The generated URL is stored on the passed config so writeSAMLResponse below sends
            // the response to it.
            appConfig.setSpSingleLogoutUrl(singleLogoutUrl);
        } else {
            logoutResponse = SAMLUtils.buildLogoutResponse(spIssuer,
                    appConfig.getSpSingleLogoutUrl(),
                    "",
                    "urn:oasis:names:tc:SAML:2.0:status:Success");
        }

        // POST responses carry an XML signature using the app's signature algorithm.
        if (isPostBinding)
            logoutResponse=(LogoutResponse)XMLUtility.signNewXMLObject(logoutResponse, appConfig, "", appConfig.getSignatureAlgorithm());

        if (null != response) {
            String encodedResponse = SAMLUtils.base64EncodeRequest(logoutResponse, isPostBinding);
            writeSAMLResponse(response, encodedResponse, isPostBinding, appConfig.getSpSingleLogoutUrl(), relayState, "SAMLResponse",appConfig.getIsRequestSigned());
        }
        return logoutResponse;
    }

    /**
     * Common method to initialize and send back the response after creating the logoutRequest/logoutResponse.
     * */
    private void writeSAMLResponse(HttpServletResponse response, String encodedRequest, Boolean isPostBinding, String logoutUrl, String relayState, String responseParam, Boolean isRequestSigned) throws IOException {
        // The parameter name decides whether the redirect query uses SAMLResponse or SAMLRequest.
        Boolean isResponse=StringUtils.equals(responseParam,"SAMLResponse");
        if (isPostBinding) {

            // POST binding writes an auto-submitting HTML form to the response body and closes the
            // output stream.
            String form = createHttpPostResponseForm(responseParam, logoutUrl, encodedRequest, relayState);
             response.setContentType("text/html");
             response.getOutputStream().write(form.getBytes());
             response.getOutputStream().close();
        }else{
            // The signed string and the URL query below are both built by
            // createResponseQueryParamsForSignature, so they contain the same bytes whenever a
            // signature is added.
            String dataToSign = createResponseQueryParamsForSignature(encodedRequest,relayState,isResponse,"http://www.w3.org/2001/04/xmldsig-more#rsa-sha256",isRequestSigned);
            String signature = null;
            // The signature is computed with RSA-SHA256 only when the app requires signed
            // requests; otherwise the URL carries no SigAlg or Signature.
            if(isRequestSigned)
                signature = SAMLUtils.getSignature(dataToSign, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");

            // The browser is redirected to the logout URL carrying the encoded message, RelayState
            // and any signature.
            String redirectUrl = createRedirectURL(logoutUrl, encodedRequest, relayState,"http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", signature,isResponse);
            response.sendRedirect(redirectUrl);
        }
    }

    /**
     * Builds the query in the fixed order message, RelayState, then SigAlg, which is the order the
     * redirect signature covers.
     */
    private String createResponseQueryParamsForSignature(String httpRedirectResponse, String relayState,Boolean isResponse, String signAlgo, Boolean addSignAlgo) throws UnsupportedEncodingException {
        // The encoded message is appended without further URL encoding.
        StringBuffer urlForSignature = new StringBuffer();
        if(isResponse)
            urlForSignature.append("SAMLResponse").append("=").append(httpRedirectResponse);
        else
            urlForSignature.append("SAMLRequest").append("=").append(httpRedirectResponse);

        // RelayState is always present; a blank value is replaced by "/", sent as %2F after URL
        // encoding.
        urlForSignature.append("&").append("RelayState").append("=");
        if (isNotBlank(relayState))
            urlForSignature.append(URLEncoder.encode(relayState, StandardCharsets.UTF_8));
        else
            urlForSignature.append(URLEncoder.encode("/", StandardCharsets.UTF_8));

        // SigAlg is URL-encoded and added only when asked for, matching whether a signature is
        // made.
        if (addSignAlgo)
            urlForSignature.append("&").append("SigAlg").append("=").append(URLEncoder.encode(signAlgo, StandardCharsets.UTF_8));

        return urlForSignature.toString();
    }

    /*
     * This function handles the case when it has to create a Redirect URL.
     * This is made specifically for the redirect case.
     * */
    private String createRedirectURL(String url, String samlRequestOrResponse, String relayState, String sigAlgo, String signature, Boolean isResponse) throws UnsupportedEncodingException {
        // Example: a URL without "?" gets "?", a URL with "a=1" after its "?" gets "&", and one
        // already ending in "?" or "&" gets no separator.
        StringBuilder builder = new StringBuilder(url);
        //Append the right separator depending on whether the URL already has query parameters.
        if (StringUtils.contains(url, "?") && !StringUtils.endsWith(url, "?") && !StringUtils.endsWith(url, "&")) {
            builder.append("&");
        } else if (!StringUtils.contains(url, "?")) {
            builder.append("?");
        }
        // SigAlg is added to the query only when a non-blank signature exists.
        Boolean addSignAlgo = isNotBlank(signature);

        builder.append(createResponseQueryParamsForSignature(samlRequestOrResponse,relayState,isResponse,sigAlgo,addSignAlgo));

        // The signature is appended as returned by SAMLUtils.getSignature.
        if(isNotBlank(signature))
            builder.append("&").append("Signature").append("=").append(signature);
        return builder.toString();
    }

    private String createHttpPostResponseForm(String requestType, String ssoUrl, String encodedResponse, String relayState) {
        // The form posts to the given URL and submits itself on page load; the encoded message and
        // relay state are HTML-encoded into hidden fields.
        String form = "<html><head>"
                + "<script type=\"text/javascript\">window.onload = function() { document.forms['saml-request-form'].submit(); }</script></head>"
                + "<body>Please wait..."
                + "<form action=\"" + ssoUrl + "\" method=\"post\" id=\"saml-request-form\">"
                + "<input type=\"hidden\" name=\""
                + requestType
                + "\" value=\""
                + SAMLUtils.htmlEncode(encodedResponse)
                + "\" />"
                + "<input type=\"hidden\" name=\"RelayState\" value=\""+ SAMLUtils.htmlEncode(relayState) +"\" />"
                + "</form>"
                + "</body>"
                + "</html>";
        return form;
    }

    private boolean isRequestFromUserStoreOrOauthIdp(IdpLoggedInApp appToLogout) {
        // True when the app's IdP type is one of OAUTH, USER_STORE or LDAP, the values of the map
        // above.
        return userStoreOrIDP.containsValue(appToLogout.getIdP().getIdpType());
    }

    public AppSessionContext getAppSessionContext() {
        return appSessionContext;
    }

    /**
     * Replaces the context used by updateLoginSession and resolveRedirectURL; returns this for
     * chaining.
     */
    public IdpAppLogoutManager setAppSessionContext(AppSessionContext appSessionContext) {
        this.appSessionContext = appSessionContext;
        return this;
    }

    public IdPLoggedInSession getIdpSession() {
        return idpSession;
    }

    /**
     * Replaces the login session all logout steps read and change; it is not written to the
     * registry here.
     */
    public IdpAppLogoutManager setIdpSession(IdPLoggedInSession idpSession) {
        this.idpSession = idpSession;
        return this;
    }

    public Long getCustomerId() {
        return customerId;
    }

    /**
     * Returns this for chaining; the constructor also sets it.
     */
    public IdpAppLogoutManager setCustomerId(Long customerId) {
        this.customerId = customerId;
        return this;
    }

    public SamlAppsConfigurationHandler getSamlAppsConfigurationHandler() {
        return samlAppsConfigurationHandler;
    }

    /**
     * Replaces the handler used for SAML app configuration lookups.
     */
    public void setSamlAppsConfigurationHandler(SamlAppsConfigurationHandler samlAppsConfigurationHandler) {
        this.samlAppsConfigurationHandler = samlAppsConfigurationHandler;
    }

    public IdpSAMLHandler getIdpSAMLHandler() {
        return idpSAMLHandler;
    }

    public void setIdpSAMLHandler(IdpSAMLHandler idpSAMLHandler) {
        this.idpSAMLHandler = idpSAMLHandler;
    }

    public CustomerApiConfigDao getCustomerApiConfigDao() {
        return customerApiConfigDao;
    }

    /**
     * Replaces the DAO used for JWT app configuration lookups; returns this for chaining.
     */
    public IdpAppLogoutManager setCustomerApiConfigDao(CustomerApiConfigDao customerApiConfigDao) {
        this.customerApiConfigDao = customerApiConfigDao;
        return this;
    }

    public void cleanupProperties(){
        // Clears the session properties and then stores the result in the registry.
        idpSession.cleanupProperties();
        updateLoginSession();
    }
}
