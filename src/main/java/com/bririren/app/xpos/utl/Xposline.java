/*
 * Holds one sale line in a public StructXposline and computes its totals, tax and points from the
 * settings reached through XposGlobal.xposlogic. initXposline fills most fields with defaults,
 * taking vipDisc from the setting's defDiscNum when xposlogic exists. calDocumentLineTotal derives
 * lineTotal from listPrice, and calDocumentLineTotalAfterDisc derives lineTotalAftDisc from
 * netPrice, both multiplied by stkQty. calDocumentLine then reads those two totals to set tax,
 * net, discount, head and points amounts, so it should run after them. Each calculation catches
 * any exception and reports it only by returning false.
 */
package com.bririren.app.xpos.utl;

import com.solrolin.epbett.util.EpPosSalespbutl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wraps a single StructXposline plus the two private points fields that calDocumentLine uses to
 * keep pts from being multiplied by the quantity more than once.
 */
public class Xposline {
    
    private static final String STRING_YES = "Y";
    private static final String STRING_NO = "N";
    private static final String EMPTY = "";
    
    // 每条
    public StructXposline structEpbPosLine;
    // Per-unit points and the scaled value last written to pts by calDocumentLine.
    private BigDecimal ptsUnit;
    private BigDecimal ptsTotal;
    /**
     * Plain field holder for one line; it is an inner (non-static) class, so it is created through
     * an Xposline, as initXposline does, and callers read and write its fields directly.
     */
    public class StructXposline {
        public String brandId;
        public String batchId1;
        public String batchId2;
        public String batchId3;
        public String batchId4;
        public BigDecimal camPrice;
        public Character cashCarryFlg;
        public String cat1Id;
        public String cat2Id;
        public String cat3Id;
        public String cat4Id;
        public String cat5Id;
        public String cat6Id;
        public String cat7Id;
        public String cat8Id;
        public String discChr;
        public BigDecimal discNum;
        public String discType;
        public String discId;
        public String discName;
        public String empId1;
        public String empName1;
        public String empId2;
        public String empName2;
        public String headFlg;
        public BigDecimal lineCamTotal;
        public BigDecimal lineHeadAmt;
        public BigDecimal lineTotal;
        public int lineNo;
        public BigDecimal lineTotalAftDisc;
        public BigDecimal lineTotalDisc;
        public BigDecimal lineTotalTaxBefDisc;
        public BigDecimal lineTotalTax;
        public String lineType;
        public BigDecimal lineTotalNet;
        public BigDecimal linePtsAmt;
        public BigDecimal listPrice;
        public String mcId;
        public BigDecimal minPrice;
        public String model;
        public String name;
        public boolean needDistribute;
        public boolean needRefreshLineTotal;
        public BigDecimal netPrice;
        public BigDecimal oriPrice;
        public BigInteger oriRecKey;
        public String pluId;
        public BigDecimal pts;
        public String ptsFlg;
        public String ref1;
        public String ref2;
        public String ref3;
        public String ref4;
        public String refNo;
        public String passCode;
        public String remark;
        public String srnId;
        public String srcCode;
        public String srcLocId;
        public BigInteger srcRecKey;
        public BigInteger srcLineRecKey;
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
        public BigDecimal stkQty;
        public String traceRecKey;
        public String transType;
        public String uomId;
        public BigDecimal vipDisc;
        public String vipId;
        public String taxId;
        public BigDecimal taxRate;
        public BigDecimal recKey;
        public BigDecimal vipPointCoef;
        public String vipDiscFlg;
        public BigDecimal pstRatio;
        public String refFlg3;
        public String pbcamCode;
        public String pbcamLocId;
        public String pbcamDocId;
        public BigDecimal pbcamRecKey;
        public String pbcamType; 
        public Character takeawayFlg;  
        
