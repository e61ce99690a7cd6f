package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class to store driver name, driver display name and driver hosts for different type
 * of database user stores
 */

public enum DatabaseUserStoreEnum {
    MYSQL("com.mysql.cj.jdbc.Driver","jdbc:mysql://<host>:<port>","MySQL"),
    /**
     * MARIADB reuses the MySQL driver class and URL prefix; only the display name differs.
     */
    MARIADB("com.mysql.cj.jdbc.Driver","jdbc:mysql://<host>:<port>","MariaDB"),
    MSSQL("com.microsoft.sqlserver.jdbc.SQLServerDriver","jdbc:sqlserver://<host>:<port>","MicrosoftSQL"),
    PGSQL("org.postgresql.Driver","jdbc:postgresql://<host>:<port>","PostgresSQL"),
    ORACLEDB("oracle.jdbc.OracleDriver","jdbc:oracle:thin:@<host>:<port>:<SID>","OracleDB"),
    /**
     * ORACLE_EBS has an empty driver class and host template, so callers get "" rather than a
     * usable driver.
     */
    ORACLE_EBS("","","Oracle EBS Database");


    /**
     * These setters change the shared enum constant, so any change is seen by every user in the
     * JVM.
     */
    @Getter
    @Setter
    private String driverName;
    @Getter
    @Setter
    private String driverHost;
    @Getter
    @Setter
    private String driverDisplayName;

    private static final Logger LOGGER = LogManager.getLogger(DatabaseUserStoreEnum.class.getName());

    DatabaseUserStoreEnum(String driverName, String driverHost, String driverDisplayName) {
        this.driverName = driverName;
        this.driverHost = driverHost;
        this.driverDisplayName = driverDisplayName;
    }

    /**
     * @return (Map) returns the map of all database user store names to their display names
     */

    public static Map<String, String> getDatabaseList() {
        // HashMap gives no order, so the list does not follow declaration order.
        Map<String, String> map = new HashMap<>();
        for(DatabaseUserStoreEnum databaseUserStoreEnum : DatabaseUserStoreEnum.values()){
            map.put(databaseUserStoreEnum.name(), databaseUserStoreEnum.getDriverDisplayName());
        }
        LOGGER.debug("Database User Store list {}",map);
        return map;
    }

    /**
     * @param databaseType type of database eg. MYSQL, MSSQL, PGSQL
     * @return(String) corresponding driver name of the input database type
     */
    public static String getDriverClassName(String databaseType) {
        // valueOf needs the exact constant name, such as "MSSQL". Any other text throws
        // IllegalArgumentException, and null throws NullPointerException.
        return DatabaseUserStoreEnum.valueOf(databaseType).getDriverName();
    }


    @Override
    public String toString() {
        return "Database Userstore "+driverHost+" Host "+driverName;
    }

}
