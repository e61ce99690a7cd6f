/*
 * Backs an admin screen for identity-provider applications, CORS attributes, cache refreshes and
 * log levels. Each public String method is a request entry point that reads form data bound into
 * this object's fields through the setters, calls the handlers, and returns "success" or "input".
 * Most entry points end by calling showApp, which reloads the application list, the CORS list and
 * the three sets of refreshable component keys that the view renders. Messages and errors come
 * from the inherited addActionMessage, addActionError and getText. Log level changes are not
 * applied here; they are packaged as JSON and handed to the message-queue listener.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.handler.CORSAttributesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.listeners.MqLoggerListener;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CorsAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.RefreshableSettings;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.json.simple.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

public class AppConfigurationAction extends BaseAction {

    /**
     * Logs this action's own steps; getLogLevels reads the Log4j configuration separately.
     */
    private static final Logger LOGGER = LogManager.getLogger(AppConfigurationAction.class.getName());
    private IdpApplications idpApplication = new IdpApplications();
    private SamlAppConfigAttributes samlAppConfigAttributes = new SamlAppConfigAttributes();
    /**
     * Wrapped in an ArrayList because the fixed-size list from Arrays.asList would throw on the
     * remove calls that drop PASSWORD_LESS before rendering.
     */
    private List<ApplicationType> appType = new ArrayList<>(Arrays.asList(ApplicationType.values()));
    private List<IdpApplications> idpApplications;
    private List<CorsAttributes> corsAttributesList;
    private CorsAttributes corsAttributes;
    private IdpApplicationsHandler idpApplicationsHandler;
    private CORSAttributesHandler corsAttributesHandler;
    private CustomerHandler customerHandler;
    @Autowired
    private MqLoggerListener mqLoggerListener;
    /**
     * These three sets hold the component keys the user ticked on a request; showApp overwrites
     * them with every available key so the view can list the choices.
     */
    private Set<String> refreshSettingsSet;
    private Set<String> refreshRegistrySet;
    private Set<String> customerRefreshRegistrySet;
    /**
     * Raw form input that refreshRegistry trims and may replace with a numeric customer id.
     */
    private String customerIdentifier;
    /**
     * Tells the view which tab to open: "app" by default, "cors" after any CORS add or delete.
     */
    private String activeTab = "app";
    private File file;
    private String fileFileName;

    private String loggerName;
    private String logLevel;

    public void prepare() throws Exception {
        LOGGER.debug("AppConfigurationAction prepare");
        getAppType();
    }

    /**
     * Reloads every list the page needs. Any exception is logged and swallowed, so the page still
     * renders with whatever was loaded before the failure.
     */
    public String showApp() {
        LOGGER.trace("showApp");
        // remove returns false once the value is gone, so calling showApp several times in one
        // request is harmless.
        appType.remove(ApplicationType.PASSWORD_LESS);
        try {
            idpApplications = idpApplicationsHandler.lookupAllApplications();
            corsAttributesList = corsAttributesHandler.lookupAllCORSAttributes();
            // Each component lookup returns a map keyed by name, and only the key set is kept for
            // display.
            refreshSettingsSet = ComponentAccessor.getComponentOfType(RefreshableSettings.class).keySet();
            refreshRegistrySet = ComponentAccessor.getComponentOfType(ApplicationRegistry.Refreshable.class).keySet();
            customerRefreshRegistrySet = ComponentAccessor.getComponentOfType(ApplicationRegistry.CustomerRefreshable.class).keySet();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return "success";
    }

    public String saveIdpApplication() {
        LOGGER.debug("AppConfigurationAction saveIdpApplication: " + idpApplication.toString());
        // Both name and type must be non-blank; otherwise the form comes back with a
        // required-fields error.
        if (!StringUtils.isBlank(idpApplication.getApplicationName()) && !StringUtils.isBlank(idpApplication.getAppType())) {

            setFile(getFile());

            // A bound applicationId means the form is editing an existing record, so the update
            // path runs with its logo upload check.
            if (idpApplication.getApplicationId() != null) {
                return updateIdpApplication(idpApplication, samlAppConfigAttributes, file, fileFileName);
            } else {
                String appName = StringUtils.trimToEmpty(idpApplication.getApplicationName());
                String appType = StringUtils.trimToEmpty(idpApplication.getAppType());

                //check if an application with the same name and type already exists
                idpApplications = idpApplicationsHandler.lookupAllApplications();

                for (IdpApplications app : idpApplications) {
                    // The match ignores case and trims the incoming values, so "Portal"/"saml"
                    // collides with an existing "portal"/"SAML".
                    if (StringUtils.equalsIgnoreCase(appName, app.getApplicationName()) && StringUtils.equalsIgnoreCase(appType, app.getAppType())) {
                        addActionError(getText("error.app.exists", new String[]{appName}));
                        showApp();
                        return "input";
                    }
                }

                // Built from the untrimmed, lower-cased name: "My App" gives
                // "images/solution-logos/my app.png".
                idpApplication.setLogoPath("images/solution-logos/"
                        + StringUtils.lowerCase(idpApplication.getApplicationName()) + ".png");
                // The generated id is needed to link the SAML attributes row to this application.
                long appId = idpApplicationsHandler.saveIdpApplication(idpApplication);
                //for SAML apps also save the saml app config attributes
                LOGGER.debug("\n" + idpApplication + "\n" + idpApplication.getApplicationName() + "\t" + idpApplication.getAppType());

                if (StringUtils.equalsIgnoreCase(idpApplication.getAppType(), "SAML")) {
                    LOGGER.debug("\nSAML App: saving saml app config attributes");
                    samlAppConfigAttributes.setApplicationId(appId);
                    samlAppConfigAttributes.setApplicationName(StringUtils.trimToEmpty(idpApplication.getApplicationName()));
                    idpApplicationsHandler.saveSamlAppConfigAttributes(samlAppConfigAttributes);
                }

                // The lists are reloaded before the message is added so the new application
                // appears in the rendered table.
                showApp();
                addActionMessage(getText("msg.app.added", new String[]{idpApplication.getApplicationName()}));
                return "success";
            }
        } else {
            LOGGER.debug("App Name or App Type empty");
            addActionError(getText("error.app.required.fields"));
            showApp();
            return "input";
        }
    }

    public String deleteIdpApplication() {

        LOGGER.debug("AppConfigurationAction - deleteIdpApplication");

        // The role check runs before the id is read, so callers without the role never reach the
        // lookup or the delete.
        SecurityHelper.checkSuperAdminOrProductAdminRole();

        try {
            // A missing or non-numeric applicationId throws NumberFormatException, which the catch
            // below does not cover, so it propagates to the caller.
            Long applicationId = Long.parseLong(getHttpServletRequest().getParameter("applicationId"));
            LOGGER.debug("Application ID: " + applicationId);
            IdpApplications app = idpApplicationsHandler.getIdpApplicationByAppId(applicationId);
            LOGGER.debug("Application Name: " + app.getApplicationName());
            // Removes the application along with its assignment to every customer, not just the
            // global record.
            idpApplicationsHandler.deleteIdpApplicationForAllCustomers(app);
            showApp();
            addActionMessage(getText("msg.app.delete"));
            return "success";
        } catch (SystemException | BusinessException e) {
            LOGGER.debug("Exception during deleting IdP Application. ", e);
            addActionError(e.getMessage());
            showApp();
            return "input";
        }
    }

    public String viewIdpApplication() {
        LOGGER.debug("AppConfigurationAction viewIdpApplication");
        Long applicationId = Long.parseLong(getHttpServletRequest().getParameter("applicationId"));
        LOGGER.debug("Application Id from HttpServletRequest is: " + applicationId);
        idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(applicationId);
        // SAML attributes are fetched by application name rather than by id, so they follow
        // whatever name the loaded record carries.
        samlAppConfigAttributes = idpApplicationsHandler.getSamlAppConfigAttributes(idpApplication.getApplicationName());
        showApp();
        return "success";
    }

    public String updateIdpApplication(IdpApplications idpApplication, SamlAppConfigAttributes samlAppConfigAttributes, File file, String filename) {
        LOGGER.debug("AppConfigurationAction updateIdpApplication : " + idpApplication.getApplicationName() + "\n" + file);
        // An upload is optional; with one, its original name must end in png, case-insensitive, so
        // "logo.PNG" passes and "logo.jpg" returns "input" before anything is saved.
        if (file != null) {
            if (!FilenameUtils.getExtension(fileFileName).equalsIgnoreCase("png")) {
                showApp();
                addActionError(getText("error.file.format"));
                return "input";
            }
        }
        idpApplicationsHandler.updateIdpApplication(idpApplication, file, filename);
        // Only SAML applications carry the extra attributes, and they are stamped with the
        // application's current id and name before the update.
        if (StringUtils.equalsIgnoreCase(idpApplication.getAppType(), "SAML")) {
            samlAppConfigAttributes.setApplicationId(idpApplication.getApplicationId());
            samlAppConfigAttributes.setApplicationName(idpApplication.getApplicationName());
            idpApplicationsHandler.updateSamlAppConfigAttributes(samlAppConfigAttributes);
        }
        showApp();
        addActionMessage(getText("msg.app.update", new String[]{idpApplication.getApplicationName()}));
        return "success";
    }

    /**
     * Each of the three sets is processed only when the form sent it; a null set means nothing of
     * that kind was ticked.
     */
    public String refreshRegistry() {
        try {
            LOGGER.debug("refreshRegistry Refreshing {} {}", refreshSettingsSet, refreshRegistrySet);
            if(refreshSettingsSet != null){
                // remove both tests whether a component's key was selected and consumes it, so
                // each selected component is refreshed once. Keys that matched no component stay
                // in the set until showApp replaces it.
                ComponentAccessor.getComponentOfType(RefreshableSettings.class).forEach((s, refreshable) -> {
                    if (refreshSettingsSet.remove(s))
                        refreshable.refreshSettings();
                });
                addActionMessage("Refreshed selected Settings");
            }
            if (refreshRegistrySet != null) {
                ComponentAccessor.getComponentOfType(ApplicationRegistry.Refreshable.class).forEach((s, refreshable) -> {
                    if (refreshRegistrySet.remove(s))
                        refreshable.refreshRegistry();
                });
                addActionMessage("Refreshed selected Registries");
            }
            // The settings and registry refreshes above have already run when customer validation
            // fails here, and those early returns skip showApp.
            if (customerRefreshRegistrySet != null) {
                customerIdentifier = StringUtils.trim(customerIdentifier);
                if (StringUtils.isBlank(customerIdentifier)) {
                    addActionError("Customer Identifier cannot be blank to refresh Customer Registry");
                    return "input";
                }
                // A non-numeric value is treated as a username and swapped for that customer's id,
                // for example "acme" becoming "42". A negative number such as "-5" also counts as
                // non-numeric.
                if (!StringUtils.isNumeric(customerIdentifier)) {
                    Customer customer = customerHandler.getCustomerByUsername(customerIdentifier, false);
                    if (!StringUtils.isBlank(customer.getUsername()))
                        customerIdentifier = customer.getId().toString();
                }
                // Whether the value was typed as an id or resolved from a username, it must have
                // customer options registered, or no customer refresh runs.
                if (CustomerOptionsRegistry.getCustomerOptions(customerIdentifier).isEmpty()) {
                    addActionError("Invalid customer identifier! Skipping Customer Registries sync. ");
                    return "input";
                }
                LOGGER.debug("Refreshing {} for Customer Id {}", customerRefreshRegistrySet, customerIdentifier);
                ComponentAccessor.getComponentOfType(ApplicationRegistry.CustomerRefreshable.class).forEach((s, customerRefreshable) -> {
                    if (customerRefreshRegistrySet.remove(s))
                        customerRefreshable.refreshRegistry(Long.valueOf(customerIdentifier));
                });
                addActionMessage("Refreshed selected Customer Registries for " + customerIdentifier);
            }
            showApp();
            return "success";
        } catch (Exception e) {
            LOGGER.debug("Error occurred in refreshing registry ", e);
            addActionError(getText("error.mobile"));
            return "input";
        }
    }

    /**
     * Reloads only the application and CORS lists rather than calling showApp, so the refresh key
     * sets are left as bound from the request.
     */
    public String saveCorsAttributes() {
        try {
            LOGGER.debug("AppConfigurationAction saveCorsAttributes name: {},value: {}", corsAttributes.getAttributeName(), corsAttributes.getAttributeValue());
            corsAttributesHandler.addCorsAttributes(corsAttributes);
            appType.remove(ApplicationType.PASSWORD_LESS);
            idpApplications = idpApplicationsHandler.lookupAllApplications();
            corsAttributesList = corsAttributesHandler.lookupAllCORSAttributes();
            LOGGER.debug("CORSAttributesList Size: " + corsAttributesList.size());
            addActionMessage(getText("msg.cors.attribute.add.success"));
            activeTab = "cors";
            return "success";
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("Error while saving cors attributes.", e);
            addActionError(e.getMessage());
            activeTab = "cors";
            return "input";
        } catch (Throwable t) {
            LOGGER.debug("Error while saving cors attributes.", t);
            addActionError(getText("msg.cors.attribute.add.error"));
            activeTab = "cors";
            return "input";
        }
    }

    /**
     * Mirrors saveCorsAttributes: it deletes the bound attribute, reloads both lists, and keeps
     * the CORS tab active on every path.
     */
    public String deleteCorsAtribute() {
        try {
            LOGGER.debug("AppConfigurationAction deleteCorsAttributes for id: " + corsAttributes.getId());
            corsAttributesHandler.deleteCorsAttribute(corsAttributes);
            appType.remove(ApplicationType.PASSWORD_LESS);
            idpApplications = idpApplicationsHandler.lookupAllApplications();
            corsAttributesList = corsAttributesHandler.lookupAllCORSAttributes();
            LOGGER.debug("CORSAttributesList Size: " + corsAttributesList.size());
            addActionMessage(getText("msg.cors.attribute.delete.success"));
            activeTab = "cors";
            return "success";
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("Error while deleting cors attributes.", e);
            addActionError(e.getMessage());
            activeTab = "cors";
            return "input";
        } catch (Throwable t) {
            LOGGER.debug("Error while deleting cors attributes.", t);
            addActionError(getText("msg.cors.attribute.delete.error"));
            activeTab = "cors";
            return "input";
        }
    }

    /**
     * Acts only when both the logger name and the level are non-blank and otherwise returns
     * "success" without doing anything. The local configuration is never changed here; the
     * listener receives a JSON object with loggerName and logLevel keys.
     */
    public String logLevel(){
        try {
            if (StringUtils.isNotBlank(logLevel) && StringUtils.isNotBlank(loggerName)) {
                LOGGER.debug("updating log level for: {} to {}", loggerName, logLevel);
                JSONObject loggerConfigJson = new JSONObject();
                loggerConfigJson.put("loggerName", loggerName);
                loggerConfigJson.put("logLevel", logLevel);
                mqLoggerListener.createAndSendMqPacket(loggerConfigJson);
            }
            return "success";
        } catch(Exception e){
            LOGGER.error(e.getMessage(), e);
            return "input";
        }
    }

    /**
     * Reads the live Log4j core configuration, which requires the context to be a core
     * LoggerContext. It maps each configured logger name to a display label, for example
     * "com.lanvirio" at DEBUG becomes "com.lanvirio [current log level DEBUG]".
     */
    public Map<String,String> getLogLevels(){
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        Configuration config = ctx.getConfiguration();
        Map<String,String> loggerConfigMap = new HashMap<>();
        for(LoggerConfig logger : config.getLoggers().values()){
            // Blank names, such as the root logger's empty name, are left out of the map.
            if(StringUtils.isNotBlank(logger.getName())){
                loggerConfigMap.put(logger.getName(), logger.getName().concat(" [current log level ").concat(logger.getLevel().name()).concat("]"));
            }
        }
        return loggerConfigMap;
    }


    /**
     * Delegates to the handler's id-to-application map for views that resolve applications by id.
     */
    public Map<Long, IdpApplications> getAllIdpApplications() {
        return idpApplicationsHandler.getIdToIdpAppMap();
    }

    //BeanSetters

    public String getLoggerName() {
        return loggerName;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public SamlAppConfigAttributes getSamlAppConfigAttributes() {
        return samlAppConfigAttributes;
    }

    public void setSamlAppConfigAttributes(SamlAppConfigAttributes samlAppConfigAttributes) {
        this.samlAppConfigAttributes = samlAppConfigAttributes;
    }

    public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
        this.idpApplicationsHandler = idpApplicationsHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public String getFileFileName() {
        return fileFileName;
    }

    /**
     * Holds the uploaded file's original name; updateIdpApplication checks its extension.
     */
    public void setFileFileName(String fileFileName) {
        this.fileFileName = fileFileName;
    }


    public IdpApplications getIdpApplication() {
        return idpApplication;
    }

    /**
     * Bound from the form; a non-null applicationId on it sends saveIdpApplication down the update
     * path.
     */
    public void setIdpApplication(IdpApplications idpApplication) {
        this.idpApplication = idpApplication;
    }

    public List<ApplicationType> getAppType() {
        return appType;
    }

    public void setAppType(List<ApplicationType> appType) {
        this.appType = appType;
    }

    public List<IdpApplications> getIdpApplications() {
        return idpApplications;
    }

    public void setIdpApplications(List<IdpApplications> idpApplications) {
        this.idpApplications = idpApplications;
    }

    public List<CorsAttributes> getCorsAttributesList() {
        return corsAttributesList;
    }

    public void setCorsAttributesList(List<CorsAttributes> corsAttributesList) {
        this.corsAttributesList = corsAttributesList;
    }

    public void setCorsAttributesHandler(CORSAttributesHandler corsAttributesHandler) {
        this.corsAttributesHandler = corsAttributesHandler;
    }

    public CorsAttributes getCorsAttributes() {
        return corsAttributes;
    }

    public void setCorsAttributes(CorsAttributes corsAttributes) {
        this.corsAttributes = corsAttributes;
    }

    public String getActiveTab() {
        return activeTab;
    }

    public void setActiveTab(String activeTab) {
        this.activeTab = activeTab;
    }

    /**
     * Exposes either the keys the user selected or, after showApp, every refreshable key.
     */
    public Set<String> getRefreshSettingsSet() {
        return refreshSettingsSet;
    }

    public void setRefreshSettingsSet(Set<String> refreshSettingsSet) {
        this.refreshSettingsSet = refreshSettingsSet;
    }

    public Set<String> getRefreshRegistrySet() {
        return refreshRegistrySet;
    }

    public void setRefreshRegistrySet(Set<String> refreshRegistrySet) {
        this.refreshRegistrySet = refreshRegistrySet;
    }

    public Set<String> getCustomerRefreshRegistrySet() {
        return customerRefreshRegistrySet;
    }

    public void setCustomerRefreshRegistrySet(Set<String> customerRefreshRegistrySet) {
        this.customerRefreshRegistrySet = customerRefreshRegistrySet;
    }

    public String getCustomerIdentifier() {
        return customerIdentifier;
    }

    /**
     * Receives the raw value; refreshRegistry trims it and may overwrite it with a resolved
     * numeric id.
     */
    public void setCustomerIdentifier(String customerIdentifier) {
        this.customerIdentifier = customerIdentifier;
    }
}
