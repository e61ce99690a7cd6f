/*
 * Declares storage for links between one IDP id and a list of user group ids. A caller supplies a
 * jOOQ context first. It can then insert the mappings, read them back as raw ids or as groups
 * keyed by name, replace them all at once, or remove them.
 */
package com.lanvirio.mobileauth.otp.broker.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.List;

import org.jooq.DSLContext;

public interface DiscoveryFlowIdpGroupMappingDao {

    void setDslContext(final DSLContext dslContext) throws SystemException;

    void setIdpGroupMapping(Long idpId, List<Long> groupList) throws SystemException;

    HashMap<String, UserGroup> getUserGroupListWithGroupNames(Long idpId) throws SystemException;

    List<Long> getUserGroupIdsAsList(Long idpId) throws SystemException;

    void updateIdpGroupMapping(Long idpId, List<Long> updatedGroupList) throws SystemException;

    void deleteIdpGroupMapping(Long idpId) throws SystemException;

}
