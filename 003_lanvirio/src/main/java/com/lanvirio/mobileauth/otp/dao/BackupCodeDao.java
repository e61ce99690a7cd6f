/*
 * Declares storage of a customer's backup codes, covering bulk insert, lookups by code with a
 * status or host name, listing, and status changes. It also covers counting, host reset and
 * deletion. Codes and statuses are plain strings, and every method except updateOnPremiseLicense
 * declares SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface BackupCodeDao {
	public void insertBackupCode(List<BackupCode> backupCodeList) throws SystemException;

	/**
	 * getBackupCode filters by a status string and getBackupCodeFromHost filters by host name,
	 * while getUnusedBackupCodeForCustomer takes neither.
	 */
	public BackupCode getBackupCode(Long customerId, String code, String status) throws SystemException;

	public BackupCode getBackupCodeFromHost(Long customerId, String code, String hostname) throws SystemException;

	public List<BackupCode> getBackupCodesList(Long customerId) throws SystemException;

	public List<BackupCode> getBackupCodeGeneratedListForCustomerFromCodeType(Long customerid, String codeType)
			throws SystemException;

    public BackupCode getUnusedBackupCodeForCustomer(Long customerId, String code) throws SystemException;

    public void setBackupCodeExpired(Long customerId, String status, String code) throws SystemException;

    public void changeBackupCodeStatus(Long customerId, String newstatus) throws SystemException;
    
    public Integer getCodeCountForCustomer(Long customerId, Boolean regenerationFlag) throws SystemException;
    
    public Boolean resetHostCheck(Long customerId, String newHostname) throws SystemException;
    
    public void deleteBackupCode(Long customerId) throws SystemException;
    
    /**
     * This is the only code lookup without a customer id, so it searches by the code string alone.
     */
    public BackupCode getBackupCodeByCode(String backupCode) throws SystemException;
    
    public void updateHostName(BackupCode backupCode) throws SystemException;

    public void updateOnPremiseLicense(Long customerId, String firstLetter);
}
