/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.interfaces;

public interface IBulkOperationWrapper {

}
