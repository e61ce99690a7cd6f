/*
 * Decides whether a user's location is permitted, denied or left indeterminate, by checking the
 * location in the session attributes against the customer's stored location rules for the active
 * risk-based configuration. The decision method reads the configuration through the configuration
 * handler and the rules through the DAO; both are set through setters, and the other instance
 * methods pass straight to the DAO to manage those rules. A rule with coordinates and a radius
 * matches by great-circle distance. A rule missing any of those values falls back to matching
 * city, state and country by name.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.CustomerLocationPreferencesDao;
import com.lanvirio.mobileauth.otp.fp.dto.FPUserSessionAttributes;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLocationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import static java.lang.Float.parseFloat;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toRadians;
import static org.apache.commons.lang3.StringUtils.equalsIgnoreCase;

public class LocationHandler {

    private static final Logger LOGGER = LogManager.getLogger(LocationHandler.class.getName());

    private CustomerLocationPreferencesDao customerLocationPreferencesDao;

    private RbaConfigurationHandler fpConfigurationHandler;

    public RbaPolicyDecision checkLocationAllowedOrDenied(FPUserSessionAttributes userAttributes)
            throws SystemException {
        LOGGER.debug("Checking location is allowed or denied by customer " + userAttributes.getCustomerId());
        CustomerRbaConfiguration rbaConfig =
                fpConfigurationHandler.getRbaConfiguration(userAttributes.getRbaConfigurationId(),
                        userAttributes.getCustomerId());
        // When location checking is off for this configuration, every location is permitted and
        // the rule list is never loaded.
        if (!rbaConfig.getLocationConfigured()) {
            LOGGER.debug("All locations are allowed.");
            return RbaPolicyDecision.DECISION_PERMIT;
        }
        LOGGER.debug("Getting list of locations");
        List<CustomerLocationPreferences> locationPref = customerLocationPreferencesDao
                .getLocationListByCustomer(rbaConfig.getId(), userAttributes.getCustomerId());
        LOGGER.debug("Comparing location with given list. City: " + userAttributes.getCity() + " State: "
                + userAttributes.getState() + " Country: " + userAttributes.getCountry());
        // Rules are tried in list order and the first match decides, so the order the DAO returns
        // sets precedence between overlapping ALLOW and DENY rules.
        for (CustomerLocationPreferences location : locationPref) {
            try {
                // A null radius throws NullPointerException here, which sends this rule to the
                // name match in the catch below.
                Long radius = location.getRadius().longValue();
                LOGGER.debug("radius defined : " + radius);
                Float distance = getDistanceBetweenGeographicalPoints(location.getLatitude(), location.getLongitude(),
                        userAttributes.getLatitude(), userAttributes.getLongitude(), location.getRadiusUnit());
                LOGGER.debug("Distance between user's location and given location: " + distance);
                // The distance is truncated to a whole number before the comparison, so with
                // radius 10 a distance of 10.9 counts as inside (10 > 10 is false), while 11.0 is
                // outside.
                if (distance.intValue() > radius) {
                    continue;
                } else {
                    LOGGER.debug("Distance is less than radius!! accesstype: " + location.getAccessType());
                    // Any access type other than ALLOW, ignoring case, denies, and that includes
                    // null.
                    if (equalsIgnoreCase(location.getAccessType(), "ALLOW")) {
                        return RbaPolicyDecision.DECISION_PERMIT;
                    } else {
                        return RbaPolicyDecision.DECISION_DENY;
                    }
                }
            } catch (NullPointerException npe) {
                // Reached when the radius, a rule coordinate or a user coordinate is null. The
                // rule then matches only if city, country and state all equal the user's, ignoring
                // case, and two nulls count as equal.
                LOGGER.debug("latitude/longitude/radius not defined for this location");
                if (equalsIgnoreCase(location.getCity(), userAttributes.getCity()) && equalsIgnoreCase(
                        location.getCountry(), userAttributes.getCountry()) && equalsIgnoreCase(location.getState(),
                        userAttributes.getState())) {
                    if (equalsIgnoreCase(location.getAccessType(), "ALLOW")) {
                        return RbaPolicyDecision.DECISION_PERMIT;
                    } else {
                        return RbaPolicyDecision.DECISION_DENY;
                    }
                }
            } catch (Exception e) {
                // Any other failure, such as NumberFormatException from a non-numeric coordinate
                // string, is logged and the loop moves on to the next rule.
                LOGGER.error(e.getMessage(), e);
            }
        }
        LOGGER.debug("Location not found in list");
        // No rule matched, so the configuration's fallback decides: CHALLENGE gives indeterminate,
        // DENY gives deny, and any other value gives permit.
        if (rbaConfig.getDoNotMatch().equals("CHALLENGE")) {
            return RbaPolicyDecision.DECISION_INDETERMINATE;
        } else if (rbaConfig.getDoNotMatch().equals("DENY")) {
            return RbaPolicyDecision.DECISION_DENY;
        } else {
            return RbaPolicyDecision.DECISION_PERMIT;
        }
    }

    public void deleteLocationList(Long rbaConfigId, Long customerId) throws SystemException {
        LOGGER.debug("LocationHandler deleteLocationList for customer: " + customerId + " and rbaConfigId: " + rbaConfigId);
        customerLocationPreferencesDao.deleteLocationList(rbaConfigId, customerId);
    }

    public void deleteLocationListByCustomer(Long customerId) throws SystemException {
        LOGGER.debug("LocationHandler deleteLocationListByCustomer for customer: " + customerId);
        customerLocationPreferencesDao.deleteLocationListByCustomer(customerId);
    }

    public void saveCustomerLocationPreferences(CustomerLocationPreferences location) throws SystemException {
        LOGGER.debug("LocationHandler save location: " + location.getAccessType() + " , " + location.getCountry()
                + " , " + location.getState() + " , " + location.getCity());
        customerLocationPreferencesDao.saveLocationPreference(location);
    }

    /**
     * Runs the same DAO query the decision method uses, for callers that need to list a
     * configuration's rules.
     */
    public List<CustomerLocationPreferences> findLocationList(Long rbaConfigId, Long customerId) throws SystemException {
        return customerLocationPreferencesDao.getLocationListByCustomer(rbaConfigId, customerId);
    }

    /**
     * Haversine great-circle distance between two points given as decimal-degree strings. The
     * result is in kilometres when the unit is KM in any case, and in miles otherwise, including
     * when the unit is null. For example, two points on one meridian one degree of latitude apart
     * give c of about 0.01745 radians, which is about 111.2 km or 69.1 miles.
     */
    public static float getDistanceBetweenGeographicalPoints(String latitude1, String longitude1, String latitude2,
            String longitude2, String radius_unit) {
        // parseFloat throws NullPointerException for a null string, and
        // checkLocationAllowedOrDenied depends on that exception to fall back to name matching.
        Float lat1 = parseFloat(latitude1);
        Float lng1 = parseFloat(longitude1);
        Float lat2 = parseFloat(latitude2);
        Float lng2 = parseFloat(longitude2);
        double earthRadius;
        if (equalsIgnoreCase(radius_unit,"KM"))
                 earthRadius = 6371; //kilometers
        else
            earthRadius = 3958.75; // miles(or 6371.0 kilometers)
        double dLat = toRadians(lat2 - lat1);
        double dLng = toRadians(lng2 - lng1);
        double a = sin(dLat / 2) * sin(dLat / 2) + cos(toRadians(lat1)) * cos(
                toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2);
        double c = 2 * atan2(sqrt(a), sqrt(1 - a));
        // Narrowed to float, so the result keeps only about seven significant digits.
        float distance = (float) (earthRadius * c);
        return distance;
    }

    public RbaConfigurationHandler getFpConfigurationHandler() {
        return fpConfigurationHandler;
    }

    /**
     * Must be set before checkLocationAllowedOrDenied is called, because that method dereferences
     * it straight away.
     */
    public void setFpConfigurationHandler(RbaConfigurationHandler fpConfigurationHandler) {
        this.fpConfigurationHandler = fpConfigurationHandler;
    }

    public CustomerLocationPreferencesDao getCustomerLocationPreferencesDao() {
        return customerLocationPreferencesDao;
    }

    /**
     * Must be set before any instance method is called, because each one calls into it.
     */
    public void setCustomerLocationPreferencesDao(CustomerLocationPreferencesDao customerLocationPreferencesDao) {
        this.customerLocationPreferencesDao = customerLocationPreferencesDao;
    }


}
