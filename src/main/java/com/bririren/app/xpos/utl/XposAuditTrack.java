/*
 * Writes audit rows for the framework-edition register. Each recording call first copies the
 * register's document into the POS engine with XposDocumentUtility.toEngine and then calls
 * EpbPosAuditTrack. The helpers at the end turn register lines into Posline rows for delete
 * audits.
 */
package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.util.EpbPosAuditTrack;
import com.bririren.pst.entity.Posline;

import java.util.ArrayList;
import java.util.List;

/**
 * Audit rows of the framework-edition register, written by the POS engine's EpbPosAuditTrack on
 * the register's document.
 */
public class XposAuditTrack {

    /**
     * The engine's operation codes, as strings.
     */
    public static final String UNDO_HOLD = String.valueOf(EpbPosAuditTrack.UNDO_HOLD);
    public static final String REPRINT_RECEIPT = String.valueOf(EpbPosAuditTrack.REPRINT_RECEIPT);

    public static void recordAuditTrackForMinPrice(boolean all, int index, String empId) {
        // The copy comes first, so the engine audits the register's current lines and index refers
        // to them.
        XposDocumentUtility.toEngine();
        EpbPosAuditTrack.recordAuditTrackForMinPrice(all, index, empId);
    }

    public static void recordAuditTrackForChangePrice(boolean all, int index, String empId) {
        XposDocumentUtility.toEngine();
        EpbPosAuditTrack.recordAuditTrackForChangePrice(all, index, empId);
    }

    public static void recordAuditTrackForOperation(String operationCode, String empId) {
        XposDocumentUtility.toEngine();
        EpbPosAuditTrack.recordAuditTrackForOperation(operationCode, empId);
    }

    /**
     * A delete of all lines or of the given lines, as one operation row.
     */
    public static void recordAuditTrackForDel(boolean all, List<Posline> poslines) {
        // With nothing deleted no row is written.
        if (poslines == null || poslines.isEmpty()) {
            return;
        }
        // all picks DELETE_ALL, otherwise DELETE_LINE. Only the code is recorded, with an empty
        // employee id; the lines themselves are not written.
        recordAuditTrackForOperation(String.valueOf(all ? EpbPosAuditTrack.DELETE_ALL : EpbPosAuditTrack.DELETE_LINE), "");
    }

    /**
     * The current line as a POSLINE row, for the audit of its delete.
     */
    public static Posline auditTrackConvertToPosline() {
        // This reads whichever line is currently in xposlogic.xposline, so the caller must select
        // the line first.
        Xposline.StructXposline line = XposGlobal.xposlogic.xposline.structEpbPosLine;
        Posline posline = new Posline();
        // lineNo becomes a BigDecimal; only these fields are copied, and the rest of the Posline
        // stays unset.
        posline.setLineNo(new java.math.BigDecimal(line.lineNo));
        posline.setPluId(line.pluId);
        posline.setStkId(line.stkId);
        posline.setName(line.name);
        posline.setStkQty(line.stkQty);
        posline.setListPrice(line.listPrice);
        posline.setNetPrice(line.netPrice);
        posline.setLineTotalAftdisc(line.lineTotalAftDisc);
        return posline;
    }

    public static List<Posline> auditTrackAllConvertToPosline() {
        List<Posline> poslines = new ArrayList<Posline>();
        for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
            // Each pass calls getXposline(i) and then reads xposlogic.xposline, so the list
            // follows the order of xposlineList.
            XposGlobal.xposlogic.getXposline(i);
            poslines.add(auditTrackConvertToPosline());
        }
        return poslines;
    }
}
