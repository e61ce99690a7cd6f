/*
 * Decides whether a moment falls inside configured time-of-access windows and turns that into
 * yes/no answers or policy decisions. Three entry points feed checkIfUserTimeMatches.
 * performQuickTest builds one window from 12-hour strings, isTimeOfAccessValid answers from stored
 * ALLOW windows, and checkTimeAllowedOrDenied tries the ALLOW list, then the DENY list, then the
 * configuration's fallback. Both collaborators are injected through setters and must be set before
 * any check runs. The remaining methods pass insert, lookup and delete calls straight to the DAO.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.CustomerTimeAccessPrefDao;
import com.lanvirio.mobileauth.otp.fp.dto.FPUserSessionAttributes;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RBAQuickTestPrefs;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerTimeAccessPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TimeOfAccessHandler {

    private static final Logger LOGGER = LogManager.getLogger(TimeOfAccessHandler.class.getName());

    /**
     * Source of all stored windows, queried with a preference object that carries the config id,
     * the customer id and the access type.
     */
    private CustomerTimeAccessPrefDao customerTOAPrefDao;
    /**
     * Supplies the customer's risk configuration: whether time of access is configured, the
     * tolerance in minutes and the fallback for unmatched times.
     */
    private RbaConfigurationHandler fpConfigurationHandler;


    /**
     * Returns the object the DAO gives back, which is not necessarily the argument passed in.
     */
    public CustomerTimeAccessPreferences insertTimeAccessPreferences(CustomerTimeAccessPreferences tOAPreferences) {
        LOGGER.debug("insertTimeAccessPreferences");
        CustomerTimeAccessPreferences customerTOAPrefInDB = customerTOAPrefDao.insertTimeOfAccessPrefs(tOAPreferences);
        return customerTOAPrefInDB;
    }

    public boolean performQuickTest(RBAQuickTestPrefs quickTestPrefs) {

        LOGGER.debug("perform QuickTest "+quickTestPrefs.toString());
        try {
            // The time and zone texts are joined with nothing between them, so the time text must
            // already end with the space the pattern below expects before the zone.
            String tempUserTimeDate = quickTestPrefs.getUserTime()+quickTestPrefs.getUserTimeZone();

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            Date parsedDate = sdf.parse(tempUserTimeDate);
            // The time is normalised to GMT, so the day name is the GMT day, which can differ from
            // the user's local day near midnight.
            ZonedDateTime userTime = ZonedDateTime.ofInstant((parsedDate).toInstant(), ZoneId.of("GMT"));

            // getDayOfWeek().ordinal() counts Monday as 0 through Sunday as 6 before conversion to
            // a day name.
            String userDay = Utility.convertNumberToDay(userTime.getDayOfWeek().ordinal());

            CustomerTimeAccessPreferences tOAPrefs = new CustomerTimeAccessPreferences();
            // The one-off window built here is matched with zero tolerance.
            tOAPrefs.setStartTime(convertStringToTime12(quickTestPrefs.getStartTime()));

            tOAPrefs.setEndTime(convertStringToTime12(quickTestPrefs.getEndTime()));

            List<CustomerTimeAccessPreferences> tOAList = new ArrayList<>();
            tOAList.add(tOAPrefs);

            boolean result = checkIfUserTimeMatches(tOAList, userTime, userDay,0);

            return result;

        } catch (ParseException e) {
            // A malformed user time surfaces as an unchecked exception rather than a false result.
            throw new RuntimeException(e);
        }
    }

    public boolean isTimeOfAccessValid(CustomerTimeAccessPreferences userTOA, Time userTime){

        LOGGER.debug("isTimeOfAccessValid rbaConfigId :"+userTOA.getRbaConfigId());

        LOGGER.debug("UserTime: "+userTime+" UserTZ: "+userTOA.getTimezone());

        // With no stored windows at all, the method returns true before any parsing.
        List<CustomerTimeAccessPreferences> customerTOAList = customerTOAPrefDao.getTOAPrefsList(userTOA);
        if(customerTOAList.size()==0){

            LOGGER.debug("Admin has not set any TOA configuration");
            return true;
        }

        LOGGER.debug("Customer Admin TimeZone: "+customerTOAList.get(0).getTimezone());

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            // Joins the Time's string form with the stored zone text; if the result does not fit
            // the pattern, the ParseException becomes REQUEST_DENIED below.
            String tempUserTimeDate = userTime+userTOA.getTimezone();
            Date parsedDate = sdf.parse(tempUserTimeDate);

            ZonedDateTime currentUserTime = ZonedDateTime.ofInstant((parsedDate).toInstant(), ZoneId.of("GMT"));
            String userDay = Utility.convertNumberToDay(currentUserTime.getDayOfWeek().ordinal());


            // The caller's object is reused as the query and is mutated, so it leaves this method
            // with access type ALLOW.
            userTOA.setAccessType("DENY");
            List<CustomerTimeAccessPreferences> tOADenyListFromDB = customerTOAPrefDao.getTOAPrefsByAccessType(userTOA);

            LOGGER.debug("Customer DENY List: "+tOADenyListFromDB.size());


            userTOA.setAccessType("ALLOW");
            List<CustomerTimeAccessPreferences> tOAAllowListFromDB = customerTOAPrefDao.getTOAPrefsByAccessType(userTOA);

            LOGGER.debug("Customer ALLOW LIST: "+tOAAllowListFromDB.size());



            // Only ALLOW windows decide the result: with none stored access is valid, otherwise
            // the GMT user time must fall in one of them with no tolerance.
            if(tOAAllowListFromDB.size()==0){
                return true;
            }

            boolean allowResult = checkIfUserTimeMatches(tOAAllowListFromDB,currentUserTime,userDay,0);
            return allowResult;

        }catch (IllegalArgumentException | ParseException e){
            LOGGER.error(new LogMessage("Illegal Argument passed to TimeZone", e));
            throw new BusinessException(BusinessErrorCode.REQUEST_DENIED);
        }

    }

    public RbaPolicyDecision checkTimeAllowedOrDenied(FPUserSessionAttributes userAttributes){

        LOGGER.debug("Check if time is allowed or denied for time: "+userAttributes.getTimeWithTimezone());

        try {
            LOGGER.debug("Check if Time is allowed.");
            // Every decision rests on this configuration; if time of access is switched off, no
            // window is consulted.
            CustomerRbaConfiguration rbaConfiguration = fpConfigurationHandler.getRbaConfiguration(userAttributes.getRbaConfigurationId(), userAttributes.getCustomerId());

            if (!rbaConfiguration.getTimeOfAccessConfigured()) {
                LOGGER.debug("All times are allowed.");
                return RbaPolicyDecision.DECISION_PERMIT;
            }

            CustomerTimeAccessPreferences userTOA = new CustomerTimeAccessPreferences();
            userTOA.setRbaConfigId(rbaConfiguration.getId());
            userTOA.setCustomerId(rbaConfiguration.getCustomerId());
            userTOA.setAccessType("ALLOW");

            // The decision uses the server's current instant, not the time carried in the session
            // attributes, which is only logged.
            ZonedDateTime userTime = ZonedDateTime.now(ZoneId.of("GMT"));
            String userDay = Utility.convertNumberToDay(userTime.getDayOfWeek().ordinal());


            // ALLOW is checked before DENY, so a moment covered by both kinds of window is
            // permitted.
            if (checkIfUserTimeMatches(customerTOAPrefDao.getTOAPrefsByAccessType(userTOA), userTime, userDay,
                    rbaConfiguration.getAllowedTimeDifference())) {

                return RbaPolicyDecision.DECISION_PERMIT;
            }

            userTOA.setAccessType("DENY");
            LOGGER.debug("Time not allowed. Check if Time is denied.");
            if (checkIfUserTimeMatches(customerTOAPrefDao.getTOAPrefsByAccessType(userTOA), userTime, userDay,
                    rbaConfiguration.getAllowedTimeDifference())) {
                return RbaPolicyDecision.DECISION_DENY;
            }

            LOGGER.debug("Time not allowed or denied.");
            // When neither list matched, the configured fallback picks the outcome: CHALLENGE
            // gives INDETERMINATE, DENY gives DENY, and any other value permits.
            if (rbaConfiguration.getDoNotMatch().equals("CHALLENGE")) {
                return RbaPolicyDecision.DECISION_INDETERMINATE;
            }
            if (rbaConfiguration.getDoNotMatch().equals("DENY")) {
                return RbaPolicyDecision.DECISION_DENY;
            }

            return RbaPolicyDecision.DECISION_PERMIT;
        } catch(IllegalArgumentException e){
            LOGGER.error(new LogMessage("Illegal Argument passed to TimeZone", e));
            throw new BusinessException(BusinessErrorCode.REQUEST_DENIED);
        }
    }


    /**
     * Returns true for the first entry whose days include userDay and whose window, widened by
     * allowedTimeDifference minutes on each side, strictly contains userTime. Comparison is by
     * instant, so the entry's offset and GMT can differ. Example: 09:00–17:00 at +05:30 with 15
     * minutes becomes 08:45–17:15 +05:30, i.e. 03:15–11:45 GMT; 10:00 GMT on a listed day matches,
     * exactly 03:15 GMT does not. An empty list returns false.
     */
    private boolean checkIfUserTimeMatches(List<CustomerTimeAccessPreferences> tOAList, ZonedDateTime userTime, String userDay, Integer allowedTimeDifference) {
        LOGGER.debug("checkIfUserTimeMatches");

        for(CustomerTimeAccessPreferences customerTOAPrefsFromDB: tOAList) {

            // Widen the configured window by the allowed tolerance on both ends
            Time startTime = customerTOAPrefsFromDB.getStartTime();
            // The stored zone must be an offset text such as +05:30 that ZoneOffset.of accepts.
            ZoneOffset zof = ZoneOffset.of(customerTOAPrefsFromDB.getTimezone());
            // The window is placed on the host's current date. If the end time is earlier than the
            // start, end precedes start, and only a tolerance large enough to close that gap can
            // produce a match.
            ZonedDateTime start = ZonedDateTime.of(LocalDate.now(),startTime.toLocalTime(), zof);
            start = start.minusMinutes(allowedTimeDifference);

            Time endTime = customerTOAPrefsFromDB.getEndTime();
            ZonedDateTime end = ZonedDateTime.of(LocalDate.now(),endTime.toLocalTime(), zof);
            end = end.plusMinutes(allowedTimeDifference);

            if ((customerTOAPrefsFromDB.getDays().contains(userDay) && userTime.isAfter(start) && userTime.isBefore(end))) {

                return true;

            }

        }
        return false;

    }

    /**
     * Parses a 12-hour string such as "09:30 PM" into a Time at 21:30 on the epoch day in the
     * default zone, reading the am/pm marker in the default locale; returns null when the text
     * does not fit.
     */
    private Time convertStringToTime12(String time) {

        try {
            LOGGER.debug("Convert StringToTime :" + time);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            long timeInMillis = sdf.parse(time).getTime();
            Time timeObject = new Time(timeInMillis);
            return timeObject;
        } catch (ParseException e) {
            LOGGER.error("ParseException during convertStringToTime", e);
            return null;
        }
    }

    /**
     * Same as the 12-hour parser but for a 24-hour "HH:mm:ss" string such as "21:30:00"; it also
     * returns null on a parse failure.
     */
    private Time convertStringToTime24(String time) {

        try {
            LOGGER.debug("Convert StringToTime :" + time);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            long timeInMillis = sdf.parse(time).getTime();
            Time timeObject = new Time(timeInMillis);
            return timeObject;
        } catch (ParseException e) {
            LOGGER.error("ParseException during convertStringToTime", e);
            return null;
        }
    }


    /**
     * Removes the windows of one configuration of a customer, whereas deleteTimeListByCustomer
     * removes all of that customer's windows.
     */
    public void deleteTimeList(Long rbaConfigId, Long customerId) {
        customerTOAPrefDao.deleteTimeList(rbaConfigId, customerId);
    }


    public void deleteTimeListByCustomer(Long customerId) {
        customerTOAPrefDao.deleteTimeListByCustomer(customerId);
    }


    public List<CustomerTimeAccessPreferences> findTimeAccessList(Long rbaConfigId, Long customerId) {
        return customerTOAPrefDao.getCustomerTimeAccessPreferences(rbaConfigId, customerId);
    }


    public void setCustomerTOAPrefDao(CustomerTimeAccessPrefDao customerTOAPrefDao) {
        this.customerTOAPrefDao = customerTOAPrefDao;
    }

    public RbaConfigurationHandler getFpConfigurationHandler() {
        return fpConfigurationHandler;
    }

    public void setFpConfigurationHandler(RbaConfigurationHandler fpConfigurationHandler) {
        this.fpConfigurationHandler = fpConfigurationHandler;
    }
}
