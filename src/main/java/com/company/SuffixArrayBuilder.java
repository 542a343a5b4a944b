/*
 * Sorts every token position by the suffix that starts there, then writes each adjacent pair in
 * that order, with the length of their common prefix, to result/dataZ for the DataZParser steps.
 */
package com.company;

import com.company.config.Config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public record SuffixArrayBuilder(List<Long> tokenIndexList) {

    private int common(int a, int b) {
        int k = 0;
        // Matching stops at the first differing token or at a separator, so no match crosses from
        // one piece into the next.
        while (tokenIndexList.get(a + k).equals(tokenIndexList.get(b + k)) && tokenIndexList.get(a + k) != Config.sepNum) {
            k++;
        }
        return k;
    }

    public void build() throws IOException {
        List<Integer> suffixes = IntStream.range(0, tokenIndexList.size()).boxed()
                .sorted((a, b) -> Long.compare(tokenIndexList.get(a + common(a, b)), tokenIndexList.get(b + common(a, b)))).toList();
        List<String> dataZ = new ArrayList<>();
        for (int i = 1; i < suffixes.size(); i++) {
            int a = suffixes.get(i - 1);
            int b = suffixes.get(i);
            // A pair whose preceding tokens also match gets length 0, so only left-maximal matches
            // keep a length that readPairs can accept.
            dataZ.add(a + " " + b + " " + (a > 0 && b > 0 && common(a - 1, b - 1) > 0 ? 0 : common(a, b)));
        }
        Files.write(Paths.get("result/dataZ"), dataZ);
    }
}
