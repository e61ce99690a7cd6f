/*
 * Describes the user_capabilities table in the PUBLIC schema so queries can name its columns as
 * typed fields and map rows to JooqUserCapabilitiesRecord. The shared USER_CAPABILITIES instance
 * is the table under its real name. The Name constructor and as() build aliases that point back at
 * a table, while rename() builds a separate base table under another name. The identity key is
 * taken from Keys rather than declared here.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserCapabilitiesRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqUserCapabilities extends TableImpl<JooqUserCapabilitiesRecord> {

    private static final long serialVersionUID = 2130916166L;

    
    // Shared base instance; the Name constructor passes it as the aliased table, so every alias
    // built that way points here.
    public static final JooqUserCapabilities USER_CAPABILITIES = new JooqUserCapabilities();

    
    @Override
    public Class<JooqUserCapabilitiesRecord> getRecordType() {
        return JooqUserCapabilitiesRecord.class;
    }

    
    // Not nullable yet defaulted, so an insert may leave it out and let the database supply the
    // value.
    public final TableField<JooqUserCapabilitiesRecord, Long> ID = createField("id", org.jooq.impl.SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");
    public final TableField<JooqUserCapabilitiesRecord, String> IS_DEFAULT = createField("is_default", org.jooq.impl.SQLDataType.VARCHAR.defaulted(true), this, "");
    public final TableField<JooqUserCapabilitiesRecord, Long> CUSTOMER_ID = createField("customer_id", org.jooq.impl.SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqUserCapabilitiesRecord, String> USER_ROLE = createField("user_role", org.jooq.impl.SQLDataType.VARCHAR, this, "");
    public final TableField<JooqUserCapabilitiesRecord, String> USER_CAPABILITY = createField("user_capability", org.jooq.impl.SQLDataType.VARCHAR, this, "");
    // Defaulted, so an insert that omits it gets the database default rather than null.
    public final TableField<JooqUserCapabilitiesRecord, Boolean> IS_ALLOWED = createField("is_allowed", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    public final TableField<JooqUserCapabilitiesRecord, String> TITLE_TEXT = createField("title_text", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqUserCapabilitiesRecord, String> CATEGORY = createField("category", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqUserCapabilitiesRecord, String> DESCRIPTION = createField("description", SQLDataType.VARCHAR, this, "");

    // Passes no parameters, which fits a plain table rather than a table-valued function.
    private JooqUserCapabilities(Name alias, Table<JooqUserCapabilitiesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserCapabilities(Name alias, Table<JooqUserCapabilitiesRecord> aliased, Field<?>[] parameters) {
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    
    public JooqUserCapabilities() {
        // The null aliased table marks this as the base table named user_capabilities, not an
        // alias.
        this(DSL.name("user_capabilities"), null);
    }

    // Always wraps the shared USER_CAPABILITIES instance, whichever instance the caller holds.
    public JooqUserCapabilities(Name alias) {
        this(alias, USER_CAPABILITIES);
    }

    
    @Override
    public Identity<JooqUserCapabilitiesRecord, Long> getIdentity() {
        return Keys.IDENTITY_USER_CAPABILITIES;
    }

    
    @Override
    public JooqUserCapabilities as(Name alias) {
        // Unlike the Name constructor, wraps this instance rather than the shared one.
        return new JooqUserCapabilities(alias, this);
    }

    @Override
    public JooqUserCapabilities rename(Name name) {
        // Passing null as the aliased table gives a base table under the new name, still in the
        // PUBLIC schema, instead of an alias.
        return new JooqUserCapabilities(name, null);
    }
}
