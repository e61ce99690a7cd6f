/*
 * Maps supported_locale rows, each holding a language code, display name and country under a
 * String id; from and into copy values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(
    name = "supported_locale",
    schema = "public"
)
public interface ISupportedLocale extends Serializable {
    public void setLanguageCode(String value);

    @Column(name = "language_code")
    String getLanguageCode();

    public void setLanguageDisplayName(String value);

    @Column(name = "language_display_name")
    String getLanguageDisplayName();

    public void setLanguageCountry(String value);

    @Column(name = "language_country")
    String getLanguageCountry();

    public void setId(String value);

    @Column(name = "id")
    String getId();

    public void from(ISupportedLocale from);

    public <E extends ISupportedLocale> E into(E into);
}
