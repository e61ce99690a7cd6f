package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginInstancesPriceList;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.jooq.DSLContext;

/**
 * Price lookups for plugins. Count-based getters return Long, while the map getters return
 * BigDecimal values, so callers converting between them must choose the scale themselves.
 */
public interface PluginInstancesPriceDetailsDao {
    /**
     * The jOOQ context comes through this setter rather than a constructor. Set it before calling
     * the query methods.
     */
    void setDslContext(DSLContext dsl);

    List<PluginInstancesPriceList> getPriceListByPluginType(String pluginName) throws SystemException;

    /**
     * Takes a list of plugin names and returns a nested map: an outer String key, and an inner map
     * from an Integer to a BigDecimal price.
     */
    Map<String, Map<Integer, BigDecimal>> getAllPriceMapByPlanName(List<String> plugins) throws SystemException;

    List<PluginInstancesPriceList> getPriceListByPluginName(String pluginName) throws SystemException;

    /**
     * Both the input and the result are PluginInstancesPriceList, so the lookup criteria travel
     * inside the same type that is returned.
     */
    PluginInstancesPriceList getPriceForPluginInstance(PluginInstancesPriceList priceList) throws SystemException;

    /**
     * The count is a primitive int, so a null count cannot be passed. The result is a boxed Long.
     */
    Long getPluginPriceForNumberOfInstances(String pluginName, int numberOfInstances) throws SystemException;

    Long getPluginPriceForNumberOfSubsites(String pluginName, int numberOfSubsites) throws SystemException;

   /**
    * Same shape as the instance and subsite getters, with the count taken as the number of IdPs.
    */
   Long getPluginPriceForNumberOfIdp(String pluginName, int numberOfIdp) throws SystemException;


    /**
     * Get plugin instances idp pricing details for given plugin name
     * @param pluginName plugin name
     * @return Map of plugin instances pricing details for given plugin name
     */
   Map<Integer, BigDecimal> getPluginIDPPricingForPlanName(String pluginName);

    /**
     * Get plugin subsite pricing details
     * @return Map of plugin subsite pricing details
     */
   Map<Integer, BigDecimal> getPluginSubsitesPricingForPlanName();
}
