/*
 * Declares reads of CORS settings as separate lists and flags, plus management of CorsAttributes
 * records.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CorsAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface CORSAttributesDao {
    List<String> getWhiteListedDomains();

    List<String> getAllowedHeaders();

    List<String> getSupportedMethods();

    Boolean checkCredentialsSupported();

    Boolean checkGenericHttpRequest();


    /**
     * Only the record-level methods declare SystemException; the getters above take no arguments
     * and declare none.
     */
    List<CorsAttributes> lookupAllAttributes() throws SystemException;

    void addCorsAttributes(CorsAttributes endCORSAttr) throws SystemException;

    void updateCorsAttributes(CorsAttributes endCORSAttr) throws SystemException;

    void deleteAttribute(CorsAttributes endCORSAttr) throws SystemException;
}
