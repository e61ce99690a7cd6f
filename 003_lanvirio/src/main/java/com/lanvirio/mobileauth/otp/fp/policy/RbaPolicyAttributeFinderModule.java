package com.lanvirio.mobileauth.otp.fp.policy;

import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyRequestAttributes;
import com.lanvirio.mobileauth.otp.fp.handler.RbaPolicyAttributesLookupHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.wso2.balana.attr.AttributeValue;
import org.wso2.balana.attr.BagAttribute;
import org.wso2.balana.attr.StringAttribute;
import org.wso2.balana.cond.EvaluationResult;
import org.wso2.balana.ctx.EvaluationCtx;
import org.wso2.balana.finder.AttributeFinderModule;

/**
 * Balana attribute finder that resolves policy attributes for one end user, identified by the
 * session UUID, customer ID and username carried in the request, through the lookup handler.
 */
public class RbaPolicyAttributeFinderModule extends AttributeFinderModule {

    // URI for the default subject, as per XACML 1.0 and 2.0
    private URI defaultSubjectId;

    private final RbaAttributes SESSION_UUID_URI = RbaPolicyRequestAttributes.SESSION_UUID.getRbaPolicyRequestAttribute();

    private final RbaAttributes CUSTOMER_ID_URI = RbaPolicyRequestAttributes.CUSTOMER_ID.getRbaPolicyRequestAttribute();

    private final RbaAttributes USERNAME_URI = RbaPolicyRequestAttributes.USERNAME.getRbaPolicyRequestAttribute();

    private final RbaAttributes RISK_SCORE_URI = RbaPolicyRequestAttributes.RISK_SCORE.getRbaPolicyRequestAttribute();

    private final RbaAttributes REGISTERED_DEVICE_COUNT_URI = RbaPolicyRequestAttributes.REGISTERED_DEVICE_COUNT.getRbaPolicyRequestAttribute();

    private RbaPolicyAttributesLookupHandler rbaPolicyAttributesLookupHandler;

    private static final Logger LOGGER = LogManager.getLogger(RbaPolicyAttributeFinderModule.class.getName());

    /**
     * Creates the module backed by the given attribute lookup handler.
     */
    public RbaPolicyAttributeFinderModule(RbaPolicyAttributesLookupHandler rbaPolicyAttributesLookupHandler) {
        try {
            defaultSubjectId = new URI("urn:oasis:names:tc:xacml:1.0:subject:subject-id");
            this.rbaPolicyAttributesLookupHandler = rbaPolicyAttributesLookupHandler;
        } catch (URISyntaxException e) {
            // won't happen, but just in case
        }
    }

    /**
     * Returns {@code Set} containing the identifiers of the categories supported by this module.
     *
     * @return a {@code Set<String>} representing the categories supported by this module
     */
    @Override
    public Set<String> getSupportedCategories() {
        // These two categories are the ones RbaPolicyAccessControl puts into its requests, subject
        // first and environment second; a new set is built on every call.
        Set<String> categories = new HashSet<>();
        categories.add("urn:oasis:names:tc:xacml:1.0:subject-category:access-subject");
        categories.add("http://security.lanviRio.com/category/environment");
        return categories;
    }

    /**
     * Finds the values of the given attribute for the end user identified by the session UUID, customer ID and
     * username found in the context.
     *
     * @param attributeType the datatype of the attribute to find
     * @param attributeId   the identifier of the attribute to find
     * @param issuer        the issuer of the attribute to find or null
     * @param category      the category of the attribute or null
     * @param context       the <code>EvaluationCtx</code> that contains the request data that can be used to find the attributes
     * @return a bag with the found attribute or an empty bag, or null if the lookup failed
     */
    @Override
    public EvaluationResult findAttribute(URI attributeType, URI attributeId, String issuer, URI category, EvaluationCtx context) {
        try {
            LOGGER.debug("AttributeType: {}", attributeType);
            LOGGER.debug("AttributeId: {}", attributeId);
            LOGGER.debug("Issuer: {}", issuer);
            LOGGER.debug("Category: {}", category);
            LOGGER.debug("Context: {}", context);
            String finderAttributeValue = null;
            List<AttributeValue> attributeValues = new ArrayList<>();
            // The three identifiers are read back from the request itself, where
            // getSubjectAttributesForRequest places them.
            String sessionUuid = lookupAttributeFromContext(RbaPolicyRequestAttributes.SESSION_UUID, context);
            String customerId = lookupAttributeFromContext(RbaPolicyRequestAttributes.CUSTOMER_ID, context);
            String username = lookupAttributeFromContext(RbaPolicyRequestAttributes.USERNAME, context);

            LOGGER.debug("SessionUuid: {}", sessionUuid);
            LOGGER.debug("CustomerId: {}", customerId);
            LOGGER.debug("Username: {}", username);

            // A missing or non-numeric customer ID makes Long.valueOf throw; the catch below then
            // returns null instead of a bag.
            EndUserKey endUserKey = new EndUserKey(Long.valueOf(customerId), username, null, null);
            finderAttributeValue = rbaPolicyAttributesLookupHandler.lookupAttributeForEndUser(endUserKey, sessionUuid, attributeId.toString());

            // A null from the handler yields an empty bag rather than a failure, so the policy
            // sees the attribute as absent.
            if(finderAttributeValue != null) {
                attributeValues.add(new StringAttribute(finderAttributeValue));
            }

            // Values are always wrapped as StringAttribute, whatever attributeType was asked for.
            return new EvaluationResult(new BagAttribute(attributeType, attributeValues));
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            return null;
        }
    }

    /**
     * Returns the encoded form of the first value in the bag, or null when the attribute is absent
     * or the bag is empty; later values are ignored. The issuer is passed as null.
     */
    private String lookupAttributeFromContext(RbaPolicyRequestAttributes rbaSubjectAttribute, EvaluationCtx context) {
        String attrValue = null;
        EvaluationResult result = context.getAttribute(rbaSubjectAttribute.getRbaPolicyRequestDataTypeAsUri(),
                                                       rbaSubjectAttribute.getRbaPolicyRequestAttributeUri(), null,
                                                       rbaSubjectAttribute.getRbaPolicyRequestCategoryUri());
        if (result != null && result.getAttributeValue() != null && result.getAttributeValue().isBag()) {
            BagAttribute bagAttribute = (BagAttribute) result.getAttributeValue();
            if (bagAttribute.size() > 0) {
                attrValue = ((AttributeValue) (bagAttribute.iterator().next())).encode();
            }
        }
        return attrValue;
    }

    /**
     * Whether this module can be used to process attribute designators or not.
     *
     */
    @Override
    public boolean isDesignatorSupported() {
        // True, so Balana consults this module when it evaluates attribute designators.
        return true;
    }

}
