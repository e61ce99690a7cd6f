/*
 * Reads and writes per-customer default field settings that are stored as JSON in customer
 * options, keyed by the option type's name. Reading picks the DTO class that matches the option
 * type and falls back to that class's built-in defaults when nothing is stored. Writing serializes
 * the given fields with the shared mapper and upserts them under the same key, so a saved value
 * reads back through the same switch.
 */
package com.lanvirio.mobileauth.otp.business;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultRequiredFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserProfileFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserSignupFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;

import java.io.IOException;
import java.util.function.Supplier;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

@Slf4j
@RequiredArgsConstructor
public class UserProfileFieldsHandler {

    private final CustomerOptionsHandler customerOptionsHandler;

    /**
     * One shared mapper with default settings handles both parsing and serialization.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * Only the signup, profile and required-fields types are handled. Any other option type
     * returns null after the option is still fetched.
     */
    public DefaultUserFields getDefaultFieldsOptions(Long customerId, CustomerOptionType optionType) throws IOException {
        String fieldsOptions = customerOptionsHandler.getCustomerOptionValue(customerId, optionType.name());
        log.debug("Fetched Default Fields: {}, OptionType: {}", fieldsOptions, optionType.name());

        // Process fields based on the optionType
        switch (optionType) {
            case DEFAULT_USER_SIGNUP_FIELDS:
                return getDefaultUserFields(fieldsOptions, DefaultUserSignupFields.class, DefaultUserSignupFields::getDefaultValues);
            case DEFAULT_USER_PROFILE_FIELDS:
                return getDefaultUserFields(fieldsOptions, DefaultUserProfileFields.class, DefaultUserProfileFields::getDefaultValues);
            case DEFAULT_REQUIRED_FIELDS:
                return getDefaultUserFields(fieldsOptions, DefaultRequiredFields.class, DefaultRequiredFields::getDefaultValues);
            default:
                return null;
        }
    }

    /**
     * Uses optionType.name() as the key, matching the read path, so an update is picked up by the
     * next getDefaultFieldsOptions call.
     */
    public void updateDefaultFields(Long customerId, DefaultUserFields defaultUserFields, CustomerOptionType optionType) throws JsonProcessingException {
        String fields = mapper.writeValueAsString(defaultUserFields);
        log.info("updateDefaultFields: {}, optionType: {}", fields, optionType);
        OptionsHandlerProvider.updateOrInsertCustomerOptionValue(customerId, optionType.name(), fields);
    }

    // Utility method to handle parsing and defaulting of fields
    private <T> T getDefaultUserFields(String fieldOptions, Class<T> fieldClass, Supplier<T> defaultValuesSupplier)
            throws JsonProcessingException {
        // A null, empty or whitespace option yields the class's defaults. Otherwise malformed JSON
        // raises JsonProcessingException to the caller instead of falling back.
        return StringUtils.isBlank(fieldOptions) ? defaultValuesSupplier.get() : mapper.readValue(fieldOptions, fieldClass);
    }

}
