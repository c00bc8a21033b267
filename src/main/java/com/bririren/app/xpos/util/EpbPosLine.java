/*
 * Keeps the working values of one register line in a public nested struct and works out its money
 * amounts in place. initEpbPosLine swaps in a fresh struct filled with defaults, and takes the
 * default VIP discount from the shared settings when EpbPosGlobal.epbPoslogic exists. The amounts
 * follow a fixed order: calDocumentLineTotal sets the gross total from listPrice, then
 * calDocumentLineTotalAfterDisc sets the discounted total from netPrice and passes on to
 * calDocumentLine, which derives tax, net, discount, head amount and points from both totals. Each
 * step reports failure as false instead of throwing, and all rounding reads detailPoint (and, for
 * the totals, detailRoundType) from the shared settings.
 */
package com.bririren.app.xpos.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Working copy of one POS line. The calculation methods read the settings through
 * EpbPosGlobal.epbPoslogic, which must be set before any of them runs.
 */
public class EpbPosLine {

    /**
     * Flags are compared with equals, so a flag counts as set only when it is exactly "Y".
     */
    private static final String STRING_YES = "Y";
    private static final String STRING_NO = "N";
    private static final String EMPTY = "";
    /**
     * Turns a percentage rate into a fraction, so taxRate 5 becomes 0.05.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Never null after construction, because the constructor runs initEpbPosLine.
     */
    public StructEpbPosLine structEpbPosLine;

    /**
     * All fields are public and are changed in place by the calculation methods.
     */
    public class StructEpbPosLine {

        public String brandId;
        public String batchId1;
        public String batchId2;
        public String batchId3;
        public String batchId4;
        public String cat1Id;
        public String cat2Id;
        public String cat3Id;
        public String cat4Id;
        public String cat5Id;
        public String cat6Id;
        public String cat7Id;
        public String cat8Id;
        public String depositRef;
        public String discChr;
        public String discType;
        public String discId;
        public String discName;
        public String empId1;
        public String empName1;
        public String empId2;
        public String empName2;
        public String headFlg;
        public String headdiscMcId;
        public String headExcessAmtHeadFlg;
        public String headExcessAmtMcId;
        public String headExcessAmtSubMcId;
        public String headExcessAmtSubMcRemark;
        public String lineType;
        public String mcId;
        public String model;
        public String name;
        public String pbMcId;
        public String pbcamCode;
        public String pbcamLocId;
        public String pbcamDocId;
        public String pbcamType;
        public String pluId;
        public String posDiscReasonHeadDiscFlg;
        public String posDiscReasonVipDiscFlg;
        public String ptsFlg;
        public String raeFlg;
        public String ref1;
        public String ref2;
        public String ref3;
        public String ref4;
        public String refFlg3;
        public String refNo;
        public String remark;
        public String srnId;
        public String srcCode;
        public String srcLocId;
        public String srcDocId;
        public String subMcId;
        public String subMcRemark;
        public String stkId;
        public String stkattr1Id;
        public String stkattr1;
        public String stkattr2Id;
        public String stkattr2;
        public String stkattr3Id;
        public String stkattr3;
        public String stkattr4Id;
        public String stkattr4;
        public String stkattr5Id;
        public String stkattr5;
        public String taxId;
        public String traceRecKey;
        public String transType;
        public String uomId;
        public String vipDiscFlg;
        public BigDecimal camPrice;
        public BigDecimal deposit;
        public BigDecimal discNum;
        /**
         * None of the calculation methods here writes the six distributed amounts, so they keep
         * zero or whatever a caller assigns.
         */
        public BigDecimal lineDistBoudledisc;
        public BigDecimal lineDistBoudlediscTax;
        public BigDecimal lineDistHeaddisc;
        public BigDecimal lineDistHeaddiscTax;
        public BigDecimal lineDistVipdisc;
        public BigDecimal lineDistVipdiscTax;
        /**
         * Added unscaled to the points in calDocumentLine; null counts as zero.
         */
        public BigDecimal lineFixedCamPts;
        public BigDecimal lineHeadAmt;
        /**
         * calDocumentLine reads this for the discount, so it must be current before that method
         * runs.
         */
        public BigDecimal lineTotal;
        public BigDecimal lineTotalAftDisc;
        /**
         * Example: list 10.00, net 8.00 and qty 2 give 20.00 - 16.00 = 4.00; the value turns
         * negative when netPrice is above listPrice.
         */
        public BigDecimal lineTotalDisc;
        public BigDecimal lineTotalNet;
        public BigDecimal lineTotalTax;
        public BigDecimal listPrice;
        public BigDecimal minPrice;
        public BigDecimal netPrice;
        public BigDecimal pts;
        /**
         * EpbPosLogic makes this negative on return and refund documents, so with positive prices
         * every derived total is negative too.
         */
        public BigDecimal stkQty;
        /**
         * A percent, not a fraction; calDocumentLine treats null as zero.
         */
        public BigDecimal taxRate;
        public BigDecimal vipDisc;
        /**
         * Points per unit of lineTotalAftDisc; when it is null the line earns no points even with
         * ptsFlg "Y".
         */
        public BigDecimal vipPointCoef;
        public BigDecimal pbcamRecKey;
        public BigInteger oriRecKey;
        public BigInteger srcRecKey;
        public BigInteger srcLineRecKey;
        /**
         * 1-based position that EpbPosLogic rewrites whenever lines are appended or inserted, so
         * it shifts on an insert.
         */
        public int lineNo;
        public Character cashCarryFlg;
        public Character takeawayFlg;
        public boolean needDistribute;
        /**
         * Set true by initEpbPosLine and cleared only at the end of a calDocumentLine that did not
         * throw.
         */
        public boolean isForceCalculateVipOrHead;
    }

