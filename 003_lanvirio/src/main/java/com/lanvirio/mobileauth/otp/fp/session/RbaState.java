/*
 * Maps each risk session state to the task that handles it, plus a label. perform delegates to
 * that task with the session context and passes its system and business exceptions through.
 * Several constants share a task class; for example, RISK_HIGH, INITIALIZE_CHALLENGE and
 * CHECK_REGISTER_PROFILE all use FPChallengeTask, and each of these constants holds its own
 * instance.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import com.lanvirio.mobileauth.otp.fp.session.state.FPCalculateRiskTask;
import com.lanvirio.mobileauth.otp.fp.session.state.FPChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.FPInitializeUserOptionTask;
import com.lanvirio.mobileauth.otp.fp.session.state.FPRegisterAttributesTask;
import com.lanvirio.mobileauth.otp.fp.session.state.FPSilentProfileCreationTask;
import com.lanvirio.mobileauth.otp.fp.session.state.FPUserOptionsTask;
import com.lanvirio.mobileauth.otp.fp.session.state.FPValidateChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.IRbaSessionStateTask;
import com.lanvirio.mobileauth.otp.fp.session.state.RbaCalculateRiskScoreTask;
import com.lanvirio.mobileauth.otp.fp.session.state.RbaDeleteSessionContextTask;
import com.lanvirio.mobileauth.otp.fp.session.state.RbaGenerateOtpTask;
import com.lanvirio.mobileauth.otp.fp.session.state.RbaResetCollectAttributesTask;
import com.lanvirio.mobileauth.otp.fp.session.state.RbaValidateOtpTask;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.Serializable;

public enum RbaState implements IRbaSessionStateTask, Serializable {

    /**
     * Each task is created once when the enum class loads and is reused for every session that
     * reaches that state.
     */
    COLLECT(new RbaResetCollectAttributesTask(), "COLLECT_ATTRIBUTES"),
    SILENT_PROFILE_CREATION(new FPSilentProfileCreationTask(), "SILENT_PROFILE_CREATION"),
    CALCULATE_RISK(new FPCalculateRiskTask(), "EVALUATE_RISK"),
    REGISTER_USER_ATTRIBUTES(new FPRegisterAttributesTask(), "REGISTER_USER_ATTRIBUTES"),
    RISK_HIGH(new FPChallengeTask(), "RISK_HIGH"),
    INITIALIZE_CHALLENGE(new FPChallengeTask(), "INITIALIZE_CHALLENGE_METHOD"),
    VALIDATE_CHALLENGE(new FPValidateChallengeTask(), "VALIDATE_CHALLENGE"),
    WAIT_FOR_USER_INPUT(new FPValidateChallengeTask(), "WAIT_FOR_USER_INPUT"),
    SHOW_USER_OPTIONS(new FPUserOptionsTask(), "SHOW_USER_OPTIONS"),
    FETCHED_USER_OPTIONS(new FPUserOptionsTask(), "FETCHED_USER_OPTIONS"),
    WAIT_FOR_USER_OPTIONS(new FPUserOptionsTask(), "WAIT_FOR_USER_OPTIONS"),
    INITIALIZE_USER_OPTIONS(new FPInitializeUserOptionTask(), "INITIALIZE_USER_OPTIONS"),
    OTP_GENERATED(new RbaGenerateOtpTask(), "GENERATE_OTP_FOR_OBLIGATION"),
    OTP_VALIDATED(new RbaValidateOtpTask(), "VALIDATE_OTP_FOR_OBLIGATION"),
    OOB_OTP_GENERATED_AND_VALIDATED(new RbaGenerateOtpTask(),
            "OOB_OTP_GENERATE_AND_VALIDATE_FOR_OBLIGATION"),
    CHECK_REGISTER_PROFILE(new FPChallengeTask(), "CHECK_REGISTER_PROFILE"),
    PERMITTED(new RbaCalculateRiskScoreTask(), "PERMITTED_DEVICE"),
    DENIED(new RbaCalculateRiskScoreTask(), "DENIED_DEVICE"),
    REMOVED_FROM_SESSION_REGISTRY(new RbaDeleteSessionContextTask(),
            "REMOVED_FROM_SESSION_REGISTRY");

    private final IRbaSessionStateTask sessionTask;
    /**
     * This label can differ from the constant name; for example, CALCULATE_RISK carries
     * EVALUATE_RISK and OTP_GENERATED carries GENERATE_OTP_FOR_OBLIGATION.
     */
    private final String stateName;

    private RbaState(IRbaSessionStateTask sessionTask, String stateName) {
        this.sessionTask = sessionTask;
        this.stateName = stateName;
    }

    /**
     * This method adds no logic of its own: the results and side effects come from the bound task
     * acting on the context.
     */
    @Override
    public void perform(final RbaSessionContext sessionContext) throws SystemException, BusinessException {
        sessionTask.perform(sessionContext);
    }

}
