/*
 * Sits between callers and PricingDao for prices keyed by country, license type and unit. Reads
 * pass through to the DAO. A country lookup that finds no price falls back to the system default
 * for the same license type and unit. Each write first calls SecurityHelper.checkRoleSuperAdmin,
 * and saves and default updates round the price up to two decimals. pricingDao comes from
 * setPricingDao and must be set before any call.
 */
package com.lanvirio.mobileauth.otp.pricing;

import com.lanvirio.mobileauth.otp.business.action.PricingAction;
import com.lanvirio.mobileauth.otp.dao.PricingDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PricingDetails;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PricingHandler {

	/**
	 * Named after PricingAction rather than this class, so its output appears under that logger
	 * name.
	 */
	private static final Logger LOGGER = LogManager.getLogger(PricingAction.class.getName());

	private PricingDao pricingDao;

	/**
	 * Expects the DAO to return an object whose price is null when no country row exists; a null
	 * object itself would throw at getPrice.
	 */
	private PricingDetails getPricingDetails(String country, LicenseType licenseType, Long unit) {
		PricingDetails pricingDetails = pricingDao.getPricingDetails(country, licenseType, unit);
		if (Objects.equals(pricingDetails.getPrice(), null)) {
			pricingDetails = pricingDao.getSystemDefaultPrice(licenseType, unit, true);
		}
		return pricingDetails;
	}

	public List<PricingDetails> getPricingDetails(LicenseType licenseType, Boolean systemDefault) {
		LOGGER.debug("PricingHandler getPricingDetails for license: " + licenseType.toString());
		return pricingDao.getPricingDetailsByLicenseType(licenseType, systemDefault);
	}

	public void updateSystemDefaultPricing(PricingDetails pricingDetails) {
		SecurityHelper.checkRoleSuperAdmin();
		// CEILING rounds toward positive infinity, so 10.001 becomes 10.01 and -1.005 becomes
		// -1.00; a null price throws NullPointerException.
		pricingDetails.setPrice(pricingDetails.getPrice().setScale(2, RoundingMode.CEILING));
		pricingDao.updateSystemDefaultPricing(pricingDetails);
	}

	public void deletePricingDetails(Long pricingId) {
		LOGGER.debug("PricingHandler deletePricingDetails");
		SecurityHelper.checkRoleSuperAdmin();
		pricingDao.deletePricing(pricingId);
	}

	public void savePricingDetails(PricingDetails pricingDetails) {
		LOGGER.debug("PricingHandler savePricingDetails");
		SecurityHelper.checkRoleSuperAdmin();
		pricingDetails.setPrice(pricingDetails.getPrice().setScale(2, RoundingMode.CEILING));
		LOGGER.debug("Pricing to save: " + pricingDetails);
		// Looks up an existing row by the same country, license type and unit, converting the
		// stored license type value through LicenseType.getLicenseType.
		PricingDetails pricing = pricingDao.getPricingDetails(pricingDetails.getCountry(),
				LicenseType.getLicenseType(pricingDetails.getLicenseType()), pricingDetails.getUnit());
		LOGGER.debug("Pricing in database: " + pricing);
		// A null price means there is no row yet, so it inserts; otherwise it updates, so saving
		// the same key twice never makes a second row.
		if (Objects.equals(pricing.getPrice(), null))
			pricingDao.savePricingDetails(pricingDetails);
		else
			pricingDao.updatePricingDetails(pricingDetails);
	}

	public void setPricingDao(PricingDao pricingDao) {
		this.pricingDao = pricingDao;
	}

}
