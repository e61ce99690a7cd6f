/*
 * Struts action for the current customer's progressive profiles (ordered sets of profiling forms):
 * it lists, adds, edits, saves, updates and deletes them, and during an end user's login or
 * registration it shows the profiles still due and stores the answers. The admin methods share
 * initializer, which loads the customer's profiles and custom attribute mappings into fields that
 * the view reads. promptProgressiveProfile reads the "progressive_profile" session attribute to
 * learn which flow the user came from and resolves the end user for that flow. It then keeps only
 * the enabled profiles the handler says are due, and returns INPUT to render them or a result name
 * for that flow. saveProfilingFormResponse follows that prompt: it resolves the user the same way,
 * records a skipped or answered status per submitted profile, writes the answers into user
 * attributes and resumes the flow.
 */
package com.lanvirio.mobileauth.otp.progressiveprofiling;

import com.google.gson.Gson;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.data.UserDetailsSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ProfilingFormResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProfilingForms;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProfilingStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProgressiveProfiling;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.mobileauth.otp.utils.LoginUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.struts2.ActionContext;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

/**
 * Lombok generates getters and setters for every field, so the fields serve both as the view model
 * and as the inputs that the request methods read, such as progressiveProfiling.getId() and
 * profilingFormsList.
 */
@Setter

@Getter
public class ProgressiveProfilingAction extends BaseAction {
    private static final Logger LOGGER = LogManager.getLogger(ProgressiveProfilingAction.class.getName());

    /**
     * JSON text of the customer's custom attribute mapping, built by toJson in initializer.
     */
    private String attrList;

    /**
     * Set per profile in saveProfilingFormResponse to the status already stored for the user, or
     * to null when there is none.
     */
    private ProfilingStatus profilingStatus;

    /**
     * Holds the profile being edited, saved or deleted. promptProgressiveProfile overwrites it
     * with each enabled profile in turn, so afterwards it holds the last enabled one in preference
     * order.
     */
    private ProgressiveProfiling progressiveProfiling;

    private EndUser endUser;

    /**
     * Loaded for the customer by initializer. promptProgressiveProfile narrows it to the profiles
     * active for the user, and saveProfilingFormResponse iterates it, expecting each entry to
     * carry its skip flag and its answered form responses.
     */
    private List<ProgressiveProfiling> progressiveProfilingList;

    /**
     * Forms of one profile; save and update go ahead only when this is non-empty.
     */
    private List<ProfilingForms> profilingFormsList;

    /**
     * Starts empty so that promptProgressiveProfile can tell whether the English USER_PROFILE
     * attribute list still needs loading.
     */
    private List<CustomFields> attributeList = new ArrayList<>();

    private ProgressiveProfilingHandler progressiveProfilingHandler;

    private String enduserLocale;

    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    private EndUserHandler endUserHandler;

    /**
     * Name of the flow that triggered profiling; saveProfilingFormResponse falls back to it when
     * the session attribute is absent.
     */
    private String redirectionPoint;

    /**
     * Copied from the resolved end user in promptProgressiveProfile; customerId below is set at
     * the same point.
     */
    private Long endUserId;

    private Long customerId;

    /**
     * Loads the current customer's profiles, the JSON attribute mapping and the English
     * USER_PROFILE attribute list. Any exception is logged and turned into an action error instead
     * of being thrown, so callers continue and return their normal result.
     */
    public void initializer(){
        LOGGER.debug(" progressive profiling initializer called for customerId:{}",super.getCurrentCustomerId());
        try {
            progressiveProfilingList = progressiveProfilingHandler.getProgressiveProfilesForCustomer(super.getCurrentCustomerId());
            this.attrList =toJson(this.enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(getCurrentCustomerId()));
            // This list is keyed by the customer id from the session helper, not by
            // getCurrentCustomerId as above, and its language is always English whatever the
            // request locale.
            this.attributeList = this.enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerListfori18n(getCurrentCustomerIdFromSession(), "USER_PROFILE",Locale.ENGLISH.getLanguage());
        } catch (Exception e) {
            LOGGER.error("Exception in initializer Progressive Profiling : {} ",e.getMessage());
            addActionError(e.getMessage());
        }
    }

