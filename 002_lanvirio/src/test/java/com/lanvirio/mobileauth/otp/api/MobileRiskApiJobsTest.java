/*
 * Drives the mobile-app, out-of-band mail, device-approval and risk-based APIs of customer 1
 * against the running application, with each test creating its own end user through endUser so the
 * tests share no user state. RUN is read once from the clock and makes user names, fingerprints,
 * device ids, the phone number and the MAC address unique to the run. The mobile tests go through
 * registerMobile, which plays the app's side of a Diffie-Hellman exchange decoded from QR images
 * by qrText; the shared key it returns later decrypts sign-in codes. Mail tests start mailConsumer
 * so published mails reach the local SMTP server, then read them back with mailTo; the SMS test
 * points the admin's gateway settings at a local gateway it starts. Risk tests first collect
 * sign-in attributes with rbaSession, then pass the session id either in the body or as the cookie
 * named by rba.cookiename.
 */
package com.lanvirio.mobileauth.otp.api;

import static com.lanvirio.mobileauth.start.StartedApplication.CLIENT;
import static com.lanvirio.mobileauth.start.StartedApplication.apiKey;
import static com.lanvirio.mobileauth.start.StartedApplication.base;
import static com.lanvirio.mobileauth.start.StartedApplication.eventually;
import static com.lanvirio.mobileauth.start.StartedApplication.jdbc;
import static com.lanvirio.mobileauth.start.StartedApplication.loggedInAdmin;
import static com.lanvirio.mobileauth.start.StartedApplication.post;
import static com.lanvirio.mobileauth.start.StartedApplication.postForm;
import static com.lanvirio.mobileauth.start.StartedApplication.send;
import static com.lanvirio.mobileauth.start.StartedApplication.signature;
import static com.lanvirio.mobileauth.start.StartedApplication.upload;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.stubs.mail.CustomerTransactionsMailStandIn;
import com.lanvirio.stubs.sms.SmsGatewayStandIn;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The mobile app's APIs (registration, sign-in, pending requests, the mobile SSO registration), the out-of-band deny
 * link, the Exchange device approval, and the risk APIs (pre-approved devices, RBA profiles, the risk decision) of
 * customer 1, each for an end user of its own.
 */
class MobileRiskApiJobsTest {
    /**
     * Millisecond time as a decimal string, for example "1234567890123"; its last six digits form
     * the SMS test's phone number, and its numeric value the MAC address.
     */
    private static final String RUN = String.valueOf(System.currentTimeMillis());

    // ---------------------------------------------------------------- mobile app

    @Test
    void mobileDeviceRegisteredThroughTheKeyExchange() throws Exception {
        String user = endUser("mobreg", null);
        // The registration id given here is the one the app config must later report.
        registerMobile(user, "fcm-" + user);
        JSONObject config = new JSONObject(post("/api/mobile/get-mobile-app-config", "{\"customerKey\":\"1\",\"userKey\":\""
                + user + "\"}", signature(apiKey())).body());
        assertEquals("SUCCESS", config.getString("statusCode"), config.toString());
        assertEquals("fcm-" + user, config.getJSONObject("mobileAuthentication").getString("registrationId"));
    }

