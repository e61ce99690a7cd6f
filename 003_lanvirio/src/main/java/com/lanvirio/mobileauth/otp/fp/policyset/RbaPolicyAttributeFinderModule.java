/*
 * Supplies XACML attribute values to the Balana policy engine from the application's own risk
 * data. For each requested attribute, findAttribute first reads the session UUID, customer id and
 * username out of the request context through lookupAttributeFromContext. It then builds an
 * end-user key from them and asks the injected lookup handler for the value, keyed by the
 * attribute id string. The answer is returned as a bag holding zero or one string value, or as
 * null if anything on that path throws.
 */
package com.lanvirio.mobileauth.otp.fp.policyset;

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

public class RbaPolicyAttributeFinderModule extends AttributeFinderModule {

	private URI defaultSubjectId;

	private final RbaAttributes SESSION_UUID_URI = RbaPolicyRequestAttributes.SESSION_UUID.getRbaPolicyRequestAttribute();
	private final RbaAttributes CUSTOMER_ID_URI = RbaPolicyRequestAttributes.CUSTOMER_ID.getRbaPolicyRequestAttribute();
	private final RbaAttributes USERNAME_URI = RbaPolicyRequestAttributes.USERNAME.getRbaPolicyRequestAttribute();
	private final RbaAttributes RISK_SCORE_URI = RbaPolicyRequestAttributes.RISK_SCORE.getRbaPolicyRequestAttribute();
	private final RbaAttributes REGISTERED_DEVICE_COUNT_URI = RbaPolicyRequestAttributes.REGISTERED_DEVICE_COUNT.getRbaPolicyRequestAttribute();
	
	private RbaPolicyAttributesLookupHandler rbaPolicyAttributesLookupHandler;

	private static final Logger LOGGER = LogManager.getLogger(RbaPolicyAttributeFinderModule.class.getName());
	/**
	 * The handler is assigned inside the try, after the URI is parsed; the URI literal is a fixed,
	 * well-formed constant, so the catch branch is not reached.
	 */
	public RbaPolicyAttributeFinderModule(RbaPolicyAttributesLookupHandler rbaPolicyAttributesLookupHandler) {
		try {
			defaultSubjectId = new URI("urn:oasis:names:tc:xacml:1.0:subject:subject-id");
			this.rbaPolicyAttributesLookupHandler = rbaPolicyAttributesLookupHandler;
		} catch (URISyntaxException e) {
			// this won't happen
		}
	}
	/**
	 * Balana asks each module which categories it serves; this module registers for the
	 * access-subject category and one custom environment category.
	 */
	@Override
	public Set<String> getSupportedCategories() {
	    Set<String> categories = new HashSet<String>();
	    categories.add("urn:oasis:names:tc:xacml:1.0:subject-category:access-subject");
	    categories.add("http://security.lanviRio.com/category/environment");
	    return categories;
	}
	
	@Override
	public EvaluationResult findAttribute(URI attributeType, URI attributeId, String issuer, URI category,
			EvaluationCtx context) {

		try {
			LOGGER.debug("AttributeType: {}", attributeType);
			LOGGER.debug("AttributeId: {}", attributeId);
			LOGGER.debug("Issuer: {}", issuer);
			LOGGER.debug("Category: {}", category);
			LOGGER.debug("Context: {}", context);

			String finderAttributeValue = null;
			List<AttributeValue> attributeValues = new ArrayList<>();

			// Each of these three keys is the first value of a bag found in the context, or null
			// when the context holds none.
			String sessionUuid = lookupAttributeFromContext(RbaPolicyRequestAttributes.SESSION_UUID, context);
			String customerId = lookupAttributeFromContext(RbaPolicyRequestAttributes.CUSTOMER_ID, context);
			String username = lookupAttributeFromContext(RbaPolicyRequestAttributes.USERNAME, context);

			LOGGER.debug("SessionUuid: {}", sessionUuid);
			LOGGER.debug("CustomerId: {}", customerId);
			LOGGER.debug("Username: {}", username);
			
			// Long.valueOf throws NumberFormatException when the customer id is null or not
			// numeric, and the catch below then yields null rather than an empty bag. Example:
			// customer id "42" and username "alice" give the key (42, "alice", null, null).
			EndUserKey endUserKey = new EndUserKey(Long.valueOf(customerId), username, null, null);
			finderAttributeValue = rbaPolicyAttributesLookupHandler.lookupAttributeForEndUser(endUserKey, sessionUuid, attributeId.toString());

			// A missing value leaves the bag empty; the bag carries the requested attributeType
			// even though its values are always built as StringAttribute.
			if (finderAttributeValue != null) {
				attributeValues.add( new StringAttribute(finderAttributeValue));
			}
			return new EvaluationResult( new BagAttribute(attributeType, attributeValues));
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
		}

		// Reached only after a logged exception; in that case the caller receives null, not an
		// empty bag.
		return null;
	}

	/**
	 * Returns the encoded form of the first value the bag's iterator yields. It returns null if
	 * the result is null, is not a bag, or is empty, and any further values in the bag are
	 * ignored.
	 */
	private String lookupAttributeFromContext(RbaPolicyRequestAttributes rbaSubjectAttribute,
			EvaluationCtx context) {
		String attrValue = null;
		EvaluationResult result = context.getAttribute( rbaSubjectAttribute.getRbaPolicyRequestDataTypeAsUri(),rbaSubjectAttribute.getRbaPolicyRequestAttributeUri(),
				null, // any issuer
				rbaSubjectAttribute.getRbaPolicyRequestCategoryUri());

		if (result != null && result.getAttributeValue() != null && result.getAttributeValue().isBag() ) {
			  BagAttribute bagAttribute = (BagAttribute) result.getAttributeValue();
			if( bagAttribute.size() > 0 ){
				attrValue = ((AttributeValue) bagAttribute.iterator().next()).encode();
			}
		}
		return attrValue;
	}

	/**
	 * Returning true lets Balana consult this module for attribute designator lookups.
	 */
	@Override
	public boolean isDesignatorSupported() {
		return true;
	}
}
