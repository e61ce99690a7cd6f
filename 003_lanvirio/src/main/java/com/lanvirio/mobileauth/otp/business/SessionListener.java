/*
 * Servlet container callback that mirrors the HTTP session lifecycle into
 * HttpSessionTokenRegistry: each session is added when the container creates it and removed when
 * the container destroys it. Only a masked form of the session id is written to the debug log.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.idp.util.Util;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SessionListener implements HttpSessionListener {
    /**
     * Logger instance
     */
    private static final Logger LOGGER = LogManager.getLogger(SessionListener.class.getName());

    @Override
    public void sessionCreated(HttpSessionEvent sessionEvent) {
        LOGGER.debug("Http Session Created: masked Session Id {}. Add Session to the registry.", Util.maskSessionId(sessionEvent.getSession().getId()));
        HttpSessionTokenRegistry.addHttpSession(sessionEvent.getSession());
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent sessionEvent) {
        LOGGER.debug("Http Session Destroyed: masked Session Id {}. Remove Session from the registry", Util.maskSessionId(sessionEvent.getSession().getId()));
        HttpSessionTokenRegistry.removeHttpSession(sessionEvent.getSession());
    }
}
