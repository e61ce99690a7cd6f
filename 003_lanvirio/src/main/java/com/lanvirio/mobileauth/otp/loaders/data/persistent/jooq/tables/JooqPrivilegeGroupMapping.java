/*
 * Describes public.privilege_group_mapping to jOOQ through the String-named API: four non-null
 * bigint columns, group_id, privilege_id, customer_id and vendor_id, with rows mapped to
 * JooqPrivilegeGroupMappingRecord. The schema is bound in the constructor. Identity, keys and
 * renaming are not overridden, so those calls fall back to TableImpl's defaults.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPrivilegeGroupMappingRecord;

import org.jooq.Field;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The suppression covers the generic warnings of the String-based createField and constructor
 * calls.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqPrivilegeGroupMapping extends TableImpl<JooqPrivilegeGroupMappingRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.privilege_group_mapping</code>
	 */
	public static final JooqPrivilegeGroupMapping PRIVILEGE_GROUP_MAPPING = new JooqPrivilegeGroupMapping();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqPrivilegeGroupMappingRecord> getRecordType() {
		return JooqPrivilegeGroupMappingRecord.class;
	}

	/**
	 * The column <code>public.privilege_group_mapping.group_id</code>.
	 */
	public final TableField<JooqPrivilegeGroupMappingRecord, Long> GROUP_ID = createField("group_id",
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>public.privilege_group_mapping.privilege_id</code>.
	 */
	public final TableField<JooqPrivilegeGroupMappingRecord, Long> PRIVILEGE_ID = createField("privilege_id",
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>public.privilege_group_mapping.customer_id</code>.
	 */
	public final TableField<JooqPrivilegeGroupMappingRecord, Long> CUSTOMER_ID = createField("customer_id",
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>public.privilege_group_mapping.vendor_id</code>.
	 */
	public final TableField<JooqPrivilegeGroupMappingRecord, Long> VENDOR_ID = createField("vendor_id",
			SQLDataType.BIGINT.nullable(false), this, "");

	private JooqPrivilegeGroupMapping(String alias, Table<JooqPrivilegeGroupMappingRecord> aliased) {
		// A null parameter array marks a plain table rather than a table-valued function.
		this(alias, aliased, null);
	}

	private JooqPrivilegeGroupMapping(String alias, Table<JooqPrivilegeGroupMappingRecord> aliased,
			Field<?>[] parameters) {
		// Every instance, including aliases made through as(), passes JooqPublic.PUBLIC here, so
		// each one stays qualified by that schema.
		super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
	}

	/**
	 * Create an aliased <code>public.privilege_group_mapping</code> table reference
	 */
	public JooqPrivilegeGroupMapping(String alias) {
		// This always aliases the shared PRIVILEGE_GROUP_MAPPING instance, whatever instance the
		// caller holds.
		this(alias, PRIVILEGE_GROUP_MAPPING);
	}

	/**
	 * Create a <code>public.privilege_group_mapping</code> table reference
	 */
	public JooqPrivilegeGroupMapping() {
		// This builds the unaliased table that backs the static reference instance.
		this("privilege_group_mapping", null);
	}

	@Override
	public JooqPrivilegeGroupMapping as(String alias) {
		// This wraps this instance, so calling as() on an alias nests it. Only the String overload
		// is provided here.
		return new JooqPrivilegeGroupMapping(alias, this);
	}
}
