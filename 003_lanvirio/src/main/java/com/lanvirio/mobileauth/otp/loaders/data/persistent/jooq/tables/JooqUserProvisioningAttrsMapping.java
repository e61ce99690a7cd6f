/*
 * Describes the user_provisioning_attrs_mapping table of the public schema as a jOOQ table:
 * attribute type, name and value entries scoped by customer, app and provisioning config. Unlike
 * tables built on DSL.name fields, its columns are created from plain string names. Its identity
 * and primary key come from shared Keys constants instead of being built here. The schema goes
 * straight to the superclass constructor, and no typed fieldsRow is declared, so callers get the
 * untyped row from TableImpl.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserProvisioningAttrsMappingRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqUserProvisioningAttrsMapping extends TableImpl<JooqUserProvisioningAttrsMappingRecord> {

    private static final long serialVersionUID = 278986563L;

    /**
     * This instance must exist before any alias is made, because the public alias constructor uses
     * it as the aliased table.
     */
    public static final JooqUserProvisioningAttrsMapping USER_PROVISIONING_ATTRS_MAPPING = new JooqUserProvisioningAttrsMapping();

    @Override
    public Class<JooqUserProvisioningAttrsMappingRecord> getRecordType() {
        return JooqUserProvisioningAttrsMappingRecord.class;
    }

    // @formatter:off
    public final TableField<JooqUserProvisioningAttrsMappingRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");
	/**
	 * customer_id is the only other non-null column, so every mapping row belongs to a customer.
	 */
	public final TableField<JooqUserProvisioningAttrsMappingRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT.nullable(false), this, "");
	/**
	 * The four VARCHAR columns have no length limit and are nullable.
	 */
	public final TableField<JooqUserProvisioningAttrsMappingRecord, String> APP_NAME = createField("app_name", SQLDataType.VARCHAR, this, "");
	public final TableField<JooqUserProvisioningAttrsMappingRecord, String> ATTRIBUTE_TYPE = createField("attribute_type", SQLDataType.VARCHAR, this, "");
	public final TableField<JooqUserProvisioningAttrsMappingRecord, String> ATTRIBUTE_NAME = createField("attribute_name", SQLDataType.VARCHAR, this, "");
	public final TableField<JooqUserProvisioningAttrsMappingRecord, String> ATTRIBUTE_VALUE = createField("attribute_value", SQLDataType.VARCHAR, this, "");
	/**
	 * Both timestamp columns use the default TIMESTAMP precision and may be null.
	 */
	public final TableField<JooqUserProvisioningAttrsMappingRecord, Timestamp> CREATED_DTTM = createField("created_dttm", SQLDataType.TIMESTAMP, this, "");
	public final TableField<JooqUserProvisioningAttrsMappingRecord, Timestamp> LAST_UPDATED_DTTM = createField("last_updated_dttm", SQLDataType.TIMESTAMP, this, "");
	/**
	 * Nullable link to a provisioning config, so a row may have no config id.
	 */
	public final TableField<JooqUserProvisioningAttrsMappingRecord, Long> PROVISIONING_CONFIG_ID = createField("provisioning_config_id", SQLDataType.BIGINT, this, "");
	// @formatter:on

    public JooqUserProvisioningAttrsMapping() {
        // The default constructor has no aliased table, so it renders as the real table name.
        this(DSL.name("user_provisioning_attrs_mapping"), null);
    }

    public JooqUserProvisioningAttrsMapping(Name alias) {
        this(alias, USER_PROVISIONING_ATTRS_MAPPING);
    }

    private JooqUserProvisioningAttrsMapping(Name alias, Table<JooqUserProvisioningAttrsMappingRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserProvisioningAttrsMapping(Name alias, Table<JooqUserProvisioningAttrsMappingRecord> aliased, Field<?>[] parameters) {
        // The public schema is passed directly here, together with an empty comment, so no
        // getSchema override is needed.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public Identity<JooqUserProvisioningAttrsMappingRecord, Long> getIdentity() {
        // The identity is taken from Keys rather than from a column flag. ID is only marked
        // defaulted, so the database default fills it when an insert leaves it out.
        return Keys.IDENTITY_USER_PROVISIONING_ATTRS_MAPPING;
    }

    @Override
    public UniqueKey<JooqUserProvisioningAttrsMappingRecord> getPrimaryKey() {
        // Returns the shared key constant, so every instance, alias or not, reports the same
        // object.
        return Keys.USER_PROVISIONING_ATTRS_MAPPING_PKEY;
    }

    @Override
    public List<UniqueKey<JooqUserProvisioningAttrsMappingRecord>> getKeys() {
        // The list holds a single entry, the same constant as getPrimaryKey.
        return Arrays.<UniqueKey<JooqUserProvisioningAttrsMappingRecord>>asList(Keys.USER_PROVISIONING_ATTRS_MAPPING_PKEY);
    }

    @Override
    public JooqUserProvisioningAttrsMapping as(Name alias) {
        // The alias wraps this instance, so its columns are qualified by the alias name.
        return new JooqUserProvisioningAttrsMapping(alias, this);
    }

    @Override
    public JooqUserProvisioningAttrsMapping rename(Name name) {
        // Null for the aliased table gives a stand-alone table under the new name.
        return new JooqUserProvisioningAttrsMapping(name, null);
    }
}
