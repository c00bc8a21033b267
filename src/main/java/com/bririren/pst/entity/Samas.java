/*
 * Carries one sales document head as column-mapped fields: document id and date, customer id and
 * name, references, organisational ids, tax and currency settings, category codes, two sets of
 * location ids, ten ANA_ID slots, a SRC_ code and key, status flags, discount values, totals in
 * document and HOME_ terms, cost and profit figures, and create and update audit data. Each getter
 * returns the stored reference and each setter assigns with no check. No member derives one value
 * from another, so totals, HOME_ amounts and profit stay whatever was last set, and code that
 * changes lines or rates must recompute and set them itself. The Date fields hold mutable
 * java.util.Date objects by reference.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * A sales document head (table SAMAS): customer, terms, addresses, categories and totals; its lines are Saline.
 */
public class Samas implements Serializable {

    /**
     * Record key as a BigDecimal; match it with compareTo, since equals treats 100 and 100.00 as
     * different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * A String, unlike the Date fields below, so it is neither parsed nor compared as a date here.
     */
    @Column(name = "TIME_STAMP")
    private String timeStamp;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    /**
     * docId and docDate are independent; setting one does not assign or check the other.
     */
    @Column(name = "DOC_ID")
    private String docId;

    /**
     * java.util.Date is mutable and is kept by reference, so a caller that later calls setTime on
     * the object it passed in also changes this document's date.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * Nullable single character; compare with equals, as == on boxed Character is only dependable
     * for values 0 to 127 that autoboxing caches.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "USER_ID")
    private String userId;

    /**
     * custId and name are stored apart; setting custId does not look up or fill in name.
     */
    @Column(name = "CUST_ID")
    private String custId;

    @Column(name = "NAME")
    private String name;

    @Column(name = "CUST_REF")
    private String custRef;

