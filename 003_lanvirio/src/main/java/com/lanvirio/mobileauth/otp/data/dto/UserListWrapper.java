/*
 * Holds the parameters for listing a customer's end users: page, limit, search text, filter
 * column, and sort column and order.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserListWrapper {
    private Long customerId;
    private int page;
    private int limit;
    private String endUserSearch;
    private String sortOrder;
    private String filterByColumn;
    private String sortByColumn;

}
