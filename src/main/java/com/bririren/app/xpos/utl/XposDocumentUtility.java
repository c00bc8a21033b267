package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosDocumentUtility;
import com.bririren.app.xpos.util.EpbPosLine;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.app.xpos.util.EpbPosPay;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosDayCloseAmt;
import com.bririren.pst.entity.PosmasHold;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Documents of the framework-edition register. The POS engine writes and reads them (POSMAS,
 * POSLINE, POSPAY, the hold tables, the day end): the register's header, lines and pays are
 * handed to the engine's, field by field of the same name, and read back the same way.
 */
public class XposDocumentUtility {

    private static final Log LOG = LogFactory.getLog(XposDocumentUtility.class);

    /**
     * Writes the current document, unpaid; its id and rec key come back into xposmas.
     */
    public static boolean createDocument() {
        toEngine();
        XposLogic logic = XposGlobal.xposlogic;
        if (!logic.addDocument(true)) {
            return false;
        }
        logic.xposmas.docId = logic.epbPosMas.docId;
        logic.xposmas.masNo = logic.epbPosMas.masNo;
        logic.xposmas.docDate = logic.epbPosMas.docDate;
        logic.xposmas.unpaidRecKey = logic.epbPosMas.unpaidRecKey;
        return true;
    }

    /**
     * Parks the current document in the hold tables and starts a new one.
     */
    public static boolean addHoldDocument() {
        toEngine();
        XposLogic logic = XposGlobal.xposlogic;
        if (!logic.addHoldDocument()) {
            return false;
        }
        logic.InitXposLogic(logic.xposSetting.orgId, logic.xposSetting.locId, logic.xposSetting.appCode);
        XposCommonUtility.defValueToPosmas();
        return true;
    }

    public static boolean getHoldDocument(String holdDocId) {
        return EpbPosLogicEx.getHoldenDocument(holdDocId) && fromEngine();
    }

    /**
     * Loads a written document (its lines at the document's prices) as the current one.
     */
    public static boolean getDocument(String type, String docId, boolean withPrices) {
        XposLogic logic = XposGlobal.xposlogic;
        logic.EpbPosLogicInit();
        logic.epbPosPlu = logic.xposPlu;
        return EpbPosLogicEx.getDocument(withPrices, docId, false, false) && fromEngine();
    }

    public static List<PosmasHold> getPosmasHoldList() {
        List<PosmasHold> holds = new ArrayList<PosmasHold>();
        for (Object object : LocalPersistence.getResultList(PosmasHold.class, "SELECT * FROM POSMAS_HOLD WHERE POS_NO = ? ORDER BY DOC_ID",
                new Object[]{XposGlobal.xposlogic.xposSetting.posNo})) {
            holds.add((PosmasHold) object);
        }
        return holds;
    }

    /**
     * A key for the day end about to be made.
     */
    public static BigDecimal preparePosdayendDocument() {
        return new BigDecimal(System.currentTimeMillis());
    }

    /**
     * The money taken per pay method on the open documents of the day.
     */
    public static List<PosDayCloseAmt> getPosDayCloseAmtList(BigDecimal masRecKey) {
        List<PosDayCloseAmt> amts = new ArrayList<PosDayCloseAmt>();
        for (Map.Entry<String, BigDecimal> entry : EpbPosDocumentUtility.getDayEndTotals(XposCommonUtility.getDocDate()).entrySet()) {
            if (EpbPosDocumentUtility.GRAND_TOTAL.equals(entry.getKey()) || EpbPosDocumentUtility.DOC_COUNT.equals(entry.getKey())) {
                continue;
            }
            PosDayCloseAmt posDayCloseAmt = new PosDayCloseAmt();
            posDayCloseAmt.setRecKey(masRecKey);
            posDayCloseAmt.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
            posDayCloseAmt.setPmId(entry.getKey());
            posDayCloseAmt.setName(EpbPosCommonUtility.getPmName(XposGlobal.xposlogic.xposSetting.orgId, entry.getKey()));
            posDayCloseAmt.setSystemAmt(entry.getValue() == null ? BigDecimal.ZERO : entry.getValue());
            amts.add(posDayCloseAmt);
        }
        return amts;
    }

    public static boolean addPosdayendDocument(BigDecimal masRecKey) {
        return EpbPosDocumentUtility.dayEnd(XposCommonUtility.getDocDate());
    }

    static void toEngine() {
        XposLogic logic = XposGlobal.xposlogic;
        copyFields(logic.xposmas, logic.epbPosMas);
        // a document not yet written gets its id from the engine
        if (logic.xposmas.unpaidRecKey == null) {
            logic.epbPosMas.docId = "";
        }
        logic.epbPosLineList.clear();
        for (Xposline xposline : logic.xposlineList) {
            EpbPosLine posLine = new EpbPosLine();
            copyFields(xposline.structEpbPosLine, posLine.structEpbPosLine);
            logic.epbPosLineList.add(posLine);
        }
        logic.epbPosPayList.clear();
        for (Xpospay xpospay : logic.xpospayList) {
            EpbPosPay posPay = new EpbPosPay();
            copyFields(xpospay.structPosPay, posPay.structPosPay);
            logic.epbPosPayList.add(posPay);
        }
    }

    private static boolean fromEngine() {
        XposLogic logic = XposGlobal.xposlogic;
        logic.xposmas = new Xposmas();
        copyFields(logic.epbPosMas, logic.xposmas);
        logic.xposlineList = new ArrayList<Xposline>();
        for (EpbPosLine posLine : logic.epbPosLineList) {
            Xposline xposline = new Xposline();
            copyFields(posLine.structEpbPosLine, xposline.structEpbPosLine);
            logic.xposlineList.add(xposline);
        }
        logic.xposline = logic.xposlineList.isEmpty() ? new Xposline() : logic.xposlineList.get(logic.xposlineList.size() - 1);
        logic.xpospayList.clear();
        for (EpbPosPay posPay : logic.epbPosPayList) {
            Xpospay xpospay = new Xpospay();
            copyFields(posPay.structPosPay, xpospay.structPosPay);
            logic.xpospayList.add(xpospay);
        }
        return true;
    }

    /**
     * Copies each public field of the target that the source has under the same name and type.
     */
    private static void copyFields(Object from, Object to) {
        for (Field field : to.getClass().getFields()) {
            try {
                Field source = from.getClass().getField(field.getName());
                if (field.getType().isAssignableFrom(source.getType()) && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.set(to, source.get(from));
                }
            } catch (NoSuchFieldException ex) {
                // not kept by the other side
            } catch (IllegalAccessException ex) {
                LOG.error("error copying " + field.getName(), ex);
            }
        }
    }
}
