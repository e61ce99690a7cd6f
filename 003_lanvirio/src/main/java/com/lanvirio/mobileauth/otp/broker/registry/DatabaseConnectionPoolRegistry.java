package com.lanvirio.mobileauth.otp.broker.registry;

import com.lanvirio.mobileauth.otp.broker.data.DatabaseConnectionPoolConfig;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DatabaseConnectionPoolRegistry extends ApplicationRegistry implements Serializable {
  private static final Logger LOGGER = LogManager.getLogger(DatabaseConnectionPoolRegistry.class.getName());
  private static DatabaseConnectionPoolRegistry STATIC_INSTANCE;

  protected DatabaseConnectionPoolRegistry(AppCacheManager cacheManager, String cacheName) {
    super(cacheManager, cacheName);
    STATIC_INSTANCE = this;
  }

  /**
   * Returns pooled database configuration for the provided key (in this case, the database pool ID). <br/><br/>
   * Returns null if nothing is found; if the object found in the cache under the key is not of the expected type,
   * it is evicted and null is returned.
   *
   * @param key Reference to a pooling configuration
   * @param databasePoolConfigClassType Expected type of the database pooling config object. <code>Class</code> too must match
   * @param <T> The object type itself
   *
   * @return Database pooling configuration, if it exists for the provided <code>key</code>
   */
  public static <T extends DatabaseConnectionPoolConfig> T getDatabaseConnectionPool(String key, Class<T> databasePoolConfigClassType) {
    T databaseConnectionPoolConfig = null;

    try {
      databaseConnectionPoolConfig = databasePoolConfigClassType.cast(getStaticInstance().get(key));
    } catch (NullPointerException nullPointerException) {
      LOGGER.error("DatabaseConnectionPoolConfig for key '{}' not found.", key);
    } catch (ClassCastException classCastException) {
      LOGGER.error("Incompatible database pool config found; evicting config & returning null.");

      try {
        getStaticInstance().evict(key);
      } catch (Exception exception) {
        LOGGER.error("Unable to evict incompatible database pool config:");
        LOGGER.error(exception.getMessage(), exception);
      }
    }

    return databaseConnectionPoolConfig;
  }

  public static <T extends DatabaseConnectionPoolConfig> void addDatabaseConnectionPool(String key, T databaseConnectionPoolConfig) {
    getStaticInstance().put(key, databaseConnectionPoolConfig);
  }

  /**
   * Removes a database connection pool from the configuration.
   *
   * @param key Key used to reference the database connection pool config
   */
  public static <T extends DatabaseConnectionPoolConfig> void removeDatabaseConnectionPool(
      String key,
      Class<T> databaseConnectionPoolConfigType
  ) {
    try {
      T databaseConnectionPoolConfig = getDatabaseConnectionPool(key, databaseConnectionPoolConfigType);

      if (databaseConnectionPoolConfig != null) {
        databaseConnectionPoolConfig.closeExistingConnections();
        getStaticInstance().evict(key);
      }
    } catch (Exception exception) {
      LOGGER.error("Exception occurred while removing database connection pool config:");
      LOGGER.error(exception.getMessage(), exception);
    }
  }

  private static synchronized DatabaseConnectionPoolRegistry getStaticInstance() {
    return STATIC_INSTANCE;
  }
}
