/*
 * Holds global Swing look settings and some application-wide values as static state. The font
 * methods rewrite UIManager defaults. increaseFontSize resizes every key ending in .font, then
 * recomputes both table row heights from Table.font. setFont swaps the family but keeps other
 * attributes, and useBoldFontStyle toggles bold on a fixed set of component fonts. Row heights are
 * first computed at class initialization, and after that only increaseFontSize updates them; the
 * other fields are plain static values with accessors.
 */
package com.bririren.framework;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.font.TextAttribute;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public final class UISetting {

    /**
     * useBoldFontStyle rewrites the keys below except TABLE_FONT_KEY, which only feeds the
     * row-height calculation.
     */
    public static final String BUTTON_FONT_KEY = "Button.font";
    public static final String TOGGLE_BUTTON_FONT_KEY = "ToggleButton.font";
    public static final String CHECK_BOX_FONT_KEY = "CheckBox.font";
    public static final String LABEL_FONT_KEY = "Label.font";
    public static final String RADIO_BUTTON_FONT_KEY = "RadioButton.font";
    public static final String TABLE_FONT_KEY = "Table.font";
    public static final String TABLE_HEADER_FONT_KEY = "TableHeader.font";
    public static final String TABBED_PANE_FONT_KEY = "TabbedPane.font";

    /**
     * Any String key with this suffix counts as a font entry for the bulk font changes.
     */
    private static final String FONT_KEY_SUFFIX = ".font";

    /**
     * Adds delta points to each font entry, and negative values shrink it. A Table.font of 11 with
     * delta 1 becomes 12, so the row heights become ceil(12*18/11) = 20 and ceil(12*23/11) = 26.
     * Synchronized like the other font methods, so their bulk rewrites do not interleave.
     */
    public static synchronized void increaseFontSize(final int delta) {
        final UIDefaults defaults = UIManager.getDefaults();
        final Set<Map.Entry<Object, Object>> entrys = defaults.entrySet();
        for (Map.Entry<Object, Object> entry : entrys) {
            final Object key = entry.getKey();
            if (key instanceof String) {
                if (((String) key).endsWith(FONT_KEY_SUFFIX)) {
                    final Font font = defaults.getFont(key);
                    // Casting the sum to float selects the size form of deriveFont; an int
                    // argument would set the style instead.
                    defaults.put(key, font.deriveFont((float) (font.getSize() + delta)));
                }
            }
        }
        tableRowHeightSmallValue = calculateTableRowHeight(true);
        tableRowHeightBigValue = calculateTableRowHeight(false);
    }

    public static synchronized void setFont(final String fontName) {
        // Only this font's family survives: deriving it with each entry's remaining attributes
        // restores that entry's own size, weight and posture, so the 10-point plain base does not
        // carry over.
        final Font newFontWithoutAttributes = new Font(fontName, Font.PLAIN, 10);
        final UIDefaults defaults = UIManager.getDefaults();
        final Set<Map.Entry<Object, Object>> entrys = defaults.entrySet();
        for (Map.Entry<Object, Object> entry : entrys) {
            final Object key = entry.getKey();
            if (key instanceof String) {
                if (((String) key).endsWith(FONT_KEY_SUFFIX)) {
                    final Font font = defaults.getFont(key);
                    final Map attributes = font.getAttributes();
                    // Removing FAMILY stops the old family from overriding the new one during
                    // deriveFont.
                    attributes.remove(TextAttribute.FAMILY);
                    defaults.put(key, newFontWithoutAttributes.deriveFont(attributes));
                }
            }
        }
    }

    /**
     * Sets bold when flag is true and plain otherwise on seven component fonts; the int argument
     * to deriveFont changes only the style, and Table.font is left as is.
     */
    public static synchronized void useBoldFontStyle(final boolean flag) {
        final UIDefaults defaults = UIManager.getDefaults();
        defaults.put(BUTTON_FONT_KEY,
                defaults.getFont(BUTTON_FONT_KEY).deriveFont(flag ? Font.BOLD : Font.PLAIN));
        defaults.put(TOGGLE_BUTTON_FONT_KEY,
                defaults.getFont(TOGGLE_BUTTON_FONT_KEY).deriveFont(flag ? Font.BOLD : Font.PLAIN));
        defaults.put(CHECK_BOX_FONT_KEY,
                defaults.getFont(CHECK_BOX_FONT_KEY).deriveFont(flag ? Font.BOLD : Font.PLAIN));
        defaults.put(LABEL_FONT_KEY,
                defaults.getFont(LABEL_FONT_KEY).deriveFont(flag ? Font.BOLD : Font.PLAIN));
        defaults.put(RADIO_BUTTON_FONT_KEY,
                defaults.getFont(RADIO_BUTTON_FONT_KEY).deriveFont(flag ? Font.BOLD : Font.PLAIN));
        defaults.put(TABLE_HEADER_FONT_KEY,
                defaults.getFont(TABLE_HEADER_FONT_KEY).deriveFont(flag ? Font.BOLD : Font.PLAIN));
        defaults.put(TABBED_PANE_FONT_KEY,
                defaults.getFont(TABBED_PANE_FONT_KEY).deriveFont(flag ? Font.BOLD : Font.PLAIN));
    }

    /**
     * Height scales with the Table.font size at 18/11 and 23/11, rounded up: size 11 gives 18 and
     * 23, and size 13 gives ceil(21.27) = 22 and ceil(27.18) = 28.
     */
    private static synchronized int calculateTableRowHeight(final boolean small) {
        // Held as a double so the division below keeps its fraction before rounding up.
        final double tableFontSize = UIManager.getDefaults().getFont(TABLE_FONT_KEY).getSize();
        if (small) {
            return (int) Math.ceil(tableFontSize * 18 / 11);
        } else {
            return (int) Math.ceil(tableFontSize * 23 / 11);
        }
    }

    /**
     * Static-only holder; never instantiated.
     */
    private UISetting() {
        super();
    }

    public static boolean isTableOpaque() {
        return tableOpaque;
    }

    public static void setTableOpaque(boolean tableOpaque) {
        UISetting.tableOpaque = tableOpaque;
    }

    public static Color getTableGridColor() {
        return tableGridColor;
    }

    public static void setTableGridColor(Color tableGridColor) {
        UISetting.tableGridColor = tableGridColor;
    }

    /**
     * Changed only by class initialization and increaseFontSize; there is no setter.
     */
    public static int getTableRowHeightBigValue() {
        return tableRowHeightBigValue;
    }

    public static int getTableRowHeightSmallValue() {
        return tableRowHeightSmallValue;
    }

    public static boolean isViewGradientBackground() {
        return viewGradientBackground;
    }

    public static void setViewGradientBackground(boolean viewGradientBackground) {
        UISetting.viewGradientBackground = viewGradientBackground;
    }

    public static int getFormFixedSizeComponentWidth() {
        return formFixedSizeComponentWidth;
    }

    public static void setFormFixedSizeComponentWidth(int formFixedSizeComponentWidth) {
        UISetting.formFixedSizeComponentWidth = formFixedSizeComponentWidth;
    }

    public static int getMatrixColumnWidth() {
        return matrixColumnWidth;
    }

    public static void setMatrixColumnWidth(int matrixColumnWidth) {
        UISetting.matrixColumnWidth = matrixColumnWidth;
    }

    public static int getMaxTableSelectionCount() {
        return maxTableSelectionCount;
    }

    public static void setMaxTableSelectionCount(int maxTableSelectionCount) {
        UISetting.maxTableSelectionCount = maxTableSelectionCount;
    }

    public static int getExportExcelRowsLimit() {
        return exportExcelRowsLimit;
    }

    public static void setExportExcelRowsLimit(int exportExcelRowsLimit) {
        UISetting.exportExcelRowsLimit = exportExcelRowsLimit;
    }

    public static String getDisallowMultiPickGinput() {
        return disallowMultiPickGinput;
    }

    public static void setDisallowMultiPickGinput(String disallowMultiPickGinput) {
        UISetting.disallowMultiPickGinput = disallowMultiPickGinput;
    }

    public static void setLastMouseTime(Date lastMouseTime) {
        UISetting.lastMouseTime = lastMouseTime;
    }

    public static Date getLastMouseTime() {
        return lastMouseTime;
    }

    public static void setLastMousePoint(Point lastMousePoint) {
        UISetting.lastMousePoint = lastMousePoint;
    }

    public static Point getLastMousePoint() {
        return lastMousePoint;
    }

    /**
     * Captured from UIManager defaults when the class loads; later look-and-feel changes reach it
     * only through setTableGridColor.
     */
    private static Color tableGridColor = UIManager.getDefaults().getColor("Table.gridColor");
    private static boolean tableOpaque = false;
    /**
     * Computed from the Table.font present in the defaults when the class loads.
     */
    private static int tableRowHeightSmallValue = calculateTableRowHeight(true);
    private static int tableRowHeightBigValue = calculateTableRowHeight(false);
    private static boolean viewGradientBackground = true;
    private static int formFixedSizeComponentWidth = 120;
    private static int maxTableSelectionCount = 1000;
    private static int exportExcelRowsLimit = 5000;
    private static int matrixColumnWidth = 40;
    private static String disallowMultiPickGinput;
    private static Date lastMouseTime;
    private static Point lastMousePoint;

}
