/*
 * Holds a bulk upload notification email and turns its content template into final text by token
 * replacement and then MessageFormat, using the uploaded count.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data;

import java.text.MessageFormat;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Builder
@Setter
@Getter
@Accessors(chain = true)
public class BulkUploadEmailMessage {
    private String email;
    private String url;
    private String supportEmail;
    private String userEndpoint;
    private int count;
    private String content;
    private String subject;
    private String name;

    public void processEmailMessage() {

        // Every substituted field must be non-null, because String.replace throws on null; count
        // is inserted as plain digits with no grouping.
        this.content = this.content
                .replace("##email##", email)
                .replace("##viewenduserurl##", userEndpoint)
                .replace("##url##", url)
                .replace("##supportemail##", supportEmail)
                .replace("##count##", String.valueOf(this.count));
        // This second pass fills {0} with count in locale number format, for example 1234 becomes
        // "1,234" in English. Lone apostrophes are removed as quote marks, and stray braces throw.
        this.content = MessageFormat.format(content, this.count);


    }

}
