/*
 * Turns a decision profile into an XACML request, evaluates it against a policy decision point
 * held in a config object, and copies the decision, advice and obligation text from the response
 * into a decision result. evaluatePolicy drives the path: createXACMLRequest builds subject and
 * environment attribute elements, buildRequest serializes them to a string, the decision point
 * evaluates it, and getXACMLResponse parses the returned XML through getXacmlResponse before
 * reading the first result. Errors inside createXACMLRequest and evaluatePolicy are caught as
 * Throwable, logged, and end as a null return. Two further builders assemble requests by plain
 * string concatenation.
 */
package com.lanvirio.mobileauth.otp.fp.policyset;

import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyCombiningAlgorithm;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyRequestAttributes;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionProfile;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.wso2.balana.ObligationResult;
import org.wso2.balana.PDP;
import org.wso2.balana.ParsingException;
import org.wso2.balana.ctx.AbstractResult;
import org.wso2.balana.ctx.AttributeAssignment;
import org.wso2.balana.ctx.ResponseCtx;
import org.wso2.balana.utils.PolicyUtils;
import org.wso2.balana.utils.Utils;
import org.wso2.balana.utils.exception.PolicyBuilderException;
import org.wso2.balana.utils.policy.dto.AttributeElementDTO;
import org.wso2.balana.utils.policy.dto.AttributesElementDTO;
import org.wso2.balana.utils.policy.dto.RequestElementDTO;
import org.wso2.balana.xacml3.Advice;
import org.wso2.balana.xacml3.Obligation;

/**
 * Evaluate policy support classes
 */

public class RbaPolicyAccessControl {

    // create instance of PDP
    private final RbaPolicyDecisionPointConfig pdpConfig;

    private Long customerId;
    private static final Logger LOGGER = LogManager.getLogger(RbaPolicyAccessControl.class.getName());

    /**
     * The decision point is built from the given policies and combining algorithm once per
     * instance, so each evaluatePolicy call on this object reuses it.
     */
    public RbaPolicyAccessControl(List<RbaPolicy> policies, RbaPolicyCombiningAlgorithm policyCombiningAlgo) {
        LOGGER.debug("INIT RbaPolicyAccessControl");
        pdpConfig = new RbaPolicyDecisionPointConfig(policies, policyCombiningAlgo);
        LOGGER.debug("INITED RbaPolicyAccessControl");
    }

