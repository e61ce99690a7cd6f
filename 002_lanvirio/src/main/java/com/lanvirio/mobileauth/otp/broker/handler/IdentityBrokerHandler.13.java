package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.broker.dao.ExternalIdpsAttributeMappingDao;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.dao.JwtAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthenticationSourceTemplatesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultAppCredentialHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpWsFedHandler;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.oracle.handler.OracleEBSHandler;

import lombok.Getter;
import lombok.Setter;
import org.springframework.beans.factory.annotation.Autowired;

public class IdentityBrokerHandler implements IIdentityBrokerHandler {

	/**
	 * Protected and not autowired, so subclasses can read it, but it is only filled through the
	 * Lombok setter.
	 */
	@Setter
	protected HttpAuthHandler httpAuthHandler;

	@Setter
	@Autowired
	private DefaultAppCredentialHandler defaultAppCredentialHandler;

	@Setter
	@Autowired
	private AuthenticationSourceTemplatesHandler authenticationSourceTemplatesHandler;

	private IdpWsFedHandler idpWsFedHandler;

	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

	private AuditOperationsHandler auditOperationsHandler;

	private AppsConfigurationHandler appsConfigurationHandler;

	@Getter
	private ExternalIdpsAttributeMappingDao externalIdpsAttributeMappingDao;

	@Getter
	private OidcAuthenticationHandler oidcAuthenticationHandler;

	@Getter
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	@Getter
	private JwtAppResponseAttributesDao jwtAppResponseAttributesDao;

	@Getter
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

	/**
	 * Package-private with no modifier, so classes in this package can read or replace these beans
	 * directly.
	 */
	@Setter
	@Autowired
	IdpAttrMappingHandler idpAttrMappingHandler;

	@Setter
	@Autowired
	MfaContextCaptureHandler mfaContextCaptureHandler;

	@Setter
	@Autowired
	SSOAuditHandler ssoAuditHandler;

	@Setter
	private OracleEBSHandler oracleEBSHandler;

	/**
	 * Has both a getter and a setter, so callers can share the same instance this handler uses.
	 */
	@Setter
	@Getter
	private CorrelationIdHandler correlationIdHandler;

	@Setter
	@Getter
	private UserRolesHandler userRolesHandler;

	@Setter
	@Autowired
	LicensingUtility licensingUtility;

	@Setter
	@Autowired
	ActiveUsageHandler activeUsageHandler;

	public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
		this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
	}

	public void setIdpWsFedHandler(IdpWsFedHandler idpWsFedHandler) {
		this.idpWsFedHandler = idpWsFedHandler;
	}

	/**
	 * Protected so subclasses can use it, but it is assigned only through
	 * setSamlAppsConfigurationHandler.
	 */
	protected SamlAppsConfigurationHandler samlAppsConfigurationHandler;

	@Getter
	protected EndUserHandler userHandler;

	public void setSamlAppsConfigurationHandler(SamlAppsConfigurationHandler samlAppsConfigurationHandler) {
		this.samlAppsConfigurationHandler = samlAppsConfigurationHandler;
	}

	public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
		this.auditOperationsHandler = auditOperationsHandler;
	}

	public void setAppsConfigurationHandler(AppsConfigurationHandler appsConfigurationHandler) {
		this.appsConfigurationHandler = appsConfigurationHandler;
	}

	public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
		this.oidcAuthenticationHandler = oidcAuthenticationHandler;
	}

	public void setEnduserCustomAttributesMappingHandler(
			EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
		this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
	}

	public void setJwtAppResponseAttributesDao(JwtAppResponseAttributesDao jwtAppResponseAttributesDao) {
		this.jwtAppResponseAttributesDao = jwtAppResponseAttributesDao;
	}

}
