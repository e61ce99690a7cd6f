/*
 * Declares a single read of all AttrType records that takes no filter and may throw
 * SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AttrType;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface AttrTypeDao {
    List<AttrType> getAllAttrTypes() throws SystemException;
}
