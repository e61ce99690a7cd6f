/*
 * Builds the challenge options offered to the end user from the contact details on the stored end
 * user record: OTP to the primary email, to the alternate email, or by SMS. Each description shows
 * a masked address or phone number. The list goes onto the decision result already held by the
 * context, and the status WAIT_FOR_INPUT pauses the flow until the user chooses.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.dto.UserOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * During the UserOptions task the Challenge Method options (primary/alternate email addresses/phone number) of the
 * user are provided so that the user can make a selection
 */
public class FPUserOptionsTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        LOGGER.debug("FPUserOptionsTask enter");

        // The end user must be found, since its getters are called below without a null check.
        EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(sessionContext.getCustomerId(),
                sessionContext.getExternalEndUserId(), true);

        // Options are added in the order primary email, alternate email, SMS. If none qualifies,
        // an empty list is still stored with WAIT_FOR_INPUT.
        List<UserOptionType> optionsList = new ArrayList<>();

        if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
            UserOptionType optionType = new UserOptionType();
            optionType.setOptionType("OTP_OVER_PRIMARY_EMAIL");
            String hiddenEmail = Utility.getHiddenEmail(endUser.getPrimaryEmail());
            optionType.setDescription("Send an OTP to " + hiddenEmail + ".");
            optionsList.add(optionType);
        }

        if (StringUtils.isNotBlank(endUser.getAlternateEmail())) {
            UserOptionType optionType = new UserOptionType();
            // This type string is written with spaces, so any code that matches option types must
            // use it exactly as written.
            optionType.setOptionType("OTP OVER ALTERNATE EMAIL");
            String hiddenEmail = Utility.getHiddenEmail(endUser.getAlternateEmail());
            optionType.setDescription("Send an OTP to " + hiddenEmail + ".");
            optionsList.add(optionType);
        }

        // The phone is offered only when it is 11 to 15 characters long and the request is not
        // from a mobile device; the blank check runs first, so a null phone never reaches
        // length(). Example: a 12-character number qualifies, a 10-character one does not.
        if (StringUtils.isNotBlank(endUser.getPrimaryPhone()) && endUser.getPrimaryPhone().length() > 10 && !sessionContext.isRequestFromMobileDevice() && endUser.getPrimaryPhone().length() < 16) {
            UserOptionType optionType = new UserOptionType();
            optionType.setOptionType("OTP_OVER_SMS");
            String hiddenPhone = Utility.getHiddenPhone(endUser.getPrimaryPhone());
            optionType.setDescription("Send an OTP over phone " + hiddenPhone + ".");
            optionsList.add(optionType);
        }

        // The context must already hold a decision result here.
        sessionContext.getDecisionResult().setUserOptionsList(optionsList);
        sessionContext.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
    }
}
