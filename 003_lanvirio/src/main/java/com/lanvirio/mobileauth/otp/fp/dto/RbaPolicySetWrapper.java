/*
 * Collects, for one customer and policy profile, the policy sets to evaluate and the policies
 * belonging to each set. Sets are kept in insertion order in a list, while policies are grouped in
 * a map keyed by policy set id. The two are filled separately, so adding policies for a set does
 * not add the set to the list.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicyProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicySet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class RbaPolicySetWrapper {

    private final Long customerId;
    private final RbaPolicyProfile policyProfile;
    private final List<RbaPolicySet> policySets;
    private Map<Long, List<RbaPolicy>> policiesMap = Collections.EMPTY_MAP;

    public RbaPolicySetWrapper(final Long customerId, final RbaPolicyProfile policyProfile) {
        this.customerId = customerId;
        this.policyProfile = policyProfile;
        this.policySets = new ArrayList<>();
        this.policiesMap = new HashMap<>();
    }

    public void addRbaPolicySet(final RbaPolicySet policySet) {
        policySets.add(policySet);
    }

    /**
     * Creates the set's list on first use, and an existing list that is empty is also replaced by
     * a new one. Sets sharing an id share one list.
     */
    public void addRbaPolicyToPolicySet(final RbaPolicySet policySet, final RbaPolicy policy) {
        List<RbaPolicy> policiesList = policiesMap.get(policySet.getPolicySetId());
        if (CollectionUtils.isEmpty(policiesList)) {
            policiesList = new ArrayList<>();
            policiesMap.put(policySet.getPolicySetId(), policiesList);
        }
        policiesList.add(policy);
    }

    /**
     * Same grouping as the single-policy variant, appending every element of the given list in
     * order.
     */
    public void addRbaPoliciesToPolicySet(final RbaPolicySet policySet, final List<RbaPolicy> policies) {
        List<RbaPolicy> policiesList = policiesMap.get(policySet.getPolicySetId());
        if (CollectionUtils.isEmpty(policiesList)) {
            policiesList = new ArrayList<>();
            policiesMap.put(policySet.getPolicySetId(), policiesList);
        }
        policiesList.addAll(policies);
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public RbaPolicyProfile getPolicyProfile() {
        return this.policyProfile;
    }

    /**
     * Returns the internal collections themselves, so changes made through them alter this
     * wrapper.
     */
    public List<RbaPolicySet> getPolicySets() {
        return this.policySets;
    }

    public Map<Long, List<RbaPolicy>> getPoliciesMap(){
        return this.policiesMap;
    }

    /**
     * Returns null for an id that never received policies.
     */
    public List<RbaPolicy> getRbaPolicyForPolicySet(final Long policySetId) {
        return policiesMap.get(policySetId);
    }

    public List<RbaPolicy> getRbaPolicyForPolicySet(final RbaPolicySet policySet) {
        return policiesMap.get(policySet.getPolicySetId());
    }
}
