/*
 * Maps public.user_transactions_exceeded_notifications for jOOQ as eight typed column fields per
 * table instance. They run from the identity ID through a Boolean sent flag to a
 * microsecond-precision timestamp. USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS is the shared base
 * reference. as() wraps the current instance under an alias, while rename() starts a new unaliased
 * table with the same columns. Both key methods build their metadata against the shared instance's
 * ID field, and fieldsRow exposes the columns as a Row8 in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserTransactionsExceededNotificationsRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Suppression covering the raw TableField arrays and the unchecked identity and row casts below.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqUserTransactionsExceededNotifications extends TableImpl<JooqUserTransactionsExceededNotificationsRecord> {

    // Pinned because TableImpl instances are Serializable.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of
     * <code>public.user_transactions_exceeded_notifications</code>
     */
    public static final JooqUserTransactionsExceededNotifications USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS = new JooqUserTransactionsExceededNotifications();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqUserTransactionsExceededNotificationsRecord> getRecordType() {
        // jOOQ uses this class when it turns fetched rows into typed records for this table.
        return JooqUserTransactionsExceededNotificationsRecord.class;
    }

    /**
     * The column
     * <code>public.user_transactions_exceeded_notifications.id</code>.
     */
    public final TableField<JooqUserTransactionsExceededNotificationsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column
     * <code>public.user_transactions_exceeded_notifications.customer_id</code>.
     */
    public final TableField<JooqUserTransactionsExceededNotificationsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column
     * <code>public.user_transactions_exceeded_notifications.end_user_email</code>.
     */
    public final TableField<JooqUserTransactionsExceededNotificationsRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>public.user_transactions_exceeded_notifications.phone_number</code>.
     */
    public final TableField<JooqUserTransactionsExceededNotificationsRecord, String> PHONE_NUMBER = createField(DSL.name("phone_number"), SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>public.user_transactions_exceeded_notifications.ip_address</code>.
     */
    public final TableField<JooqUserTransactionsExceededNotificationsRecord, String> IP_ADDRESS = createField(DSL.name("ip_address"), SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>public.user_transactions_exceeded_notifications.transaction_type</code>.
     */
    public final TableField<JooqUserTransactionsExceededNotificationsRecord, String> TRANSACTION_TYPE = createField(DSL.name("transaction_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>public.user_transactions_exceeded_notifications.is_notification_sent</code>.
     */
    public final TableField<JooqUserTransactionsExceededNotificationsRecord, Boolean> IS_NOTIFICATION_SENT = createField(DSL.name("is_notification_sent"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column
     * <code>public.user_transactions_exceeded_notifications.creation_dttm</code>.
     */
    public final TableField<JooqUserTransactionsExceededNotificationsRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    // Shared entry point for the public constructors, as and rename. The parameter array is null
    // since the table takes no arguments.
    private JooqUserTransactionsExceededNotifications(Name alias, Table<JooqUserTransactionsExceededNotificationsRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserTransactionsExceededNotifications(Name alias, Table<JooqUserTransactionsExceededNotificationsRecord> aliased, Field<?>[] parameters) {
        // No schema is handed to the superclass here; getSchema supplies it. The table comment is
        // empty and the options describe a plain table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased
     * <code>public.user_transactions_exceeded_notifications</code> table
     * reference
     */
    public JooqUserTransactionsExceededNotifications(Name alias) {
        // Creates an alias of the shared base instance, not of any other alias.
        this(alias, USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS);
    }

    /**
     * Create a <code>public.user_transactions_exceeded_notifications</code>
     * table reference
     */
    public JooqUserTransactionsExceededNotifications() {
        // Base-table constructor: the null aliased target means the name is the table's own. The
        // static reference instance comes from here.
        this(DSL.name("user_transactions_exceeded_notifications"), null);
    }

    @Override
    public Schema getSchema() {
        // Every reference, including aliases, is qualified with the PUBLIC schema.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqUserTransactionsExceededNotificationsRecord, Long> getIdentity() {
        // Casts the inherited identity to a Long-typed one. ID is the only column built with
        // identity(true), so that is the column it can describe.
        return (Identity<JooqUserTransactionsExceededNotificationsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqUserTransactionsExceededNotificationsRecord> getPrimaryKey() {
        // Built anew on every call and always against the static instance's ID, so an alias of
        // this table reports the base table's key. The last argument flags the key as enforced.
        return Internal.createUniqueKey(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS, DSL.name("user_transactions_exceeded_notifications_pkey"), new TableField[] { JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqUserTransactionsExceededNotificationsRecord>> getKeys() {
        // The only entry is a second, freshly built copy of the primary key from getPrimaryKey.
        return Arrays.<UniqueKey<JooqUserTransactionsExceededNotificationsRecord>>asList(
              Internal.createUniqueKey(JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS, DSL.name("user_transactions_exceeded_notifications_pkey"), new TableField[] { JooqUserTransactionsExceededNotifications.USER_TRANSACTIONS_EXCEEDED_NOTIFICATIONS.ID }, true)
        );
    }

    @Override
    public JooqUserTransactionsExceededNotifications as(Name alias) {
        // The new alias refers to this exact instance, so calling as on an alias produces an alias
        // of an alias.
        return new JooqUserTransactionsExceededNotifications(alias, this);
    }

    @Override
    public JooqUserTransactionsExceededNotifications rename(Name name) {
        // Passes no aliased target, giving an independent table named name with the same eight
        // columns rather than an alias.
        return new JooqUserTransactionsExceededNotifications(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, String, String, String, String, Boolean, Timestamp> fieldsRow() {
        // Unchecked raw cast. The Row8 type arguments mirror the declared column order, with
        // Boolean in seventh place for IS_NOTIFICATION_SENT, and must be kept in step by hand.
        return (Row8) super.fieldsRow();
    }
}
