/*
 * Reads, deletes and adds JWT app response attributes; the delete takes a primitive long, so
 * passing a null Long there throws on unboxing.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;

import java.util.List;

public interface JwtAppResponseAttributesDao {

    List<JwtAppResponseAttributes> getJwtAppResponseAttributes(Long oAuth2AppId);
    void deleteJwtAppResponseAttributes(long appId);
    void addJwtAppResponseAttributes(JwtAppResponseAttributes appResponseAttributes);

}
