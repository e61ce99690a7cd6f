/*
 * Stores each customer's onboarding checklist as a JSON preferences string and reports how far the
 * customer has got through it. The save path maps requested use case names to checklist items,
 * stores them as JSON through the DAO and returns the resulting DTO. The read path parses that
 * JSON and, for each selected item, asks the matching handler whether the item is now configured.
 * It writes the JSON back only when at least one configured flag differs from what was stored.
 * Jackson converts between the DTO and the string through two static helpers, each of which builds
 * a new ObjectMapper per call.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.lanvirio.mobileauth.otp.api.dto.gettingStarted.GettingStartedDto;
import com.lanvirio.mobileauth.otp.api.dto.gettingStarted.GettingStartedUseCases;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.GettingStartedDao;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GettingStarted;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IExternalIdPConfigurationHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class GettingStartedHandler {

    private static final Logger LOGGER = LogManager.getLogger(GettingStartedHandler.class);

    @Autowired
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    @Autowired
    private RbaConfigurationHandler customerRbaHandler;

    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    private IdpPolicyHandler idpPolicyHandler;

    @Autowired
    private IExternalIdPConfigurationHandler externalIdPConfigurationHandler;
	@Autowired
	private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    @Autowired
    private GettingStartedDao gettingStartedDao;

    @Autowired
    private CustomerHandler customerHandler;

    /**
     * Builds a new record instead of loading the stored one, so the stored preferences are
     * replaced by what the request's use cases imply. Any Throwable rolls back the DAO write.
     */
    @Transactional(rollbackFor = {Throwable.class})
    public GettingStartedDto setGettingStarted(Long customerId, GettingStartedDto gettingStartedRequest) throws SystemException, BusinessException {
        LOGGER.debug("Setting getting started preferences for customerId: {}", customerId);
        GettingStarted gettingStarted = new GettingStarted();
        gettingStarted.setCustomerId(customerId);
        // Only the request's use case list is read. The returned DTO is derived from that list, so
        // unrecognised names and any other request fields do not reach storage or the caller.
        GettingStartedDto gettingStartedResponse = checkIfUseCasesAreValid(gettingStartedRequest.getUseCases());
        // If serialisation fails, convertToJSON logs the error and returns null, and null is what
        // gets stored as the preferences.
        gettingStarted.setPreferences((convertToJSON(gettingStartedResponse)));
        gettingStartedDao.setGettingStartedPreferences(gettingStarted);

        return gettingStartedResponse;
    }

    /**
     * Returns null when the customer has no stored record. Otherwise it returns the stored
     * checklist with every selected item's configured flag refreshed from live state.
     */
    @Transactional(rollbackFor = {Throwable.class})
    public GettingStartedDto getGettingStarted(Long customerId) throws SystemException, BusinessException {
        LOGGER.debug("Fetching getting started preferences for customerId: {}", customerId);
        GettingStarted gettingStarted = fetchGettingStartedPreferences(customerId);

        // A record without a customer id counts as no saved preferences. The DAO result is
        // dereferenced without a null check.
        if (gettingStarted.getCustomerId() == null)
            return null;

        // Malformed stored JSON surfaces as InternalServerException, thrown from convertToObject.
        GettingStartedDto gettingStartedResponse = convertToObject(GettingStartedDto.class, gettingStarted.getPreferences());

        // Set when any refreshed flag differs from the stored value, so the update below runs only
        // when something actually changed.
        boolean change = false;
        //setup application
        if (gettingStartedResponse.getConfigData().getSetupApp().getIsSelected()) {
            boolean appCreated = idpCustomerApplicationsHandler.checkIfIdpCustomerApplicationIsConfigured(customerId);
            if (appCreated != gettingStartedResponse.getConfigData().getSetupApp().getIsConfigured()) {
                gettingStartedResponse.getConfigData().getSetupApp().setIsConfigured(appCreated);
                change = true;
            }
        }
        //user restrict
        if (gettingStartedResponse.getConfigData().getUserRestrict().getIsSelected()) {
            boolean userImported = customerRbaHandler.checkCustomerConfigurationCreated(customerId);
            if (userImported != gettingStartedResponse.getConfigData().getUserRestrict().getIsConfigured()) {
                gettingStartedResponse.getConfigData().getUserRestrict().setIsConfigured(userImported);
                change = true;
            }
        }
        //MFA
        if (gettingStartedResponse.getConfigData().getMfa().getIsSelected()) {
            boolean mfaEnabled = idpPolicyHandler.checkIfPolicyIsCreatedByCustomer(customerId);
            if (mfaEnabled != gettingStartedResponse.getConfigData().getMfa().getIsConfigured()) {
                gettingStartedResponse.getConfigData().getMfa().setIsConfigured(mfaEnabled);
                change = true;
            }
        }
        //auth source
        if (gettingStartedResponse.getConfigData().getAuthsource().getIsSelected()) {
            boolean idpConfigured = externalIdPConfigurationHandler.checkIfExternalIdpConfigurationIsConfigured(customerId);
            if (idpConfigured != gettingStartedResponse.getConfigData().getAuthsource().getIsConfigured()) {
                gettingStartedResponse.getConfigData().getAuthsource().setIsConfigured(idpConfigured);
                change = true;
            }
        }
        //user import
        if (gettingStartedResponse.getConfigData().getUserImport().getIsSelected()) {
            // The user count must be strictly above 1. For example, a count of 1 gives false and a
            // count of 2 gives true.
            boolean endUserCreated = endUserHandler.getUsersCountByCustomer(customerId) > 1;
            if (endUserCreated != gettingStartedResponse.getConfigData().getUserImport().getIsConfigured()) {
                gettingStartedResponse.getConfigData().getUserImport().setIsConfigured(endUserCreated);
                change = true;
            }
        }
		//branding
		if(gettingStartedResponse.getConfigData().getBranding().getIsSelected()) {
			// The save path always marks branding as selected, so for records written by
			// setGettingStarted this check runs on every read.
			boolean endUserCreated = customerRebrandingPreferencesHandler.brandingExistsForCustomer(customerId);  // check if branding exists for customer
            if (endUserCreated != gettingStartedResponse.getConfigData().getBranding().getIsConfigured()) {
				gettingStartedResponse.getConfigData().getBranding().setIsConfigured(endUserCreated);
                change = true;
			}
		}
        // The JSON is built on every read, but it is persisted only when a flag changed.
        String response = convertToJSON(gettingStartedResponse);
        if (change)
            gettingStartedDao.updatePreferences(customerId, response);

        return gettingStartedResponse;

    }

    /**
     * true maps to the PLUGIN_ADMIN role and false to CUSTOMER_SUPER_ADMIN. A null Boolean fails
     * when it is unboxed in the if condition, before customerHandler is called.
     */
    public void changeCustomerType(Long customerId, Boolean customerAdminToPluginAdmin) throws SystemException {
        if (customerAdminToPluginAdmin) {
            customerHandler.changeCustomerType(customerId, Role.PLUGIN_ADMIN.getRole());
        } else {
            customerHandler.changeCustomerType(customerId, Role.CUSTOMER_SUPER_ADMIN.getRole());
        }
    }

    /**
     * Passes the DAO result through unchanged, so callers see whatever the DAO returns for a
     * customer with no record.
     */
    public GettingStarted fetchGettingStartedPreferences(Long customerId) {
        return gettingStartedDao.getGettingStartedPreferences(customerId);
    }

    /**
     * ORs each checklist flag across all recognised use cases, so an item is selected if any
     * requested use case needs it. For example, two use cases where only the second sets mfa still
     * produce mfa selected. Iterating a null list throws NullPointerException.
     */
    private GettingStartedDto checkIfUseCasesAreValid(List<String> prefernces) {
        GettingStartedDto gettingStartedResponse = new GettingStartedDto();
        boolean setupApp = false, mfa = false, userRestrict = false, authSource = false, userImport = false, connector = false;
        List<String> useCases = new ArrayList<>();
        List<String> options = new ArrayList<>();
        for (String useCase : prefernces) {
            // Lowercasing before the lookup makes matching case-insensitive. An unknown name
            // yields null and goes to the else branch.
            GettingStartedUseCases gettingStartedUseCase = GettingStartedUseCases.getUseCase(StringUtils.lowerCase(useCase));
            if (gettingStartedUseCase != null) {
                setupApp = setupApp || gettingStartedUseCase.getSetupApp();
                mfa = mfa || gettingStartedUseCase.getMfa();
                userRestrict = userRestrict || gettingStartedUseCase.getUserRestrict();
                authSource = authSource || gettingStartedUseCase.getAuthSource();
                userImport = userImport || gettingStartedUseCase.getUserImport();
                connector = connector || gettingStartedUseCase.getConnector();

                // Empty option strings are skipped and duplicates are kept. The option list feeds
                // the auth source rule below, so two use cases that both give the same option
                // count as two entries.
                if (!StringUtils.equals("", gettingStartedUseCase.getOptions()))
                    options.add(gettingStartedUseCase.getOptions());
                // The lowercased name is stored, not the name as sent.
                useCases.add(StringUtils.lowerCase(useCase));
            } else {
                // Unrecognised names are logged and dropped. They do not stop the others from
                // being applied.
                LOGGER.error("Invalid preferences have been selected");
            }
        }
        // Each selected flag is set explicitly from the OR results, including false, so an item no
        // use case asked for is stored as not selected.
        gettingStartedResponse.getConfigData().getSetupApp().setIsSelected(setupApp);
        gettingStartedResponse.getConfigData().getMfa().setIsSelected(mfa);
        gettingStartedResponse.getConfigData().getUserImport().setIsSelected(userImport);
        gettingStartedResponse.getConfigData().getUserRestrict().setIsSelected(userRestrict);
        gettingStartedResponse.getConfigData().getConnector().setIsSelected(connector);
		// Branding is selected for every saved checklist, whatever use cases were sent.
		gettingStartedResponse.getConfigData().getBranding().setIsSelected(true);
        // Options are recorded even when no use case asked for an auth source.
        gettingStartedResponse.getConfigData().getAuthsource().setOptions(options);
        // Auth source is selected only when some use case asks for it and the collected options
        // are not exactly the single entry "lanvirio". For example, ["lanvirio"] leaves it
        // unselected, while ["lanvirio", "azure"] or an empty list selects it.
        if (!(options.size() == 1 && options.contains("lanvirio")) && authSource)
            gettingStartedResponse.getConfigData().getAuthsource().setIsSelected(authSource);

        // When no name was recognised, the use case list is left at the DTO's own default instead
        // of being set to an empty list.
        if (!useCases.isEmpty())
            gettingStartedResponse.setUseCases(useCases);
        return gettingStartedResponse;
    }

    /**
     * Pretty-prints the object. Serialisation errors are logged and turned into a null return
     * instead of an exception, so callers must tolerate null.
     */
    private static String convertToJSON(Object object) {
        ObjectWriter objectWriter = new ObjectMapper().writer().withDefaultPrettyPrinter();
        String json = null;
        try {
            json = objectWriter.writeValueAsString(object);

        } catch (JsonProcessingException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return json;
    }

    /**
     * Logs any failure, such as malformed JSON or JSON that does not fit the target class, and
     * rethrows it as InternalServerException, losing the original exception type for the caller.
     */
    private static <T> T convertToObject(Class<T> classType, String jsonString) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.readValue(jsonString, classType);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
