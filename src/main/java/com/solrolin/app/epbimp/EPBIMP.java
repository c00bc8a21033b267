/*
 * Builds and wires the screen for browsing import buffer rows (EpbimpBuf) through an enquiry view.
 * The constructor registers itself and the application home as value contexts, builds the
 * advanced-search view, and attaches a dynamic title builder and three actions (generate, purge
 * and import). The data layer, EpbimpBufDBT, finds this instance among the enquiry's value
 * contexts and calls getMandatoryCriteriaItems. That always limits queries to the current
 * organisation and the current importing user, whatever the user types into the search form.
 */
package com.solrolin.app.epbimp;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.pst.entity.EpbimpBuf;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 匯入主類別。
 */
public class EPBIMP extends AbstractApplication implements ValueContext {

    private static final Log LOG = LogFactory.getLog(EPBIMP.class);
    //資料成員
    private final ApplicationHome applicationHome = new ApplicationHome(EPBIMP.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Set in the field list, so createEpbimpBufBlock runs before the constructor body and after
     * applicationHome; enquiry on the next line needs this block to exist already.
     */
    private final Block epbimpBufBlock = createEpbimpBufBlock();
    private final Enquiry enquiry = new Enquiry(epbimpBufBlock);
    private final View enquiryView;

    /**
     * 建構。
     */
    public EPBIMP() {
        super();
        //設定上下文
        enquiry.addValueContext(applicationHome);
        // EpbimpBufDBT scans these value contexts for an EPBIMP instance to get its mandatory
        // criteria, so this registration is what enables the org and user filter.
        enquiry.addValueContext(this);
        enquiry.setSecurityControl(new DefaultSecurityControl());
        //產生與設定查詢畫面
        final Properties clientConfig = ConfigUtility.loadAppConfig(this, true);
        // Built in the constructor because it needs the configuration and the prepared enquiry;
        // the title builder below takes this view, so it must come after this line.
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, clientConfig);
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        epbimpBufBlock.setDynamicTitleBuilder(new EpbimpBufDynamicTitleBuilder(enquiryView));
        //預設以本組織為查詢條件
        final Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        {
            // Pre-fills the search form with orgId equal to the current organisation.
            CriteriaItem ci = new CriteriaItem("orgId", String.class);
            ci.setKeyWord("=");
            ci.setValue(applicationHome.getOrgId());
            preloadedCriteriaItems.add(ci);
        }
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        // Hiding the style switch keeps the view in the advanced style set above, which the
        // actions also set again before re-querying.
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        //產生動作
        final Action importAction = new ImportAction(enquiryView, epbimpBufBlock, applicationHome);
        final Action convertAction = new GenerateAction(enquiryView, epbimpBufBlock, applicationHome);
        final Action purgeAction = new PurgeAction(enquiryView, epbimpBufBlock, applicationHome);
        //安裝動作
        EnquiryViewBuilder.installComponent(enquiryView, epbimpBufBlock, importAction);
        EnquiryViewBuilder.installComponent(enquiryView, epbimpBufBlock, convertAction);
        EnquiryViewBuilder.installComponent(enquiryView, epbimpBufBlock, purgeAction);
        EnquiryViewBuilder.installMenuItem(enquiryView, epbimpBufBlock, new Action[]{importAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, epbimpBufBlock, new Action[]{convertAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, epbimpBufBlock, new Action[]{purgeAction});
    }

    /**
     * 取得應用主頁。
     */
    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return enquiryView;
    }

    @Override
    public Block[] getBlocks() {
        return new Block[]{
                    epbimpBufBlock
                };
    }

    /**
     * 關閉程式。
     */
    @Override
    public int close(int closeCondition) {
        // Returns 0 when cleanup succeeds; any Throwable from cleanup is logged and gives 1.
        try {
            enquiryView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    @Override
    public String getConextName() {
        return getClass().getName();
    }

    /**
     * 讓別的物件取出上下文內容。
     * 目前有支援："mandatoryCriteriaItems"
     */
    @Override
    public Object getContextValue(final String valueId) {
        // Only the id "mandatoryCriteriaItems" is recognised; any other id, including null,
        // returns null.
        if ("mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        } else {
            return null;
        }
    }

    @Override
    public ValueContext action(ValueContext valueContext) {
        // Only GotoEnquiryActionValueContext is handled; any other context type returns null.
        if (valueContext instanceof GotoEnquiryActionValueContext) {
            return gotoEnquiry((GotoEnquiryActionValueContext) valueContext);
        } else {
            return null;
        }
    }

    /**
     * Builds a new list on every call, so a caller may clear it without affecting later calls.
     * Example: org "O1" and user "U1" give the criteria orgId = O1 and impUserId = U1.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> ret = new ArrayList<CriteriaItem>();
        {
            CriteriaItem ci = new CriteriaItem("orgId", String.class);
            ci.setKeyWord("=");
            ci.setValue(applicationHome.getOrgId());
            ret.add(ci);
        }
        {
            CriteriaItem ci = new CriteriaItem("impUserId", String.class);
            ci.setKeyWord("=");
            ci.setValue(applicationHome.getUserId());
            ret.add(ci);
        }
        return ret;
    }

    /**
     * 建立匯入暫存區塊。
     */
    private Block createEpbimpBufBlock() {
        // Binds EpbimpBuf rows to EpbimpBufDBT for database access; the transform supports add
        // name look-ups, and each registerLOVBean attaches a pick-list to the named field.
        final Block ret = new Block(EpbimpBuf.class, EpbimpBufDBT.class);
        ret.addTransformSupport(PQMarks.EpLoc_Name());
        ret.addTransformSupport(PQMarks.EpOrg_Name());
        ret.addTransformSupport(PQMarks.EpOrg_ImpOrgName());
        ret.addTransformSupport(PQMarks.EpLoc_ImpLocName());
        ret.addTransformSupport(PQMarks.PosShopMas_ShopName());
        ret.addTransformSupport(PQMarks.PosShoptypeMas_Name());
        ret.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        ret.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
        ret.registerLOVBean("tmpUserId", LOVBeanMarks.USER());
        ret.registerLOVBean("impId", LOVBeanMarks.EPBIMPSETUP());
        ret.registerLOVBean("impOrgId", LOVBeanMarks.ORG());
        ret.registerLOVBean("impLocId", LOVBeanMarks.LOCASSIGN());
        ret.registerLOVBean("shopId", LOVBeanMarks.POSSHOP());
        ret.registerLOVBean("shoptypeId", LOVBeanMarks.SHOPTYPE());
        return ret;
    }

    private ValueContext gotoEnquiry(GotoEnquiryActionValueContext actionValueContext) {
        return null;
    }
}
