/*
 * Names the seven policy-combining algorithms a risk-based policy set can use, pairing each with a
 * lookup key, a display label, a message for its description and a ready-made Balana combining
 * algorithm. Callers resolve a stored or submitted key to a constant through the static lookup,
 * then take its algorithm instance. The wrapper list exposes all constants, in declaration order,
 * for display.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.IMessage;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SuccessMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.wso2.balana.combine.PolicyCombiningAlgorithm;
import org.wso2.balana.combine.xacml2.FirstApplicablePolicyAlg;
import org.wso2.balana.combine.xacml3.DenyOverridesPolicyAlg;
import org.wso2.balana.combine.xacml3.DenyUnlessPermitPolicyAlg;
import org.wso2.balana.combine.xacml3.OrderedDenyOverridesPolicyAlg;
import org.wso2.balana.combine.xacml3.OrderedPermitOverridesPolicyAlg;
import org.wso2.balana.combine.xacml3.PermitOverridesPolicyAlg;
import org.wso2.balana.combine.xacml3.PermitUnlessDenyPolicyAlg;

public enum RbaPolicyCombiningAlgorithm {

    /**
     * Each key equals its constant's name, so lookup by key also matches the name regardless of
     * case. One algorithm instance is created per constant when the enum loads, and every caller
     * of that constant shares it.
     */
    FIRST_APPLICABLE_POLICY_ALG("FIRST_APPLICABLE_POLICY_ALG", "First Applicable Policy", SuccessMessage.RBA_POLICY_ALG_FIRST_APPLICABLE, new FirstApplicablePolicyAlg()),
    PERMIT_OVERRIDES_POLICY_ALG("PERMIT_OVERRIDES_POLICY_ALG", "Permit Overrides Policy", SuccessMessage.RBA_POLICY_ALG_PERMIT_OVERRIDES, new PermitOverridesPolicyAlg()),
    DENY_OVERRIDES_POLICY_ALG("DENY_OVERRIDES_POLICY_ALG", "Deny Overrides Policy", SuccessMessage.RBA_POLICY_ALG_DENY_OVERRIDES, new DenyOverridesPolicyAlg()),
    PERMIT_UNLESS_DENY_POLICY_ALG("PERMIT_UNLESS_DENY_POLICY_ALG", "Permit Unless Deny Policy", SuccessMessage.RBA_POLICY_ALG_PERMIT_UNLESS_DENY, new PermitUnlessDenyPolicyAlg()),
    DENY_UNLESS_PERMIT_POLICY_ALG("DENY_UNLESS_PERMIT_POLICY_ALG", "Deny Unless Permit Policy", SuccessMessage.RBA_POLICY_ALG_DENY_UNLESS_PERMIT, new DenyUnlessPermitPolicyAlg()),
    ORDERED_PERMIT_OVERRIDES_POLICY_ALG("ORDERED_PERMIT_OVERRIDES_POLICY_ALG", "Ordered Permit Overrides Policy", SuccessMessage.RBA_POLICY_ALG_ORDERED_PERMIT_OVERRIDES, new OrderedPermitOverridesPolicyAlg()),
    ORDERED_DENY_OVERRIDES_POLICY_ALG("ORDERED_DENY_OVERRIDES_POLICY_ALG", "Ordered Deny Overrides Policy", SuccessMessage.RBA_POLICY_ALG_ORDERED_DENY_OVERRIDES, new OrderedDenyOverridesPolicyAlg());

    private final String key;
    private final String displayName;
    private final IMessage descriptionKey;
    private final PolicyCombiningAlgorithm policyCombiningAlgorithm;

    RbaPolicyCombiningAlgorithm(final String key, final String displayName, final IMessage descriptionKey, final PolicyCombiningAlgorithm policyCombiningAlgorithm) {
        this.key = key;
        this.displayName = displayName;
        this.descriptionKey = descriptionKey;
        this.policyCombiningAlgorithm = policyCombiningAlgorithm;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }

    public IMessage getDescriptionKey() {
        return descriptionKey;
    }

    /**
     * Returns the text of the stored message entry, whereas getDescriptionKey returns the entry
     * itself.
     */
    public String getDescription() {
        return descriptionKey.getMessage();
    }

    public PolicyCombiningAlgorithm getPolicyCombiningAlgorithm() {
        return policyCombiningAlgorithm;
    }

    /**
     * Keys are compared after normalizeSpace trims and collapses inner whitespace, and case is
     * ignored: " deny_overrides_policy_alg " yields DENY_OVERRIDES_POLICY_ALG. A null, empty or
     * unknown key matches nothing and falls back to PERMIT_OVERRIDES_POLICY_ALG, so this never
     * returns null.
     */
    public static RbaPolicyCombiningAlgorithm getPolicyCombiningAlgorithm(String key) {
        String trimmedKey = StringUtils.normalizeSpace(key);
        for(RbaPolicyCombiningAlgorithm r : RbaPolicyCombiningAlgorithm.values()) {
            if (StringUtils.equalsIgnoreCase(trimmedKey, r.getKey())) {
                return r;
            }
        }
        return RbaPolicyCombiningAlgorithm.PERMIT_OVERRIDES_POLICY_ALG;
    }

    /**
     * Builds a new list on every call, with one wrapper per constant in declaration order, so
     * callers may modify it without affecting later calls.
     */
    public static List<RbaPolicyCombiningAlgoWrapper> getWrapperList() {
        List<RbaPolicyCombiningAlgoWrapper> wrapperList = new ArrayList<>();
        for(RbaPolicyCombiningAlgorithm r : RbaPolicyCombiningAlgorithm.values()) {
            wrapperList.add(new RbaPolicyCombiningAlgoWrapper(r));
        }
        return wrapperList;
    }
}
