/*
 * Describes the exchange_device_approval table for jOOQ: typed columns, identity, a primary key on
 * id and a unique key on uuid, with rows carried as JooqExchangeDeviceApprovalRecord. The static
 * instance is the base table. The String and Name constructors and both as() overloads build
 * aliases of it, and the rename() overloads build unaliased copies. The base table reports the
 * public schema, while aliases report none.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExchangeDeviceApprovalRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row11;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqExchangeDeviceApproval extends TableImpl<JooqExchangeDeviceApprovalRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared base instance; alias constructors and both key methods refer to it.
     */
    public static final JooqExchangeDeviceApproval EXCHANGE_DEVICE_APPROVAL = new JooqExchangeDeviceApproval();

    @Override
    public Class<JooqExchangeDeviceApprovalRecord> getRecordType() {
        return JooqExchangeDeviceApprovalRecord.class;
    }

    /**
     * ID is marked identity, which is the column getIdentity() reports and the one column of the
     * primary key.
     */
    public final TableField<JooqExchangeDeviceApprovalRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqExchangeDeviceApprovalRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqExchangeDeviceApprovalRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"), SQLDataType.BIGINT.nullable(false), this, "");
    /**
     * Status is a required string of at most 50 characters.
     */
    public final TableField<JooqExchangeDeviceApprovalRecord, String> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR(50).nullable(false), this, "");
    /**
     * Required flag whose declared default is the SQL literal false.
     */
    public final TableField<JooqExchangeDeviceApprovalRecord, Boolean> MARK_FOR_DELETION = createField(DSL.name("mark_for_deletion"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqExchangeDeviceApprovalRecord, String> DEVICE_ID = createField(DSL.name("device_id"), SQLDataType.VARCHAR(255), this, "");
    /**
     * Required UUID that getUniqueKeys() declares unique.
     */
    public final TableField<JooqExchangeDeviceApprovalRecord, java.util.UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.nullable(false), this, "");
    /**
     * created_at and updated_at both declare now() as their default, mapped to LocalDateTime with
     * microsecond precision.
     */
    public final TableField<JooqExchangeDeviceApprovalRecord, LocalDateTime> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("now()", SQLDataType.LOCALDATETIME)), this, "");
    public final TableField<JooqExchangeDeviceApprovalRecord, LocalDateTime> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("now()", SQLDataType.LOCALDATETIME)), this, "");
    /**
     * protocol and user_agent are required strings of at most 255 characters, so inserts must set
     * them.
     */
    public final TableField<JooqExchangeDeviceApprovalRecord, String> PROTOCOL = createField(DSL.name("protocol"), SQLDataType.VARCHAR(255).nullable(false), this, "");
    public final TableField<JooqExchangeDeviceApprovalRecord, String> USER_AGENT = createField(DSL.name("user_agent"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    private JooqExchangeDeviceApproval(Name alias, Table<JooqExchangeDeviceApprovalRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqExchangeDeviceApproval(Name alias, Table<JooqExchangeDeviceApprovalRecord> aliased, Field<?>[] parameters) {
        super(alias, null ,aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqExchangeDeviceApproval(String alias) {
        // String form of the alias constructor; it wraps the name with DSL.name and aliases the
        // base instance.
        this(DSL.name(alias), EXCHANGE_DEVICE_APPROVAL);
    }

    public JooqExchangeDeviceApproval(Name alias) {
        this(alias, EXCHANGE_DEVICE_APPROVAL);
    }

    public JooqExchangeDeviceApproval() {
        this(DSL.name("exchange_device_approval"), null);
    }

    @Override
    public Schema getSchema() {
        // aliased() is true only for instances made through an alias path. Those return no schema,
        // while the base table and renamed copies return the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqExchangeDeviceApprovalRecord, Long> getIdentity() {
        return (Identity<JooqExchangeDeviceApprovalRecord,Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqExchangeDeviceApprovalRecord> getPrimaryKey() {
        // Builds a new key object on each call. It always uses the base instance's ID column, even
        // when called on an alias.
        return Internal.createUniqueKey(EXCHANGE_DEVICE_APPROVAL, DSL.name("exchange_device_approval_pkey"), new TableField[] { EXCHANGE_DEVICE_APPROVAL.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqExchangeDeviceApprovalRecord>> getUniqueKeys() {
        // Returns a list holding only one key, the uniqueness of uuid.
        return Arrays.<UniqueKey<JooqExchangeDeviceApprovalRecord>>asList(Internal.createUniqueKey(EXCHANGE_DEVICE_APPROVAL, DSL.name("exchange_device_approval_uuid_key"), new TableField[] { EXCHANGE_DEVICE_APPROVAL.UUID }, true));
    }

    @Override
    public JooqExchangeDeviceApproval as(String alias) {
        // Same as the Name overload after wrapping the string with DSL.name.
        return new JooqExchangeDeviceApproval(DSL.name(alias), this);
    }

    @Override
    public JooqExchangeDeviceApproval as(Name alias) {
        return new JooqExchangeDeviceApproval(alias, this);
    }

    @Override
    public JooqExchangeDeviceApproval rename(String name) {
        // The null aliased table makes the result a standalone table named by the string, not an
        // alias.
        return new JooqExchangeDeviceApproval(DSL.name(name), null);
    }

    @Override
    public JooqExchangeDeviceApproval rename(Name name) {
        return new JooqExchangeDeviceApproval(name, null);
    }

    // Row11 type methods
    @Override
    public Row11<Long, Long, Long, String, Boolean, String, java.util.UUID, LocalDateTime, LocalDateTime, String, String> fieldsRow() {
        // The Row11 type arguments follow the field declaration order from id to user_agent. Any
        // column change must be reflected here.
        return (Row11) super.fieldsRow();
    }
}
