package com.lanvirio.licensingfilter.utility;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.stereotype.Component;

@Component
public class Utility {

    /**
     * Calls the public no-argument method named methodName on object, e.g. getCustomerId.
     */
    public Object getValueFromField(Object object, String methodName) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return object.getClass().getMethod(methodName).invoke(object);
    }

    /**
     * The token of an "Authorization: Bearer ..." header, or null when there is none.
     */
    public String getBearerCodeFromRequest(HttpServletRequest request) {
        String authorization = request.getHeader("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return authorization.substring("Bearer ".length()).trim();
    }

    /**
     * Lower-case hex of the SHA-512 digest of the UTF-8 text.
     */
    public String getSHA512Hash(String text) {
        return DigestUtils.sha512Hex(text);
    }
}
