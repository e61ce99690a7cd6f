/*
 * Builds a JSON description of the options available for filtering audit records. It finds
 * AuditEvent's nested interfaces by reflection and skips Configuration. For each one it maps the
 * names of its String constants to titles resolved through MessageResolver. It also lists every
 * AuditStatus with its name and status value. The result is wrapped in a ResponseTemplate and
 * serialized to a JSON string before it is returned.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lanvirio.audit.utility.MessageResolver;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.audit.AuditEvent;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/audit", produces = MediaType.APPLICATION_JSON_VALUE)
@ResponseBody
public class AuditService {

    private static final Logger LOGGER = LogManager.getLogger(ReportService.class.getName());

    @GetMapping(value = "/filter", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getAuditFilter(HttpServletRequest httpRequest) {
        try {

            // An empty anonymous AuditEvent gives Field.get a receiver. Interface fields are
            // implicitly public static final, so the instance is ignored and no access error
            // arises.
            AuditEvent auditEvent = new AuditEvent() {
            };

            // These are plain HashMaps, so the key order in the JSON output is not fixed.
            Map<String, Object> auditFilter = new HashMap<>();

            // Prepare AuditEvent details
            Map<String, Object> auditEventMap = new HashMap<>();
            // getDeclaredClasses returns only member types declared directly on AuditEvent; deeper
            // nesting is not visited.
            Class<?>[] nestedInterfaces = AuditEvent.class.getDeclaredClasses();

            for (Class<?> nestedInterface : nestedInterfaces) {
                // Only nested interfaces are processed, and Configuration is skipped by a
                // case-insensitive match on its simple name.
                if (nestedInterface.isInterface() && !StringUtils.equalsIgnoreCase(nestedInterface.getSimpleName(), AuditEvent.Configuration.class.getSimpleName())) {
                    Map<String, String> dataMap = new HashMap<>();
                    Field[] fields = nestedInterface.getDeclaredFields();

                    for (Field field : fields) {
                        // Only String constants are included; fields of other types are skipped.
                        // An interface with no String fields still appears, with an empty map.
                        if (field.getType() == String.class) {
                            String fieldName = field.getName();
                            String fieldValue = (String) field.get(auditEvent);
                            dataMap.put(fieldName, MessageResolver.resolveEventTitle(fieldValue));
                        }
                    }
                    auditEventMap.put(nestedInterface.getSimpleName(), dataMap);
                }
            }

            auditFilter.put("AuditEvent", auditEventMap);

            // Prepare AuditStatus details
            AuditStatus[] enumValues = AuditStatus.values();
            // Statuses are built as a Jackson ArrayNode of {name, status} objects in enum
            // declaration order.
            ArrayNode statusArray = JsonNodeFactory.instance.arrayNode();
            for (AuditStatus status : enumValues) {
                ObjectNode statusNode = JsonNodeFactory.instance.objectNode();
                statusNode.put("name", status.name());
                statusNode.put("status", status.getStatus());
                statusArray.add(statusNode);
            }

            auditFilter.put("AuditStatus", statusArray);

            // A new ObjectMapper is made on each call with NON_NULL inclusion, so null
            // ResponseTemplate fields are dropped. The body is returned as an already rendered
            // JSON string rather than as an object.
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            ResponseTemplate responseTemplate = new ResponseTemplate(auditFilter);

            return ResponseEntity.ok(objectMapper.writeValueAsString(responseTemplate));
        } catch (BusinessException e) {
            // A business error is returned as a FAILED template with the HTTP status from its
            // error code.
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessage()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            // Any other failure, such as a reflection or serialization error, is logged and
            // rethrown wrapped in a RuntimeException.
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

}
