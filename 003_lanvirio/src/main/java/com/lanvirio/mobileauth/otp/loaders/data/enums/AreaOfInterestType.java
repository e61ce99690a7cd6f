/*
 * Defines a fixed catalogue of product and solution areas as enum constants. Each constant carries
 * a display name, a check-transaction flag, a documentation link and a flag saying whether default
 * SMS and email transactions are assigned. Most links are read from PropertiesRegistry while the
 * enum class initializes, so that registry must already answer by then. A static block then builds
 * a map from display name to constant and a list of the map's values sorted by display name.
 * Static lookups resolve a free-text name to a constant through that map, fall back to the
 * constant name, and otherwise return IAM_SOLUTION.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Lombok generates instance getters for the four fields: getAreaOfInterest(),
 * getCheckTransaction(), getLink() and getAssignTransactions(). The no-argument
 * getAreaOfInterest() overloads the static getAreaOfInterest(String) below, and the method
 * reference in the static block resolves to the getter.
 */
@Getter
public enum AreaOfInterestType {

    /**
     * The arguments are, in order: display name, check-transaction flag, documentation link and
     * assign-transactions flag. The link is read through PropertiesRegistry once, when the enum
     * class is initialized, so later changes to that registry are not seen here.
     */
    WP_SAML_SP("WP lanviRio SAML 2.0 SSO Plugin", TRUE, PropertiesRegistry.getProperty("wp.saml.sp.doc.url"), FALSE),
    WP_SAML_IDP("WP IDP Plugin", TRUE, PropertiesRegistry.getProperty("wp.saml.idp.doc.url"), FALSE),
    WP_LDAP_INTRANET("WP LDAP for Intranet", TRUE, PropertiesRegistry.getProperty("wp.ldap.intranet.doc.url"), FALSE),
    WP_2FA("WordPress 2 Factor Authentication Plugin", TRUE, PropertiesRegistry.getProperty("wp.2fa.plugin.doc.url"), TRUE),
    WP_2FA_CLEF("WordPress Two-Factor Authentication", TRUE, PropertiesRegistry.getProperty("wp.2fa.plugin.doc.url"), TRUE),
    /**
     * An empty string is passed as the link here and for several other constants, so callers
     * reading getLink() must handle an empty value as well as whatever the registry returns.
     */
    WP_WOOCOMMERCE_2FA("WordPress Woocommerce 2 Factor Authenticator", TRUE, "", TRUE),
    WP_LDAP_CLOUD("WP LDAP for Cloud", TRUE, PropertiesRegistry.getProperty("wp.ldap.for.cloud.doc.url"), FALSE),
    WP_LDAP_LOCAL("WP Local LDAP Plugin", TRUE, PropertiesRegistry.getProperty("wp.ldap.for.local.doc.url"), FALSE),
    WP_EVEONLINE("WP OAuth Plugin for EVE Online, Google", TRUE, PropertiesRegistry.getProperty("wp.oauth.plugin.doc.url"), FALSE),
    WP_OAUTH_CLIENT("WP OAuth Client", TRUE, PropertiesRegistry.getProperty("wp.oauth.client.doc.url"), FALSE),
    WP_OAUTH_SERVER("WP OAuth 2.0 Server", TRUE, PropertiesRegistry.getProperty("wp.oauth.sever.doc.url"), FALSE),
    WP_SOCIAL_LOGIN("WP OpenID Connect Login Plugin", TRUE, PropertiesRegistry.getProperty("wp.openID.connect.plugin.doc.url"), FALSE),
    WP_OPENID_SSO("WP OpenID SSO Plugin", TRUE, PropertiesRegistry.getProperty("wp.openID.sso.doc.url"), FALSE),
    WP_WINDOWS_SSO("WP lanviRio Windows Single Sign On Plugin", TRUE, "", FALSE),
    WP_OTP_VERIFICATION("WP OTP Verification Plugin", TRUE, PropertiesRegistry.getProperty("wp.otp.verification.doc.url"), TRUE),
    WP_USER_MANAGEMENT("WP User Management", TRUE, "", FALSE),
    WP_LDAP_PLUGIN("WP LDAP Plugin", TRUE, PropertiesRegistry.getProperty("wp.ldap.for.local.doc.url"), FALSE),
    WP_SPAM_PROTECTION("WP Spam Protection", TRUE, "", FALSE),
    WP_MALWARE_PROTECTION("WP Malware Protection", TRUE, PropertiesRegistry.getProperty("wp.wordpress.malware.doc.url"), FALSE),
    WP_SAML_PROVIDER("WP lanviRio SAML 2.0 Service provider SSO Plugin", TRUE, PropertiesRegistry.getProperty("wp.saml.sp.doc.url"), FALSE),
    WP_SECURITY_PRO("WP Security Pro", TRUE, PropertiesRegistry.getProperty("wp.security.pro.doc.url"), FALSE),
    WP_LIMIT_LOGIN("WP Limit Login Attempts", TRUE, PropertiesRegistry.getProperty("wp.login.attempts.doc.url"), FALSE),
    WP_GOOGLE_APPS("WP Google Apps Login Plugin", TRUE, PropertiesRegistry.getProperty("wp.saml.sp.doc.url"), FALSE),
    WP_SAML_ADFS("WP ADFS Login Plugin", TRUE, PropertiesRegistry.getProperty("wp.saml.sp.doc.url"), FALSE),
    WP_SAML_AZUREAD("WP Azure AD Login Plugin", TRUE, PropertiesRegistry.getProperty("wp.saml.sp.doc.url"), FALSE),
    WP_VERIFICATION("WP OTP Verfication Plugin", TRUE, PropertiesRegistry.getProperty("wp.otp.verification.doc.url"), FALSE),
    WP_LDAP_PREMIUM("WP LDAP for Intranet - Premium", TRUE, PropertiesRegistry.getProperty("wp.ldap.for.intranet.doc.url"), FALSE),
    WP_LOGIN_SECURITY("WP Login Security", TRUE, PropertiesRegistry.getProperty("wp.login.security.doc.url"), FALSE),
    WP_SAML_CLOUD("WP SAML Cloud SSO", TRUE, "", FALSE),
    SOCIAL_LOGIN_INTRANET("WP sociallogin for Intranet", TRUE, PropertiesRegistry.getProperty("wp.openID.connect.plugin.doc.url"), FALSE),
    ONPREMISE_IDENTITY_SERVER("On-Premise Identity Server", TRUE, PropertiesRegistry.getProperty("onpremise.identity.server.doc.url"), TRUE),
    MO_SSO("Single Sign-On Solution", TRUE, PropertiesRegistry.getProperty("auth.sso.doc.url"), FALSE),
    JWT_SSO("BigCommerce, Thinkific, Webflow, Wix, Squarespace", TRUE, PropertiesRegistry.getProperty("auth.sso.doc.url"), FALSE),
    BIGCOMMERCE_SSO("BigCommerce SSO", TRUE, PropertiesRegistry.getProperty("lanvirio.bigcommerce.sso.doc.url"), FALSE),
    AUTH_SSO("Single Sign-On Solution for apps like Office 365, Outlook, Teams, etc.", TRUE, PropertiesRegistry.getProperty("office365.sso.doc.url"), FALSE),
    AUTH_2FA("Two-Factor Authentication (2FA) for apps", TRUE, PropertiesRegistry.getProperty("auth.2fa.doc.url"), TRUE),
    FRAUD_PREVENTION("Adaptive MFA (IP, Device, Location and Time-Based Restriction)", TRUE, PropertiesRegistry.getProperty("fraud.prevention.doc.url"), FALSE),
    GOOGLE_EMAIL("Restrict Access for G-Suite Login (IP, Device, Location and Time-Based Restriction)", TRUE, PropertiesRegistry.getProperty("google.apps.sso.doc.url"), FALSE),
    MOBILE_SECURITY("SSO and MFA for Mobile Apps", TRUE, PropertiesRegistry.getProperty("mobile.security.doc.url"), FALSE),
    INHOUSE_APPS_SSO("SSO and MFA for In-house Apps", TRUE, PropertiesRegistry.getProperty("auth.sso.doc.url"), FALSE),
    VPN_TWO_FACTOR("Two-Factor Authentication(2FA) for VPN (Fortinet, Cisco, PaloAlto, etc)", TRUE, PropertiesRegistry.getProperty("2fa.for.vpn.doc.url"), TRUE),
    PROVISIONING("User Lifecycle Management & Workflows", TRUE, PropertiesRegistry.getProperty("user.provisioning.doc.url"), FALSE),
    APP_SECURITY("Application Security", TRUE, PropertiesRegistry.getProperty("idp.integration.doc.url"), FALSE),
    AUTH_SOLUTION("Authentication Solutions", TRUE, PropertiesRegistry.getProperty("auth.sso.doc.url"), FALSE),
    CLOUD_SECURITY("Cloud Security (Google Apps, Salesforce, Office 365, Dropbox, Any other App)", TRUE, PropertiesRegistry.getProperty("cloud.security.doc.url"), FALSE),
    INTEGRATION("Integration (RADIUS, Siteminder, Websphere, Weblogic, Tomcat, Spring, SAML, ADFS, OAuth, OpenID, WSFed)", TRUE, PropertiesRegistry.getProperty("idp.integration.doc.url"), FALSE),
    LDAP_AD("AD Self-Service Management", TRUE, PropertiesRegistry.getProperty("idp.ldap.ad.doc.url"), FALSE),
    MO_2FA("lanviRio 2 Factor Authentication Plugin", TRUE, PropertiesRegistry.getProperty("fraud.prevention.doc.url"), TRUE),
    STRONG_AUTH("lanviRio Strong Authentication", TRUE, PropertiesRegistry.getProperty("fraud.prevention.doc.url"), FALSE),
    MOBILE_AUTH("Mobile Authentication", TRUE, PropertiesRegistry.getProperty("mobile.security.doc.url"), FALSE),
    OTP_VERIFICATION("OTP Verification", TRUE, PropertiesRegistry.getProperty("otp.verification.doc.url"), FALSE),
    RBA("Risk Based Access", TRUE, PropertiesRegistry.getProperty("idp.rba.doc.url"), FALSE),
    SALESFORCE("Security for Salesforce", TRUE, PropertiesRegistry.getProperty("salesforce.doc.url"), FALSE),
    GENERAL_INQUIRY("Others, General Inquiry", TRUE, PropertiesRegistry.getProperty("general.inquiry.url"), FALSE),
    REQUEST_APP("Submit a new app for Single Sign on", TRUE, PropertiesRegistry.getProperty("auth.sso.doc.url"), FALSE),
    WINDOWS_MFA("Windows/Mac/Linux MFA", TRUE, PropertiesRegistry.getProperty("windows.mfa.doc.url"), FALSE),
    IAM_SOLUTION("IAM Solution", TRUE, PropertiesRegistry.getProperty("lanvirio.iam.doc.url"), FALSE),
    SSO_LEGACY_APPS("SSO for Legacy Applications", TRUE, PropertiesRegistry.getProperty("lanvirio.legacy.sso.doc.url"), FALSE),
    MAGENTO_2FA("Magento 2 Factor Authentication Plugin", TRUE, PropertiesRegistry.getProperty("magento.2fa.doc.url"), TRUE ),
    MAGENTO_TFA("Magento 2 Factor Authentication", TRUE, PropertiesRegistry.getProperty("magento.2fa.doc.url"), TRUE),
    MAGENTO_SOCIAL_LOGIN_AND_SHARING("Magento Social Login & Sharing Plugin", TRUE, PropertiesRegistry.getProperty("magento.social.login.doc.url"), FALSE),
    MAGENTO_SOCIAL_LOGIN("Magento Social Login", TRUE, PropertiesRegistry.getProperty("magento.social.login.doc.url"), FALSE),
    MAGENTO_OPNEID("Magento OpenId Plugin", TRUE, PropertiesRegistry.getProperty("magento.oauth.sso.doc.url"), FALSE),
    MAGENTO_SAML_SP("Magento SAML 2.0 SP Plugin", TRUE, PropertiesRegistry.getProperty("magento.saml.sso.doc.url"), FALSE),
    MAGENTO_OAUTH("Magento OAuth/OpenId Connect Single Sign-on(SSO)", TRUE, PropertiesRegistry.getProperty("magento.oauth.sso.doc.url"), FALSE),
    MAGENTO_LDAP("Magento LDAP/AD Authentication", TRUE, PropertiesRegistry.getProperty("magneto.ldap.doc.url"), FALSE),
    MAGENTO_OTP("Magento OTP Verification", TRUE, PropertiesRegistry.getProperty("magneto.otp.doc.url"), FALSE),
    MAGENTO_SAML_IDP("Magento SAML Identity Provider (IDP)", TRUE, PropertiesRegistry.getProperty("magneto.saml.idp.doc.url"), FALSE),
    MAGENTO_OAUTH_SERVER("Magento OAuth/OpenID Server", TRUE, PropertiesRegistry.getProperty("magneto.oauth.server.doc.url"), FALSE),
    MAGENTO_FIREBASE("Magento Firebase Authentication", TRUE, PropertiesRegistry.getProperty("magneto.firebase.doc.url"), FALSE),
    JOOMLA_LDAP("Joomla LDAP for Intranet", TRUE, PropertiesRegistry.getProperty("joomla.oauth.client.doc.url"), FALSE),
    /**
     * This display name is repeated exactly by JOOMLA_SOCIAL_LOGIN further down. The map keeps the
     * later constant, so this one is not found by display name and is left out of the sorted list.
     * It is still reachable through its constant name in getAreaOfInterest(String).
     */
    JOOMLA_OPENID("Joomla OpenID Connect Login Plugin", TRUE, PropertiesRegistry.getProperty("joomla.oauth.client.doc.url"), FALSE),
    JOOMLA_SAML_SSO("Joomla Saml SSO Plugin", TRUE, PropertiesRegistry.getProperty("joomla.saml.sp.doc.url"), FALSE),
    JOOMLA_SAML_SP("Joomla SAML 2.0 SP SSO Plugin", TRUE, PropertiesRegistry.getProperty("joomla.saml.sso.plugin.doc.url"), FALSE),
    JOOMLA_SAML_IDP("JOOMLA IDP Plugin", TRUE, PropertiesRegistry.getProperty("joomla.saml.idp.doc.url"), FALSE),
    JOOMLA_OTP_PLUGIN("JOOMLA OTP Plugin", TRUE, PropertiesRegistry.getProperty("joomla.otp.doc.url"), TRUE),
    JOOMLA_2FA_PLUGIN("Joomla 2FA Plugin", TRUE, PropertiesRegistry.getProperty("joomla.2fa.doc.url"), TRUE),
    JOOMLA_OAUTH_CLIENT("Joomla OAuth Client", TRUE, PropertiesRegistry.getProperty("joomla.oauth.client.doc.url"), TRUE),
    JOOMLA_OAUTH_SERVER("Joomla OAuth 2.0 Server", TRUE, PropertiesRegistry.getProperty("joomla.oauth.client.doc.url"), TRUE),
    JOOMLA_SOCIAL_LOGIN("Joomla OpenID Connect Login Plugin", TRUE, PropertiesRegistry.getProperty("joomla.social.login.doc.url"), TRUE),
    JOOMLA_WINDOWS_SSO("Joomla lanviRio Windows Single Sign On Plugin", TRUE, PropertiesRegistry.getProperty("joomla.saml.sso.plugin.doc.url"), TRUE),
    JOOMLA_SPAM_PROTECTION("Joomla Spam Protection", TRUE, PropertiesRegistry.getProperty("joomla.spam.doc.url"), TRUE),
    JOOMLA_MALWARE_PROTECTION("Joomla Malware Protection", TRUE, PropertiesRegistry.getProperty("joomla.malware.doc.url"), TRUE),
    JOOMLA_USER_MANAGEMENT("Joomla User Management", TRUE, PropertiesRegistry.getProperty("joomla.user.management.doc.url"), TRUE),
    DRUPAL_SAML_SP("Drupal SAML Plugin", TRUE, PropertiesRegistry.getProperty("drupal.saml.sp.doc.url"), FALSE),
    DRUPAL_TFA("Drupal 2 Factor Authentication Plugin", TRUE, PropertiesRegistry.getProperty("drupal.2fa.doc.url"), TRUE),
    DRUPAL_IDP("DRUPAL IDP Plugin", TRUE, PropertiesRegistry.getProperty("drupal.saml.idp.doc.url"), FALSE),
    DRUPAL_LDAP("Drupal LDAP Plugin", TRUE, PropertiesRegistry.getProperty("drupal.ldap.doc.url"), FALSE),
    DRUPAL_OTP("Drupal OTP Verification Plugin", TRUE, PropertiesRegistry.getProperty("drupal.otp.doc.url"), TRUE),
    DRUPAL_8_SAML("Drupal 8 SAML Plugin", TRUE, PropertiesRegistry.getProperty("drupal.saml.sp.doc.url"), FALSE),
    DRUPAL_2FA("Drupal Two-Factor Plugin", TRUE, PropertiesRegistry.getProperty("drupal.2fa.doc.url"), TRUE),
    DRUPAL_OAUTH("Drupal OAuth Plugin", TRUE, PropertiesRegistry.getProperty("drupal.oauth.sso.doc.url"), FALSE),
    JIRA_SAML_SP("JIRA - SAML Single Sign On Plugin", TRUE, PropertiesRegistry.getProperty("atlassian.jira.saml.sso.doc.url"), FALSE),
    CONFLUENCE_SAML_SP("Confluence - SAML Single Sign On Plugin", TRUE, PropertiesRegistry.getProperty("atlassian.confluence.saml.sso.doc.url"), FALSE),
    BITBUCKET_SAML_SP("Bitbucket - SAML Single Sign On Plugin", TRUE, PropertiesRegistry.getProperty("atlassian.bitbucket.saml.sso.doc.url"), FALSE),
    BAMBOO_SAML_SP("Bamboo - SAML Single Sign On Plugin", TRUE, PropertiesRegistry.getProperty("atlassian.bamboo.saml.sso.doc.url"), FALSE),
    FISHEYE_SAML_SP("FishEye - SAML Single Sign On Plugin", TRUE, PropertiesRegistry.getProperty("atlassian.fisheye.saml.sso.doc.url"), FALSE),
    CROWD_SAML_SP("Crowd - SAML Single Sign On Plugin", TRUE, PropertiesRegistry.getProperty("atlassian.crowd.saml.sso.doc.url"), FALSE),
    MEDIAWIKI_SAML_SP("MediaWiki SAML Single Sign On", TRUE, "", FALSE),
    MYBB_OAUTH_EVEONLINE("MYBB OAuth Plugin for EVE Online, Google", TRUE, "", FALSE),
    LANVIRIO_SPAM("lanviRio Spam Protection", TRUE, "", FALSE),
    TYPO3_SAML("Typo3 SAML Single Sign-On (SSO)", TRUE, PropertiesRegistry.getProperty("typo3.saml.doc.url"), FALSE),
    TYPO3_OAUTH("Typo3 OAuth/OpenId Connect Single Sign-on(SSO)", TRUE, PropertiesRegistry.getProperty("typo3.oauth.doc.url"), FALSE),
    TYPO3_LDAP("Typo3 LDAP/AD Authentication", TRUE, PropertiesRegistry.getProperty("typo3.ldap.doc.url"), FALSE),
    SHOPIFY_SSO("Shopify Single Sign-On (SSO) Solution", TRUE, PropertiesRegistry.getProperty("shopify.sso.doc.url"), FALSE),
    SHOPIFY_2FA("Shopify 2fa", TRUE, PropertiesRegistry.getProperty("shopify.2fa.doc.url"), FALSE),
    SHOPIFY_IDP("Shopify IDP", TRUE, PropertiesRegistry.getProperty("shopify.user.store.doc.url"), FALSE),
    SHOPIFY_PROV_DEPROV("Shopify User sync, provisoning and deprovisoning", TRUE, PropertiesRegistry.getProperty("shopify.sync.doc.url"), FALSE),
    SHOPIFY_FRAUD_PREVENTION("Shopify Content Restriction and fraud prevention", TRUE, PropertiesRegistry.getProperty("shopify.fraud.prevention.doc.url"), FALSE),
    REVERSE_PROXY("Reverse Proxy",TRUE,PropertiesRegistry.getProperty("reverse.proxy.doc.url"),FALSE),
    PAM("PAM Solution",TRUE,PropertiesRegistry.getProperty("pam.doc.url"),FALSE),
    CIAM("CIAM Solution", TRUE, PropertiesRegistry.getProperty("lanvirio.ciam.doc.url"), FALSE);

