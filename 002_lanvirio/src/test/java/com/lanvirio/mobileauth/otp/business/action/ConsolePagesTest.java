package com.lanvirio.mobileauth.otp.business.action;

import static com.lanvirio.mobileauth.start.StartedApplication.base;
import static com.lanvirio.mobileauth.start.StartedApplication.jdbc;
import static com.lanvirio.mobileauth.start.StartedApplication.loggedInAdmin;
import static com.lanvirio.mobileauth.start.StartedApplication.postForm;
import static com.lanvirio.mobileauth.start.StartedApplication.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** The admin console's pages, as the signed-in admin of customer 1 uses them in a browser. */
class ConsolePagesTest {

    @Test
    void groupsPageListsTheGroupsAndItsFormRefusesAGroupWithoutName() throws Exception {
        HttpClient admin = loggedInAdmin();
        HttpResponse<String> groups = send(admin, HttpRequest.newBuilder(URI.create(base() + "/usergroup_viewGroups")).GET());
        assertEquals(200, groups.statusCode(), groups.body());
        assertTrue(groups.body().contains("<td>DEFAULT</td>"), "the customer's default group is listed: " + groups.body());
        assertTrue(groups.body().contains("action=\"/moas/usergroup_createUserGroup\""), groups.body());

        int before = jdbc().queryForObject("select count(*) from user_group where customer_id = ?", Integer.class, 1L);
        HttpResponse<String> created = postForm(admin, "/usergroup_createUserGroup", "model.groupName=+&model.id=");
        assertEquals(200, created.statusCode(), created.body());
        assertTrue(created.body().contains("Enter a valid group name."), created.body());
        assertEquals(before, jdbc().queryForObject("select count(*) from user_group where customer_id = ?", Integer.class, 1L),
                "no group was added");
    }
}
