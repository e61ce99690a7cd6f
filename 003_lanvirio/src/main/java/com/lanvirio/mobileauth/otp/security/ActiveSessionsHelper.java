/*
 * Collects a user's active Shiro sessions by reading the session IDs that
 * UserActiveSessionRegistry holds for the user and resolving each one through the customSessionDao
 * bean's cache. The result keeps the registry's order and has one entry per registered ID.
 */
package com.lanvirio.mobileauth.otp.security;

import com.lanvirio.mobileauth.otp.business.UserActiveSessionRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.shiro.session.Session;

/**
 * This class will be responsible for getting active sessions of a user
 */
public class ActiveSessionsHelper {

    public static List<Session> getActiveSessionForUserId(String userId) {

        List<Session> activeSessionsForUserId = new ArrayList<>();
        List<String> sessionIdsForUserId = UserActiveSessionRegistry.getSessionIdsforUserId(userId);
        CustomSessionDao customSessionDao = (CustomSessionDao) StaticContextHolder.getBean("customSessionDao");
        for (String sessionId : sessionIdsForUserId) {
            // Whatever getCachedSession returns is added without filtering, so the list length
            // always equals the number of registered IDs.
            activeSessionsForUserId.add(customSessionDao.getCachedSession(sessionId));
        }
        return activeSessionsForUserId;
    }
}
