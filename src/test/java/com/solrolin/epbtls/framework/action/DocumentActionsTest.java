/*
 * Tests DefaultTransferAction and CopyMasterAction on blocks built from the plain beans Item and
 * Line, with null passed for the data-access class. The transfer test builds a document with an
 * Item head and a Line sub-block, whose defaults applier numbers each new line, and transfers two
 * source lines into it. The copy test loads one Item into a master block and copies it with a new
 * id and name through CopyMasterAction. It then checks that the duplicate resetter cleared the
 * remark only on the copy.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.LOVBean;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Transfer and copy actions on app-shaped blocks: a document (head with lines) and a master.
 */
public class DocumentActionsTest {

    @Test
    public void transferCopiesChosenSourceLinesIntoTheDocument() throws Exception {
        final Block headBlock = new Block(Item.class, null);
        final Block lineBlock = new Block(Line.class, null);
        // Numbers each new line one past the current block size: the first transferred line gets 1
        // because the block is still empty when its defaults are applied, and the second gets 2.
        lineBlock.setDefaultsApplier(new DefaultsApplier() {
            public void initialize(ValueContext[] valueContexts) {
            }

            public void applyDefaults(Object newBean, ValueContext[] valueContexts) {
                ((Line) newBean).setLineNo(new BigDecimal(lineBlock.getBlockSize() + 1));
            }

            public void cleanup() {
            }
        });
        // Making the line block a sub-block of the head block is what gives the Document its head
        // with lines; the view is then built from it with empty properties.
        headBlock.addSubBlock(lineBlock);
        final Document document = new Document(headBlock);
        final View documentView = DocumentViewBuilder.buildDocumentView(document, new Properties());
        final TestTransferAction action = new TestTransferAction(documentView);

        final Line first = new Line("S1", new BigDecimal(2));
        first.setRecKey(new BigDecimal(77));
        // Two source lines are passed, with -1 as the second argument, and transfer must return 2.
        // The first source carries record key 77 to show that keys are not carried over.
        assertEquals(2, action.transfer(Arrays.<Object>asList(first, new Line("S2", new BigDecimal(3))), -1));

        assertEquals(2, lineBlock.getBlockSize());
        final Line line = (Line) lineBlock.readObjectNow(0, null);
        assertEquals("S1", line.getStkId());
        assertEquals(new BigDecimal(2), line.getStkQty());
        // the line keeps its own key and numbering
        assertNull(line.getRecKey());
        assertEquals(BigDecimal.ONE, line.getLineNo());
        assertEquals("S2", ((Line) lineBlock.readObjectNow(1, null)).getStkId());
        // isInsertedRow on row 1 confirms that the transferred lines enter the block as new rows,
        // not as loaded ones.
        assertTrue(lineBlock.isInsertedRow(1));
    }

    @Test
    public void copyMasterDuplicatesTheRecordWithItsResetter() {
        final Block block = new Block(Item.class, null);
        // The resetter clears the remark on the duplicate only, so the copy starts without it
        // while row 0 keeps its own.
        block.setDuplicateResetter(new DuplicateResetter() {
            public void initialize(ValueContext[] valueContexts) {
            }

            public void resetDuplicate(Object duplicatedBean, ValueContext[] valueContexts) {
                ((Item) duplicatedBean).setRemark(null);
            }

            public void cleanup() {
            }
        });
        final Master master = new Master(block);
        final View masterView = MasterViewBuilder.buildMasterView(master, new Properties());
        final Item item = new Item();
        item.setId("F1");
        item.setName("Form");
        item.setRemark("kept only on the original");
        // The item is loaded as existing row 0, the source of the copy.
        block.loadObjects(new ArrayList<Object>(Arrays.asList(item)), 0);

        // The two string arrays name id and name; copy below receives one value for each in the
        // same order, F2 for id and Form copy for name.
        final CopyMasterAction action = new CopyMasterAction(masterView, block, master, new Properties(), new String[]{"id"}, new String[]{"name"});
        // copy duplicates row 0 and returns the new row's index, which the test reads back instead
        // of assuming it is 1.
        final int copyIndex = action.copy(0, new Object[]{"F2"}, new Object[]{"Form copy"});

        assertEquals(2, block.getBlockSize());
        final Item copy = (Item) block.readObjectNow(copyIndex, null);
        assertEquals("F2", copy.getId());
        assertEquals("Form copy", copy.getName());
        assertNull(copy.getRemark());
        assertEquals("F1", ((Item) block.readObjectNow(0, null)).getId());
        assertTrue(block.isInsertedRow(copyIndex));
    }

    /**
     * A minimal transfer action over Line, with source and destination names SRC and DEST. It
     * supplies no preloaded criteria, no transform supports and no value-list beans.
     */
    private static class TestTransferAction extends DefaultTransferAction {

        TestTransferAction(View documentView) {
            super(documentView, new Properties(), Line.class, null, "SRC", "DEST");
        }

        @Override
        public Set<CriteriaItem> setupPreloadedCriteriaItems() {
            return new HashSet<CriteriaItem>();
        }

        @Override
        public List<TransformSupport> setupTransformSupports() {
            return new ArrayList<TransformSupport>();
        }

        @Override
        public Map<String, LOVBean> setupLOVBeans() {
            return new HashMap<String, LOVBean>();
        }
    }

    /**
     * The head and master bean; remark is the field the duplicate resetter clears.
     */
    public static class Item {

        private String id;
        private String name;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * The line bean. The two-argument constructor builds source lines, and recKey and lineNo are
     * the values the transferred line must not take from its source.
     */
    public static class Line {

        private BigDecimal recKey;
        private BigDecimal lineNo;
        private String stkId;
        private BigDecimal stkQty;

        public Line() {
        }

        Line(String stkId, BigDecimal stkQty) {
            this.stkId = stkId;
            this.stkQty = stkQty;
        }

        public BigDecimal getRecKey() {
            return recKey;
        }

        public void setRecKey(BigDecimal recKey) {
            this.recKey = recKey;
        }

        public BigDecimal getLineNo() {
            return lineNo;
        }

        public void setLineNo(BigDecimal lineNo) {
            this.lineNo = lineNo;
        }

        public String getStkId() {
            return stkId;
        }

        public void setStkId(String stkId) {
            this.stkId = stkId;
        }

        public BigDecimal getStkQty() {
            return stkQty;
        }

        public void setStkQty(BigDecimal stkQty) {
            this.stkQty = stkQty;
        }
    }
}
