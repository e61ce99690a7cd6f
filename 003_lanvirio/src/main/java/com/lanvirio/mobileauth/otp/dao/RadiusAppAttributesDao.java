/*
 * Declares reading, saving and bulk deletion of RADIUS app attribute lists by resolver id. Each of
 * the three methods declares SystemException, so callers must handle or propagate it.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface RadiusAppAttributesDao {

    List<RadiusAppAttributes> getRadiusAppAttributes(Long resolverId) throws SystemException;

    List<RadiusAppAttributes> saveRadiusAppAttributes(List<RadiusAppAttributes> radiusAppAttributes,Long resolverId) throws SystemException;

    Integer deleteAllRadiusAppAttributes(Long resolverId) throws SystemException;



}
