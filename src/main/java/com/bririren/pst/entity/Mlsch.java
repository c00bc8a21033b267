/*
 * Holds one MLSCH row as a mutable bean, with a no-argument constructor and a getter and setter
 * for each field. It has no checks, defaults or derived values, so every field stays null until it
 * is set, and each setter stores whatever it is given. The @Column names and lengths are metadata
 * for the persistence layer, and nothing in the class enforces them.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A vessel schedule of a shipping marking (table MLSCH): arrival and departure, and the pallets it takes.
 */
public class Mlsch implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    /**
     * VSL_ID is a bare String. The bean holds no Mlvessel object and does not check that a
     * matching vessel row exists.
     */
    @Column(name = "VSL_ID", length = 64)
    private String vslId;

    @Column(name = "MARKING", length = 512)
    private String marking;

    /**
     * ETA_DATE is a Date while ETA_TIME is free text of up to 512 characters. The bean never
     * combines or checks the two, and the ETD pair below is split the same way.
     */
    @Column(name = "ETA_DATE")
    private Date etaDate;

    @Column(name = "ETA_TIME", length = 512)
    private String etaTime;

    @Column(name = "ETD_DATE")
    private Date etdDate;

    @Column(name = "ETD_TIME", length = 512)
    private String etdTime;

    @Column(name = "TECH_NO_PALLET")
    private BigDecimal techNoPallet;

    /**
     * Held as a Character wrapper, so an unset flag is null rather than the char zero. Unboxing a
     * null flag throws NullPointerException.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    /**
     * Stored as text, not as a Date, so its format is whatever the writer puts in.
     */
    @Column(name = "TIME_STAMP", length = 512)
    private String timeStamp;

    public Mlsch() {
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

    public String getVslId() {
        return vslId;
    }

    public void setVslId(String vslId) {
        this.vslId = vslId;
    }

    public String getMarking() {
        return marking;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object changes this
     * bean. The setter likewise keeps the caller's instance.
     */
    public Date getEtaDate() {
        return etaDate;
    }

    public void setEtaDate(Date etaDate) {
        this.etaDate = etaDate;
    }

    public String getEtaTime() {
        return etaTime;
    }

    public void setEtaTime(String etaTime) {
        this.etaTime = etaTime;
    }

    public Date getEtdDate() {
        return etdDate;
    }

    public void setEtdDate(Date etdDate) {
        this.etdDate = etdDate;
    }

    public String getEtdTime() {
        return etdTime;
    }

    public void setEtdTime(String etdTime) {
        this.etdTime = etdTime;
    }

    public BigDecimal getTechNoPallet() {
        return techNoPallet;
    }

    public void setTechNoPallet(BigDecimal techNoPallet) {
        this.techNoPallet = techNoPallet;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
