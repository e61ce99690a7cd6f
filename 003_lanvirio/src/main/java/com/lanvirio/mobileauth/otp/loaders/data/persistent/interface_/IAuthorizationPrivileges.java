/*
 * Declares the persistence contract for rows of public.authorization_privileges. Each row ties a
 * customer to a privilege and carries a name, an optional idp_customer_app_id, and free-text
 * services, commands and deny_commands columns. Setter and getter pairs expose the columns, and
 * the mapping and validation annotations sit on the getters. from and into are declared for
 * exchanging values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The composite constraint allows one row per customer and privilege pair: (5, 7) twice is
 * refused, while (5, 7) and (6, 7) can coexist.
 */
@Entity
@Table(
        name = "authorization_privileges",
        schema = "public",
        uniqueConstraints = @UniqueConstraint(
                columnNames = { "customer_id", "privilege_id" }
        )
)
public interface IAuthorizationPrivileges extends Serializable {

	public void setCustomerId(Long CustomerId);
	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId();

	public void setPrivilegeId(Long PrivilegeId);
	@NotNull
	@Column(name = "privilege_id", nullable = false, precision = 64)
	public Long getPrivilegeId();

	public void setName(String Name);
	@NotNull
	@Column(name = "name", nullable = false)
	public String getName();

	public void setIdpCustomerAppId(Long IdpCustomerAppId);
	@Column(name = "idp_customer_app_id", precision = 64)
	public Long getIdpCustomerAppId();

	public void setServices(String Services);
	@Column(name = "services")
	public String getServices();

	public void setCommands(String Commands);
	@Column(name = "commands")
	public String getCommands();

	public void setDenyCommands(String DenyCommands);
	@Column(name = "deny_commands")
	public String getDenyCommands();

	public void from(IAuthorizationPrivileges from);
	// The type parameter returns the argument's own type, so passing a concrete implementation
	// gives that type back without a cast.
	public <E extends IAuthorizationPrivileges> E into(E into);
}
