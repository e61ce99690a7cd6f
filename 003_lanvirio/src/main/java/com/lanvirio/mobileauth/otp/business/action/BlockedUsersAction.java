package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.BlockedUsersHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BlockedUsers;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TransactionLimitConfiguration;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

/**
 * Actions that list, block and unblock customers, end users and IP addresses. The changing methods
 * return "redirect" whatever the outcome.
 */
public class BlockedUsersAction extends BaseAction implements ModelDriven<TransactionLimitConfiguration>, Preparable {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LogManager.getLogger(BlockedUsersAction.class.getName());

	private CustomerHandler customerHandler;
	private BlockedUsersHandler blockedUsersHandler;

	private List<Customer> customersList;
	private List<BlockedUsers> blockedUsersList;

	private String customerId;
	private String customerIds;
	private String emailIds;
	private String ipAddresses;

	@Override
	public void prepare() throws Exception {

	}

	/**
	 * This action method is used for showing Blocked customers list.
	 * 
	 * @return SUCCESS
	 */
	public String blockedCustomers() {
		customersList = blockedUsersHandler.getBlockedCustomersList();
		return "success";
	}

	/**
	 * This action method is used for show active customers list for block
	 * functionality.
	 * 
	 * @return SUCCESS
	 */
	public String blockCustomers() {
		customersList = customerHandler.getCustomerList();
		return "success";
	}

	/**
	 * This action method is used for saving blocked customers.
	 * 
	 * @return "redirect"
	 */
	public String saveBlockedCustomer() {

		// Null or blank customerIds skips the handler. Otherwise the whole string goes to the
		// handler unsplit.
		if (!StringUtils.isBlank(customerIds)) {
			LOGGER.debug("customerIds : " + customerIds);

			blockedUsersHandler.blockCustomers(customerIds);
		}
		return "redirect";

	}

	/**
	 * This action method is used for unblocking blocked Customer.
	 * 
	 * @return "redirect"
	 */
	public String unblockCustomer() {
		if (!StringUtils.isBlank(customerId)) {
			LOGGER.debug("customerId : " + customerId);
			// No catch here, so a non-numeric customerId throws NumberFormatException out of the
			// method.
			blockedUsersHandler.unBlockCustomer(Long.valueOf(customerId));
		}
		return "redirect";
	}

	/**
	 * This action method is used for show blocked users list.
	 * 
	 * @return SUCCESS
	 */
	public String blockedUsers() {
		setBlockedUsersList(blockedUsersHandler.getBlockedUsersList());
		return SUCCESS;
	}

	/**
	 * This action method is used for show blocked users list by IP adress.
	 * 
	 * @return SUCCESS
	 */
	public String blockedIpAddress() {
		setBlockedUsersList(blockedUsersHandler.getBlockedIpAddressList());
		return SUCCESS;
	}
	
