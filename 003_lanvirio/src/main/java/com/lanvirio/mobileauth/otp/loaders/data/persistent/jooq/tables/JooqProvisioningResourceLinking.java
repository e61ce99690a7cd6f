/*
 * Maps the provisioning_resource_linking table for jOOQ, with eight columns, a primary key on the
 * identity column id and an eight-field row. The superclass receives no schema; instead getSchema
 * reports the public schema only for the unaliased table, so aliased references are not
 * schema-qualified. Aliases made through the String or Name overloads of as wrap the current
 * instance. Either rename overload yields an unrelated unaliased table of the new name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProvisioningResourceLinkingRecord;

import java.sql.Timestamp;
import java.time.LocalDateTime;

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

public class JooqProvisioningResourceLinking extends TableImpl<JooqProvisioningResourceLinkingRecord> {
    private static final long serialVersionUID = 1L;

    public static final JooqProvisioningResourceLinking PROVISIONING_RESOURCE_LINKING = new JooqProvisioningResourceLinking();

    @Override
    public Class<JooqProvisioningResourceLinkingRecord> getRecordType() {
        return JooqProvisioningResourceLinkingRecord.class;
    }

    /**
     * Marked as identity, so the database generates the value and an insert may leave it out.
     */
    public final TableField<JooqProvisioningResourceLinkingRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqProvisioningResourceLinkingRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqProvisioningResourceLinkingRecord, Long> APP_ID = createField(DSL.name("app_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqProvisioningResourceLinkingRecord, String> EXTERNAL_ID = createField(DSL.name("external_id"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqProvisioningResourceLinkingRecord, String> RESOURCE_TYPE = createField(DSL.name("resource_type"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqProvisioningResourceLinkingRecord, String> LANVIRIO_ID = createField(DSL.name("lanvirio_id"), SQLDataType.VARCHAR, this, "");
    /**
     * Precision 0 keeps whole seconds; when an insert omits the column, the database evaluates
     * now() itself, so the time comes from the database clock, not the JVM.
     */
    public final TableField<JooqProvisioningResourceLinkingRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(0).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");
    public final TableField<JooqProvisioningResourceLinkingRecord, String> APPLICATION_NAME = createField(DSL.name("application_name"), SQLDataType.VARCHAR, this, "");

    private JooqProvisioningResourceLinking(Name alias, Table<JooqProvisioningResourceLinkingRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqProvisioningResourceLinking(Name alias, Table<JooqProvisioningResourceLinkingRecord> aliased, Field<?>[] parameters) {
        // Schema is passed as null here and supplied through getSchema instead, which lets that
        // method drop it for aliases.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqProvisioningResourceLinking(String alias) {
        // Wraps the String in a Name and aliases the shared base instance, giving the same table
        // as PROVISIONING_RESOURCE_LINKING.as(alias).
        this(DSL.name(alias), PROVISIONING_RESOURCE_LINKING);
    }

    public JooqProvisioningResourceLinking(Name alias) {
        this(alias, PROVISIONING_RESOURCE_LINKING);
    }

    public JooqProvisioningResourceLinking() {
        this(DSL.name("provisioning_resource_linking"), null);
    }

    @Override
    public Schema getSchema() {
        // aliased() is true when the instance was built with a non-null aliased table, as every
        // as(...) result and both public alias constructors are.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqProvisioningResourceLinkingRecord, Long> getIdentity() {
        // Narrows the superclass result to a Long-typed identity with an unchecked cast.
        return (Identity<JooqProvisioningResourceLinkingRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqProvisioningResourceLinkingRecord> getPrimaryKey() {
        // Builds a new key object on each call, always over the shared instance's ID field even
        // when called on an alias; the final true marks the key as enforced.
        return Internal.createUniqueKey(JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING, DSL.name("provisioning_resource_linking_pkey"), new TableField[] { JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING.ID }, true);
    }

    @Override
    public JooqProvisioningResourceLinking as(String alias) {
        return new JooqProvisioningResourceLinking(DSL.name(alias), this);
    }

    @Override
    public JooqProvisioningResourceLinking as(Name alias) {
        return new JooqProvisioningResourceLinking(alias, this);
    }

    @Override
    public JooqProvisioningResourceLinking rename(String name) {
        // Passes null for the aliased table, so the result is a distinct base table that getSchema
        // still places in the public schema.
        return new JooqProvisioningResourceLinking(DSL.name(name), null);
    }

    @Override
    public JooqProvisioningResourceLinking rename(Name name) {
        return new JooqProvisioningResourceLinking(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, Long, String, String, String, LocalDateTime, String> fieldsRow() {
        // Raw cast of the superclass row, whose fields follow the declaration order above.
        return (Row8) super.fieldsRow();
    }
}