    @Column(name = "OUR_REF")
    private String ourRef;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "DEPT_ID")
    private String deptId;

    /**
     * empId and empId2 are two separate strings with their own accessors; neither falls back to
     * the other when null.
     */
    @Column(name = "EMP_ID")
    private String empId;

    @Column(name = "EMP_ID_2")
    private String empId2;

    @Column(name = "PROJ_ID")
    private String projId;

    @Column(name = "TRADE_ID")
    private String tradeId;

    @Column(name = "TRANSPORT_ID")
    private String transportId;

    @Column(name = "TAX_ID")
    private String taxId;

    /**
     * taxFlg, taxRate and taxId are stored side by side with no link enforced here; a rate can be
     * set while the flag is null.
     */
    @Column(name = "TAX_FLG")
    private Character taxFlg;

    /**
     * No range check: a rate of -5 or 500 is stored as given, and the scale passed in is kept.
     */
    @Column(name = "TAX_RATE")
    private BigDecimal taxRate;

    @Column(name = "CURR_ID")
    private String currId;

    /**
     * Stored on its own; nothing here multiplies totals by it to fill the HOME_ fields.
     */
    @Column(name = "CURR_RATE")
    private BigDecimal currRate;

    @Column(name = "TERM_ID")
    private String termId;

    @Column(name = "CAMPAIGN_ID")
    private String campaignId;

    /**
     * Held as a plain String code, not an object reference, so no lookup or existence check
     * against any other record happens here.
     */
    @Column(name = "SALETYPE_ID")
    private String saletypeId;

    /**
     * Three category-id strings in parallel, each with its own getter and setter.
     */
    @Column(name = "SALESCAT_1ID")
    private String salescat1Id;

    @Column(name = "SALESCAT_2ID")
    private String salescat2Id;

    @Column(name = "SALESCAT_3ID")
    private String salescat3Id;

    @Column(name = "BOOK_ID")
    private String bookId;

    @Column(name = "VSL_ID")
    private String vslId;

    @Column(name = "MARKING")
    private String marking;

    /**
     * First set of four location ids; each is set on its own, so a city id can be present while
     * the country id is null.
     */
    @Column(name = "COUNTRY_ID")
    private String countryId;

    @Column(name = "STATE_ID")
    private String stateId;

    @Column(name = "CITY_ID")
    private String cityId;

    @Column(name = "ZONE_ID")
    private String zoneId;

    /**
     * Second set of four location ids with the same shape as the first; the two sets are not
     * copied or compared by this class.
     */
    @Column(name = "DCOUNTRY_ID")
    private String dcountryId;

    @Column(name = "DSTATE_ID")
    private String dstateId;

    @Column(name = "DCITY_ID")
    private String dcityId;

    @Column(name = "DZONE_ID")
    private String dzoneId;

    /**
     * Ten parallel ANA_ID slots with no indexed accessor, so code handling all of them must call
     * each of the ten getters or setters by name.
     */
    @Column(name = "ANA_ID_1")
    private String anaId1;

    @Column(name = "ANA_ID_2")
    private String anaId2;

    @Column(name = "ANA_ID_3")
    private String anaId3;

    @Column(name = "ANA_ID_4")
    private String anaId4;

    @Column(name = "ANA_ID_5")
    private String anaId5;

    @Column(name = "ANA_ID_6")
    private String anaId6;

    @Column(name = "ANA_ID_7")
    private String anaId7;

    @Column(name = "ANA_ID_8")
    private String anaId8;

    @Column(name = "ANA_ID_9")
    private String anaId9;

    @Column(name = "ANA_ID_10")
    private String anaId10;

    /**
     * srcCode and srcRecKey form a pair only by naming; setting one leaves the other untouched.
     */
    @Column(name = "SRC_CODE")
    private String srcCode;

    @Column(name = "SRC_REC_KEY")
    private BigDecimal srcRecKey;

    @Column(name = "TIMESLOT_ID")
    private String timeslotId;

    /**
     * The Character flags and statuses that follow accept null or any character, so a fresh
     * instance has all of them null rather than a default value.
     */
    @Column(name = "PRINT_FLG")
    private Character printFlg;

    @Column(name = "DAYCLOSE_FLG")
    private Character daycloseFlg;

    @Column(name = "CASHCARRY")
    private Character cashcarry;

    @Column(name = "DELIVERY_STATUS")
    private Character deliveryStatus;

    @Column(name = "PAYMENT_STATUS")
    private Character paymentStatus;

    /**
     * discNum and discChr hold a numeric and a text value side by side; neither is derived from
     * the other.
     */
    @Column(name = "DISC_NUM")
    private BigDecimal discNum;

    @Column(name = "DISC_CHR")
    private String discChr;

    /**
     * The totals below are stored values; for instance, setting beforeDisc to 200 and totalDisc to
     * 20 does not change totalNet.
     */
    @Column(name = "BEFORE_DISC")
    private BigDecimal beforeDisc;

    @Column(name = "TOTAL_DISC")
    private BigDecimal totalDisc;

    @Column(name = "LUMPSUM_DISC")
    private BigDecimal lumpsumDisc;

    @Column(name = "TOTAL_NET")
    private BigDecimal totalNet;

    @Column(name = "TOTAL_TAX")
    private BigDecimal totalTax;

    @Column(name = "GRANT_TOTAL")
    private BigDecimal grantTotal;

    /**
     * HOME_ totals are kept apart from totalNet, totalTax and grantTotal and are not converted
     * from them here.
     */
    @Column(name = "HOME_TOTAL_NET")
    private BigDecimal homeTotalNet;

    @Column(name = "HOME_TOTAL_TAX")
    private BigDecimal homeTotalTax;

    @Column(name = "HOME_GRAND_TOTAL")
    private BigDecimal homeGrandTotal;

    /**
     * Cost and profit figures are stored as set; no code here derives profit from any other field,
     * so a caller changing cost must also set profit if the two are to agree.
     */
    @Column(name = "TOTAL_COST")
    private BigDecimal totalCost;

    @Column(name = "TOTAL_PROFIT")
    private BigDecimal totalProfit;

    /**
     * The TRN_ cost and profit pair behaves the same way and is independent of totalCost and
     * totalProfit.
     */
    @Column(name = "TOTAL_TRN_COST")
    private BigDecimal totalTrnCost;

    @Column(name = "TOTAL_TRN_PROFIT")
    private BigDecimal totalTrnProfit;

    /**
     * Audit fields are not filled automatically by this class: createDate and lastupdate stay null
     * until a caller sets them.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    /**
     * Leaves every field null; the public no-argument form lets reflection-based tools create an
     * instance and then fill it through the setters.
     */
    public Samas() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * Returns the same Date object it holds, so mutating the result changes this document; clone
     * it first if an independent copy is needed.
     */
    public Date getDocDate() {
        return docDate;
    }

    /**
     * Keeps the caller's Date object itself, not a copy; null clears the date.
     */
    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustRef() {
        return custRef;
    }

    public void setCustRef(String custRef) {
        this.custRef = custRef;
    }

    public String getOurRef() {
        return ourRef;
    }

    public void setOurRef(String ourRef) {
        this.ourRef = ourRef;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpId2() {
        return empId2;
    }

    public void setEmpId2(String empId2) {
        this.empId2 = empId2;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public Character getTaxFlg() {
        return taxFlg;
    }

    public void setTaxFlg(Character taxFlg) {
        this.taxFlg = taxFlg;
    }

    /**
     * Returns the stored BigDecimal, which is immutable, so the caller cannot alter the rate
     * through it.
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public BigDecimal getCurrRate() {
        return currRate;
    }

    /**
     * Replaces the rate only; totals and HOME_ fields already set keep their values.
     */
    public void setCurrRate(BigDecimal currRate) {
        this.currRate = currRate;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getSaletypeId() {
        return saletypeId;
    }

    /**
     * Any string, including empty or null, is accepted; nothing here checks it against a known
     * sales type.
     */
    public void setSaletypeId(String saletypeId) {
        this.saletypeId = saletypeId;
    }

    public String getSalescat1Id() {
        return salescat1Id;
    }

    public void setSalescat1Id(String salescat1Id) {
        this.salescat1Id = salescat1Id;
    }

    public String getSalescat2Id() {
        return salescat2Id;
    }

    public void setSalescat2Id(String salescat2Id) {
        this.salescat2Id = salescat2Id;
    }

    public String getSalescat3Id() {
        return salescat3Id;
    }

    public void setSalescat3Id(String salescat3Id) {
        this.salescat3Id = salescat3Id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getVslId() {
        return vslId;
    }

    public void setVslId(String vslId) {
        this.vslId = vslId;
    }

    public String getMarking() {
        return marking;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getDcountryId() {
        return dcountryId;
    }

    public void setDcountryId(String dcountryId) {
        this.dcountryId = dcountryId;
    }

    public String getDstateId() {
        return dstateId;
    }

    public void setDstateId(String dstateId) {
        this.dstateId = dstateId;
    }

    public String getDcityId() {
        return dcityId;
    }

    public void setDcityId(String dcityId) {
        this.dcityId = dcityId;
    }

    public String getDzoneId() {
        return dzoneId;
    }

    public void setDzoneId(String dzoneId) {
        this.dzoneId = dzoneId;
    }

    public String getAnaId1() {
        return anaId1;
    }

    public void setAnaId1(String anaId1) {
        this.anaId1 = anaId1;
    }

    public String getAnaId2() {
        return anaId2;
    }

    public void setAnaId2(String anaId2) {
        this.anaId2 = anaId2;
    }

    public String getAnaId3() {
        return anaId3;
    }

    public void setAnaId3(String anaId3) {
        this.anaId3 = anaId3;
    }

    public String getAnaId4() {
        return anaId4;
    }

    public void setAnaId4(String anaId4) {
        this.anaId4 = anaId4;
    }

    public String getAnaId5() {
        return anaId5;
    }

    public void setAnaId5(String anaId5) {
        this.anaId5 = anaId5;
    }

    public String getAnaId6() {
        return anaId6;
    }

    public void setAnaId6(String anaId6) {
        this.anaId6 = anaId6;
    }

    public String getAnaId7() {
        return anaId7;
    }

    public void setAnaId7(String anaId7) {
        this.anaId7 = anaId7;
    }

    public String getAnaId8() {
        return anaId8;
    }

    public void setAnaId8(String anaId8) {
        this.anaId8 = anaId8;
    }

    public String getAnaId9() {
        return anaId9;
    }

    public void setAnaId9(String anaId9) {
        this.anaId9 = anaId9;
    }

    /**
     * JavaBeans naming makes this the anaId10 property; tools that sort property names as text
     * place it between anaId1 and anaId2.
     */
    public String getAnaId10() {
        return anaId10;
    }

    public void setAnaId10(String anaId10) {
        this.anaId10 = anaId10;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getTimeslotId() {
        return timeslotId;
    }

    public void setTimeslotId(String timeslotId) {
        this.timeslotId = timeslotId;
    }

    public Character getPrintFlg() {
        return printFlg;
    }

    public void setPrintFlg(Character printFlg) {
        this.printFlg = printFlg;
    }

    public Character getDaycloseFlg() {
        return daycloseFlg;
    }

    public void setDaycloseFlg(Character daycloseFlg) {
        this.daycloseFlg = daycloseFlg;
    }

    public Character getCashcarry() {
        return cashcarry;
    }

    public void setCashcarry(Character cashcarry) {
        this.cashcarry = cashcarry;
    }

    public Character getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Character deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Character getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Character paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public BigDecimal getDiscNum() {
        return discNum;
    }

    public void setDiscNum(BigDecimal discNum) {
        this.discNum = discNum;
    }

    public String getDiscChr() {
        return discChr;
    }

    public void setDiscChr(String discChr) {
        this.discChr = discChr;
    }

    public BigDecimal getBeforeDisc() {
        return beforeDisc;
    }

    public void setBeforeDisc(BigDecimal beforeDisc) {
        this.beforeDisc = beforeDisc;
    }

    public BigDecimal getTotalDisc() {
        return totalDisc;
    }

    public void setTotalDisc(BigDecimal totalDisc) {
        this.totalDisc = totalDisc;
    }

    public BigDecimal getLumpsumDisc() {
        return lumpsumDisc;
    }

    public void setLumpsumDisc(BigDecimal lumpsumDisc) {
        this.lumpsumDisc = lumpsumDisc;
    }

    public BigDecimal getTotalNet() {
        return totalNet;
    }

    public void setTotalNet(BigDecimal totalNet) {
        this.totalNet = totalNet;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public BigDecimal getGrantTotal() {
        return grantTotal;
    }

    /**
     * Stores the value as passed, with no check against any other total.
     */
    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    public BigDecimal getHomeTotalNet() {
        return homeTotalNet;
    }

    public void setHomeTotalNet(BigDecimal homeTotalNet) {
        this.homeTotalNet = homeTotalNet;
    }

    public BigDecimal getHomeTotalTax() {
        return homeTotalTax;
    }

    public void setHomeTotalTax(BigDecimal homeTotalTax) {
        this.homeTotalTax = homeTotalTax;
    }

    public BigDecimal getHomeGrandTotal() {
        return homeGrandTotal;
    }

    public void setHomeGrandTotal(BigDecimal homeGrandTotal) {
        this.homeGrandTotal = homeGrandTotal;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    public BigDecimal getTotalTrnCost() {
        return totalTrnCost;
    }

    public void setTotalTrnCost(BigDecimal totalTrnCost) {
        this.totalTrnCost = totalTrnCost;
    }

    public BigDecimal getTotalTrnProfit() {
        return totalTrnProfit;
    }

    public void setTotalTrnProfit(BigDecimal totalTrnProfit) {
        this.totalTrnProfit = totalTrnProfit;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Keeps the caller's Date by reference, like setDocDate, so later changes to that object show
     * through here.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    /**
     * Not called by any other setter; a caller that edits fields must set the update date itself
     * if it is to move.
     */
    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    /**
     * Assigns the id as given; null or empty strings are stored without check.
     */
    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
