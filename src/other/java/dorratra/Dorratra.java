/*
 * Pushes item (PLU) records to networked weighing scales, or removes them, by driving a native
 * scale library through JNA. updatePlu and deletePlu follow the same steps. Each makes an input
 * and an output folder under the working directory and empties them. Each then writes four linked
 * XML files: Task.xml names DeviceList.xml, which names Command1.xml for every scale, which names
 * Data1.xml holding the items. Task.xml is then passed to ExecuteTaskInFileW. Once the native call
 * is accepted, getTaskStatus polls for a result file for about a minute and returns its TaskStatus
 * text plus the whole file as one string. Any failure yields a map whose TaskStatus is the empty
 * string.
 */
package dorratra;

import com.bririren.persistence.utl.BusinessUtility;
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
 * Has only static members. Callers use updatePlu or deletePlu and read the TASK_STATUS and
 * XML_CONTEXT keys from the returned map. Loading this class reads SCALE_KEY_PATH once, so the
 * location and organisation ids in EpbSharedObjects must be set before the class is first touched.
 */
public class Dorratra {

    /**
     * Status text the result file is expected to hold when the native task finished. Callers can
     * compare the returned TASK_STATUS value against it.
     */
    public static final String COMPLETE = "Complete";
    /**
     * Map key, and also the XML tag looked up in the result file. Its value is the parsed status
     * text, or "" after any failure or timeout.
     */
    public static final String TASK_STATUS = "TaskStatus";
    /**
     * Map key for the result file's full text with line breaks removed. It is present only when
     * the file was found and parsed without error.
     */
    public static final String XML_CONTEXT = "XmlContext";


    /**
     * JNA binding of the native MTScaleAPI library.
     */
    public interface MtScaleKeyApi extends Library {

        /**
         * JNA resolves this base name with the platform's prefix and suffix added, for example a
         * .dll on Windows, and searches jna.library.path and java.library.path.
         */
        String JNA_LIBRARY_NAME = "MTScaleAPI";
        /**
         * Evaluated when the interface is first initialised. If the library cannot be found,
         * initialisation throws an Error, which updatePlu and deletePlu catch as a Throwable and
         * turn into an empty status.
         */
        NativeLibrary JNA_NATIVE_LIB = NativeLibrary.getInstance(Dorratra.MtScaleKeyApi.JNA_LIBRARY_NAME);
        /**
         * JNA maps each method below to an exported function of the same name, so the Java names
         * must match the native symbols exactly. WString arguments are passed as wide-character
         * strings.
         */
        Dorratra.MtScaleKeyApi INSTANCE = (Dorratra.MtScaleKeyApi) Native.loadLibrary(Dorratra.MtScaleKeyApi.JNA_LIBRARY_NAME, Dorratra.MtScaleKeyApi.class);

        /**
         * Called with the task id, the full path of Task.xml, the full path of the result file and
         * a byte flag. A returned byte of 0 is treated by the callers as a rejected call.
         */
        public byte ExecuteTaskInFileW(WString TaskID, WString DataFile, WString OutputFile, byte bSynch);

        public Pointer QueryTaskW(WString TaskID);

        public Pointer ExecuteTaskInStringW(WString TaskID, WString XmlContent, byte bSynch);

        public byte CancelTaskW(WString TaskID);

        public Pointer QueryStatusW(WString DeviceID);

        public Pointer SetParamsInStringW(WString XMLContent);


        public byte CloseProcess();

        public void Free(Pointer fptr);
    }

    /**
     * Load check with no scale work: it prints the library search path and then touches INSTANCE,
     * which forces the native library to load.
     */
    public static void updatePlu() {
        System.out.println("----start");
        System.out.println("--path:" + System.getProperty("java.library.path"));
        // Reading INSTANCE triggers the interface's static initialisation. A missing library
        // therefore throws here, and "----end" is never printed.
        MtScaleKeyApi middlewareProxy = MtScaleKeyApi.INSTANCE;
        System.out.println("----end");
    }

