/*
 * Builds event envelopes and publishes them as JSON to a message queue. The events cover end-user
 * and group changes, application-to-group and user-to-group assignments, membership attribute
 * updates, and the progress of bulk operations. Every builder ends in publishEvent, which fetches
 * the "eventPublisher" bean from the static context on each call, so the application context must
 * be running before any event is raised. The assignment helpers accept either plain email strings
 * or full DTO lists. They build stub group and user objects that carry only IDs, customer ids and
 * emails. Publishing failures are rethrown unchecked, except for bulk operation events, which only
 * log them.
 */
package com.lanvirio.mobileauth.otp.raise.events;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvirio.mobileauth.otp.idp.mq.EventPublisher;
import com.lanvirio.mobileauth.otp.idp.mq.TimestampAdapter;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventTypes;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResourceNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.event.BulkOperationEventData;
import com.lanvirio.mobileauth.otp.loaders.data.event.Event;
import com.lanvirio.mobileauth.otp.loaders.data.event.ResourceAssignmentData;
import com.lanvirio.mobileauth.otp.loaders.data.event.ResourceModificationData;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RaiseEvent {
    private static final Logger LOGGER = LogManager.getLogger(RaiseEvent.class);

    /**
     * A single shared Gson instance serializes every event, with the custom adapter controlling
     * how Timestamp fields are written. Gson instances can be shared safely across threads.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapter(Timestamp.class, new TimestampAdapter()).create();

    /**
     * The end user becomes the payload under END_USER, and the event's customer id is read from
     * that user, so endUser must not be null.
     */
    public static void endUserModificationEvent(EndUser endUser, EventNames eventName) {

        LOGGER.trace("raising event of type:{} for endUser:{}", eventName, endUser);
        ResourceModificationData<EndUser> endUserResourceModificationData = new ResourceModificationData<>(endUser, ResourceNames.END_USER);
        Event<ResourceModificationData<EndUser>> resourceModificationDataEvent = new Event<>(eventName, EventTypes.RESOURCE_MODIFICATION, endUserResourceModificationData, endUser.getCustomerId());

        publishEvent(resourceModificationDataEvent, eventName);
    }

    public static void groupModificationEvent(UserGroup userGroup, EventNames eventName) {

        ResourceModificationData<UserGroup> groupResourceModificationData = new ResourceModificationData<>(userGroup, ResourceNames.GROUP);
        Event<ResourceModificationData<UserGroup>> resourceModificationDataEvent = new Event<>(eventName, EventTypes.RESOURCE_MODIFICATION, groupResourceModificationData, userGroup.getCustomerId());

        publishEvent(resourceModificationDataEvent, eventName);
    }


    /**
     * The single group is wrapped in a one-element list, so consumers receive the same list-shaped
     * assignment payload as for multi-user events.
     */
    public static void appGroupAssignment(IdpCustomerApplications app, UserGroup userGroup, EventNames eventName) {
        ResourceAssignmentData<IdpCustomerApplications, UserGroup> appGroupAssignmentData = new ResourceAssignmentData<>(app, Collections.singletonList(userGroup));

        Event<ResourceAssignmentData<IdpCustomerApplications, UserGroup>> appGroupAssignmentEvent
                = new Event<>(eventName, EventTypes.RESOURCE_ASSIGNMENT, appGroupAssignmentData, app.getCustomerId());

        publishEvent(appGroupAssignmentEvent, eventName);
    }

    /**
     * Builds a group stub holding only its id and customer id, plus one BulkUploadEndUser per
     * email. Unlike the public overload, an empty email list still publishes an event with no
     * users.
     */
    private static void usersAssignUnAssignToGroupViaEmails(Long customerId, Long groupId, List<String> primaryEmails, EventNames eventName) {
        UserGroup userGroup = new UserGroup();
        userGroup.setId(groupId);
        userGroup.setCustomerId(customerId);

        List<BulkUploadEndUser> endUserList = new ArrayList<>();

        primaryEmails.forEach(e -> {
            BulkUploadEndUser endUser = new BulkUploadEndUser();
            endUser.setPrimaryEmail(e);
            endUser.setCustomerId(customerId);

            endUserList.add(endUser);
        });

        usersAssignmentUnAssignmentToGroup(userGroup, endUserList, eventName);
    }

    public static <T> void usersAssignUnAssignToGroup(Long customerId, Long groupId, List<T> objList, EventNames eventName) {

        if (objList.isEmpty())
            return;

        UserGroup userGroup = new UserGroup();
        userGroup.setCustomerId(customerId);
        userGroup.setId(groupId);

        if (objList.get(0) instanceof String) {
            List<BulkUploadEndUser> bulkUploadEndUserList = new ArrayList<>();

            for (String email : (List<String>) objList) {
                BulkUploadEndUser bulkUploadEndUser = new BulkUploadEndUser();
                bulkUploadEndUser.setCustomerId(customerId);
                bulkUploadEndUser.setPrimaryEmail(email);

                bulkUploadEndUserList.add(bulkUploadEndUser);

            }

            usersAssignmentUnAssignmentToGroup(userGroup, bulkUploadEndUserList, eventName);
        } else if (objList.get(0) instanceof BulkUploadEndUser) {
            usersAssignmentUnAssignmentToGroup(userGroup, (List<BulkUploadEndUser>) objList, eventName);
        }

    }


    /**
     * Follows the same pattern as usersAssignUnAssignToGroup, but wraps emails in
     * EndUserGroupDetails and sends them as group membership data.
     */
    public static <T> void updateUserGroupMembershipAttributes(Long customerId, Long groupId, List<T> objList, EventNames eventName) {

        if (objList.isEmpty())
            return;

        UserGroup userGroup = new UserGroup();
        userGroup.setCustomerId(customerId);
        userGroup.setId(groupId);

        if (objList.get(0) instanceof String) {
            List<EndUserGroupDetails> endUserGroupDetailsList = objList.stream().map(email -> {
                EndUserGroupDetails endUserGroupDetails = new EndUserGroupDetails();
                endUserGroupDetails.setCustomerId(customerId);
                endUserGroupDetails.setPrimaryEmail((String) email);
                return endUserGroupDetails;
            }).collect(Collectors.toList());

            usersAssignmentUnAssignmentToGroupMembership(userGroup, endUserGroupDetailsList, eventName);
        } else if (objList.get(0) instanceof EndUserGroupDetails) {
            usersAssignmentUnAssignmentToGroupMembership(userGroup, (List<EndUserGroupDetails>) objList, eventName);
        }

    }

    /**
     * Uses the group as the resource and the membership details as the assigned items, with the
     * customer id taken from the group stub.
     */
    private static void usersAssignmentUnAssignmentToGroupMembership(UserGroup userGroup, List<EndUserGroupDetails> endUserGroupDetails, EventNames eventName) {
        ResourceAssignmentData<UserGroup, EndUserGroupDetails> userGroupEndUserResourceAssignmentData = new ResourceAssignmentData<>(userGroup, endUserGroupDetails);

        Event<ResourceAssignmentData<UserGroup, EndUserGroupDetails>> event = new Event<>(eventName, EventTypes.RESOURCE_ASSIGNMENT, userGroupEndUserResourceAssignmentData, userGroup.getCustomerId());

        publishEvent(event, eventName);
    }

    /**
     * Publishes one event per group id, each naming just this one email. For example, three group
     * ids produce three separate events.
     */
    public static void usersAssignUnAssignToGroup(Long customerId, List<Long> groupId, String primaryEmail, EventNames eventName) {
        groupId.forEach(id -> {
            usersAssignUnAssignToGroupViaEmails(customerId, id, Collections.singletonList(primaryEmail), eventName);
        });
    }


    /**
     * Shared final step for user assignment. The group is the resource, the users are the assigned
     * list, and the event type is always RESOURCE_ASSIGNMENT.
     */
    private static void usersAssignmentUnAssignmentToGroup(UserGroup userGroup, List<BulkUploadEndUser> endUserList, EventNames eventName) {
        ResourceAssignmentData<UserGroup, BulkUploadEndUser> userGroupEndUserResourceAssignmentData = new ResourceAssignmentData<>(userGroup, endUserList);

        Event<ResourceAssignmentData<UserGroup, BulkUploadEndUser>> event = new Event<>(eventName, EventTypes.RESOURCE_ASSIGNMENT, userGroupEndUserResourceAssignmentData, userGroup.getCustomerId());

        publishEvent(event, eventName);
    }

    /**
     * Reports the final status supplied by the caller under BULK_OPERATION_COMPLETION.
     */
    public static void bulkOperationCompletionEvent(Long customerId, EventNames eventName, StatusCode statusCode, String taskId) {
        publishBulkOperationEvent(customerId, eventName, EventTypes.BULK_OPERATION_COMPLETION, statusCode, taskId);
    }

    /**
     * A start event always carries IN_PROGRESS as its status.
     */
    public static void bulkOperationStartedEvent(Long customerId, EventNames eventName, String taskId) {
        publishBulkOperationEvent(customerId, eventName, EventTypes.BULK_OPERATION_STARTED, StatusCode.IN_PROGRESS, taskId);
    }

    /**
     * Any exception from publishing, including the RuntimeException from publishEvent, is caught
     * and logged here. A failed notification therefore never interrupts the bulk operation that
     * raised it.
     */
    private static void publishBulkOperationEvent(Long customerId, EventNames eventName, EventTypes eventType, StatusCode statusCode, String taskId) {
        BulkOperationEventData data = new BulkOperationEventData(statusCode, taskId);
        Event<BulkOperationEventData> event = new Event<>(eventName, eventType, data, customerId);
        try {
            LOGGER.info("Published bulk operation event : {} for customerId: {}, taskId: {}, status: {} to the provisioning queue", eventName, customerId, taskId, statusCode);
            publishEvent(event, eventName);
        } catch (Exception e) {
            LOGGER.error("Failed to publish bulk operation event {} for customerId: {}, taskId: {}, eventName: {}", eventName, customerId, taskId, eventName, e);
        }
    }


    /**
     * Sends the JSON body together with the enum constant's name to the publisher. A checked
     * IOException is wrapped in RuntimeException, so callers don't need to declare it.
     */
    public static void publishEvent(Object data, EventNames eventName) {
        EventPublisher eventPublisher = (EventPublisher) StaticContextHolder.getBean("eventPublisher");
        try {
            eventPublisher.publishToMQ(gson.toJson(data), eventName.name());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


}
