/*
 * Builds a jOOQ configuration from a connection provider and a dialect given by name, and lets the
 * dialect be replaced later by name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.ConnectionProvider;
import org.jooq.SQLDialect;
import org.jooq.impl.DefaultConfiguration;

public class JooqCustomDefaultConfiguration extends DefaultConfiguration {

    private static final Logger LOGGER = LogManager.getLogger(JooqCustomDefaultConfiguration.class.getName());

    /**
     * The dialect string must match an SQLDialect constant name exactly; otherwise Enum.valueOf
     * throws IllegalArgumentException, or NullPointerException when it is null.
     */
    public JooqCustomDefaultConfiguration(ConnectionProvider connectionProvider, String sqlDialect) {
        set(connectionProvider);
        set(SQLDialect.valueOf(sqlDialect));
        LOGGER.debug("database type selected is-{}", sqlDialect);
    }

    public void setSqlDialect(String sqlDialect) {
        LOGGER.debug("setting sqlDialect : {}", sqlDialect);
        set(SQLDialect.valueOf(sqlDialect));
    }

}