    /**
     * Sends every item in WeighinglineList to every scale in weighingscaleList with the command
     * Control set to Update, then waits for the result. Both lists must be non-null. A null list
     * makes the for-each throw, and the outer catch turns that into an empty status. Empty lists
     * still produce files and a native call.
     */
    public static Map<String, String> updatePlu(List<Weighingscalemas> weighingscaleList, List<Weighingline> WeighinglineList) {
        Map<String, String> returnMapping = new HashMap<String, String>();
        try {
            LOG.debug("exec update plu......");

            // Creates the folder named by the application setting, under which getTaskStatus later
            // looks for the result file.
            File uploadFilePath = new File(SCALE_KEY_PATH);
            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }
            // Makes JNA log where it searches for the library. It only has an effect if set before
            // INSTANCE is first read, because the library is loaded once per class initialisation.
            System.setProperty("jna.debug_load", "true");
            MtScaleKeyApi middlewareProxy = MtScaleKeyApi.INSTANCE;

            // Passed as the native byte flag. This method does its own waiting afterwards by
            // polling in getTaskStatus.
            byte bSynch = 0;
            // The task id is the clock in milliseconds as decimal text; a clock of 12345 ms gives
            // "12345". Two calls in the same millisecond get the same id and share the same
            // folders.
            String strTaskID = System.currentTimeMillis() + "";

            LOG.debug("----strTaskID:" + strTaskID);
            // Input folder under the working directory. With user.dir /app and separator "/", this
            // gives /app/Temp/Data/Input, and the output path below gives /app/Temp/Data/Output.
            String tempInputPath = tempDirPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Temp" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Data" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Input";
            String tempOutputPath = tempDirPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Temp" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Data" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Output";
            LOG.debug("----1----:" + tempInputPath + "," + tempOutputPath);
            // mkdirs also creates missing parents. Its boolean result is not read here; the
            // existence checks below cover it.
            if(!new File(tempInputPath).exists()){
                new File(tempInputPath).mkdirs();
            }
            if(!new File(tempOutputPath).exists()){
                new File(tempOutputPath).mkdirs();
            }
            LOG.debug("----2----");
            // If a folder still does not exist after mkdirs, the method returns an empty status
            // before any file is written or the library is called.
            if(!new File(tempInputPath).exists()){
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }
            if(!new File(tempOutputPath).exists()){
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }
            LOG.debug("----3----");
            // Removes the previous run's files so stale task, device, command or data files and
            // old results are not reused. The delete results are not checked, so a file that
            // cannot be removed stays in place.
            for(File file : new File(tempInputPath).listFiles()){
                file.delete();
            }
            for(File file : new File(tempOutputPath).listFiles()){
                file.delete();
            }
            LOG.debug("----4----");
            // Builds Task.xml, the file whose path goes to the native call. Its root is MTTask,
            // with the task id, fixed TaskType and TaskAction values, the device list file name
            // and the full result path.
            try{
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                Document doc = docBuilder.newDocument();
                Element rootElement = doc.createElement("MTTask");
                doc.appendChild(rootElement);

                // Set TaskID Element
                Element taskId = doc.createElement("TaskID");
                // The same strTaskID is written into CommandID in Command1.xml and passed to the
                // native call, which ties the three together.
                taskId.appendChild(doc.createTextNode(strTaskID));rootElement.appendChild(taskId);

                // Set TaskType Element
                Element taskType = doc.createElement("TaskType");
                taskType.appendChild(doc.createTextNode("0"));rootElement.appendChild(taskType);

                // Set TaskAction Element
                Element taskAction = doc.createElement("TaskAction");
                taskAction.appendChild(doc.createTextNode("123"));rootElement.appendChild(taskAction);

                // Set DataFile Element
                Element dataFile = doc.createElement("DataFile");
                // Given as a bare file name, unlike OutputFile. DeviceList.xml is written beside
                // Task.xml in the input folder further down.
                dataFile.appendChild(doc.createTextNode("DeviceList.xml"));rootElement.appendChild(dataFile);

                // Set OutputFile Element
                Element outputFile = doc.createElement("OutputFile");
                // Full result path, for example /app/Temp/Data/Output/TaskResult.xml, matching the
                // third argument of ExecuteTaskInFileW.
                outputFile.appendChild(doc.createTextNode(tempOutputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "TaskResult.xml"));rootElement.appendChild(outputFile);

                // Transform Document into XML
                DOMSource source = new DOMSource(doc);
                // Creating the stream replaces any Task.xml left behind. The UTF-8 writer matches
                // the UTF-8 encoding a default identity Transformer declares, and closing the
                // writer in finally also closes the underlying file stream.
                FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Task.xml");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                try {
                    StreamResult result = new StreamResult(outputStreamWriter);
                    TransformerFactory tFactory = TransformerFactory.newInstance();
                    Transformer transformer = tFactory.newTransformer();
                    transformer.transform(source, result);
                } finally {
                    outputStreamWriter.close();
                }
            }catch(Exception ex){
                LOG.error("error updating Plu", ex);
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }

