/*
 * Exercises the SAML identity provider, the identity broker and the OpenID Connect provider over
 * HTTP against the started application. The BeforeAll step seeds customer 1 through plain SQL.
 * Each insert there is guarded by a not-exists check, so a rerun on the same database adds nothing
 * twice. Each seeded table's id sequence is then moved to that table's maximum id. The nested
 * classes act as a service provider, a relying party or a browser: authnRequest builds the
 * redirect-binding SAML request, clientCredentialsToken fetches an access token, and NO_REDIRECTS
 * carries the token calls. The assertions depend on the fixed UUIDs, ACS URL and client id that
 * the seed step stores.
 */
package com.lanvirio.mobileauth.otp.idp;

import static com.lanvirio.mobileauth.start.StartedApplication.base;
import static com.lanvirio.mobileauth.start.StartedApplication.browser;
import static com.lanvirio.mobileauth.start.StartedApplication.get;
import static com.lanvirio.mobileauth.start.StartedApplication.jdbc;
import static com.lanvirio.mobileauth.start.StartedApplication.postForm;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.UUID;
import java.util.zip.Deflater;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The federation jobs (SAML IdP, identity broker, WS-Fed, OpenID Connect provider) through the started
 * application, as a service provider, a relying party or a browser asks them. Customer 1 gets the rows
 * its creation makes (the Self Service Console app, the default identity source) where they are missing,
 * the branding row that maps this host to it, and one SAML service provider and one OAuth client.
 */
class FederationJobsTest {
    /**
     * Fixed UUIDs, so the not-exists guards find the SP and RP rows of an earlier run and the SSO
     * paths in the tests point at those rows.
     */
    private static final UUID SP_APP = UUID.fromString("6f0d8f4e-15a1-4c2e-9b7a-000000000015");
    private static final UUID RP_APP = UUID.fromString("6f0d8f4e-15a1-4c2e-9b7a-000000000016");
    /**
     * Stored as the SP's acs_url; an AuthnRequest naming any other ACS must be refused.
     */
    private static final String SP_ACS = "http://localhost/sp/acs";
    /**
     * Stored as sp_entity_id and sent as the request's Issuer and as the WS-Fed realm.
     */
    private static final String SP_ENTITY = "http://localhost/sp";
    /**
     * Seeded into oidc_client_details and sent by the token, introspection and authorize calls.
     */
    private static final String CLIENT_ID = "federation-test-client";
    private static final String CLIENT_SECRET = "federation-test-secret";
    /**
     * A default HttpClient, whose redirect policy is never, so a token endpoint's answer is read
     * exactly as sent.
     */
    private static final HttpClient NO_REDIRECTS = HttpClient.newHttpClient();

