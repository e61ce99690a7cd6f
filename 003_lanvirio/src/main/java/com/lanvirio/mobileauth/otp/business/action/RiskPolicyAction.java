/*
 * Handles the current customer's risk policy file. uploadRiskPolicy takes a file delivered by
 * Struts file upload and passes it, with its name and the customer id, to RbaRiskProfileHandler
 * for storage. prepare loads the stored policy text into policy before an action method runs. Both
 * use getCurrentCustomerId rather than the customerId field, and both handlers arrive through
 * setters, so they must be set before prepare or any action method.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.fp.dto.RbaCustomerPolicy;
import com.lanvirio.mobileauth.otp.fp.handler.RbaAttributesHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRiskProfileHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class RiskPolicyAction extends BaseAction implements Preparable {
    private static final Logger LOGGER = LogManager.getLogger(RiskPolicyAction.class.getName());
    /**
     * Struts file upload fills rbaPolicy, rbaPolicyContentType and rbaPolicyFileName together by
     * naming convention: the temporary file, its MIME type and the client's filename.
     */
    private File rbaPolicy;
    private String rbaPolicyContentType;
    private String rbaPolicyFileName;
    private Long customerId;
    private String policy;
    private RbaRiskProfileHandler rbaRiskProfileHandler;
    private RbaAttributesHandler rbaAttributesHandler;
    private RbaCustomerPolicy customerPolicy;
    private List<RbaAttributes> rbaAttributes;

    public RiskPolicyAction() {
    }

    /**
     * The Struts httpmethod interceptor restricts this method to POST requests.
     */
    @HttpPost
    public String uploadRiskPolicy() {
        try {
            Long currentCustomerId = this.getCurrentCustomerId();
            LOGGER.debug("uploadRiskPolicy: customerId: {}, Content Type: {}, filename: {}, file: {}", new Object[]{currentCustomerId, this.rbaPolicyContentType, this.rbaPolicyFileName, this.rbaPolicy});
            RbaCustomerPolicy customerPolicy = new RbaCustomerPolicy(currentCustomerId, this.rbaPolicyFileName, this.rbaPolicy);
            this.rbaRiskProfileHandler.storeRbaRiskPolicyForCustomer(customerPolicy);
            this.addActionMessage(this.getText("msg.rba.policy.upload"));
            return "success";
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to upload the risk policy"), e);
            // The cast relies on both exception types implementing IErrorCode. The error code's
            // description is used as a message key for getText, and the "input" result sends the
            // user back to the form.
            this.addActionError(this.getText(((IErrorCode)e).getErrorCode().getDescription()));
            return "input";
        }
    }

    public File getRbaPolicy() {
        return this.rbaPolicy;
    }

    public void setRbaPolicy(File rbaPolicy) {
        this.rbaPolicy = rbaPolicy;
    }

    public String getRbaPolicyContentType() {
        return this.rbaPolicyContentType;
    }

    public void setRbaPolicyContentType(String rbaPolicyContentType) {
        this.rbaPolicyContentType = rbaPolicyContentType;
    }

    public String getRbaPolicyFileName() {
        return this.rbaPolicyFileName;
    }

    public void setRbaPolicyFileName(String rbaPolicyFileName) {
        this.rbaPolicyFileName = rbaPolicyFileName;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getPolicy() {
        return this.policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setRbaAttributesHandler(RbaAttributesHandler rbaAttributesHandler) {
        this.rbaAttributesHandler = rbaAttributesHandler;
    }

    /**
     * Only logs and reports "success"; nothing is persisted here.
     */
    public String save() {
        LOGGER.debug("RiskAction Save Risk Score");
        return "success";
    }

    public void setRbaRiskProfileHandler(RbaRiskProfileHandler rbaRiskProfileHandler) {
        this.rbaRiskProfileHandler = rbaRiskProfileHandler;
    }

    /**
     * Runs before the action method under the Struts prepare interceptor. Any Throwable from the
     * lookup or the read is logged and swallowed, so the action method still runs and policy is
     * left unchanged.
     */
    public void prepare() throws Exception {
        try {
            this.customerPolicy = this.rbaRiskProfileHandler.getRbaRiskPolicyLocationForCustomer(this.getCurrentCustomerId());
            // readFileToString without a charset argument decodes the file with the platform
            // default charset.
            this.policy = FileUtils.readFileToString(this.customerPolicy.getPolicyFile());
            LOGGER.debug("Policy File String is \n {}", this.policy);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }

    }

    public List<RbaAttributes> getRbaAttributes() {
        return this.rbaAttributes;
    }

    public void setRbaAttributes(List<RbaAttributes> rbaAttributes) {
        this.rbaAttributes = rbaAttributes;
    }
}
