/*
 * Describes the end_user table to jOOQ: its typed columns, the record class for fetched rows, the
 * public schema, and the identity, primary key and unique keys taken from the Keys class. Queries
 * use the shared END_USER instance or aliases of it; each instance gets its own column fields
 * because every createField call passes this. Only USER_ID and CUSTOMER_ID are declared non-null.
 * Several boolean flags carry a database default of false, and preferred_locale has a default
 * expression of 'en'. Besides the named profile, contact and verification columns, the table has
 * fifty custom attribute columns and timestamps with six fractional digits.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserRecord;

import java.sql.Timestamp;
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
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Every query-building step goes through an instance of this class. Column fields are read from an
 * instance, for example END_USER.PRIMARY_EMAIL, and the key and schema overrides below tell jOOQ
 * how the table is identified and qualified.
 */
public class JooqEndUser extends TableImpl<JooqEndUserRecord> {

    /**
     * Pins the serialization version of this serializable table reference instead of letting the
     * runtime compute one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>end_user</code>
     */
    public static final JooqEndUser END_USER = new JooqEndUser();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqEndUserRecord> getRecordType() {
        // jOOQ builds an instance of this record class for each end_user row it fetches through
        // this table.
        return JooqEndUserRecord.class;
    }

    /**
     * The column <code>end_user.user_id</code>.
     */
    public final TableField<JooqEndUserRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>end_user.customer_id</code>.
     */
    public final TableField<JooqEndUserRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>end_user.fname</code>.
     */
    public final TableField<JooqEndUserRecord, String> FNAME = createField(DSL.name("fname"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.lname</code>.
     */
    public final TableField<JooqEndUserRecord, String> LNAME = createField(DSL.name("lname"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.external_end_user_id</code>.
     */
    public final TableField<JooqEndUserRecord, String> EXTERNAL_END_USER_ID = createField(DSL.name("external_end_user_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.mname</code>.
     */
    public final TableField<JooqEndUserRecord, String> MNAME = createField(DSL.name("mname"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.primary_phone</code>.
     */
    public final TableField<JooqEndUserRecord, String> PRIMARY_PHONE = createField(DSL.name("primary_phone"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.mark_for_deletion</code>.
     */
    public final TableField<JooqEndUserRecord, Boolean> MARK_FOR_DELETION = createField(DSL.name("mark_for_deletion"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>end_user.second_factor_auth_type</code>.
     */
    public final TableField<JooqEndUserRecord, String> SECOND_FACTOR_AUTH_TYPE = createField(DSL.name("second_factor_auth_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.primary_email</code>.
     */
    public final TableField<JooqEndUserRecord, String> PRIMARY_EMAIL = createField(DSL.name("primary_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.idp_enabled</code>.
     */
    public final TableField<JooqEndUserRecord, Boolean> IDP_ENABLED = createField(DSL.name("idp_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>end_user.alternate_email</code>.
     */
    public final TableField<JooqEndUserRecord, String> ALTERNATE_EMAIL = createField(DSL.name("alternate_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.shared_identity_status</code>.
     */
    public final TableField<JooqEndUserRecord, Boolean> SHARED_IDENTITY_STATUS = createField(DSL.name("shared_identity_status"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>end_user.admin_login_second_factor_enabled</code>.
     */
    public final TableField<JooqEndUserRecord, Boolean> ADMIN_LOGIN_SECOND_FACTOR_ENABLED = createField(DSL.name("admin_login_second_factor_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>end_user.custom_attribute1</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE1 = createField(DSL.name("custom_attribute1"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute2</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE2 = createField(DSL.name("custom_attribute2"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute3</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE3 = createField(DSL.name("custom_attribute3"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute4</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE4 = createField(DSL.name("custom_attribute4"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute5</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE5 = createField(DSL.name("custom_attribute5"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute6</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE6 = createField(DSL.name("custom_attribute6"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute7</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE7 = createField(DSL.name("custom_attribute7"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute8</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE8 = createField(DSL.name("custom_attribute8"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute9</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE9 = createField(DSL.name("custom_attribute9"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute10</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE10 = createField(DSL.name("custom_attribute10"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute11</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE11 = createField(DSL.name("custom_attribute11"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute12</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE12 = createField(DSL.name("custom_attribute12"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute13</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE13 = createField(DSL.name("custom_attribute13"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute14</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE14 = createField(DSL.name("custom_attribute14"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute15</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE15 = createField(DSL.name("custom_attribute15"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute16</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE16 = createField(DSL.name("custom_attribute16"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute17</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE17 = createField(DSL.name("custom_attribute17"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute18</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE18 = createField(DSL.name("custom_attribute18"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute19</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE19 = createField(DSL.name("custom_attribute19"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute20</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE20 = createField(DSL.name("custom_attribute20"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.creation_dttm</code>.
     */
    public final TableField<JooqEndUserRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>end_user.last_updated_dttm</code>.
     */
    public final TableField<JooqEndUserRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>end_user.username</code>.
     */
    public final TableField<JooqEndUserRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute21</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE21 = createField(DSL.name("custom_attribute21"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute22</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE22 = createField(DSL.name("custom_attribute22"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute23</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE23 = createField(DSL.name("custom_attribute23"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute24</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE24 = createField(DSL.name("custom_attribute24"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute25</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE25 = createField(DSL.name("custom_attribute25"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute26</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE26 = createField(DSL.name("custom_attribute26"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute27</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE27 = createField(DSL.name("custom_attribute27"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute28</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE28 = createField(DSL.name("custom_attribute28"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute29</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE29 = createField(DSL.name("custom_attribute29"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute30</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE30 = createField(DSL.name("custom_attribute30"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute31</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE31 = createField(DSL.name("custom_attribute31"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute32</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE32 = createField(DSL.name("custom_attribute32"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute33</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE33 = createField(DSL.name("custom_attribute33"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute34</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE34 = createField(DSL.name("custom_attribute34"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute35</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE35 = createField(DSL.name("custom_attribute35"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute36</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE36 = createField(DSL.name("custom_attribute36"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute37</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE37 = createField(DSL.name("custom_attribute37"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute38</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE38 = createField(DSL.name("custom_attribute38"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute39</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE39 = createField(DSL.name("custom_attribute39"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute40</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE40 = createField(DSL.name("custom_attribute40"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute41</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE41 = createField(DSL.name("custom_attribute41"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute42</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE42 = createField(DSL.name("custom_attribute42"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute43</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE43 = createField(DSL.name("custom_attribute43"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute44</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE44 = createField(DSL.name("custom_attribute44"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute45</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE45 = createField(DSL.name("custom_attribute45"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute46</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE46 = createField(DSL.name("custom_attribute46"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute47</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE47 = createField(DSL.name("custom_attribute47"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute48</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE48 = createField(DSL.name("custom_attribute48"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute49</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE49 = createField(DSL.name("custom_attribute49"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.custom_attribute50</code>.
     */
    public final TableField<JooqEndUserRecord, String> CUSTOM_ATTRIBUTE50 = createField(DSL.name("custom_attribute50"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.last_verified_dttm</code>.
     */
    public final TableField<JooqEndUserRecord, Timestamp> LAST_VERIFIED_DTTM = createField(DSL.name("last_verified_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>end_user.phone_verified</code>.
     */
    public final TableField<JooqEndUserRecord, Boolean> PHONE_VERIFIED = createField(DSL.name("phone_verified"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>end_user.email_verified</code>.
     */
    public final TableField<JooqEndUserRecord, Boolean> EMAIL_VERIFIED = createField(DSL.name("email_verified"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>end_user.preferred_locale</code>.
     */
    public final TableField<JooqEndUserRecord, String> PREFERRED_LOCALE = createField(DSL.name("preferred_locale"), SQLDataType.VARCHAR.defaultValue(DSL.field("'en'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>end_user.is_enforce_2fa_on_next_login</code>.
     */
    public final TableField<JooqEndUserRecord, Boolean> IS_ENFORCE_2FA_ON_NEXT_LOGIN = createField("is_enforce_2fa_on_next_login", SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>end_user.guid</code>.
     */
    public final TableField<JooqEndUserRecord, String> GUID = createField("guid", SQLDataType.VARCHAR.defaulted(true), this, "");

    /**
     * The column <code>end_user.source_type</code>.
     */
    public final TableField<JooqEndUserRecord, String> SOURCE_TYPE = createField("source_type", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.source_identifier</code>.
     */
    public final TableField<JooqEndUserRecord, String> SOURCE_IDENTIFIER = createField("source_identifier", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.source_last_updated_by</code>.
     */
    public final TableField<JooqEndUserRecord, String> SOURCE_LAST_UPDATED_BY = createField("source_last_updated_by", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>end_user.last_successful_login</code>.
     */
    public final TableField<JooqEndUserRecord, Timestamp> LAST_SUCCESSFUL_LOGIN = createField("last_successful_login", SQLDataType.TIMESTAMP(6), this, "");

    /**
     * Called by both public constructors and by as() and rename(); passing null parameters keeps
     * the reference a plain table rather than a parameterised one.
     */
    private JooqEndUser(Name alias, Table<JooqEndUserRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * The field initializers above run after this super call returns, so the columns are attached
     * to the finished table object. Null is passed for the schema because getSchema() supplies it,
     * the comment is empty, and TableOptions.table() marks an ordinary table.
     */
    private JooqEndUser(Name alias, Table<JooqEndUserRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>end_user</code> table reference
     */
    public JooqEndUser(Name alias) {
        // Wraps the static END_USER as the aliased table. For example, new
        // JooqEndUser(DSL.name("u")) yields a reference whose columns render as u.user_id,
        // u.primary_email and so on. The static field is initialized when the class loads, before
        // any caller can reach this constructor.
        this(alias, END_USER);
    }

    /**
     * Create a <code>end_user</code> table reference
     */
    public JooqEndUser() {
        // Builds the unaliased end_user reference. END_USER itself is made this way, and because
        // the aliased table is null, aliased() is false for it.
        this(DSL.name("end_user"), null);
    }

    /**
     * The schema depends on whether the instance is an alias, so aliased and unaliased references
     * report different schemas.
     */
    @Override
    public Schema getSchema() {
        // Traced: END_USER.getSchema() gives PUBLIC, and END_USER.as(DSL.name("u")).getSchema()
        // gives null. A renamed table is not aliased, so it still reports PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    /**
     * Unlike the email-template table, the identity comes from the shared Keys constant rather
     * than from the superclass, so each instance, aliased or not, returns the same object.
     */
    @Override
    public Identity<JooqEndUserRecord, Long> getIdentity() {
        return Keys.IDENTITY_END_USER;
    }

    /**
     * Inserts, updates and record refreshes that jOOQ drives from this table identify a row by
     * this key. It is the same constant that getKeys() lists first, so the two stay consistent.
     */
    @Override
    public UniqueKey<JooqEndUserRecord> getPrimaryKey() {
        return Keys.ENDUSER_PRIMARY_KEY;
    }

    /**
     * Reports every unique key of the table: the primary key and the key on guid. A new unique
     * constraint needs adding to both Keys and this list.
     */
    @Override
    public List<UniqueKey<JooqEndUserRecord>> getKeys() {
        // Arrays.asList builds a new fixed-size list on each call, so callers can read it but
        // cannot add or remove entries.
        return Arrays.<UniqueKey<JooqEndUserRecord>>asList(Keys.ENDUSER_PRIMARY_KEY, Keys.END_USER_GUID_KEY);
    }

    /**
     * Aliasing an alias is allowed. For example, as(DSL.name("v")) on an instance aliased "u"
     * wraps that instance, and the result's columns render under v.
     */
    @Override
    public JooqEndUser as(Name alias) {
        return new JooqEndUser(alias, this);
    }

    /**
     * Unlike as(), this gives a plain table with the new name and the same columns, with no link
     * to the original.
     */
    @Override
    public JooqEndUser rename(Name name) {
        // A null aliased table means aliased() is false, so getSchema() still returns PUBLIC for
        // the renamed table.
        return new JooqEndUser(name, null);
    }
}
