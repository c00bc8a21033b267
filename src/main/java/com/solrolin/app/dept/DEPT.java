/*
 * Builds the department maintenance screen: one Block over EpDept records, loaded by EpDeptDBT,
 * wrapped in a Master and shown as a View. The block is set up with defaults and duplicate
 * handling, display transforms, lookup lists, validators, a read-only organisation field and two
 * form groups. The constructor adds the session's ApplicationHome (charset, location,
 * organisation, user) to master as a value context and attaches a security control before the view
 * is built. close releases that view.
 */
package com.solrolin.app.dept;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.EpDept;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpUser;
import com.bririren.pst.entity.Stkgl;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : DEPT
 * Purpose         : DEPARTMENT MAINTENANCE
 * Packaged under  : com.solrolin.app.dept
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.EpDept
 */
public class DEPT
        extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(DEPT.class);
    /**
     * Field initializers run in textual order, so bundle and applicationHome must stay above
     * emDeptBlock: createEpDeptBlock reads both, and moving either below it would hand it null.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "dept", BundleControl.getAppBundleControl());
    /**
     * Filled from the shared session values when DEPT is constructed. The same instance feeds the
     * master's value context and, through ApplicationHomeVariable, the defaults applier.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
            DEPT.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    private final Block emDeptBlock = createEpDeptBlock();
    private final Master master = new Master(emDeptBlock);
    private final View masterView;

    public DEPT() {
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        // Built last, after the value context and security control are attached to master, so the
        // view is created from a fully configured master.
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
    }

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return masterView;
    }

    @Override
    public Block[] getBlocks() {
        // A new one-element array is returned on each call.
        return new Block[]{emDeptBlock};
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 when cleanup finishes and 1 when anything is thrown. The throwable is logged
        // rather than rethrown, and closeCondition is not consulted.
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    private Block createEpDeptBlock() {
        // The defaults applier gets the same applicationHome, so new records take the organisation
        // this screen was opened under.
        Block block = new Block(EpDept.class, EpDeptDBT.class);
        //add epDeptDefaultsApplier to fill defaults, and epDeptDuplicateResetter to reset duplicate.
        block.setDefaultsApplier(new EpDeptDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new EpDeptDuplicateResetter());
        //Add the tranformation logic
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpDept_RefDeptName());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.Stkgl_Name());
        block.addTransformSupport(PQMarks.EpUser_EmpLevel2UserName());
        block.addTransformSupport(PQMarks.EpUser_EmpLevel3UserName());
        block.addTransformSupport(PQMarks.EpUser_EmpLevel4UserName());
        block.addTransformSupport(PQMarks.EpUser_EmpLevel5UserName());
        block.addTransformSupport(SystemConstantMarks.EpDept_DeptType());

        block.addTransformSupport(SystemConstantMarks.EpDept_StatusFlg());
        //Add the LOV support
        block.registerLOVBean("orgId", LOVBeanMarks.ORG());
        block.registerLOVBean("refDeptId", LOVBeanMarks.DEPT());
        block.registerLOVBean("empId", LOVBeanMarks.EMP());
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        block.registerLOVBean("stkglId", LOVBeanMarks.STKGL());
        block.registerLOVBean("empLevel2UserId", LOVBeanMarks.USER());
        block.registerLOVBean("empLevel3UserId", LOVBeanMarks.USER());
        block.registerLOVBean("empLevel4UserId", LOVBeanMarks.USER());
        block.registerLOVBean("empLevel5UserId", LOVBeanMarks.USER());
        //Add the validator
        block.addValidator(new NotNullValidator("deptId", 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("statusFlg", 2));
        //add their own specific, like uniqueness, etc
        block.addValidator(new UniqueDatabaseValidator(EpDept.class, new String[]{"deptId", "orgId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        // The reference department is looked up by refDeptId together with this record's orgId, so
        // it must exist in the same organisation. empId and stkglId below are matched the same
        // way, paired with orgId.
        block.addValidator(new ForeignDatabaseValidator(EpDept.class, new String[]{"deptId", "orgId"}, new String[]{"refDeptId", "orgId"}, 2));
        block.addValidator(new com.bririren.persistence.validator.ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, 2));
        block.addValidator(new com.bririren.persistence.validator.ForeignDatabaseValidator(Stkgl.class, new String[]{"stkglId", "orgId"}, 2));

        // Each of the four level user ids is checked alone against EpUser.userId, without the
        // organisation.
        block.addValidator(new com.bririren.persistence.validator.ForeignDatabaseValidator(EpUser.class, "userId", "empLevel2UserId", 2));
        block.addValidator(new com.bririren.persistence.validator.ForeignDatabaseValidator(EpUser.class, "userId", "empLevel3UserId", 2));
        block.addValidator(new com.bririren.persistence.validator.ForeignDatabaseValidator(EpUser.class, "userId", "empLevel4UserId", 2));
        block.addValidator(new com.bririren.persistence.validator.ForeignDatabaseValidator(EpUser.class, "userId", "empLevel5UserId", 2));
        //Add ReadOnly Fields
        block.registerReadOnlyFieldName("orgId");
        //Add FormGroup Fields
        block.registerFormGroup("deptGroup1", bundle.getString("DEPT_GROUP_1"));
        block.registerFormGroup("deptGroup2", bundle.getString("DEPT_GROUP_2"));
        return block;
    }
}
