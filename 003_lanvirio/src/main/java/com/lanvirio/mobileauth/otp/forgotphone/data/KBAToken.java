/*
 * Carries the security-question answers for the recovery step, together with the customer id, the
 * username returned as subject and the session token that keys the stored context. The handler
 * receives it as a ForgotPhoneToken and reaches the answers only through getCredentials. That
 * method hands back the list typed as Object, so a reader must cast it to a list of
 * KbaQuestionAnswer.
 */
package com.lanvirio.mobileauth.otp.forgotphone.data;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.util.Collections;
import java.util.List;

/**
 * Token to hold the forgot phone KBA question answers
 *
 */
public class KBAToken implements ForgotPhoneToken {

  private Long customerId;
  private String username;
  /**
   * Starts as the shared immutable empty list, so a token built without answers returns an empty
   * list rather than null. Adding to this list throws UnsupportedOperationException, so replace it
   * through setQuestionList instead.
   */
  private List<KbaQuestionAnswer> questionList =
      Collections.<KbaQuestionAnswer>emptyList();
  private AuthnSessionToken authnSessionToken;

  public KBAToken(Long customerId, String username,
                  AuthnSessionToken authnSessionToken) {
    super();
    this.customerId = customerId;
    this.username = username;
    this.authnSessionToken = authnSessionToken;
  }

  /**
   * Stores the given list as it is, so passing null here makes getCredentials return null.
   */
  public KBAToken(Long customerId, String username,
                  AuthnSessionToken authnSessionToken,
                  List<KbaQuestionAnswer> questionList) {
    super();
    this.customerId = customerId;
    this.username = username;
    this.authnSessionToken = authnSessionToken;
    this.questionList = questionList;
  }

  @Override
  public Object getCredentials() {
    return questionList;
  }

  @Override
  public Object getSubject() {
    return username;
  }

  @Override
  public Long getCustomerId() {
    return customerId;
  }

  /**
   * @param customerId the customerId to set
   */
  public void setCustomerId(Long customerId) {
    this.customerId = customerId;
  }

  /**
   * @return the username
   */
  public String getUsername() {
    return username;
  }

  /**
   * @param username the username to set
   */
  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * @return the questionList
   */
  public List<KbaQuestionAnswer> getQuestionList() {
    return questionList;
  }

  /**
   * @param questionList the questionList to set
   */
  public void setQuestionList(List<KbaQuestionAnswer> questionList) {
    this.questionList = questionList;
  }


  /**
   * @return the authnSessionToken
   */
  @Override
  public AuthnSessionToken getAuthnSessionToken() {
    return authnSessionToken;
  }

  /**
   * @param authnSessionToken the authnSessionToken to set
   */
  public void setAuthnSessionToken(AuthnSessionToken authnSessionToken) {
    this.authnSessionToken = authnSessionToken;
  }
}