    /**
     * Shows the profile list. Because initializer handles its own exceptions, a load failure
     * appears as an action error while SUCCESS is still returned.
     */
    public String showProgressiveProfiling(){
        try{
            LOGGER.debug("showProgressiveProfile for customerId: {}",super.getCurrentCustomerId());
            initializer();
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error("Error occurred in showProgressiveProfiling for customerId: {}",super.getCurrentCustomerId());
            addActionError(getText("error.progressive.profiling.show.failure"));
            return ERROR;
        }
    }

    /**
     * Prepares the add form with the same data that the list view uses.
     */
    public String addProgressiveProfile(){
        try{
            LOGGER.debug("addProgressiveProfile for customerId: {}",super.getCurrentCustomerId());
            initializer();
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error("Error occurred in addProgressiveProfile for customerId: {}",super.getCurrentCustomerId());
            addActionError(getText("error.progressive.profiling.add.failure"));
            return ERROR;
        }
    }

    /**
     * Opens a profile for editing. progressiveProfiling must already hold the id to edit; the
     * profile is reloaded by the current customer id and that id, its forms are loaded, and INPUT
     * renders the edit form.
     */
    @HttpPost
    public String editProgressiveProfile(){
        try{
            LOGGER.debug("editing progressive profiling for customerId: {}",super.getCurrentCustomerId());
            initializer();
            progressiveProfiling = progressiveProfilingHandler.getProgressiveProfile(super.getCurrentCustomerId(),progressiveProfiling.getId());
            profilingFormsList = progressiveProfilingHandler.getProfilingFormsForCustomer(progressiveProfiling.getId());
            return INPUT;
        }
        catch (Exception e){
            LOGGER.error("Error occurred in editProgressiveProfile for customerId: {}",super.getCurrentCustomerId());
            addActionError(getText("error.progressive.profiling.edit.failure"));
            return ERROR;
        }
    }

    /**
     * Creates a profile from progressiveProfiling and profilingFormsList. The customer id is
     * always overwritten with the current customer's, whatever was submitted.
     */
    @HttpPost
    public String saveProgressiveProfile(){
        LOGGER.debug("save progressive profiling for customerId {}",super.getCurrentCustomerId());
        progressiveProfiling.setCustomerId(super.getCurrentCustomerId());
        try{
            // A profile without forms is rejected: the lists are reloaded so the form can be shown
            // again, and INPUT is returned with the add-a-question error. Success returns
            // "redirect", and handler failures also land on INPUT, with a save error.
            if (ObjectUtils.notEqual(profilingFormsList, null) && !profilingFormsList.isEmpty()) {
                progressiveProfilingHandler.saveProgressiveProfile(progressiveProfiling, profilingFormsList);
                return "redirect";
            } else {
                initializer();
                addActionError(getText("error.progressive.profiling.add.question"));
                return INPUT;
            }
        }
        catch (Exception e){
            addActionError(getText("error.progressive.profiling.save.failure"));
            LOGGER.error("Exception while saving progressive profile {}",e.getMessage());
            return INPUT;
        }
    }

    /**
     * Deletes the profile whose id was submitted, scoped by the current customer id.
     */
    @HttpPost
    public String deleteProgressiveProfile(){
        try{
            LOGGER.debug("deleting progressive profile for customerId: {} profilingId:{}",super.getCurrentCustomerId(),progressiveProfiling.getId());
            progressiveProfilingHandler.deleteProgressiveProfile(super.getCurrentCustomerId(),progressiveProfiling.getId());
            return SUCCESS;

        } catch (Exception e) {
            LOGGER.error("Error occurred in deleteProgressiveProfile for customerId: {}",super.getCurrentCustomerId());
            addActionError(getText("error.progressive.profiling.delete.failure"));
            return ERROR;
        }
    }

