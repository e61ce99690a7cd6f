/*
 * Counts a customer's distinct end users from the audit rows its DAO returns, first removing
 * repeats by end-user id and then by email.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.dao.IdpApplicationsAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUsageData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler class for Idp Applications Audit.
 */
public class IdpApplicationsAuditHandler {
	private static final Logger LOGGER = LogManager.getLogger(IdpApplicationsAuditHandler.class.getName());
	private IdpApplicationsAuditDao idpApplicationsAuditDao;


	/**
	 * This method returns distinct end users for a customer.
	 */
	public int getDistinctEndUsersForCustomer(Long customerId) {
	 List<ActiveUsageData> endUserRecords = idpApplicationsAuditDao.getDistinctEndUsersForCustomer(customerId);

    // Step 1: Filter by EndUserId
    List<ActiveUsageData> uniqueUserIdRecords = endUserRecords.stream()
        .collect(Collectors.toMap(ActiveUsageData::getEndUserId, record -> record, (existing, replacement) -> existing))
        .values()
        .stream()
        .collect(Collectors.toList());

    // Step 2: Ensure uniqueness in email
    Set<String> uniqueEmails = new HashSet<>();
    // Example: rows (1, a@x), (1, b@x), (2, a@x) and (3, c@x) become (1, a@x), (2, a@x) and (3,
    // c@x) after step 1, because the merge keeps the first row for each id; step 2 then keeps only
    // one a@x row, so the count is 2.
    List<ActiveUsageData> finalFilteredRecords = uniqueUserIdRecords.stream()
        .filter(record -> uniqueEmails.add(record.getEndUserEmail())) // Add only if not already present
        .collect(Collectors.toList());


   return finalFilteredRecords.size();
	}

	public void setIdpApplicationsAuditDao(IdpApplicationsAuditDao idpApplicationsAuditDao) {
		this.idpApplicationsAuditDao = idpApplicationsAuditDao;
	}
}
