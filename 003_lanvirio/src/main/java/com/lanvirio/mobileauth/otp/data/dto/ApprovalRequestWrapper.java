/*
 * Adds a display name and requester email to an approval request, and makes equality depend on the
 * resource UUID alone.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ApprovalRequestWrapper extends ApprovalRequest {

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Because getClass() must match exactly, a plain ApprovalRequest never equals a wrapper,
        // even with the same UUID.
        if (o == null || getClass() != o.getClass())
            return false;
        ApprovalRequest that = (ApprovalRequest) o;
        // Two wrappers with the same resource UUID are equal even if their display names or emails
        // differ, so a HashSet keeps only one of them.
        return Objects.equals(getResourceUuid(), that.getResourceUuid());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getResourceUuid());
    }

    private String resourceDisplayName;
    private String requesterEmail;
}
