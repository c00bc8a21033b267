/*
 * Holds application-wide Swing look-and-feel settings as static state on a class that cannot be
 * instantiated. The font methods walk every entry of the UIManager defaults and rewrite the fonts
 * stored under keys ending in ".font", changing their size, family or style. Table row heights are
 * derived from the size of "Table.font": they are computed once when the class loads and again
 * only after increaseFontSize. The remaining fields are plain static values and limits read
 * through getters. The font methods are synchronized on the class, so they do not run over one
 * another, but the getters and setters are not synchronized.
 */
package com.bririren.framework;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public final class UISetting {

    public static final String BUTTON_FONT_KEY = "Button.font";
    public static final String TOGGLE_BUTTON_FONT_KEY = "ToggleButton.font";
    public static final String CHECK_BOX_FONT_KEY = "CheckBox.font";
    public static final String LABEL_FONT_KEY = "Label.font";
    public static final String RADIO_BUTTON_FONT_KEY = "RadioButton.font";
    public static final String TABLE_FONT_KEY = "Table.font";
    public static final String TABLE_HEADER_FONT_KEY = "TableHeader.font";
    public static final String TABBED_PANE_FONT_KEY = "TabbedPane.font";
    private static final String FONT_KEY_SUFFIX = ".font";

    /**
     * Adds delta points to each ".font" entry, keeping its family and style. The resizedKeys set
     * makes sure a key is grown at most once in a call. The row heights are recomputed afterwards
     * from the resized Table.font. For example, a 12-point table font with delta 2 becomes 14,
     * which gives small ceil(14*18/11)=23 and big ceil(14*23/11)=30.
     */
    public static synchronized void increaseFontSize(int delta) {
        //increase font size
        UIDefaults defaults= UIManager.getDefaults();
        Set<Object> resizedKeys = new HashSet<>();
        Set<Map.Entry<Object, Object>> entrys=UIManager.getDefaults().entrySet();
        for (Map.Entry<Object, Object> entry : entrys) {
            Object key=entry.getKey();
            if(key instanceof String && ((String)key).endsWith(UISetting.FONT_KEY_SUFFIX) && resizedKeys.add(key)){
                Font font=defaults.getFont(key);
                defaults.put(key,font.deriveFont((float)(font.getSize()+delta)));
            }
        }

        UISetting.tableRowHeightSmallValue = UISetting.calculateTableRowHeight(true);
        UISetting.tableRowHeightBigValue = UISetting.calculateTableRowHeight(false);
    }

    /**
     * The 10-point size is never seen: deriveFont(attributes) takes the size and style from each
     * old font's attribute map. Only the family is left to come from newFont, because FAMILY is
     * removed from that map. Row heights are not recomputed here.
     */
    public static synchronized void setFont(String fontName){
        Font newFont= new Font(fontName, Font.PLAIN, 10);
        UIDefaults defaults= UIManager.getDefaults();
        Set<Map.Entry<Object, Object>> entrys=UIManager.getDefaults().entrySet();
        for (Map.Entry<Object, Object> entry : entrys) {
            Object key=entry.getKey();
            if(key instanceof String && ((String)key).endsWith(UISetting.FONT_KEY_SUFFIX)){
                Font font=defaults.getFont(key);
                Map attributes=font.getAttributes();
                attributes.remove(TextAttribute.FAMILY);
                defaults.put(key, newFont.deriveFont(attributes));
            }
        }
    }

    /**
     * Works like setFont, then makes a second pass over every key, not only ".font" ones. Any key
     * whose value is still a FontUIResource is replaced by one fixed plain 12-point resource, so
     * those entries lose their own size and style.
     */
    public static synchronized void setLeelawadeeFont(){
        Font newFont;
        newFont= new Font("Leelawadee UI", Font.PLAIN, 12);
        FontUIResource fontRes=new FontUIResource(newFont);
        UIDefaults defaults= UIManager.getDefaults();
        Set<Map.Entry<Object, Object>> entrys=UIManager.getDefaults().entrySet();
        for (Map.Entry<Object, Object> entry : entrys) {
            Object key=entry.getKey();
            if(key instanceof String && ((String)key).endsWith(UISetting.FONT_KEY_SUFFIX)){
                Font font=defaults.getFont(key);
                Map attributes=font.getAttributes();
                attributes.remove(TextAttribute.FAMILY);
                defaults.put(key, newFont.deriveFont(attributes));
            }
            Object value = UIManager.get(key);
            if(value instanceof FontUIResource){
                UIManager.put(key,fontRes);
            }
        }
    }

    /**
     * Same two passes as setLeelawadeeFont, but with the logical "SansSerif" family at plain 12
     * points.
     */
    public static synchronized void setDefaultFont(){
        Font newFont;
        newFont= new Font("SansSerif", Font.PLAIN, 12);
        FontUIResource fontRes=new FontUIResource(newFont);
        UIDefaults defaults= UIManager.getDefaults();
        Set<Map.Entry<Object, Object>> entrys=UIManager.getDefaults().entrySet();
        for (Map.Entry<Object, Object> entry : entrys) {
            Object key=entry.getKey();
            if(key instanceof String && ((String)key).endsWith(UISetting.FONT_KEY_SUFFIX)){
                Font font=defaults.getFont(key);
                Map attributes=font.getAttributes();
                attributes.remove(TextAttribute.FAMILY);
                defaults.put(key, newFont.deriveFont(attributes));
            }
            Object value = UIManager.get(key);
            if(value instanceof FontUIResource){
                UIManager.put(key,fontRes);
            }
        }
    }

    /**
     * deriveFont(int) replaces the whole style, so choosing plain also drops any italic. The size
     * and family are kept. Table.font is not in this list, so the table rows and their computed
     * heights stay as they are.
     */
    public static synchronized void useBoldFontStyle(boolean boldFontStyle) {
        //decide font style
        UIDefaults defaults= UIManager.getDefaults();
        defaults.put(UISetting.BUTTON_FONT_KEY, defaults.getFont(UISetting.BUTTON_FONT_KEY).deriveFont(boldFontStyle? Font.BOLD: Font.PLAIN));
        defaults.put(UISetting.TOGGLE_BUTTON_FONT_KEY, defaults.getFont(UISetting.TOGGLE_BUTTON_FONT_KEY).deriveFont(boldFontStyle? Font.BOLD: Font.PLAIN));
        defaults.put(UISetting.CHECK_BOX_FONT_KEY, defaults.getFont(UISetting.CHECK_BOX_FONT_KEY).deriveFont(boldFontStyle? Font.BOLD: Font.PLAIN));
        defaults.put(UISetting.LABEL_FONT_KEY, defaults.getFont(UISetting.LABEL_FONT_KEY).deriveFont(boldFontStyle? Font.BOLD: Font.PLAIN));
        defaults.put(UISetting.RADIO_BUTTON_FONT_KEY, defaults.getFont(UISetting.RADIO_BUTTON_FONT_KEY).deriveFont(boldFontStyle? Font.BOLD: Font.PLAIN));
        defaults.put(UISetting.TABLE_HEADER_FONT_KEY, defaults.getFont(UISetting.TABLE_HEADER_FONT_KEY).deriveFont(boldFontStyle? Font.BOLD: Font.PLAIN));
        defaults.put(UISetting.TABBED_PANE_FONT_KEY, defaults.getFont(UISetting.TABBED_PANE_FONT_KEY).deriveFont(boldFontStyle? Font.BOLD: Font.PLAIN));
    }

    /**
     * Divides the screen width by the 1920 base and clamps the result at 1.0, so sizes can grow
     * but never shrink. For example, 2560 gives 1.333, while 1366 gives 0.71 and is clamped to
     * 1.0. BASE_SCREEN_WIDTH is a compile-time constant, so using it above its declaration is
     * fine.
     */
    public static double getScreenWidthRatio(){
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        int width = screenSize.width;
        double widthAdjRatio = (width / BASE_SCREEN_WIDTH) < 1.0? 1.0: (width / BASE_SCREEN_WIDTH);
        return widthAdjRatio;
    }
    /**
     * Same rule against the 1200-pixel base height. For example, 1440 gives 1.2 and 900 is clamped
     * to 1.0.
     */
    public static double getScreenHeightRatio(){
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        int height = screenSize.height;
        double heightAdjRatio =(height / BASE_SCREEN_HEIGHT) < 1.0? 1.0: (height / BASE_SCREEN_HEIGHT);
        return heightAdjRatio;
    }

    /**
     * Scales the table font size by 18/11 for the small height or 23/11 for the big one, and
     * rounds up. For example, a 12-point font gives ceil(19.64)=20 and ceil(25.09)=26. It reads
     * Table.font at call time, so the result follows whatever font is current.
     */
    private static synchronized int calculateTableRowHeight(boolean small){
        double tableFontSize = UIManager.getDefaults().getFont(UISetting.TABLE_FONT_KEY).getSize();
        if(small){
            int value = (int) Math.ceil( tableFontSize * 18 / 11);
            return value;
        }else{
            int value = (int) Math.ceil( tableFontSize * 23 / 11);
            return value;
        }
    }

    /**
     * Read once when the class initializes. A later look-and-feel change does not reach this field
     * unless setTableGridColor is called.
     */
    private static Color tableGridColor = UIManager.getDefaults().getColor("Table.gridColor");
    private static boolean tableOpaque = false;
    /**
     * These initializers run during class initialization, so they depend on the Table.font present
     * the first time UISetting is touched.
     */
    private static int tableRowHeightSmallValue = calculateTableRowHeight(true);
    private static int tableRowHeightBigValue = calculateTableRowHeight(false);
    private static boolean viewGradientBackground = true;
    /**
     * This is the base width, before screen scaling. The getter multiplies it by the width ratio.
     */
    private static int formFixedSizeComponentWidth = 120;
    private static int maxTableSelectionCount = 1000;
    private static int exportExcelRowsLimit = 5000;
    /**
     * Stays null until its setter is called.
     */
    private static String disallowMultiPickGinput;
    /**
     * The last mouse time and point are only stored and returned here; this class never reads
     * them.
     */
    private static Date lastMouseTime;
    private static Point lastMousePoint;
    /**
     * Defaults to 0 until set.
     */
    private static int dialogStyle;
    private static boolean boolPdpa = false;
    private static boolean boolPdpaEditable = true;

    //for responsive UI-component sizing
    private static final double BASE_SCREEN_WIDTH = 1920.0d;
    private static final double BASE_SCREEN_HEIGHT = 1200.0d;

    /**
     * Private so the class works only through its static members.
     */
    private UISetting() {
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
     * Reflects the most recent increaseFontSize call, or class loading if it was never called.
     * setFont and useBoldFontStyle leave this value alone.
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

    /**
     * Scales the stored base width on each call and truncates the result. For example, 120 at a
     * 2560-wide screen gives 160.
     */
    public static int getFormFixedSizeComponentWidth() {
        return (int) (UISetting.formFixedSizeComponentWidth * getScreenWidthRatio());
    }

    /**
     * Takes an unscaled base width. The scaling is applied later, when the getter reads it.
     */
    public static void setFormFixedSizeComponentWidth(int formFixedSizeComponentWidth) {
        UISetting.formFixedSizeComponentWidth = formFixedSizeComponentWidth;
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

    public static void setLastMouseTime(Date lastMouseTime){
        UISetting.lastMouseTime = lastMouseTime;
    }
    public static Date getLastMouseTime(){
        return  UISetting.lastMouseTime;
    }
    public static void setLastMousePoint(Point lastMousePoint){
        UISetting.lastMousePoint = lastMousePoint;
    }
    public static Point getLastMousePoint(){
        return  UISetting.lastMousePoint;
    }
    /**
     * Always returns true, whatever the state of the other settings.
     */
    public static boolean boolFinalUIAlwaysOnTop() {
        return true;
    }

    public static void setDialogStyle(int style){
        UISetting.dialogStyle = style;
    }

    public static int getDialogStyle(){
        return UISetting.dialogStyle;
    }

    /**
     * Defaults to false, while the editable flag below defaults to true. Each is changed only
     * through its own setter.
     */
    public static boolean boolPdpa(){	return boolPdpa;	}
    public static void setPdpa(boolean e){	boolPdpa = e;	}
    public static boolean boolPdpaEditable(){	return boolPdpaEditable;	}
    public static void setPdpaEditable(boolean ed){	boolPdpaEditable = ed;	}
}
