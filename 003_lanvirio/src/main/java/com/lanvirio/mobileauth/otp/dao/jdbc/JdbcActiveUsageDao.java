/*
 * Records usage events for a customer's end users and counts how many distinct users a customer
 * has, through jOOQ on contexts set via Lombok-generated setters.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqActiveUsage.ACTIVE_USAGE;

import com.lanvirio.mobileauth.otp.dao.ActiveUsageDao;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.UUID;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.Record1;
import org.jooq.impl.DSL;

@Slf4j
@Setter
public class JdbcActiveUsageDao implements ActiveUsageDao {

    private DSLContext dslContext = null;
    private DSLContext readDslContext = null;

    @Override
    public void insertActiveUser(Long customerId, Long endUserId, String endUserEmail,UUID correlationId, String type) {
        log.debug("insertActiveUser with customerId: {}, endUserId: {}, endUserEmail:{}", customerId, endUserId, endUserEmail);
        // Each call adds a new row stamped with the current UTC time, with no duplicate check, and
        // any jOOQ DataAccessException reaches the caller unwrapped.
        this.dslContext.insertInto(ACTIVE_USAGE)
                .set(ACTIVE_USAGE.CUSTOMER_ID, customerId)
                .set(ACTIVE_USAGE.END_USER_ID,endUserId)
                .set(ACTIVE_USAGE.END_USER_EMAIL, endUserEmail)
                .set(ACTIVE_USAGE.TRANSACTION_TIME, Utility.getCurrentTimestampInUTC())
                .set(ACTIVE_USAGE.CORRELATION_ID,correlationId)
                .set(ACTIVE_USAGE.TYPE,type)
                .execute();
    }

    @Override
    public int getActiveUserCount(Long customerId) {
        // The inner query groups the customer's rows by end-user email and the outer query counts
        // the groups, so the result is the number of distinct emails; the max id column does not
        // change the count. Example: emails a, a and b give groups a and b, so 2. Rows with a null
        // email form a single group.
        Record1<Integer> record = this.dslContext.selectCount()
                .from(DSL.select(DSL.field(ACTIVE_USAGE.END_USER_EMAIL), DSL.max(ACTIVE_USAGE.END_USER_ID))
                        .from(ACTIVE_USAGE)
                        .where(ACTIVE_USAGE.CUSTOMER_ID.eq(customerId))
                        .groupBy(ACTIVE_USAGE.END_USER_EMAIL)
                ).fetchOne();
        return record.into(Integer.class);
    }
}
