/*
 * Holds a bulk export notification email and fills the placeholder tokens in its content template
 * from its own fields, rewriting content in place.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Builder
@Setter
@Getter
@Accessors(chain = true)
public class BulkExportEmailMessage {
    private String email;
    private String url;
    private String supportEmail;
    private String userEndpoint;
    private String content;
    private String subject;
    private String name;

    /**
     * Content and the four substituted fields must be non-null, since String.replace throws on a
     * null argument; name and subject are not used here.
     */
    public void processEmailMessage() {
        this.content = this.content
                .replace("##email##", email)
                .replace("##viewenduserurl##", userEndpoint)
                .replace("##url##", url)
                .replace("##supportemail##", supportEmail);
    }


}
