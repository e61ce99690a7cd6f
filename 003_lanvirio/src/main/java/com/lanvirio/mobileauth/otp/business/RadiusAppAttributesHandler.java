/*
 * Wraps RadiusAppAttributesDao to read, save, replace and delete the RADIUS attribute rows of one
 * customer application, logging each call at trace level. Replacement is done as a delete of every
 * row followed by a save of the new list.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.RadiusAppAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppAttributes;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class RadiusAppAttributesHandler
{
    private static final Logger LOGGER = LogManager.getLogger(RadiusAppAttributesHandler.class.getName());

    @Autowired
    private RadiusAppAttributesDao radiusAppAttributesDao;

    public RadiusAppAttributesHandler()
    {
        super();
    }

    public List<RadiusAppAttributes> getRadiusAppAttributes(Long customerAppId)
    {
        LOGGER.trace("getRadiusAppAttributes for customerAppId {}", customerAppId);
        return radiusAppAttributesDao.getRadiusAppAttributes(customerAppId);
    }


    public List<RadiusAppAttributes> saveRadiusAppAttributes(List<RadiusAppAttributes> radiusAppAttributes, Long idpCustomerAppId)
    {
        LOGGER.trace("saveRadiusAppAttributes for RadiusAppAttributes {} for customerAppId {}", radiusAppAttributes, idpCustomerAppId);
        return radiusAppAttributesDao.saveRadiusAppAttributes(radiusAppAttributes, idpCustomerAppId);
    }

    public List<RadiusAppAttributes> updateRadiusAppAttributes(List<RadiusAppAttributes> radiusAppAttributes, Long idpCustomerAppId)
    {
        LOGGER.trace("updateRadiusAppAttributes {} for customerAppId {}", radiusAppAttributes, idpCustomerAppId);
        // The delete always runs first, so a null or empty list leaves the application with no
        // attributes at all.
        deleteAllRadiusAppAttributes(idpCustomerAppId);
        if(radiusAppAttributes != null && !radiusAppAttributes.isEmpty())
        {
            return saveRadiusAppAttributes(radiusAppAttributes, idpCustomerAppId);
        }
        // Returns a new empty list rather than null when there was nothing to save.
        return new ArrayList<>();
    }

    public Integer deleteAllRadiusAppAttributes(Long customerAppId)
    {
        LOGGER.trace("deleteAllRadiusAppAttributes for customerAppId: {}",  customerAppId);
        // Returns the DAO's Integer result unchanged.
        return radiusAppAttributesDao.deleteAllRadiusAppAttributes(customerAppId);
    }
}
