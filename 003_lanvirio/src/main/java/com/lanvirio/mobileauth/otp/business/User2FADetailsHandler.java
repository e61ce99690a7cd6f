/*
 * Works out which second-factor methods a user of a customer can use right now. Each public path
 * starts from the customer's admin option flags, loaded into the shared endUserStrongAuthMethods
 * field. getAllowed2FAMethodsForUser then keeps only the enabled methods the user has registered
 * for or that have a delivery channel. A delivery channel is either the customer's own SMS/SMTP
 * gateway or remaining license transactions. getEnabled2FAMethodsForUser keeps every enabled
 * method without per-user checks. The two isAuthTypeIn methods search those lists for one type,
 * and isMFAEnableByAdmin reads a single admin flag by name.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerTransaction;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

import static com.lanvirio.mobileauth.otp.loaders.utils.Messages.getGlobalValue;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.isvalidPhone;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Collaborators arrive through setters, Lombok setters or Spring autowiring.
 * getAllowed2FAMethodsForUser dereferences each one without a null check, only when an enabled
 * method needs it.
 */
@SuppressWarnings({"java:S1192", "unchecked"})
public class User2FADetailsHandler {

    private static final Logger LOGGER = LogManager.getLogger(User2FADetailsHandler.class.getName());
    @Getter
    private MobileAuthenticationHandler mobileAuthenticationHandler;
    @Getter
    @Setter
    MicrosoftAuthenticatorPushNotificationHandler microsoftAuthenticatorPushNotificationHandler;
    @Getter
    private MobileRegistrationHandler mobileRegistrationHandler;
    @Getter
    private HardwareTokenHandler hardwareTokenHandler;
    @Getter
    private DisplayHWTokenHandler displayTokenHandler;
    @Getter
    private AuthenticatorHandler authenticatorHandler;
    @Getter
    private KbaHandler kbaHandler;
    @Getter
    private SMTPHandler smtpHandler;
    @Getter
    private SMSHandler smsHandler;
    @Getter
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;
    @Getter
    private EndUserHandler userHandler;
    // Reassigned at the start of both list-building methods and read only within that call.
    // Concurrent calls on one instance overwrite each other's value.
    private EndUserStrongAuthMethods endUserStrongAuthMethods;
    @Getter
    private CustomerLicenseHandler customerLicenseHandler;
    @Setter
    EndUserWebauthnHandler endUserWebauthnHandler;
    @Setter
    BiometricHandler biometricHandler;

    @Autowired
    GridPatternHandler gridPatternHandler;

