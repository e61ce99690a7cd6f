package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqFpAudit;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Keys merged from its pieces keeps the unique keys both pieces declared in UniqueKeys0, and the
 * customer table's primary key the foreign keys point at.
 */
class KeysMergedTest {

    @Test
    void uniqueKeysOfBothPiecesAndTheCustomerPrimaryKeyExist() {
        assertEquals(JooqFpAudit.FP_AUDIT, Keys.FP_AUDIT_PK.getTable());
        assertEquals(JooqCustomerApiConfig.CUSTOMER_API_CONFIG, Keys.UQ_JWT_ID.getTable());
        assertSame(Keys.PK_CUSTOMER_ID, JooqCustomer.CUSTOMER.getPrimaryKey());
        assertEquals(Collections.singletonList(JooqCustomer.CUSTOMER.ID), Keys.PK_CUSTOMER_ID.getFields());
        assertSame(Keys.PK_CUSTOMER_ID, Keys.CUSTOMER_SCOPES__FK_CUSTOMER_ID.getKey());
    }
}
