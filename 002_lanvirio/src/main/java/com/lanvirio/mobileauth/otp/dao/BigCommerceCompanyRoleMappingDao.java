package com.lanvirio.mobileauth.otp.dao;

/**
 * Both methods key a mapping by the customer id as a String together with the IDP role name.
 */
public interface BigCommerceCompanyRoleMappingDao {

	/**
	 * Looks up the BigCommerce B2B companyRoleId configured for an IDP-side role name.
	 *
	 * @return the mapped role id, or null if no mapping is configured
	 */
	Integer findCompanyRoleId(String customerId, String roleName);

	/**
	 * Insert-or-update a mapping row keyed by (customerId, roleName).
	 */
	void upsertMapping(String customerId, String roleName, int companyRoleId);

}
