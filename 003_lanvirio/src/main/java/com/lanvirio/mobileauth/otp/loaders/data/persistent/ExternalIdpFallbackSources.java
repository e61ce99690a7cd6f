/*
 * Holds one row of public.external_idp_fallback_sources: a pair of IDs linking an IDP to a
 * fallback source. Both columns are required, the mapping sits on the getters, and from and into
 * copy the pair between implementations of the interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExternalIdpFallbackSources;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This class is a POJO for a database Table
 */

@Entity
@Table(
        name = "external_idp_fallback_sources",
        schema = "public"
)
public class ExternalIdpFallbackSources implements IExternalIdpFallbackSources {

    private static final long serialVersionUID = 1L;

    private Long idpId;
    private Long fallbackSourceId;

    public ExternalIdpFallbackSources() {}

    /**
     * Copies the pair through the interface getters, so any implementation can be the source.
     */
    public ExternalIdpFallbackSources(IExternalIdpFallbackSources value) {
        this.idpId = value.getIdpId();
        this.fallbackSourceId = value.getFallbackSourceId();
    }

    public ExternalIdpFallbackSources(
        Long idpId,
        Long fallbackSourceId
    ) {
        this.idpId = idpId;
        this.fallbackSourceId = fallbackSourceId;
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

    @Column(name = "fallback_source_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getFallbackSourceId() {
        return this.fallbackSourceId;
    }

    @Override
    public void setFallbackSourceId(Long fallbackSourceId) {
        this.fallbackSourceId = fallbackSourceId;
    }

    @Override
    public String toString() {
        // Prints both IDs in declaration order. For example, idpId 3 and fallbackSourceId 7 give
        // "ExternalIdpFallbackSources (3, 7)"; a null prints as "null".
        StringBuilder sb = new StringBuilder("ExternalIdpFallbackSources (");

        sb.append(idpId);
        sb.append(", ").append(fallbackSourceId);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IExternalIdpFallbackSources from) {
        setIdpId(from.getIdpId());
        setFallbackSourceId(from.getFallbackSourceId());
    }

    @Override
    public <E extends IExternalIdpFallbackSources> E into(E into) {
        into.from(this);
        return into;
    }
}
