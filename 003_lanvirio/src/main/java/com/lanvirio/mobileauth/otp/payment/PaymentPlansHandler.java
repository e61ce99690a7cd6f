/*
 * Service facade over four DAOs for payment plans, country OTP pricing, user pricing lists and
 * plugin instance pricing; nearly every method logs at most one line and passes its argument
 * straight to a single DAO call. The DAOs are injected through setters rather than the
 * constructor, so each must be set before any method that uses it, or that method throws
 * NullPointerException. Only getPriceForPluginInstance does work of its own, unwrapping the price
 * from the record the DAO returns. No state is kept beyond the DAO references.
 */
package com.lanvirio.mobileauth.otp.payment;

import com.lanvirio.mobileauth.otp.dao.OtpCountryPriceListDao;
import com.lanvirio.mobileauth.otp.dao.PaymentPlansDao;
import com.lanvirio.mobileauth.otp.dao.PluginInstancesPriceDetailsDao;
import com.lanvirio.mobileauth.otp.dao.UserPricingListDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpCountryPriceList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginInstancesPriceList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserPricingList;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PaymentPlansHandler {

	/**
	 * Used by the plan lookups, the plugin type and file name queries, the transaction check, the
	 * keyword search and the Stripe id lookups.
	 */
	private PaymentPlansDao paymentPlansDao;
	/**
	 * Backs every plugin price method: lists, price maps and per-count prices.
	 */
	private PluginInstancesPriceDetailsDao pluginInstancesPriceDetailsDao;
	/**
	 * Backs the two country OTP pricing queries.
	 */
	private OtpCountryPriceListDao otpCountryPriceListDao;
	/**
	 * Backs getUserPriceLists only.
	 */
	private UserPricingListDao userPricingListDao;

	private static final Logger LOGGER = LogManager.getLogger(PaymentPlansHandler.class.getName());

	public List<PaymentPlans> getPaymentPlansList() {
		LOGGER.debug("PaymentPlansHandler: getPaymentPlansList");
		return paymentPlansDao.getPaymentPlans();
	}

	public List<PaymentPlans> getPaymentPlansByPluginType(String pluginType) {
		LOGGER.debug("PaymentPlansHandler: getPaymentPlans By plugin type");
		return paymentPlansDao.getPaymentPlansByPluginType(pluginType);
	}

	/**
	 * Declared to throw SystemException, unlike the other plan lookups, so callers must handle or
	 * propagate it.
	 */
	public PaymentPlans getPaymentPlanByPlanName(String planName) throws SystemException {
		LOGGER.debug("PaymentPlansHandler: getPaymentPlan By Plan Name");
		return paymentPlansDao.getPaymentPlanbyPlanName(planName);
	}

	public List<OtpCountryPriceList> getCountryPricingforOtpCustomer() {
		LOGGER.debug("PaymentPlansHandler: getCountryPricingforOTPCustomers");
		return otpCountryPriceListDao.getCoutryPricingForOtpCustomer();
	}

	public List<OtpCountryPriceList> getCountriesforOtpCustomer() {
		LOGGER.debug("PaymentPlansHandler: getCountriesforOtpCustomer");
		return otpCountryPriceListDao.getCountriesforOtpCustomer();
	}

	public List<UserPricingList> getUserPriceLists(String planName) {
		// The plan name is concatenated into the message even when debug logging is off.
		LOGGER.debug("PaymentPlansHandler: getUserPriceLists for the plan: " + planName);
		return userPricingListDao.getUserPriceLists(planName);
	}

	public void setPaymentPlansDao(PaymentPlansDao paymentPlansDao) {
		this.paymentPlansDao = paymentPlansDao;
	}

	public String getPluginType(String planName) {
		LOGGER.debug("paymentPlansDao: getPluginType By plan Name");
		return paymentPlansDao.getPluginType(planName);
	}

	public String getPluginFileName(String paymentPlan) {
		LOGGER.debug("PaymentPlansHandler: getPluginFileName By paymentPlan");
		return paymentPlansDao.getPluginFileName(paymentPlan);
	}

	/**
	 * Returns a boxed Boolean straight from the DAO; unboxing it in a condition throws
	 * NullPointerException if it is null.
	 */
	public Boolean checkTransactionByPlanName(String planName) {
		LOGGER.debug("PaymentPlansHandler: checkTransactionByPlanName " + planName);
		return paymentPlansDao.checkTransaction(planName);
	}

	/**
	 * Fetch Payment Plan Names By Keyword.
	 * @param keyword
	 * @return Payment Plan Names
	 */
	public List<String> getPaymentPlanNameByKeyword(String keyword) {
		LOGGER.info("PaymentPlansHandler: getPaymentPlanNameByKeyword : {}", keyword);
		return paymentPlansDao.getPaymentPlanNameByKeyword(keyword);
	}

	public List<PluginInstancesPriceList> getPriceListByPluginType(String pluginType) {
		return pluginInstancesPriceDetailsDao.getPriceListByPluginType(pluginType);
	}

	/**
	 * Takes a list of plugin types and forwards it to the DAO in one call; the nested map is
	 * returned unchanged.
	 */
	public Map<String, Map<Integer, BigDecimal>> getAllPriceMapByPlanName(List<String> pluginType) {
		return pluginInstancesPriceDetailsDao.getAllPriceMapByPlanName(pluginType);
	}

	public Map<Integer, BigDecimal> getIDPpricingforPlanName(String planName) {
		return pluginInstancesPriceDetailsDao.getPluginIDPPricingForPlanName(planName);
	}

	public Map<Integer, BigDecimal> getPluginSubsitePricing() {
		return pluginInstancesPriceDetailsDao.getPluginSubsitesPricingForPlanName();
	}

	public List<PluginInstancesPriceList> getPriceListByPluginName(String pluginName) {
		LOGGER.info("SEARCH BY PLAN NAME: {}", pluginName);
		return pluginInstancesPriceDetailsDao.getPriceListByPluginName(pluginName);
	}

	/**
	 * The filled-in record is passed to the DAO as the lookup key, and only the price of the
	 * matching record is returned, so a null result throws NullPointerException here.
	 */
	public BigDecimal getPriceForPluginInstance(PluginInstancesPriceList pluginInstancesPriceList) {
		PluginInstancesPriceList price = pluginInstancesPriceDetailsDao
				.getPriceForPluginInstance(pluginInstancesPriceList);
		return price.getPrice();
	}

	/**
	 * Returns Long rather than BigDecimal, unlike the other price lookups; the instance, subsite
	 * and idp counts are passed as int.
	 */
	public Long getPluginPriceForNumberOfInstances(String licenseName, int instances) {
		return pluginInstancesPriceDetailsDao.getPluginPriceForNumberOfInstances(licenseName, instances);
	}

	public Long getPluginPriceForNumberOfSubsites(String licenseName, int subsites) {
		return pluginInstancesPriceDetailsDao.getPluginPriceForNumberOfSubsites(licenseName, subsites);
	}

	public Long getPluginPriceForNumberOfIdp(String licenseName, int idp) {
		return pluginInstancesPriceDetailsDao.getPluginPriceForNumberOfIdp(licenseName, idp);
	}

	public void setOtpCountryPriceListDao(OtpCountryPriceListDao otpCountryPriceListDao) {
		this.otpCountryPriceListDao = otpCountryPriceListDao;
	}

	public void setUserPricingListDao(UserPricingListDao userPricingListDao) {
		this.userPricingListDao = userPricingListDao;
	}

	public void setPluginInstancesPriceDetailsDao(PluginInstancesPriceDetailsDao pluginInstancesPriceDetailsDao) {
		this.pluginInstancesPriceDetailsDao = pluginInstancesPriceDetailsDao;
	}

	/**
	 * Look up a single plan by its Stripe plan id or Stripe product id.
	 */
	public PaymentPlans getPaymentPlansByStripePlanID(String planID) {
		return paymentPlansDao.getPaymentPlansByStripePlanID(planID);
	}
	public PaymentPlans getPaymentPlansByStripeProductID(String productID) {
		return paymentPlansDao.getPaymentPlansByStripeProductID(productID);
	}
}
