/*
 * Holds one workflow node as a mutable object with a record key, a workflow id, a node id and a
 * name, each mapped to a named column.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A node of a workflow (table WFNODE).
 */
public class Wfnode implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "WF_ID")
    private String wfId;

    /**
     * Nothing here requires nodeId to be unique within a wfId, so two instances may carry the same
     * pair.
     */
    @Column(name = "NODE_ID")
    private String nodeId;

    @Column(name = "NAME")
    private String name;

    public Wfnode() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getWfId() {
        return wfId;
    }

    public void setWfId(String wfId) {
        this.wfId = wfId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
