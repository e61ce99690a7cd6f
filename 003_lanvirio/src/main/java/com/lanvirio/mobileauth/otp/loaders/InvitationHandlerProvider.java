/*
 * Static front for invitation-driven sign-in: it looks up IInvitationHandler components once,
 * lazily, and forwards session setup, IdP lookup, invitation mail and redirects to each of them.
 * Value-returning methods keep the last handler's result and return null when no handler is
 * registered. The void methods call every handler in list order with the same request, response
 * and arguments. updateRequestInSession takes the IdentityBrokerSessionContext type that
 * initializeSessionContext returns.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserInvitation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IInvitationHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InvitationHandlerProvider {
	/**
	 * The JVM initializes this holder only when LOADER is first read, so the component lookup runs
	 * once and every later call shares the copied list.
	 */
	private static class InvitationHandlerProviderHelper {

		private static final List<IInvitationHandler> LOADER;

		static {
			LOADER = new ArrayList<>(ComponentAccessor.getComponentOfType(IInvitationHandler.class).values());
		}
	}

	/**
	 * Keeps the last handler's configuration, so with handlers A then B, B's result wins even when
	 * it is null.
	 */
	public static ExternalIdpConfiguration getDefaultIdpConfigurationForCustomer(Long customerId) {
		ExternalIdpConfiguration idpConfiguration = null;
		for (IInvitationHandler impl : InvitationHandlerProviderHelper.LOADER) {
			idpConfiguration = impl.getDefaultIdpConfigurationForCustomer(customerId);
		}
		return idpConfiguration;
	}

	/**
	 * The loop body is the single assignment, so each handler's context replaces the previous one
	 * and only the last handler's context is returned.
	 */
	public static IdentityBrokerSessionContext initializeSessionContext(Long customerId, Long appId,
			HttpServletRequest request, String key) {
		IdentityBrokerSessionContext identityBrokerSessionContext = null;
		for (IInvitationHandler impl : InvitationHandlerProviderHelper.LOADER)
			identityBrokerSessionContext = impl.initializeSessionContext(customerId, appId, request,
					key);
		return identityBrokerSessionContext;
	}

	/**
	 * Each handler is given the same request and context references in list order, so a later
	 * handler sees what earlier ones left in them.
	 */
	public static void updateRequestInSession(HttpServletRequest request,
			IdentityBrokerSessionContext identityBrokerSessionContext) {
		for (IInvitationHandler impl : InvitationHandlerProviderHelper.LOADER)
			impl.updateRequestInSession(request, identityBrokerSessionContext);

	}

	/**
	 * Returns the last handler's list as is, which is null when no handler is registered.
	 */
	public static List<ExternalIdpConfiguration> getAllIdpConfigurationsForCustomer(Long customerId) {
		List<ExternalIdpConfiguration> list = null;
		for (IInvitationHandler impl : InvitationHandlerProviderHelper.LOADER) {
			list = impl.getAllIdpConfigurationsForCustomer(customerId);
		}
		return list;
	}

	/**
	 * Each handler is called with the same EndUser and invitation list references, one after
	 * another.
	 */
	public static void sendInvitationMailWithLink(Long id, EndUser validEndUser,
			List<UserInvitation> validUserInvitations) {
		for (IInvitationHandler impl : InvitationHandlerProviderHelper.LOADER)
			impl.sendInvitationMailWithLink(id, validEndUser, validUserInvitations);
	}

	/**
	 * An IOException from any handler propagates and stops the loop, so handlers after it are not
	 * asked to redirect.
	 */
	public static void findAndRedirectToIdP(HttpServletRequest request, HttpServletResponse response, Long idpId,
			Long id) throws IOException {
		for (IInvitationHandler impl : InvitationHandlerProviderHelper.LOADER)
			impl.findAndRedirectToIdP(request, response, idpId, id);

	}

	public static String verifyInvitationKey(Long id, String email, String invitationKey) {
		String verified = null;
		for (IInvitationHandler impl : InvitationHandlerProviderHelper.LOADER)
			impl.verifyInvitationKey(id, email, invitationKey);
		return verified;
	}

}
