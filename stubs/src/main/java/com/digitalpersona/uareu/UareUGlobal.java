/*
 * Stand-in for the fingerprint reader SDK's com.digitalpersona.uareu.UareUGlobal, because the
 * vendor SDK is served by no public registry. A plain stand-in that lets the calling code run:
 * see Engine for what it does and does not do.
 */
package com.digitalpersona.uareu;

import java.util.Arrays;

public final class UareUGlobal {

    private UareUGlobal() {
    }

    private static final class Record implements Fmd {
        private final byte[] data;
        private final Format format;

        Record(byte[] data, Format format) {
            this.data = data.clone();
            this.format = format;
        }

        @Override
        public byte[] getData() {
            return data.clone();
        }

        @Override
        public Format getFormat() {
            return format;
        }
    }

    public static Importer GetImporter() {
        return (data, from, to) -> {
            if (data == null || data.length == 0) {
                throw new UareUException("Empty FMD");
            }
            return new Record(data, to);
        };
    }

    public static Engine GetEngine() {
        return new Engine() {
            @Override
            public int Compare(Fmd fmd1, int view1, Fmd fmd2, int view2) {
                // Compare ignores view1 and view2 here and weighs whole records byte for byte,
                // whereas the SDK's engine compares the chosen view of each record.
                return Arrays.equals(fmd1.getData(), fmd2.getData()) ? 0 : Integer.MAX_VALUE;
            }

            @Override
            public Fmd CreateEnrollmentFmd(Fmd.Format format, EnrollmentCallback callback) throws UareUException {
                Fmd first = null;
                for (int i = 0; i < ENROLLMENT_SAMPLES; i++) {
                    PreEnrollmentFmd sample = callback.GetFmd(Fmd.Format.DP_PRE_REG_FEATURES);
                    if (sample == null || sample.fmd == null) {
                        throw new UareUException("Enrollment sample missing");
                    }
                    if (first == null) {
                        first = sample.fmd;
                    }
                }
                return new Record(first.getData(), format);
            }
        };
    }
}
