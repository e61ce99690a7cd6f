/*
 * Checks Web3Handler's wallet sign-in. getWeb3Message issues a JSON message for the address.
 * sign() signs its message field the way a wallet's personal_sign does. validateWeb3Signature
 * reads the signature from the request's signature parameter and checks it against the address.
 * The same handler, with its InMemoryCacheManager, must both issue and verify, because the test
 * shows that an issued message is accepted only once.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.mobileauth.otp.cache.InMemoryCacheManager;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

class Web3HandlerTest {

    // the wallet's key pair: address 0x2c7536E3605D9C16a7a3D7b1898e529396a65c23
    private static final ECKeyPair WALLET_KEY = ECKeyPair.create(
            new BigInteger("4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318", 16));
    /**
     * OTHER_KEY is any key other than the wallet's. Its signatures must be refused for WALLET.
     */
    private static final ECKeyPair OTHER_KEY = ECKeyPair.create(BigInteger.valueOf(0x1234567890abcdefL));
    private static final String WALLET = "0x2c7536E3605D9C16a7a3D7b1898e529396a65c23";

    /** personal_sign as a wallet does it: hex of r || s || v over the issued message. */
    private static String sign(String messageJson, ECKeyPair key) {
        // Only the message field is signed, not the whole JSON.
        String message = new JSONObject(messageJson).getString("message");
        // signPrefixedMessage adds the Ethereum signed-message prefix before hashing, as
        // personal_sign does.
        Sign.SignatureData data = Sign.signPrefixedMessage(message.getBytes(StandardCharsets.UTF_8), key);
        // The signature is 65 bytes: r fills bytes 0 to 31, s fills 32 to 63, and the single v
        // byte goes last.
        byte[] signature = new byte[65];
        System.arraycopy(data.getR(), 0, signature, 0, 32);
        System.arraycopy(data.getS(), 0, signature, 32, 32);
        signature[64] = data.getV()[0];
        return Numeric.toHexString(signature);
    }

    private static HttpServletRequest request(String signature) {
        // The proxy answers only getParameter("signature"). Every other call gets null.
        return (HttpServletRequest) Proxy.newProxyInstance(Web3HandlerTest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class},
                (p, m, a) -> m.getName().equals("getParameter") && "signature".equals(a[0]) ? signature : null);
    }

    @Test
    void signatureByTheWalletsKeyVerifiesOnceAndAnotherKeysIsRefused() throws Exception {
        Web3Handler handler = new Web3Handler();
        handler.setAppCacheManager(new InMemoryCacheManager());

        String walletSignature = sign(handler.getWeb3Message(WALLET), WALLET_KEY);
        assertTrue(handler.validateWeb3Signature(WALLET, request(walletSignature)));
        // the nonce is used up: the same signature is not taken twice
        assertFalse(handler.validateWeb3Signature(WALLET, request(walletSignature)));

        // A fresh message is issued here, so the refusal comes from the wrong key and not from a
        // nonce that was already used.
        String otherSignature = sign(handler.getWeb3Message(WALLET), OTHER_KEY);
        assertFalse(handler.validateWeb3Signature(WALLET, request(otherSignature)));
    }
}