        public String pbCode;
        public String pbHeadFlg;
        public String pbVipDiscFlg;
        public String pbPtsFlg;
        public BigDecimal pbListPrice;
        public String pbDiscChr;
        public BigDecimal pbDiscNum;
        public BigDecimal pbNetPrice;
        public String pbMcId;
        
        public boolean isForceCalculateVipOrHead;

        public String posDiscReasonVipDiscFlg;
        public String posDiscReasonHeadDiscFlg;
        public String svId;

        public String approveEmpId;

        public String lineMark;
        public BigDecimal lineFixedCamPts;

        public Date createDate;
        public Date lastupdate;
    }
    
    /**
     * A new line starts with the defaults set by initXposline, so calDocumentLine's tax fallback
     * and points flags work without further setup.
     */
    public Xposline() {
        initXposline();
    }
    
    /**
     * Replaces structEpbPosLine with a fresh instance rather than clearing the old one, so a
     * caller still holding the previous struct keeps its values.
     */
    public void initXposline() {// 產生一筆新的資料
        structEpbPosLine = new StructXposline();
        
        structEpbPosLine.batchId1 = "";
        structEpbPosLine.batchId2 = "";
        structEpbPosLine.batchId3 = "";
        structEpbPosLine.batchId4 = "";
        structEpbPosLine.brandId = "";
        structEpbPosLine.camPrice = BigDecimal.ZERO;
        structEpbPosLine.cat1Id = "";
        structEpbPosLine.cat2Id = "";
        structEpbPosLine.cat3Id = "";
        structEpbPosLine.cat4Id = "";
        structEpbPosLine.cat5Id = "";
        structEpbPosLine.cat6Id = "";
        structEpbPosLine.cat7Id = "";
        structEpbPosLine.cat8Id = "";
        // Lines default to cash-and-carry and to the plain sale type "S", with transType "A".
        structEpbPosLine.cashCarryFlg = new Character('Y');
        structEpbPosLine.discChr = "";
        structEpbPosLine.discNum = BigDecimal.ZERO;
        structEpbPosLine.discType = STRING_NO;
        structEpbPosLine.discId = "";
        structEpbPosLine.discName = "";
        structEpbPosLine.empId1 = "";
        structEpbPosLine.empName1 = "";
        structEpbPosLine.empId2 = "";
        structEpbPosLine.empName2 = "";
        
        structEpbPosLine.lineCamTotal = BigDecimal.ZERO;
        structEpbPosLine.lineNo = 0;
        structEpbPosLine.lineTotal = BigDecimal.ZERO;
        structEpbPosLine.lineTotalAftDisc = BigDecimal.ZERO;
        structEpbPosLine.lineTotalDisc = BigDecimal.ZERO;
        structEpbPosLine.lineTotalTaxBefDisc = BigDecimal.ZERO;
        structEpbPosLine.lineTotalTax = BigDecimal.ZERO;
        structEpbPosLine.lineTotalNet = BigDecimal.ZERO;
        structEpbPosLine.lineType = "S";
        structEpbPosLine.lineHeadAmt = BigDecimal.ZERO;
        structEpbPosLine.linePtsAmt = BigDecimal.ZERO;
        structEpbPosLine.listPrice = BigDecimal.ZERO;
        
        structEpbPosLine.mcId = "";
        structEpbPosLine.minPrice = BigDecimal.ZERO;
        structEpbPosLine.model = "";
        structEpbPosLine.name = "";
        
        structEpbPosLine.needDistribute = false;
        // New lines start flagged for a line-total refresh and not for distribution.
        structEpbPosLine.needRefreshLineTotal = true;
        structEpbPosLine.netPrice = BigDecimal.ZERO;
        structEpbPosLine.oriPrice = BigDecimal.ZERO;
        
        structEpbPosLine.pluId = "";
        structEpbPosLine.pts = BigDecimal.ZERO;
        // Clearing ptsTotal makes the next calDocumentLine treat pts as a per-unit value and
        // capture it into ptsUnit before scaling.
        ptsTotal = null;
        structEpbPosLine.ptsFlg = STRING_YES;
        
        structEpbPosLine.ref1 = "";
        structEpbPosLine.ref2 = "";
        structEpbPosLine.ref3 = "";
        structEpbPosLine.ref4 = "";
        structEpbPosLine.refNo = "";
        structEpbPosLine.passCode = "";
        structEpbPosLine.remark = "";
        
        structEpbPosLine.stkId = "";
        structEpbPosLine.stkattr1Id = "";
        structEpbPosLine.stkattr1 = "";
        structEpbPosLine.stkattr2Id = "";
        structEpbPosLine.stkattr2 = "";
        structEpbPosLine.stkattr3Id = "";
        structEpbPosLine.stkattr3 = "";
        structEpbPosLine.stkattr4Id = "";
        structEpbPosLine.stkattr4 = "";
        structEpbPosLine.stkattr5Id = "";
        structEpbPosLine.stkattr5 = "";
        structEpbPosLine.stkQty = BigDecimal.ZERO;
        
        structEpbPosLine.srcCode = "";
        structEpbPosLine.srcDocId = "";
        structEpbPosLine.srcLocId = "";
        structEpbPosLine.srnId = "";
        structEpbPosLine.subMcId = "";
        structEpbPosLine.subMcRemark = "";
        structEpbPosLine.traceRecKey = "";
        structEpbPosLine.transType = "A";
        structEpbPosLine.uomId = "";
        structEpbPosLine.vipId = "";
        
        // 將此值根據設置中的原定折扣來設置，未初始化時為 0
        structEpbPosLine.vipDisc = XposGlobal.xposlogic == null
                ? BigDecimal.ZERO
                : XposGlobal.xposlogic.xposSetting.defDiscNum;
        
        // An empty taxId makes calDocumentLine fill taxId and taxRate from the global setting on
        // its first run.
        structEpbPosLine.taxId = "";
        structEpbPosLine.taxRate = BigDecimal.ZERO;
        structEpbPosLine.vipPointCoef = BigDecimal.ZERO;
        structEpbPosLine.vipDiscFlg = STRING_NO;
        structEpbPosLine.headFlg = STRING_NO;
        
        // pstRatio starts at one.
        structEpbPosLine.pstRatio = BigDecimal.ONE;
        
        structEpbPosLine.refFlg3 = STRING_NO;
        
        structEpbPosLine.pbcamCode = "";
        structEpbPosLine.pbcamDocId = "";
        structEpbPosLine.pbcamLocId = "";
        structEpbPosLine.pbcamRecKey = null;
        structEpbPosLine.pbcamType = null;
        // takeawayFlg is the first character of STRING_NO, that is 'N'.
        structEpbPosLine.takeawayFlg = new Character(STRING_NO.charAt(0));
        
        structEpbPosLine.pbCode = "";
        // The pb flags default to "Y" and pbDiscChr to "0", while pbCode and pbMcId stay empty.
        structEpbPosLine.pbHeadFlg = STRING_YES;
        structEpbPosLine.pbVipDiscFlg = STRING_YES;
        structEpbPosLine.pbPtsFlg = STRING_YES;
        structEpbPosLine.pbListPrice = BigDecimal.ZERO;
        structEpbPosLine.pbDiscChr = "0";
        structEpbPosLine.pbDiscNum = BigDecimal.ZERO;
        structEpbPosLine.pbNetPrice = BigDecimal.ZERO;
        structEpbPosLine.pbMcId = "";
        
        structEpbPosLine.posDiscReasonVipDiscFlg = STRING_YES;
        structEpbPosLine.posDiscReasonHeadDiscFlg = STRING_YES;
        
        structEpbPosLine.svId = "";

        structEpbPosLine.approveEmpId = "";

        // True so the first calDocumentLine computes linePtsAmt; calDocumentLine resets it to
        // false afterwards.
        structEpbPosLine.isForceCalculateVipOrHead = true;

        structEpbPosLine.lineMark = "A";
        structEpbPosLine.lineFixedCamPts = BigDecimal.ZERO;

        // createDate and lastupdate stay null until set from outside.
        structEpbPosLine.createDate = null;
        structEpbPosLine.lastupdate = null;
    }

