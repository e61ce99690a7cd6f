package com.lanvirio.audit.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The actor or the target of an audited event.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class AuditEntity implements Serializable {

    private String identifier;
    private String type;
    private String displayName;
}
