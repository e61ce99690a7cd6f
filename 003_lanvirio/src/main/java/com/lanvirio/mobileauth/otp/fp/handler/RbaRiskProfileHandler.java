/*
 * Reads, edits and saves a customer's risk profile, meaning a profile record plus its weighted
 * attributes, through RbaProfileDao, falling back to the default profile when the customer has
 * none. Edits follow one cycle: read the wrapper, change its attribute list in memory, write it
 * through saveRbaRiskProfile, then read it again. saveRbaRiskProfile inserts a customer profile
 * when the DAO finds none for the customer, and updates the existing one otherwise. Separately,
 * the class copies an uploaded policy file into a per-customer directory and resolves which policy
 * file applies to a customer. The DAO and both locations are injected through setters.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.dao.RbaProfileDao;
import com.lanvirio.mobileauth.otp.fp.dto.RbaCustomerPolicy;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRiskProfileWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RbaRiskProfileHandler {

	private static final Logger LOGGER = LogManager.getLogger(RbaRiskProfileHandler.class.getName());

	private RbaProfileDao rbaProfileDao = null;

	/**
	 * Base directory. Each customer's policy lives in a subdirectory named after the customer id.
	 */
	private String rbaPolicyDirectoryLocation;

	/**
	 * Fallback policy path, used when the customer's directory is missing or holds no files.
	 */
	private String defaultRbaPolicyLocation;

	/**
	 * When the customer has no profile, the default profile and its attributes come back flagged
	 * isDefault but stamped with the requested customer id. Saving that wrapper therefore takes
	 * the insert branch and stores it as the customer's profile.
	 */
	public RbaRiskProfileWrapper getRbaRiskProfile(Long customerId) throws BusinessException {
		RbaRiskProfile rbaRiskProfile = rbaProfileDao.getRbaRiskProfileForCustomer(customerId);
		boolean isDefault = false;
		if (rbaRiskProfile == null) {
			rbaRiskProfile = rbaProfileDao.getDefaultRbaRiskProfile();
			isDefault = true;
		}
		List<RbaRiskProfileAttributes> rbaRiskProfileAttribs = rbaProfileDao
				.getRbaRiskProfileAttributesForPolicy(rbaRiskProfile.getProfileId());
		RbaRiskProfileWrapper rbaRiskProfileWrapper = new RbaRiskProfileWrapper(rbaRiskProfile, rbaRiskProfileAttribs);
		rbaRiskProfileWrapper.setCustomerId(customerId);
		rbaRiskProfileWrapper.setDefault(isDefault);
		return rbaRiskProfileWrapper;
	}

	/**
	 * Unlike getRbaRiskProfile, it sets neither the customer id nor the default flag on the
	 * wrapper.
	 */
	public RbaRiskProfileWrapper getDefaultRbaRiskProfile() throws BusinessException {
		RbaRiskProfile rbaRiskProfile = rbaProfileDao.getDefaultRbaRiskProfile();
		List<RbaRiskProfileAttributes> rbaRiskProfileAttribs = rbaProfileDao
				.getRbaRiskProfileAttributesForPolicy(rbaRiskProfile.getProfileId());
		RbaRiskProfileWrapper rbaRiskProfileWrapper = new RbaRiskProfileWrapper(rbaRiskProfile, rbaRiskProfileAttribs);
		return rbaRiskProfileWrapper;
	}

	/**
	 * With the flag set, a default profile, or a customer profile whose attribute list is non-null
	 * but empty, is saved and then read back. For example, customer 42 with no profile gets the
	 * default wrapper stamped with 42, the save inserts it for 42, and the reread returns what was
	 * stored. A null attribute list on a non-default profile does not trigger the save.
	 */
	public RbaRiskProfileWrapper getRbaRiskProfile(Long customerId, boolean insertDefaultIfNull)
			throws BusinessException {
		RbaRiskProfileWrapper rbaRiskProfileWrapper = getRbaRiskProfile(customerId);
		if (insertDefaultIfNull
				&& (rbaRiskProfileWrapper.isDefault() || (rbaRiskProfileWrapper.getRbaRiskProfileAttributes() != null
						&& rbaRiskProfileWrapper.getRbaRiskProfileAttributes().size() < 1))) {
			this.saveRbaRiskProfile(rbaRiskProfileWrapper);
			rbaRiskProfileWrapper = getRbaRiskProfile(customerId);
		}
		return rbaRiskProfileWrapper;

	}

	/**
	 * Uses the same default fallback as getRbaRiskProfile, but returns the attributes as a map
	 * from the DAO together with a total weight taken from a separate DAO query.
	 */
	public RbaRiskProfileWrapper getRiskProfileMapAndTotalWeight(Long customerId) throws BusinessException {
		RbaRiskProfile rbaRiskProfile = rbaProfileDao.getRbaRiskProfileForCustomer(customerId);
		boolean isDefault = false;
		if (rbaRiskProfile == null) {
			rbaRiskProfile = rbaProfileDao.getDefaultRbaRiskProfile();
			isDefault = true;
		}
		HashMap<String, RbaRiskProfileAttributes> rbaRiskProfileAttribs = rbaProfileDao
				.getRbaRiskProfileMapWithTotalWeight(rbaRiskProfile.getProfileId());
		Long totalWeight = rbaProfileDao.getTotalWeightage(rbaRiskProfile.getProfileId());
		RbaRiskProfileWrapper rbaRiskProfileWrapper = new RbaRiskProfileWrapper(rbaRiskProfile, rbaRiskProfileAttribs,
				totalWeight);
		rbaRiskProfileWrapper.setCustomerId(customerId);
		rbaRiskProfileWrapper.setDefault(isDefault);
		return rbaRiskProfileWrapper;
	}

	/**
	 * Removes every existing attribute whose name equals the new one's, so duplicates collapse
	 * into a single entry, then appends the new attribute, saves and rereads. For a customer still
	 * on the default profile, the change is applied to the default's attributes and saved as the
	 * customer's own profile.
	 */
	public RbaRiskProfileWrapper addRbaRiskAttribute(Long customerId, RbaRiskProfileAttributes rbaAttribToAdd)
			throws BusinessException {
		RbaRiskProfileWrapper rbaRiskProfileWrapper = getRbaRiskProfile(customerId);
		List<RbaRiskProfileAttributes> rbaAttribList = rbaRiskProfileWrapper.getRbaRiskProfileAttributes();
		Iterator<RbaRiskProfileAttributes> iter = rbaAttribList.iterator();
		while (iter.hasNext()) {
			RbaRiskProfileAttributes rbaAttrib = iter.next();
			if (rbaAttrib.getAttrName().equals(rbaAttribToAdd.getAttrName())) {
				LOGGER.debug("Removing the existing attribute from the risk profile");
				// Iterator.remove is required here, because removing through the list during the
				// loop would throw ConcurrentModificationException.
				iter.remove();
			}
		}
		rbaAttribList.add(rbaAttribToAdd);
		this.saveRbaRiskProfile(rbaRiskProfileWrapper);
		return getRbaRiskProfile(customerId);
	}

	/**
	 * Removes by profile attribute id. When no attribute matches, the unchanged list is still
	 * saved and reread.
	 */
	public RbaRiskProfileWrapper deleteRbaRiskAttribute(Long customerId, Long riskProfileAttributeId)
			throws BusinessException {
		RbaRiskProfileWrapper rbaRiskProfileWrapper = getRbaRiskProfile(customerId);
		List<RbaRiskProfileAttributes> rbaAttribList = rbaRiskProfileWrapper.getRbaRiskProfileAttributes();
		Iterator<RbaRiskProfileAttributes> iter = rbaAttribList.iterator();
		while (iter.hasNext()) {
			RbaRiskProfileAttributes rbaAttrib = iter.next();
			if (rbaAttrib.getProfileAttributeId().equals(riskProfileAttributeId)) {
				LOGGER.debug("Removing the existing attribute from the risk profile");
				iter.remove();
			}
		}
		this.saveRbaRiskProfile(rbaRiskProfileWrapper);
		return getRbaRiskProfile(customerId);
	}

	/**
	 * The insert or update branch depends on a fresh DAO lookup by customer id, not on the
	 * wrapper's isDefault flag. The insert branch also renames the profile "Customer Profile" and
	 * assigns it to the customer.
	 */
	public void saveRbaRiskProfile(RbaRiskProfileWrapper rbaRiskProfileWrapper) throws BusinessException {
		RbaRiskProfile rbaRiskProfile = rbaProfileDao.getRbaRiskProfileForCustomer(rbaRiskProfileWrapper.getCustomerId());
		if (rbaRiskProfile == null) {
			rbaRiskProfileWrapper.getRbaRiskProfile().setCustomerId(rbaRiskProfileWrapper.getCustomerId());
			rbaRiskProfileWrapper.getRbaRiskProfile().setProfileName("Customer Profile");
			rbaProfileDao.insertRbaProfile(rbaRiskProfileWrapper.getRbaRiskProfile(),
					rbaRiskProfileWrapper.getRbaRiskProfileAttributes());
		} else {
			rbaProfileDao.updateRbaProfile(rbaRiskProfileWrapper.getRbaRiskProfile(),
					rbaRiskProfileWrapper.getRbaRiskProfileAttributes());
		}
	}

	/**
	 * Copies the uploaded file to rba-policy.xml inside the customer's subdirectory. Any exception
	 * is logged and rethrown as RBA_POLICY_UPLOAD_ERROR.
	 */
	public void storeRbaRiskPolicyForCustomer(RbaCustomerPolicy customerPolicy) throws BusinessException {
		try {
			String rbaPolicyDirectory = rbaPolicyDirectoryLocation;
			rbaPolicyDirectory = rbaPolicyDirectory + File.separator + customerPolicy.getCustomerId();
			LOGGER.debug("storeRbaRiskPolicyForCustomer: {}, into location: {}", customerPolicy, rbaPolicyDirectory);
			File fileToCreate = new File(rbaPolicyDirectory, "rba-policy.xml");
			FileUtils.copyFile(customerPolicy.getPolicyFile(), fileToCreate);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new BusinessException(BusinessErrorCode.RBA_POLICY_UPLOAD_ERROR);
		}
	}

	/**
	 * Starts from the default location and switches to the customer's directory only if that
	 * directory exists and contains at least one file. The resulting path is not checked for
	 * existence. Any exception is logged and rethrown as RBA_POLICY_DOWNLOAD_ERROR.
	 */
	public RbaCustomerPolicy getRbaRiskPolicyLocationForCustomer(Long customerId) throws BusinessException {
		try {
			String riskPolicyLocation = this.defaultRbaPolicyLocation;
			String rbaPolicyDirectoryName = rbaPolicyDirectoryLocation;
			rbaPolicyDirectoryName = rbaPolicyDirectoryName + File.separator + customerId;
			LOGGER.debug("getRbaRiskPolicyLocationForCustomer: {}, from directory: {}, default risk file: {}",
					customerId, rbaPolicyDirectoryName, riskPolicyLocation);
			File rbaPolicyDirectory = new File(rbaPolicyDirectoryName);
			if (rbaPolicyDirectory.exists()) {
				// Null extensions accepts every file, and false keeps the listing to the top level
				// without recursing into subdirectories.
				Collection<File> files = FileUtils.listFiles(rbaPolicyDirectory, null, false);
				if (!files.isEmpty()) {
					File[] fileList = files.toArray(new File[files.size()]);
					// With several files present, the first one in the listing is used regardless
					// of its name.
					riskPolicyLocation = fileList[0].getAbsolutePath();
					LOGGER.debug("getRbaRiskPolicyLocationForCustomer: {}, found risk policy location: {}", customerId,
							riskPolicyLocation);
				}
			}
			File policyFile = new File(riskPolicyLocation);
			RbaCustomerPolicy rbaCustomerPolicy = new RbaCustomerPolicy(customerId, riskPolicyLocation, policyFile);
			return rbaCustomerPolicy;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new BusinessException(BusinessErrorCode.RBA_POLICY_DOWNLOAD_ERROR);
		}
	}

	/** ------------------------------------------------------------------------------------------
	 * Getter and Setter Methods
	 */
	public void setRbaProfileDao(RbaProfileDao rbaProfileDao) {
		this.rbaProfileDao = rbaProfileDao;
	}

	public String getRbaPolicyDirectoryLocation() {
		return rbaPolicyDirectoryLocation;
	}

	public void setRbaPolicyDirectoryLocation(String rbaPolicyDirectoryLocation) {
		this.rbaPolicyDirectoryLocation = rbaPolicyDirectoryLocation;
	}
	public String getDefaultRbaPolicyLocation() {
		return defaultRbaPolicyLocation;
	}

	public void setDefaultRbaPolicyLocation(String defaultRbaPolicyLocation) {
		this.defaultRbaPolicyLocation = defaultRbaPolicyLocation;
	}

}
