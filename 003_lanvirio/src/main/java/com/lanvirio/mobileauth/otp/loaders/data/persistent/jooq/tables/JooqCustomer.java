/*
 * Describes the customer table of the public schema to jOOQ: each column's name, SQL type,
 * nullability and server default, plus the identity, primary key, unique keys and foreign key
 * taken from Keys. Queries start from the static CUSTOMER instance or from aliases and renames
 * derived from it. Every constructor ends in one private constructor that hands the name and the
 * aliased table to TableImpl; after that, the instance field initializers create a column set
 * bound to that instance, so columns taken from an alias render qualified by the alias. String
 * defaults are stored as plain SQL expressions with PostgreSQL-style casts such as 'en'::character
 * varying, and fetched rows come back as JooqCustomerRecord objects.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/*This class is used to define field name and types*/
public class JooqCustomer extends TableImpl<JooqCustomerRecord> {

    /**
     * Fixed serialization version for this table class, which is Serializable through jOOQ's
     * QueryPart. It must stay unchanged for instances serialized earlier to remain readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>customer</code>
     */
    public static final JooqCustomer CUSTOMER = new JooqCustomer();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqCustomerRecord> getRecordType() {
        // jOOQ creates this record type for each row fetched from customer or from any alias or
        // rename of it, so results are typed to this table's columns.
        return JooqCustomerRecord.class;
    }

