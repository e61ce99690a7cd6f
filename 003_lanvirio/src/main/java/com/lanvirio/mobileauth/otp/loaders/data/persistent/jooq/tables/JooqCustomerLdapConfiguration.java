/*
 * Maps the public customer_ldap_configuration table for jOOQ: each row holds one directory
 * connection setup for a customer. A row covers the server and gateway addresses, a service
 * account, the search base and filter, the attribute names used for user fields, and on/off flags.
 * The static CUSTOMER_LDAP_CONFIGURATION instance is the base table, read by the key methods and
 * wrapped by the alias constructor and as. With 26 columns it exceeds jOOQ's largest typed row,
 * Row22, so unlike the smaller tables it keeps the untyped fieldsRow inherited from TableImpl.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerLdapConfigurationRecord;

import java.util.Arrays;
import java.util.List;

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

@SuppressWarnings({"all", "unchecked", "rawtypes", "this-escape"})
public class JooqCustomerLdapConfiguration extends TableImpl<JooqCustomerLdapConfigurationRecord> {

    private static final long serialVersionUID = 1L;


    // Base instance built through the no-argument constructor; the alias constructor and the key
    // methods refer to it.
    public static final JooqCustomerLdapConfiguration CUSTOMER_LDAP_CONFIGURATION = new JooqCustomerLdapConfiguration();


    @Override
    public Class<JooqCustomerLdapConfigurationRecord> getRecordType() {
        return JooqCustomerLdapConfigurationRecord.class;
    }


    // The database fills this column in; it is the identity column and the only primary-key
    // column.
    public final TableField<JooqCustomerLdapConfigurationRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");


    // Nullable, so a configuration row need not belong to any customer.
    public final TableField<JooqCustomerLdapConfigurationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> SERVER_ADDRESS = createField(DSL.name("server_address"), SQLDataType.VARCHAR, this, "");


    // This flag and the other booleans without a default accept null, so a read can return null as
    // well as true or false, and callers must handle that case.
    public final TableField<JooqCustomerLdapConfigurationRecord, Boolean> ALLOW_CHANGE_PASSWORD = createField(DSL.name("allow_change_password"), SQLDataType.BOOLEAN, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, Boolean> AUTHENTICATE_ADMIN_FROM_LDAP = createField(DSL.name("authenticate_admin_from_ldap"), SQLDataType.BOOLEAN, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, Boolean> IS_ACTIVATED = createField(DSL.name("is_activated"), SQLDataType.BOOLEAN, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> GATEWAY_HOST = createField(DSL.name("gateway_host"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> SERVICE_ACCOUNT_DN = createField(DSL.name("service_account_dn"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> SERVICE_ACCOUNT_PASSWORD = createField(DSL.name("service_account_password"), SQLDataType.VARCHAR, this, "");


    // dn_attributes, ldap_attributes and the name, email, username, phone and groups attribute
    // columns hold directory attribute names as unbounded, nullable text.
    public final TableField<JooqCustomerLdapConfigurationRecord, String> DN_ATTRIBUTES = createField(DSL.name("dn_attributes"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> SEARCH_BASE = createField(DSL.name("search_base"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> SEARCH_FILTER = createField(DSL.name("search_filter"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, Boolean> IS_GATEWAY_INSTALLED = createField(DSL.name("is_gateway_installed"), SQLDataType.BOOLEAN, this, "");


    // Unbounded, nullable text; this class declares no uniqueness on it.
    public final TableField<JooqCustomerLdapConfigurationRecord, String> IDENTIFIER = createField(DSL.name("identifier"), SQLDataType.VARCHAR, this, "");


    // is_default, allow_idp_authentication_after_ldap and sync_user_in_lanvirio get false from
    // the database when an insert leaves them out.
    public final TableField<JooqCustomerLdapConfigurationRecord, Boolean> IS_DEFAULT = createField(DSL.name("is_default"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, Boolean> ALLOW_IDP_AUTHENTICATION_AFTER_LDAP = createField(DSL.name("allow_idp_authentication_after_ldap"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> DOMAIN_NAME = createField(DSL.name("domain_name"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> LDAP_ATTRIBUTES = createField(DSL.name("ldap_attributes"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> FIRST_NAME_ATTRIBUTE = createField(DSL.name("first_name_attribute"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> LAST_NAME_ATTRIBUTE = createField(DSL.name("last_name_attribute"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> EMAIL_ATTRIBUTE = createField(DSL.name("email_attribute"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> USERNAME_ATTRIBUTE = createField(DSL.name("username_attribute"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, Boolean> SYNC_USER_IN_LANVIRIO = createField(DSL.name("sync_user_in_lanvirio"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> PHONE_ATTRIBUTE = createField(DSL.name("phone_attribute"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerLdapConfigurationRecord, String> GROUPS_ATTRIBUTE = createField(DSL.name("groups_attribute"), SQLDataType.VARCHAR, this, "");


    // Besides id, the only required column: an insert that omits it gets the text 'ad', cast to
    // character varying, from the database, while an explicit null breaks the not-null rule.
    public final TableField<JooqCustomerLdapConfigurationRecord, String> TYPE = createField(DSL.name("type"), SQLDataType.VARCHAR(255).nullable(false).defaultValue(DSL.field("'ad'::character varying", SQLDataType.VARCHAR)), this, "");

    private JooqCustomerLdapConfiguration(Name alias, Table<JooqCustomerLdapConfigurationRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCustomerLdapConfiguration(Name alias, Table<JooqCustomerLdapConfigurationRecord> aliased, Field<?>[] parameters) {
        // Passes null parameters; the schema comes from getSchema instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }


    // Makes an alias of CUSTOMER_LDAP_CONFIGURATION under the given name.
    public JooqCustomerLdapConfiguration(Name alias) {
        this(alias, CUSTOMER_LDAP_CONFIGURATION);
    }


    public JooqCustomerLdapConfiguration() {
        this(DSL.name("customer_ldap_configuration"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC for every instance, aliased or not.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomerLdapConfigurationRecord, Long> getIdentity() {
        // Narrows the identity found by the superclass, which comes from the ID column marked
        // identity(true).
        return (Identity<JooqCustomerLdapConfigurationRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCustomerLdapConfigurationRecord> getPrimaryKey() {
        // Builds a new enforced key object on each call over the base instance's ID, so an alias
        // reports the base table's key.
        return Internal.createUniqueKey(JooqCustomerLdapConfiguration.CUSTOMER_LDAP_CONFIGURATION, DSL.name("customer_ldap_configuration_pkey"), new TableField[]{CUSTOMER_LDAP_CONFIGURATION.ID}, true);
    }

    @Override
    public List<UniqueKey<JooqCustomerLdapConfigurationRecord>> getKeys() {
        // Lists only the primary key, as a separate object from the one getPrimaryKey returns,
        // with the same name and column.
        return Arrays.asList(Internal.createUniqueKey(JooqCustomerLdapConfiguration.CUSTOMER_LDAP_CONFIGURATION, DSL.name("customer_ldap_configuration_pkey"), new TableField[]{CUSTOMER_LDAP_CONFIGURATION.ID}, true));
    }

    @Override
    public JooqCustomerLdapConfiguration as(Name alias) {
        // The new alias points at this instance.
        return new JooqCustomerLdapConfiguration(alias, this);
    }

    @Override
    public JooqCustomerLdapConfiguration rename(Name name) {
        // Gives a standalone table under the new name with all 26 columns, not an alias.
        return new JooqCustomerLdapConfiguration(name, null);
    }
}
