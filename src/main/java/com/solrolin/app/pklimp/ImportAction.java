/*
 * Imports staged rows from files the user picks. actionPerformed loops over the files, and
 * importFile turns each file's lines from readLines (splitCsv for CSV, Apache POI otherwise) into
 * entity beans by matching header titles to writable properties. push then sends the beans to the
 * server in batches. The nextRecKey field carries over between files and clicks, so negative
 * record keys do not repeat within one action instance.
 */
package com.solrolin.app.pklimp;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.FileUtility;
import com.bririren.framework.Validation;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reads the first sheet of .xls or .xlsx files, or .csv files, into the staging table of the
 * block's entity: the first line names the columns (TMP_PKL's STK_ID or the field stkId alike,
 * unknown ones are skipped), every further non-blank line becomes one row with the block's
 * defaults (which blank cells keep), a negative REC_KEY, the importing user and, where the entity
 * has them, the file name and line number; each cell runs the block's automators of its field, as
 * typing it does, and each row the block's validators. A value that is no number, where one is
 * wanted, or a row that fails a validator at error level stops the import of the file with a
 * message. Rows go to the server in batches, as in EPBIMP, and the view is then searched again.
 */
public class ImportAction extends AbstractAction {

    private static final Log LOG = LogFactory.getLog(ImportAction.class);
    private static final int BATCH_SIZE = 2000;
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbimp", BundleControl.getAppBundleControl());
    private final View clientEnquiryView;
    private final Block block;
    private final ApplicationHome applicationHome;
    /**
     * Holds the highest key still free below those the previous file used. It starts at 0, so the
     * first file takes its base from the clock alone.
     */
    private long nextRecKey;

