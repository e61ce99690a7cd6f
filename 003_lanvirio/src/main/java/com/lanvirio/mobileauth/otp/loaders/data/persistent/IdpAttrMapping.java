/*
 * Maps one row of the public.idp_attr_mapping table to a mutable bean whose mapping annotations
 * sit on its getters. Each row is a name and value pair tagged with a short type code and tied to
 * a config id. Objects are built empty, from another IIdpAttrMapping, or from the five column
 * values. from() and into() copy those five properties in either direction through the setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpAttrMapping;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The index on idp_config_id lets the database find all rows of one config without scanning the
 * table. The index on id sits alongside the primary key on the same column.
 */
@Entity
@Table(name = "idp_attr_mapping", schema = "public", indexes = {
        @Index(name = "idx_idp_attr_mapping_id", columnList = "id ASC"),
        @Index(name = "idx_idp_attr_mapping_idp_config_id", columnList = "idp_config_id ASC") })
public class IdpAttrMapping implements IIdpAttrMapping {

    private static final long serialVersionUID = 1L;
    private Long              id;
    private Long              idpConfigId;
    private Short             attrType;
    private String            attrName;
    private String            attrValue;

    public IdpAttrMapping() {}

    public IdpAttrMapping(IIdpAttrMapping value) {
        this.id = value.getId();
        this.idpConfigId = value.getIdpConfigId();
        this.attrType = value.getAttrType();
        this.attrName = value.getAttrName();
        this.attrValue = value.getAttrValue();
    }

    public IdpAttrMapping(
            Long              id,
            Long              idpConfigId,
            Short             attrType,
            String            attrName,
            String            attrValue
    ) {
        this.id = id;
        this.idpConfigId = idpConfigId;
        this.attrType = attrType;
        this.attrName = attrName;
        this.attrValue = attrValue;
    }

    // The key has no @GeneratedValue, so the caller must set id before persisting. The database
    // does not fill in a null id here the way it does for IdpApplications.
    @Override
    @Id
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    @Column(name = "idp_config_id", nullable = false, precision = 64)
    @NotNull
    public Long getIdpConfigId() {
        return this.idpConfigId;
    }

    @Override
    public void setIdpConfigId(Long idpConfigId) {
        this.idpConfigId = idpConfigId;
    }

    // attrType and idpConfigId are both non-null, through the column mapping and through @NotNull.
    // A mapping saved without either one fails validation or the insert.
    @Override
    @Column(name = "attr_type", nullable = false, precision = 16)
    @NotNull
    public Short getAttrType() {
        return this.attrType;
    }

    @Override
    public void setAttrType(Short attrType) {
        this.attrType = attrType;
    }

    @Override
    @Column(name = "attr_name")
    public String getAttrName() {
        return this.attrName;
    }

    @Override
    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    @Override
    @Column(name = "attr_value")
    public String getAttrValue() {
        return this.attrValue;
    }

    @Override
    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }


    // -------------------------------------------------------------------------
    // Object methods
    // -------------------------------------------------------------------------

    @Override
    public String toString() {
        // Prints the five values in field order, with nulls as the text null, for example
        // IdpAttrMapping (1, 10, 2, name, value).
        StringBuilder sb = new StringBuilder("IdpAttrMapping (");

        sb.append(id);
        sb.append(", ").append(idpConfigId);
        sb.append(", ").append(attrType);
        sb.append(", ").append(attrName);
        sb.append(", ").append(attrValue);

        sb.append(")");
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IIdpAttrMapping from) {
        // Overwrites all five properties with the source's values, including the key and any
        // nulls.
        setId(from.getId());
        setIdpConfigId(from.getIdpConfigId());
        setAttrType(from.getAttrType());
        setAttrName(from.getAttrName());
        setAttrValue(from.getAttrValue());
    }

    @Override
    public <E extends IIdpAttrMapping> E into(E into) {
        into.from(this);
        return into;
    }

}
