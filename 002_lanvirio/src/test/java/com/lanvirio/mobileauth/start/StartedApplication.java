package com.lanvirio.mobileauth.start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.stubs.licensing.LicensingServerStandIn;

import io.lettuce.core.RedisClient;
import io.lettuce.core.RedisURI;
import io.lettuce.core.api.StatefulRedisConnection;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.sql.DataSource;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleState;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Tomcat;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.springframework.core.io.ClassPathResource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The web application started once for all the app's tests, as its README starts it (web.xml in a servlet
 * container, with PostgreSQL, Redis and RabbitMQ of .ci/servers on this machine), and asked as a client asks
 * it. The licence service is the stubs' stand-in, which refuses every check. Stopped when the JVM ends.
 * On its empty database it first takes the first-run step a person takes: the initialisation page makes customer 1
 * and its admin (ADMIN) with a password generated here (adminPassword()).
 */
public final class StartedApplication {
    public static final HttpClient CLIENT = HttpClient.newHttpClient();
    /** The admin of customer 1, as the initialisation page makes it. */
    public static final String ADMIN = "admin@localhost";
    private static String adminPassword;
    private static LicensingServerStandIn licensing;
    private static WebApplicationContext context;
    private static String base;

    static {
        // the logging API that org.wso2.balana brings (pax-logging) writes everything from DEBUG up unless told
        System.setProperty("org.ops4j.pax.logging.DefaultServiceLog.level", "WARN");
    }

    private StartedApplication() {
    }

