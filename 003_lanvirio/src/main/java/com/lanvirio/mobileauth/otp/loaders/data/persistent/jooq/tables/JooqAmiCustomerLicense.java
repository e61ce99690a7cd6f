/*
 * Describes the public.ami_customer_license table to jOOQ. It has five columns: an Integer
 * identity id, a non-null Long customer_id and three non-null VARCHAR(255) text columns. The
 * shared AMI_CUSTOMER_LICENSE instance is the base table. Aliases and renamed copies are new
 * instances built through the private constructors, and an alias keeps a link to the table it
 * wraps. Key metadata is always built against AMI_CUSTOMER_LICENSE, so it is the same whichever
 * instance asks for it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAmiCustomerLicenseRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row5;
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
  This class represents the 'public.ami_customer_license' table which stores AWS
  customer license information.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqAmiCustomerLicense extends TableImpl<JooqAmiCustomerLicenseRecord> {

    // TableImpl is serializable, and this value fixes the stream version of the class.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.ami_customer_license</code>
     */
    public static final JooqAmiCustomerLicense AMI_CUSTOMER_LICENSE = new JooqAmiCustomerLicense();

    // Tells jOOQ which record class to build for rows fetched through this table or any alias of
    // it.
    @Override
    public Class<JooqAmiCustomerLicenseRecord> getRecordType() {
        return JooqAmiCustomerLicenseRecord.class;
    }

    /**
     * The column <code>public.ami_customer_license.id</code>.
     */
    public final TableField<JooqAmiCustomerLicenseRecord, Integer> ID = createField(DSL.name("id"),
            SQLDataType.INTEGER.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.ami_customer_license.customer_id</code>.
     */
    public final TableField<JooqAmiCustomerLicenseRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
            SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.ami_customer_license.license_type</code>.
     */
    public final TableField<JooqAmiCustomerLicenseRecord, String> LICENSE_TYPE = createField(DSL.name("license_type"),
            SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>public.ami_customer_license.license_arn</code>.
     */
    public final TableField<JooqAmiCustomerLicenseRecord, String> LICENSE_ARN = createField(DSL.name("license_arn"),
            SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>public.ami_customer_license.entitlement_name</code>.
     */
    public final TableField<JooqAmiCustomerLicenseRecord, String> ENTITLEMENT_NAME = createField(DSL.name("entitlement_name"),
            SQLDataType.VARCHAR(255).nullable(false), this, "");

    private JooqAmiCustomerLicense(Name alias, Table<JooqAmiCustomerLicenseRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every other constructor ends here. A null aliased table gives a plain table named by alias,
    // and a non-null one makes this an alias of that table. The schema argument is left null
    // because getSchema supplies it.
    private JooqAmiCustomerLicense(Name alias, Table<JooqAmiCustomerLicenseRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.ami_customer_license</code> table reference
     */
    public JooqAmiCustomerLicense(String alias) {
        this(DSL.name(alias), AMI_CUSTOMER_LICENSE);
    }

    /**
     * Create an aliased <code>public.ami_customer_license</code> table reference
     */
    public JooqAmiCustomerLicense(Name alias) {
        this(alias, AMI_CUSTOMER_LICENSE);
    }

    /**
     * Create a <code>public.ami_customer_license</code> table reference
     */
    public JooqAmiCustomerLicense() {
        // Builds the unaliased base table, and AMI_CUSTOMER_LICENSE is initialized with it.
        this(DSL.name("ami_customer_license"), null);
    }

    // Aliases report no schema, while the base table and renamed copies report PUBLIC. For
    // example, rename("x") passes a null aliased table, so aliased() is false and PUBLIC comes
    // back.
    @Override
    public Schema getSchema() {
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    // Only narrows the superclass result by cast, so the Integer type argument must match ID, the
    // column declared with identity(true).
    @Override
    public Identity<JooqAmiCustomerLicenseRecord, Integer> getIdentity() {
        return (Identity<JooqAmiCustomerLicenseRecord, Integer>) super.getIdentity();
    }

    // Builds a new key object on each call, naming ID alone as primary key
    // ami_customer_license_pkey.
    @Override
    public UniqueKey<JooqAmiCustomerLicenseRecord> getPrimaryKey() {
        return Internal.createUniqueKey(JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE, DSL.name("ami_customer_license_pkey"), new TableField[] { JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE.ID }, true);
    }

    // Declares customer_id unique, so the table is modelled as holding at most one row per
    // customer_id.
    @Override
    public List<UniqueKey<JooqAmiCustomerLicenseRecord>> getUniqueKeys() {
        return Arrays.asList(
            Internal.createUniqueKey(JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE, DSL.name("ami_customer_license_customer_id_key"), new TableField[] { JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE.CUSTOMER_ID }, true)
        );
    }

    // Passes this as the aliased table, so aliasing an alias nests it rather than wrapping the
    // base table.
    @Override
    public JooqAmiCustomerLicense as(String alias) {
        return new JooqAmiCustomerLicense(DSL.name(alias), this);
    }

    @Override
    public JooqAmiCustomerLicense as(Name alias) {
        return new JooqAmiCustomerLicense(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAmiCustomerLicense rename(String name) {
        // A null aliased table gives an independent table under the new name, not an alias, and it
        // still reports PUBLIC.
        return new JooqAmiCustomerLicense(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAmiCustomerLicense rename(Name name) {
        return new JooqAmiCustomerLicense(name, null);
    }

    // -------------------------------------------------------------------------
    // Row5 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row5<Integer, Long, String, String, String> fieldsRow() {
        // The Row5 type arguments follow the order in which the fields above are created.
        // Reordering, adding or removing a column means changing this signature to match, because
        // the cast does not check it.
        return (Row5) super.fieldsRow();
    }
}
