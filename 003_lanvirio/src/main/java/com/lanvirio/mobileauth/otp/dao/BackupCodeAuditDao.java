/*
 * Declares writing of backup-code audit entries and searching them. The search is split into a
 * count call and a list call that take the same BackupCodeAuditReport criteria.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.api.dto.BackupCodeRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BackupCodeAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCodeAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface BackupCodeAuditDao {
	/**
	 * Each audit entry is built from the customer, the request, the client IP, app name, user id,
	 * a reason and a status string, all passed separately.
	 */
	public void insertBackupCodeAudit(Customer customer, BackupCodeRequest backupRequest,
									  String clientIpAddress, String appName, String userId, String reason, String status) throws SystemException;

	int searchForAuditsCount(BackupCodeAuditReport standardReport) throws SystemException;

	List<BackupCodeAudit> searchForAudits(BackupCodeAuditReport standardReport) throws SystemException;
}
