/*
 * Serializable holder for five per-factor policy decision strings (device, location, time, ip and
 * an overall result), each bound to the same-named JSON property. Lombok generates the accessors,
 * equality, toString, both constructors and a builder.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class RbaPolicyDecisions implements Serializable {

    private static final long serialVersionUID = 01L;

    @JsonProperty("device")
    private String device;

    @JsonProperty("location")
    private String location;

    @JsonProperty("time")
    private String time;

    @JsonProperty("ip")
    private String ip;

    @JsonProperty("overall")
    private String overall;
}
