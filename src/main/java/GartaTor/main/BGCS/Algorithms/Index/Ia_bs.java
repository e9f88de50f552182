/*
 * For one fixed α, peels a bipartite graph held as two single-layer adjacency lists for β = 1, 2,
 * … and records each surviving vertex's degree in the (α,β)-core. Queries then walk only through
 * vertices that have such a record. buildIndex keeps two degree maps that start at the original
 * degrees and only shrink, so each round continues from the previous round's survivors, because an
 * (α,β)-core lies inside the (α,β-1)-core. inCore and query rely on this rule: an entry for (α,β)
 * exists only if the vertex survived that round.
 */
package GartaTor.main.BGCS.Algorithms.Index;

import GartaTor.main.BGCS.Util.DataReader;
import GartaTor.main.BGCS.Util.GraphAdjList;
import GartaTor.main.BGCS.Util.abGraphAdjList;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * (α,β)-core索引：对给定的α，β从1开始递增，把每个顶点在(α,β)-core中的度记录到
 * vertex.degree.get(α).realDegreeMap.get(β)中，直到core为空。
 */
public class Ia_bs {

    // 建立索引：上层顶点至少保留α个邻居，下层顶点至少保留β个邻居
    public void buildIndex(DataReader reader, int aConstraint) {
        // 当前core中每个顶点的度
        Map<String, Integer> upperDegreeMap = originalDegree(reader.upperGraph);
        Map<String, Integer> lowerDegreeMap = originalDegree(reader.lowerGraph);
        // 定义删点的队列
        Queue<String> queue = new LinkedList<>();
        int bConstraint = 1;
        while (true) {
            // (α,β-1)-core中度不满足约束的顶点入队
            offerNoSatisfyVertex(upperDegreeMap, aConstraint, queue);
            // After the first round every upper survivor already has degree ≥ α, and α never
            // changes, so later rounds only queue lower vertices whose degree equals the previous
            // β.
            offerNoSatisfyVertex(lowerDegreeMap, bConstraint, queue);

            // 删点，邻居的度减一，刚好跌破约束的邻居入队
            while (!queue.isEmpty()) {
                String needDeleteVertexName = queue.poll();
                // A null from remove means the name was already deleted, so a stale queue entry is
                // skipped; the upper map is tried first.
                if (upperDegreeMap.remove(needDeleteVertexName) != null) {
                    // Losing an upper vertex lowers its lower neighbours, which are checked
                    // against β; the else branch checks upper neighbours against α.
                    decreaseNeighbourDegree(reader.upperGraph.vertexsMap.get(needDeleteVertexName), lowerDegreeMap, bConstraint, queue);
                } else if (lowerDegreeMap.remove(needDeleteVertexName) != null) {
                    decreaseNeighbourDegree(reader.lowerGraph.vertexsMap.get(needDeleteVertexName), upperDegreeMap, aConstraint, queue);
                }
            }

            // core为空，索引建立完成
            if (lowerDegreeMap.isEmpty()) {
                break;
            }
            // Saved after peeling, so a vertex dropped in round β keeps entries for 1..β-1 only;
            // in the test data m2 has an entry for β=2 and none for β=3.
            saveCoreDegree(reader.upperGraph, upperDegreeMap, aConstraint, bConstraint);
            saveCoreDegree(reader.lowerGraph, lowerDegreeMap, aConstraint, bConstraint);
            bConstraint++;
        }
    }

