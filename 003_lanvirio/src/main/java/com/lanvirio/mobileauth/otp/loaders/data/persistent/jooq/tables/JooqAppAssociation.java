/*
 * Describes the public.app_association table to jOOQ. It has five non-null columns: a Long
 * identity id, plus customer_id, app_uuid, category_id and user_id that together link one user,
 * application and category. APP_ASSOCIATION is the shared base table, and aliases and renamed
 * copies are new instances. The index and primary key are always built against APP_ASSOCIATION,
 * whichever instance is asked.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppAssociationRecord;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Row5;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/*
  This class represents the app_association table which stores associations between
  users and applications within a customer's account.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqAppAssociation extends TableImpl<JooqAppAssociationRecord> {

	// Fixes the serialized form's version, since TableImpl is serializable.
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.app_association</code>
	 */
	public static final JooqAppAssociation APP_ASSOCIATION = new JooqAppAssociation();

	@Override
	public Class<JooqAppAssociationRecord> getRecordType() {
		return JooqAppAssociationRecord.class;
	}

	/**
	 * The column <code>public.app_association.id</code>.
	 */
	public final TableField<JooqAppAssociationRecord, Long> ID = createField(DSL.name("id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this, "");

	/**
	 * The column <code>public.app_association.customer_id</code>.
	 */
	public final TableField<JooqAppAssociationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>public.app_association.app_uuid</code>.
	 */
	public final TableField<JooqAppAssociationRecord, UUID> APP_UUID = createField(DSL.name("app_uuid"),
			SQLDataType.UUID.nullable(false), this, "");

	/**
	 * The column <code>public.app_association.category_id</code>.
	 */
	public final TableField<JooqAppAssociationRecord, Long> CATEGORY_ID = createField(DSL.name("category_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>public.app_association.user_id</code>.
	 */
	public final TableField<JooqAppAssociationRecord, Long> USER_ID = createField(DSL.name("user_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	private JooqAppAssociation(Name alias, Table<JooqAppAssociationRecord> aliased) {
		this(alias, aliased, null);
	}

	// All constructors end here. A null aliased table gives a plain table named by alias, and a
	// non-null one makes an alias of it. The schema is left to getSchema.
	private JooqAppAssociation(Name alias, Table<JooqAppAssociationRecord> aliased, Field<?>[] parameters) {
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>public.app_association</code> table reference
	 */
	public JooqAppAssociation(String alias) {
		this(DSL.name(alias), APP_ASSOCIATION);
	}

	/**
	 * Create an aliased <code>public.app_association</code> table reference
	 */
	public JooqAppAssociation(Name alias) {
		this(alias, APP_ASSOCIATION);
	}

	/**
	 * Create a <code>public.app_association</code> table reference
	 */
	public JooqAppAssociation() {
		// Base-table constructor, used to initialize APP_ASSOCIATION.
		this(DSL.name("app_association"), null);
	}

	// Aliases report no schema. The base table and renamed copies, whose aliased table is null,
	// report PUBLIC.
	@Override
	public Schema getSchema() {
		return aliased() ? null : JooqPublic.PUBLIC;
	}

	// Declares one non-unique index, idx_app_uuid, on app_uuid, so many rows may share an
	// app_uuid. A new list is built on each call.
	@Override
	public List<Index> getIndexes() {
		return Arrays.<Index>asList(
				Internal.createIndex(DSL.name("idx_app_uuid"), APP_ASSOCIATION,
						new OrderField[] { APP_ASSOCIATION.APP_UUID }, false));
	}

	// Narrowing cast only, so the Long type argument must match ID, the column marked
	// identity(true).
	@Override
	public Identity<JooqAppAssociationRecord, Long> getIdentity() {
		return (Identity<JooqAppAssociationRecord, Long>) super.getIdentity();
	}

	// The primary key app_association_pkey covers ID alone. Nothing here marks the customer, app,
	// category and user combination unique, so this metadata does not rule out duplicate
	// associations.
	@Override
	public UniqueKey<JooqAppAssociationRecord> getPrimaryKey() {
		return Internal.createUniqueKey(JooqAppAssociation.APP_ASSOCIATION,
				DSL.name("app_association_pkey"), new TableField[] { JooqAppAssociation.APP_ASSOCIATION.ID }, true);
	}

	// Wraps this instance, so an alias of an alias nests rather than pointing back at
	// APP_ASSOCIATION.
	@Override
	public JooqAppAssociation as(String alias) {
		return new JooqAppAssociation(DSL.name(alias), this);
	}

	@Override
	public JooqAppAssociation as(Name alias) {
		return new JooqAppAssociation(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public JooqAppAssociation rename(String name) {
		// A null aliased table gives an independent table under the new name, still reported in
		// PUBLIC.
		return new JooqAppAssociation(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public JooqAppAssociation rename(Name name) {
		return new JooqAppAssociation(name, null);
	}

	// The Row5 types follow the field creation order above: id, customer_id, app_uuid,
	// category_id, user_id. Keep them in step when columns change, because the cast does not check
	// them.
	@Override
	public Row5<Long, Long, UUID, Long, Long> fieldsRow() {
		return (Row5) super.fieldsRow();
	}
}
