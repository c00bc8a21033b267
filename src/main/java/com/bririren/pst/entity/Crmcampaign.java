/*
 * Holds one campaign row (numeric key, organisation, campaign code, name and status) as a bean
 * whose fields map to columns by @Column name. No @Column here sets a length, and the setters
 * store any String or null as given.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A CRM campaign (table CRMCAMPAIGN): code and name.
 */
public class Crmcampaign implements Serializable {

    /**
     * BigDecimal keeps the key exact; compare keys with compareTo, because equals also weighs
     * scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "CAMPAIGN_ID")
    private String campaignId;

    @Column(name = "NAME")
    private String name;

    /**
     * STATUS_FLG is a boxed Character, so null stands apart from every flag value.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Crmcampaign() {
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

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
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
