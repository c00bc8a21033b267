/*
 * Keeps one marking row as a key and five strings, each tagged with @Column. The length of 64 on
 * three of them declares a column size for mapping tools, but these setters do not check it, so a
 * longer string is stored as given.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A shipping marking of an organisation.
 */
public class Marking implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "MARKING_ID", length = 64)
    private String markingId;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * marking and refMarking have no declared length and are stored independently, so setting one
     * leaves the other as it was.
     */
    @Column(name = "MARKING")
    private String marking;

    @Column(name = "REF_MARKING")
    private String refMarking;

    /**
     * All fields start null.
     */
    public Marking() {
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

    public String getMarkingId() {
        return markingId;
    }

    public void setMarkingId(String markingId) {
        this.markingId = markingId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarking() {
        return marking;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    public String getRefMarking() {
        return refMarking;
    }

    public void setRefMarking(String refMarking) {
        this.refMarking = refMarking;
    }
}