    // 查询：读索引得到qNode所在的(α,β)-core连通子图，qNode不在core中时返回空图
    public abGraphAdjList query(String qNode, int aConstraint, int bConstraint, GraphAdjList upperGraph, GraphAdjList lowerGraph) {
        abGraphAdjList result = new abGraphAdjList();
        Queue<String> queue = new LinkedList<>();
        Set<String> visited = new HashSet<>();
        // qNode may be in either layer; if neither has an entry for (α,β), the queue stays empty
        // and the empty graph is returned.
        if (inCore(upperGraph.vertexsMap.get(qNode), aConstraint, bConstraint) || inCore(lowerGraph.vertexsMap.get(qNode), aConstraint, bConstraint)) {
            queue.offer(qNode);
            visited.add(qNode);
        }

        // 广度优先遍历，只走两端都在core中的边
        while (!queue.isEmpty()) {
            String vertexName = queue.poll();
            boolean isUpper = upperGraph.vertexsMap.containsKey(vertexName);
            GraphAdjList.Vertex vertex = (isUpper ? upperGraph : lowerGraph).vertexsMap.get(vertexName);
            GraphAdjList neighbourGraph = isUpper ? lowerGraph : upperGraph;
            GraphAdjList.Edge edge = vertex.next;
            while (edge != null) {
                // Only the neighbour is checked, because a vertex is queued only after it has
                // passed inCore itself.
                if (inCore(neighbourGraph.vertexsMap.get(edge.name), aConstraint, bConstraint)) {
                    // 每条边只在上层端点处插入一次，上下两个方向都插入
                    if (isUpper) {
                        result.upperGraphInsertEdge(vertexName, edge.name, edge.weight);
                        result.lowerGraphInsertEdge(edge.name, vertexName, edge.weight);
                    }
                    // Edges are still walked from the lower side so lower vertices reach their
                    // other upper neighbours; visited stops a name from being queued twice.
                    if (visited.add(edge.name)) {
                        queue.offer(edge.name);
                    }
                }
                edge = edge.next;
            }
        }
        return result;
    }

    // 索引中存有顶点在(α,β)-core中的度，说明顶点在该core中
    private boolean inCore(GraphAdjList.Vertex vertex, int aConstraint, int bConstraint) {
        return vertex != null && vertex.degree.get(aConstraint) != null
                && vertex.degree.get(aConstraint).realDegreeMap.get(bConstraint) != null;
    }

    // 每个顶点在原图中的度
    private Map<String, Integer> originalDegree(GraphAdjList graph) {
        // Insertion order is kept, so vertices are queued in the graph's vertex order; values come
        // from the (1,1) entry that edge insertion maintains.
        Map<String, Integer> degreeMap = new LinkedHashMap<>();
        Iterator<Map.Entry<String, GraphAdjList.Vertex>> iterator = graph.vertexsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, GraphAdjList.Vertex> entry = iterator.next();
            degreeMap.put(entry.getKey(), entry.getValue().degree.get(1).realDegreeMap.get(1));
        }
        return degreeMap;
    }

    // 度小于约束的顶点入队
    private void offerNoSatisfyVertex(Map<String, Integer> degreeMap, int constraint, Queue<String> queue) {
        Iterator<Map.Entry<String, Integer>> iterator = degreeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            if (entry.getValue() < constraint) {
                queue.offer(entry.getKey());
            }
        }
    }

    // 删除vertex后，仍在core中的邻居度减一；度刚好跌到约束以下时入队，每个顶点只入队一次
    private void decreaseNeighbourDegree(GraphAdjList.Vertex vertex, Map<String, Integer> neighbourDegreeMap, int constraint, Queue<String> queue) {
        GraphAdjList.Edge edge = vertex.next;
        while (edge != null) {
            // A null here means the neighbour has already been deleted and is no longer tracked.
            Integer neighbourDegree = neighbourDegreeMap.get(edge.name);
            if (neighbourDegree != null) {
                neighbourDegreeMap.put(edge.name, neighbourDegree - 1);
                // Compares the value before the decrement: with constraint 2, a drop from 2 to 1
                // queues the neighbour, but a later drop from 1 to 0 does not.
                if (neighbourDegree == constraint) {
                    queue.offer(edge.name);
                }
            }
            edge = edge.next;
        }
    }

    // 记录core中每个顶点的度
    private void saveCoreDegree(GraphAdjList graph, Map<String, Integer> degreeMap, int aConstraint, int bConstraint) {
        Iterator<Map.Entry<String, Integer>> iterator = degreeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            GraphAdjList.Vertex vertex = graph.vertexsMap.get(entry.getKey());
            // For α = 1 the row already exists, so round β = 1 overwrites the original-degree
            // entry with the core degree.
            if (vertex.degree.get(aConstraint) == null) {
                vertex.degree.put(aConstraint, new GraphAdjList.AlphaDegree());
            }
            vertex.degree.get(aConstraint).realDegreeMap.put(bConstraint, entry.getValue());
        }
    }
}
