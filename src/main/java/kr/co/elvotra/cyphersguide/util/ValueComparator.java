package kr.co.elvotra.cyphersguide.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders nicknames by their count in the given map, most-searched first. Names with the same count
 * keep name order, so that no two names compare as equal.
 */
public class ValueComparator implements Comparator<String> {
    private Map<String, Integer> base;

    public ValueComparator(Map<String, Integer> base) {
        this.base = base;
    }

    @Override
    public int compare(String a, String b) {
        int byCount = base.get(b).compareTo(base.get(a));
        return byCount != 0 ? byCount : a.compareTo(b);
    }
}
