/*
 * A plain JUnit test with no Android runtime. Names map to integer codes, with "全部", empty, null
 * and unknown names all giving null. Price range labels turn into bounds and back. Codes map to
 * names with their fallbacks. DateTimeFormatUtil returns a time in another form unchanged.
 */
package com.lanvovex.marketresource.tv.parent.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The codes and names that the resource filter sends and shows, and the times that lists show. */
public class DictionaryTest {

    @Test
    public void filterNamesGiveTheirCodesAndAllGivesNoFilter() {
        assertEquals(Integer.valueOf(2), Dictionary.getStageCode("初中"));
        assertEquals(Integer.valueOf(3), Dictionary.getSubjectCode("英语"));
        assertEquals(Integer.valueOf(10), Dictionary.getGradeCode("高一"));
        assertEquals(Integer.valueOf(5), Dictionary.getResourceTypeCode("学习单"));
        assertEquals(Integer.valueOf(1), Dictionary.getSourceCode("获取的"));
        assertNull(Dictionary.getStageCode("全部"));
        assertNull(Dictionary.getSubjectCode(""));
        assertNull(Dictionary.getResourceTypeCode(null));
        assertNull(Dictionary.getGradeCode("未知年级"));
    }

    @Test
    public void priceRangeLabelsAndBoundsGoBothWays() {
        assertArrayEquals(new Double[] {50d, 100d}, Dictionary.parsePriceRange("50-100"));
        // The first label parses to null, meaning no price filter, and formatting bounds 0 and 100
        // gives that same label back.
        assertNull(Dictionary.parsePriceRange(Dictionary.priceRanges[0]));
        assertEquals("50-100", Dictionary.formatPriceRange(new String[] {"50", "100"}));
        assertEquals(Dictionary.priceRanges[0], Dictionary.formatPriceRange(new String[] {"0", "100"}));
    }

    @Test
    public void codesShowAsNames() {
        assertEquals("获取的", Dictionary.getSourceName(1));
        // A null source code names the all choice, while a grade code that is not a number gives
        // empty text.
        assertEquals("全部", Dictionary.getSourceName(null));
        assertEquals("视频", Dictionary.getResourceTypeName(2));
        assertEquals("高三", Dictionary.getGradeName(12));
        assertEquals("", Dictionary.getGradeName("x"));
        // Subject codes joined by | come out as names joined by 、: codes 2 and 3 give 数学 and 英语.
        assertEquals("数学、英语", Dictionary.formatSubjects("2|3"));
        assertEquals("幼儿园", Dictionary.getStageName(4));
        // The OrUnknown variant gives 未知 for code 0, which has no type name.
        assertEquals("未知", Dictionary.getResourceTypeNameOrUnknown(0));
    }

    @Test
    public void aTimeInAnotherFormShowsAsGiven() {
        // A slash-separated time without seconds comes back exactly as given.
        assertEquals("2015/10/16 10:20", DateTimeFormatUtil.normalizeDateTime("2015/10/16 10:20"));
    }
}
