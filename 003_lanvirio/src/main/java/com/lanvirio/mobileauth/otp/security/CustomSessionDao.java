/*
 * Makes Shiro's protected getCachedSession public so ActiveSessionsHelper can read sessions from
 * this DAO's cache by ID.
 */
package com.lanvirio.mobileauth.otp.security;

import java.io.Serializable;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.eis.EnterpriseCacheSessionDAO;

public class CustomSessionDao extends EnterpriseCacheSessionDAO {

    @Override
    public Session getCachedSession(Serializable sessionId) {
        return super.getCachedSession(sessionId);
    }
}
