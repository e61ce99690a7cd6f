package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppResponse;

/**
 * Group provisioning actions an app connector performs. Each one takes a sync request and returns
 * the app's result.
 */
public interface ISyncGroup2AppActions {
	SyncGroupToAppResponse importGroup(SyncGroupToAppData request);
	SyncGroupToAppResponse createGroup(SyncGroupToAppData request);
	SyncGroupToAppResponse deleteGroup(SyncGroupToAppData request);
	
	SyncGroupToAppResponse updateGroupMembers(SyncGroupToAppData request);
}
