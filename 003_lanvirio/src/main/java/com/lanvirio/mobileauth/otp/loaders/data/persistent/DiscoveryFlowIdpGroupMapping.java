/*
 * Maps one row of the public.discovery_flow_idp_group_mapping table, linking an idp id to a group
 * id, as a mutable entity with annotations on its getters. Properties move by the copy constructor
 * into a new instance, by from into an existing one, and by into outward to a target through that
 * target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDiscoveryFlowIdpGroupMapping;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
    name = "discovery_flow_idp_group_mapping",
    schema = "public"
)
public class DiscoveryFlowIdpGroupMapping implements IDiscoveryFlowIdpGroupMapping {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long idpId;
    private Long groupId;

    public DiscoveryFlowIdpGroupMapping() {}

    /**
     * Copies the id and both link ids from value, which must not be null.
     */
    public DiscoveryFlowIdpGroupMapping(IDiscoveryFlowIdpGroupMapping value) {
        this.id = value.getId();
        this.idpId = value.getIdpId();
        this.groupId = value.getGroupId();
    }

    public DiscoveryFlowIdpGroupMapping(
        Long id,
        Long idpId,
        Long groupId
    ) {
        this.id = id;
        this.idpId = idpId;
        this.groupId = groupId;
    }

    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "idp_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getIdpId() {
        return this.idpId;
    }

    @Override
    public void setIdpId(Long idpId) {
        this.idpId = idpId;
    }

    @Column(name = "group_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getGroupId() {
        return this.groupId;
    }

    @Override
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DiscoveryFlowIdpGroupMapping (");

        sb.append(id);
        sb.append(", ").append(idpId);
        sb.append(", ").append(groupId);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all three properties, id included, and copies nulls from the source as well.
     */
    @Override
    public void from(IDiscoveryFlowIdpGroupMapping from) {
        setId(from.getId());
        setIdpId(from.getIdpId());
        setGroupId(from.getGroupId());
    }

    /**
     * Returns the filled target itself, typed as the caller's class.
     */
    @Override
    public <E extends IDiscoveryFlowIdpGroupMapping> E into(E into) {
        into.from(this);
        return into;
    }
}
