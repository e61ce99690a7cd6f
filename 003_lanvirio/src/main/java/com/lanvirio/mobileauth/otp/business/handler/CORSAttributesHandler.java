/*
 * Passes reads, additions, updates and deletions of CORS attributes to CORSAttributesDao, which
 * must be injected through setCorsAttributesDao before use. Before saving, addCorsAttributes
 * reduces the comma-separated attribute value to a single trimmed entry and chooses between
 * inserting and updating by the multiple-values flag.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.dao.CORSAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CorsAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CORSAttributesHandler {

	private static final Logger LOGGER = LogManager.getLogger(CORSAttributesHandler.class.getName());

	private CORSAttributesDao corsAttributesDao;

	public List<CorsAttributes> lookupAllCORSAttributes() {

		return corsAttributesDao.lookupAllAttributes();
	}

	public void addCorsAttributes(CorsAttributes corsAttributes) throws BusinessException, SystemException {

		// For "a, b" the split gives ["a", " b"]; an attribute that allows multiple values keeps
		// "a" and is added, and any other keeps "b" and is updated.
		String[] attributeValue = corsAttributes.getAttributeValue().split(",");

		if (corsAttributes.getMultipleValuesAllowed()) {
			LOGGER.debug("CORSAttributes Handler attributeValue: " + attributeValue[0]);
			corsAttributes.setAttributeValue(StringUtils.trim(attributeValue[0]));
			corsAttributesDao.addCorsAttributes(corsAttributes);

		} else {
			// Needs a second piece: "x" or "x," splits to one element, since split drops trailing
			// empty strings, and index 1 then throws ArrayIndexOutOfBoundsException.
			LOGGER.debug("CORSAttributes Handler attributeValue: " + attributeValue[1]);
			corsAttributes.setAttributeValue(StringUtils.trim(attributeValue[1]));
			corsAttributesDao.updateCorsAttributes(corsAttributes);
		}

	}

	public void deleteCorsAttribute(CorsAttributes corsAttributes) throws BusinessException, SystemException {

		corsAttributesDao.deleteAttribute(corsAttributes);

	}

	public CORSAttributesDao getCorsAttributesDao() {
		return corsAttributesDao;
	}

	public void setCorsAttributesDao(CORSAttributesDao corsAttributesDao) {
		this.corsAttributesDao = corsAttributesDao;
	}


}