    @Test
    void mobileSignInValidatedByTheAppAndPolledByWindows() throws Exception {
        String user = endUser("mobsign", null);
        // The shared key from registration is kept to decrypt the code carried in the sign-in QR
        // code.
        String sharedKey = registerMobile(user, "fcm-" + user);
        JSONObject challenge = challenge(user, "MOBILE AUTHENTICATION");
        String poll = "{\"customerKey\":\"1\",\"userKey\":\"" + user + "\"}";
        // Before the app has validated, the unsigned poll reports the sign-in as still in
        // progress.
        assertEquals("VALIDATION_IN_PROGRESS", new JSONObject(post("/rest/windows/mobile/poll", poll).body()).getString("statusCode"));
        // the app reads "customerId:otp" from the sign-in QR code, encrypted with the key of the registration
        String uri = new String(Base64.getDecoder().decode(qrText(challenge.getString("qrCode"))), StandardCharsets.UTF_8);
        // The decrypted text has the form customerId:otp, so element 1 is the code; "1:123456"
        // gives "123456".
        String otp = EncryptionUtils.decrypt(uri.substring(uri.indexOf("secret=") + "secret=".length()), sharedKey).split(":")[1];
        // Posted unsigned, as the app itself would, naming the same second-factor type as the
        // challenge.
        JSONObject validated = new JSONObject(post("/rest/validate-otp", "{\"customerKey\":\"1\",\"user\":{\"userKey\":\"" + user
                + "\"},\"otpToken\":\"" + otp + "\",\"secondFactorAuthType\":\"MOBILE AUTHENTICATION\"}").body());
        assertEquals("SUCCESS", validated.getString("statusCode"), validated.toString());
        // After the app's validation, the same poll now reports SUCCESS.
        assertEquals("SUCCESS", new JSONObject(post("/rest/windows/mobile/poll", poll).body()).getString("statusCode"));
    }

    @Test
    void pushSignInListedAsPendingForTheRegisteredDevice() throws Exception {
        String user = endUser("mobpush", null);
        registerMobile(user, "fcm-" + user);
        challenge(user, "PUSH NOTIFICATIONS");
        // Pending requests are looked up by customer ids, user list and the device's registration
        // id together.
        JSONObject pending = new JSONObject(post("/rest/get-pending-auth-requests", "{\"customerIds\":[1],\"userList\":[\""
                + user + "\"],\"mobileAuthenticationRegistrationId\":\"fcm-" + user + "\"}").body());
        assertEquals("SUCCESS", pending.getString("statusCode"), pending.toString());
        assertEquals(user, pending.getJSONObject("pendingRequest").getJSONArray("endUserEmail").getString(0));
    }

    @Test
    void mobileSsoUserRegisteredAfterTheCodeSentByTheCustomersSmsGateway() throws Exception {
        // Port 0 lets the system pick a free port; getUrl then gives the address actually bound.
        SmsGatewayStandIn gateway = SmsGatewayStandIn.start("127.0.0.1:0");
        try {
            // the admin's SMS settings: the custom GET gateway at the stand-in's address
            HttpResponse<String> saved = postForm(loggedInAdmin(), "/sms_save", "useDefaultSettings=false&gatewayType="
                    + "customGetGateway&method=GET&url=" + URLEncoder.encode(gateway.getUrl() + "/sms?to=##phone##&text=##message##",
                    StandardCharsets.UTF_8));
            assertTrue(saved.body().contains("The SMS settings were updated."), saved.body());
            String user = endUser("mobsso", null);
            // "+4790" followed by the last six digits of RUN; a RUN ending in 123456 gives
            // "+4790123456".
            String phone = "+4790" + RUN.substring(RUN.length() - 6);
            jdbc().update("update end_user set primary_phone = ? where username = ?", phone, user);
            // The body is left unclosed so each call can append its own fields before the closing
            // brace.
            String request = "{\"customerId\":1,\"username\":\"" + user + "\",\"application\":\"Mobile SSO\"";
            assertEquals("USER_FOUND_VERIFY_MOBILE", new JSONObject(post("/rest/mobilesso/initiate", request + "}").body())
                    .getString("status"));
            List<String> sms = gateway.messagesTo(phone);
            // The first run of six digits in the first message to that phone is taken as the code.
            Matcher code = Pattern.compile("(\\d{6})").matcher(sms.get(0));
            assertTrue(code.find(), sms.toString());
            assertEquals("FAILED", new JSONObject(post("/rest/mobilesso/verify-mobile", request + ",\"otpToken\":\"000000\"}")
                    .body()).getString("status"));
            // With the right code the flow moves on to USER_NOT_REGISTERED instead of FAILED,
            // which registration then resolves.
            assertEquals("USER_NOT_REGISTERED", new JSONObject(post("/rest/mobilesso/verify-mobile", request + ",\"otpToken\":\""
                    + code.group(1) + "\"}").body()).getString("status"));
            JSONObject registered = new JSONObject(post("/rest/mobilesso/register", request + ",\"password\":\"Xy7!pw-" + RUN
                    + "\",\"question1\":{\"question\":\"What is your pet's name?\",\"answer\":\"rex\"},\"question2\":"
                    + "{\"question\":\"In which city were you born?\",\"answer\":\"oslo\"}}").body());
            assertEquals("SUCCESS", registered.getString("status"), registered.toString());
            // Completing registration sets idp_enabled on the end user.
            assertEquals(Boolean.TRUE, jdbc().queryForObject("select idp_enabled from end_user where username = ?", Boolean.class,
                    user));
        } finally {
            // Stopped in finally so the gateway's port is released even when an assertion fails.
            gateway.stop();
        }
    }

