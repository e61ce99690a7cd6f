/*
 * Describes the public.app_client_default_credentials table to jOOQ. It has a Long identity id,
 * nine nullable text columns for names, login type, client id and secret, endpoints and scope, two
 * LocalDateTime columns with six fractional digits, and a uuid column declared unique.
 * APP_CLIENT_DEFAULT_CREDENTIALS is the shared base table, and aliases and renamed copies are new
 * instances from the private constructors. The unique key is always built against the shared
 * instance, whichever instance is asked.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppClientDefaultCredentialsRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row13;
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
 * This class represents the app_client_default_credentials table which stores the default credentials
 * to set up app client configurations
 */

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqAppClientDefaultCredentials extends TableImpl<JooqAppClientDefaultCredentialsRecord> {

	// Fixes the serialized form's version, since TableImpl is serializable.
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.app_client_default_credentials</code>
	 */
	public static final JooqAppClientDefaultCredentials APP_CLIENT_DEFAULT_CREDENTIALS = new JooqAppClientDefaultCredentials();

	// Tells jOOQ to build JooqAppClientDefaultCredentialsRecord objects for rows fetched through
	// this table or any alias of it.
	@Override
	public Class<JooqAppClientDefaultCredentialsRecord> getRecordType() {
		return JooqAppClientDefaultCredentialsRecord.class;
	}

	/**
	 * The column <code>public.app_client_default_credentials.id</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, Long> ID = createField(DSL.name("id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this, "");

	/**
	 * The column <code>public.app_client_default_credentials.app_name</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, String> APP_NAME = createField(DSL.name("app_name"),
			SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.app_client_default_credentials.login_type</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, String> LOGIN_TYPE = createField(
			DSL.name("login_type"), SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.app_client_default_credentials.client_name</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, String> CLIENT_NAME = createField(
			DSL.name("client_name"), SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.app_client_default_credentials.client_id</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, String> CLIENT_ID = createField(DSL.name("client_id"),
			SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.app_client_default_credentials.client_secret</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, String> CLIENT_SECRET = createField(
			DSL.name("client_secret"), SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.app_client_default_credentials.authorize_endpoint</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, String> AUTHORIZE_ENDPOINT = createField(
			DSL.name("authorize_endpoint"), SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.app_client_default_credentials.token_endpoint</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, String> TOKEN_ENDPOINT = createField(
			DSL.name("token_endpoint"), SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.app_client_default_credentials.scope</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, String> SCOPE = createField(DSL.name("scope"),
			SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.app_client_default_credentials.created_dttm</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, LocalDateTime> CREATED_DTTM = createField(
			DSL.name("created_dttm"), SQLDataType.LOCALDATETIME(6), this, "");

	/**
	 * The column <code>public.app_client_default_credentials.last_updated_dttm</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, LocalDateTime> LAST_UPDATED_DTTM = createField(
			DSL.name("last_updated_dttm"), SQLDataType.LOCALDATETIME(6), this, "");

	/**
	 * The column <code>public.app_client_default_credentials.token_rotation_endpoint</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, String> TOKEN_ROTATION_ENDPOINT = createField(
			DSL.name("token_rotation_endpoint"), SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.app_client_default_credentials.uuid</code>.
	 */
	public final TableField<JooqAppClientDefaultCredentialsRecord, UUID> UUID = createField(DSL.name("uuid"),
			SQLDataType.UUID, this, "");

	private JooqAppClientDefaultCredentials(Name alias, Table<JooqAppClientDefaultCredentialsRecord> aliased) {
		this(alias, aliased, null);
	}

	// All constructors end here. A null aliased table gives a plain table named by alias, and a
	// non-null one makes an alias of it. The schema is left null so that getSchema supplies it.
	private JooqAppClientDefaultCredentials(Name alias, Table<JooqAppClientDefaultCredentialsRecord> aliased,
											Field<?>[] parameters) {
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>public.app_client_default_credentials</code> table reference
	 */
	public JooqAppClientDefaultCredentials(String alias) {
		// Both public aliasing constructors wrap the shared base table, so new
		// JooqAppClientDefaultCredentials("d") matches APP_CLIENT_DEFAULT_CREDENTIALS.as("d").
		this(DSL.name(alias), APP_CLIENT_DEFAULT_CREDENTIALS);
	}

	/**
	 * Create an aliased <code>public.app_client_default_credentials</code> table reference
	 */
	public JooqAppClientDefaultCredentials(Name alias) {
		this(alias, APP_CLIENT_DEFAULT_CREDENTIALS);
	}

	/**
	 * Create a <code>public.app_client_default_credentials</code> table reference
	 */
	public JooqAppClientDefaultCredentials() {
		// Builds the unaliased base table, and APP_CLIENT_DEFAULT_CREDENTIALS is initialized with
		// it.
		this(DSL.name("app_client_default_credentials"), null);
	}

	// Aliases report no schema. The base table and renamed copies report PUBLIC because their
	// aliased table is null.
	@Override
	public Schema getSchema() {
		return aliased() ? null : JooqPublic.PUBLIC;
	}

	// Narrowing cast only, so the Long type argument must match ID, the one column marked
	// identity(true).
	@Override
	public Identity<JooqAppClientDefaultCredentialsRecord, Long> getIdentity() {
		return (Identity<JooqAppClientDefaultCredentialsRecord, Long>) super.getIdentity();
	}

	// Declares the uuid column unique under app_client_default_credentials_uuid_key, so each uuid
	// value is modelled as naming at most one row. Here UUID stands in an expression, so it is the
	// column field. In the Row13 signature below, UUID in a type position still means
	// java.util.UUID.
	@Override
	public List<UniqueKey<JooqAppClientDefaultCredentialsRecord>> getUniqueKeys() {
		return Arrays.asList(Internal.createUniqueKey(JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS,
				DSL.name("app_client_default_credentials_uuid_key"),
				new TableField[] { JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.UUID }, true));
	}

	// Wraps this instance, so aliasing an alias nests it instead of going back to the base table.
	@Override
	public JooqAppClientDefaultCredentials as(String alias) {
		return new JooqAppClientDefaultCredentials(DSL.name(alias), this);
	}

	@Override
	public JooqAppClientDefaultCredentials as(Name alias) {
		return new JooqAppClientDefaultCredentials(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public JooqAppClientDefaultCredentials rename(String name) {
		// A null aliased table gives an independent table under the new name, not an alias, still
		// reported in PUBLIC.
		return new JooqAppClientDefaultCredentials(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public JooqAppClientDefaultCredentials rename(Name name) {
		return new JooqAppClientDefaultCredentials(name, null);
	}

	// The thirteen type arguments follow the field creation order above, with id first, uuid last
	// and LocalDateTime at the two timestamp positions. Adding, removing or reordering a column
	// means changing this signature, because the cast does not check it.
	@Override
	public Row13<Long, String, String, String, String, String, String, String, String, LocalDateTime, LocalDateTime, String, UUID> fieldsRow() {
		return (Row13) super.fieldsRow();
	}
}
