/*
 * Holds one row of public.external_idps_attribute_mapping, which pairs an incoming attribute name
 * with an outgoing attribute name for one external IDP configuration. Rows can be narrowed by
 * customer and IDP type, but only the config ID is required. As in the other entities here, the
 * mapping sits on the getters, the provider assigns the key on insert, and from and into copy all
 * six values between implementations of the interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExternalIdpsAttributeMapping;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * This class is a POJO for a database Table
 */

@Entity
@Table(
        name = "external_idps_attribute_mapping",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(name="external_idps_attribute_mapping_pkey", columnNames = {"id"})
        }
)
public class ExternalIdpsAttributeMapping implements IExternalIdpsAttributeMapping {

    private static final long serialVersionUID = 1L;

    // Two names, incoming and outgoing, form the mapping itself. The other fields place it under a
    // customer, an IDP type and a config.
    private Long id;
    private Long customerId;
    private String externalIdpType;
    private Long externalIdpConfigId;
    private String incomingAttributeName;
    private String outgoingAttributeName;

    public ExternalIdpsAttributeMapping() {}

    // Copies all six values through the interface getters, id included, so the copy carries the
    // same key as its source.
    public ExternalIdpsAttributeMapping(IExternalIdpsAttributeMapping value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.externalIdpType = value.getExternalIdpType();
        this.externalIdpConfigId = value.getExternalIdpConfigId();
        this.incomingAttributeName = value.getIncomingAttributeName();
        this.outgoingAttributeName = value.getOutgoingAttributeName();
    }

    public ExternalIdpsAttributeMapping(
        Long id,
        Long customerId,
        String externalIdpType,
        Long externalIdpConfigId,
        String incomingAttributeName,
        String outgoingAttributeName
    ) {
        this.id = id;
        this.customerId = customerId;
        this.externalIdpType = externalIdpType;
        this.externalIdpConfigId = externalIdpConfigId;
        this.incomingAttributeName = incomingAttributeName;
        this.outgoingAttributeName = outgoingAttributeName;
    }

    // The key is database-generated and stays null until insert. The table also declares a unique
    // constraint named external_idps_attribute_mapping_pkey over this same id column.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // Nullable here, unlike customer_id in external_api_configuration, so a mapping can exist
    // without a customer.
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "external_idp_type")
    @Override
    public String getExternalIdpType() {
        return this.externalIdpType;
    }

    @Override
    public void setExternalIdpType(String externalIdpType) {
        this.externalIdpType = externalIdpType;
    }

    // The only required column besides id. @NotNull catches a mapping not linked to any config
    // before the insert reaches the database.
    @Column(name = "external_idp_config_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getExternalIdpConfigId() {
        return this.externalIdpConfigId;
    }

    @Override
    public void setExternalIdpConfigId(Long externalIdpConfigId) {
        this.externalIdpConfigId = externalIdpConfigId;
    }

    @Column(name = "incoming_attribute_name")
    @Override
    public String getIncomingAttributeName() {
        return this.incomingAttributeName;
    }

    @Override
    public void setIncomingAttributeName(String incomingAttributeName) {
        this.incomingAttributeName = incomingAttributeName;
    }

    @Column(name = "outgoing_attribute_name")
    @Override
    public String getOutgoingAttributeName() {
        return this.outgoingAttributeName;
    }

    @Override
    public void setOutgoingAttributeName(String outgoingAttributeName) {
        this.outgoingAttributeName = outgoingAttributeName;
    }

    @Override
    public String toString() {
        // Lists all six values in declaration order. For example, a row with id 1, customerId 5,
        // type "saml", config 9, "mail" and "email" prints as "ExternalIdpsAttributeMapping (1, 5,
        // saml, 9, mail, email)".
        StringBuilder sb = new StringBuilder("ExternalIdpsAttributeMapping (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(externalIdpType);
        sb.append(", ").append(externalIdpConfigId);
        sb.append(", ").append(incomingAttributeName);
        sb.append(", ").append(outgoingAttributeName);

        sb.append(")");
        return sb.toString();
    }

    // Copies all six values, id included, so running this on a loaded entity also replaces its
    // key.
    @Override
    public void from(IExternalIdpsAttributeMapping from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setExternalIdpType(from.getExternalIdpType());
        setExternalIdpConfigId(from.getExternalIdpConfigId());
        setIncomingAttributeName(from.getIncomingAttributeName());
        setOutgoingAttributeName(from.getOutgoingAttributeName());
    }

    // Delegates to the target's from and returns the same target, so a caller can copy and keep
    // using the result in one expression.
    @Override
    public <E extends IExternalIdpsAttributeMapping> E into(E into) {
        into.from(this);
        return into;
    }
}
