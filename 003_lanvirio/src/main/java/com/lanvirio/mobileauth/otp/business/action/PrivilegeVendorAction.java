/*
 * Serves the page where a customer manages vendors: it lists them with their privileges, and it
 * adds, renames and deletes them. Because the action is Preparable, Struts calls prepare before
 * any action method. prepare loads the current customer's vendors and builds the wrapper list that
 * the view shows. Add and update run two name checks, a blank check and then the handler's
 * validity check, before writing through CustomVendorHandler with the customer id from the
 * session. Delete first looks up the customer's TACACS app configurations that use the vendor, and
 * it moves those apps off the vendor after deleting it.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomVendorHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.data.dto.VendorListWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

public class PrivilegeVendorAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(PrivilegeVendorAction.class.getName());

	@Getter
	@Setter
	private List<VendorListWrapper> vendorListWrapper;

	@Getter
	@Setter
	@Autowired
	private CustomVendorHandler customVendorHandler;

	@Getter
	@Setter
	List<Vendor> vendors = null;

	@Getter
	@Setter
	private TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler;

	@Setter
	@Getter
	private Long vendorId;

	@Setter
	@Getter
	private String vendorName;

	@Override
	public String execute() {
		// Does no work of its own, since prepare has already filled vendors and vendorListWrapper.
		return SUCCESS;
	}

	@Override
	public void prepare() {
		LOGGER.debug("prepare");
		// With no customer id, vendors stays as it was (null on a fresh action) and is still
		// passed to getVendorsWithPrivileges below.
		if (getCurrentCustomerId() != null) {
			vendors = customVendorHandler.getAllVendors(getCurrentCustomerId());
		}

		LOGGER.info("total vendors: {}", vendors);
		vendorListWrapper = this.customVendorHandler.getVendorsWithPrivileges(vendors, getCurrentCustomerId());
	}

	public String addNewVendor() {
		return SUCCESS;
	}

	@HttpPost
	public String addCustomVendor() {

		try {
			LOGGER.debug("addCustomVendor()");

			// The blank check runs first, so the handler's name validation never receives null or
			// whitespace-only names; both failures report the same message key.
			if (StringUtils.isBlank(vendorName)) {
				this.addActionError(this.getText("msg.vendor.invalid.vendorname"));
				return INPUT;
			}

			if (!this.customVendorHandler.isValidVendorName(vendorName)) {
				this.addActionError(this.getText("msg.vendor.invalid.vendorname"));
				return INPUT;
			}

			// The customer id comes from the session, so the new vendor is created under the
			// logged-in customer.
			this.customVendorHandler.addNewVendor(getCurrentCustomerIdFromSession(), vendorName);
			addActionMessage(this.getText("msg.vendor.add.success"));
			return SUCCESS;

		} catch (NumberFormatException e) {
			// This path returns INPUT without adding an action error, unlike the Throwable branch
			// below.
			return INPUT;
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			this.addActionError(this.getText("msg.vendor.add.error"));
			return INPUT;
		}
	}

	@HttpPost
	public String deleteVendor() {
		try {
			LOGGER.debug("delete vendor with vendorid {}", vendorId);
			boolean vendorBeingUsedByApplication = false;

			// Loads every app configuration of the customer; the loop stops at the first one whose
			// vendor id equals vendorId.
			List<TacacsAppsConfiguration> tacacsAppsConfigurationList = tacacsAppsConfigurationHandler
					.getTacacsAppsConfigurationOfCustomer(getCurrentCustomerIdFromSession());

			for (TacacsAppsConfiguration tacacsAppsConfiguration : tacacsAppsConfigurationList) {
				if (tacacsAppsConfiguration.getVendorId().equals(vendorId)) {
					vendorBeingUsedByApplication = true;
					break;
				}
			}

			// Deletion is refused only when the vendor is in use and its name is exactly
			// "Default". An unused "Default" vendor is deleted. An id missing from the list
			// resolves to "DEFAULT", which this case-sensitive comparison does not match. Example:
			// vendor 7 named "Default" and referenced by one app returns INPUT.
			if (vendorBeingUsedByApplication && StringUtils.equals(getVendorNameFromId(vendorId), "Default")) {
				addActionError(getText("msg.vendor.delete.defaultvendor"));
				LOGGER.debug("deleteVendor: Default vendor");
				return INPUT;
			}

			// The vendor is deleted first; then a new configuration carrying only the vendor id
			// and customer id is passed to the handler, which updates the apps that pointed at the
			// deleted vendor.
			customVendorHandler.deleteVendor(getCurrentCustomerIdFromSession(), vendorId);
			if (vendorBeingUsedByApplication) {
				TacacsAppsConfiguration tacacsAppsConfiguration = new TacacsAppsConfiguration();
				tacacsAppsConfiguration.setVendorId(vendorId);
				tacacsAppsConfiguration.setCustomerId(getCurrentCustomerIdFromSession());
				tacacsAppsConfigurationHandler.updateTacacsAppVendorAfterDeletion(tacacsAppsConfiguration);
			}

			addActionMessage(getText("msg.vendor.delete.success"));
			return SUCCESS;

		} catch (BusinessException | SystemException | NumberFormatException e) {
			// The exception's message is used as the message key for the error text.
			addActionError(this.getText(e.getMessage()));
			return INPUT;
		} catch (Throwable t) {
			addActionError(this.getText("msg.vendor.delete.error"));
			return INPUT;
		}
	}

	/**
	 * Reloads the current customer's vendors, replacing the vendors field, and returns the name of
	 * the first vendor with a matching id, or "DEFAULT" if none matches.
	 */
	private String getVendorNameFromId(Long vendorId) {

		this.vendors = customVendorHandler.getAllVendors(getCurrentCustomerId());

		return vendors.stream().filter(element -> vendorId.equals(element.getVendorId()))
				.peek(element -> LOGGER.debug(element.getVendorName()))
				.map(Vendor::getVendorName)
				.findFirst()
				.orElse("DEFAULT");

	}

	/**
	 * Works like the private overload, but for the customer id passed in rather than the current
	 * one.
	 */
	public String getVendorNameFromId(Long vendorId, Long customerId) {
		this.vendors = customVendorHandler.getAllVendors(customerId);
		return vendors.stream().filter(element -> vendorId.equals(element.getVendorId()))
				.peek(element -> LOGGER.debug(element.getVendorName()))
				.map(Vendor::getVendorName)
				.findFirst()
				.orElse("DEFAULT");
	}

	public String editVendor() {

		try {
			// Fills vendorName so the edit form opens with the existing name; both failure
			// branches reuse the delete error key.
			this.vendorName = getVendorNameFromId(this.vendorId);
			LOGGER.debug("editVendor with vendorId {}", vendorId);
		} catch (NumberFormatException e) {
			this.addActionError(this.getText("msg.vendor.delete.error"));
			return INPUT;
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			this.addActionError(this.getText("msg.vendor.delete.error"));
			return INPUT;
		}
		return SUCCESS;

	}

	@HttpPost
	public String updateVendor() {
		try {
			LOGGER.debug("updateVendor()");
			LOGGER.debug("update vendor for vendor id {} and updated name {}", vendorId, vendorName);

			if (StringUtils.isBlank(vendorName)) {
				this.addActionError(this.getText("msg.vendor.invalid.vendorname"));
				return INPUT;
			}

			if (!this.customVendorHandler.isValidVendorName(vendorName)) {
				// A name the handler rejects reports msg.privilege.invalid.vendorname here, while
				// a blank name uses the vendor key.
				this.addActionError(this.getText("msg.privilege.invalid.vendorname"));
				return INPUT;
			}

			// The arguments are customer id, new name, vendor id, in that order.
			this.customVendorHandler.updateVendorName(getCurrentCustomerIdFromSession(), vendorName, vendorId);
			addActionMessage(this.getText("msg.vendor.update.success"));
			return SUCCESS;
		} catch (NumberFormatException e) {
			LOGGER.error(e.getMessage(), e);
			return INPUT;
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			this.addActionError(this.getText("msg.vendor.update.error"));
			return INPUT;
		}
	}

}
