package com.solrolin.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Finds the actions an app installs in its view and reads the modal dialogs they show.
 */
public final class ActionFixture {

    /**
     * The action of the class that a button of the component holds, null when none does.
     */
    public static <T extends Action> T findAction(Component component, Class<T> actionClass) {
        if (component instanceof AbstractButton && actionClass.isInstance(((AbstractButton) component).getAction())) {
            return actionClass.cast(((AbstractButton) component).getAction());
        }
        return component instanceof Container ? find((Container) component, c -> findAction(c, actionClass)) : null;
    }

    /**
     * The action of the class in a block's shared function (toolbox) menu, null when none is.
     */
    public static <T extends Action> T findSharedAction(Component component, Class<T> actionClass) throws Exception {
        Component bar = findSharedBar(component, actionClass);
        return bar == null ? null : findAction(shared(bar, "sharedFunctionsPopupMenu"), actionClass);
    }

    /**
     * The toolbox button that opens the shared function menu holding the action of the class, null
     * when none does.
     */
    public static AbstractButton findSharedButton(Component component, Class<? extends Action> actionClass) throws Exception {
        Component bar = findSharedBar(component, actionClass);
        return bar == null ? null : (AbstractButton) shared(bar, "sharedFunctionsToggleButton");
    }

    private static Component findSharedBar(Component component, Class<? extends Action> actionClass) throws Exception {
        if (component.getClass().getName().equals("com.bririren.framework.InstallationBar")) {
            Component menu = shared(component, "sharedFunctionsPopupMenu");
            if (menu != null && findAction(menu, actionClass) != null) {
                return component;
            }
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component bar = findSharedBar(child, actionClass);
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    private static Component shared(Component installationBar, String fieldName) throws Exception {
        java.lang.reflect.Field field = installationBar.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return (Component) field.get(installationBar);
    }

    /**
     * Runs the job on the event dispatch thread, waits for the modal dialog it opens and returns
     * the dialog's first component of the class; the dialog is then closed.
     */
    public static <T extends Component> T awaitDialog(Runnable job, Class<T> componentClass, String[] title) throws Exception {
        List<Window> shown = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                shown.add(window);
            }
        }
        SwingUtilities.invokeLater(job);
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && !shown.contains(window)) {
                    T component = findComponent(window, componentClass);
                    if (title != null) {
                        title[0] = ((JDialog) window).getTitle();
                    }
                    window.dispose();
                    return component;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog shown");
    }

    private static <T extends Component> T findComponent(Component component, Class<T> componentClass) {
        return findComponent(component, componentClass, c -> true);
    }

    /**
     * The first component of the class in the component (itself included) that the test accepts,
     * null when there is none.
     */
    public static <T extends Component> T findComponent(Component component, Class<T> componentClass, java.util.function.Predicate<T> test) {
        if (componentClass.isInstance(component) && test.test(componentClass.cast(component))) {
            return componentClass.cast(component);
        }
        return component instanceof Container ? find((Container) component, c -> findComponent(c, componentClass, test)) : null;
    }

    private static <T> T find(Container container, java.util.function.Function<Component, T> finder) {
        for (Component child : container.getComponents()) {
            T found = finder.apply(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A spreadsheet file (deleted on exit) of one sheet whose rows are the given rows of cells, for
     * line imports: the first row names the fields, and a cell starting with = holds a formula.
     */
    public static java.io.File sheet(String[]... rows) throws Exception {
        java.io.File file = java.io.File.createTempFile("import", ".xlsx");
        file.deleteOnExit();
        try (org.apache.poi.ss.usermodel.Workbook workbook = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
                java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            org.apache.poi.ss.usermodel.Sheet sheet = workbook.createSheet();
            for (int r = 0; r < rows.length; r++) {
                for (int c = 0; c < rows[r].length; c++) {
                    org.apache.poi.ss.usermodel.Cell cell = (sheet.getRow(r) == null ? sheet.createRow(r) : sheet.getRow(r)).createCell(c);
                    if (rows[r][c].startsWith("=")) {
                        cell.setCellFormula(rows[r][c].substring(1));
                    } else {
                        cell.setCellValue(rows[r][c]);
                    }
                }
            }
            workbook.write(out);
        }
        return file;
    }

    private ActionFixture() {
    }
}