    /** Starts the application the first time it is asked for. */
    public static synchronized WebApplicationContext context() throws Exception {
        if (context == null) {
            testRowsPresentAtStart();
            licensing = LicensingServerStandIn.start("127.0.0.1:0");
            System.setProperty("spring.cloud.discovery.client.simple.instances.LICENSING[0].uri", licensing.getUrl());
            System.setProperty("grpc.server.port", "0");
            Tomcat tomcat = new Tomcat();
            tomcat.setBaseDir(Files.createTempDirectory("moas-tomcat").toString());
            tomcat.setPort(0);
            tomcat.getConnector();
            Context webapp = tomcat.addWebapp("/moas", new File("src/main/webapp").getAbsolutePath());
            webapp.getJarScanner().setJarScanFilter((type, name) -> name.startsWith("struts2-core"));
            ((StandardContext) webapp).setFailCtxIfServletStartFails(true);
            tomcat.start();
            assertEquals(LifecycleState.STARTED, webapp.getState(), "the web application started");
            base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/moas";
            context = WebApplicationContextUtils.getWebApplicationContext(webapp.getServletContext());
            firstRun();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    tomcat.stop();
                    tomcat.destroy();
                } catch (Exception e) {
                    // the JVM is ending
                }
                licensing.stop();
            }));
        }
        return context;
    }

    /**
     * An empty test database (jdbc.url, moas_test in the pom) and Redis, so that each run starts as a fresh install;
     * then the schema, and the test rows the application must find at its start (db/test-clients.sql).
     */
    private static void testRowsPresentAtStart() throws Exception {
        Properties db = PropertiesLoaderUtils.loadProperties(new ClassPathResource("db.properties"));
        DataSource dataSource = new DriverManagerDataSource(System.getProperty("jdbc.url", db.getProperty("jdbc.url")),
                db.getProperty("jdbc.username"), db.getProperty("jdbc.password"));
        new JdbcTemplate(dataSource).execute("drop owned by current_user");
        RedisClient redis = RedisClient.create(RedisURI.create(System.getProperty("redis.host", "localhost"),
                Integer.getInteger("redis.port", 6379)));
        try (StatefulRedisConnection<String, String> connection = redis.connect()) {
            connection.sync().flushall();
        }
        redis.shutdown();
        new ResourceDatabasePopulator(new ClassPathResource("db/pgsql/create-db.sql"),
                new ClassPathResource("db/test-clients.sql")).execute(dataSource);
    }

    /** The first-run step, where customer 1 does not exist yet: the initialisation form filled in and sent. */
    private static void firstRun() throws Exception {
        HttpClient browser = browser();
        HttpResponse<String> form = send(browser, HttpRequest.newBuilder(URI.create(base + "/initialisation_initialize")).GET());
        assertEquals(200, form.statusCode(), form.body());
        byte[] random = new byte[12];
        new SecureRandom().nextBytes(random);
        String password = "Aa1!" + HexFormat.of().formatHex(random);
        HttpResponse<String> created = postForm(browser, "/initialisation_createAdminAccount",
                "customer.username=" + URLEncoder.encode(ADMIN, StandardCharsets.UTF_8)
                        + "&customer.transientUserPassword=" + URLEncoder.encode(password, StandardCharsets.UTF_8));
        assertEquals(200, created.statusCode(), created.body());
        assertEquals(1, jdbc().queryForObject("select count(*) from customer where id = ?", Integer.class, 1L),
                "the initialisation page made customer 1: " + created.body());
        adminPassword = password;
    }

    /** The password of ADMIN, given at the first run. */
    public static synchronized String adminPassword() throws Exception {
        context();
        return adminPassword;
    }

    /** A browser() in which ADMIN has signed in through the login page. */
    public static HttpClient loggedInAdmin() throws Exception {
        HttpClient browser = browser();
        HttpResponse<String> response = postForm(browser, "/login", "username=" + URLEncoder.encode(ADMIN, StandardCharsets.UTF_8)
                + "&plaintextPassword=" + URLEncoder.encode(adminPassword(), StandardCharsets.UTF_8));
        assertEquals(200, response.statusCode(), response.body());
        return browser;
    }

    public static LicensingServerStandIn licensing() throws Exception {
        context();
        return licensing;
    }

    /** http://localhost:port/moas */
    public static String base() throws Exception {
        context();
        return base;
    }

    public static JdbcTemplate jdbc() throws Exception {
        return new JdbcTemplate(context().getBean("moauthserver", javax.sql.DataSource.class));
    }

    /** The API key of customer 1. */
    public static String apiKey() throws Exception {
        return jdbc().queryForObject("select key_value from customer_keys where customer_id = ? and key_type = ?",
                String.class, 1L, "API");
    }

    /** The headers of an API call of customer 1: Authorization is SHA-512 of customer id, timestamp and key. */
    public static String[] signature(String key) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        return new String[] {"Customer-Key", "1", "Timestamp", timestamp,
                "Authorization", new Sha512Hash("1" + timestamp + key).toHex()};
    }

    public static HttpResponse<String> get(String path, String... headers) throws Exception {
        return send(CLIENT, HttpRequest.newBuilder(URI.create(base() + path)).GET(), headers);
    }

    /** A GET in the given client (a browser's session). */
    public static HttpResponse<String> get(HttpClient client, String path) throws Exception {
        return send(client, HttpRequest.newBuilder(URI.create(base() + path)).GET());
    }

    public static HttpResponse<String> post(String path, String json, String... headers) throws Exception {
        return send(CLIENT, HttpRequest.newBuilder(URI.create(base() + path)).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)), headers);
    }

    /** A form post, as a browser sends it. */
    public static HttpResponse<String> postForm(HttpClient client, String path, String form, String... headers) throws Exception {
        return send(client, HttpRequest.newBuilder(URI.create(base() + path))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)), headers);
    }

    /** A client that keeps its cookies (a browser's session) and follows redirects. */
    public static HttpClient browser() {
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();
    }

    public static HttpResponse<String> send(HttpClient client, HttpRequest.Builder request, String... headers) throws Exception {
        if (headers.length > 0) {
            request.headers(headers);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * A CSV file posted as a multipart upload (part "file", named upload.csv), with the default country code the admin
     * API's CSV uploads read.
     */
    public static HttpResponse<String> upload(HttpClient client, String path, String csv, String... headers) throws Exception {
        String boundary = UUID.randomUUID().toString();
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"defaultCountryCode\"\r\n\r\n1\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"upload.csv\"\r\n"
                + "Content-Type: text/csv\r\n\r\n" + csv + "\r\n--" + boundary + "--\r\n";
        return send(client, HttpRequest.newBuilder(URI.create(base() + path))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofString(body)), headers);
    }

    /** The answer once it is not null (or an empty query result), polled for up to 30 s. */
    public static <T> T eventually(Callable<T> answer) throws Exception {
        for (int i = 0; i < 60; i++) {
            try {
                T value = answer.call();
                if (value != null) {
                    return value;
                }
            } catch (EmptyResultDataAccessException e) {
                // not yet
            }
            Thread.sleep(500);
        }
        throw new AssertionError("no answer within 30 s");
    }

    /**
     * Customer 1's sign-in pages, as its administrator sets them up: the first visitor's initialization check run, the
     * customer's address (its branding: domain, logo, page links) as the general settings save it, and its user store
     * shown to the end users as the identity-source page updates it.
     */
    public static void customerSignInPages() throws Exception {
        get(browser(), "/initialisation_initialize");
        CustomerRebrandingPreferencesHandler branding = context().getBean(CustomerRebrandingPreferencesHandler.class);
        branding.updateLogoFaviconAndCompanyPath(1L, "http://" + URI.create(base()).getAuthority());
        if (IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(1L) == null) {
            IdpConfigurationHandlerProvider.addLanvirioAsDefaultUserStore(1L);
        }
        ExternalIdpConfiguration source = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(1L);
        source.setShowIdpToUsers(true);
        source.setEndUserLogin(true);
        IdpConfigurationHandlerProvider.updateIdpConfiguration(source, null, null, null);
    }
}
