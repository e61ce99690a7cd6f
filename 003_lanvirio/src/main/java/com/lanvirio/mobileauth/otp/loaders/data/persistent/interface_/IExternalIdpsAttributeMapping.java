/*
 * Declares the property contract for rows of public.external_idps_attribute_mapping, each linking
 * an incoming attribute name to an outgoing attribute name under a customer, an external IdP type
 * and a required external_idp_config_id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "external_idps_attribute_mapping", schema = "public", uniqueConstraints = @UniqueConstraint(name = "external_idps_attribute_mapping_pkey", columnNames = "id"))
public interface IExternalIdpsAttributeMapping extends Serializable {

    void setId(Long value);
    
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();
    
    void setCustomerId(Long value);
    
    /**
     * Unlike external_idp_config_id, customer_id carries no null check.
     */
    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();
    
    void setExternalIdpType(String value);
    
    @Column(name = "external_idp_type")
    String getExternalIdpType();
    
    void setExternalIdpConfigId(Long value);
    
    @Column(name = "external_idp_config_id", nullable = false, precision = 64)
    @NotNull
    Long getExternalIdpConfigId();
    
    void setIncomingAttributeName(String value);
    
    @Column(name = "incoming_attribute_name")
    String getIncomingAttributeName();
    
    void setOutgoingAttributeName(String value);
    
    @Column(name = "outgoing_attribute_name")
    String getOutgoingAttributeName();
    
    public void from(IExternalIdpsAttributeMapping from);

    public <E extends IExternalIdpsAttributeMapping> E into(E into);
}
