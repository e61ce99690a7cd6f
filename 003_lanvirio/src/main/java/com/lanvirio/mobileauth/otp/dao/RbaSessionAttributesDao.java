package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.Collection;
import java.util.List;

import org.jooq.DSLContext;

/**
 * Interface for accessing session attributes.
 */
public interface RbaSessionAttributesDao {

    /**
     * The jOOQ context is supplied by setter. Set it before the attribute calls.
     */
    void setDslContext(DSLContext dsl);

    /**
     * Insert the session attributes.
     * @param rbaSessionAttributes
     * @throws BusinessException
     */
    void insertRbaSessionAttributes(RbaSessionAttributes rbaSessionAttributes) throws BusinessException;

    /**
     * Insert the session attributes.
     * @param sessionAttributesList
     * @throws BusinessException
     */
    void insertAttributes(List<RbaSessionAttributes> sessionAttributesList) throws BusinessException;

    /**
     * Fetches the session attributes for the end user.
     * @param user EndUser entity
     * @return Session attributes.
     * @throws BusinessException
     */
    List<RbaSessionAttributes> getUserAttributesForEndUser(EndUser user) throws BusinessException;

    /**
     * Fetch the session attributes for the given session uuid.
     * @param sessionUuid
     * @return List of session attributes
     * @throws BusinessException
     */
    List<RbaSessionAttributes> getRbaSessionAttributesForSessionId(String sessionUuid) throws BusinessException;

    /**
     * Delete all Session attributes for the user.
     * @param user
     * @throws BusinessException
     */
    void deleteSessionAttributesForEndUser(EndUser user) throws BusinessException;

    /**
     * Delete Session attributes for a session uuid
     * @param sessionUuid
     * @throws BusinessException
     */
    void deleteSessionAttributesForSessionUuid(String sessionUuid) throws BusinessException;

    /**
     * Delete Session attributes for a session uuid and attribute name
     * @param sessionUuid
     * @param attributeNames
     * @throws BusinessException
     */
    void deleteSessionAttributeForSessionUuidAndName(String sessionUuid, Collection<String> attributeNames) throws BusinessException;

    /**
     * Delete all session attributes
     * @throws BusinessException
     */
    void deleteAllSessionAttributes() throws BusinessException;
}
