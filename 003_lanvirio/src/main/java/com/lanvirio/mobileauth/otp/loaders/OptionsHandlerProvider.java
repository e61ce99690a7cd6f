/*
 * Fans option reads and writes out to every IOptionsHandler component registered with
 * ComponentAccessor, through static methods. The handler list is built once, the first time any
 * method touches the nested holder class, so the component lookup is deferred until first use and
 * Java class initialization runs it a single time. Read methods ask all handlers and return what
 * the last one in the list answered. When the list is empty they fall back to an empty string, an
 * empty map or false. Write and refresh methods call every handler in turn.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.config.properties.GeneralSettingsDTO;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IOptionsHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionsHandlerProvider {

    /**
     * Holder class: LOADER is filled when this nested class is first initialized, not when
     * OptionsHandlerProvider itself loads. The component values are copied into a new ArrayList,
     * so the handler order stays the same on every later call.
     */
    private static class OptionsHandlerProviderHelper {
        private static final List<IOptionsHandler> LOADER = new ArrayList<>(ComponentAccessor.getComponentOfType(IOptionsHandler.class).values());
    }

    public static String getCustomerOptionValue(Long customerId, String optionName) {
        String value = "";
        // Each pass overwrites value, so with handlers A then B the result is B's answer, though
        // A's call still runs.
        for (IOptionsHandler impl : OptionsHandlerProviderHelper.LOADER) {
            value = impl.getCustomerOptionValue(customerId, optionName);
        }
        return value;
    }

    public static String getDefaultOptionValue(String optionName) {
        String value = "";
        for (IOptionsHandler impl : OptionsHandlerProviderHelper.LOADER) {
            value = impl.getDefaultOptionValue(optionName);
        }
        return value;
    }

    public static void updateOnPremiseGeneralSettings(GeneralSettingsDTO settingsDTO) {
        for (IOptionsHandler impl : OptionsHandlerProviderHelper.LOADER) {
            impl.updateOnPremiseGeneralSettings(settingsDTO);
        }
    }

    public static HashMap<String, String> getAllCustomerOptions(Long customerId) {
        HashMap<String, String> map = new HashMap<>();
        for (IOptionsHandler impl : OptionsHandlerProviderHelper.LOADER) {
            map = impl.getAllCustomerOptions(customerId);
        }
        return map;
    }

    public static Map<Long, String> getAllCustomerOptions(String optionName) {
        Map<Long, String> map = new HashMap<>();
        for (IOptionsHandler impl : OptionsHandlerProviderHelper.LOADER) {
            map = impl.getAllCustomerOptions(optionName);
        }
        return map;
    }

    public static Map<String, String> lookupAllCustomerOptions(Long customerId) {
        Map<String, String> map = new HashMap<>();
        for (IOptionsHandler impl : OptionsHandlerProviderHelper.LOADER) {
            map = impl.lookupAllCustomerOptions(customerId);
        }
        return map;
    }

    public static boolean isCustomerOptionExists(Long customerId, String optionName) {
        // Starts at false so an empty handler list reports the option as absent; the Boolean is
        // unboxed on return.
        Boolean exists = Boolean.FALSE;
        for (IOptionsHandler impl : OptionsHandlerProviderHelper.LOADER) {
            exists = impl.isCustomerOptionExists(customerId, optionName);
        }
        return exists;
    }

    public static void updateOrInsertCustomerOptionValue(Long customerId, String optionName, String optionValue) {
        for (IOptionsHandler impl : OptionsHandlerProviderHelper.LOADER) {
            impl.updateOrInsertCustomerOptionValue(customerId, optionName, optionValue);
        }
    }

    public static void updateOrInsertCustomerOptionValue(Long customerId, HashMap<String, String> customerOptionsMap) {
        for (IOptionsHandler impl : OptionsHandlerProviderHelper.LOADER) {
            impl.updateOrInsertCustomerOptionValue(customerId, customerOptionsMap);
        }
    }

    public static void refreshCustomerOptionsRegistry(Long customerId) {
        for (IOptionsHandler impl : OptionsHandlerProviderHelper.LOADER) {
            impl.refreshCustomerOptionsRegistry(customerId);
        }
    }
}
