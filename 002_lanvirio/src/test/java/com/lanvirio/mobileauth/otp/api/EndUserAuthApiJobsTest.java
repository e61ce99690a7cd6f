/*
 * Exercises the end-user second-factor, backup-code, KBA, password-reset and profile HTTP APIs of
 * customer 1 against the running application, using StartedApplication's helpers for signed posts,
 * database access and cookie-keeping browsers. The @BeforeAll writes one end user straight into
 * end_user and user_roles, and the API tests then challenge, register and validate factors for
 * that user with signed JSON bodies. The profile tests share a single signed-in browser built
 * lazily by signedInEndUser, which creates a second user, sets its password through the reset flow
 * and signs in at /login. Responses are read with the regex extractor field, and TOTP codes are
 * computed locally from the Base32 secrets the APIs return.
 */
package com.lanvirio.mobileauth.otp.api;

import static com.lanvirio.mobileauth.start.StartedApplication.apiKey;
import static com.lanvirio.mobileauth.start.StartedApplication.base;
import static com.lanvirio.mobileauth.start.StartedApplication.browser;
import static com.lanvirio.mobileauth.start.StartedApplication.jdbc;
import static com.lanvirio.mobileauth.start.StartedApplication.loggedInAdmin;
import static com.lanvirio.mobileauth.start.StartedApplication.post;
import static com.lanvirio.mobileauth.start.StartedApplication.postForm;
import static com.lanvirio.mobileauth.start.StartedApplication.send;
import static com.lanvirio.mobileauth.start.StartedApplication.signature;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base32;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The end-user authentication APIs of customer 1 as an application calls them with the customer's API
 * headers, for an end user of that customer (second factors, KBA, the licence backup code, password reset); and the
 * self-service (profile) APIs as the dashboard calls them for an end user signed in at /login, whose session carries
 * the Bearer token the sign-in issued.
 */
class EndUserAuthApiJobsTest {
    /** The user's name is its e-mail address, as the second-factor stores key it. */
    private static final String USER = "apiuser" + System.currentTimeMillis() + "@example.com";
    private static long userId;
    /** The end user that signs in at /login with the password it set through the reset link. */
    private static final String SIGNED_IN_USER = "profileuser" + System.currentTimeMillis() + "@example.com";
    /**
     * Null until the first signedInEndUser call, then the browser every profile test reuses, so
     * the profile user is created and signed in once per run.
     */
    private static HttpClient signedIn;

    @BeforeAll
    static void endUser() throws Exception {
        apiKey();
        // an end user of customer 1 and its role, as the user create API stores them (that API ends at the licence check)
        userId = jdbc().queryForObject("insert into end_user (customer_id, username, primary_email, fname, lname,"
                + " creation_dttm, last_updated_dttm) values (1, ?, ?, 'Api', 'User', now(), now()) returning user_id",
                Long.class, USER, USER);
        // The role row points at the id returned by the insert above, so it must come second.
        jdbc().update("insert into user_roles (customer_id, end_user_id, username, role) values (1, ?, ?, 'END_USER')",
                userId, USER);
    }

    @Test
    void emailOtpChallengeThenAWrongCodeRefused() throws Exception {
        // challenge already asserts SUCCESS; the txId ties the later validate call to this
        // particular challenge.
        String txId = field(challenge("EMAIL"), "txId");
        // the code keeps only the SHA-384 hash of the code it mailed, with the challenge in its registry
        assertTrue(OtpTokenRegistry.getOtpTokenContext(new EndUserKey(1L, USER, null, USER)).getGenerateOtpAudit()
                .getGeneratedOtp().matches("[0-9a-f]{96}"));
        // The all-zero code is the wrong guess; validate returns the raw body, so the status is
        // checked here.
        String response = validate(txId, "000000");
        assertEquals("FAILED", field(response, "status"), response);
    }

    @Test
    void totpRegisteredAndValidatedWithTheStoredSecret() throws Exception {
        // The secret is returned by the signed secret request, and totp turns it into the current
        // six-digit code.
        String secret = field(post("/api/auth/google-auth-secret", "{\"customerKey\":\"1\",\"username\":\"" + USER + "\"}",
                signature(apiKey())).body(), "secret");
        // Registration succeeds only when the code computed from the returned secret matches on
        // the server side.
        HttpResponse<String> saved = post("/api/auth/validate-google-auth-secret", "{\"customerKey\":\"1\",\"username\":\""
                + USER + "\",\"secret\":\"" + secret + "\",\"otpToken\":\"" + totp(secret) + "\"}", signature(apiKey()));
        assertEquals("SUCCESS", field(saved.body(), "status"), saved.body());
        // The persisted secret, not the returned one, produces the code for the challenge, so this
        // checks what was actually stored.
        String stored = jdbc().queryForObject("select secret_key from authenticator_config where customer_id = 1 and"
                + " end_user_email = ?", String.class, USER);
        String txId = field(challenge("GOOGLE AUTHENTICATOR"), "txId");
        assertEquals("SUCCESS", field(validate(txId, totp(stored)), "status"));
    }

