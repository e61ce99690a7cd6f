/*
 * Builds a pooled Lettuce Redis connection factory from the injected redis.* settings and exposes,
 * over that one factory, three RedisTemplates and three RedisCacheManagers that differ only in how
 * long entries live. The same fields feed the ConfigurableProperty hooks: reporting values,
 * normalising blanks, migrating a legacy properties file and checking that a Redis server is
 * reachable. Migration reads the legacy file, copies each recognised key into both a Properties
 * map and the matching field through the Lombok setters, then removes the old file and overwrites
 * the system config, stopping at the first failure. Beans marked @RefreshScope are recreated after
 * a context refresh, so they pick up changed field values.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.business.handler.SystemConfigManager;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.ResourceContext;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.fragmentation.ServerCertificateFragmentManager;

import io.lettuce.core.RedisClient;
import io.lettuce.core.RedisURI;
import io.lettuce.core.StatefulRedisConnectionImpl;
import io.lettuce.core.api.sync.RedisCommands;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.autoconfigure.RefreshAutoConfiguration;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.connection.lettuce.LettucePoolingClientConfiguration;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
@EnableCaching
@ImportAutoConfiguration({RefreshAutoConfiguration.class})
@Setter
@ToString(exclude = "redisPassword")
public class CacheConfig extends ConfigurableProperty {

    // When redis.hostname is not set as a property, the SpEL default reads the system property of
    // the same name, but falls back to localhost if that property still holds the literal
    // '##redishost##' placeholder text.
    @Getter
    @Value("${redis.hostname:#{systemProperties['redis.hostname'] eq '##redishost##' ? 'localhost' : systemProperties['redis.hostname']}}")
    private String redisHostName;

    // Kept as a String so that newConnectionFactory and cleanValues can check it before parsing;
    // the default chain works like the host's, with 6379 replacing the '##redisport##'
    // placeholder.
    @Getter
    @Value("${redis.port:#{systemProperties['redis.port'] eq '##redisport##' ? '6379' : systemProperties['redis.port']}}")
    private String redisPort;

    // Defaults to null; a blank or null password means no AUTH is sent, both in the pool and in
    // validateConnection.
    @Getter
    @Value("${redis.password:#{null}}")
    private String redisPassword;

    @Getter
    @Value("${redis.use.ssl: #{false}}")
    private boolean redisUseSsl;

    // Used for both the pool's max total and its max idle, so returned connections are not closed
    // just for exceeding an idle cap.
    @Getter
    @Value("${redis.pool.maxtotal: #{8}}")
    private int redisMaxPool;

    @Getter
    @Value("${redis.pool.minIdle: #{0}}")
    private int redisMinIdle;

    @Getter
    @Value("${redis.pool.redisTestWhileIdle: #{true}}")
    private boolean redisTestWhileIdle;

    @Getter
    @Value("${redis.pool.redisTestOnBorrow: #{true}}")
    private boolean redisTestOnBorrow;

    // Read as seconds in newConnectionFactory, while shutdownTimeout below is read as
    // milliseconds.
    @Getter
    @Value("${redis.pool.commandTimeout.seconds: #{60}}")
    private int commandTimeout;

    @Getter
    @Value("${redis.pool.shutdownTimeout.milliSeconds: #{100}}")
    private int shutdownTimeout;

    @Getter
    @Value("${redis.pool.minEvictableIdleTimeMillis: #{60000}}")
    private int minEvictableIdleTimeMillis;

    // Every use in this class appends ".old", so the file actually read for migration is
    // classpath:application.properties.old.
    private static final String OLD_CONFIG_FILE = "classpath:application.properties";

    @Bean
    @RefreshScope
    public LettuceConnectionFactory redisConnectionFactory() {
        // Any exception while building the configured factory, such as a NumberFormatException
        // from an oversized numeric port, is logged and replaced by a default-constructed factory
        // that carries none of these settings.
        try {
            return newConnectionFactory();
        }catch (Exception e){
            LOGGER.error("Failed to create LettuceConnectionFactory",e);
            return new LettuceConnectionFactory();
        }
    }

    private LettuceConnectionFactory newConnectionFactory(){
        RedisStandaloneConfiguration redisStandaloneConfiguration = new RedisStandaloneConfiguration();
        redisStandaloneConfiguration.setHostName(redisHostName);

        // Accepts only digit-only strings whose value is from 1 to 65534. For example, "6379"
        // passes, while "0", "65535", "-1" (not numeric) and "abc" are all rejected. "99999999999"
        // is numeric but makes parseInt throw, which the caller's catch handles.
        if( !(StringUtils.isNumeric(redisPort) && Integer.parseInt(redisPort) > 0 && Integer.parseInt(redisPort) < 65535) ){
            LOGGER.error("Invalid port number: {}", redisPort);
            return new LettuceConnectionFactory();
        }

        redisStandaloneConfiguration.setPort(Integer.parseInt(redisPort));

        GenericObjectPoolConfig genericObjectPool = new GenericObjectPoolConfig();
        // Applies the shared pool settings; minimum evictable idle time is in milliseconds, 60000
        // by default, after which idle connections may be evicted.
        genericObjectPool.setMaxIdle(redisMaxPool);
        genericObjectPool.setMaxTotal(redisMaxPool);
        genericObjectPool.setTestWhileIdle(redisTestWhileIdle);
        genericObjectPool.setTestOnBorrow(redisTestOnBorrow);
        genericObjectPool.setMinIdle(redisMinIdle);
        genericObjectPool.setMinEvictableIdleTimeMillis(minEvictableIdleTimeMillis);


        // cleanValues turns a blank password into "", which this check treats as no password.
        if (StringUtils.isNotBlank(redisPassword)) {
            redisStandaloneConfiguration.setPassword(redisPassword);
        }

        LettucePoolingClientConfiguration.LettucePoolingClientConfigurationBuilder lettucePoolingClientConfigurationBuilder = LettucePoolingClientConfiguration.builder();
        // TLS is switched on only through the builder, so the pooled connections and
        // validateConnection both take their TLS setting from the same redisUseSsl flag.
        if (redisUseSsl) {
            lettucePoolingClientConfigurationBuilder.useSsl();
        }

        LettucePoolingClientConfiguration lettucePoolingClientConfiguration = lettucePoolingClientConfigurationBuilder
                .poolConfig(genericObjectPool)
                .commandTimeout(Duration.ofSeconds(commandTimeout))
                .shutdownTimeout(Duration.ofMillis(shutdownTimeout))
                .clientName("IDP-CacheClient")
                .build();

        LettuceConnectionFactory lettuceConnectionFactory = new LettuceConnectionFactory(redisStandaloneConfiguration, lettucePoolingClientConfiguration);
        // Eager initialisation opens the shared connection when the factory is initialised, so a
        // bad host or port shows up at startup or refresh rather than on the first cache call.
        lettuceConnectionFactory.setEagerInitialization(true);
        return lettuceConnectionFactory;
    }

    // No serializers are set, so this template relies on RedisTemplate's defaults for its
    // byte-array keys and values.
    @Bean
    @RefreshScope
    public RedisTemplate<byte[],byte[]> redisTemplate(LettuceConnectionFactory redisConnectionFactory) {
        RedisTemplate<byte[], byte[]> template = new RedisTemplate<>();
        template.setConnectionFactory(redisConnectionFactory);
        return template;
    }

    // Keys are written as plain strings and values as Jackson JSON, so entries stay readable
    // across restarts as long as the stored types still deserialise.
    @Bean(name = "radiusSessionRedisTemplate")
    public RedisTemplate<String, Object> radiusSessionRedisTemplate(LettuceConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(redisConnectionFactory);
        template.setKeySerializer(new StringRedisSerializer());
        template.setValueSerializer(new GenericJackson2JsonRedisSerializer());
        return template;
    }

    // Stores certificate fragment state under string keys as JSON; afterPropertiesSet is called
    // here so the template is fully initialised before it is returned.
    @Bean(name = "ttlsCertFragmentRedisTemplate")
    public RedisTemplate<String, ServerCertificateFragmentManager.AvpDataAndMessageLength> ttlsCertFragmentRedisTemplate(LettuceConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, ServerCertificateFragmentManager.AvpDataAndMessageLength> template = new RedisTemplate<>();
        template.setConnectionFactory(redisConnectionFactory);
        template.setKeySerializer(new StringRedisSerializer());
        template.setValueSerializer(new GenericJackson2JsonRedisSerializer());
        template.afterPropertiesSet();
        return template;
    }

    // Marked @Primary, so caching annotations that do not name a cache manager resolve to this
    // one-hour store. With null caching disabled, a null result is not stored as an entry.
    @Primary
    @Bean(name = "springManager")
    @RefreshScope
    public RedisCacheManager cacheManager(LettuceConnectionFactory redisConnectionFactory) {
        // Cached items expire after 1 hour
        RedisCacheConfiguration config = RedisCacheConfiguration
                .defaultCacheConfig()
                .entryTtl(Duration.ofHours(1))
                .disableCachingNullValues();
        return RedisCacheManager
                .builder(redisConnectionFactory)
                .cacheDefaults(config)
                .build();
    }

    @Bean(name = "persistentSpringManager")
    @RefreshScope
    public RedisCacheManager persistentCacheManager(LettuceConnectionFactory redisConnectionFactory) {
        // A zero TTL means entries are written without an expiry and stay until they are evicted
        // or deleted.
        RedisCacheConfiguration config = RedisCacheConfiguration
                .defaultCacheConfig()
                // Cached items are immortal, are never removed from cache
                .entryTtl(Duration.ZERO)
                .disableCachingNullValues();
        return RedisCacheManager
                .builder(redisConnectionFactory)
                .cacheDefaults(config)
                .build();
    }

    // Same as the default manager except entries expire one day after being written.
    @Bean(name = "dayLongCacheManager")
    @RefreshScope
    public RedisCacheManager dayLongCacheManager(LettuceConnectionFactory redisConnectionFactory) {
        // Cached items expire after 1 day
        RedisCacheConfiguration config = RedisCacheConfiguration
                .defaultCacheConfig()
                .entryTtl(Duration.ofDays(1))
                .disableCachingNullValues();
        return RedisCacheManager
                .builder(redisConnectionFactory)
                .cacheDefaults(config)
                .build();
    }

    // Only logs; nothing is rebuilt here, and the refresh-scoped beans above are handled by the
    // refresh scope itself.
    @Override
    public void refreshBeans() {
        LOGGER.debug("Refreshing beans for {}", getClass().getSimpleName());
    }

    @Override
    public void refreshRegistries() {
        LOGGER.debug("No Registries to refresh for {}", getClass().getSimpleName());
    }

    // Reports host, port and SSL under their redis.* keys. The password is added only when it is
    // non-blank, and pool tuning values are never included.
    @Override
    public Map<String, String> getAllProperties() {
        LOGGER.debug("CacheConfig.getAllProperties() called");
        Map<String, String> allProperties = new HashMap<>();
        allProperties.put("redis.hostname", getRedisHostName());
        allProperties.put("redis.port", String.valueOf(getRedisPort()));
        allProperties.put("redis.use.ssl", String.valueOf(redisUseSsl));
        if(StringUtils.isNotBlank(getRedisPassword())){
            LOGGER.debug("CacheConfig password is set.");
            allProperties.put("redis.password", getRedisPassword());
        }
        return allProperties;
    }

    // Index-matched with getPropertyValues: each name here pairs with the value at the same
    // position, so both lists must change together and keep the same order.
    @Override
    protected List<String> getPropertyNames() {
        ArrayList<String> properties = new ArrayList<>();
        properties.add("redishost");
        properties.add("redisport");
        properties.add("redispassword");
        properties.add("redisssl");
        return properties;
    }

    @Override
    protected List<String> getPropertyValues() {
        ArrayList<String> values = new ArrayList<>();
        values.add(redisHostName);
        values.add(String.valueOf(redisPort));
        values.add(redisPassword);
        values.add(StringUtils.lowerCase(String.valueOf(redisUseSsl)));
        return values;
    }

    // Normalises fields to usable defaults. For example, a blank host becomes localhost, and a
    // port of "", "abc" or "00" (parses to 0) becomes "6379". Out-of-range values such as "70000"
    // are kept here and later rejected by newConnectionFactory.
    @Override
    protected void cleanValues() {
        if(StringUtils.isBlank(redisHostName))
            redisHostName = "localhost";

        if(StringUtils.isBlank(redisPort) || !StringUtils.isNumeric(redisPort) || Integer.parseInt(redisPort) == 0)
            redisPort = "6379";

        if(StringUtils.isBlank(redisPassword))
            redisPassword = "";

        redisUseSsl = BooleanUtils.toBoolean(redisUseSsl);
    }

    @Override
    public Boolean migrateProperties(){
        //check if old config file is present
        Properties oldProps = getOldProperties();
        if (oldProps == null) {
            return false;
        }

        //Migrate old props
        LOGGER.info("Migrating old redis properties file to new config.properties file");
        try {
            // Old-file removal runs before the system config is written, so a failure in the
            // second step still leaves the old file handled. The fields were already updated by
            // getOldProperties whatever happens next.
            Boolean status = FileUtils.removeOldProperties(oldProps, OLD_CONFIG_FILE + ".old");
            if (!status) {
                LOGGER.error("Could not delete old redis properties file");
                return false;
            }
        }catch (Exception e){
            LOGGER.error("Could not delete old redis properties file", e);
            return false;
        }

        //save props to system config
        try {
            // Writes only the redis keys gathered by getOldProperties, not the whole legacy file.
            Boolean status = SystemConfigManager.overwriteSystemConfig(oldProps);
            if (!status){
                LOGGER.error("Could not write system config with old redis properties file values");
                return false;
            }
        }catch(Exception e){
            LOGGER.error("Could not write system config with old redis properties file values", e);
            return false;
        }

        return true;
    }

    // Only keys present in the legacy file are copied, and each one updates both the returned
    // Properties and its field. Absent keys leave the field unchanged.
    private Properties getOldProperties() {
        try {
            // check if old config file is present
            Resource resource = ResourceContext.getRawResource(OLD_CONFIG_FILE + ".old");
            if (!resource.exists() || !resource.isReadable()) {
                LOGGER.info("Could not read old redis properties file. Does {} exist and is readable?", OLD_CONFIG_FILE + ".old");
                return null;
            }

            // load old props
            Properties oldProps = PropertiesLoaderUtils.loadProperties(resource);

            Properties redisProps = new Properties();
            if (oldProps.containsKey("redis.hostname")) {
                redisProps.put("redis.hostname", oldProps.getProperty("redis.hostname"));
                this.setRedisHostName(oldProps.getProperty("redis.hostname"));
            }
            if (oldProps.containsKey("redis.port")) {
                redisProps.put("redis.port", oldProps.getProperty("redis.port"));
                this.setRedisPort(oldProps.getProperty("redis.port"));
            }
            if (oldProps.containsKey("redis.password")) {
                redisProps.put("redis.password", oldProps.getProperty("redis.password"));
                this.setRedisPassword(oldProps.getProperty("redis.password"));
            }
            if (oldProps.containsKey("redis.use.ssl")) {
                redisProps.put("redis.use.ssl", oldProps.getProperty("redis.use.ssl"));
                this.setRedisUseSsl(Boolean.parseBoolean(oldProps.getProperty("redis.use.ssl")));
            }
            // Integer.parseInt throws on non-integer text. The outer catch then returns null, but
            // fields set by earlier keys keep their new values.
            if (oldProps.containsKey("redis.pool.maxtotal")) {
                redisProps.put("redis.pool.maxtotal", oldProps.getProperty("redis.pool.maxtotal"));
                this.setRedisMaxPool(Integer.parseInt(oldProps.getProperty("redis.pool.maxtotal")));
            }
            if (oldProps.containsKey("redis.pool.minIdle")) {
                redisProps.put("redis.pool.minIdle", oldProps.getProperty("redis.pool.minIdle"));
                this.setRedisMinIdle(Integer.parseInt(oldProps.getProperty("redis.pool.minIdle")));
            }
            if (oldProps.containsKey("redis.pool.redisTestWhileIdle")) {
                redisProps.put("redis.pool.redisTestWhileIdle", oldProps.getProperty("redis.pool.redisTestWhileIdle"));
                this.setRedisTestWhileIdle(Boolean.parseBoolean(oldProps.getProperty("redis.pool.redisTestWhileIdle")));
            }
            if (oldProps.containsKey("redis.pool.redisTestOnBorrow")) {
                redisProps.put("redis.pool.redisTestOnBorrow", oldProps.getProperty("redis.pool.redisTestOnBorrow"));
                this.setRedisTestOnBorrow(Boolean.parseBoolean(oldProps.getProperty("redis.pool.redisTestOnBorrow")));
            }
            if (oldProps.containsKey("redis.pool.commandTimeout.seconds")) {
                redisProps.put("redis.pool.commandTimeout.seconds", oldProps.getProperty("redis.pool.commandTimeout.seconds"));
                this.setCommandTimeout(Integer.parseInt(oldProps.getProperty("redis.pool.commandTimeout.seconds")));
            }
            if (oldProps.containsKey("redis.pool.shutdownTimeout.milliSeconds")) {
                redisProps.put("redis.pool.shutdownTimeout.milliSeconds", oldProps.getProperty("redis.pool.shutdownTimeout.milliSeconds"));
                this.setShutdownTimeout(Integer.parseInt(oldProps.getProperty("redis.pool.shutdownTimeout.milliSeconds")));
            }
            if (oldProps.containsKey("redis.pool.minEvictableIdleTimeMillis")) {
                redisProps.put("redis.pool.minEvictableIdleTimeMillis", oldProps.getProperty("redis.pool.minEvictableIdleTimeMillis"));
                this.setMinEvictableIdleTimeMillis(Integer.parseInt(oldProps.getProperty("redis.pool.minEvictableIdleTimeMillis")));
            }

            return redisProps;
        }catch(Exception e){
            LOGGER.error("There was some problem reading {} file.", OLD_CONFIG_FILE ,e);
            return null;
        }
    }

    // Checks the current field values with a separate, throwaway Lettuce client rather than the
    // pooled factory, so settings can be tested before they are applied. Every failure reaches the
    // caller as a BusinessException with the same error code.
    public void validateConnection() throws BusinessException {
        LOGGER.debug("Validating Redis connection for host: {}:{}", getRedisHostName(), getRedisPort());

        try {
            if (StringUtils.isBlank(getRedisHostName()) || StringUtils.isBlank(getRedisPort())) {
                throw new BusinessException("Redis host or port cannot be empty", BusinessErrorCode.INVALID_ON_PREMISE_CONFIG_PARAMETERS);
            }

            // Convert port string to integer
            int port;
            try {
                // Only integer form is checked here. A range check like the one in
                // newConnectionFactory is not done, so a bad port shows up as a connection
                // failure.
                port = Integer.parseInt(getRedisPort());
            } catch (NumberFormatException e) {
                throw new BusinessException("Redis port must be an integer", BusinessErrorCode.INVALID_ON_PREMISE_CONFIG_PARAMETERS);
            }

            RedisURI.Builder builder = RedisURI.builder()
                    .withHost(getRedisHostName())
                    .withPort(port)
                    .withTimeout(java.time.Duration.ofSeconds(5));

            if (StringUtils.isNotBlank(getRedisPassword())) {
                builder.withPassword(getRedisPassword());
            }

            if (redisUseSsl) {
                builder.withSsl(true);
            }

            RedisURI redisURI = builder.build();

            RedisClient client = RedisClient.create(redisURI);

            // try-with-resources closes the connection whether the ping and write test succeed or
            // throw.
            try (StatefulRedisConnectionImpl<String, String> connection = (StatefulRedisConnectionImpl<String, String>) client.connect()) {
                RedisCommands<String, String> commands = connection.sync();

                // Test basic connectivity
                String response = commands.ping();
                // Redis answers PING with PONG; any other reply counts as a failed connection.
                if (!"PONG".equals(response)) {
                    throw new BusinessException("Redis connection failed", BusinessErrorCode.INVALID_ON_PREMISE_CONFIG_PARAMETERS);
                }

                LOGGER.debug("Redis connection successful for {}:{}", getRedisHostName(), port);

                // Test read/write operations
                String testKey = "test_connection_" + System.currentTimeMillis();
                commands.set(testKey, "test_value");
                commands.del(testKey);

                LOGGER.debug("Redis read/write operations successful");
            }
        } catch (BusinessException e) {
            LOGGER.error("Redis connection validation failed: {}", e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            LOGGER.error("Redis connection validation failed: {}", e.getMessage(), e);
            throw new BusinessException("Redis connection failed", BusinessErrorCode.INVALID_ON_PREMISE_CONFIG_PARAMETERS);
        }
    }
}
