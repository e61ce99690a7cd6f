/*
 * Maps the skeys table, whose single String column is also named skeys; from and into copy that
 * value between implementations, and no getter is marked @Id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(
    name = "skeys",
    schema = "public"
)
public interface ISkeys extends Serializable {
    public void setSkeys(String value);

    @Column(name = "skeys")
    String getSkeys();

    public void from(ISkeys from);

    public <E extends ISkeys> E into(E into);
}
