/*
 * Declares reading, saving and deleting of profiling form lists. All three methods take the
 * customer id they apply to.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProfilingForms;

import java.util.List;

public interface ProfilingFormsDao {

    List<ProfilingForms> getProfilingFormsForCustomer(Long customerId);

    void saveProfilingForms(List<ProfilingForms> forms, Long customerId);

    void deleteProfilingForms(Long customerId);
}
