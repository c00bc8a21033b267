/*
 * Sends item (PLU) data to scales by writing a chain of XML files into a Temp/Data/Input folder
 * under the working directory, then passing the task file to a native library loaded through JNA.
 * updatePlu and deletePlu follow the same fixed order: create and empty the input and output
 * folders, write Task.xml, DeviceList.xml and Command1.xml, write the data files, call
 * ExecuteTaskInFileW, and wait in getTaskStatus for a result file. The XML files refer to one
 * another only by file name, so all of them must sit in the same Input folder before the native
 * call. Each public method returns a map whose TaskStatus is empty on any failure, or else holds
 * the status text read from the result file, with the whole file under XmlContext. Paths and
 * settings are static values fixed when the class is first initialized.
 */
package dorratra;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Stkcat7;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Weighingline;
import com.bririren.pst.entity.Weighingscalemas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.WString;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static members. Every public call builds its own task ID, paths and XML documents, so
 * calls share nothing but the class-level constants and the folders on disk.
 */
public class Dorratra {
    
    /**
     * JNA binding to the native library. Every string parameter is a WString, so JNA passes it as
     * a wide-character string, and the Pointer results point at memory on the native side. In this
     * class only ExecuteTaskInFileW is called.
     */
    public interface MtScaleKeyApi extends Library {
        /**
         * A bare file name, so JNA resolves it through its usual library search path rather than
         * through a fixed folder.
         */
        String JNA_LIBRARY_NAME = "MTScaleAPI.dll";
        /**
         * Interface fields are implicitly static and final, so this load and the proxy below run
         * when the interface is first initialized, which happens at the first read of INSTANCE. A
         * load failure then surfaces as an Error, and the Throwable catch in each caller turns it
         * into an empty status.
         */
        NativeLibrary JNA_NATIVE_LIB = NativeLibrary.getInstance(JNA_LIBRARY_NAME);
        /**
         * Typed proxy whose method calls JNA routes to the native functions of the same names.
         */
        MtScaleKeyApi INSTANCE = Native.loadLibrary(Dorratra.MtScaleKeyApi.JNA_LIBRARY_NAME, Dorratra.MtScaleKeyApi.class);
        /**
         * Returns a single byte status, and both callers treat 0 as failure. The synch argument
         * comes from the callers' bSynch, which is always 0 here.
         */
        public byte ExecuteTaskInFileW(WString taskId, WString inputFile, WString outputFile, byte synch);
        public Pointer QueryTaskW(WString taskId);
        public Pointer ExecuteTaskInStringW(WString taskId, WString xmlContext, byte synch);
        public byte CancelTaskW(WString taskId);
        public Pointer QueryStatusW(WString path);
        public Pointer SetParamsInStringW(WString xmlContext);
        public byte CloseProcess();
        public void Free(Pointer ptr);
    }

