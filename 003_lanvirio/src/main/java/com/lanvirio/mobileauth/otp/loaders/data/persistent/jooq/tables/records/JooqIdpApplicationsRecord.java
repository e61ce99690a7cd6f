/*
 * Holds one row of the public.idp_applications table as twenty typed values at indices 0 to 19,
 * stored inside jOOQ's UpdatableRecordImpl and exposed to JPA through the annotated getters. Each
 * named getter and setter reads or writes one index with get or set. The Record20 methods valueN
 * and componentN call the named getter for index N-1, so both views return the same value, and
 * fieldN returns the table column for that position. from copies every property out of any
 * IIdpApplications, and into hands this record to another implementation's from. Every constructor
 * binds the record to JooqIdpApplications.IDP_APPLICATIONS before any index is written.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record20;
import org.jooq.Row20;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "idp_applications", schema = "public", uniqueConstraints = @UniqueConstraint(name = "unique_uuid", columnNames = {"uuid"}))
public class JooqIdpApplicationsRecord extends UpdatableRecordImpl<JooqIdpApplicationsRecord> implements Record20<Long, String, String, String, String, Boolean, Boolean, Long, String, String, String, String, Long, String, Boolean, String, String, String, Long, UUID>, IIdpApplications {

    // Java serialization compares this value when reading a stream, so keeping it at 1 lets older
    // serialized records load as long as the layout stays compatible.
    private static final long serialVersionUID = 1L;

    

    /**

     * {@inheritDoc}

     */

    @Override

    public void setApplicationId(Long value) {

        set(0, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Id

    @GeneratedValue(strategy = GenerationType.IDENTITY)

    @Column(name = "application_id", nullable = false, precision = 64)

    public Long getApplicationId() {

        // Index 0 holds the primary key. With GenerationType.IDENTITY the database assigns it on
        // insert under JPA, so a record from the no-argument constructor returns null here until a
        // value is set or loaded. The cast expects a Long, which is what setApplicationId and
        // value1 write.
        return (Long) get(0);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setApplicationName(String value) {

        set(1, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "application_name")

    public String getApplicationName() {

        // Index 1. No length or nullable limit is declared for this column, so null and empty
        // names are stored as given.
        return (String) get(1);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setApplicationProviderName(String value) {

        set(2, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "application_provider_name")

    public String getApplicationProviderName() {

        // Index 2, a free-text column with no declared length limit.
        return (String) get(2);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setDescription(String value) {

        set(3, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "description")

    public String getDescription() {

        // Index 3. It is copied by from, into and every constructor in the same position as here.
        return (String) get(3);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setLogoPath(String value) {

        set(4, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "logo_path")

    public String getLogoPath() {

        // Index 4. The value is stored as a plain string, and nothing in this class checks that
        // the path exists.
        return (String) get(4);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setShowIcon(Boolean value) {

        set(5, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "show_icon")

    public Boolean getShowIcon() {

        // Index 5 is a boxed Boolean, so this returns null, not false, when the column is NULL or
        // was never set. Unboxing the result straight into a boolean then throws
        // NullPointerException.
        return (Boolean) get(5);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setShowInList(Boolean value) {

        set(6, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "show_in_list")

    public Boolean getShowInList() {

        // Index 6. Like show_icon, it can be null, so callers that branch on it must handle three
        // states.
        return (Boolean) get(6);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setLinkedAppId(Long value) {

        set(7, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "linked_app_id", precision = 64)

    public Long getLinkedAppId() {

        // Index 7. Precision 64 matches a 64-bit long, and the column is nullable, so a record
        // with no linked application returns null.
        return (Long) get(7);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setAppType(String value) {

        set(8, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "app_type")

    public String getAppType() {

        // Index 8. It is stored as a free string, and this class does no check against a fixed set
        // of types.
        return (String) get(8);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setAcsUrl(String value) {

        set(9, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "acs_url")

    public String getAcsUrl() {

        // Index 9. The value is stored as given, with no URL parsing or length limit declared.
        return (String) get(9);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setCertificateType(String value) {

        set(10, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "certificate_type")

    public String getCertificateType() {

        // Index 10, a plain string column with no declared constraints.
        return (String) get(10);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setDefaultRelayState(String value) {

        set(11, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "default_relay_state")

    public String getDefaultRelayState() {

        // Index 11. It is nullable and has no declared length.
        return (String) get(11);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setCustomerId(Long value) {

        set(12, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "customer_id", precision = 64)

    public Long getCustomerId() {

        // Index 12. Precision 64 matches Long, and null is allowed because nullable is not set to
        // false.
        return (Long) get(12);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setProvisioningType(String value) {

        set(13, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "provisioning_type")

    public String getProvisioningType() {

        // Index 13, stored as a plain string.
        return (String) get(13);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setIsProvisioningSupported(Boolean value) {

        set(14, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "is_provisioning_supported")

    public Boolean getIsProvisioningSupported() {

        // Index 14, a boxed Boolean that may be null, as with show_icon.
        return (Boolean) get(14);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setDocsUrl(String value) {

        set(15, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "docs_url", length = 255)

    @Size(max = 255)

    public String getDocsUrl() {

        // Index 15. @Size(max = 255) is checked only when Bean Validation runs, and setDocsUrl
        // accepts any length. For example, a 300-character string is stored in the record and is
        // reported only as a validation violation.
        return (String) get(15);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setAppVersion(String value) {

        set(16, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "app_version")

    public String getAppVersion() {

        // Index 16, a free-form string with no format check here.
        return (String) get(16);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setAuthenticationType(String value) {

        set(17, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "authentication_type")

    public String getAuthenticationType() {

        // Index 17, stored as a plain string.
        return (String) get(17);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setPopular(Long value) {

        set(18, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "popular", precision = 64)

    public Long getPopular() {

        // Index 18 is a Long, not a Boolean, so any count or rank fits. Null is returned when the
        // column is unset.
        return (Long) get(18);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setUuid(UUID value) {

        set(19, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "uuid")

    public UUID getUuid() {

        // Index 19. This column is the one that the class-level unique_uuid constraint covers.
        return (UUID) get(19);

    }



    // -------------------------------------------------------------------------

    // Primary key information

    // -------------------------------------------------------------------------



    /**

     * {@inheritDoc}

     */

    @Override

    public Record1<Long> key() {

        // Returns the primary key values as a one-column record. The raw cast expects the table
        // key to be a single Long column, which matches application_id being the only @Id.
        return (Record1) super.key();

    }



    // -------------------------------------------------------------------------

    // Record20 type implementation

    // -------------------------------------------------------------------------



    /**

     * {@inheritDoc}

     */

    @Override

    public Row20<Long, String, String, String, String, Boolean, Boolean, Long, String, String, String, String, Long, String, Boolean, String, String, String, Long, UUID> fieldsRow() {

        // Narrows the parent's untyped row of Field objects to the twenty-position typed form, so
        // callers get compile-time types for each column.
        return (Row20) super.fieldsRow();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Row20<Long, String, String, String, String, Boolean, Boolean, Long, String, String, String, String, Long, String, Boolean, String, String, String, Long, UUID> valuesRow() {

        // Same narrowing as fieldsRow, but the row carries this record's current values instead of
        // the column definitions.
        return (Row20) super.valuesRow();

    }



    /**

     * {@inheritDoc}

     */

    public Field<Long> field1() {

        // fieldN returns the column constant that goes with index N-1, here APPLICATION_ID for
        // index 0. Keep this order in step with the get and set indices, or typed row access would
        // pair a column with another column's value.
        return JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field2() {

        return JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field3() {

        return JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field4() {

        return JooqIdpApplications.IDP_APPLICATIONS.DESCRIPTION;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field5() {

        return JooqIdpApplications.IDP_APPLICATIONS.LOGO_PATH;

    }



    /**

     * {@inheritDoc}

     */

    public Field<Boolean> field6() {

        return JooqIdpApplications.IDP_APPLICATIONS.SHOW_ICON;

    }



    /**

     * {@inheritDoc}

     */

    public Field<Boolean> field7() {

        return JooqIdpApplications.IDP_APPLICATIONS.SHOW_IN_LIST;

    }



    /**

     * {@inheritDoc}

     */

    public Field<Long> field8() {

        // LINKED_APP_ID lines up with index 7, read by getLinkedAppId.
        return JooqIdpApplications.IDP_APPLICATIONS.LINKED_APP_ID;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field9() {

        return JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field10() {

        return JooqIdpApplications.IDP_APPLICATIONS.ACS_URL;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field11() {

        return JooqIdpApplications.IDP_APPLICATIONS.CERTIFICATE_TYPE;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field12() {

        return JooqIdpApplications.IDP_APPLICATIONS.DEFAULT_RELAY_STATE;

    }



    /**

     * {@inheritDoc}

     */

    public Field<Long> field13() {

        return JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field14() {

        return JooqIdpApplications.IDP_APPLICATIONS.PROVISIONING_TYPE;

    }



    /**

     * {@inheritDoc}

     */

    public Field<Boolean> field15() {

        return JooqIdpApplications.IDP_APPLICATIONS.IS_PROVISIONING_SUPPORTED;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field16() {

        // DOCS_URL is position 16 and index 15, the column that carries the 255-character size
        // limit.
        return JooqIdpApplications.IDP_APPLICATIONS.DOCS_URL;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field17() {

        return JooqIdpApplications.IDP_APPLICATIONS.APP_VERSION;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field18() {

        return JooqIdpApplications.IDP_APPLICATIONS.AUTHENTICATION_TYPE;

    }



    /**

     * {@inheritDoc}

     */

    public Field<Long> field19() {

        return JooqIdpApplications.IDP_APPLICATIONS.POPULAR;

    }



    /**

     * {@inheritDoc}

     */

    public Field<UUID> field20() {

        // The last column, UUID, matches index 19 and closes the twenty-position row.
        return JooqIdpApplications.IDP_APPLICATIONS.UUID;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long component1() {

        // componentN calls the named getter instead of get directly, so a change to a getter also
        // changes the matching componentN and valueN.
        return getApplicationId();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component2() {

        return getApplicationName();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component3() {

        return getApplicationProviderName();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component4() {

        return getDescription();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component5() {

        return getLogoPath();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Boolean component6() {

        return getShowIcon();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Boolean component7() {

        return getShowInList();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long component8() {

        return getLinkedAppId();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component9() {

        return getAppType();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component10() {

        // component10 reads index 9 through getAcsUrl.
        return getAcsUrl();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component11() {

        return getCertificateType();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component12() {

        return getDefaultRelayState();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long component13() {

        return getCustomerId();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component14() {

        return getProvisioningType();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Boolean component15() {

        return getIsProvisioningSupported();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component16() {

        return getDocsUrl();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component17() {

        return getAppVersion();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component18() {

        return getAuthenticationType();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long component19() {

        return getPopular();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public UUID component20() {

        return getUuid();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long value1() {

        // value1 returns the same index-0 value as component1, because Record20 declares both
        // accessor families.
        return getApplicationId();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value2() {

        return getApplicationName();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value3() {

        return getApplicationProviderName();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value4() {

        return getDescription();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value5() {

        return getLogoPath();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Boolean value6() {

        return getShowIcon();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Boolean value7() {

        return getShowInList();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long value8() {

        return getLinkedAppId();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value9() {

        return getAppType();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value10() {

        return getAcsUrl();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value11() {

        return getCertificateType();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value12() {

        return getDefaultRelayState();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long value13() {

        return getCustomerId();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value14() {

        return getProvisioningType();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Boolean value15() {

        // value15 reads index 14, which may be null.
        return getIsProvisioningSupported();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value16() {

        return getDocsUrl();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value17() {

        return getAppVersion();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value18() {

        return getAuthenticationType();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long value19() {

        return getPopular();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public UUID value20() {

        return getUuid();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value1(Long value) {

        // This fluent setter writes index 0 through setApplicationId and returns this record, so
        // calls can chain. For example, value1(7L).value2("a") leaves 7 at index 0 and "a" at
        // index 1.
        setApplicationId(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value2(String value) {

        setApplicationName(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value3(String value) {

        setApplicationProviderName(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value4(String value) {

        setDescription(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value5(String value) {

        setLogoPath(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value6(Boolean value) {

        setShowIcon(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value7(Boolean value) {

        setShowInList(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value8(Long value) {

        setLinkedAppId(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value9(String value) {

        setAppType(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value10(String value) {

        setAcsUrl(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value11(String value) {

        setCertificateType(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value12(String value) {

        setDefaultRelayState(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value13(Long value) {

        setCustomerId(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value14(String value) {

        setProvisioningType(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value15(Boolean value) {

        setIsProvisioningSupported(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value16(String value) {

        // Writes index 15. The 255-character limit on the getter is not checked on this path.
        setDocsUrl(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value17(String value) {

        setAppVersion(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value18(String value) {

        setAuthenticationType(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value19(Long value) {

        setPopular(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord value20(UUID value) {

        setUuid(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpApplicationsRecord values(Long value1, String value2, String value3, String value4, String value5, Boolean value6, Boolean value7, Long value8, String value9, String value10, String value11, String value12, Long value13, String value14, Boolean value15, String value16, String value17, String value18, Long value19, UUID value20) {

        // Writes all twenty indices in order by calling value1 to value20. A null argument is
        // stored as null, not skipped, so this overwrites every column, unlike calls to single
        // valueN methods.
        value1(value1);

        value2(value2);

        value3(value3);

        value4(value4);

        value5(value5);

        value6(value6);

        value7(value7);

        value8(value8);

        value9(value9);

        value10(value10);

        value11(value11);

        value12(value12);

        value13(value13);

        value14(value14);

        value15(value15);

        value16(value16);

        value17(value17);

        value18(value18);

        value19(value19);

        value20(value20);

        // Returns this same instance, not a copy.
        return this;

    }



    // -------------------------------------------------------------------------

    // FROM and INTO

    // -------------------------------------------------------------------------



    /**

     * {@inheritDoc}

     */

    @Override

    public void from(IIdpApplications from) {

        // Copies all twenty properties, including the primary key and uuid, so afterwards the
        // record carries the source's identity. A null source throws NullPointerException at the
        // first getter call, before any index changes.
        setApplicationId(from.getApplicationId());

        setApplicationName(from.getApplicationName());

        setApplicationProviderName(from.getApplicationProviderName());

        setDescription(from.getDescription());

        setLogoPath(from.getLogoPath());

        setShowIcon(from.getShowIcon());

        setShowInList(from.getShowInList());

        setLinkedAppId(from.getLinkedAppId());

        setAppType(from.getAppType());

        setAcsUrl(from.getAcsUrl());

        setCertificateType(from.getCertificateType());

        setDefaultRelayState(from.getDefaultRelayState());

        setCustomerId(from.getCustomerId());

        setProvisioningType(from.getProvisioningType());

        setIsProvisioningSupported(from.getIsProvisioningSupported());

        setDocsUrl(from.getDocsUrl());

        setAppVersion(from.getAppVersion());

        setAuthenticationType(from.getAuthenticationType());

        setPopular(from.getPopular());

        // The uuid is copied last, so a record filled this way shares the source's unique uuid
        // value.
        setUuid(from.getUuid());

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public <E extends IIdpApplications> E into(E into) {

        // Delegates the copy to the target's own from, so what gets copied depends on that
        // implementation. A null target throws NullPointerException here.
        into.from(this);

        // Returns the same target object it was given, now filled, so into(new X()) works as one
        // expression.
        return into;

    }



    // -------------------------------------------------------------------------

    // Constructors

    // -------------------------------------------------------------------------



    /**

     * Create a detached JooqIdpApplicationsRecord

     */

    public JooqIdpApplicationsRecord() {

        // Binds the record to IDP_APPLICATIONS, so indices and field1 to field20 refer to that
        // table's columns. Every index starts out null.
        super(JooqIdpApplications.IDP_APPLICATIONS);

    }



    /**

     * Create a detached, initialised JooqIdpApplicationsRecord

     */

    public JooqIdpApplicationsRecord(Long applicationId, String applicationName, String applicationProviderName, String description, String logoPath, Boolean showIcon, Boolean showInList, Long linkedAppId, String appType, String acsUrl, String certificateType, String defaultRelayState, Long customerId, String provisioningType, Boolean isProvisioningSupported, String docsUrl, String appVersion, String authenticationType, Long popular, UUID uuid) {

        // The super call must come first, so the table's fields exist before the setters below
        // write into them by index.
        super(JooqIdpApplications.IDP_APPLICATIONS);



        // Arguments are written to indices 0 through 19 in parameter order. Several neighbouring
        // parameters are Strings, so swapping two of them still compiles and silently stores
        // values in the wrong columns.
        setApplicationId(applicationId);

        setApplicationName(applicationName);

        setApplicationProviderName(applicationProviderName);

        setDescription(description);

        setLogoPath(logoPath);

        setShowIcon(showIcon);

        setShowInList(showInList);

        setLinkedAppId(linkedAppId);

        setAppType(appType);

        setAcsUrl(acsUrl);

        setCertificateType(certificateType);

        setDefaultRelayState(defaultRelayState);

        setCustomerId(customerId);

        setProvisioningType(provisioningType);

        setIsProvisioningSupported(isProvisioningSupported);

        setDocsUrl(docsUrl);

        setAppVersion(appVersion);

        setAuthenticationType(authenticationType);

        setPopular(popular);

        setUuid(uuid);

    }



    /**

     * Create a detached, initialised JooqIdpApplicationsRecord

     */

    public JooqIdpApplicationsRecord(IdpApplications value) {

        // Same table binding as the other constructors, done before the optional copy below.
        super(JooqIdpApplications.IDP_APPLICATIONS);



        // A null value gives a record with every index null instead of throwing, unlike from,
        // which needs a non-null source.
        if (value != null) {

            // Copies from an IdpApplications object field by field in index order. The parameter
            // type is IdpApplications, not the IIdpApplications interface that from accepts.
            setApplicationId(value.getApplicationId());

            setApplicationName(value.getApplicationName());

            setApplicationProviderName(value.getApplicationProviderName());

            setDescription(value.getDescription());

            setLogoPath(value.getLogoPath());

            setShowIcon(value.getShowIcon());

            setShowInList(value.getShowInList());

            setLinkedAppId(value.getLinkedAppId());

            setAppType(value.getAppType());

            setAcsUrl(value.getAcsUrl());

            setCertificateType(value.getCertificateType());

            setDefaultRelayState(value.getDefaultRelayState());

            setCustomerId(value.getCustomerId());

            setProvisioningType(value.getProvisioningType());

            setIsProvisioningSupported(value.getIsProvisioningSupported());

            setDocsUrl(value.getDocsUrl());

            setAppVersion(value.getAppVersion());

            setAuthenticationType(value.getAuthenticationType());

            setPopular(value.getPopular());

            setUuid(value.getUuid());

        }

    }

}
