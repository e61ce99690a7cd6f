package com.lanvirio.mobileauth.otp.idp.action;

import static com.lanvirio.mobileauth.start.StartedApplication.ADMIN;
import static com.lanvirio.mobileauth.start.StartedApplication.adminPassword;
import static com.lanvirio.mobileauth.start.StartedApplication.browser;
import static com.lanvirio.mobileauth.start.StartedApplication.context;
import static com.lanvirio.mobileauth.start.StartedApplication.customerSignInPages;
import static com.lanvirio.mobileauth.start.StartedApplication.get;
import static com.lanvirio.mobileauth.start.StartedApplication.loggedInAdmin;
import static com.lanvirio.mobileauth.start.StartedApplication.postForm;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;

import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A SAML service provider's sign-in through the end users' pages: its AuthnRequest, posted to the SSO URL the metadata
 * publishes (/idp/samlsso/{appUuid}), leads through the customer's identity sources to the login form; a wrong
 * password shows the form again, the right one goes on to the second-factor step, where the licence check (refused by
 * the stand-in) stands. The same application opened from the signed-in user's dashboard (IdP-initiated) meets the
 * licence check before its response. Customer 1's domain, identity source and SAML application are made by the handler
 * calls the administrator's pages make; the user is the customer's own account, made at the first run.
 */
class SamlSignInPagesTest {
    private static final String SP_ENTITY_ID = "http://sp.localhost/entity";
    private static final String ACS_URL = "http://sp.localhost/acs";
    private static String appName;
    private static String appUuid;

    @BeforeAll
    static void customerWithASamlApplication() throws Exception {
        customerSignInPages();
        // the service provider, as AppCredentialsAction.saveSamlApp registers it (its check boxes unticked but the
        // signatures)
        String name = "SAML pages " + UUID.randomUUID();
        appName = name;
        IdpCustomerApplications application = new IdpCustomerApplications();
        application.setCustomerId(1L);
        application.setApplicationName("Custom SAML App");
        application.setCustomApplicationName(name);
        application.setAppType("SAML");
        SamlAppsConfiguration saml = new SamlAppsConfiguration();
        saml.setSpEntityId(SP_ENTITY_ID);
        saml.setAcsUrl(ACS_URL);
        saml.setAudienceUri(SP_ENTITY_ID);
        saml.setNameIdAttribute("EMAIL");
        saml.setNameIdFormat("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
        saml.setIsForceAuthnEnabled(false);
        saml.setIsRequestSigned(false);
        saml.setAssertionEncryption(false);
        saml.setIsResponseSigned(true);
        saml.setIsAssertionSigned(true);
        IdpPolicy policy = new IdpPolicy();
        policy.setCustomerId(1L);
        policy.setApplicationName(name);
        policy.setPolicyName(name + " Policy");
        policy.setGroupName("DEFAULT");
        policy.setGroupId(context().getBean(UserGroupHandler.class).getUserGroupFromGroupName(1L, "DEFAULT").getId());
        policy.setFirstFactorAuthType("PASSWORD");
        policy.setSpEntityId(SP_ENTITY_ID);
        context().getBean(AppsConfigurationHandler.class).saveSamlAppConfiguration(application, saml, new SamlAppAssertionAttributes(),
                policy, 1L);
        appUuid = saml.getAppUuid().toString();
    }

    @Test
    void authnRequestLeadsToTheLoginFormAndTheCredentialsToTheLicenceCheck() throws Exception {
        HttpClient browser = browser();
        HttpResponse<String> sources = postForm(browser, "/idp/samlsso/" + appUuid, "SAMLRequest=" + enc(authnRequest()) + "&RelayState=r1");
        assertTrue(sources.body().contains("discovery_redirectToIdP"), sources.uri() + "\n" + sources.body());
        ExternalIdpConfiguration source = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(1L);

        HttpResponse<String> form = get(browser, "/discovery_redirectToIdP?customerId=1&idpId=" + source.getId());
        assertTrue(form.uri().getPath().endsWith("/idplogin") && form.body().contains("plaintextPassword"), form.body());

        HttpResponse<String> wrong = postForm(browser, "/idplogin", "username=" + enc(ADMIN) + "&plaintextPassword=wrong");
        assertTrue(wrong.uri().getPath().endsWith("/idplogin") && wrong.body().contains("plaintextPassword"), wrong.body());

        HttpResponse<String> refused = postForm(browser, "/idplogin", "username=" + enc(ADMIN) + "&plaintextPassword=" + enc(adminPassword()));
        assertTrue(refused.uri().getPath().endsWith("/verifyidentity"), refused.uri().toString());
        assertTrue(refused.body().contains("LCS-REFUSED"), refused.body());
    }

    @Test
    void idpInitiatedSignInToTheApplicationMeetsTheLicenceCheck() throws Exception {
        HttpResponse<String> refused = get(loggedInAdmin(), "/idpinitiatedlogin?cname=" + enc(appName));
        assertTrue(refused.body().contains("The license check was refused: LCS-REFUSED"), refused.body());
    }

    /** The HTTP-POST binding's AuthnRequest of the service provider, base64-encoded. */
    private static String authnRequest() {
        String xml = "<samlp:AuthnRequest xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\""
                + " ID=\"_" + UUID.randomUUID() + "\" Version=\"2.0\" IssueInstant=\"" + Instant.now().toString().replaceAll("\\.\\d+", "")
                + "\" AssertionConsumerServiceURL=\"" + ACS_URL + "\" ProtocolBinding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST\">"
                + "<saml:Issuer>" + SP_ENTITY_ID + "</saml:Issuer></samlp:AuthnRequest>";
        return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
