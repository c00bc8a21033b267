package com.solrolin.app.posn.util;

import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Campaign helpers for POS, including the wizard text for head discount campaigns
 * and the distribution of bundle sales totals across the matching POS lines.
 */
public class EpbPosCampaignUtl {

    private static final Log LOG = LogFactory.getLog(EpbPosCampaignUtl.class);
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String EMPTY = "";
    private static final BigDecimal ONE = BigDecimal.ONE;
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final BigDecimal MINUS_ONE = new BigDecimal(-1);
    
    //For message
    private static final String POSCAM5N = "POSCAM5N";


    
    //For pramDefinition
    private static final String BUY_NOT_APPLICABLE = "A";
    private static final String SPECIAL_PRICE = "B";
    private static final String DISCOUNT_PERCENTAGE = "C";
    private static final String DISCOUNT_AMT = "D";
    private static final String DISCOUNT_AMT_BASED_ON_LIST_PRICE = "E";
    
    //For campaign calculate method
    private static final String CAM_TOTAL_AMT = "A";
    
    //For param value promotion type
    private static final String PROMOTION_EVERY = "A";
    private static final String PROMOTION_EXCEED = "B";
    private static final String BUNDLE_SALES = "C";
    
    //For param value pos sub mc id 1 type
    private static final String EITHER_SUBTYPE1 = "A"; //Will be deal as ANY sub mc id 1, the user only need to input one of them.
    private static final String ALL_SUBTYPE1 = "B"; //The usay need to input all of them and will be deal as AND relation
    private static final String ANY_SUBTYPE1 = "C"; //The usay need to input all of them and will be deal as OR relation
    
    //For param value pos subtotal type
    private static final String ALL_TOTALTYPE = "A";
    private static final String EXIST_TOTALTYPE = "B";
    private static final String NONE_TOTALTYPE = "C";
    
    //For param value pos discount type
    private static final String ENJOY_MAX_PROMOTION_BY_VIP = "V"; //If use VIP, enjoy Max(LIne discount rate, MC Disc Rate)
    private static final String ENJOY_MAX_PROMOTION = "P"; //If use Promotion, enjoy Max(LIne discount rate, MC Disc Rate)

    
    //END OF CONSTANT
    
