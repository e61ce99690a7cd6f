package com.lanvirio.licensingfilter.utility;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

public class JWTUtils {

    /**
     * Claims of a bearer JWT. No key is known here, so the signature part is not checked: the
     * claims only tell which customer the licence check is asked for.
     */
    public static Claims getClaimsFromJWT(String jwt) {
        return getClaimsFromJWTUnsigned(jwt);
    }

    /**
     * Reads the claims of header.payload[.signature], leaving the signature out.
     */
    public static Claims getClaimsFromJWTUnsigned(String jwt) {
        String unsigned = jwt.substring(0, jwt.lastIndexOf('.') + 1);
        return Jwts.parserBuilder().build().parseClaimsJwt(unsigned).getBody();
    }
}
