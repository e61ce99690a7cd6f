package com.lanvirio.mobileauth.otp.provisioning.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A group change to send to a provisioned app: the group, and for membership changes the users and the operation.
 */
@Getter
@Setter
@NoArgsConstructor
public class SyncGroupToAppData {
    private Long customerId;
    private String appName;
    private String groupName;
    private String[] userList;
    private String groupOperation;

    public SyncGroupToAppData(Long customerId, String appName) {
        this.customerId = customerId;
        this.appName = appName;
    }

    public SyncGroupToAppData(Long customerId, String appName, String groupName) {
        this(customerId, appName);
        this.groupName = groupName;
    }

    public SyncGroupToAppData(Long customerId, String appName, String groupName, String[] userList,
                              String groupOperation) {
        this(customerId, appName, groupName);
        this.userList = userList;
        this.groupOperation = groupOperation;
    }
}
