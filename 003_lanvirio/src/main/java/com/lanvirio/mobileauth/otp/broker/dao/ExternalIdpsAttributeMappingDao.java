/*
 * Declares storage for per-IDP attribute mappings, each pairing an incoming attribute name with an
 * outgoing one. Mappings are read by customer and IDP config id, inserted one at a time, and
 * deleted per IDP or per customer.
 */
package com.lanvirio.mobileauth.otp.broker.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

public interface ExternalIdpsAttributeMappingDao {
    void setDslContext(final DSLContext dslContext) throws SystemException;
    List<ExternalIdpsAttributeMapping> getExternalIdpAttributes(final Long customerId , final Long externalIdpConfigId) throws SystemException;
    void addExternalIdpAttributes(final ExternalIdpsAttributeMapping externalIdpsAttributes)throws SystemException;
    void deleteExternalIdpAttributes(final Long customerId, final Long externalIdpId) throws SystemException;
    /**
     * This overload has no IDP id, so it covers every mapping the customer has.
     */
    void deleteExternalIdpAttributes(final Long customerId) throws SystemException;

}
