/*
 * Manages links between an identity provider in the discovery flow and user groups, through
 * setting, reading, updating and deleting them. Every method hands its arguments straight to
 * DiscoveryFlowIdpGroupMappingDao and returns its result unchanged, so how mappings are stored,
 * replaced or removed is decided there. setDiscoveryFlowIdpGroupMappingDao must run before any
 * other call, because every operation uses that DAO.
 */
package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.mobileauth.otp.broker.dao.DiscoveryFlowIdpGroupMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.HashMap;
import java.util.List;

public class DiscoveryFlowIdpGroupMappingHandler {

    private DiscoveryFlowIdpGroupMappingDao discoveryFlowIdpGroupMappingDao;

    public void setIdpGroupMapping(Long idpId, List<Long> groupIds) {
        discoveryFlowIdpGroupMappingDao.setIdpGroupMapping(idpId, groupIds);
    }

    public HashMap<String, UserGroup> getUserGroupListWithGroupNames(Long idpId) {
        return discoveryFlowIdpGroupMappingDao.getUserGroupListWithGroupNames(idpId);
    }

    public List<Long> getUserGroupIdsAsList(Long idpId) {
        return discoveryFlowIdpGroupMappingDao.getUserGroupIdsAsList(idpId);
    }

    public void updateIdpGroupMapping(Long idpId, List<Long> groupIds) {
        discoveryFlowIdpGroupMappingDao.updateIdpGroupMapping(idpId, groupIds);
    }

    public DiscoveryFlowIdpGroupMappingDao getDiscoveryFlowIdpGroupMappingDao() {
        return discoveryFlowIdpGroupMappingDao;
    }

    public void setDiscoveryFlowIdpGroupMappingDao(DiscoveryFlowIdpGroupMappingDao discoveryFlowIdpGroupMappingDao) {
        this.discoveryFlowIdpGroupMappingDao = discoveryFlowIdpGroupMappingDao;
    }

    public void deleteIdpGroupMapping(Long idpId) {
        discoveryFlowIdpGroupMappingDao.deleteIdpGroupMapping(idpId);
    }
}
