/*
 * Sorts user app credentials from the CSV into import, update and delete lists. The lists start
 * empty and the final fields cannot be reassigned, so entries are added through the getters.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;

import java.util.ArrayList;

import lombok.Getter;

/**
 * UserAppCredentialList defines set of types set when processing the CSV.
 */
@Getter
public class UserAppCredentialList {

    private final ArrayList<UserAppCredentials> importAppCredentialsList = new ArrayList<>();
    private final ArrayList<UserAppCredentials> updateAppCredentialsList = new ArrayList<>();
    private final ArrayList<UserAppCredentials> deleteAppCredentialsList = new ArrayList<>();

}
