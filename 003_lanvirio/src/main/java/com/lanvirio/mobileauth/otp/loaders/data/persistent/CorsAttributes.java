/*
 * Maps one row of the cors_attributes table: an attribute name, its value and a flag for whether
 * several values are allowed. The mapping annotations are on the getters, and the copy
 * constructor, from() and into() each move all four fields, id included, between ICorsAttributes
 * implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICorsAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(
    name = "cors_attributes",
    schema = "public"
)
public class CorsAttributes implements ICorsAttributes {

    private static final long serialVersionUID = 1L;

    private Long    id;
    private String  attributeName;
    private String  attributeValue;
    /**
     * A Boolean wrapper, so it can hold true, false or null, and null is what an empty column
     * loads as.
     */
    private Boolean multipleValuesAllowed;

    public CorsAttributes() {}

    /**
     * Copies field for field from any ICorsAttributes, so the result carries the same id as the
     * source. A null argument throws NullPointerException.
     */
    public CorsAttributes(ICorsAttributes value) {
        this.id = value.getId();
        this.attributeName = value.getAttributeName();
        this.attributeValue = value.getAttributeValue();
        this.multipleValuesAllowed = value.getMultipleValuesAllowed();
    }

    public CorsAttributes(
        Long id,
        String attributeName,
        String attributeValue,
        Boolean multipleValuesAllowed
    ) {
        this.id = id;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.multipleValuesAllowed = multipleValuesAllowed;
    }

    /**
     * Only id is declared non-null. The name, value and flag columns all accept null.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "attribute_name")
    @Override
    public String getAttributeName() {
        return this.attributeName;
    }

    @Override
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    @Column(name = "attribute_value")
    @Override
    public String getAttributeValue() {
        return this.attributeValue;
    }

    @Override
    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    @Column(name = "multiple_values_allowed")
    @Override
    public Boolean getMultipleValuesAllowed() {
        return this.multipleValuesAllowed;
    }

    @Override
    public void setMultipleValuesAllowed(Boolean multipleValuesAllowed) {
        this.multipleValuesAllowed = multipleValuesAllowed;
    }

    /**
     * Prints id, name, value and flag in that order.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CorsAttributes (");
        sb.append(this.id);
        sb.append(", ").append(this.attributeName);
        sb.append(", ").append(this.attributeValue);
        sb.append(", ").append(this.multipleValuesAllowed);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Copies through the setters in the same order as the constructor, overwriting the id as well.
     */
    @Override
    public void from(ICorsAttributes from) {
        this.setId(from.getId());
        this.setAttributeName(from.getAttributeName());
        this.setAttributeValue(from.getAttributeValue());
        this.setMultipleValuesAllowed(from.getMultipleValuesAllowed());
    }

    /**
     * Calls the target's from() and returns the same target, so the call can be chained.
     */
    @Override
    public <E extends ICorsAttributes> E into(E into) {
        into.from(this);
        return into;
    }
}
