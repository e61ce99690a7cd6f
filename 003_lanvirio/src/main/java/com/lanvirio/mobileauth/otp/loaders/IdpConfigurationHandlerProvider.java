/*
 * Exposes static entry points for identity-provider, LDAP, external API, SAML and fallback-source
 * configuration. Each entry point forwards its arguments to every IExternalIdPConfigurationHandler
 * found through ComponentAccessor. The handler list lives in a nested holder class, so the lookup
 * runs once, the first time any method touches it, and all later calls share it. Methods that
 * return a value overwrite a local with each handler's result, so callers get the last handler's
 * answer, or the method's starting value when no handler is registered. Void methods call every
 * handler in turn, and an exception from one handler stops the handlers after it.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IExternalIdPConfigurationHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.MapUtils;

//this class delegates all the methods of IExternalIdPConfigurationHandler to the registered implementations
public class IdpConfigurationHandlerProvider {
    
    /**
     * The JVM initializes this holder only when LOADER is first read, and class initialization
     * runs once and is visible to all threads, so the component lookup is lazy and needs no
     * explicit locking.
     */
    private static class IdpConfigurationHandlerProviderHelper {
        /**
         * The values are copied into a new ArrayList, so every loop below iterates this fixed
         * snapshot, and later changes to the component map do not reach it.
         */
        private static final List<IExternalIdPConfigurationHandler> LOADER;
        
        static {
            // If the lookup throws here, class initialization fails, and every later use of the
            // holder raises NoClassDefFoundError instead of retrying.
            LOADER = new ArrayList<>(ComponentAccessor.getComponentOfType(IExternalIdPConfigurationHandler.class).values());
        }
    }
    
    /**
     * Each handler is asked in list order and the variable is overwritten. With handlers A then B,
     * the result is B's configuration even when B returns null and A found one. With no handlers
     * the result is null.
     */
    public static ExternalIdpConfiguration getDefaultIdpConfigurationForCustomer(Long customerId) {
        ExternalIdpConfiguration idpConfig = null;
        for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER) {
            idpConfig = impl.getDefaultIdpConfigurationForCustomer(customerId);
        }
        return idpConfig;
    }

    /**
     * The same last-handler-wins rule applies here. A BusinessException from any handler
     * propagates at once, and the handlers after it are not called.
     */
    public static ExternalIdpConfiguration getDefaultIdpConfigurationForCustomer(Long customerId, String username, Boolean useCustomersIdp) throws BusinessException {
        ExternalIdpConfiguration idpConfig = null;
        for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER) {
            idpConfig = impl.getDefaultIdpConfigurationForCustomer(customerId, username, useCustomersIdp);
        }
        return idpConfig;
    }
    /**
     * Forwards to the handlers' getExternalIdpAttributes. The loop has no braces, so only the
     * assignment runs inside it.
     */
    public static List<ExternalIdpsAttributeMapping> getExternalIdpAttributesbyIdPId(Long customerId,Long externalIdpId) {
        List<ExternalIdpsAttributeMapping> externalIdpsAttributeMappingList = null;
        for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER)
            externalIdpsAttributeMappingList = impl.getExternalIdpAttributes(customerId,externalIdpId);
        return externalIdpsAttributeMappingList;
    }
    /**
     * Returns the last handler's LDAP configuration for the customer, or null when the handler
     * list is empty.
     */
    public static  CustomerLdapConfiguration getDefaultLdapConfiguration(Long customerId) {
    	CustomerLdapConfiguration ldapConfiguration = null;
    	for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER)
    		ldapConfiguration = impl.getDefaultLdapConfiguration(customerId);
    	return ldapConfiguration;
    }
    /**
     * Selects by API identifier through getApiConfigurationByIdentifier.
     * getExternalApiConfigurationByType below selects by type through a separate handler method.
     */
    public  static ExternalApiConfiguration getExternalApiConfiguration(Long customerId,String apiIdentifier) {
    	ExternalApiConfiguration externalApiConfiguration = null;
    	for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER)
    		externalApiConfiguration = impl.getApiConfigurationByIdentifier(customerId,apiIdentifier);
    	return externalApiConfiguration;
    }
    
    public  static ExternalApiConfiguration getExternalApiConfigurationByType(Long customerId,String apiType) {
    	ExternalApiConfiguration externalApiConfiguration = null;
    	for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER)
    		externalApiConfiguration = impl.getApiConfigurationByType(customerId,apiType);
    	return externalApiConfiguration;
    }
    /**
     * Calls the same handler method as the single-argument getDefaultIdpConfigurationForCustomer,
     * so for equal input both take their result from the same handler call.
     */
    public static ExternalIdpConfiguration getDefaultdbConfiguration(Long customerId) {
        ExternalIdpConfiguration idpConfig = null;
        for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER) {
            idpConfig = impl.getDefaultIdpConfigurationForCustomer(customerId);
        }
        return idpConfig;
    }

	/**
	 * Passes the customer id and the user identifier value unchanged to each handler, and keeps
	 * only the last handler's LDAP configuration.
	 */
	public static CustomerLdapConfiguration getCustomerLdapConfiguration(Long customerId, String userIdentifierValue) {
		CustomerLdapConfiguration ldapConfig=null;
		for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER) {
			ldapConfig = impl.getCustomerLdapConfiguration(customerId, userIdentifierValue);
        }
		return ldapConfig;
	}

	/**
	 * Lookup is by customer plus identifier string, while getIdpConfigurationByUUID below takes a
	 * UUID instead. Both keep the last handler's answer.
	 */
	public static ExternalIdpConfiguration getIdpConfigurationByIdentifier(Long customerId, String idpIdentifier) {
		ExternalIdpConfiguration idpConfig = null;
        for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER) {
            idpConfig = impl.getIdpConfigurationByIdentifier(customerId, idpIdentifier);
        }
        return idpConfig;
	}

	
	public static ExternalIdpConfiguration getIdpConfigurationByUUID(Long customerId, UUID uuid) {
		ExternalIdpConfiguration idpConfig = null;
        for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER) {
            idpConfig = impl.getIdpConfigurationByUUID(customerId, uuid);
        }
        return idpConfig;
	}

	/**
	 * Each handler receives the same four object references in list order, so a later handler sees
	 * whatever state earlier handlers left on them.
	 */
	public static void updateIdpConfiguration(ExternalIdpConfiguration existingIdpConfig, CustomerLdapConfiguration existingLdapConfig, ExternalApiConfiguration existingApi,ExternalIdpsAttributeMapping externalIdpsAttributeMapping) {
		 for (IExternalIdPConfigurationHandler impl : IdpConfigurationHandlerProviderHelper.LOADER) {
			 impl.updateIdpConfiguration(existingIdpConfig, existingLdapConfig, existingApi,externalIdpsAttributeMapping);
	        }
	}

	/**
	 * Every handler is called with the same inputs, and only the last handler's returned
	 * configuration is kept. Earlier results are discarded.
	 */
	public static ExternalIdpConfiguration saveExternalIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration,
			CustomerLdapConfiguration customerLdapConfiguration,ExternalApiConfiguration externalApiConfiguration,ExternalIdpsAttributeMapping externalIdpsAttributeMapping) {
		ExternalIdpConfiguration idpConfiguration=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			idpConfiguration=impl.saveExternalIdpConfiguration(externalIdpConfiguration, customerLdapConfiguration,externalApiConfiguration,externalIdpsAttributeMapping);
		}
		return idpConfiguration;
	}

	

	/**
	 * The gateway host and LDAP identifier are passed straight through with the customer id. A
	 * null comes back when no handler is registered.
	 */
	public static CustomerLdapConfiguration getLdapConfigurationByGatewayHost(Long customerId, String gatewayHost, String ldapIdentifier) {
		CustomerLdapConfiguration ldapConfig=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			ldapConfig=impl.getLdapConfigurationByGatewayHost(customerId,gatewayHost,ldapIdentifier);
		}
		return ldapConfig;
	}

	
	/**
	 * Nothing replaces a null list here, unlike getAllIdPConfigurationsForCustomerByIdpTypes, so
	 * callers must handle a null result.
	 */
	public static List<CustomerLdapConfiguration> getAllLdapConfigurationForCustomer(Long customerId) {
		List<CustomerLdapConfiguration> list=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			list=impl.getAllLdapConfigurationForCustomer(customerId);
		}
		return list;
	}

	/**
	 * Every handler runs for the customer in list order. If one handler throws, the handlers after
	 * it are not called.
	 */
	public static void deleteAllExternalIdpConfiguration(Long customerId) {
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			impl.deleteAllExternalIdpConfiguration(customerId);
		}
		
	}

	/**
	 * Forwards to the handlers' testConnection. Every handler gets the same response object, so
	 * each may write to it before the last handler's TestConnectionResponse is returned.
	 */
	public static TestConnectionResponse testAuthSourceConnection(UUID uuid, Long customerId,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		TestConnectionResponse testConnectionResponse=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			testConnectionResponse=impl.testConnection(uuid,customerId,request,response);
		}
		return testConnectionResponse;
	}

	/**
	 * The same request and response go to each handler in list order, and checked exceptions from
	 * a handler propagate to the caller.
	 */
	public static void generateSAMLRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			impl.generateSAMLRequest(request,response);
		}	
	}

	/**
	 * Only the last handler's returned configuration reaches the caller, although every handler
	 * receives the input object.
	 */
	public static ExternalIdpConfiguration addOrUpdateIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration) {
		ExternalIdpConfiguration externalIdpConfig=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			externalIdpConfig=impl.addOrUpdateIdpConfiguration(externalIdpConfiguration);
		}
		return externalIdpConfig;
	}

	/**
	 * Returns the last handler's attribute map, or null when no handler is registered.
	 */
	public static Map<String, String> readSAMLResponse(HttpServletRequest request, HttpServletResponse response) {
		Map<String, String> map=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			map=impl.readSAMLResponse(request,response);
		}
		return map;
	}

	public static List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomer(Long customerId) {
		List<ExternalIdpConfiguration> list=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			list=impl.getAllIdPConfigurationsForCustomer(customerId);
		}
		return list;
	}

	public static void addLanvirioAsDefaultUserStore(Long customerId) {
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			impl.addLanvirioAsDefaultUserStore(customerId);
		}
		
	}
	/**
	 * Returns the last handler's list as is, with no null replacement.
	 */
	public static List<ExternalIdpConfiguration> getAllUserEnabledIdPConfigurationsForCustomer(Long customerId) {
		List<ExternalIdpConfiguration> list=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			list=impl.getAllUserEnabledIdPConfigurationsForCustomer(customerId);
		}
		return list;	
	}

	/**
	 * Starts from an empty list rather than null, so with no handlers the caller gets an empty
	 * list. Once any handler runs, its return value replaces that list as is.
	 */
	public static List<ExternalIdpConfiguration> getAllUserEnabledSocialConnectionsForCustomer(Long customerId) {
		List<ExternalIdpConfiguration> list= new ArrayList<>();
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			list=impl.getAllUserEnabledSocialConnectionsForCustomer(customerId);
		}
		return list;
	}

	/**
	 * Looks up by IdP id alone, with no customer id. getIdpConfig below takes both ids and
	 * forwards them in the order idpId, customerId.
	 */
	public static ExternalIdpConfiguration getIdpConfigurationForId(Long idpId) {
		ExternalIdpConfiguration idpConfiguration=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			idpConfiguration=impl.getIdpConfigurationForId(idpId);
		}
		return idpConfiguration;
	}

	public static ExternalIdpConfiguration getIdpConfig(Long idpId, Long customerId) {
		ExternalIdpConfiguration idpConfiguration=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			idpConfiguration=impl.getIdpConfig(idpId,customerId);
		}
		return idpConfiguration;
	}

	/**
	 * Declared to throw Exception, so handler failures reach the caller unchanged and stop the
	 * loop.
	 */
	public static ExternalIdpConfiguration getIdpConfigurationByIssuer(String idpIssuer) throws Exception {
		ExternalIdpConfiguration idpConfiguration=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			idpConfiguration=impl.getIdpConfigurationByIssuer(idpIssuer);
		}
		return idpConfiguration;
	}

	/**
	 * Note the argument order: the customer id comes first here, matching the handler method's
	 * signature.
	 */
	public static ExternalIdpConfiguration getIdpConfigurationByIssuerAndCustomerId(Long customerId, String idpIssuer) {
		ExternalIdpConfiguration idpConfiguration=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			idpConfiguration=impl.getIdpConfigurationByIssuerAndCustomerId(customerId,idpIssuer);
		}
		return idpConfiguration;
	}

	public static List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomerByIdpTypes(Long customerId,
			List<String> idpTypes) {
		List<ExternalIdpConfiguration> list = null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			list=impl.getAllIdPConfigurationsForCustomerByIdpTypes(customerId,idpTypes);
		}
		// This check means callers always get a list. With no handlers, or when the last handler
		// returns null, a new empty ArrayList comes back.
		if (list == null) {
			list = new ArrayList<>();
		}
		return list;
	}

	public static ExternalIdpConfiguration getIdPConfigurationsForCustomerByIdpTypeAndHeaderAppUuid(Long customerId,
			String idpType, String appUuid) {
		ExternalIdpConfiguration idpConfig=null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			idpConfig=impl.getIdPConfigurationsForCustomerByIdpTypeAndHeaderAppUuid(customerId,idpType,appUuid);
		}
		return idpConfig;
	}

	/**
	 * Starts at false, so with no handlers the answer is false. Otherwise it is whatever Boolean
	 * the last handler returns.
	 */
	public  static Boolean isDomainMappingSetWithNonDefaultSource(Long customerId, Boolean useCustomersIdp) {
		Boolean check = false;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			check=impl.isDomainMappingSetWithNonDefaultSource(customerId,useCustomersIdp);
		}
		return check;
	}
	public static List<ExternalIdpConfiguration> getIdpConfigurationsForCustomer(Long customerId){
		List<ExternalIdpConfiguration> idpConfigurationList = null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			idpConfigurationList=impl.getIdpConfigurationsForCustomer(customerId);
	   }
		return  idpConfigurationList; 
	}

	/**
	 * Checked exceptions from any handler propagate and stop the remaining handlers from deleting.
	 */
	public static void deleteIdpConfiguration(ExternalIdpConfiguration configuration) throws Exception {
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			impl.deleteIdpConfiguration(configuration);
		}
		
	}

	/**
	 * Every handler is called with the same configuration, and the last handler's return value is
	 * the result.
	 */
	public static ExternalIdpConfiguration makeIDPDefault(ExternalIdpConfiguration externalIdpConfiguration) {
		ExternalIdpConfiguration idpConfiguration = null;
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			idpConfiguration = impl.makeIDPDefault(externalIdpConfiguration);
		}
		return idpConfiguration;
	}

	public static Map<String, Long> getExternalDirectoriesMapForCustomer(Long customerId) {
		Map<String, Long> externalDirectoriesList= new HashMap<>();
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			externalDirectoriesList = impl.getExternalDirectoriesMapForCustomer(customerId);
		}
		// MapUtils.isEmpty is true for both null and empty maps, so the caller always receives a
		// non-null map. That is a new HashMap when the last handler returned null or an empty map,
		// or the handler's own map otherwise.
		return MapUtils.isEmpty(externalDirectoriesList)  ? new HashMap<>() : externalDirectoriesList;
	}

	/**
	 * Each handler receives the same id list reference, in list order.
	 */
	public static void saveFallbackSources(Long idpId, List<Long> fallbackSourcesIds) {
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			impl.saveFallbackSources(idpId, fallbackSourcesIds);
		}
	}

	public static List<String> getSelectedFallbackSourcesForIdp(Long idpId) {
		// Starts as an empty list so that, with no handlers, the isEmpty check below has a list to
		// test and the method returns an empty list.
		List<String> selectedExternalDirectoriesList= new ArrayList<>();
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			selectedExternalDirectoriesList = impl.getSelectedFallbackSourcesForIdp(idpId);
		}
		// An empty result is swapped for a new ArrayList, so the caller never holds the handler's
		// own empty list.
		return selectedExternalDirectoriesList.isEmpty()  ? new ArrayList<>() : selectedExternalDirectoriesList;
	}

	/**
	 * Every handler gets the same idpId and id list, one after another.
	 */
	public static void updateFallbackSources(Long idpId, List<Long> fallbackSourcesIds) {
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			 impl.updateFallbackSources(idpId,fallbackSourcesIds);
		}
	}

	/**
	 * Runs every handler for the IdP id. An exception from one stops the handlers after it.
	 */
	public static void deleteFallbackSources(Long idpId) {
		for(IExternalIdPConfigurationHandler impl:IdpConfigurationHandlerProviderHelper.LOADER) {
			impl.deleteFallbackSources(idpId);
		}	
	}
}
