/*
 * Struts action that pages through a customer's audit log, exports it as CSV and shows the entries
 * for one log id, all through the injected AuditReportHandler. viewAdminAudit can save the chosen
 * list columns as a customer option and store request filters in the base action. It then reads
 * the filters back from the base action, clamps page and limit, and fetches one page plus the
 * total count into auditWrapper. getCsvReport reuses the stored filters to fetch every matching
 * entry. Each failure path returns INPUT, and errors carrying an error code also add an action
 * error.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.AdminAuditRequest;
import com.lanvirio.mobileauth.otp.api.dto.AdminAuditResponse;
import com.lanvirio.mobileauth.otp.api.dto.AuditRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuditResponse;
import com.lanvirio.mobileauth.otp.api.dto.AuditWrapper;
import com.lanvirio.mobileauth.otp.audit.AuditReportHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.AuditUtility;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AuditListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AuditListSearch;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserOnboardingWrapper;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class AdminAuditReportAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(AdminAuditReportAction.class.getName());
	/**
	 * Both endpoints are read once, when the class loads, and every instance shares them.
	 */
	private static final String AUDIT_ENDPOINT = PropertiesRegistry.getProperty("audit.report.url");
	private static final String ADMIN_AUDIT_ENDPOINT = PropertiesRegistry.getProperty("admin.audit.report.url");

	@Getter
	@Setter
	private List<AuditResponse> auditDataList = new ArrayList<>();
	@Getter
	@Setter
	private List<AdminAuditResponse> adminAuditDataList = new ArrayList<>();
	@Getter
	@Setter
	private String logId;

	@Getter
	@Setter
	private String actorSearch;
	
	@Getter
	@Setter
	private AuditReportHandler auditReportHandler;
	
	/**
	 * Bound from the request; when true, viewAdminAudit persists the submitted columns instead of
	 * loading the saved ones.
	 */
	@Getter
	@Setter
	Boolean saveAuditColumsView = false;
	/**
	 * When true, viewAdminAudit rebuilds the filters from request parameters before storing them
	 * in the base action.
	 */
	@Getter
	@Setter
	Boolean saveAuditData = false;
	@Getter
	@Setter
	private AuditListPageColumns auditListPageColumns = new AuditListPageColumns();

	@Getter
	@Setter
	private IdpUserOnboardingWrapper idpUserOnboarding = new IdpUserOnboardingWrapper();
	@Getter
	@Setter
	private AuditWrapper auditWrapper = new AuditWrapper();

	@Getter
	@Setter
	private AuditListSearch auditListSearch = new AuditListSearch();


	@Getter
	@Setter
    private ByteArrayInputStream decodedInputCsv;

	@Getter
	@Setter
	private Map<String, String> auditEventTypes = AuditUtility.getAllEventTypes();

	@Getter
	@Setter
	private List<AuditStatus> auditStatuses = AuditStatus.SUCCESS.getAvailableStatuses();

	/**
	 * Only status and event type are reset to "NONE"; actor, target and dates keep their current
	 * values, and viewAdminAudit then reads this search back from the base action.
	 */
	public String clear() {

		auditListSearch.setStatus("NONE");
		auditListSearch.setEventType("NONE");
		super.setAuditListSearch(auditListSearch);
		return viewAdminAudit();
	}

	/**
	 * View the paged audit list of the customer admin
	 *
	 * @return String
	 */
	public String viewAdminAudit() {

		try {
			LOGGER.info("View audit of customeradmin");
			
			
			final ObjectMapper mapper = new ObjectMapper();
			// Columns are serialized to JSON, saved under CUSTOMIZED_AUDIT_LIST_COLUMNS for the
			// current customer and pushed to the base action so later requests load them.
			if(saveAuditColumsView) {
			LOGGER.debug("saveAuditColumsView");
			final String customisedColumns  = mapper.writeValueAsString(auditListPageColumns);
			OptionsHandlerProvider.updateOrInsertCustomerOptionValue(super.getCurrentCustomerIdFromSession(),
					CustomerOptionType.CUSTOMIZED_AUDIT_LIST_COLUMNS.toString(), customisedColumns);
			super.setAuditListPageColumns(auditListPageColumns);
			}
			else {
				// Without a save, the base action's columns replace any values bound from the
				// request.
				auditListPageColumns = super.getAuditListPageColumns();
			}
			
			if(saveAuditData) {
				// Each filter comes straight from a request parameter, so an absent parameter
				// leaves that field null.
				auditListSearch.setActor(getHttpServletRequest().getParameter("actorSearch"));
				auditListSearch.setTarget(getHttpServletRequest().getParameter("targetSearch"));		
				auditListSearch.setEventType(getHttpServletRequest().getParameter("eventType"));
				auditListSearch.setStatus(getHttpServletRequest().getParameter("auditStatus"));
				auditListSearch.setFromDate(getHttpServletRequest().getParameter("auditFromDate"));
				auditListSearch.setToDate(getHttpServletRequest().getParameter("auditToDate"));
				super.setAuditListSearch(auditListSearch);
			}
			// Read back in every case, so the query uses whatever the base action holds: the
			// filters just stored, or those from an earlier request or clear.
			auditListSearch = super.getAuditListSearch();

			LOGGER.debug("auditListPageColumns : {}", auditListPageColumns);
			final AuditRequest auditRequest = new AuditRequest(super.getCurrentCustomerId(), AUDIT_ENDPOINT);

			LOGGER.debug("Fetching End User List in LIST method\n");
			// An absent or non-numeric page gives 1 and anything below 1 becomes 1, e.g. "abc" →
			// 1, "0" → 1.
			int page = NumberUtils.toInt(getHttpServletRequest().getParameter("page"), 1);
			if (page < 1) {
				page = 1;
			}
			// Limit defaults to 10, and any value outside 1..200 also falls back to 10, e.g. 500 →
			// 10.
			int limit = NumberUtils.toInt(getHttpServletRequest().getParameter("limit"), 10);
			if (limit < 1 || limit > 200) {
				limit = 10;
			}
			// The handler takes a zero-based page index, so page 1 is sent as 0.
			auditDataList = auditReportHandler.getAuditListFromRequest(auditRequest, page - 1, limit, auditListSearch);
			final int count = auditReportHandler.getTotalEntries(auditRequest, auditListSearch);
			// Bounds are 1-based row positions: page 3, limit 10 and 7 rows give lower 21 and
			// upper 27. An empty page gives upper = lower - 1, e.g. 21 and 20.
			auditWrapper.setListLowerBound(limit * (page - 1) + 1);
			auditWrapper.setListUpperBound(auditWrapper.getListLowerBound() + auditDataList.size() - 1);
			auditWrapper.setListLimit(limit);
			auditWrapper.setTotalEntries(count);

			return SUCCESS;

		} catch (final BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing view Admin Audit Report "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
		} catch (final Throwable t) {
			LOGGER.error("There was an error generating Admin Audit Report List", t);
		}

		return INPUT;
	}
	

	@HttpPost
	public String getCsvReport() {
		LOGGER.debug("Received a CSV Admin Audit Report Request ");

		try {
			
			// Filters come from the base action, with an empty search used when none has been
			// stored yet.
			this.auditListSearch = super.getAuditListSearch();
			if( this.auditListSearch == null) {
				this.auditListSearch = new AuditListSearch();
			}
			final AuditRequest auditRequest = new AuditRequest(super.getCurrentCustomerId(), AUDIT_ENDPOINT);
			// The total count is fetched first and passed as the limit with page index 0, so one
			// call returns every matching row; the 1..200 clamp used for viewing does not apply
			// here.
			final int totalCount = auditReportHandler.getTotalEntries(auditRequest, auditListSearch);
			auditDataList = auditReportHandler.getAuditListFromRequest(auditRequest, 0, totalCount, auditListSearch);
			// The stream is kept in decodedInputCsv and exposed through its getter.
			decodedInputCsv = auditReportHandler.getAuditCsv(auditDataList,  this.auditListSearch);

			LOGGER.debug("CSV written successfully.");
			return SUCCESS;

		} catch (final Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing Audit Report Action "), e);
			// Only exceptions that implement IErrorCode produce a user message; the rest are just
			// logged.
			if (e instanceof IErrorCode) {
				addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			}
		}

		return INPUT;
	}

	/**
	 * View single admin audit log
	 *
	 * @return String
	 */
	public String viewLogId() {

		try {
			LOGGER.info("View admin audit of customeradmin");

			final AdminAuditRequest adminAuditRequest = new AdminAuditRequest(super.getCurrentCustomerId(),
					ADMIN_AUDIT_ENDPOINT);
			// The logid parameter is stored in logId for the view and passed on as is, possibly
			// null.
			this.logId = getHttpServletRequest().getParameter("logid");

			this.adminAuditDataList = auditReportHandler.getAdminAuditListFromRequest(adminAuditRequest, this.logId);

			return SUCCESS;

		} catch (final BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing view Admin Log Id "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
		} catch (final Throwable t) {
			LOGGER.error("There was an error viewing single Admin Audit Report", t);
		}

		return INPUT;

	}

	@Override
	public void prepare() throws Exception {
		LOGGER.debug("Prepare for Admin Audit Report Action");
	}

	/**
	 * These overrides return this action's own fields, so unqualified calls in this class see the
	 * fields, while super calls reach the values the base action keeps between requests.
	 */
	@Override
	public AuditListPageColumns getAuditListPageColumns() {
		return auditListPageColumns;
	}

	@Override
	public void setAuditListPageColumns(AuditListPageColumns auditListPageColumns) {
		this.auditListPageColumns = auditListPageColumns;
	}

	@Override
	public AuditListSearch getAuditListSearch() {
		return auditListSearch;
	}

	@Override
	public List<AuditResponse> getAuditDataList() {
		return auditDataList;
	}

	@Override
	public void setAuditListSearch(AuditListSearch auditListSearch) {
		this.auditListSearch = auditListSearch;		
	}

}
