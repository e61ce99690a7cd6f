// Stand-in: the policy finder module that RbaPolicyDecisionPointConfig builds its PDP with. Balana 1.2.12 (served) has
// no such class, so it is written here from its caller: it holds XACML policies and policy sets parsed from DOM
// documents and finds the ones whose target matches a request, combining several with the given algorithm.
package org.wso2.balana.finder.impl;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.wso2.balana.AbstractPolicy;
import org.wso2.balana.MatchResult;
import org.wso2.balana.ParsingException;
import org.wso2.balana.Policy;
import org.wso2.balana.PolicySet;
import org.wso2.balana.combine.PolicyCombiningAlgorithm;
import org.wso2.balana.ctx.EvaluationCtx;
import org.wso2.balana.finder.PolicyFinder;
import org.wso2.balana.finder.PolicyFinderModule;
import org.wso2.balana.finder.PolicyFinderResult;
import org.wso2.balana.xacml3.Target;

public class InMemoryPolicyFinderModule extends PolicyFinderModule {

    private final List<Document> documents;
    private final PolicyCombiningAlgorithm combiningAlgorithm;
    private final List<AbstractPolicy> policies = new ArrayList<>();

    public InMemoryPolicyFinderModule(List<Document> documents, PolicyCombiningAlgorithm combiningAlgorithm) {
        this.documents = documents;
        this.combiningAlgorithm = combiningAlgorithm;
    }

    @Override
    public void init(PolicyFinder finder) {
        policies.clear();
        for (Document document : documents) {
            Element root = document.getDocumentElement();
            try {
                policies.add("PolicySet".equals(root.getLocalName())
                        ? PolicySet.getInstance(root, finder) : Policy.getInstance(root));
            } catch (ParsingException e) {
                throw new IllegalArgumentException("Invalid XACML policy: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public boolean isRequestSupported() {
        return true;
    }

    @Override
    public PolicyFinderResult findPolicy(EvaluationCtx context) {
        List<AbstractPolicy> matching = new ArrayList<>();
        for (AbstractPolicy policy : policies) {
            MatchResult match = policy.match(context);
            if (match.getResult() == MatchResult.INDETERMINATE) {
                return new PolicyFinderResult(match.getStatus());
            }
            if (match.getResult() == MatchResult.MATCH) {
                matching.add(policy);
            }
        }
        if (matching.isEmpty()) {
            return new PolicyFinderResult();
        }
        if (matching.size() == 1) {
            return new PolicyFinderResult(matching.get(0));
        }
        return new PolicyFinderResult(new PolicySet(URI.create("urn:in-memory:policy-set"), combiningAlgorithm, new Target(), matching));
    }
}
