/*
 * Checks that SortByValue orders keys by falling count and breaks ties by name: 5 first, then the
 * two names with 3 in name order, then 1. The HashMap input has no order of its own, so the order
 * comes from the sort alone.
 */
package kr.co.elvotra.cyphersguide;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class B10UserRecordSearchPageTest {

	@Test
	public void sortByValuePutsTheMostSearchedFirstAndKeepsNamesWithEqualCounts() {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		counts.put("하나", 1);
		counts.put("다섯", 5);
		counts.put("셋가", 3);
		counts.put("셋나", 3);
		assertEquals(Arrays.asList("다섯", "셋가", "셋나", "하나"),
				new ArrayList<String>(B10UserRecordSearchPage.SortByValue(counts).keySet()));
	}
}
