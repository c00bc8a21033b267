/*
 * Imports rows from a user-chosen .xlsx, .xls or .csv file into EpbimpBuf buffer records for the
 * import setup named by the enquiry view's impId criterion, then refreshes that view.
 * actionPerformed reads impId and hands it to doImport, which checks that the setup exists, lets
 * the user pick files and creates one worker thread per file behind its own progress dialog. Each
 * worker walks a chain of setups, starting from IMP_ID = impId and then following REF_IMP_ID
 * links. For each setup it reads the column layout, parses the file and uploads rows through
 * EPBRemoteFunctionCall in batches of 2000, then calls the AFTER_UPLOAD web service. All workers
 * of one doImport call share a negative record-key base, a running key counter and one list of
 * pending rows.
 */
package com.solrolin.app.epbimp;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.FileUtility;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.StyleConvertor;
import com.bririren.pst.entity.EpbimpBuf;
import com.bririren.pst.entity.Epbimpsetup;
import com.bririren.pst.entity.EpbimpsetupCol;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.internal.ProgressDialog;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.monitorjbl.xlsx.StreamingReader;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Swing action whose label and icon come from the epbimp bundle; it reads its import id from the
 * enquiry view's criteria and requeries that view when the import has been set up.
 */
public class ImportAction extends AbstractAction {

    private static final Log LOG = LogFactory.getLog(ImportAction.class);

    private static final SimpleDateFormat DATEFORMT = new SimpleDateFormat("yyyy-MM-dd");
    /** resource bundle for i18n */
    private final ResourceBundle bundle =
            ResourceBundle.getBundle("epbimp", BundleControl.getAppBundleControl());

    /** client enquiry view */
    private final View clientEnquiryView;
    /**
     * Source of the current org, location and user ids and charset; workers read these again on
     * every pass over the setup chain instead of caching them.
     */
    private final ApplicationHome applicationHome;
    private static final String TEPDIR_PROPERTY = "java.io.tmpdir";

    /**
     * Constructs a new {@code ImportAction} object.
     *
     * @param clientEnquiryView
     *        the client enquiry view
     * @param block
     *        the managed Block
     */
    public ImportAction(View clientEnquiryView,
            Block block, ApplicationHome applicationHome) {


        this.clientEnquiryView = clientEnquiryView;

        this.applicationHome = applicationHome;


        // Sets label, icon and descriptions so the action is ready as soon as it is constructed;
        // the bundle field is usable here because field initialisers run before the constructor
        // body.
        postInit();

    }

    /**
     * Callback method to process an ActionEvent.
     *
     * @param ae ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        List<Object> list = new ArrayList<Object>();
        try {
            // impId comes from the view's current criteria, not from the event; if several
            // criteria carry the field name impId, the last one iterated wins.
            String impId = null;
            Set<CriteriaItem> preloadedCriteriaItems = EnquiryViewBuilder.getCurrentCriteriaItems(clientEnquiryView);
            for (CriteriaItem item : preloadedCriteriaItems) {
                if ("impId".equals(item.getFieldName())) {
                    // The criterion value is cast to String, so a value of another type throws
                    // ClassCastException, which the catch below logs.
                    impId = (String) item.getValue();
                }
            }
            // A missing or empty impId ends the action with a log entry only; the user sees no
            // message.
            if (impId == null || impId.length() == 0) {
                LOG.info("impId is empty, early return");
                return;
            }
            LOG.info("impId is " + impId);
            doImport(impId);
        } catch (Throwable throwable) {
            // Anything thrown on this thread, while reading criteria or inside doImport, is logged
            // and swallowed, so no exception propagates back to Swing.
            LOG.error("error acting", throwable);
        } finally {
            list.clear();
        }
    }

    /**
     * Empty hook; nothing is prepared from the value contexts.
     */
    public void initialize(ValueContext[] valueContexts) {
    }

    /**
     * Empty hook; workers close their own workbook or reader, so nothing is left to release here.
     */
    public void cleanup() {
    }

    private void postInit() {
        // NAME comes from the ACTION_IMPORT bundle key, and getString throws
        // MissingResourceException if the key is absent, failing construction.
        putValue(NAME, bundle.getString("ACTION_IMPORT"));
        // The icon path is absolute on the classpath, so it resolves from the classpath root
        // rather than from this class's package.
        putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/com/solrolin/epbtls/internal/resources/download16.png")));//NOI18N
        // Both descriptions reuse the label, so tooltips show the same text as the action name.
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(LONG_DESCRIPTION, getValue(NAME));

    }

