/*
 * Declares lookup of a customer group mapping by store hash and customer group, and insertion of a
 * mapping, which returns a BigcommerceCustomerGroupMapping.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.BigcommerceCustomerGroupMapping;

public interface BigcommerceCustomerGroupMappingDao {
     BigcommerceCustomerGroupMapping fetchByStoreHashAndCustomerGroup(String storeHash, String customerGroup);
     BigcommerceCustomerGroupMapping insertCustomerGroupMapping(BigcommerceCustomerGroupMapping bigcommerceCustomerGroupMapping);
}
