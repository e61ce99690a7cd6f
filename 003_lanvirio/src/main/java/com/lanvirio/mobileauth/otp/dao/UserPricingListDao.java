/*
 * Declares one lookup that returns the pricing list entries for a region string, failing with
 * SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserPricingList;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface UserPricingListDao {

    List<UserPricingList> getUserPriceLists(String userRegion) throws SystemException;
}
