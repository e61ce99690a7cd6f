/*
 * Selects the bulk export data handler bean for a report type. Spring fills the map with every
 * BulkExportDataHandler bean keyed by bean name, and lookup uses the enum constant's name, so a
 * handler must be registered under exactly that name.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportReportType;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.BulkExportDataHandler;

import java.util.Map;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class BulkExportDataHandlerFactory {

	private final Map<String, BulkExportDataHandler<?>> dataHandlerMap;

	@Autowired
	public BulkExportDataHandlerFactory(Map<String, BulkExportDataHandler<?>> dataHandlerMap) {
		this.dataHandlerMap = dataHandlerMap;
	}

	/**
	 * A missing handler is logged and raises IllegalArgumentException; a null reportType fails on
	 * name() before the lookup. The cast to the caller's T is not checked at runtime.
	 */
	@SuppressWarnings({"unchecked"})
	public <T> BulkExportDataHandler<T> getHandler(BulkExportReportType reportType) {
		String qualifier = reportType.name();
		BulkExportDataHandler<?> handler = Optional.ofNullable(dataHandlerMap.get(qualifier))
				.orElseThrow(() -> {
					log.error("No bulk export data handler found for type - {}", qualifier);
					return new IllegalArgumentException("No bulk export data handler found for type - " + qualifier);
				});
		return (BulkExportDataHandler<T>) handler;
	}
}
