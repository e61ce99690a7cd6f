/*
 * Maps public.authentication_source_templates. Each row is one template described by a required
 * protocol, type and name. Optional columns add an enabled flag, creation and update timestamps, a
 * logo string, a UUID and a popular value.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "authentication_source_templates", schema = "public")

public interface IAuthenticationSourceTemplates  extends Serializable {

    public void setId(Integer id);

    /**
     * The Integer id is an IDENTITY column, so it is assigned by the database on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 32)
    public Integer getId();

    public void setProtocol(String protocol);

    @Column(name = "protocol", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    public String getProtocol();

    public void setType(String type);

    @Column(name = "type", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    public String getType();

    public void setName(String name);

    @Column(name = "name", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    public String getName();

    public void setEnabled(Boolean enabled);

    @Column(name = "enabled")
    public Boolean getEnabled();

    public void setCreatedDttm(Timestamp createdDttm);

    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm();

    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm);

    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    public void setLogo(String logo);

    @Column(name = "logo")
    public String getLogo();

    /**
     * The uuid column has no unique constraint in this mapping, unlike authorization_config, so
     * duplicate values are not rejected here.
     */
    public void setUuid(UUID uuid);

    @Column(name = "uuid")
    public UUID getUuid();

    public void setPopular(Long popular);

    /**
     * popular is a nullable Long, not a flag, so it holds a number.
     */
    @Column(name = "popular")
    public Long getPopular();

    void from(IAuthenticationSourceTemplates source);
    <E extends IAuthenticationSourceTemplates> E into(E into);
}
