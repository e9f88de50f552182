/*
 * Stores one layer of a bipartite graph as linked adjacency lists keyed by vertex name. Each
 * vertex carries a nested degree table, α → β → degree. Insertion creates the vertex on demand,
 * appends the edge at the list tail and increments the (1,1) entry, so that entry holds the
 * original degree. Ia_bs reads that entry as the starting degree and adds further (α,β) entries.
 */
package GartaTor.main.BGCS.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

//单层图：每个GraphAdjList只存一层顶点的邻接表
public class GraphAdjList {
    public class Vertex {
        public String name;
        public Edge next;
        public ArrayList<String> keyword = new ArrayList<>();   //关键词属性
        // α -> 顶点在各个(α,β)-core中的度
        public Map<Integer, AlphaDegree> degree = new LinkedHashMap<>();

        /**
         * Seeding the (1,1) entry with 0 lets every insert increment it without a null check.
         */
        Vertex(String name) {
            this.name = name;
            // (1,1)-core即整张图
            AlphaDegree alphaDegree = new AlphaDegree();
            alphaDegree.realDegreeMap.put(1, 0);
            degree.put(1, alphaDegree);
        }
    }

    // 同一α下，β -> 顶点在(α,β)-core中的度
    public static class AlphaDegree {
        public Map<Integer, Integer> realDegreeMap = new LinkedHashMap<>();
    }

    //每条边使用尾插法
    public class Edge {
        public String name;
        public float weight;
        public Edge next;

        Edge(String name, float weight, Edge next) {
            this.name = name;
            this.weight = weight;
            this.next = next;
        }
    }

    // 顶点映射表
    public Map<String, GraphAdjList.Vertex> vertexsMap = new LinkedHashMap<>();

    // 插入上层图边数据
    public void upperGraphInsertEdge(String begin, String end, float weight) {
        // 查找begin顶点是否存在
        GraphAdjList.Vertex beginVertex = vertexsMap.get(begin);
        if (beginVertex == null) {  // 如果begin顶点不存在
            beginVertex = new GraphAdjList.Vertex(begin);
            vertexsMap.put(begin, beginVertex);
        }
        //创建边
        GraphAdjList.Edge edge = new GraphAdjList.Edge(end, weight, null);
        // begin顶点有边
        if (beginVertex.next != null) {
            // Walks to the tail so the list keeps insertion order; each insert costs time in
            // proportion to the vertex's current degree, and inserting the same edge twice stores
            // and counts it twice.
            GraphAdjList.Edge lastEdge = beginVertex.next;
            while (lastEdge.next != null) {
                lastEdge = lastEdge.next;
            }
            lastEdge.next = edge;
        } else {
            // begin顶点只有这一条新边
            beginVertex.next = edge;
        }
        // 度数加一：(1,1)-core中的度即原图中的度
        Map<Integer, Integer> realDegreeMap = beginVertex.degree.get(1).realDegreeMap;
        realDegreeMap.put(1, realDegreeMap.get(1) + 1);
    }

    // 插入下层图边数据：每个GraphAdjList只存一层，与上层插入相同
    public void lowerGraphInsertEdge(String begin, String end, float weight) {
        upperGraphInsertEdge(begin, end, weight);
    }

    // 图中顶点的最大度，空图为0
    public int getMaxDegree() {
        int maxDegree = 0;
        Iterator<Map.Entry<String, GraphAdjList.Vertex>> iterator = vertexsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, GraphAdjList.Vertex> entry = iterator.next();
            // Uses the original degree, not any core degree stored later.
            int vertexDegree = entry.getValue().degree.get(1).realDegreeMap.get(1);
            if (vertexDegree > maxDegree) {
                maxDegree = vertexDegree;
            }
        }
        return maxDegree;
    }
}
