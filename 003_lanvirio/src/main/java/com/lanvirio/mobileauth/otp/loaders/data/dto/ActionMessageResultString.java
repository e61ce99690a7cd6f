/*
 * Holds an action's message, result and optional business error code, and resolves that code to
 * display text.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ActionMessageResultString {
    String message;
    BusinessErrorCode businessErrorCode;
    String result;

    /**
     * Ignores the message field: it looks up the code's description as a Messages key, or
     * "api.error.default" when the code is null.
     */
    public String getMessageText(){
        if(this.getBusinessErrorCode()== null) return Messages.getMessage("api.error.default");
        return  Messages.getMessage(this.getBusinessErrorCode().getDescription());
    }

}
