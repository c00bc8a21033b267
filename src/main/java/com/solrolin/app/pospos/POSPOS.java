/*
 * Builds a master-detail maintenance screen for PosRegMas register records, with their PosRegIo
 * rows as a sub-block. Field initializers run in declaration order before the constructor body, so
 * the bundle and application home exist before the two create methods build the blocks. The
 * constructor then nests the detail block under the master, wraps it in a Master with the
 * application home as value context and a field-level security control, builds the view from the
 * loaded app config, and installs the sync-to-site action. close only cleans up that view.
 */
package com.solrolin.app.pospos;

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
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.PosIoModel;
import com.bririren.pst.entity.PosRegIo;
import com.bririren.pst.entity.PosRegMas;
import com.bririren.pst.entity.PosShopMas;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class POSPOS extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    /**
     * Master block first, detail second; a new array is returned on each call.
     */
    public Block[] getBlocks() {
        return new Block[]{posRegMasBlock, posRegIoBlock};
    }

    /**
     * closeCondition is not consulted; the result is 0 when view cleanup succeeds and 1 when it
     * throws, after the error is logged.
     */
    public int close(int closeCondition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
    }

    /**
     * The block loads its rows through PosRegMasDBT and takes new-row values from
     * PosRegMasApplier. It registers display transforms for the shop name and the system-constant
     * flag fields, plus not-null, unique and foreign-key validators.
     */
    private Block createPosRegMasBlock() {

        String docorgal;
        Block resultBlock = new Block(PosRegMas.class, PosRegMasDBT.class);
        resultBlock.setDefaultsApplier(new PosRegMasApplier());
        resultBlock.setDuplicateResetter(new PosRegMasDuplicateResetter());
        resultBlock.addTransformSupport(PQMarks.PosShopMas_ShopName());
        resultBlock.addTransformSupport(SystemConstantMarks.PosRegMas_PrintType());
        resultBlock.addTransformSupport(SystemConstantMarks.PosRegMas_StatusFlg());
        resultBlock.addTransformSupport(SystemConstantMarks._PrintFlg());
        resultBlock.addTransformSupport(SystemConstantMarks._TwTaxinvFlg());
        resultBlock.addTransformSupport(SystemConstantMarks._CustDispFlg());
        resultBlock.addTransformSupport(SystemConstantMarks._CashboxFlg());
        resultBlock.addTransformSupport(SystemConstantMarks._QueueFlg());
        resultBlock.addTransformSupport(SystemConstantMarks._Selfservice());
        resultBlock.addTransformSupport(SystemConstantMarks._PosliteFlg());
        // noLength is read-only on the form, but PosRegMasApplier sets it to 4 on new rows, so
        // this check passes for records created here.
        resultBlock.addValidator(new NotNullValidator("statusFlg", 2));
        resultBlock.addValidator(new NotNullValidator("posNo", 2));
        resultBlock.addValidator(new NotNullValidator("shopId", 2));
        resultBlock.addValidator(new NotNullValidator("noLength", 2));
        // posNo must be unique among PosRegMas rows, and shopId must match an existing PosShopMas.
        resultBlock.addValidator(new UniqueDatabaseValidator(PosRegMas.class, new String[]{"posNo"}, 1));
        resultBlock.addValidator(new ForeignDatabaseValidator(PosShopMas.class, "shopId", 2));


        // The DOCORGCONT setting also drives the organisation filter in both DBT queries. Only the
        // exact value "N" selects the POSSHOP list; any other value, including null, selects the
        // cross-org list.
        docorgal = BusinessUtility.getSetting("DOCORGCONT");
        if("N".equals(docorgal)){
            resultBlock.registerLOVBean("shopId", LOVBeanMarks.POSSHOP());
        }else{
            resultBlock.registerLOVBean("shopId", LOVBeanMarks.POSSHOPCROSSORG());
        }

        resultBlock.registerLOVBean("createUserId", LOVBeanMarks.USER());
        resultBlock.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        // Both fields are filled by PosRegMasApplier (4 and 0) rather than typed by the user.
        resultBlock.registerReadOnlyFieldName("noLength");
        resultBlock.registerReadOnlyFieldName("daycloseSeqNo");
        // Group labels come from the "pospos" bundle, so a missing key throws
        // MissingResourceException while the screen is being constructed.
        resultBlock.registerFormGroup("posposGroup1", bundle.getString("POSPOS_GROUP_1"));
        resultBlock.registerFormGroup("posposGroup2", bundle.getString("POSPOS_GROUP_2"));
        resultBlock.registerFormGroup("posposGroup3", bundle.getString("POSPOS_GROUP_3"));
        return resultBlock;
    }

    /**
     * The detail block reuses PosRegMasDuplicateResetter, which branches on PosRegIo instances.
     */
    private Block createPosRegIoBlock() {
        Block resultBlock = new Block(PosRegIo.class, PosRegIoDBT.class);
        resultBlock.setDefaultsApplier(new PosRegIoDefaultsApplier());
        resultBlock.setDuplicateResetter(new PosRegMasDuplicateResetter());
        resultBlock.addTransformSupport(PQMarks.PosPrintModel_PrintModelName());
        resultBlock.addTransformSupport(SystemConstantMarks.PosRegIo_KotType());
        resultBlock.addTransformSupport(SystemConstantMarks.PosRegIo_PrintmodelType());
        resultBlock.addValidator(new NotNullValidator("posNo", 2));
        // A detail row is unique on the full combination of these five fields, so the same I/O
        // model can appear twice under one register if the print model type, KOT type or print
        // model differs.
        resultBlock.addValidator(new UniqueDatabaseValidator(PosRegIo.class, new String[]{"posNo", "iomodelId", "printmodelType", "kotType", "printmodelId"}, 1));
        resultBlock.addValidator(new ForeignDatabaseValidator(PosIoModel.class, new String[]{"iomodelId"}, 2));
        resultBlock.addValidator(new ForeignDatabaseValidator(PosRegMas.class, "posNo", 2));
        resultBlock.registerLOVBean("printmodelId", LOVBeanMarks.POSPRINTMODEL());
        resultBlock.registerLOVBean("iomodelId", LOVBeanMarks.POSIOMODEL());
        // posNo is read-only because PosRegIoDefaultsApplier copies it from the master record.
        resultBlock.registerReadOnlyFieldName("posNo");
        resultBlock.registerFormGroup("posposGroup1", bundle.getString("POSPOS_GROUP_1"));
        resultBlock.registerFormGroup("posposGroup3", bundle.getString("POSPOS_GROUP_3"));
        return resultBlock;
    }
    private static final Log LOG = LogFactory.getLog(POSPOS.class);
    /**
     * Declared above the block fields on purpose: createPosRegMasBlock and createPosRegIoBlock
     * read bundle during field initialization. If bundle were declared later, it would still be
     * null at that point and the calls would throw NullPointerException.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("pospos", BundleControl.getAppBundleControl());
    /**
     * Session charset, location, organisation and user come from EpbSharedObjects when the screen
     * is created. The simple class name "POSPOS" is passed as the first argument.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(POSPOS.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block posRegMasBlock = createPosRegMasBlock();
    private final Block posRegIoBlock = createPosRegIoBlock();
    private final Master master;
    private final View masterView;

    public POSPOS() {
        // The detail block is attached before the Master is created from the master block.
        posRegMasBlock.addSubBlock(posRegIoBlock);
        master = new Master(posRegMasBlock);
        master.addValueContext(applicationHome);
        // PosRegMasSecurityControl locks some fields on rows whose posliteFlg is 'Y'.
        final PosRegMasSecurityControl secure = new PosRegMasSecurityControl();
        master.setSecurityControl(secure);
        // The view must exist before the action is created, because PosSynDataToSiteAction takes
        // masterView.
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
        final Action posSynDataToSiteAction = new PosSynDataToSiteAction(masterView, posRegMasBlock);
        // The sync action is installed against the master block, so it acts on a selected register
        // row.
        MasterViewBuilder.installComponent(masterView, posRegMasBlock, posSynDataToSiteAction);
    }

}
