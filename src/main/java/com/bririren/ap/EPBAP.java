/*
 * Declares the JAX-WS endpoint interface of the EPB_AP port. A client proxy built from it sends
 * each call as the SOAP operation of the same name, writes each argument as the XML element named
 * by its WebParam, and reads the answer from the element "return". Eight operations answer with a
 * ReturnValueManager, pullRowSet answers with bytes, and pushEntities and recallEpMail answer with
 * a String. Every operation except pullRowSet takes charset as its first argument.
 */
package com.bririren.ap;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * The port of the EPB_AP service. The business operations answer with a ReturnValueManager; the
 * data operations carry the remote function calls: a pull answers with the serialized row set of
 * a query, a push with the response properties in java.util.Properties text form. A push first
 * deletes the rows of deleteTable that match where, when both are given.
 */
@WebService(name = "EPB_AP", targetNamespace = "http://ap.service.example/")
public interface EPBAP {

    /**
     * Beyond charset the signature fixes nothing, so the meaning of each position in args has to
     * be agreed with the server.
     */
    @WebMethod
    @WebResult(name = "return")
    ReturnValueManager commonWsInterface(
        @WebParam(name = "charset") String charset,
        @WebParam(name = "args") List<String> args);

    /**
     * Names a record by siteNum, recKey and timeStamp and the caller by userId and appCode, and
     * passes any extra values for the chosen actionType and action in args.
     */
    @WebMethod
    @WebResult(name = "return")
    ReturnValueManager documentLogic(
        @WebParam(name = "charset") String charset,
        @WebParam(name = "siteNum") String siteNum,
        @WebParam(name = "recKey") String recKey,
        @WebParam(name = "timeStamp") String timeStamp,
        @WebParam(name = "userId") String userId,
        @WebParam(name = "appCode") String appCode,
        @WebParam(name = "actionType") String actionType,
        @WebParam(name = "action") String action,
        @WebParam(name = "args") List<String> args);

    @WebMethod
    @WebResult(name = "return")
    ReturnValueManager ePpAction(
        @WebParam(name = "charset") String charset,
        @WebParam(name = "siteNum") String siteNum,
        @WebParam(name = "userId") String userId,
        @WebParam(name = "orgId") String orgId,
        @WebParam(name = "payRef") String payRef,
        @WebParam(name = "action") String action,
        @WebParam(name = "args") List<String> args);

    @WebMethod
    @WebResult(name = "return")
    ReturnValueManager checkUnpostItem(
        @WebParam(name = "charset") String charset,
        @WebParam(name = "siteNum") String siteNum,
        @WebParam(name = "shopId") String shopId);

    @WebMethod
    @WebResult(name = "return")
    ReturnValueManager getVipPoints(
        @WebParam(name = "charset") String charset,
        @WebParam(name = "siteNum") String siteNum,
        @WebParam(name = "orgId") String orgId,
        @WebParam(name = "vipId") String vipId);

    @WebMethod
    @WebResult(name = "return")
    ReturnValueManager tinyWizard(
        @WebParam(name = "charset") String charset,
        @WebParam(name = "siteNum") String siteNum,
        @WebParam(name = "userId") String userId,
        @WebParam(name = "appCode") String appCode,
        @WebParam(name = "args") List<String> args);

    @WebMethod
    @WebResult(name = "return")
    ReturnValueManager completeWorkflow(
        @WebParam(name = "charset") String charset,
        @WebParam(name = "siteNum") String siteNum,
        @WebParam(name = "target") String target,
        @WebParam(name = "wfdRecKey") String wfdRecKey,
        @WebParam(name = "userId") String userId,
        @WebParam(name = "args") List<String> args);

    /**
     * Unlike the other business operations, the content arrives as one string, uploadData, not as
     * a list.
     */
    @WebMethod
    @WebResult(name = "return")
    ReturnValueManager insert(
        @WebParam(name = "charset") String charset,
        @WebParam(name = "siteNum") String siteNum,
        @WebParam(name = "userId") String userId,
        @WebParam(name = "uploadData") String uploadData);

    /**
     * Both the parameters and the answer are byte arrays, which JAXB carries as base64 text in the
     * SOAP message, so their layout has to be agreed outside this interface.
     */
    @WebMethod
    @WebResult(name = "return")
    byte[] pullRowSet(
        @WebParam(name = "sql") String sql,
        @WebParam(name = "parameters") byte[] parameters);

    /**
     * Read the answer with Properties.load on a StringReader. Like the pull's bytes, rows is a
     * byte array carried as base64 text.
     */
    @WebMethod
    @WebResult(name = "return")
    String pushEntities(
        @WebParam(name = "charset") String charset,
        @WebParam(name = "appCode") String appCode,
        @WebParam(name = "orgId") String orgId,
        @WebParam(name = "locId") String locId,
        @WebParam(name = "userId") String userId,
        @WebParam(name = "rows") byte[] rows,
        @WebParam(name = "skips") List<String> skips,
        @WebParam(name = "deleteTable") String deleteTable,
        @WebParam(name = "where") String where);

    /**
     * Answers with a plain String, so there is no msgID to check as there is with the
     * ReturnValueManager operations.
     */
    @WebMethod
    @WebResult(name = "return")
    String recallEpMail(
        @WebParam(name = "charset") String charset,
        @WebParam(name = "recKey") String recKey,
        @WebParam(name = "fromUserId") String fromUserId);
}
