package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.api.dto.ExchangeAdminDeviceApproval;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExchangeDeviceApproval;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.List;
import java.util.UUID;

import org.jooq.Condition;
import org.jooq.Field;

/**
 * Device approval records, addressed either by the triple deviceId, endUserId and customerId, or
 * by UUID. findByUuid takes no customer id, while updateStatusByUuid requires one. Only the UUID
 * update, the count and the list methods declare BusinessException. The triple-based updateStatus
 * and delete declare none. Pass the same filterCondition to getDeviceCountByCustomerWithCondition
 * and getAllDeviceApprovalsByCustomer so the total matches the pages. sortCriteria is a raw Field,
 * so the caller supplies the column itself.
 */
public interface ExchangeDeviceApprovalDao {

    /**
     * Saves or updates the given {@link ExchangeDeviceApproval} entity
     * based on its primary key ({@code deviceId}).
     * <p>
     * If a record with the same primary key exists, it will be updated with the new values (upsert logic).
     * Otherwise, a new record will be inserted.
     *
     * @param entity the {@link ExchangeDeviceApproval} entity to save or update
     */
    public void saveOrUpdate(ExchangeDeviceApproval entity);


    /**
     * Fetches a {@link ExchangeDeviceApproval} record based on the combination of
     * {@code deviceId}, {@code endUserId}, and {@code customerId}.
     * <p>
     * This is typically used to check if a specific approval entry exists
     * for the given identifiers.
     *
     * @param deviceId    the unique identifier of the device
     * @param endUserId   the unique identifier of the end user
     * @param customerId  the ID of the customer
     * @return the matching {@link ExchangeDeviceApproval} record, or {@code null} if not found
     */
    public ExchangeDeviceApproval findByDeviceIdAndEndUserIdAndCustomerId(String deviceId, Long endUserId, Long customerId);


    /**
     * Retrieves the {@link ExchangeDeviceApproval} entity with the specified UUID.
     *
     * @param uuid the unique identifier of the approval record
     * @return the matching {@link ExchangeDeviceApproval} entity, or {@code null} if none found
     */
    public ExchangeDeviceApproval findByUuid(UUID uuid);


    /**
     * Updates the status of the {@link ExchangeDeviceApproval} record identified by the given UUID.
     * <p>
     * The update is only applied if the record matches the specified {@code customerId}.
     * If no matching record is found, an exception is thrown.
     *
     * @param uuid       the unique identifier of the approval record
     * @param customerId the ID of the customer
     * @param status     the new status to set
     * @throws BusinessException if no matching record is found or if the status is unchanged
     */
    public void updateStatusByUuid(UUID uuid, Long customerId, String status) throws BusinessException;


    /**
     * Updates the status of a {@link ExchangeDeviceApproval} based on the given {@code deviceId},
     * {@code endUserId}, and {@code customerId}.
     * <p>
     * This allows quick status updates without needing to fetch and modify the entity manually.
     *
     * @param deviceId   the ID of the device
     * @param endUserId  the ID of the user associated with the device
     * @param customerId the ID of the customer
     * @param status     the new status to set
     */
    public void updateStatus(String deviceId, Long endUserId, Long customerId, String status);


    /**
     * Deletes a {@link ExchangeDeviceApproval} record matching the given
     * {@code deviceId}, {@code endUserId}, and {@code customerId}.
     *
     * @param deviceId   the unique identifier of the device
     * @param endUserId  the unique identifier of the end user
     * @param customerId the ID of the customer
     */
    public void delete(String deviceId, Long endUserId, Long customerId);

    /**
     * Retrieves the count of {@link ExchangeDeviceApproval} records for a given customer
     * that match the specified filtering condition.
     * <p>
     * Typically used to determine the total number of records available before fetching
     * a paginated result set.
     *
     * @param customerPrimaryKey the ID of the customer whose records are being counted
     * @param filterCondition    the {@link Condition} to filter the query
     * @return the total count of matching records as a {@link Long}
     * @throws BusinessException if an error occurs during the query
     */
    public Long getDeviceCountByCustomerWithCondition(Long customerPrimaryKey, Condition filterCondition) throws BusinessException;


    /**
     * Retrieves a list of {@link ExchangeAdminDeviceApproval} records for a given customer,
     * filtered and sorted as specified.
     * <p>
     * If {@code pageSize} and {@code pageNumber} are provided, results will be paginated. Otherwise,
     * all matching records are returned. The results are sorted based on the given {@code sortCriteria}
     * and sort order.
     *
     * @param customerId    the ID of the customer whose records are being retrieved
     * @param filterCondition the {@link Condition} to filter the query
     * @param pageSize      the number of records to return per page (optional)
     * @param pageNumber    the page number for pagination (optional)
     * @param sortCriteria  the field to sort by (must match a known column in the table)
     * @param sortOrder     the sort order ({@code true} for ascending, {@code false} for descending)
     * @return the filtered and sorted list of {@link ExchangeAdminDeviceApproval} records
     * @throws BusinessException if an error occurs during query execution
     */
    public List<ExchangeAdminDeviceApproval> getAllDeviceApprovalsByCustomer(Long customerId, Condition filterCondition, Integer pageSize,
                                                                             Integer pageNumber, Field sortCriteria, Boolean sortOrder) throws BusinessException;
}
