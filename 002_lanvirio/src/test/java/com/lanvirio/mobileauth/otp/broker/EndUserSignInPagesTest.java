/*
 * Drives the customer's end-user pages over HTTP and checks each step by the final URI path and by
 * markers in the returned HTML. The @BeforeAll method must run first: it calls
 * customerSignInPages() before any handler is fetched from context(), then fills the static
 * clientId, username and password that the tests read. Each test opens its own client from
 * browser() and reuses it for every step. Whatever the server keeps for that client therefore
 * carries from the source page to the login form and on to the credentials post, so the steps must
 * stay in order.
 */
package com.lanvirio.mobileauth.otp.broker;

import static com.lanvirio.mobileauth.start.StartedApplication.ADMIN;
import static com.lanvirio.mobileauth.start.StartedApplication.adminPassword;
import static com.lanvirio.mobileauth.start.StartedApplication.browser;
import static com.lanvirio.mobileauth.start.StartedApplication.context;
import static com.lanvirio.mobileauth.start.StartedApplication.customerSignInPages;
import static com.lanvirio.mobileauth.start.StartedApplication.get;
import static com.lanvirio.mobileauth.start.StartedApplication.postForm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;

import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The end users' pages as a browser uses them: an OpenID Connect application's request leads through the customer's
 * identity sources to the login form; a wrong password shows the form again, the right one goes on to the second-factor
 * step, where the licence check (refused by the stand-in) stands before any challenge. Sign-up and forgot-password
 * through their forms. Customer 1's domain, identity source and application are made by the handler calls the
 * administrator's pages make; the user is the customer's own account, made at the first run.
 */
class EndUserSignInPagesTest {
    /**
     * Sent as both the password and its confirmation without enc(); that works only while it holds
     * letters, digits and hyphens, which form encoding leaves unchanged.
     */
    private static final String NEW_PASSWORD = "Signin-Pages-1";
    /**
     * Registered on the client and sent again as redirect_uri in the OpenID request, so the two
     * must stay equal; in the query it is encoded, for example ":" becomes "%3A" and "/" becomes
     * "%2F".
     */
    private static final String REDIRECT_URI = "http://localhost/callback";
    private static String clientId;
    private static String username;
    private static String password;

    /**
     * Runs once before every test, so the application and the OpenID client are shared by all four
     * tests instead of being made per test.
     */
    @BeforeAll
    static void customerWithAnOpenIdApplicationAndAUser() throws Exception {
        customerSignInPages();
        // its sign-up page open
        CustomerRebrandingPreferencesHandler branding = context().getBean(CustomerRebrandingPreferencesHandler.class);
        CustomerPagesRebrandingPreferences preferences = branding.getCustomerPreferencesByCustomerId(1L);
        // Without this flag the sign-up test could not count on the registration form being served
        // for customer 1.
        preferences.setAllowRegistrations(true);
        branding.saveCustomerRebrandingPreferences(preferences, true);
        // the application, as AppCredentialsAction.saveOAuthApp registers it
        OidcClientDetails client = new OidcClientDetails();
        // A random UUID keeps each run's client name, and the policy name derived from it below,
        // distinct from names left by earlier runs.
        client.setClientName("Sign-in pages " + UUID.randomUUID());
        client.setRedirectUri(REDIRECT_URI);
        client.setScope("openid");
        client.setSubject("USERNAME");
        client.setForceAuthn(false);
        client.setAlgo("RSA-SHA256");
        IdpCustomerApplications application = new IdpCustomerApplications();
        application.setCustomerId(1L);
        application.setApplicationName("OAuth2/OpenID Connect");
        application.setAppType("OAUTH");
        application.setSsoFlows("idp");
        IdpPolicy policy = new IdpPolicy();
        policy.setPolicyName(client.getClientName() + " Policy");
        policy.setGroupName("DEFAULT");
        policy.setFirstFactorAuthType("PASSWORD");
        policy.setIsDefault(false);
        // The client id is read only after this call, so it must stay after the save and before
        // any test runs.
        context().getBean(AppCredentialsHandler.class).saveOAuthApp(client, application, new OidcAppResponseAttributes(), policy);
        clientId = client.getClientId();
        // the user: the customer's own account, made with the customer at the first run (the one user no licence
        // check stands before)
        username = ADMIN;
        password = adminPassword();
    }