    @BeforeAll
    static void customerOneWithAServiceProviderAndAClient() throws Exception {
        // the initialisation page, as the first start opens it: the installation is then initialised (BrandingInterceptor)
        get("/initialisation_initialize");
        JdbcTemplate jdbc = jdbc();
        // Certificate text from the test classpath, stored as the public key of both SAML
        // configurations.
        String certificate = resource("certs/idp/RSACert.cer");
        // Host and port of the base URL, stored as company_name of the branding row, the value
        // matched against this host.
        String host = URI.create(base()).getAuthority();
        // The catalogue application that both SAML configurations reference as app_id;
        // queryForObject throws if no such row exists, failing the whole class.
        Long catalogueApp = jdbc.queryForObject("select application_id from idp_applications where application_name = ? and app_type = ?",
                Long.class, "Self Service Console", "SAML");
        // The Self Service Console's SAML configuration for customer 1; the id is max plus one
        // because the insert supplies it explicitly, and the guard is on customer and app name.
        jdbc.update("insert into saml_apps_configuration (id, app_id, customer_id, app_name, acs_url, idp_entity_id, sp_entity_id, public_key,"
                + " protocol, app_uuid, name_id_attribute, signature_algorithm) select (select coalesce(max(id), 0) + 1 from saml_apps_configuration),"
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? where not exists (select 1 from saml_apps_configuration where customer_id = ? and app_name = ?)",
                catalogueApp, 1L, "Self Service Console", "/moas/endusersamlresponse/", base(), base(), certificate, "SAML", UUID.randomUUID(),
                "EMAIL", "RSA-SHA256", 1L, "Self Service Console");
        // A default identity source for customer 1, added only if none is marked default; the
        // broker tests expect to be sent to it.
        jdbc.update("insert into external_idp_configuration (customer_id, idp_type, identifier, idp_display_name, is_default) select ?, ?, ?, ?, ?"
                + " where not exists (select 1 from external_idp_configuration where customer_id = ? and is_default)",
                1L, "LANVIRIO", "LANVIRIO", "LANVIRIO", true, 1L);
        // Maps this host to customer 1 with the login page at base/login, guarded on the host so
        // each host and port gets one row.
        jdbc.update("insert into customer_pages_rebranding_preferences (id, customer_id, company_name, login_page_url)"
                + " select (select coalesce(max(id), 0) + 1 from customer_pages_rebranding_preferences), ?, ?, ?"
                + " where not exists (select 1 from customer_pages_rebranding_preferences where company_name = ?)", 1L, host, base() + "/login", host);
        // The test SP's customer application; it must be inserted before the next statement, which
        // looks up its id by uuid.
        jdbc.update("insert into idp_customer_applications (id, customer_id, application_name, custom_application_name, app_type, app_id, uuid,"
                + " is_app_configured) select (select coalesce(max(id), 0) + 1 from idp_customer_applications), ?, ?, ?, ?, ?, ?, ?"
                + " where not exists (select 1 from idp_customer_applications where uuid = ?)",
                1L, "Custom SAML App", "Federation test SP", "SAML", catalogueApp, SP_APP, true, SP_APP);
        // The SP's SAML configuration, linked to the customer application through the uuid
        // subquery and guarded on app_uuid.
        jdbc.update("insert into saml_apps_configuration (id, app_id, customer_id, app_name, acs_url, idp_entity_id, sp_entity_id, public_key, protocol,"
                + " app_uuid, customer_app_id, name_id_attribute, signature_algorithm) select (select coalesce(max(id), 0) + 1 from saml_apps_configuration),"
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, (select id from idp_customer_applications where uuid = ?), ?, ?"
                + " where not exists (select 1 from saml_apps_configuration where app_uuid = ?)",
                catalogueApp, 1L, "Federation test SP", SP_ACS, base(), SP_ENTITY, certificate, "SAML", SP_APP, SP_APP, "EMAIL", "RSA-SHA256", SP_APP);
        // The OAuth customer application, which has no app_id; the client row below finds it by
        // uuid, so this insert must come first.
        jdbc.update("insert into idp_customer_applications (id, customer_id, application_name, custom_application_name, app_type, uuid,"
                + " is_app_configured) select (select coalesce(max(id), 0) + 1 from idp_customer_applications), ?, ?, ?, ?, ?, ?"
                + " where not exists (select 1 from idp_customer_applications where uuid = ?)",
                1L, "Custom OAuth App", "Federation test RP", "OAUTH", RP_APP, true, RP_APP);
        // The OAuth client with the code response type, the scopes openid profile email, and the
        // callback that the authorize test sends.
        jdbc.update("insert into oidc_client_details (id, customer_id, client_id, client_secret, client_name, redirect_uri, scope, response_type,"
                + " application_id) select (select coalesce(max(id), 0) + 1 from oidc_client_details), ?, ?, ?, ?, ?, ?, ?,"
                + " (select id from idp_customer_applications where uuid = ?) where not exists (select 1 from oidc_client_details where client_id = ?)",
                1L, CLIENT_ID, CLIENT_SECRET, "Federation test RP", "http://localhost/rp/callback", "openid profile email", "code", RP_APP, CLIENT_ID);
        // these rows carry their own ids: each table's identity moves past them, so the rows the application adds later in
        // the same database take free ids
        for (String table : new String[] {"saml_apps_configuration", "customer_pages_rebranding_preferences", "idp_customer_applications",
                "oidc_client_details"}) {
            // pg_get_serial_sequence finds the sequence behind each id column; setval to the
            // current max makes the next generated id max plus one.
            jdbc.queryForObject("select setval(pg_get_serial_sequence(?, 'id'), (select max(id) from " + table + "))", Long.class, table);
        }
    }

    @Nested
    class SamlIdentityProvider {
        @Test
        void publishesTheSpMetadataOfTheSelfServiceConsole() throws Exception {
            // Public metadata for customer 1; its AssertionConsumerService must be the broker's
            // SAML ACS for customer 1.
            HttpResponse<String> response = get("/publicmetadataaccess_showSpMetadata?protocol=saml&customerID=1&isSpInitiated=spinitiated");
            assertEquals(200, response.statusCode());
            assertTrue(response.body().startsWith("<?xml"), response.body());
            assertTrue(response.body().contains("AssertionConsumerService") && response.body().contains("/broker/login/saml/acs/1"), response.body());
        }

