/*
 * Declares lookups of RBA attributes by id, name, attribute URI, category, type and customer, plus
 * defaults, a full listing and an insert. Every method except the DSLContext setter declares
 * BusinessException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.List;

import org.jooq.DSLContext;

public interface RbaAttributesDao {

    /**
     * This setter is the only method here that declares no BusinessException. The interface fixes
     * no call order relative to the queries.
     */
    void setDslContext(DSLContext dsl);

    List<RbaAttributes> getDefaultRbaAttributes() throws BusinessException;

    RbaAttributes getRbaAttributesForId(Long attributeId) throws BusinessException;

    RbaAttributes getRbaAttributesForName(String attributeName) throws BusinessException;

    List<RbaAttributes> getRbaAttributesForCustomer(Long customerId) throws BusinessException;

    void insertRbaAttributes(RbaAttributes rbaAttributes) throws BusinessException;

    List<RbaAttributes> getRbaAttributesForCategory(String category) throws BusinessException;

    RbaAttributes getRbaAttributesForAttrUri(String attrUri) throws BusinessException;

    /**
     * The parameters come customer id first, then category, which is the reverse of the order in
     * the method name.
     */
    List<RbaAttributes> getRbaAttributesForCategoryAndCustomer(Long customerId, String category) throws BusinessException;

    List<RbaAttributes> getDefaultRbaAttributesForCategory(String category) throws BusinessException;

    List<RbaAttributes> getRbaAttributesForType(String type) throws BusinessException;

    List<RbaAttributes> getRbaAttributes() throws BusinessException;
}
