/*
 * Holds one register I/O row as a mutable bean that links a POS_NO with IOMODEL_ID,
 * PRINTMODEL_TYPE, KOT_TYPE and PRINTMODEL_ID values, plus creation and update audit columns; it
 * has no ORG_ID, STATUS_FLG or TIME_STAMP field.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * An I/O device of a POS register (table POS_REG_IO): the I/O model (port) used to print the print model of a print type or kitchen order type.
 */
public class PosRegIo implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * POS_NO is a String, matching the Java type of the POS_NO field in PosRegMas.
     */
    @Column(name = "POS_NO")
    private String posNo;

    @Column(name = "IOMODEL_ID")
    private String iomodelId;

    /**
     * PRINTMODEL_TYPE and KOT_TYPE are Strings, not single Characters like PosRegMas's PRINT_TYPE,
     * so compare them with equals, and put the literal first if the value may be null.
     */
    @Column(name = "PRINTMODEL_TYPE")
    private String printmodelType;

    @Column(name = "KOT_TYPE")
    private String kotType;

    /**
     * PRINTMODEL_ID is a String, like the field for the column of the same name in PosPrintModel.
     */
    @Column(name = "PRINTMODEL_ID")
    private String printmodelId;

    /**
     * The Date fields are mutable; the getters return the stored instance and the setters keep the
     * one passed in, without copying.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * This is the only constructor, and it sets nothing, so each getter returns null until its
     * setter has run.
     */
    public PosRegIo() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public String getIomodelId() {
        return iomodelId;
    }

    public void setIomodelId(String iomodelId) {
        this.iomodelId = iomodelId;
    }

    public String getPrintmodelType() {
        return printmodelType;
    }

    public void setPrintmodelType(String printmodelType) {
        this.printmodelType = printmodelType;
    }

    public String getKotType() {
        return kotType;
    }

    public void setKotType(String kotType) {
        this.kotType = kotType;
    }

    public String getPrintmodelId() {
        return printmodelId;
    }

    public void setPrintmodelId(String printmodelId) {
        this.printmodelId = printmodelId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
