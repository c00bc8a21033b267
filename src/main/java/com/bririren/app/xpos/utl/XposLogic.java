package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.bririren.pst.entity.PosPayMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the framework-edition register: the current document (xposmas), its lines, pays and
 * vouchers, each with a cursor (xposline, xpospay, xposvoucher), the VIP and the last PLU. It is
 * the POS engine's logic too (EpbPosGlobal.epbPoslogic), so the engine's settings and PLU lookup
 * work on the same objects.
 */
public class XposLogic extends EpbPosLogic {

    public XposSetting xposSetting;
    public XposPlu xposPlu;
    public XposVip xposVip;
    public Xposmas xposmas;
    public Xposline xposline;
    public List<Xposline> xposlineList;
    public Xpospay xpospay;
    public List<Xpospay> xpospayList;
    public Xposvoucher xposvoucher;
    public List<Xposvoucher> xposvoucherList;
    public List<PosPayMethod> posPayMethods = new ArrayList<PosPayMethod>();

    public XposLogic(String orgId, String locId, String appCode) {
        xposSetting = new XposSetting(appCode);
        epbPosSetting = xposSetting;
        EpbPosGlobal.epbPoslogic = this;
        InitXposLogic(orgId, locId, appCode);
    }

    /**
     * Starts a new, empty document; the settings (and the counter masNo) are kept.
     */
    public final void InitXposLogic(String orgId, String locId, String appCode) {
        EpbPosLogicInit();
        xposPlu = new XposPlu();
        epbPosPlu = xposPlu;
        xposVip = new XposVip();
        xposmas = new Xposmas();
        xposline = new Xposline();
        xposlineList = new ArrayList<Xposline>();
        xpospay = new Xpospay();
        xpospayList = new ArrayList<Xpospay>();
        xposvoucher = new Xposvoucher();
        xposvoucherList = new ArrayList<Xposvoucher>();
    }

    public void getXposline(int index) {
        xposline = xposlineList.get(index);
    }

    public void addPosline() {
        xposline = new Xposline();
    }

    /**
     * Appends the current line, numbered after the last one.
     */
    public void addXposlineToList() {
        xposlineList.add(xposline);
        xposline.structEpbPosLine.lineNo = xposlineList.size();
    }

    public void getXpospay(int index) {
        xpospay = xpospayList.get(index);
    }

    public void addXpospay() {
        xpospay = new Xpospay();
    }

    public void addXpospayToList() {
        xpospayList.add(xpospay);
        xpospay.structPosPay.lineNo = xpospayList.size();
    }

    public void addXposvoucher() {
        xposvoucher = new Xposvoucher();
    }

    public void addXposvoucherToList() {
        xposvoucherList.add(xposvoucher);
    }
}
