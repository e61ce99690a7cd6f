package com.lanvirio.mobileauth.otp.provisioning.dto;

import com.lanvirio.mobileauth.otp.dao.AttrTypeDao;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Attribute types with the ids stored alongside them. Each id must match the persisted row of the
 * same name.
 */
@Getter
@AllArgsConstructor
public enum AttrType {
    USER((short)1, "user"),
    GROUP((short)2, "group"),
    EXTERNAL((short)3, "external"),
    CUSTOM((short)4, "custom"),
    ALIAS((short)5 ,"alias");

    Short id;
    String name;


    /**
     * valueOf matches the constant name exactly, so a stored name such as "user" throws
     * IllegalArgumentException, not SystemException.
     */
    static void verifyAttrTypes(){
        AttrTypeDao attrTypeDao = StaticContextHolder.getBean(AttrTypeDao.class);
        for (com.lanvirio.mobileauth.otp.loaders.data.persistent.AttrType attrType: attrTypeDao.getAllAttrTypes()) {
            if (!attrType.getId().equals(AttrType.valueOf(attrType.getName()).id))
                throw new SystemException(SystemErrorCode.INITIALIZATON_ERROR);
        }
    }

    /**
     * Returns a new mutable map with two entries: 3 to "external" and 1 to "user".
     */
    public static Map<Short, String> getExternalIdpAttrTypeMap() {
        Map<Short, String> attrMappingTypeMap = new HashMap<>();
        attrMappingTypeMap.put(AttrType.EXTERNAL.getId(), AttrType.EXTERNAL.getName());
        attrMappingTypeMap.put(AttrType.USER.getId(), AttrType.USER.getName());
        return attrMappingTypeMap;
    }
}
