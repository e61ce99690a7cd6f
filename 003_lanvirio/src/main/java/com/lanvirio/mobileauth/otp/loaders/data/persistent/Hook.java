/*
 * Holds one row of the public.hook table as a JPA entity. Because @Id sits on getId(), the
 * mappings are read from the getters and the provider reaches state through the getter/setter
 * pairs. Each hook names a URL, HTTP method, hook type and event name, plus nullable customer,
 * app, headers and authorization references. Objects are built with the no-arg constructor and
 * setters, the Lombok builder, the copy constructor or from(); into() copies outward. Every copy
 * path moves all fourteen fields, id and uuid included.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IHook;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import lombok.Builder;

import org.jooq.JSON;

@Entity
@Table(name = "hook", schema = "public", uniqueConstraints = @UniqueConstraint(name = "hook_uuid_key" , columnNames = "uuid") )
public class Hook implements IHook {

	private static final long serialVersionUID = 1L;

	private Long          id;
	private String        name;
	private Long          customerId;
	private UUID          uuid;
	private UUID          appUuid;
	private Boolean       isActive;
	private String        url;
	private String        httpMethod;
	private String        hookType;
	private String        eventName;
	private JSON          headers;
	private UUID          authorizationUuid;
	private LocalDateTime createdDttm;
	private LocalDateTime updatedDttm;

	public Hook() {}

	/**
	 * Assigns the fields directly and skips the setters. The id and uuid are copied too, so
	 * inserting the copy as a new row without first giving it another uuid breaks the
	 * hook_uuid_key unique constraint.
	 */
	public Hook(IHook value) {
		this.id = value.getId();
		this.name = value.getName();
		this.customerId = value.getCustomerId();
		this.uuid = value.getUuid();
		this.appUuid = value.getAppUuid();
		this.isActive = value.getIsActive();
		this.url = value.getUrl();
		this.httpMethod = value.getHttpMethod();
		this.hookType = value.getHookType();
		this.eventName = value.getEventName();
		this.headers = value.getHeaders();
		this.authorizationUuid = value.getAuthorizationUuid();
		this.createdDttm = value.getCreatedDttm();
		this.updatedDttm = value.getUpdatedDttm();
	}

	/**
	 * Lombok generates Hook.builder() from this constructor, with one method per parameter. Any
	 * parameter left unset on the builder arrives as null, so a built hook without a url or
	 * isActive still fails the column constraints on insert.
	 */
	@Builder
	public Hook(
		Long          id,
		String        name,
		Long          customerId,
		UUID          uuid,
		UUID          appUuid,
		Boolean       isActive,
		String        url,
		String        httpMethod,
		String        hookType,
		String        eventName,
		JSON          headers,
		UUID          authorizationUuid,
		LocalDateTime createdDttm,
		LocalDateTime updatedDttm
	) {
		this.id = id;
		this.name = name;
		this.customerId = customerId;
		this.uuid = uuid;
		this.appUuid = appUuid;
		this.isActive = isActive;
		this.url = url;
		this.httpMethod = httpMethod;
		this.hookType = hookType;
		this.eventName = eventName;
		this.headers = headers;
		this.authorizationUuid = authorizationUuid;
		this.createdDttm = createdDttm;
		this.updatedDttm = updatedDttm;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "name", nullable = false)
	@NotNull
	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "uuid", nullable = false)
	@Override
	public UUID getUuid() {
		return this.uuid;
	}

	@Override
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	@Column(name = "app_uuid")
	@Override
	public UUID getAppUuid() {
		return this.appUuid;
	}

	@Override
	public void setAppUuid(UUID appUuid) {
		this.appUuid = appUuid;
	}

	/**
	 * This is a Boolean, not a boolean, so the getter can return null. A caller that unboxes it
	 * gets a NullPointerException, and a null stored here fails only at the database.
	 */
	@Column(name = "is_active", nullable = false)
	@Override
	public Boolean getIsActive() {
		return this.isActive;
	}

	@Override
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	@Column(name = "url", nullable = false)
	@NotNull
	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Column(name = "http_method", nullable = false)
	@NotNull
	@Override
	public String getHttpMethod() {
		return this.httpMethod;
	}

	@Override
	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	@Column(name = "hook_type", nullable = false)
	@NotNull
	@Override
	public String getHookType() {
		return this.hookType;
	}

	@Override
	public void setHookType(String hookType) {
		this.hookType = hookType;
	}

	@Column(name = "event_name", nullable = false)
	@NotNull
	@Override
	public String getEventName() {
		return this.eventName;
	}

	@Override
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	/**
	 * The headers are kept as a jOOQ JSON value; nothing in this class parses or checks their
	 * content, and toString prints it in full.
	 */
	@Column(name = "headers")
	@Override
	public JSON getHeaders() {
		return this.headers;
	}

	@Override
	public void setHeaders(JSON headers) {
		this.headers = headers;
	}

	@Column(name = "authorization_uuid")
	@Override
	public UUID getAuthorizationUuid() {
		return this.authorizationUuid;
	}

	@Override
	public void setAuthorizationUuid(UUID authorizationUuid) {
		this.authorizationUuid = authorizationUuid;
	}

	@Column(name = "created_dttm", precision = 6)
	@Override
	public LocalDateTime getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(LocalDateTime createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Column(name = "updated_dttm", precision = 6)
	@Override
	public LocalDateTime getUpdatedDttm() {
		return this.updatedDttm;
	}

	@Override
	public void setUpdatedDttm(LocalDateTime updatedDttm) {
		this.updatedDttm = updatedDttm;
	}

	@Override
	public String toString() {
		// Prints all fourteen fields in declaration order, nulls as the text null, including url,
		// headers and authorizationUuid. A new hook with only name "n" set starts Hook (null, n,
		// null, ….
		StringBuilder sb = new StringBuilder("Hook (");

		sb.append(id);
		sb.append(", ").append(name);
		sb.append(", ").append(customerId);
		sb.append(", ").append(uuid);
		sb.append(", ").append(appUuid);
		sb.append(", ").append(isActive);
		sb.append(", ").append(url);
		sb.append(", ").append(httpMethod);
		sb.append(", ").append(hookType);
		sb.append(", ").append(eventName);
		sb.append(", ").append(headers);
		sb.append(", ").append(authorizationUuid);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(updatedDttm);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IHook from) {
		setId(from.getId());
		setName(from.getName());
		setCustomerId(from.getCustomerId());
		setUuid(from.getUuid());
		setAppUuid(from.getAppUuid());
		setIsActive(from.getIsActive());
		setUrl(from.getUrl());
		setHttpMethod(from.getHttpMethod());
		setHookType(from.getHookType());
		setEventName(from.getEventName());
		setHeaders(from.getHeaders());
		setAuthorizationUuid(from.getAuthorizationUuid());
		setCreatedDttm(from.getCreatedDttm());
		setUpdatedDttm(from.getUpdatedDttm());
	}

	@Override
	public <E extends IHook> E into(E into) {
		into.from(this);
		return into;
	}
}
