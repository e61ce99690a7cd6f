/*
 * Declares fetch, save and delete-all for TACACS app attributes keyed by an app id. Save takes the
 * list with its app id and returns a list, and delete-all returns an Integer.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface TacacsAppAttributesDao {

    List<TacacsAppAttributes> getTacacsAppAttributes(Long appId) throws SystemException;
    List<TacacsAppAttributes> saveTacacsAppAttributes(List<TacacsAppAttributes> tacacsAppAttributes,Long appID) throws SystemException;
    Integer deleteAllTacacsAppAttributes(Long appID) throws SystemException;
}
