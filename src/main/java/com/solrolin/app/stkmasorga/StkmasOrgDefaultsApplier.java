/*
 * Fills a new StkmasOrg with starting values after the parent applier's database defaults have
 * run. It sets the home organisation id and the default discount code and amount for both trade
 * and retail. Prices, costs, margins and reference prices start at zero, the VIP point coefficient
 * at one, and every other flag gets a fixed letter. The discount defaults and Character values are
 * built once in the constructor and shared by every applyDefaults call.
 */
package com.solrolin.app.stkmasorga;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.StkmasOrg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonSysUtility;

import java.math.BigDecimal;

public class StkmasOrgDefaultsApplier extends DatabaseDefaultsApplier {
    private final ApplicationHomeVariable applicationHomeVariable;
    private final  BigDecimal discNum;
    private final String discChr;
    /**
     * Immutable flag values created once and reused for every row this applier fills.
     */
    private final Character characterN, characterY, characterA, characterF,characterP;
    @Override
    public void applyDefaults(Object applicant, ValueContext[] vcs) {
        // The parent's defaults run first, so every field set below overrides whatever it
        // assigned.
        super.applyDefaults(applicant, vcs);
        // The applicant must be a StkmasOrg, otherwise the cast throws ClassCastException.
        StkmasOrg stkmasOrg = (StkmasOrg)applicant;
        stkmasOrg.setOrgId(applicationHomeVariable.getHomeOrgId());
        stkmasOrg.setDiscChr(discChr);
        stkmasOrg.setDiscNum(discNum);
        stkmasOrg.setRetailDiscChr(discChr);
        stkmasOrg.setRetailDiscNum(discNum);
        stkmasOrg.setListPrice(BigDecimal.ZERO);
        stkmasOrg.setNetPrice(BigDecimal.ZERO);
        stkmasOrg.setMinPrice(BigDecimal.ZERO);
        stkmasOrg.setRetailListPrice(BigDecimal.ZERO);
        stkmasOrg.setRetailNetPrice(BigDecimal.ZERO);
        stkmasOrg.setRetailMinPrice(BigDecimal.ZERO);
        stkmasOrg.setRefFlg1(characterN);
        stkmasOrg.setRefFlg2(characterN);
        stkmasOrg.setRefFlg3(characterN);
        stkmasOrg.setRefFlg4(characterN);
        stkmasOrg.setStdCost(BigDecimal.ZERO);
        stkmasOrg.setLastGrCost(BigDecimal.ZERO);
        stkmasOrg.setBoContFlg(characterA);
        stkmasOrg.setVipPointCoef(BigDecimal.ONE);
        stkmasOrg.setVipDiscFlg(characterY);
        stkmasOrg.setHeadDiscFlg(characterY);
        stkmasOrg.setRefPrice1(BigDecimal.ZERO);
        stkmasOrg.setRefPrice2(BigDecimal.ZERO);
        stkmasOrg.setRefPrice3(BigDecimal.ZERO);
        stkmasOrg.setRefPrice4(BigDecimal.ZERO);
        stkmasOrg.setType(characterF);
        stkmasOrg.setSource(characterP);
        stkmasOrg.setMargin(BigDecimal.ZERO);
        stkmasOrg.setRetailMargin(BigDecimal.ZERO);
        // Every batch and serial control and FIFO flag starts at 'N', which is the same value
        // CustomizeFieldsAutomator writes when it finds no stored STKMAS_ORG row.
        stkmasOrg.setBatch1ContFlg(characterN);
        stkmasOrg.setBatch1FifoFlg(characterN);
        stkmasOrg.setBatch2ContFlg(characterN);
        stkmasOrg.setBatch2FifoFlg(characterN);
        stkmasOrg.setBatch3ContFlg(characterN);
        stkmasOrg.setBatch3FifoFlg(characterN);
        stkmasOrg.setBatch4ContFlg(characterN);
        stkmasOrg.setBatch4FifoFlg(characterN);
        stkmasOrg.setSrnContFlg(characterN);
        stkmasOrg.setSrnFifoFlg(characterN);
        stkmasOrg.setPurPrice(BigDecimal.ZERO);
    }

    @Override
    public void initialize(ValueContext[] vcs) {
        super.initialize(vcs);
    }

    public void cleanup() {
    }

    public StkmasOrgDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
        // These defaults are read once and kept in final fields, so rows filled later by this
        // instance keep the values seen at construction.
        discNum = EpbCommonSysUtility.getDefDiscNum();
        discChr = EpbCommonSysUtility.getDefDiscChr();
        characterN = new Character('N');
        characterY = new Character('Y');
        characterA = new Character('A');
        characterF = new Character('F');
        characterP = new Character('P');
    }
}
