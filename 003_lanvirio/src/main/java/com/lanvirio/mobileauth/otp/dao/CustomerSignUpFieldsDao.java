package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerCustomSignupFields;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.jooq.DSLContext;

/**
 * Persistence for the custom sign-up fields a customer defines. Every method is scoped by customer
 * id, and single fields are addressed by a string field id or name. No method looks up a field by
 * its id alone.
 */
public interface CustomerSignUpFieldsDao {

    /**
     * Set the DSLContext for database operations.
     * 
     * @param dslContext The DSLContext instance
     */
    void setDslContext(DSLContext dslContext);

    /**
     * Get all custom SignUp Fields available for the customer.
     * 
     * @param customerId   id of the customer
     * @throws SystemException
     * @return List of CustomerCustomSignupFields
     */
    List<CustomerCustomSignupFields> getCustomSignUpFields(Long customerId) throws SystemException;
    
    /**
     * Get the field name of a Custom Field of the customer.
     * 
     * @param customerId    id of the customer
     * @param fieldId       id of the custom field
     * @throws SystemException
     * @return field name of the custom field
     */
    String getFieldName(Long customerId, String fieldId) throws SystemException;
    
    /**
     * Get the number of the Custom Fields available for the customer.
     * 
     * @param customerId   id of the customer
     * @return field count of custom fields.
     * @throws SystemException
     * 
     */
    int getFieldCount(Long customerId) throws SystemException;

    /**
     * Save the new custom field to database.
     *
     * @param customerCustomSignupFields entity to save the new field.
     * @throws SystemException
     *  
     * @return saved entity.
     */

    CustomerCustomSignupFields saveNewCustomField(CustomerCustomSignupFields customerCustomSignupFields) throws SystemException;
    
    /**
     * Delete the custom field from database.
     *
     * @param customerId id of the customer.
     * @param signupField field to delete.
     * @throws SystemException
     */
    
    void deleteCustomField(Long customerId, String signupField) throws SystemException;

    /**
     * Update the existing custom field in database.
     *
     * @param customerCustomSignupFields entity to update the existing field.
     * @throws SystemException
     * 
     * @return updated entity.
     */
    
    CustomerCustomSignupFields updateCustomField(CustomerCustomSignupFields customerCustomSignupFields) throws SystemException;

    /**
     * Removes every custom field of the customer in one call, where deleteCustomField removes one
     * named field. It returns nothing, so the result does not show how many fields were removed.
     */
    void deleteAllCustomFields(Long customerId) throws SystemException;

}