    /**
     * Keyed by exact, case-sensitive display name. It holds one entry per distinct display name,
     * so constants that share a name occupy a single slot.
     */
    private static final Map<String, AreaOfInterestType> areaOfInterestTypeMap = new HashMap<>();
    /**
     * Replaced once by the static block with the sorted values of the map, and read afterwards
     * only through an unmodifiable view.
     */
    private static ArrayList<AreaOfInterestType> areaOfInterestList = new ArrayList<>();
    private final String areaOfInterest;
    /**
     * Every constant passes TRUE here. Nothing in this enum reads the flag beyond the generated
     * getter.
     */
    private final Boolean checkTransaction;
    private final String link;
    /**
     * Read by assignDefaultSMSAndEmailTransactions. TRUE is set on the 2FA and OTP style
     * constants, for example WP_2FA, AUTH_2FA and JOOMLA_2FA_PLUGIN, and on
     * ONPREMISE_IDENTITY_SERVER, but not on every OTP constant: MAGENTO_OTP and OTP_VERIFICATION
     * pass FALSE.
     */
    private final Boolean assignTransactions;

    static {
        // Later constants with the same display name replace earlier ones
        for (AreaOfInterestType areaOfInterestType : EnumSet.allOf(AreaOfInterestType.class)) {
            // This loop runs after all constants are constructed, because enum constants are
            // initialized before the static fields and blocks that follow them. That ordering is
            // why the constructor cannot use the map.
            areaOfInterestTypeMap.put(areaOfInterestType.getAreaOfInterest(), areaOfInterestType);
        }

        // The list is sorted case-insensitively by display name. For example, "Joomla 2FA Plugin"
        // sorts before "JOOMLA IDP Plugin" because '2' sorts before 'i'. A case-sensitive order
        // would flip them, since 'O' sorts before 'o'. Because it is built from the map's values,
        // the list contains one constant per distinct display name.
        areaOfInterestList = (ArrayList<AreaOfInterestType>) areaOfInterestTypeMap.values().stream()
                .sorted(Comparator.comparing(AreaOfInterestType::getAreaOfInterest, String.CASE_INSENSITIVE_ORDER))
                .collect(Collectors.toList());
    }

