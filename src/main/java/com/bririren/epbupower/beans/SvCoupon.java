/*
 * Plain serializable bean that holds one voucher's identifier, name, type, validity text and four
 * description lines, each read and written through a getter and setter with no checks or
 * conversion.
 */
package com.bririren.epbupower.beans;

import java.io.Serializable;

/**
 * A voucher issued by the stored-value service (EpbSvApi), as printed on the receipt.
 */
public class SvCoupon implements Serializable {

    private String svId;
    private String name;
    /**
     * Kept as its own string: nothing here derives it from svId, so the two can disagree.
     */
    private String svIdMd5;
    /**
     * Plain text, not parsed into a date, so any format the caller supplies is stored and returned
     * unchanged.
     */
    private String validPeriod;
    private String svtypeId;
    /**
     * The four description fields are separate slots; any that are never set stay null, not empty.
     */
    private String description1;
    private String description2;
    private String description3;
    private String description4;

    public String getSvId() {
        return svId;
    }

    public void setSvId(String svId) {
        this.svId = svId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSvIdMd5() {
        return svIdMd5;
    }

    public void setSvIdMd5(String svIdMd5) {
        this.svIdMd5 = svIdMd5;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getSvtypeId() {
        return svtypeId;
    }

    public void setSvtypeId(String svtypeId) {
        this.svtypeId = svtypeId;
    }

    public String getDescription1() {
        return description1;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public String getDescription3() {
        return description3;
    }

    public void setDescription3(String description3) {
        this.description3 = description3;
    }

    public String getDescription4() {
        return description4;
    }

    /**
     * Like every setter here, it accepts null and overwrites the value without validation.
     */
    public void setDescription4(String description4) {
        this.description4 = description4;
    }
}
