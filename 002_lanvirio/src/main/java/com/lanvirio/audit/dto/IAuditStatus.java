package com.lanvirio.audit.dto;

/**
 * A status an audit record can carry: the text stored with the record and a unique key (used to
 * resolve messages).
 */
public interface IAuditStatus {

    String getStatus();

    String getKey();
}
