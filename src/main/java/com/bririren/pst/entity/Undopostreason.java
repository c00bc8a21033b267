/*
 * Plain bean for one reason row: key, code, name and a one-character type. Each is tied to its
 * column by @Column and reached through pass-through accessors.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A reason for undoing a posting or completing a line (table UNDOPOSTREASON), of a type.
 */
public class Undopostreason implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * The widths of 64 here and 512 for name are column attributes only; the setters store strings
     * of any length.
     */
    @Column(name = "REASON_ID", length = 64)
    private String reasonId;

    @Column(name = "NAME", length = 512)
    private String name;

    /**
     * Boxed Character holding the one-character type. It is null until set, and setType takes any
     * character, so this class keeps no list of valid types.
     */
    @Column(name = "TYPE", length = 1)
    private Character type;

    public Undopostreason() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        this.type = type;
    }
}
