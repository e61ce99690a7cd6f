/*
 * Encodes which linked applications of a parent app are enabled as an int bit mask, and decodes
 * that mask again. Bit i stands for position i in the list that the idpApplicationsHandler bean
 * returns for the parent app's name. enabledAppIdsToInt builds the mask from application IDs.
 * getEnabledLinkedAppIds turns a mask back into IDs, and getLinkedAppsForUser expands the mask
 * stored on a parent app into one record per enabled linked app. Each method fetches the list
 * again on every call, so the list order must not change between encoding and decoding.
 */
package com.lanvirio.mobileauth.otp.saml.linkedapps;

import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for performing operations with enduser linked apps
 */
public class LinkedAppsUtils {

    private static final Logger LOGGER = LogManager.getLogger(LinkedAppsUtils.class.getName());

    private LinkedAppsUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Sets bit i when the i-th linked app's ID is in the set; IDs that match no linked app are
     * ignored. For example, with linked apps [A(10), B(20), C(30)] and enabled IDs {10, 30}, bits
     * 0 and 2 are set, giving 5. An int holds 32 bits, so only the first 32 list positions get
     * their own bit.
     */
    public static Integer enabledAppIdsToInt(String parentAppName, Set<Long> enabledAppsIds) {
        LOGGER.debug("enabledAppIdsToInt for app: {} and enabledAppIds: {}", parentAppName, enabledAppsIds);
        List<IdpApplications> linkedApps = ((IdpApplicationsHandler) StaticContextHolder.getBean("idpApplicationsHandler")).getLinkedAppsForApplicationName(parentAppName);
        // An empty linked-app list or a null ID set yields 1 rather than 0 or a computed mask.
        if (linkedApps.isEmpty() || enabledAppsIds == null) {
            return 1;
        }
        int codeToSave = 0;
        for (int i = 0; i < linkedApps.size(); i++) {
            if (enabledAppsIds.contains(linkedApps.get(i).getApplicationId())) {
                codeToSave = codeToSave | (1 << i);
            }
        }
        return codeToSave;
    }

    /**
     * Reverses enabledAppIdsToInt against the current list order. For the same [A(10), B(20),
     * C(30)], a mask of 5 gives {10, 30}. Set bits beyond the list's length are ignored, and an
     * empty list gives an empty set.
     */
    public static Set<Long> getEnabledLinkedAppIds(String parentAppName, int enabledApps) {
        LOGGER.debug("getEnabledLinkedAppIds for app: {} and enabledAppsCode: {}", parentAppName, enabledApps);
        Set<Long> enabledAppIds = new HashSet<>();
        List<IdpApplications> linkedApps = ((IdpApplicationsHandler) StaticContextHolder.getBean("idpApplicationsHandler")).getLinkedAppsForApplicationName(parentAppName);
        for (int i = 0; i < linkedApps.size(); i++) {
            // BooleanUtils.toBoolean(int) is true for any non-zero value, so this tests whether
            // bit i is set.
            if (BooleanUtils.toBoolean(enabledApps & (1 << i))) {
                enabledAppIds.add(linkedApps.get(i).getApplicationId());
            }
        }
        return enabledAppIds;
    }

    /**
     * Builds a new record for each enabled linked app. The ID, name, provider name and logo come
     * from the linked app, while customer ID, custom name, dashboard flag, SP entity ID and UUID
     * are copied from the parent. linkedAppId points back to the parent's application ID.
     */
    public static List<IdpCustomerSamlApplication> getLinkedAppsForUser(IdpCustomerSamlApplication parentApp) {
        List<IdpCustomerSamlApplication> linkedSamlApps = new ArrayList<>();
        IdpApplicationsHandler idpApplicationsHandler = (IdpApplicationsHandler) StaticContextHolder.getBean("idpApplicationsHandler");
        List<IdpApplications> linkedApps = idpApplicationsHandler.getLinkedAppsForApplicationName(parentApp.getApplicationName());
        for (int i = 0; i < linkedApps.size(); i++) {
            if (BooleanUtils.toBoolean(parentApp.getEnabledLinkedApps() & (1 << i))) {
                IdpCustomerSamlApplication linkedApp = new IdpCustomerSamlApplication();
                linkedApp.setCustomerId(parentApp.getCustomerId());
                linkedApp.setApplicationId(linkedApps.get(i).getApplicationId());
                linkedApp.setApplicationName(linkedApps.get(i).getApplicationName());
                linkedApp.setCustomApplicationName(parentApp.getCustomApplicationName());
                linkedApp.setApplicationProviderName(linkedApps.get(i).getApplicationProviderName());
                linkedApp.setLogoPath(linkedApps.get(i).getLogoPath());
                linkedApp.setLinkedAppId(parentApp.getApplicationId());
                linkedApp.setShowOnEnduserDashboard(parentApp.getShowOnEnduserDashboard());
                linkedApp.setSpEntityId(parentApp.getSpEntityId());
                linkedApp.setAppUuid(parentApp.getAppUuid());
                linkedSamlApps.add(linkedApp);
            }
        }
        // The result is ordered by application name, not by bit position.
        linkedSamlApps.sort(Comparator.comparing(IdpCustomerSamlApplication::getApplicationName));
        return linkedSamlApps;
    }
}
