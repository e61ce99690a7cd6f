/*
 * Maps one row of public.authentication_source_templates to a JPA entity with ten columns, using
 * the same getter-side annotations as the other entities. A copy constructor, a field-by-field
 * constructor and a from()/into() pair copy the fields between IAuthenticationSourceTemplates
 * instances. The provider fills instances through the no-argument constructor and the setters.
 * Both from() and into() copy all ten fields, id included.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthenticationSourceTemplates;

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
public class AuthenticationSourceTemplates implements IAuthenticationSourceTemplates {

    private static final long serialVersionUID = 1L;

    /**
     * The key is an Integer, unlike the Long keys on the other entities here, so its column is
     * mapped with precision 32. uuid is a separate UUID column, not the primary key.
     */
    private Integer   id;
    private String    protocol;
    private String    type;
    private String    name;
    private Boolean   enabled;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;
    private String    logo;
    private UUID      uuid;
    private Long      popular;

    public AuthenticationSourceTemplates() {}

    /**
     * Assigns each field directly from the source's getters and does not use the setters.
     * Timestamp and UUID references are shared with the source, not cloned.
     */
    public AuthenticationSourceTemplates(IAuthenticationSourceTemplates value) {
        this.id = value.getId();
        this.protocol = value.getProtocol();
        this.type = value.getType();
        this.name = value.getName();
        this.enabled = value.getEnabled();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.logo = value.getLogo();
        this.uuid = value.getUuid();
        this.popular = value.getPopular();
    }

    public AuthenticationSourceTemplates(
        Integer   id,
        String    protocol,
        String    type,
        String    name,
        Boolean   enabled,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm,
        String    logo,
        UUID      uuid,
        Long      popular
    ) {
        this.id = id;
        this.protocol = protocol;
        this.type = type;
        this.name = name;
        this.enabled = enabled;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.logo = logo;
        this.uuid = uuid;
        this.popular = popular;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 32)
    @Override
    public Integer getId() {
        return this.id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @NotNull
    @Size(max = 255)
    @Column(name = "protocol", nullable = false, length = 255)
    @Override
    public String getProtocol() {
        return this.protocol;
    }

    @Override
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @NotNull
    @Size(max = 255)
    @Column(name = "type", nullable = false, length = 255)
    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @NotNull
    @Size(max = 255)
    @Column(name = "name", nullable = false, length = 255)
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * enabled, the two timestamps, logo, uuid and popular have no null constraint, so each may be
     * stored and read back as null.
     */
    @Column(name = "enabled")
    @Override
    public Boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Column(name = "logo")
    @Override
    public String getLogo() {
        return this.logo;
    }

    @Override
    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Column(name = "uuid")
    @Override
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Column(name = "popular")
    @Override
    public Long getPopular() {
        return this.popular;
    }

    @Override
    public void setPopular(Long popular) {
        this.popular = popular;
    }

    /**
     * Prints all ten fields in declaration order, with nulls as the text null; for example,
     * "AuthenticationSourceTemplates (4, null, " when protocol is unset.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AuthenticationSourceTemplates (");

        sb.append(id);
        sb.append(", ").append(protocol);
        sb.append(", ").append(type);
        sb.append(", ").append(name);
        sb.append(", ").append(enabled);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(logo);
        sb.append(", ").append(uuid);
        sb.append(", ").append(popular);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Copies every field through the setters, the id included, so refilling a managed entity also
     * replaces its key.
     */
    @Override
    public void from(IAuthenticationSourceTemplates from) {
        setId(from.getId());
        setProtocol(from.getProtocol());
        setType(from.getType());
        setName(from.getName());
        setEnabled(from.getEnabled());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setLogo(from.getLogo());
        setUuid(from.getUuid());
        setPopular(from.getPopular());
    }

    /**
     * Hands this object to the target's from() and returns that same target, so the caller can
     * write this row into any implementation.
     */
    @Override
    public <E extends IAuthenticationSourceTemplates> E into(E into) {
        into.from(this);
        return into;
    }
}
