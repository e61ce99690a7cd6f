package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.FPReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.FpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

public interface FpAuditDao {

	/**
	 * This setter method of DSLContext for using dslContext across multiple methods without having to pass it as a parameter.
	 * It is Called while creating the instance of FpAuditDaoImpl to set DSLContext
	 * @param dslContext
	 */
	public void setDslContext(DSLContext dslContext);
	
	/**
	 * Writes declare SystemException, while the two report reads declare BusinessException.
	 */
	public FpAudit initializeFpAudit(FpAudit fpAudit) throws SystemException;
	
	public void updateFpAudit(FpAudit fpAudit) throws SystemException;
	
	/**
	 * Total for paging. Pass the same FPReport as to getFraudPreventionAuditForEndUser so the
	 * count matches the pages.
	 */
	public int getFraudPreventionAuditForEndUserCount(FPReport report) throws BusinessException;
	
	public List<FpAudit> getFraudPreventionAuditForEndUser(FPReport report) throws BusinessException;

}
