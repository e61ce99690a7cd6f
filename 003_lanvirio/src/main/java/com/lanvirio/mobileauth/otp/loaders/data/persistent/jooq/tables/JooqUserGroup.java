/*
 * Maps the public.user_group table for jOOQ as 59 typed fields that are read into
 * JooqUserGroupRecord. The fields are id, group_name, customer_id, fifty nullable group_attributeN
 * text columns, two timestamps, three defaulted flags or values, and guid. The shared USER_GROUP
 * instance is the unaliased table; aliases wrap it and renames start a new one. Each field takes
 * its record position from its place in the declarations. So id is at index 0, group_attribute1 at
 * 4, creation_dttm at 24, group_attribute21 at 26 and guid at 58. Any code that reads the record
 * by index depends on this order. The schema is passed straight to the superclass, and the
 * identity comes from Keys.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserGroupRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings("all")
public class JooqUserGroup extends TableImpl<JooqUserGroupRecord> {

	private static final long serialVersionUID = 458669619L;

	/**
	 * Unaliased instance of user_group. The alias constructor wraps it, and rename builds a fresh
	 * one instead.
	 */
	public static final JooqUserGroup USER_GROUP = new JooqUserGroup();

	@Override
	public Class<JooqUserGroupRecord> getRecordType() {
		return JooqUserGroupRecord.class;
	}

	/**
	 * Non-null, yet marked defaulted, so an insert may leave it out and let the database assign
	 * it. getIdentity ties this column to Keys.IDENTITY_USER_GROUP.
	 */
	public final TableField<JooqUserGroupRecord, Long> ID = createField("id",
			SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

	/**
	 * Required name of the group, as unbounded VARCHAR.
	 */
	public final TableField<JooqUserGroupRecord, String> GROUP_NAME = createField("group_name",
			SQLDataType.VARCHAR.nullable(false), this, "");

	/**
	 * Required owner reference. Like group_name, it must be set before insert because neither has
	 * a default.
	 */
	public final TableField<JooqUserGroupRecord, Long> CUSTOMER_ID = createField("customer_id",
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * Nullable flag with a database default, so an insert that omits it gets whatever the column
	 * default is.
	 */
	public final TableField<JooqUserGroupRecord, Boolean> IS_DEFAULT = createField("is_default",
			SQLDataType.BOOLEAN.defaulted(true), this, "");

	/**
	 * First of fifty free-form VARCHAR columns, all nullable and without a length limit in this
	 * mapping. Numbers 1 to 20 take record positions 4 to 23.
	 */
	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE1 = createField("group_attribute1",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE2 = createField("group_attribute2",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE3 = createField("group_attribute3",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE4 = createField("group_attribute4",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE5 = createField("group_attribute5",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE6 = createField("group_attribute6",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE7 = createField("group_attribute7",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE8 = createField("group_attribute8",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE9 = createField("group_attribute9",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE10 = createField("group_attribute10",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE11 = createField("group_attribute11",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE12 = createField("group_attribute12",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE13 = createField("group_attribute13",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE14 = createField("group_attribute14",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE15 = createField("group_attribute15",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE16 = createField("group_attribute16",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE17 = createField("group_attribute17",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE18 = createField("group_attribute18",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE19 = createField("group_attribute19",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE20 = createField("group_attribute20",
			SQLDataType.VARCHAR, this, "");

	/**
	 * Sits between group_attribute20 and group_attribute21, at position 24, with last_updated_dttm
	 * at 25. Plain TIMESTAMP carries no precision here, and neither column has a default.
	 */
	public final TableField<JooqUserGroupRecord, Timestamp> CREATION_DTTM = createField("creation_dttm",
			SQLDataType.TIMESTAMP, this, "");

	public final TableField<JooqUserGroupRecord, Timestamp> LAST_UPDATED_DTTM = createField("last_updated_dttm",
			SQLDataType.TIMESTAMP, this, "");

	/**
	 * Attributes 21 to 50 continue after the timestamps, at positions 26 to 55, so the attribute
	 * number does not map directly to a record index.
	 */
	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE21 = createField("group_attribute21",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE22 = createField("group_attribute22",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE23 = createField("group_attribute23",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE24 = createField("group_attribute24",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE25 = createField("group_attribute25",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE26 = createField("group_attribute26",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE27 = createField("group_attribute27",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE28 = createField("group_attribute28",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE29 = createField("group_attribute29",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE30 = createField("group_attribute30",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE31 = createField("group_attribute31",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE32 = createField("group_attribute32",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE33 = createField("group_attribute33",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE34 = createField("group_attribute34",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE35 = createField("group_attribute35",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE36 = createField("group_attribute36",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE37 = createField("group_attribute37",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE38 = createField("group_attribute38",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE39 = createField("group_attribute39",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE40 = createField("group_attribute40",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE41 = createField("group_attribute41",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE42 = createField("group_attribute42",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE43 = createField("group_attribute43",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE44 = createField("group_attribute44",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE45 = createField("group_attribute45",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE46 = createField("group_attribute46",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE47 = createField("group_attribute47",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE48 = createField("group_attribute48",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE49 = createField("group_attribute49",
			SQLDataType.VARCHAR, this, "");

	public final TableField<JooqUserGroupRecord, String> GROUP_ATTRIBUTE50 = createField("group_attribute50",
			SQLDataType.VARCHAR, this, "");

	/**
	 * Defaulted like is_default, at position 56.
	 */
	public final TableField<JooqUserGroupRecord, Boolean> IS_CUSTOMER_DEFAULT = createField("is_customer_default",
			SQLDataType.BOOLEAN.defaulted(true), this, "");

	/**
	 * Defaulted flag at position 57, left to the database when an insert omits it.
	 */
	public final TableField<JooqUserGroupRecord, Boolean> IS_USER_INVITE_ENABLED = createField(
			"is_user_invite_enabled", SQLDataType.BOOLEAN.defaulted(true), this, "");

	/**
	 * Last field, at position 58. It is VARCHAR marked defaulted, so the database fills it when it
	 * is not given.
	 */
	public final TableField<JooqUserGroupRecord, String> GUID = createField("guid",
			SQLDataType.VARCHAR.defaulted(true), this, "");

	public JooqUserGroup() {
		// Base table named user_group; a null aliased table marks it as unaliased.
		this(DSL.name("user_group"), null);
	}

	public JooqUserGroup(Name alias) {
		// Wraps the shared instance under the given name, so the alias shares the base table's
		// columns.
		this(alias, USER_GROUP);
	}

	private JooqUserGroup(Name alias, Table<JooqUserGroupRecord> aliased) {
		this(alias, aliased, null);
	}

	private JooqUserGroup(Name alias, Table<JooqUserGroupRecord> aliased, Field<?>[] parameters) {
		// Passes JooqPublic.PUBLIC directly as the schema with a plain string comment. getSchema
		// is not overridden, so aliases also carry the public schema.
		super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
	}

	@Override
	public Identity<JooqUserGroupRecord, Long> getIdentity() {
		// Identity for generated id values, looked up in Keys rather than built from the field's
		// data type.
		return Keys.IDENTITY_USER_GROUP;
	}

	@Override
	public JooqUserGroup as(Name alias) {
		// Aliases this instance, which may itself already be an alias.
		return new JooqUserGroup(alias, this);
	}

	@Override
	public JooqUserGroup rename(Name name) {
		// Null for the aliased table gives a new, unaliased table under the new name.
		return new JooqUserGroup(name, null);
	}
}
