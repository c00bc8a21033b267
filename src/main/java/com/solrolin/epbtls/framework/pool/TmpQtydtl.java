/*
 * Row bean for TMP_QTYDTL, with a javax.persistence column name on each field and a getter and
 * setter per field. TmpQtydtlDBT hands this class to SQLUtility.toSQL to build its query, and it
 * matches criteria only against the property names PropertyUtils finds here. The pool built in
 * TransformSupportPoolBeanMarks joins lines to these rows on recKey and reads colorMap and lineMsg
 * for each line's colour and hint.
 */
package com.solrolin.epbtls.framework.pool;

import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * Quantity details of one document line (TMP_QTYDTL), keyed by the line's record key. colorMap
 * holds the line's colour as "r,g,b" and lineMsg its message.
 */
public class TmpQtydtl {

    /**
     * Join key: the pool matches a line's recKey against this value.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * A criterion on masRecKey from the source block survives the filter in TmpQtydtlDBT, because
     * this property exists, and so narrows the rows loaded.
     */
    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    /**
     * This and the quantity fields below are held exactly as read; nothing here computes or checks
     * them, and any of them may be null.
     */
    @Column(name = "ATP_QTY")
    private BigDecimal atpQty;

    @Column(name = "ATD_QTY")
    private BigDecimal atdQty;

    @Column(name = "ONHAND_QTY")
    private BigDecimal onhandQty;

    @Column(name = "INCOMING_QTY")
    private BigDecimal incomingQty;

    @Column(name = "DOC_RESERVED_QTY")
    private BigDecimal docReservedQty;

    @Column(name = "DOC_LOCATED_QTY")
    private BigDecimal docLocatedQty;

    @Column(name = "DOC_BACKORDER_QTY")
    private BigDecimal docBackorderQty;

    @Column(name = "INQC_QTY")
    private BigDecimal inqcQty;

    @Column(name = "PACK_QTY")
    private BigDecimal packQty;

    @Column(name = "BAL_QTY")
    private BigDecimal balQty;

    @Column(name = "LEAD_TIME")
    private BigDecimal leadTime;

    /**
     * Parsed by the pool's indication switch: three comma-separated parts such as "255,0,0" give
     * an RGB colour, other text goes to Color.decode (e.g. "#00FF00"), and an unparsable value
     * gives no colour.
     */
    @Column(name = "COLOR_MAP")
    private String colorMap;

    /**
     * An empty or null message gives no hint on the line.
     */
    @Column(name = "LINE_MSG")
    private String lineMsg;

    /**
     * The getter and setter names define the property names that criteria filtering and the pool
     * use, so renaming one changes what they match.
     */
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

    public BigDecimal getAtpQty() {
        return atpQty;
    }

    public void setAtpQty(BigDecimal atpQty) {
        this.atpQty = atpQty;
    }

    public BigDecimal getAtdQty() {
        return atdQty;
    }

    public void setAtdQty(BigDecimal atdQty) {
        this.atdQty = atdQty;
    }

    public BigDecimal getOnhandQty() {
        return onhandQty;
    }

    public void setOnhandQty(BigDecimal onhandQty) {
        this.onhandQty = onhandQty;
    }

    public BigDecimal getIncomingQty() {
        return incomingQty;
    }

    public void setIncomingQty(BigDecimal incomingQty) {
        this.incomingQty = incomingQty;
    }

    public BigDecimal getDocReservedQty() {
        return docReservedQty;
    }

    public void setDocReservedQty(BigDecimal docReservedQty) {
        this.docReservedQty = docReservedQty;
    }

    public BigDecimal getDocLocatedQty() {
        return docLocatedQty;
    }

    public void setDocLocatedQty(BigDecimal docLocatedQty) {
        this.docLocatedQty = docLocatedQty;
    }

    public BigDecimal getDocBackorderQty() {
        return docBackorderQty;
    }

    public void setDocBackorderQty(BigDecimal docBackorderQty) {
        this.docBackorderQty = docBackorderQty;
    }

    public BigDecimal getInqcQty() {
        return inqcQty;
    }

    public void setInqcQty(BigDecimal inqcQty) {
        this.inqcQty = inqcQty;
    }

    public BigDecimal getPackQty() {
        return packQty;
    }

    public void setPackQty(BigDecimal packQty) {
        this.packQty = packQty;
    }

    public BigDecimal getBalQty() {
        return balQty;
    }

    public void setBalQty(BigDecimal balQty) {
        this.balQty = balQty;
    }

    public BigDecimal getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(BigDecimal leadTime) {
        this.leadTime = leadTime;
    }

    public String getColorMap() {
        return colorMap;
    }

    public void setColorMap(String colorMap) {
        this.colorMap = colorMap;
    }

    public String getLineMsg() {
        return lineMsg;
    }

    public void setLineMsg(String lineMsg) {
        this.lineMsg = lineMsg;
    }
}
