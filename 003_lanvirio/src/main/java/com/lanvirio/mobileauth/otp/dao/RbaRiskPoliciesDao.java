/*
 * Declares management of RBA policy sets, the policies inside them, policy profiles and
 * per-customer preferences. Sets and single policies each get insert, update, delete and
 * enable/disable operations. Set-wide variants delete or toggle all policies in a set by set id.
 * Reads cover sets and policies by id, by customer, by profile and by a list of ids, plus default
 * profiles and policies. Every method except the DSLContext setter declares BusinessException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicyProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicySet;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPreference;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.List;

import org.jooq.DSLContext;

public interface RbaRiskPoliciesDao {
    void setDslContext(DSLContext dslContext);

    void insertRbaPolicySet(RbaPolicySet policySet) throws BusinessException;

    void insertRbaPolicy(RbaPolicy rbaPolicy) throws BusinessException;

    /**
     * A separate deleteAllRbaPolicyInSet takes the same set id for the policies in a set. This
     * contract does not say whether deleting a set also removes them.
     */
    void deleteRbaPolicySet(Long setId) throws BusinessException;

    void deleteAllRbaPolicyInSet(Long setId) throws BusinessException;

    void deleteRbaPolicy(Long policyId) throws BusinessException;

    /**
     * enableDisableAllRbaPolicyInSet is separate and takes the same set id and flag. This
     * signature does not fix whether toggling a set also toggles its policies.
     */
    void enableDisableRbaPolicySet(Long setId , boolean enabled) throws BusinessException;

    void enableDisableAllRbaPolicyInSet(Long setId , boolean enabled) throws BusinessException;

    void enableDisableRbaPolicy(Long policyId , boolean enabled) throws BusinessException;

    void updateRbaPolicySet(RbaPolicySet policySet) throws BusinessException;

    void updateRbaPolicy(RbaPolicy rbaPolicy) throws BusinessException;

    List<RbaPolicySet> getRbaPolicySetsForCustomer(Long customerId) throws BusinessException ;

    List<RbaPolicy> getRbaPoliciesForPolicySet(Long policySetId) throws BusinessException;

    List<RbaPolicy> getEnabledRbaPoliciesForCustomer(Long customerId) throws BusinessException;

    RbaPolicySet getRbaPolicySetsForId(Long setId) throws BusinessException ;

    RbaPolicy getRbaPolicyForId(Long policyId) throws BusinessException;

    List<RbaPolicy> getAllDefaultEnabledRbaPolicies() throws BusinessException;

    List<RbaPolicyProfile> getAllRbaPolicyProfilesForCustomer(Long customerId) throws BusinessException;

    RbaPreference getRbaPreferenceForCustomer(Long customerId) throws BusinessException;

    void insertRbaPolicyProfile(RbaPolicyProfile preparePolicyProfileForCustomer) throws BusinessException;

    List<RbaPolicySet> getRbaPolicySetsForProfile(Long profileId) throws BusinessException ;

    List<RbaPolicyProfile> getDefaultRbaPolicyProfiles() throws BusinessException;

    List<RbaPolicy> getDefaultRbaPoliciesForProfile(Long profileId) throws BusinessException;

    void copyRbaPolicies(List<RbaPolicy> policyMap) throws BusinessException;

    /**
     * Batch lookup that takes a list of policy ids, unlike the single-id getRbaPolicyForId.
     */
    List<RbaPolicy> getRbaPoliciesForPolicyIds(List<Long> allPolicyResultIds) throws BusinessException;

    List<RbaPolicy> getAllRbaPoliciesForCustomer(Long customerId) throws BusinessException;

    RbaPolicyProfile getRbaPolicyProfileForId(Long profileId) throws BusinessException;

    void insertRbaPreference(RbaPreference rbaPreference) throws BusinessException;

    void updateRbaPreference(RbaPreference rbaPreference) throws BusinessException;
}
