/*
 * Holds one stored text line as a serializable bean, each field bound to its column by @Column and
 * handled only through plain getters and setters.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A line of text of the bank file of a bank payment document, in its file segment (table APPAYBANKFILE).
 */
public class Appaybankfile implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * MAIN_REC_KEY and MAS_REC_KEY are separate keys; nothing in this class fills them or ties
     * them to another bean.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "FILE_SEG")
    private String fileSeg;

    /**
     * No length is declared and the setter neither trims nor checks the text.
     */
    @Column(name = "LINE_TEXT")
    private String lineText;

    public Appaybankfile() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getFileSeg() {
        return fileSeg;
    }

    public void setFileSeg(String fileSeg) {
        this.fileSeg = fileSeg;
    }

    public String getLineText() {
        return lineText;
    }

    public void setLineText(String lineText) {
        this.lineText = lineText;
    }
}
