/*
 * Read accessors for a mail request: a customerId plus six text fields (to, cc, subject, body,
 * attachment content and attachment name). Each text field is offered both as a String and as a
 * ByteString, so callers can take either form.
 */
package com.lanvirio.grpc.workflow;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface SendMailRequestOrBuilder extends MessageOrBuilder {
  public abstract long getCustomerId();

  public abstract String getTo();
  public abstract ByteString getToBytes();

  public abstract String getCc();
  public abstract ByteString getCcBytes();

  public abstract String getSubject();
  public abstract ByteString getSubjectBytes();

  public abstract String getBody();
  public abstract ByteString getBodyBytes();

  public abstract String getAttachmentContent();
  public abstract ByteString getAttachmentContentBytes();

  public abstract String getAttachmentName();
  public abstract ByteString getAttachmentNameBytes();
}
