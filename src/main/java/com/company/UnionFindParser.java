/*
 * Sorts pieces into clone groups. For every pair of pieces it sums the lengths of the kept dataZ
 * matches between them, and joins the two once that sum is large enough. Each group of two or more
 * 1-based piece numbers is written to result/clones.txt.
 */
package com.company;

import com.company.config.Config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnionFindParser extends DataZParser {

    private final QuickFindUF quickFindUF;

    public UnionFindParser(List<Long> tokenIndexList, QuickFindUF quickFindUF) {
        super(tokenIndexList);
        this.quickFindUF = quickFindUF;
    }

    protected Number key(int p, int q, int pieces) {
        // p*pieces+q is unique for p < q < pieces, and stays exact in int only while pieces
        // squared fits.
        return p * pieces + q;
    }

    public void parseDataZ() throws IOException {
        int pieces = quickFindUF.size();
        int[] pieceOf = new int[tokenIndexList.size()];
        // the tokens of each piece, with its separator
        int[] sizes = new int[pieces];
        // A separator is counted in the piece it closes; piece moves on only after it.
        for (int i = 0, piece = 0; i < pieceOf.length; piece += tokenIndexList.get(i++) == Config.sepNum ? 1 : 0) {
            sizes[pieceOf[i] = piece]++;
        }
        Map<Number, Integer> sums = new HashMap<>();
        readPairs().forEach(pair -> {
            int p = Math.min(pieceOf[pair[0]], pieceOf[pair[1]]);
            int q = Math.max(pieceOf[pair[0]], pieceOf[pair[1]]);
            // The minus one leaves out the separator; with threshold 0.7 and a smaller size of 21,
            // the union needs 14 matched tokens.
            if (p != q && sums.merge(key(p, q, pieces), pair[2], Integer::sum) >= Config.threshold * (Math.min(sizes[p], sizes[q]) - 1)) {
                quickFindUF.union(p, q);
            }
        });
        Map<Integer, String> groups = new LinkedHashMap<>();
        for (int i = 0; i < pieces; i++) {
            // LinkedHashMap keeps groups in order of their lowest piece; pieces 0 and 2 joined
            // give "1,3".
            groups.merge(quickFindUF.find(i), String.valueOf(i + 1), (a, b) -> a + "," + b);
        }
        Files.write(Paths.get("result/clones.txt"), groups.values().stream().filter(group -> group.contains(",")).toList());
    }
}
