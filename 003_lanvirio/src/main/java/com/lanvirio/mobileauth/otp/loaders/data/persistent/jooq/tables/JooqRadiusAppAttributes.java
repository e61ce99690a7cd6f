/*
 * Maps the radius_app_attributes table in the public schema for jOOQ, with six columns ending in
 * the identity column id and a primary key over id. The shared RADIUS_APP_ATTRIBUTES instance is
 * the unaliased table. The public Name constructor and as(Name) produce aliases, and rename(Name)
 * produces an unaliased table of another name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRadiusAppAttributesRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqRadiusAppAttributes extends TableImpl<JooqRadiusAppAttributesRecord> {
    public static final JooqRadiusAppAttributes RADIUS_APP_ATTRIBUTES = new JooqRadiusAppAttributes();
    private static final long serialVersionUID = -855458635L;
    public final TableField<JooqRadiusAppAttributesRecord, Long> IDP_CUSTOMER_APP_ID = createField("idp_customer_app_id", SQLDataType.BIGINT.nullable(false), this, "");
    /**
     * With defaulted(true) and nullable(false), an insert may omit vendor_id and attr_id and leave
     * the database default to fill them, but may not set them to null.
     */
    public final TableField<JooqRadiusAppAttributesRecord, Integer> VENDOR_ID = createField("vendor_id", SQLDataType.INTEGER.nullable(false).defaulted(true), this, "");
    public final TableField<JooqRadiusAppAttributesRecord, Integer> ATTR_ID = createField("attr_id", SQLDataType.INTEGER.nullable(false).defaulted(true), this, "");
    public final TableField<JooqRadiusAppAttributesRecord, String> VALUE_TYPE = createField("value_type", SQLDataType.VARCHAR.nullable(false), this, "");
    public final TableField<JooqRadiusAppAttributesRecord, String> ATTR_VALUE = createField("attr_value", SQLDataType.VARCHAR.nullable(false), this, "");
    /**
     * Unlike the other columns, named through DSL.name; it is marked identity, so the database
     * generates its values.
     */
    public final TableField<JooqRadiusAppAttributesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    public JooqRadiusAppAttributes() {
        this(DSL.name("radius_app_attributes"), null);
    }

    public JooqRadiusAppAttributes(Name alias) {
        // Aliases the shared base instance, giving the same table as
        // RADIUS_APP_ATTRIBUTES.as(alias).
        this(alias, RADIUS_APP_ATTRIBUTES);
    }

    private JooqRadiusAppAttributes(Name alias, Table<JooqRadiusAppAttributesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqRadiusAppAttributes(Name alias, Table<JooqRadiusAppAttributesRecord> aliased, Field<?>[] parameters) {
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    public Class<JooqRadiusAppAttributesRecord> getRecordType() {
        return JooqRadiusAppAttributesRecord.class;
    }

    public UniqueKey<JooqRadiusAppAttributesRecord> getPrimaryKey() {
        // Creates a new enforced key object on every call, always over the shared instance's ID
        // field, even when called on an alias.
        return Internal.createUniqueKey(JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES, DSL.name("radius_app_attributes_pkey"), new TableField[] { JooqRadiusAppAttributes.RADIUS_APP_ATTRIBUTES.ID }, true);
    }

    @Override
    public JooqRadiusAppAttributes as(Name alias) {
        return new JooqRadiusAppAttributes(alias, this);
    }

    @Override
    public JooqRadiusAppAttributes rename(Name name) {
        return new JooqRadiusAppAttributes(name, null);
    }
}
