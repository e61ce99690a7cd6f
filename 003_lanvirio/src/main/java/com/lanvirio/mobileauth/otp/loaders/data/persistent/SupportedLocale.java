/*
 * Maps one row of public.supported_locale to a mutable bean with a language code, a display name,
 * a country and a string id. All four columns are plain strings with no nullability or length
 * constraints. The bean can be filled by constructors, setters or from, and into copies it onto
 * another ISupportedLocale. toString prints the values in the same order as the fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISupportedLocale;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "supported_locale", schema = "public")
public class SupportedLocale implements ISupportedLocale {

    private static final long serialVersionUID = 1L;

    private String languageCode;
    private String languageDisplayName;
    private String languageCountry;
    /**
     * Unlike the numeric ids elsewhere in this package, this id is a String and comes last in the
     * field order.
     */
    private String id;

    public SupportedLocale() {}

    /**
     * Reads each value through the interface getters; passing null throws NullPointerException.
     */
    public SupportedLocale(ISupportedLocale value) {
        this.languageCode = value.getLanguageCode();
        this.languageDisplayName = value.getLanguageDisplayName();
        this.languageCountry = value.getLanguageCountry();
        this.id = value.getId();
    }

    /**
     * Order is code, display name, country, id. All four are String, so a mistaken order still
     * compiles. new SupportedLocale("a", "b", "c", "d").toString() gives "SupportedLocale (a, b,
     * c, d)".
     */
    public SupportedLocale(String languageCode, String languageDisplayName, String languageCountry, String id) {
        this.languageCode = languageCode;
        this.languageDisplayName = languageDisplayName;
        this.languageCountry = languageCountry;
        this.id = id;
    }

    @Column(name = "language_code")
    @Override
    public String getLanguageCode() {
        return this.languageCode;
    }

    @Override
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    @Column(name = "language_display_name")
    @Override
    public String getLanguageDisplayName() {
        return this.languageDisplayName;
    }

    @Override
    public void setLanguageDisplayName(String languageDisplayName) {
        this.languageDisplayName = languageDisplayName;
    }

    @Column(name = "language_country")
    @Override
    public String getLanguageCountry() {
        return this.languageCountry;
    }

    @Override
    public void setLanguageCountry(String languageCountry) {
        this.languageCountry = languageCountry;
    }

    /**
     * No nullable flag is given, so the mapping itself does not forbid a null id.
     */
    @Column(name = "id")
    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SupportedLocale (");

        sb.append(languageCode);
        sb.append(", ").append(languageDisplayName);
        sb.append(", ").append(languageCountry);
        sb.append(", ").append(id);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Replaces all four values with the source's, id included; nulls in the source overwrite
     * existing values.
     */
    @Override
    public void from(ISupportedLocale from) {
        setLanguageCode(from.getLanguageCode());
        setLanguageDisplayName(from.getLanguageDisplayName());
        setLanguageCountry(from.getLanguageCountry());
        setId(from.getId());
    }

    /**
     * Calls the target's from with this object and returns the same target for chaining.
     */
    @Override
    public <E extends ISupportedLocale> E into(E into) {
        into.from(this);
        return into;
    }
}
