/*
 * Maps a customer_location_preferences row: a customer's location entry under an rba_config_id,
 * given by access type, city, state, country, latitude, longitude and a radius with its unit.
 * Getters hold the mappings and setters mirror them; from and into take another instance of this
 * type.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "customer_location_preferences", schema = "public")
public interface ICustomerLocationPreferences extends Serializable {

	public void setRbaConfigId(Long value);
	/**
	 * rba_config_id and customer_id are both required by column definition and validation.
	 */
	@Column(name = "rba_config_id", nullable = false, precision = 64)
	@NotNull
	public Long getRbaConfigId();

	public void setCustomerId(Long value);
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setAccessType(String value);
	@Column(name = "access_type")
	public String getAccessType();

	public void setCity(String value);
	@Column(name = "city")
	public String getCity();

	public void setState(String value);
	@Column(name = "state")
	public String getState();

	public void setCountry(String value);
	@Column(name = "country")
	public String getCountry();

	public void setLatitude(String value);
	/**
	 * Latitude and longitude are Strings, so numeric use needs parsing, for example "12.5" to
	 * 12.5.
	 */
	@Column(name = "latitude")
	public String getLatitude();

	public void setLongitude(String value);
	@Column(name = "longitude")
	public String getLongitude();

	public void setRadius(Long value);
	/**
	 * The radius is a whole Long whose unit is held separately in radius_unit.
	 */
	@Column(name = "radius", precision = 64)
	public Long getRadius();

	public void setRadiusUnit(String value);
	@Column(name = "radius_unit")
	public String getRadiusUnit();

	public void from(ICustomerLocationPreferences from);
	public <E extends ICustomerLocationPreferences> E into(E into);
}
