/*
 * Carries one leave record between storage and callers as a mutable bean. It checks nothing, so an
 * end before the start, or an agent equal to the user, is stored as given.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A leave of a user, with the agent who acts for the user from START_DATE START_TIME (hhmm) to END_DATE END_TIME.
 */
public class Leavedtl implements Serializable {

    private BigDecimal recKey;

    private String userId;

    private String agentUserId;

    private Date startDate;

    /**
     * Read together with startDate: 930 means 09:30 and 1430 means 14:30 on that day. It is an
     * Integer, so it may be null, and unboxing a null into an int throws NullPointerException.
     */
    private Integer startTime;

    private Date endDate;

    /**
     * Pairs with endDate in the same way that startTime pairs with startDate, with the same null
     * rule.
     */
    private Integer endTime;

    public Leavedtl() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAgentUserId() {
        return agentUserId;
    }

    public void setAgentUserId(String agentUserId) {
        this.agentUserId = agentUserId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }
}