    public EpbPosLine() {
        initEpbPosLine();
    }

    /**
     * Replaces structEpbPosLine with a new object; a caller still holding the old struct keeps
     * the old values. oriRecKey, srcRecKey and srcLineRecKey start as null.
     */
    public void initEpbPosLine() {
        structEpbPosLine = new StructEpbPosLine();
        structEpbPosLine.brandId = EMPTY;
        structEpbPosLine.batchId1 = EMPTY;
        structEpbPosLine.batchId2 = EMPTY;
        structEpbPosLine.batchId3 = EMPTY;
        structEpbPosLine.batchId4 = EMPTY;
        structEpbPosLine.cat1Id = EMPTY;
        structEpbPosLine.cat2Id = EMPTY;
        structEpbPosLine.cat3Id = EMPTY;
        structEpbPosLine.cat4Id = EMPTY;
        structEpbPosLine.cat5Id = EMPTY;
        structEpbPosLine.cat6Id = EMPTY;
        structEpbPosLine.cat7Id = EMPTY;
        structEpbPosLine.cat8Id = EMPTY;
        structEpbPosLine.depositRef = EMPTY;
        structEpbPosLine.discChr = EMPTY;
        structEpbPosLine.discType = STRING_NO;
        structEpbPosLine.discId = EMPTY;
        structEpbPosLine.discName = EMPTY;
        structEpbPosLine.empId1 = EMPTY;
        structEpbPosLine.empName1 = EMPTY;
        structEpbPosLine.empId2 = EMPTY;
        structEpbPosLine.empName2 = EMPTY;
        structEpbPosLine.headFlg = STRING_NO;
        structEpbPosLine.headdiscMcId = EMPTY;
        structEpbPosLine.headExcessAmtHeadFlg = STRING_YES;
        structEpbPosLine.headExcessAmtMcId = EMPTY;
        structEpbPosLine.headExcessAmtSubMcId = EMPTY;
        structEpbPosLine.headExcessAmtSubMcRemark = EMPTY;
        structEpbPosLine.lineType = "S";
        structEpbPosLine.mcId = EMPTY;
        structEpbPosLine.model = EMPTY;
        structEpbPosLine.name = EMPTY;
        structEpbPosLine.pbMcId = EMPTY;
        structEpbPosLine.pbcamCode = EMPTY;
        structEpbPosLine.pbcamLocId = EMPTY;
        structEpbPosLine.pbcamDocId = EMPTY;
        // pbcamType and pbcamRecKey start null, unlike the other text and amount fields, so
        // readers must check them for null.
        structEpbPosLine.pbcamType = null;
        structEpbPosLine.pluId = EMPTY;
        structEpbPosLine.posDiscReasonHeadDiscFlg = STRING_YES;
        structEpbPosLine.posDiscReasonVipDiscFlg = STRING_YES;
        structEpbPosLine.ptsFlg = STRING_YES;
        structEpbPosLine.raeFlg = EMPTY;
        structEpbPosLine.ref1 = EMPTY;
        structEpbPosLine.ref2 = EMPTY;
        structEpbPosLine.ref3 = EMPTY;
        structEpbPosLine.ref4 = EMPTY;
        structEpbPosLine.refFlg3 = STRING_NO;
        structEpbPosLine.refNo = EMPTY;
        structEpbPosLine.remark = EMPTY;
        structEpbPosLine.srnId = EMPTY;
        structEpbPosLine.srcCode = EMPTY;
        structEpbPosLine.srcLocId = EMPTY;
        structEpbPosLine.srcDocId = EMPTY;
        structEpbPosLine.subMcId = EMPTY;
        structEpbPosLine.subMcRemark = EMPTY;
        structEpbPosLine.stkId = EMPTY;
        structEpbPosLine.stkattr1Id = EMPTY;
        structEpbPosLine.stkattr1 = EMPTY;
        structEpbPosLine.stkattr2Id = EMPTY;
        structEpbPosLine.stkattr2 = EMPTY;
        structEpbPosLine.stkattr3Id = EMPTY;
        structEpbPosLine.stkattr3 = EMPTY;
        structEpbPosLine.stkattr4Id = EMPTY;
        structEpbPosLine.stkattr4 = EMPTY;
        structEpbPosLine.stkattr5Id = EMPTY;
        structEpbPosLine.stkattr5 = EMPTY;
        structEpbPosLine.taxId = EMPTY;
        structEpbPosLine.traceRecKey = EMPTY;
        structEpbPosLine.transType = "A";
        structEpbPosLine.uomId = EMPTY;
        structEpbPosLine.vipDiscFlg = STRING_NO;
        structEpbPosLine.camPrice = BigDecimal.ZERO;
        structEpbPosLine.deposit = BigDecimal.ZERO;
        structEpbPosLine.discNum = BigDecimal.ZERO;
        structEpbPosLine.lineDistBoudledisc = BigDecimal.ZERO;
        structEpbPosLine.lineDistBoudlediscTax = BigDecimal.ZERO;
        structEpbPosLine.lineDistHeaddisc = BigDecimal.ZERO;
        structEpbPosLine.lineDistHeaddiscTax = BigDecimal.ZERO;
        structEpbPosLine.lineDistVipdisc = BigDecimal.ZERO;
        structEpbPosLine.lineDistVipdiscTax = BigDecimal.ZERO;
        structEpbPosLine.lineFixedCamPts = BigDecimal.ZERO;
        structEpbPosLine.lineHeadAmt = BigDecimal.ZERO;
        structEpbPosLine.lineTotal = BigDecimal.ZERO;
        structEpbPosLine.lineTotalAftDisc = BigDecimal.ZERO;
        structEpbPosLine.lineTotalDisc = BigDecimal.ZERO;
        structEpbPosLine.lineTotalNet = BigDecimal.ZERO;
        structEpbPosLine.lineTotalTax = BigDecimal.ZERO;
        structEpbPosLine.listPrice = BigDecimal.ZERO;
        structEpbPosLine.minPrice = BigDecimal.ZERO;
        structEpbPosLine.netPrice = BigDecimal.ZERO;
        structEpbPosLine.pts = BigDecimal.ZERO;
        structEpbPosLine.stkQty = BigDecimal.ZERO;
        structEpbPosLine.taxRate = BigDecimal.ZERO;
        // Read once, at creation: a line built before the settings exist keeps zero, and a later
        // change of sysSettingDefDiscNum does not reach existing lines.
        structEpbPosLine.vipDisc = EpbPosGlobal.epbPoslogic == null ? BigDecimal.ZERO : EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
        structEpbPosLine.vipPointCoef = BigDecimal.ZERO;
        structEpbPosLine.pbcamRecKey = null;
        structEpbPosLine.lineNo = 0;
        // Boxed characters, not strings; EpbPosLogic.addPlu overwrites cashCarryFlg with 'N' on
        // deposit and refund documents.
        structEpbPosLine.cashCarryFlg = Character.valueOf('Y');
        structEpbPosLine.takeawayFlg = Character.valueOf('N');
        structEpbPosLine.needDistribute = false;
        structEpbPosLine.isForceCalculateVipOrHead = true;
    }

