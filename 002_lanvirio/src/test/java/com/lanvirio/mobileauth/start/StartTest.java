package com.lanvirio.mobileauth.start;

import static com.lanvirio.mobileauth.start.StartedApplication.apiKey;
import static com.lanvirio.mobileauth.start.StartedApplication.get;
import static com.lanvirio.mobileauth.start.StartedApplication.post;
import static com.lanvirio.mobileauth.start.StartedApplication.postForm;
import static com.lanvirio.mobileauth.start.StartedApplication.signature;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;

import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.web.context.WebApplicationContext;

/** The web application started as its README starts it (StartedApplication), asked as a client asks it. */
class StartTest {
    private static WebApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        context = StartedApplication.context();
    }

    @Test
    void startsWithItsDatabaseAndBeans() throws Exception {
        assertNotNull(context, "the root context started");
        assertNotNull(ComponentAccessor.getSystemInfo());
        assertNotNull(context.getBean("readConfig"));
        assertFalse(apiKey().isBlank(), "the admin's API key is in the database");
    }

    @Test
    void licenceChecksAskTheLicenceServiceWhichRefuses() throws Exception {
        LicensingUtility utility = context.getBean(LicensingUtility.class);
        assertThrows(LicenseException.class, () -> utility.checkUserLicensing(1L, 1, "NONE"));
        assertFalse(StartedApplication.licensing().getReceived().isEmpty(), "the licence service was asked");
    }

    @Test
    void usersApiAnswersTheAdminsKey() throws Exception {
        assumeTrue(present("com.lanvirio.mobileauth.otp.api.ws.UsersAPIService"), "UsersAPIService is not in the build yet");
        HttpResponse<String> response = get("/api/admin/users/stats/count", signature(apiKey()));
        assertEquals(200, response.statusCode(), response.body());
        // the answer's message is the text of its key in messages.properties, not the key
        assertTrue(response.body().contains("\"message\":\"The user count was fetched.\""), response.body());
    }

    @Test
    void userCreatedThroughTheApiReachesTheLicenceCheck() throws Exception {
        assumeTrue(present("com.lanvirio.mobileauth.otp.api.ws.UsersAPIService"), "UsersAPIService is not in the build yet");
        int before = userCount();
        HttpResponse<String> response = post("/api/admin/users/create",
                "{\"username\":\"apiuser\",\"email\":\"apiuser@example.com\",\"firstName\":\"Api\",\"lastName\":\"User\"}",
                signature(apiKey()));
        // the JSON body passed the filters to the controller, whose licence check the stand-in refuses
        assertEquals(403, response.statusCode(), response.body());
        assertTrue(response.body().contains("The license check was refused"), response.body());
        assertEquals(before, userCount(), "no user was added");
    }

    @Test
    void wrongKeyIsRefused() throws Exception {
        assumeTrue(present("com.lanvirio.mobileauth.otp.business.filters.APIFilter"), "APIFilter is not in the build yet");
        HttpResponse<String> response = get("/api/admin/users/stats/count", signature("not-the-key"));
        assertEquals(401, response.statusCode(), response.body());
        assertTrue(response.body().contains("Incorrect Authorization header"), response.body());
    }

    @Test
    void loginPageIsShown() throws Exception {
        assumeTrue(present("com.lanvirio.mobileauth.otp.business.action.login.LoginAction"), "LoginAction is not in the build yet");
        HttpResponse<String> response = get("/login");
        assertEquals(200, response.statusCode(), response.body());
        assertTrue(response.body().contains("name=\"plaintextPassword\""), response.body());
    }

    @Test
    void loginWithAWrongPasswordShowsTheErrorText() throws Exception {
        assumeTrue(present("com.lanvirio.mobileauth.otp.business.action.login.LoginAction"), "LoginAction is not in the build yet");
        apiKey();
        String admin = StartedApplication.jdbc().queryForObject("select username from customer where id = ?", String.class, 1L);
        HttpResponse<String> response = postForm(StartedApplication.browser(), "/login",
                "username=" + URLEncoder.encode(admin, StandardCharsets.UTF_8) + "&plaintextPassword=not-the-password");
        assertEquals(200, response.statusCode(), response.body());
        // the action's error is the text Struts finds in the bundles struts.xml names, not the key
        assertTrue(response.body().contains("Invalid username or password."), response.body());
        assertFalse(response.body().contains("error.user.not.valid"), response.body());
    }

    /** The customer's user count as the count API answers it. */
    private static int userCount() throws Exception {
        HttpResponse<String> response = get("/api/admin/users/stats/count", signature(apiKey()));
        Matcher count = Pattern.compile("\"count\":(\\d+)").matcher(response.body());
        assertTrue(count.find(), response.body());
        return Integer.parseInt(count.group(1));
    }

    private static boolean present(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
