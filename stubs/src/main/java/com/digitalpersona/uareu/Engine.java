/*
 * Stand-in for the fingerprint reader SDK's com.digitalpersona.uareu.Engine, because the vendor
 * SDK (native matching code for a device) is served by no public registry. It does no biometric
 * matching: Compare reports 0 (identical) only for byte-identical records and the largest
 * dissimilarity otherwise; CreateEnrollmentFmd takes the first of the samples it is handed.
 */
package com.digitalpersona.uareu;

public interface Engine {

    /** Samples an enrollment asks for. */
    int ENROLLMENT_SAMPLES = 4;

    class PreEnrollmentFmd {
        public Fmd fmd;
        public int view_index;
    }

    interface EnrollmentCallback {
        PreEnrollmentFmd GetFmd(Fmd.Format format);
    }

    int Compare(Fmd fmd1, int view1, Fmd fmd2, int view2) throws UareUException;

    Fmd CreateEnrollmentFmd(Fmd.Format format, EnrollmentCallback callback) throws UareUException;
}
