/*
 * Bridges the POS with the group-member service used in O2O mode. searchVip looks for a VIP by id
 * or by phone in the local POS_VIP_MAS. If none is found, it fetches the member from the group API
 * and fills in defaults and a new record key. It then inserts the member through the web service,
 * pulls the server copy and stores it locally, returning the VIP id. getVipPoints asks the same
 * API for points in O2O mode. Both read their settings from the shared EpbPosGloabl.epbPoslogic
 * object.
 */
package com.solrolin.app.posn.util;

import com.bririren.ap.ReturnValueManager;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosVipMas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;
import com.solrolin.epbwsc.util.UploadDataFormatter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

public class EpbZJian {
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final Character ACTIVE = new Character('A');
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String EMPTY = "";
    private static final String OK = "OK";
    
    
    /**
     * Returns the local or newly imported VIP id, or an empty string on any failure. Because it is
     * synchronized and static, concurrent searches run one at a time, so the same member is not
     * imported twice at once.
     */
    public static synchronized String searchVip(String vipId, String vipPhone1){
        try{
            // Both the id and the phone are required. Outside O2O mode, or in customer mode, the
            // method returns an empty string without querying anything.
            if(vipId==null || vipId.trim().length()==0 || vipPhone1==null || vipPhone1.trim().length()==0){
                return EMPTY;
            }            if(!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oCont) || "B".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipcust)){                return EMPTY;            }            List<Object> beans = LocalPersistence.getResultList(PosVipMas.class, "SELECT VIP_ID, VIP_PHONE1 FROM POS_VIP_MAS WHERE VIP_ID = ? OR VIP_PHONE1 = ?", new Object[]{vipId, vipPhone1});            if(beans==null || beans.isEmpty()){
                //从 集团会员 取
                PosVipMas posVipMas = EpbPosGloabl.epbPoslogic.epbPosSetting.zjianApi.searchVip(vipPhone1);
                // The group API is queried by phone only. If it finds no member, an empty string
                // is returned.
                if(posVipMas==null){                    return EMPTY;                }
                // An imported member gets a fixed, very wide validity window and active status. If
                // the member has no location, the terminal's location is used.
                posVipMas.setValidDate(new SimpleDateFormat("yyyy-MM-dd").parse("2000-01-01"));                posVipMas.setExpireDate(new SimpleDateFormat("yyyy-MM-dd").parse("9999-09-09"));                posVipMas.setStatusFlg(ACTIVE);                posVipMas.setLocId(posVipMas.getLocId()==null || "".equals(posVipMas.getLocId())?EpbPosGloabl.epbPoslogic.epbPosSetting.locId:posVipMas.getLocId());  //没有所属店铺的，以收银机的地址作为店铺地址
                posVipMas.setEncryptFlg(new Character('N'));
                //生成recKey
                ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();                applicationHomeVariable.setHomeAppCode("POSN");                applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());                applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());                applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());                List<String> recKeys = EpbCommonQueryUtility.getManyRecKey(applicationHomeVariable, 1, false);                if(recKeys==null || recKeys.isEmpty() || recKeys.size() < 1){                    return EMPTY;                }                String recKeyString = recKeys.get(0);
                // A single record key is requested for the new row. Without a key the import stops
                // before anything is sent.
                posVipMas.setRecKey(new BigDecimal(recKeyString));
                //插入POS_VIP_MAS
                String charSet = EpbSharedObjects.getCharset();                String siteNum = EpbSharedObjects.getSiteNum();                String userId = EpbSharedObjects.getUserId();                EpbWebServiceConsumer wsc = new EpbWebServiceConsumer();                ReturnValueManager rvm = wsc.consumeInsert(charSet, siteNum, userId, UploadDataFormatter.format(posVipMas));
                // A missing reply or a non-OK reply stops the import after showing a message, so
                // nothing is stored locally.
                if(rvm == null){                    EpbSimpleMessenger.showSimpleMessage("Error talking to web service");                    return EMPTY;                }else if(!OK.equals(rvm.getMsgID())){                    EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(rvm));                    return EMPTY;                }
                
                // The row is pulled back from the server, so the locally stored copy is the one
                // the server saved.
                List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POS_VIP_MAS WHERE VIP_ID = ?", new Object[]{posVipMas.getVipId()}, PosVipMas.class);                if(entities==null || entities.isEmpty()){                    return EMPTY;                }
                
                // After a successful local store the imported id is returned. If a local match
                // exists, the first row is returned, and it may have matched by phone rather than
                // by id.
                if(!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entities)){                    return EMPTY;                }                return posVipMas.getVipId();            }else{                return ((PosVipMas) beans.get(0)).getVipId();            }
        }catch(Throwable throwable){            return EMPTY;        }
    }
    
        /**
         * Returns the group API's points in O2O mode without customer mode, including null if the
         * API gives null. In every other mode it returns zero.
         */
        public static BigDecimal getVipPoints(final String A_VIP_ID,String phone){        if("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.posO2oCont) && !"B".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipcust)){            BigDecimal vippoint=EpbPosGloabl.epbPoslogic.epbPosSetting.zjianApi.getVipPoints(A_VIP_ID,phone);            return vippoint;        }else{        return ZERO;        
        }
    }
    
}