    @Test
    void backupCodeVerifiedOnce() throws Exception {
        // user_id is fresh for each run, so the code is unique; an id of 42 gives "BKP-42".
        String code = "BKP-" + userId;
        // The backup code is inserted directly as not expired, with no end user attached to it.
        jdbc().update("insert into backup_code (customer_id, code, expired, created_dttm, last_updated_dttm)"
                + " values (1, ?, false, now(), now())", code);
        String request = "{\"customerKey\":\"1\",\"code\":\"" + code + "\",\"additionalFields\":{\"field1\":\"https://"
                + userId + ".example.com\"}}";
        HttpResponse<String> first = post("/api/backupcode/verify", request, signature(apiKey()));
        assertEquals("SUCCESS", field(first.body(), "status"), first.body());
        assertTrue(first.body().contains("\"isExpired\":false"), first.body());
        // The identical second request reports isExpired true, so a backup code is accepted only
        // once.
        assertTrue(post("/api/backupcode/verify", request, signature(apiKey())).body().contains("\"isExpired\":true"));
    }

    @Test
    void kbaRegisteredThenValidated() throws Exception {
        // Three question-and-answer pairs are registered; only two of them are sent back when
        // validating.
        HttpResponse<String> registered = post("/api/auth/register", "{\"customerKey\":\"1\",\"username\":\"" + USER
                + "\",\"registrationType\":\"KBA\",\"questionAnswerList\":[{\"question\":\"Pet?\",\"answer\":\"Rex\"},"
                + "{\"question\":\"City?\",\"answer\":\"Oslo\"},{\"question\":\"Colour?\",\"answer\":\"Blue\"}]}",
                signature(apiKey()));
        assertEquals("SUCCESS", field(registered.body(), "status"), registered.body());
        // Only the first answer varies; %s is filled with the answer under test.
        String answers = "\"kba\":[{\"question\":\"Pet?\",\"answer\":\"%s\"},{\"question\":\"City?\",\"answer\":\"Oslo\"}]";
        // "rex" against the registered "Rex" still succeeds, so this answer is matched without
        // regard to case.
        HttpResponse<String> right = post("/api/kba/validate", "{\"customerKey\":\"1\",\"userKey\":\"" + USER + "\","
                + answers.formatted("rex") + "}", signature(apiKey()));
        assertEquals("SUCCESS", field(right.body(), "statusCode"), right.body());
        // KBA validation reports its result under statusCode rather than status, for both
        // outcomes.
        HttpResponse<String> wrong = post("/api/kba/validate", "{\"customerKey\":\"1\",\"userKey\":\"" + USER + "\","
                + answers.formatted("Max") + "}", signature(apiKey()));
        assertEquals("FAILED", field(wrong.body(), "statusCode"), wrong.body());
    }

    @Test
    void passwordResetLinkSentForTheCustomersDomain() throws Exception {
        // The branding row for the test host must exist before the reset is initiated.
        branding();
        HttpResponse<String> response = post("/api/users/password-reset/initiate", "{\"username\":\"" + USER
                + "\",\"selectedMethod\":\"OUT OF BAND EMAIL\"}", signature(apiKey()));
        assertEquals(200, response.statusCode(), response.body());
        assertEquals("SUCCESS", field(response.body(), "status"), response.body());
        // Exactly one action row is expected for the user, matched case-insensitively on username.
        assertEquals(1, jdbc().queryForObject("select count(*) from customer_action_types where customer_id = 1 and"
                + " lower(username) = lower(?)", Integer.class, USER));
    }

    @Test
    void profileReadWithTheBearerTokenOfTheSignIn() throws Exception {
        // Only the session cookies of the signed-in browser identify the caller here; no API
        // headers are sent.
        HttpResponse<String> me = send(signedInEndUser(), request("/api/profile/me").GET());
        assertEquals(200, me.statusCode(), me.body());
        assertEquals("SUCCESS", field(me.body(), "status"), me.body());
        assertEquals(SIGNED_IN_USER, field(me.body(), "email"), me.body());
        // role_type reflects the END_USER row written by signedInEndUser.
        assertEquals("END_USER", field(me.body(), "role_type"), me.body());
    }

