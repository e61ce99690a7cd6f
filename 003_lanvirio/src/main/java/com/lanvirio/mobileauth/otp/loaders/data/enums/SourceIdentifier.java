/*
 * Where a record came from, with a display label per constant. The setter changes the label for
 * every user of that constant.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
public enum SourceIdentifier {
    ADMIN_API("API"), ADMIN_UI("Admin"), CSV_UPLOAD("CSV Upload"), SELF_REGISTRATION("Self Registration"), IMPORT("Import"), SELF("Self");

    @Getter
    @Setter
    private String label;
}
