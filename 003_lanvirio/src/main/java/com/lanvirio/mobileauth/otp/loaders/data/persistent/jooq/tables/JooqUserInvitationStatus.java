/*
 * Describes the user_invitation_status table of the public schema as a jOOQ table, so queries can
 * use its nine columns with their Java types. The shared USER_INVITATION_STATUS instance serves
 * plain queries, while as() and rename() build new instances for aliased or renamed references.
 * Every constructor ends in the three-argument private one, which passes the name, the table being
 * aliased (or null) and the parameters to TableImpl. fieldsRow gives the columns back as one typed
 * row in the order they are declared.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserInvitationStatusRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row9;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqUserInvitationStatus extends TableImpl<JooqUserInvitationStatusRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * Class initialisation creates this instance before any caller can reach it. The public alias
     * constructor uses it as the table it aliases, so every alias points back to
     * user_invitation_status.
     */
    public static final JooqUserInvitationStatus USER_INVITATION_STATUS = new JooqUserInvitationStatus();

    @Override
    public Class<JooqUserInvitationStatusRecord> getRecordType() {
        return JooqUserInvitationStatusRecord.class;
    }

    /**
     * The column is non-null and flagged as an identity, so the database assigns the value on
     * insert and getIdentity can report it with a Long key type.
     */
    public final TableField<JooqUserInvitationStatusRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    public final TableField<JooqUserInvitationStatusRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * This column and the expiry column below are both non-null and keep six fractional digits, so
     * an insert must supply both values.
     */
    public final TableField<JooqUserInvitationStatusRecord, Timestamp> ACTIVATION_MAIL_SENT_TIMESTAMP = createField(DSL.name("activation_mail_sent_timestamp"), SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    public final TableField<JooqUserInvitationStatusRecord, Timestamp> ACTIVATION_LINK_EXPIRY_TIMESTAMP = createField(DSL.name("activation_link_expiry_timestamp"), SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    public final TableField<JooqUserInvitationStatusRecord, String> KEY_SENT = createField(DSL.name("key_sent"), SQLDataType.VARCHAR, this, "");

    /**
     * Holds at most 300 characters and may be null.
     */
    public final TableField<JooqUserInvitationStatusRecord, String> EMAIL = createField(DSL.name("email"), SQLDataType.VARCHAR(300), this, "");

    public final TableField<JooqUserInvitationStatusRecord, Long> INVITED_BY_USER_ID = createField(DSL.name("invited_by_user_id"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqUserInvitationStatusRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqUserInvitationStatusRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    private JooqUserInvitationStatus(Name alias, Table<JooqUserInvitationStatusRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * The schema is passed as null here, so getSchema below is the only place that ties this table
     * to the public schema.
     */
    private JooqUserInvitationStatus(Name alias, Table<JooqUserInvitationStatusRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Binding the alias to the shared instance makes SQL render it as an alias of
     * user_invitation_status rather than as a separate table.
     */
    public JooqUserInvitationStatus(Name alias) {
        this(alias, USER_INVITATION_STATUS);
    }

    public JooqUserInvitationStatus() {
        this(DSL.name("user_invitation_status"), null);
    }

    @Override
    public Schema getSchema() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqUserInvitationStatusRecord, Long> getIdentity() {
        return (Identity<JooqUserInvitationStatusRecord, Long>) super.getIdentity();
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserInvitationStatus as(Name alias) {
        // Wraps this very instance, so calling as() on an alias nests one alias inside another.
        return new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserInvitationStatus(alias, this);
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserInvitationStatus rename(Name name) {
        // Passing null for the aliased table gives a stand-alone table under the new name, not an
        // alias.
        return new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserInvitationStatus(name, null);
    }

    @Override
    public Row9<Long, Long, Timestamp, Timestamp, String, String, Long, Timestamp, Timestamp> fieldsRow() {
        // The cast is unchecked. The nine type arguments must match the field declarations in
        // order: id, customer_id, the two timestamps, key_sent, email, invited_by_user_id,
        // created_dttm and last_updated_dttm.
        return (Row9) super.fieldsRow();
    }
}
