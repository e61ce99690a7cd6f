/*
 * Builds a Balana policy decision point that loads policies from one file location and resolves
 * attributes through the library's existing attribute finder modules plus an
 * RbaPolicyAttributeFinderModule backed by a lookup handler taken from the static context holder.
 * The decision point is created once in the constructor and then only handed out, so callers reuse
 * the same instance for every evaluation.
 */
package com.lanvirio.mobileauth.otp.fp.policy;

import com.lanvirio.mobileauth.otp.fp.handler.RbaPolicyAttributesLookupHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.wso2.balana.Balana;
import org.wso2.balana.PDP;
import org.wso2.balana.PDPConfig;
import org.wso2.balana.finder.AttributeFinder;
import org.wso2.balana.finder.AttributeFinderModule;
import org.wso2.balana.finder.PolicyFinder;
import org.wso2.balana.finder.PolicyFinderModule;
import org.wso2.balana.finder.impl.FileBasedPolicyFinderModule;

public class RbaPolicyDecisionPointConfig {

    private static final Logger LOGGER = LogManager.getLogger(RbaPolicyDecisionPointConfig.class.getName());
    /**
     * Resolved once when the class is initialized and shared by every instance, so the context
     * holder must already hold this bean before the class is first used.
     */
    private static final RbaPolicyAttributesLookupHandler rbaPolicyAttrLookup = (RbaPolicyAttributesLookupHandler) StaticContextHolder.getBean("rbaPolicyAttributesLookupHandler");

    private final String policyLocation;
    private final PDP pdpInstance;

    public RbaPolicyDecisionPointConfig(String policyLocation) {
        this.policyLocation = policyLocation;
        // Built eagerly here so getPdpInstance only returns a finished instance and never rebuilds
        // it.
        pdpInstance = createPDPInstance(policyLocation);
    }

    public String getPolicyLocation() {
        return policyLocation;
    }

    public PDP getPdpInstance() {
        return pdpInstance;
    }

    private PDP createPDPInstance(String policyLocation) {

        PolicyFinder finder = new PolicyFinder();

        // The file-based finder module takes a set of locations; here the set holds only the
        // single location passed in.
        Set<String> policyLocations = new HashSet<>();
        policyLocations.add(policyLocation);

        FileBasedPolicyFinderModule policyFinderModule = new FileBasedPolicyFinderModule(policyLocations);

        Set<PolicyFinderModule> policyModules = new HashSet<>();
        policyModules.add(policyFinderModule);
        finder.setModules(policyModules);

        Balana balana = Balana.getInstance();

        PDPConfig pdpConfig = balana.getPdpConfig();

        AttributeFinder attributeFinder = pdpConfig.getAttributeFinder();
        //current modules in attribute finder
        List<AttributeFinderModule> finderModules = attributeFinder.getModules();

        //add custom attribute finders
        RbaPolicyAttributeFinderModule rbaFinderModule = new RbaPolicyAttributeFinderModule(rbaPolicyAttrLookup);

        // Existing modules are kept and the custom one is appended, so the library's standard
        // attribute lookup still runs and the custom module handles the categories it declares.
        finderModules.add(rbaFinderModule);
        attributeFinder.setModules(finderModules);

        // attaching our custom attribute finder module
        pdpConfig = new PDPConfig(attributeFinder, finder, pdpConfig.getResourceFinder(), true);

        LOGGER.debug("*************** RBA FINDER MODULE INITED ");

        return new PDP(pdpConfig);
    }
}