    public ImportAction(View clientEnquiryView, Properties clientConfig, Block block, ApplicationHome applicationHome) {
        this.clientEnquiryView = clientEnquiryView;
        this.block = block;
        this.applicationHome = applicationHome;
        putValue(NAME, bundle.getString("ACTION_IMPORT"));
        putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/com/solrolin/epbtls/internal/resources/download16.png")));//NOI18N
        putValue(SHORT_DESCRIPTION, getValue(NAME));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            final File[] files = FileUtility.chooseFileListForOpening(clientEnquiryView, null, null);
            // Cancelling the chooser, or choosing nothing, imports nothing and skips the refresh.
            if (files == null || files.length == 0) {
                return;
            }
            for (File file : files) {
                // A refused batch stops the remaining files but still refreshes the view. An
                // exception from importFile skips the refresh and shows its message instead. In
                // both cases, batches already accepted stay on the server.
                if (importFile(file) < 0) {
                    break;
                }
            }
            EnquiryViewBuilder.queryWithPreloaded(clientEnquiryView, new HashSet());
        } catch (Throwable throwable) {
            LOG.error("error acting", throwable);
            EpbSimpleMessenger.showSimpleMessage(String.valueOf(throwable.getMessage()));
        }
    }

    /**
     * Number of rows imported from the file; -1 when the server refused a batch (its message is
     * shown).
     */
    public int importFile(File file) throws Exception {
        final List<String[]> lines = readLines(file);
        if (lines.isEmpty()) {
            return 0;
        }
        final Class entityClass = block.getTemplateClass();
        final Map<String, PropertyDescriptor> properties = new HashMap<String, PropertyDescriptor>();
        // Keys are upper-cased property names, and titles lose their underscores and case. So the
        // titles STK_ID and stkId both reach property stkId, and read-only properties are never
        // targets.
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(entityClass)) {
            if (descriptor.getWriteMethod() != null) {
                properties.put(descriptor.getName().toUpperCase(), descriptor);
            }
        }
        final String[] titles = lines.get(0);
        final PropertyDescriptor[] columns = new PropertyDescriptor[titles.length];
        for (int i = 0; i < titles.length; i++) {
            columns[i] = properties.get(titles[i].trim().replace("_", "").toUpperCase());
        }
        final String tableName = StyleConvertor.toDatabaseStyle(entityClass.getSimpleName());
        final DefaultsApplier defaultsApplier = block.getDefaultsApplier();
        final ValueContext[] contexts = block.getValueContexts();
        // Keys count down from initRecKey by line index, and nextRecKey is then set below the
        // lowest one. At clock 1000 ms, a five-line file (header included) takes -1001 to -1004
        // and leaves nextRecKey at -1005. A second file read in the same millisecond therefore
        // starts from -1005, not -1000, and its keys cannot overlap.
        final long initRecKey = Math.min(System.currentTimeMillis() * -1, nextRecKey);
        nextRecKey = initRecKey - lines.size();
        final List<Object> rows = new ArrayList<Object>();
        int count = 0;
        // Index 0 is the header, so data starts at 1, and messages add 1 to give the line's
        // position in the file.
        for (int lineNo = 1; lineNo < lines.size(); lineNo++) {
            final String[] values = lines.get(lineNo);
            // Blank lines are skipped, but their index, and with it their key, is not reused.
            if (String.join("", values).trim().length() == 0) {
                continue;
            }
            final Object row = entityClass.newInstance();
            if (defaultsApplier != null) {
                defaultsApplier.applyDefaults(row, block.getValueContexts());
            }
            // A short line leaves its last properties at their defaults, and cells beyond the
            // header are ignored.
            for (int i = 0; i < values.length && i < columns.length; i++) {
                final String value = values[i].trim();
                // a blank cell keeps the default
                if (columns[i] == null || value.length() == 0) {
                    continue;
                }
                final Object converted = ConvertUtils.convert(value, columns[i].getPropertyType());
                if (converted == null || converted instanceof String && columns[i].getPropertyType() != String.class) {
                    throw new IllegalArgumentException(file.getName() + ", line " + (lineNo + 1) + ": " + titles[i] + " = " + value + "?");
                }
                PropertyUtils.setProperty(row, columns[i].getName(), converted);
                // as when the cell is typed on the screen: the automators of the field
                for (Automator automator : block.getAutomators()) {
                    // Automators run right after their own cell, in column order, so a later
                    // column wins. A STK_QTY column after UOM_QTY keeps the file's value, while
                    // one placed before it is overwritten by the uomQty automator.
                    if (columns[i].getName().equals(automator.getSourceFieldName())) {
                        automator.initialize(contexts);
                        automator.action(row, contexts);
                        automator.cleanup();
                    }
                }
            }
            // These are set after all cells, so any REC_KEY or IMP_USER_ID column in the file, and
            // the defaulted user, are overridden.
            PropertyUtils.setProperty(row, "recKey", new BigDecimal(initRecKey - lineNo));
            PropertyUtils.setProperty(row, "impUserId", applicationHome.getUserId());
            // Only fileName is tested, and lineNo is written with it. lineNo holds the index, so
            // the file's second line is stored as 1.
            if (PropertyUtils.isWriteable(row, "fileName")) {
                PropertyUtils.setProperty(row, "fileName", file.getName());
                PropertyUtils.setProperty(row, "lineNo", lineNo);
            }
            // and the validators of the screen's save: an error stops the import of the file
            for (Validator validator : block.getValidators()) {
                validator.initialize(contexts);
                final Validation validation = validator.validate(row, contexts);
                // A null validation passes, and levels below error let the row through.
                if (validation != null && validation.getResultLevel() >= Validator.RESULT_LEVEL_ERROR) {
                    throw new IllegalArgumentException(file.getName() + ", line " + (lineNo + 1) + ": " + validation.getResultDescription());
                }
            }
            rows.add(row);
            // Rows go out 2000 at a time. For example, 4500 rows are sent as 2000 and 2000, then
            // 500 after the loop.
            if (rows.size() == BATCH_SIZE) {
                if (!push(tableName, rows)) {
                    // Returning -1 drops the count of batches already accepted, although those
                    // rows remain on the server.
                    return -1;
                }
                count += rows.size();
                rows.clear();
            }
        }
        if (!rows.isEmpty()) {
            if (!push(tableName, rows)) {
                return -1;
            }
            count += rows.size();
        }
        LOG.info(count + " rows imported from " + file.getName());
        return count;
    }

    private boolean push(String tableName, List<Object> rows) {
        final Properties answer = EPBRemoteFunctionCall.importEntities(applicationHome.getCharset(), applicationHome.getAppCode(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), tableName, new String[0], rows);
        return EPBRemoteFunctionCall.isResponsive(answer, true) && EPBRemoteFunctionCall.isPositiveResponse(answer, true);
    }

    /**
     * Splits one physical line on commas outside quotes. A quote starts quoting only at the start
     * of a field, a doubled quote inside quotes yields one quote, and any other quote is kept as
     * text. So a,"b,""c""",d gives a, then b,"c", then d. A trailing comma adds a final empty
     * field.
     */
    private static String[] splitCsv(String line) {
        final List<String> fields = new ArrayList<String>();
        final StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            final char c = line.charAt(i);
            if (c == '"' && (quoted || field.length() == 0)) {
                if (quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append(c);
                    i++;
                } else {
                    quoted = !quoted;
                }
            } else if (c == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields.toArray(new String[fields.size()]);
    }

    /**
     * The cells of each line as text, as the sheet shows them.
     */
    private static List<String[]> readLines(File file) throws Exception {
        final List<String[]> lines = new ArrayList<String[]>();
        if (file.getName().toLowerCase().endsWith(".csv")) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Only the first line loses a leading byte-order mark, so that the first title
                    // still matches its property.
                    lines.add(splitCsv(lines.isEmpty() && line.startsWith("\uFEFF") ? line.substring(1) : line));
                }
            }
            return lines;
        }
        final DataFormatter formatter = new DataFormatter();
        // The workbook is opened read-only with no password.
        try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
            final Sheet sheet = workbook.getSheetAt(0);
            final FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
            // The iterator visits only rows the sheet stores, so a wholly absent row does not
            // count toward line numbers.
            for (Row row : sheet) {
                // getLastCellNum is one past the last cell index and -1 for a row without cells.
                // Such a row becomes an empty line, which importFile skips.
                final String[] values = new String[Math.max(row.getLastCellNum(), 0)];
                for (int i = 0; i < values.length; i++) {
                    // The evaluator gives formula cells their computed value, formatted as the
                    // sheet displays it.
                    values[i] = row.getCell(i) == null ? "" : formatter.formatCellValue(row.getCell(i), evaluator);
                }
                lines.add(values);
            }
        }
        return lines;
    }
}
