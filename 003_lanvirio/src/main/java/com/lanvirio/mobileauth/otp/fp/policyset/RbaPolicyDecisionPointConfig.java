/*
 * Builds a Balana policy decision point from a list of stored policies. The constructor parses
 * each policy's file into a DOM document and hands the documents, with the chosen combining
 * algorithm, to an in-memory policy finder. It also attaches a RbaPolicyAttributeFinderModule to
 * the attribute finder taken from the shared Balana instance. getPdpInstance returns the result,
 * which is null if building the engine failed.
 */
package com.lanvirio.mobileauth.otp.fp.policyset;

import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyCombiningAlgorithm;
import com.lanvirio.mobileauth.otp.fp.handler.RbaPolicyAttributesLookupHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicy;
import com.lanvirio.mobileauth.otp.loaders.utils.ResourceContext;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.wso2.balana.Balana;
import org.wso2.balana.PDP;
import org.wso2.balana.PDPConfig;
import org.wso2.balana.finder.AttributeFinder;
import org.wso2.balana.finder.AttributeFinderModule;
import org.wso2.balana.finder.PolicyFinder;
import org.wso2.balana.finder.PolicyFinderModule;
import org.wso2.balana.finder.impl.InMemoryPolicyFinderModule;

public class RbaPolicyDecisionPointConfig {
	private static final Logger LOGGER = LogManager.getLogger(RbaPolicyDecisionPointConfig.class.getName());

	/**
	 * Resolved once, when the class is initialized, so the bean must already be registered in
	 * StaticContextHolder before this class is first used.
	 */
	private static final RbaPolicyAttributesLookupHandler rbaPolicyAttrLookup = (RbaPolicyAttributesLookupHandler) StaticContextHolder.getBean("rbaPolicyAttributesLookupHandler");
	
    private String policyLocation;
    private final PDP pdpInstance;
    
    private final List<RbaPolicy> policies;	// List of policies
	private final List<Document> policiesDoc; // List of policies document
	private final RbaPolicyCombiningAlgorithm policyCombiningAlgo;

	public RbaPolicyDecisionPointConfig(List<RbaPolicy> policies, RbaPolicyCombiningAlgorithm policyCombiningAlgo) {
		LOGGER.debug("INIT RbaPolicyDecisionPointConfig");
		this.policies = policies;
		this.policiesDoc = loadPolicies(policies);
		this.policyCombiningAlgo = policyCombiningAlgo;
		// createPDPInstance reads the policyCombiningAlgo field, so this call has to stay after
		// that field is assigned; a null algorithm would throw inside it and leave pdpInstance
		// null.
		this.pdpInstance = createPDPInstance(policiesDoc);
		LOGGER.debug("INITED RbaPolicyDecisionPointConfig");
	}

	public PDP getPdpInstance() {
		return pdpInstance;
	}


	private PDP createPDPInstance(List<Document> policiesDoc) {
		try {
			// The combining algorithm decides how the results of the separate policy documents are
			// merged into one decision.
			InMemoryPolicyFinderModule policyFinderModule = new InMemoryPolicyFinderModule(policiesDoc, policyCombiningAlgo.getPolicyCombiningAlgorithm());

	        Set<PolicyFinderModule> policyModules = new HashSet<PolicyFinderModule>();
	        policyModules.add(policyFinderModule);

	        PolicyFinder policyFinder = new PolicyFinder();
	        policyFinder.setModules(policyModules);

	        // The attribute finder and the resource finder come from the process-wide Balana
	        // instance; only the policy finder is built here.
	        Balana balana = Balana.getInstance();

	        PDPConfig pdpConfig = balana.getPdpConfig();

	        AttributeFinder attributeFinder = pdpConfig.getAttributeFinder();
	        List<AttributeFinderModule> finderModules = attributeFinder.getModules( );
	        RbaPolicyAttributeFinderModule rbaFinderModule = new RbaPolicyAttributeFinderModule(rbaPolicyAttrLookup);
	        // The RBA module is appended to the modules already on that shared attribute finder,
	        // and the list is then installed back with setModules.
	        finderModules.add(rbaFinderModule);

	        attributeFinder.setModules(finderModules);

	        // override default finder
	        pdpConfig = new PDPConfig(attributeFinder, policyFinder, pdpConfig.getResourceFinder(), true);
	        LOGGER.debug("*************** RBA FINDER MODULE INITED ");
	        return new PDP(pdpConfig);
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
		}
        return null;
	}


	/**
	 * Produces one document per policy, in the same order; a policy that fails to load contributes
	 * a null entry rather than being skipped.
	 */
	private List<Document> loadPolicies(List<RbaPolicy> policies) {
		List<Document> policiesDoc = new ArrayList<>();

		for (RbaPolicy policy : policies) {
			Document doc = loadPolicy(policy.getPolicyFileLocation());
			policiesDoc.add(doc);
		}
		return policiesDoc;
	}

	private Document loadPolicy(String policyFile) {
		InputStream stream = null;
		Document doc = null;
		try {
			// Comments are dropped and namespaces are kept, since XACML elements are namespaced;
			// no DTD validation is done.
			DocumentBuilderFactory factory = XmlDocument.getDefaultDocumentFactory();
            factory.setIgnoringComments(true);
            factory.setNamespaceAware(true);
            factory.setValidating(false);

            DocumentBuilder db = factory.newDocumentBuilder();
            // The policy location is resolved to a file through ResourceContext; a parse or I/O
            // failure is logged with that location, and null is returned.
            File file = ResourceContext.getResourceAsFile(policyFile);
            stream = new FileInputStream(file);
            doc = db.parse(stream);
		} catch (Exception e) {
			LOGGER.error("Fail to load policy : " + policyFile, e);
		}
		finally {
			// The stream is closed whether or not parsing succeeded; a failure to close is only
			// logged.
			if( stream != null ){
				try {
					stream.close();
				} catch (IOException e) {
					LOGGER.error("Error while closing input stream");
				}
			}
		}
		return doc;
	}
	}
