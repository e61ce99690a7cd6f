/*
 * Reads plugin pricing tiers from three jOOQ tables (instance price list, SP/IdP prices and
 * subsite prices). It either returns the rows, reshapes them into count-to-price maps, or computes
 * a price for a requested count. Every query runs through the DSLContext given to setDslContext,
 * so that setter must be called before any other method. The count-based pricing methods first
 * find the highest tier at or below the requested count and return its price on an exact match.
 * Otherwise they interpolate toward the next higher tier or use the row whose count is -1. Each
 * jOOQ DataAccessException is logged and rethrown as a SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginInstancesPriceList.PLUGIN_INSTANCES_PRICE_LIST;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginSpIdpPrice.PLUGIN_SP_IDP_PRICE;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginSubsitePrice.PLUGIN_SUBSITE_PRICE;

import com.lanvirio.mobileauth.otp.dao.PluginInstancesPriceDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginInstancesPriceList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginSpIdpPrice;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginSubsitePrice;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPluginInstancesPriceListRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcPluginInstancesPriceDetailsDao implements PluginInstancesPriceDetailsDao{

	/**
	 * Null until setDslContext runs; every query method dereferences it without a check.
	 */
	private DSLContext dslContext = null;

	private static final Logger LOGGER = LogManager.getLogger(JdbcPluginInstancesPriceDetailsDao.class.getName());

	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
	/**
	 * To get all Price List information based on plugin type
	 * @return list
	 * @throws SystemException - caught if an error occurs during database retrieval
	 */
	@Override
	public List<PluginInstancesPriceList> getPriceListByPluginType(String pluginType) throws SystemException{
		LOGGER.debug("JdbcPluginInstancesPriceDetailsDao getPluginInstancesPriceList");
		try {
			// Rows come back sorted by ascending price, so callers get the cheapest tier first; a
			// plugin type with no rows yields an empty list.
			List<PluginInstancesPriceList> priceList = this.dslContext
					.select()
					.from(PLUGIN_INSTANCES_PRICE_LIST)
					.where(PLUGIN_INSTANCES_PRICE_LIST.PLUGIN_TYPE.eq(pluginType))
					.orderBy(PLUGIN_INSTANCES_PRICE_LIST.PRICE).fetchInto(PluginInstancesPriceList.class);
			return priceList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPriceListByPluginType: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Map<String, Map<Integer, BigDecimal>>  getAllPriceMapByPlanName(List<String> pluginPlanNameList) throws SystemException {
		LOGGER.debug("JdbcPluginInstancesPriceDetailsDao getAddonsPluginInstancesPriceList BY NAME " + pluginPlanNameList);
		try {
			// Rows are sorted by plan name then price, and intoGroups keeps each plan's rows in
			// that order, so every inner list runs from cheapest to dearest.
			Map<String, List<PluginInstancesPriceList>> priceList = this.dslContext
					.select()
					.from(PLUGIN_INSTANCES_PRICE_LIST)
					.where(PLUGIN_INSTANCES_PRICE_LIST.PLAN_NAME.in(pluginPlanNameList))
					.orderBy(PLUGIN_INSTANCES_PRICE_LIST.PLAN_NAME, PLUGIN_INSTANCES_PRICE_LIST.PRICE)
					.fetch()
					.intoGroups(PLUGIN_INSTANCES_PRICE_LIST.PLAN_NAME,PluginInstancesPriceList.class);
			// The outer HashMap does not keep plan order; only the inner maps keep their ordering.
			Map<String,Map<Integer,BigDecimal>> addOnsPriceMapping = new HashMap<>();
			for (Map.Entry<String, List<PluginInstancesPriceList>> addOnPrice : priceList.entrySet()){
				// The LinkedHashMap keeps the price ordering, and when two rows share an instance
				// count the merge function keeps the first, which is the cheaper one. Example:
				// rows (5 instances, 100) and (5 instances, 120) for one plan give {5=100}.
				Map<Integer, BigDecimal> addOnPriceMapping = addOnPrice.getValue().stream()
						.collect(Collectors.toMap(PluginInstancesPriceList::getNoOfInstances, PluginInstancesPriceList::getPrice, (e1, e2) -> e1, LinkedHashMap::new));
				addOnsPriceMapping.put(addOnPrice.getKey(), addOnPriceMapping);
			}
			LOGGER.debug("printing hash"+addOnsPriceMapping);
			LOGGER.debug("printing list in getAllPriceMapByPlanName: " + priceList);
			return addOnsPriceMapping;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPriceListByPluginType: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Map<Integer, BigDecimal> getPluginIDPPricingForPlanName(String planName) throws SystemException {
		try {
			// The rows are restricted to one plan and sorted by IDP price, so the resulting map
			// iterates from the cheapest IDP tier upward.
			List<PluginSpIdpPrice> priceList = this.dslContext
					.select()
					.from(PLUGIN_SP_IDP_PRICE)
					.where(PLUGIN_SP_IDP_PRICE.PLAN_NAME.equal(planName))
					.orderBy(PLUGIN_SP_IDP_PRICE.PLAN_NAME, PLUGIN_SP_IDP_PRICE.IDP_PRICE).fetchInto(PluginSpIdpPrice.class);
			// Keyed by IDP count; a repeated count keeps the first, lower-priced row.
			Map<Integer, BigDecimal> idpPricing = priceList.stream()
					.collect(Collectors.toMap(PluginSpIdpPrice::getNoOfIdp, PluginSpIdpPrice::getIdpPrice, (e1, e2) -> e1, LinkedHashMap::new));
			return idpPricing;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPriceListByPluginType: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Map<Integer, BigDecimal> getPluginSubsitesPricingForPlanName() throws SystemException {
		try {
			// No plan filter is applied: every subsite row is read, ordered by plan name and then
			// price.
			List<PluginSubsitePrice> priceList = this.dslContext
					.select()
					.from(PLUGIN_SUBSITE_PRICE)
					.orderBy(PLUGIN_SUBSITE_PRICE.PLAN_NAME, PLUGIN_SUBSITE_PRICE.PRICE).fetchInto(PluginSubsitePrice.class);
			// A subsite count that appears under several plans keeps the row that sorts first,
			// meaning the first plan name in sort order and then the lowest price.
			Map<Integer, BigDecimal> idpPricing = priceList.stream()
					.collect(Collectors.toMap(PluginSubsitePrice::getNoOfSubsites, PluginSubsitePrice::getPrice,(e1, e2) -> e1, LinkedHashMap::new));
			return idpPricing;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPriceListByPluginType: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<PluginInstancesPriceList> getPriceListByPluginName(String pluginName) throws SystemException {
		LOGGER.debug("JdbcPluginInstancesPriceDetailsDao getPluginInstancesPriceList BY NAME " + pluginName);
		try {
			// Same query shape as getPriceListByPluginType, but filtered on PLAN_NAME, so
			// pluginName is compared against plan names.
			List<PluginInstancesPriceList> priceList = this.dslContext
					.select()
					.from(PLUGIN_INSTANCES_PRICE_LIST)
					.where(PLUGIN_INSTANCES_PRICE_LIST.PLAN_NAME.eq(pluginName))
					.orderBy(PLUGIN_INSTANCES_PRICE_LIST.PRICE).fetchInto(PluginInstancesPriceList.class);
			return priceList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPriceListByPluginType: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public PluginInstancesPriceList getPriceForPluginInstance(PluginInstancesPriceList priceList) throws SystemException {
		LOGGER.debug("JdbcPluginInstancesPriceDetailsDao getPriceForPluginInstance");
		try {
			// Matches on the plugin type and the exact instance count taken from the argument; no
			// other field of priceList is read.
			JooqPluginInstancesPriceListRecord record = (JooqPluginInstancesPriceListRecord) this.dslContext
					.select()
					.from(PLUGIN_INSTANCES_PRICE_LIST)
					.where(PLUGIN_INSTANCES_PRICE_LIST.PLUGIN_TYPE.eq(priceList.getPluginType()))
					.and(PLUGIN_INSTANCES_PRICE_LIST.NO_OF_INSTANCES.eq(priceList.getNoOfInstances()))
					.fetchOne();

			// Returns null, not an exception, when no tier has that count; if more than one row
			// matches, fetchOne raises a jOOQ DataAccessException, which the catch wraps.
			return (record != null) ? record.into(PluginInstancesPriceList.class) : null;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPaymentPlan By Plan Name: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Long getPluginPriceForNumberOfInstances(String licenseName, int instances) throws SystemException {
		LOGGER.debug("JdbcPluginInstancesPriceDetailsDao getPluginPriceForNumberOfInstances instances: "+instances);
		try {


			// Picks the highest tier at or below the requested count for this plan; the result is
			// null when every tier is larger.
			PluginInstancesPriceList pluginInstancesPriceList = this.dslContext.select().from(PLUGIN_INSTANCES_PRICE_LIST)
					.where(PLUGIN_INSTANCES_PRICE_LIST.PLAN_NAME.equal(licenseName).
							and(PLUGIN_INSTANCES_PRICE_LIST.NO_OF_INSTANCES.le(instances))
					).orderBy(PLUGIN_INSTANCES_PRICE_LIST.NO_OF_INSTANCES.desc()).limit((1))
					.fetchAnyInto(PluginInstancesPriceList.class);

			// An exact tier match returns its price directly; longValue drops any fractional part,
			// so 99.99 becomes 99.
			if(pluginInstancesPriceList!=null && pluginInstancesPriceList.getNoOfInstances() == instances){
				LOGGER.info("License Instances match with Plugin instances. Calculated Price: "+pluginInstancesPriceList.getPrice());
				return pluginInstancesPriceList.getPrice().longValue();
			}else{

				// Finds the nearest tier strictly above the requested count, which becomes the
				// upper end of the interpolation.
				PluginInstancesPriceList pluginInstancesPriceListGreater = this.dslContext.select().from(PLUGIN_INSTANCES_PRICE_LIST)
						.where(PLUGIN_INSTANCES_PRICE_LIST.PLAN_NAME.equal(licenseName).
								and(PLUGIN_INSTANCES_PRICE_LIST.NO_OF_INSTANCES.greaterThan(instances))
						).orderBy(PLUGIN_INSTANCES_PRICE_LIST.NO_OF_INSTANCES.asc()).limit((1))
						.fetchAnyInto(PluginInstancesPriceList.class);

				if(pluginInstancesPriceListGreater==null){
					LOGGER.info("no instance number found in Plugin instances which is greater than given number. So fetching unlimited instances which is -1");
					// Falls back to the plan's row with count -1, which the log text calls
					// unlimited instances.
					pluginInstancesPriceListGreater = this.dslContext.select().from(PLUGIN_INSTANCES_PRICE_LIST)
							.where(PLUGIN_INSTANCES_PRICE_LIST.PLAN_NAME.equal(licenseName).
									and(PLUGIN_INSTANCES_PRICE_LIST.NO_OF_INSTANCES.eq(-1))
							).fetchAnyInto(PluginInstancesPriceList.class);
				}

				// Stays 0 when neither a higher tier nor a -1 row exists.
				Long price = 0L;
				if(pluginInstancesPriceListGreater!=null){
					LOGGER.info("Lesser than instances: "+pluginInstancesPriceList.getNoOfInstances());
					LOGGER.info("Greater than instances: "+pluginInstancesPriceListGreater.getNoOfInstances());
					// When the upper row is -1, its flat price is charged. Otherwise price = lower
					// price + ((upper price - lower price) / (upper count - lower count)) *
					// (requested - lower count), all in long arithmetic. Example: tiers (5, 100)
					// and (10, 200) with a request of 7 give 100 + (100 / 5) * 2 = 140. The
					// division runs first and truncates, so tiers (10, 100) and (13, 200) with a
					// request of 11 give 100 + 33 * 1 = 133.
					if(pluginInstancesPriceListGreater.getNoOfInstances() == -1) {
						price = pluginInstancesPriceListGreater.getPrice().longValue();
					}else {
						// interpolate between the nearest lower and higher instance tiers
						price = pluginInstancesPriceList.getPrice().longValue() +
								((pluginInstancesPriceListGreater.getPrice().longValue() - pluginInstancesPriceList.getPrice().longValue()) / ((long)(pluginInstancesPriceListGreater.getNoOfInstances().intValue()) - (long)(pluginInstancesPriceList.getNoOfInstances().intValue())))
										* ((long) instances - pluginInstancesPriceList.getNoOfInstances().intValue());
					}
				}
				LOGGER.info("Calculated Price: "+price);
				return price;
			}
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPluginPrice For NumberOfInstances: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Long getPluginPriceForNumberOfSubsites(String licenseName, int subsites) throws SystemException {
		LOGGER.debug("JdbcPluginInstancesPriceDetailsDao getPluginPriceForNumberOfSubsites subsites: "+subsites);
		try {


			// Unlike the instance lookup, the subsite tiers are not filtered by plan: the search
			// covers every row of the subsite table.
			PluginSubsitePrice pluginSubsitePrice = this.dslContext.select().from(PLUGIN_SUBSITE_PRICE)
					.where(PLUGIN_SUBSITE_PRICE.NO_OF_SUBSITES.le(subsites))
					.orderBy(PLUGIN_SUBSITE_PRICE.NO_OF_SUBSITES.desc()).limit((1))
					.fetchAnyInto(PluginSubsitePrice.class);

			// An exact match returns that tier's price truncated to a whole number.
			if(pluginSubsitePrice!=null && pluginSubsitePrice.getNoOfSubsites() == subsites){
				LOGGER.info("License Subsites match with Plugin subsite. Calculated Price: "+pluginSubsitePrice.getPrice());
				return pluginSubsitePrice.getPrice().longValue();
			}else{

				PluginSubsitePrice pluginSubsitePriceGreater = this.dslContext.select().from(PLUGIN_SUBSITE_PRICE)
						.where(PLUGIN_SUBSITE_PRICE.NO_OF_SUBSITES.greaterThan(subsites))
						.orderBy(PLUGIN_SUBSITE_PRICE.NO_OF_SUBSITES.asc()).limit((1))
						.fetchAnyInto(PluginSubsitePrice.class);

				if(pluginSubsitePriceGreater==null){
					LOGGER.info("no subsite number found in Plugin Subsite which is greater than given number. So fetching unlimited subsite which is -1");
					// The -1 fallback row is likewise taken from any plan.
					pluginSubsitePriceGreater = this.dslContext.select().from(PLUGIN_SUBSITE_PRICE)
							.where(PLUGIN_SUBSITE_PRICE.NO_OF_SUBSITES.eq(-1))
							.fetchAnyInto(PluginSubsitePrice.class);
				}

				// Stays 0 when there is no higher tier and no -1 row.
				Long price = 0L;
				if(pluginSubsitePriceGreater!=null){
					LOGGER.info("Lesser than subsites: "+pluginSubsitePrice.getNoOfSubsites());
					LOGGER.info("Greater than subsites: "+pluginSubsitePriceGreater.getNoOfSubsites());
					// Same rule as for instances: either the flat -1 price or linear interpolation
					// with truncating long division. Example: tiers (1, 50) and (5, 90) with a
					// request of 3 give 50 + (40 / 4) * 2 = 70.
					if(pluginSubsitePriceGreater.getNoOfSubsites() == -1) {
						price = pluginSubsitePriceGreater.getPrice().longValue();
					}else {
						// interpolate between the nearest lower and higher subsite tiers
						price = pluginSubsitePrice.getPrice().longValue() +
								((pluginSubsitePriceGreater.getPrice().longValue() - pluginSubsitePrice.getPrice().longValue()) / ((long)(pluginSubsitePriceGreater.getNoOfSubsites().intValue()) - (long)(pluginSubsitePrice.getNoOfSubsites().intValue())))
										* ((long) subsites - pluginSubsitePrice.getNoOfSubsites().intValue());
					}
				}
				LOGGER.info("Calculated Price: "+price);
				return price;
			}
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPluginPrice For NumberOfSubsites: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Long getPluginPriceForNumberOfIdp(String licenseName, int sp) throws SystemException {

		LOGGER.debug("JdbcPluginInstancesPriceDetailsDao getPluginPriceForNumberOfSP sp: "+sp);
		try {

			// Finds the highest IDP tier at or below sp for the plan; no interpolation or -1
			// fallback happens here.
			PluginSpIdpPrice pluginSpIdpPrice = this.dslContext.select().from(PLUGIN_SP_IDP_PRICE)
					.where(PLUGIN_SP_IDP_PRICE.PLAN_NAME.equal(licenseName).
							and(PLUGIN_SP_IDP_PRICE.NO_OF_IDP.le(sp))
					).orderBy(PLUGIN_SP_IDP_PRICE.NO_OF_IDP.desc()).limit((1))
					.fetchAnyInto(PluginSpIdpPrice.class);

			// Returns that row's SP price, not its IDP price, truncated to long, or 0 when no tier
			// is at or below sp. Example: with tiers at 1 and 5 IDPs, sp = 4 picks the 1-IDP row.
			return (pluginSpIdpPrice!=null)?pluginSpIdpPrice.getSpPrice().longValue():0;

		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getPluginPrice For NumberOfSP: ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

}
