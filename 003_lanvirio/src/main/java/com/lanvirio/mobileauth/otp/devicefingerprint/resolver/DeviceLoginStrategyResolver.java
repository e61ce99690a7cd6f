/*
 * Chooses the device registration type for a request from the customer's RBA configuration, looked
 * up by the session policy's configuration id and the customer id.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.resolver;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class DeviceLoginStrategyResolver {

   private final RbaConfigurationHandler rbaConfigurationHandler;

    public DeviceRegistrationType resolve(DeviceRegistrationRequest request) {

       // Both lookup keys come from the session context, which must carry an IdP policy.
       CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getRbaConfiguration(request.getSessionContext().getIdpPolicy().getCustomerRbaConfigurationId(), request.getSessionContext().getCustomerId());
       String registrationType = customerRbaConfiguration.getRegistrationType();
       // The match ignores case, so "preconfigured" also yields PRECONFIGURED; a null type or any
       // other value, such as "SELF" or "manual", falls back to SELF.
       if (registrationType != null &&  customerRbaConfiguration.getRegistrationType().equalsIgnoreCase("PRECONFIGURED")) {
          return DeviceRegistrationType.PRECONFIGURED;
       } else {
          return DeviceRegistrationType.SELF;
       }
    }
}
