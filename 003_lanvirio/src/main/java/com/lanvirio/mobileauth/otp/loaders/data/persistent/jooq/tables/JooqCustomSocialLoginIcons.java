/*
 * Describes public.custom_social_login_icons to jOOQ. It has a non-null id and customer_id, two
 * CLOB text columns mapped to String, three VARCHAR(255) text settings and a show_login_text flag.
 * The id is not marked as an identity: the database fills it from the
 * custom_social_login_icons_id_seq1 sequence through a nextval default when an insert leaves it
 * out. CUSTOM_SOCIAL_LOGIN_ICONS is the shared base reference, and each alias or rename is a new
 * instance that reaches TableImpl through the private constructors. The primary key is built over
 * the base instance's id column.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomSocialLoginIconsRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row8;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqCustomSocialLoginIcons extends TableImpl<JooqCustomSocialLoginIconsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.custom_social_login_icons</code>
     */
    public static final JooqCustomSocialLoginIcons CUSTOM_SOCIAL_LOGIN_ICONS = new JooqCustomSocialLoginIcons();

    @Override
    public Class<JooqCustomSocialLoginIconsRecord> getRecordType() {
        // Fetched rows become JooqCustomSocialLoginIconsRecord objects, whose eight values follow
        // the column declaration order.
        return JooqCustomSocialLoginIconsRecord.class;
    }

    /**
     * The column <code>public.custom_social_login_icons.id</code>.
     */
    public final TableField<JooqCustomSocialLoginIconsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).defaultValue(DSL.field("nextval('custom_social_login_icons_id_seq1'::regclass)", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>public.custom_social_login_icons.customer_id</code>.
     */
    public final TableField<JooqCustomSocialLoginIconsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.custom_social_login_icons.default_settings</code>.
     */
    public final TableField<JooqCustomSocialLoginIconsRecord, String> DEFAULT_SETTINGS = createField(DSL.name("default_settings"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>public.custom_social_login_icons.widget_text</code>.
     */
    public final TableField<JooqCustomSocialLoginIconsRecord, String> WIDGET_TEXT = createField(DSL.name("widget_text"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.custom_social_login_icons.widget_position</code>.
     */
    public final TableField<JooqCustomSocialLoginIconsRecord, String> WIDGET_POSITION = createField(DSL.name("widget_position"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.custom_social_login_icons.show_login_text</code>.
     */
    public final TableField<JooqCustomSocialLoginIconsRecord, Boolean> SHOW_LOGIN_TEXT = createField(DSL.name("show_login_text"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>public.custom_social_login_icons.button_text</code>.
     */
    public final TableField<JooqCustomSocialLoginIconsRecord, String> BUTTON_TEXT = createField(DSL.name("button_text"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.custom_social_login_icons.social_login_buttons_css</code>.
     */
    public final TableField<JooqCustomSocialLoginIconsRecord, String> SOCIAL_LOGIN_BUTTONS_CSS = createField(DSL.name("social_login_buttons_css"), SQLDataType.CLOB, this, "");

    private JooqCustomSocialLoginIcons(Name alias, Table<JooqCustomSocialLoginIconsRecord> aliased) {
        // Aliased is CUSTOM_SOCIAL_LOGIN_ICONS for a public alias, the calling instance for as(),
        // and null for the base table and for renames.
        this(alias, aliased, null);
    }

    private JooqCustomSocialLoginIcons(Name alias, Table<JooqCustomSocialLoginIconsRecord> aliased, Field<?>[] parameters) {
        // Passes no path and no parameters, plus an empty table comment, so only the name and the
        // aliased table differ between instances.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.custom_social_login_icons</code> table reference
     */
    public JooqCustomSocialLoginIcons(String alias) {
        // Same as the Name constructor once the string is wrapped with DSL.name.
        this(DSL.name(alias), CUSTOM_SOCIAL_LOGIN_ICONS);
    }

    /**
     * Create an aliased <code>public.custom_social_login_icons</code> table reference
     */
    public JooqCustomSocialLoginIcons(Name alias) {
        // Points the alias at the shared base reference, so its columns resolve against
        // custom_social_login_icons.
        this(alias, CUSTOM_SOCIAL_LOGIN_ICONS);
    }

    /**
     * Create a <code>public.custom_social_login_icons</code> table reference
     */
    public JooqCustomSocialLoginIcons() {
        // Base reference with no aliased table, so aliased() is false and getSchema reports
        // PUBLIC.
        this(DSL.name("custom_social_login_icons"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias returns null and is written with its alias name only, while base and renamed
        // instances keep the public qualifier.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public UniqueKey<JooqCustomSocialLoginIconsRecord> getPrimaryKey() {
        // The true flag marks custom_social_login_icons_pkey as enforced, and its column comes
        // from CUSTOM_SOCIAL_LOGIN_ICONS even when the method is called on an alias.
        return Internal.createUniqueKey(CUSTOM_SOCIAL_LOGIN_ICONS, DSL.name("custom_social_login_icons_pkey"), new TableField[] { CUSTOM_SOCIAL_LOGIN_ICONS.ID }, true);
    }

    @Override
    public JooqCustomSocialLoginIcons as(String alias) {
        // Wraps this instance after turning the string into a Name, so chained aliases still lead
        // back to the base table.
        return new JooqCustomSocialLoginIcons(DSL.name(alias), this);
    }

    @Override
    public JooqCustomSocialLoginIcons as(Name alias) {
        // The new alias keeps this instance as its aliased table.
        return new JooqCustomSocialLoginIcons(alias, this);
    }

    @Override
    public JooqCustomSocialLoginIcons rename(String name) {
        // No aliased table is passed, so the renamed instance acts as a base table and still
        // reports the public schema.
        return new JooqCustomSocialLoginIcons(DSL.name(name), null);
    }

    @Override
    public JooqCustomSocialLoginIcons rename(Name name) {
        // Same as the String form, with the Name used as given.
        return new JooqCustomSocialLoginIcons(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, String, String, String, Boolean, String, String> fieldsRow() {
        // Row8 order is id and customer_id as Long, default_settings, widget_text and
        // widget_position as String, show_login_text as Boolean, then button_text and
        // social_login_buttons_css as String. The CLOB columns at positions 3 and 8 come back as
        // String, like the VARCHAR ones.
        return (Row8) super.fieldsRow();
    }
}