        @Test
        void takesAnAuthnRequestAtThePublishedSsoUrl() throws Exception {
            // Redirect binding: the encoded request goes in the query of the SSO URL published for
            // the app uuid.
            HttpResponse<String> response = browser().send(HttpRequest.newBuilder(URI.create(base() + "/idp/samlsso/" + SP_APP
                    + "?SAMLRequest=" + authnRequest(SP_ACS))).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(200, response.statusCode());
            // Passes on a 200 page that lacks the callback error; what else the page shows is left
            // open.
            assertFalse(response.body().contains("The SAML callback request is not valid."), response.body());
        }

        @Test
        void refusesAnAcsUrlTheAppDoesNotHave() throws Exception {
            // Same app and request as above except for an unregistered ACS, so the callback error
            // text must appear.
            HttpResponse<String> response = browser().send(HttpRequest.newBuilder(URI.create(base() + "/idp/samlsso/" + SP_APP
                    + "?SAMLRequest=" + authnRequest("http://localhost/elsewhere/acs"))).build(), HttpResponse.BodyHandlers.ofString());
            assertTrue(response.body().contains("The SAML callback request is not valid."), response.body());
        }
    }

    @Nested
    class IdentityBroker {
        @Test
        void brokerSamlLoginSendsTheUserToTheDefaultIdentitySource() throws Exception {
            // Broker entry for customer 1 and the SP; a 302 ending in /idplogin shows the default
            // identity source seeded above was chosen.
            HttpResponse<String> response = get("/broker/login/saml_login/1/" + SP_APP + "?SAMLRequest=" + authnRequest(SP_ACS));
            assertEquals(302, response.statusCode());
            assertTrue(response.headers().firstValue("Location").orElse("").endsWith("/idplogin"), response.headers().toString());
        }

        @Test
        void wsFedSignInSendsTheUserToTheDefaultIdentitySource() throws Exception {
            // wa=wsignin1.0 asks for a sign-in, and wtrealm, URL-encoded, names the SP entity as
            // the realm.
            HttpResponse<String> response = get("/broker/login/wsfed_login/1/" + SP_APP + "?wa=wsignin1.0&wtrealm="
                    + URLEncoder.encode(SP_ENTITY, StandardCharsets.UTF_8));
            assertEquals(302, response.statusCode());
            assertTrue(response.headers().firstValue("Location").orElse("").endsWith("/idplogin"), response.headers().toString());
        }

        @Test
        void oracleEbsLoginAnswersForAnAppWithoutAnInstance() throws Exception {
            // The SAML SP has no Oracle EBS instance, so the answer must be a redirect to the
            // identity error page naming Oracle.
            HttpResponse<String> response = get("/rest/sso/1/" + SP_APP + "/ssologin");
            assertEquals(302, response.statusCode());
            assertTrue(response.headers().firstValue("Location").orElse("").contains("/identityerror?SAML_ERROR=Oracle"), response.headers().toString());
        }
    }

    @Nested
    class OpenIdConnectProvider {
        @Test
        void discoveryAdvertisesEndpointsThatAnswer() throws Exception {
            JSONObject discovery = new JSONObject(get("/discovery/openid-configuration").body());
            // the advertised path, on this test's port (the discovery document names otp.base.url)
            HttpResponse<String> jwks = get(URI.create(discovery.getString("jwks_uri")).getPath().substring("/moas".length()));
            assertEquals(200, jwks.statusCode(), jwks.body());
            // The first key of the advertised JWKS must be an RSA key with exactly this key id.
            JSONObject key = new JSONObject(jwks.body()).getJSONArray("keys").getJSONObject(0);
            assertEquals("RSA", key.getString("kty"));
            assertEquals("3001201627012026", key.getString("kid"));
            // Per-client discovery: its issuer ends with the client's own discovery path, and the
            // client's JWKS lists at least one key.
            JSONObject client = new JSONObject(get("/discovery/v2.0/" + CLIENT_ID + "/.well-known/openid-configuration").body());
            assertTrue(client.getString("issuer").endsWith("/discovery/v2.0/" + CLIENT_ID), client.toString());
            assertTrue(new JSONObject(get("/discovery/v2.0/" + CLIENT_ID + "/.well-known/jwks").body()).getJSONArray("keys").length() > 0);
        }

