/*
 * Tests Block and Master over the in-memory STORE. ItemDBT loads copies of the matching items, and
 * MemoryRecordControl, chosen through a system property for the whole class, writes commits back.
 * Before every test STORE is reset to three items: two in group A and one in group B. Most tests
 * build their block through createItemBlock, which adds defaults, a duplicate reset, a group-name
 * transform and a non-empty-name validator. Loading is asynchronous, so load() starts it on the
 * event dispatch thread and waits for blockDataExhausted. Further tests cover the find dialog,
 * per-user config files, image sizing, NotNull on a nested property and validation of a serialized
 * conversion file.
 */
package com.bririren.framework;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.PropertyUtils;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Drives a Master over a small bean as an application does: an in-test loader reads a list kept in
 * memory, and an in-test record control stores into it.
 */
public class FrameworkTest {

    /**
     * The stored records.
     */
    static final List<Item> STORE = new ArrayList<Item>();

    @BeforeClass
    public static void setUpClass() {
        // The record control class is picked by this name, so commits in every test go to
        // MemoryRecordControl.
        System.setProperty(RecordControl.RECORD_CONTROL_CLASS_NAME, MemoryRecordControl.class.getName());
    }

    @AfterClass
    public static void tearDownClass() {
        // Cleared so that other test classes get the default record control.
        System.clearProperty(RecordControl.RECORD_CONTROL_CLASS_NAME);
    }

    @Before
    public void setUp() {
        // Commits and the find test change STORE, so it is rebuilt before each test.
        STORE.clear();
        STORE.add(new Item("I1", "Pen", "A"));
        STORE.add(new Item("I2", "Ink", "A"));
        STORE.add(new Item("I3", "Cup", "B"));
    }

    @Test
    public void searchLoadsRowsMatchingCriteriaAndLinkedSubBlock() throws Exception {
        final Block itemBlock = createItemBlock();
        final Block lineBlock = new Block(Item.class, ItemDBT.class);
        itemBlock.addSubBlock(lineBlock);
        final Master master = new Master(itemBlock);
        // Gives the master its application context, as an application would have.
        master.addValueContext(new ApplicationHome("TEST", "UTF8", "L1", "O1", "U1"));

        final CriteriaItem groupCriteriaItem = new CriteriaItem("groupId", String.class);
        // With value A, ItemDBT keeps I1 and I2, which gives 2 rows.
        groupCriteriaItem.setKeyWord("=");
        groupCriteriaItem.setValue("A");
        itemBlock.getCriteria().addCriteriaItem(groupCriteriaItem);
        load(itemBlock, () -> master.search());
        assertEquals(2, itemBlock.getBlockSize());
        assertEquals("I1", ((Item) itemBlock.readObjectNow(0, null)).getId());

        // generic mode joins the criteria with OR
        final CriteriaItem idCriteriaItem = new CriteriaItem("id", String.class);
        // No key word is set. ItemDBT compares only the values: in generic mode, I1 and I2 match
        // on group and I3 matches on id, which gives 3 rows.
        idCriteriaItem.setValue("I3");
        itemBlock.getCriteria().addCriteriaItem(idCriteriaItem);
        master.setGenericMode(true);
        load(itemBlock, () -> master.search());
        assertEquals(3, itemBlock.getBlockSize());

        // the sub-block loads with the selected row's values as criteria
        load(lineBlock, () -> itemBlock.linkSubBlocks(2));
        assertEquals(1, lineBlock.getBlockSize());
        assertEquals("I3", ((Item) lineBlock.readObjectNow(0, null)).getId());
    }

    @Test
    public void newRowGetsDefaultsFailsNotNullThenSaves() throws Exception {
        final Block itemBlock = createItemBlock();
        new Master(itemBlock);
        // Inserting at 0 in an empty block returns 0, and the DefaultsApplier has already set
        // statusFlg to A.
        final int index = itemBlock.insert(0);
        assertEquals(0, index);
        assertTrue(itemBlock.isInsertedRow(0));
        assertEquals(Character.valueOf('A'), ((Item) itemBlock.readObjectNow(0, null)).getStatusFlg());

        // The single result comes from createItemBlock's name validator, since name is still null.
        final List<Validation> validations = itemBlock.validate(0);
        assertEquals(1, validations.size());
        assertEquals(Validator.RESULT_LEVEL_ERROR, validations.get(0).getResultLevel());
        try {
            itemBlock.commit();
            fail("a row failing NotNull must not be stored");
        } catch (IllegalStateException expected) {
            // The failed commit must leave STORE at its three items.
            assertEquals(3, STORE.size());
        }

        assertTrue(itemBlock.updateField(0, "id", "I9"));
        assertTrue(itemBlock.updateField(0, "name", "Box"));
        assertTrue(itemBlock.commit());
        assertFalse(itemBlock.hasUncommittedChanges());
        // MemoryRecordControl appended a copy, so STORE grows from 3 to 4 with the new item last.
        assertEquals(4, STORE.size());
        assertEquals("Box", STORE.get(3).getName());
    }

