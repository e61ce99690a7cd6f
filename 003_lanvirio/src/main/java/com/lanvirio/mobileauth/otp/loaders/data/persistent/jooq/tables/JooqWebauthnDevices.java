/*
 * Describes the public.webauthn_devices table to jOOQ, with rows mapped to
 * JooqWebauthnDevicesRecord and ten columns whose declaration order fixes the order used by
 * fieldsRow. The shared WEBAUTHN_DEVICES instance is the plain table. The String and Name
 * constructors and the as methods create aliases that point back to a table, while rename makes an
 * unaliased copy under another name. Key metadata names id as the primary key and uuid as a unique
 * key, both built against the shared instance on each call. created_dttm and uuid carry declared
 * defaults of now() and uuid_generate_v4(), and the other eight columns are declared not null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqWebauthnDevicesRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Row10;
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
 * Suppresses all warning categories, which covers the raw Row10 cast in fieldsRow and the raw
 * field arrays used for keys and indexes.
 */
@SuppressWarnings({ "all" })
public class JooqWebauthnDevices extends TableImpl<JooqWebauthnDevicesRecord> {

	// Fixes the serialization version for serialized table references.
	private static final long serialVersionUID = 1;

	/**
	 * The reference instance of <code>public.webauthn_devices</code>
	 */
	public static final JooqWebauthnDevices WEBAUTHN_DEVICES = new JooqWebauthnDevices();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqWebauthnDevicesRecord> getRecordType() {
		// Record class that jOOQ creates for fetched or new rows of this table.
		return JooqWebauthnDevicesRecord.class;
	}

