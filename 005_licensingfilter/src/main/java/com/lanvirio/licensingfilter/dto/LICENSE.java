/*
 * Names the licensing check types and channel subtypes as plain string constants.
 */
package com.lanvirio.licensingfilter.dto;

public interface LICENSE {

    interface SubType {
        String SMS = "SMS";
        String EMAIL = "EMAIL";
        String IVR = "IVR";
    }

    interface Type {
        String USER = "USER";
        String EXPIRY = "EXPIRY";
        String TRANSACTION = "TRANSACTION";
        String ACTIVE_USAGE = "ACTIVE_USAGE";

    }
}
