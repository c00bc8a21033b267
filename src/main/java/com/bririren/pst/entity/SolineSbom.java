/*
 * Keeps one row's nine column values in @Column-mapped fields with plain getters and setters and
 * no logic between them.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A material of the bill of a sales order line (table SOLINE_SBOM).
 */
public class SolineSbom implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "LINE_NO")
    private BigDecimal lineNo;

    @Column(name = "LINE_TYPE")
    private Character lineType;

    /**
     * The stock column here is STK_ID_MAT, not STK_ID, so code copying stock ids between this
     * class and the other line classes must map stkIdMat explicitly.
     */
    @Column(name = "STK_ID_MAT")
    private String stkIdMat;

    /**
     * Text goes in a DESCRIPTION column here rather than the NAME column used by the kit class.
     */
    @Column(name = "DESCRIPTION")
    private String description;

    @Column(name = "MODEL")
    private String model;

    /**
     * stkQty is taken as given with no conversion or rescaling, so 1.5 and 1.50 stay distinct
     * under equals.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;

    /**
     * Nothing is initialised; all fields are null until set.
     */
    public SolineSbom() {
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

    /**
     * lineNo is a BigDecimal; order entries with compareTo, since equals also weighs scale.
     */
    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
    }

    public String getStkIdMat() {
        return stkIdMat;
    }

    public void setStkIdMat(String stkIdMat) {
        this.stkIdMat = stkIdMat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }
}
