/*
 * Carries one DELIVERY_TIMELOT row as five mutable fields, each mapped to a column by its @Column
 * annotation and reached through a plain getter and setter. Nothing is validated or derived, so
 * any field, including the key, stays null until a caller sets it.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A delivery time slot (table DELIVERY_TIMELOT): its id and time frame.
 */
public class DeliveryTimelot implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "TIMESLOT_ID")
    private String timeslotId;

    /**
     * The time frame is kept as free text, not as dates or times, so no ordering or overlap
     * between slots can be checked here.
     */
    @Column(name = "TIMEFRAME")
    private String timeframe;

    /**
     * Boxed Character, so an absent flag reads as null rather than a default char.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public DeliveryTimelot() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTimeslotId() {
        return timeslotId;
    }

    public void setTimeslotId(String timeslotId) {
        this.timeslotId = timeslotId;
    }

    public String getTimeframe() {
        return timeframe;
    }

    public void setTimeframe(String timeframe) {
        this.timeframe = timeframe;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