    /**
     * Requeries the enquiry view with advanced search and three equality filters, org, importing
     * user and impId, the same values every worker stamps on each EpbimpBuf row.
     */
    private void doQuery(String impId) {
        // The user id is read into a local while the org id is read inline; both come from the
        // same applicationHome at call time.
        String userId = applicationHome.getUserId();
        EnquiryViewBuilder.setSearchStyle(clientEnquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        final Set<CriteriaItem> criteriaItems = new HashSet<CriteriaItem>();
        //filter by org id
        CriteriaItem orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
        orgIdCriteriaItem.setKeyWord("=");
        orgIdCriteriaItem.setValue(applicationHome.getOrgId());
        criteriaItems.add(orgIdCriteriaItem);
        //filter by user id
        CriteriaItem userIdCriteriaItem = new CriteriaItem("impUserId", String.class);
        userIdCriteriaItem.setKeyWord("=");
        userIdCriteriaItem.setValue(userId);
        criteriaItems.add(userIdCriteriaItem);
        //filter by Imp Id
        CriteriaItem impIdCriteriaItem = new CriteriaItem("impId", String.class);
        impIdCriteriaItem.setKeyWord("=");
        impIdCriteriaItem.setValue(impId);
        criteriaItems.add(impIdCriteriaItem);
        // Passes the three criteria to the view's preloaded query.
        EnquiryViewBuilder.queryWithPreloaded(clientEnquiryView, criteriaItems);
    }

    /**
     * Runs on the calling thread only up to creating the workers; parsing and uploading happen
     * inside the per-file threads.
     */
    private void doImport(final String impId) {
        // Only the setup's existence is checked here; each worker queries the setup again, so it
        // uses whatever the table holds when it runs.
        List<Object> entities = LocalPersistence.getResultList(Epbimpsetup.class, "SELECT * FROM EPBIMPSETUP WHERE IMP_ID = ?", new Object[]{impId});
        if (entities == null || entities.isEmpty()) {
            LOG.info("Imp ID does not exists. --> " + impId);
            return;
        }
        // The chooser is parented on the enquiry view; a cancelled or empty selection ends the
        // import with a log entry only.
        File[] fileList = FileUtility.chooseFileListForOpening(clientEnquiryView, null, null);
        if (fileList == null || fileList.length == 0) {
            LOG.info("Please select files first.");
            return;
        }
        // The base is the negated current time in milliseconds, so every record key issued by this
        // call is negative and counts down from it; with a clock of 1,000,000 ms the first row
        // gets -1,000,002 (see the counter in the workers).
        final long intiRecKey = (System.currentTimeMillis()) * -1;
        // Holds one running counter under "KEY", shared by every worker thread, every setup in a
        // chain and every row of this call, so record keys keep counting across files.
        final Map<String, Long> keyToValueMapping = new HashMap<String, Long>();
        // Pending EpbimpBuf rows awaiting upload; the same list object is shared by all workers
        // and is cleared at the start of each worker, each setup and after each accepted batch.
        final List<Object> list = new ArrayList<Object>();
        for (final File xFile : fileList) {
            
            // Each file gets its own dialog; the worker disposes it in its finally block whichever
            // way it ends.
            final ProgressDialog progressDialog = new ProgressDialog("Importing");

            Thread thread = new Thread(
                    new Runnable() {
                @Override
                public void run() {
                    try {
                        LOG.info(xFile.getName() + " is importing.......");
                        list.clear();
                        // importing becomes true once any batch has been accepted and is never
                        // reset within the worker, so an empty remainder after earlier batches
                        // still leads on to AFTER_UPLOAD.
                        boolean importing = false;
                        // refImpId drives the setup chain: blank means start from IMP_ID = impId,
                        // otherwise fetch the setups whose REF_IMP_ID equals it.
                        String refImpId = "";
                        // The resolved file is kept across chain passes, including after a rename
                        // from .xls to .xlsx, so later setups read the renamed file.
                        File importingFile = null;
                        // Once refImpId holds a non-blank impId the while condition stays true, so
                        // the chain ends through a return: when a REF_IMP_ID lookup finds no
                        // setup, or on any error path.
                        do {
                            // Session ids are re-read on each pass; they are stamped on every row
                            // and passed to every upload.
                            String orgId = applicationHome.getOrgId();
                            String locId = applicationHome.getLocId();
                            String userId = applicationHome.getUserId();
                            List<Object> entities;
                            if (refImpId == null || refImpId.trim().length() == 0) {
                                entities = LocalPersistence.getResultList(Epbimpsetup.class, "SELECT * FROM EPBIMPSETUP WHERE IMP_ID = ?", new Object[]{impId});
                            } else {
                                entities = LocalPersistence.getResultList(Epbimpsetup.class, "SELECT * FROM EPBIMPSETUP WHERE REF_IMP_ID = ?", new Object[]{refImpId});
                            }
                            // An empty lookup ends the worker; on the first pass that means the
                            // setup vanished after doImport checked it, on later passes it is the
                            // normal end of the chain.
                            if (entities == null || entities.isEmpty()) {
                                return;
                            }
                            // The for-each keeps iterating the setup list it started with even
                            // though entities is reassigned below to column rows.
                            for (Object xEntity : entities) {
                                // refImpId and currentImpId get the same value; currentImpId
                                // serves this setup's columns, rows and AFTER_UPLOAD, while
                                // refImpId outlives the loop and ends as the last setup's impId,
                                // which the next pass follows.
                                refImpId = ((Epbimpsetup) xEntity).getImpId();
                                String currentImpId = ((Epbimpsetup) xEntity).getImpId();
                                String sheetName = ((Epbimpsetup) xEntity).getSheetName();
                                int startLineNo = ((Epbimpsetup) xEntity).getStartLineNo();
                                // A null title line becomes -1, which never equals the 1-based row
                                // counters, so no header check takes place.
                                int titleLineNo = ((Epbimpsetup) xEntity).getTitleLineNo()==null?-1:((Epbimpsetup) xEntity).getTitleLineNo();
                                int sheetNo=((Epbimpsetup) xEntity).getSheetNo();
                                list.clear();
                                // titleMap maps positions 1..n to the expected header text, and
                                // lineNoSet holds the positions whose status flag is 'A'; only
                                // those positions are copied into rows.
                                Map<Integer, String> titleMap = new HashMap();
                                Set<Integer> lineNoSet = new HashSet<Integer>();
                                // Both branches number the non-'D' columns 1..n in COL_SEQ_NO
                                // order: type 0 counts them in Java, the other type lets
                                // ROW_NUMBER() put the count into col_seq_no, so gaps in stored
                                // sequence numbers do not shift file columns. Example: stored
                                // numbers 10, 20, 40 become positions 1, 2, 3.
                                if (EpbSharedObjects.getDbType() == 0) {
                                    String sql = "SELECT * FROM EPBIMPSETUP_COL WHERE IMP_ID = ? AND COL_STATUS_FLG != 'D' ORDER BY COL_SEQ_NO ASC";
                                    entities = LocalPersistence.getResultList(EpbimpsetupCol.class, sql, new Object[]{currentImpId});
                                    // A setup with no live columns ends the whole worker, not just
                                    // this setup.
                                    if (entities == null || entities.isEmpty()) {
                                        return;
                                    }
                                    int i = 0;
                                    for (Object entity : entities) {
                                        i++;
                                        EpbimpsetupCol epbimpsetupCol = (EpbimpsetupCol) entity;
                                        titleMap.put(i, epbimpsetupCol.getColName());
                                        if (Character.valueOf('A').equals(epbimpsetupCol.getColStatusFlg())) {
                                            lineNoSet.add(i);
                                        }
                                    }
                                } else {
                                    String sql = "SELECT ROW_NUMBER() OVER (ORDER BY col_seq_no asc) AS col_seq_no,col_name,col_desc,COL_STATUS_FLG FROM EPBIMPSETUP_COL WHERE IMP_ID = ? AND COL_STATUS_FLG != 'D' ORDER BY COL_SEQ_NO ASC";
                                    LOG.info("SQL:" + sql);
                                    entities = LocalPersistence.getResultList(EpbimpsetupCol.class, sql, new Object[]{currentImpId});
                                    if (entities == null || entities.isEmpty()) {
                                        return;
                                    }
                                    for (Object entity : entities) {
                                        EpbimpsetupCol epbimpsetupCol = (EpbimpsetupCol) entity;
                                        // intValueExact throws ArithmeticException unless the
                                        // value is an exact int; here it is a ROW_NUMBER count.
                                        titleMap.put(epbimpsetupCol.getColSeqNo().intValueExact(), epbimpsetupCol.getColName());
                                        if (Character.valueOf('A').equals(epbimpsetupCol.getColStatusFlg())) {
                                            lineNoSet.add(epbimpsetupCol.getColSeqNo().intValueExact());
                                        }
                                    }
                                }
                                // Queried again only to count the live columns; maxCoSeqNo is how
                                // many file columns are examined per row.
                                entities = LocalPersistence.getResultList(EpbimpsetupCol.class, "SELECT * FROM EPBIMPSETUP_COL WHERE IMP_ID = ? AND COL_STATUS_FLG != 'D' ORDER BY COL_SEQ_NO ASC", new Object[]{currentImpId});
                                if (entities == null || entities.isEmpty()) {
                                    return;
                                }
                                int maxCoSeqNo = entities.size();
                                //get first xlsx/xls file
                                if (importingFile == null) {
                                    // Only the first setup of the chain binds the file; later
                                    // passes reuse it.
                                    importingFile = xFile;
                                    if (importingFile == null || !importingFile.exists()) {

                                        LOG.info("file is null");
                                        return;
                                    }
                                }

                                // The extension check ignores case; any other extension ends the
                                // worker.
                                if (!importingFile.getName().toLowerCase().endsWith(".xls") && !importingFile.getName().toLowerCase().endsWith(".xlsx") && !importingFile.getName().toLowerCase().endsWith(".csv")) {
                                    LOG.info("The selected file is not excel file");
                                    return;
                                }

                                // an .xls file that jxl cannot read is renamed to .xlsx
                                if (importingFile != null && importingFile.getName().length() != 0 && importingFile.getName().toLowerCase().endsWith("xls")) {
                                    // jxl is opened here only as a probe; the workbook it returns
                                    // is discarded and the file is opened again further down if it
                                    // stays .xls.
                                    try {

                                        Workbook.getWorkbook(importingFile);
                                    } catch (Throwable ex) {
                                        LOG.error("Failed to getWorkbook", ex);
                                        if (ex instanceof BiffException) {
                                            // Appending x turns name.xls into name.xlsx, and the
                                            // file on disk is renamed, so the xlsx branch below
                                            // reads it under the new name.
                                            String xlsxFileName = importingFile.getAbsolutePath() + "x";
                                            LOG.info(importingFile.getAbsolutePath() + " rename to " + xlsxFileName);
                                            importingFile.renameTo(new File(xlsxFileName));
                                            importingFile = new File(xlsxFileName);
                                        }
                                    }
                                }
                                progressDialog.setLocationRelativeTo(null);
                                // Three-way dispatch: names ending in csv go to the line reader,
                                // names ending in xlsx to the streaming POI reader, and the rest
                                // (an .xls that jxl accepted) to jxl.
                                if (importingFile == null || importingFile.getName().length() == 0 || !importingFile.getName().toLowerCase().endsWith("csv")) {
                                    if (importingFile != null && importingFile.getName().length() != 0 && importingFile.getName().toLowerCase().endsWith("xlsx")) {
                                        LOG.info("import from xlsx file");
                                        InputStream is = new FileInputStream(importingFile);
                                        org.apache.poi.ss.usermodel.Workbook workbook;
                                        try {
                                            // StreamingReader keeps at most 1000 rows in memory
                                            // and reads the input with a 49,600-byte buffer, so a
                                            // large sheet is not loaded whole.
                                            workbook = StreamingReader.builder()
                                                        .rowCacheSize(1000)// number of rows to keep in memory
                                                        .bufferSize(49600)// buffer size to use when reading InputStream to file
                                                        .open(is);            // InputStream to read from
                                        } catch (Throwable ex) {
                                            // On an open failure the stream is closed here because
                                            // the later finally only covers an opened workbook;
                                            // the rethrow reaches the worker's outer catch and is
                                            // only logged.
                                            is.close();
                                            throw ex;
                                        }
                                        try {
                                            // i counts rows yielded by the sheet iterator from 1;
                                            // lineNo counts imported rows from 1 and becomes
                                            // LINE_NO.
                                            int i = 0;
                                            int lineNo = 0;
                                            // Up to six decimals without grouping or trailing
                                            // zeros: 12.5 stays 12.5, 3.0 becomes 3, 0.1234567
                                            // becomes 0.123457.
                                            DecimalFormat df = new DecimalFormat("#.######");

                                            // Used for numeric cells whose format marks them as
                                            // dates.
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                            
                                            // Setup sheet numbers are 1-based: 2 selects index 1,
                                            // and 0 or a negative number selects the first sheet.
                                            if(sheetNo<1){
                                                sheetNo=0;
                                            }else{
                                                sheetNo--;
                                            }
                                            Sheet xSheet = null;
                                            // A sheet name takes priority over the number; a
                                            // lookup failure is logged and handled like a missing
                                            // sheet.
                                            if (sheetName != null && sheetName.length() != 0) {
                                                LOG.info("sheet name first->" + sheetName);
                                                try {
                                                    xSheet = workbook.getSheet(sheetName);
                                                } catch (Throwable ex) {
                                                    LOG.error("Failed to get sheet name(" + sheetName + "):", ex);
                                                    xSheet = null;
                                                }
                                            } else {
                                                xSheet = workbook.getSheetAt(sheetNo);
                                            }
                                            // continue moves on to the next setup of the current
                                            // list, not to the next row; the finally still closes
                                            // workbook and stream.
                                            if (xSheet == null) {
                                                continue;
                                            }
                                            // Used only for the progress bar; a value of 0
                                            // switches to the estimate below.
                                            int rowCount = xSheet.getLastRowNum();
                                            for (Row row : xSheet) {
                                                i++;
                                                // The header is checked before the startLineNo skip,
                                                // so the title line may sit above the first data
                                                // line. Expected name j+1 must equal cell j exactly,
                                                // and an absent cell counts as empty text; the first
                                                // mismatch is shown and ends the worker, so no later
                                                // setups run.
                                                if (i == titleLineNo) {
                                                    for (int j = 0; j < titleMap.size(); j++) {
                                                        Cell cell = row.getCell(j);
                                                        String title = cell == null ? "" : cell.getStringCellValue();
                                                        if (!title.equals(titleMap.get(j + 1))) {
                                                            String errMsg = "Col NO=" + (j + 1) + ",Col Name=" + titleMap.get(j + 1) + ",Title=" + title;
                                                            LOG.info(errMsg);
                                                            EpbSimpleMessenger.showSimpleMessage(errMsg);
                                                            return;
                                                        }
                                                    }
                                                }
                                                // Rows before startLineNo are skipped; when
                                                // startLineNo is not after titleLineNo the header
                                                // row is imported as data too.
                                                if (i < startLineNo) {
                                                    continue;
                                                }
                                                if (i % 5000 == 0) {
                                                    System.out.println("i:" + i);
                                                }
                                                // The shared counter is 2 on the call's first row
                                                // (1, then incremented) and rises by one per row, so
                                                // with base -1,000,000 the rows get -1,000,002,
                                                // -1,000,003 and so on across all files and setups.
                                                long intiIndex;
                                                if (keyToValueMapping.containsKey("KEY")) {
                                                    intiIndex = keyToValueMapping.get("KEY");
                                                    intiIndex++;
                                                } else {
                                                    intiIndex = 1;
                                                    intiIndex++;
                                                }
                                                keyToValueMapping.put("KEY", intiIndex);

                                                EpbimpBuf epbimpBuf = new EpbimpBuf();
                                                epbimpBuf.setRecKey(new BigDecimal(intiRecKey - intiIndex));//set REC_KEY
                                                epbimpBuf.setOrgId(orgId);//set ORG_ID
                                                epbimpBuf.setLocId(locId);//set LOC_ID
                                                epbimpBuf.setImpUserId(userId);//set IMP_USER_ID
                                                epbimpBuf.setImpId(currentImpId);//set IMP_ID
                                                // LINE_NO restarts at 1 for each setup and counts
                                                // imported rows only, not sheet rows.
                                                lineNo++;
                                                epbimpBuf.setLineNo(lineNo);//set LINE_NO
                                                // The name after any rename is stored, e.g.
                                                // data.xlsx for a renamed data.xls.
                                                epbimpBuf.setFileName(importingFile.getName());//set FILE_NAME
                                                // index advances only for copied positions, so
                                                // colValueN is filled densely: with 'A' on positions
                                                // 1, 3 and 4, cells 0, 2 and 3 go to colValue1,
                                                // colValue2 and colValue3.
                                                int index = 0;
                                                for (int j = 0; j < maxCoSeqNo; j++) {
                                                    // Cells beyond maxCoSeqNo are never read; an absent
                                                    // cell becomes an empty string.
                                                    if (lineNoSet.contains(j + 1)) {
                                                        String value;
                                                        Cell cell = row.getCell(j);
                                                        if (cell == null) {
                                                            value = "";
                                                        } else {
                                                            // Date-formatted numerics become yyyy-MM-dd HH:mm:ss
                                                            // text, other numerics go through df, everything
                                                            // else is read as text.
                                                            if (cell.getCellType() == CellType.NUMERIC && HSSFDateUtil.isCellDateFormatted(cell)) {
                                                                Date date = cell.getDateCellValue();
                                                                value = dateFormat.format(date);
                                                            } else if (cell.getCellType() == CellType.NUMERIC) {
                                                                // Cell contains numeric value
                                                                value = df.format(cell.getNumericCellValue());
                                                            } else {
                                                                value = cell == null ? "" : cell.getStringCellValue();
                                                            }
                                                        }
                                                        // PropertyUtils sets colValueN by reflection; if the
                                                        // bean has no property for an index reached,
                                                        // setProperty throws and the catch below reports it.
                                                        PropertyUtils.setProperty(epbimpBuf, "colValue" + ++index, value);
                                                    }
                                                }
                                                list.add(epbimpBuf);

                                                row = null;
                                                // A full batch of 2000 rows is uploaded before
                                                // reading on, which bounds the rows held in memory.
                                                if (list.size() == 2000) {

                                                    // With no row count the bar shows 100*i/(i+2000),
                                                    // e.g. i = 2000 gives 50 and i = 6000 gives 75,
                                                    // never reaching 100; otherwise it shows the share
                                                    // read, e.g. 4000 of 10000 gives 40.
                                                    if (rowCount == 0) {
                                                        LOG.info(i + " records, importing.....");
                                                        progressDialog.getLabel().setText(i + " records, importing.....");
                                                        progressDialog.getProgressBar().setValue(100 * i / (i + 2000));
                                                    } else {
                                                        LOG.info(i + "/" + rowCount + " records, importing.....");
                                                        progressDialog.getLabel().setText(i + "/" + rowCount + " records, importing.....");
                                                        progressDialog.getProgressBar().setValue(100 * i / rowCount);
                                                    }
                                                    // The table name is derived from the class of the
                                                    // first pending row; the list only ever receives
                                                    // EpbimpBuf rows.
                                                    String tableName = StyleConvertor.toDatabaseStyle(list.get(0).getClass().getSimpleName());
                                                    LOG.info("tableName:" + tableName);
                                                    // Sent under module EPBIMP with the session ids and
                                                    // the pending rows; only a reply that is both
                                                    // responsive and positive counts as accepted.
                                                    Properties properties = EPBRemoteFunctionCall.importEntities(EpbSharedObjects.getCharset(), "EPBIMP", orgId, locId, userId, tableName, new String[]{
                                                        tableName + "xxxx"
                                                    }, list);
                                                    if (EPBRemoteFunctionCall.isResponsive(properties) && EPBRemoteFunctionCall.isPositiveResponse(properties)) {
                                                        // An accepted batch empties the list so the next
                                                        // batch starts fresh, and importing records that
                                                        // data reached the server.
                                                        list.clear();
                                                        System.gc();
                                                        importing = true;
                                                        System.out.println("free memory:" + Runtime.getRuntime().freeMemory() / 1024 / 1024 + ",total memory:" + Runtime.getRuntime().totalMemory() / 1024 / 1024 + ",max memory:" + Runtime.getRuntime().maxMemory() / 1024 / 1024);
                                                        LOG.info("next import");
                                                        continue;
                                                    }
                                                    // A refused batch shows the server's business code
                                                    // and message and ends the worker; batches accepted
                                                    // before it stay imported.
                                                    String businessResponseCode = properties.getProperty("businessResponseCode");
                                                    String businessResponseMessage = properties.getProperty("businessResponseMessage");
                                                    LOG.info("err code:" + businessResponseCode + ", err message" + businessResponseMessage);
                                                    EpbSimpleMessenger.showSimpleMessage(businessResponseMessage, businessResponseCode);
                                                    return;

                                                }
                                            }

                                        } catch (Throwable thrl) {
                                            // Any failure while reading or sending rows is logged,
                                            // shown with its message and ends the worker.
                                            LOG.error("error converting from file", thrl);
                                            EpbSimpleMessenger.showSimpleMessage("error converting from file: " + thrl.getMessage());
                                            return;
                                        } finally {
                                            // The workbook is closed before the stream it reads
                                            // from.
                                            workbook.close();
                                            is.close();
                                        }
                                    } else {
                                        LOG.info("import from xls file");
                                        Workbook book = null;
                                        try {
                                            try {
                                                // The file is opened again; a failure here is only
                                                // logged and ends the worker without a message to
                                                // the user.
                                                book = Workbook.getWorkbook(importingFile);
                                            } catch (Throwable ex) {
                                                LOG.error("Failed to getWorkbook", ex);
                                                return;
                                            }
                                            // Same 1-based conversion as the xlsx branch: 0 or
                                            // negative selects the first sheet.
                                            if(sheetNo<1){
                                                sheetNo=0;
                                            }else{
                                                sheetNo--;
                                            }
                                            jxl.Sheet xsheet = null;
                                            if (sheetName != null && sheetName.length() != 0) {
                                                LOG.info("sheet name first->" + sheetName);
                                                xsheet = book.getSheet(sheetName);
                                            } else {
                                                xsheet = book.getSheet(sheetNo);
                                            }
                                            // A missing sheet moves on to the next setup of the
                                            // current list; the finally still closes the book.
                                            if (xsheet == null) {
                                                LOG.info("Failed to get sheet name(" + sheetName + ")");
                                                continue;
                                            }

                                            int columnCount = xsheet.getColumns();
                                            int rowCount = xsheet.getRows();
                                            // A sheet with at most one row is treated as empty and
                                            // ends the worker, before startLineNo is considered.
                                            if (rowCount <= 1) {
                                                LOG.info("empty xls file");
                                                return;
                                            }
                                            System.out.println("rowCount:" + rowCount);
                                            int lineNo = 0;
                                            // k is 1-based like startLineNo, and i = k - 1 is the
                                            // 0-based row index that jxl's getCell expects.
                                            for (int k = 1; k <= rowCount; k++) {
                                                if (k < startLineNo) {
                                                    continue;
                                                }
                                                if (k % 1000 == 0) {
                                                    System.out.println("k:" + k);
                                                }
                                                int i = k - 1;
                                                long intiIndex;
                                                if (keyToValueMapping.containsKey("KEY")) {
                                                    intiIndex = keyToValueMapping.get("KEY");
                                                    intiIndex++;
                                                } else {
                                                    intiIndex = 1;
                                                    intiIndex++;
                                                }
                                                keyToValueMapping.put("KEY", intiIndex);

                                                EpbimpBuf epbimpBuf = new EpbimpBuf();
                                                epbimpBuf.setRecKey(new BigDecimal(intiRecKey - intiIndex));//set REC_KEY
                                                epbimpBuf.setOrgId(orgId);//set ORG_ID
                                                epbimpBuf.setLocId(locId);//set LOC_ID
                                                epbimpBuf.setImpUserId(userId);//set IMP_USER_ID
                                                epbimpBuf.setImpId(currentImpId);//set IMP_ID
                                                lineNo++;
                                                epbimpBuf.setLineNo(lineNo);//set LINE_NO
                                                epbimpBuf.setFileName(importingFile.getName());//set FILE_NAME
                                                int index = 0;
                                                // Columns are bounded by both the sheet width and
                                                // maxCoSeqNo, and getContents returns the cell as
                                                // text; a sheet narrower than the setup leaves the
                                                // trailing colValues unset.
                                                for (int j = 0; j < columnCount; j++) {
                                                    if (j < maxCoSeqNo) {
                                                        String value = xsheet.getCell(j, i).getContents();
                                                        if (lineNoSet.contains(j + 1)) {
                                                            PropertyUtils.setProperty(epbimpBuf, "colValue" + ++index, value);
                                                        }
                                                    }
                                                }
                                                list.add(epbimpBuf);
                                                // Full batches here go through customPushEntities
                                                // with a skip list rather than importEntities.
                                                if (list.size() == 2000) {
                                                    LOG.info(k + " records, importing.....");
                                                    progressDialog.getLabel().setText(k + " records, importing.....");
                                                    // Progress is k out of the sheet's row count, e.g.
                                                    // 2000 of 8000 gives 25.
                                                    progressDialog.getProgressBar().setValue(100 * k / rowCount);

                                                    String[] skipsArrays = new String[]{"EPBIMP_BUF.xxxx"};
                                                    Properties properties = EPBRemoteFunctionCall.customPushEntities(EpbSharedObjects.getCharset(), "EPBIMP", orgId, locId, userId, list, skipsArrays);
                                                    // A refused batch shows the server's code and
                                                    // message and ends the worker.
                                                    if (!(EPBRemoteFunctionCall.isResponsive(properties) && EPBRemoteFunctionCall.isPositiveResponse(properties))) {
                                                        String businessResponseCode = properties.getProperty("businessResponseCode");
                                                        String businessResponseMessage = properties.getProperty("businessResponseMessage");
                                                        LOG.info("err code:" + businessResponseCode + ", err message" + businessResponseMessage);
                                                        EpbSimpleMessenger.showSimpleMessage(businessResponseMessage, businessResponseCode);
                                                        return;
                                                    }

                                                    list.clear();
                                                    System.gc();
                                                    importing = true;
                                                    System.out.println("free memory:" + Runtime.getRuntime().freeMemory() / 1024 / 1024 + ",total memory:" + Runtime.getRuntime().totalMemory() / 1024 / 1024 + ",max memory:" + Runtime.getRuntime().maxMemory() / 1024 / 1024);
                                                    LOG.info("next import");
                                                }

                                            }

                                        } catch (Throwable thrl) {

                                            // Errors in this branch are logged only, with no
                                            // message to the user; the finally still closes the
                                            // book.
                                            LOG.error("error converting from file", thrl);
                                            return;
                                        } finally {
                                            closeBook(book);
                                        }
                                    }
                                } else {
                                    // InputStreamReader without a charset decodes with the
                                    // platform default; closing the reader in finally also closes
                                    // this stream.
                                    InputStream is = new FileInputStream(importingFile);
                                    String line = "";
                                    // i counts physical lines that start a record (joined
                                    // continuation lines are not counted); lineNo counts imported
                                    // records.
                                    int i = 0;

                                    int lineNo = 0;
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                                    try {
                                    // blankCountNo counts empty lines at or after startLineNo over
                                    // the whole file, not just consecutive ones; once it exceeds
                                    // 10, the next line read stops the loop.
                                    int blankCountNo = 0;
                                    // Left true after parsing a line with an unclosed quote, which
                                    // makes the next iteration join the following line.
                                    boolean foundQuot = false;
                                    do {
                                        // an open quote joins the next physical line to the current record
                                        if (foundQuot) {
                                            // The next line is appended without a line separator,
                                            // so a quoted value spanning lines loses its line
                                            // break; end of file inside a quote drops the
                                            // unfinished record.
                                            String nextLine = reader.readLine();
                                            if (nextLine == null) {
                                                break;
                                            }
                                            line += nextLine;
                                            // Reset before reparsing because the joined line is
                                            // scanned again from its start.
                                            foundQuot = false;
                                        } else {
                                            // At end of file line becomes null; the empty-line
                                            // branch counts it and the loop condition then stops.
                                            line = reader.readLine();
                                            i++;
                                            // The header check splits on every comma without quote
                                            // handling, and limit -1 keeps trailing empty fields;
                                            // a mismatch is shown and ends the worker.
                                            if (i == titleLineNo) {
                                                String[] datas = line.split(",", -1);
                                                for (int j = 0; j < titleMap.size(); j++) {
                                                        String title = datas[j];
                                                        if (!title.equals(titleMap.get(j + 1))) {
                                                            String errMsg = "Col NO=" + (j + 1) + ",Col Name=" + titleMap.get(j + 1) + ",Title=" + title;
                                                            LOG.info(errMsg);
                                                            EpbSimpleMessenger.showSimpleMessage(errMsg);
                                                            return;
                                                        }
                                                    }
                                            }
                                            // continue jumps to the while test, which stays true
                                            // unless the file has ended.
                                            if (i < startLineNo) {
                                                continue;
                                            }
                                            if (i % 5000 == 0) {
                                                System.out.println("i:" + i);
                                            }
                                            if (blankCountNo > 10) {
                                                break;
                                            }
                                        }
                                        // Empty lines and the final null carry no data and only
                                        // add to blankCountNo.
                                        if (line != null && line.length() != 0) {
                                            String[] datas = new String[0];
                                            // Quote-aware split: each double quote toggles
                                            // foundQuot, commas outside quotes end a field, and
                                            // the quote characters stay in the value. Example:
                                            // a,"b,c",d gives a, "b,c" with its quotes, and d.
                                            if (line.contains("\"")) {
                                                String valueX = "";
                                                for (int k = 0; k < line.length(); k++) {
                                                    if ("\"".equals(line.substring(k, k + 1))) {
                                                        if (!foundQuot) {
                                                            foundQuot = true;
                                                        } else {
                                                            foundQuot = false;
                                                        }
                                                    }
                                                    if (foundQuot) {
                                                        valueX += line.substring(k, k + 1);
                                                    } else if (!foundQuot && ",".equals(line.substring(k, k + 1))) {
                                                        String[] extendedArray = Arrays.copyOf(datas, datas.length + 1);
                                                        extendedArray[extendedArray.length - 1] = valueX;
                                                        datas = extendedArray;
                                                        valueX = "";
                                                    } else if (!foundQuot) {
                                                        valueX += line.substring(k, k + 1);
                                                    }
                                                }
                                                // The text after the last comma is always added as
                                                // the final field, so a trailing comma yields an
                                                // empty last field, as split with -1 does.
                                                datas = Arrays.copyOf(datas, datas.length + 1);
                                                datas[datas.length - 1] = valueX;
                                                // An odd number of quotes means the record continues
                                                // on the next line; the whole record is parsed again
                                                // once that line is joined.
                                                if (foundQuot) {
                                                    continue;
                                                }
                                            } else {
                                                // Lines without quotes use the plain split; -1 keeps
                                                // trailing empty fields so column positions stay
                                                // aligned.
                                                datas = line.split(",", -1);
                                            }

                                            long intiIndex;
                                            if (keyToValueMapping.containsKey("KEY")) {
                                                intiIndex = keyToValueMapping.get("KEY");
                                                intiIndex++;
                                            } else {
                                                intiIndex = 1;
                                                intiIndex++;
                                            }
                                            keyToValueMapping.put("KEY", intiIndex);

                                            EpbimpBuf epbimpBuf = new EpbimpBuf();
                                            // Same countdown key scheme as the spreadsheet
                                            // branches, drawn from the shared counter.
                                            epbimpBuf.setRecKey(new BigDecimal(intiRecKey - intiIndex));//set REC_KEY
                                            epbimpBuf.setOrgId(orgId);//set ORG_ID
                                            epbimpBuf.setLocId(locId);//set LOC_ID
                                            epbimpBuf.setImpUserId(userId);//set IMP_USER_ID
                                            epbimpBuf.setImpId(currentImpId);//set IMP_ID
                                            lineNo++;
                                            epbimpBuf.setLineNo(lineNo);//set LINE_NO
                                            epbimpBuf.setFileName(importingFile.getName());//set FILE_NAME
                                            int index = 0;
                                            for (int j = 0; j < maxCoSeqNo; j++) {
                                                if (lineNoSet.contains(j + 1)) {
                                                    // Records with fewer fields than the setup's columns
                                                    // get empty strings for the missing positions;
                                                    // fields beyond maxCoSeqNo are ignored.
                                                    String value = datas.length > j ? datas[j] : "";
                                                    PropertyUtils.setProperty(epbimpBuf, "colValue" + ++index, value);
                                                }
                                            }
                                            list.add(epbimpBuf);

                                            if (list.size() == 2000) {
                                                LOG.info(i + " records, importing.....");
                                                progressDialog.getLabel().setText(i + " records, importing.....");
                                                // The line count is not known in advance, so
                                                // progress uses the same i/(i+2000) estimate as an
                                                // xlsx sheet without a row count.
                                                progressDialog.getProgressBar().setValue(100 * i / (i + 2000));

                                                String tableName = StyleConvertor.toDatabaseStyle(list.get(0).getClass().getSimpleName());
                                                LOG.info("tableName:" + tableName);
                                                Properties properties = EPBRemoteFunctionCall.importEntities(EpbSharedObjects.getCharset(), "EPBIMP", orgId, locId, userId, tableName, new String[]{
                                                    tableName + "xxxx"
                                                }, list);
                                                // A refused batch shows the server's code and
                                                // message and ends the worker; earlier accepted
                                                // batches stay imported.
                                                if (!EPBRemoteFunctionCall.isResponsive(properties) || !EPBRemoteFunctionCall.isPositiveResponse(properties)) {
                                                    String businessResponseCode = properties.getProperty("businessResponseCode");
                                                    String businessResponseMessage = properties.getProperty("businessResponseMessage");
                                                    LOG.info("err code:" + businessResponseCode + ", err message" + businessResponseMessage);
                                                    EpbSimpleMessenger.showSimpleMessage(businessResponseMessage, businessResponseCode);
                                                    return;
                                                }
                                                list.clear();
                                                System.gc();
                                                importing = true;
                                                System.out.println("free memory:" + Runtime.getRuntime().freeMemory() / 1024 / 1024 + ",total memory:" + Runtime.getRuntime().totalMemory() / 1024 / 1024 + ",max memory:" + Runtime.getRuntime().maxMemory() / 1024 / 1024);
                                                LOG.info("next import");
                                            }
                                        } else {
                                            blankCountNo++;
                                        }
                                    } while (line != null);
                                    } finally {
                                        reader.close();
                                    }

                                }

                                // After the file: nothing pending and nothing sent earlier ends
                                // the worker without AFTER_UPLOAD; nothing pending after earlier
                                // batches goes straight on to AFTER_UPLOAD.
                                if (list.isEmpty()) {
                                    if (!importing) {
                                        LOG.info("List is empty");
                                        return;
                                    }
                                } else {
                                    // Sends the remainder, i.e. a file under 2000 rows or the rows
                                    // after the last full batch.
                                    String tableName = StyleConvertor.toDatabaseStyle(list.get(0).getClass().getSimpleName());
                                    LOG.info("tableName:" + tableName);
                                    Properties properties = EPBRemoteFunctionCall.importEntities(EpbSharedObjects.getCharset(), "EPBIMP", orgId, locId, userId, tableName, new String[]{
                                        tableName + ".xxxx"
                                    }, list);
                                    if (!EPBRemoteFunctionCall.isResponsive(properties) || !EPBRemoteFunctionCall.isPositiveResponse(properties)) {
                                        String businessResponseCode = properties.getProperty("businessResponseCode");
                                        String businessResponseMessage = properties.getProperty("businessResponseMessage");
                                        LOG.info("err code:" + businessResponseCode + ", err message" + businessResponseMessage);
                                        EpbSimpleMessenger.showSimpleMessage(businessResponseMessage, businessResponseCode);
                                        return;
                                    }
                                }
                                // The service gets the setup as IMP_ID^=^ followed by the id, once
                                // per setup in the chain and only after that setup's rows were
                                // accepted.
                                String parameter = "IMP_ID^=^" + currentImpId;
                                // Charset and session ids come from applicationHome, the site
                                // number from EpbSharedObjects; the nine trailing arguments are
                                // null.
                                ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCommonWsInterface(
                                        applicationHome.getCharset(),
                                        "commonWsAction",
                                        "AFTER_UPLOAD",
                                        "EPBIMP",
                                        EpbSharedObjects.getSiteNum(),
                                        applicationHome.getOrgId(),
                                        applicationHome.getLocId(),
                                        applicationHome.getUserId(),
                                        parameter,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null);
                                // A failed reply ends the worker with a log entry only, so later
                                // setups in the chain are not imported.
                                if (!EpbWebServiceConsumer.isResponsive(returnValueManager) || !EpbWebServiceConsumer.isPositiveResponse(returnValueManager)) {
                                    LOG.info("Failed to call w/s");
                                    return;
                                }
                                // Beyond a positive reply, the message id must be exactly OK.
                                if (!"OK".equals(returnValueManager.getMsgID())) {
                                    LOG.info("Failed to call w/s:" + returnValueManager.getMsg());
                                    return;
                                }
                            }
                        } while (refImpId != null && refImpId.trim().length() > 0);

                    } catch (Throwable throwable) {
                        LOG.error("error acting", throwable);
                    } finally {
                        // Runs on every exit path, including the returns above: empties the shared
                        // list and closes this file's dialog.
                        list.clear();
                        progressDialog.dispose();
                    }
                }
            });
            // The thread is handed to the dialog before the dialog is shown; this method never
            // calls start on it.
            progressDialog.registerThread(thread);
            progressDialog.setVisible(true);
        }
        // Reads the session ids again for the buffer lookup.
        final String userId = applicationHome.getUserId();
        final String orgId = applicationHome.getOrgId();
        // Pull EPBIMP_BUF value
        List<Object> bufList = EPBRemoteFunctionCall.pullEntities("SELECT * FROM EPBIMP_BUF WHERE IMP_ID = ? AND ORG_ID = ? AND IMP_USER_ID = ?", new Object[]{
            impId, orgId, userId
        }, EpbimpBuf.class);
        // A non-empty result is only logged; no prompt is shown either way.
        if (!bufList.isEmpty()) {
            LOG.info("Done, do not prompt");
        }
        // Requeries the view so it lists the buffer rows for this impId, org and user.
        doQuery(impId);
    }

    /**
     * Null-safe close, so the jxl finally can call it even when getWorkbook failed and book is
     * still null.
     */
    private void closeBook(Workbook workbook) {
        if (workbook != null) {
            workbook.close();
        }
    }
}