    // Builds the list of enabled methods the user can actually complete, each paired with its
    // localized display name, sorted by that name. Only IOException is caught. Any other
    // exception, such as valueOf on an unknown key, propagates to the caller.
    public List<User2FAMethods> getAllowed2FAMethodsForUser(Long customerID, EndUser endUser) {
        List<User2FAMethods> allowed2FAMethods = new ArrayList<>();
        try {
            String userEmail = endUser.getPrimaryEmail();
            String alternateEmail = endUser.getAlternateEmail();

            // Checks for methods which are configured by user and allowed by admin
            endUserStrongAuthMethods = customerOptionsHandler.createObjectFromCustomerOptions(customerID);

            // Decides which gating applies to every channel below. On-premise builds need only a
            // configured SMS/SMTP setup. Hosted builds look at custom gateways and license quotas.
            Boolean isonpremise = ComponentAccessor.getSystemInfo().isOnPremiseBuild();
            // True only off-premise when the customer has its own SMTP configuration whose
            // preferences do not ask for default settings. BooleanUtils.toBoolean turns a null
            // preference into false, so a null counts as custom. Example: hosted, config present,
            // useDefaultSettings null gives true.
            Boolean iscustomsmtp = !isonpremise && smtpHandler.doesSMTPConfigurationExistForCustomer(customerID) && !BooleanUtils.toBoolean(smtpHandler.getCustomerSmtpPreferences(customerID).getUseDefaultSettings()) ? TRUE : FALSE;
            // SMS counterpart of the SMTP flag. The preferences are looked up with the user's
            // primary phone as well as the customer id.
            Boolean iscustomsms = !isonpremise && smsHandler.doesSMSConfigurationExistForCustomer(customerID) && !smsHandler.getCustomerSmsPreferences(customerID, endUser.getPrimaryPhone()).getUseDefaultSettings() ? TRUE : FALSE;

            // On-premise gets an empty transaction object. None of the on-premise branches below
            // read its counts, and PHONE_VERIFICATION checks isonpremise before touching them.
            CustomerTransaction customerTransaction = !isonpremise ? customerLicenseHandler.viewCustomerTransactions(customerID) : new CustomerTransaction();

            // toMap(TRUE) yields method-name to enabled-flag pairs. Each key must equal an
            // AuthenticationType constant name, or valueOf throws.
            endUserStrongAuthMethods.toMap(TRUE).forEach((key, value) -> {
                if (value) {
                    AuthenticationType authenticationType = AuthenticationType.valueOf(key);
                    LOGGER.debug("Current Authentication Method : " + authenticationType);
                    // Types without a case here are dropped silently, even when the admin enabled
                    // them.
                    switch (authenticationType) {
                        case SMS:
                        case OUT_OF_BAND_SMS:
                            // Requires a valid primary phone first. Off-premise, a custom SMS
                            // gateway admits the method regardless of quota. Otherwise at least
                            // one SMS transaction must remain. Example: platform SMS with 0
                            // remaining means not added.
                            if (isvalidPhone(endUser.getPrimaryPhone())) {
                                if (isonpremise) {
                                    if (smsHandler.doesSMSConfigurationExistForCustomer(customerID))
                                        allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                                } else if (!iscustomsms && customerTransaction.getSmsRemainingTransactions() > 0)
                                    allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                                else if (iscustomsms)
                                    allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));

                            }
                            break;
                        // Same gating as SMS but for SMTP and the email quota. The user's primary
                        // email is not checked here.
                        case EMAIL:
                        case OUT_OF_BAND_EMAIL:
                            if (isonpremise) {
                                if (smtpHandler.doesSMTPConfigurationExistForCustomer(customerID))
                                    allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            } else if (!iscustomsmtp && customerTransaction.getEmailRemainingTransactions() > 0)
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            else if (iscustomsmtp)
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));

                            break;
                        // Added only when the user has a non-blank alternate address, then gated
                        // like EMAIL.
                        case ALTERNATE_EMAIL:
                            if (!StringUtils.isBlank(alternateEmail)) {
                                if (isonpremise) {
                                    if (smtpHandler.doesSMTPConfigurationExistForCustomer(customerID))
                                        allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                                } else if (!iscustomsmtp && customerTransaction.getEmailRemainingTransactions() > 0)
                                    allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                                else if (iscustomsmtp)
                                    allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            }
                            break;
                        // Both channels must be usable; a channel counts as usable when it is
                        // custom or has quota left. Example: custom SMS, platform SMTP and 5 email
                        // transactions remaining gives added; the same with 0 email remaining
                        // gives not added. On-premise needs both configurations.
                        case SMS_AND_EMAIL:
                            if (isvalidPhone(endUser.getPrimaryPhone())) {
                                if (isonpremise) {
                                    if (smtpHandler.doesSMTPConfigurationExistForCustomer(customerID) && smsHandler.doesSMSConfigurationExistForCustomer(customerID)) {
                                        allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                                    }
                                } else if (iscustomsms && iscustomsmtp) {
                                    allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                                } else if (iscustomsms && !iscustomsmtp) {
                                    if (customerTransaction.getEmailRemainingTransactions() > 0)
                                        allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                                } else if (iscustomsmtp && !iscustomsms) {
                                    if (customerTransaction.getSmsRemainingTransactions() > 0)
                                        allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                                } else if (customerTransaction.getEmailRemainingTransactions() > 0 && customerTransaction.getSmsRemainingTransactions() > 0)
                                    allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            }

                            break;
                        // The entry is named with the fixed text "SECURITY QUESTIONS" rather than
                        // the type string. isAuthTypeInConfigured2FAMethods finds KBA only if the
                        // type string equals that text ignoring case.
                        case KBA:
                            if (kbaHandler.hasConfiguredKba(userEmail, customerID))
                                allowed2FAMethods.add(new User2FAMethods("SECURITY QUESTIONS", getGlobalValue(authenticationType.getDescriptionKey())));
                            break;
                        // All three types pass or fail together on one mobile registration check.
                        // That check uses the EndUser's own customer id, not the customerID
                        // argument.
                        case MOBILE_AUTHENTICATION:
                        case PUSH_NOTIFICATIONS:
                        case SOFT_TOKEN:
                            if (mobileAuthenticationHandler.isRegisteredForMobileAuthentication(endUser.getCustomerId(), endUser.getUserId())) {
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            }
                            break;
                        // Hardware and display tokens are checked against separate registrations,
                        // both keyed by the EndUser's customer id and user id.
                        case HARDWARE_TOKEN:
                            if (hardwareTokenHandler.isRegisteredForHardwareToken(endUser.getCustomerId(), endUser.getUserId())) {
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            }
                            break;
                        case SEAMOON_DISPLAY_TOKEN:
                            if (displayTokenHandler.isRegisteredForSeamoonDisplayToken(endUser.getCustomerId(), endUser.getUserId())) {
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            }
                            break;
                        // The authenticator configurations are keyed by the user's primary email
                        // plus a fixed app label. A user without a primary email is looked up with
                        // whatever getPrimaryEmail returns.
                        case GOOGLE_AUTHENTICATOR:
                            if (authenticatorHandler.isConfigExists(customerID, userEmail, "GOOGLE AUTHENTICATOR"))
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            break;
                        case MICROSOFT_AUTHENTICATOR:
                            if (authenticatorHandler.isConfigExists(customerID, userEmail, "MICROSOFT AUTHENTICATOR"))
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            break;
                        // Depends only on the customer's RADIUS setup, so every user of that
                        // customer gets it once the admin enables it.
                        case MICROSOFT_PUSH:
                            if (microsoftAuthenticatorPushNotificationHandler.isRadiusConfigured(customerID))
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            break;
                        case AUTHY_AUTHENTICATOR:
                            if (authenticatorHandler.isConfigExists(customerID, userEmail, "AUTHY AUTHENTICATOR"))
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            break;
                        case FIDO2:
                            if (endUserWebauthnHandler.isWebauthnCredentialsExist(customerID, endUser.getUserId()))
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            break;
                        // Unlike the other branches, the raw description key is stored as the
                        // display name, without getGlobalValue localization.
                        case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
                            if (biometricHandler.isBiometricTokenExist(customerID, endUser.getUserId())) {
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), authenticationType.getDescriptionKey()));
                            }
                            break;
                        // Never offered on-premise. It needs a valid phone plus both an IVR
                        // transaction total and a remaining IVR count above zero.
                        case PHONE_VERIFICATION:
                            if (isvalidPhone(endUser.getPrimaryPhone()) && !isonpremise && customerTransaction.getIvrTransactions() > 0 && customerTransaction.getIvrRemainingTransactions() > 0)
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            break;
                        case GRID_PATTERN:
                            if (gridPatternHandler.isConfigExists(customerID, endUser.getUserId()))
                                allowed2FAMethods.add(new User2FAMethods(authenticationType.getType(), getGlobalValue(authenticationType.getDescriptionKey())));
                            break;
                    }
                }
            });
            LOGGER.debug("All Configured and Allowed Methods for User : {} are: {}", endUser.getPrimaryEmail(), allowed2FAMethods);
            // The order follows the localized display text, not enum or option order, so it can
            // change with locale.
            allowed2FAMethods.sort(Comparator.comparing(User2FAMethods::getMethodDisplayName));
            return allowed2FAMethods;
        } catch (IOException e) {
            LOGGER.error("Exception Occurred while fetching allowed 2FA Methods for User", e);
            allowed2FAMethods.clear();
            return allowed2FAMethods;
        }
    }


    // Resolves the user by username, email or phone before delegating. The TRUE flag is passed
    // through to the lookup unchanged.
    public List<User2FAMethods> getAllowed2FAMethodsForUser(Long customerId, String username) {
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, TRUE);
        return getAllowed2FAMethodsForUser(customerId, endUser);
    }

    // Same user resolution as the allowed overload, then delegates to the EndUser variant.
    public List<User2FAMethods> getEnabled2FAMethodsForUser(Long customerId, String username) {
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, TRUE);
        return getEnabled2FAMethodsForUser(customerId, endUser);
    }

    // Lists every admin-enabled method with no registration, channel or quota checks. The names
    // are unlocalized description keys, and the list is sorted by them. On IOException, whatever
    // was gathered so far is returned without clearing.
    public List<User2FAMethods> getEnabled2FAMethodsForUser(Long customerId, EndUser endUser) {
        LOGGER.debug("getEnabled2FAMethodsForUser");
        List<User2FAMethods> enabled2FAMethods = new ArrayList<>();

        try {
            endUserStrongAuthMethods = customerOptionsHandler.createObjectFromCustomerOptions(customerId);
            endUserStrongAuthMethods.toMap(TRUE).forEach((key, value) -> {
                if (value) {
                    AuthenticationType authenticationType = AuthenticationType.valueOf(key);
                    enabled2FAMethods.add(new User2FAMethods(authenticationType.getType(), authenticationType.getDescriptionKey()));
                }
            });
            enabled2FAMethods.sort(Comparator.comparing(User2FAMethods::getMethodDisplayName));
            LOGGER.debug("All enabled 2FA methods for User: {} are: {}", endUser.getPrimaryEmail(), enabled2FAMethods);
            return enabled2FAMethods;
        } catch (IOException ie) {
            LOGGER.error("Exception occurred while fetching enabled 2Fa methods for User", ie);
            return enabled2FAMethods;
        }
    }

    // Turns the options bean into a JSONObject, whose keys come from its getters, and matches
    // mfaMethod against those keys ignoring case. An unmatched name, or any exception while
    // loading or reading, gives false.
    public boolean isMFAEnableByAdmin(String mfaMethod, Long customerId) {
        try {
            EndUserStrongAuthMethods mfaMethods = customerOptionsHandler.createObjectFromCustomerOptions(customerId);
            JSONObject methods = new JSONObject(mfaMethods);
            JSONArray methodsList = methods.names();
            for (int count = 0; count < methodsList.length(); count++) {
                String key = methodsList.getString(count);
                if (StringUtils.equalsIgnoreCase(mfaMethod, key)) {
                    return Boolean.parseBoolean(methods.getString(key));
                }
            }
        } catch (Exception e) {
            LOGGER.error("Exception Occurred while fetching customer options for User");
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    // These setters wire the collaborators used by getAllowed2FAMethodsForUser. They must run
    // before that method reaches a method type that needs them.
    public void setMobileAuthenticationHandler(MobileAuthenticationHandler mobileAuthenticationHandler) {
        this.mobileAuthenticationHandler = mobileAuthenticationHandler;
    }

    public void setMobileRegistrationHandler(MobileRegistrationHandler mobileRegistrationHandler) {
        this.mobileRegistrationHandler = mobileRegistrationHandler;
    }

    public void setHardwareTokenHandler(HardwareTokenHandler hardwareTokenHandler) {
        this.hardwareTokenHandler = hardwareTokenHandler;
    }

    public void setDisplayTokenHandler(DisplayHWTokenHandler displayTokenHandler) {
        this.displayTokenHandler = displayTokenHandler;
    }

    public void setAuthenticatorHandler(AuthenticatorHandler authenticatorHandler) {
        this.authenticatorHandler = authenticatorHandler;
    }

    public void setKbaHandler(KbaHandler kbaHandler) {
        this.kbaHandler = kbaHandler;
    }

    public void setSmtpHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }

    public void setSmsHandler(SMSHandler smsHandler) {
        this.smsHandler = smsHandler;
    }

    public void setCustomerOptionsHandler(CustomerOptionsHandler customerOptionsHandler) {
        this.customerOptionsHandler = customerOptionsHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }

    // Recomputes the full allowed list on every call, including the options load, license lookup
    // and registration checks. It then compares each entry's method name with the type string,
    // ignoring case.
    public Boolean isAuthTypeInConfigured2FAMethods(long customerId, EndUser endUser, AuthenticationType authenticationType){

        List<User2FAMethods> allowed2FAMethodsForUser = getAllowed2FAMethodsForUser(customerId,endUser);
        return allowed2FAMethodsForUser.stream().anyMatch( user2FAMethods-> user2FAMethods.getMethodName().equalsIgnoreCase(authenticationType.getType()));

    }
    // The cheaper check: matches against admin-enabled methods only, so it says nothing about
    // whether the user has registered.
    public Boolean isAuthTypeInEnabled2FAMethods(long customerId, EndUser endUser, AuthenticationType authenticationType)  {

        List<User2FAMethods> enabled2FAMethodsForUser = getEnabled2FAMethodsForUser(customerId,endUser);
        return enabled2FAMethodsForUser.stream().anyMatch( user2FAMethods-> user2FAMethods.getMethodName().equalsIgnoreCase(authenticationType.getType()));
    }

}
