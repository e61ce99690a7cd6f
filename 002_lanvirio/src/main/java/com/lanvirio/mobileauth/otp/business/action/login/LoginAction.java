/*
 * Drives the customer end-user login page as a Struts action whose model, a TransientUserLogin,
 * holds the submitted username and password. prepare parses the login parameters from the request,
 * loads customer options, stores the redirect URL and relay state in the HTTP session, reads the
 * build type, and may send the browser to an external identity provider flow instead. getToken
 * turns the model into the credentials used by the shared login logic in BaseLoginAction.
 * cancelChallenge cancels the pending login for the current user.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.mobileauth.otp.authn.data.LoginSessionToken;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginParams;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.io.IOException;
import java.util.HashMap;

import static org.apache.commons.lang3.StringUtils.isNotBlank;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;

public class LoginAction extends BaseLoginAction implements ModelDriven<TransientUserLogin>, Preparable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LogManager.getLogger(LoginAction.class.getName());
    private TransientUserLogin transientUserLogin = new TransientUserLogin();

    private String otpToken;
    private Long customerId;
    private String acsUrl;
    private String languageLocale;
    private String envType;

    private HashMap<String, String> customerOptionsMap;

    @Override
    public AuthenticationToken getToken() {
        LOGGER.debug("Customer's LoginAction getToken");
        return new UsernamePasswordToken(transientUserLogin.getUsername(), transientUserLogin.getPlaintextPassword());
    }

    @Override
    public String execute() {
        return super.execute();
    }

    @Override
    public void prepare() {

        try {

            LoginParams params = LoginParams.parse(getHttpServletRequest());

            // Keyed on the customerId field, not on the customer id parsed into params, which is
            // what checkAndRedirectUser uses.
            customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(customerId);

            // Runs before the redirect check, so the session holds the redirect URL and relay
            // state even when the browser is sent away.
            setSessionVars(params);

            setEnvBuildType();

            checkAndRedirectUser(params);

        } catch (IOException e) {
            // prepare does not rethrow, so a failed redirect shows up only in the log.
            LOGGER.error(e.getMessage(), e);
        }
    }

    private void checkAndRedirectUser(LoginParams params) throws IOException {

        // Without a customer id in the request there is no IdP configuration to look up, so no
        // redirect is attempted.
        if (params.getCustomerId() == null) {
            return;
        }

        var externalIdpConfig = getExternalIdpConfiguration(params.getCustomerIdAsLong(), params.getSourceId());

        // Redirects only when a configuration is found and its end-user login flag is set; the
        // empty action error then flags the action as having errors.
        if (externalIdpConfig != null && externalIdpConfig.getEndUserLogin()) {
            getHttpServletResponse().sendRedirect(buildRedirectURL(params));
            addActionError("");
        }
    }

    @Override
    public String resendAdminOtp() {
        return super.resendAdminOtp();
    }

    private String buildRedirectURL(LoginParams params) {
        // Always starts with the customer id, then appends each optional parameter only when
        // non-blank, in the order sourceId, redirectUrl, RelayState. Example: id 42, sourceId
        // "abc", a blank redirect URL and relay state "r1" give
        // authenticateuser?id=42&sourceId=abc&RelayState=r1.
        var redirect = "authenticateuser?id=%s%s%s%s".formatted(
                params.getCustomerId(),
                isNotBlank(params.getSourceId()) ? "&sourceId=" + params.getSourceId() : "",
                isNotBlank(params.getRedirectUrl()) ? "&redirectUrl=" + params.getRedirectUrl() : "",
                isNotBlank(params.getRelayStateUrl()) ? "&RelayState=" + params.getRelayStateUrl() : "");

        LOGGER.debug("Redirect URL : " + redirect);

        return redirect;
    }

    private void setSessionVars(LoginParams loginParams) {
        getHttpServletRequest().getSession().setAttribute("redirectUrl", loginParams.getRedirectUrl());
        getHttpServletRequest().getSession().setAttribute("relayState", loginParams.getRelayStateUrl());
    }

    private void setEnvBuildType() {
        envType = PropertiesRegistry.getProperty("env.build.type");
    }

    /**
     * A null identifier selects the customer's default configuration, but an empty one still goes
     * through the identifier lookup, unlike buildRedirectURL, which treats blank as absent.
     */
    private ExternalIdpConfiguration getExternalIdpConfiguration(Long customerId, String externalIdpId) {
        return externalIdpId != null
                ? IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, externalIdpId)
                : IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
    }

    @Override
    public String getOtpToken() {
        return otpToken;
    }

    @Override
    public TransientUserLogin getTransientUserLogin() {
        return transientUserLogin;
    }

    public void setTransientUserLogin(TransientUserLogin userLogin) {
        this.transientUserLogin = userLogin;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    @Override
    public TransientUserLogin getModel() {
        return transientUserLogin;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getAcsUrl() {
        return acsUrl;
    }

    public void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    public String getLanguageLocale() {
        return languageLocale;
    }

    public void setLanguageLocale(String languageLocale) {
        this.languageLocale = languageLocale;
    }


    public String getEnvType() {
        return envType;
    }

    public void setEnvType(String envType) {
        this.envType = envType;
    }

    public HashMap<String, String> getCustomerOptionsMap() {
        return customerOptionsMap;
    }

    public void setCustomerOptionsMap(HashMap<String, String> customerOptionsMap) {
        this.customerOptionsMap = customerOptionsMap;
    }

    public String cancelChallenge() {
        Long customerID = this.getBrandingFromSession().getCustomerId();
        // The customer id comes from the session branding. On-premise builds take the username
        // from the LoginDetails inside the session's LoginSessionToken; other builds take it from
        // the model through getToken. A passkey login overrides both.
        String username = getIsOnPremiseBuild() ?
                ((LoginDetails) ((LoginSessionToken) getHttpServletRequest().getSession().getAttribute("LoginSessionToken")).getContext()).getUsername() :
                ((UsernamePasswordToken) getToken()).getUsername();

        if (isLoggedInWithPasskey()) {
            username = getPasskeyUser().getUsername();
        }

        LOGGER.debug("Cancel challenge called");

        // The login is cancelled only when both a username and a customer id are known, yet the
        // cancelled-challenge error is added and SUCCESS returned in every case.
        if (isNotBlank(username) && customerID != null) {
            super.cancelLogin(customerID, username);
        }
        addActionError(this.getText("error.challenge.cancelled"));
        return SUCCESS;
    }
}
