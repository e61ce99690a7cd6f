/*
 * Builds a new UserGroup from a GroupsRequest through direct setter calls. The default flag goes
 * through the interface's null-to-false converter, while the group name and the fifty numbered
 * attributes are copied unchanged. Properties not set here, such as guid, creationDttm and
 * numOfUsersInGroup, keep whatever the UserGroup constructor gives them, which matches the
 * interface's ignore policy.
 */
package com.lanvirio.mobileauth.otp.mappers;

import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupsRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

public class UserGroupRequestMapperImpl implements UserGroupRequestMapper {

    @Override
    public UserGroup groupsRequestToUserGroup(GroupsRequest request) {
        // A null request gives null rather than an empty entity, so callers that persist the
        // result must check for it.
        if ( request == null ) {
            return null;
        }

        // Each call creates a fresh entity, so no stored identity or timestamps carry over into
        // the result.
        UserGroup userGroup = new UserGroup();

        // Uses the interface's default method: a request flag of null or false stores false, and
        // true stores true.
        userGroup.setIsCustomerDefault(convertDefaultGroupFormat( request.getDefaultGroup() ));
        // The name and the attributes are copied by reference with no trimming or validation, so a
        // null value in the request stays null in the entity.
        userGroup.setGroupName( request.getGroupName() );
        userGroup.setGroupAttribute1( request.getGroupAttribute1() );
        userGroup.setGroupAttribute2( request.getGroupAttribute2() );
        userGroup.setGroupAttribute3( request.getGroupAttribute3() );
        userGroup.setGroupAttribute4( request.getGroupAttribute4() );
        userGroup.setGroupAttribute5( request.getGroupAttribute5() );
        userGroup.setGroupAttribute6( request.getGroupAttribute6() );
        userGroup.setGroupAttribute7( request.getGroupAttribute7() );
        userGroup.setGroupAttribute8( request.getGroupAttribute8() );
        userGroup.setGroupAttribute9( request.getGroupAttribute9() );
        userGroup.setGroupAttribute10( request.getGroupAttribute10() );
        userGroup.setGroupAttribute11( request.getGroupAttribute11() );
        userGroup.setGroupAttribute12( request.getGroupAttribute12() );
        userGroup.setGroupAttribute13( request.getGroupAttribute13() );
        userGroup.setGroupAttribute14( request.getGroupAttribute14() );
        userGroup.setGroupAttribute15( request.getGroupAttribute15() );
        userGroup.setGroupAttribute16( request.getGroupAttribute16() );
        userGroup.setGroupAttribute17( request.getGroupAttribute17() );
        userGroup.setGroupAttribute18( request.getGroupAttribute18() );
        userGroup.setGroupAttribute19( request.getGroupAttribute19() );
        userGroup.setGroupAttribute20( request.getGroupAttribute20() );
        userGroup.setGroupAttribute21( request.getGroupAttribute21() );
        userGroup.setGroupAttribute22( request.getGroupAttribute22() );
        userGroup.setGroupAttribute23( request.getGroupAttribute23() );
        userGroup.setGroupAttribute24( request.getGroupAttribute24() );
        userGroup.setGroupAttribute25( request.getGroupAttribute25() );
        userGroup.setGroupAttribute26( request.getGroupAttribute26() );
        userGroup.setGroupAttribute27( request.getGroupAttribute27() );
        userGroup.setGroupAttribute28( request.getGroupAttribute28() );
        userGroup.setGroupAttribute29( request.getGroupAttribute29() );
        userGroup.setGroupAttribute30( request.getGroupAttribute30() );
        userGroup.setGroupAttribute31( request.getGroupAttribute31() );
        userGroup.setGroupAttribute32( request.getGroupAttribute32() );
        userGroup.setGroupAttribute33( request.getGroupAttribute33() );
        userGroup.setGroupAttribute34( request.getGroupAttribute34() );
        userGroup.setGroupAttribute35( request.getGroupAttribute35() );
        userGroup.setGroupAttribute36( request.getGroupAttribute36() );
        userGroup.setGroupAttribute37( request.getGroupAttribute37() );
        userGroup.setGroupAttribute38( request.getGroupAttribute38() );
        userGroup.setGroupAttribute39( request.getGroupAttribute39() );
        userGroup.setGroupAttribute40( request.getGroupAttribute40() );
        userGroup.setGroupAttribute41( request.getGroupAttribute41() );
        userGroup.setGroupAttribute42( request.getGroupAttribute42() );
        userGroup.setGroupAttribute43( request.getGroupAttribute43() );
        userGroup.setGroupAttribute44( request.getGroupAttribute44() );
        userGroup.setGroupAttribute45( request.getGroupAttribute45() );
        userGroup.setGroupAttribute46( request.getGroupAttribute46() );
        userGroup.setGroupAttribute47( request.getGroupAttribute47() );
        userGroup.setGroupAttribute48( request.getGroupAttribute48() );
        userGroup.setGroupAttribute49( request.getGroupAttribute49() );
        // Attribute50 is the last one copied. An attribute added to both classes needs its own
        // setter call here, or its value is dropped.
        userGroup.setGroupAttribute50( request.getGroupAttribute50() );

        // The entity is returned unsaved, and persisting it is left to the caller.
        return userGroup;
    }
}
