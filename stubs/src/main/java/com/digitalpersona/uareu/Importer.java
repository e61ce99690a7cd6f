/*
 * Stand-in for the fingerprint reader SDK's com.digitalpersona.uareu.Importer, because the vendor
 * SDK is served by no public registry. Wraps the given bytes as a record of the target format.
 */
package com.digitalpersona.uareu;

public interface Importer {

    Fmd ImportFmd(byte[] data, Fmd.Format from, Fmd.Format to) throws UareUException;
}
