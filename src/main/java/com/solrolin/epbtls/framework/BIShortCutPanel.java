/*
 * Adds a panel with a single button that exports the application's block rows to a temporary .xlsx
 * file and opens it with the desktop's default program. writeWorkbook does the export: for each
 * chosen block it creates a sheet named after the block and a header row of the template class's
 * properties allowed in the view, then one row per block row. The button handler creates the file,
 * writes it, opens it, and logs any Throwable.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Shortcut to business-intelligence tools: hands the enquiry's rows (of the first block, or of
 * every block with allBlocks) over as a workbook, one sheet per block, opened with the desktop's
 * spreadsheet program.
 */
public class BIShortCutPanel extends JPanel {

    private static final Log LOG = LogFactory.getLog(BIShortCutPanel.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final Application application;
    private final boolean allBlocks;

    public BIShortCutPanel(final View enquiryView, final Application application) {
        this(enquiryView, application, false);
    }

    public BIShortCutPanel(final View enquiryView, final Application application, final boolean allBlocks) {
        // Zero gaps and a non-opaque panel let the button sit flush with the host's background
        // showing through.
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.application = application;
        this.allBlocks = allBlocks;
        setOpaque(false);
        add(new JButton(new AbstractAction(bundle.getString("ACTION_BI")) {

            @Override
            public void actionPerformed(final ActionEvent e) {
                try {
                    // createTempFile needs a prefix of at least three characters, so a shorter app
                    // code throws, and the error is only logged.
                    final File file = File.createTempFile(application.getApplicationHome().getAppCode(), ".xlsx");
                    writeWorkbook(file);
                    Desktop.getDesktop().open(file);
                } catch (Throwable thr) {
                    LOG.error("error opening BI workbook", thr);
                }
            }
        }));
    }

    /**
     * Writes the rows, a header row of field names first.
     */
    public void writeWorkbook(final File file) throws Exception {
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            final Block[] blocks = application.getBlocks();
            // Without allBlocks only the first block is written. Math.min guards an empty block
            // array, which gives a workbook with no sheets.
            for (int b = 0; b < (allBlocks ? blocks.length : Math.min(1, blocks.length)); b++) {
                final Block block = blocks[b];
                // Sheet names must be unique within a workbook, so two blocks with the same
                // effective name make createSheet throw.
                final Sheet sheet = workbook.createSheet(block.getEffectiveName());
                final List<String> fieldNames = new ArrayList<String>();
                // The "class" property that comes from getClass is dropped, and isViewFieldAllowed
                // filters the rest. Header column c and data column c therefore use the same field
                // name.
                for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(block.getEffectiveTemplateClass())) {
                    if (!"class".equals(descriptor.getName()) && block.isViewFieldAllowed(descriptor.getName())) {
                        fieldNames.add(descriptor.getName());
                    }
                }
                final Row header = sheet.createRow(0);
                for (int c = 0; c < fieldNames.size(); c++) {
                    header.createCell(c).setCellValue(fieldNames.get(c));
                }
                // Row 0 holds the header, so block row r goes to sheet row r + 1; for example,
                // block row 0 lands on row 1.
                for (int r = 0; r < block.getBlockSize(); r++) {
                    final Row row = sheet.createRow(r + 1);
                    for (int c = 0; c < fieldNames.size(); c++) {
                        final Object value = block.getFieldValue(r, fieldNames.get(c));
                        // Numbers become numeric cells through doubleValue, so the spreadsheet can
                        // calculate with them. Other values are stored as their toString, and a
                        // null value leaves the cell uncreated.
                        if (value instanceof Number) {
                            row.createCell(c).setCellValue(((Number) value).doubleValue());
                        } else if (value != null) {
                            row.createCell(c).setCellValue(value.toString());
                        }
                    }
                }
            }
            // The workbook is written once all sheets are built. Try-with-resources closes the
            // stream and the workbook even when a step throws.
            workbook.write(out);
        }
    }
}
