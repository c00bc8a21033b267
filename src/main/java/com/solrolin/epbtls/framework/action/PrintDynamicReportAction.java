/*
 * Fills a JasperReports report named after the application code with a list of beans and shows it
 * in a viewer. actionPerformed reads every row of the block, indexes 0 to size-1, and calls print.
 * print rejects a null or empty list, then fillReport gets the report from loadReport. loadReport
 * tries a compiled .jasper under report in the working directory, then a .jrxml there, then a
 * .jrxml classpath resource, and returns null if none exists. The static print and fillReport let
 * other actions such as PrintMultiSelectAction reuse the same lookup.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Prints the rows the block shows through the application's report: report/APPCODE.jasper (or
 * .jrxml) under the working folder, else the template shipped as /report/APPCODE.jrxml.
 */
public class PrintDynamicReportAction extends AbstractAction {

    private static final Log LOG = LogFactory.getLog(PrintDynamicReportAction.class);
    private static final String REPORT_FOLDER = "report";
    private static final String PROPERTY_JAVA_COMPILER = "net.sf.jasperreports.compiler.java";
    /**
     * This compiler class is set as the JasperReports expression compiler only when the context
     * has none configured.
     */
    private static final String JAVA_COMPILER = "net.sf.jasperreports.engine.design.JRJdk13Compiler";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final Application application;
    private final Block block;

    public PrintDynamicReportAction(final View compoundView, final Application application, final Block block) {
        super();
        this.application = application;
        this.block = block;
        putValue(Action.NAME, bundle.getString("ACTION_PRINT"));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The TreeSet holds the indexes in ascending order; for a block of 3 rows it holds 0, 1
        // and 2.
        final TreeSet<Integer> indexes = new TreeSet<Integer>();
        for (int i = 0; i < block.getBlockSize(); i++) {
            indexes.add(i);
        }
        final List<Object> beans = block.readObjectsNow(indexes, null);
        indexes.clear();
        print(application.getApplicationHome().getAppCode(), beans, (String) getValue(Action.NAME));
        beans.clear();
    }

    /**
     * Fills and shows the report; tells the user when there is no row or no template.
     */
    static void print(final String reportName, final List<Object> beans, final String title) {
        try {
            // Both null and empty lists show the nothing-selected message and never touch a report
            // file.
            if (beans == null || beans.isEmpty()) {
                JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl())
                        .getString("MESSAGE_NOTHING_SELECTED"), title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            final JasperPrint jasperPrint = fillReport(reportName, beans, new HashMap<String, Object>());
            // Null means no template was found in any of the three places. The report name, here
            // the app code, is appended to the message.
            if (jasperPrint == null) {
                JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl())
                        .getString("MESSAGE_NO_REPORT") + " " + reportName, title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // false keeps the JVM running when the viewer window is closed.
            JasperViewer.viewReport(jasperPrint, false);
        } catch (Throwable thr) {
            // Load, compile, fill and view errors are only logged; the user gets no dialog for
            // them.
            LOG.error("error printing", thr);
        }
    }

    /**
     * The report filled with the beans (one detail band per bean), or null without a template.
     */
    public static JasperPrint fillReport(final String reportName, final List<Object> beans, final Map<String, Object> parameters) throws Exception {
        final JasperReport jasperReport = loadReport(reportName);
        // Each bean is one record of the data source, and report fields read the bean properties
        // of the same names.
        return jasperReport == null ? null
                : JasperFillManager.fillReport(jasperReport, parameters, new JRBeanCollectionDataSource(beans));
    }

    private static JasperReport loadReport(final String reportName) throws Exception {
        // The path resolves against the process working directory, so the templates found depend
        // on where the program was started.
        final File folder = new File(System.getProperty("user.dir"), REPORT_FOLDER);
        final File compiled = new File(folder, reportName + ".jasper");
        // A precompiled .jasper is used first and skips compilation. A .jrxml beside it is
        // therefore ignored, even if it is newer.
        if (compiled.isFile()) {
            return (JasperReport) JRLoader.loadObject(compiled);
        }
        // report expressions are compiled by the JDK's compiler
        if (DefaultJasperReportsContext.getInstance().getProperty(PROPERTY_JAVA_COMPILER) == null) {
            DefaultJasperReportsContext.getInstance().setProperty(PROPERTY_JAVA_COMPILER, JAVA_COMPILER);
        }
        final File source = new File(folder, reportName + ".jrxml");
        if (source.isFile()) {
            return JasperCompileManager.compileReport(source.getPath());
        }
        // This is an absolute classpath path, e.g. /report/ABC.jrxml for app code ABC.
        final InputStream shipped = PrintDynamicReportAction.class.getResourceAsStream("/" + REPORT_FOLDER + "/" + reportName + ".jrxml");
        if (shipped == null) {
            return null;
        }
        try {
            return JasperCompileManager.compileReport(shipped);
        } finally {
            shipped.close();
        }
    }
}