    // ---------------------------------------------------------------- out-of-band link, Exchange

    @Test
    void outOfBandDenyLinkDeniesTheSignIn() throws Exception {
        String user = endUser("oobdeny", null);
        // The consumer is closed by try-with-resources when the test ends.
        try (CustomerTransactionsMailStandIn consumer = mailConsumer()) {
            String txId = challenge(user, "OUT OF BAND EMAIL").getString("txId");
            String mail = mailTo(user);
            // Finds the href of the deny link in the HTML mail.
            Matcher link = Pattern.compile("href=\"([^\"]*/rest/validate-otp/deny\\?[^\"]*)\"").matcher(mail);
            assertTrue(link.find(), mail);
            // the link names the configured base URL; it is opened on the started application
            String path = link.group(1).replace("&amp;", "&");
            // Only the part from "/rest/" on is kept and appended to the started application's
            // base URL.
            HttpResponse<String> denied = send(CLIENT, HttpRequest.newBuilder(URI.create(base() + path.substring(path.indexOf("/rest/"))))
                    .GET());
            assertEquals(302, denied.statusCode(), denied.body());
            // The deny link answers with a redirect whose Location ends in /identityerror.
            assertTrue(denied.headers().firstValue("Location").orElse("").endsWith("/identityerror"));
            // The transaction of the original challenge now reports DENIED.
            JSONObject status = new JSONObject(post("/api/auth/auth-status", "{\"txId\":\"" + txId + "\"}", signature(apiKey())).body());
            assertEquals("DENIED", status.getString("status"), status.toString());
        }
    }

    @Test
    void exchangeDeviceApprovalRequestedAndListedForTheAdmin() throws Exception {
        // This user is created with out-of-band email as its second factor.
        String user = endUser("eas", "OUT OF BAND EMAIL");
        String device = "EAS" + RUN;
        // The approval request names the device, protocol and user agent along with the user's
        // email address.
        JSONObject requested = new JSONObject(post("/api/exchange/device-approval", "{\"customerId\":\"1\",\"userAgent\":"
                + "\"Apple-iPhone/1.0\",\"deviceId\":\"" + device + "\",\"protocol\":\"ActiveSync\",\"email\":\"" + user + "\"}",
                signature(apiKey())).body());
        assertEquals("REQUESTED", requested.getString("status"), requested.toString());
        String listed = send(loggedInAdmin(), HttpRequest.newBuilder(URI.create(base() + "/api/exchange/device-approval/data"))
                .GET()).body();
        // The admin's device list must contain the requested device id.
        assertTrue(listed.contains("\"deviceId\":\"" + device + "\""), listed);
    }

    // ---------------------------------------------------------------- risk

