/*
 * Quick-find union-find over piece numbers 0..n-1: find is one array read, union relabels the
 * whole array.
 */
package com.company;

import java.util.Arrays;
import java.util.stream.IntStream;

public class QuickFindUF {

    private final int[] id;

    public QuickFindUF(int n) {
        id = IntStream.range(0, n).toArray();
    }

    public int size() {
        return id.length;
    }

    public int find(int p) {
        return id[p];
    }

    public void union(int p, int q) {
        // pid is read first because setAll overwrites id[p] during the pass.
        int pid = id[p];
        int qid = id[q];
        Arrays.setAll(id, i -> id[i] == pid ? qid : id[i]);
    }
}