    // 用全域變數進行計算
    public boolean calDocumentLine() {
        try {
            // A line with no own taxId takes both taxId and taxRate from the setting, so a stored
            // taxRate is overwritten whenever taxId is empty.
            if (structEpbPosLine.taxId == null || "".equals(structEpbPosLine.taxId)) {
                structEpbPosLine.taxId = XposGlobal.xposlogic.xposSetting.taxId;
                structEpbPosLine.taxRate = XposGlobal.xposlogic.xposSetting.taxRate;
            }

            // Builds the divisor 1 + taxRate/100 at ten decimals, e.g. taxRate 5 gives 1.05.
            BigDecimal tempAmount = new BigDecimal(1.00);
            tempAmount = tempAmount.add(structEpbPosLine.taxRate.divide(new BigDecimal("100"),10,BigDecimal.ROUND_HALF_UP));

            // With taxFlg "Y" the after-discount total includes tax: tax = total - total/(1 +
            // rate/100), rounded to detailPoint. For example, 110 at rate 10 gives 110 - 100 = 10
            // tax and 100 net.
            if (STRING_YES.equals(XposGlobal.xposlogic.xposSetting.taxFlg)) {
                structEpbPosLine.lineTotalTax = getSHWRLineAmount(structEpbPosLine.lineTotalAftDisc.subtract(structEpbPosLine.lineTotalAftDisc.divide(tempAmount,10,BigDecimal.ROUND_HALF_UP)));
                structEpbPosLine.lineTotalNet = structEpbPosLine.lineTotalAftDisc.subtract(structEpbPosLine.lineTotalTax);
            } else {
                // Otherwise tax is added on top: tax = total * rate / 100, rounded, and net equals
                // the total. For example, 100 at rate 10 gives tax 10 and net 100.
                structEpbPosLine.lineTotalTax = getSHWRLineAmount(structEpbPosLine.lineTotalAftDisc.multiply(structEpbPosLine.taxRate).divide(new BigDecimal("100"),10,BigDecimal.ROUND_HALF_UP));
                structEpbPosLine.lineTotalNet = structEpbPosLine.lineTotalAftDisc;
            }
            // The discount is what the two rounded totals differ by, e.g. lineTotal 100 and
            // lineTotalAftDisc 90 give 10; it can be negative if netPrice exceeds listPrice.
            structEpbPosLine.lineTotalDisc = structEpbPosLine.lineTotal.subtract(structEpbPosLine.lineTotalAftDisc);
            // pts is scaled by stkQty from the kept per-unit value, so a later call does not
            // multiply it again. For example, pts 2 with qty 3 gives 6, and a second call gives 6.
            if (structEpbPosLine.pts != ptsTotal) {
                ptsUnit = structEpbPosLine.pts;
            }
            structEpbPosLine.pts = ptsUnit.multiply(structEpbPosLine.stkQty);
            ptsTotal = structEpbPosLine.pts;
            // Only lines flagged headFlg "Y" carry their after-discount total into lineHeadAmt;
            // others contribute zero.
            if (STRING_YES.equals(structEpbPosLine.headFlg)) {
                structEpbPosLine.lineHeadAmt = structEpbPosLine.lineTotalAftDisc;
            } else {
                structEpbPosLine.lineHeadAmt = BigDecimal.ZERO;
            }

            // Points are earned only when ptsFlg is "Y"; when appSettingNoVipPts is not "Y" or the
            // discType of the line held by XposGlobal.xposlogic.xposline is "N"; and when the
            // document is not an "E" transaction with a non-empty refDocId whose oriTotalPts is
            // zero (null counts as zero).
            if (STRING_YES.equals(structEpbPosLine.ptsFlg) &&
                (!STRING_YES.equals(XposGlobal.xposlogic.xposSetting.appSettingNoVipPts) || STRING_NO.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.discType)) &&
                !("E".equals(XposGlobal.xposlogic.xposmas.transType)
                && BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposmas.oriTotalPts == null? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.oriTotalPts) == 0
                && XposGlobal.xposlogic.xposmas.refDocId != null && XposGlobal.xposlogic.xposmas.refDocId.length() > 0)
                ) {
                if (STRING_YES.equals(structEpbPosLine.ptsFlg)) {
                    // When the flag is false, linePtsAmt keeps its previous value and no external
                    // coefficient lookup is made.
                    if (structEpbPosLine.isForceCalculateVipOrHead) {
                        // 當前時間
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        String currTime = format.format(new Date());
                        
                        // 積分倍率
                        BigDecimal treatAsPsMultiplier = "X".equals(structEpbPosLine.lineType) || "M".equals(structEpbPosLine.lineType) && (structEpbPosLine.stkId == null || "".equals(structEpbPosLine.stkId))
                                ? BigDecimal.ONE
                                : (structEpbPosLine.vipPointCoef == null
                                ? BigDecimal.ZERO
                                : structEpbPosLine.vipPointCoef);
                                
                        // Looks up an extra coefficient using the store, VIP class, pmId, date,
                        // time, stock item and attributes, and the two discounts; a null line
                        // discount or vipDisc falls back to defDiscNum.
                        BigDecimal pbPointCoef = EpPosSalespbutl.getPbVipPointCoef(
                                XposGlobal.xposlogic.xposSetting.orgId,
                                XposGlobal.xposlogic.xposSetting.locId,
                                XposGlobal.xposlogic.xposSetting.shopId,
                                XposGlobal.xposlogic.xposVip.classId,
                                XposGlobal.xposlogic.xposmas.pmId,
                                XposCommonUtility.getDocDate(),
                                currTime,
                                structEpbPosLine.stkId,
                                structEpbPosLine.stkattr1,
                                structEpbPosLine.stkattr2,
                                structEpbPosLine.stkattr3,
                                structEpbPosLine.stkattr4,
                                structEpbPosLine.stkattr5,
                                structEpbPosLine.discNum == null? XposGlobal.xposlogic.xposSetting.defDiscNum : structEpbPosLine.discNum, // 使用行的折扣
                                structEpbPosLine.vipDisc == null? XposGlobal.xposlogic.xposSetting.defDiscNum : structEpbPosLine.vipDisc); // 使用会员的折扣
                                
                        // Points amount = after-discount total * multiplier * coefficient, e.g.
                        // 100 with vipPointCoef 0.5 and coefficient 2 gives 100.
                        structEpbPosLine.linePtsAmt = (structEpbPosLine.lineTotalAftDisc).multiply(treatAsPsMultiplier.multiply(pbPointCoef));
                    }
                } else {
                    structEpbPosLine.linePtsAmt = BigDecimal.ZERO;
                }
            } else {
                // When the outer conditions fail, the line earns no points amount regardless of
                // isForceCalculateVipOrHead.
                structEpbPosLine.linePtsAmt = BigDecimal.ZERO;
            }
            
