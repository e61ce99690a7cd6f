package com.lanvirio.audit.service;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Supplies the user an audited event is recorded under, when the application knows better than
 * the caller (e.g. an administrator acting as another user). AuditManager asks it for the actor
 * of each event it writes.
 */
public interface IamDataService {

    UserInfo getUserInfo(String originalIdentifier, String originalDisplayName, String type);

    @Getter
    @ToString
    @AllArgsConstructor
    class UserInfo {
        private final String displayName;
        private final String identifier;
        private final String type;
    }
}
