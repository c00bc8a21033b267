/*
 * Prepares a copied EpDept: deptId is cleared so a new one must be entered, because deptId with
 * orgId must be unique. Status goes back to 'A', and no other field is touched.
 */
package com.solrolin.app.dept;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.EpDept;

public class EpDeptDuplicateResetter
        implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] reference) {
        EpDept duplicate = (EpDept) applicant;
        duplicate.setDeptId(null);
        duplicate.setStatusFlg(new Character('A'));
    }

    @Override
    public void cleanup() {
    }
}
