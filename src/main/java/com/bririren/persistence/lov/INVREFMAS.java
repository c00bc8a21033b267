/*
 * Lists refId and name for one REF_NO within the organisation found as orgId in the value context.
 * The package-private constructor fixes the number, and each nested RefN passes N from 1 to 32, so
 * every number gets its own loader class with the public Block-only constructor. LOVBeanMarks
 * refers to those classes, for example INVREFMAS7 to INVREFMAS.Ref7.class. initialize() binds
 * orgId to the first ? and refNo to the second. For Ref7 the bound values are [orgId, 7], so the
 * rows kept are those with REF_NO = 7.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.Block;

/**
 * The reference codes of one stock reference number (INVREFMAS.REF_NO) of the organisation; the
 * nested RefN lists those of number N.
 */
public class INVREFMAS extends LOVDatabaseBufferingThread {

    /**
     * Holds the REF_NO value bound as the second parameter. It is final, so an instance keeps one
     * number for its whole life.
     */
    private final int refNo;

    @Override
    void initialize() {
        mandatoryClause = "ORG_ID = ? AND REF_NO = ?";
        // The cast throws ClassCastException if the value found is not a String.
        String subOrgId = (String) findValueIn("orgId", getReversedValueContextNames(), false);
        parameters.add(subOrgId);
        // refNo is autoboxed to an Integer, unlike the String orgId, so REF_NO is compared with a
        // number.
        parameters.add(refNo);
        selectingFieldNames = new String[] {"refId", "name"};
    }

    /**
     * Being package-private, only code in this package, the nested RefN classes among it, can
     * choose the number, and nothing here checks that it lies between 1 and 32.
     */
    INVREFMAS(Block block, int refNo) {
        super(block);
        this.refNo = refNo;
    }

    /**
     * Ref1 to Ref32 each add only a constructor that fixes refNo, and none of them overrides
     * initialize().
     */
    public static class Ref1 extends INVREFMAS {

        /**
         * Ref1 offers the public constructor that takes just a Block, the same form the other
         * loaders here expose.
         */
        public Ref1(Block block) {
            super(block, 1);
        }
    }

    public static class Ref2 extends INVREFMAS {

        public Ref2(Block block) {
            super(block, 2);
        }
    }

    public static class Ref3 extends INVREFMAS {

        public Ref3(Block block) {
            super(block, 3);
        }
    }

    public static class Ref4 extends INVREFMAS {

        public Ref4(Block block) {
            super(block, 4);
        }
    }

    public static class Ref5 extends INVREFMAS {

        public Ref5(Block block) {
            super(block, 5);
        }
    }

    public static class Ref6 extends INVREFMAS {

        public Ref6(Block block) {
            super(block, 6);
        }
    }

    public static class Ref7 extends INVREFMAS {

        public Ref7(Block block) {
            super(block, 7);
        }
    }

    public static class Ref8 extends INVREFMAS {

        public Ref8(Block block) {
            super(block, 8);
        }
    }

    public static class Ref9 extends INVREFMAS {

        public Ref9(Block block) {
            super(block, 9);
        }
    }

    /**
     * From Ref10 on, N has two digits, yet the bound value stays the int 10, not a zero-padded
     * string as in GLANAID01.
     */
    public static class Ref10 extends INVREFMAS {

        public Ref10(Block block) {
            super(block, 10);
        }
    }

    public static class Ref11 extends INVREFMAS {

        public Ref11(Block block) {
            super(block, 11);
        }
    }

    public static class Ref12 extends INVREFMAS {

        public Ref12(Block block) {
            super(block, 12);
        }
    }

    public static class Ref13 extends INVREFMAS {

        public Ref13(Block block) {
            super(block, 13);
        }
    }

    public static class Ref14 extends INVREFMAS {

        public Ref14(Block block) {
            super(block, 14);
        }
    }

    public static class Ref15 extends INVREFMAS {

        public Ref15(Block block) {
            super(block, 15);
        }
    }

    public static class Ref16 extends INVREFMAS {

        public Ref16(Block block) {
            super(block, 16);
        }
    }

    public static class Ref17 extends INVREFMAS {

        public Ref17(Block block) {
            super(block, 17);
        }
    }

    public static class Ref18 extends INVREFMAS {

        public Ref18(Block block) {
            super(block, 18);
        }
    }

    public static class Ref19 extends INVREFMAS {

        public Ref19(Block block) {
            super(block, 19);
        }
    }

    public static class Ref20 extends INVREFMAS {

        public Ref20(Block block) {
            super(block, 20);
        }
    }

    public static class Ref21 extends INVREFMAS {

        public Ref21(Block block) {
            super(block, 21);
        }
    }

    public static class Ref22 extends INVREFMAS {

        public Ref22(Block block) {
            super(block, 22);
        }
    }

    public static class Ref23 extends INVREFMAS {

        public Ref23(Block block) {
            super(block, 23);
        }
    }

    public static class Ref24 extends INVREFMAS {

        public Ref24(Block block) {
            super(block, 24);
        }
    }

    public static class Ref25 extends INVREFMAS {

        public Ref25(Block block) {
            super(block, 25);
        }
    }

    public static class Ref26 extends INVREFMAS {

        public Ref26(Block block) {
            super(block, 26);
        }
    }

    public static class Ref27 extends INVREFMAS {

        public Ref27(Block block) {
            super(block, 27);
        }
    }

    public static class Ref28 extends INVREFMAS {

        public Ref28(Block block) {
            super(block, 28);
        }
    }

    public static class Ref29 extends INVREFMAS {

        public Ref29(Block block) {
            super(block, 29);
        }
    }

    public static class Ref30 extends INVREFMAS {

        public Ref30(Block block) {
            super(block, 30);
        }
    }

    public static class Ref31 extends INVREFMAS {

        public Ref31(Block block) {
            super(block, 31);
        }
    }

    public static class Ref32 extends INVREFMAS {

        /**
         * Ref32 has the highest number defined here, and LOVBeanMarks also ends its INVREFMAS
         * entries at INVREFMAS32.
         */
        public Ref32(Block block) {
            super(block, 32);
        }
    }
}