    /**
     * Builds the XACML request string with the subject and environment attributes of the given decision profile.
     *
     * @param rbaProfile the decision profile to build the request from
     * @return the XACML request, or null if it could not be built
     */
    public static String createXACMLRequest(RbaDecisionProfile rbaProfile) {
        // Subject attributes come first and environment attributes second; any exception or error,
        // including a null customer ID in the profile, is logged and yields null instead of
        // propagating.
        try {
            AttributesElementDTO subjectAttributes = getSubjectAttributesForRequest(rbaProfile);
            AttributesElementDTO envAttributes = getEnvironmentAttributesForRequest(rbaProfile);
            RequestElementDTO request = new RequestElementDTO();
            request.setAttributesElementDTOs(Arrays.asList(subjectAttributes, envAttributes));

            String requestString = buildRequest(request);
            LOGGER.debug("***************************");
            LOGGER.debug(requestString);
            LOGGER.debug("***************************");

            return requestString;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return null;
    }

    /**
     * Returns a result carrying the decision, message and obligation from the policy response, or
     * null if anything thrown during request building, evaluation or response reading escapes
     * getXACMLResponse.
     */
    public RbaDecisionResult evaluatePolicy(RbaDecisionProfile decisionProfile) {
        try {
            LOGGER.debug("EvaluatePolicy RbaPolicyAccessControl");
            decisionProfile.getRiskScore();
            decisionProfile.getRegisteredDeviceCount();

            // The request carries session UUID, customer ID and username so the custom attribute
            // finder module can read them back from the evaluation context and look up further
            // attributes for that end user and session.
            String request = createXACMLRequest(decisionProfile);
            LOGGER.debug("======================== XACML Request ====================");
            LOGGER.debug(request);
            LOGGER.debug("===========================================================");
            PDP pdp = pdpConfig.getPdpInstance();
            String response = pdp.evaluate(request);
            LOGGER.debug("======================== XACML Response ====================");
            LOGGER.debug(response);
            LOGGER.debug("============================================================");

            // The result is created before parsing, so a response that fails to parse still
            // returns this result with only the fields set before the failure.
            RbaDecisionResult rbaDecisionResult = new RbaDecisionResult(decisionProfile);
            getXACMLResponse(response, rbaDecisionResult);

            return rbaDecisionResult;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void getXACMLResponse(String response, RbaDecisionResult rbaDecisionResult) {
        try {
            ResponseCtx responseCtx = ResponseCtx.getInstance(getXacmlResponse(response));

            // Only the first result is read; a response with no results makes next throw
            // NoSuchElementException, which is not caught here and reaches the catch in
            // evaluatePolicy, so that call returns null.
            AbstractResult result = responseCtx.getResults().iterator().next();

            // check decision
            if (AbstractResult.DECISION_PERMIT == result.getDecision()) {
                LOGGER.debug("User is authorized to perform this purchase ");
                rbaDecisionResult.setPolicyDecision(RbaPolicyDecision.DECISION_PERMIT);
            } else {
                // Any decision other than permit, such as deny, indeterminate or not applicable,
                // is recorded as deny.
                LOGGER.debug("User is NOT authorized to perform this purchase ");
                rbaDecisionResult.setPolicyDecision(RbaPolicyDecision.DECISION_DENY);
            }

            List<Advice> advices = result.getAdvices();
            // Each assignment's content overwrites the message, so with several advice assignments
            // only the last one seen remains on the result.
            for (Advice advice : advices) {
                List<AttributeAssignment> assignments = advice.getAssignments();
                for (AttributeAssignment assignment : assignments) {
                    LOGGER.debug("Advice :  {}", assignment.getContent());
                    rbaDecisionResult.setMessage(assignment.getContent());
                }
            }

            // get obligations
            if (result.getObligations() != null) {
                // Each obligation is encoded back to XML, reparsed into a DOM element and rebuilt
                // as an Obligation to read its assignments; as with advice, each assignment
                // overwrites the stored obligation, so the last one wins.
                for (ObligationResult obligationResult : result.getObligations()) {
                    Obligation obligation = Obligation.getInstance(getXacmlResponse(obligationResult.encode()));
                    List<AttributeAssignment> assignments = obligation.getAssignments();
                    for (AttributeAssignment assignment : assignments) {
                        LOGGER.debug("Obligation:  {}", assignment.getContent());
                        rbaDecisionResult.setObligation(assignment.getContent());
                    }
                }
            }

        } catch (ParsingException e) {
            // A parse failure is only logged; the decision result keeps any fields already set and
            // evaluatePolicy still returns it.
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Same layout as the integer overload below except the subject ID is authLevel typed as a
     * string; the text is inserted as is, so it must not contain characters such as < or & for the
     * request to stay well-formed.
     */
    private String createXACMLRequest(String authLevel, int riskScore) {
        return "<Request xmlns=\"urn:oasis:names:tc:xacml:3.0:core:schema:wd-17\" CombinedDecision=\"false\" ReturnPolicyIdList=\"false\">\n"
               + "<Attributes Category=\"urn:oasis:names:tc:xacml:1.0:subject-category:access-subject\">\n"
               + "<Attribute AttributeId=\"urn:oasis:names:tc:xacml:1.0:subject:subject-id\" IncludeInResult=\"false\">\n"
               + "<AttributeValue DataType=\"http://www.w3.org/2001/XMLSchema#string\">" + authLevel + "</AttributeValue>\n"
               + "</Attribute>\n" + "</Attributes>\n"

               + "<Attributes Category=\"http://auth.lanvirio.co.in/category\">\n"
               + "<Attribute AttributeId=\"http://auth.lanvirio.co.in/id/riskScore\" IncludeInResult=\"false\">\n"
               + "<AttributeValue DataType=\"http://www.w3.org/2001/XMLSchema#integer\">" + riskScore + "</AttributeValue>\n"
               + "</Attribute>\n" + "</Attributes>\n" +

               "</Request>";
    }

    /**
     * Builds the request by concatenation: the device count goes in as an integer subject ID and
     * the risk score as an integer in a custom category, so deviceCount 2 and riskScore 40 give
     * AttributeValue contents 2 and 40.
     */
    public static String createXACMLRequest(int deviceCount, int riskScore) {
        return "<Request xmlns=\"urn:oasis:names:tc:xacml:3.0:core:schema:wd-17\" CombinedDecision=\"false\" ReturnPolicyIdList=\"false\">\n"
               + "<Attributes Category=\"urn:oasis:names:tc:xacml:1.0:subject-category:access-subject\">\n"
               + "<Attribute AttributeId=\"urn:oasis:names:tc:xacml:1.0:subject:subject-id\" IncludeInResult=\"false\">\n"
               + "<AttributeValue DataType=\"http://www.w3.org/2001/XMLSchema#integer\">" + deviceCount + "</AttributeValue>\n"
               + "</Attribute>\n" + "</Attributes>\n"

               + "<Attributes Category=\"http://auth.lanvirio.co.in/category\">\n"
               + "<Attribute AttributeId=\"http://auth.lanvirio.co.in/id/riskScore\" IncludeInResult=\"false\">\n"
               + "<AttributeValue DataType=\"http://www.w3.org/2001/XMLSchema#integer\">" + riskScore + "</AttributeValue>\n"
               + "</Attribute>\n" + "</Attributes>\n" +

               "</Request>";
    }

    private Element getXacmlResponse(String response) {

        DocumentBuilderFactory dbf;
        Document doc;

        // The string is encoded with the platform default charset before parsing.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getBytes());

        dbf = DocumentBuilderFactory.newInstance();
        // Keeps the namespace URIs of the namespace-qualified XACML element names in the DOM.
        dbf.setNamespaceAware(true);
        try {
            // Rejects any DOCTYPE in the input so no DTD or external entity is processed; if the
            // parser implementation lacks this feature, only an error is logged and parsing
            // proceeds with default settings.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            LOGGER.error("Document builder factory does not support disallowing DOCTYPE declarations");
        }
        try {
            doc = dbf.newDocumentBuilder().parse(inputStream);
        } catch (Exception e) {
            LOGGER.error("DOM of request element can not be created from String");
            // A parse failure returns null rather than throwing; the stream is still closed by the
            // finally block.
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                LOGGER.error("Error in closing input stream of XACML response");
            }
        }
        return doc.getDocumentElement();
    }

    /**
     * Adds five attributes, one value each, all in the access-subject category; the customer ID
     * and the two ints are converted to text, so a risk score of 75 becomes the string 75 typed by
     * the attribute's declared data type.
     */
    private static AttributesElementDTO getSubjectAttributesForRequest(RbaDecisionProfile rbaProfile) {
        AttributesElementDTO attributes = new AttributesElementDTO();
        attributes.setCategory("urn:oasis:names:tc:xacml:1.0:subject-category:access-subject");

        //user name id
        AttributeElementDTO usernameRequestAttribute = createAttributeElement(rbaProfile.getExternalEndUserId(), RbaPolicyRequestAttributes.USERNAME);

        attributes.addAttributeElementDTO(usernameRequestAttribute);

        //customer ID
        AttributeElementDTO customerIdRequestAttribute = createAttributeElement(rbaProfile.getCustomerId().toString(), RbaPolicyRequestAttributes.CUSTOMER_ID);
        attributes.addAttributeElementDTO(customerIdRequestAttribute);

        //session UUID
        AttributeElementDTO sessionUuidRequestAttribute = createAttributeElement(rbaProfile.getSessionUuid(), RbaPolicyRequestAttributes.SESSION_UUID);
        attributes.addAttributeElementDTO(sessionUuidRequestAttribute);

        //risk score
        AttributeElementDTO riskScoreRequestAttribute = createAttributeElement(Integer.toString(rbaProfile.getRiskScore()), RbaPolicyRequestAttributes.RISK_SCORE);
        attributes.addAttributeElementDTO(riskScoreRequestAttribute);

        //registered device count
        AttributeElementDTO regdDeviceCountRequestAttribute = createAttributeElement(Integer.toString(rbaProfile.getRegisteredDeviceCount()), RbaPolicyRequestAttributes.REGISTERED_DEVICE_COUNT);
        attributes.addAttributeElementDTO(regdDeviceCountRequestAttribute);

        return attributes;
    }

    private static AttributesElementDTO getEnvironmentAttributesForRequest(RbaDecisionProfile rbaProfile) {

        AttributesElementDTO attributes = new AttributesElementDTO();
        // This category matches one declared in the custom attribute finder module's supported
        // categories and holds only a fixed DEFAULT attribute.
        attributes.setCategory("http://security.lanviRio.com/category/environment");

        //default environment attribute
        AttributeElementDTO defaultRequestAttribute = createAttributeElement("DEFAULT", RbaPolicyRequestAttributes.DEFAULT);
        attributes.addAttributeElementDTO(defaultRequestAttribute);

        return attributes;
    }

    /**
     * Attribute ID comes from the enum's RbaAttributes URI and data type from the enum's URI
     * string; each element gets exactly one value and is excluded from the response result.
     */
    private static AttributeElementDTO createAttributeElement(String rbaAttrValue, RbaPolicyRequestAttributes subjectAttribute) {
        AttributeElementDTO requestAttribute = new AttributeElementDTO();
        RbaAttributes rbaAttribute = subjectAttribute.getRbaPolicyRequestAttribute();
        requestAttribute.setAttributeId(rbaAttribute.getAttrUri());
        requestAttribute.setAttributeValues(Collections.singletonList(rbaAttrValue));
        requestAttribute.setDataType(subjectAttribute.getRbaPolicyRequestDataTypAsUriString());
        requestAttribute.setIncludeInResult(false);

        return requestAttribute;
    }

    /**
     * Serializes the DTO into a fresh DOM document and returns its text; a document creation or
     * transformation failure is rethrown as PolicyBuilderException, which createXACMLRequest
     * catches and turns into null.
     */
    private static String buildRequest(RequestElementDTO requestElementDTO) throws PolicyBuilderException {

        Document doc = null;
        try {
            doc = Utils.createNewDocument();
        } catch (ParserConfigurationException e) {
            throw new PolicyBuilderException("While creating Document Object", e);
        }

        if (doc != null) {
            doc.appendChild(PolicyUtils.createRequestElement(requestElementDTO, doc));
            try {
                return Utils.getStringFromDocument(doc);
            } catch (TransformerException e) {
                throw new PolicyBuilderException("Error while converting request element to String", e);
            }
        }
        // Reached only if createNewDocument returns null without throwing.
        return null;
    }
}
