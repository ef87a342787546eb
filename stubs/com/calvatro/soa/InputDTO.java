/*
 * Stand-in for the SOA framework's service input envelope (another product): only the members
 * that this library calls, with setters for a caller to fill it.
 */
package com.calvatro.soa;

import java.io.Serializable;

public class InputDTO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userid;

    private String userIp;

    private Long companyId;

    private String traceTicket;

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getTraceTicket() {
        return traceTicket;
    }

    public void setTraceTicket(String traceTicket) {
        this.traceTicket = traceTicket;
    }
}
