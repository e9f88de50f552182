/*
 * Runs Strong's keyword filter with minScore 1, so a vertex needs keywordScore ≥ 1, then the same
 * α,β peel and search.
 */
package GartaTor.main.BGCS.Algorithms.Keyword;

import GartaTor.main.BGCS.Util.abGraphAdjList;

import java.util.ArrayList;

/**
 * 弱关键词查询：只保留至少包含一个查询关键词的顶点。
 */
public class Loose {

    public abGraphAdjList globalQuery(String qNode, int aConstraint, int bConstraint, ArrayList<String> queryKeywordSet, abGraphAdjList graph) {
        return Strong.keywordQuery(qNode, aConstraint, bConstraint, queryKeywordSet, graph, 1);
    }
}
