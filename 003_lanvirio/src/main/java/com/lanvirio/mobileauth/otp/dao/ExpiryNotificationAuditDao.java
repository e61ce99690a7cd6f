package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExpiryNotificationAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

/**
 * Expiry notification audit. getNotificationAudit is limited to one customer.
 * getCustomersWithLicenseExpiredNotificationSent takes no customer id and reads across customers,
 * with paging and filters carried in the Report.
 */
public interface ExpiryNotificationAuditDao {

	/**
	 * This setter method of DSLContext for using dslContext across multiple methods without having to pass it as a parameter.
	 * It is used in calling the Dao methods to set DSLContext
	 * @param dslContext
	 */
	public void setDslContext(DSLContext dslContext);

	/**
	 * This method is used to add batch of notification audit records.
	 * @param expiryNotificationAuditList
	 * @throws SystemException
	 */
	public void addNotificationAuditList(List<ExpiryNotificationAudit> expiryNotificationAuditList)
			throws SystemException;

	/**
	 * This method will return list of notification audit based on customer ID.
	 * @param customerID
	 * @return NotificationAudit List
	 * @throws SystemException
	 */
	public List<ExpiryNotificationAudit> getNotificationAudit(Long customerID) throws SystemException;

	/**
	 * This method will return list of notification audit of all customers.
	 * @param report
	 * @return Paginated list of Expiry Notification Audit
	 * @throws SystemException
	 */
	public List<ExpiryNotificationAudit> getCustomersWithLicenseExpiredNotificationSent(Report report) throws SystemException;
}
