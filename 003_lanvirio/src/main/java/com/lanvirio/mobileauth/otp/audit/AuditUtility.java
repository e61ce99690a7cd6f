package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.audit.utility.MessageResolver;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class AuditUtility {

    public static final Logger LOGGER = LogManager.getLogger(AuditUtility.class);

    /**
     * Looked up once when the class is initialised, so the bean must be available in the static
     * context before this class is first used.
     */
    private static final AuditOperationsHandler auditOperationsHandler = (AuditOperationsHandler) StaticContextHolder.getBean("auditOperationsHandler");

    public static void auditIdleSessionTimeout(Long customerId, String sessionId,
                                               String logoutStatus, Timestamp appLogoutDttm) {
        IdpApplicationsAudit idpApplicationsAudit = new IdpApplicationsAudit();
        idpApplicationsAudit.setCustomerId(customerId);
        idpApplicationsAudit.setSessionId(sessionId);
        idpApplicationsAudit.setLogoutStatus(logoutStatus);
        idpApplicationsAudit.setAppLogoutDttm(appLogoutDttm);
    }

    /**
     * Returns all audit events defined in {@link AuditEvent} class as a Map where the key is the name
     * of the constant and the value is the resolved event title.
     * <p>
     * This method utilizes {@link #getVariableNames(Class)} to recursively traverse the {@link AuditEvent}
     * class and its nested classes to gather all static string constants representing audit event types. It also
     * employs {@link MessageResolver#resolveEventTitle(String)} to resolve the human-readable event titles
     * associated with those event types.
     *
     * @return a map where the keys are event constants and the values are resolved event titles
     */
    public static Map<String, String> getAllEventTypes() {
        return getVariableNames(AuditEvent.class);
    }

    /**
     * Recursively retrieves all static string constants and resolved messages from the given class and its nested classes.
     * <p>
     * This method inspects static, non-synthetic, string fields to determine:
     * <ul>
     *   <li>The field name</li>
     *   <li>The event title resolved from the field's value</li>
     * </ul>
     * <p>
     * If the class has nested classes, it recursively explores them too.
     *
     * @param clazz The class to inspect
     * @return A {@code Map<String, String>} containing field names and their corresponding resolved messages
     */
    private static Map<String, String> getVariableNames(Class<?> clazz) {
        Map<String, String> variables = new HashMap<>();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            // Check if field is non-synthetic, static and of type String
            if (!field.isSynthetic() && Modifier.isStatic(field.getModifiers()) && String.class.equals(field.getType())) {
                try {
                    // Passing null as the target works only because the field has already been
                    // checked to be static.
                    String key = (String) field.get(null); // Get static field value
                    String title = MessageResolver.resolveEventTitle(key); // Resolve title from message resolver
                    variables.put(field.getName(), title);
                } catch (IllegalAccessException e) {
                    // Fields that cannot be read reflectively, such as private ones that were not
                    // made accessible, are logged and left out rather than failing the whole map.
                    LOGGER.warn("Cant add variable {}", field.getName());
                }
            }
        }
        // Recursively get variables from nested classes
        Class<?>[] nestedClasses = clazz.getDeclaredClasses();
        for (Class<?> nestedClass : nestedClasses) {
            // Nested entries are added after the outer class's own fields, so on a name clash the
            // nested value wins. Between sibling classes the winner depends on getDeclaredClasses
            // order, which is unspecified.
            variables.putAll(getVariableNames(nestedClass));
        }
        return variables;
    }

}
