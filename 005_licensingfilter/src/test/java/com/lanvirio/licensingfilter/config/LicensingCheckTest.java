package com.lanvirio.licensingfilter.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.licensingfilter.LicensingGatewayFilter;
import com.lanvirio.licensingfilter.event.LicenseFailureAudit;
import com.lanvirio.licensingfilter.event.LicensingFailureEvent;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.stubs.licensing.LicensingServerStandIn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.bind.annotation.RestController;

/**
 * The part's beans as an application scans them, asking the licence-server stand-in, which always refuses.
 * Redis points at a closed port, so no cached answer is found.
 */
class LicensingCheckTest {
    private static LicensingServerStandIn standIn;
    private static ConfigurableApplicationContext context;
    /**
     * Filled by the listener registered in start, and read by the tests while that listener may
     * still add to it.
     */
    private static final List<LicensingFailureEvent> events = new CopyOnWriteArrayList<>();

    /**
     * Scans the whole licensing package. This also picks up UsersController below, since it is
     * nested in a test class of that package.
     */
    @EnableAutoConfiguration
    @ComponentScan("com.lanvirio.licensingfilter")
    static class Application {
        /**
         * Supplies a byte[]-keyed template built on the auto-configured connection factory.
         */
        @Bean
        RedisTemplate<byte[], byte[]> redisTemplate(RedisConnectionFactory connectionFactory) {
            RedisTemplate<byte[], byte[]> template = new RedisTemplate<>();
            template.setConnectionFactory(connectionFactory);
            return template;
        }
    }

    /** A controller method guarded as the app guards its own. */
    @RestController
    static class UsersController {
        @Licensing(type = "USER", auditEvent = LicenseFailureAudit.IAM.USER_ADMIN_AUDIT)
        public String create() {
            return "created";
        }
    }

    @BeforeAll
    static void start() throws Exception {
        standIn = LicensingServerStandIn.start("127.0.0.1:0");
        context = new SpringApplicationBuilder(Application.class)
                .properties("spring.main.web-application-type=none",
                        "spring.cloud.discovery.client.simple.instances.LICENSING[0].uri=" + standIn.getUrl(),
                        "spring.redis.host=127.0.0.1", "spring.redis.port=1")
                .listeners((ApplicationListener<LicensingFailureEvent>) events::add)
                .run();
    }

    @AfterAll
    static void stop() {
        context.close();
        standIn.stop();
    }

    @Test
    void licensingMethodIsRefusedAndAudited() {
        // Fetched from the context, as the refusal below is expected from the bean the context
        // manages.
        UsersController controller = context.getBean(UsersController.class);
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/admin/users/create");
        // The test expects this key to reach the event as customer id 42.
        request.addHeader("Customer-Key", "42");

        // Going through the filter keeps the request on the thread while create runs, so the check
        // can read its headers.
        LicenseException refused = assertThrows(LicenseException.class, () -> context.getBean(LicensingGatewayFilter.class)
                .doFilter(request, new MockHttpServletResponse(), (req, res) -> controller.create()));

        assertEquals("LCS-REFUSED", refused.getErrorCode());
        // Filters by customer id because the shared list can also hold events from the other test.
        LicensingFailureEvent event = events.stream().filter(e -> e.getCustomerId() == 42L).findFirst().orElseThrow();
        assertEquals("USER_ADMIN_AUDIT", event.getEventType());
        assertEquals("USER", event.getLicensingCheckRequest().getType());
    }

    @Test
    void utilityChecksReachTheServerAndAreRefused() {
        LicensingUtility utility = context.getBean(LicensingUtility.class);
        int before = standIn.getReceived().size();

        assertEquals("LCS-REFUSED", assertThrows(LicenseException.class, () -> utility.checkUserLicensing(7L, 3, "NONE")).getErrorCode());
        assertEquals("LCS-REFUSED", assertThrows(LicenseException.class, () -> utility.checkExpiry(7L, "NONE")).getErrorCode());
        assertEquals("LCS-REFUSED", assertThrows(LicenseException.class, () -> utility.checkActiveUsers(7L, 5L, "user@example.com", "NONE")).getErrorCode());

        List<String> asked = standIn.getReceived().subList(before, standIn.getReceived().size());
        // Expects exactly one request per call, in call order.
        assertEquals(3, asked.size());
        assertTrue(asked.get(0).contains("\"type\":\"USER\"") && asked.get(0).contains("\"resourceRequired\":3"));
        assertTrue(asked.get(1).contains("\"type\":\"EXPIRY\""));
        assertTrue(asked.get(2).contains("\"type\":\"ACTIVE_USAGE\"") && asked.get(2).contains("user@example.com"));
    }
}
