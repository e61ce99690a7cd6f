/*
 * Holds a knowledge-based login attempt, where the credential is a list of question answers
 * instead of a string. The list starts empty and is replaced whole by setQuestions or
 * setQuestionList. getCredentials and getQuestionList return that same list object. Because
 * setToken does nothing, a caller that only knows AuthnToken must use setQuestions to give this
 * token any credentials.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthnKbaToken implements AuthnToken, Serializable {

    private Long customerId;
    private String username;
    /**
     * Final, so the session token cannot be changed after construction.
     */
    private final AuthnSessionToken authnSessionToken;
    /**
     * Starts as an empty list, so getCredentials returns an empty list, not null, before any
     * answers are set.
     */
    private List<KbaQuestionAnswer> questionList = new ArrayList<>();

    public AuthnKbaToken(String username, AuthnSessionToken authnSessionToken) {
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    public AuthnKbaToken(Long customerId, String username, AuthnSessionToken authnSessionToken) {
        this.customerId = customerId;
        this.username = username;
        this.authnSessionToken = authnSessionToken;
    }

    public List<KbaQuestionAnswer> getCredentials() {
        return this.questionList;
    }

    @Override
    public String getSubject() {
        return this.username;
    }

    @Override
    public AuthnSessionToken getAuthnSessionToken() {
        return this.authnSessionToken;
    }

    /**
     * Ignores the string; this token's credential is the question list.
     */
    @Override
    public void setToken(String token) {

    }

    @Override
    public void setQuestions(List<KbaQuestionAnswer> questionAnswers) {
        // Stores the caller's list reference, so later changes to that list show through
        // getCredentials.
        this.questionList = questionAnswers;
    }

    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<KbaQuestionAnswer> getQuestionList() {
        return this.questionList;
    }

    /**
     * Accepts only an ArrayList, while setQuestions accepts any List; both replace the same field.
     */
    public void setQuestionList(ArrayList<KbaQuestionAnswer> questionList) {
        this.questionList = questionList;
    }
}