    /**
     * Only stores the four values. No validation is done, so an empty or missing link is kept as
     * given.
     */
    AreaOfInterestType(String areaOfInterest, Boolean checkTransaction, String link, Boolean assignTransactions) {
        this.areaOfInterest = areaOfInterest;
        this.checkTransaction = checkTransaction;
        this.link = link;
        this.assignTransactions = assignTransactions;
    }


    /**
     * Resolves the name through getAreaOfInterest(String) and returns that constant's assign flag.
     * That method never returns null, so the Optional is always present and any unknown or blank
     * input yields IAM_SOLUTION's FALSE. For example, "Joomla 2FA Plugin" resolves to
     * JOOMLA_2FA_PLUGIN and gives TRUE, while "JOOMLA_OTP_PLUGIN" misses the map but matches by
     * constant name and also gives TRUE.
     */
    public static Boolean assignDefaultSMSAndEmailTransactions(String areaOfInterest) {
        final Optional<AreaOfInterestType> type = Optional
                .ofNullable(AreaOfInterestType.getAreaOfInterest(areaOfInterest));
        return type.isPresent() ? type.get().getAssignTransactions() : FALSE;
    }

    /**
     * Resolves by display name, then by constant name; defaults to IAM_SOLUTION.
     */
    public static AreaOfInterestType getAreaOfInterest(String areaOfInterest) {
        // Null, empty and whitespace-only input skip both lookups and fall through to
        // IAM_SOLUTION. This also keeps null away from valueOf, which would throw for it.
        if (StringUtils.isNotBlank(areaOfInterest)) {
            // The first attempt is an exact display-name match. For example, "Reverse Proxy"
            // returns REVERSE_PROXY, while "reverse proxy" misses here because map keys are
            // case-sensitive.
            AreaOfInterestType areaOfInterestEnum = areaOfInterestTypeMap.get(areaOfInterest);
            if (areaOfInterestEnum != null) {
                return areaOfInterestEnum;
            } else {
                try {
                    // The second attempt is an exact constant-name match. "REVERSE_PROXY" succeeds
                    // here, but "reverse_proxy" does not, since valueOf is also case-sensitive.
                    return AreaOfInterestType.valueOf(areaOfInterest);
                } catch (IllegalArgumentException ex) {
                    // Any name matching neither a display name nor a constant name ends up as
                    // IAM_SOLUTION rather than an error. Callers therefore cannot tell an unknown
                    // value apart from a real IAM_SOLUTION.
                    return IAM_SOLUTION;
                }
            }
        }
        return IAM_SOLUTION;
    }

    /**
     * Returns the display-name-sorted list built at class initialization. Its size equals the
     * number of distinct display names, not the number of constants.
     */
    public static List<AreaOfInterestType> getAreaOfInterestType() {
        // Wrapping the list in an unmodifiable view makes any attempt by a caller to add, remove
        // or reorder entries throw. The shared static list therefore stays as the static block
        // built it.
        return Collections.unmodifiableList(areaOfInterestList);
    }

}
