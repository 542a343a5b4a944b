/*
 * Same clone grouping, but the pair key is computed in long so p*pieces+q cannot overflow int.
 */
package com.company;

import java.util.List;

public class UnionFindParserForLong extends UnionFindParser {

    public UnionFindParserForLong(List<Long> tokenIndexList, QuickFindUF quickFindUF) {
        super(tokenIndexList, quickFindUF);
    }

    protected Number key(int p, int q, int pieces) {
        return (long) p * pieces + q;
    }
}
