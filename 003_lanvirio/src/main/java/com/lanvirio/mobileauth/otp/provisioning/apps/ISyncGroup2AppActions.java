/*
 * Declares the group sync operations a connector implements, each taking a SyncGroupToAppData and
 * returning a SyncGroupToAppResponse. The attribute-mapping method has a default that throws
 * unless a connector overrides it.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppResponse;

import java.util.List;

public interface ISyncGroup2AppActions {
	SyncGroupToAppResponse importGroup(SyncGroupToAppData request);
	SyncGroupToAppResponse createGroup(SyncGroupToAppData request);
	SyncGroupToAppResponse deleteGroup(SyncGroupToAppData request);
	
	SyncGroupToAppResponse updateGroupMembers(SyncGroupToAppData request);

    /** The connectors that map user attributes to an API's fields override this. */
    default List<UserProvisioningAttrsMapping> getAPIAttributesMapping(Long customerId) {
        // The message names the runtime class; GoogleApps does not override this, so calling it
        // there throws.
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no API attribute mapping");
    }
}
