/*
 * Stand-in for the fingerprint reader SDK's com.digitalpersona.uareu.Fmd (a fingerprint minutiae
 * record), because the vendor SDK is served by no public registry. Holds the record's bytes.
 */
package com.digitalpersona.uareu;

public interface Fmd {

    enum Format {
        DP_PRE_REG_FEATURES,
        DP_REG_FEATURES,
        DP_VER_FEATURES
    }

    byte[] getData();

    Format getFormat();
}