    @Test
    public void duplicateIsResetAndRevertDropsIt() throws Exception {
        final Block itemBlock = createItemBlock();
        load(itemBlock, () -> itemBlock.loadData());
        // The copy lands right after its source, at index 1. DuplicateResetter clears the id,
        // while the name is copied.
        final int index = itemBlock.duplicate(0);
        assertEquals(1, index);
        final Item copy = (Item) itemBlock.readObjectNow(1, null);
        assertNull(copy.getId());
        assertEquals("Pen", copy.getName());
        assertTrue(itemBlock.isInsertedRow(1));

        // revert discards the inserted copy, leaving the 3 loaded rows and no modification.
        itemBlock.revert();
        assertEquals(3, itemBlock.getBlockSize());
        assertFalse(itemBlock.isModified());
    }

    @Test
    public void transformSupportFillsDisplayFieldAndRemoveIsStored() throws Exception {
        final Block itemBlock = createItemBlock();
        load(itemBlock, () -> itemBlock.loadData());
        // groupName is computed from groupId by GroupNameTransformSupport: A becomes Group A.
        assertEquals("Group A", itemBlock.getFieldValue(0, "groupName"));
        assertEquals("Group B", itemBlock.getFieldValue(2, "groupName"));

        // The row stays in the block, marked removed, until the commit. After it, the block holds
        // 2 rows and STORE has lost I3 by id.
        assertTrue(itemBlock.remove(2));
        assertTrue(itemBlock.isRemovedRow(2));
        itemBlock.commit();
        assertEquals(2, itemBlock.getBlockSize());
        assertEquals(Arrays.asList("I1", "I2"), Arrays.asList(STORE.get(0).getId(), STORE.get(1).getId()));
    }

    @Test
    public void findFromASelectedCellSearchesEveryFieldOfTheNextChunk() throws Exception {
        // STORE is padded to 150 items, and the target BOX is placed at row 101, the first row
        // after a full block of 101.
        for (int i = STORE.size(); i < 150; i++) {
            STORE.add(new Item("R" + i, "Pen", "A"));
        }
        STORE.get(101).setId("BOX");
        final Block itemBlock = createItemBlock();
        load(itemBlock, () -> itemBlock.loadData());
        final Point[] result = new Point[1];
        // the name of the first row is selected; rows are searched 101 at a time
        SwingUtilities.invokeAndWait(() -> result[0] = FindView.showFindDialog("Find", "BOX", new String[]{"id", "name"},
                new HashMap<Integer, TransformSupport>(), 0, 1, true, false, false, itemBlock));
        // The match is reported as row 101 in column 0 (id), although the search started in the
        // name column: the search runs over every listed field, beyond the first block.
        assertEquals(new Point(101, 0), result[0]);
    }

    @Test
    public void userConfigIsKeptPerUserAndRemoved() throws Exception {
        final java.io.File folder = java.nio.file.Files.createTempDirectory("appcfg").toFile();
        // Config files go to a temporary folder, and the property is cleared in finally.
        System.setProperty("appConfigFolderPath", folder.getAbsolutePath());
        try {
            final Block itemBlock = createItemBlock();
            new Master(itemBlock).addValueContext(new ApplicationHome("TEST", "UTF8", "L1", "O1", "U1"));
            final java.util.Properties config = new java.util.Properties();
            config.setProperty("Item.sequence", "name,id");
            config.setProperty("Other.sequence", "x");
            // Both keys are written, but only the Item. key is read back for this block.
            assertTrue(ConfigUtility.updateUserConfig(itemBlock, config));
            final java.util.Properties loaded = ConfigUtility.loadBlockConfig(itemBlock);
            assertEquals("name,id", loaded.getProperty("Item.sequence"));
            assertNull(loaded.getProperty("Other.sequence"));

            // Removing user U1's configs leaves nothing to load for the block.
            assertTrue(ConfigUtility.removeUserConfigs("U1"));
            assertTrue(ConfigUtility.loadBlockConfig(itemBlock).isEmpty());
        } finally {
            System.clearProperty("appConfigFolderPath");
        }
    }

