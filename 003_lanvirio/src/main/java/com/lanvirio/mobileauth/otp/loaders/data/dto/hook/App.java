/*
 * Carries the identity of a customer application (UUID, name, type) inside an inline hook context;
 * it can be built with the builder, the all-args constructor, or copied from a persisted
 * IdpCustomerApplications row.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto.hook;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;

import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
@FieldDefaults(level = AccessLevel.PRIVATE)
public class App {

    UUID uuid;
    String customerApplicationName;
    String appType;


    /**
     * Copies the row's UUID, custom application name and app type in the order of the all-args
     * constructor; the argument must not be null.
     */
    public App(IdpCustomerApplications applications){

        this(applications.getUuid(), applications.getCustomApplicationName(), applications.getAppType());
    }
}
