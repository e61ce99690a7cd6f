/*
 * Static front for invitation settings: each call forwards to every IInvitationConfigHandler,
 * which is obtained once from ComponentAccessor through a lazily initialized holder. Boolean
 * checks start at false and return the last handler's answer, so with no handlers they report
 * false. The send and save methods run every handler in list order.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserInvitation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IInvitationConfigHandler;

import java.util.ArrayList;
import java.util.List;

public class InvitationConfigHandlerProvider {
	/**
	 * The JVM initializes this holder on first access to LOADER, so the component lookup runs once
	 * and later calls reuse the copied list.
	 */
	private static class InvitationConfigHandlerProviderHelper{
		private static final List<IInvitationConfigHandler> LOADER;
		
        static{
            LOADER = new ArrayList<>(ComponentAccessor.getComponentOfType(IInvitationConfigHandler.class).values());
        }
	}
	
	/**
	 * With handlers A then B, a true from A is overwritten by B's false, so only the last handler
	 * decides.
	 */
	public static Boolean checkIfAllUsersCanInvite(Long id){
		Boolean check = false;
		for(IInvitationConfigHandler impl : InvitationConfigHandlerProviderHelper.LOADER){
			check = impl.checkIfAllUsersCanInvite(id);
        }
		return check;
	}
	public static Boolean checkIfEndUserCanInvite(EndUser enduser){
		Boolean check = false;
		for(IInvitationConfigHandler impl : InvitationConfigHandlerProviderHelper.LOADER){
			check = impl.checkIfEndUserCanInvite(enduser);
        }
		return check;
	}
	public static Boolean checkIfOnlyInvitedUsersCanLogin(Long id) {
		Boolean check = false;
		for(IInvitationConfigHandler impl : InvitationConfigHandlerProviderHelper.LOADER){
			check = impl.checkIfOnlyInvitedUsersCanLogin(id);
        }
		return check;
	}
	/**
	 * Every handler receives the same invitation list reference, in list order.
	 */
	public static void sendInvite(Long id, Long endUser, List<UserInvitation> userInvitations) {
		 for (IInvitationConfigHandler impl : InvitationConfigHandlerProviderHelper.LOADER) {
			 impl.sendInvite(id,endUser,userInvitations);
		 }
		
	}
	/**
	 * Both flags are passed unchanged to each handler, and an exception from one stops the rest.
	 */
	public static void saveInvitationConfiguration(Long id, Boolean permitAllUsersToInvite, Boolean allowLoginIfInvited) {
		for (IInvitationConfigHandler impl : InvitationConfigHandlerProviderHelper.LOADER) {
			 impl.saveInvitationConfiguration(id,permitAllUsersToInvite,allowLoginIfInvited);
		 }
	}

}
