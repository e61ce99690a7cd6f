/*
 * Binds each supported server database to a DatabaseProperties bundle. Each bundle holds a short
 * name, a Properties set, the JDBC driver class, a type label, four SQL script paths under
 * db/<name>/ and a JDBC URL pattern. Every constant builds its Properties through createProperties
 * from the same three key=value pairs.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import com.lanvirio.mobileauth.otp.loaders.data.dto.DatabaseProperties;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public enum Databases {
    PGSQL(new DatabaseProperties(
            "postgres",
            createProperties(Arrays.asList("mv_store=false",
                    "DB_CLOSE_DELAY=-1",
                    "DATABASE_TO_UPPER=false")),
            "org.postgresql.Driver",
            "POSTGRES",
            "db/pgsql/create-db.sql",
            "db/pgsql/insert-data.sql",
            "db/pgsql/apps.sql",
            "db/pgsql/updates.sql",
            "jdbc:postgresql://%s:%s/%s")
    ),
    MYSQL(new DatabaseProperties(
            "mysql",
            createProperties(Arrays.asList("mv_store=false",
                    "DB_CLOSE_DELAY=-1",
                    "DATABASE_TO_UPPER=false")),
            "com.mysql.cj.jdbc.Driver",
            "MYSQL",
            "db/mysql/create-db.sql",
            "db/mysql/insert-data.sql",
            "db/mysql/apps.sql",
            "db/mysql/updates.sql",
            "jdbc:mysql://%s:%s/%s")
    ),
    MSSQL(new DatabaseProperties(
            "mssql",
            createProperties(Arrays.asList("mv_store=false",
                    "DB_CLOSE_DELAY=-1",
                    "DATABASE_TO_UPPER=false")),
            "com.microsoft.sqlserver.jdbc.SQLServerDriver",
            "SQLSERVER",
            "db/mssql/create-db.sql",
            "db/mssql/insert-data.sql",
            "db/mssql/apps.sql",
            "db/mssql/updates.sql",
            "jdbc:sqlserver://%s:%s;databaseName=%s;encrypt=false;trustServerCertificate=true")
    ),
    ORACLE(new DatabaseProperties(
            "orasql",
            createProperties(Arrays.asList("mv_store=false",
                    "DB_CLOSE_DELAY=-1",
                    "DATABASE_TO_UPPER=false")),
            "oracle.jdbc.OracleDriver",
            "ORACLE",
            "db/orasql/create-db.sql",
            "db/orasql/insert-data.sql",
            "db/orasql/apps.sql",
            "db/orasql/updates.sql",
            "jdbc:oracle:thin:@%s:%s%s")
    );

    private DatabaseProperties databaseProperties;


    Databases(DatabaseProperties dbProperties) {
        this.databaseProperties = dbProperties;
    }

    /**
     * Runs while the constants are being built, so it can rely only on its argument. Each entry
     * splits on '=' into key and value, so DB_CLOSE_DELAY=-1 becomes key DB_CLOSE_DELAY with value
     * -1. An entry without '=' throws on k[1], and any text after a second '=' is dropped.
     */
    private static Properties createProperties(List<String> properties) {
        Properties props = new Properties();
        properties.forEach(i -> {
            String[] k = i.split("=");
            props.setProperty(k[0], k[1]);
        });
        return props;
    }

    /**
     * Returns the instance held by the constant, which every caller shares.
     */
    public DatabaseProperties getDatabaseProperties() {
        return this.databaseProperties;

    }
}