	@HttpPost
	public String blockUsers() {
		try {
			LOGGER.debug("blockUsers : " + emailIds);
			
			// Blocks by email list alone, with a null customer and reason "BLOCKED_BY_SUPERADMIN".
			// Failures are only logged, and no error message is added before the redirect.
			blockedUsersHandler.blockUsers(null, emailIds, "BLOCKED_BY_SUPERADMIN");
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);

		}
		return "redirect";
	}

	/**
	 * This action method is used for blocking an end user by email, phone and customer id.
	 * 
	 * @return "redirect"
	 */
	public String blockEndUser() {
		try {
			// email, phone and cid come straight from the request, not from bound fields. A blank
			// cid leaves customerId null. A non-numeric cid throws and ends in the generic error
			// message.
			String email = getHttpServletRequest().getParameter("email");
			String phone = getHttpServletRequest().getParameter("phone");
			String customerIdString = getHttpServletRequest().getParameter("cid");
			Long customerId = null;
			if (StringUtils.isNotBlank(customerIdString)) {
				customerId = Long.valueOf(customerIdString);
			}
			LOGGER.debug("email:" + email + " customerId:" + customerId);
			// Uses the "USER_TRANSACTIONS" label, the same one unblockUser passes when lifting a
			// block.
			blockedUsersHandler.blockUser(customerId, email, phone, "USER_TRANSACTIONS");

			addActionMessage("User has been blocked.");
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			addActionError("Error processing your request.");
		}
		return "redirect";
	}

	/**
	 * This action method is used for saving blocked ip addresses.
	 * 
	 * @return "redirect"
	 */
	@HttpPost
	public String blockIps() {
		try {
			LOGGER.debug("block ips : " + ipAddresses);

			// Failures are only logged. The redirect happens either way.
			blockedUsersHandler.blockIps(ipAddresses, "BLOCKED_BY_SUPERADMIN");
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return "redirect";
	}
	
	/**
	 * This action method is used for blocking an ip address for user transactions.
	 * 
	 * @return "redirect"
	 */
	public String blockIpAddress() {
		try {
			String ipAddress = getHttpServletRequest().getParameter("ip");
			LOGGER.debug("ipAddress:" + ipAddress);
			// The ip parameter is passed on as read, even when it is absent.
			blockedUsersHandler.blockIpAddress(ipAddress, "USER_TRANSACTIONS");
			addActionMessage("User IP address is bloked.");
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			addActionError("Error processing your request.");
		}
		return "redirect";
	}

	/**
	 * This action method is used for unblocking blocked user.
	 * 
	 * @return "redirect"
	 */
	public String unblockUser() {
		try {
			// A missing or non-numeric tid throws inside the try. It is only logged, and the
			// redirect still happens.
			Long blockedTransactionId = Long.valueOf(getHttpServletRequest().getParameter("tid"));
			LOGGER.debug("unblockUser blockedTransactionId : " + blockedTransactionId);
			if (blockedTransactionId != null) {
				blockedUsersHandler.unBlockUserWithTransactionId(blockedTransactionId, "USER_TRANSACTIONS");
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return "redirect";
	}

	/**
	 * This action method is used for showing Blocked Verify Email transaction list.
	 * 
	 * @return SUCCESS
	 */
	@HttpPost
	public String blockedVerifyEmailTransactions() {
		setBlockedUsersList(blockedUsersHandler.getBlockedVerifyEmailList());
		return SUCCESS;
	}

	/**
	 * This action method is used for unblocking blocked user for Verify Email transaction.
	 * 
	 * @return "redirect"
	 */
	public String unblockVerifyEmailTransaction() {
		// This line is outside any try, so a missing or non-numeric tid propagates out of the
		// action. The block is lifted under "VERIFY_EMAIL" rather than "USER_TRANSACTIONS".
		Long blockedTransactionId = Long.valueOf(getHttpServletRequest().getParameter("tid"));
		if (blockedTransactionId != null) {
			LOGGER.debug("blockedTransactionId : " + blockedTransactionId);
			blockedUsersHandler.unBlockUserWithTransactionId(blockedTransactionId, "VERIFY_EMAIL");
		}
		return "redirect";
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public List<Customer> getCustomersList() {
		return customersList;
	}

	public void setCustomersList(List<Customer> customersList) {
		this.customersList = customersList;
	}

	@Override
	public TransactionLimitConfiguration getModel() {
		return null;
	}

	public BlockedUsersHandler getBlockedUsersHandler() {
		return blockedUsersHandler;
	}

	public void setBlockedUsersHandler(BlockedUsersHandler blockedUsersHandler) {
		this.blockedUsersHandler = blockedUsersHandler;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerIds() {
		return customerIds;
	}

	public void setCustomerIds(String customerIds) {
		this.customerIds = customerIds;
	}

	public List<BlockedUsers> getBlockedUsersList() {
		return blockedUsersList;
	}

	public void setBlockedUsersList(List<BlockedUsers> blockedUsersList) {
		this.blockedUsersList = blockedUsersList;
	}

	public String getEmailIds() {
		return emailIds;
	}

	public void setEmailIds(String emailIds) {
		this.emailIds = emailIds;
	}

	public String getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(String ipAddresses) {
		this.ipAddresses = ipAddresses;
	}
	

}
