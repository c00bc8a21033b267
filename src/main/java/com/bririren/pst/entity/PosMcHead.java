/*
 * Stores one step of a head-discount setting as a plain Serializable bean whose fields map to
 * columns through @Column. Each getter/setter pair returns or replaces a single field without
 * checks. The threshold and the three discount fields are set independently, so nothing here
 * chooses between discChr/discNum and discAmt or computes a discount.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A step of a head (whole-document) discount promotion (POS_MC_MAS row MAS_REC_KEY): from TOTAL_AMT on, DISC_CHR/DISC_NUM or DISC_AMT off.
 */
public class PosMcHead implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "TOTAL_AMT")
    private BigDecimal totalAmt;

    /**
     * eachFlg and ptsFlg are Strings of length 1, not Characters as the status flags are in the
     * other classes here, so compare them with String.equals and allow for null.
     */
    @Column(name = "EACH_FLG", length = 1)
    private String eachFlg;

    @Column(name = "DISC_CHR", length = 16)
    private String discChr;

    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    /**
     * discAmt starts as null, not zero, like every amount here.
     */
    @Column(name = "DISC_AMT")
    private BigDecimal discAmt;

    @Column(name = "PTS_FLG", length = 1)
    private String ptsFlg;

    public PosMcHead() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public BigDecimal getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(BigDecimal totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getEachFlg() {
        return eachFlg;
    }

    public void setEachFlg(String eachFlg) {
        this.eachFlg = eachFlg;
    }

    public String getDiscChr() {
        return discChr;
    }

    public void setDiscChr(String discChr) {
        this.discChr = discChr;
    }

    public BigDecimal getDiscNum() {
        return discNum;
    }

    public void setDiscNum(BigDecimal discNum) {
        this.discNum = discNum;
    }

    public BigDecimal getDiscAmt() {
        return discAmt;
    }

    public void setDiscAmt(BigDecimal discAmt) {
        this.discAmt = discAmt;
    }

    public String getPtsFlg() {
        return ptsFlg;
    }

    public void setPtsFlg(String ptsFlg) {
        this.ptsFlg = ptsFlg;
    }
}
