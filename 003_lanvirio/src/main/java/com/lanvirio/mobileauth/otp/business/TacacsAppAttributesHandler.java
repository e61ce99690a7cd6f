/*
 * Stores, reads, replaces and deletes a customer app's TACACS attribute list by delegating to
 * TacacsAppAttributesDao, which Spring injects into the field. updateTacacsAppAttributes chains
 * the delete and save operations so that an update replaces the stored list instead of adding to
 * it.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.TacacsAppAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppAttributes;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * this class will have business logic implementation for tacacs app
 **/
public class TacacsAppAttributesHandler {
	private final static Logger LOGGER = LogManager.getLogger(TacacsAppAttributesHandler.class.getName());
	@Autowired
	private TacacsAppAttributesDao tacacsAppAttributesDao;

	public List<TacacsAppAttributes> getTacacsAppAttributes(Long customerAppId) {
		LOGGER.debug("getTacacsAppAttributes for customerAppId {}", customerAppId);
		return tacacsAppAttributesDao.getTacacsAppAttributes(customerAppId);
	}

	public List<TacacsAppAttributes> saveTacacsAppAttributes(List<TacacsAppAttributes> tacacsAppAttributes,
			Long customerAppId) {
		LOGGER.debug("saveTacacsAppAttributes for TacacsAppAttributes {} for customerAppId {}", tacacsAppAttributes,
				customerAppId);
		return tacacsAppAttributesDao.saveTacacsAppAttributes(tacacsAppAttributes, customerAppId);
	}

	public List<TacacsAppAttributes> updateTacacsAppAttributes(List<TacacsAppAttributes> tacacsAppAttributes,
			Long idpCustomerAppId) {
		LOGGER.debug("updateTacacsAppAttributes {} for customerAppId {}", tacacsAppAttributes, idpCustomerAppId);

		//Existing attributes are replaced by the given list
		deleteAllTacacsAppAttributes(idpCustomerAppId);
		// Deletion runs first and unconditionally, so a null or empty list clears every stored
		// attribute and returns a new empty list; otherwise the DAO's saved list is returned.
		if(tacacsAppAttributes != null && !tacacsAppAttributes.isEmpty())
		return saveTacacsAppAttributes(tacacsAppAttributes, idpCustomerAppId);
		return new ArrayList<>();
	}

	/**
	 * The Integer is whatever the DAO reports for the delete; updateTacacsAppAttributes ignores
	 * it.
	 */
	public Integer deleteAllTacacsAppAttributes(Long customerAppId) {
		LOGGER.debug("deleteAllTacacsAppAttributes for customerAppId: {}", customerAppId);
		return tacacsAppAttributesDao.deleteAllTacacsAppAttributes(customerAppId);
	}
}
