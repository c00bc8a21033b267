/*
 * Holds one POS_IO_MODEL row as a plain Serializable bean. Fields map to columns through @Column
 * and are read or replaced through getter/setter pairs without validation. It stores a key, a
 * model id, a name, a print port, a status and the creation and last-update audit columns.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * An I/O model of the POS registers (table POS_IO_MODEL): a device and the port it prints to.
 */
public class PosIoModel implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * iomodelId and name are separate strings; neither setter checks uniqueness or fills the
     * other.
     */
    @Column(name = "IOMODEL_ID")
    private String iomodelId;

    @Column(name = "NAME")
    private String name;

    /**
     * printPort is plain text stored as passed; this class does not parse or open it.
     */
    @Column(name = "PRINT_PORT")
    private String printPort;

    /**
     * A nullable Character status; null means it is unset.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    /**
     * The audit dates and user ids are set only through their setters; nothing here updates
     * lastupdate when another field changes.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    public PosIoModel() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getIomodelId() {
        return iomodelId;
    }

    public void setIomodelId(String iomodelId) {
        this.iomodelId = iomodelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrintPort() {
        return printPort;
    }

    public void setPrintPort(String printPort) {
        this.printPort = printPort;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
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
