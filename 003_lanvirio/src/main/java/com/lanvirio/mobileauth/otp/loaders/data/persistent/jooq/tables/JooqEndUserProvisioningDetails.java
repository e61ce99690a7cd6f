/*
 * Maps the public-schema table end_user_provisioning_details for jOOQ. Its columns are an identity
 * id, customer and user identifiers, an email, an app name, a map-typed column, a status, an
 * import identifier, two timestamps and a unique identifier string. Records are
 * JooqEndUserProvisioningDetailsRecord. Constructors, as and rename all pass into the private
 * three-argument constructor, and fieldsRow exposes the eleven columns as a typed Row11 whose
 * order follows field declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserProvisioningDetailsRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row11;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.DefaultDataType;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqEndUserProvisioningDetails extends TableImpl<JooqEndUserProvisioningDetailsRecord> {
    private static final long serialVersionUID = 1L;
    public static final JooqEndUserProvisioningDetails END_USER_PROVISIONING_DETAILS = new JooqEndUserProvisioningDetails();

    @Override
    public Class<JooqEndUserProvisioningDetailsRecord> getRecordType() {
        return JooqEndUserProvisioningDetailsRecord.class;
    }

    /**
     * Only id and customer_id are NOT NULL; id is the identity column that getIdentity returns.
     */
    public final TableField<JooqEndUserProvisioningDetailsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqEndUserProvisioningDetailsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqEndUserProvisioningDetailsRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqEndUserProvisioningDetailsRecord, String> ENDUSER_PRIMARY_EMAIL = createField(DSL.name("enduser_primary_email"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserProvisioningDetailsRecord, String> APP_NAME = createField(DSL.name("app_name"), SQLDataType.VARCHAR, this, "");

    @Deprecated
    public final TableField<JooqEndUserProvisioningDetailsRecord, Object> USER_DETAILS_MAP = createField(DSL.name("user_details_map"), DefaultDataType.getDefaultDataType("\"public\".\"hstore\""), this, "");
    public final TableField<JooqEndUserProvisioningDetailsRecord, String> USER_STATUS = createField(DSL.name("user_status"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserProvisioningDetailsRecord, Long> USER_IMPORT_ID = createField(DSL.name("user_import_id"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqEndUserProvisioningDetailsRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");
    public final TableField<JooqEndUserProvisioningDetailsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    private JooqEndUserProvisioningDetails(Name alias, Table<JooqEndUserProvisioningDetailsRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqEndUserProvisioningDetails(Name alias, Table<JooqEndUserProvisioningDetailsRecord> aliased, Field<?>[] parameters) {
        // A null child path, an empty comment and plain table options; aliased is set only when
        // another instance is being aliased.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqEndUserProvisioningDetails(Name alias) {
        // Aliases the static instance, so the alias refers to the same table under another name.
        this(alias, END_USER_PROVISIONING_DETAILS);
    }

    public JooqEndUserProvisioningDetails() {
        this(DSL.name("end_user_provisioning_details"), null);
    }

    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    /**
     * Although declared after getSchema, this field is still initialised with the other instance
     * fields during construction in textual order, so it becomes the eleventh column and sits last
     * in the Row11 signature.
     */
    public final TableField<JooqEndUserProvisioningDetailsRecord, String> USER_UNIQUE_IDENTIFIER = createField(DSL.name("user_unique_identifier"), SQLDataType.VARCHAR, this, "");

    @Override
    public Identity<JooqEndUserProvisioningDetailsRecord, Long> getIdentity() {
        return (Identity<JooqEndUserProvisioningDetailsRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqEndUserProvisioningDetails as(Name alias) {
        return new JooqEndUserProvisioningDetails(alias, this);
    }

    @Override
    public JooqEndUserProvisioningDetails rename(Name name) {
        // Builds an independent table under the new name with no source table, unlike as.
        return new JooqEndUserProvisioningDetails(name, null);
    }

    @Override
    public Row11<Long, Long, Long, String, String, Object, String, Long, Timestamp, Timestamp, String> fieldsRow() {
        // Unchecked cast; the type parameters list the columns in declaration order, with the
        // hstore Object slot sixth and user_unique_identifier last, so reordering the fields
        // breaks the row's typing.
        return (Row11) super.fieldsRow();
    }
}
