/*
 * Peels a weighted bipartite graph around a query vertex by cutting its lightest edge again and
 * again and cascading vertex removals, then returns a breadth-first search from that vertex. Each
 * outer round scans the head edge of each vertex list, removes the lightest one in both
 * directions, and queues endpoints that drop below aConstraint (mark 0, upper side) or bConstraint
 * (mark 1, lower side). Every edge removed in a round is copied into the buffer graph S, so if the
 * query vertex falls below aConstraint the round is undone by reinserting S. The input graph is
 * changed in place, and the final pruning and search run on it.
 */
package GartaTor.main.BGCS.Algorithms.SCS;

import GartaTor.main.BGCS.Util.abGraphAdjList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class SCS_Peel {

    /**
     * aConstraint is the minimum degree enforced on mark-0 vertices and bConstraint on mark-1
     * vertices, as the queue checks below apply them.
     */
    public abGraphAdjList query(String qNode, int aConstraint, int bConstraint, abGraphAdjList abGraph) {
        // 定义缓存集合S
        abGraphAdjList S = new abGraphAdjList();
        // 定义删点的队列
        Queue<String> queue = new LinkedList<>();

        // Called once, before any removal; the scan below reads only each vertex's first edge
        // (vertex.next), so which edge counts as a vertex's lightest depends on the order this
        // call leaves.
        abGraph.sortByWeight();

        // 定义进入判断条件的标识flag
        int flag = 0;

        // 声明当前要删除的边的名字、当前要删除的边所在结点的名字、最小权重
        String minWeightEdgeName = "";
        String minWeightVertexName = "";
        // Sentinel start for each round's minimum: an edge is picked only if its weight is below
        // 99999, so heavier head edges are never peeled.
        float minWeight = 99999;
        // maxWeight is reset each round, so it holds the largest first-edge weight of the graph as
        // it stands in that round.
        float maxWeight = 0;
        // Side of the chosen vertex; it stays -1 when no head edge beats the sentinel, and then
        // neither S branch below runs.
        int vertexMark = -1;

        // 删点并将缓冲图中结点删除的循环
        while(abGraph.vertexsMap.size() != 0){

            // 得到顶点集合
            Set<Map.Entry<String, abGraphAdjList.Vertex>> set = abGraph.vertexsMap.entrySet();
            Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();

            /*
            * 下面均为遍历图得到边界权重的过程
            * */
            while (iterator.hasNext()){
                Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();

                // 声明操作边的头结点以及正在操作的边
                abGraphAdjList.Vertex vertex = entry.getValue();
                // edge is null when the vertex's list is empty; the null test below keeps such
                // vertices out of the min and max comparison.
                abGraphAdjList.Edge edge = vertex.next;

                if (flag == 0){
                    minWeightEdgeName = edge.name;
                    minWeightVertexName = vertex.name;
                    flag++;
                }

                if (edge != null){
                    // Example: head weights 3, 0, 1 in iteration order give max 3 from the first
                    // vertex, then 0 sets the minimum while max is already 3, so the scan stops
                    // before the third vertex.
                    if (edge.weight < minWeight){
                        minWeightEdgeName = edge.name;
                        minWeightVertexName = vertex.name;
                        minWeight = edge.weight;
                        vertexMark = vertex.mark;

                        // 最小权重为0且已有更重的边时不会再有更小的值，结束本次遍历
                        if (minWeight == 0 && maxWeight > 0){
                            // Zero cannot be beaten, so the scan stops early once a heavier edge has
                            // set maxWeight; later vertices then do not update maxWeight.
                            break;
                        }
                    }
                    if (edge.weight > maxWeight){
                        maxWeight = edge.weight;
                    }
                }
            }

            // 如果最小权重等于最大权重值，那么图中所有边的权重均相同，退出循环无需继续遍历图Graph
            if (minWeight == maxWeight){
                // Example: head weights 0.5, 0.5, 0.5 give min and max 0.5 and peeling ends; with
                // 0.2, 0.5, 0.9 the 0.2 edge is removed instead.
                break;
            }

            // 最轻边是查询点的最后一条边时，删掉它查询点就从图中消失，无法回滚，在此结束
            if ((minWeightVertexName.equals(qNode) || minWeightEdgeName.equals(qNode)) && abGraph.vertexsMap.get(qNode).degree == 1){
                // The other endpoint is held in minWeightEdgeName, so the test above matches qNode
                // on either side of the lightest edge.
                break;
            }

            /*
            * 下面为删除操作
            * */

            // 将当前边放到集合S中，并将当前该边的顶点放入删点队列中
            // 将该边从图中删除
            abGraph.removeNode(minWeightVertexName, minWeightEdgeName);
            // Edges are kept in both endpoint lists, so the edge is removed from each side before
            // any degree below is read.
            abGraph.removeNode(minWeightEdgeName, minWeightVertexName);

            // 维护集合S
            if (vertexMark == 0){
                // 该点在上层，就将该点像一个集合中插入边，该边的另一个端点为该点的邻居
                S.upperGraphInsertEdge(minWeightVertexName, minWeightEdgeName, minWeight);
                // 如果图中当前结点不存在，说明图中该点的所有边都被删了
                // 或者该点的度小于aConstraint
                if (abGraph.vertexsMap.get(minWeightVertexName) == null){
                    // Queued without a contains check because the queue loop skips any name whose
                    // vertex is gone.
                    queue.offer(minWeightVertexName);
                } else if (abGraph.vertexsMap.get(minWeightVertexName).degree < aConstraint && !queue.contains(minWeightVertexName)){
                    queue.offer(minWeightVertexName);
                }

                // The other endpoint is on the lower side, so it is held to bConstraint, and only
                // while it still exists.
                if (abGraph.vertexsMap.get(minWeightEdgeName) != null && abGraph.vertexsMap.get(minWeightEdgeName).degree < bConstraint && !queue.contains(minWeightEdgeName)){
                    queue.offer(minWeightEdgeName);
                }
            } else if (vertexMark == 1) { // 该点在下层
                // S stores every edge with the upper endpoint first, so here the neighbor comes
                // before the lower vertex.
                S.upperGraphInsertEdge(minWeightEdgeName, minWeightVertexName, minWeight);
                if (abGraph.vertexsMap.get(minWeightEdgeName) == null){
                    queue.offer(minWeightEdgeName);
                } else if (abGraph.vertexsMap.get(minWeightEdgeName).degree < aConstraint && !queue.contains(minWeightEdgeName)){
                    queue.offer(minWeightEdgeName);
                }

                // Mirror of the mark-0 case: the lower vertex is held to bConstraint, its upper
                // neighbor to aConstraint.
                if (abGraph.vertexsMap.get(minWeightVertexName) != null && abGraph.vertexsMap.get(minWeightVertexName).degree < bConstraint && !queue.contains(minWeightVertexName)){
                    queue.offer(minWeightVertexName);
                }
            }


            // 该点的邻居也处理完，开始下一次的遍历查找
            minWeightVertexName = "";
            minWeightEdgeName = "";
            minWeight = 99999;
            // maxWeight is cleared with the per-round minimum state.
            maxWeight = 0;
            vertexMark = -1;

            /*
            * 下面就是删点核心代码
            * */
            while (!queue.isEmpty()){
                // 获取要删除的顶点名字
                String needDeleteVertexName = queue.poll();

                // 为删点做准备，声明待删的顶点，待删顶点的标记，待删顶点的边
                abGraphAdjList.Vertex queuedVertex = abGraph.vertexsMap.get(needDeleteVertexName);

                if (queuedVertex == null){
                    // A name can be queued more than once, or its vertex can vanish with its last
                    // edge, so an absent vertex is skipped.
                    continue;
                }

                int nowVertexMark = queuedVertex.mark;
                abGraphAdjList.Edge queuedEdge = queuedVertex.next;

                while (queuedEdge != null){
                    String needDeleteEdgeName = queuedEdge.name;
                    float needDeleteEdgeWeight = queuedEdge.weight;
                    // removeNode会用下一条边覆盖当前边结点，所以删边前先取下一条边
                    queuedEdge = queuedEdge.next;

                    // 从图中删除该边
                    abGraph.removeNode(needDeleteVertexName, needDeleteEdgeName);
                    abGraph.removeNode(needDeleteEdgeName, needDeleteVertexName);

                    if (nowVertexMark == 0){
                        S.upperGraphInsertEdge(needDeleteVertexName, needDeleteEdgeName, needDeleteEdgeWeight);

                        // Checked after each single edge removal, so the rollback starts as soon
                        // as qNode drops below aConstraint, with its other edges still in the
                        // graph.
                        if (needDeleteVertexName.equals(qNode) && (abGraph.vertexsMap.get(qNode) == null || abGraph.vertexsMap.get(qNode).degree < aConstraint)){
                            Set<Map.Entry<String, abGraphAdjList.Vertex>> sNodes = S.vertexsMap.entrySet();
                            Iterator<Map.Entry<String, abGraphAdjList.Vertex>> sIter = sNodes.iterator();
                            while (sIter.hasNext()){
                                Map.Entry<String, abGraphAdjList.Vertex> entry = sIter.next();
                                abGraphAdjList.Vertex sVertex = entry.getValue();
                                abGraphAdjList.Edge sEdge = sVertex.next;
                                while (sEdge != null){

                                    // Each S edge is upper-first, so it goes back as
                                    // upper-to-lower and lower-to-upper; this restores every edge
                                    // removed in the current round, including its lightest edge,
                                    // while earlier rounds' removals stay.
                                    abGraph.upperGraphInsertEdge(sVertex.name, sEdge.name, sEdge.weight);
                                    abGraph.lowerGraphInsertEdge(sEdge.name, sVertex.name, sEdge.weight);
                                    sEdge = sEdge.next;
                                }
                            }

                            // 将图中不满足条件的顶点删除掉
                            abGraph.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
                            // 对图Graph中的结点进行广度优先遍历
                            return abGraph.breathFirstSearch(qNode);
                        }
                        // The lower neighbor just lost an edge and is queued if now below
                        // bConstraint; there is no contains check, so it may be queued twice.
                        if (abGraph.vertexsMap.get(needDeleteEdgeName) != null && abGraph.vertexsMap.get(needDeleteEdgeName).degree < bConstraint){
                            queue.offer(needDeleteEdgeName);
                        }
                    } else if (nowVertexMark == 1) {
                        S.upperGraphInsertEdge(needDeleteEdgeName, needDeleteVertexName, needDeleteEdgeWeight);
                        // Here qNode is the upper neighbor of the lower vertex being deleted;
                        // losing this edge can push it below aConstraint, which triggers the same
                        // rollback.
                        if (needDeleteEdgeName.equals(qNode) && (abGraph.vertexsMap.get(qNode) == null || abGraph.vertexsMap.get(qNode).degree < aConstraint)){
                            Set<Map.Entry<String, abGraphAdjList.Vertex>> sNodes = S.vertexsMap.entrySet();
                            Iterator<Map.Entry<String, abGraphAdjList.Vertex>> sIter = sNodes.iterator();
                            while (sIter.hasNext()){
                                Map.Entry<String, abGraphAdjList.Vertex> entry = sIter.next();
                                abGraphAdjList.Vertex sVertex = entry.getValue();
                                abGraphAdjList.Edge sEdge = sVertex.next;
                                while (sEdge != null){

                                    abGraph.upperGraphInsertEdge(sVertex.name, sEdge.name, sEdge.weight);
                                    abGraph.lowerGraphInsertEdge(sEdge.name, sVertex.name, sEdge.weight);
                                    sEdge = sEdge.next;
                                }
                            }

                            // 将图中不满足条件的顶点删除掉
                            abGraph.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);
                            // 对图Graph中的结点进行广度优先遍历
                            return abGraph.breathFirstSearch(qNode);
                        }
                        // 删除下层点后，检查它的上层邻居是否不满足aConstraint
                        if (abGraph.vertexsMap.get(needDeleteEdgeName) != null && abGraph.vertexsMap.get(needDeleteEdgeName).degree < aConstraint){
                            queue.offer(needDeleteEdgeName);
                        }
                    }
                }
            }
            // S is cleared each round, so a rollback undoes only the round in which qNode fails.
            S = new abGraphAdjList();
        }

        // 将图中不满足条件的顶点删除掉
        abGraph.removeNoSatisfyABVertex(aConstraint, bConstraint, qNode);

        // This point is reached when the graph empties, the round's minimum equals its maximum, or
        // the lightest edge is qNode's last one. The whole remaining graph is then pruned and
        // searched from qNode.
        // 对图Graph中的结点进行广度优先遍历
        return abGraph.breathFirstSearch(qNode);
    }

}
