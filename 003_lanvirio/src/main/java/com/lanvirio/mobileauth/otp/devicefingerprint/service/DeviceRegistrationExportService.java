package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.business.PdfHandler;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ExportColumnMetadata;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.UserDeviceRegistrationWithProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jooq.TableField;
import org.springframework.stereotype.Service;

/**
 * Builds export column metadata by reflecting over the jOOQ table and renders CSV/PDF exports. The
 * caller's timezone offset is shared with getFieldValue through a per-thread value for the
 * duration of one export.
 */
@Service
@RequiredArgsConstructor
@Slf4j
public class DeviceRegistrationExportService {

  private final CsvHandler csvHandler;
  private final PdfHandler pdfHandler;

  // ThreadLocal to store timezone offset for export operations
  private final ThreadLocal<Long> timezoneOffsetMinutes = new ThreadLocal<>();

  // Column name constants
  private static final String SR_NO_FIELD = "SR_NO";
  private static final String SR_NO_HEADER = "SR No.";
  private static final String PROFILE_CREATED_AT_FIELD = "PROFILE_CREATED_AT";
  private static final String PROFILE_CREATED_AT_HEADER = "Profile Created At";
  private static final String PROFILE_UPDATED_AT_FIELD = "PROFILE_UPDATED_AT";
  private static final String PROFILE_UPDATED_AT_HEADER = "Profile Updated At";
  private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
  private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern(DATE_TIME_FORMAT);