    /**
     * Keeps the same rules as saveProgressiveProfile: forms are required and the customer id is
     * forced to the current customer. It differs by returning SUCCESS on success and ERROR when
     * the handler throws.
     */
    public String updateProgressiveProfile(){
        try{
            LOGGER.debug("updating progressive profile for customerId: {} profilingId:{}",super.getCurrentCustomerId(),progressiveProfiling.getId());
            if (ObjectUtils.notEqual(profilingFormsList, null) && !profilingFormsList.isEmpty()) {
                progressiveProfiling.setCustomerId(super.getCurrentCustomerId());
                progressiveProfilingHandler.updateProgressProfile(progressiveProfiling,profilingFormsList);
                return SUCCESS;
            }
            else{
                initializer();
                addActionError(getText("error.progressive.profiling.add.question"));
                return INPUT;
            }
        } catch (Exception e) {
            LOGGER.error("Error occurred in updateProgressiveProfile for customerId: {}",super.getCurrentCustomerId());
            addActionError(getText("error.progressive.profiling.update.failure"));
            return ERROR;
        }
    }

    /**
     * Decides, after authentication or sign-up, whether to show profiling questions. The session's
     * flow name selects how the end user is found and which result name resumes that flow. If any
     * enabled profile is still due, INPUT renders it with its forms; otherwise the flow's result
     * is returned or, for the broker flow, the broker response is built. A blank flow name returns
     * "enduser".
     */
    public String promptProgressiveProfile(){
        LOGGER.debug("promptProgressiveProfile called");
        String result = null;
        try{
            String progressiveFlow = (String) super.getHttpServletRequest().getSession().getAttribute("progressive_profile");
            if (!StringUtils.isBlank(progressiveFlow)) {
                // Keeps the flow name for the follow-up submit.
                this.redirectionPoint = progressiveFlow;
                LOGGER.debug("progressive flow : {}", progressiveFlow);
                switch (progressiveFlow) {
                    case "brokerflow":
                        // Broker flow: the end user is looked up only when the broker request in
                        // the session has an external IdP configuration, with the logged-in
                        // username passed both as username and as email.
                        IdentityBrokerSessionContext brokerSessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(getHttpServletRequest());
                        if(brokerSessionContext!=null && brokerSessionContext.getExternalIdpConfiguration()!=null) {
                            endUser = endUserHandler.getEndUserByUsernameEmailPhone(
                                    brokerSessionContext.getCustomerId(),
                                    brokerSessionContext.getLoggedInUsername(),
                                    brokerSessionContext.getLoggedInUsername(), null);

                            LOGGER.debug("enduser fetch result : {}", endUser);
                            // True when no user was found or the user has no customer id. With
                            // nothing to profile, the broker response is built and its result
                            // returned directly; LicenseException is rethrown, and any other
                            // failure gives ERROR.
                            if ((!ObjectUtils.notEqual(endUser, null) || endUser.getCustomerId()==null)) {
                                try {
                                    return IdentityBrokerHandlerProvider.createResponseAndRedirect(getHttpServletRequest(), getHttpServletResponse(),brokerSessionContext,brokerSessionContext.getAttributes());
                                } catch (LicenseException e) {
                                    LOGGER.error("License Exception occurred: {}, {}",e.getErrorCode(), e.getMessage());
                                    throw e;
                                } catch (Exception e){
                                    LOGGER.error("Exception occurred in creating response and redirect in promptProgressiveProfile:{}", e.getMessage());
                                    return ERROR;
                                }
                            }
                        }
                        // When the broker context is missing or has no external IdP configuration,
                        // endUser keeps the value the field already had and result stays null.
                        break;
                    case "authflow":
                        // Authentication flow: the IdP session context, found through the token
                        // stored under "idp.uuid", gives the request type, and the end user comes
                        // from the authentication session context.
                        IdpSessionToken idpSessionToken = (IdpSessionToken) super.getHttpServletRequest().getSession().getAttribute("idp.uuid");
                        IdpSessionContext idpSessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(idpSessionToken);
                        AuthnSessionToken sessionToken = getAuthnSessionToken();
                        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
                        endUser = sessionContext.getEndUser();
                        // The checks run in order, so a SAML request gives "success" even when
                        // OpenID or JWT session attributes exist. OAuth or a "token_key_openid"
                        // attribute gives "verify_oidc", JWT or "jwt_session_id" gives
                        // "return_to_jwt_flow", and anything else leaves result null.
                        if (idpSessionContext.getRequestType() == BrokerRequestType.SAML) {
                            result = "success";
                        }
                        else if (idpSessionContext.getRequestType() == BrokerRequestType.OAUTH
                                || ObjectUtils.notEqual(getHttpServletRequest().getSession().getAttribute("token_key_openid"), null) ) {
                            result = "verify_oidc";}
                        else if(idpSessionContext.getRequestType() == BrokerRequestType.JWT
                                || ObjectUtils.notEqual(getHttpServletRequest().getSession().getAttribute("jwt_session_id"),null)){
                            result="return_to_jwt_flow";
                        }
                        LOGGER.debug("result in auth_flow  : {}", result);
                        break;

                    case "usersignup":
                        // Sign-up flow: the user comes from the user-details session token and the
                        // result is "redirect"; inline registration below does the same with
                        // "inline_registration".
                        UserDetailsSessionToken userDetailsSessionToken =LoginUtility.getUserDetailsSessionToken(super.getHttpServletRequest().getSession());
                        endUser= userDetailsSessionToken.getEndUser();
                        result = "redirect";
                        LOGGER.debug("result in user_sign_up flow  : {}",result);
                        break;
                    case "inlineregistration":
                        UserDetailsSessionToken inlineUserDetailsSessionToken =LoginUtility.getUserDetailsSessionToken(super.getHttpServletRequest().getSession());
                        endUser= inlineUserDetailsSessionToken.getEndUser();
                        result = "inline_registration";
                        LOGGER.debug("result in inline_registration flow  : {}",result);
                        break;
                    case "userdashboardlogin":
                        // Dashboard login: the Shiro session's "Bearer" attribute is wrapped in a
                        // token, which is used to look up the user.
                        Session session = SecurityUtils.getSubject().getSession();
                        LoggedInBearerToken loggedInToken = new LoggedInBearerToken((String) session.getAttribute("Bearer"));
                        endUser = endUserHandler.getEndUserByLoggedInBearerToken(loggedInToken);
                        LOGGER.debug("result in userdashboard_login flow  : {}",result);
                        result = "enduser";
                        break;

                }
                // Profiling needs a user tied to a customer. Otherwise the flow's result is
                // returned as it stands, which is null for an unrecognised flow name and can be
                // null in the broker flow.
                if (ObjectUtils.notEqual(endUser, null) && endUser.getCustomerId()!=null) {
                    this.endUserId = endUser.getUserId();
                    this.customerId = endUser.getCustomerId();
                    // The request locale's language is exposed to the view, while the attribute
                    // list is still loaded in English.
                    setEnduserLocale(ActionContext.getContext().getLocale().getLanguage());
                    progressiveProfilingList = progressiveProfilingHandler.getProgressiveProfilesForCustomer(endUser.getCustomerId());
                    // Sorting by preference number fixes the order in which profiles are shown;
                    // for example, preferences 3, 1, 2 become 1, 2, 3.
                    Collections.sort(progressiveProfilingList, Comparator.comparingInt(ProgressiveProfiling::getPreferenceNo));
                    List<ProgressiveProfiling> progressiveProfilingActiveListForUser = new ArrayList<>();
                    List<ProfilingStatus> userStatusForAllProgressiveProfiles = new ArrayList<>();
                    LOGGER.debug("progressiveProfilingList size : {}", progressiveProfilingList.size());
                    for (ProgressiveProfiling progressiveProfiling : progressiveProfilingList) {
                        if (BooleanUtils.isTrue(progressiveProfiling.getIsEnabled())) {
                            LOGGER.debug("progressive profile with profilingId:{} is enabled for userId:{}", progressiveProfiling.getId(), endUser.getUserId());
                            this.progressiveProfiling = progressiveProfiling;
                            // In the sign-up flow, profiles not flagged to show after sign-up are
                            // passed over.
                            if (progressiveFlow.equals("usersignup") && !progressiveProfiling.getShowProfileAfterSignup()) {
                                continue;
                            }
                            // User statuses for all profiles are fetched at the first enabled
                            // profile that gets this far. If that fetch returns an empty list, it
                            // is repeated for the next profile.
                            if (userStatusForAllProgressiveProfiles.isEmpty()) {
                                userStatusForAllProgressiveProfiles = progressiveProfilingHandler.getUserStatusForAllProgressiveProfiles(endUser.getUserId(), progressiveProfilingList);
                            }
                            // The handler decides from the stored statuses whether this profile is
                            // due for the user; profiles that are not due are left out.
                            boolean showProfiling = progressiveProfilingHandler.showProfiling(endUser.getUserId(), progressiveProfiling, userStatusForAllProgressiveProfiles);
                            if (!showProfiling) {
                                LOGGER.debug("progressive profile with profilingId:{} is not active for userId:{}", progressiveProfiling.getId(), endUser.getUserId());
                                continue;
                            }
                            profilingFormsList = progressiveProfilingHandler.getProfilingFormsForCustomer(progressiveProfiling.getId());
                            LOGGER.debug("profilingFormsList size : {}", profilingFormsList.size());
                            // Loaded only while the field is still empty, so later profiles reuse
                            // the same list.
                            if (attributeList.isEmpty()) {
                                this.attributeList = this.enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerListfori18n(endUser.getCustomerId(), "USER_PROFILE", Locale.ENGLISH.getLanguage());
                            }
                            List<ProfilingFormResponse> profilingFormsList1 = new ArrayList<>();
                            // Pairs each form with its custom attribute definition. A form whose
                            // attribute name lacks the "CUSTOM_ATTRIBUTE_" prefix keeps an empty
                            // CustomFields, and so does a custom form with no matching attribute
                            // number.
                            for (ProfilingForms profilingForm : profilingFormsList) {
                                CustomFields customFieldsInfo = new CustomFields();
                                for (CustomFields customFields : attributeList) {
                                    if (!profilingForm.getAttributeName().startsWith("CUSTOM_ATTRIBUTE_")) {
                                        continue;
                                    }
                                    // The suffix is parsed as the attribute number:
                                    // "CUSTOM_ATTRIBUTE_7" gives 7, which is compared with
                                    // getAttributeNumber. A non-numeric suffix throws
                                    // NumberFormatException, which the outer catch turns into
                                    // returning the current result.
                                    String number = profilingForm.getAttributeName().replace("CUSTOM_ATTRIBUTE_", "");
                                    if (customFields.getAttributeNumber() == Integer.parseInt(number)) {
                                        customFieldsInfo = customFields;
                                        break;
                                    }
                                }
                                ProfilingFormResponse formResponse = new ProfilingFormResponse(profilingForm, customFieldsInfo);
                                profilingFormsList1.add(formResponse);
                            }
                            // This comparator applies because ProfilingFormResponse is a
                            // ProfilingForms subtype; responses are ordered by their form's
                            // ordinal number.
                            Collections.sort(profilingFormsList1, Comparator.comparingInt(ProfilingForms::getOrdinalNo));
                            progressiveProfiling.setProfilingFormResponseList(profilingFormsList1);
                            LOGGER.debug("progressive profile with profilingId:{} is active for userId:{}", progressiveProfiling.getId(), endUser.getUserId());
                            progressiveProfilingActiveListForUser.add(progressiveProfiling);
                        }
                    }
                    // Replacing the list with only the active profiles means that the page, and
                    // the submit that follows it, work on exactly these profiles.
                    if (!progressiveProfilingActiveListForUser.isEmpty()) {
                        progressiveProfilingList = progressiveProfilingActiveListForUser;
                        LOGGER.debug("showing progressive profiling page");
                        return INPUT;
                    } else {
                        LOGGER.debug("No progressive profile is active for userId:{} redirecting to result :{}", endUser.getUserId(), result);
                        // A flow that set a result resumes through it. Only when result is blank,
                        // as in the broker flow, is the broker response built here.
                        if (StringUtils.isNotBlank(result)) {
                            return result;
                        }
                        try {
                            IdentityBrokerSessionContext brokerSessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(getHttpServletRequest());
                            if(brokerSessionContext !=null) {
                                IdpSAMLRequest samlRequest = brokerSessionContext.getSamlRequest();
                                if(samlRequest!=null && BooleanUtils.isTrue(brokerSessionContext.getIsIdpInitiatedRequest())) {
                                    result = "redirectselfservice";
                                }
                            }
                            return IdentityBrokerHandlerProvider.createResponseAndRedirect(getHttpServletRequest(), getHttpServletResponse(),
                                    brokerSessionContext, brokerSessionContext.getAttributes());
                        } catch (Exception e) {
                            LOGGER.error("Exception occured in creating response and redirect in promptProgressiveProfile:{}", e.getMessage());
                            return ERROR;
                        }
                    }
                } else {
                    LOGGER.debug("enduser not found in Acme after switch case");
                    return result;
                }

            }
        }
        catch (Exception e){
            // Any failure returns the result chosen so far, which may be null.
            LOGGER.error("Error occurred in promptProgressiveProfile: {}", e.getMessage());
            return result;
        }
        // Reached only when the session has no flow name, since every path inside the non-blank
        // branch returns.
        result="enduser";
        return result;
    }

