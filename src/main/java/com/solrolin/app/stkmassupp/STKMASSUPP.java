/*
 * Builds a single-block master application for maintaining stock-item supplier rows (StkmasSupp).
 * The constructor first creates the application home from shared session values. It then builds
 * the block with its defaults, validators, lookup lists, automators and form groups, and wraps the
 * block in a Master with a price-field security control. From that master it builds an
 * advanced-search view preloaded with an orgId filter. The block is bound to StkmasSuppDBT, which
 * produces the query that loads its rows, and close releases the view.
 */
package com.solrolin.app.stkmassupp;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.Customer;
import com.bririren.pst.entity.EpCurr;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.Qc;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.StkmasSupp;
import com.bririren.pst.entity.Supplier;
import com.bririren.pst.entity.Suppliergroup;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;

import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class STKMASSUPP extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    public Block[] getBlocks() {
        // A new one-element array is returned on each call, so a caller that changes the array
        // does not touch the stkmasSuppBlock field.
        return new Block[]{stkmasSuppBlock};
    }

    /**
     * Cleanup succeeds with 0; any Throwable is logged and reported as 1, and closeCondition is
     * not consulted either way.
     */
    public int close(int closeCondition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    private Block createStkmasSuppBlock() {
        Block _block;
        // The second class is the buffering thread that builds the SQL and parameters used to
        // fetch this block's rows.
        _block = new Block(StkmasSupp.class, StkmasSuppDBT.class);
        // Relies on applicationHome already being assigned, which is why the constructor sets it
        // before calling this method.
        _block.setDefaultsApplier(new StkmasSuppDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        _block.setDuplicateResetter(new StkmasSuppDuplicateResetter());
        
        // Transform Support
        _block.addTransformSupport(SystemConstantMarks.StkmasSupp_StatusFlg());
        _block.addTransformSupport(PQMarks.EpOrg_Name());
        _block.addTransformSupport(PQMarks.Supplier_Name());
        _block.addTransformSupport(PQMarks.Stkmas_Name());
        _block.addTransformSupport(PQMarks.Suppliergroup_Name());
        _block.addTransformSupport(PQMarks.Iqc_Name());
        _block.addTransformSupport(PQMarks.EpLoc_Name());
        _block.addTransformSupport(PQMarks.Stkmas_Model());
        _block.addTransformSupport(PQMarks.Customer_Name());
        
        // Validator
        // -- non-persistence mandatory
        _block.addValidator(new NotNullValidator("stkId", 2));
        _block.addValidator(new NotNullValidator("orgId", 2));
        _block.addValidator(new NotNullValidator("suppId", 2));
        _block.addValidator(new NotNullValidator("leadTime", 2));
        _block.addValidator(new NotNullValidator("iqcLeadtime", 2));
        _block.addValidator(new NotNullValidator("listPrice", 2));
        _block.addValidator(new NotNullValidator("discNum", 2));

        // -- unique
        _block.addValidator(new UniqueDatabaseValidator(StkmasSupp.class, new String[]{"stkId", "orgId", "suppId", "stkIdSupp", "suppliergroupId", "locId"}, 1));

        // -- foreign
        _block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", 2));
        _block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        // The Qc check uses two names because the Qc key qcId and this block's iqcId field differ;
        // iqcId also gets the QC lookup below.
        _block.addValidator(new ForeignDatabaseValidator(Qc.class, "qcId", "iqcId", 2));
        _block.addValidator(new ForeignDatabaseValidator(Suppliergroup.class, "suppliergroupId", 2));
        // Supplier and customer are checked on the pair of id and orgId, so an id that exists only
        // under another organisation fails this check.
        _block.addValidator(new ForeignDatabaseValidator(Supplier.class, new String[]{"suppId", "orgId"}, 2));
        _block.addValidator(new ForeignDatabaseValidator(Customer.class, new String[]{"custId", "orgId"}, 2));
        _block.addValidator(new ForeignDatabaseValidator(EpCurr.class, "currId", 2));
        _block.addValidator(new ForeignDatabaseValidator(EpLoc.class, "locId", 2));
        
        // LOV Bean
        _block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        _block.registerLOVBean("stkId", LOVBeanMarks.ITEMMAS());
        _block.registerLOVBean("iqcId", LOVBeanMarks.QC());
        _block.registerLOVBean("currId", LOVBeanMarks.CURR());
        _block.registerLOVBean("suppliergroupId", LOVBeanMarks.SUPPLIERGROUP());
        _block.registerLOVBean("suppId", LOVBeanMarks.SUPPLIERORG());
        _block.registerLOVBean("custId", LOVBeanMarks.CUSTOMERORG());
        _block.registerLOVBean("locId", LOVBeanMarks.LOC());
        _block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        _block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());

        // Read-only Field
        _block.registerReadOnlyFieldName("orgId");
        // discNum is read-only here but is also required by the not-null check above, so a value
        // cannot be typed and has to be set some other way before saving.
        _block.registerReadOnlyFieldName("discNum");
        
        // Automator
        _block.addAutomator(AutomatorMarks.ListPriceAutomator());
        _block.addAutomator(AutomatorMarks.DiscChrAutomator());
        _block.addAutomator(AutomatorMarks.NetPriceAutomator());
        _block.addAutomator(new CustomizeSuppIdAutomator());
        // One automator instance is added per lead-time field, each given the property name it
        // works on.
        _block.addAutomator(new CustomLeadtimeAutomator("iqcLeadtime"));
        _block.addAutomator(new CustomLeadtimeAutomator("productionLeadtime"));
        _block.addAutomator(new CustomLeadtimeAutomator("transportLeadtime"));
        _block.addAutomator(new CustomLeadtimeAutomator("customLeadtime"));
        _block.addAutomator(new CustomLeadtimeAutomator("putawayLeadtime"));
        
        // Form Group
        _block.registerFormGroup("stkmassuppGroup1", bundle.getString("STKMASSUPP_GROUP_1"));
        // Group titles come from the stkmassupp bundle; if a key is missing, getString throws
        // MissingResourceException and construction fails.
        _block.registerFormGroup("stkmassuppGroup2", bundle.getString("STKMASSUPP_GROUP_2"));
        _block.registerFormGroup("stkmassuppGroup3", bundle.getString("STKMASSUPP_GROUP_3"));
        
        return _block;
    }
    private final static Log LOG = LogFactory.getLog(STKMASSUPP.class);
    /**
     * Initialised before the constructor body runs, so the bundle is ready when
     * createStkmasSuppBlock reads the group titles.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("stkmassupp", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final Block stkmasSuppBlock;
    private final Master master;
    private final View masterView;

    public STKMASSUPP() {
        // Must be assigned before createStkmasSuppBlock, which passes it to the defaults applier.
        applicationHome = new ApplicationHome(STKMASSUPP.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
        stkmasSuppBlock = createStkmasSuppBlock();
        master = new Master(stkmasSuppBlock);
        // StkmasSuppDBT reads an application home through findApplicationHome and queries with a
        // never-true clause when none is found.
        master.addValueContext(applicationHome);
        
        // Security Control
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        // All four price fields, discChr, discNum, listPrice and netPrice, are tied to the same
        // COSTPRICE privilege.
        securityControl.registerPrivilege("discChr", "COSTPRICE");
        securityControl.registerPrivilege("discNum", "COSTPRICE");
        securityControl.registerPrivilege("listPrice", "COSTPRICE");
        securityControl.registerPrivilege("netPrice", "COSTPRICE");
        master.setSecurityControl(securityControl);
        
        // The security control is attached to the master before the view is built from it and from
        // the loaded app config.
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
        MasterViewBuilder.setSearchStyle(masterView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        
        // preloaded criteria
        Set<CriteriaItem> preloadedCriteriaItems;
        preloadedCriteriaItems = new HashSet<CriteriaItem>();
        CriteriaItem orgIdCriteriaItem;
        orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
        // The search starts filtered to orgId equal to the home's orgId, matching the orgId
        // restriction that StkmasSuppDBT always adds to the query.
        orgIdCriteriaItem.setKeyWord("=");
        orgIdCriteriaItem.setValue(applicationHome.getOrgId());
        preloadedCriteriaItems.add(orgIdCriteriaItem);
        EnquiryViewBuilder.setPreloadedCriteriaItems(masterView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        
    }
}
