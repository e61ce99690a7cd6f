/*
 * Records LDAP audit entries; createLdapAudit returns a Long, and setDslContext supplies the jOOQ
 * context.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.LdapAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

public interface LdapAuditDao {

	public void setDslContext(DSLContext dslContext);
	
	public Long createLdapAudit(LdapAudit ldapAudit) throws SystemException; 
}
