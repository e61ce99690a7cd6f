/*
 * Declares the property contract for rows of public.external_idp_fallback_sources, each pairing an
 * idp_id with a fallback_source_id; both are required by nullable = false in generated DDL and by
 * @NotNull at validation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "external_idp_fallback_sources", schema = "public")
public interface IExternalIdpFallbackSources extends Serializable {

    @Column(name = "idp_id", nullable = false, precision = 64)
    @NotNull
    Long getIdpId();
    void setIdpId(Long value);
    
    @Column(name = "fallback_source_id", nullable = false, precision = 64)
    @NotNull
    Long getFallbackSourceId();
    void setFallbackSourceId(Long value);
    
    public void from(IExternalIdpFallbackSources from);

    public <E extends IExternalIdpFallbackSources> E into(E into);
}
