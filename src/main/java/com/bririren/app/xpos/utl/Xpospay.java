/*
 * Holds the state of one payment line as a mutable record: Xpospay owns a single StructXpospay
 * through a public field, and the constructor calls initXpospay to fill it with defaults. Callers
 * read and write the record's fields directly. Calling initXpospay again builds a new record
 * rather than clearing the old one, so references taken earlier keep their previous values.
 */
package com.bririren.app.xpos.utl;

import java.math.BigDecimal;
import java.util.Date;

public class Xpospay {

	public StructXpospay structPosPay;
	
	/**
	 * An inner, non-static class, so each instance is tied to an enclosing Xpospay; its fields
	 * have no initializers of their own, so they hold null or 0 until initXpospay assigns them.
	 */
	public class StructXpospay {
		
		public int lineNo;
		public String pmId;
		public String name;
		public String payCurrId;
		public BigDecimal payCurrRate;
		public BigDecimal payCurrMoney;
		public BigDecimal payReceive;
		public BigDecimal payChange;
		public BigDecimal payMoney;
		public String changeFlg;
		public String refFlg;
		public String payRef;
		public String ptsFlg;
		public String voucherFlg;
		public String defaultFlg;
		public String roundingFlg;
		public String refType;
		public String cardNo1Flg;
		public String cardNo2Flg;
		public String cardNo3Flg;
		public String cardNo4Flg;
		public String cashBoxFlg;
		public int roundingType;
		public BigDecimal roundAmt;
		public String excessFlg;
		public String subPmId;
		public String surchargeFlg;
		public String ppcardFlg;
		public Date createDate;

	}
	
	public Xpospay () {
		initXpospay();
	}

	public void initXpospay() {

		structPosPay = new StructXpospay();
		structPosPay.lineNo = 0;
		structPosPay.pmId = "";
		structPosPay.name = "";
		structPosPay.payCurrId = "";
		structPosPay.payCurrRate = BigDecimal.ZERO;
		structPosPay.payCurrMoney = BigDecimal.ZERO;
		structPosPay.payReceive = BigDecimal.ZERO;
		structPosPay.payChange = BigDecimal.ZERO;
		structPosPay.payMoney = BigDecimal.ZERO;
		structPosPay.payRef = "";
		// Flags default to the strings "Y" or "N"; roundingFlg and the four cardNo flags start as
		// "Y", the rest as "N".
		structPosPay.changeFlg = "N";
		structPosPay.defaultFlg = "N";
		structPosPay.refFlg = "N";
		structPosPay.ptsFlg = "N";
		structPosPay.roundingFlg = "Y";
		structPosPay.voucherFlg = "N";
		structPosPay.refType = "A";
		structPosPay.cardNo1Flg = "Y";
		structPosPay.cardNo2Flg = "Y";
		structPosPay.cardNo3Flg = "Y";
		structPosPay.cardNo4Flg = "Y";
		structPosPay.cashBoxFlg = "N";
		structPosPay.roundingType = 0;
		structPosPay.roundAmt = BigDecimal.ZERO;
		structPosPay.excessFlg = "N";
		structPosPay.subPmId = "";
		structPosPay.surchargeFlg = "N";
		structPosPay.ppcardFlg = "N";
		structPosPay.createDate = null;
	}

}
