/*
 * Tests getEndUserMapByUsernames against a jOOQ MockConnection instead of a database. Every
 * statement the DAO runs gets the same two-row result of username and primary email. The returned
 * map must key each EndUser by its username.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.Arrays;
import java.util.Map;

import org.jooq.DSLContext;
import org.jooq.Record2;
import org.jooq.Result;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.jooq.tools.jdbc.MockConnection;
import org.jooq.tools.jdbc.MockResult;
import org.junit.jupiter.api.Test;

/**
 * JdbcEndUserDao as merged from its pieces: a lookup that came from one of them maps each user
 * name to a user holding that row's primary email.
 */
class JdbcEndUserDaoMergedTest {

    @Test
    void endUsersAreMappedByUsernameWithTheirPrimaryEmail() {
        // The mock ignores the SQL and its bind values, so this checks row mapping, not filtering
        // by customer 7 or by the given names.
        DSLContext mock = DSL.using(new MockConnection(ctx -> {
            DSLContext create = DSL.using(SQLDialect.POSTGRES);
            Result<Record2<String, String>> result = create.newResult(END_USER.USERNAME, END_USER.PRIMARY_EMAIL);
            result.add(create.newRecord(END_USER.USERNAME, END_USER.PRIMARY_EMAIL).values("alice", "alice@example.com"));
            result.add(create.newRecord(END_USER.USERNAME, END_USER.PRIMARY_EMAIL).values("bob", "bob@example.com"));
            // There is one result whose row count is 2, matching the two records added.
            return new MockResult[]{new MockResult(result.size(), result)};
        }), SQLDialect.POSTGRES);
        JdbcEndUserDao dao = new JdbcEndUserDao();
        dao.setDslContext(mock);

        Map<String, EndUser> users = dao.getEndUserMapByUsernames(7L, Arrays.asList("alice", "bob"));

        // Two rows produce two entries, one per distinct username.
        assertEquals(2, users.size());
        assertEquals("alice@example.com", users.get("alice").getPrimaryEmail());
        assertEquals("bob@example.com", users.get("bob").getPrimaryEmail());
    }
}
