package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.IdpAttrMappingDao;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.provisioning.dto.AttrType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service class for all operations related to Idp attribute mapping
 */
@RequiredArgsConstructor
@Transactional
public class IdpAttrMappingHandler {

	private final IdpAttrMappingDao idpAttrMappingDao;

	/**
	 * Fetch Attribute Mapping settings by External Idp ID
	 *
	 * @param externalIdpId
	 * @return
	 */
	public List<IdpAttrMapping> getAttrMapping(Long externalIdpId) {
		// This empty result is immutable, unlike the mutable ArrayList the other getters return
		// for missing input.
		if (externalIdpId == null) {
			return Collections.emptyList();
		}
		return idpAttrMappingDao.getAttrMapping(externalIdpId);
	}

	/** 
	 * 
	 * Fetch Attribute Mapping settings by External Idp ID and Attribute Usage
	 * Type
	 *
	 * @param externalIdpId
	 * @param type
	 * @return
	 */
	public List<IdpAttrMapping> getAttrMapping(Long externalIdpId, AttrType type) {
		if (externalIdpId == null || type == null) {
			return new ArrayList<>();
		}
		return idpAttrMappingDao.getAttrMapping(externalIdpId, type.getId());
	}

	public List<IdpAttrMapping> getAttrMappingForLdap(Long customerId, String ldapIdentifier, AttrType type) {
		// All three filters are required. A null customerId or type, or a blank identifier, gives
		// an empty list without a query.
		if (customerId != null && !StringUtils.isBlank(ldapIdentifier) && type != null) {
			return idpAttrMappingDao.getAttrMappingForIdentifier(customerId, ldapIdentifier, IdentityProviderType.LDAP, type.getId());
		}
		return new ArrayList<>();
	}

	/**
	 * Add a list of attribute mapping settings
	 *
	 * @param attrMappingList
	 */
	public void addAttrMapping(Collection<IdpAttrMapping> attrMappingList) {
		// Empty input skips the DAO call, as in the other bulk methods; a null collection throws.
		if (attrMappingList.isEmpty()) {
			return;
		}
		idpAttrMappingDao.addAttrMapping(attrMappingList);
	}

	public void addAttributeMappingForLdap(Long customerId, String ldapIdentifier, Collection<IdpAttrMapping> attrMappingList) {
		// customerId and ldapIdentifier are passed through unchecked.
		if (attrMappingList.isEmpty()) {
			return;
		}
		idpAttrMappingDao.addAttrMappingUsingIdentifier(customerId, ldapIdentifier, IdentityProviderType.LDAP, attrMappingList);
	}

	/**
	 * Updates a list of attribute mapping settings
	 *
	 * @param attrMappingList
	 */
	public void updateAttrMapping(Collection<IdpAttrMapping> attrMappingList) {
		if (attrMappingList.isEmpty()) {
			return;
		}
		idpAttrMappingDao.updateAttrMapping(attrMappingList);
	}

	/**
	 * Upsert and delete a list of Attrbiute mapping settings
	 *
	 * @param idpConfigId
	 * @param attrMappingList
	 * @return whether the system made any change to the Database or not.
	 */
	public boolean upsertDeleteAttrMapping(Long idpConfigId, Collection<IdpAttrMapping> attrMappingList) {
		// A null idpConfigId finds no existing rows, so every input entry is created and nothing
		// is deleted. toMap throws IllegalStateException if two existing rows share an id.
		List<IdpAttrMapping> existingIdpAttrList = getAttrMapping(idpConfigId);
		Map<Long, IdpAttrMapping> existingIdpAttrMap = existingIdpAttrList.stream()
				.collect(Collectors.toMap(IdpAttrMapping::getId, Function.identity()));
		List<IdpAttrMapping> createIdpAttrList = new ArrayList<>();
		List<IdpAttrMapping> updateIdpAttrList = new ArrayList<>();
		attrMappingList.forEach((attrMap) -> {
			// An entry whose id matches an existing row is updated only if it differs by equals.
			// All other entries, including those with null or unknown ids, are created. Matched
			// ids are removed from the map, so the remaining rows are the ones missing from the
			// input, and they are deleted. If an input id repeats, its second entry is created.
			if (attrMap.getId() != null && existingIdpAttrMap.containsKey(attrMap.getId())) {
				if (!attrMap.equals(existingIdpAttrMap.get(attrMap.getId()))) {
					updateIdpAttrList.add(attrMap);
				}
				existingIdpAttrMap.remove(attrMap.getId());
			} else {
				createIdpAttrList.add(attrMap);
			}
		});
		// Runs create, then update, then delete. Under the class-level @Transactional, all three
		// commit or roll back together when called through the Spring proxy.
		addAttrMapping(createIdpAttrList);
		updateAttrMapping(updateIdpAttrList);
		deleteAttrMapping(idpConfigId, existingIdpAttrMap.keySet());
		// Example: with 3 existing rows, an input that keeps 2 unchanged and adds 1 new gives 1
		// create, 0 updates and 1 delete, so the result is true.
		return !(createIdpAttrList.isEmpty() && updateIdpAttrList.isEmpty() && existingIdpAttrMap.isEmpty());
	}

	/**
	 * Deletes the given attribute mapping settings of an external IDP ID
	 *
	 * @param externalIdpId
	 * @param attrMappingIdList
	 */
	public void deleteAttrMapping(Long externalIdpId, Collection<Long> attrMappingIdList) {
		if (attrMappingIdList.isEmpty()) {
			return;
		}
		idpAttrMappingDao.deleteAttrMapping(externalIdpId, attrMappingIdList);
	}

	/**
	 * Deletes all the attribute mapping settings for a given external IDP ID
	 *
	 * @param externalIdpId
	 * @return number of deleted records
	 */
	public int deleteAttrMapping(Long externalIdpId) {
		// A null id deletes nothing and returns 0 without calling the DAO.
		if (externalIdpId == null) {
			return 0;
		}
		return idpAttrMappingDao.deleteAttrMapping(externalIdpId);
	}

}
