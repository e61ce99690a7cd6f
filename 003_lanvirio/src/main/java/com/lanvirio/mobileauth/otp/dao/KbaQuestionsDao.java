/*
 * Returns the question texts for a customer as plain strings.
 */
package com.lanvirio.mobileauth.otp.dao;

import java.util.List;

public interface KbaQuestionsDao {
    List<String> getQuestions(Long customerId);
}
