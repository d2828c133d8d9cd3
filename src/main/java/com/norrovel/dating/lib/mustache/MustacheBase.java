/*
 * Parses "key:label" strings into an insertion-ordered map, splitting at the first colon so labels
 * may contain colons; a repeated key keeps its first position but takes the later label.
 */
package com.norrovel.dating.lib.mustache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A dictionary of options, key to label, in the order given. Items are "key:label".
 */
public class MustacheBase {
    private final Map<String, String> data = new LinkedHashMap<>();

    public MustacheBase(String[] items) {
        for (String item : items) {
            // An item without a colon gives -1 here, and the substring below then throws.
            int split = item.indexOf(':');
            data.put(item.substring(0, split), item.substring(split + 1));
        }
    }

    public List<Map.Entry<String, String>> getCacheDataList() {
        return new ArrayList<>(data.entrySet());
    }

    /**
     * For numeric keys that are powers of two: the keys of minKey and up that make up total,
     * comma-separated, in dictionary order. A total of 3 with keys 1, 2 and 4 gives "1,2".
     */
    public String getKeysByTotal(String total, int minKey) {
        // total and every key must parse as ints, or NumberFormatException is thrown.
        int sum = Integer.parseInt(total);
        StringBuilder keys = new StringBuilder();
        for (String key : data.keySet()) {
            int value = Integer.parseInt(key);
            // A key passes only if all its bits are set in total: with total 5, key 4 passes, key
            // 2 fails, and minKey 2 drops key 1.
            if (value >= minKey && (sum & value) == value) {
                keys.append(keys.length() > 0 ? "," : "").append(key);
            }
        }
        return keys.toString();
    }
}
