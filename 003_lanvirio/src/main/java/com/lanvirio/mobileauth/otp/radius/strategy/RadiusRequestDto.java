/*
 * Carries one incoming RADIUS request into a strategy's handleAuthentication: the access request,
 * the resolved end user and configurations, addresses and any EAP packets. Lombok generates
 * getters, setters, an all-arguments constructor, a builder and toString, so every field stays
 * mutable after building.
 */
package com.lanvirio.mobileauth.otp.radius.strategy;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.EAP.EAP;

@Getter
@Setter
@AllArgsConstructor
@Builder
@ToString
public class RadiusRequestDto
{
    private String requestType;

    private String userName;

    private String userIp;

    private AccessRequest accessRequest;

    private RadiusAppsConfiguration radiusAppsConfig;

    private ExternalIdpConfiguration externalIdpConfig;

    private EndUser endUser;

    private String hostAddress;

    private RadiusAttribute requestStateAttribute;

    private String vendorName;

    private String clientIp;

    /**
     * The EAP strategy reads element 0 as the identity packet, so a list passed to it must be
     * non-empty.
     */
    private List<EAP> eapPackets;
    /** True when the request is the inner method of an EAP-TTLS tunnel. */
    private boolean innerTtlsMethod;
}