    @Test
    void totpSetUpInTheProfileRefusesAWrongCodeAndKeepsTheSecret() throws Exception {
        HttpClient browser = signedInEndUser();
        // configure hands out the TOTP secret that the following registration must prove.
        String secret = field(send(browser, json("/api/profile/mfa/configure", "{\"authenticatorType\":\"GOOGLE AUTHENTICATOR\","
                + "\"authenticatorName\":\"Phone\"}")).body(), "secret");
        // Template for the registration body; %s takes the OTP under test.
        String register = "{\"authenticatorType\":\"GOOGLE AUTHENTICATOR\",\"secret\":\"" + secret + "\",\"otp\":\"%s\"}";
        String wrong = send(browser, json("/api/profile/mfa", register.formatted("000000"))).body();
        assertEquals("FAILED", field(wrong, "status"), wrong);
        String right = send(browser, json("/api/profile/mfa", register.formatted(totp(secret)))).body();
        assertEquals("SUCCESS", field(right, "status"), right);
        // After one refused and one accepted code, the stored secret is still the one configure
        // returned.
        assertEquals(secret, jdbc().queryForObject("select secret_key from authenticator_config where customer_id = 1 and"
                + " end_user_email = ?", String.class, SIGNED_IN_USER));
    }

    @Test
    void impersonationRequestAcceptedOnceWithTheBearerHeaderNotWithTheSessionOutsideTheProfile() throws Exception {
        HttpClient browser = signedInEndUser();
        // The guid was set by gen_random_uuid when signedInEndUser created this user.
        String guid = jdbc().queryForObject("select guid from end_user where customer_id = 1 and username = ?", String.class,
                SIGNED_IN_USER);
        // The admin's request body is a JSON array of end-user guids.
        HttpResponse<String> sent = send(loggedInAdmin(), json("/api/admin/send-email/impersonate-user", "[\"" + guid + "\"]"));
        assertEquals(200, sent.statusCode(), sent.body());
        // The action row's username holds the user name followed by a semicolon and more text,
        // hence the LIKE pattern.
        String token = jdbc().queryForObject("select token_id from customer_action_types where customer_id = 1 and action_type ="
                + " 'USER_IMPERSONATION' and username like ?", String.class, SIGNED_IN_USER + ";%");
        String path = "/api/impersonation/email-status?action=accept&tokenId=" + token;
        // an end user's session reaches only the /profile APIs
        HttpResponse<String> bySession = send(browser, request(path).GET());
        assertEquals(401, bySession.statusCode(), bySession.body());
        // the dashboard sends the session's token itself (its BEARER cookie) with the customer key
        String bearer = ((CookieManager) browser.cookieHandler().orElseThrow()).getCookieStore().getCookies().stream()
                .filter(cookie -> cookie.getName().equals("BEARER")).map(HttpCookie::getValue).findFirst().orElseThrow();
        // A fresh client carries no cookies, so only the trailing header name/value pairs (Bearer
        // and Customer-Key) authenticate this call.
        HttpResponse<String> accepted = send(HttpClient.newHttpClient(), request(path).GET(), "Bearer", bearer, "Customer-Key", "1");
        assertEquals("ACCEPT", field(accepted.body(), "data"), accepted.body());
        // Accepting the same token a second time reports EXPIRED, so the token works once.
        assertEquals("EXPIRED", field(send(HttpClient.newHttpClient(), request(path).GET(), "Bearer", bearer, "Customer-Key", "1")
                .body(), "data"));
    }

