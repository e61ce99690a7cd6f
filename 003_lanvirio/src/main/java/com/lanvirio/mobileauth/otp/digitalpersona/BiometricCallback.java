/*
 * Feeds imported pre-registration fingerprint samples to the DigitalPersona engine while it builds
 * an enrollment template: each GetFmd call hands back the next sample in the list.
 */
package com.lanvirio.mobileauth.otp.digitalpersona;

import com.digitalpersona.uareu.Engine;
import com.digitalpersona.uareu.Fmd;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BiometricCallback implements Engine.EnrollmentCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(BiometricCallback.class);

    @Setter
    @Getter
    List<Fmd> fmd;

    int max = 0;
    int index = 0;

    public BiometricCallback(List<Fmd> fmd, int max) {
        this.fmd = fmd;
        this.max = max;
    }

    public Engine.PreEnrollmentFmd GetFmd(Fmd.Format format) {
        LOGGER.debug("GetFmd called with format: {}", format);
        Engine.PreEnrollmentFmd prefmd = new Engine.PreEnrollmentFmd();
        prefmd.fmd = this.fmd.get(index);
        prefmd.view_index = 0;
        // Walks the first max entries and wraps around, so with max 4 the indexes are 0, 1, 2, 3,
        // 0. max must be positive or the modulo throws ArithmeticException.
        index = (index + 1) % max;
        return prefmd;
    }
}
