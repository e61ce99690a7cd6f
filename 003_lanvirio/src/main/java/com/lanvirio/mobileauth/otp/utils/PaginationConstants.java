/*
 * Holds the logical table names that paginated queries refer to, grouped under TABLES.
 */
package com.lanvirio.mobileauth.otp.utils;

public interface PaginationConstants {
    interface TABLES {
        String USER_RULES = "UserRules";
        String USER_GROUP = "UserGroup";
        String RULES = "Rules";
        String END_USER = "EndUser";
    }
}
