/*
 * Keeps app-group records, each linking one of a customer's identity-provider applications to a
 * user group under an app-group name, along with a redirect URL, a multi-tab flag and an image.
 * Edits arrive as two lists of application names: names in the group get a record created or
 * updated through AppGroupsDao, and names not in the group have their record deleted. Names become
 * IdpCustomerApplications through getIdpCustomerApplicationByName, which looks up SAML apps by
 * customer and name alone and other apps also by user group name. Read methods pass through to the
 * DAO or the applications handler. Collaborators are injected through setters and must be set
 * before any method that uses them is called.
 */
package com.lanvirio.mobileauth.otp.app.groups;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.dao.AppGroupsDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AppGroupsList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AppGroupsHandler {

    private static final Logger LOGGER = LogManager.getLogger(AppGroupsHandler.class);

    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private UserGroupHandler userGroupHandler;
    private CustomerHandler customerHandler;
    private SMTPHandler smtpHandler;
    private AppGroupsDao appGroupsDao;

    /**
     * Persists the given record unchanged; the id returned by the DAO is only logged, so callers
     * cannot get it from here.
     */
    public void saveAppGroup(AppGroup appGroup){
        LOGGER.debug("appGroupsHandler saveAppGroup");
        Long appGroupId = appGroupsDao.saveAppGroup(appGroup);
        LOGGER.debug("appGroupId: "+appGroupId);
    }

    /**
     * The user group is loaded by id first because its name is needed for every non-SAML lookup,
     * so userGroupId must name an existing group. Names that resolve to no application are skipped
     * without error.
     */
    public void saveAppGroup(Long customerId, Long userGroupId, AppGroup appGroupObj, List<String> appsInGroup, List<String> appsNotInGroup){

        LOGGER.debug("appGroupsHandler saveAppGroup1");
        IdpCustomerApplications app;
        UserGroup userGroup = userGroupHandler.getGroupWithUserGroupId(userGroupId);
        for(String appNameInGroup: appsInGroup){
            LOGGER.debug("Customer Application Name in Group: "+appNameInGroup);
            app = getIdpCustomerApplicationByName(customerId, appNameInGroup, userGroup.getGroupName());
            if(app != null) {
                // A record is keyed by customer, user group, application id and customer
                // application id. On a match, only redirect URL, app-group name and multi-tab flag
                // are overwritten; the other fields keep their stored values.
                if (!appGroupsDao.appGroupDetailsExists(customerId, userGroupId, app.getAppId(), app.getId())) {
                    LOGGER.debug("New record. Create");
                    AppGroup appGroup = new AppGroup();
                    appGroup.setCustomerId(customerId);
                    appGroup.setAppGroupName(appGroupObj.getAppGroupName());
                    appGroup.setAppId(app.getAppId());
                    appGroup.setCustomerAppId(app.getId());
                    appGroup.setUserGroupId(userGroupId);
                    appGroup.setRedirectUrl(appGroupObj.getRedirectUrl());
                    appGroup.setOpenInMultitab(appGroupObj.getOpenInMultitab());
                    appGroup.setCustomAppName(app.getCustomApplicationName());
                    appGroup.setUserGroupName(userGroup.getGroupName());
                    appGroupsDao.saveAppGroup(appGroup);
                } else {
                    LOGGER.debug("Existing record. Update");
                    AppGroup appGroup = appGroupsDao.getAppGroupDetails(customerId, userGroupId, app.getAppId(), app.getId());
                    appGroup.setRedirectUrl(appGroupObj.getRedirectUrl());
                    appGroup.setAppGroupName(appGroupObj.getAppGroupName());
                    appGroup.setOpenInMultitab(appGroupObj.getOpenInMultitab());
                    appGroupsDao.updateAppGroup(appGroup);
                }
            }
        }
        IdpCustomerApplications app1;
        for(String appNameNotInGroup: appsNotInGroup){
            // Removal lookups always pass the user group name and never take the SAML branch used
            // for additions, so a SAML app may resolve differently here.
            app1 = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, userGroup.getGroupName(), appNameNotInGroup);
            if(app1 != null)
                appGroupsDao.deleteAppGroupDetails(customerId, userGroupId, app1.getAppId(), app1.getId());
        }
    }

    /**
     * Chooses the lookup from isSamlApp: SAML apps are found by customer and name only, and all
     * others are found by customer, user group name and name. Returns whatever the chosen lookup
     * returns, which callers treat as possibly null.
     */
    public IdpCustomerApplications getIdpCustomerApplicationByName(Long customerId, String appName, String userGroupName){
        LOGGER.debug("AppGroupsHandler getIdpCustomerApplicationsByName");
        if(idpCustomerApplicationsHandler.isSamlApp(customerId,appName)){
            LOGGER.debug("SAML APP");
            return idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, appName);
        } else{
            LOGGER.debug("NON SAML APP");
            return idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, userGroupName, appName);
        }
    }

    /**
     * Overload taking a primitive long, which returns full AppGroup rows via getAppGroups. A call
     * with a boxed Long argument binds to the Long overload instead, which returns AppGroupsList
     * summaries.
     */
    public List<AppGroup> getAppGroupsForCustomer(long customerId){
        LOGGER.debug("appGroupHandler getAppGroupsForCustomer");
        List<AppGroup> appGroupsList = appGroupsDao.getAppGroups(customerId);
        return appGroupsList;
    }

    /**
     * Unlike the id-based save, this version resolves the user group id from
     * apps.getUserGroupName() and finds existing rows by application name plus the two application
     * ids.
     */
    public void updateAppGroup(Long customerId, AppGroupsList apps, String[] appInGroup, String[] appNotInGroup){
        LOGGER.debug("appGroupHandler updateAppGroup: " + apps.toString());
        Long groupid = userGroupHandler.getGroupIdFromGroupName(customerId, apps.getUserGroupName());
        LOGGER.debug("usergroupid: " + groupid);
        // All records of the edited group share one image: the image of the first existing row, or
        // an empty string for a new group. For example, with rows holding image "a.png", every
        // added or updated app also receives "a.png".
        String imagePath = "";
        List<AppGroup> appGroups = appGroupsDao.getAppGroupsForGroup(customerId, apps.getUserGroupName(), apps.getGroupName());
        if(appGroups.size() > 0){
            imagePath = appGroups.get(0).getImage();
        }
        for (String app : appInGroup) {
            // Blank entries are skipped, which allows form arrays that contain empty slots.
            if(!StringUtils.isBlank(app)) {
                LOGGER.debug("Customer Application Name in Group: " + app);
                IdpCustomerApplications customerApp = getIdpCustomerApplicationByName(customerId, app, apps.getUserGroupName());
                LOGGER.debug("IdpCustomerApplication: " + customerApp);
                if (customerApp != null) {
                    AppGroup appGroup = appGroupsDao.getAppGroupByName(customerId, app, customerApp.getAppId(), customerApp.getId());
                    if (appGroup == null) {
                        appGroup = new AppGroup();
                        appGroup.setAppGroupName(apps.getGroupName());
                        appGroup.setCustomerId(customerId);
                        appGroup.setOpenInMultitab(apps.getOpenInMultitab());
                        appGroup.setRedirectUrl(apps.getRedirectUrl());
                        appGroup.setUserGroupId(groupid);
                        appGroup.setAppId(customerApp.getAppId());
                        appGroup.setCustomerAppId(customerApp.getId());
                        appGroup.setCustomAppName(customerApp.getCustomApplicationName());
                        appGroup.setUserGroupName(apps.getUserGroupName());
                        appGroup.setImage(imagePath);
                        appGroupsDao.saveAppGroup(appGroup);
                    } else {
                        appGroup.setOpenInMultitab(apps.getOpenInMultitab());
                        appGroup.setRedirectUrl(apps.getRedirectUrl());
                        appGroup.setImage(imagePath);
                        appGroupsDao.updateAppGroup(appGroup);
                    }
                }
            }
        }
        LOGGER.debug("NotInAppGroup Length: " + appNotInGroup.length);
        IdpCustomerApplications app1;
        // Removal uses the SAML-aware lookup and deletes by user group name and custom application
        // name rather than by ids. This loop does not skip blank names.
        for(String appNameNotInGroup: appNotInGroup){
            app1 = getIdpCustomerApplicationByName(customerId, appNameNotInGroup, apps.getUserGroupName());
            if(app1 != null) {
                LOGGER.debug("APPLICATION TO BE DELETED: "+app1+" in group: "+apps.getGroupName());
                appGroupsDao.deleteAppGroupDetails(customerId, apps.getUserGroupName(), app1.getCustomApplicationName());
            }
        }
    }

    /**
     * Turns each mapping row into its application by customer application id. The result follows
     * the DAO's row order and has one entry per row.
     */
    public List<IdpCustomerApplications> getAppsInGroup(Long customerId, Long userGroupId, String appGroupName){
        LOGGER.debug("appGroupsHandler getAppsInGroup");
        List<AppGroup> appGroupMappings = appGroupsDao.getAppGroupsForGroup(customerId, userGroupId, appGroupName);
        List<IdpCustomerApplications> appsInGroup = new ArrayList<>();
        IdpCustomerApplications app = null;
        for(AppGroup mapping : appGroupMappings){
            app = idpCustomerApplicationsHandler.getIdpApplication(mapping.getCustomerAppId());
            appsInGroup.add(app);
        }
        LOGGER.debug("Apps In Group "+userGroupId+": "+appsInGroup.size());
        return appsInGroup;
    }

    /**
     * Same as getAppsInGroup, but selects the mappings by user group name instead of id.
     */
    public List<IdpCustomerApplications> getAppsInGroupByName(Long customerId, String userGroupName, String appGroupName){
        LOGGER.debug("appGroupsHandler getAppsInGroup");
        List<AppGroup> appGroupMappings = appGroupsDao.getAppGroupsForGroup(customerId, userGroupName, appGroupName);
        List<IdpCustomerApplications> appsInGroup = new ArrayList<>();
        IdpCustomerApplications app = null;
        for(AppGroup mapping : appGroupMappings){
            LOGGER.debug("App: "+mapping.getCustomAppName()+", GroupName: "+mapping.getUserGroupName());
            app = idpCustomerApplicationsHandler.getIdpApplication(mapping.getCustomerAppId());
            appsInGroup.add(app);
        }
        LOGGER.debug("Apps In UserGroup "+userGroupName+" and AppGroup "+appGroupName+": "+appsInGroup.size());
        return appsInGroup;
    }

    /**
     * Removes, in place, every application whose id appears in appsInGroup, and returns the same
     * list object it was given, so the caller's list changes and must be modifiable. Example:
     * customer app ids [1, 2, 3] and group ids [2] leave [1, 3].
     */
    public List<IdpCustomerApplications> getAppsNotInGroup(List<IdpCustomerApplications> customerAppList, List<IdpCustomerApplications> appsInGroup){
        LOGGER.debug("AppGroupsHandler getAppsNotInGroup");
        LOGGER.debug("CUSTOMER APPS: "+customerAppList.toString());
        LOGGER.debug("APPS IN GROUP: "+appsInGroup.toString());
        // Ids are compared with List.contains, which uses Long.equals and works for any id value.
        // Each check is a linear scan, so the cost grows with the product of the two list sizes.
        List<Long> appsInGroupWithID = appsInGroup.stream().map(IdpCustomerApplications::getId).collect(Collectors.toList());
        LOGGER.debug("APPS In Group With ID: "+appsInGroupWithID);
        LOGGER.debug("Before size: "+customerAppList.size());
        IdpCustomerApplications customerApp;
        boolean removed = false;
        // Entries are removed through the iterator; removing through the list itself during the
        // loop would throw ConcurrentModificationException.
        for (Iterator<IdpCustomerApplications> customerApplicationsIterator = customerAppList.iterator(); customerApplicationsIterator.hasNext();) {
            customerApp = customerApplicationsIterator.next();
            if (appsInGroupWithID.contains(customerApp.getId())) {
                customerApplicationsIterator.remove();
                removed = true;
            }
        }
        LOGGER.debug("APPS NOT IN GROUP: "+customerAppList);
        LOGGER.debug("Removed: "+removed);
        LOGGER.debug("After size: "+customerAppList.size());
        return customerAppList;
    }

    /**
     * Lists the customer's applications that are available to a user group given by name;
     * getCustomerApplicationsListById is the same lookup by group id.
     */
    public List<IdpCustomerApplications> getCustomerApplicationsList(Long customerId, String userGroupName){
        LOGGER.debug("appGroupsHandler getCustomerApplicationsList");
        List<IdpCustomerApplications> customerApplicationsList = idpCustomerApplicationsHandler.getIdpApplicationsListForCustomerForGroup(customerId, userGroupName);
        LOGGER.debug("Customer Applications List size: "+customerApplicationsList.size());
        return customerApplicationsList;
    }

    public List<IdpCustomerApplications> getCustomerApplicationsListById(Long customerId, Long userGroupId){
        LOGGER.debug("appGroupsHandler getCustomerApplicationsList");
        List<IdpCustomerApplications> customerApplicationsList = idpCustomerApplicationsHandler.getIdpApplicationsListForCustomerForGroup(customerId, userGroupId);
        LOGGER.debug("Customer Applications List size: "+customerApplicationsList.size());
        return customerApplicationsList;
    }

    /**
     * Returns one AppGroupsList summary per app group from the DAO, rather than the
     * per-application AppGroup rows.
     */
    public List<AppGroupsList> getAppGroupsForCustomer(Long customerId){
        LOGGER.debug("appGroupsHandler getAppGroupsForCustomer");
        List<AppGroupsList> appGroupsForCustomer = appGroupsDao.getAppGroupsForCustomer(customerId);
        LOGGER.debug("App Groups Size: "+appGroupsForCustomer.size());
        return appGroupsForCustomer;
    }

    /**
     * Narrows the AppGroup rows to a single user group given by id.
     */
    public List<AppGroup> getAppGroupsForCustomer(Long customerId, Long userGroupId){
        LOGGER.debug("appGroupsHandler getAppGroupsForCustomer with customerId : "+customerId+" userGroupId:"+userGroupId);
        List<AppGroup> appGroupsForCustomer = appGroupsDao.getAppGroupsForCustomer(customerId, userGroupId);
        LOGGER.debug("App Groups Size: "+appGroupsForCustomer.size());
        return appGroupsForCustomer;
    }

    /**
     * Fetches one group summary by user group name and app-group name; the DAO decides what is
     * returned when nothing matches.
     */
    public AppGroupsList getAppGroupListByName(Long customerId, String userGroupName, String appGroupName){
        LOGGER.debug("appGroupsHandler getAppGroupListByName");
        AppGroupsList app = appGroupsDao.getAppGroupListByName(customerId, userGroupName, appGroupName);
        return app;
    }

    /**
     * Deletes every app-group record of one user group for the customer.
     */
    public void deleteAppGroupByUserGroupId(Long customerId, Long userGroupId){
        LOGGER.debug("appGroupsHandler deleteAppGroupByUserGroupId");
        appGroupsDao.deleteAppGroupByUserGroupId(customerId, userGroupId);
    }

    /**
     * Deletes app-group records tied to a policy id.
     */
    public void deleteAppGroupByPolicyId(Long customerId, Long policyId){
        LOGGER.debug("AppGroupsHandler deleteAppGroupByPolicyId");
        appGroupsDao.deleteAppGroupByPolicyId(customerId, policyId);
    }

    /**
     * Bulk delete for several group ids in one DAO call.
     */
    public void deleteAppGroups(Long customerId, List<Long> groupIdsList){
        LOGGER.debug("appGroupsHandler deleteAppGroupByGroupIdsList");
        appGroupsDao.deleteAppGroups(customerId, groupIdsList);
    }

    /**
     * Must be injected before any method here runs, since every read and write goes through the
     * DAO.
     */
    public void setAppGroupsDao(AppGroupsDao appGroupsDao) {
        this.appGroupsDao = appGroupsDao;
    }


    /**
     * Needed by every name lookup, by the application list methods and by the application lists
     * built from mapping rows.
     */
    public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
        this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
    }

    /**
     * Deletes by app-group name for the whole customer, across every user group that uses that
     * name.
     */
    public void deleteAppGroup(Long customerId, String appGroupName){
        appGroupsDao.deleteAppGroup(customerId, appGroupName);
    }

    /**
     * Asks the DAO whether any record exists for the user group; the result is boxed, and the
     * method adds no handling of its own for a null.
     */
    public Boolean isAppExistForGroup(Long userGroupId){
        return appGroupsDao.isAppExistForGroup(userGroupId);
    }

    public UserGroupHandler getUserGroupHandler() {
        return userGroupHandler;
    }

    /**
     * Required by both save paths and by updateAppGroup, which resolve user groups through it.
     */
    public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
        this.userGroupHandler = userGroupHandler;
    }

    public SMTPHandler getSmtpHandler() {
        return smtpHandler;
    }

    /**
     * Injection point for the mail handler; getSmtpHandler returns whatever was set here.
     */
    public void setSmtpHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }
}
