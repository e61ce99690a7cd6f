/*
 * Drives the administration API of a started application end to end and checks status codes and
 * substrings of the JSON answers. Requests go either through StartedApplication's send, post and
 * get with signature(apiKey()) as the header source, or through the client that loggedInAdmin()
 * returns, which carries no signature. Objects a test makes (groups, rules, hooks, approval
 * settings) are found again by the uuid that value pulls out of the create answer, then deleted at
 * the end with 204 expected. The local request and json builders resolve paths against base().
 * Each test uses its own group name.
 */
package com.lanvirio.mobileauth.otp.api;

import static com.lanvirio.mobileauth.start.StartedApplication.ADMIN;
import static com.lanvirio.mobileauth.start.StartedApplication.CLIENT;
import static com.lanvirio.mobileauth.start.StartedApplication.apiKey;
import static com.lanvirio.mobileauth.start.StartedApplication.base;
import static com.lanvirio.mobileauth.start.StartedApplication.get;
import static com.lanvirio.mobileauth.start.StartedApplication.loggedInAdmin;
import static com.lanvirio.mobileauth.start.StartedApplication.post;
import static com.lanvirio.mobileauth.start.StartedApplication.send;
import static com.lanvirio.mobileauth.start.StartedApplication.signature;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.mobileauth.start.StartedApplication;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The administration API of customer 1, asked as a client asks it: with the API headers (Customer-Key, Timestamp,
 * Authorization), or, for the services that read the signed-in administrator's Bearer token, from the session of
 * an administrator signed in through /login (TokenFilter hands that session's token on). Each job area makes one
 * harmless mistake that the code checks.
 */
class AdminApiJobsTest {
    /**
     * The request signed for customer 1 goes through three outcomes: create stops at the licence
     * check with 403, get for the administrator succeeds, and a body naming another customer is
     * refused.
     */
    @Test
    void usersCreateEndsAtTheLicenceCheckGetAnswersTheAdminAndAnotherCustomersKeyIsRefused() throws Exception {
        HttpResponse<String> create = post("/api/admin/users/create",
                "{\"customerKey\":\"1\",\"username\":\"alice\",\"email\":\"alice@example.com\"}", signature(apiKey()));
        // Each assertion passes the body as its message, so a failure shows what the server
        // answered.
        assertEquals(403, create.statusCode(), create.body());
        assertTrue(create.body().contains("The license check was refused."), create.body());

        HttpResponse<String> admin = post("/api/admin/users/get", "{\"customerKey\":\"1\",\"username\":\"" + ADMIN + "\"}",
                signature(apiKey()));
        assertEquals(200, admin.statusCode(), admin.body());
        // Both substrings are required, so a SUCCESS answer about some other user does not pass.
        assertTrue(admin.body().contains("\"status\":\"SUCCESS\"") && admin.body().contains("\"username\":\"" + ADMIN + "\""),
                admin.body());

        // the body names customer 2, the headers customer 1
        HttpResponse<String> other = post("/api/admin/users/get", "{\"customerKey\":\"2\",\"username\":\"" + ADMIN + "\"}",
                signature(apiKey()));
        // A 403 here means the customerKey in the body is checked against the signed one, not
        // merely used for the lookup.
        assertEquals(403, other.statusCode(), other.body());
    }

    @Test
    void groupsAreMadeListedAndDeletedAndANamelessGroupIsRefused() throws Exception {
        // The v2 body carries no customerKey, while the older groups/create path below does; the
        // uuid from this answer is needed for the final delete.
        HttpResponse<String> created = post("/api/admin/v2/groups", "{\"groupName\":\"Jobs Test Group\",\"defaultGroup\":false}",
                signature(apiKey()));
        assertEquals(200, created.statusCode(), created.body());
        // value returns the first string-valued "uuid" in the body, so a nested object listed
        // earlier would win.
        String uuid = value(created.body(), "uuid");

        HttpResponse<String> listed = get("/api/admin/v2/groups", signature(apiKey()));
        assertTrue(listed.body().contains("\"groupName\":\"Jobs Test Group\""), listed.body());

        // An empty groupName is this area's one mistake, and 400 is expected.
        HttpResponse<String> nameless = post("/api/admin/groups/create", "{\"customerKey\":\"1\",\"groupName\":\"\"}",
                signature(apiKey()));
        assertEquals(400, nameless.statusCode(), nameless.body());

        // Sent through CLIENT with the same signed headers as the create.
        assertEquals(204, send(CLIENT, request("/api/admin/v2/groups/" + uuid).DELETE(), signature(apiKey())).statusCode());
    }

    @Test
    void ruleTakesATriggerAndAnActionAndAOneWordTriggerIsRefused() throws Exception {
        // The rule calls pass no signature, so they authenticate only through the signed-in
        // session.
        HttpClient admin = loggedInAdmin();
        // The rule is created with isActivated false; its uuid anchors the trigger, action, filter
        // and delete calls.
        HttpResponse<String> rule = send(admin, json("/api/admin/rules", "POST", "{\"ruleName\":\"Jobs test rule\",\"isActivated\":false}"));
        assertEquals(200, rule.statusCode(), rule.body());
        String ruleUuid = value(rule.body(), "uuid");

        // a trigger is "TYPE TARGET": one word is refused
        HttpResponse<String> oneWord = send(admin, json("/api/admin/rules/" + ruleUuid + "/triggers", "POST",
                "{\"trigger\":\"USER_CREATE\",\"triggerQuery\":\"department eq \\\"Sales\\\"\"}"));
        // Status and FAILED are tested in one assertTrue, so only the body is reported on failure.
        assertTrue(oneWord.statusCode() == 400 && oneWord.body().contains("\"status\":\"FAILED\""), oneWord.body());

        // The same query with the two-word trigger "USERS USER_CREATE" must succeed.
        HttpResponse<String> trigger = send(admin, json("/api/admin/rules/" + ruleUuid + "/triggers", "POST",
                "{\"trigger\":\"USERS USER_CREATE\",\"triggerQuery\":\"department eq \\\"Sales\\\"\"}"));
        assertTrue(trigger.body().contains("\"status\":\"SUCCESS\""), trigger.body());

        // The action needs a group uuid, made through the signed v2 groups API rather than the
        // session.
        String group = value(post("/api/admin/v2/groups", "{\"groupName\":\"Jobs Rule Group\",\"defaultGroup\":false}",
                signature(apiKey())).body(), "uuid");
        HttpResponse<String> action = send(admin, json("/api/admin/rules/" + ruleUuid + "/actions", "POST",
                "{\"action\":\"GROUP GROUP_ASSIGNMENT\",\"actionItemList\":[{\"uuid\":\"" + group + "\",\"name\":\"Jobs Rule Group\"}]}"));
        assertTrue(action.body().contains("\"status\":\"SUCCESS\""), action.body());

        // The filter is pre-encoded: ruleName%20sw%20%22Jobs%22 decodes to ruleName sw "Jobs",
        // spaces as %20 and quotes as %22.
        HttpResponse<String> found = send(admin, request("/api/admin/rules?filter=ruleName%20sw%20%22Jobs%22").GET());
        assertTrue(found.body().contains("Jobs test rule"), found.body());
        // The rule, whose action names the group, is deleted before the group.
        assertEquals(204, send(admin, request("/api/admin/rules/" + ruleUuid).DELETE()).statusCode());
        assertEquals(204, send(CLIENT, request("/api/admin/v2/groups/" + group).DELETE(), signature(apiKey())).statusCode());
    }

    @Test
    void inlineHookIsMadeReadAndDeletedAndANamelessHookIsRefused() throws Exception {
        // One %s holds hookName: formatted("") gives the nameless case, formatted("Jobs test
        // hook") the valid one.
        String hook = "{\"hookName\":\"%s\",\"eventName\":\"PRE_LOGIN\",\"url\":\"http://localhost/hook\",\"httpMethod\":\"POST\","
                + "\"authorizationDetails\":{\"authenticationType\":\"NONE\"}}";
        HttpResponse<String> nameless = post("/api/admin/v1/inlineHooks", hook.formatted(""), signature(apiKey()));
        assertEquals(400, nameless.statusCode(), nameless.body());
        assertTrue(nameless.body().contains("Hook name is a required field"), nameless.body());

        HttpResponse<String> created = post("/api/admin/v1/inlineHooks", hook.formatted("Jobs test hook"), signature(apiKey()));
        // Hook creation answers 201, where group and rule creation answer 200.
        assertEquals(201, created.statusCode(), created.body());
        String uuid = value(created.body(), "uuid");
        assertEquals(200, get("/api/admin/v1/inlineHooks/" + uuid, signature(apiKey())).statusCode());
        assertEquals(204, send(CLIENT, request("/api/admin/v1/inlineHooks/" + uuid).DELETE(), signature(apiKey())).statusCode());
    }

    @Test
    void approvalSettingOfAnAppIsAddedOnceAndASecondIsRefused() throws Exception {
        HttpClient admin = loggedInAdmin();
        // The app uuid is cast to text and ADMIN's guid read directly from the database for
        // customer 1, so both can be placed in the JSON string.
        String app = StartedApplication.jdbc().queryForObject(
                "select uuid::text from idp_customer_applications where customer_id = ? and custom_application_name = ?",
                String.class, 1L, "Default API App");
        String approver = StartedApplication.jdbc().queryForObject(
                "select guid from end_user where customer_id = ? and username = ?", String.class, 1L, ADMIN);
        String group = value(post("/api/admin/v2/groups", "{\"groupName\":\"Jobs Approved Group\",\"defaultGroup\":false}",
                signature(apiKey())).body(), "uuid");
        // One string is built and posted twice: one approval suffices (OR, minimum 1), requests
        // expire after 24 hours, and approval assigns the group just made.
        String setting = "{\"isAppApprovalEnabled\":true,\"applicationName\":\"Default API App\",\"approvalSettingWrapper\":{"
                + "\"resourceUuid\":\"" + app + "\",\"resourceType\":\"APP\",\"requestExpiryInHours\":24,\"evaluationCondition\":\"OR\","
                + "\"minimumNumberOfApprovals\":1,\"onApprovalNotify\":\"requester\",\"onDenyNotify\":\"requester\","
                + "\"onExpiredNotify\":\"requester\",\"onApprovalAssignGroup\":\"" + group + "\"},"
                + "\"approvalRequestApproverList\":[{\"approverType\":\"USER\",\"approverUuid\":\"" + approver + "\"}]}";
        HttpResponse<String> added = send(admin, json("/api/admin/approval-settings", "POST", setting));
        assertEquals(200, added.statusCode(), added.body());
        // Reading back by the app uuid must show the group's name, resolved from the uuid given in
        // onApprovalAssignGroup.
        assertTrue(send(admin, request("/api/admin/approval-settings/" + app).GET()).body().contains("\"groupName\":\"Jobs Approved Group\""));

        HttpResponse<String> again = send(admin, json("/api/admin/approval-settings", "POST", setting));
        // The identical second POST is refused with 400.
        assertEquals(400, again.statusCode(), again.body());

        // With no request made in this test, the PENDING filter must report isRequestPresent
        // false.
        HttpResponse<String> requests = send(admin, request("/api/admin/approval-requests/exists?filter=status%20eq%20%22PENDING%22").GET());
        assertTrue(requests.body().contains("\"isRequestPresent\":false"), requests.body());
        // The setting, which names the group, is deleted by app uuid before the group.
        assertEquals(204, send(admin, request("/api/admin/approval-settings/" + app).DELETE()).statusCode());
        assertEquals(204, send(CLIENT, request("/api/admin/v2/groups/" + group).DELETE(), signature(apiKey())).statusCode());
    }

    @Test
    void policyOfTheDefaultApiAppAndARequestWithoutAnAppIsRefused() throws Exception {
        // Neither applicationName nor clientID is given; the FAILED answer must name both fields,
        // and its status code is not asserted.
        HttpResponse<String> noApp = post("/api/admin/policy/get", "{\"customerKey\":\"1\",\"username\":\"" + ADMIN + "\"}",
                signature(apiKey()));
        assertTrue(noApp.body().contains("\"status\":\"FAILED\"") && noApp.body().contains("'applicationName' or 'clientID'"),
                noApp.body());

        // Naming the application picks its policy, which must be Default API Policy.
        HttpResponse<String> policy = post("/api/admin/policy/get",
                "{\"customerKey\":\"1\",\"username\":\"" + ADMIN + "\",\"applicationName\":\"Default API App\"}", signature(apiKey()));
        assertEquals(200, policy.statusCode(), policy.body());
        assertTrue(policy.body().contains("\"policyName\":\"Default API Policy\""), policy.body());
    }

    @Test
    void settingsAreReadAndUpdatedAndAStaticPasswordOutsideThePolicyIsRefused() throws Exception {
        // The read must include noOfOtpDigits among the customer's settings.
        HttpResponse<String> read = get("/api/settings", signature(apiKey()));
        assertEquals(200, read.statusCode(), read.body());
        assertTrue(read.body().contains("\"noOfOtpDigits\""), read.body());

        // A one-character staticPassword with autoRegisterAndDownloadPasswordCsv true must produce
        // an answer mentioning STATIC_PASSWORD; the status code is not asserted.
        HttpResponse<String> tooShort = post("/api/settings", "{\"autoRegisterAndDownloadPasswordCsv\":true,\"staticPassword\":\"a\"}",
                signature(apiKey()));
        assertTrue(tooShort.body().contains("\"STATIC_PASSWORD\""), tooShort.body());

        // Turning autoRegisterAndDownloadPasswordCsv off and giving no staticPassword lets the
        // numeric fields update with 200 and SUCCESS.
        HttpResponse<String> updated = post("/api/settings", "{\"autoRegisterAndDownloadPasswordCsv\":false,\"noOfOtpDigits\":6,"
                + "\"timeToKeepOtp\":10,\"activationMailExpiryTime\":5,\"kbaQuestionLimit\":3,\"kbaTotalQuestionsToVerify\":2}",
                signature(apiKey()));
        assertEquals(200, updated.statusCode(), updated.body());
        assertTrue(updated.body().contains("\"status\":\"SUCCESS\""), updated.body());
    }

    /**
     * URI.create throws IllegalArgumentException on a raw space or quote, which is why callers
     * pass query strings already encoded.
     */
    private static HttpRequest.Builder request(String path) throws Exception {
        return HttpRequest.newBuilder(URI.create(base() + path));
    }

    /**
     * The method is given as a string, so the same builder serves both POST and any other method
     * with a body.
     */
    private static HttpRequest.Builder json(String path, String method, String body) throws Exception {
        return request(path).header("Content-Type", "application/json").method(method, HttpRequest.BodyPublishers.ofString(body));
    }

    /**
     * The pattern matches only a quoted value with no quote inside, taking the first occurrence:
     * in {"uuid":"ab-12","uuid":"cd"} it yields ab-12. A missing field fails the test with the
     * name and body in the message.
     */
    private static String value(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\":\"([^\"]+)\"").matcher(json);
        assertTrue(matcher.find(), name + " in " + json);
        return matcher.group(1);
    }
}