    //For Set Info of PosHead disc campaign for wizard
    private static void setInfoOfHeadDiscCampaignForWizard(String type,BigDecimal masreckey,BigDecimal headreckey,BigDecimal headTotalAmt) {
        //if used not enable the wizard function when load pos , just return!
        String msg = EMPTY ;
        String term = EMPTY;
        try {
            // The wizard text is built only when the wizard setting is on.
            if(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingWizard.equals(NO))
                return;
            // Only head discount campaigns, type "H", produce wizard text.
            if(!type.equals("H"))
                return;
            EpMsg epMsg3 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_3","Buy every",null);
            EpMsg epMsg4 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_4","When Amount exceed",null);
            EpMsg epMsg5 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_5","You will get the discount",null);
            EpMsg epMsg6 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_6","Discount",null);
            EpMsg epMsg7 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_7","Discount(Max)",null);
            EpMsg epMsg9 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_9","to go",null);
            EpMsg epMsg8 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_8","Now only",null);
            String epbsqlrtn = "SELECT DISTINCT B.TOTAL_AMT,B.EACH_FLG,B.DISC_CHR,B.DISC_NUM,B.DISC_AMT FROM POS_MC_MAS_VIEW A, POS_MC_HEAD B WHERE A.REC_KEY = B.MAS_REC_KEY AND A.REC_KEY = ? AND B.REC_KEY = ? ORDER BY B.TOTAL_AMT";
            List<Vector> result = EpbApplicationUtility.getResultList(epbsqlrtn, Arrays.asList((Object) masreckey,(Object)headreckey));
            Iterator iterator2 = result.iterator();
            BigDecimal totalamt = ZERO;
            String eachflg = EMPTY;
            String discchr = EMPTY;
            BigDecimal discnum = ZERO;
            BigDecimal discamnt = ZERO;
            // Only the first row is used, which is the lowest TOTAL_AMT. With no row, no wizard
            // text is set.
            if (iterator2 != null && iterator2.hasNext()) {
                Vector vector = (Vector) iterator2.next();
                totalamt = (BigDecimal) vector.get(0);
                eachflg = vector.get(1) == null ? EMPTY : vector.get(1).toString();
                discchr = vector.get(2) == null ? EMPTY : vector.get(2).toString();
                discnum = vector.get(3) == null ? ZERO : (BigDecimal)vector.get(3);
                discamnt = vector.get(4) == null ? ZERO : (BigDecimal)vector.get(4);
            } else {
                return;
            }
            // Flag "Y" labels the threshold as buy-every, and any other flag labels it as
            // amount-exceed.
            if(eachflg.equals(YES))
                term = epMsg3.getMsg();
            else
                term = epMsg4.getMsg();
            msg = msg + term + " " + totalamt + ",\n";
            msg = msg + epMsg5.getMsg() + ":\n" ;
            // The percentage is shown only when DISC_CHR is set and DISC_NUM differs from the
            // system default discount number; otherwise the discount amount is shown, labelled as
            // a maximum for flag "X".
            if(discchr != null && !discchr.equals(EMPTY) && discnum != null && discnum.compareTo(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum) != 0)
                term = "% " + epMsg6.getMsg() + " = " + discnum + "\n" ;
            else
                if(eachflg.equals("X"))
                    term = "$ " +epMsg7.getMsg() + " = " + discamnt + "\n" ;
                else
                    term = "$ " + epMsg6.getMsg() + " = " + discamnt + "\n" ;
            msg = msg +term ;
            // For flag "X" the remaining amount appears only while the threshold is above the head
            // total. Example: TOTAL_AMT 500 and head total 320 give "Now only 180 to go".
            if(eachflg.equals("X"))
                if(totalamt.compareTo(headTotalAmt)>0)
                    term =  epMsg8.getMsg() + " " +  totalamt.subtract(headTotalAmt == null ? ZERO : headTotalAmt) + " "  ;
                else
                    term = EMPTY ;
            else
                term = epMsg8.getMsg() + " " +  totalamt.subtract(headTotalAmt == null ? ZERO : headTotalAmt) + " " ;
            term = term + epMsg9.getMsg() ;
            msg = msg + term ;
            EpbPosGloabl.epbPoslogic.setWizard(msg);
        } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Get info of head disc campaign for wizard failed");
        }
    }
    
    //For Bundle sales's Distribution Line total between muti leg by weight
    public boolean setLineTotalAftDiscForBundleSales(String submcid,
                                                    BigDecimal bundleamt,
                                                    BigDecimal totalamtproportion,
                                                    BigDecimal totalqtyproportion) {
        try {
            //Distribution Line total between muti leg by weight
            int linecount = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
            int lastindex = 0 ;
            BigDecimal distributeAmt = ZERO;
            int i = 0 ;
            for (i = 0; i < linecount; i++) {
                // Loads line i as the current line, which the field reads and writes below use.
                EpbPosGloabl.epbPoslogic.getPosLine(i);
                if( (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId==null?EMPTY:EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId).equals(submcid)
                        && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.needDistribute){
                    // A positive amount proportion weights each line by its share of the amount,
                    // lineTotal / totalamtproportion; otherwise lines are weighted by stkQty /
                    // totalqtyproportion. A zero or null divisor gives the line zero instead of
                    // dividing. Example: bundleamt 100, two lines with totals 30 and 70,
                    // proportion 100, gives 30 and 70.
                    if (totalamtproportion.compareTo(ZERO) == 1) {
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosLogicEx.getRoundLineTotalAftDisc(totalamtproportion!=null&&totalamtproportion.compareTo(ZERO)!=0?
                                (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal==null?BigDecimal.ZERO:EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal).divide(totalamtproportion,10,BigDecimal.ROUND_HALF_UP).multiply(bundleamt==null?BigDecimal.ZERO:bundleamt):BigDecimal.ZERO);
                    } else {
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosLogicEx.getRoundLineTotalAftDisc(totalqtyproportion!=null&&totalqtyproportion.compareTo(ZERO)!=0?
                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.divide(totalqtyproportion,10,BigDecimal.ROUND_HALF_UP).multiply(bundleamt==null?BigDecimal.ZERO:bundleamt):BigDecimal.ZERO);
                    }
                    //Tax Setting
                    EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                    //Disc Setting
                    EpbPosLogicEx.setDisc();
                    
                    distributeAmt=distributeAmt.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc);
                    // Clearing the flag keeps a later call from distributing a bundle onto this
                    // line again.
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.needDistribute = false;
                    // lastindex is the last line that matched and takes any rounding difference.
                    lastindex = i ;
                }
            }
            //For Last Matched Item, plus some different eg: 0.01 between muti leg
            if ((distributeAmt == null?ZERO:distributeAmt).compareTo(bundleamt==null?ZERO:bundleamt) != 0) {
                // The loop leaves whatever line it loaded last as the current line, so the last
                // matched line must be reloaded before it is adjusted.
                EpbPosGloabl.epbPoslogic.getPosLine(lastindex);
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc.add((bundleamt==null?BigDecimal.ZERO:bundleamt).subtract(distributeAmt==null?BigDecimal.ZERO:distributeAmt));
                    //Tax Setting
                    EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                    //Disc Setting
                    EpbPosLogicEx.setDisc();
            }
            // Also returns true when no line matched the sub id.
            return true;
         } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Set line total for bundles sales failed");
            // Lines updated before the failure keep their new totals; only the return value
            // reports the failure.
            return false;
         }
    }
    
}