    @Test
    void deviceFingerprintRegistrationListed() throws Exception {
        String user = endUser("device", null);
        HttpClient admin = loggedInAdmin();
        // the admin's pre-approved devices file: action, end user, device user, MAC address
        HttpResponse<String> uploaded = upload(admin, "/api/admin/csv/upload/add-device",
                "ADD," + user + ",laptop," + macAddress(), "Customer-Key", "1");
        // The 201 is read from the JSON body's statusCode, not from the HTTP status.
        assertEquals(201, new JSONObject(uploaded.body()).getInt("statusCode"), uploaded.body());
        // The lambda yields the page only once it reports exactly one registration, and null
        // otherwise.
        String listed = eventually(() -> {
            // The filter is URL-encoded: %20 is a space and %22 a double quote, giving
            // endUserEmail eq "user".
            String page = send(admin, HttpRequest.newBuilder(URI.create(base() + "/api/devicefingerprint/v1/device-registrations"
                    + "?filter=endUserEmail%20eq%20%22" + user + "%22")).GET()).body();
            return page.contains("\"totalResults\":1") ? page : null;
        });
        assertTrue(listed.contains("\"registrationType\":\"PRECONFIGURED\""), listed);
    }

    @Test
    void rbaSessionAttributesRegisteredAsTheUsersProfile() throws Exception {
        String user = endUser("rba", null);
        // The profile expiry is set to 30 days before any attributes are collected.
        rbaProfilesKeptForDays(30);
        // The fingerprint is sent under both fingerprint attributes with the same value, together
        // with a time and a country.
        JSONObject collected = new JSONObject(post("/rest/rba/acs", "{\"customerKey\":\"1\",\"userKey\":\"" + user + "\","
                + "\"attributes\":[{\"attrName\":\"device.fingerprint\",\"attrValue\":\"fp-" + RUN + "\"},{\"attrName\":"
                + "\"device.fingerprintFromCustomAttributes\",\"attrValue\":\"fp-" + RUN + "\"},{\"attrName\":\"time.currentTime\","
                + "\"attrValue\":\"14:30 +00:00\"},{\"attrName\":\"location.countryName\",\"attrValue\":\"Norway\"}]}").body());
        assertEquals("SUCCESS", collected.getString("status"), collected.toString());
        // The session id from collection is what the profile is registered from.
        JSONObject registered = new JSONObject(post("/rest/rba/register-profile", "{\"customerKey\":\"1\",\"userKey\":\"" + user
                + "\",\"sessionUuid\":\"" + collected.getString("sessionUuid") + "\"}").body());
        assertEquals("SUCCESS", registered.getString("status"), registered.toString());
        JSONObject profiles = new JSONObject(post("/rest/rba/get-profiles", "{\"customerKey\":\"1\",\"userKey\":\"" + user
                + "\"}").body());
        // The first stored profile carries the fingerprint collected above.
        assertEquals("fp-" + RUN, profiles.getJSONArray("rbaUserProfiles").getJSONObject(0).getString("deviceFingerprint"),
                profiles.toString());
    }

