/*
 * Chooses the StorageHandler used for bulk export reports. Spring injects every StorageHandler
 * bean into a map keyed by bean name, and a StorageType resolves to the bean whose name equals the
 * enum constant name, such as FILE_SYSTEM. The no-argument lookup reads the type from the
 * bulkexport.storage.type property on each call, or derives it from the build type when the
 * property is blank.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.StorageType;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.StorageHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.util.Map;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class StorageHandlerFactory {

    private final Map<String, StorageHandler> storageHandlerMap;

    @Autowired
    public StorageHandlerFactory(Map<String, StorageHandler> storageHandlerMap) {
        this.storageHandlerMap = storageHandlerMap;
    }

    public StorageHandler getStorageHandler(){
        StorageType type = null;
        String configuredStorageType = PropertiesRegistry.getProperty("bulkexport.storage.type");
        if (StringUtils.isNotBlank(configuredStorageType)) {
            log.debug("Storage type configured in properties file is {}", configuredStorageType);
            try {
                // Uppercasing makes matching case-insensitive: file_system becomes FILE_SYSTEM. An
                // unknown value fails with a RuntimeException instead of falling back to a
                // default.
                type = StorageType.valueOf(configuredStorageType.toUpperCase());
            } catch (IllegalArgumentException e) {
                String errorMsg = "Invalid storage type value defined for 'bulkexport.storage.type' property";
                log.error(errorMsg);
                throw new RuntimeException(errorMsg);
            }
        } else {
            Boolean isOnPremiseBuild = ComponentAccessor.getSystemInfo().isOnPremiseBuild();
            // With no setting, on-premise builds store on disk and all other builds use AWS_S3.
            type = isOnPremiseBuild ? StorageType.FILE_SYSTEM : StorageType.AWS_S3;
            log.debug("Storage type is not configured in properties file so getting it based on build type {}", type);
        }

        return getStorageHandler(type);
    }

    public StorageHandler getStorageHandler(StorageType type) {
        String qualifier = type.name();
        // A type with no bean of that name raises IllegalArgumentException.
        return Optional.ofNullable(storageHandlerMap.get(qualifier))
                .orElseThrow(() -> {
                    log.error("No Storage handler found for type - {}", qualifier);
                    return new IllegalArgumentException("No Storage handler found for type - " + qualifier);
                });
    }

}
