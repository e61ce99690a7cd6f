/*
 * Routes correlation-id calls to every registered ICorrelationIdHandler, looked up once when the
 * nested holder class is first used.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.interfaces.ICorrelationIdHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpSession;

public class CorrelationIdHandlerProvider {
    private static class CorrelationIdHandlerProviderHelper {
        private static final List< ICorrelationIdHandler > LOADER = new ArrayList<>( ComponentAccessor.getComponentOfType( ICorrelationIdHandler.class ).values() );
    }

    /**
     * Gives the last handler's id, or null when none is registered.
     */
    public static UUID getCorrelationIdFromContext() {
        UUID uuid = null;
        for( final ICorrelationIdHandler impl : CorrelationIdHandlerProviderHelper.LOADER ) {
            uuid = impl.getCorrelationIdFromContext();
        }
        return uuid;
    }

    /**
     * Passes the same session to each handler in list order.
     */
    public static void setCorrelationIdWithLock(HttpSession session) {
        for( final ICorrelationIdHandler impl : CorrelationIdHandlerProviderHelper.LOADER ) {
            impl.setCorrelationIdWithLock(session);
        }
    }

}