    @Test
    public void imageArrivingBeforeLayoutIsFittedOnceThePanelHasASize() throws Exception {
        // FileImageLocator serves this same file for every bean, and it is found through the
        // imageLocatorClassName property.
        FileImageLocator.file = File.createTempFile("item", ".png");
        FileImageLocator.file.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", FileImageLocator.file);
        System.setProperty("imageLocatorClassName", FileImageLocator.class.getName());
        try {
            final Block block = ImageVirtualBlock.createImageVirtualBlock(Item.class);
            final ImageView[] view = new ImageView[1];
            // The view is created before the data arrives and before it has a size. The size is
            // set only after loading.
            SwingUtilities.invokeAndWait(() -> view[0] = new ImageView(block));
            load(block, () -> block.loadData());
            SwingUtilities.invokeAndWait(() -> view[0].setSize(200, 200));
            final JLabel[] label = new JLabel[1];
            SwingUtilities.invokeAndWait(() -> label[0] = (JLabel) Arrays.stream(view[0].getComponents())
                    .filter(component -> component instanceof JLabel).findFirst().get());
            assertNull(label[0].getText());
            // The label shows the image and no text, keeping the image's own width of 40 inside
            // the 200-wide panel.
            assertEquals(40, label[0].getIcon().getIconWidth());
        } finally {
            System.clearProperty("imageLocatorClassName");
        }
    }

    @Test
    public void notNullFailsAValueBehindANullObject() {
        // qty is null on the item, so qty.scale cannot be read, and the validator reports an error
        // instead of throwing.
        final NotNullValidator validator = new NotNullValidator("qty.scale", Validator.RESULT_LEVEL_ERROR);
        validator.initialize(null);
        assertEquals(Validator.RESULT_LEVEL_ERROR, validator.validate(new Item("I1", "Pen", "A"), null).getResultLevel());
    }