        @Test
        void tokenEndpointIssuesATokenThatIntrospectsAndAnswersUserinfo() throws Exception {
            // A client-credentials token, checked two ways: introspection by the same client, and
            // a userinfo call with the token as bearer.
            String token = clientCredentialsToken();
            JSONObject introspection = new JSONObject(postForm(NO_REDIRECTS, "/rest/oauth/introspect",
                    "token=" + token + "&client_id=" + CLIENT_ID + "&client_secret=" + CLIENT_SECRET).body());
            // active is true only if the server recognises the token it has just issued.
            assertTrue(introspection.getBoolean("active"), introspection.toString());
            HttpResponse<String> userinfo = get("/rest/protected/userinfo", "Authorization", "Bearer " + token);
            assertEquals(200, userinfo.statusCode());
            // Userinfo must answer with a subject even for a token issued to a client with no
            // user.
            assertTrue(new JSONObject(userinfo.body()).has("sub"), userinfo.body());
        }

        @Test
        void tokenEndpointRefusesAnUnknownClient() throws Exception {
            // An unknown client id must get the error code invalid_client in the JSON body.
            JSONObject answer = new JSONObject(postForm(NO_REDIRECTS, "/rest/oauth/token",
                    "grant_type=client_credentials&client_id=no-such-client&client_secret=x").body());
            assertEquals("invalid_client", answer.getString("error"));
        }

        @Test
        void authorizeEndpointTakesTheClientsRequest() throws Exception {
            // An authorize request with the seeded client, its registered redirect URI, the code
            // flow and a state value.
            HttpResponse<String> response = browser().send(HttpRequest.newBuilder(URI.create(base() + "/idp/openidsso?client_id=" + CLIENT_ID
                    + "&redirect_uri=" + URLEncoder.encode("http://localhost/rp/callback", StandardCharsets.UTF_8)
                    + "&response_type=code&scope=openid&state=s1")).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(200, response.statusCode());
            // Passes on a 200 page showing no exception text.
            assertFalse(response.body().contains("Exception"), response.body());
        }
    }

    /**
     * Posts the client-credentials grant with the seeded id and secret in the form body; getString
     * throws if the answer has no access_token, which fails the calling test.
     */
    private static String clientCredentialsToken() throws Exception {
        JSONObject answer = new JSONObject(postForm(NO_REDIRECTS, "/rest/oauth/token",
                "grant_type=client_credentials&client_id=" + CLIENT_ID + "&client_secret=" + CLIENT_SECRET).body());
        return answer.getString("access_token");
    }

    /** An AuthnRequest of the test service provider for the HTTP-Redirect binding (deflated, Base64, URL-encoded). */
    private static String authnRequest(String acsUrl) {
        // IssueInstant drops fractional seconds, so 12:00:00.123Z becomes 12:00:00Z; the
        // underscore keeps the ID from starting with a digit, which an XML ID may not.
        String xml = "<samlp:AuthnRequest xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\""
                + " ID=\"_" + UUID.randomUUID() + "\" Version=\"2.0\" IssueInstant=\"" + Instant.now().toString().replaceAll("\\.\\d+Z$", "Z") + "\""
                + " AssertionConsumerServiceURL=\"" + acsUrl + "\" ProtocolBinding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST\">"
                + "<saml:Issuer>" + SP_ENTITY + "</saml:Issuer></samlp:AuthnRequest>";
        // nowrap true gives raw DEFLATE with no zlib header or checksum, the form the redirect
        // binding expects.
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(xml.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Drains the deflater in 1024-byte chunks until all input is compressed; each deflate call
        // returns how many bytes it wrote into buffer.
        while (!deflater.finished()) {
            deflated.write(buffer, 0, deflater.deflate(buffer));
        }
        // Base64 output can contain +, / and =, so it is URL-encoded before it goes into the query
        // string.
        return URLEncoder.encode(Base64.getEncoder().encodeToString(deflated.toByteArray()), StandardCharsets.UTF_8);
    }

    /**
     * Reads a classpath resource whole as ASCII text; try-with-resources closes the stream.
     */
    private static String resource(String path) throws Exception {
        try (InputStream in = FederationJobsTest.class.getClassLoader().getResourceAsStream(path)) {
            return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
    }
}
