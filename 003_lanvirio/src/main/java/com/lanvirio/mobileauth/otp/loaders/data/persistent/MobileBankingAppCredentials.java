/*
 * Maps one row of public.mobile_banking_app_credentials to a JPA entity with three properties, id,
 * deviceId and pin. It uses the same getter-annotated columns and from()/into() copy pair as the
 * other entities here, but toString leaves pin out.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMobileBankingAppCredentials;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "mobile_banking_app_credentials", schema = "public"
)
public class MobileBankingAppCredentials implements IMobileBankingAppCredentials {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String deviceId;

    private String pin;

    public MobileBankingAppCredentials() {}

    public MobileBankingAppCredentials(IMobileBankingAppCredentials value) {
        this.id = value.getId();
        this.deviceId = value.getDeviceId();
        this.pin = value.getPin();
    }

    public MobileBankingAppCredentials(
            Long id,
            String deviceId,
            String pin
    ) {
        this.id = id;
        this.deviceId = deviceId;
        this.pin = pin;
    }

    /**
     * Among the three columns, only id is marked nullable = false. No Bean Validation constraint
     * backs it, so nothing in this class rejects a null id.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    @Column(name = "device_id")
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    @Column(name = "pin")
    public String getPin() {
        return this.pin;
    }

    @Override
    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * Prints only id and deviceId. For example, id 7 with a null deviceId gives
     * "MobileBankingAppCredentials (7, null)". pin never appears, although from() and into() still
     * copy it.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MobileBankingAppCredentials (");

        sb.append(id);
        sb.append(", ").append(deviceId);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IMobileBankingAppCredentials from) {
        setId(from.getId());
        setDeviceId(from.getDeviceId());
        setPin(from.getPin());
    }

    @Override
    public <E extends IMobileBankingAppCredentials> E into(E into) {
        into.from(this);
        return into;
    }
}
