package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SignatureException;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;
import org.springframework.http.MediaType;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Wallet sign-in: hands a wallet a message holding a one-time nonce and checks the Ethereum
 * personal_sign signature of that message against the wallet's address.
 */
public class Web3Handler {

    private static final Logger LOGGER = LogManager.getLogger(Web3Handler.class.getName());

    private static final String WEB3_MESSAGE_CACHE = "web3MessageRegistry";

    @Setter
    private AppCacheManager appCacheManager;

    /**
     * The message the wallet is to sign, as JSON {"message": ...}; it holds a fresh nonce, kept for
     * the wallet until its signature is checked.
     */
    public String getWeb3Message(String walletId) {
        String message = "Sign in with wallet " + walletId + "\nNonce: " + Utility.generateRandomUUIDString();
        appCacheManager.put(WEB3_MESSAGE_CACHE, walletId, message);
        LOGGER.debug("Web3 message issued for walletId: {}", walletId);
        return new JSONObject().put("message", message).toString();
    }

    /**
     * True when the request's "signature" (hex r||s||v of personal_sign) over the message last issued
     * to the wallet was made by the wallet's key. The message is used once, whatever the outcome.
     */
    public boolean validateWeb3Signature(String walletId, HttpServletRequest request) throws SignatureException {
        Object message = appCacheManager.get(WEB3_MESSAGE_CACHE, walletId);
        appCacheManager.evict(WEB3_MESSAGE_CACHE, walletId);
        String signature = request.getParameter("signature");
        if (message == null || StringUtils.isBlank(signature)) {
            LOGGER.error("No web3 message or signature for walletId: {}", walletId);
            return false;
        }
        byte[] signatureBytes = Numeric.hexStringToByteArray(signature);
        if (signatureBytes.length != 65) {
            LOGGER.error("Web3 signature of wrong length for walletId: {}", walletId);
            return false;
        }
        byte v = signatureBytes[64];
        if (v < 27) {
            v += 27;
        }
        Sign.SignatureData signatureData = new Sign.SignatureData(v, Arrays.copyOfRange(signatureBytes, 0, 32),
                Arrays.copyOfRange(signatureBytes, 32, 64));
        BigInteger publicKey = Sign.signedPrefixedMessageToKey(message.toString().getBytes(StandardCharsets.UTF_8), signatureData);
        String signer = Keys.getAddress(publicKey);
        LOGGER.debug("Web3 signer: 0x{} for walletId: {}", signer, walletId);
        return StringUtils.equalsIgnoreCase(signer, Numeric.cleanHexPrefix(walletId));
    }

    /**
     * Answers the wallet page's call with 401 and JSON {"status": "error", "message": errorCode}.
     */
    public void errorHandler(String errorCode, HttpServletResponse response) throws IOException {
        JSONObject error = new JSONObject();
        error.put("status", "error");
        error.put("message", errorCode);
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.getWriter().write(error.toString());
        response.flushBuffer();
    }
}
