/*
 * Turns a UserGroup entity into a GroupsResponse through setter calls. The identifier, default
 * flag, user count, name and fifty attributes copy over. Each Date timestamp is first wrapped in
 * an XMLGregorianCalendar and then rendered as text. The DatatypeFactory built in the constructor
 * is the only state and is reused for every conversion.
 */
package com.lanvirio.mobileauth.otp.mappers;

import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupsResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class UserGroupResponseMapperImpl implements UserGroupResponseMapper {
    /**
     * Built once per mapper, because DatatypeFactory.newInstance looks up an implementation each
     * time it runs; after that it is only read.
     */
    private final DatatypeFactory datatypeFactory;
    public UserGroupResponseMapperImpl() {
        try {
            this.datatypeFactory = DatatypeFactory.newInstance();
        } catch ( DatatypeConfigurationException ex ) {
            // A missing datatype implementation is a configuration error, so it is rethrown
            // unchecked and creating the mapper fails outright.
            throw new RuntimeException( ex );
        }
    }

    @Override
    public GroupsResponse userGroupToGroupResponse(UserGroup userGroup) {
        // A null entity gives null, matching the request mapper.
        if ( userGroup == null ) {
            return null;
        }

        GroupsResponse groupsResponse = new GroupsResponse();

        groupsResponse.setUuid( userGroup.getGuid() );
        // A null isCustomerDefault becomes false, so the response carries a definite flag.
        groupsResponse.setDefaultGroup( convertDefaultGroupFormat(userGroup.getIsCustomerDefault() ) );
        // Both calls pass a null format, so the text is the calendar's XML Schema dateTime form,
        // with fractional seconds and the offset of the JVM's default time zone; a null date gives
        // a null string.
        groupsResponse.setCreated( xmlGregorianCalendarToString( dateToXmlGregorianCalendar(userGroup.getCreationDttm()), null) );
        groupsResponse.setLastUpdated( xmlGregorianCalendarToString( dateToXmlGregorianCalendar(userGroup.getLastUpdatedDttm()), null ) );
        // Copied straight from the entity; this mapper does not count members itself.
        groupsResponse.setNumberOfUsers( userGroup.getNumOfUsersInGroup() );
        // The name and all fifty attributes are copied by reference, so null values stay null.
        groupsResponse.setGroupName( userGroup.getGroupName() );
        groupsResponse.setGroupAttribute1( userGroup.getGroupAttribute1() );
        groupsResponse.setGroupAttribute2( userGroup.getGroupAttribute2() );
        groupsResponse.setGroupAttribute3( userGroup.getGroupAttribute3() );
        groupsResponse.setGroupAttribute4( userGroup.getGroupAttribute4() );
        groupsResponse.setGroupAttribute5( userGroup.getGroupAttribute5() );
        groupsResponse.setGroupAttribute6( userGroup.getGroupAttribute6() );
        groupsResponse.setGroupAttribute7( userGroup.getGroupAttribute7() );
        groupsResponse.setGroupAttribute8( userGroup.getGroupAttribute8() );
        groupsResponse.setGroupAttribute9( userGroup.getGroupAttribute9() );
        groupsResponse.setGroupAttribute10( userGroup.getGroupAttribute10() );
        groupsResponse.setGroupAttribute11( userGroup.getGroupAttribute11() );
        groupsResponse.setGroupAttribute12( userGroup.getGroupAttribute12() );
        groupsResponse.setGroupAttribute13( userGroup.getGroupAttribute13() );
        groupsResponse.setGroupAttribute14( userGroup.getGroupAttribute14() );
        groupsResponse.setGroupAttribute15( userGroup.getGroupAttribute15() );
        groupsResponse.setGroupAttribute16( userGroup.getGroupAttribute16() );
        groupsResponse.setGroupAttribute17( userGroup.getGroupAttribute17() );
        groupsResponse.setGroupAttribute18( userGroup.getGroupAttribute18() );
        groupsResponse.setGroupAttribute19( userGroup.getGroupAttribute19() );
        groupsResponse.setGroupAttribute20( userGroup.getGroupAttribute20() );
        groupsResponse.setGroupAttribute21( userGroup.getGroupAttribute21() );
        groupsResponse.setGroupAttribute22( userGroup.getGroupAttribute22() );
        groupsResponse.setGroupAttribute23( userGroup.getGroupAttribute23() );
        groupsResponse.setGroupAttribute24( userGroup.getGroupAttribute24() );
        groupsResponse.setGroupAttribute25( userGroup.getGroupAttribute25() );
        groupsResponse.setGroupAttribute26( userGroup.getGroupAttribute26() );
        groupsResponse.setGroupAttribute27( userGroup.getGroupAttribute27() );
        groupsResponse.setGroupAttribute28( userGroup.getGroupAttribute28() );
        groupsResponse.setGroupAttribute29( userGroup.getGroupAttribute29() );
        groupsResponse.setGroupAttribute30( userGroup.getGroupAttribute30() );
        groupsResponse.setGroupAttribute31( userGroup.getGroupAttribute31() );
        groupsResponse.setGroupAttribute32( userGroup.getGroupAttribute32() );
        groupsResponse.setGroupAttribute33( userGroup.getGroupAttribute33() );
        groupsResponse.setGroupAttribute34( userGroup.getGroupAttribute34() );
        groupsResponse.setGroupAttribute35( userGroup.getGroupAttribute35() );
        groupsResponse.setGroupAttribute36( userGroup.getGroupAttribute36() );
        groupsResponse.setGroupAttribute37( userGroup.getGroupAttribute37() );
        groupsResponse.setGroupAttribute38( userGroup.getGroupAttribute38() );
        groupsResponse.setGroupAttribute39( userGroup.getGroupAttribute39() );
        groupsResponse.setGroupAttribute40( userGroup.getGroupAttribute40() );
        groupsResponse.setGroupAttribute41( userGroup.getGroupAttribute41() );
        groupsResponse.setGroupAttribute42( userGroup.getGroupAttribute42() );
        groupsResponse.setGroupAttribute43( userGroup.getGroupAttribute43() );
        groupsResponse.setGroupAttribute44( userGroup.getGroupAttribute44() );
        groupsResponse.setGroupAttribute45( userGroup.getGroupAttribute45() );
        groupsResponse.setGroupAttribute46( userGroup.getGroupAttribute46() );
        groupsResponse.setGroupAttribute47( userGroup.getGroupAttribute47() );
        groupsResponse.setGroupAttribute48( userGroup.getGroupAttribute48() );
        groupsResponse.setGroupAttribute49( userGroup.getGroupAttribute49() );
        // An attribute added to the entity needs a matching setter call here as well as in the
        // request mapper.
        groupsResponse.setGroupAttribute50( userGroup.getGroupAttribute50() );

        return groupsResponse;
    }

    /**
     * Returns null for a null calendar. With no pattern it returns the calendar's XML lexical
     * text; otherwise it converts to a Date and formats with a new SimpleDateFormat on each call,
     * since that class is not thread-safe.
     */
    private String xmlGregorianCalendarToString(XMLGregorianCalendar xcal, String dateFormat) {
        if ( xcal == null ) {
            return null;
        }

        if ( dateFormat == null ) {
            return xcal.toString();
        }
        else {
            // Converting back to a Date keeps the instant, but the pattern is then applied in the
            // JVM default zone rather than the calendar's own offset.
            Date d = xcal.toGregorianCalendar().getTime();
            SimpleDateFormat sdf = new java.text.SimpleDateFormat( dateFormat );
            return sdf.format( d );
        }
    }

    /**
     * A null date gives null, so the string step also returns null and the response field stays
     * null.
     */
    private XMLGregorianCalendar dateToXmlGregorianCalendar(Date date) {
        if ( date == null ) {
            return null;
        }

        // A new GregorianCalendar uses the JVM default time zone, so the offset in the output is
        // that zone's offset at the given instant, not anything stored with the Date.
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        // Reuses the shared factory created in the constructor.
        return datatypeFactory.newXMLGregorianCalendar( c );
    }
}
