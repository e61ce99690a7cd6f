/*
 * Four int paging values, all zero by default; Lombok generates the getters, setters and toString,
 * and nothing here computes them.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class TacacsAuthorizationWrapper {
    private int userListTotalAuthorization;
    private int authorizationListLowerBound;
    private int authorizationListUpperBound;
    private int authorizationListLimit;
}
