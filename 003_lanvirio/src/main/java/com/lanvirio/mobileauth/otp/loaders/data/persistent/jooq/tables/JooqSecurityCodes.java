/*
 * Maps public.security_codes for jOOQ through the static SECURITY_CODES instance, which holds a
 * customer id, user GUID and security code column. Aliases and renames take plain String names.
 * Both go through the same private constructors, whose superclass call fixes the schema to PUBLIC.
 * Only id is NOT NULL, and it is flagged as an identity column.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSecurityCodesRecord;

import org.jooq.Field;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqSecurityCodes extends TableImpl<JooqSecurityCodesRecord> {

    private static final long serialVersionUID = 280092344L;

    /**
     * The reference instance of <code>public.security_codes</code>
     */
    public static final JooqSecurityCodes SECURITY_CODES = new JooqSecurityCodes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqSecurityCodesRecord> getRecordType() {
        // Rows read through this table become JooqSecurityCodesRecord objects.
        return JooqSecurityCodesRecord.class;
    }

    /**
     * The column <code>public.security_codes.id</code>.
     */
    public final TableField<JooqSecurityCodesRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.security_codes.customer_id</code>.
     */
    public final TableField<JooqSecurityCodesRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.security_codes.user_guid</code>.
     */
    public final TableField<JooqSecurityCodesRecord, String> USER_GUID = createField("user_guid", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.security_codes.security_code</code>.
     */
    public final TableField<JooqSecurityCodesRecord, String> SECURITY_CODE = createField("security_code", SQLDataType.VARCHAR, this, "");

    /**
     * Create a <code>public.security_codes</code> table reference
     */
    public JooqSecurityCodes() {
        // Null as the aliased table avoids reading SECURITY_CODES while it is still being
        // initialised.
        this("security_codes", null);
    }

    /**
     * Create an aliased <code>public.security_codes</code> table reference
     */
    public JooqSecurityCodes(String alias) {
        // Aliases the shared reference instance under the given name.
        this(alias, SECURITY_CODES);
    }

    private JooqSecurityCodes(String alias, Table<JooqSecurityCodesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqSecurityCodes(String alias, Table<JooqSecurityCodesRecord> aliased, Field<?>[] parameters) {
        // The schema is fixed to PUBLIC for every instance, including aliases.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public JooqSecurityCodes as(String alias) {
        // Passes this as the aliased table, so the copy renders as an alias of it.
        return new JooqSecurityCodes(alias, this);
    }

    @Override
    public JooqSecurityCodes rename(String name) {
        // Null for aliased yields a table under the new name rather than an alias.
        return new JooqSecurityCodes(name, null);
    }
}