    @Test
    void signInPageDeviceAttributesCollectedForTheUser() throws Exception {
        String user = endUser("devattr", null);
        // the customer's branding for the host the sign-in page is opened on, as the branding settings save it
        String host = URI.create(base()).getAuthority();
        // The not-exists guard leaves an existing row for this host unchanged.
        jdbc().update("insert into customer_pages_rebranding_preferences (customer_id, company_name, login_page_url, logo_path,"
                + " created_dttm, last_updated_dttm) select 1, ?, ?, ?, now(), now() where not exists (select 1 from"
                + " customer_pages_rebranding_preferences where company_name = ?)", host, base() + "/login",
                base() + "/images/logo.png", host);
        // the sign-in page's session (its redirect to the login form is not followed: the page's script posts from here)
        HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        send(browser, HttpRequest.newBuilder(URI.create(base() + "/idplogin")).GET());
        // The attributes name the user directly, since this session has no signed-in user.
        HttpResponse<String> collected = send(browser, HttpRequest.newBuilder(URI.create(base() + "/rest/device"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString("{\"attributes\":["
                        + "{\"attrName\":\"device.fingerprint\",\"attrValue\":\"fp-" + RUN + "\"},{\"attrName\":\"username\","
                        + "\"attrValue\":\"" + user + "\"}]}")));
        // This endpoint answers with the bare text SUCCESS, not JSON.
        assertEquals("SUCCESS", collected.body());
        // Stored under external_end_user_id, which endUser set to the user name.
        assertEquals("fp-" + RUN, jdbc().queryForObject("select attr_value from rba_session_attributes where"
                + " external_end_user_id = ? and attr_name = 'device.fingerprint'", String.class, user));
    }

    @Test
    void rbaDecisionChallengesAnUnknownDeviceAndPermitsItOnceRegistered() throws Exception {
        String user = endUser("rbadecide", null);
        rbaProfilesKeptForDays(30);
        // The same two answers are used for registration and later for passing the challenge.
        String kba = "[{\"question\":\"What is your pet's name?\",\"answer\":\"rex\"},{\"question\":\"In which city were"
                + " you born?\",\"answer\":\"oslo\"}]";
        // KBA is registered first so that KBA is offered as the obligation.
        assertEquals("SUCCESS", new JSONObject(post("/rest/rba/register", "{\"customerKey\":\"1\",\"userKey\":\"" + user
                + "\",\"kba\":" + kba + "}").body()).getString("status"));
        // the default API app's policy (risk-based on the device, challenge with the user's second factor)
        String appSecret = jdbc().queryForObject("select app_secret from customer_api_config where customer_id = 1 and app_name ="
                + " 'Default API App'", String.class);
        // The body is left unclosed with %s for the session id, so the validate call can append
        // more fields.
        String signIn = "{\"customerKey\":\"1\",\"userKey\":\"" + user + "\",\"appSecret\":\"" + appSecret + "\","
                + "\"sessionUuid\":\"%s\"";
        String unknown = rbaSession(user, "fp-" + RUN);
        // An unseen fingerprint makes the risk evaluation wait for input, with KBA as the
        // obligation.
        JSONObject risky = new JSONObject(post("/rest/rba/evaluate-risk", signIn.formatted(unknown) + "}").body());
        assertEquals("WAIT_FOR_INPUT", risky.getString("status"), risky.toString());
        assertEquals("KBA", risky.getString("obligationType"));
        // The decision endpoint reads the session from the cookie named by rba.cookiename and
        // takes an empty POST body.
        JSONObject decision = new JSONObject(send(CLIENT, HttpRequest.newBuilder(URI.create(base() + "/rest/rba-decision/1/" + user))
                .header("Cookie", PropertiesRegistry.getProperty("rba.cookiename") + "=" + unknown)
                .POST(HttpRequest.BodyPublishers.noBody())).body());
        assertEquals("KNOWLEDGE_BASED_AUTHN", decision.getString("obligationType"), decision.toString());
        // The challenge response is not checked; the call comes before validate in the flow.
        post("/rest/rba/challenge", signIn.formatted(unknown) + "}");
        // register true asks for the device to be remembered once the answers are accepted.
        JSONObject passed = new JSONObject(post("/rest/rba/validate", signIn.formatted(unknown) + ",\"register\":true,\"kba\":"
                + kba + "}").body());
        assertEquals("SUCCESS", passed.getString("status"), passed.toString());
        // the device registered by the passed challenge is known at the next sign-in
        String knownSession = rbaSession(user, "fp-" + RUN);
        // The same fingerprint in a new session now passes without an obligation.
        JSONObject known = new JSONObject(post("/rest/rba/evaluate-risk", signIn.formatted(knownSession) + "}").body());
        assertEquals("SUCCESS", known.getString("status"), known.toString());
        assertEquals("Permit", new JSONObject(rbaPost("/rest/rba-decision/1/" + user, PropertiesRegistry.getProperty(
                "rba.cookiename") + "=" + knownSession, "").body()).getString("action"));
        // Path segments are the customer, the user and the fingerprint.
        assertEquals("DEVICE_REGISTERED", post("/rest/device/verify-fingerprint/1/" + user + "/fp-" + RUN, "").body());
        // The location segments are the Oslo and Norway values rbaSession sends as region, city
        // and country.
        assertEquals("DEVICE_REGISTERED", post("/rest/device/verify-location/1/" + user + "/Oslo/Norway/Oslo", "").body());
    }

    @Test
    void rbaObligationMetByAnEmailOtpForAnUnknownDevice() throws Exception {
        String user = endUser("rbaotp", null);
        // Only one KBA answer is registered here; the obligation is met by an email OTP instead.
        assertEquals("SUCCESS", new JSONObject(post("/rest/rba/register", "{\"customerKey\":\"1\",\"userKey\":\"" + user
                + "\",\"kba\":[{\"question\":\"What is your pet's name?\",\"answer\":\"rex\"}]}").body()).getString("status"));
        String appSecret = jdbc().queryForObject("select app_secret from customer_api_config where customer_id = 1 and app_name ="
                + " 'Default API App'", String.class);
        String unknown = rbaSession(user, "fp-otp-" + RUN);
        assertEquals("WAIT_FOR_INPUT", new JSONObject(post("/rest/rba/evaluate-risk", "{\"customerKey\":\"1\",\"userKey\":\""
                + user + "\",\"appSecret\":\"" + appSecret + "\",\"sessionUuid\":\"" + unknown + "\"}").body()).getString("status"));
        // Cookie sent with every RBA call below, naming the unknown-device session.
        String cookie = PropertiesRegistry.getProperty("rba.cookiename") + "=" + unknown;
        assertEquals("KNOWLEDGE_BASED_AUTHN", new JSONObject(rbaPost("/rest/rba-decision/1/" + user, cookie, "").body())
                .getString("obligationType"));
        // The first %s is the wrapper key (generateOtp or validateOtp), the second optional extra
        // fields such as ,"otpToken":"123456".
        String otp = "{\"%s\":{\"customerKey\":\"1\",\"user\":{\"userKey\":\"" + user + "\"},\"secondFactorAuthType\":\"EMAIL\"%s}}";
        try (CustomerTransactionsMailStandIn consumer = mailConsumer()) {
            JSONObject sent = new JSONObject(rbaPost("/rest/rba-obligation/generate-otp/1/" + user, cookie,
                    otp.formatted("generateOtp", "")).body());
            assertEquals("SUCCESS", sent.getString("statusCode"), sent.toString());
            // Word boundaries stop a longer digit run in the mail from matching as the code.
            Matcher code = Pattern.compile("\\b(\\d{6})\\b").matcher(mailTo(user));
            assertTrue(code.find());
            // The wrong code can never equal the mailed one: if the mail holds 000000, 111111 is
            // used.
            String wrong = code.group(1).equals("000000") ? "111111" : "000000";
            assertEquals("FAILED", new JSONObject(rbaPost("/rest/rba-obligation/validate-otp/1/" + user, cookie,
                    otp.formatted("validateOtp", ",\"otpToken\":\"" + wrong + "\"")).body()).getString("statusCode"));
            JSONObject passed = new JSONObject(rbaPost("/rest/rba-obligation/validate-otp/1/" + user, cookie,
                    otp.formatted("validateOtp", ",\"otpToken\":\"" + code.group(1) + "\"")).body());
            assertEquals("SUCCESS", passed.getString("statusCode"), passed.toString());
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A POST to the RBA server API of the session named by the cookie. */
    private static HttpResponse<String> rbaPost(String path, String cookie, String json) throws Exception {
        // Sent through CLIENT with the session cookie set by hand rather than through a cookie
        // manager.
        return send(CLIENT, HttpRequest.newBuilder(URI.create(base() + path)).header("Cookie", cookie)
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)));
    }

    /** An end user of customer 1 and its role, as the user create API stores them (that API ends at the licence check). */
    private static String endUser(String name, String secondFactor) throws Exception {
        apiKey();
        // For example "rba" followed by RUN and "@example.com"; the name is also used as email
        // address and external id.
        String user = name + RUN + "@example.com";
        // secondFactor may be null, leaving second_factor_auth_type unset.
        Long id = jdbc().queryForObject("insert into end_user (customer_id, username, primary_email, external_end_user_id,"
                + " second_factor_auth_type, fname, lname, creation_dttm, last_updated_dttm) values (1, ?, ?, ?, ?, 'Test',"
                + " 'User', now(), now()) returning user_id", Long.class, user, user, user, secondFactor);
        jdbc().update("insert into user_roles (customer_id, end_user_id, username, role) values (1, ?, ?, 'END_USER')", id, user);
        return user;
    }

    /**
     * The app's side of the registration: it scans the QR code (prime, generator and the server's result of the
     * Diffie-Hellman exchange), sends its own result, reads the verification key with the shared key and sends it back.
     * Returns the shared key.
     */
    private static String registerMobile(String user, String registrationId) throws Exception {
        JSONObject initiated = new JSONObject(post("/api/auth/register", "{\"customerKey\":\"1\",\"username\":\"" + user
                + "\",\"registrationType\":\"MOBILE AUTHENTICATION\"}", signature(apiKey())).body());
        // The QR text is a link whose Base64 payload follows "data=".
        String link = qrText(initiated.getString("qrCode"));
        String data = new String(Base64.getDecoder().decode(link.substring(link.indexOf("data=") + "data=".length())),
                StandardCharsets.UTF_8);
        // Each replaceAll keeps only one group of digits; if a marker is missing the whole text
        // remains and BigInteger throws NumberFormatException.
        BigInteger prime = new BigInteger(data.replaceAll(".*Prime=(\\d+)Gen=.*", "$1"));
        BigInteger generator = new BigInteger(data.replaceAll(".*Gen=(\\d+)ResultA=.*", "$1"));
        BigInteger serverResult = new BigInteger(data.replaceAll(".*ResultA=(\\d+).*", "$1"));
        // A random 128-bit exponent is the app's private part of the exchange.
        BigInteger secret = new BigInteger(128, new SecureRandom());
        // Sends g^secret mod p. With p=23, g=5 and secret 6 this is 8.
        JSONObject verification = new JSONObject(post("/rest/mobile/response", "{\"userKey\":\"" + user
                + "\",\"intermediateClientResult\":\"" + generator.modPow(secret, prime) + "\"}").body());
        // The server's value raised to the secret mod p gives the key both sides share: a server
        // value of 19 (exponent 15) with secret 6 gives 2, the same as 8^15 mod 23.
        String sharedKey = serverResult.modPow(secret, prime).toString();
        // The verification key comes back encrypted with the shared key and is returned in plain
        // form to complete registration.
        String verificationKey = EncryptionUtils.decrypt(verification.getString("secret"), sharedKey);
        JSONObject registered = new JSONObject(post("/rest/mobile/register", "{\"userKey\":\"" + user + "\",\"verificationKey\":\""
                + verificationKey + "\",\"registrationID\":\"" + registrationId + "\",\"deviceType\":\"ANDROID\","
                + "\"appVersion\":\"1.0\"}").body());
        assertEquals("SUCCESS", registered.getString("statusCode"), registered.toString());
        // After registration, polling for it reports SUCCESS.
        JSONObject polled = new JSONObject(post("/rest/mobile/poll-registration", "{\"customerKey\":\"1\",\"userKey\":\"" + user
                + "\"}").body());
        assertEquals("SUCCESS", polled.getString("statusCode"), polled.toString());
        return sharedKey;
    }

    private static JSONObject challenge(String user, String authType) throws Exception {
        // Asserts SUCCESS before returning, so callers can read txId or qrCode straight from the
        // object.
        HttpResponse<String> response = post("/api/auth/challenge", "{\"customerKey\":\"1\",\"username\":\"" + user
                + "\",\"authType\":\"" + authType + "\"}", signature(apiKey()));
        JSONObject challenge = new JSONObject(response.body());
        assertEquals("SUCCESS", challenge.getString("status"), response.body());
        return challenge;
    }

    /** The attributes of a sign-in on a device (as the collection script sends them); returns the session's id. */
    private static String rbaSession(String user, String fingerprint) throws Exception {
        // Region and city are included so the location check at the end of the decision test has
        // values to match.
        JSONObject collected = new JSONObject(post("/rest/rba/acs", "{\"customerKey\":\"1\",\"userKey\":\"" + user + "\","
                + "\"attributes\":[{\"attrName\":\"device.fingerprint\",\"attrValue\":\"" + fingerprint + "\"},{\"attrName\":"
                + "\"device.fingerprintFromCustomAttributes\",\"attrValue\":\"" + fingerprint + "\"},{\"attrName\":"
                + "\"time.currentTime\",\"attrValue\":\"14:30 +00:00\"},{\"attrName\":\"location.countryName\",\"attrValue\":"
                + "\"Norway\"},{\"attrName\":\"location.region\",\"attrValue\":\"Oslo\"},{\"attrName\":\"location.city\","
                + "\"attrValue\":\"Oslo\"}]}").body());
        assertEquals("SUCCESS", collected.getString("status"), collected.toString());
        return collected.getString("sessionUuid");
    }

    /** The text of a QR code image given in Base64 (PNG). */
    private static String qrText(String base64Png) throws Exception {
        // Decodes the Base64 PNG, reads it with ImageIO, binarizes it and lets ZXing return the
        // text of the first code it finds.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(
                ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64Png))))))).getText();
    }

    /** The customer's RBA profile expiry, saved through the admin's settings page API with the other settings as they are. */
    private static void rbaProfilesKeptForDays(int days) throws Exception {
        // The current settings are fetched and posted back whole with one field changed, so the
        // others keep their values; the save response is not checked.
        HttpClient admin = loggedInAdmin();
        JSONObject settings = new JSONObject(send(admin, HttpRequest.newBuilder(URI.create(base() + "/api/settings")).GET()).body())
                .getJSONObject("data");
        settings.put("rbaProfileExpiryTime", days);
        send(admin, HttpRequest.newBuilder(URI.create(base() + "/api/settings")).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(settings.toString())));
    }

    private static String macAddress() {
        // RUN is masked to its low 48 bits and written as 12 zero-padded lowercase hex digits.
        String digits = String.format("%012x", Long.parseLong(RUN) & 0xffffffffffffL);
        // A colon goes after each pair except the last: 0123456789ab becomes 01:23:45:67:89:ab.
        return digits.replaceAll("(..)(?!$)", "$1:");
    }

    /** The consumer of the mails the application publishes, which hands them to the local SMTP server. */
    private static CustomerTransactionsMailStandIn mailConsumer() throws Exception {
        // The consumer delivers to the local SMTP host and port with the default sender, and is
        // started against the RabbitMQ connection given in the properties.
        return new CustomerTransactionsMailStandIn(PropertiesRegistry.getProperty("smtp.local.host"),
                Integer.parseInt(PropertiesRegistry.getProperty("smtp.local.port")),
                PropertiesRegistry.getProperty("default.mail.smtp.sender.mailid"))
                .start(PropertiesRegistry.getProperty("rabbitmq.host"), Integer.parseInt(PropertiesRegistry.getProperty("rabbitmq.port")),
                        PropertiesRegistry.getProperty("rabbitmq.username"), PropertiesRegistry.getProperty("rabbitmq.password"));
    }

    /** The mail delivered to the address, from the local SMTP server's Maildir. */
    private static String mailTo(String address) throws Exception {
        // Delivered messages appear in the "new" subdirectory of the Maildir.
        Path inbox = Path.of(PropertiesRegistry.getProperty("smtp.local.maildir"), "new");
        return eventually(() -> {
            // Returns null while the directory does not yet exist.
            if (!Files.isDirectory(inbox)) {
                return null;
            }
            try (Stream<Path> mails = Files.list(inbox)) {
                for (Path mail : mails.toList()) {
                    // ISO-8859-1 maps every byte to a character, so any mail can be read without a
                    // decoding error.
                    String text = Files.readString(mail, StandardCharsets.ISO_8859_1);
                    // The recipient is matched on the X-Original-To header line; the first
                    // matching file is returned.
                    if (text.contains("X-Original-To: " + address)) {
                        return text;
                    }
                }
            }
            return null;
        });
    }
}
