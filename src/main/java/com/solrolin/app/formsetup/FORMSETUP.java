/*
 * Sets up a master-detail maintenance screen for form metadata. The root is a FormMeta block with
 * two children, field metadata and workflow metadata, and field metadata has three children:
 * constants, edit rows and view rows. Each create method configures one Block with its entity and
 * query-thread class, a defaults applier, a duplicate resetter, display transforms, validators,
 * lookup lists, read-only fields and two labelled form groups. The constructor links the blocks
 * into that tree, wraps the root in a Master that carries the application home and a security
 * control, builds the view from the app config, and adds a copy action.
 */
package com.solrolin.app.formsetup;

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
import com.bririren.pst.entity.EpUser;
import com.bririren.pst.entity.FormFieldMeta;
import com.bririren.pst.entity.FormFieldMetaConstant;
import com.bririren.pst.entity.FormFieldMetaEdit;
import com.bririren.pst.entity.FormFieldMetaView;
import com.bririren.pst.entity.FormMeta;
import com.bririren.pst.entity.FormWfMeta;
import com.bririren.pst.entity.Wfmas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.CopyMasterAction;
import com.solrolin.epbtls.framework.pool.ColumnValueToolTipSwitch;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FORMSETUP extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(FORMSETUP.class);

    /**
     * This field must stay declared above the block fields. Their initializers call the create
     * methods, which read the FORM_GROUP labels from this bundle, and instance initializers run in
     * textual order, so a later declaration would still be null at that point.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("formsetup",
            BundleControl.getAppBundleControl());
    /**
     * The home is keyed by the simple class name and built from the shared session charset,
     * location, organisation and user id. The constructor registers it as a value context on the
     * master.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(FORMSETUP.class.getSimpleName(),
            EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());

    /**
     * The create methods build these six blocks while the instance is initialized, each one
     * standalone; they are linked into a tree only in the constructor.
     */
    private final Block formMetaBlock = createFormMetaBlock();
    private final Block formFieldMetaBlock = createFormFieldMetaBlock();
    private final Block formFieldMetaConstantBlock = createFormFieldMetaConstantBlock();
    private final Block formFieldMetaEditBlock = createFormFieldMetaEditBlock();
    private final Block formFieldMetaViewBlock = createFormFieldMetaViewBlock();
    private final Block formWfMetaBlock = createFormWfMetaBlock();

    private final Master master;
    private final View masterView;

    public FORMSETUP() {
        // FormMeta rows parent both field metadata and workflow metadata.
        formMetaBlock.addSubBlock(formFieldMetaBlock);
        formMetaBlock.addSubBlock(formWfMetaBlock);

        // The three detail blocks hang under field metadata. Their defaults appliers copy formId,
        // lineId and columnName from the selected FormFieldMeta row.
        formFieldMetaBlock.addSubBlock(formFieldMetaConstantBlock);
        formFieldMetaBlock.addSubBlock(formFieldMetaEditBlock);
        formFieldMetaBlock.addSubBlock(formFieldMetaViewBlock);

        master = new Master(formMetaBlock);
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        // The config is loaded once and shared by the view builder and the copy action.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        masterView = MasterViewBuilder.buildMasterView(master, appConfig);

        // The copy action works on the root block and receives formId and formName as its two
        // field-name arrays.
        Action copyMasterAction = new CopyMasterAction(masterView, formMetaBlock, master, appConfig, new String[]{"formId"}, new String[]{"formName"});
        // The same action instance is installed as a component and as a menu item, so both share
        // one action.
        MasterViewBuilder.installComponent(masterView, formMetaBlock, copyMasterAction);
        MasterViewBuilder.installMenuItem(masterView, formMetaBlock, new Action[]{copyMasterAction});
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
        return new Block[]{formMetaBlock, formFieldMetaBlock, formFieldMetaConstantBlock,
                formFieldMetaEditBlock, formFieldMetaViewBlock, formWfMetaBlock};
    }

    /**
     * Returns 0 when the view cleanup succeeds. If cleanup throws anything, including an Error,
     * the throwable is logged and 1 is returned instead of propagating.
     */
    @Override
    public int close(int closeCondition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    /**
     * The root block requires formId and formName, and formId must be unique among FormMeta rows.
     * wfId must exist in Wfmas. The transforms add workflow-name, app-name and system-constant
     * display support, and altTableName cannot be edited.
     */
    private Block createFormMetaBlock() {
        Block block = new Block(FormMeta.class, FormMetaDBT.class);
        block.setDefaultsApplier(new FormMetaDefaultsApplier());
        block.setDuplicateResetter(new FormMetaDuplicateResetter());

        block.addTransformSupport(PQMarks.Wfmas_Name());
        block.addTransformSupport(PQMarks.Epappcharset_AppName());
        block.addTransformSupport(SystemConstantMarks._SysFlg());
        block.addTransformSupport(SystemConstantMarks.FormMeta_formType());
        block.addTransformSupport(SystemConstantMarks.FormMeta_SrcAppCode());
        block.addTransformSupport(SystemConstantMarks._RequireFlg());
        block.addTransformSupport(SystemConstantMarks._SrcAppPostFlg());

        block.addValidator(new NotNullValidator("formId", 2));
        block.addValidator(new NotNullValidator("formName", 2));
        block.addValidator(new UniqueDatabaseValidator(FormMeta.class,
                new String[]{"formId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(Wfmas.class,
                "wfId", 2));

        // The user lookup serves both the creator and the last-updater fields, and refFormId picks
        // from other form metadata.
        block.registerLOVBean("wfId", LOVBeanMarks.WFMAS());
        block.registerLOVBean("appCode", LOVBeanMarks.EPAPP());
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        block.registerLOVBean("refFormId", LOVBeanMarks.FORMMETA());

        block.registerReadOnlyFieldName("altTableName");

        block.registerFormGroup("formGroup1", bundle.getString("FORM_GROUP_1"));
        block.registerFormGroup("formGroup2", bundle.getString("FORM_GROUP_2"));

        return block;
    }

    /**
     * Field metadata is unique on formId, lineId and columnName, and its formId must exist in
     * FormMeta. formId is read-only because the defaults applier copies it from the parent form.
     * Tooltips show the fieldLabel value.
     */
    private Block createFormFieldMetaBlock() {
        Block block = new Block(FormFieldMeta.class, FormFieldMetaDBT.class);
        block.setDefaultsApplier(new FormFieldMetaDefaultsApplier());
        block.setDuplicateResetter(new FormMetaDuplicateResetter());

        block.addTransformSupport(SystemConstantMarks._SysFlg());
        block.addTransformSupport(SystemConstantMarks._ExtFlg());
        block.addTransformSupport(SystemConstantMarks._RequireFlg());
        block.addTransformSupport(SystemConstantMarks._Selected());
        block.addTransformSupport(SystemConstantMarks._PlaceHolder());
        block.addTransformSupport(SystemConstantMarks._DomainFlg());
        block.addTransformSupport(SystemConstantMarks.FormFieldMeta_ComponentType());
        block.addTransformSupport(SystemConstantMarks._ViewContFlg());
        block.addTransformSupport(SystemConstantMarks._EditContFlg());
        block.addTransformSupport(SystemConstantMarks._ImageFlg());
        block.addTransformSupport(SystemConstantMarks._DefFlg());
        block.addTransformSupport(PQMarks.Lov_Name());

        block.registerLOVBean("lovId", LOVBeanMarks.LOV());

        // Both fieldLabel and formId must be present before the foreign and unique checks matter.
        block.addValidator(new NotNullValidator("formId", 2));
        block.addValidator(new NotNullValidator("fieldLabel", 2));
        block.addValidator(new ForeignDatabaseValidator(FormMeta.class,
                "formId", 2));
        block.addValidator(new UniqueDatabaseValidator(FormFieldMeta.class,
                new String[]{"formId", "lineId", "columnName"}, 1));

        block.registerLOVBean("lineId", LOVBeanMarks.LINEMETA());

        block.registerReadOnlyFieldName("formId");
        block.registerReadOnlyFieldName("sysFlg");
        block.registerReadOnlyFieldName("altColumnType");
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("fieldLabel"));

        block.registerFormGroup("formGroup1", bundle.getString("FORM_GROUP_1"));
        block.registerFormGroup("formGroup2", bundle.getString("FORM_GROUP_2"));

        return block;
    }

    /**
     * A constant is unique per field and constantValue, so one field cannot repeat a value. Its
     * formId, lineId and columnName must match an existing FormFieldMeta row. These three keys are
     * read-only because they are copied from the parent field.
     */
    private Block createFormFieldMetaConstantBlock() {
        Block block = new Block(FormFieldMetaConstant.class, FormFieldMetaConstantDBT.class);
        block.setDefaultsApplier(new FormFieldMetaConstantDefaultsApplier());
        block.setDuplicateResetter(new FormMetaDuplicateResetter());

        block.addValidator(new NotNullValidator("constantValue", 2));
        block.addValidator(new NotNullValidator("constantLabel", 2));
        block.addValidator(new UniqueDatabaseValidator(FormFieldMetaConstant.class,
                new String[]{"formId", "lineId", "columnName", "constantValue"}, 1));
        block.addValidator(new ForeignDatabaseValidator(FormFieldMeta.class,
                new String[]{"formId", "lineId", "columnName"}, 2));

        block.registerReadOnlyFieldName("formId");
        block.registerReadOnlyFieldName("lineId");
        block.registerReadOnlyFieldName("columnName");

        block.registerFormGroup("formGroup1", bundle.getString("FORM_GROUP_1"));
        block.registerFormGroup("formGroup2", bundle.getString("FORM_GROUP_2"));

        return block;
    }

    /**
     * Edit rows are unique per field and userId. The field key must exist in FormFieldMeta and
     * userId must exist in EpUser. nodeId is picked from workflow nodes.
     */
    private Block createFormFieldMetaEditBlock() {
        Block block = new Block(FormFieldMetaEdit.class, FormFieldMetaEditDBT.class);
        block.setDefaultsApplier(new FormFieldMetaEditDefaultsApplier());
        block.setDuplicateResetter(new FormMetaDuplicateResetter());

        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.Wfnode_Name());

        block.addValidator(new UniqueDatabaseValidator(FormFieldMetaEdit.class,
                new String[]{"formId", "lineId", "columnName", "userId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(FormFieldMeta.class,
                new String[]{"formId", "lineId", "columnName"}, 2));
        block.addValidator(new ForeignDatabaseValidator(EpUser.class,
                "userId", 2));

        block.registerLOVBean("userId", LOVBeanMarks.USER());
        block.registerLOVBean("nodeId", LOVBeanMarks.WFNODE());

        block.registerReadOnlyFieldName("formId");
        block.registerReadOnlyFieldName("lineId");
        block.registerReadOnlyFieldName("columnName");

        block.registerFormGroup("formGroup1", bundle.getString("FORM_GROUP_1"));
        block.registerFormGroup("formGroup2", bundle.getString("FORM_GROUP_2"));

        return block;
    }

    /**
     * View rows require a userId and are unique per field and user. The parent field key and the
     * user must both exist.
     */
    private Block createFormFieldMetaViewBlock() {
        Block block = new Block(FormFieldMetaView.class, FormFieldMetaViewDBT.class);
        block.setDefaultsApplier(new FormFieldMetaViewDefaultsApplier());
        block.setDuplicateResetter(new FormMetaDuplicateResetter());

        block.addTransformSupport(PQMarks.EpUser_Name());

        block.addValidator(new NotNullValidator("userId", 2));
        block.addValidator(new UniqueDatabaseValidator(FormFieldMetaView.class,
                new String[]{"formId", "lineId", "columnName", "userId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(FormFieldMeta.class,
                new String[]{"formId", "lineId", "columnName"}, 2));
        block.addValidator(new ForeignDatabaseValidator(EpUser.class,
                "userId", 2));
        block.registerLOVBean("userId", LOVBeanMarks.USER());

        block.registerReadOnlyFieldName("formId");
        block.registerReadOnlyFieldName("lineId");
        block.registerReadOnlyFieldName("columnName");

        block.registerFormGroup("formGroup1", bundle.getString("FORM_GROUP_1"));
        block.registerFormGroup("formGroup2", bundle.getString("FORM_GROUP_2"));

        return block;
    }

    /**
     * Workflow rows require formId, which must exist in FormMeta, and their wfId must exist in
     * Wfmas. formId is read-only since it comes from the parent form.
     */
    private Block createFormWfMetaBlock() {
        Block block = new Block(FormWfMeta.class, FormWfMetaDBT.class);
        block.setDefaultsApplier(new FormWfMetaDefaultsApplier());
        block.setDuplicateResetter(new FormMetaDuplicateResetter());

        block.addTransformSupport(PQMarks.Wfmas_Name());

        block.addValidator(new NotNullValidator("formId", 2));
        block.addValidator(new ForeignDatabaseValidator(FormMeta.class,
                "formId", 2));
        block.addValidator(new ForeignDatabaseValidator(Wfmas.class,
                "wfId", 2));

        block.registerLOVBean("wfId", LOVBeanMarks.WFMAS());

        block.registerReadOnlyFieldName("formId");

        block.registerFormGroup("formGroup1", bundle.getString("FORM_GROUP_1"));
        block.registerFormGroup("formGroup2", bundle.getString("FORM_GROUP_2"));

        return block;
    }
}
