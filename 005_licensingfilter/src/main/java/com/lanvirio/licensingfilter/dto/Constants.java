/*
 * Groups shared string constants: gateway and endpoint paths, a header name, allowed host names,
 * customer key names, a default URL and a cache key prefix.
 */
package com.lanvirio.licensingfilter.dto;

import java.util.Arrays;
import java.util.List;

public interface Constants {

    interface Path{
        String gatewayPath = "/services/licensing";
        String licenseCheckEndpoint = "/v1/license-check";


    }

    interface Http {

        String ContentType = "Content-Type";
    }

    interface Host{
        /**
         * Arrays.asList gives a fixed-size list, so set works but add or remove throws
         * UnsupportedOperationException.
         */
        public List<String> hostNames = Arrays.asList("localhost","local.licensing.example" );

    }

    /**
     * Key type value that CustomerKeysDao matches to select the API key row.
     */
    String CustomerKeyApi = "API";
    String CustomerKey = "Customer-Key";
    String brandingPreferences = "brandingPreferences";
    String getCustomerId = "getCustomerId";
    String gatekeeperDefaultUrl = "http://localhost:8072";

    String customerKeysCacheKeyPrefix = "cache:persistent:customerKeysCache_beta:CUSTOMER_KEYS_";


}