            LOG.debug("----5----");

            // Builds DeviceList.xml with one Scale element per entry in weighingscaleList. Every
            // scale points at the same Command1.xml, so all listed scales receive the same command
            // and items.
            try{
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                Document doc = docBuilder.newDocument();
                Element rootElement = doc.createElement("Devices");
                doc.appendChild(rootElement);
                for(Weighingscalemas weighingscalemas : weighingscaleList){
                    // Set Scale Element
                    Element scaleTask = doc.createElement("Scale");rootElement.appendChild(scaleTask);

                    // Set DeviceID Element
                    Element deviceId = doc.createElement("DeviceID");
                    // getDeviceId supplies the DeviceID text. The ScaleNo element below is filled
                    // from the same getter, so both carry identical text.
                    deviceId.appendChild(doc.createTextNode(weighingscalemas.getDeviceId()));scaleTask.appendChild(deviceId);

                    // Set ScaleNo Element
                    Element scaleNo = doc.createElement("ScaleNo");
                    scaleNo.appendChild(doc.createTextNode(weighingscalemas.getDeviceId()));scaleTask.appendChild(scaleNo);

                    // Set ScaleType Element
                    Element scaleType = doc.createElement("ScaleType");
                    scaleType.appendChild(doc.createTextNode("Freshbase"));scaleTask.appendChild(scaleType);

                    // Set ConnectType Element
                    Element connectType = doc.createElement("ConnectType");
                    connectType.appendChild(doc.createTextNode("Network"));scaleTask.appendChild(connectType);

                    // Set ConnectParams
                    Element connectParams = doc.createElement("ConnectParams");scaleTask.appendChild(connectParams);

                    // Set NetworkParams Element
                    Element networkParams = doc.createElement("NetworkParams");
                    // Port and address come from the scale record and are written as attributes of
                    // NetworkParams inside ConnectParams. ScaleType and ConnectType are fixed for
                    // every scale.
                    networkParams.setAttribute("Port", weighingscalemas.getIpPort());
                    networkParams.setAttribute("Address", weighingscalemas.getIpAddress());
                    networkParams.setAttribute("Type", "Network");connectParams.appendChild(networkParams);
                    // Set DecimalDigits Element
                    Element decimalDigits = doc.createElement("DecimalDigits");
                    // DecimalDigits is fixed at "2" for every scale, independent of the item
                    // prices written to Data1.xml.
                    decimalDigits.appendChild(doc.createTextNode("2"));scaleTask.appendChild(decimalDigits);

                    // Set DataFile Element
                    Element dataFile = doc.createElement("DataFile");
                    // Bare file name, resolved against the same input folder where Command1.xml is
                    // written next.
                    dataFile.appendChild(doc.createTextNode("Command1.xml"));scaleTask.appendChild(dataFile);
                }

                // Transform Document into XML
                DOMSource source = new DOMSource(doc);
                FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "DeviceList.xml");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                try {
                    StreamResult result = new StreamResult(outputStreamWriter);
                    TransformerFactory tFactory = TransformerFactory.newInstance();
                    Transformer transformer = tFactory.newTransformer();
                    transformer.transform(source, result);
                } finally {
                    outputStreamWriter.close();
                }
            }catch(Exception ex){
                LOG.error("error updating Plu", ex);
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }

            LOG.debug("----6----");

            // Builds Command1.xml with a single Item command. Control is "Update" here; that value
            // is the only content difference from the Command1.xml that deletePlu writes.
            try{
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                Document doc = docBuilder.newDocument();
                Element rootElement = doc.createElement("Commands");
                doc.appendChild(rootElement);
                // Set Command Element
                Element command = doc.createElement("Command");
                rootElement.appendChild(command);

                // Set CommandText Element
                Element commandText = doc.createElement("CommandText");
                commandText.appendChild(doc.createTextNode("Item"));
                command.appendChild(commandText);

                // Set CommandID Element
                Element commandId = doc.createElement("CommandID");
                // Reuses the task id as the command id.
                commandId.appendChild(doc.createTextNode(strTaskID));
                command.appendChild(commandId);

                // Set Control Element
                Element control = doc.createElement("Control");
                control.appendChild(doc.createTextNode("Update"));
                command.appendChild(control);

                // Set ClearData Element
                Element clearData = doc.createElement("ClearData");
                // ClearData is always "false" here.
                clearData.appendChild(doc.createTextNode("false"));
                command.appendChild(clearData);

                // Set DataFile Element
                Element dataFile = doc.createElement("DataFile");
                dataFile.appendChild(doc.createTextNode("Data1.xml"));
                command.appendChild(dataFile);

                // Transform Document into XML
                DOMSource source = new DOMSource(doc);
                FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Command1.xml");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                try {
                    StreamResult result = new StreamResult(outputStreamWriter);
                    TransformerFactory tFactory = TransformerFactory.newInstance();
                    Transformer transformer = tFactory.newTransformer();
                    transformer.transform(source, result);
                } finally {
                    outputStreamWriter.close();
                }
            }catch(Exception ex){
                LOG.error("error updating Plu", ex);
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }
            LOG.debug("----7----");
            // Builds Data1.xml with one Item per entry in WeighinglineList, in list order. An
            // empty list yields a bare Data root.
            try{
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                Document doc = docBuilder.newDocument();
                Element rootElement = doc.createElement("Data");

                doc.appendChild(rootElement);
                for(Weighingline weighingline : WeighinglineList){
                    Element item = doc.createElement("Item");
                    rootElement.appendChild(item);

                    Element PLU = doc.createElement("PLU");
                    // The PLU id is written twice: as the PLU text and, below, as the
                    // LabelFormatID text.
                    PLU.appendChild(doc.createTextNode(weighingline.getPluId()));item.appendChild(PLU);

                    Element alternativeItemIDs = doc.createElement("AlternativeItemIDs");item.appendChild(alternativeItemIDs);
                    Element alternativeItemID = doc.createElement("AlternativeItemID");
                    // The stock id becomes the single AlternativeItemID.
                    alternativeItemID.appendChild(doc.createTextNode(weighingline.getStkId()));alternativeItemIDs.appendChild(alternativeItemID);

                    // Set Descriptions Element
                    Element descriptions = doc.createElement("Descriptions");item.appendChild(descriptions);
                    Element description = doc.createElement("Description");
                    description.setAttribute("Index", "0");
                    description.setAttribute("Type", "ItemName");
                    description.setAttribute("Language", "zho");
                    description.setAttribute("ID", "0");
                    // The item name is the Description text. Its Index, Type, Language and ID
                    // attributes are fixed for every item.
                    description.appendChild(doc.createTextNode(weighingline.getName()));descriptions.appendChild(description);

                    // Set ItemPrices Element
                    Element itemPrices = doc.createElement("ItemPrices");item.appendChild(itemPrices);
                    Element itemPrice = doc.createElement("ItemPrice");
                    itemPrice.setAttribute("Index", "0");
                    itemPrice.setAttribute("Currency", "CNY");
                    itemPrice.setAttribute("Quantity", "0");
                    itemPrice.setAttribute("DiscountFlag", "false");
                    itemPrice.setAttribute("PriceOverrideFlag", "false");
                    itemPrice.setAttribute("UnitDes", "");
                    // The unit-of-measure code comes from the line record. Currency, Quantity and
                    // both flags are fixed values.
                    itemPrice.setAttribute("UnitOfMeasureCode", weighingline.getUomId());
                    // The price text is the double's default string form: 12.5 gives "12.5", 3
                    // gives "3.0" and 0.0001 gives "1.0E-4". A null net price throws here, and the
                    // catch below returns an empty status.
                    itemPrice.appendChild(doc.createTextNode(weighingline.getNetPrice().doubleValue() + ""));itemPrices.appendChild(itemPrice);

                    Element labelFormats = doc.createElement("LabelFormats");item.appendChild(labelFormats);
                    Element labelFormatID = doc.createElement("LabelFormatID");
                    labelFormatID.setAttribute("Index", "0");
                    // The label format id repeats the PLU id at Index "0".
                    labelFormatID.appendChild(doc.createTextNode(weighingline.getPluId()));labelFormats.appendChild(labelFormatID);

                }

                // Transform Document into XML
                DOMSource source = new DOMSource(doc);
                FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Data1.xml");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                try {
                    StreamResult result = new StreamResult(outputStreamWriter);
                    TransformerFactory tFactory = TransformerFactory.newInstance();
                    Transformer transformer = tFactory.newTransformer();
                    transformer.transform(source, result);
                } finally {
                    outputStreamWriter.close();
                }

            }catch(Exception ex){
                LOG.error("error updating Plu", ex);
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }


            LOG.debug("----8----");


            LOG.debug("generated xml, prepare to transfer......");

            // Hands the task to the library only after all four files are written, because
            // Task.xml refers to the others by name. The result path passed here matches
            // OutputFile in Task.xml.
            byte result = middlewareProxy.ExecuteTaskInFileW(new WString(strTaskID),
                    new WString(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Task.xml"),
                    new WString(tempOutputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "TaskResult.xml"), bSynch);

            // A return of 0 is taken as a rejected call. The message goes to standard output, not
            // to LOG, and the method returns an empty status without polling.
            if (result == 0) {
                System.out.println("Call ExecuteTaskInFile Error");
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }

            LOG.debug("----done----");

            // Adds TASK_STATUS and, when parsing succeeded, XML_CONTEXT from the result file. This
            // blocks the calling thread for up to about 60 seconds.
            returnMapping.putAll(getTaskStatus(strTaskID));
            String taskStatus = returnMapping.get(TASK_STATUS);
            // Any status other than Complete, including "" after a timeout, goes back to the
            // caller unchanged in the map.
            if(!COMPLETE.equals(taskStatus)){
                return returnMapping;
            }
            return returnMapping;
        } catch (Throwable ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
    }

    /**
     * Same steps, files and return rules as the update method, but Command1.xml sets Control to
     * "Delete". Data1.xml still carries the full item details: PLU, names, prices and label ids.
     * Both lists must be non-null.
     */
    public static Map<String, String> deletePlu(List<Weighingscalemas> weighingscaleList, List<Weighingline> WeighinglineList) {
        Map<String, String> returnMapping = new HashMap<String, String>();
        try {
            LOG.debug("exec delete plu......");

            File uploadFilePath = new File(SCALE_KEY_PATH);
            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }
            System.setProperty("jna.debug_load", "true");
            MtScaleKeyApi middlewareProxy = MtScaleKeyApi.INSTANCE;

            byte bSynch = 0;
            // The millisecond-clock id is shared with the update method's scheme. An update and a
            // delete started in the same millisecond would use the same id and the same folders.
            String strTaskID = System.currentTimeMillis() + "";

            LOG.debug("----strTaskID:" + strTaskID);
            String tempInputPath = tempDirPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Temp" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Data" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Input";
            String tempOutputPath = tempDirPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Temp" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Data" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Output";
            LOG.debug("----1----:" + tempInputPath + "," + tempOutputPath);
            // Same folder setup as the update method: create the folders if missing, then re-check
            // so that a failed mkdirs returns an empty status.
            if(!new File(tempInputPath).exists()){
                new File(tempInputPath).mkdirs();
            }
            if(!new File(tempOutputPath).exists()){
                new File(tempOutputPath).mkdirs();
            }
            LOG.debug("----2----");
            if(!new File(tempInputPath).exists()){
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }
            if(!new File(tempOutputPath).exists()){
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }
            LOG.debug("----3----");
            // Clears both folders before writing, so the previous run's files cannot mix into this
            // task.
            for(File file : new File(tempInputPath).listFiles()){
                file.delete();
            }
            for(File file : new File(tempOutputPath).listFiles()){
                file.delete();
            }
            LOG.debug("----4----");
            try{
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                Document doc = docBuilder.newDocument();
                Element rootElement = doc.createElement("MTTask");
                doc.appendChild(rootElement);

                // Set TaskID Element
                Element taskId = doc.createElement("TaskID");
                taskId.appendChild(doc.createTextNode(strTaskID));rootElement.appendChild(taskId);

                // Set TaskType Element
                Element taskType = doc.createElement("TaskType");
                taskType.appendChild(doc.createTextNode("0"));rootElement.appendChild(taskType);

                // Set TaskAction Element
                Element taskAction = doc.createElement("TaskAction");
                taskAction.appendChild(doc.createTextNode("123"));rootElement.appendChild(taskAction);

                // Set DataFile Element
                Element dataFile = doc.createElement("DataFile");
                dataFile.appendChild(doc.createTextNode("DeviceList.xml"));rootElement.appendChild(dataFile);

                // Set OutputFile Element
                Element outputFile = doc.createElement("OutputFile");
                outputFile.appendChild(doc.createTextNode(tempOutputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "TaskResult.xml"));rootElement.appendChild(outputFile);

                // Transform Document into XML
                DOMSource source = new DOMSource(doc);
                FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Task.xml");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                try {
                    StreamResult result = new StreamResult(outputStreamWriter);
                    TransformerFactory tFactory = TransformerFactory.newInstance();
                    Transformer transformer = tFactory.newTransformer();
                    transformer.transform(source, result);
                } finally {
                    outputStreamWriter.close();
                }
            }catch(Exception ex){
                LOG.error("error updating Plu", ex);
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }

            LOG.debug("----5----");

            try{
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                Document doc = docBuilder.newDocument();
                Element rootElement = doc.createElement("Devices");
                doc.appendChild(rootElement);
                for(Weighingscalemas weighingscalemas : weighingscaleList){
                    // Set Scale Element
                    Element scaleTask = doc.createElement("Scale");rootElement.appendChild(scaleTask);

                    // Set DeviceID Element
                    Element deviceId = doc.createElement("DeviceID");
                    deviceId.appendChild(doc.createTextNode(weighingscalemas.getDeviceId()));scaleTask.appendChild(deviceId);

                    // Set ScaleNo Element
                    Element scaleNo = doc.createElement("ScaleNo");
                    scaleNo.appendChild(doc.createTextNode(weighingscalemas.getDeviceId()));scaleTask.appendChild(scaleNo);

                    // Set ScaleType Element
                    Element scaleType = doc.createElement("ScaleType");
                    scaleType.appendChild(doc.createTextNode("Freshbase"));scaleTask.appendChild(scaleType);

                    // Set ConnectType Element
                    Element connectType = doc.createElement("ConnectType");
                    connectType.appendChild(doc.createTextNode("Network"));scaleTask.appendChild(connectType);

                    // Set ConnectParams
                    Element connectParams = doc.createElement("ConnectParams");scaleTask.appendChild(connectParams);

                    // Set NetworkParams Element
                    Element networkParams = doc.createElement("NetworkParams");
                    networkParams.setAttribute("Port", weighingscalemas.getIpPort());
                    networkParams.setAttribute("Address", weighingscalemas.getIpAddress());
                    networkParams.setAttribute("Type", "Network");connectParams.appendChild(networkParams);
                    // Set DecimalDigits Element
                    Element decimalDigits = doc.createElement("DecimalDigits");
                    decimalDigits.appendChild(doc.createTextNode("2"));scaleTask.appendChild(decimalDigits);

                    // Set DataFile Element
                    Element dataFile = doc.createElement("DataFile");
                    dataFile.appendChild(doc.createTextNode("Command1.xml"));scaleTask.appendChild(dataFile);
                }

                // Transform Document into XML
                DOMSource source = new DOMSource(doc);
                FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "DeviceList.xml");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                try {
                    StreamResult result = new StreamResult(outputStreamWriter);
                    TransformerFactory tFactory = TransformerFactory.newInstance();
                    Transformer transformer = tFactory.newTransformer();
                    transformer.transform(source, result);
                } finally {
                    outputStreamWriter.close();
                }
            }catch(Exception ex){
                LOG.error("error updating Plu", ex);
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }

            LOG.debug("----6----");

            try{
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                Document doc = docBuilder.newDocument();
                Element rootElement = doc.createElement("Commands");
                doc.appendChild(rootElement);
                // Set Command Element
                Element command = doc.createElement("Command");
                rootElement.appendChild(command);

                // Set CommandText Element
                Element commandText = doc.createElement("CommandText");
                commandText.appendChild(doc.createTextNode("Item"));
                command.appendChild(commandText);

                // Set CommandID Element
                Element commandId = doc.createElement("CommandID");
                commandId.appendChild(doc.createTextNode(strTaskID));
                command.appendChild(commandId);

                // Set Control Element
                Element control = doc.createElement("Control");
                // "Delete" is the only content difference from the update command.
                control.appendChild(doc.createTextNode("Delete"));
                command.appendChild(control);

                // Set ClearData Element
                Element clearData = doc.createElement("ClearData");
                clearData.appendChild(doc.createTextNode("false"));
                command.appendChild(clearData);

                // Set DataFile Element
                Element dataFile = doc.createElement("DataFile");
                dataFile.appendChild(doc.createTextNode("Data1.xml"));
                command.appendChild(dataFile);

                // Transform Document into XML
                DOMSource source = new DOMSource(doc);
                FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Command1.xml");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                try {
                    StreamResult result = new StreamResult(outputStreamWriter);
                    TransformerFactory tFactory = TransformerFactory.newInstance();
                    Transformer transformer = tFactory.newTransformer();
                    transformer.transform(source, result);
                } finally {
                    outputStreamWriter.close();
                }
            }catch(Exception ex){
                LOG.error("error updating Plu", ex);
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }
            LOG.debug("----7----");
            try{
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                Document doc = docBuilder.newDocument();
                Element rootElement = doc.createElement("Data");

                doc.appendChild(rootElement);
                // Each line record must give a non-null net price, because the price is read the
                // same way as in the update method.
                for(Weighingline weighingline : WeighinglineList){
                    Element item = doc.createElement("Item");
                    rootElement.appendChild(item);

                    Element PLU = doc.createElement("PLU");
                    PLU.appendChild(doc.createTextNode(weighingline.getPluId()));item.appendChild(PLU);

                    Element alternativeItemIDs = doc.createElement("AlternativeItemIDs");item.appendChild(alternativeItemIDs);
                    Element alternativeItemID = doc.createElement("AlternativeItemID");
                    alternativeItemID.appendChild(doc.createTextNode(weighingline.getStkId()));alternativeItemIDs.appendChild(alternativeItemID);

                    // Set Descriptions Element
                    Element descriptions = doc.createElement("Descriptions");item.appendChild(descriptions);
                    Element description = doc.createElement("Description");
                    description.setAttribute("Index", "0");
                    description.setAttribute("Type", "ItemName");
                    description.setAttribute("Language", "zho");
                    description.setAttribute("ID", "0");
                    description.appendChild(doc.createTextNode(weighingline.getName()));descriptions.appendChild(description);

                    // Set ItemPrices Element
                    Element itemPrices = doc.createElement("ItemPrices");item.appendChild(itemPrices);
                    Element itemPrice = doc.createElement("ItemPrice");
                    itemPrice.setAttribute("Index", "0");
                    itemPrice.setAttribute("Currency", "CNY");
                    itemPrice.setAttribute("Quantity", "0");
                    itemPrice.setAttribute("DiscountFlag", "false");
                    itemPrice.setAttribute("PriceOverrideFlag", "false");
                    itemPrice.setAttribute("UnitDes", "");
                    itemPrice.setAttribute("UnitOfMeasureCode", weighingline.getUomId());
                    itemPrice.appendChild(doc.createTextNode(weighingline.getNetPrice().doubleValue() + ""));itemPrices.appendChild(itemPrice);

                    Element labelFormats = doc.createElement("LabelFormats");item.appendChild(labelFormats);
                    Element labelFormatID = doc.createElement("LabelFormatID");
                    labelFormatID.setAttribute("Index", "0");
                    labelFormatID.appendChild(doc.createTextNode(weighingline.getPluId()));labelFormats.appendChild(labelFormatID);

                }

                // Transform Document into XML
                DOMSource source = new DOMSource(doc);
                FileOutputStream fileOutputStream = new FileOutputStream(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Data1.xml");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                try {
                    StreamResult result = new StreamResult(outputStreamWriter);
                    TransformerFactory tFactory = TransformerFactory.newInstance();
                    Transformer transformer = tFactory.newTransformer();
                    transformer.transform(source, result);
                } finally {
                    outputStreamWriter.close();
                }

            }catch(Exception ex){
                LOG.error("error updating Plu", ex);
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }


            LOG.debug("----8----");


            LOG.debug("generated xml, prepare to transfer......");

            // Called only after Task.xml, DeviceList.xml, Command1.xml and Data1.xml are all in
            // the input folder.
            byte result = middlewareProxy.ExecuteTaskInFileW(new WString(strTaskID),
                    new WString(tempInputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "Task.xml"),
                    new WString(tempOutputPath + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR) + "TaskResult.xml"), bSynch);

            if (result == 0) {
                System.out.println("Call ExecuteTaskInFile Error");
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }

            LOG.debug("----done----");

            // Waits and merges the result the same way as the update method.
            returnMapping.putAll(getTaskStatus(strTaskID));
            String taskStatus = returnMapping.get(TASK_STATUS);
            if(!COMPLETE.equals(taskStatus)){
                return returnMapping;
            }
            return returnMapping;
        } catch (Throwable ex) {
            LOG.error("error updating Plu", ex);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
    }

    /**
     * Waits for the result file of one task and returns its status plus its text. A missing file,
     * a parse error or an interrupt all give an empty status.
     */
    private static Map<String, String> getTaskStatus(String taskId) {
        Map<String, String> returnMapping = new HashMap<String, String>();
        try{
            // The result file is looked for under SCALE_KEY_PATH, then Data, the task id and
            // Output; a setting of C:\scale with id 12345 gives
            // C:\scale\Data\12345\Output\TaskResult.xml. This path is built from the setting and
            // the id, not from the OutputFile path written into Task.xml.
            String filePath = SCALE_KEY_PATH
                    + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Data" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + taskId + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "Output" + System.getProperty(SYSTEM_PROPERTY_FILE_SEPARATOR)
                    + "TaskResult.xml";

            File taskResultFile = new File(filePath);
            boolean isFind = false;
            int i=0;
            // wait up to 60 seconds for the result file
            do{
                if(taskResultFile.exists()){
                    isFind = true;
                    break;
                }
                Thread.sleep(1000);
                i++;
            }while(i<60);
            if(!isFind){
                LOG.debug("no file found at this location"+": " + taskResultFile);
                returnMapping.put(TASK_STATUS, EMPTY);
                return returnMapping;
            }
            // Turning off external entities and external DTD loading stops the parser from reading
            // other files or URLs named inside the result document.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

            Document resultDocument = documentBuilder.parse(taskResultFile);
            // Text of the first TaskStatus element, or "" when there is none.
            String taskStatus = getSimpleNodeValue(resultDocument, TASK_STATUS);
            // Reads the file a second time as raw text, so XML_CONTEXT holds the content exactly
            // as written, only without line breaks.
            String xmlContext = readFileByLine(filePath);
            LOG.debug("taskStatus:" + taskStatus);
            LOG.debug("xml:" + xmlContext);
            returnMapping.put(TASK_STATUS, taskStatus);
            returnMapping.put(XML_CONTEXT, xmlContext);
            return returnMapping;
        }catch (Throwable throwable){
            LOG.error("error getting task status", throwable);
            returnMapping.put(TASK_STATUS, EMPTY);
            return returnMapping;
        }
    }

    /**
     * Returns the trimmed text of the first element with this tag name. It gives "" when no such
     * element exists, when it has no children, or when its first child is an element whose node
     * value is null. Normalising first merges adjacent text nodes, so the first child holds the
     * whole text.
     */
    private static synchronized String getSimpleNodeValue(Document document, String tagName) {
        document.getDocumentElement().normalize();
        NodeList nodeList = document.getElementsByTagName(tagName);
        if (nodeList.getLength() == 0) {
            return EMPTY;
        } else {
            Node node = nodeList.item(0);
            if (!node.hasChildNodes()) {
                return EMPTY;
            }
            String value = node.getFirstChild().getNodeValue();
            // Removes carriage returns and line feeds, then trims: "\r\n  Complete \n" becomes
            // "Complete".
            String smoothedValue = value==null?EMPTY:value.replaceAll("\r", "").replaceAll("\n", "").trim();
            return smoothedValue;
        }
    }

    /**
     * Joins the file's lines with no separator, so lines "<a>" and "</a>" become "<a></a>".
     * FileReader decodes with the platform's default charset.
     */
    private static String readFileByLine(String fileName) throws FileNotFoundException, IOException {
        String text = "";
        File txtFile = new File(fileName);
        BufferedReader bufferedReader = new BufferedReader(new FileReader(txtFile));
        String lineString = bufferedReader.readLine();
        while (lineString != null) {
            text += lineString;
            lineString = bufferedReader.readLine();
        }
        if (bufferedReader != null)
            bufferedReader.close();
        return text;
    }

    /**
     * The static fields below are initialised in textual order when the class loads.
     */
    private static final Log LOG = LogFactory.getLog(Dorratra.class);
    /**
     * Serves as the failure marker in returned maps and as the result for a missing or empty node.
     */
    private static final String EMPTY = "";
    private static final String RETURN_FEED = "\r";
    private static final String LINE_FEED = "\n";
    private static final String SYSTEM_PROPERTY_FILE_SEPARATOR = "file.separator";
    /**
     * Read once at class load from the application settings, keyed by the current location and
     * organisation ids. Later changes to those ids do not change it.
     */
    private static final String SCALE_KEY_PATH = BusinessUtility.getAppSetting("WEIGHINGSCALEMAS", EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), "CONTROLFILEPATH");
    private static final String SYSTEM_PROPERTY_USER_DIR = "user.dir";
    /**
     * The working directory at class load. Its absolute form, tempDirPath, is the root of the
     * Temp/Data/Input and Temp/Data/Output folders.
     */
    private static final String userDirPath = System.getProperty(SYSTEM_PROPERTY_USER_DIR);
    private static final File userDir = new File(userDirPath);
    private static final String tempDirPath = userDir.getAbsolutePath();

    /**
     * Runs only the no-argument load check; it does not build any XML or call a native function.
     */
    public static void main(String[] args) {
        updatePlu();

    }


}