    /**
     * Stores the answers from the profiling page. The flow name comes from the session or, failing
     * that, from redirectionPoint; if both are null, the switch throws and the outer catch returns
     * "enduser". Each flow resolves the user as promptProgressiveProfile does, then statuses and
     * attributes are saved and the flow resumes.
     */
    @HttpPost
    public String saveProfilingFormResponse(){
        LOGGER.debug("saveProfilingFormResponse is called");
        String result = "enduser";
        try {
            String progressiveFlow = (String) super.getHttpServletRequest().getSession().getAttribute("progressive_profile");
            if(progressiveFlow==null){
                progressiveFlow=this.redirectionPoint;
            }
            switch (progressiveFlow) {
                case "brokerflow":
                    IdentityBrokerSessionContext brokerSessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(getHttpServletRequest());
                    IdpSAMLRequest samlRequest = null;
                    if(brokerSessionContext!=null) {
                        samlRequest = brokerSessionContext.getSamlRequest();
                        if(brokerSessionContext.getExternalIdpConfiguration() != null) {
                            endUser = endUserHandler.getEndUserByUsernameEmailPhone(
                                    brokerSessionContext.getCustomerId(),
                                    brokerSessionContext.getLoggedInUsername(),
                                    brokerSessionContext.getLoggedInUsername(), null);
                            // True when no user was found or the user has no customer id: nothing
                            // is saved, the broker response is built and returned at once, and a
                            // failure gives ERROR.
                            if ((!ObjectUtils.notEqual(endUser, null) || endUser.getCustomerId()==null)) {
                                try {
                                    return IdentityBrokerHandlerProvider.createResponseAndRedirect(getHttpServletRequest(), getHttpServletResponse(),brokerSessionContext,brokerSessionContext.getAttributes());
                                } catch (Exception e) {
                                    LOGGER.error("Exception occured in creating response and redirect in saveProfilingFormResponse:{}", e.getMessage());
                                    return ERROR;
                                }
                            }
                        }
                    }

                    // "brokerflow" marks that the broker response must still be built after
                    // saving. An IdP-initiated SAML request switches the result to
                    // "redirectselfservice", which is returned directly instead.
                    result="brokerflow";
                    if(samlRequest!=null && BooleanUtils.isTrue(brokerSessionContext.getIsIdpInitiatedRequest())) {
                        result = "redirectselfservice";
                    }
                    break;
                case "authflow":
                    IdpSessionToken idpSessionToken = (IdpSessionToken) super.getHttpServletRequest().getSession().getAttribute("idp.uuid");
                    IdpSessionContext idpSessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(idpSessionToken);
                    AuthnSessionToken sessionToken = getAuthnSessionToken();
                    AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
                    endUser = sessionContext.getEndUser();
                    if (idpSessionContext.getRequestType() == BrokerRequestType.SAML) {
                        LOGGER.debug("Redirecting to saml verifyIdentity for userId: {}",endUser.getUserId());
                        result = "success";}
                    else if (idpSessionContext.getRequestType() == BrokerRequestType.OAUTH
                            || ObjectUtils.notEqual(getHttpServletRequest().getSession().getAttribute("token_key_openid"), null) ) {
                        LOGGER.debug("Redirecting to oauth verifyuserforoidc for userId: {}",endUser.getUserId());
                        result = "verify_oidc";
                    }
                    else if(idpSessionContext.getRequestType() == BrokerRequestType.JWT
                    || ObjectUtils.notEqual(getHttpServletRequest().getSession().getAttribute("jwt_session_id"),null)){
                    result="return_to_jwt_flow";
                    }

                    break;
                case "usersignup":
                    UserDetailsSessionToken userDetailsSessionToken =LoginUtility.getUserDetailsSessionToken(super.getHttpServletRequest().getSession());
                    endUser= userDetailsSessionToken.getEndUser();
                    LOGGER.debug("Redirecting to User Sign Up Success page for userId: {}",endUser.getUserId());
                    result = "redirect";
                    break;

                case "inlineregistration":
                    UserDetailsSessionToken inlineUserDetailsSessionToken =LoginUtility.getUserDetailsSessionToken(super.getHttpServletRequest().getSession());
                    endUser= inlineUserDetailsSessionToken.getEndUser();
                    result = "inline_registration";
                    break;
                case "userdashboardlogin":
                    Session session = SecurityUtils.getSubject().getSession();
                    LoggedInBearerToken loggedInToken = new LoggedInBearerToken((String) session.getAttribute("Bearer"));
                    endUser = endUserHandler.getEndUserByLoggedInBearerToken(loggedInToken);
                    result = "enduser";
                    break;
            }
            // Saving requires the user to have both a customer id and a user id; otherwise the
            // flow's result is returned and nothing is saved.
            if (ObjectUtils.notEqual(endUser, null) && endUser.getCustomerId()!=null && endUser.getUserId()!=null){
                // Existing statuses are looked up for the submitted profiles. A null match means a
                // first visit, so the new status is inserted; otherwise it is updated.
                List<ProfilingStatus> userStatusForAllProgressiveProfiles = progressiveProfilingHandler.getUserStatusForAllProgressiveProfiles(endUser.getUserId(), progressiveProfilingList);
                List<ProfilingStatus> saveProfilingStatusList = new ArrayList<>() ;
                List<ProfilingStatus> updateProfilingStatusList = new ArrayList<>();
                Boolean anyUserAttributeUpdated = false;
                for(ProgressiveProfiling progressiveProfiling : progressiveProfilingList) {
                    profilingStatus = progressiveProfilingHandler.getProfilingStatusFromList(endUser.getUserId(), progressiveProfiling.getId(), userStatusForAllProgressiveProfiles);
                    // A skipped profile is recorded with the skip flag set to true, and its
                    // answers are ignored.
                    if(BooleanUtils.isTrue(progressiveProfiling.getHasClickOnSkip()) ){
                        LOGGER.debug("Progressive Profiling with Id : {} has skipped by userId: {}",progressiveProfiling.getId(),endUser.getUserId());
                        ProfilingStatus newProfilingStatus = progressiveProfilingHandler.initializeValueIntoProfilingStatus(progressiveProfiling, endUser,profilingStatus,true);
                        if(ObjectUtils.equals(profilingStatus, null)  ){
                            saveProfilingStatusList.add(newProfilingStatus);
                        }
                        else{
                            updateProfilingStatusList.add(newProfilingStatus);
                        }
                        continue;
                    }
                    else {
                        ProfilingStatus newProfilingStatus = progressiveProfilingHandler.initializeValueIntoProfilingStatus(progressiveProfiling, endUser,profilingStatus,false);
                        if(ObjectUtils.equals(profilingStatus, null)  ){
                            saveProfilingStatusList.add(newProfilingStatus);
                        }
                        else{
                            updateProfilingStatusList.add(newProfilingStatus);
                        }
                    }
                    LOGGER.debug("Progressive Profiling  with Id : {} has answered by userId: {}",progressiveProfiling.getId(),endUser.getUserId());
                    // Each non-empty answer is written into the user attribute named by the
                    // response; an empty answer leaves the attribute unchanged.
                    List<ProfilingFormResponse> profilingFormResponseList = progressiveProfiling.getProfilingFormResponseList();
                    for(ProfilingFormResponse profilingFormResponse : profilingFormResponseList){
                        if(StringUtils.isNotEmpty(profilingFormResponse.getAnswer())) {
                            // checkbox answers arrive separated by ";," and are stored joined by ";"
                            if (StringUtils.equals(profilingFormResponse.getFieldType(), "checkbox")) {
                                String[] answers = profilingFormResponse.getAnswer().split(";,");
                                for (int i = 0; i < answers.length; i++) {
                                    answers[i] = answers[i].trim();
                                }
                                String combinedString = String.join(";", answers);
                                // Example: "red;, blue;, green;" splits into "red", " blue" and "
                                // green;", which are trimmed and joined to "red;blue;green;";
                                // dropping the trailing ";" gives "red;blue;green".
                                if (combinedString.endsWith(";")) {
                                    combinedString = combinedString.substring(0, combinedString.length() - 1);
                                }
                                profilingFormResponse.setAnswer(combinedString);
                            }
                            anyUserAttributeUpdated = true;
                            endUser = endUserHandler.setAttributeValues(endUser, profilingFormResponse.getAttributeName(), profilingFormResponse.getAnswer());
                        }
                    }
                }
                // The writes happen after the loop, updates before inserts, and the user profile
                // is saved once, only when at least one attribute changed.
                if(!updateProfilingStatusList.isEmpty()){
                    progressiveProfilingHandler.updateProfilingStatusList(updateProfilingStatusList,endUser.getUserId());
                }
                if(!saveProfilingStatusList.isEmpty()){
                    progressiveProfilingHandler.saveProfilingStatusList(saveProfilingStatusList,endUser.getUserId());
                }
                if(BooleanUtils.isTrue(anyUserAttributeUpdated)) {
                    endUserHandler.updateEndUserProfile(endUser);
                }
            } else {
                return result;
            }
            LOGGER.debug("Result for ProfilingFormResponse for userID: {} is {}",endUser.getUserId(),result);
            // For the broker flow, the user is logged in for supported IdP types under the current
            // username and the broker response is built. LicenseException propagates, and any
            // other failure gives ERROR.
            if (StringUtils.equals(result, "brokerflow")) {

                try {
                    IdentityBrokerSessionContext brokerSessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(getHttpServletRequest());
                    loginUserForSupportedIdpTypes(brokerSessionContext, getCurrentUsername());
                    return IdentityBrokerHandlerProvider.createResponseAndRedirect(getHttpServletRequest(), getHttpServletResponse(),brokerSessionContext,brokerSessionContext.getAttributes());
                } catch (LicenseException e) {
                    LOGGER.error("License Exception occurred : {}, {}",e.getErrorCode(), e.getMessage());
                throw e;
                }
                catch (Exception e){
                    LOGGER.error("Exception occured in creating response and redirect :{}", e.getMessage());
                    return ERROR;
                }
            }
            return result;
        }
        catch(Exception e){
            // The error is logged and the method still returns the result chosen so far, which is
            // "enduser" unless a flow set another.
            LOGGER.error("Exception while saving ProfilingFormResponse : {} ", e.getMessage());
        }
        return result;
    }
    /**
     * Serializes any object to JSON with a new Gson instance on each call.
     */
    public String toJson(Object obj) {

        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