    @Test
    public void validationOfAFileShorterThanTheBlockSizeDeliversItsResults() throws Exception {
        final File file = File.createTempFile("conversion", ".ser");
        file.deleteOnExit();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The file holds a single record: an empty map, so it has no name.
            out.writeObject(new HashMap<String, Object>());
        }
        final Map<String, Object> values = new HashMap<String, Object>();
        // The block size of 5 is larger than the file's one record, so the file ends before a
        // block is full.
        values.put("conversionBlockSize", 5);
        values.put("conversionFile", file);
        values.put("filteringResultLevel", -1);
        values.put("fieldNames", new String[]{"name"});
        final Validator[] validators = {new NotNullValidator("name", Validator.RESULT_LEVEL_ERROR)};
        final Block block = new Block(Validation.class, ValidationBufferingThread.class);
        block.addValueContext(new ValueContext() {
            public String getConextName() {
                return Importer.CONTEXT_NAME_IMPORTER;
            }

            public Object getContextValue(String valueId) {
                // Every request for validators gets a fresh clone. All other ids are read from the
                // map.
                return "validators".equals(valueId) ? validators.clone() : values.get(valueId);
            }
        });
        load(block, () -> block.loadData());
        assertEquals(1, block.getBlockSize());
        // The single NotNull error arrives, for the record numbered 1.
        assertEquals(1, ((Validation) block.readObjectNow(0, null)).getRow());
    }

    /**
     * Builds the block that most tests use. Defaults set statusFlg to A, duplicates lose their id,
     * and groupName is derived from groupId.
     */
    private static Block createItemBlock() {
        final Block block = new Block(Item.class, ItemDBT.class);
        block.setDefaultsApplier(new DefaultsApplier() {
            public void initialize(ValueContext[] valueContexts) {
            }

            public void applyDefaults(Object newBean, ValueContext[] valueContexts) {
                ((Item) newBean).setStatusFlg('A');
            }

            public void cleanup() {
            }
        });
        block.setDuplicateResetter(new DuplicateResetter() {
            public void initialize(ValueContext[] valueContexts) {
            }

            public void resetDuplicate(Object duplicatedBean, ValueContext[] valueContexts) {
                ((Item) duplicatedBean).setId(null);
            }

            public void cleanup() {
            }
        });
        block.addTransformSupport(new GroupNameTransformSupport());
        // Reports an error when name is null. It has high priority and does not suspend other
        // validators.
        block.addValidator(new Validator() {
            public String[] getAssociatedFieldNames() {
                return new String[]{"name"};
            }

            public String getDescription() {
                return "name";
            }

            public int getPriority() {
                return PRIORITY_HIGH;
            }

            public boolean suspendOthersWhenFail() {
                return false;
            }

            public void initialize(ValueContext[] parentValueContexts) {
            }

            public Validation validate(Object bean, ValueContext[] parentValueContexts) {
                // Returning null means the bean passes.
                if (((Item) bean).getName() != null) {
                    return null;
                }
                final Validation validation = new Validation();
                validation.setResultLevel(RESULT_LEVEL_ERROR);
                validation.setResultDescription("name is empty");
                return validation;
            }

            public void cleanup() {
            }
        });
        return block;
    }

    /**
     * Runs the loading on the event dispatch thread and waits until the block has all its rows.
     */
    private static void load(final Block block, final Runnable loading) throws Exception {
        // Counts down when the block reports that its data is exhausted.
        final CountDownLatch latch = new CountDownLatch(1);
        final BlockAdapter listener = new BlockAdapter() {
            @Override
            public void blockDataExhausted(Block source) {
                latch.countDown();
            }
        };
        // Registered before loading starts, so an early exhausted event is not missed.
        block.addBlockListener(listener);
        SwingUtilities.invokeAndWait(loading);
        // Fails if the block does not finish within 10 seconds.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // Removed so that a later load on the same block does not call this spent latch.
        block.removeBlockListener(listener);
    }

    /**
     * Bean with a public no-argument constructor and getters and setters, so PropertyUtils and the
     * block can reach its fields by name. qty is never set by the constructor and stays null.
     */
    public static class Item {
        private String id;
        private String name;
        private String groupId;
        private Character statusFlg;
        private BigDecimal qty;

        public Item() {
        }

        Item(String id, String name, String groupId) {
            this.id = id;
            this.name = name;
            this.groupId = groupId;
        }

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

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public Character getStatusFlg() {
            return statusFlg;
        }

        public void setStatusFlg(Character statusFlg) {
            this.statusFlg = statusFlg;
        }

        public BigDecimal getQty() {
            return qty;
        }

        public void setQty(BigDecimal qty) {
            this.qty = qty;
        }
    }

    /**
     * Loads the stored items whose fields equal the "=" criteria: all of them, or in the master's
     * generic mode any of them.
     */
    public static class ItemDBT extends BufferingThread {

        public ItemDBT(Block block) {
            super(block);
        }

        @Override
        public void doHeavyJob() {
            // Defaults to false when no master context is found. The null check covers a missing
            // value.
            final Boolean genericMode = (Boolean) findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
            final List<Object> loaded = new ArrayList<Object>();
            for (Item item : STORE) {
                int matched = 0;
                for (CriteriaItem criteriaItem : getCriteriaItems()) {
                    try {
                        // The key word is ignored: any criterion matches by equals on its value. A
                        // null criteria value throws inside the try and is rethrown as
                        // IllegalStateException.
                        if (criteriaItem.getValue().equals(PropertyUtils.getProperty(item, criteriaItem.getFieldName()))) {
                            matched++;
                        }
                    } catch (Exception ex) {
                        throw new IllegalStateException(ex);
                    }
                }
                final int count = getCriteriaItems().length;
                // With no criteria every item loads. In generic mode one match is enough;
                // otherwise all criteria must match. For example, I3 under group=A and id=I3
                // matches 1 of 2 and loads only in generic mode.
                if (count == 0 || (genericMode != null && genericMode ? matched > 0 : matched == count)) {
                    // Copies are loaded, so edits in the block reach STORE only through a commit.
                    loaded.add(copy(item));
                }
            }
            fireBufferLoaded(loaded.toArray());
        }

        @Override
        public void cleanup() {
        }
    }

    public static class FileImageLocator implements ImageLocator {
        static File file;

        public boolean isApplicable(Class classToLocateImage) {
            return true;
        }

        public File getImageFile(Object target) {
            return file;
        }
    }

    public static class MemoryRecordControl implements RecordControl {

        /**
         * Returns the record unchanged.
         */
        public Object lock(Block block, Object record) {
            return record;
        }

        public void commit(Block block, Map<Integer, Object> insertedRecords, Map<Integer, Object> updatedRecords,
                Map<Integer, Object> removedRecords) {
            // Removals are matched by id and applied before the inserts, which are appended as
            // copies.
            for (Object removed : removedRecords.values()) {
                STORE.removeIf(item -> item.getId().equals(((Item) removed).getId()));
            }
            for (Object inserted : insertedRecords.values()) {
                STORE.add(copy((Item) inserted));
            }
        }
    }

    /**
     * Maps groupId to groupName as Group followed by the value, and keeps null as null. Reverse
     * transform and peekMapping both return null.
     */
    static class GroupNameTransformSupport implements TransformSupport {

        public String getBoundFieldName() {
            return "groupId";
        }

        public String getTransformedFieldName() {
            return "groupName";
        }

        public Object transform(Object value, Object bean, ValueContext[] valueContexts) {
            return value == null ? null : "Group " + value;
        }

        public Object reverseTransform(Object value, Object bean, ValueContext[] valueContexts) {
            return null;
        }

        public Map<String, String> peekMapping(ValueContext[] valueContexts) {
            return null;
        }

        public void initialize(ValueContext[] valueContexts) {
        }

        public void cleanup() {
        }
    }

    /**
     * Copies id, name, group and status flag. qty is not copied.
     */
    static Item copy(Item item) {
        final Item copy = new Item(item.getId(), item.getName(), item.getGroupId());
        copy.setStatusFlg(item.getStatusFlg());
        return copy;
    }
}