	/**
	 * The column <code>public.webauthn_devices.id</code>.
	 */
	public final TableField<JooqWebauthnDevicesRecord, Long> ID = createField(DSL.name("id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this, "");

	/**
	 * The column <code>public.webauthn_devices.user_id</code>.
	 */
	public final TableField<JooqWebauthnDevicesRecord, Long> USER_ID = createField(DSL.name("user_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>public.webauthn_devices.customer_id</code>.
	 */
	public final TableField<JooqWebauthnDevicesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>public.webauthn_devices.rpid</code>.
	 */
	public final TableField<JooqWebauthnDevicesRecord, String> RPID = createField(DSL.name("rpid"),
			SQLDataType.VARCHAR.nullable(false), this, "");

	/**
	 * The column <code>public.webauthn_devices.credential_id</code>.
	 */
	public final TableField<JooqWebauthnDevicesRecord, String> CREDENTIAL_ID = createField(DSL.name("credential_id"),
			SQLDataType.VARCHAR.nullable(false), this, "");

	/**
	 * The column <code>public.webauthn_devices.credential_data</code>.
	 */
	public final TableField<JooqWebauthnDevicesRecord, String> CREDENTIAL_DATA = createField(
			DSL.name("credential_data"), SQLDataType.VARCHAR.nullable(false), this, "");

	/**
	 * The column <code>public.webauthn_devices.created_dttm</code>.
	 */
	public final TableField<JooqWebauthnDevicesRecord, LocalDateTime> CREATED_DTTM = createField(
			DSL.name("created_dttm"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("now()", SQLDataType.LOCALDATETIME)), this, "");

	/**
	 * The column <code>public.webauthn_devices.device_type</code>.
	 */
	public final TableField<JooqWebauthnDevicesRecord, String> DEVICE_TYPE = createField(DSL.name("device_type"),
			SQLDataType.VARCHAR.nullable(false), this, "");

	/**
	 * The column <code>public.webauthn_devices.device_name</code>.
	 */
	public final TableField<JooqWebauthnDevicesRecord, String> DEVICE_NAME = createField(DSL.name("device_name"),
			SQLDataType.VARCHAR.nullable(false), this, "");

	/**
	 * The column <code>public.webauthn_devices.uuid</code>.
	 */
	public final TableField<JooqWebauthnDevicesRecord, UUID> UUID = createField(DSL.name("uuid"),
			SQLDataType.UUID.defaultValue(DSL.field("uuid_generate_v4()", SQLDataType.UUID)), this, "");

	private JooqWebauthnDevices(Name alias, Table<JooqWebauthnDevicesRecord> aliased) {
		// Alias without table-valued parameters; the null array is passed on to the three-argument
		// constructor.
		this(alias, aliased, null);
	}

	private JooqWebauthnDevices(Name alias, Table<JooqWebauthnDevicesRecord> aliased, Field<?>[] parameters) {
		// Schema is passed as null here because getSchema decides it from whether the instance is
		// aliased. The column fields are initialized after this call returns, one fresh set per
		// instance.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>public.webauthn_devices</code> table reference
	 */
	public JooqWebauthnDevices(String alias) {
		// The String is wrapped by DSL.name as a single name part, and the alias points at the
		// shared WEBAUTHN_DEVICES instance.
		this(DSL.name(alias), WEBAUTHN_DEVICES);
	}

	/**
	 * Create an aliased <code>public.webauthn_devices</code> table reference
	 */
	public JooqWebauthnDevices(Name alias) {
		// Aliases the shared WEBAUTHN_DEVICES instance under the given name.
		this(alias, WEBAUTHN_DEVICES);
	}

	/**
	 * Create a <code>public.webauthn_devices</code> table reference
	 */
	public JooqWebauthnDevices() {
		// A null aliased table makes this the plain webauthn_devices table, the form used to build
		// WEBAUTHN_DEVICES.
		this(DSL.name("webauthn_devices"), null);
	}

	@Override
	public Schema getSchema() {
		// aliased() is true only for instances made through the alias constructors or as. Those
		// report no schema, so the alias is referenced by its own name alone, while the base table
		// and renamed copies report public.
		return aliased() ? null : JooqPublic.PUBLIC;
	}

	@Override
	public List<Index> getIndexes() {
		// One non-unique index on id, rebuilt on each call and bound to the shared instance's
		// column rather than this one's.
		return Arrays.asList(Internal.createIndex(DSL.name("end_user_webauthn_devices_id"), WEBAUTHN_DEVICES,
				new OrderField[] { WEBAUTHN_DEVICES.ID }, false));
	}

	@Override
	public Identity<JooqWebauthnDevicesRecord, Long> getIdentity() {
		// Narrows the superclass identity to Long values, matching ID, the only column declared
		// with identity(true).
		return (Identity<JooqWebauthnDevicesRecord, Long>) super.getIdentity();
	}

	@Override
	public UniqueKey<JooqWebauthnDevicesRecord> getPrimaryKey() {
		// A new key object is built on every call, over ID of the shared instance, and the true
		// flag marks it as enforced.
		return Internal.createUniqueKey(WEBAUTHN_DEVICES, DSL.name("end_user_webauthn_devices_pkey"),
				new TableField[] { WEBAUTHN_DEVICES.ID }, true);
	}

	@Override
	public List<UniqueKey<JooqWebauthnDevicesRecord>> getUniqueKeys() {
		// Declares uuid as the only unique key besides the primary key, again bound to the shared
		// instance's column.
		return Arrays
				.asList(Internal.createUniqueKey(WEBAUTHN_DEVICES, DSL.name("end_user_webauthn_devices_uuid_key"),
						new TableField[] { WEBAUTHN_DEVICES.UUID }, true));
	}

	@Override
	public JooqWebauthnDevices as(String alias) {
		// Wraps the String with DSL.name and aliases this instance, so aliasing an alias nests
		// rather than restarting from WEBAUTHN_DEVICES.
		return new JooqWebauthnDevices(DSL.name(alias), this);
	}

	@Override
	public JooqWebauthnDevices as(Name alias) {
		// Aliases this instance, not the shared one, under the given name.
		return new JooqWebauthnDevices(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public JooqWebauthnDevices rename(String name) {
		// The null aliased table gives an unaliased table under the new name, which therefore
		// reports the public schema again.
		return new JooqWebauthnDevices(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public JooqWebauthnDevices rename(Name name) {
		// Same as the String form, but takes the Name as given; the result is not an alias of the
		// current instance.
		return new JooqWebauthnDevices(name, null);
	}

	// -------------------------------------------------------------------------
	// Row10 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row10<Long, Long, Long, String, String, String, LocalDateTime, String, String, UUID> fieldsRow() {
		// The unchecked cast holds because the ten columns are created in the order id, user_id,
		// customer_id, rpid, credential_id, credential_data, created_dttm, device_type,
		// device_name, uuid, giving Long, Long, Long, String, String, String, LocalDateTime,
		// String, String, UUID. Adding or reordering a column requires changing these type
		// arguments to match.
		return (Row10) super.fieldsRow();
	}
}
