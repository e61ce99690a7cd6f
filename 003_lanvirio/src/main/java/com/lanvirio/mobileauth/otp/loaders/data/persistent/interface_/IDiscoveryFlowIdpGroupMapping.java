/*
 * Maps public.discovery_flow_idp_group_mapping, where each row links one idp id to one group id.
 * Both ids are required and checked by @NotNull.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Discovery flow Idp Group Mapping details.
 *
 * */
@Entity
@Table(name = "discovery_flow_idp_group_mapping", schema = "public")
public interface IDiscoveryFlowIdpGroupMapping extends Serializable {

    void setId(Long value);

    /**
     * This id is non-null only at the schema level: Bean Validation does not check it, and no
     * generation strategy fills it.
     */
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setIdpId(Long value);

    @Column(name = "idp_id", nullable = false, precision = 64)
    @NotNull
    Long getIdpId();

    void setGroupId(Long value);

    @Column(name = "group_id", nullable = false, precision = 64)
    @NotNull
    Long getGroupId();

    void from(IDiscoveryFlowIdpGroupMapping from);

    <E extends IDiscoveryFlowIdpGroupMapping> E into(E into);
}