    /* ------CONSTANTS START----- */
    private static final Log LOG = LogFactory.getLog(Dorratra.class);
    /**
     * Used both as the failure value of TaskStatus and as the "missing" result of
     * getSimpleNodeValue. A caller therefore cannot tell a failed step from a result file with an
     * empty TaskStatus element, except through the log.
     */
    private static final String EMPTY = "";
    /**
     * Passed to String.replaceAll as a regular expression. A carriage return has no special
     * meaning in regex syntax, so it matches literally.
     */
    private static final String RETURN_FEED = "\r";
    /**
     * Also used as a regex in replaceAll, where a line feed matches literally.
     */
    private static final String LINE_FEED = "\n";
    /**
     * Compared with Stkmas.getWeighingFlg() through Character.equals. A null flag compares false
     * against both flag constants, so such items fall through to the default per-kilogram pricing.
     */
    private static final Character BY_WEIGHT = 'Y';
    /**
     * The second recognised flag value, which selects per-piece pricing and the even-numbered
     * label formats.
     */
    private static final Character BY_PIECE = 'A';
    /**
     * Key for the platform path separator, "/" on Unix-like systems and "\" on Windows. Every path
     * in this class is joined with it.
     */
    private static final String SYSTEM_PROPERTY_FILE_SEPARATOR = "file.separator";
    /**
     * Read once at class initialization. The first "/" is removed and each "%20" becomes a space,
     * so a URL-style value such as "/C:/My%20Dir/x.dll" turns into "C:/My Dir/x.dll". If the
     * setting came back null, the chained replace calls would throw and class initialization would
     * fail.
     */
    private static final String SCALE_KEY_DLL_PATH = BusinessUtility.getAppSetting("WEIGHINGSCALEMAS", EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), "CONTROLDLLFILEPATH").replaceFirst("/", "").replaceAll("%20", " ");
    /**
     * The raw setting, used unchanged. Both public methods create this folder, and getTaskStatus
     * looks for the result file beneath it.
     */
    private static final String SCALE_KEY_PATH = BusinessUtility.getAppSetting("WEIGHINGSCALEMAS", EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), "CONTROLFILEPATH");
    private static final String SYSTEM_PROPERTY_USER_DIR = "user.dir";
    /**
     * Captured at class initialization. Changing user.dir later does not move the Temp folders.
     */
    private static final String userDirPath = System.getProperty(SYSTEM_PROPERTY_USER_DIR);
    private static final File userDir = new File(userDirPath);
    /**
     * Absolute form of the working directory. It is the root of Temp/Data/Input and
     * Temp/Data/Output.
     */
    private static final String tempDirPath = userDir.getAbsolutePath();
    /**
     * The status text that the task result is compared against after the native call.
     */
    public static final String COMPLETE = "Complete";
    /**
     * Public key in the returned map. Its value is either the parsed TaskStatus text or EMPTY.
     */
    public static final String TASK_STATUS = "TaskStatus";
    /**
     * Public key holding the result file's text. It is present only when getTaskStatus managed to
     * read the file.
     */
    public static final String XML_CONTEXT = "XmlContext";
    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /* ------CONSTANTS END----- */
    public static void main(String[] args) {
    }

    /**
     * Writes Task.xml, DeviceList.xml, Command1.xml, DataExtraText.xml (only when STKCAT7 has
     * rows) and Data1.xml, runs the native task, and returns the polled status. Every scale in
     * weighingscaleList gets the same command list. Each weighing line becomes an Item only if its
     * stock ID is found in STKMAS. A null list throws inside one of the try blocks, which makes
     * the method return an empty status.
     */
    public static Map<String, String> updatePlu(List<Weighingscalemas> weighingscaleList, List<Weighingline> WeighinglineList) {
        // The single map returned on every exit path. Failures put only TaskStatus, set to EMPTY.
        Map<String, String> returnMapping = new HashMap<String, String>();
        // The outer catch takes any Throwable, including native-library load errors raised on
        // first use of INSTANCE.
        try {
        LOG.debug("exec update plu......");
        LOG.debug("scale key path:" + SCALE_KEY_PATH);
        // The return value of mkdirs is ignored here. getTaskStatus later builds its result path
        // under this folder.
        File uploadFilePath = new File(SCALE_KEY_PATH);
        if (!uploadFilePath.exists()) {
            uploadFilePath.mkdirs();
        }
        // Must be set before the first touch of MtScaleKeyApi.INSTANCE to affect JNA's load
        // logging. Once the interface has been initialized, later settings change nothing for it.
        System.setProperty("jna.debug_load", "true");
        // The first access in the JVM triggers loading of the library.
        MtScaleKeyApi middlewareProxy = MtScaleKeyApi.INSTANCE;
        // Passed as the synch flag to the native call. Whatever mode that selects, the method
        // afterwards waits for the result file through getTaskStatus.
        byte bSynch = (byte) 0;
        // The current epoch time in milliseconds as a decimal string, a 13-digit number today. It
        // names the task, so two calls in the same millisecond would share an ID and also the same
        // Input and Output folders.
        String strTaskID = java.lang.System.currentTimeMillis() + "";
        LOG.debug("----strTaskID:" + strTaskID);
        // For a working directory of /opt/app this gives /opt/app/Temp/Data/Input. The output path
        // below differs only in its last segment.
        String tempInputPath = tempDirPath + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Temp" + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Data" + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Input";
        String tempOutputPath = tempDirPath + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Temp" + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Data" + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Output";
        LOG.debug("----1----:" + tempInputPath + "," + tempOutputPath);

		//check and creat directory
        if (!new File(tempInputPath).exists()) {
            // mkdirs also creates the missing Temp and Data parents.
            new File(tempInputPath).mkdirs();
        }

        if (!new File(tempOutputPath).exists()) {
            new File(tempOutputPath).mkdirs();
        }

        LOG.debug("----2----");

        // mkdirs reports failure only through its return value, so the folders are checked again.
        // The method stops with an empty status before any file is written if either folder still
        // does not exist.
        if (!new File(tempInputPath).exists()) {
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }

        if (!new File(tempOutputPath).exists()) {
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }

        LOG.debug("----3----");

		//clean all data of temp file
        for (File file : new File(tempInputPath).listFiles()) {
            file.delete();
        }

        // Clears any earlier TaskResult.xml from the output folder.
        for (File file : new File(tempOutputPath).listFiles()) {
            file.delete();
        }
        LOG.debug("----4----");

		//create Task.xml
        try {
            // A fresh document for the task descriptor. Each of the file blocks below builds its
            // own factory, builder and document.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            Element rootElement = document.createElement("MTTask");
            document.appendChild(rootElement);

            Element taskIdElement = document.createElement("TaskID");
            // Carries the same ID that is later passed as the first argument of
            // ExecuteTaskInFileW.
            taskIdElement.appendChild(document.createTextNode(strTaskID));
            rootElement.appendChild(taskIdElement);

            Element taskTypeElement = document.createElement("TaskType");
            taskTypeElement.appendChild(document.createTextNode("0"));
            rootElement.appendChild(taskTypeElement);

            Element taskActionElement = document.createElement("TaskAction");
            taskActionElement.appendChild(document.createTextNode("123"));
            rootElement.appendChild(taskActionElement);

            Element dataFileElement = document.createElement("DataFile");
            // Names the device file written next into the same Input folder. The link between the
            // files exists only through such names.
            dataFileElement.appendChild(document.createTextNode("DeviceList.xml"));            
            rootElement.appendChild(dataFileElement);
            // write the content into xml file
            DOMSource source = new DOMSource(document);
            // Written through a UTF-8 writer. The default identity Transformer also declares UTF-8
            // in its output, so the bytes and the declaration agree.
            FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Task.xml");
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            StreamResult result = new StreamResult(outputStreamWriter);
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.transform(source, result);
            // Closing flushes the writer's buffer into the file before the native library reads
            // it.
            outputStreamWriter.close();
        } catch (Exception ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
        

		//create Devices list
        LOG.debug("----5----");
        try {
            // create document
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            // One Scale element per entry in weighingscaleList. An empty list still writes the
            // file, with a bare Devices root.
            Element rootElement = document.createElement("Devices");
            document.appendChild(rootElement);
            for (Weighingscalemas weighingscalemas : weighingscaleList) {
                Element scaleElement = document.createElement("Scale");
                rootElement.appendChild(scaleElement);
                Element deviceIdElement = document.createElement("DeviceID");
                deviceIdElement.appendChild(document.createTextNode(weighingscalemas.getDeviceId()));
                scaleElement.appendChild(deviceIdElement);
                Element scaleNoElement = document.createElement("ScaleNo");
                // ScaleNo repeats the device ID rather than using a separate field.
                scaleNoElement.appendChild(document.createTextNode(weighingscalemas.getDeviceId()));
                scaleElement.appendChild(scaleNoElement);
                Element scaleTypeElement = document.createElement("ScaleType");
                // A fixed scale type. deletePlu writes a different value here.
                scaleTypeElement.appendChild(document.createTextNode("RL00"));
                scaleElement.appendChild(scaleTypeElement);
                Element connectTypeElement = document.createElement("ConnectType");
                connectTypeElement.appendChild(document.createTextNode("Network"));
                scaleElement.appendChild(connectTypeElement);
                Element connectParamsElement = document.createElement("ConnectParams");
                scaleElement.appendChild(connectParamsElement);
                Element networkParamsElement = document.createElement("NetworkParams");
                // Port and Address are copied as strings from the scale master row, inside a
                // NetworkParams child of ConnectParams.
                networkParamsElement.setAttribute("Port", weighingscalemas.getIpPort());
                networkParamsElement.setAttribute("Address", weighingscalemas.getIpAddress());
                connectParamsElement.appendChild(networkParamsElement);
                Element decimalDigitsElement = document.createElement("DecimalDigits");
                decimalDigitsElement.appendChild(document.createTextNode("2"));
                scaleElement.appendChild(decimalDigitsElement);

                Element enabledElement = document.createElement("Enabled");
                enabledElement.appendChild(document.createTextNode("true"));
                scaleElement.appendChild(enabledElement);
                // Every scale points at the same Command1.xml, so all scales receive the identical
                // command list.
                Element dataFileElement = document.createElement("DataFile");
                dataFileElement.appendChild(document.createTextNode("Command1.xml"));
                scaleElement.appendChild(dataFileElement);
            }
            // write the content into xml file
            DOMSource source = new DOMSource(document);
            FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "DeviceList.xml");
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            StreamResult result = new StreamResult(outputStreamWriter);
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.transform(source, result);
            outputStreamWriter.close();
        } catch (Exception ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }

		//create Command list
        LOG.debug("----6----");
        try {
            // create document
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            // Three commands, written in this order: delete all extra texts, update extra texts
            // from DataExtraText.xml, and update items from Data1.xml.
            Element rootElement = document.createElement("Commands");
            document.appendChild(rootElement);
            Element commandDelAllElement = document.createElement("Command");
            rootElement.appendChild(commandDelAllElement);
            Element commandDelTextElement = document.createElement("CommandText");
            commandDelTextElement.appendChild(document.createTextNode("ExtraText"));
            commandDelAllElement.appendChild(commandDelTextElement);

            Element commandIdDelElement = document.createElement("CommandID");
            commandIdDelElement.appendChild(document.createTextNode("ExtraText_DeleteAll"));
            commandDelAllElement.appendChild(commandIdDelElement);
            Element controlDelElement = document.createElement("Control");
            // This command carries no DataFile, since it only names the extra-text table and the
            // DeleteAll control.
            controlDelElement.appendChild(document.createTextNode("DeleteAll"));
            commandDelAllElement.appendChild(controlDelElement);


            Element command1Element = document.createElement("Command");
            rootElement.appendChild(command1Element);
            Element command1TextElement = document.createElement("CommandText");
            command1TextElement.appendChild(document.createTextNode("ExtraText"));
            command1Element.appendChild(command1TextElement);
            Element commandId1Element = document.createElement("CommandID");
            commandId1Element.appendChild(document.createTextNode("ExtraText_Update"));
            command1Element.appendChild(commandId1Element);
            Element control1Element = document.createElement("Control");
            control1Element.appendChild(document.createTextNode("Update"));
            command1Element.appendChild(control1Element);
            Element clearData1Element = document.createElement("ClearData");
            // ClearData false on the update commands, so clearing is left to the DeleteAll command
            // above.
            clearData1Element.appendChild(document.createTextNode("false"));
            command1Element.appendChild(clearData1Element);
            Element dataFile1Element = document.createElement("DataFile");
            // The file written in the next block, and only when STKCAT7 returns rows.
            dataFile1Element.appendChild(document.createTextNode("DataExtraText.xml"));
            command1Element.appendChild(dataFile1Element);

            Element commandElement = document.createElement("Command");
            rootElement.appendChild(commandElement);
            Element commandTextElement = document.createElement("CommandText");
            commandTextElement.appendChild(document.createTextNode("Item"));
            commandElement.appendChild(commandTextElement);
            Element commandIdElement = document.createElement("CommandID");
            commandIdElement.appendChild(document.createTextNode("Item_Update"));
            commandElement.appendChild(commandIdElement);
            Element controlElement = document.createElement("Control");
            controlElement.appendChild(document.createTextNode("Update"));
            commandElement.appendChild(controlElement);
            Element clearDataElement = document.createElement("ClearData");
            clearDataElement.appendChild(document.createTextNode("false"));
            commandElement.appendChild(clearDataElement);
            Element dataFileElement = document.createElement("DataFile");
            // The item file written in the block after the extra-text block.
            dataFileElement.appendChild(document.createTextNode("Data1.xml"));
            commandElement.appendChild(dataFileElement);
            // write the content into xml file
            DOMSource source = new DOMSource(document);
            FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Command1.xml");
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            StreamResult result = new StreamResult(outputStreamWriter);
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.transform(source, result);
            outputStreamWriter.close();
        } catch (Exception ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }

        
        //create DataExtraText.xml
        try {
            // create document
            List<Object> list;
            Stkcat7 stkcat7;
            // All STKCAT7 rows in ascending CAT7_ID order, fetched with no parameters.
            list = LocalPersistence.getResultList(Stkcat7.class, "SELECT * FROM STKCAT7 ORDER BY CAT7_ID ASC", new Object[]{});
            // With no rows no DataExtraText.xml is written, while Command1.xml still names it.
            // Because the input folder was emptied earlier, no stale copy remains in its place.
            if (list != null && !list.isEmpty()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.newDocument();
                Element rootElement = document.createElement("Data");
                document.appendChild(rootElement);

                for (Object object : list) {
                    stkcat7 = (Stkcat7) object;
                    Element extraTextElement = document.createElement("ExtraText");
                    rootElement.appendChild(extraTextElement);
                    Element idElement = document.createElement("ID");
                    // This ID is what Data1.xml points to through each item's ExtraText
                    // description, which uses Stkmas.getCat7Id().
                    idElement.appendChild(document.createTextNode(stkcat7.getCat7Id()));
                    extraTextElement.appendChild(idElement);
                    Element nameElement = document.createElement("Name");
                    // The name is "ET" followed by the ID, so an ID of "05" gives "ET05".
                    nameElement.appendChild(document.createTextNode("ET" + stkcat7.getCat7Id()));//ETxx
                    extraTextElement.appendChild(nameElement);
                    Element departmentIdElement = document.createElement("DepartmentID");
                    departmentIdElement.appendChild(document.createTextNode("0"));
                    extraTextElement.appendChild(departmentIdElement);
                    Element languageElement = document.createElement("Language");
                    languageElement.appendChild(document.createTextNode("zho"));
                    extraTextElement.appendChild(languageElement);
                    Element ettextsElement = document.createElement("ETTexts");
                    extraTextElement.appendChild(ettextsElement);

                    // Both name and remark non-empty gives one ETText holding both prefixed parts
                    // joined by "\n". Only one of them gives that part alone, and neither leaves
                    // ETTexts with no child. A null counts the same as an empty string.
                    if ((stkcat7.getName() != null && stkcat7.getName().length() != 0) && (stkcat7.getRemark() != null && stkcat7.getRemark().length() != 0)) {
                        Element eTTextElement = document.createElement("ETText");
                        eTTextElement.setAttribute("FontSize", "1");
                        eTTextElement.setAttribute("Index", "0");
                        // With name "A" and remark "B", the text is the first prefix plus "A", a
                        // line feed, then the second prefix plus "B".
                        eTTextElement.appendChild(document.createTextNode("配料:" + stkcat7.getName() + "\n" + "储存条件及食用方法:" + stkcat7.getRemark()));
                        ettextsElement.appendChild(eTTextElement);
                    } else if (stkcat7.getName() != null && stkcat7.getName().length() != 0) {
                        Element eTTextElement = document.createElement("ETText");
                        eTTextElement.setAttribute("FontSize", "1");
                        eTTextElement.setAttribute("Index", "0");
                        eTTextElement.appendChild(document.createTextNode("配料:" + stkcat7.getName()));
                        ettextsElement.appendChild(eTTextElement);
                    } else if (stkcat7.getRemark() != null && stkcat7.getRemark().length() != 0) {
                        Element eTTextElement = document.createElement("ETText");
                        eTTextElement.setAttribute("FontSize", "1");
                        eTTextElement.setAttribute("Index", "0");
                        eTTextElement.appendChild(document.createTextNode("储存条件及食用方法:" + stkcat7.getRemark()));
                        ettextsElement.appendChild(eTTextElement);
                    }
                    // ettextsElement is already this element's last child. DOM appendChild first
                    // detaches the node and then appends it, so the order stays the same.
                    extraTextElement.appendChild(ettextsElement);
                }
                // write the content into xml file
                DOMSource source = new DOMSource(document);

                FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "DataExtraText.xml");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                StreamResult result = new StreamResult(outputStreamWriter);
                TransformerFactory tFactory = TransformerFactory.newInstance();
                Transformer transformer = tFactory.newTransformer();
                transformer.transform(source, result);
                outputStreamWriter.close();
            }
        } catch (Exception ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
        
		//create Data1.xml
        LOG.debug("----7----");
        try {
            // create document
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            // The document is written even if no line matches STKMAS, leaving an empty Data root.
            Element rootElement = document.createElement("Data");
            document.appendChild(rootElement);
            Stkmas stkmas;
                List<Object> list;            

            for (Weighingline weighingline : WeighinglineList) {
                // A parameterised lookup of the stock master row for this line's stock ID.
                list = LocalPersistence.getResultList(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ?", new Object[]{weighingline.getStkId()});

                // Lines whose stock ID is not found produce no Item and are skipped without any
                // log entry.
                if (list != null && !list.isEmpty()) {
                    // If the query returns several rows, only the first one is used.
                    stkmas = (Stkmas) list.get(0);

                    Element itemElement = document.createElement("Item");
                    rootElement.appendChild(itemElement);
                    Element pluElement = document.createElement("PLU");
                    // The PLU comes from the line reference, and the alternative ID from the
                    // line's PLU ID.
                    pluElement.appendChild(document.createTextNode(weighingline.getLineRef()));
                    itemElement.appendChild(pluElement);
                    Element alternativeItemIDsElement = document.createElement("AlternativeItemIDs");
                    itemElement.appendChild(alternativeItemIDsElement);
                    Element alternativeItemIDElement = document.createElement("AlternativeItemID");
                    alternativeItemIDElement.appendChild(document.createTextNode(weighingline.getPluId()));
                    alternativeItemIDsElement.appendChild(alternativeItemIDElement);
                    Element descriptionsElement = document.createElement("Descriptions");
                    itemElement.appendChild(descriptionsElement);
                    Element descriptionElement = document.createElement("Description");
                    descriptionElement.setAttribute("Index", "0");
                    descriptionElement.setAttribute("Type", "ItemName");
                    descriptionElement.setAttribute("Language", "zho");
                    // The description ID is the stock ID when either ref2 or ref7 is non-empty,
                    // and "0" otherwise. A null counts as empty.
                    if ((stkmas.getRef2() != null && stkmas.getRef2().length() != 0) || (stkmas.getRef7() != null && stkmas.getRef7().length() != 0)) {
                        descriptionElement.setAttribute("ID", weighingline.getStkId());
                    } else {
                        descriptionElement.setAttribute("ID", "0");
                    }
                    
                    // The item name shown comes from the weighing line, not from the stock master.
                    descriptionElement.appendChild(document.createTextNode(weighingline.getName()));
                    descriptionsElement.appendChild(descriptionElement);
                    Element description2Element = document.createElement("Description");
                    description2Element.setAttribute("Type", "ExtraText");
                    // Links the item to the ExtraText entry in DataExtraText.xml whose ID equals
                    // this category value.
                    description2Element.setAttribute("ID", stkmas.getCat7Id());
                    descriptionsElement.appendChild(description2Element);
                    Element itemPricesElement = document.createElement("ItemPrices");
                    itemElement.appendChild(itemPricesElement);
                    Element itemPriceElement = document.createElement("ItemPrice");
                    itemPriceElement.setAttribute("Index", "0");
                    itemPriceElement.setAttribute("Currency", "CNY");
                    itemPriceElement.setAttribute("Quantity", "0");
                    itemPriceElement.setAttribute("DiscountFlag", "false");
                    itemPriceElement.setAttribute("PriceOverrideFlag", "false");

                    // UnitDes keeps the line's unit exactly as stored, while UnitOfMeasureCode is
                    // chosen below.
                    itemPriceElement.setAttribute("UnitDes", weighingline.getUomId());
                    // Records which pricing branch was taken. Only this value, not the raw flag,
                    // drives the label format choice further down.
                    Character weight;
                    // The upper-casing makes "kg" and "Kg" match too. It runs only when the flag
                    // is 'Y', because of short-circuit evaluation, and a null unit there would
                    // throw and end the method.
                    if (BY_WEIGHT.equals(stkmas.getWeighingFlg()) && "KG".equals(weighingline.getUomId().toUpperCase())) {
                        itemPriceElement.setAttribute("UnitOfMeasureCode", "500g");
                        // price per 500g
                        itemPriceElement.appendChild(document.createTextNode(weighingline.getNetPrice().divide(new BigDecimal(2), 6, RoundingMode.HALF_UP).doubleValue() + ""));
                        weight = BY_WEIGHT;
                    } else if (BY_PIECE.equals(stkmas.getWeighingFlg())) {
                        itemPriceElement.setAttribute("UnitOfMeasureCode", "PCS");
                        itemPriceElement.appendChild(document.createTextNode(weighingline.getNetPrice().doubleValue() + ""));
                        weight = BY_PIECE;
                    } else {
                        itemPriceElement.setAttribute("UnitOfMeasureCode", "KGM");
                        itemPriceElement.appendChild(document.createTextNode(weighingline.getNetPrice().doubleValue() + ""));
                        weight = BY_WEIGHT;
                    }

                    itemPricesElement.appendChild(itemPriceElement);
                    Element datesElement = document.createElement("Dates");
                    itemElement.appendChild(datesElement);
                    // The best-before offset is always 1 day.
                    Element dateOffsetIDElement = document.createElement("DateOffset");
                    dateOffsetIDElement.setAttribute("Type", "BestBefore");
                    dateOffsetIDElement.setAttribute("PrintFormat", "YYMMDD");
                    dateOffsetIDElement.setAttribute("UnitOfOffset", "day");
                    dateOffsetIDElement.appendChild(document.createTextNode("1"));
                    datesElement.appendChild(dateOffsetIDElement);

                    // SellBy is added only for a positive warranty duration. Its number is printed
                    // through toString, so 7 gives "7".
                    if (stkmas.getWarrantyDuration() != null && stkmas.getWarrantyDuration().intValue() > 0) {
                        dateOffsetIDElement = document.createElement("DateOffset");
                        dateOffsetIDElement.setAttribute("Type", "SellBy");
                        dateOffsetIDElement.setAttribute("PrintFormat", "YYMMDD");
                        dateOffsetIDElement.setAttribute("UnitOfOffset", "day");
                        dateOffsetIDElement.appendChild(document.createTextNode(stkmas.getWarrantyDuration() + ""));
                        datesElement.appendChild(dateOffsetIDElement);
                    }

                    // The packed date offset is always 1 day, written after the optional SellBy
                    // entry.
                    dateOffsetIDElement = document.createElement("DateOffset");
                    dateOffsetIDElement.setAttribute("Type", "PackedDate");
                    dateOffsetIDElement.setAttribute("PrintFormat", "YYMMDD");
                    dateOffsetIDElement.setAttribute("UnitOfOffset", "day");
                    dateOffsetIDElement.appendChild(document.createTextNode("1"));
                    datesElement.appendChild(dateOffsetIDElement);
                    Element labelFormatsElement = document.createElement("LabelFormats");
                    itemElement.appendChild(labelFormatsElement);
                    // label format chosen by weight/piece, warranty duration and cat7 presence
                    String labelIndex;
                    Element labelFormatIDElement = document.createElement("LabelFormatID");
                    labelFormatIDElement.setAttribute("Index", "0");
                    // Eight cases come from weight or piece, positive or absent (null or zero)
                    // warranty, and present or absent category. With a category, a positive
                    // warranty gives 1 for weight and 2 for piece, and no warranty gives 3 and 4.
                    // Without a category the same pattern gives 5 to 8. For example, piece pricing
                    // with warranty 0 and category "05" gives "4".
                    if ((BY_WEIGHT.equals(weight) && (stkmas.getWarrantyDuration() != null && stkmas.getWarrantyDuration().intValue() > 0) && (stkmas.getCat7Id() != null && stkmas.getCat7Id().length() > 0))) {
                        labelIndex = "1";
                    } else if ((BY_PIECE.equals(weight) && (stkmas.getWarrantyDuration() != null && stkmas.getWarrantyDuration().intValue() > 0) && (stkmas.getCat7Id() != null && stkmas.getCat7Id().length() > 0))) {
                        labelIndex = "2";
                    } else if ((BY_WEIGHT.equals(weight) && (stkmas.getWarrantyDuration() == null || stkmas.getWarrantyDuration().intValue() == 0) && (stkmas.getCat7Id() != null && stkmas.getCat7Id().length() > 0))) {
                        labelIndex = "3";
                    } else if ((BY_PIECE.equals(weight) && (stkmas.getWarrantyDuration() == null || stkmas.getWarrantyDuration().intValue() == 0) && (stkmas.getCat7Id() != null && stkmas.getCat7Id().length() > 0))) {
                        labelIndex = "4";
                    } else if ((BY_WEIGHT.equals(weight) && (stkmas.getWarrantyDuration() != null && stkmas.getWarrantyDuration().intValue() > 0) && (stkmas.getCat7Id() == null || stkmas.getCat7Id().length() == 0))){
                        labelIndex = "5";
                    } else if ((BY_PIECE.equals(weight) && (stkmas.getWarrantyDuration() != null && stkmas.getWarrantyDuration().intValue() > 0) && (stkmas.getCat7Id() == null || stkmas.getCat7Id().length() == 0))){
                        labelIndex = "6";
                    } else if ((BY_WEIGHT.equals(weight) && (stkmas.getWarrantyDuration() == null || stkmas.getWarrantyDuration().intValue() == 0) && (stkmas.getCat7Id() == null || stkmas.getCat7Id().length() == 0))){
                        labelIndex = "7";
                    } else if ((BY_PIECE.equals(weight) && (stkmas.getWarrantyDuration() == null || stkmas.getWarrantyDuration().intValue() == 0) && (stkmas.getCat7Id() == null || stkmas.getCat7Id().length() == 0))){
                        labelIndex = "8";
                    } else{
                        labelIndex = "1";
                    }
                    labelFormatIDElement.appendChild(document.createTextNode(labelIndex));
                    labelFormatsElement.appendChild(labelFormatIDElement);
                }
            }
            // write the content into xml file
            DOMSource source = new DOMSource(document);

			// Written after the loop, so all items share one Data1.xml.
			FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Data1.xml");
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            StreamResult result = new StreamResult(outputStreamWriter);
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.transform(source, result);
            outputStreamWriter.close();

        } catch (Exception ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }

		//call dll via task.xml
        LOG.debug("----8----");
        LOG.debug("generated xml, prepare to transfer......");
        // Hands over the task ID, the full path of Task.xml and the path where the result should
        // go. The return value only tells whether the call was accepted.
        byte result = middlewareProxy.ExecuteTaskInFileW(new WString(strTaskID),
                new WString(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Task.xml"),
                new WString(tempOutputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "TaskResult.xml"),
                bSynch
        );

        // The failure message goes to standard output instead of the log, and the status comes
        // back empty.
        if (result == 0) {
            System.out.println("Call ExecuteTaskInFile Error");
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
        LOG.debug("----done----");

        // Copies TaskStatus and, when present, XmlContext into the map, replacing any earlier
        // TaskStatus.
        returnMapping.putAll(getTaskStatus(strTaskID));
        String taskStatus = returnMapping.get(TASK_STATUS);
        // Both branches return the same map, so the status is passed on exactly as it was read.
        if (!COMPLETE.equals(taskStatus)) {
            return returnMapping;
        }
        return returnMapping;
        } catch(Throwable ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
    }

    /**
     * Follows the same folder, file and native-call order as updatePlu, but writes no extra-text
     * file and does no STKMAS lookup. Task.xml adds an OutputFile entry. Each scale gets a
     * different fixed type and an extra Type attribute, and the command list holds a single Delete
     * for the items in Data1.xml.
     */
    public static Map<String, String> deletePlu(List<Weighingscalemas> weighingscaleList, List<Weighingline> WeighinglineList) {
        Map<String, String> returnMapping = new HashMap<String, String>();
        try {
        LOG.debug("exec delete plu......");

        // The result file is later looked for beneath this folder, just as in updatePlu.
        File uploadFilePath = new File(SCALE_KEY_PATH);
        if (!uploadFilePath.exists()) {
            uploadFilePath.mkdirs();
        }

        // Same timing rule as in updatePlu: it only affects loading if this is the first use of
        // the interface.
        System.setProperty("jna.debug_load", "true");
        MtScaleKeyApi middlewareProxy = MtScaleKeyApi.INSTANCE;
        byte bSynch = (byte) 0;
        // The ID also becomes the CommandID of the delete command further down.
        String strTaskID = java.lang.System.currentTimeMillis() + "";
        LOG.debug("----strTaskID:" + strTaskID);
        String tempInputPath = tempDirPath + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Temp" + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Data" + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Input";
        String tempOutputPath = tempDirPath + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Temp" + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Data" + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Output";
        LOG.debug("----1----:" + tempInputPath + "," + tempOutputPath);
		//check and creat directory

        if (!new File(tempInputPath).exists()) {
            new File(tempInputPath).mkdirs();
        }

        if (!new File(tempOutputPath).exists()) {
            new File(tempOutputPath).mkdirs();
        }

        LOG.debug("----2----");

        // Rechecked because mkdirs failures are silent.
        if (!new File(tempInputPath).exists()) {
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
        if (!new File(tempOutputPath).exists()) {
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
        LOG.debug("----3----");

		//clean all data of temp file

        for (File file : new File(tempInputPath).listFiles()) {
            file.delete();
        }

        for (File file : new File(tempOutputPath).listFiles()) {
            file.delete();
        }

        LOG.debug("----4----");
		//create Task.xml
        try {
            // create document
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            Element rootElement = document.createElement("MTTask");
            document.appendChild(rootElement);

            Element taskIdElement = document.createElement("TaskID");
            taskIdElement.appendChild(document.createTextNode(strTaskID));
            rootElement.appendChild(taskIdElement);

            Element taskTypeElement = document.createElement("TaskType");
            taskTypeElement.appendChild(document.createTextNode("0"));
            rootElement.appendChild(taskTypeElement);

            Element taskActionElement = document.createElement("TaskAction");
            taskActionElement.appendChild(document.createTextNode("123"));
            rootElement.appendChild(taskActionElement);

            Element dataFileElement = document.createElement("DataFile");
            dataFileElement.appendChild(document.createTextNode("DeviceList.xml"));            
            rootElement.appendChild(dataFileElement);                  
            
            // The absolute result path, the same one that is also passed as the outputFile
            // argument to the native call.
            Element outputFileElement = document.createElement("OutputFile");
            outputFileElement.appendChild(document.createTextNode(tempOutputPath + java.lang.System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "TaskResult.xml"));
            rootElement.appendChild(outputFileElement);
            // write the content into xml file
            DOMSource source = new DOMSource(document);
            FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Task.xml");
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            StreamResult result = new StreamResult(outputStreamWriter);
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.transform(source, result);
            outputStreamWriter.close();
        } catch (Exception ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }

		//create Devices list
        LOG.debug("----5----");
        try {
            // create document
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            Element rootElement = document.createElement("Devices");
            document.appendChild(rootElement);
            for (Weighingscalemas weighingscalemas : weighingscaleList) {
                Element scaleElement = document.createElement("Scale");
                rootElement.appendChild(scaleElement);
                Element deviceIdElement = document.createElement("DeviceID");
                deviceIdElement.appendChild(document.createTextNode(weighingscalemas.getDeviceId()));
                scaleElement.appendChild(deviceIdElement);
                Element scaleNoElement = document.createElement("ScaleNo");
                scaleNoElement.appendChild(document.createTextNode(weighingscalemas.getDeviceId()));
                scaleElement.appendChild(scaleNoElement);
                Element scaleTypeElement = document.createElement("ScaleType");
                // Differs from the fixed type written by updatePlu for the same scales.
                scaleTypeElement.appendChild(document.createTextNode("Freshbase"));
                scaleElement.appendChild(scaleTypeElement);
                Element connectTypeElement = document.createElement("ConnectType");
                connectTypeElement.appendChild(document.createTextNode("Network"));
                scaleElement.appendChild(connectTypeElement);
                Element connectParamsElement = document.createElement("ConnectParams");
                scaleElement.appendChild(connectParamsElement);
                Element networkParamsElement = document.createElement("NetworkParams");
                networkParamsElement.setAttribute("Port", weighingscalemas.getIpPort());
                networkParamsElement.setAttribute("Address", weighingscalemas.getIpAddress());
                // A Type attribute that updatePlu's NetworkParams does not carry.
                networkParamsElement.setAttribute("Type", "Network");
                connectParamsElement.appendChild(networkParamsElement);
                Element decimalDigitsElement = document.createElement("DecimalDigits");
                decimalDigitsElement.appendChild(document.createTextNode("2"));
                scaleElement.appendChild(decimalDigitsElement);
                // No Enabled element is written here, unlike in updatePlu.
                Element dataFileElement = document.createElement("DataFile");
                dataFileElement.appendChild(document.createTextNode("Command1.xml"));
                scaleElement.appendChild(dataFileElement);
            }
            // write the content into xml file
            DOMSource source = new DOMSource(document);
            FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "DeviceList.xml");
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            StreamResult result = new StreamResult(outputStreamWriter);
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.transform(source, result);
            outputStreamWriter.close();
        } catch (Exception ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }

		//create Command list
        LOG.debug("----6----");
        try {
            // create document
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            Element rootElement = document.createElement("Commands");
            document.appendChild(rootElement);
            Element commandElement = document.createElement("Command");
            rootElement.appendChild(commandElement);
            Element commandTextElement = document.createElement("CommandText");
            commandTextElement.appendChild(document.createTextNode("Item"));
            commandElement.appendChild(commandTextElement);
            Element commandIdElement = document.createElement("CommandID");
            // The command is identified by the task ID instead of a fixed name.
            commandIdElement.appendChild(document.createTextNode(strTaskID));
            commandElement.appendChild(commandIdElement);
            Element controlElement = document.createElement("Control");
            // A single Delete command applied to the items listed in Data1.xml.
            controlElement.appendChild(document.createTextNode("Delete"));
            commandElement.appendChild(controlElement);
            Element clearDataElement = document.createElement("ClearData");
            clearDataElement.appendChild(document.createTextNode("false"));
            commandElement.appendChild(clearDataElement);
            Element dataFileElement = document.createElement("DataFile");
            dataFileElement.appendChild(document.createTextNode("Data1.xml"));
            commandElement.appendChild(dataFileElement);
            // write the content into xml file
            DOMSource source = new DOMSource(document);
            FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Command1.xml");
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            StreamResult result = new StreamResult(outputStreamWriter);
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.transform(source, result);
            outputStreamWriter.close();
        } catch (Exception ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }

		//create Data1.xml
        LOG.debug("----7----");
        try {
            // create document
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            Element rootElement = document.createElement("Data");
            document.appendChild(rootElement);

            // Every line becomes an Item, built only from the line's own fields.
            for (Weighingline weighingline : WeighinglineList) {

                Element itemElement = document.createElement("Item");
                rootElement.appendChild(itemElement);
                Element pluElement = document.createElement("PLU");
                // Printed to standard output, not to the log.
                System.out.println("----plu:" + weighingline.getLineRef());
                pluElement.appendChild(document.createTextNode(weighingline.getLineRef()));
                itemElement.appendChild(pluElement);
                Element alternativeItemIDsElement = document.createElement("AlternativeItemIDs");
                itemElement.appendChild(alternativeItemIDsElement);
                Element alternativeItemIDElement = document.createElement("AlternativeItemID");
                alternativeItemIDElement.appendChild(document.createTextNode(weighingline.getPluId()));
                alternativeItemIDsElement.appendChild(alternativeItemIDElement);

                Element descriptionsElement = document.createElement("Descriptions");
                itemElement.appendChild(descriptionsElement);
                Element descriptionElement = document.createElement("Description");
                descriptionElement.setAttribute("Index", "0");
                descriptionElement.setAttribute("Type", "ItemName");
                descriptionElement.setAttribute("Language", "zho");
                // The description ID is always "0" here, since ref2 and ref7 are not consulted.
                descriptionElement.setAttribute("ID", "0");
                descriptionElement.appendChild(document.createTextNode(weighingline.getName()));
                descriptionsElement.appendChild(descriptionElement);
                Element itemPricesElement = document.createElement("ItemPrices");
                itemElement.appendChild(itemPricesElement);
                Element itemPriceElement = document.createElement("ItemPrice");
                itemPriceElement.setAttribute("Index", "0");
                itemPriceElement.setAttribute("Currency", "CNY");
                itemPriceElement.setAttribute("Quantity", "0");
                itemPriceElement.setAttribute("DiscountFlag", "false");
                itemPriceElement.setAttribute("PriceOverrideFlag", "false");

                // UnitDes is left empty. The raw unit goes into UnitOfMeasureCode and the price is
                // not halved, even for KG lines.
                itemPriceElement.setAttribute("UnitDes", "");
                itemPriceElement.setAttribute("UnitOfMeasureCode", weighingline.getUomId());
                itemPriceElement.appendChild(document.createTextNode(weighingline.getNetPrice().doubleValue() + ""));
                itemPricesElement.appendChild(itemPriceElement);

                Element labelFormatsElement = document.createElement("LabelFormats");
                itemElement.appendChild(labelFormatsElement);
                Element labelFormatIDElement = document.createElement("LabelFormatID");
                labelFormatIDElement.setAttribute("Index", "0");
                // The label format carries the PLU ID instead of an index chosen from the flags.
                labelFormatIDElement.appendChild(document.createTextNode(weighingline.getPluId()));
                labelFormatsElement.appendChild(labelFormatIDElement);
            }
            // write the content into xml file
            DOMSource source = new DOMSource(document);
            FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Data1.xml");
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            StreamResult result = new StreamResult(outputStreamWriter);
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.transform(source, result);
            outputStreamWriter.close();
        } catch (Exception ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }

		//call dll via task.xml
        LOG.debug("----8----");
        LOG.debug("generated xml, prepare to transfer......");
        // The same native hand-off as in updatePlu, with this call's task ID and paths.
        byte result = middlewareProxy.ExecuteTaskInFileW(new WString(strTaskID),
                new WString(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Task.xml"),
                new WString(tempOutputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "TaskResult.xml"),
                bSynch
        );

        // A rejected call gives an empty status, and the status file is then not awaited.
        if (result == 0) {
            System.out.println("Call ExecuteTaskInFile Error");
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
        LOG.debug("----done----");
        // getTaskStatus blocks this thread until the result file appears or its polling runs out.
        returnMapping.putAll(getTaskStatus(strTaskID));
        String taskStatus = returnMapping.get(TASK_STATUS);
        if (!COMPLETE.equals(taskStatus)) {
            return returnMapping;
        }
        return returnMapping;
        } catch(Throwable ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
    }

    /**
     * Waits for SCALE_KEY_PATH/Data/<taskId>/Output/TaskResult.xml, then reads its TaskStatus and
     * its full text. On timeout, a parse error or any other Throwable the map holds only an empty
     * TaskStatus, and XmlContext is set only on success.
     */
    private static Map<String, String> getTaskStatus(String taskId) {
        Map<String, String> returnMapping = new HashMap<String, String>();
        try {
            // The path is built from the configured scale-key folder and the task ID, not from the
            // temp Output folder.
            String filePath = SCALE_KEY_PATH + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Data" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + taskId + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Output" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "TaskResult.xml";
            File taskResultFile = new File(filePath);
            // poll once a second for the result file, up to 100 tries
            int i = 0;
            boolean isFind = false;
            do {
                if (taskResultFile.exists()) {
                    isFind = true;
                    break;
                }
                Thread.sleep(1000);
                i++;
            } while (i < 100);

            // A timeout is logged at debug level only, and XmlContext is left out.
            if (!isFind) {
                LOG.debug("no file found at this location: " + taskResultFile);
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }
            // External entities, XInclude and entity expansion are switched off before the result
            // file is parsed.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setXIncludeAware(false);
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document resultDocument = documentBuilder.parse(taskResultFile);
            // The text of the first TaskStatus element, with line breaks removed and trimmed.
            String taskStatus = getSimpleNodeValue(resultDocument, "TaskStatus");
            // The file is read again as plain text for XmlContext, with its line breaks dropped.
            String xmlContext = readFileByLine(filePath);
            LOG.debug("taskStatus:" + taskStatus);
            LOG.debug("xml:" + xmlContext);
            returnMapping.put(TASK_STATUS, taskStatus);
            returnMapping.put(XML_CONTEXT, xmlContext);
        } catch (Throwable throwable) {
            LOG.error("error getting task status", throwable);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
        return returnMapping;
    }

    /**
     * Returns the text of the first element with this tag name, or EMPTY when there is none, the
     * element has no children, or its first child has a null value (an element child, for
     * example). Carriage returns and line feeds are removed anywhere in the text before trimming,
     * so "\n  Complete\r\n" gives "Complete". Being a static synchronized method, calls lock on
     * the class object and run one at a time.
     */
    private synchronized static String getSimpleNodeValue(Document document, String tagName) {
        // normalize merges adjacent text nodes, so the first child holds the whole text rather
        // than a fragment of it.
        document.getDocumentElement().normalize();
        NodeList nodeList = document.getElementsByTagName(tagName);
        if (nodeList.getLength() == 0) {
            return EMPTY;
        }
        Node node = nodeList.item(0);
        if (!node.hasChildNodes()) {
            return EMPTY;
        }
        // Only the first child is read. Text that follows a comment or an element child would not
        // be included.
        String value = node.getFirstChild().getNodeValue();
        value = (value == null ? EMPTY : value.replaceAll(RETURN_FEED, EMPTY).replaceAll(LINE_FEED, EMPTY).trim());
        return value;
    }

    /**
     * Joins every line with no separator, so a file with lines "<a>", "<b/>" and "</a>" gives
     * "<a><b/></a>". FileReader decodes with the platform's default charset. Open or read errors
     * propagate to getTaskStatus, which turns them into an empty status.
     */
    private static String readFileByLine(String fileName) throws FileNotFoundException, IOException {
        String text = "";
        File txtFile = new File(fileName);
        BufferedReader bufferedReader = new BufferedReader(new FileReader(txtFile));
        String lineString = bufferedReader.readLine();
        while (lineString != null) {
            // Repeated string concatenation copies the text so far on every line. That is fine for
            // small result files but grows with file size.
            text += lineString;
            lineString = bufferedReader.readLine();
        }
        // bufferedReader cannot be null at this point. The reader is closed only when the loop
        // ends without an exception.
        if (bufferedReader != null) {
            bufferedReader.close();
        }
        return text;
    }
}