  // Table fields left out of the export
  private static final Set<String> EXCLUDED_COLUMNS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
      "ID", "END_USER_ID", "REQUEST_UUID", "SESSION_ID", "UUID", "MARK_FOR_DELETION",
      "REGISTERED_PROFILE_NAME", "DEVICE_USERNAME")));

  /**
   * Get all available columns for export dynamically based on JooqUserDeviceRegistration
   * and UserDeviceRegistration entity.
   *
   * @return List of ExportColumnMetadata representing all exportable fields
   */
  public List<ExportColumnMetadata> getExportColumns() {
    List<ExportColumnMetadata> columns = new ArrayList<>();

    // Add SR_NO column first
    columns.add(ExportColumnMetadata.builder()
        .fieldName(SR_NO_FIELD)
        .headerName(SR_NO_HEADER)
        .getterMethodName(null) // SR_NO doesn't have a getter
        .fieldType(Integer.class)
        .build());

    try {
      // Dynamically extract columns from JooqUserDeviceRegistration using reflection
      Field[] fields = JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION
          .getClass()
          .getFields();

      for (Field field : fields) {
        if (TableField.class.isAssignableFrom(field.getType())) {
          TableField<?, ?> tableField = (TableField<?, ?>) field.get(JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION);

          if (tableField != null) {
            String fieldName = field.getName();
            String columnName = tableField.getName();

            // Exclusion is matched on the Java field name of the table class, not on the SQL
            // column name.
            if (!EXCLUDED_COLUMNS.contains(fieldName)) {
              String headerName = formatColumnName(columnName);
              // The getter name comes from the SQL column name, e.g. "CUSTOMER_ID" ->
              // "getCustomerId".
              String getterMethodName = getGetterMethodName(columnName);
              // Dynamically discover data type from UserDeviceRegistration getter
              Class<?> dataType = getDataTypeFromGetter(UserDeviceRegistration.class, getterMethodName);
              // An Object type only labels the column. Values are still read at export time from
              // the row's runtime class.
              if (dataType == null) {
                // If getter doesn't exist in UserDeviceRegistration, default to Object
                dataType = Object.class;
              }

              columns.add(ExportColumnMetadata.builder()
                  .fieldName(fieldName)
                  .headerName(headerName)
                  .getterMethodName(getterMethodName)
                  .fieldType(dataType)
                  .build());
            }
          }
        }
      }

      // Add computed profile fields
      columns.add(ExportColumnMetadata.builder()
          .fieldName(PROFILE_CREATED_AT_FIELD)
          .headerName(PROFILE_CREATED_AT_HEADER)
          .getterMethodName("getProfileCreatedAt")
          .fieldType(Timestamp.class)
          .build());

      // The profile timestamp columns are always appended last. Their getters are not checked
      // against UserDeviceRegistration.
      columns.add(ExportColumnMetadata.builder()
          .fieldName(PROFILE_UPDATED_AT_FIELD)
          .headerName(PROFILE_UPDATED_AT_HEADER)
          .getterMethodName("getProfileUpdatedAt")
          .fieldType(Timestamp.class)
          .build());

      return columns;

    } catch (IllegalAccessException | SecurityException e) {
      log.error("Error accessing fields during export column discovery: {}", e.getMessage(), e);
      // Return minimal fallback columns
      return getFallbackColumns();
    } catch (Exception e) {
      log.error("Unexpected error getting export columns dynamically: {}", e.getMessage(), e);
      // Return minimal fallback columns
      return getFallbackColumns();
    }
  }

  /**
   * Fallback columns in case dynamic discovery fails
   * Includes common fields that should always be available
   */
  private List<ExportColumnMetadata> getFallbackColumns() {
    List<ExportColumnMetadata> columns = new ArrayList<>();

    // Add SR_NO
    columns.add(ExportColumnMetadata.builder()
        .fieldName(SR_NO_FIELD)
        .headerName(SR_NO_HEADER)
        .getterMethodName(null) // SR_NO doesn't have a getter
        .fieldType(Integer.class)
        .build());

    // Common fields from UserDeviceRegistration
    columns.add(ExportColumnMetadata.builder()
        .fieldName("CUSTOMER_ID")
        .headerName("Customer ID")
        .getterMethodName("getCustomerId")
        .fieldType(Long.class)
        .build());

    columns.add(ExportColumnMetadata.builder()
        .fieldName("MAC_ADDRESS")
        .headerName("MAC Address")
        .getterMethodName("getMacAddress")
        .fieldType(String.class)
        .build());

    columns.add(ExportColumnMetadata.builder()
        .fieldName("DEVICE_ID")
        .headerName("Device ID")
        .getterMethodName("getDeviceId")
        .fieldType(String.class)
        .build());

    columns.add(ExportColumnMetadata.builder()
        .fieldName("STATUS")
        .headerName("Status")
        .getterMethodName("getStatus")
        .fieldType(String.class)
        .build());

    columns.add(ExportColumnMetadata.builder()
        .fieldName("CREATED_AT")
        .headerName("Created At")
        .getterMethodName("getCreatedAt")
        .fieldType(LocalDateTime.class)
        .build());

    columns.add(ExportColumnMetadata.builder()
        .fieldName("PROFILE_NAME")
        .headerName("Profile Name")
        .getterMethodName("getProfileName")
        .fieldType(String.class)
        .build());

    // Computed profile fields
    columns.add(ExportColumnMetadata.builder()
        .fieldName(PROFILE_CREATED_AT_FIELD)
        .headerName(PROFILE_CREATED_AT_HEADER)
        .getterMethodName("getProfileCreatedAt")
        .fieldType(Timestamp.class)
        .build());

    columns.add(ExportColumnMetadata.builder()
        .fieldName(PROFILE_UPDATED_AT_FIELD)
        .headerName(PROFILE_UPDATED_AT_HEADER)
        .getterMethodName("getProfileUpdatedAt")
        .fieldType(Timestamp.class)
        .build());

    return columns;
  }

  /**
   * Format column name from database format to display format
   * Example: "MAC_ADDRESS" -> "Mac Address"
   */
  private String formatColumnName(String columnName) {
    if (columnName == null || columnName.isEmpty()) {
      return "";
    }

    // Convert snake_case to Title Case
    String[] parts = columnName.toLowerCase().split("_");
    StringBuilder result = new StringBuilder();

    // Empty parts still emit a separator: "A__B" -> "A  B". Trailing underscores vanish because
    // split drops trailing empty strings.
    for (int i = 0; i < parts.length; i++) {
      if (i > 0) {
        result.append(" ");
      }
      String part = parts[i];
      if (!part.isEmpty()) {
        result.append(Character.toUpperCase(part.charAt(0)));
        if (part.length() > 1) {
          result.append(part.substring(1));
        }
      }
    }

    return result.toString();
  }

  /**
   * Generate getter method name from column name
   * Example: "MAC_ADDRESS" -> "getMacAddress", "CUSTOMER_ID" -> "getCustomerId"
   */
  private String getGetterMethodName(String columnName) {
    if (columnName == null || columnName.isEmpty()) {
      return "";
    }

    // Convert snake_case to PascalCase
    String[] parts = columnName.toLowerCase().split("_");
    StringBuilder result = new StringBuilder("get");

    // Unlike formatColumnName, empty parts are skipped: "MAC__ADDRESS" -> "getMacAddress".
    for (String part : parts) {
      if (!part.isEmpty()) {
        result.append(Character.toUpperCase(part.charAt(0)));
        if (part.length() > 1) {
          result.append(part.substring(1));
        }
      }
    }

    return result.toString();
  }

  /**
   * Discover data type from the getter method of UserDeviceRegistration entity.
   *
   * @param entityClass       The UserDeviceRegistration class
   * @param getterMethodName  The getter method name
   * @return The return type of the getter method, or null if not found
   */
  private Class<?> getDataTypeFromGetter(Class<?> entityClass, String getterMethodName) {
    try {
      // getMethod finds only public methods, including inherited ones. An empty name throws
      // NoSuchMethodException and yields null.
      Method method = entityClass.getMethod(getterMethodName);
      return method.getReturnType();
    } catch (NoSuchMethodException e) {
      // Getter method not found in UserDeviceRegistration
      log.debug("Getter method {} not found in {}: {}", getterMethodName, entityClass.getSimpleName(), e.getMessage());
      return null;
    }
  }

  /**
   * Get field value from UserDeviceRegistration object by invoking its getter method.
   * Handles LocalDateTime and Timestamp objects for profile fields.
   *
   * @param obj               The object to extract value from
   * @param getterMethodName  The getter method name to invoke
   * @return The field value or null if getter doesn't exist or is not accessible
   */
  public Object getFieldValue(Object obj, String getterMethodName) {
    // Get timezone offset from ThreadLocal if available
    Long timezoneOffset = timezoneOffsetMinutes.get();
    // The offset is visible only on the thread that ran generateCsvExport or generatePdfExport.
    // Elsewhere it is null and the system offset is used.
    return getFieldValue(obj, getterMethodName, timezoneOffset);
  }

  /**
   * Get field value with timezone offset support
   * 
   * @param obj               The object to extract value from
   * @param getterMethodName  The getter method name to invoke
   * @param timezoneOffsetMinutes Timezone offset in minutes for timestamp
   *                              conversion
   * @return The field value or null if getter doesn't exist or is not accessible
   */
  public Object getFieldValue(Object obj, String getterMethodName, Long timezoneOffsetMinutes) {
    try {
      // The lookup uses the runtime class, so getters defined only on a wrapper type resolve. A
      // missing getter, or an exception thrown by one, yields an empty cell instead of failing the
      // export.
      Method method = obj.getClass().getMethod(getterMethodName);
      Object value = method.invoke(obj);

      // Convert Timestamp with timezone if applicable
      if (value instanceof Timestamp utcTimestamp) {
        if (utcTimestamp != null) {
          // Use provided timezone offset, or fall back to system timezone
          Long offsetMinutes = timezoneOffsetMinutes;
          if (offsetMinutes == null) {
            // Example: a system zone of +05:30 gives 19800 s / 60 = 330 minutes.
            offsetMinutes = (long) (ZonedDateTime.now().getOffset().getTotalSeconds() / 60);
            log.debug("No timezone offset provided, using system timezone offset: {}", offsetMinutes);
          }
          // Convert UTC timestamp to target timezone timestamp
          Timestamp localTimestamp = Utility.convertUTCTimeInLocaleTimestamp(utcTimestamp, offsetMinutes);
          if (localTimestamp != null) {
            // Format the local timestamp to readable string format
            LocalDateTime localDateTime = localTimestamp.toLocalDateTime();
            // Formatting to seconds drops any fractional part of the timestamp.
            return localDateTime.format(DATE_TIME_FORMATTER);
          } else {
            log.debug("Failed to convert UTC timestamp to local time for method {}: timestamp conversion returned null", getterMethodName);
            return null;
          }
        }
        log.debug("Timestamp value is null for method {}", getterMethodName);
        return null;
      } else if (value instanceof LocalDateTime dateTime) {
        // LocalDateTime values are formatted as they are, with no offset applied.
        return dateTime.format(DATE_TIME_FORMATTER);
      } else if (value instanceof UUID) {
        return value.toString();
      }
      return value;
    } catch (Exception e) {
      // Method doesn't exist or is not accessible, return null
      log.debug("Could not get value for method {}: {}", getterMethodName, e.getMessage());
      return null;
    }
  }

  /**
   * Generate CSV export for the provided device registrations
   *
   * @param registrations     List of device registrations to export
   * @param timeZoneOffset    Timezone offset in minutes for timestamp conversion
   * @return Byte array containing CSV data
   */
  public byte[] generateCsvExport(List<UserDeviceRegistrationWithProfile> registrations, String timeZoneOffset) {
    try {
      // The handler receives this service, and getFieldValue(Object, String) reads the offset from
      // the ThreadLocal. It must be set before the handler runs.
      setTimezoneOffset(timeZoneOffset);

      // Generate CSV using the CsvHandler
      ByteArrayOutputStream baos = csvHandler.generateDeviceRegistrationCsv(registrations, this);

      return baos.toByteArray();
    } catch (Exception e) {
      log.error("Error generating CSV export: {}", e.getMessage(), e);
      // The ThreadLocal is still cleared by the finally block before this exception propagates.
      throw new RuntimeException("Failed to generate CSV export", e);
    } finally {
      clearTimezoneOffset();
    }
  }

  /**
   * Generate PDF export for the provided device registrations
   *
   * @param registrations  List of device registrations to export
   * @param timeZoneOffset Timezone offset in minutes for timestamp conversion
   * @return Byte array containing PDF data
   */
  public byte[] generatePdfExport(List<UserDeviceRegistrationWithProfile> registrations, String timeZoneOffset) {
    // The PDF handler receives the raw offset string in addition to the ThreadLocal value.
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    try {
      // Set timezone offset in ThreadLocal for use in getFieldValue()
      setTimezoneOffset(timeZoneOffset);

      // Generate PDF using the PdfHandler
      pdfHandler.generateDeviceRegistrationPdf(outputStream, registrations, this, timeZoneOffset);

      return outputStream.toByteArray();
    } catch (Exception e) {
      log.error("Error generating PDF export: {}", e.getMessage(), e);
      throw new RuntimeException("Failed to generate PDF export", e);
    } finally {
      // Always clear ThreadLocal to prevent memory leaks
      clearTimezoneOffset();
    }
  }

  /**
   * Set timezone offset in ThreadLocal for use during export operations
   * 
   * @param timeZoneOffset Timezone offset in minutes as string, or null
   */
  private void setTimezoneOffset(String timeZoneOffset) {
    // Blank or unparsable input leaves the offset null, and getFieldValue then falls back to the
    // system zone's offset.
    if (StringUtils.isNotBlank(timeZoneOffset)) {
      try {
        timezoneOffsetMinutes.set(Long.parseLong(timeZoneOffset));
      } catch (NumberFormatException e) {
        log.warn("Invalid timezone offset format: {}, using system timezone", timeZoneOffset);
        // Explicitly overwritten so no earlier value on a reused thread survives a bad input.
        timezoneOffsetMinutes.set(null);
      }
    } else {
      timezoneOffsetMinutes.set(null);
    }
  }

  /**
   * Clear timezone offset from ThreadLocal to prevent memory leaks
   */
  private void clearTimezoneOffset() {
    // remove() drops this thread's entry entirely. The singleton service's ThreadLocal otherwise
    // keeps per-thread state across requests.
    timezoneOffsetMinutes.remove();
  }

}
