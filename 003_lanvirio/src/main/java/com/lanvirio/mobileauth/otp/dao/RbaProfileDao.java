/*
 * Declares RBA risk profile storage. Insert and update each take a profile together with its
 * attribute list. Reads return a customer's profile or the default one, a profile's attributes as
 * a list or as a String-keyed map, and a total weightage.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.HashMap;
import java.util.List;

import org.jooq.DSLContext;

public interface RbaProfileDao {
    void setDslContext(DSLContext dslContext);

    void insertRbaProfile(RbaRiskProfile profile, List<RbaRiskProfileAttributes> profileAttributes) throws BusinessException;

    RbaRiskProfile getRbaRiskProfileForCustomer(Long customerId) throws BusinessException;

    List<RbaRiskProfileAttributes> getRbaRiskProfileAttributesForPolicy(Long profileId) throws BusinessException;

    /**
     * Returns the concrete HashMap type rather than Map, so every implementation must produce that
     * class.
     */
    HashMap<String, RbaRiskProfileAttributes> getRbaRiskProfileMapWithTotalWeight(Long profileId) throws BusinessException;

    Long getTotalWeightage(Long profileId) throws BusinessException;

    void updateRbaProfile(RbaRiskProfile profile, List<RbaRiskProfileAttributes> updateAttributes) throws BusinessException;

    RbaRiskProfile getDefaultRbaRiskProfile() throws BusinessException;
}
