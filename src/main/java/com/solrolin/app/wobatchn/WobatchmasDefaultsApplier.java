package com.solrolin.app.wobatchn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Wobatchmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

/**
 * Apply the default values to a new Wobatchmas entity, once that entity
 * is created.
 *
 */
public class WobatchmasDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    /**
     * Initialize the variables.
     *
     * @param applicationHomeVariable Application variables.
     */
    public WobatchmasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    /**
     * Apply the default values to the Wobatchmas instance created. The
     * default values are set in the following manner:
     * <li>orgId: application orgId
     * <li>locId: application locId
     * <li>userId: application userId
     * <li>empId: application empId
     * <li>deptId: application deptId
     * <li>statusFlg: A
     * <li>woType: M
     * <li>docDate: today
     * <li>oneLevelFlg: first character of the FIRSTWO app setting, N if that setting is empty.
     * <li>ingorSfAtpqtyFlg: Y
     * <li>combineWoFlg: N
     *
     * @param applicant the Wobatchmas instance to fill
     * @param valueContexts value contexts
     */
    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // Throws ClassCastException if the applicant is not a Wobatchmas.
        Wobatchmas wobatchmas = (Wobatchmas) applicant;

        //set the defaults during create: org, loc, user, emp, dept, status, wo type, date
        wobatchmas.setOrgId(applicationHomeVariable.getHomeOrgId());
        wobatchmas.setLocId(applicationHomeVariable.getHomeLocId());
        wobatchmas.setUserId(applicationHomeVariable.getHomeUserId());
        wobatchmas.setEmpId(applicationHomeVariable.getHomeEmpId());
        wobatchmas.setDeptId(applicationHomeVariable.getHomeDeptId());
        wobatchmas.setStatusFlg(characterA);
        wobatchmas.setWoType(characterM);
        wobatchmas.setDocDate(BusinessUtility.today());

        // The setting is read on each call, so a change to FIRSTWO takes effect for the next new
        // record.
        String firstwoSetId = EpbCommonQueryUtility.getAppSetting(applicationHomeVariable, "FIRSTWO");
        // A null or empty FIRSTWO setting falls back to N. Otherwise only its first character is
        // kept, so a setting of "YES" gives 'Y'.
        wobatchmas.setOneLevelFlg(firstwoSetId != null && !"".equals(firstwoSetId)?firstwoSetId.charAt(0):characterN );

        wobatchmas.setIngorSfAtpqtyFlg(characterY);
        wobatchmas.setCombineWoFlg(characterN);
    }

    /**
     * There is no per-session state to prepare or release.
     */
    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void cleanup() {
    }

    /**
     * These flag values are instance fields that are set before the constructor body runs, so they
     * are ready before any applyDefaults call.
     */
    private final Character characterA = new Character('A');
    private final Character characterM = new Character('M');
    private final Character characterN = new Character('N');
    private final Character characterY = new Character('Y');

}
