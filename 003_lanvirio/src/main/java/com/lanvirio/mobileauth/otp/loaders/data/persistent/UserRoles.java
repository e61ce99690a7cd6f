/*
 * Maps one row of user_roles, pairing a customer and an end user with a username and a role string
 * under a generated integer key. Data moves between interface implementations through the copying
 * constructor, from and into, and all three copy the same five fields, including the id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserRoles;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "user_roles", schema = "public")
public class UserRoles implements IUserRoles {

	private static final long	serialVersionUID	= 1L;

	/**
	 * None of the customer, end user, username or role columns is marked not null, so a role row
	 * may lack any of them.
	 */
	private Long                customerId;
	private Long                endUserId;
	private String              username;
	private String              role;
	private Integer             id;

	public UserRoles() {}

	public UserRoles(IUserRoles value) {
		this.customerId = value.getCustomerId();
		this.endUserId = value.getEndUserId();
		this.username = value.getUsername();
		this.role = value.getRole();
		this.id = value.getId();
	}

	public UserRoles(
		Long customerId,
		Long endUserId,
		String username,
		String role,
		Integer id
	) {
		this.customerId = customerId;
		this.endUserId = endUserId;
		this.username = username;
		this.role = role;
		this.id = id;
	}

	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "end_user_id", precision = 64)
	public Long getEndUserId() {
		return this.endUserId;
	}

	@Override
	public void setEndUserId(Long endUserId) {
		this.endUserId = endUserId;
	}

	@Override
	@Column(name = "username")
	public String getUsername() {
		return this.username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	@Column(name = "role")
	public String getRole() {
		return this.role;
	}

	@Override
	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * The database assigns the key on insert through an identity column, so a new object is saved
	 * with a null id and receives the value afterwards.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 32)
	public Integer getId() {
		return this.id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Nulls print as null, so customer 7 with no end user, username u1, role admin and id 3 gives
	 * UserRoles (7, null, u1, admin, 3).
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("UserRoles (");

		sb.append(customerId);
		sb.append(", ").append(endUserId);
		sb.append(", ").append(username);
		sb.append(", ").append(role);
		sb.append(", ").append(id);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Copies the id as well, so calling this on a saved row with a different source replaces that
	 * row's generated key.
	 */
	@Override
	public void from(IUserRoles from) {
		setCustomerId(from.getCustomerId());
		setEndUserId(from.getEndUserId());
		setUsername(from.getUsername());
		setRole(from.getRole());
		setId(from.getId());
	}

	@Override
	public <E extends IUserRoles> E into(E into) {
		into.from(this);
		return into;
	}
}
