package com.lanvirio.grpc.workflow;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access shared by the message and its builder, so callers can inspect values without
 * building. The list getter and the indexed getters expose the same repeated
 * selectedEmailsForReports values. The indexed getters take positions from 0 up to, but not
 * including, the count.
 */
public interface ActionRequestOnDormantAccountOrBuilder extends
    MessageOrBuilder {

  long getCustomerId();

  /**
   * @return The enum numeric value on the wire for actionType.
   */
  int getActionTypeValue();
  /**
   * @return The actionType.
   */
  ActionOnDormantAccount getActionType();

  /**
   * @return The fromDate.
   */
  String getFromDate();
  /**
   * @return The bytes for fromDate.
   */
  ByteString
      getFromDateBytes();

  /**
   * @return The toDate.
   */
  String getToDate();
  /**
   * @return The bytes for toDate.
   */
  ByteString
      getToDateBytes();

  /**
   * @return The enableEndUserMailNotification.
   */
  boolean getEnableEndUserMailNotification();

  /**
   * @return The enableReportingMailToAdmin.
   */
  boolean getEnableReportingMailToAdmin();

  /**
   * @return A list containing the selectedEmailsForReports.
   */
  List<String>
      getSelectedEmailsForReportsList();
  /**
   * @return The count of selectedEmailsForReports.
   */
  int getSelectedEmailsForReportsCount();
  /**
   * @param index The index of the element to return.
   * @return The selectedEmailsForReports at the given index.
   */
  String getSelectedEmailsForReports(int index);
  /**
   * @param index The index of the value to return.
   * @return The bytes of the selectedEmailsForReports at the given index.
   */
  ByteString
      getSelectedEmailsForReportsBytes(int index);
}
