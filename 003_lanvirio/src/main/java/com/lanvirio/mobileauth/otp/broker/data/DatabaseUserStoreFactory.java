/*
 * Chooses the user store for an IDP configuration from its database type name: ORACLE_EBS gets the
 * Oracle EBS store, and every other constant gets the default JDBC store. A null or unknown name
 * makes valueOf throw before any store is built.
 */
package com.lanvirio.mobileauth.otp.broker.data;

import com.lanvirio.mobileauth.otp.loaders.data.enums.DatabaseUserStoreEnum;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.oracle.data.OracleEBSUserStore;

public class DatabaseUserStoreFactory {

    public static DatabaseUserStore<?> getDatabaseUserStore(ExternalIdpConfiguration idpConfiguration) {
        DatabaseUserStoreEnum databaseType = DatabaseUserStoreEnum.valueOf(idpConfiguration.getDatabaseType());
        switch (databaseType) {
            case ORACLE_EBS:
                return new OracleEBSUserStore(idpConfiguration);
            default:
                return new DefaultDatabaseUserStore(idpConfiguration);
        }
    }

}
