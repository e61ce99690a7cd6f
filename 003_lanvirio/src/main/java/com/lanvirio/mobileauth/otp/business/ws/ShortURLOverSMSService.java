/*
 * Serves a POST on /short-url that takes a transaction id from the JSON body and asks
 * ShortUrlUtility for the matching transaction value. It returns the value inside a
 * ResponseTemplate with status SUCCESS and a localised message. Any Throwable from the lookup or
 * the response building is logged and turned into an InternalServerException.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.business.dto.ShortURLTransactionRequest;
import com.lanvirio.mobileauth.otp.business.dto.ShortURLTransactionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.utils.shorturl.ShortUrlUtility;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/short-url")
@ResponseBody
public class ShortURLOverSMSService {

    private static final Logger LOGGER= LogManager.getLogger(ShortURLOverSMSService.class.getName());

    /**
     * All transaction lookups go through this injected utility; the class has no other dependency.
     */
    @Autowired
    ShortUrlUtility shortUrlUtility;
    /**
     * This API is used to accept the http request and look up the short URL transaction for the given txId.
     * Any failure is raised as an InternalServerException.
     *
     * @return Returns the transaction value wrapped in a success response
     */
    @PostMapping(produces = "application/json")
    public ResponseEntity<ResponseTemplate> validateOutOfBandTransaction(HttpServletRequest request, HttpServletResponse response,
                                                                         @RequestBody ShortURLTransactionRequest shortURLTransactionRequest) {

        LOGGER.debug("validateOutOfBandTransaction txId : {0} ", shortURLTransactionRequest.getTxId());
        try {
            // Whatever the utility returns is placed in the response data as it is, with no check
            // here for an empty result.
            ShortURLTransactionResponse shortURLTransactionResponse = shortUrlUtility.getTransactionValue(shortURLTransactionRequest.getTxId());
            // The success message is read from the message bundle under
            // msg.shorturl.transaction.success.
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.SUCCESS).
                    message(Messages.getMessage("msg.shorturl.transaction.success")).data(shortURLTransactionResponse).build();
            return ResponseEntity.ok(responseTemplate);

        }catch(Throwable e) {
            LOGGER.error("Error processing user transaction request. Errors: {}", e.getMessage(), e);
            // The original Throwable is logged but not attached, so the thrown exception carries
            // none of its detail.
            throw new InternalServerException();
        }

    }

}
