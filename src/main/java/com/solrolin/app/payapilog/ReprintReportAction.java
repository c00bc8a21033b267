/*
 * Adds a single-select "Reprint" action for a payment API log row. act reads the row's properties
 * through BeanUtils and branches on the vendor type constant when returnCode is "00". For vendor
 * "J", it looks up the POS register's IO model and sends returnData to Epbjlpay, which prints
 * either a settlement or a transaction to that model's print port. For vendor "H", it queries the
 * POSPAY rows for the document and the matching pay methods. furtherCheckEnabled accepts only
 * these two vendors with code "00". Errors are logged rather than thrown.
 */
package com.solrolin.app.payapilog;

import com.bririren.epbunionpay.jialian.Epbjlpay;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosIoModel;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosRegIo;
import com.bririren.pst.entity.Pospay;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReprintReportAction extends SingleSelectAction {

    public ReprintReportAction(View compoundView, Block block) {
        super(compoundView, block);
        // Sets the action's display name to "Reprint".
        this.postInit();
    }

    @Override
    public void act(Object bean) {
        try {
            // A missing selection or a missing application home ends the action silently.
            if (bean == null) {
                return;
            }
            final ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }


            //getting properties values
            BigDecimal recKey;
            try {
                // If recKey is null, toString throws, and a non-numeric value fails the BigDecimal
                // parse; either way the error is logged and nothing is printed.
                recKey = new java.math.BigDecimal(BeanUtils.getProperty(bean, PROPERTY_REC_KEY).toString());
            } catch (final Exception ex) {
                LOG.error("error getting properties", ex);
                return;
            }

            final String apiVendorType = BeanUtils.getProperty(bean, PROPERTY_API_VENDOR_TYPE);
            // Appending EMPTY turns a null method into the text "null", which never equals "S", so
            // such a row prints as a transaction.
            final String apiMethod = BeanUtils.getProperty(bean, PROPERTY_API_API_METHOD) + EMPTY;
            final String returnCode = BeanUtils.getProperty(bean, PROPERTY_RETURN_CODE);
            final String docId = BeanUtils.getProperty(bean, PROPERTY_DOC_ID);
            final String returnData = BeanUtils.getProperty(bean, PROPERTY_RETURN_DATA);
            final String posNo = BeanUtils.getProperty(bean, PROPERTY_POS_NO);

            if (UNIONPAY_VENDOR_ZJUNION.equals(apiVendorType) && "00".equals(returnCode)) {
                // Pulls the POSPAY rows of this document that have a remark. For each row, it
                // looks up the local pay method by its pmId within the current organisation and
                // reads the first match's refType.
                final List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSPAY WHERE DOC_ID = ? AND REMARK IS NOT NULL", new Object[]{docId}, Pospay.class);
                for (Object entity : entities) {
                    final Pospay pospay = (Pospay) entity;
                    List<Object> list = LocalPersistence.getResultList(PosPayMethod.class, "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = ? AND ORG_ID = ?", new Object[]{pospay.getPmId(), applicationHome.getOrgId()});
                    if (list != null && !list.isEmpty()) {
                        String res = ((PosPayMethod) list.get(0)).getRefType()+EMPTY;
                        if ("B".equals(res)) {
                            // TBD
                        }
                    }
                }
            } else if (UNIONPAY_VENDOR_JIALIAN.equals(apiVendorType) && "00".equals(returnCode)) {
                // Takes the IO model id from the first POS_REG_IO row, ordered by REC_KEY
                // ascending, for this POS number with print model type PRINTMODEL_ID_SALE, where
                // both model ids are non-empty.
                List<Object> entities = LocalPersistence.getResultList(PosRegIo.class, "SELECT IOMODEL_ID FROM POS_REG_IO WHERE POS_NO = ? AND PRINTMODEL_TYPE = ? AND IOMODEL_ID IS NOT NULL AND LENGTH(IOMODEL_ID) > 0 AND PRINTMODEL_ID IS NOT NULL AND LENGTH(PRINTMODEL_ID) > 0 ORDER BY REC_KEY ASC", new Object[]{posNo, "PRINTMODEL_ID_SALE"});
                String ioPrintModelId = entities.isEmpty() ? null : ((PosRegIo) entities.get(0)).getIomodelId();
                // If no register row matched, an empty list stands in for the query, so posIoModel
                // ends up null and nothing is printed.
                entities = ioPrintModelId == null ? new ArrayList<Object>() : LocalPersistence.getResultList(PosIoModel.class, "SELECT * FROM POS_IO_MODEL WHERE IOMODEL_ID = ? ", new Object[]{ioPrintModelId});
                PosIoModel posIoModel = (entities != null && !entities.isEmpty()) ? (PosIoModel) entities.get(0) : null;
                if (posIoModel != null) {
                    // A null print port is passed on as EMPTY.
                    String printPort = (posIoModel.getPrintPort() == null) ? EMPTY : posIoModel.getPrintPort();
                    // Method "S" prints a settlement; any other method prints a transaction. Both
                    // pass returnData exactly as stored in the log.
                    if ("S".equals(apiMethod)) {
                        //Settle
                        Epbjlpay.printBankSettle(printPort, returnData);
                    } else {
                        Epbjlpay.printBankTransaction(printPort, returnData);
                    }
                }
            }
        } catch (Throwable ex) {
            LOG.error("error reporting", ex);
            return;
        }
    }

    /**
     * Returns true only for vendor "H" or "J" with returnCode "00", matching the two branches in
     * act. For example, "J" with "00" gives true, while "J" with "05" gives false. Any exception
     * while reading the properties yields false.
     */
    public boolean furtherCheckEnabled(Object bean) {
        try {
            final String apiVendorType = BeanUtils.getProperty(bean, PROPERTY_API_VENDOR_TYPE);
            final String returnCode = BeanUtils.getProperty(bean, PROPERTY_RETURN_CODE);

            return (UNIONPAY_VENDOR_ZJUNION.equals(apiVendorType) || UNIONPAY_VENDOR_JIALIAN.equals(apiVendorType)) && "00".equals(returnCode);
        } catch (final Throwable ex) {
            return false;
        }
    }

    private void postInit() {
        super.putValue(Action.NAME, "Reprint");
    }
    private static final Log LOG = LogFactory.getLog(ReprintReportAction.class);
    /**
     * The bean property names that act and furtherCheckEnabled read through BeanUtils.
     */
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_API_VENDOR_TYPE = "apiVendorType";
    private static final String PROPERTY_API_API_METHOD = "apiMethod";
    private static final String PROPERTY_RETURN_CODE = "returnCode";
    private static final String PROPERTY_RETURN_DATA = "returnData";
    private static final String PROPERTY_DOC_ID = "docId";
    private static final String PROPERTY_POS_NO = "posNo";
    /**
     * These codes are compared with the row's apiVendorType.
     */
    private static final String UNIONPAY_VENDOR_ZJUNION = "H";
    private static final String UNIONPAY_VENDOR_JIALIAN = "J";
    private static final String EMPTY = "";
}
