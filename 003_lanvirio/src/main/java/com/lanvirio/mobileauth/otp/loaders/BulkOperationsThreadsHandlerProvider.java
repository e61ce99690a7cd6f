/*
 * Forwards bulk-operation history calls to each registered IBulkOperationsThreadsHandler, found
 * once through ComponentAccessor when the nested holder class is first used. Deletion by customer
 * id reaches every handler. The two lookups keep the last handler's result in list order and
 * return null when no handler is registered.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationThreadsDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IBulkOperationsThreadsHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BulkOperationsThreadsHandlerProvider {
    private static class BulkOperationsThreadsHandlerProvierHelper {
        private static final List<IBulkOperationsThreadsHandler> LOADER = new ArrayList<>( ComponentAccessor.getComponentOfType( IBulkOperationsThreadsHandler.class ).values() );
    }

    public static void delete(Long customerId) {
        for(IBulkOperationsThreadsHandler impl : BulkOperationsThreadsHandlerProvierHelper.LOADER) {
            impl.delete(customerId);
        }
    }

    /**
     * The report argument goes unchanged to each handler; only the last handler's list is
     * returned.
     */
    public static List<BulkOperationThreadsDto> getBulkOperationsThreadsList(Customer customer,
                                                                             BulkOperationReport bulkOperationReportReport) {
        List<BulkOperationThreadsDto> bulkOperationThreadsDtoList = null;
        for(IBulkOperationsThreadsHandler impl : BulkOperationsThreadsHandlerProvierHelper.LOADER) {
            bulkOperationThreadsDtoList = impl.getBulkOperationsThreadsList(customer, bulkOperationReportReport);
        }
        return bulkOperationThreadsDtoList;
    }

    /**
     * Returns the last handler's map, or null when there is no handler.
     */
    public static Map<String, String> getBulkOperationReportMap() {
        Map<String, String> bulkOperationReportMap = null;
        for(IBulkOperationsThreadsHandler impl : BulkOperationsThreadsHandlerProvierHelper.LOADER) {
            bulkOperationReportMap = impl.getBulkOperationReportMap();
        }
        return bulkOperationReportMap;
    }

}
