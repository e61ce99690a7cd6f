/*
 * Maps one row of public.oidc_app_response_attributes to a jOOQ record with eight typed columns
 * and exposes them through the IOidcAppResponseAttributes interface. Each named setter writes slot
 * N of the superclass store with set(N, value), and each named getter reads slot N back with a
 * cast. componentN and valueN go through those getters and setters, while fieldN return the
 * matching column constants of the OIDC_APP_RESPONSE_ATTRIBUTES singleton. Slot 1,
 * oidc_client_details_id, is the only column besides id that is declared not nullable. from and
 * into copy all eight values to and from any other implementation of the interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcAppResponseAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.TableRecordImpl;

/**
 * The Record8 type arguments follow slot order 0 to 7: two Longs (id and oidc_client_details_id),
 * then six Strings. They must change in step with the table's field list and the set/get indices.
 */
@Entity
@Table(
        name = "oidc_app_response_attributes",
        schema = "public"
)
public class JooqOidcAppResponseAttributesRecord extends TableRecordImpl<JooqOidcAppResponseAttributesRecord>
        implements
        Record8<Long, Long, String, String, String, String, String, String>,
        IOidcAppResponseAttributes
{

    /**
     * Fixed serialization version for this record class. Changing it makes earlier serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.oidc_app_response_attributes.id</code>.
     *
     * @param value the id column
     */
    @Override
    public void setId(Long value)
    {
        set(0, value);
    }

    /**
     * Getter for <code>public.oidc_app_response_attributes.id</code>.
     *
     * @return the id column
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId()
    {
        // A new record has every slot null, so this returns null until an id is set or loaded,
        // despite the column being declared not nullable.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.oidc_app_response_attributes.oidc_client_details_id</code>.
     *
     * @param value the oidc_client_details_id column
     */
    @Override
    public void setOidcClientDetailsId(Long value)
    {
        set(1, value);
    }

    /**
     * Getter for <code>public.oidc_app_response_attributes.oidc_client_details_id</code>.
     *
     * @return the oidc_client_details_id column
     */
    @Column(name = "oidc_client_details_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getOidcClientDetailsId()
    {
        // nullable = false and @NotNull declare this value required, but the setter stores null
        // without any check. A missing value is caught only by whatever validation runs on the
        // record later.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.oidc_app_response_attributes.attribute_name</code>.
     *
     * @param value the attribute_name column
     */
    @Override
    public void setAttributeName(String value)
    {
        set(2, value);
    }

    /**
     * Getter for <code>public.oidc_app_response_attributes.attribute_name</code>.
     *
     * @return the attribute_name column
     */
    @Column(name = "attribute_name")
    @Override
    public String getAttributeName()
    {
        // attribute_name has no not-null declaration, so callers must expect null here as well as
        // an empty string.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.oidc_app_response_attributes.attribute_value</code>.
     *
     * @param value the attribute_value column
     */
    @Override
    public void setAttributeValue(String value)
    {
        set(3, value);
    }

    /**
     * Getter for <code>public.oidc_app_response_attributes.attribute_value</code>.
     *
     * @return the attribute_value column
     */
    @Column(name = "attribute_value")
    @Override
    public String getAttributeValue()
    {
        return (String) get(3);
    }

    /**
     * Setter for <code>public.oidc_app_response_attributes.custom_attribute_value</code>.
     *
     * @param value the custom_attribute_value column
     */
    @Override
    public void setCustomAttributeValue(String value)
    {
        set(4, value);
    }

    /**
     * Getter for <code>public.oidc_app_response_attributes.custom_attribute_value</code>.
     *
     * @return the custom_attribute_value column
     */
    @Column(name = "custom_attribute_value")
    @Override
    public String getCustomAttributeValue()
    {
        return (String) get(4);
    }

    /**
     * Setter for <code>public.oidc_app_response_attributes.external_idp_attribute</code>.
     *
     * @param value the external_idp_attribute column
     */
    @Override
    public void setExternalIdpAttribute(String value)
    {
        set(5, value);
    }

    /**
     * Getter for <code>public.oidc_app_response_attributes.external_idp_attribute</code>.
     *
     * @return the external_idp_attribute column
     */
    @Column(name = "external_idp_attribute")
    @Override
    public String getExternalIdpAttribute()
    {
        // Slots 2 to 7 all hold Strings, so swapping two indices among them would still compile
        // and cast without error, yet read the wrong column. Keep each index equal to its fieldN
        // position minus one.
        return (String) get(5);
    }

    /**
     * Setter for <code>public.oidc_app_response_attributes.custom_group_attribute_value</code>.
     *
     * @param value the custom_group_attribute_value column
     */
    @Override
    public void setCustomGroupAttributeValue(String value)
    {
        set(6, value);
    }

    /**
     * Getter for <code>public.oidc_app_response_attributes.custom_group_attribute_value</code>.
     *
     * @return the custom_group_attribute_value column
     */
    @Column(name = "custom_group_attribute_value")
    @Override
    public String getCustomGroupAttributeValue()
    {
        return (String) get(6);
    }

    /**
     * Setter for <code>public.oidc_app_response_attributes.custom_profile_attribute_value</code>.
     *
     * @param value the custom_profile_attribute_value column
     */
    @Override
    public void setCustomProfileAttributeValue(String value)
    {
        set(7, value);
    }

    /**
     * Getter for <code>public.oidc_app_response_attributes.custom_profile_attribute_value</code>.
     *
     * @return the custom_profile_attribute_value column
     */
    @Column(name = "custom_profile_attribute_value")
    @Override
    public String getCustomProfileAttributeValue()
    {
        return (String) get(7);
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row8<Long, Long, String, String, String, String, String, String> fieldsRow()
    {
        // The unchecked raw cast to Row8 is correct only while the table declares exactly these
        // eight fields in this order.
        return (Row8) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row8<Long, Long, String, String, String, String, String, String> valuesRow()
    {
        // Same cast as fieldsRow, applied to the row of this record's current values.
        return (Row8) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1()
    {
        return JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field2()
    {
        // This must be the oidc_client_details_id constant because slot 1 holds that column. For
        // the same reason, Record8's second type argument is Long.
        return JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.OIDC_CLIENT_DETAILS_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field3()
    {
        return JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field4()
    {
        return JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5()
    {
        return JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.CUSTOM_ATTRIBUTE_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6()
    {
        return JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.EXTERNAL_IDP_ATTRIBUTE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7()
    {
        return JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.CUSTOM_GROUP_ATTRIBUTE_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field8()
    {
        return JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES.CUSTOM_PROFILE_ATTRIBUTE_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1()
    {
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component2()
    {
        return getOidcClientDetailsId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component3()
    {
        return getAttributeName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component4()
    {
        return getAttributeValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5()
    {
        return getCustomAttributeValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component6()
    {
        return getExternalIdpAttribute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component7()
    {
        return getCustomGroupAttributeValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component8()
    {
        return getCustomProfileAttributeValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1()
    {
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value2()
    {
        // Reads through getOidcClientDetailsId, so value2 and component2 always agree with the
        // named getter.
        return getOidcClientDetailsId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3()
    {
        return getAttributeName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4()
    {
        return getAttributeValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5()
    {
        return getCustomAttributeValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6()
    {
        return getExternalIdpAttribute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7()
    {
        return getCustomGroupAttributeValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8()
    {
        return getCustomProfileAttributeValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOidcAppResponseAttributesRecord value1(Long value)
    {
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOidcAppResponseAttributesRecord value2(Long value)
    {
        // Goes through the named setter, so slot 1 is written as with a direct call. Returning
        // this allows chained valueN calls.
        setOidcClientDetailsId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOidcAppResponseAttributesRecord value3(String value)
    {
        setAttributeName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOidcAppResponseAttributesRecord value4(String value)
    {
        setAttributeValue(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOidcAppResponseAttributesRecord value5(String value)
    {
        setCustomAttributeValue(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOidcAppResponseAttributesRecord value6(String value)
    {
        setExternalIdpAttribute(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOidcAppResponseAttributesRecord value7(String value)
    {
        setCustomGroupAttributeValue(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOidcAppResponseAttributesRecord value8(String value)
    {
        setCustomProfileAttributeValue(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOidcAppResponseAttributesRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, String value7, String value8)
    {
        // Assigns all eight slots in order through value1 to value8, nulls included. Passing null
        // for value2 clears oidc_client_details_id rather than leaving the old value.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IOidcAppResponseAttributes from)
    {
        // Copies all eight interface values, nulls included, so the record fully mirrors the
        // source. A null source fails with NullPointerException on the first getter.
        setId(from.getId());
        setOidcClientDetailsId(from.getOidcClientDetailsId());
        setAttributeName(from.getAttributeName());
        setAttributeValue(from.getAttributeValue());
        setCustomAttributeValue(from.getCustomAttributeValue());
        setExternalIdpAttribute(from.getExternalIdpAttribute());
        setCustomGroupAttributeValue(from.getCustomGroupAttributeValue());
        setCustomProfileAttributeValue(from.getCustomProfileAttributeValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IOidcAppResponseAttributes> E into(E into)
    {
        // The target copies from this record through its own from method, so the copy behaves
        // however that implementation defines. The same object passed in is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqOidcAppResponseAttributesRecord
     */
    public JooqOidcAppResponseAttributesRecord()
    {
        // Ties the record to the OIDC_APP_RESPONSE_ATTRIBUTES table so the superclass allocates
        // its eight slots, all starting as null.
        super(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES);
    }

    /**
     * Create a detached, initialised JooqOidcAppResponseAttributesRecord
     */
    public JooqOidcAppResponseAttributesRecord(Long id, Long oidcClientDetailsId, String attributeName, String attributeValue, String customAttributeValue, String externalIdpAttribute, String customGroupAttributeValue, String customProfileAttributeValue)
    {
        // The table must be bound through super before the setters below can write into its slots.
        super(JooqOidcAppResponseAttributes.OIDC_APP_RESPONSE_ATTRIBUTES);

        setId(id);
        setOidcClientDetailsId(oidcClientDetailsId);
        setAttributeName(attributeName);
        setAttributeValue(attributeValue);
        setCustomAttributeValue(customAttributeValue);
        setExternalIdpAttribute(externalIdpAttribute);
        setCustomGroupAttributeValue(customGroupAttributeValue);
        setCustomProfileAttributeValue(customProfileAttributeValue);
    }
}
