/*
 * Manages risk-based authentication policies, policy sets, profiles and per-customer preferences
 * by handing storage to the injected DAO, while each policy's XML body lives in a file whose
 * location is stored on the policy row. A customer copy of a policy is built by cloning the source
 * policy, marking the clone as an override of the source, and copying the source file into a
 * per-customer subdirectory under the configured policy directory. Some read methods add set and
 * profile names to the policies through extra DAO lookups. The DAO must be injected with the
 * setter before any other method is used.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.dao.RbaRiskPoliciesDao;
import com.lanvirio.mobileauth.otp.fp.dto.RbaCustomPolicy;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyCombiningAlgorithm;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicyProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicySet;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPreference;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.ResourceContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RbaPoliciesHandler {

	private static final Logger LOGGER = LogManager.getLogger(RbaPoliciesHandler.class.getName());

	/**
	 * Stays null until setRbaRiskPoliciesDao is called, and every DAO-backed method dereferences
	 * it.
	 */
	private RbaRiskPoliciesDao rbaRiskPoliciesDao = null;

	/**
	 * Read once when the class loads; per-customer policy files are written to subdirectories
	 * named by customer id under this directory.
	 */
	private static final String rbaPolicyDirectoryLocation = PropertiesRegistry.getProperty("rba.policy.directory");

	public void createPolicySet(RbaPolicySet rbaPolicySet) throws BusinessException, SystemException {
		rbaRiskPoliciesDao.insertRbaPolicySet(rbaPolicySet);

	}

	public void createPolicy(RbaPolicy rbaPolicy) throws BusinessException, SystemException {

		rbaRiskPoliciesDao.insertRbaPolicy(rbaPolicy);
	}

	/**
	 * Copies the default policies of one profile into overrides owned by the customer.
	 */
	public void copyPolicyProfileForCustomer(Long policyProfileId, Long customerId) throws BusinessException, SystemException {
		List<RbaPolicy> policies = rbaRiskPoliciesDao.getDefaultRbaPoliciesForProfile(policyProfileId);
		copyPoliciesForCustomer(policies, customerId);

	}

	/**
	 * Copies the chosen policies for the customer, then records the combining algorithm as the
	 * customer's preference, updating an existing preference row or inserting a new one.
	 */
	public void saveSelectedPoliciesForCustomer(List<Long> policyIds, Long customerId, String policyCombiningAlgo)
			throws BusinessException, SystemException {
		List<RbaPolicy> policies = rbaRiskPoliciesDao.getRbaPoliciesForPolicyIds(policyIds);
		copyPoliciesForCustomer(policies, customerId);

		RbaPreference rbaPreference = new RbaPreference();
		rbaPreference.setCustomerId(customerId);
		rbaPreference.setPolicyCombiningAlgorithm(policyCombiningAlgo);
		this.updateRbaPreference(rbaPreference, false);

	}

	public void copySelectedPoliciesForCustomer(List<Long> policyIds, Long customerId)
			throws BusinessException, SystemException {
		List<RbaPolicy> policies = rbaRiskPoliciesDao.getRbaPoliciesForPolicyIds(policyIds);
		copyPoliciesForCustomer(policies, customerId);
	}

	/**
	 * Each source policy is cloned with into, so the loaded source object is left as it was. The
	 * clone loses its id so that it is inserted as a new row, belongs to the customer, is marked
	 * non-default and overridden, and keeps the source policy id.
	 */
	public void copyPoliciesForCustomer(List<RbaPolicy> policies, Long customerId)
			throws BusinessException, SystemException {

		try {
			List<RbaPolicy> policiesToCreate = new ArrayList<RbaPolicy>();

			for (RbaPolicy rbaPolicy : policies) {
				RbaPolicy copiedPolicy = new RbaPolicy();
				rbaPolicy.into(copiedPolicy);
				policiesToCreate.add(copiedPolicy);

				// clear the policy id so the copy is inserted as a new policy
				copiedPolicy.setPolicyId(null);
				copiedPolicy.setCustomerId(customerId);

				copiedPolicy.setIsDefault(false);
				copiedPolicy.setIsOverridden(true);
				copiedPolicy.setOverriddenPolicyId(rbaPolicy.getPolicyId());

				// Every copy starts at order 1; setPolicyOrderByPolicyId is what assigns distinct
				// positions later.
				copiedPolicy.setPolicyOrder(1L);

				// The source file is copied rather than shared, so writing to the copy's file
				// leaves the source policy's file untouched.
				File srcFile = ResourceContext.getResourceAsFile(rbaPolicy.getPolicyFileLocation());
				String resourceFileName = savePolicyFileAndReturnResourceLocation(customerId,
						copiedPolicy.getPolicyName(), srcFile, null);
				copiedPolicy.setPolicyFileLocation(resourceFileName);

			}
			// All rows are inserted with one DAO call, after every file has been written.
			rbaRiskPoliciesDao.copyRbaPolicies(policiesToCreate);
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			throw new BusinessException(BusinessErrorCode.RBA_POLICY_DOWNLOAD_ERROR);
		}
	}

	/**
	 * Builds <directory>/<customerId>/<name without whitespace><n>.xml, where n is one more than
	 * the number of entries already in the customer directory. For example, with two files
	 * present, the name "Geo Velocity" and customer 42, the path ends in /42/GeoVelocity3.xml.
	 */
	private String getAbsoluteFileLocation(Long customerId, String policyName) {

		String absolutePolicyFileLocation = rbaPolicyDirectoryLocation;
		absolutePolicyFileLocation = absolutePolicyFileLocation + File.separator + customerId;
		int length = 0;
		// If the directory does not exist, list() returns null and the resulting exception is
		// logged. The count then stays 0, so the first file gets suffix 1.
		try {
			length = new File(absolutePolicyFileLocation).list().length;
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(),e);
		}

		length = length + 1;
		absolutePolicyFileLocation = absolutePolicyFileLocation + File.separator
				+ StringUtils.deleteWhitespace(policyName) + length + ".xml";

		return absolutePolicyFileLocation;

	}

	public void deletePolicy(Long policyId) throws BusinessException, SystemException {
		rbaRiskPoliciesDao.deleteRbaPolicy(policyId);

	}

	public void enableDisablePolicy(Long policyId, boolean bEnable) throws BusinessException, SystemException {
		rbaRiskPoliciesDao.enableDisableRbaPolicy(policyId, bEnable);

	}

	/**
	 * Loads the policy row, resolves its stored file location and reads the whole file.
	 * FileUtils.readFileToString without a charset uses the platform default encoding.
	 */
	public String getPolicyFileAsString(Long policyId) throws BusinessException, SystemException {
		try {
			RbaPolicy rbaPolicy = rbaRiskPoliciesDao.getRbaPolicyForId(policyId);

			File policyFile = ResourceContext.getResourceAsFile(rbaPolicy.getPolicyFileLocation());

			java.lang.String fileAsString = FileUtils.readFileToString(policyFile);

			return fileAsString;

		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			throw new BusinessException(BusinessErrorCode.RBA_POLICY_DOWNLOAD_ERROR);
		}

	}

	/**
	 * Returns the resolved File without reading it; an IOException during resolution becomes a
	 * download error.
	 */
	public File getPolicyFileByPolicyId(Long policyId) throws BusinessException, SystemException {
		try {
			RbaPolicy rbaPolicy = rbaRiskPoliciesDao.getRbaPolicyForId(policyId);

			File policyFile = ResourceContext.getResourceAsFile(rbaPolicy.getPolicyFileLocation());

			return policyFile;

		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			throw new BusinessException(BusinessErrorCode.RBA_POLICY_DOWNLOAD_ERROR);
		}

	}

	/**
	 * Overwrites the existing policy file in place with the submitted text, so the stored location
	 * does not change. It then updates the row with the new name, using a copy of the loaded
	 * policy.
	 */
	public void updatePolicy(RbaCustomPolicy customPolicy) throws BusinessException, SystemException {
		try {
			RbaPolicy rbaPolicy = rbaRiskPoliciesDao.getRbaPolicyForId(customPolicy.getPolicyId());
			RbaPolicy rbaPolicyToUpdate = new RbaPolicy();
			rbaPolicy.into(rbaPolicyToUpdate);
			rbaPolicyToUpdate.setPolicyName(customPolicy.getPolicyName());
			File srcFile = ResourceContext.getResourceAsFile(rbaPolicy.getPolicyFileLocation());

			FileUtils.writeStringToFile(srcFile, customPolicy.getPolicyFileAsString());
			rbaRiskPoliciesDao.updateRbaPolicy(rbaPolicyToUpdate);
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred trying to generate an OTP for end user {}", customPolicy),
					e);
		}

	}

	/**
	 * Copies srcFile when it is given, and otherwise writes policyFileAsString. If both are null,
	 * no file is written but a location is still returned.
	 */
	private String savePolicyFileAndReturnResourceLocation(Long customerId, String policyName, File srcFile,
			String policyFileAsString) throws BusinessException {
		try {
			String absoluteFileName = getAbsoluteFileLocation(customerId, policyName);
			File destFile = new File(absoluteFileName);
			if (srcFile != null) {
				FileUtils.copyFile(srcFile, destFile);
			} else if (policyFileAsString != null) {
				FileUtils.writeStringToFile(destFile, policyFileAsString);
			}
			// The returned location carries a file: prefix and is stored as the policy's file
			// location.
			return "file:" + absoluteFileName;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new BusinessException(BusinessErrorCode.RBA_POLICY_DOWNLOAD_ERROR);

		}

	}

	/**
	 * Removes the set row and then every policy that belongs to that set id.
	 */
	public void deletePolicySet(RbaPolicySet rbaPolicySet) throws BusinessException, SystemException {
		rbaRiskPoliciesDao.deleteRbaPolicySet(rbaPolicySet.getPolicySetId());
		rbaRiskPoliciesDao.deleteAllRbaPolicyInSet(rbaPolicySet.getPolicySetId());

	}

	/**
	 * Applies the same flag to the set and to all policies in it, so policies toggled one by one
	 * are overwritten.
	 */
	public void enableDisablePolicySet(RbaPolicySet rbaPolicySet, boolean bEnable)
			throws BusinessException, SystemException {
		rbaRiskPoliciesDao.enableDisableRbaPolicySet(rbaPolicySet.getPolicySetId(), bEnable);
		rbaRiskPoliciesDao.enableDisableAllRbaPolicyInSet(rbaPolicySet.getPolicySetId(), bEnable);

	}

	public void enableDisablePolicy(RbaPolicy rbaPolicy, boolean bEnable) throws BusinessException, SystemException {
		rbaRiskPoliciesDao.enableDisableRbaPolicy(rbaPolicy.getPolicyId(), bEnable);
	}

	public List<RbaPolicyProfile> getDefaultPolicyProfiles() throws BusinessException, SystemException {
		List<RbaPolicyProfile> policyProfiles = rbaRiskPoliciesDao.getDefaultRbaPolicyProfiles();
		return policyProfiles;
	}

	public List<RbaPolicy> getDefaultPolicies() throws BusinessException, SystemException {
		List<RbaPolicy> policies = rbaRiskPoliciesDao.getAllDefaultEnabledRbaPolicies();
		// Fills in set and profile names before returning.
		updateRbaPoliciesWithContainerNames(policies);
		return policies;
	}

	public List<RbaPolicy> getPoliciesForCustomer(Long customerId) throws BusinessException, SystemException {
		List<RbaPolicy> policies = rbaRiskPoliciesDao.getAllRbaPoliciesForCustomer(customerId);

		updateRbaPoliciesWithContainerNames(policies);
		return policies;
	}

	public List<RbaPolicy> getDefaultPoliciesForProfile(Long policyProfileId) throws BusinessException, SystemException {
		List<RbaPolicy> policies = rbaRiskPoliciesDao.getDefaultRbaPoliciesForProfile(policyProfileId);

		updateRbaPoliciesWithContainerNames(policies);
		return policies;
	}

	/**
	 * Changes the given policies in place with two DAO lookups per policy, so n policies cost 2n
	 * calls.
	 */
	private void updateRbaPoliciesWithContainerNames(List<RbaPolicy> policies) {
		for (RbaPolicy policy : policies) {
			String policySetName = rbaRiskPoliciesDao.getRbaPolicySetsForId(policy.getPolicySetId())
					.getPolicySetName();
			policy.setPolicySetName(policySetName);

			String policyProfileName = rbaRiskPoliciesDao.getRbaPolicyProfileForId(policy.getPolicyProfileId())
					.getPolicyProfileName();
			policy.setPolicyProfileName(policyProfileName);
		}

	}

	/**
	 * Returns the rows as loaded, without set or profile names.
	 */
	public List<RbaPolicy> getEnabledPoliciesForCustomer(Long customerId)
			throws BusinessException, SystemException {
		List<RbaPolicy> policies = rbaRiskPoliciesDao.getEnabledRbaPoliciesForCustomer(customerId);
		LOGGER.debug("getEnabledPoliciesForCustomer customerId: {}, policies: {}", customerId, policies);
		return policies;
	}

	/**
	 * Updates the customer's preference row when one exists and inserts one otherwise, keyed by
	 * the customer id on the preference.
	 */
	public void updateRbaPreference(RbaPreference rbaPreference, boolean overwrite) throws BusinessException, SystemException {
		LOGGER.debug("updateRbaPreference customerId: {}", rbaPreference.getCustomerId());
		RbaPreference dbRbaPreference = rbaRiskPoliciesDao.getRbaPreferenceForCustomer(rbaPreference.getCustomerId());
		if (dbRbaPreference != null) {
			StringUtils.isNotBlank(dbRbaPreference.getPolicyCombiningAlgorithm());
			rbaRiskPoliciesDao.updateRbaPreference(rbaPreference);

		} else {
			rbaRiskPoliciesDao.insertRbaPreference(rbaPreference);

		}

	}

	public RbaPolicyCombiningAlgorithm getPolicyCombiningAlgorithmForCustomer(Long customerId)
			throws BusinessException, SystemException {

		RbaPreference rbaPreference = rbaRiskPoliciesDao.getRbaPreferenceForCustomer(customerId);
		LOGGER.debug("getPolicyCombiningAlgorithmForCustomer customerId: {}, rbaPreference: {}", customerId,
				rbaPreference);

		// Permit-overrides is the default when the customer has no preference or an empty
		// algorithm string. Otherwise the stored string is mapped to its enum constant.
		RbaPolicyCombiningAlgorithm policyAlgo = RbaPolicyCombiningAlgorithm.PERMIT_OVERRIDES_POLICY_ALG;
		if ((rbaPreference != null) && (StringUtils.isNotEmpty(rbaPreference.getPolicyCombiningAlgorithm()))) {
			policyAlgo = RbaPolicyCombiningAlgorithm
					.getPolicyCombiningAlgorithm(rbaPreference.getPolicyCombiningAlgorithm());

		}
		LOGGER.debug("getPolicyCombiningAlgorithmForCustomer customer: {}, policyAlgo: {}", customerId,
				policyAlgo);

		return policyAlgo;

	}

	public void setRbaRiskPoliciesDao(RbaRiskPoliciesDao rbaRiskPoliciesDao) {
		this.rbaRiskPoliciesDao = rbaRiskPoliciesDao;
	}

	/**
	 * Gives each policy an order equal to its index in the array, so ["12","7"] gives policy 12
	 * order 0 and policy 7 order 1. A non-numeric id throws NumberFormatException and stops the
	 * loop, and the updates already made stay applied.
	 */
	public void setPolicyOrderByPolicyId(String[] policyIds) {

		for (int i = 0; i < policyIds.length; i++) {
			Long policyId = Long.parseLong(policyIds[i]);
			LOGGER.debug("Policy Id is:"+policyId);
			RbaPolicy rbaPolicy = rbaRiskPoliciesDao.getRbaPolicyForId(policyId);
			RbaPolicy rbaPolicyToUpdate = new RbaPolicy();
			rbaPolicy.into(rbaPolicyToUpdate);
			rbaPolicyToUpdate.setPolicyOrder((long) i);
			// Logs the order loaded from the database, not the new index.
			LOGGER.debug("Policy Order is:"+rbaPolicy.getPolicyOrder());
			rbaRiskPoliciesDao.updateRbaPolicy(rbaPolicyToUpdate);
		}

	}

}