            // Cleared after every successful pass, so a caller must set it true again to have
            // linePtsAmt recomputed.
            structEpbPosLine.isForceCalculateVipOrHead = false;

            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    
    /**
     * Must run before calDocumentLine, which reads lineTotal to derive lineTotalDisc.
     */
    public boolean calDocumentLineTotal() {// 判断行合计是否需要四舍五入
        try {
            // detailRoundType picks the XposArith rounding of listPrice * stkQty to detailPoint
            // places: 1 up, 2 five, 3 down, 4 nearest five, and any other value the plain round.
            switch (XposGlobal.xposlogic.xposSetting.detailRoundType) {
                case 1: // roundingRuleUp
                    structEpbPosLine.lineTotal = XposArith.roundUp(structEpbPosLine.listPrice.multiply(structEpbPosLine.stkQty), 
                                                                   XposGlobal.xposlogic.xposSetting.detailPoint);
                    break;
                case 2: // roundingRuleFive
                    structEpbPosLine.lineTotal = XposArith.roundFive(structEpbPosLine.listPrice.multiply(structEpbPosLine.stkQty),
                                                                     XposGlobal.xposlogic.xposSetting.detailPoint);
                    break;
                case 3: // roundingRuleDown
                    structEpbPosLine.lineTotal = XposArith.roundDown(structEpbPosLine.listPrice.multiply(structEpbPosLine.stkQty), 
                                                                     XposGlobal.xposlogic.xposSetting.detailPoint);
                    break;
                case 4: // roundingRuleNearestFive
                    structEpbPosLine.lineTotal = XposArith.roundNearestFive(structEpbPosLine.listPrice.multiply(structEpbPosLine.stkQty), 
                                                                            XposGlobal.xposlogic.xposSetting.detailPoint);
                    break;
                default: // roundingRuleNone
                    structEpbPosLine.lineTotal = XposArith.round(structEpbPosLine.listPrice.multiply(structEpbPosLine.stkQty), 
                                                                 XposGlobal.xposlogic.xposSetting.detailPoint);
                    break;
            }
            
            return true;
        } catch (Exception ex) {
            // A null listPrice or stkQty, or an unset xposlogic, ends here with lineTotal
            // unchanged.
            return false;
        }
    }
    
