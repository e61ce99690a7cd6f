/*
 * Fetches a customer's custom social login icon settings from CustomSocialLoginIconsDao, which
 * @Setter lets callers inject. The customerId is passed through ValidationUtils.checkNotNull
 * before the DAO is reached.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.dao.CustomSocialLoginIconsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomSocialLoginIcons;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Setter
@Slf4j
public class CustomSocialLoginIconsHandler {

    CustomSocialLoginIconsDao customSocialLoginIconsDao;

    public CustomSocialLoginIcons getCustomSocialLoginIconsSettings(Long customerId) {

        log.debug("getCustomSocialLoginIconsSettings for customerId: {}", customerId);
        try {
            ValidationUtils.checkNotNull(customerId);
            return customSocialLoginIconsDao.getCustomSocialLoginIconsSettings(customerId);
        } catch (SystemException e) {
            log.error("Error in getting CustomSocialLoginIconsSettings: {} : {}", e.getLocalizedMessage(), e);
            throw new SystemException("Exception during getCustomSocialLoginIconsSettings: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