    /**
     * A browser in which an end user of customer 1 has signed in at /login, with the password it set through the
     * password reset link (the token the link carries is the one kept with the reset request).
     */
    private static synchronized HttpClient signedInEndUser() throws Exception {
        // Lazy, synchronized creation keeps concurrent profile tests from creating the same user
        // twice.
        if (signedIn == null) {
            jdbc().update("insert into end_user (customer_id, username, primary_email, fname, lname, guid, creation_dttm,"
                    + " last_updated_dttm) values (1, ?, ?, 'Profile', 'User', gen_random_uuid()::text, now(), now())",
                    SIGNED_IN_USER, SIGNED_IN_USER);
            // The role row is filled by a select so the generated user_id need not be read back.
            jdbc().update("insert into user_roles (customer_id, end_user_id, username, role) select 1, user_id, username,"
                    + " 'END_USER' from end_user where customer_id = 1 and username = ?", SIGNED_IN_USER);
            branding();
            assertEquals("SUCCESS", field(post("/api/users/password-reset/initiate", "{\"username\":\"" + SIGNED_IN_USER
                    + "\",\"selectedMethod\":\"OUT OF BAND EMAIL\"}", signature(apiKey())).body(), "status"));
            // At this point the only action row for this user is the reset request, so the query
            // yields that reset token.
            String token = jdbc().queryForObject("select token_id from customer_action_types where customer_id = 1 and"
                    + " username = ?", String.class, SIGNED_IN_USER);
            // The prefix supplies upper case, lower case, digit and symbol; nanoTime keeps the
            // password unique, e.g. "Pw1!123456789".
            String password = "Pw1!" + System.nanoTime();
            HttpResponse<String> set = post("/api/users/password-reset/set-password", "{\"token\":\"" + token
                    + "\",\"password\":\"" + password + "\",\"confirmPassword\":\"" + password + "\"}", signature(apiKey()));
            assertEquals("SUCCESS", field(set.body(), "status"), set.body());
            HttpClient browser = browser();
            // The login page is fetched first so the form post goes out in the session that page
            // opened.
            send(browser, request("/login").GET());
            // Both values are URL-encoded for the form body: '@' becomes %40 and '!' becomes %21.
            postForm(browser, "/login", "username=" + URLEncoder.encode(SIGNED_IN_USER, StandardCharsets.UTF_8)
                    + "&plaintextPassword=" + URLEncoder.encode(password, StandardCharsets.UTF_8));
            // Cached only after every step has passed; a failure leaves signedIn null, and the
            // next call starts over.
            signedIn = browser;
        }
        return signedIn;
    }

    /** The customer's branding for the host the API is called on, as the branding settings save it. */
    private static void branding() throws Exception {
        String host = URI.create(base()).getAuthority();
        // The not-exists guard makes repeated calls, from the reset test and from signedInEndUser,
        // insert the row only once.
        jdbc().update("insert into customer_pages_rebranding_preferences (customer_id, company_name, login_page_url, logo_path,"
                + " created_dttm, last_updated_dttm) select 1, ?, ?, ?, now(), now() where not exists (select 1 from"
                + " customer_pages_rebranding_preferences where company_name = ?)", host, base() + "/login",
                base() + "/images/logo.png", host);
    }

    private static HttpRequest.Builder request(String path) throws Exception {
        return HttpRequest.newBuilder(URI.create(base() + path));
    }

    private static HttpRequest.Builder json(String path, String body) throws Exception {
        // JSON POST to the application, used for the profile and admin calls that go through a
        // browser session.
        return request(path).header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body));
    }

    private static String challenge(String authType) throws Exception {
        // Asserts SUCCESS before returning, so callers only read fields such as txId from the
        // body.
        HttpResponse<String> response = post("/api/auth/challenge", "{\"customerKey\":\"1\",\"username\":\"" + USER
                + "\",\"authType\":\"" + authType + "\"}", signature(apiKey()));
        assertEquals("SUCCESS", field(response.body(), "status"), response.body());
        return response.body();
    }

    private static String validate(String txId, String token) throws Exception {
        // Returns the body unchecked so each caller asserts the status it expects, SUCCESS or
        // FAILED.
        return post("/api/auth/validate", "{\"txId\":\"" + txId + "\",\"customerKey\":\"1\",\"username\":\"" + USER
                + "\",\"token\":\"" + token + "\"}", signature(apiKey())).body();
    }

    private static String field(String json, String name) {
        // Matches only a string value without escaped quotes, taking the first occurrence; for
        // {"status":"SUCCESS"} and "status" it returns SUCCESS, while number or boolean values
        // never match.
        Matcher value = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        // A missing field fails the test with the whole body as its message.
        assertTrue(value.find(), json);
        return value.group(1);
    }

    /** The RFC 6238 code of this 30-second step (HMAC-SHA1, 6 digits), as an authenticator app shows it. */
    private static String totp(String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(new Base32().decode(secret), "HmacSHA1"));
        // The counter is the number of 30-second steps since the epoch, written as 8 big-endian
        // bytes.
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
        // The low four bits of the last HMAC byte choose where the 4-byte window starts, from 0 to
        // 15.
        int offset = hash[hash.length - 1] & 0xf;
        // The sign bit is masked off before taking the value mod 10^6 and zero-padding; 1234567890
        // gives "567890", and 42 gives "000042".
        return String.format("%06d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1000000);
    }
}
