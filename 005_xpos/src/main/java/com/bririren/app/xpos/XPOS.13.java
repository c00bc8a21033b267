package com.bririren.app.xpos;

import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import com.solrolin.epbdtm.view.SystemConstantRenderingConvertor;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import java.util.Map;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Point-of-sale internal frame that also receives bar code scanner input.
 */
public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener
{

    private final TableCellEditorListener tableCellEditorListener = new TableCellEditorListener();
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    public EpbTableToolBar posLineEpbTableToolBar;
    public JTable posLineTable;

    // Empty result set that only defines the column structure of the transaction line table
    private String getTransactionNoDataSql() {
        // Aliases are the column names the table model is keyed by, so "ID", "TOTAL",
        // "CASH_CARRY", "TAKEAWAY" and the rest must match the names used in initTransactionTable.
        // Repeated sources such as STK_ID AS BRAND_ID only reserve extra columns with that
        // source's type, and 0.0 AS VIP_POINT_COEF and CAM_PRICE give numeric columns. "WHERE 1 =
        // 2" is never true, so no rows come back.
        String sql = "" +
                "SELECT " +
                "CASH_CARRY_FLG AS CASH_CARRY, " +       
                "LINE_NO AS ID , " +
                "PLU_ID AS PLU," +
                "NAME AS DESCRIPTION, " +
                "STK_QTY, " +
                "UOM_ID, " +
                "LIST_PRICE, " +
                "DISC_NUM, " +
                "NET_PRICE, " +
                "LINE_TOTAL_AFTDISC AS TOTAL, " +
                "EMP_ID1 AS SALESMAN1, " +
                "EMP_ID2 AS SALESMAN2, " +
                "STK_ID AS STOCK_ID, " +
                "SUB_MC_ID, " +
                "SUB_MC_REMARK, " +
                "REF1, " +
                "REF2, " +
                "REF3, " +
                "REF4, " +
                "SRN_ID, " +
                "DISC_TYPE, " +
                "STKATTR1, " +
                "STKATTR2, " +
                "STKATTR3, " +
                "STKATTR4, " +
                "STKATTR5, " +
                "LINE_TAX, " +
                "MC_ID, " +                
                "STKATTR1 AS STKATTR1_NAME, " +
                "STKATTR2 AS STKATTR2_NAME, " +
                "STKATTR3 AS STKATTR3_NAME, " +
                "STKATTR4 AS STKATTR4_NAME, " +
                "STKATTR5 AS STKATTR5_NAME, " +                
                "STKATTR1_ID, " +                
                "STKATTR2_ID, " +                
                "STKATTR3_ID, " +                
                "STKATTR4_ID, " +                
                "STKATTR5_ID, " +
                "VIP_DISC, " +
                "0.0 AS VIP_POINT_COEF, " +
                "MODEL, " +
                "HEADDISC_MC_ID, " +
                "HEAD_FLG, " +
                "VIP_DISC_FLG, " +
                "MIN_PRICE," +                
                "DISC_ID, " +
                "DISC_NAME, " +
                "PBCAM_CODE, " +
                "PBCAM_CODE AS PBCAM_DESC, " +
                "PBCAM_LOC_ID, " +
                "PBCAM_DOC_ID, " +
                "PBCAM_REC_KEY, " +
                "0.0 AS CAM_PRICE, " +
                "TAKEAWAY_FLG AS TAKEAWAY, " +
                "STK_ID AS BRAND_ID, " +
                "STK_ID AS BRAND_NAME, " +
                "STK_ID AS CAT1_ID, " +
                "STK_ID AS CAT1_NAME, " +
                "STK_ID AS CAT2_ID, "+
                "STK_ID AS CAT2_NAME, "+
                "STK_ID AS CAT3_ID, "+
                "STK_ID AS CAT3_NAME, "+
                "STK_ID AS CAT4_ID, "+
                "STK_ID AS CAT4_NAME, "+
                "STK_ID AS CAT5_ID, "+
                "STK_ID AS CAT5_NAME, "+
                "STK_ID AS CAT6_ID, "+
                "STK_ID AS CAT6_NAME, "+
                "STK_ID AS CAT7_ID, "+
                "STK_ID AS CAT7_NAME, "+
                "STK_ID AS CAT8_ID, "+
                "STK_ID AS CAT8_NAME "+
                "FROM POSLINE " +
                "" +
                "WHERE 1 = 2" +
                "";
        return sql;
    }

    /**
     * Sets up the transaction line table: installs the offline model, binds it to the toolbar,
     * registers parameters, formatters and editors, then builds the empty column structure.
     */
    private void initTransactionTable() {
        try {
            FormattingRenderingConvertor lineNumberFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineNumber);
            FormattingRenderingConvertor quantityFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.Quantity);
            FormattingRenderingConvertor unitPriceFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.UnitPrice);
            FormattingRenderingConvertor lineTotalFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineTotal);
            FormattingRenderingConvertor lineTotalTaxFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineTotalTax);

            // The cast on the next line depends on this call having installed an EpbTableModel on
            // the table; it must come first.
            EpbTableModel.intrudeTableWithOfflineDataModel(posLineTable);
            final EpbTableModel epbTableModel = (EpbTableModel) posLineTable.getModel();
            posLineEpbTableToolBar.registerEpbTableModel(epbTableModel);

            // These parameters and the convertors below are registered before the query runs, so
            // they are in place when the model is first filled.
            epbTableModel.registerParameter("CHARSET", applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("ORG_ID", applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("LOC_ID", applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("APP_CODE", applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("USER_ID", applicationHomeVariable.getHomeUserId());

            epbTableModel.registerRenderingConvertor("DISC_TYPE", new SystemConstantRenderingConvertor("POSLINE", "DISC_TYPE"));
            epbTableModel.registerRenderingConvertor("ID", lineNumberFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("STK_QTY", quantityFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("LIST_PRICE", unitPriceFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("NET_PRICE", unitPriceFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("CAM_PRICE", unitPriceFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("MIN_PRICE", unitPriceFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("LINE_TAX", lineTotalTaxFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("TOTAL", lineTotalFormattingRenderingConvertor);
            // VIP_DISC, VIP_POINT_COEF and PBCAM_REC_KEY are shown with the line-number format,
            // not a price or total format.
            epbTableModel.registerRenderingConvertor("VIP_DISC", lineNumberFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("VIP_POINT_COEF", lineNumberFormattingRenderingConvertor);
            epbTableModel.registerRenderingConvertor("PBCAM_REC_KEY", lineNumberFormattingRenderingConvertor);

            // Cash-and-carry ticking is allowed only when this setting is exactly "Y".
            if(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingGenSaCont.equals("Y"))
            {
                epbTableModel.setColumnEditable("CASH_CARRY", true);
            }
            // Takeaway ticking needs the charge setting to be "Y" and a charge id that is not null
            // or blank; either one alone leaves the column read-only.
            if("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChargeCont)
                    && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChargeId != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChargeId.trim().length()!=0)
                    { epbTableModel.setColumnEditable("TAKEAWAY", true);  }
            
            // Checkbox editors are registered whether or not the columns were made editable above.
            epbTableModel.registerEditorComponent("CASH_CARRY", new JCheckBox());
            epbTableModel.registerEditorComponent("TAKEAWAY", new JCheckBox());
            
            posLineTable.getDefaultEditor(Object.class).addCellEditorListener(new CellEditorListener() {

                @Override
                public void editingStopped(ChangeEvent changeEvent) {
                }

                @Override
                public void editingCanceled(ChangeEvent changeEvent) {
                }
            });

            epbTableModel.getDataModel().addDataModelListener(new DataModelListener() {

                @Override
                public void dataModelContentChanged(DataModelEvent dataModelEvent) {
                }

                @Override
                public void dataModelStructureChanged(DataModelEvent dataModelEvent) {
                }

                @Override
                public void dataModelWorkStarted(DataModelEvent dataModelEvent) {
                }

                @Override
                public void dataModelWorkCancelled(DataModelEvent dataModelEvent) {
                }

                // Runs after each finished query and overwrites every row's CASH_CARRY and
                // TAKEAWAY with false, so the checkbox editors always start unticked, whatever the
                // stored flags hold. For the empty initial query the loop runs zero times.
                @Override
                public void dataModelWorkDone(DataModelEvent dataModelEvent) {
                    try {
                        for (int rowIndex = 0; rowIndex < epbTableModel.getRowCount(); rowIndex++) {
                            Map<String, Object> rowMap = epbTableModel.getColumnToValueMapping(rowIndex);
                            rowMap.put("CASH_CARRY", false);
                            rowMap.put("TAKEAWAY", false);
                            epbTableModel.setRow(rowIndex, rowMap);
                        }
                    } catch (Throwable th) {
                        Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
                        EpbExceptionMessenger.showExceptionMessage(th);
                    }
                }
            });

            // Running the empty query builds the columns from the aliases above, then fires the
            // work-done listener.
            String sql = getTransactionNoDataSql();
            epbTableModel.query(sql);
            posLineTable.getDefaultEditor(Object.class).addCellEditorListener(tableCellEditorListener);
        } catch (Throwable th) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }
    }
}
