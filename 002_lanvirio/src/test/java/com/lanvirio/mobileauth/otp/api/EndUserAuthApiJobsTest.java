package com.lanvirio.mobileauth.otp.api;

import static com.lanvirio.mobileauth.start.StartedApplication.apiKey;
import static com.lanvirio.mobileauth.start.StartedApplication.base;
import static com.lanvirio.mobileauth.start.StartedApplication.jdbc;
import static com.lanvirio.mobileauth.start.StartedApplication.post;
import static com.lanvirio.mobileauth.start.StartedApplication.signature;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;

import java.net.URI;
import java.net.http.HttpResponse;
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
 * headers, for an end user of that customer (second factors, KBA, the licence backup code, password reset).
 */
class EndUserAuthApiJobsTest {
    /** The user's name is its e-mail address, as the second-factor stores key it. */
    private static final String USER = "apiuser" + System.currentTimeMillis() + "@example.com";
    private static long userId;

    @BeforeAll
    static void endUser() throws Exception {
        apiKey();
        // an end user of customer 1 and its role, as the user create API stores them (that API ends at the licence check)
        userId = jdbc().queryForObject("insert into end_user (customer_id, username, primary_email, fname, lname,"
                + " creation_dttm, last_updated_dttm) values (1, ?, ?, 'Api', 'User', now(), now()) returning user_id",
                Long.class, USER, USER);
        jdbc().update("insert into user_roles (customer_id, end_user_id, username, role) values (1, ?, ?, 'END_USER')",
                userId, USER);
    }

    @Test
    void emailOtpChallengeThenValidate() throws Exception {
        String txId = field(challenge("EMAIL"), "txId");
        String otp = OtpTokenRegistry.getOtpTokenContext(new EndUserKey(1L, USER, null, USER)).getOtpToken().getOtp();
        String wrong = otp.equals("000000") ? "111111" : "000000";
        assertEquals("FAILED", field(validate(txId, wrong), "status"));
        assertEquals("SUCCESS", field(validate(txId, otp), "status"));
    }

    @Test
    void totpRegisteredAndValidatedWithTheStoredSecret() throws Exception {
        String secret = field(post("/api/auth/google-auth-secret", "{\"customerKey\":\"1\",\"username\":\"" + USER + "\"}",
                signature(apiKey())).body(), "secret");
        HttpResponse<String> saved = post("/api/auth/validate-google-auth-secret", "{\"customerKey\":\"1\",\"username\":\""
                + USER + "\",\"secret\":\"" + secret + "\",\"otpToken\":\"" + totp(secret) + "\"}", signature(apiKey()));
        assertEquals("SUCCESS", field(saved.body(), "status"), saved.body());
        String stored = jdbc().queryForObject("select secret_key from authenticator_config where customer_id = 1 and"
                + " end_user_email = ?", String.class, USER);
        String txId = field(challenge("GOOGLE AUTHENTICATOR"), "txId");
        assertEquals("SUCCESS", field(validate(txId, totp(stored)), "status"));
    }

    @Test
    void backupCodeVerifiedOnce() throws Exception {
        String code = "BKP-" + userId;
        jdbc().update("insert into backup_code (customer_id, code, expired, created_dttm, last_updated_dttm)"
                + " values (1, ?, false, now(), now())", code);
        String request = "{\"customerKey\":\"1\",\"code\":\"" + code + "\",\"additionalFields\":{\"field1\":\"https://"
                + userId + ".example.com\"}}";
        HttpResponse<String> first = post("/api/backupcode/verify", request, signature(apiKey()));
        assertEquals("SUCCESS", field(first.body(), "status"), first.body());
        assertTrue(first.body().contains("\"isExpired\":false"), first.body());
        assertTrue(post("/api/backupcode/verify", request, signature(apiKey())).body().contains("\"isExpired\":true"));
    }

    @Test
    void kbaRegisteredThenValidated() throws Exception {
        HttpResponse<String> registered = post("/api/auth/register", "{\"customerKey\":\"1\",\"username\":\"" + USER
                + "\",\"registrationType\":\"KBA\",\"questionAnswerList\":[{\"question\":\"Pet?\",\"answer\":\"Rex\"},"
                + "{\"question\":\"City?\",\"answer\":\"Oslo\"},{\"question\":\"Colour?\",\"answer\":\"Blue\"}]}",
                signature(apiKey()));
        assertEquals("SUCCESS", field(registered.body(), "status"), registered.body());
        String answers = "\"kba\":[{\"question\":\"Pet?\",\"answer\":\"%s\"},{\"question\":\"City?\",\"answer\":\"Oslo\"}]";
        HttpResponse<String> right = post("/api/kba/validate", "{\"customerKey\":\"1\",\"userKey\":\"" + USER + "\","
                + answers.formatted("rex") + "}", signature(apiKey()));
        assertEquals("SUCCESS", field(right.body(), "statusCode"), right.body());
        HttpResponse<String> wrong = post("/api/kba/validate", "{\"customerKey\":\"1\",\"userKey\":\"" + USER + "\","
                + answers.formatted("Max") + "}", signature(apiKey()));
        assertEquals("FAILED", field(wrong.body(), "statusCode"), wrong.body());
    }

    @Test
    void passwordResetLinkSentForTheCustomersDomain() throws Exception {
        // the customer's branding for the host the API is called on, as the branding settings save it
        String host = URI.create(base()).getAuthority();
        jdbc().update("insert into customer_pages_rebranding_preferences (customer_id, company_name, login_page_url, logo_path,"
                + " created_dttm, last_updated_dttm) select 1, ?, ?, ?, now(), now() where not exists (select 1 from"
                + " customer_pages_rebranding_preferences where company_name = ?)", host, base() + "/login",
                base() + "/images/logo.png", host);
        HttpResponse<String> response = post("/api/users/password-reset/initiate", "{\"username\":\"" + USER
                + "\",\"selectedMethod\":\"OUT OF BAND EMAIL\"}", signature(apiKey()));
        assertEquals(200, response.statusCode(), response.body());
        assertEquals("SUCCESS", field(response.body(), "status"), response.body());
        assertEquals(1, jdbc().queryForObject("select count(*) from customer_action_types where customer_id = 1 and"
                + " lower(username) = lower(?)", Integer.class, USER));
    }

    private static String challenge(String authType) throws Exception {
        HttpResponse<String> response = post("/api/auth/challenge", "{\"customerKey\":\"1\",\"username\":\"" + USER
                + "\",\"authType\":\"" + authType + "\"}", signature(apiKey()));
        assertEquals("SUCCESS", field(response.body(), "status"), response.body());
        return response.body();
    }

    private static String validate(String txId, String token) throws Exception {
        return post("/api/auth/validate", "{\"txId\":\"" + txId + "\",\"customerKey\":\"1\",\"username\":\"" + USER
                + "\",\"token\":\"" + token + "\"}", signature(apiKey())).body();
    }

    private static String field(String json, String name) {
        Matcher value = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        assertTrue(value.find(), json);
        return value.group(1);
    }

    /** The RFC 6238 code of this 30-second step (HMAC-SHA1, 6 digits), as an authenticator app shows it. */
    private static String totp(String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(new Base32().decode(secret), "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
        int offset = hash[hash.length - 1] & 0xf;
        return String.format("%06d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1000000);
    }
}
