/*
 * Forwards creation and update of externally sourced database users to every
 * IDatabaseAuthenticationHandler found through ComponentAccessor; the handler list is built once,
 * on first use, through the nested holder class.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IDatabaseAuthenticationHandler;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAuthenticationHandlerProvider {

    private static class DatabaseAuthenticationHandlerProviderHelper {
        /**
         * A copy of the looked-up values, fixed after the holder class initialises; the loops
         * follow its order.
         */
        private static final List<IDatabaseAuthenticationHandler> LOADER = new ArrayList<>(ComponentAccessor.getComponentOfType(IDatabaseAuthenticationHandler.class).values());
    }

    /**
     * Every handler gets the same EndUser reference in list order, so changes one handler makes to
     * it are visible to the next; nothing is returned.
     */
    public static void updateExternalDatabaseUserInLanvirio(Long customerId, ExternalIdpConfiguration idpConfiguration, EndUser existingEndUser) {
        for (IDatabaseAuthenticationHandler impl:DatabaseAuthenticationHandlerProviderHelper.LOADER) {
            impl.updateExternalDatabaseUserInLanvirio(customerId, idpConfiguration, existingEndUser);
        }
    }

    /**
     * Only the username is passed, with no user object; with no handlers registered nothing is
     * created and no error is raised.
     */
    public static void createExternalDatabaseUserInLanvirio(Long customerId, ExternalIdpConfiguration idpConfiguration, String username) {
        for (IDatabaseAuthenticationHandler impl:DatabaseAuthenticationHandlerProviderHelper.LOADER) {
            impl.createExternalDatabaseUserInLanvirio(customerId, idpConfiguration, username);
        }
    }
}
