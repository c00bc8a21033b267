/*
 * Holds one Salescat3 row as a mutable bean of five columns; setters keep each argument as given,
 * getters return it, and all fields start null. Apart from its id field it mirrors Salescat1 and
 * Salescat2, but it extends neither of them and shares no interface with them beyond Serializable,
 * so each of the three classes is handled on its own.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A third-level sales category (table SALESCAT3): code and name.
 */
public class Salescat3 implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * The annotation binds salescat3Id to column SALESCAT_3ID, so the column name holds even
     * though it does not follow the field's spelling.
     */
    @Column(name = "SALESCAT_3ID")
    private String salescat3Id;

    @Column(name = "NAME")
    private String name;

    /**
     * Null until set; test it null-safely rather than unboxing it to a char.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Salescat3() {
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

    public String getSalescat3Id() {
        return salescat3Id;
    }

    public void setSalescat3Id(String salescat3Id) {
        this.salescat3Id = salescat3Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
