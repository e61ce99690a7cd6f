/*
 * Struts action behind the customer login page: the form binds into a TransientUserLogin model,
 * and getToken turns that model into a Shiro username/password token. prepare first parses the
 * request into LoginParams and loads the customer option map. It then copies the redirect and
 * relay-state values into the HTTP session and reads the build type property. Last, it may send
 * the browser to the authenticateuser endpoint when the customer's external identity provider has
 * end-user login switched on. cancelChallenge finds the username in the session or the form and
 * asks the base class to cancel the pending login.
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

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;

/**
 * Because of ModelDriven, form fields bind onto the object from getModel, which is the same
 * transientUserLogin instance that getToken reads.
 */
public class LoginAction extends BaseLoginAction implements ModelDriven<TransientUserLogin>, Preparable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LogManager.getLogger(LoginAction.class.getName());

    /**
     * getModel, getTransientUserLogin and getToken all return or read this one instance, so
     * replacing it through the setter changes which credentials are authenticated.
     */
    private TransientUserLogin transientUserLogin = new TransientUserLogin();

    private String otpToken;

    @Getter
    @Setter
    private Long customerId;

    @Getter
    @Setter
    private String acsUrl;

    @Getter
    @Setter
    private String languageLocale;

    @Getter
    @Setter
    private String envType;

    /**
     * Rebuilt on each prepare call from OptionsHandlerProvider, keyed by the customerId field.
     */
    @Getter
    @Setter
    private HashMap<String, String> customerOptionsMap;

    @Override
    public AuthenticationToken getToken() {
        LOGGER.debug("Customer's LoginAction getToken");
        return new UsernamePasswordToken(this.transientUserLogin.getUsername(),
                this.transientUserLogin.getPlaintextPassword());
    }

    @Override
    public String execute() {
        return super.execute();
    }

    public void prepare() {

        try {

            LoginParams params = LoginParams.parse(getHttpServletRequest());
            // The lookup uses the customerId field, not params.getCustomerId(), so it depends on
            // whatever value the field holds at this point.
            this.customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(this.customerId);
            setSessionVars(params);
            setEnvBuildType();
            // Runs last, so the session attributes and envType are already set even when the
            // browser is redirected away.
            checkAndRedirectUser(params);
        } catch (IOException e) {
            // An IOException from any of these steps is logged and swallowed, so prepare returns
            // normally instead of failing the request.
            LOGGER.error(e.getMessage(), e);
        }
    }

    private void checkAndRedirectUser(LoginParams params) throws IOException {
        // With no customer id in the request, no IdP lookup and no redirect take place.
        if (params.getCustomerId() == null)
            return;
        ExternalIdpConfiguration externalIdpConfig = getExternalIdpConfiguration(params.getCustomerIdAsLong(),
                params.getSourceId());
        // Redirects only when a configuration exists and its end-user login flag is true;
        // otherwise the response is left untouched.
        if (externalIdpConfig == null || !externalIdpConfig.getEndUserLogin())
            return;
        getHttpServletResponse().sendRedirect(buildRedirectURL(params));
        addActionError("");
    }

    @Override
    public String resendAdminOtp() {
        return super.resendAdminOtp();
    }

    private String buildRedirectURL(LoginParams params) {
        // Each optional part is added only when non-blank; for example, customer 42 with source
        // abc and no redirect or relay state gives authenticateuser?id=42&sourceId=abc. The
        // relay-state key is written as RelayState.
        String redirect = "authenticateuser?id=%s%s%s%s".formatted(params.getCustomerId(),
                StringUtils.isNotBlank(params.getSourceId()) ? "&sourceId=" + params.getSourceId() : "",
                StringUtils.isNotBlank(params.getRedirectUrl()) ? "&redirectUrl=" + params.getRedirectUrl() : "",
                StringUtils.isNotBlank(params.getRelayStateUrl()) ? "&RelayState=" + params.getRelayStateUrl() : "");
        LOGGER.debug("Redirect URL : " + redirect);
        return redirect;
    }

    private void setSessionVars(LoginParams loginParams) {
        // Under the servlet API, a null value removes the attribute, so values left by an earlier
        // request in this session do not survive.
        getHttpServletRequest().getSession().setAttribute("redirectUrl", loginParams.getRedirectUrl());
        getHttpServletRequest().getSession().setAttribute("relayState",
                loginParams.getRelayStateUrl());
    }

    private void setEnvBuildType() {
        this.envType = PropertiesRegistry.getProperty("env.build.type");
    }

    /**
     * Any non-null source id, even an empty one, looks up that specific configuration; only a null
     * id falls back to the customer's default.
     */
    private ExternalIdpConfiguration getExternalIdpConfiguration(Long customerId, String externalIdpId) {
        return (externalIdpId != null)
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

    public void setTransientUserLogin(final TransientUserLogin userLogin) {
        this.transientUserLogin = userLogin;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    @Override
    public TransientUserLogin getModel() {
        return transientUserLogin;
    }

    public String cancelChallenge() {

        // The customer id comes from the branding in the session, not from the customerId field.
        Long customerID = getBrandingFromSession().getCustomerId();
        // On-premise builds read the username from the context of the LoginSessionToken stored in
        // the session; other builds read it from the bound form through getToken.
        String username = (getIsOnPremiseBuild().booleanValue()
                ? ((LoginDetails) ((LoginSessionToken) getHttpServletRequest().getSession().getAttribute("LoginSessionToken"))
                        .getContext()).getUsername()
                : ((UsernamePasswordToken) getToken()).getUsername());

        LOGGER.debug("Cancel challenge called");
        // The base-class cancel is skipped when the username is blank or the customer id is null,
        // but the error message and the success result follow either way.
        if ((StringUtils.isNotBlank(username)) && (customerID != null)) {
            super.cancelLogin(customerID, username);
        }
        addActionError(getText("error.challenge.cancelled"));
        return "success";
    }
}
