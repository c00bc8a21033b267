package com.bririren.app.xpos;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosLineBean;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import java.sql.ResultSetMetaData;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener {

    private List<EpbPosLineBean> epbPosLineBeanList;
    public JTable posLineTable;

    /**
     * Fills the POS line table from the current line beans, mapping each table column to its value.
     */
    private void setupTransactionTable() {
        try {
            // The table's model must be an EpbTableModel, or the cast fails and the handler below
            // reports it.
            EpbTableModel tableModel = (EpbTableModel) this.posLineTable.getModel();
            ResultSetMetaData metaData = tableModel.getDataModel().getMetaData(); //for table construct
            Vector dataVectors = new Vector(); //for table data
            
            // Null metadata means the table has no column structure yet. A query that returns no
            // rows is run only to obtain the columns.
            if(metaData == null){
                String sql = this.getTransactionNoDataSql();
                tableModel.query(sql);

                boolean isFinish = false;
                boolean hadThread = false;
                // Waits for the asynchronous query so the structure can be read. Only the first
                // pass sleeps 500 ms; later passes check isWorking again at once until it reports
                // false.
                while (isFinish == false) {
                    if (tableModel.getDataModel().isWorking()) {
                        if (hadThread == false) {
                            Thread.sleep(500);
                            hadThread = true;
                        }
                    } else {
                        isFinish = true;
                    }
                }
                metaData = tableModel.getDataModel().getMetaData();
            }

            // Sets the structure with no rows before the lines are built. The second restore below
            // runs only when there is at least one line, so an empty bean list leaves the table in
            // the state this call sets.
            tableModel.restore(metaData, null);

            // Columns are located by name, so the table's column order can change without breaking
            // the mapping. An index that equals no real column position is never matched below,
            // and that value is simply not shown.
            int col_cashCarry = EpbPosLogicEx.getColumnIndex(metaData, "CASH_CARRY");
            int col_id = EpbPosLogicEx.getColumnIndex(metaData, "ID");
            int col_stkId = EpbPosLogicEx.getColumnIndex(metaData, "STOCK_ID");
            int col_name = EpbPosLogicEx.getColumnIndex(metaData, "DESCRIPTION");
            int col_stkQty = EpbPosLogicEx.getColumnIndex(metaData, "STK_QTY");
            int col_model = EpbPosLogicEx.getColumnIndex(metaData, "MODEL");
            int col_uomId = EpbPosLogicEx.getColumnIndex(metaData, "UOM_ID");
            int col_stkattr1 = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR1");
            int col_stkattr2 = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR2");
            int col_stkattr3 = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR3");
            int col_stkattr4 = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR4");
            int col_stkattr5 = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR5");
            int col_pluId = EpbPosLogicEx.getColumnIndex(metaData, "PLU");
            int col_stkattr1_id = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR1_ID");
            int col_stkattr2_id = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR2_ID");
            int col_stkattr3_id = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR3_ID");
            int col_stkattr4_id = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR4_ID");
            int col_stkattr5_id = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR5_ID");
            int col_stkattr1_name = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR1_NAME");
            int col_stkattr2_name = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR2_NAME");
            int col_stkattr3_name = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR3_NAME");
            int col_stkattr4_name = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR4_NAME");
            int col_stkattr5_name = EpbPosLogicEx.getColumnIndex(metaData, "STKATTR5_NAME");
            int col_listPrice = EpbPosLogicEx.getColumnIndex(metaData, "LIST_PRICE");
            int col_discNum = EpbPosLogicEx.getColumnIndex(metaData, "DISC_NUM");
            int col_netPrice = EpbPosLogicEx.getColumnIndex(metaData, "NET_PRICE");
            int col_minPrice = EpbPosLogicEx.getColumnIndex(metaData, "MIN_PRICE");
            int col_lineTotalAftdisc = EpbPosLogicEx.getColumnIndex(metaData, "TOTAL");
            int col_lineTax = EpbPosLogicEx.getColumnIndex(metaData, "LINE_TAX");
            int col_empId1 = EpbPosLogicEx.getColumnIndex(metaData, "SALESMAN1");
            int col_empId2 = EpbPosLogicEx.getColumnIndex(metaData, "SALESMAN2");
            int col_sub_mc_id = EpbPosLogicEx.getColumnIndex(metaData, "SUB_MC_ID");
            int col_sub_mc_remark = EpbPosLogicEx.getColumnIndex(metaData, "SUB_MC_REMARK");
            int col_mc_id = EpbPosLogicEx.getColumnIndex(metaData, "MC_ID");
            int col_ref1 = EpbPosLogicEx.getColumnIndex(metaData, "REF1");
            int col_ref2 = EpbPosLogicEx.getColumnIndex(metaData, "REF2");
            int col_ref3 = EpbPosLogicEx.getColumnIndex(metaData, "REF3");
            int col_ref4 = EpbPosLogicEx.getColumnIndex(metaData, "REF4");
            int col_disc_type = EpbPosLogicEx.getColumnIndex(metaData, "DISC_TYPE");
            int col_srn_id = EpbPosLogicEx.getColumnIndex(metaData, "SRN_ID");
            int col_vip_disc = EpbPosLogicEx.getColumnIndex(metaData, "VIP_DISC");
            int col_vip_point_coef = EpbPosLogicEx.getColumnIndex(metaData, "VIP_POINT_COEF");
            int col_headdisc_mc_id = EpbPosLogicEx.getColumnIndex(metaData, "HEADDISC_MC_ID");
            int col_head_flg = EpbPosLogicEx.getColumnIndex(metaData, "HEAD_FLG");
            int col_vip_disc_flg = EpbPosLogicEx.getColumnIndex(metaData, "VIP_DISC_FLG");
            int col_disc_id = EpbPosLogicEx.getColumnIndex(metaData, "DISC_ID");
            int col_disc_name = EpbPosLogicEx.getColumnIndex(metaData, "DISC_NAME");
            int col_camCode = EpbPosLogicEx.getColumnIndex(metaData, "PBCAM_CODE");
            int col_camDesc = EpbPosLogicEx.getColumnIndex(metaData, "PBCAM_DESC");
            int col_camLocId = EpbPosLogicEx.getColumnIndex(metaData, "PBCAM_LOC_ID");
            int col_camDocId = EpbPosLogicEx.getColumnIndex(metaData, "PBCAM_DOC_ID");
            int col_camRecKey = EpbPosLogicEx.getColumnIndex(metaData, "PBCAM_REC_KEY");
            int col_camPrice = EpbPosLogicEx.getColumnIndex(metaData, "CAM_PRICE");
            int col_takeaway = EpbPosLogicEx.getColumnIndex(metaData, "TAKEAWAY");
            int col_brandId = EpbPosLogicEx.getColumnIndex(metaData, "BRAND_ID");
            int col_brandName = EpbPosLogicEx.getColumnIndex(metaData, "BRAND_NAME");
            int col_cat1Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT1_ID");
            int col_cat1Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT1_NAME");
            int col_cat2Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT2_ID");
            int col_cat2Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT2_NAME");
            int col_cat3Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT3_ID");
            int col_cat3Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT3_NAME");
            int col_cat4Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT4_ID");
            int col_cat4Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT4_NAME");
            int col_cat5Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT5_ID");
            int col_cat5Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT5_NAME");
            int col_cat6Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT6_ID");
            int col_cat6Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT6_NAME");
            int col_cat7Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT7_ID");
            int col_cat7Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT7_NAME");
            int col_cat8Id = EpbPosLogicEx.getColumnIndex(metaData, "CAT8_ID");
            int col_cat8Name = EpbPosLogicEx.getColumnIndex(metaData, "CAT8_NAME");
            
            // Row numbers are generated here, starting at 1 for the first line. For example, three
            // beans give IDs 1, 2 and 3. The ID column therefore shows list position, not a value
            // stored on the bean.
            Integer tempId = 0;
            Stkmas stkmas_temp;
            for (EpbPosLineBean epbPosLineBean : this.epbPosLineBeanList) {
                // The stock record may be missing. Brand and category IDs then fall back to "",
                // and so do IDs that are null on the record. The name lookups below therefore
                // receive "" instead of null.
                stkmas_temp = EpbPosLogicEx.getStkmas(epbPosLineBean.getStkId());
                String brandId_temp = stkmas_temp != null && stkmas_temp.getBrandId() != null ? stkmas_temp.getBrandId() : "";
                String cat1Id_temp = stkmas_temp != null && stkmas_temp.getCat1Id() != null ? stkmas_temp.getCat1Id() : "";
                String cat2Id_temp = stkmas_temp != null && stkmas_temp.getCat2Id() != null ? stkmas_temp.getCat2Id() : "";
                String cat3Id_temp = stkmas_temp != null && stkmas_temp.getCat3Id() != null ? stkmas_temp.getCat3Id() : "";
                String cat4Id_temp = stkmas_temp != null && stkmas_temp.getCat4Id() != null ? stkmas_temp.getCat4Id() : "";
                String cat5Id_temp = stkmas_temp != null && stkmas_temp.getCat5Id() != null ? stkmas_temp.getCat5Id() : "";
                String cat6Id_temp = stkmas_temp != null && stkmas_temp.getCat6Id() != null ? stkmas_temp.getCat6Id() : "";
                String cat7Id_temp = stkmas_temp != null && stkmas_temp.getCat7Id() != null ? stkmas_temp.getCat7Id() : "";
                String cat8Id_temp = stkmas_temp != null && stkmas_temp.getCat8Id() != null ? stkmas_temp.getCat8Id() : "";
                // Incremented before the row is built, so the first row gets 1 rather than 0.
                tempId++;
                Vector localVector = new Vector();
                // Builds one cell per metadata column, in column order, so each row vector has
                // exactly getColumnCount() entries. The counter starts at 0 and is compared
                // directly with the indexes above, so those indexes must use the same base.
                for (int counter = 0; counter < metaData.getColumnCount(); counter++) { //column counter
                    // The first matching branch wins. If two names ever resolve to the same index,
                    // only the earlier branch fills that cell, so the order of this chain matters.
                    if (counter == col_cashCarry) {
                        // getCashCarry() must not be null. Otherwise the exception ends the whole
                        // fill and is reported by the handler below, and no rows from this call
                        // are shown.
                        localVector.add(new Boolean(epbPosLineBean.getCashCarry().equals(new Character('Y'))));
                    } else if (counter == col_id) {
                        localVector.add(tempId);
                    } else if (counter == col_pluId) {
                        localVector.add(epbPosLineBean.getPluId());
                    } else if (counter == col_stkId) {
                        localVector.add(epbPosLineBean.getStkId());
                    } else if (counter == col_stkattr1) {
                        localVector.add(epbPosLineBean.getStkattr1());
                    } else if (counter == col_stkattr2) {
                        localVector.add(epbPosLineBean.getStkattr2());
                    } else if (counter == col_stkattr3) {
                        localVector.add(epbPosLineBean.getStkattr3());
                    } else if (counter == col_stkattr4) {
                        localVector.add(epbPosLineBean.getStkattr4());
                    } else if (counter == col_stkattr5) {
                        localVector.add(epbPosLineBean.getStkattr5());
                    } else if (counter == col_stkattr1_name) {
                        // Only attributes 1 and 2 have a name lookup keyed by stock ID. The name
                        // columns for attributes 3 to 5 receive the attribute value itself.
                        localVector.add(EpbPosLogicEx.getStkattr1Name(epbPosLineBean.getStkId(), epbPosLineBean.getStkattr1()));
                    } else if (counter == col_stkattr2_name) {
                        localVector.add(EpbPosLogicEx.getStkattr2Name(epbPosLineBean.getStkId(), epbPosLineBean.getStkattr2()));
                    } else if (counter == col_stkattr3_name) {
                        localVector.add(epbPosLineBean.getStkattr3());
                    } else if (counter == col_stkattr4_name) {
                        localVector.add(epbPosLineBean.getStkattr4());
                    } else if (counter == col_stkattr5_name) {
                        localVector.add(epbPosLineBean.getStkattr5());
                    } else if (counter == col_stkattr1_id) {
                        localVector.add(epbPosLineBean.getStkattr1Id());
                    } else if (counter == col_stkattr2_id) {
                        localVector.add(epbPosLineBean.getStkattr2Id());
                    } else if (counter == col_stkattr3_id) {
                        localVector.add(epbPosLineBean.getStkattr3Id());
                    } else if (counter == col_stkattr4_id) {
                        localVector.add(epbPosLineBean.getStkattr4Id());
                    } else if (counter == col_stkattr5_id) {
                        localVector.add(epbPosLineBean.getStkattr5Id());
                    } else if (counter == col_name) {
                        localVector.add(epbPosLineBean.getName());
                    } else if (counter == col_model) {
                        localVector.add(epbPosLineBean.getModel());
                    } else if (counter == col_uomId) {
                        localVector.add(epbPosLineBean.getUomId());
                    } else if (counter == col_stkQty) {
                        localVector.add(epbPosLineBean.getStkQty());
                    } else if (counter == col_listPrice) {
                        localVector.add(epbPosLineBean.getListPrice());
                    } else if (counter == col_netPrice) {
                        localVector.add(epbPosLineBean.getNetPrice());
                    } else if (counter == col_discNum) {
                        localVector.add(epbPosLineBean.getDiscNum());
                    } else if (counter == col_minPrice) {
                        localVector.add(epbPosLineBean.getMinPrice());
                    } else if (counter == col_lineTotalAftdisc) {
                        localVector.add(epbPosLineBean.getLineTotalAftDisc());
                    } else if (counter == col_lineTax) {
                        localVector.add(epbPosLineBean.getLineTotalTax());
                    } else if (counter == col_empId1) {
                        localVector.add(epbPosLineBean.getEmpId1());
                    } else if (counter == col_empId2) {
                        localVector.add(epbPosLineBean.getEmpId2());
                    } else if (counter == col_sub_mc_id) {
                        localVector.add(epbPosLineBean.getSubMcId());
                    } else if (counter == col_sub_mc_remark) {
                        localVector.add(epbPosLineBean.getSubMcRemark());
                    } else if (counter == col_mc_id) {
                        localVector.add(epbPosLineBean.getMcId());
                    } else if (counter == col_ref1) {
                        localVector.add(epbPosLineBean.getRef1());
                    } else if (counter == col_ref2) {
                        localVector.add(epbPosLineBean.getRef2());
                    } else if (counter == col_ref3) {
                        localVector.add(epbPosLineBean.getRef3());
                    } else if (counter == col_ref4) {
                        localVector.add(epbPosLineBean.getRef4());
                    } else if (counter == col_disc_type) {
                        localVector.add(epbPosLineBean.getDiscType());
                    } else if (counter == col_srn_id) {
                        localVector.add(epbPosLineBean.getSrnId());
                    } else if (counter == col_vip_disc_flg) {
                        localVector.add(epbPosLineBean.getVipDiscFlg());
                    } else if (counter == col_vip_point_coef) {
                        localVector.add(epbPosLineBean.getVipPointCoef());
                    } else if (counter == col_vip_disc) {
                        localVector.add(epbPosLineBean.getVipDisc());
                    } else if (counter == col_headdisc_mc_id) {
                        localVector.add(epbPosLineBean.getHeaddiscMcId());
                    } else if (counter == col_head_flg) {
                        localVector.add(epbPosLineBean.getHeadFlg());
                    } else if (counter == col_disc_id) {
                        localVector.add(epbPosLineBean.getDiscId());
                    } else if (counter == col_disc_name) {
                        localVector.add(epbPosLineBean.getDiscName());
                    } else if (counter == col_camCode) {
                        localVector.add(epbPosLineBean.getPbcamCode());
                    } else if (counter == col_camDesc) {
                        // The campaign description is looked up only when the campaign code is
                        // neither null nor empty. Otherwise the cell gets "".
                        localVector.add(epbPosLineBean.getPbcamCode() != null && !"".equals(epbPosLineBean.getPbcamCode()) ? EpbCommonSysUtility.getAppName(EpbSharedObjects.getCharset(), epbPosLineBean.getPbcamCode()) : "");
                    } else if (counter == col_camLocId) {
                        localVector.add(epbPosLineBean.getPbcamLocId());
                    } else if (counter == col_camDocId) {
                        localVector.add(epbPosLineBean.getPbcamDocId());
                    } else if (counter == col_camRecKey) {
                        localVector.add(epbPosLineBean.getPbcamRecKey());
                    } else if (counter == col_camPrice) {
                        localVector.add(epbPosLineBean.getCamPrice());
                    } else if (counter == col_takeaway) {
                        // The same non-null rule applies to getTakeaway(). 'Y' maps to a checked
                        // cell and any other character to unchecked.
                        localVector.add(new Boolean(epbPosLineBean.getTakeaway().equals(new Character('Y'))));
                    } else if (counter == col_brandId) {
                        localVector.add(brandId_temp);
                    } else if (counter == col_brandName) {
                        localVector.add(EpbPosLogicEx.getBrandName(brandId_temp));
                    } else if (counter == col_cat1Id) {
                        localVector.add(cat1Id_temp);
                    } else if (counter == col_cat1Name) {
                        localVector.add(EpbPosLogicEx.getCat1Name(cat1Id_temp));
                    } else if (counter == col_cat2Id) {
                        localVector.add(cat2Id_temp);
                    } else if (counter == col_cat2Name) {
                        localVector.add(EpbPosLogicEx.getCat2Name(cat2Id_temp));
                    } else if (counter == col_cat3Id) {
                        localVector.add(cat3Id_temp);
                    } else if (counter == col_cat3Name) {
                        localVector.add(EpbPosLogicEx.getCat3Name(cat3Id_temp));
                    } else if (counter == col_cat4Id) {
                        localVector.add(cat4Id_temp);
                    } else if (counter == col_cat4Name) {
                        localVector.add(EpbPosLogicEx.getCat4Name(cat4Id_temp));
                    } else if (counter == col_cat5Id) {
                        localVector.add(cat5Id_temp);
                    } else if (counter == col_cat5Name) {
                        localVector.add(EpbPosLogicEx.getCat5Name(cat5Id_temp));
                    } else if (counter == col_cat6Id) {
                        localVector.add(cat6Id_temp);
                    } else if (counter == col_cat6Name) {
                        localVector.add(EpbPosLogicEx.getCat6Name(cat6Id_temp));
                    } else if (counter == col_cat7Id) {
                        localVector.add(cat7Id_temp);
                    } else if (counter == col_cat7Name) {
                        localVector.add(EpbPosLogicEx.getCat7Name(cat7Id_temp));
                    } else if (counter == col_cat8Id) {
                        localVector.add(cat8Id_temp);
                    } else if (counter == col_cat8Name) {
                        localVector.add(EpbPosLogicEx.getCat8Name(cat8Id_temp));
                    } else { //others
                        localVector.add(null);
                    }
                }
                
                dataVectors.add(localVector);
            }
            
            // dataVectors is created above and is never null here. Only the empty check matters,
            // and it skips the refill when there are no lines.
            if (dataVectors != null && !dataVectors.isEmpty()) {
                tableModel.restore(metaData, dataVectors);
            }

        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
}
