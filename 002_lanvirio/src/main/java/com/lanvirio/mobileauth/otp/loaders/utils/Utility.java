package com.lanvirio.mobileauth.otp.loaders.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.net.InternetDomainName;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BaseReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.NumberMatchingToken;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;
import com.nimbusds.jwt.JWTClaimsSet;

import org.apache.commons.codec.binary.Base32;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.validator.routines.EmailValidator;
import org.apache.commons.validator.routines.InetAddressValidator;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.crypto.digests.MD4Digest;
import org.jooq.Condition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.activation.DataSource;
import javax.mail.util.ByteArrayDataSource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers shared by the handlers, actions and DAOs: time and date conversion, request
 * details, string and map conversion, reflection on beans, and small checks.
 * <p>
 * Report dates travel as strings in {@link #REPORT_DATE_FORMAT}. Time-zone offsets are in
 * minutes as a browser's Date.getTimezoneOffset() gives them (UTC minus local time, so UTC-5 is
 * 300).
 */
public final class Utility {

    private static final Logger LOGGER = LogManager.getLogger(Utility.class);

    public static final String REPORT_DATE_FORMAT = "MM/dd/yyyy";
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
    private static final Pattern PHONE_PATTERN = Pattern.compile("^\\+?[0-9]{7,15}$");
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\p{L}\\p{M}][\\p{L}\\p{M} .'\\-]{0,99}$");
    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[\\p{L}\\p{N}._@+\\-]{1,255}$");
    private static final ScheduledExecutorService TIMEOUT_SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "utility-timeout");
        t.setDaemon(true);
        return t;
    });
    /** Country calling codes, longest match first when reading a number's prefix. */
    private static final String[] COUNTRY_CALLING_CODES = {"1", "7", "20", "27", "30", "31", "32", "33", "34", "36", "39",
            "40", "41", "43", "44", "45", "46", "47", "48", "49", "51", "52", "53", "54", "55", "56", "57", "58", "60",
            "61", "62", "63", "64", "65", "66", "81", "82", "84", "86", "90", "91", "92", "93", "94", "95", "98", "211",
            "212", "213", "216", "218", "220", "221", "222", "223", "224", "225", "226", "227", "228", "229", "230",
            "231", "232", "233", "234", "235", "236", "237", "238", "239", "240", "241", "242", "243", "244", "245",
            "246", "248", "249", "250", "251", "252", "253", "254", "255", "256", "257", "258", "260", "261", "262",
            "263", "264", "265", "266", "267", "268", "269", "290", "291", "297", "298", "299", "350", "351", "352",
            "353", "354", "355", "356", "357", "358", "359", "370", "371", "372", "373", "374", "375", "376", "377",
            "378", "380", "381", "382", "383", "385", "386", "387", "389", "420", "421", "423", "500", "501", "502",
            "503", "504", "505", "506", "507", "508", "509", "590", "591", "592", "593", "594", "595", "596", "597",
            "598", "599", "670", "672", "673", "674", "675", "676", "677", "678", "679", "680", "681", "682", "683",
            "685", "686", "687", "688", "689", "690", "691", "692", "850", "852", "853", "855", "856", "880", "886",
            "960", "961", "962", "963", "964", "965", "966", "967", "968", "970", "971", "972", "973", "974", "975",
            "976", "977", "992", "993", "994", "995", "996", "998"};

    private Utility() {
    }

    // ------------------------------------------------------------------ current time and dates

    public static Timestamp getCurrentTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** The current wall-clock time in UTC, as a zone-less timestamp. */
    public static Timestamp getCurrentTimestampInUTC() {
        return Timestamp.valueOf(LocalDateTime.now(ZoneOffset.UTC));
    }

    public static String getCurrentDate() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern(REPORT_DATE_FORMAT));
    }

    /** The date the given number of days away from today (-1 is yesterday), in the report format. */
    public static String getPreviousDayDate(int days) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern(REPORT_DATE_FORMAT));
    }

    /** Midnight of the day the given number of days away from today. */
    public static Timestamp getPreviousDayTimestamp(int days) {
        return Timestamp.valueOf(LocalDate.now().plusDays(days).atStartOfDay());
    }

    public static String getFirstDateOfMonth() {
        return LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern(REPORT_DATE_FORMAT));
    }

    public static Timestamp getStartOfCurrentMonth() {
        return Timestamp.valueOf(LocalDate.now().withDayOfMonth(1).atStartOfDay());
    }

    /** Current date and time for file names, e.g. 20240131_235959. */
    public static String formatDate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    /** The moment the given number of days (a number in a string) before now. */
    public static Timestamp getTimestampFromDay(String days) {
        int count = NumberUtils.toInt(StringUtils.trim(days), 0);
        return Timestamp.valueOf(LocalDateTime.now().minusDays(count));
    }

    // ------------------------------------------------------------------ timestamp arithmetic

    public static Timestamp addDaysToTimestamp(Timestamp timestamp, int days) {
        return Timestamp.valueOf(timestamp.toLocalDateTime().plusDays(days));
    }

    public static Timestamp addDaysToTimeStamp(Timestamp timestamp, int days) {
        return addDaysToTimestamp(timestamp, days);
    }

    public static Timestamp minusDaysFromTimeStamp(Timestamp timestamp, int days) {
        return Timestamp.valueOf(timestamp.toLocalDateTime().minusDays(days));
    }

    /** The given days added, counting the last day in full: the result is that day's last moment. */
    public static Timestamp addDaysToTimestampIncludingCurrentDay(Timestamp timestamp, Integer days) {
        LocalDate day = timestamp.toLocalDateTime().toLocalDate().plusDays(days == null ? 0 : days);
        return Timestamp.valueOf(day.atTime(LocalTime.MAX));
    }

    /** Midnight of the day the given days away from the timestamp. */
    public static Timestamp addDaysToTimestampStartingAtMidnight(Timestamp timestamp, int days) {
        return Timestamp.valueOf(timestamp.toLocalDateTime().toLocalDate().plusDays(days).atStartOfDay());
    }

    public static Timestamp addHoursToTimestamp(Timestamp timestamp, Integer hours) {
        return Timestamp.valueOf(timestamp.toLocalDateTime().plusHours(hours == null ? 0 : hours));
    }

    public static Timestamp addMinutesToTimestamp(Timestamp timestamp, long minutes) {
        return Timestamp.valueOf(timestamp.toLocalDateTime().plusMinutes(minutes));
    }

    public static Timestamp addMonthsToTimeStamp(Timestamp timestamp, int months) {
        return Timestamp.valueOf(timestamp.toLocalDateTime().plusMonths(months));
    }

    public static Timestamp addYearsToTimestamp(Timestamp timestamp, int years) {
        return Timestamp.valueOf(timestamp.toLocalDateTime().plusYears(years));
    }

    public static Timestamp truncateToDay(Timestamp timestamp) {
        return Timestamp.valueOf(timestamp.toLocalDateTime().truncatedTo(ChronoUnit.DAYS));
    }

    public static Timestamp convertLongToTimestamp(long millis) {
        return new Timestamp(millis);
    }

    /** The UTC wall-clock time of the given epoch milliseconds. */
    public static Timestamp convertTimeToUTC(Long millis) {
        return Timestamp.valueOf(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC));
    }

    // ------------------------------------------------------------------ string <-> timestamp

    public static String convertTimestampToString(Timestamp timestamp) {
        return timestamp == null ? "" : new SimpleDateFormat(TIMESTAMP_FORMAT).format(timestamp);
    }

    public static String convertTimestampToDateString(Timestamp timestamp) {
        return timestamp == null ? "" : new SimpleDateFormat(REPORT_DATE_FORMAT).format(timestamp);
    }

    /** Start (00:00:00.000) of the day given in the report format; null when blank or unreadable. */
    public static Timestamp convertStartDateStringToTimestamp(String date) {
        LocalDate day = parseReportDate(date, DateTimeFormatter.ofPattern(REPORT_DATE_FORMAT));
        return day == null ? null : Timestamp.valueOf(day.atStartOfDay());
    }

    /** End (23:59:59.999) of the day given in the report format; null when blank or unreadable. */
    public static Timestamp convertEndDateStringToTimestamp(String date) {
        LocalDate day = parseReportDate(date, DateTimeFormatter.ofPattern(REPORT_DATE_FORMAT));
        return day == null ? null : Timestamp.valueOf(day.atTime(LocalTime.MAX));
    }

    /** Start of a day given as yyyy-MM-dd. */
    public static Timestamp convertStartDateStringToTimestampCustomFormat(String date) {
        LocalDate day = parseReportDate(date, DateTimeFormatter.ISO_LOCAL_DATE);
        return day == null ? null : Timestamp.valueOf(day.atStartOfDay());
    }

    /** End of a day given as yyyy-MM-dd. */
    public static Timestamp convertEndDateStringToTimestampCustomFormat(String date) {
        LocalDate day = parseReportDate(date, DateTimeFormatter.ISO_LOCAL_DATE);
        return day == null ? null : Timestamp.valueOf(day.atTime(LocalTime.MAX));
    }

    private static LocalDate parseReportDate(String date, DateTimeFormatter formatter) {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        try {
            return LocalDate.parse(date.trim(), formatter);
        } catch (Exception e) {
            LOGGER.error("Unreadable date: {}", date, e);
            return null;
        }
    }

    /** A date in the report format (or yyyy-MM-dd HH:mm:ss) read as a timestamp. */
    public static Timestamp convertStringDateToTimestamp(String date) {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        Timestamp start = convertStartDateStringToTimestamp(date);
        if (start != null) {
            return start;
        }
        return convertStringDateToTimestamp(date, new SimpleDateFormat(TIMESTAMP_FORMAT));
    }

    public static Timestamp convertStringDateToTimestamp(String date, SimpleDateFormat formatter) {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        try {
            return new Timestamp(formatter.parse(date.trim()).getTime());
        } catch (ParseException e) {
            LOGGER.error("Unreadable date: {}", date, e);
            return null;
        }
    }

    /** An ISO-8601 instant in UTC (e.g. 2024-01-31T10:15:30Z) as its UTC wall-clock timestamp. */
    public static Timestamp convertUTCStringToTimeStamp(String utc) {
        if (StringUtils.isBlank(utc)) {
            return null;
        }
        return Timestamp.valueOf(LocalDateTime.ofInstant(OffsetDateTime.parse(utc.trim()).toInstant(), ZoneOffset.UTC));
    }

    /** An ISO-8601 timestamp (e.g. 2025-03-01T00:00:00Z) reduced to its date in the report format. */
    public static String parseIso8601TimestampToDate(String iso) {
        if (StringUtils.isBlank(iso)) {
            return null;
        }
        LocalDate date;
        try {
            date = OffsetDateTime.parse(iso.trim()).toLocalDate();
        } catch (Exception e) {
            date = LocalDateTime.parse(iso.trim()).toLocalDate();
        }
        return date.format(DateTimeFormatter.ofPattern(REPORT_DATE_FORMAT));
    }

    /** A UTC time written as Timestamp.toString() shown in this server's time zone. */
    public static String convertUtcStringToLocal(String utc) {
        if (StringUtils.isBlank(utc) || "null".equals(utc)) {
            return "";
        }
        LocalDateTime utcTime = Timestamp.valueOf(utc.trim()).toLocalDateTime();
        ZonedDateTime local = utcTime.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault());
        return local.format(DateTimeFormatter.ofPattern("MMM dd, yyyy hh:mm a z"));
    }

    /**
     * Whether an epoch timestamp (as text; up to 10 digits read as seconds, longer as milliseconds)
     * lies within the given seconds of now.
     */
    public static boolean isValidTimestamp(String timestamp, int allowedSeconds) {
        if (!NumberUtils.isDigits(timestamp) || timestamp.length() > 18) {
            return false;
        }
        long millis = timestamp.length() <= 10 ? Long.parseLong(timestamp) * 1000L : Long.parseLong(timestamp);
        return Math.abs(System.currentTimeMillis() - millis) <= allowedSeconds * 1000L;
    }

    /** Whether the value matches the given java date pattern exactly. */
    public static boolean validateDate(String value, String pattern) {
        if (StringUtils.isAnyBlank(value, pattern)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            format.parse(value.trim());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ time zones

    /** The zone id of a browser offset, e.g. 300 gives UTC-05:00 and 0 gives UTC. */
    public static String getUTCId(Long offsetMinutes) {
        long offset = offsetMinutes == null ? 0 : offsetMinutes;
        if (offset == 0) {
            return "UTC";
        }
        return "UTC" + ZoneOffset.ofTotalSeconds((int) (-offset * 60)).getId();
    }

    /** The zone id of a browser offset given as text; blank or unreadable text gives UTC. */
    public static String getUTCId(String offsetMinutes) {
        return getUTCId(NumberUtils.toLong(StringUtils.trim(offsetMinutes), 0L));
    }

    /** A UTC timestamp shown at the browser's local time, as text. */
    public static String convertUTCTimeInLocaleTime(Timestamp utc, Long offsetMinutes) {
        return convertTimestampToString(convertUTCTimeInLocaleTimestamp(utc, offsetMinutes));
    }

    public static Timestamp convertUTCTimeInLocaleTimestamp(Timestamp utc, Long offsetMinutes) {
        if (utc == null) {
            return null;
        }
        return Timestamp.valueOf(utc.toLocalDateTime().minusMinutes(offsetMinutes == null ? 0 : offsetMinutes));
    }

    /** A browser-local timestamp moved to UTC. */
    public static Timestamp convertLocaleTimeInUTCTime(Timestamp local, Long offsetMinutes) {
        if (local == null) {
            return null;
        }
        return Timestamp.valueOf(local.toLocalDateTime().plusMinutes(offsetMinutes == null ? 0 : offsetMinutes));
    }

    /**
     * Moves every Timestamp field of the listed objects from UTC to the browser's local time.
     *
     * @return the same list
     */
    public static <T> List<T> syncWithTimeZoneOffset(List<T> list, String offset, Class<T> type) {
        if (list == null || list.isEmpty() || !NumberUtils.isCreatable(offset)) {
            return list;
        }
        long minutes = NumberUtils.toLong(offset);
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Timestamp.class.equals(field.getType()) && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        for (T item : list) {
            for (Field field : fields) {
                try {
                    Timestamp value = (Timestamp) field.get(item);
                    if (value != null) {
                        field.set(item, convertUTCTimeInLocaleTimestamp(value, minutes));
                    }
                } catch (IllegalAccessException e) {
                    LOGGER.error("Could not shift {}.{}", type.getSimpleName(), field.getName(), e);
                }
            }
        }
        return list;
    }

    /**
     * Minutes since midnight UTC of a time given with its zone, e.g. "14:30 +05:30" or an ISO
     * date-time with offset.
     */
    public static long getTimeInMinutesInUTC(String timeWithTimezone) {
        String value = StringUtils.trimToEmpty(timeWithTimezone);
        OffsetDateTime time;
        try {
            time = OffsetDateTime.parse(value);
        } catch (Exception e) {
            Matcher m = Pattern.compile("(\\d{1,2}):(\\d{2})(?::\\d{2})?\\s*(?:GMT|UTC)?\\s*([+-]\\d{1,2}):?(\\d{2})?").matcher(value);
            if (!m.find()) {
                throw new IllegalArgumentException("Unreadable time: " + timeWithTimezone);
            }
            int hours = Integer.parseInt(m.group(3));
            int mins = m.group(4) == null ? 0 : Integer.parseInt(m.group(4)) * (hours < 0 || m.group(3).startsWith("-") ? -1 : 1);
            time = OffsetDateTime.of(LocalDate.now(), LocalTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))),
                    ZoneOffset.ofHoursMinutes(hours, mins));
        }
        LocalTime utc = time.withOffsetSameInstant(ZoneOffset.UTC).toLocalTime();
        return utc.getHour() * 60L + utc.getMinute();
    }

    /** The day name of a DayOfWeek ordinal (0 is MONDAY). */
    public static String convertNumberToDay(int ordinal) {
        return DayOfWeek.values()[ordinal].name();
    }

    /** The English month name of a month number (1 is January). */
    public static String getMonthNameFromValue(int month) {
        return java.time.Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    /** Seconds as e.g. "1 hour 5 minutes 3 seconds". */
    public static String formatSecondsToReadableTime(Long seconds) {
        long total = seconds == null ? 0 : Math.max(0, seconds);
        long hours = total / 3600;
        long minutes = (total % 3600) / 60;
        long secs = total % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append(hours == 1 ? " hour " : " hours ");
        }
        if (minutes > 0) {
            sb.append(minutes).append(minutes == 1 ? " minute " : " minutes ");
        }
        if (secs > 0 || sb.length() == 0) {
            sb.append(secs).append(secs == 1 ? " second" : " seconds");
        }
        return sb.toString().trim();
    }

    /** The session timeout option in minutes; absent or unreadable values give the default. */
    public static Integer getSessionTimeout(String minutes) {
        if (NumberUtils.isDigits(StringUtils.trim(minutes))) {
            return Integer.valueOf(minutes.trim());
        }
        return Integer.valueOf(Constants.CUSTOMER_OPTIONS.DEFAULT_SESSION_TIMEOUT);
    }

    // ------------------------------------------------------------------ reports and paging

    /** Fills a report's missing dates with yesterday..today and its zone id from its offset. */
    public static void initializeBaseFilter(BaseReport report) {
        if (StringUtils.isBlank(report.getFromDate())) {
            report.setFromDate(getPreviousDayDate(-1));
        }
        if (StringUtils.isBlank(report.getToDate())) {
            report.setToDate(getCurrentDate());
        }
        if (report.getPage() < 1) {
            report.setPage(1);
        }
        report.setUtcId(getUTCId(NumberUtils.toLong(report.getTimeZoneOffSet(), 0L)));
    }

    /**
     * Only a product admin or super admin may run a report across customers; anyone else must be
     * scoped to a customer (its email or company set).
     */
    public static void reportAdminFilterCheck(boolean isProductAdmin, boolean isSuperAdmin, String customerEmail,
                                              String company) throws BusinessException {
        if (!isProductAdmin && !isSuperAdmin && StringUtils.isAllBlank(customerEmail, company)) {
            throw new BusinessException(BusinessErrorCode.NOT_AUTHORIZED);
        }
    }

    /** The report's from/to timestamps from its dates and hour/minute fields. */
    public static void createTimestampFromDateAndTime(Report report) {
        report.setFromTimestamp(dateAndTime(report.getFromDate(), report.getFromHour(), report.getFromMinute(), false));
        report.setToTimestamp(dateAndTime(report.getToDate(), report.getToHour(), report.getToMinute(), true));
    }

    private static Timestamp dateAndTime(String date, String hour, String minute, boolean end) {
        LocalDate day = parseReportDate(date, DateTimeFormatter.ofPattern(REPORT_DATE_FORMAT));
        if (day == null) {
            return null;
        }
        if (!NumberUtils.isDigits(hour) && !NumberUtils.isDigits(minute)) {
            return Timestamp.valueOf(end ? day.atTime(LocalTime.MAX) : day.atStartOfDay());
        }
        return Timestamp.valueOf(day.atTime(NumberUtils.toInt(hour, 0), NumberUtils.toInt(minute, 0), end ? 59 : 0));
    }

    /** Row offset of a page (pages start at 1), kept inside the row count. */
    public static int getOffset(int limit, int page, int count) {
        int offset = Math.max(0, (page - 1) * limit);
        if (count > 0 && offset >= count) {
            offset = limit > 0 ? ((count - 1) / limit) * limit : 0;
        }
        return offset;
    }

    // ------------------------------------------------------------------ jOOQ helpers

    /** The two conditions joined with AND; a null side is left out. */
    public static Condition returnJoinedCondition(Condition first, Condition second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return first.and(second);
    }

    /** A LIKE pattern matching values containing the text, with LIKE wildcards escaped. */
    public static String generateLikeClauseString(String value) {
        return "%" + escapeLike(StringUtils.trimToEmpty(value)) + "%";
    }

    /** Like {@link #generateLikeClauseString}, but a blank value matches everything. */
    public static String generateLikeClauseStringWithBlank(String value) {
        return StringUtils.isBlank(value) ? "%" : generateLikeClauseString(value);
    }

    private static String escapeLike(String value) {
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /** The first word of a query after removing the given name, used as a search keyword. */
    public static String getKeywordFromQuery(String query, String name) {
        String rest = StringUtils.trimToEmpty(StringUtils.remove(StringUtils.trimToEmpty(query), StringUtils.trimToEmpty(name)));
        return StringUtils.substringBefore(rest, " ");
    }

    public static String camelCaseToUnderScore(String value) {
        if (value == null) {
            return null;
        }
        return value.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ENGLISH);
    }

    public static String convertToCamelCase(String value) {
        if (StringUtils.isBlank(value)) {
            return value;
        }
        String[] parts = value.trim().split("[_\\s\\-]+");
        StringBuilder sb = new StringBuilder(parts[0].toLowerCase(Locale.ENGLISH));
        for (int i = 1; i < parts.length; i++) {
            sb.append(StringUtils.capitalize(parts[i].toLowerCase(Locale.ENGLISH)));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ request details

    /**
     * The client's address: with the IP-header option on, the first address of X-Forwarded-For
     * (or X-Real-IP); else the connection's remote address.
     */
    public static String getIpAddress(HttpServletRequest request, Boolean useIpHeader) {
        if (Boolean.TRUE.equals(useIpHeader)) {
            String forwarded = request.getHeader("X-Forwarded-For");
            if (StringUtils.isNotBlank(forwarded) && !"unknown".equalsIgnoreCase(forwarded)) {
                return StringUtils.trim(forwarded.split(",")[0]);
            }
            String realIp = request.getHeader("X-Real-IP");
            if (StringUtils.isNotBlank(realIp)) {
                return realIp.trim();
            }
        }
        return request.getRemoteAddr();
    }

    /** The browser or device the request came from (its User-Agent). */
    public static String getDeviceDetails(HttpServletRequest request) {
        return StringUtils.defaultString(request.getHeader("User-Agent"));
    }

    /**
     * Whether the request comes from an Office desktop application or a browser embedded in an
     * application (WebView, old MSIE engine), by its User-Agent: the same rules as the 003 copy of
     * BaseAction.isDesktopOrEmbeddedBrowser. Regular desktop and mobile browsers give false.
     */
    public static boolean isDesktopOrEmbeddedBrowser(HttpServletRequest request) {
        String userAgent = request == null ? null : request.getHeader("User-Agent");
        if (StringUtils.isBlank(userAgent)) {
            return false;
        }
        String ua = userAgent.toLowerCase(Locale.ENGLISH);
        if (ua.contains("microsoft office") || ua.contains("ms-office") || ua.contains("office/") || ua.contains("excel/")
                || ua.contains("word/") || ua.contains("powerpoint/") || ua.contains("outlook/") || ua.contains("onenote/")
                || (ua.contains("msie 7.0") && ua.contains("office"))) {
            LOGGER.debug("Detected desktop application from User-Agent: {}", userAgent);
            return true;
        }
        if (ua.contains("webview") || ua.contains("embedded") || (ua.contains("wv") && ua.contains("android"))) {
            LOGGER.debug("Detected embedded browser from User-Agent: {}", userAgent);
            return true;
        }
        return ua.contains("msie") && !ua.contains("trident");
    }

    /** The HTTP session id, or the requested one when no session exists; never throws. */
    public static String resolveSessionIdsSafely(HttpServletRequest request) {
        try {
            if (request == null) {
                return null;
            }
            HttpSession session = request.getSession(false);
            return session != null ? session.getId() : request.getRequestedSessionId();
        } catch (Exception e) {
            LOGGER.warn("Could not read the session id", e);
            return null;
        }
    }

    /** Removes every attribute of the session. */
    public static void clearSessionAttributes(HttpSession session) {
        if (session == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        Enumeration<String> e = session.getAttributeNames();
        while (e.hasMoreElements()) {
            names.add(e.nextElement());
        }
        names.forEach(session::removeAttribute);
    }

    /** The request's full URL with its query string. */
    public static String generateRequestUrl(HttpServletRequest request) {
        StringBuffer url = request.getRequestURL();
        if (StringUtils.isNotBlank(request.getQueryString())) {
            url.append('?').append(request.getQueryString());
        }
        return url.toString();
    }

    /** scheme://host[:port]/context/path?params for a path of this application. */
    public static String buildUrlFromRequest(HttpServletRequest request, Map<String, String> params, String path) {
        StringBuilder url = new StringBuilder();
        url.append(request.getScheme()).append("://").append(request.getServerName());
        int port = request.getServerPort();
        if (!(("http".equals(request.getScheme()) && port == 80) || ("https".equals(request.getScheme()) && port == 443))) {
            url.append(':').append(port);
        }
        url.append(request.getContextPath());
        String relative = StringUtils.defaultString(path);
        url.append(relative.startsWith("/") ? relative : "/" + relative);
        if (params != null && !params.isEmpty()) {
            StringBuilder query = new StringBuilder();
            params.forEach((k, v) -> query.append(query.length() == 0 ? '?' : '&').append(urlEncode(k)).append('=').append(urlEncode(v)));
            url.append(query);
        }
        return url.toString();
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(StringUtils.defaultString(value), StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The query appended to a return URL to report the error. */
    public static String createErrorString(String url, Throwable t) {
        String message = t == null ? "" : StringUtils.defaultString(t.getMessage(), t.getClass().getSimpleName());
        return (StringUtils.contains(url, "?") ? "&" : "?") + "error=" + urlEncode(message);
    }

    public static String combineBaseUrlWithRelativePath(String baseUrl, String path) {
        String base = StringUtils.removeEnd(StringUtils.trimToEmpty(baseUrl), "/");
        String relative = StringUtils.trimToEmpty(path);
        if (relative.isEmpty()) {
            return base;
        }
        return base + (relative.startsWith("/") ? relative : "/" + relative);
    }

    /** The decoded value of a query or fragment parameter of the URL, or null. */
    public static String extractParameterFromURL(String url, String name) {
        if (StringUtils.isAnyBlank(url, name)) {
            return null;
        }
        String query = StringUtils.substringAfter(url, "?");
        String fragment = StringUtils.substringAfter(url, "#");
        for (String part : (StringUtils.substringBefore(query, "#") + "&" + fragment).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8.name());
                } catch (IOException e) {
                    return part.substring(eq + 1);
                }
            }
        }
        return null;
    }

    public static String getHostOfUrl(String url) {
        try {
            return new URI(StringUtils.trimToEmpty(url)).getHost();
        } catch (URISyntaxException e) {
            LOGGER.error("Invalid URL: {}", url, e);
            return null;
        }
    }

    public static boolean isValidUri(String uri) {
        try {
            URI parsed = new URI(uri);
            return parsed.getScheme() != null && (parsed.getHost() != null || parsed.getSchemeSpecificPart() != null);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /** Whether the URL answers an HTTP HEAD request with a status below 400. */
    public static boolean isURLReachable(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            connection.disconnect();
            return status < 400;
        } catch (Exception e) {
            LOGGER.debug("URL not reachable: {}", url, e);
            return false;
        }
    }

    /** Replaces ##key## (and {key}) placeholders with the map's values. */
    public static String replacePlaceholdersUsingMap(String template, Map<String, String> values) {
        String result = template;
        if (result == null || values == null) {
            return result;
        }
        for (Map.Entry<String, String> e : values.entrySet()) {
            String value = StringUtils.defaultString(e.getValue());
            result = StringUtils.replace(result, "##" + e.getKey() + "##", value);
            result = StringUtils.replace(result, "{" + e.getKey() + "}", value);
        }
        return result;
    }

    // ------------------------------------------------------------------ outgoing request headers

    /**
     * Headers authenticating a call to another service of this product: Customer-Key, Timestamp
     * (epoch ms) and Authorization = sha512hex(customerKey + timestamp + apiKey), as the API
     * filter verifies them.
     */
    public static HashMap<String, String> getRequestHeaders(Long customerId, String apiKey) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Customer-Key", String.valueOf(customerId));
        headers.put("Timestamp", timestamp);
        headers.put("Authorization", DigestUtils.sha512Hex(customerId + timestamp + StringUtils.defaultString(apiKey)));
        return headers;
    }

    /** Headers of a custom SMS gateway: its content type and basic or bearer authorization. */
    public static HashMap<String, String> constructHeader(CustomerSmsPreferences preferences) {
        HashMap<String, String> headers = new HashMap<>();
        if (preferences == null) {
            return headers;
        }
        if (StringUtils.isNotBlank(preferences.getContentType())) {
            headers.put("Content-Type", preferences.getContentType());
        }
        String authType = StringUtils.trimToEmpty(preferences.getAuthType());
        if (StringUtils.equalsIgnoreCase(authType, "basic") && StringUtils.isNotBlank(preferences.getAuthUserName())) {
            headers.put("Authorization", getBasicHeaderValue(preferences.getAuthUserName(), preferences.getAuthPassword()));
        } else if (StringUtils.equalsIgnoreCase(authType, "bearer") && StringUtils.isNotBlank(preferences.getAuthPassword())) {
            headers.put("Authorization", getBearerHeader(preferences.getAuthPassword()));
        }
        return headers;
    }

    public static String getBasicHeaderValue(String username, String password) {
        String credentials = StringUtils.defaultString(username) + ":" + StringUtils.defaultString(password);
        return "Basic " + Base64.encodeBase64String(credentials.getBytes(StandardCharsets.UTF_8));
    }

    public static String getBearerHeader(String token) {
        return "Bearer " + token;
    }

    // ------------------------------------------------------------------ e-mail, phone, names

    /** Local addresses (admin@localhost, an on-premise server's own mail) count as valid. */
    public static boolean isValidEmailAddress(String email) {
        return StringUtils.isNotBlank(email) && EmailValidator.getInstance(true).isValid(email.trim());
    }

    public static String getDomainNameFromUsername(String username) {
        return StringUtils.contains(username, "@") ? StringUtils.substringAfterLast(username, "@") : null;
    }

    /** The registrable public suffix of a domain, e.g. co.uk for mail.example.co.uk. */
    public static String getPublicSuffix(String domain) {
        try {
            InternetDomainName name = InternetDomainName.from(StringUtils.trimToEmpty(domain));
            return name.hasPublicSuffix() ? name.publicSuffix().toString() : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The e-mail with its local part masked, e.g. jo******@example.com. */
    public static String getHiddenEmail(String email) {
        if (StringUtils.isBlank(email) || !email.contains("@")) {
            return email;
        }
        String local = StringUtils.substringBefore(email, "@");
        int visible = Math.min(2, local.length());
        return local.substring(0, visible) + StringUtils.repeat('*', local.length() - visible) + "@"
                + StringUtils.substringAfter(email, "@");
    }

    /** The phone number with all but its last four digits masked. */
    public static String getHiddenPhone(String phone) {
        if (StringUtils.isBlank(phone) || phone.length() <= 4) {
            return phone;
        }
        return StringUtils.repeat('*', phone.length() - 4) + phone.substring(phone.length() - 4);
    }

    public static boolean isvalidPhone(String phone) {
        if (StringUtils.isBlank(phone)) {
            return false;
        }
        return PHONE_PATTERN.matcher(phone.replaceAll("[\\s()\\-.]", "")).matches();
    }

    /**
     * The number in international form: separators removed, a leading 00 read as +, and a
     * number without a country code given the default one (e.g. +1).
     */
    public static String processPhoneNumber(String phone, String defaultCountryCode) {
        if (StringUtils.isBlank(phone)) {
            return phone;
        }
        String digits = phone.trim().replaceAll("[\\s()\\-.]", "");
        if (digits.startsWith("00")) {
            digits = "+" + digits.substring(2);
        }
        if (!digits.startsWith("+")) {
            String code = StringUtils.defaultIfBlank(defaultCountryCode, "").trim();
            if (!code.isEmpty() && !code.startsWith("+")) {
                code = "+" + code;
            }
            digits = code + StringUtils.stripStart(digits, "0");
        }
        return digits;
    }

    /** The calling code of an international number: [0] with +, [1] without (e.g. +91, 91). */
    public static String[] getCountryCodeFromPhoneNumber(String phone) {
        String digits = StringUtils.stripStart(StringUtils.defaultString(phone).replaceAll("[^0-9+]", ""), "+");
        String found = null;
        for (String code : COUNTRY_CALLING_CODES) {
            if (digits.startsWith(code) && (found == null || code.length() > found.length())) {
                found = code;
            }
        }
        if (found == null) {
            return new String[]{"GLOBAL", ""};
        }
        return new String[]{"+" + found, found};
    }

    public static boolean isValidFirstNameOrLastName(String name) {
        return StringUtils.isBlank(name) || NAME_PATTERN.matcher(name.trim()).matches();
    }

    public static boolean isValidUserName(String username) {
        return StringUtils.isNotBlank(username) && USERNAME_PATTERN.matcher(username.trim()).matches();
    }

    /** The regular expression of a custom field's constraint (the text after "regex:" if present). */
    public static String getPatternRegex(String constraint) {
        if (StringUtils.isBlank(constraint)) {
            return null;
        }
        return StringUtils.startsWithIgnoreCase(constraint, "regex:") ? constraint.substring(6) : constraint;
    }

    // ------------------------------------------------------------------ IP addresses

    /** IPV4 or IPV6 for an address. */
    public static String getIPType(String ip) {
        return InetAddressValidator.getInstance().isValidInet6Address(StringUtils.trimToEmpty(ip)) ? "IPV6" : "IPV4";
    }

    /** Whether the address lies between start and end inclusive (same family). */
    public static boolean isValidRange(String startIp, String endIp, String ip) {
        try {
            BigInteger start = new BigInteger(1, InetAddress.getByName(startIp.trim()).getAddress());
            BigInteger end = new BigInteger(1, InetAddress.getByName(endIp.trim()).getAddress());
            BigInteger value = new BigInteger(1, InetAddress.getByName(ip.trim()).getAddress());
            return value.compareTo(start) >= 0 && value.compareTo(end) <= 0;
        } catch (UnknownHostException | NullPointerException e) {
            return false;
        }
    }

    /** Whether the address is loopback, private or link-local. */
    public static boolean isLocalIPAddress(String ip) {
        if (!InetAddressValidator.getInstance().isValid(StringUtils.trimToEmpty(ip))) {
            return false;
        }
        try {
            InetAddress address = InetAddress.getByName(ip.trim());
            return address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()
                    || address.isAnyLocalAddress();
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * The location of an address from the IP-location service set in ip.location.api.url (##ip##
     * stands for the address), as location.countryName, location.city and location.region.
     * Empty when the service is unset, fails, or the address is local.
     */
    public static Map<String, String> getLocation(String ip) {
        Map<String, String> location = new HashMap<>();
        String url = PropertiesRegistry.getProperty("ip.location.api.url");
        if (StringUtils.isAnyBlank(ip, url) || isLocalIPAddress(ip)) {
            return location;
        }
        try {
            JSONObject json = new JSONObject(Http5Utils.sendGetRequest(StringUtils.replace(url, "##ip##", urlEncode(ip.trim()))));
            putIfPresent(location, "location.countryName", json.optString("country", json.optString("country_name")));
            putIfPresent(location, "location.city", json.optString("city"));
            putIfPresent(location, "location.region", json.optString("regionName", json.optString("region")));
        } catch (Exception e) {
            LOGGER.error("Could not look up the location of {}", ip, e);
        }
        return location;
    }

    private static void putIfPresent(Map<String, String> map, String key, String value) {
        if (StringUtils.isNotBlank(value)) {
            map.put(key, value);
        }
    }

    // ------------------------------------------------------------------ JSON and maps

    public static JSONObject createJSONObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static JSONObject createJSONObject(Map<String, String> map) {
        return new JSONObject(map);
    }

    /** Copies a JSON object's entries into the map (nested objects and arrays as maps and lists). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <M extends Map> M convertJSONtoHASHMap(JSONObject json, M map) throws JSONException {
        if (json == null) {
            return map;
        }
        for (Iterator<?> keys = json.keys(); keys.hasNext(); ) {
            String key = String.valueOf(keys.next());
            map.put(key, toJava(json.get(key)));
        }
        return map;
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return convertJSONtoHASHMap((JSONObject) value, new HashMap<String, Object>());
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return JSONObject.NULL.equals(value) ? null : value;
    }

    /** The map with every value as text (null stays null). */
    public static HashMap<String, String> copyToStringValueMap(Map<?, ?> map) {
        HashMap<String, String> result = new HashMap<>();
        if (map != null) {
            map.forEach((k, v) -> result.put(String.valueOf(k), v == null ? null : String.valueOf(v)));
        }
        return result;
    }

    /** A copy of the map without blank keys or null values. */
    public static Map<String, String> convertHashMap(Map<String, String> map) {
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            map.forEach((k, v) -> {
                if (StringUtils.isNotBlank(k) && v != null) {
                    result.put(k.trim(), v);
                }
            });
        }
        return result;
    }

    /**
     * Flattens a JSON object into multi-valued attributes: nested keys are joined with dots after
     * the prefix, arrays give several values. Values already in the map are kept.
     */
    public static Map<String, String[]> convertJsonToMap(JSONObject json, String prefix, Map<String, String[]> map)
            throws JSONException {
        if (json == null) {
            return map;
        }
        for (Iterator<?> keys = json.keys(); keys.hasNext(); ) {
            String key = String.valueOf(keys.next());
            String name = StringUtils.isEmpty(prefix) ? key : prefix + "." + key;
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                convertJsonToMap((JSONObject) value, name, map);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<String> values = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    if (item instanceof JSONObject) {
                        convertJsonToMap((JSONObject) item, name, map);
                    } else if (!JSONObject.NULL.equals(item)) {
                        values.add(String.valueOf(item));
                    }
                }
                if (!values.isEmpty()) {
                    map.put(name, values.toArray(new String[0]));
                }
            } else if (!JSONObject.NULL.equals(value)) {
                map.put(name, new String[]{String.valueOf(value)});
            }
        }
        return map;
    }

    /** The JWT's claims as multi-valued attributes. */
    public static Map<String, String[]> convertJwtClaimsToMap(JWTClaimsSet claims) {
        Map<String, String[]> map = new LinkedHashMap<>();
        if (claims == null) {
            return map;
        }
        for (Map.Entry<String, Object> e : claims.getClaims().entrySet()) {
            Object value = e.getValue();
            if (value instanceof Collection) {
                map.put(e.getKey(), ((Collection<?>) value).stream().map(String::valueOf).toArray(String[]::new));
            } else if (value instanceof Date) {
                map.put(e.getKey(), new String[]{String.valueOf(((Date) value).getTime() / 1000)});
            } else if (value != null) {
                map.put(e.getKey(), new String[]{String.valueOf(value)});
            }
        }
        return map;
    }

    /** Multi-valued attributes as JSON text, e.g. {"email":["a@b.c"]}. */
    public static String convertMapToJSONString(Map<String, String[]> map) throws JsonProcessingException {
        return OBJECT_MAPPER.writeValueAsString(map);
    }

    /** key=value pairs joined with commas. */
    public static String mapToString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        map.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : ",").append(k).append('=').append(v));
        return sb.toString();
    }

    /** The text value of an attribute of a JSON object (a JSON text is parsed first); null if absent. */
    public static String fetchAttrValFromJsonData(Object json, String name) throws JSONException {
        JSONObject object = json instanceof JSONObject ? (JSONObject) json : new JSONObject(String.valueOf(json));
        return object.has(name) && !object.isNull(name) ? String.valueOf(object.get(name)) : null;
    }

    public static String getCommaSeparatedList(List<String> list) {
        return list == null ? "" : String.join(",", list);
    }

    public static boolean stringContainsItemFromList(String value, Collection<String> items) {
        return value != null && items != null && items.stream().anyMatch(item -> item != null && value.contains(item));
    }

    public static boolean stringContainsItemFromList(String value, String[] items) {
        return items != null && stringContainsItemFromList(value, Arrays.asList(items));
    }

    // ------------------------------------------------------------------ reflection on beans

    /** The value of a bean property by name (getX / isX). */
    public static Object invokeGetter(Object bean, String property) {
        try {
            PropertyDescriptor descriptor = new PropertyDescriptor(property, bean.getClass(), getterName(bean.getClass(), property), null);
            return descriptor.getReadMethod().invoke(bean);
        } catch (Exception e) {
            LOGGER.error("Could not read property {} of {}", property, bean == null ? null : bean.getClass().getSimpleName(), e);
            return null;
        }
    }

    private static String getterName(Class<?> type, String property) {
        String suffix = StringUtils.capitalize(property);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                type.getMethod(prefix + suffix);
                return prefix + suffix;
            } catch (NoSuchMethodException e) {
                // try the next prefix
            }
        }
        return "get" + suffix;
    }

    /** A bean property as text, or the default when it is null. */
    public static String invokeStringGetter(Object bean, String property, String defaultValue) {
        Object value = invokeGetter(bean, property);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** Sets a bean property by name; a text value is converted to the setter's number/boolean type. */
    public static void invokeSetter(Object bean, String property, Object value) {
        String name = "set" + StringUtils.capitalize(property);
        for (Method method : bean.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                try {
                    method.invoke(bean, convertValue(value, method.getParameterTypes()[0]));
                    return;
                } catch (Exception e) {
                    LOGGER.error("Could not set property {} of {}", property, bean.getClass().getSimpleName(), e);
                    return;
                }
            }
        }
        LOGGER.error("No setter for property {} of {}", property, bean.getClass().getSimpleName());
    }

    private static Object convertValue(Object value, Class<?> type) {
        if (value == null || type.isInstance(value) || !(value instanceof String)) {
            return value;
        }
        String text = (String) value;
        if (type == Long.class || type == long.class) {
            return Long.valueOf(text);
        }
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(text);
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(text);
        }
        if (type == Timestamp.class) {
            return Timestamp.valueOf(text);
        }
        return value;
    }

    /** Copies the group attributes (groupAttribute1...) the source has set onto the target. */
    public static void setGroupAttributesDynamically(UserGroup source, UserGroup target) {
        for (int i = 1; ; i++) {
            String property = "groupAttribute" + i;
            Method getter;
            try {
                getter = UserGroup.class.getMethod("get" + StringUtils.capitalize(property));
            } catch (NoSuchMethodException e) {
                return;
            }
            try {
                Object value = getter.invoke(source);
                if (value != null) {
                    invokeSetter(target, property, value);
                }
            } catch (Exception e) {
                LOGGER.error("Could not copy {}", property, e);
            }
        }
    }

    /**
     * The properties whose values differ between the updated object and the stored one, by
     * property name, with the updated value.
     */
    public static HashMap<String, String> diffObjects(Object updated, Object stored) {
        HashMap<String, String> changes = new HashMap<>();
        if (updated == null) {
            return changes;
        }
        for (Class<?> c = updated.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object newValue = field.get(updated);
                    Object oldValue = stored == null ? null : field.get(stored);
                    if (newValue != null && !Objects.equals(newValue, oldValue)) {
                        changes.put(field.getName(), String.valueOf(newValue));
                    }
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    LOGGER.debug("Skipped field {}", field.getName(), e);
                }
            }
        }
        return changes;
    }

    /** Bean-validation of the object; a violation is a BusinessException carrying its message. */
    public static void validate(Object object) throws BusinessException {
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        Set<ConstraintViolation<Object>> violations = validator.validate(object);
        if (!violations.isEmpty()) {
            ConstraintViolation<Object> first = violations.iterator().next();
            throw new BusinessException(first.getMessage(), BusinessErrorCode.INVALID_FORMAT);
        }
    }

    // ------------------------------------------------------------------ checks

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    // ------------------------------------------------------------------ random values and hashing

    /** A random UUID as 32 hex digits without dashes: it fills task ids (bulk_operation_threads.task_id is VARCHAR(32)). */
    public static String generateRandomUUIDString() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A URL-safe random token of the given number of random bytes. */
    public static String getRandomTokenForBytes(int bytes) {
        byte[] token = new byte[bytes];
        RANDOM.nextBytes(token);
        return Base64.encodeBase64URLSafeString(token);
    }

    /** A WebAuthn challenge: 32 random bytes, base64url without padding. */
    public static String generateWebAuthnChallenge() {
        return getRandomTokenForBytes(32);
    }

    /**
     * The two-digit number a user matches on the push notification (10-99), with the choices
     * shown on the device: that number and two other distinct ones, shuffled.
     */
    public static NumberMatchingToken createRandomNumberMatchingToken() {
        int value = 10 + RANDOM.nextInt(90);
        List<Integer> choices = new ArrayList<>();
        choices.add(value);
        while (choices.size() < 3) {
            int other = 10 + RANDOM.nextInt(90);
            if (!choices.contains(other)) {
                choices.add(other);
            }
        }
        java.util.Collections.shuffle(choices, RANDOM);
        return new NumberMatchingToken(value, choices);
    }

    /** The digest of the text; "S256" (PKCE) means SHA-256. */
    public static byte[] getHashByte(String text, String algorithm) {
        String name = "S256".equalsIgnoreCase(algorithm) ? "SHA-256" : algorithm;
        try {
            return MessageDigest.getInstance(name).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("Unknown hash algorithm " + algorithm, e);
        }
    }

    /** The NT hash of a password: MD4 of its UTF-16LE bytes (used by MS-CHAP). */
    public static byte[] generateNtPasswordHash(String password) {
        byte[] input = StringUtils.defaultString(password).getBytes(StandardCharsets.UTF_16LE);
        MD4Digest digest = new MD4Digest();
        digest.update(input, 0, input.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return hash;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
        }
        return sb.toString();
    }

    public static String base64UrlToBase64(String base64Url) {
        String value = base64Url.replace('-', '+').replace('_', '/');
        int padding = (4 - value.length() % 4) % 4;
        return value + StringUtils.repeat('=', padding);
    }

    /** A Base32 shared secret (as authenticator apps show it) decoded to its characters. */
    public static String decodeSecretKeyToAscii(String secret) {
        String normalized = StringUtils.deleteWhitespace(secret).toUpperCase(Locale.ENGLISH);
        Base32 base32 = new Base32();
        if (!base32.isInAlphabet(StringUtils.stripEnd(normalized, "="))) {
            throw new IllegalArgumentException("The secret is not Base32");
        }
        return new String(base32.decode(normalized), StandardCharsets.ISO_8859_1);
    }

    /** A masked form of a value for logs: only its length shows. */
    public static String maskSensitiveValue(Object value) {
        return value == null ? "null" : StringUtils.repeat('*', String.valueOf(value).length());
    }

    // ------------------------------------------------------------------ QR codes

    /** A PNG QR code of the text, base64 encoded. */
    public static String convertToQRCodeString(String text) {
        return qrCode(text, 200);
    }

    /** The QR code of a push-notification payload, larger to hold the longer text. */
    public static String convertToQRCodeStringForPushNotification(String text) {
        return qrCode(text, 300);
    }

    private static String qrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(matrix, "PNG", out);
            return Base64.encodeBase64String(out.toByteArray());
        } catch (WriterException | IOException e) {
            LOGGER.error("Could not create the QR code", e);
            return null;
        }
    }

    // ------------------------------------------------------------------ files and streams

    /** A zip holding each byte array under the file name of the same index. */
    public static ByteArrayInputStream createZip(List<byte[]> contents, List<String> fileNames) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < contents.size(); i++) {
                zip.putNextEntry(new ZipEntry(fileNames.get(i)));
                zip.write(contents.get(i));
                zip.closeEntry();
            }
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    public static DataSource getDataSourceFromOutputStream(ByteArrayOutputStream stream, String fileName) {
        ByteArrayDataSource source = new ByteArrayDataSource(stream.toByteArray(), contentType(fileName));
        source.setName(fileName);
        return source;
    }

    /** Like {@link #getDataSourceFromOutputStream} but the content is kept in a temporary file. */
    public static DataSource getDataSourceFromOutputStreamUsingTempLocation(ByteArrayOutputStream stream, String fileName)
            throws IOException {
        File file = File.createTempFile("attachment-", "-" + StringUtils.defaultIfBlank(fileName, "file"));
        file.deleteOnExit();
        Files.write(file.toPath(), stream.toByteArray());
        return new javax.activation.FileDataSource(file);
    }

    private static String contentType(String fileName) {
        String lower = StringUtils.defaultString(fileName).toLowerCase(Locale.ENGLISH);
        if (lower.endsWith(".csv")) {
            return "text/csv";
        }
        if (lower.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (lower.endsWith(".zip")) {
            return "application/zip";
        }
        if (lower.endsWith(".txt")) {
            return "text/plain";
        }
        return "application/octet-stream";
    }

    /** A CSS file of the classpath (css/ folder) minified; the default CSS when it is missing. */
    public static String loadCssFromTemplate(String fileName, String defaultCss) {
        try (InputStream in = Utility.class.getClassLoader().getResourceAsStream("css/" + fileName)) {
            if (in != null) {
                return minifyCSS(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            LOGGER.error("Could not read {}", fileName, e);
        }
        return defaultCss;
    }

    /** CSS without comments and needless whitespace. */
    public static String minifyCSS(String css) {
        if (css == null) {
            return null;
        }
        return css.replaceAll("(?s)/\\*.*?\\*/", "")
                .replaceAll("\\s+", " ")
                .replaceAll("\\s*([{}:;,>])\\s*", "$1")
                .replace(";}", "}")
                .trim();
    }

    // ------------------------------------------------------------------ mail text

    /** The first line of a mail body (at most 100 characters), used as its subject. */
    public static String getSubjectFromMailBody(String body) {
        String firstLine = StringUtils.trimToEmpty(StringUtils.substringBefore(StringUtils.trimToEmpty(body), "\n"));
        return StringUtils.abbreviate(firstLine, 100);
    }

    /** The text of a "Subject:" line in the query, or its first line. */
    public static String extractSubject(String query) {
        Matcher m = Pattern.compile("(?im)^\\s*subject\\s*:\\s*(.+)$").matcher(StringUtils.defaultString(query));
        return m.find() ? m.group(1).trim() : getSubjectFromMailBody(query);
    }

    /** Struts reads {0}-style arguments and quotes in messages: escape them. */
    public static String escapeMessageForStruts(String message) {
        if (message == null) {
            return null;
        }
        return message.replace("'", "''").replace("{", "'{'").replace("}", "'}'");
    }

    /** The error code's message from the message bundle. */
    public static String getMessageText(ErrorCode errorCode) {
        return Messages.getMessage(errorCode.getDescription());
    }

    // ------------------------------------------------------------------ product settings

    public static boolean isOnPremiseBuild() {
        return BooleanUtils.toBoolean(PropertiesRegistry.getProperty("env.build.type.onpremise"));
    }

    public static boolean isDatabaseJdbcUrlSet() {
        return StringUtils.isNotBlank(PropertiesRegistry.getProperty("jdbc.url"));
    }

    /** The payment plan configured for a request origin (payment.plan.&lt;origin&gt;), or null. */
    public static String getPaymentPlan(String requestOrigin) {
        if (StringUtils.isBlank(requestOrigin)) {
            return null;
        }
        String key = requestOrigin.trim().toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]+", "_");
        return StringUtils.trimToNull(PropertiesRegistry.getProperty("payment.plan." + key));
    }

    /** Verifies a reCAPTCHA response with Google's verification service. */
    public static boolean isValidCaptcha(String captchaResponse) {
        if (StringUtils.isBlank(captchaResponse)) {
            return false;
        }
        Boolean valid = new com.lanvirio.mobileauth.otp.business.handler.GoogleCaptchaHandler().verifyCaptchaV2(captchaResponse);
        return Boolean.TRUE.equals(valid);
    }

    /** Authentication types a user can pick (those of the enum, in order). */
    public static List<AuthenticationType> getAuthenticatorTypes() {
        return new ArrayList<>(Arrays.asList(AuthenticationType.values()));
    }

    /**
     * Whether a user must set up 2FA at this login: the customer enforces 2FA set-up on first
     * login and the user is still flagged for it.
     */
    public static boolean promptUserToSetup2FA(EndUser endUser, Map<String, String> customerOptions) {
        return endUser != null && Boolean.TRUE.equals(endUser.getEnforce_2faOnNextLogin())
                && Boolean.TRUE.equals(CustomerOptionUtils.isOptionSet(CustomerOptionType.ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN, customerOptions));
    }

    /** The credentials' password expiry from the policy's expiry days; none when the policy sets none. */
    public static void setPasswordExpiryDate(IdpUserCredentials credentials, PasswordPolicy policy) {
        if (policy != null && policy.getPasswordExpiryDays() != null && policy.getPasswordExpiryDays() > 0) {
            credentials.setPasswordExpiryDate(addDaysToTimestamp(getCurrentTimestamp(), policy.getPasswordExpiryDays()));
        } else {
            credentials.setPasswordExpiryDate(null);
        }
    }

    /** A building block of device keys: e-mail and MAC address joined. */
    public static String buildDeviceCompositeKey(String email, String macAddress) {
        return StringUtils.lowerCase(StringUtils.trimToEmpty(email)) + "|" + StringUtils.upperCase(StringUtils.trimToEmpty(macAddress));
    }

    // ------------------------------------------------------------------ threads

    /** Orderly shutdown: waits 60 s, then interrupts the remaining tasks. */
    public static void shutdownAndAwaitTermination(ExecutorService pool) {
        if (pool == null) {
            return;
        }
        pool.shutdown();
        try {
            if (!pool.awaitTermination(60, TimeUnit.SECONDS)) {
                pool.shutdownNow();
                if (!pool.awaitTermination(60, TimeUnit.SECONDS)) {
                    LOGGER.error("Executor did not terminate");
                }
            }
        } catch (InterruptedException e) {
            pool.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    /** A future that fails with a TimeoutException after the delay (for applyToEither). */
    public static <T> CompletableFuture<T> timeoutAfter(long timeout, TimeUnit unit) {
        CompletableFuture<T> future = new CompletableFuture<>();
        TIMEOUT_SCHEDULER.schedule(() -> future.completeExceptionally(new TimeoutException()), timeout, unit);
        return future;
    }
}