    /**
     * lineTotal = listPrice x stkQty, rounded to detailPoint places by detailRoundType.
     */
    public boolean calDocumentLineTotal() {
        try {
            // Example: 9.99 x 3 = 29.97 is already at two places. Any exception, such as a null
            // price or unset global settings inside roundDetail, leaves lineTotal unchanged and
            // gives false.
            structEpbPosLine.lineTotal = roundDetail(structEpbPosLine.listPrice.multiply(structEpbPosLine.stkQty));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * lineTotalAftDisc = netPrice x stkQty, rounded like calDocumentLineTotal, then the discount,
     * tax, net and head amounts of the line follow from it.
     */
    public boolean calDocumentLineTotalAfterDisc() {
        try {
            // If this throws, calDocumentLine is not reached, and the tax, net, discount and
            // points keep their earlier values.
            structEpbPosLine.lineTotalAftDisc = roundDetail(structEpbPosLine.netPrice.multiply(structEpbPosLine.stkQty));
            // The result is calDocumentLine's, so false can come from either step.
            return calDocumentLine();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Tax, net, discount and head amount of the line from lineTotal and lineTotalAftDisc. With
     * taxFlg "Y" the amount includes the tax: 105.00 at 5% gives 5.00 tax and 100.00 net;
     * otherwise the tax is added on top.
     */
    public boolean calDocumentLine() {
        try {
            EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
            // A blank taxId takes both the id and the rate from the settings; a line with its own
            // taxId keeps its own rate.
            if (structEpbPosLine.taxId == null || EMPTY.equals(structEpbPosLine.taxId)) {
                structEpbPosLine.taxId = setting.taxId;
                structEpbPosLine.taxRate = setting.taxRate;
            }
            BigDecimal rate = structEpbPosLine.taxRate == null ? BigDecimal.ZERO : structEpbPosLine.taxRate;
            if (STRING_YES.equals(setting.taxFlg)) {
                // Rate 5 gives 1 + 0.05 = 1.05; dividing to ten places keeps the intermediate
                // precise until the final detail rounding.
                BigDecimal divisor = BigDecimal.ONE.add(rate.divide(HUNDRED, 10, RoundingMode.HALF_UP));
                // Net is computed as the remainder, so tax plus net always equals lineTotalAftDisc
                // exactly, whatever the rounding did.
                structEpbPosLine.lineTotalTax = getSHWRLineTaxAmount(structEpbPosLine.lineTotalAftDisc.subtract(structEpbPosLine.lineTotalAftDisc.divide(divisor, 10, RoundingMode.HALF_UP)));
                structEpbPosLine.lineTotalNet = structEpbPosLine.lineTotalAftDisc.subtract(structEpbPosLine.lineTotalTax);
            } else {
                // Here the tax is added on top: 100.00 at 5% gives 5.00 tax while net stays
                // 100.00, and EpbPosLogic.calDocumentMasTotal adds the tax to the grand total in
                // this mode.
                structEpbPosLine.lineTotalTax = getSHWRLineTaxAmount(structEpbPosLine.lineTotalAftDisc.multiply(rate).divide(HUNDRED, 10, RoundingMode.HALF_UP));
                structEpbPosLine.lineTotalNet = structEpbPosLine.lineTotalAftDisc;
            }
            structEpbPosLine.lineTotalDisc = structEpbPosLine.lineTotal.subtract(structEpbPosLine.lineTotalAftDisc);
            structEpbPosLine.lineHeadAmt = STRING_YES.equals(structEpbPosLine.headFlg) ? structEpbPosLine.lineTotalAftDisc : BigDecimal.ZERO;
            // Points of the line: amount after discount times the point coefficient, when the
            // line earns points.
            if (STRING_YES.equals(structEpbPosLine.ptsFlg) && structEpbPosLine.vipPointCoef != null) {
                // Not rounded: 50.00 x coefficient 0.1 gives 5.000, and fixed points of 2 make it
                // 7.000.
                structEpbPosLine.pts = structEpbPosLine.lineTotalAftDisc.multiply(structEpbPosLine.vipPointCoef).add(structEpbPosLine.lineFixedCamPts == null ? BigDecimal.ZERO : structEpbPosLine.lineFixedCamPts);
            } else {
                structEpbPosLine.pts = BigDecimal.ZERO;
            }
            // Reached only when nothing above threw; on a failure this flag keeps its value, but
            // the fields assigned before the failure keep their new values.
            structEpbPosLine.isForceCalculateVipOrHead = false;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Tax and distributed amounts always use plain rounding at detailPoint places.
     */
    public static BigDecimal getSHWRLineTaxAmount(BigDecimal bd) {
        // Falls back to two places when no global logic exists, so unlike roundDetail it works
        // before the settings are loaded.
        int point = EpbPosGlobal.epbPoslogic == null ? 2 : EpbPosGlobal.epbPoslogic.epbPosSetting.detailPoint;
        return EpbPosArith.round(bd, point);
    }

    /**
     * Needs EpbPosGlobal.epbPoslogic; a null there throws, and the calling methods catch that and
     * return false.
     */
    private static BigDecimal roundDetail(BigDecimal amount) {
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        // Any type other than 1, 2 or 3, including 0, gets plain rounding, the same rounding the
        // tax amounts use.
        switch (setting.detailRoundType) {
            case 1:
                return EpbPosArith.roundUp(amount, setting.detailPoint);
            case 2:
                return EpbPosArith.roundFive(amount, setting.detailPoint);
            case 3:
                return EpbPosArith.roundDown(amount, setting.detailPoint);
            default:
                return EpbPosArith.round(amount, setting.detailPoint);
        }
    }
}
