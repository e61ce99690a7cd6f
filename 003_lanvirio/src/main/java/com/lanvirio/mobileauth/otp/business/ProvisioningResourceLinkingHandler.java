/*
 * Stores links between this system's end-user ids and their ids in an external application. The
 * bulk method checks all candidate users against the ids already linked for the first user's
 * application, then saves the new links in a single DAO call. The single-record method checks for
 * an existing link before saving. All persistence goes through the autowired
 * ProvisioningResourceLinkingDao.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.ProvisioningResourceLinkingDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningResourceLinking;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProvisioningResourceLinkingHandler {

	@Autowired
	ProvisioningResourceLinkingDao provisioningResourceLinkingDao;

	private static final Logger LOGGER = LogManager.getLogger(ProvisioningResourceLinkingHandler.class.getName());

	public void saveMultipleProvisioningLinkingForUsers(Long customerId, List<BulkUploadEndUser> endUsers){

		LOGGER.trace("saveMultipleProvisioningLinkingForUsers for customerID: {}",customerId);

		List<ProvisioningResourceLinking> provisioningResourceLinkingList = new ArrayList<>();
		// endUsers must not be empty, since get(0) throws on an empty list. The existing-link
		// lookup uses only the first user's app id with resource type "user", so every user in the
		// batch is expected to share that application.
		List<String> existingProvisioningLinkings = fetchLanvirioIdsWithExistingLinkings(customerId,endUsers.get(0).getAppId(),"user");

		for(BulkUploadEndUser endUser : endUsers){
			// Users without an external id, or without an assigned user id, are skipped because
			// there is nothing to link.
			if(!StringUtils.isBlank(endUser.getExternalId()) && endUser.getUserId() != null){
				ProvisioningResourceLinking provisioningResourceLinking = new ProvisioningResourceLinking();
				provisioningResourceLinking.setResourceType("user");
				provisioningResourceLinking.setLanvirioId(endUser.getUserId().toString());
				provisioningResourceLinking.setCustomerId(customerId);
				provisioningResourceLinking.setAppId(endUser.getAppId());
				provisioningResourceLinking.setExternalId(endUser.getExternalId());
				provisioningResourceLinking.setApplicationName(endUser.getAppName());

				// Links whose user id is already recorded for that customer and app are left out,
				// so running the same upload again adds no copies of existing rows.
				if(!existingProvisioningLinkings.contains(provisioningResourceLinking.getLanvirioId()))
					provisioningResourceLinkingList.add(provisioningResourceLinking);
			}

		}

		// An empty batch skips the DAO call entirely.
		if(!provisioningResourceLinkingList.isEmpty())
			provisioningResourceLinkingDao.saveMultipleProvisioningLinkingDetails(provisioningResourceLinkingList);

	}

	public List<String> fetchLanvirioIdsWithExistingLinkings(Long customerId, Long appId, String resourceType){
		LOGGER.debug("fetchLanvirioIdsWithExistingLinkings for customerId: {}, appId: {} and resourceType: {}" ,customerId ,appId ,resourceType);

		return provisioningResourceLinkingDao.fetchLanvirioIdsWithExistingLinkings(customerId,appId,resourceType);
	}

	public void saveProvisioningLinkingDetails(ProvisioningResourceLinking provisioningResourceLinking){
		LOGGER.trace("saveProvisioningLinkingDetails for provisioningResourceLinking: {}" ,provisioningResourceLinking);
		// The existence check and the save are two separate DAO calls; when a link already exists,
		// only a warning is logged and nothing is saved.
		if(!ifProvLinkDetailsExist(provisioningResourceLinking))
			provisioningResourceLinkingDao.saveProvisioningLinkingDetails(provisioningResourceLinking);
		else
			LOGGER.warn("ProvisioningResourceLinking already exists for appName: {} and externalUserId: {}" ,provisioningResourceLinking.getApplicationName() ,provisioningResourceLinking.getExternalId());
	}

	public Boolean ifProvLinkDetailsExist(ProvisioningResourceLinking provisioningResourceLinking){
		return provisioningResourceLinkingDao.ifProvLinkDetailsExist(provisioningResourceLinking);
	}

	public void deleteProvisioningLinkingDetails(Long customerId){
		LOGGER.trace("deleteProvisioningLinkingDetails for customerId: {}" ,customerId);
		provisioningResourceLinkingDao.deleteProvisioningLinkingDetails(customerId);
	}

}
