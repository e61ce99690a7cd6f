/*
 * Declares saving, listing and deleting a customer's fallback sources. Ids are taken in as Long
 * values but come back as strings.
 */
package com.lanvirio.mobileauth.otp.dao;

import java.util.List;

public interface ExternalIdpFallbackSourcesDao {
	public void saveFallbackSources(Long customerId,List<Long> fallbackSourcesId);
	public void deleteFallbackSources(Long customerId);
	public List<String> getSelectedFallbackSourcesForIdp(Long customerId);
	public void deleteDanglingFallbackSources(List<Long> danglingIdpConfigIds);

}
