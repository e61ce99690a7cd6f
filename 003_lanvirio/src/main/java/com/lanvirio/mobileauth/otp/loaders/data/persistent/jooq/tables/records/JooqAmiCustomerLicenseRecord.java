/*
 * Maps one row of public.ami_customer_license to a jOOQ updatable record that also carries JPA and
 * Bean Validation annotations and the IAmiCustomerLicense bean contract. Five slots, numbered 0 to
 * 4, hold an Integer id, a Long customer id and three strings. The typed getters and setters
 * access those slots by index. The Record5 accessors and the values method go through those
 * getters and setters. Copying to and from other IAmiCustomerLicense objects runs through from and
 * into, and every constructor binds the record to the AMI_CUSTOMER_LICENSE table first.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AmiCustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAmiCustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAmiCustomerLicense;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Unlike alias_config, no uniqueness constraint is declared beyond the primary key, so a customer
 * may have several license rows.
 */
@Entity
@Table(name = "ami_customer_license", schema = "public")
public class JooqAmiCustomerLicenseRecord extends UpdatableRecordImpl<JooqAmiCustomerLicenseRecord> implements Record5<Integer, Long, String, String, String>, IAmiCustomerLicense {
    /**
     * Fixed serialization version for the serializable jOOQ record.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Integer value) {
        set(0, value);
    }
    /**
     * The id is a 32-bit identity held as Integer, unlike the 64-bit customer id, so generated ids
     * are bounded by Integer.MAX_VALUE, 2147483647.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(
        name = "id",
        nullable = false,
        precision = 32
    )
    public Integer getId() {
        return (Integer) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }
    @Override
    @Column(
        name = "customer_id",
        nullable = false,
        precision = 64
    )
    @NotNull
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setLicenseType(String value) {
        set(2, value);
    }
    @Override
    @Column(
        name = "license_type",
        nullable = false,
        length = 255
    )
    @NotNull
    @Size(max = 255)
    public String getLicenseType() {
        return (String) get(2);
    }

    @Override
    public void setLicenseArn(String value) {
        set(3, value);
    }
    @Override
    @Column(
        name = "license_arn",
        nullable = false,
        length = 255
    )
    @NotNull
    @Size(max = 255)
    public String getLicenseArn() {
        return (String) get(3);
    }

    @Override
    public void setEntitlementName(String value) {
        set(4, value);
    }
    @Override
    @Column(
        name = "entitlement_name",
        nullable = false,
        length = 255
    )
    @NotNull
    @Size(max = 255)
    public String getEntitlementName() {
        return (String) get(4);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Integer> key() {
        // The raw cast to a one-column Integer key holds only while id is the sole primary key
        // column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record5 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row5<Integer, Long, String, String, String> fieldsRow() {
        // fieldsRow returns the column descriptors matching field1 to field5, while valuesRow
        // returns the current slot values.
        return (Row5) super.fieldsRow();
    }

    @Override
    public Row5<Integer, Long, String, String, String> valuesRow() {
        return (Row5) super.valuesRow();
    }

    /**
     * fieldN returns the column for slot N-1; for example field4 is LICENSE_ARN, read by
     * getLicenseArn from index 3.
     */
    public Field<Integer> field1() {
        return JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE.ID;
    }

    public Field<Long> field2() {
        return JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE.LICENSE_TYPE;
    }

    public Field<String> field4() {
        return JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE.LICENSE_ARN;
    }

    public Field<String> field5() {
        return JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE.ENTITLEMENT_NAME;
    }

    /**
     * componentN and valueN are aliases of the named getters.
     */
    @Override
    public Integer component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getLicenseType();
    }

    @Override
    public String component4() {
        return getLicenseArn();
    }

    @Override
    public String component5() {
        return getEntitlementName();
    }

    @Override
    public Integer value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public String value3() {
        return getLicenseType();
    }

    @Override
    public String value4() {
        return getLicenseArn();
    }

    @Override
    public String value5() {
        return getEntitlementName();
    }

    /**
     * Each single-column setter returns this so writes can be chained.
     */
    @Override
    public JooqAmiCustomerLicenseRecord value1(Integer value) {
        setId(value);
        return this;
    }

    @Override
    public JooqAmiCustomerLicenseRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqAmiCustomerLicenseRecord value3(String value) {
        setLicenseType(value);
        return this;
    }

    @Override
    public JooqAmiCustomerLicenseRecord value4(String value) {
        setLicenseArn(value);
        return this;
    }

    @Override
    public JooqAmiCustomerLicenseRecord value5(String value) {
        setEntitlementName(value);
        return this;
    }

    @Override
    public JooqAmiCustomerLicenseRecord values(Integer value1, Long value2, String value3, String value4, String value5) {
        // Assigns all five slots in column order; null arguments overwrite existing values.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IAmiCustomerLicense from) {
        // Copies every column, id included, and overwrites each slot even where the source is
        // null; a null source throws NullPointerException.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setLicenseType(from.getLicenseType());
        setLicenseArn(from.getLicenseArn());
        setEntitlementName(from.getEntitlementName());
    }

    @Override
    public <E extends IAmiCustomerLicense> E into(E into) {
        // The target's from method does the copy, and the target itself is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqAmiCustomerLicenseRecord
     */
    public JooqAmiCustomerLicenseRecord() {
        // Creates an empty record with no database configuration attached.
        super(JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE);
    }

    public JooqAmiCustomerLicenseRecord(Integer id, Long customerId, String licenseType, String licenseArn, String entitlementName) {
        super(JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE);

        // Each setter marks its slot as changed, so all five columns count as modified.
        setId(id);
        setCustomerId(customerId);
        setLicenseType(licenseType);
        setLicenseArn(licenseArn);
        setEntitlementName(entitlementName);
    }

    /**
     * Create a detached, initialised JooqAmiCustomerLicenseRecord
     */
    public JooqAmiCustomerLicenseRecord(AmiCustomerLicense value) {
        super(JooqAmiCustomerLicense.AMI_CUSTOMER_LICENSE);

        // A null value leaves every slot null instead of failing.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setLicenseType(value.getLicenseType());
            setLicenseArn(value.getLicenseArn());
            setEntitlementName(value.getEntitlementName());
        }
    }
}
