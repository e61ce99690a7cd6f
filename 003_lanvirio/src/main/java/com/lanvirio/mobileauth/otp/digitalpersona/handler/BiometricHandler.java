/*
 * Stores and checks DigitalPersona fingerprint templates for an end user, with every BiometricDao
 * call using the "digital_persona" type. The two enrollment save paths take Base64 samples, import
 * each one as a pre-registration FMD, and let the engine merge them through BiometricCallback into
 * one registration FMD, whose bytes are stored. A third save path stores an already finished
 * template as given. Validation imports the presented verification FMD and the stored registration
 * FMD and compares them. The lookup path returns the stored bytes Base64-encoded.
 */
package com.lanvirio.mobileauth.otp.digitalpersona.handler;

import com.digitalpersona.uareu.Engine;
import com.digitalpersona.uareu.Fmd;
import com.digitalpersona.uareu.UareUException;
import com.digitalpersona.uareu.UareUGlobal;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.BiometricDao;
import com.lanvirio.mobileauth.otp.digitalpersona.BiometricCallback;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BiometricHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(BiometricHandler.class);

    @Setter
    @Autowired
    private BiometricDao biometricDao;

    @Setter
    @Autowired
    private EndUserHandler userHandler;

    /**
     * Returns true only when the engine's Compare yields exactly 0. Any other score gives false,
     * and so does any exception from decoding, loading or importing, which is logged.
     */
    public boolean validateBiomericToken(Long customerId, Long userId, String fmd) {
        LOGGER.debug("validating BiomericToken for Customer: {} and User: {}", customerId, userId);

        try{
            byte[] decoded = Base64.getDecoder().decode(fmd);
            // The presented sample is read as a verification FMD, while the stored one is read as
            // a registration FMD, the format the enrollment paths save.
            Fmd userFmd = UareUGlobal.GetImporter().ImportFmd(decoded, Fmd.Format.DP_VER_FEATURES, Fmd.Format.DP_VER_FEATURES);

            byte[] decodedData = biometricDao.getBiometricToken(customerId, userId, "digital_persona");
            Fmd storedFmd = UareUGlobal.GetImporter().ImportFmd(decodedData, Fmd.Format.DP_REG_FEATURES, Fmd.Format.DP_REG_FEATURES);

            Engine engine = UareUGlobal.GetEngine();
            if (engine.Compare(userFmd, 0, storedFmd, 0)== 0) {
                return true;
            }
        } catch (UareUException e) {
            LOGGER.error("Error while validating Biometric(Digital Persona) : ", e);
        } catch (Exception e){
            LOGGER.error("Error while Decoding the FDM : ", e);
        }
        return false;
    }

    /**
     * Resolves the user from a username, email or phone, then returns the stored template
     * Base64-encoded, or null when none is stored for that user.
     */
    public String getBiometricToken(Long customerId, String email) {
        LOGGER.debug("getBiometricToken customerId {}, email {}", customerId, email);
        EndUser user = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, email, true);
        byte[] fmd = biometricDao.getBiometricToken(customerId, user.getUserId(), "digital_persona");
        if (fmd != null) {
            String fidAuthToken = Base64.getEncoder().encodeToString(fmd);
            return fidAuthToken;
        }else {
            LOGGER.warn("No biometric token found for customerId {}, user userId {}", customerId, user.getUserId());
            return null;
        }
    }

    /**
     * This variant never throws: null or empty input, and any failure while building or saving,
     * give FALSE. Import failures come back from the helper already wrapped as SystemException, so
     * they land in the generic Exception branch.
     */
    public Boolean saveBiometricTokenInline(Long customerId, Long userId, String[] data){
        if (data == null || data.length == 0) {
            LOGGER.debug("No FMD entries to import for userId={} customerId={}", userId, customerId);
            return false;
        }
        try {
            LOGGER.debug("saveBiometricTokenInline with customerId: {}, userId: {}", customerId, userId);
            Fmd enrollFmd = createEnrollmentFmdFromEncodedList((Arrays.asList(data)));
            biometricDao.saveBiometricToken(customerId, userId, enrollFmd.getData(), "digital_persona");
            LOGGER.info("Biometric token saved successfully for userId: {}", userId);
            return Boolean.TRUE;
        }catch (UareUException e){
            LOGGER.error("UareUException during saveBiometricTokenInline: ", e);
            return Boolean.FALSE;
        }catch (Exception e){
            LOGGER.error("Exception during saveBiometricTokenInline : ", e);
            return Boolean.FALSE;
        }
    }

    /**
     * This variant surfaces every failure as a SystemException with BIOMETRIC_TOKEN_SAVE_ERROR.
     * Import errors that the helper has already wrapped fall into the second branch and carry the
     * "Unexpected Error" message.
     */
    public void saveBiometricToken(Long customerId, Long userId, List<String> fmds) throws UareUException {
        try {
            LOGGER.debug("saveBiometrictoken with customerId: {}, userId: {}", customerId, userId);
            Fmd enrollFmd = createEnrollmentFmdFromEncodedList(fmds);
            biometricDao.saveBiometricToken(customerId, userId, enrollFmd.getData(), "digital_persona");
            LOGGER.info("Biometric token saved successfully for userId: {}", userId);
        }catch (UareUException e){
            LOGGER.error("UareUException during saveBiometrictoken: ", e);
            throw new SystemException("UareUException while saving biometric details", SystemErrorCode.BIOMETRIC_TOKEN_SAVE_ERROR);
        }catch (Exception e){
            LOGGER.error("Unexpected exception during saveBiometrictoken: ", e);
            throw new SystemException("Unexpected Error while saving biometric details", SystemErrorCode.BIOMETRIC_TOKEN_SAVE_ERROR);
        }
    }

    /**
     * Stores the decoded bytes directly, without importing or merging, so the caller must send a
     * finished registration template. Any failure, including malformed Base64 or a failed user
     * lookup, becomes a SystemException.
     */
    public boolean saveBiometricToken(Long customerId, String userName, String enrollFmd) {
        LOGGER.debug("saveBiometricToken with customerId: {}, userName: {}", customerId, userName);
        try {
            LOGGER.debug("Decoding enrollment FMD for user: {}", userName);
            byte[] decodedFmd = Base64.getDecoder().decode(enrollFmd);
            Long userId = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, true).getUserId();
            biometricDao.saveBiometricToken(customerId, userId, decodedFmd, "digital_persona");
            LOGGER.info("Biometric token saved successfully for customerId: {}, userName: {}", customerId, userName);
            return true;
        } catch (Exception e) {
            LOGGER.error("Exception during saveBiometricToken for userName: {}: ", userName, e);
            throw new SystemException("Exception during saveBiometricToken for customerId: " + customerId + " userName: " + userName, SystemErrorCode.BIOMETRIC_TOKEN_SAVE_ERROR);
        }
    }

    public boolean isBiometricTokenExist(Long customerId, Long userId) {
        LOGGER.debug("isBiometricTokenExist with customerId: {}, userId: {}", customerId, userId);
        return biometricDao.isBiometricTokenExist(customerId, userId, "digital_persona");

    }

    /**
     * Each string must decode to a pre-registration FMD, and the first one that fails to import
     * aborts the whole batch with DIGITAL_PERSONA_FMD_GENERATION_ERROR. Malformed Base64 throws
     * IllegalArgumentException from decode, outside the inner try, so it propagates unwrapped.
     */
    private Fmd createEnrollmentFmdFromEncodedList(List<String> encodedFmds) throws UareUException {
        LOGGER.debug("Decoding and importing {} FMD entries", encodedFmds.size());
        List<Fmd> fmdList = new ArrayList<>();
        for (String fmd : encodedFmds) {
            byte[] decoded = Base64.getDecoder().decode(fmd);
            try {
                Fmd preRegFmd = UareUGlobal.GetImporter().ImportFmd(
                        decoded,
                        Fmd.Format.DP_PRE_REG_FEATURES,
                        Fmd.Format.DP_PRE_REG_FEATURES
                );
                fmdList.add(preRegFmd);
            } catch (UareUException e) {
                LOGGER.error("Failed to import FMD: {}", e.getMessage(), e);
                throw new SystemException("Exception during import FMD in createEnrollmentFmdFromEncodedList "
                        , SystemErrorCode.DIGITAL_PERSONA_FMD_GENERATION_ERROR);
            }
        }
        LOGGER.debug("Creating enrollment FMD from {} imported FMDs", fmdList.size());
        // Passing the list size as max lets the callback cycle over every imported sample. With 4
        // samples it serves 0, 1, 2, 3 and then repeats if the engine asks for more.
        BiometricCallback biometricCallback = new BiometricCallback(fmdList, fmdList.size());

        try {
            // The engine pulls samples through the callback's GetFmd while it builds the
            // registration template. A failure here is wrapped the same way as an import failure.
            return UareUGlobal.GetEngine().CreateEnrollmentFmd(Fmd.Format.DP_REG_FEATURES, biometricCallback);
        } catch (UareUException e) {
            LOGGER.error("Failed to create enrollment FMD: {}", e.getMessage(), e);
            throw new SystemException("Exception during create enrollment FMD in createEnrollmentFmdFromEncodedList "
                    , SystemErrorCode.DIGITAL_PERSONA_FMD_GENERATION_ERROR);
        }
    }
}