    /**
     * The column <code>customer.id</code>.
     */
    public final TableField<JooqCustomerRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>customer.fname</code>.
     */
    public final TableField<JooqCustomerRecord, String> FNAME = createField(DSL.name("fname"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.creation_time</code>.
     */
    public final TableField<JooqCustomerRecord, Timestamp> CREATION_TIME = createField(DSL.name("creation_time"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>customer.no_of_users</code>.
     */
    public final TableField<JooqCustomerRecord, Long> NO_OF_USERS = createField(DSL.name("no_of_users"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer.time_to_keep_otp</code>.
     */
    public final TableField<JooqCustomerRecord, Integer> TIME_TO_KEEP_OTP = createField(DSL.name("time_to_keep_otp"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>customer.no_of_otp_digits</code>.
     */
    public final TableField<JooqCustomerRecord, Integer> NO_OF_OTP_DIGITS = createField(DSL.name("no_of_otp_digits"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>customer.lname</code>.
     */
    public final TableField<JooqCustomerRecord, String> LNAME = createField(DSL.name("lname"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.email</code>.
     */
    public final TableField<JooqCustomerRecord, String> EMAIL = createField(DSL.name("email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.address1</code>.
     */
    public final TableField<JooqCustomerRecord, String> ADDRESS1 = createField(DSL.name("address1"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.address2</code>.
     */
    public final TableField<JooqCustomerRecord, String> ADDRESS2 = createField(DSL.name("address2"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.city</code>.
     */
    public final TableField<JooqCustomerRecord, String> CITY = createField(DSL.name("city"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.state</code>.
     */
    public final TableField<JooqCustomerRecord, String> STATE = createField(DSL.name("state"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.country</code>.
     */
    public final TableField<JooqCustomerRecord, String> COUNTRY = createField(DSL.name("country"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.postal_zip</code>.
     */
    public final TableField<JooqCustomerRecord, String> POSTAL_ZIP = createField(DSL.name("postal_zip"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.username</code>.
     */
    public final TableField<JooqCustomerRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.mark_for_deletion</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> MARK_FOR_DELETION = createField(DSL.name("mark_for_deletion"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.mname</code>.
     */
    public final TableField<JooqCustomerRecord, String> MNAME = createField(DSL.name("mname"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.company_name</code>.
     */
    public final TableField<JooqCustomerRecord, String> COMPANY_NAME = createField(DSL.name("company_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.external_customer_id</code>.
     */
    public final TableField<JooqCustomerRecord, String> EXTERNAL_CUSTOMER_ID = createField(DSL.name("external_customer_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.phone</code>.
     */
    public final TableField<JooqCustomerRecord, String> PHONE = createField(DSL.name("phone"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.second_factor_auth_type</code>.
     */
    public final TableField<JooqCustomerRecord, String> SECOND_FACTOR_AUTH_TYPE = createField(DSL.name("second_factor_auth_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.second_factor_auth</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> SECOND_FACTOR_AUTH = createField(DSL.name("second_factor_auth"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.quicktest_enabled</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> QUICKTEST_ENABLED = createField(DSL.name("quicktest_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.kba_question_limit</code>.
     */
    public final TableField<JooqCustomerRecord, Integer> KBA_QUESTION_LIMIT = createField(DSL.name("kba_question_limit"), SQLDataType.INTEGER.defaultValue(DSL.field("3", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>customer.kba_question_change_enabled</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> KBA_QUESTION_CHANGE_ENABLED = createField(DSL.name("kba_question_change_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.kba_total_questions_to_verify</code>.
     */
    public final TableField<JooqCustomerRecord, Integer> KBA_TOTAL_QUESTIONS_TO_VERIFY = createField(DSL.name("kba_total_questions_to_verify"), SQLDataType.INTEGER.defaultValue(DSL.field("2", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>customer.activation_mail_expiry_time</code>.
     */
    public final TableField<JooqCustomerRecord, Integer> ACTIVATION_MAIL_EXPIRY_TIME = createField(DSL.name("activation_mail_expiry_time"), SQLDataType.INTEGER.defaultValue(DSL.field("5", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>customer.forgotphone_enabled</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> FORGOTPHONE_ENABLED = createField(DSL.name("forgotphone_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.area_of_interest</code>.
     */
    public final TableField<JooqCustomerRecord, String> AREA_OF_INTEREST = createField(DSL.name("area_of_interest"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.forgotphone_type</code>.
     */
    public final TableField<JooqCustomerRecord, String> FORGOTPHONE_TYPE = createField(DSL.name("forgotphone_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'KBA_AND_EMAIL'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>customer.customer_type</code>.
     */
    public final TableField<JooqCustomerRecord, String> CUSTOMER_TYPE = createField(DSL.name("customer_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'CUSTOMER_SUPER_ADMIN'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>customer.user_selectable_forgotphone_enabled</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> USER_SELECTABLE_FORGOTPHONE_ENABLED = createField(DSL.name("user_selectable_forgotphone_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.enable_fraud_prevention</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> ENABLE_FRAUD_PREVENTION = createField(DSL.name("enable_fraud_prevention"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.product_interest</code>.
     */
    public final TableField<JooqCustomerRecord, String> PRODUCT_INTEREST = createField(DSL.name("product_interest"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer.enable_static_code_generation</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> ENABLE_STATIC_CODE_GENERATION = createField(DSL.name("enable_static_code_generation"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.bulk_email_enabled</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> BULK_EMAIL_ENABLED = createField(DSL.name("bulk_email_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.superadmin_id</code>.
     */
    public final TableField<JooqCustomerRecord, Long> SUPERADMIN_ID = createField(DSL.name("superadmin_id"), SQLDataType.BIGINT.nullable(false).defaultValue(DSL.field("0", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>customer.is_login_only_invited_users</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> IS_LOGIN_ONLY_INVITED_USERS = createField(DSL.name("is_login_only_invited_users"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.domain_selected</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> DOMAIN_SELECTED = createField(DSL.name("domain_selected"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.is_idp_initiated_slo_enabled</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> IS_IDP_INITIATED_SLO_ENABLED = createField(DSL.name("is_idp_initiated_slo_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.area_of_interest_description</code>.
     */
    public final TableField<JooqCustomerRecord, String> AREA_OF_INTEREST_DESCRIPTION = createField(DSL.name("area_of_interest_description"), SQLDataType.VARCHAR(250), this, "");

    /**
     * The column <code>customer.preferred_locale</code>.
     */
    public final TableField<JooqCustomerRecord, String> PREFERRED_LOCALE = createField(DSL.name("preferred_locale"), SQLDataType.VARCHAR.defaultValue(DSL.field("'en'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>customer.hosting_domain</code>.
     */
    public final TableField<JooqCustomerRecord, String> HOSTING_DOMAIN = createField(DSL.name("hosting_domain"), SQLDataType.VARCHAR.defaultValue(DSL.field("'examplevendor'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>customer.user_security_codes_enabled</code>.
     */
    public final TableField<JooqCustomerRecord, Boolean> USER_SECURITY_CODES_ENABLED = createField(DSL.name("user_security_codes_enabled"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer.activation_dttm</code>.
     */
    public final TableField<JooqCustomerRecord, Timestamp> ACTIVATION_DTTM = createField(DSL.name("activation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * Builds an ordinary table reference with no parameters. The aliased argument is null for the
     * base table and for renames, and is the table being aliased otherwise.
     */
    private JooqCustomer(Name alias, Table<JooqCustomerRecord> aliased) {
        // Null parameters mark a plain table rather than a table-valued function call.
        this(alias, aliased, null);
    }

    /**
     * Every constructor ends here. Once TableImpl's constructor returns, the column field
     * initializers above run with this new instance as their owner, so each alias gets its own
     * column objects.
     */
    private JooqCustomer(Name alias, Table<JooqCustomerRecord> aliased, Field<?>[] parameters) {
        // The null schema argument leaves schema lookup to the getSchema override. The empty
        // comment and TableOptions.table() describe an ordinary table, and the raw Field[] cast
        // only changes the generic array type.
        super(alias, null, aliased, (Field[]) parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>customer</code> table reference
     */
    public JooqCustomer(Name alias) {
        // Aliases the shared CUSTOMER instance. For example, new JooqCustomer(DSL.name("c"))
        // refers to customer under the alias c, and its EMAIL field renders as c.email.
        this(alias, CUSTOMER);
    }

    /**
     * Create a <code>customer</code> table reference
     */
    public JooqCustomer() {
        // The no-argument form names the table customer and aliases nothing. The static CUSTOMER
        // field is built this way, and the alias constructor above depends on that field already
        // being assigned.
        this(DSL.name("customer"), null);
    }

    /**
     * Reports the PUBLIC schema for the base table, for every alias and for every rename alike,
     * since it ignores whether this instance is aliased.
     */
    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    /**
     * The ID column is declared only as defaulted, not as an identity, so the identity jOOQ uses
     * to read back a generated id after an insert comes from Keys.IDENTITY_CUSTOMER.
     */
    @Override
    public Identity<JooqCustomerRecord, Long> getIdentity() {
        return Keys.IDENTITY_CUSTOMER;
    }

    /**
     * This primary key is what jOOQ uses to find the row when an updatable JooqCustomerRecord is
     * refreshed, updated or deleted.
     */
    @Override
    public UniqueKey<JooqCustomerRecord> getPrimaryKey() {
        return Keys.PK_CUSTOMER_ID;
    }

    /**
     * Returns exactly two unique keys: the primary key first, then Keys.CUSTOMER_UNIQUE_USERNAME.
     */
    @Override
    public List<UniqueKey<JooqCustomerRecord>> getKeys() {
        // Arrays.asList builds a new fixed-size list on each call, so callers can read it but
        // cannot add or remove keys.
        return Arrays.<UniqueKey<JooqCustomerRecord>>asList(Keys.PK_CUSTOMER_ID, Keys.CUSTOMER_UNIQUE_USERNAME);
    }

    /**
     * Declares a single outgoing foreign key, Keys.CUSTOMER__FK_SUPERADMIN_ID, returned in a new
     * fixed-size list on each call.
     */
    @Override
    public List<ForeignKey<JooqCustomerRecord, ?>> getReferences() {
        return Arrays.<ForeignKey<JooqCustomerRecord, ?>>asList(Keys.CUSTOMER__FK_SUPERADMIN_ID);
    }

    /**
     * Aliases this very instance. The result carries its own column fields, so ID taken from an
     * alias and CUSTOMER.ID are distinct field objects that render with different qualifiers.
     */
    @Override
    public JooqCustomer as(Name alias) {
        return new JooqCustomer(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqCustomer rename(Name name) {
        // Unlike as, passes null for the aliased table. The result is an independent table
        // reference named name, with the same columns, keys and PUBLIC schema, rather than an
        // alias of customer.
        return new JooqCustomer(name, null);
    }
}
