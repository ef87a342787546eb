/*
 * Serializable so that an ActiveMQ ObjectMessage can carry a list of these; a consumer must trust
 * this class's package, as ExampleMain and FrontLogSendUtilTest do, before it can read them.
 */
package com.calvatro.monitor.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Client log sent to the soa_client_log MQ topics.
 */
public class ClientBizLog implements Serializable {

    /**
     * A fixed version id keeps sender and receiver compatible while the serialised form is
     * unchanged; a different id on one side makes deserialisation fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6018357236271617713L;

    private String span;

    private String uniqReqId;

    private Date reqTime;

    private String url;

    public String getSpan() {
        return span;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    public String getUniqReqId() {
        return uniqReqId;
    }

    public void setUniqReqId(String uniqReqId) {
        this.uniqReqId = uniqReqId;
    }

    public Date getReqTime() {
        return reqTime;
    }

    public void setReqTime(Date reqTime) {
        this.reqTime = reqTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
