/*
 * Request for a bulk user export that names which user-list columns to include.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BulkUserExportRequest {
    private UserListPageColumns userListPageColumnsForExport;

    /**
     * When no columns were sent, a new default configuration is built on every call and is not
     * stored back into the field.
     */
    public UserListPageColumns getUserListPageColumnsForExport(){
        return userListPageColumnsForExport == null ? new UserListPageColumns().setDefaultConfiguration() : userListPageColumnsForExport;
    }
}
