/*
 * Holds one voucher record: Xposvoucher owns a StructXposvoucher through a public field, and the
 * constructor calls initXposvoucher, which builds a new record filled from the class constants.
 */
package com.bririren.app.xpos.utl;

import java.math.BigDecimal;
import java.util.Date;

public class Xposvoucher {

	public StructXposvoucher structXposvoucher;

	/**
	 * Defaults shared by every reset; Character, BigDecimal and String are immutable, so records
	 * sharing these objects cannot change each other's values through them.
	 */
	private static final Character COUPON_TOTAL_DISC = 'A';
	private static final Character NO = 'N';
	private static final BigDecimal ZERO = BigDecimal.ZERO;
	private static final String EMPTY = "";
		
	public class StructXposvoucher {

		public String vipId;
		public String svId;
		public String svtypeId;
		public Character couponType;
		public Character shopContFlg;
		public Character stkContFlg;
		public Date startDate;
		public String startTime;
		public Date endDate;
		public String endTime;
		public int priorityNo;
		public BigDecimal totalAmt;
		public BigDecimal discount;
		public boolean enable;

	}

	public Xposvoucher () {
		initXposvoucher();
	}

	public void initXposvoucher() {

		structXposvoucher = new StructXposvoucher();
		structXposvoucher.vipId = EMPTY;
		structXposvoucher.svId = EMPTY;
		structXposvoucher.svtypeId = EMPTY;
		structXposvoucher.couponType = COUPON_TOTAL_DISC;
		structXposvoucher.shopContFlg = NO;
		structXposvoucher.stkContFlg = NO;
		structXposvoucher.startDate = null;
		structXposvoucher.startTime = EMPTY;
		structXposvoucher.endDate = null;
		structXposvoucher.endTime = EMPTY;
		// priorityNo starts at -1 instead of 0, and enable starts false, so a fresh record is
		// disabled.
		structXposvoucher.priorityNo = -1;
		structXposvoucher.totalAmt = ZERO;
		structXposvoucher.discount = ZERO;
		structXposvoucher.enable = false;

	}

}
