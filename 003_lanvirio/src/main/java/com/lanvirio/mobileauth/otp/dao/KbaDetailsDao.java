/*
 * Declares access to a user's knowledge-based answers, identified by username and customer id:
 * list reads, bulk save, per-question lookup and existence checks, a configured-question count,
 * and deletion per user, per customer or for a list of end users.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;

import java.util.List;

public interface KbaDetailsDao {
     List<KbaDetails> getKbaDetails(String username,Long customerId);
     void saveKbaDetailsList(List<KbaDetails> kbaDetailsList);
     void deleteKbaDetail(String username,Long customerId);
    /**
     * Boolean wrapper results, unlike a primitive, can also be null.
     */
    Boolean checkIfKbaDetailAlreadyExists(String username, String question, Long customerId);
    public KbaDetails getKbaDetailsByQuestion(String username, String question, Long customerId);
    public Boolean checkIfValidKbaDetail(String username,Long customerId);
    public Integer getTotalConfiguredQuestions(String username,Long customerId);

    void deleteEndUsersKbaDetails(Long customerId);

    void deleteMultipleKbaDetails(List<EndUser> endUsers);
}