    @Test
    void openIdRequestLeadsToTheLoginFormAndTheCredentialsToTheLicenceCheck() throws Exception {
        HttpClient browser = browser();
        // The authorization request is expected to answer with the customer's identity-source
        // choice, whose links point at discovery_redirectToIdP.
        HttpResponse<String> sources = get(browser, "/idp/openidsso?response_type=code&scope=openid&state=s1&client_id="
                + clientId + "&redirect_uri=" + enc(REDIRECT_URI));
        assertTrue(sources.body().contains("discovery_redirectToIdP"), sources.uri() + "\n" + sources.body());
        // The default identity source's id picks the link a user would follow from that choice
        // page.
        ExternalIdpConfiguration source = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(1L);

        // The request path differs from the asserted /idplogin, so the client has to follow the
        // redirect to the login form.
        HttpResponse<String> form = get(browser, "/discovery_redirectToIdP?customerId=1&idpId=" + source.getId());
        assertTrue(form.uri().getPath().endsWith("/idplogin") && form.body().contains("plaintextPassword"), form.body());

        // A failed sign-in must land on the same form again, with the password field still there,
        // and must not move on.
        HttpResponse<String> wrong = postForm(browser, "/idplogin", "username=" + enc(username) + "&plaintextPassword=wrong");
        assertTrue(wrong.uri().getPath().endsWith("/idplogin") && wrong.body().contains("plaintextPassword"), wrong.body());

        // Correct credentials move the flow to /verifyidentity, where the licence check answers
        // before any second-factor challenge and its refusal shows as LCS-REFUSED.
        HttpResponse<String> refused = postForm(browser, "/idplogin", "username=" + enc(username) + "&plaintextPassword=" + enc(password));
        assertTrue(refused.uri().getPath().endsWith("/verifyidentity"), refused.uri().toString());
        assertTrue(refused.body().contains("LCS-REFUSED"), refused.body());
    }

    @Test
    void selfServiceConsoleSamlRequestLeadsToTheLoginFormAndTheCredentialsToTheLicenceCheck() throws Exception {
        HttpClient browser = browser();
        // where the login page sends an end user: the self-service console's SAML request to the customer's user store
        HttpResponse<String> form = get(browser, "/authenticateuser?id=1");
        assertTrue(form.uri().getPath().endsWith("/idplogin") && form.body().contains("plaintextPassword"), form.uri() + "\n" + form.body());

        HttpResponse<String> refused = postForm(browser, "/idplogin", "username=" + enc(username) + "&plaintextPassword=" + enc(password));
        assertTrue(refused.uri().getPath().endsWith("/verifyidentity"), refused.uri().toString());
        assertTrue(refused.body().contains("LCS-REFUSED"), refused.body());
    }

    @Test
    void signUpFormPostsTheNewAccountToTheLicenceCheck() throws Exception {
        HttpClient browser = browser();
        HttpResponse<String> form = get(browser, "/idp/usersignup");
        // The hidden customerId field with value 1 shows the form belongs to customer 1, and its
        // value is sent back in the post below.
        assertTrue(form.body().contains("idpusersignup_createUser") && form.body().contains("name=\"customerId\" value=\"1\""), form.body());
        // The first eight characters of a random UUID make a new address on each run, so an
        // earlier run's account cannot collide with it.
        String email = "signup-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // Password and confirmation are equal, so the form's own check passes and the request
        // reaches the licence check, which refuses it.
        HttpResponse<String> refused = postForm(browser, "/idpusersignup_createUser", "customerId=1&endUser.primaryEmail=" + enc(email)
                + "&idpUserLogin.cleartextPassword=" + NEW_PASSWORD + "&confirmPassword=" + NEW_PASSWORD);
        assertTrue(refused.body().contains("LCS-REFUSED"), refused.body());
    }

    @Test
    void forgotPasswordFormAcceptsTheUsername() throws Exception {
        HttpClient browser = browser();
        HttpResponse<String> form = get(browser, "/idp/forgotpassword");
        assertTrue(form.body().contains("forgotpass_resetUserPassword"), form.body());
        HttpResponse<String> sent = postForm(browser, "/forgotpass_resetUserPassword", "username=" + enc(username));
        // Status 200 plus the sent-link text shows the username was accepted.
        assertEquals(200, sent.statusCode(), sent.body());
        assertTrue(sent.body().contains("A password reset link was sent to"), sent.body());
    }

    /**
     * Form-encodes with UTF-8, so for example a space becomes "+" and "@" becomes "%40".
     */
    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
