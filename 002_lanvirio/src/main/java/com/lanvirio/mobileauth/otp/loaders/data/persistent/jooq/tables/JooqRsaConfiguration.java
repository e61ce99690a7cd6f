/*
 * Describes public.rsa_configuration to jOOQ. It has an INTEGER identity id, a BIGINT customer_id,
 * two INTEGER columns (read_timeout and attempt_timeout), and otherwise VARCHAR columns with
 * declared lengths from 50 to 500. Apart from id, which is non-null, no column declares a default
 * or a nullability rule. The static RSA_CONFIGURATION is the usual entry point; aliased and
 * renamed copies each create their own column fields bound to themselves. The identity and primary
 * key sit on the INTEGER id, so generated ids come back as Integer rather than Long.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRsaConfigurationRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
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
 * Table type mapped to JooqRsaConfigurationRecord, so rows fetched through it or its aliases
 * arrive as those records.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRsaConfiguration extends TableImpl<JooqRsaConfigurationRecord> {

    // Fixed serial version for this serializable table description, kept constant so serialized
    // references stay readable.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.rsa_configuration</code>
     */
    public static final JooqRsaConfiguration RSA_CONFIGURATION = new JooqRsaConfiguration();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqRsaConfigurationRecord> getRecordType() {
        // Record class jOOQ instantiates when it materializes rows of this table.
        return JooqRsaConfigurationRecord.class;
    }

    /**
     * The column <code>public.rsa_configuration.id</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, Integer> ID = createField(DSL.name("id"), SQLDataType.INTEGER.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.rsa_configuration.customer_id</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rsa_configuration.default_policy_condition</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> DEFAULT_POLICY_CONDITION = createField(DSL.name("default_policy_condition"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.rsa_client_id</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> RSA_CLIENT_ID = createField(DSL.name("rsa_client_id"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.rsa_context_message_id</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> RSA_CONTEXT_MESSAGE_ID = createField(DSL.name("rsa_context_message_id"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.assurance_level</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> ASSURANCE_LEVEL = createField(DSL.name("assurance_level"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>public.rsa_configuration.rsa_api_version</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> RSA_API_VERSION = createField(DSL.name("rsa_api_version"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>public.rsa_configuration.success_status</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> SUCCESS_STATUS = createField(DSL.name("success_status"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>public.rsa_configuration.default_interface_path</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> DEFAULT_INTERFACE_PATH = createField(DSL.name("default_interface_path"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.access_id</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> ACCESS_ID = createField(DSL.name("access_id"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.access_key</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> ACCESS_KEY = createField(DSL.name("access_key"), SQLDataType.VARCHAR(500), this, "");

    /**
     * The column <code>public.rsa_configuration.read_timeout</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, Integer> READ_TIMEOUT = createField(DSL.name("read_timeout"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>public.rsa_configuration.default_root_cert_filename</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> DEFAULT_ROOT_CERT_FILENAME = createField(DSL.name("default_root_cert_filename"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.default_client_id</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> DEFAULT_CLIENT_ID = createField(DSL.name("default_client_id"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.system_uuid</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> SYSTEM_UUID = createField(DSL.name("system_uuid"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.platform</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> PLATFORM = createField(DSL.name("platform"), SQLDataType.VARCHAR(100), this, "");

    /**
     * The column <code>public.rsa_configuration.attempt_timeout</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, Integer> ATTEMPT_TIMEOUT = createField(DSL.name("attempt_timeout"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>public.rsa_configuration.keep_attempt</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> KEEP_ATTEMPT = createField(DSL.name("keep_attempt"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>public.rsa_configuration.default_policy_id</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> DEFAULT_POLICY_ID = createField(DSL.name("default_policy_id"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.sid_passcode_method</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> SID_PASSCODE_METHOD = createField(DSL.name("sid_passcode_method"), SQLDataType.VARCHAR(100), this, "");

    /**
     * The column <code>public.rsa_configuration.debug_client</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> DEBUG_CLIENT = createField(DSL.name("debug_client"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>public.rsa_configuration.default_language</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> DEFAULT_LANGUAGE = createField(DSL.name("default_language"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>public.rsa_configuration.method_id</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> METHOD_ID = createField(DSL.name("method_id"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.auth_method_version_id</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> AUTH_METHOD_VERSION_ID = createField(DSL.name("auth_method_version_id"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.ia_resource_prompt_token</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> IA_RESOURCE_PROMPT_TOKEN = createField(DSL.name("ia_resource_prompt_token"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.default_base_url</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> DEFAULT_BASE_URL = createField(DSL.name("default_base_url"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.rsa_configuration.rsa_version</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> RSA_VERSION = createField(DSL.name("rsa_version"), SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>public.rsa_configuration.end_user_attribute</code>.
     */
    public final TableField<JooqRsaConfigurationRecord, String> END_USER_ATTRIBUTE = createField(DSL.name("end_user_attribute"), SQLDataType.VARCHAR(255), this, "");

    // Convenience constructor used by every public constructor and by as and rename; it fills in
    // null parameters.
    private JooqRsaConfiguration(Name alias, Table<JooqRsaConfigurationRecord> aliased) {
        // A null parameter array marks a plain table rather than a table-valued function call.
        this(alias, aliased, null);
    }

    // Single point where the TableImpl is built. The schema is null here because getSchema decides
    // it per instance, the comment is empty, and TableOptions.table() classifies the object as an
    // ordinary table.
    private JooqRsaConfiguration(Name alias, Table<JooqRsaConfigurationRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.rsa_configuration</code> table reference
     */
    public JooqRsaConfiguration(String alias) {
        // Aliases the static reference instance; for example, new JooqRsaConfiguration("rc") makes
        // READ_TIMEOUT render as rc.read_timeout.
        this(DSL.name(alias), RSA_CONFIGURATION);
    }

    /**
     * Create an aliased <code>public.rsa_configuration</code> table reference
     */
    public JooqRsaConfiguration(Name alias) {
        // Name form of the alias constructor, also based on the static instance.
        this(alias, RSA_CONFIGURATION);
    }

    /**
     * Create a <code>public.rsa_configuration</code> table reference
     */
    public JooqRsaConfiguration() {
        // Builds the unaliased table named rsa_configuration; this is how the static
        // RSA_CONFIGURATION is created during class initialization.
        this(DSL.name("rsa_configuration"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliased copies report no schema and render by alias alone. The base table and renamed
        // copies report public, so a rename to "rsa_backup" renders as public.rsa_backup.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRsaConfigurationRecord, Integer> getIdentity() {
        // Narrows the inherited identity to Integer keys, matching the INTEGER ID column declared
        // identity(true), so callers read generated ids as Integer.
        return (Identity<JooqRsaConfigurationRecord, Integer>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRsaConfigurationRecord> getPrimaryKey() {
        // Creates the enforced primary key rsa_configuration_pkey on each call. It always points
        // at the static instance's ID column, so an alias reports the same key as the base table.
        return Internal.createUniqueKey(RSA_CONFIGURATION, DSL.name("rsa_configuration_pkey"), new TableField[] { RSA_CONFIGURATION.ID }, true);
    }

    @Override
    public JooqRsaConfiguration as(String alias) {
        // Aliases the current instance, not the static one, so an alias of a renamed copy refers
        // to the renamed table.
        return new JooqRsaConfiguration(DSL.name(alias), this);
    }

    @Override
    public JooqRsaConfiguration as(Name alias) {
        // Name form of as, with the same behaviour.
        return new JooqRsaConfiguration(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqRsaConfiguration rename(String name) {
        // Returns an unaliased table with a new name and the same columns; aliased is null, so
        // getSchema still answers public for it.
        return new JooqRsaConfiguration(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqRsaConfiguration rename(Name name) {
        // Name form of rename, producing the same kind of unaliased copy.
        return new JooqRsaConfiguration(name, null);
    }
}