    /**
     * Same switch as calDocumentLineTotal, applied to netPrice * stkQty, so both totals share one
     * rounding rule and lineTotalDisc compares like with like.
     */
    public boolean calDocumentLineTotalAfterDisc() {
        try {
            switch (XposGlobal.xposlogic.xposSetting.detailRoundType) {
                case 1: // roundingRuleUp
                    structEpbPosLine.lineTotalAftDisc = XposArith.roundUp(structEpbPosLine.netPrice.multiply(structEpbPosLine.stkQty),
                                                                        XposGlobal.xposlogic.xposSetting.detailPoint);
                    break;
                case 2: // roundingRuleFive
                    structEpbPosLine.lineTotalAftDisc = XposArith.roundFive(structEpbPosLine.netPrice.multiply(structEpbPosLine.stkQty),
                                                                            XposGlobal.xposlogic.xposSetting.detailPoint);
                    break;
                case 3: // roundingRuleDown
                    structEpbPosLine.lineTotalAftDisc = XposArith.roundDown(structEpbPosLine.netPrice.multiply(structEpbPosLine.stkQty),
                                                                            XposGlobal.xposlogic.xposSetting.detailPoint);
                    break;
                case 4: // roundingRuleNearestFive
                    structEpbPosLine.lineTotalAftDisc = XposArith.roundNearestFive(structEpbPosLine.netPrice.multiply(structEpbPosLine.stkQty),
                                                                                   XposGlobal.xposlogic.xposSetting.detailPoint);
                    break;
                default: // roundingRuleNone
                    structEpbPosLine.lineTotalAftDisc = XposArith.round(structEpbPosLine.netPrice.multiply(structEpbPosLine.stkQty),
                                                                        XposGlobal.xposlogic.xposSetting.detailPoint);
                    break;
              }
            
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Rounds an amount with XposArith.round to detailPoint places, independent of detailRoundType;
     * calDocumentLine uses it for the tax amount.
     */
    public BigDecimal getSHWRLineAmount(BigDecimal bd) {
        return XposArith.round(bd, XposGlobal.xposlogic.xposSetting.detailPoint);
    }
    
}
