/*
 * Describes the plugin_metadata table in the PUBLIC schema to jOOQ. The shared PLUGIN_METADATA
 * instance holds twenty typed column fields, from the identity ID through text columns and one
 * timestamp. Constructors funnel into the private three-argument one, which hands the name and the
 * aliased table to TableImpl, while as() and rename() build new instances on top of it.
 * getIdentity reports ID as the generated key, and fieldsRow exposes all columns as a typed
 * twenty-value row in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPluginMetadataRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row20;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Only ID and LICENSE_PLAN_NAME are declared nullable(false); every other column may be null.
 * LAST_UPDATED is a TIMESTAMP with six fractional-second digits, read as java.sql.Timestamp. Every
 * other column besides ID is VARCHAR, read as String.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqPluginMetadata extends TableImpl<JooqPluginMetadataRecord> {

    // Serialization version identifier for instances of this table class.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>plugin_metadata</code>
     */
    public static final JooqPluginMetadata PLUGIN_METADATA = new JooqPluginMetadata();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqPluginMetadataRecord> getRecordType() {
        // jOOQ uses this class when it creates records for plugin_metadata rows.
        return JooqPluginMetadataRecord.class;
    }

    /**
     * The column <code>plugin_metadata.id</code>.
     */
    public final TableField<JooqPluginMetadataRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>plugin_metadata.license_type</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> LICENSE_TYPE = createField(DSL.name("license_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.license_plan_name</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> LICENSE_PLAN_NAME = createField(DSL.name("license_plan_name"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>plugin_metadata.slug</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> SLUG = createField(DSL.name("slug"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.plugin_name</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> PLUGIN_NAME = createField(DSL.name("plugin_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.download_link</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> DOWNLOAD_LINK = createField(DSL.name("download_link"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.new_version</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> NEW_VERSION = createField(DSL.name("new_version"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.last_updated</code>.
     */
    public final TableField<JooqPluginMetadataRecord, Timestamp> LAST_UPDATED = createField(DSL.name("last_updated"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>plugin_metadata.cms_compatibility_version</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> CMS_COMPATIBILITY_VERSION = createField(DSL.name("cms_compatibility_version"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.cms_min_version</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> CMS_MIN_VERSION = createField(DSL.name("cms_min_version"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.php_min_version</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> PHP_MIN_VERSION = createField(DSL.name("php_min_version"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.cms_plugin_url</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> CMS_PLUGIN_URL = createField(DSL.name("cms_plugin_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.plugin_author</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> PLUGIN_AUTHOR = createField(DSL.name("plugin_author"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.plugin_author_profile</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> PLUGIN_AUTHOR_PROFILE = createField(DSL.name("plugin_author_profile"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.banner</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> BANNER = createField(DSL.name("banner"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.icon</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> ICON = createField(DSL.name("icon"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.changelog</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> CHANGELOG = createField(DSL.name("changelog"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.license_information</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> LICENSE_INFORMATION = createField(DSL.name("license_information"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.homepage</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> HOMEPAGE = createField(DSL.name("homepage"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_metadata.description</code>.
     */
    public final TableField<JooqPluginMetadataRecord, String> DESCRIPTION = createField(DSL.name("description"), SQLDataType.VARCHAR, this, "");

    // Used by the public constructors and by as(); no table-function parameters are passed.
    private JooqPluginMetadata(Name alias, Table<JooqPluginMetadataRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every instance is built here. The schema is left null and supplied by getSchema, and the
    // table gets an empty comment and plain-table options.
    private JooqPluginMetadata(Name alias, Table<JooqPluginMetadataRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>plugin_metadata</code> table reference
     */
    public JooqPluginMetadata(Name alias) {
        // For example, new JooqPluginMetadata(DSL.name("m")) yields plugin_metadata aliased as m,
        // backed by the static PLUGIN_METADATA.
        this(alias, PLUGIN_METADATA);
    }

    /**
     * Create a <code>plugin_metadata</code> table reference
     */
    public JooqPluginMetadata() {
        // Unaliased reference with a null aliased table; the static PLUGIN_METADATA is created
        // through this constructor.
        this(DSL.name("plugin_metadata"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC even for an aliased instance.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqPluginMetadataRecord, Long> getIdentity() {
        // Unchecked narrowing to a Long identity, matching ID, the only column declared
        // identity(true).
        return (Identity<JooqPluginMetadataRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqPluginMetadata as(Name alias) {
        // Wraps this instance, so aliasing an existing alias nests rather than replacing it.
        return new JooqPluginMetadata(alias, this);
    }

    @Override
    public JooqPluginMetadata rename(Name name) {
        // Fresh unaliased reference with the same twenty columns under the new name; any alias on
        // this instance is not carried over.
        return new JooqPluginMetadata(name, null);
    }

    // -------------------------------------------------------------------------
    // Row20 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row20<Long, String, String, String, String, String, String, Timestamp, String, String, String, String, String, String, String, String, String, String, String, String> fieldsRow() {
        // The raw cast holds only while the Row20 type arguments follow the column order: Long for
        // ID, six Strings, Timestamp for LAST_UPDATED in eighth position, then twelve Strings.
        // Adding, removing or moving a column requires changing this signature to match.
        return (Row20) super.fieldsRow();
    }
}
