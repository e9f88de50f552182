/*
 * Filters a community graph in place in three steps: it drops vertices whose keywordScore is below
 * minScore, peels vertices that then break the α or β bound, and returns the part reachable from
 * qNode.
 */
package GartaTor.main.BGCS.Algorithms.Keyword;

import GartaTor.main.BGCS.Util.abGraphAdjList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 强关键词查询：只保留包含全部查询关键词的顶点。
 * 上层顶点的关键词为其下层邻居关键词的并集，由调用方事先加上。
 */
public class Strong {

    public abGraphAdjList query(String qNode, int aConstraint, int bConstraint, ArrayList<String> queryKeywordSet, abGraphAdjList graph) {
        // minScore is the number of query keywords, for example 2 for Drama and Comedy.
        return keywordQuery(qNode, aConstraint, bConstraint, queryKeywordSet, graph, queryKeywordSet.size());
    }

    // 删除关键词得分低于minScore的顶点及不满足(α,β)约束的顶点，返回qNode所在的连通子图
    static abGraphAdjList keywordQuery(String qNode, int aConstraint, int bConstraint, ArrayList<String> queryKeywordSet,
                                       abGraphAdjList graph, int minScore) {
        // This must run first, since the loop below reads keywordScore.
        graph.keywordScoreCompute(queryKeywordSet);
        // 先记下要删的顶点，遍历结束后再删
        ArrayList<String> needRemoveVertexNames = new ArrayList<>();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = graph.vertexsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            if (entry.getValue().keywordScore < minScore) {
                needRemoveVertexNames.add(entry.getKey());
            }
        }
        for (String needRemoveVertexName : needRemoveVertexNames) {
            graph.removeVertex(needRemoveVertexName);
        }
        // 将图中不满足条件的顶点删除掉
        graph.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
        // 对图Graph中的结点进行广度优先遍历
        return graph.breathFirstSearch(qNode);
    }
}
