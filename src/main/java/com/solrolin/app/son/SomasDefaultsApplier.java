/*
 * Fills a new Somas header with defaults taken from the ApplicationHomeVariable given at
 * construction and from application settings. Only applyDefaults does anything; initialize and
 * cleanup are empty, so no state carries between runs.
 */
package com.solrolin.app.son;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Somas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class SomasDefaultsApplier implements DefaultsApplier {

    /**
     * Sets status to 'A', document date to today, and currency to the home org's currency at rate
     * 1. It also applies the default discount character and number and zero lump-sum discount and
     * deposit, and starts the consignment and TT completion flags at 'N'.
     */
    @Override
    public void applyDefaults(Object bean, ValueContext[] valueContexts) {
        Somas somas = (Somas) bean;
        somas.setOrgId(applicationHomeVariable.getHomeOrgId());
        somas.setLocId(applicationHomeVariable.getHomeLocId());
        somas.setStatusFlg(characterA);
        somas.setUserId(applicationHomeVariable.getHomeUserId());
        somas.setEmpId(applicationHomeVariable.getHomeEmpId());
        somas.setDeptId(applicationHomeVariable.getHomeDeptId());
        somas.setDocDate(BusinessUtility.today());
        // When DLYDATE is non-blank it is a day offset from today for the delivery date: "3" gives
        // today plus three days, and "-1" gives the day before. A non-integer value makes
        // Integer.valueOf throw out of this method. A blank or missing setting leaves dlyDate
        // unset.
        String dlydateSetting = EpbCommonQueryUtility.getAppSetting(applicationHomeVariable, "DLYDATE");
        if (dlydateSetting != null && dlydateSetting.trim().length() != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(BusinessUtility.today());
            calendar.add(Calendar.DATE, Integer.valueOf(dlydateSetting.trim()));
            Date dlyDate = calendar.getTime();
            somas.setDlyDate(dlyDate);
        }
        somas.setCurrId(EpbCommonQueryUtility.getHomeCurrId(applicationHomeVariable.getHomeOrgId()));
        somas.setCurrRate(bigdecimalONE);
        somas.setDiscChr(EpbCommonSysUtility.getDefDiscChr());
        somas.setDiscNum(EpbCommonSysUtility.getDefDiscNum());
        somas.setLumpsumDisc(bigdecimalZERO);
        somas.setConsignmentFlg(characterN);
        somas.setDepositAmt(bigdecimalZERO);
        somas.setTtCompletFlg(characterN);
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }

    public SomasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Character characterA = new Character('A');
    private final Character characterN = new Character('N');
    private final BigDecimal bigdecimalZERO = BigDecimal.ZERO;
    private final BigDecimal bigdecimalONE = BigDecimal.ONE;
}
