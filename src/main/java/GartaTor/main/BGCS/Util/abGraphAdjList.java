/*
 * Keeps a two-layer graph as adjacency lists keyed by vertex name: each vertex holds a layer mark
 * (0 upper, 1 lower), a degree counter, a keyword list and a keyword score, and each edge holds a
 * target name and a weight. Edges are added from one endpoint at a time, so an undirected link is
 * kept by inserting it once from each side, as the breadth-first search and the restore step of
 * the pruning routine do. Pruning cascades deletions of vertices whose degree is below a per-layer
 * threshold, and the search copies the component reachable from a query vertex into a new graph.
 * The remaining methods read the shared vertex map for weight, density, rating and keyword
 * statistics; keyword scores must be filled by keywordScoreCompute before the average and minimum
 * score methods read them.
 */
package GartaTor.main.BGCS.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.stream.Collectors;

//双层图
public class abGraphAdjList {
    /**
     * Head of one adjacency list: next is the first outgoing edge, and degree counts the edges
     * appended through the insert methods, less those removed by removeNode.
     */
    public class Vertex {
        public String name;
        public Edge next;
        public boolean visited;   //是否访问过
        public int degree;    //顶点度数
        /**
         * Raw list compared with equals through contains in the keyword methods;
         * addLowerVertexKeyword may replace it with a list object shared with another graph's
         * vertex.
         */
        public ArrayList keyword;   //关键词属性
        public int keywordScore;      //关键词匹配得分
        /**
         * Set once at creation by whichever insert method first sees the name; a later insert from
         * the other layer appends edges but leaves the mark unchanged.
         */
        public int mark;    //0表示为上层节点，1表示为下层节点

        /**
         * The keyword argument is not stored: every vertex starts with its own empty list, so
         * callers passing null still get a list that isEmpty and size can read.
         */
        Vertex(String name, Edge next, boolean visited, int degree, ArrayList keyword, int keywordScore, int mark) {
            this.name = name;
            this.next = next;
            this.visited = visited;
            this.degree = degree;
            this.keyword = new ArrayList<>();
            this.keywordScore= keywordScore;
            this.mark = mark;
        }

        /**
         * Returns a new map ordered by value from largest to smallest, leaving out entries whose
         * value is 0; the argument is not changed. Example: {1=3, 2=0, 3=5} gives {3=5, 1=3}.
         * Collections.sort is stable, so equal values keep the order the argument's entry set
         * iterates in.
         */
        public Map<Integer,Integer> sortedOffset(Map<Integer,Integer> offset){
            //对offset的offset值进行从大到小排序
            //对values排序，结果LinkedHashMap
            LinkedHashMap<Integer,Integer> sortedMapByValue = new LinkedHashMap<>();
            List<Map.Entry<Integer, Integer>> list = new ArrayList<>(offset.entrySet());
            Collections.sort(list,new Comparator<Map.Entry<Integer, Integer>>() {
                public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                    return (o2.getValue()).compareTo(o1.getValue()); //按照offset从大到小排序
                }
            });
            for (int i = 0; i < list.size(); i++) {
                // Zero entries are dropped only after sorting, so they never reach the
                // LinkedHashMap and its order stays that of the sorted list.
                if (list.get(i).getValue()!=0){
                    Map.Entry<Integer, Integer> entry = list.get(i);
                    sortedMapByValue.put(entry.getKey(), entry.getValue());
                }
            }

            return sortedMapByValue;
        }
    }


    //每条边使用尾插法
    public class Edge {
        /**
         * Name of the target vertex, used as the key for lookups in vertexsMap; bubbleSort and
         * removeNode overwrite it in place.
         */
        public String name;
        public float weight;
        public Edge next;

        /**
         * Edges are only created with next null and then appended at the tail of a vertex's list.
         */
        Edge(String name, float weight, Edge next) {
            this.name = name;
            this.weight = weight;
            this.next = next;
        }
    }

    // 顶点映射表
    public Map<String, abGraphAdjList.Vertex> vertexsMap = new LinkedHashMap<>();

    // 插入上层图边数据
    public void upperGraphInsertEdge(String begin, String end, float weight) {
        // 查找begin顶点是否存在
        abGraphAdjList.Vertex beginVertex = vertexsMap.get(begin);
        // Only the begin vertex is created here, as an upper vertex; the end vertex is not added,
        // so a link is complete only when the matching lowerGraphInsertEdge call follows.
        // Duplicate pairs are not checked: inserting the same pair twice gives two edges and
        // degree 2.
        if (beginVertex == null) {  // 如果begin顶点不存在
            //创建begin顶点
            // mark=0
            beginVertex = new abGraphAdjList.Vertex(begin, null, false, 0, null,0,0);
            // 顶点Map加入begin顶点
            vertexsMap.put(begin, beginVertex);
        }
        //创建边
        abGraphAdjList.Edge edge = new abGraphAdjList.Edge(end, weight, null);
        // begin顶点有边
        if (beginVertex.next != null) {
            // Walking to the tail costs time proportional to the degree but keeps edges in
            // insertion order, which the first-edge logic of removeVertex and removeNode relies
            // on.
            abGraphAdjList.Edge lastEdge = beginVertex.next;
            while (lastEdge.next != null) {
                lastEdge = lastEdge.next;
            }
            lastEdge.next = edge;
        } else {
            // begin顶点只有这一条新边
            beginVertex.next = edge;
        }
        // 度数加一
        beginVertex.degree++;
    }

    // 插入下层图边数据
    public void lowerGraphInsertEdge(String begin, String end, float weight) {
        // 查找begin顶点是否存在
        abGraphAdjList.Vertex beginVertex = vertexsMap.get(begin);
        // Same as the upper insert except that a newly created begin vertex is marked 1; an
        // existing vertex keeps its mark.
        if (beginVertex == null) {  // 如果begin顶点不存在
            //创建begin顶点
            // mark=1
            beginVertex = new abGraphAdjList.Vertex(begin, null, false, 0, null,0,1);
            // 顶点Map加入begin顶点
            vertexsMap.put(begin, beginVertex);
        }
        //创建边
        abGraphAdjList.Edge edge = new abGraphAdjList.Edge(end, weight, null);
        // begin顶点有边
        if (beginVertex.next != null) {
            abGraphAdjList.Edge lastEdge = beginVertex.next;
            while (lastEdge.next != null) {
                lastEdge = lastEdge.next;
            }
            lastEdge.next = edge;
        } else {
            // begin顶点只有这一条新边
            beginVertex.next = edge;
        }
        // 度数加一
        beginVertex.degree++;
    }

    // 计算不满足约束的顶点数量
    public int print(int aConstraint) {
        // Counts vertices of either layer whose degree is below aConstraint, prints the count and
        // returns it; the count depends only on the degree field.
        int noSatisfiedNum = 0;
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            // 获取头结点的边结点
            abGraphAdjList.Edge edge = vertex.next;
            while (edge != null) {
                edge = edge.next;
            }
            if (vertex.degree < aConstraint) {
                noSatisfiedNum++;
            }
        }
        System.out.println("不满足约束的顶点数量为："+noSatisfiedNum);
        return noSatisfiedNum;

    }

    // 冒泡排序链表
    public abGraphAdjList.Vertex bubbleSort(abGraphAdjList.Vertex head) {
        // Sorts one vertex's edges by ascending weight by swapping name and weight between edge
        // nodes rather than relinking them, so the Edge objects keep their positions. Ties are not
        // swapped because the test is strictly greater, so equal weights keep their order. Trace
        // for weights 3,1,2: the first pass gives 1,3,2 then 1,2,3 and sets tail to the third
        // node; the second pass compares 1 and 2 and sets tail to the second node; the third ends
        // at once and cur equals tail.
        if (head == null || head.next == null) {
            return head;
        }
        // cur表示链表的第一个边结点
        abGraphAdjList.Edge cur = head.next;
        // Tail marks the first node of the already sorted suffix; null means the whole list is
        // still unsorted.
        abGraphAdjList.Edge tail = null;
        // 外循环，表示每次需要排序的最后一个结点
        while (cur != tail) {
            abGraphAdjList.Edge move = cur;
            // 内循环，表示最后一个结点之前的结点依次进行比较
            // 最后一个结点每次都沉底，故结点-1
            while (move.next != tail) {
                if (move.weight > move.next.weight) {
                    float tmp = move.weight;
                    String name = move.name;
                    move.weight = move.next.weight;
                    move.name = move.next.name;
                    move.next.weight = tmp;
                    move.next.name = name;
                }
                move = move.next;
            }
            // Move stops on the node just before the old tail, which now holds the largest
            // remaining weight, so the next pass stops one node earlier.
            tail = move;
            cur = head.next;
        }
        return head;
    }

    //按权重从小到大对各顶点的连边结点进行排序
    public void sortByWeight() {
        // Applies bubbleSort to every vertex of both layers in map order; the map itself and the
        // degrees are unchanged.
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            bubbleSort(vertex);
        }
    }

    // 删除图中一条边
    public abGraphAdjList.Vertex removeNode(String headName, String toRemoveName) {
        //寻得待删除点的头结点
        abGraphAdjList.Vertex head = vertexsMap.get(headName);
        // Removes the first edge named toRemoveName from headName's list only; the reverse edge
        // stays, so callers make a second call with the names swapped. Returns null when either
        // the vertex or the edge is not found, and also when the vertex itself is dropped.
        if (head == null) {
            return null;
        }
        //找到待删除点
        abGraphAdjList.Edge toRemove = head.next;
        while (toRemove != null) {
            if (toRemove.name.equals(toRemoveName)) {
                break;
            }
            toRemove = toRemove.next;
        }
        if (toRemove == null) {
            return null;
        }
        // The successor's data is copied into the found node and the successor is unlinked, so the
        // found Edge object stays in the list holding the successor's name, weight and next; any
        // caller holding that reference now sees the successor's values.
        if (toRemove.next != null) {   //待删除点不是顶点的最后一个，用下一个结点覆盖它
            abGraphAdjList.Edge toRemoveNext = toRemove.next;
            toRemove.weight = toRemoveNext.weight;
            toRemove.name = toRemoveNext.name;
            toRemove.next = toRemoveNext.next;
            head.degree--;
            return head;    //不改变头结点
        } else if (head.next == toRemove) {  //待删除点是顶点唯一的一条边，应该删除顶点
            head.next = null;
            head.degree--;
            vertexsMap.remove(headName);
            return null;
        } else {  //待删点为顶点连边的最后一个结点
            //寻找待删除点的前一个结点
            abGraphAdjList.Edge tmp = head.next;
            while (tmp.next !=toRemove){
                tmp=tmp.next;
            }
            tmp.next =null;
            head.degree--;
            return head;
        }
    }

    //删除顶点及其两侧的所有连边，始终返回null
    public abGraphAdjList.Vertex removeVertex(String needRemoveVertex){
        //寻得待删除点的头结点
        abGraphAdjList.Vertex head = vertexsMap.get(needRemoveVertex);
        // 逐条删除第一条边，删掉最后一条边时removeNode把该点从图中删除
        while (head != null && head.next != null) {
            // Each round removes the vertex's current first edge in both directions. When its last
            // edge goes, removeNode drops it from the map and head.next becomes null, ending the
            // loop; a neighbour losing its last edge is dropped the same way. A vertex with no
            // edges is left in the map and the method returns null either way.
            String needRemoveEdgeName = head.next.name;
            removeNode(needRemoveVertex, needRemoveEdgeName);
            removeNode(needRemoveEdgeName, needRemoveVertex);
        }
        return null;
    }


    // 广度优先遍历，并在遍历过程中生成不连通的子图
    public abGraphAdjList breathFirstSearch(String qNode) {
        // Returns a new graph holding the component reachable from qNode, with each link stored in
        // both directions and marks chosen by the side it was reached from. It requires qNode and
        // every edge target to be keys of vertexsMap, since the looked-up vertex is dereferenced.
        // The visited flags are set on this graph's vertices and never reset, so a later search
        // that reaches them skips their edges.
        abGraphAdjList bfsResult = new abGraphAdjList();
        Queue<String> queue = new LinkedList<>();
        // qNode作为初始点
        queue.offer(qNode);


        // 取出队头，并遍历所有能到达的点，并且那些已经在结果图中的不用在遍历
        while (!queue.isEmpty()) {
            // A name may be queued several times; the visited check below lets only the first poll
            // expand it.
            String u = queue.poll();
            // 获取取出来的点V
            abGraphAdjList.Vertex tempVertex = vertexsMap.get(u);
            // 如果点V还没找过它的邻居们
            if (!tempVertex.visited) {
                tempVertex.visited = true;
                int vertexMark = tempVertex.mark;
                // 在图H中拿到点V的邻居们
                abGraphAdjList.Edge tempEdge = tempVertex.next;
                while (tempEdge != null) {
                    // Checks whether the result already holds this edge from tempVertex's side,
                    // added earlier as the reverse of a neighbour's edge. Trace: upper A links
                    // lower x. Expanding A adds A->x as upper and x->A as lower and queues x.
                    // Expanding x finds A already in x's result list, so nothing is added and A is
                    // not queued again.
                    abGraphAdjList.Vertex matchedVertex = bfsResult.vertexsMap.get(tempVertex.name);
                    if (matchedVertex != null) {
                        // 如果结果图中有点V
                        abGraphAdjList.Edge matchedEdge = matchedVertex.next;
                        int flag = 0;
                        while (matchedEdge != null) {
                            if (matchedEdge.name.equals(tempEdge.name)) {
                                flag = 1;
                                break;
                            }
                            matchedEdge = matchedEdge.next;
                        }
                        if (flag == 0) {
                            // The source's mark decides which insert method each endpoint goes
                            // through, so in the result an upper source stays upper and the
                            // neighbour is created lower, and the reverse for a lower source.
                            if (vertexMark == 0) {
                                //凡是从一个上层结点bfs过来的点都可能连接上层与下层，共同包含了这部分异构结点，故上层与下层都要加边
                                bfsResult.upperGraphInsertEdge(tempVertex.name,tempEdge.name,tempEdge.weight);
                                bfsResult.lowerGraphInsertEdge(tempEdge.name,tempVertex.name,tempEdge.weight);
                            } else if (vertexMark == 1) {
                                //凡是从一个下层结点bfs过来的点都可能连接上层与下层，共同包含了这部分异构结点，故上层与下层都要加边
                                bfsResult.lowerGraphInsertEdge(tempVertex.name,tempEdge.name,tempEdge.weight);
                                bfsResult.upperGraphInsertEdge(tempEdge.name,tempVertex.name,tempEdge.weight);
                            }
                            // 把V的邻居放入到队列
                            queue.offer(tempEdge.name);
                        }

                    } else {
                        if (vertexMark == 0) {
                            //凡是从一个上层结点bfs过来的点都可能连接上层与下层，共同包含了这部分异构结点，故上层与下层都要加边
                            bfsResult.upperGraphInsertEdge(tempVertex.name,tempEdge.name,tempEdge.weight);
                            bfsResult.lowerGraphInsertEdge(tempEdge.name,tempVertex.name,tempEdge.weight);
                        } else if (vertexMark == 1) {
                            //凡是从一个下层结点bfs过来的点都可能连接上层与下层，共同包含了这部分异构结点，故上层与下层都要加边
                            bfsResult.lowerGraphInsertEdge(tempVertex.name,tempEdge.name,tempEdge.weight);
                            bfsResult.upperGraphInsertEdge(tempEdge.name,tempVertex.name,tempEdge.weight);
                        }
                        // 把V的邻居放入到队列
                        queue.offer(tempEdge.name);
                    }
                    // 一直相当于把点V能连接到的点都放入到了队列
                    tempEdge = tempEdge.next;
                }
            }
        }
        return bfsResult;
    }


    //计算上层节点所有连边的最小权重值
    public double minWeightCompute(){
        // Scans only upper vertices, so each link is counted once from its upper side. With no
        // upper edges the starting 99999 is returned unchanged.
        double minWeight = 99999;
        Set<Map.Entry<String, Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Vertex> entry = iterator.next();
            // 获取头结点
            Vertex vertex = entry.getValue();
            if (vertex.mark==0){
                // 获取头结点的边结点
                Edge edge = vertex.next;
                while (edge!=null){
                    if (edge.weight<minWeight){
                        minWeight = edge.weight;
                    }
                    edge= edge.next;
                }
            }
        }
        return minWeight;
    }


    //计算上层节点所有连边的平均权重
    public double averageWeightCompute(){
        // Mean weight over the upper side's edges; with no upper edges this is 0 divided by 0,
        // which in double arithmetic gives NaN.
        double totalWeight = 0;
        double edgeNum =0;
        Set<Map.Entry<String, Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            if (vertex.mark==0){
                // 获取头结点的边结点
                abGraphAdjList.Edge edge = vertex.next;
                while (edge!=null){
                    totalWeight+=edge.weight;
                    edgeNum++;
                    edge = edge.next;
                }
            }
        }
        return totalWeight/edgeNum;
    }


    //计算图的密度
    //公式为（边的数量)/（|左部结点个数|*|右部结点个数|）的平方根
    public double densityCompute(){
        // Counts edges from the upper side only and divides by the square root of the upper count
        // times the lower count. Example: 2 upper vertices, 3 lower vertices and 4 links give 4 /
        // sqrt(6), about 1.63. With either layer empty the divisor is 0 and the result is infinite
        // or NaN.
        double edgeNum = 0;
        double uNum = 0;
        double lNum = 0;
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = this.vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取当前结点，即连边的起点结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            if (vertex.mark==0){
                uNum++;
                // 获取头结点的边结点
                abGraphAdjList.Edge edge = vertex.next;
                while (edge!=null){
                    edgeNum++;
                    edge = edge.next;
                }
            }
            else if(vertex.mark==1){
                lNum++;
            }

        }

        return edgeNum/Math.sqrt(uNum*lNum);
    }


    //计算dislike UserNumber/allUserNumber
    public double dislikeUserCompute(double aConstraint){
        // A user, meaning an upper vertex, is counted as disliking when its edges of weight 4 or
        // more number no more than 0.6 times aConstraint. Example with aConstraint 5: the boundary
        // is 3.0, so weights 5,4,2,4 give 3 good ratings and count as dislike, while 4 good
        // ratings would not. Returns the dislike fraction over upper vertices, NaN when there are
        // none.
        double boundary = 0.6*aConstraint;
        double goodRatingNum =0;
        double dislikeUserNum =0;
        double userNum=0;
        Set<Map.Entry<String, Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            if (vertex.mark==0){
                userNum++;
                // 获取头结点的边结点
                abGraphAdjList.Edge edge = vertex.next;
                while (edge!=null){
                    if(edge.weight>=4){
                        goodRatingNum++;
                    }
                    edge = edge.next;
                }
                if(goodRatingNum<=boundary){  //好评数量不超过边界值，则标记为dislike
                    dislikeUserNum++;
                }
                // Reset per upper vertex, because the counter is declared outside the loop.
                goodRatingNum=0;
            }
        }
        return dislikeUserNum/userNum;
    }



    // 第一种模型去尝试去掉图里与q不满足(aConstraint,bConstraint)的点v，并生成H结果图
    public void removeNoSatisfyABVertex(int aConstraint, int bConstraint, String qNode) {
        // Each round scans for the first vertex below its layer threshold (aConstraint for upper,
        // bConstraint for lower) that is not already queued, then drains the queue, deleting each
        // queued vertex with all its links and queueing neighbours that fall below their own
        // threshold. It returns once a scan finds every vertex passing, when the map becomes
        // empty, or when deleting a lower vertex would push qNode below aConstraint. In that last
        // case every link deleted in the current round is reinserted in both directions before
        // returning.
        abGraphAdjList S = new abGraphAdjList();
        Queue<String> queue = new LinkedList<>();
        // Counts vertices passing in the current scan; it equals the map size only when no vertex
        // triggered a break during that scan.
        int goodABVertexNum = 0; //检查好的AB点数量
        while (vertexsMap.size() != 0) {
            //删完所有不符合要求结点后，才会重新一轮，此时执行检查好的AB点数量代码
            Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
            Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
                // 获取当前结点
                abGraphAdjList.Vertex vertex = entry.getValue();
                if (vertex.mark == 0) {  //如果是A结点
                    if (vertex.degree < aConstraint) {  //如果A结点的度小于a的约束条件
                        if (!queue.contains(vertex.name)) {  //如果队列中没有这个结点将这个结点放入队列
                            queue.offer(vertex.name);
                            //从开头再开始循环检查vertexMap
                            goodABVertexNum = 0;
                            // Breaking after queueing a single vertex sends control to the
                            // deletion phase, so each round starts its cascade from one failing
                            // vertex.
                            break;
                        }
                    }
                } else if (vertex.mark == 1) {  //如果是B结点
                    if (vertex.degree < bConstraint) {  //如果B结点的度小于b的约束条件
                        if (!queue.contains(vertex.name)) {  //如果队列中没有这个结点将这个结点放入队列
                            queue.offer(vertex.name);
                            //从开头再开始循环检查vertexMap
                            goodABVertexNum = 0;
                            break;
                        }
                    }
                }
                goodABVertexNum++;
                if (goodABVertexNum == vertexsMap.size()) {  //说明所有结点均合格
                    //直接返回query结点所在的结果图
                    return;
                }

            }
            //删除哪些不合格的结点
            while (!queue.isEmpty()) {
                String willDeleteVertexName = queue.poll();

                abGraphAdjList.Vertex willDeleteVertex = vertexsMap.get(willDeleteVertexName);
                // Repeats until the vertex is gone from the map, since removeNode drops it only
                // when its last edge is removed.
                while (willDeleteVertex != null && vertexsMap.get(willDeleteVertexName) != null) {
                    if (willDeleteVertex.mark == 0) {
                        abGraphAdjList.Edge willDeleteEdge = willDeleteVertex.next;
                        // Because removeNode copies a successor into the removed node, this walk
                        // reads next after the copy and can pass over edges; the enclosing while
                        // then starts again from the first edge until the vertex is gone.
                        while (willDeleteEdge != null) {  //注意遍历边的顺序
                            String willDeleteEdgeName = willDeleteEdge.name;
                            float willDeleteEdgeWeight = willDeleteEdge.weight;
                            //删除结点
                            removeNode(willDeleteVertexName, willDeleteEdgeName);
                            removeNode(willDeleteEdgeName, willDeleteVertexName);
                            // S stores each deleted link once as an upper edge from upper to
                            // lower, the form the restore loop expects.
                            S.upperGraphInsertEdge(willDeleteVertexName, willDeleteEdgeName, willDeleteEdgeWeight);
                            if (vertexsMap.get(willDeleteEdgeName) != null) {
                                // Neighbours of an upper vertex are lower vertices, so they are
                                // tested against bConstraint.
                                if (vertexsMap.get(willDeleteEdgeName).degree < bConstraint && !queue.contains(willDeleteEdgeName)) {
                                    queue.offer(willDeleteEdgeName);
                                }
                            }
                            // 删除之后再取下一条边
                            willDeleteEdge = willDeleteEdge.next;
                        }
                    } else if (willDeleteVertex.mark == 1) {
                        //把待删除点的每条边记录到S中
                        abGraphAdjList.Edge willDeleteEdge = willDeleteVertex.next;
                        while (willDeleteEdge != null) {  //注意遍历边的顺序
                            String willDeleteEdgeName = willDeleteEdge.name;
                            float willDeleteEdgeWeight = willDeleteEdge.weight;
                            // The successor is read before removal; the unlinked successor object
                            // keeps its own name, weight and next, so this walk still visits every
                            // edge.
                            willDeleteEdge = willDeleteEdge.next;
                            //删除结点
                            removeNode(willDeleteVertexName, willDeleteEdgeName);
                            removeNode(willDeleteEdgeName, willDeleteVertexName);
                            // The lower vertex's neighbour is upper, so the link is stored with
                            // the upper name as source to match the upper branch.
                            S.upperGraphInsertEdge(willDeleteEdgeName, willDeleteVertexName, willDeleteEdgeWeight);
                            if (vertexsMap.get(willDeleteEdgeName) != null) {
                                // Only qNode's drop below aConstraint stops the cascade; any other
                                // upper neighbour below aConstraint is queued instead.
                                if (willDeleteEdgeName.equals(qNode) && vertexsMap.get(qNode).degree < aConstraint) {
                                    //把S中记录的边重新插回当前图
                                    Set<Map.Entry<String, abGraphAdjList.Vertex>> set1 = S.vertexsMap.entrySet();
                                    Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator1 = set1.iterator();
                                    while (iterator1.hasNext()) {
                                        Map.Entry<String, abGraphAdjList.Vertex>  entry1 = iterator1.next();
                                        abGraphAdjList.Vertex vertex1 = entry1.getValue();
                                        abGraphAdjList.Edge edge = vertex1.next;
                                        while (edge != null) {
                                            upperGraphInsertEdge(vertex1.name, edge.name, edge.weight);
                                            lowerGraphInsertEdge(edge.name, vertex1.name, edge.weight);
                                            edge = edge.next;
                                        }
                                    }
                                    //恢复后结束删点
                                    return;
                                } else {
                                    if (vertexsMap.get(willDeleteEdgeName).degree < aConstraint && !queue.contains(willDeleteEdgeName)) {
                                        queue.offer(willDeleteEdgeName);
                                    }
                                }
                            }

                        }
                    }
                }

            }

            // A fresh S per round means a restore only brings back links deleted in the current
            // round; earlier rounds stay deleted.
            S = new abGraphAdjList();

        }

    }


    //计算异构图的共享关键词百分比
    //只算下层每个节点的共享关键词百分比
    //还未用权重
    public double percentageOfSharedKeywords(ArrayList queryKeywordSet){
        // Over lower vertices only: the ratio of keyword entries found in the query set to all
        // keyword entries. Example: keywords [a,b,c] with query [a,b] add 3 to the total and 2 to
        // the matches, stopping after b. With no lower keywords the result is 0/0, NaN.
        double graphAllKeywordNum = 0;
        double graphSatisfyKeywordNum = 0;
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            if (vertex.mark==1){
                int tempCount = 0;
                // The full list size is added before matching, so stopping early below still
                // counts every keyword in the denominator.
                graphAllKeywordNum =graphAllKeywordNum+vertex.keyword.size();
                for (int i = 0; i <vertex.keyword.size() ; i++) {
                    if(queryKeywordSet.contains(vertex.keyword.get(i))){
                        tempCount++;
                        graphSatisfyKeywordNum++;
                        if(tempCount==queryKeywordSet.size()){  //该点已经包含了所有查询关键词，跳出内层循环
                            break;
                        }
                    }
                }
            }
        }
        return graphSatisfyKeywordNum/graphAllKeywordNum;
    }


    //计算完全满足所有查询关键词的顶点占总顶点数的百分比
    public double percentageOfFullSatisfyKeywordsVertex(ArrayList queryKeywordSet){
        // Counts vertices of both layers whose matches reach the query set's size, divided by the
        // number of vertices. With an empty query set no keyword is contained, so the count stays
        // 0.
        double graphAllUserNum = vertexsMap.size();
        double fullSatisfyKeywordsVertexNum = 0;
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
                int tempCount = 0;
                for (int i = 0; i <vertex.keyword.size() ; i++) {
                    if(queryKeywordSet.contains(vertex.keyword.get(i))){
                        tempCount++;
                        if(tempCount==queryKeywordSet.size()){
                            fullSatisfyKeywordsVertexNum++;
                            break;
                        }
                    }
                }

        }
        return fullSatisfyKeywordsVertexNum/graphAllUserNum;
    }


    //从给定图中为关键词为空的下层顶点复制关键词
    public void addLowerVertexKeyword(abGraphAdjList ab){
        // Gives each lower vertex with an empty keyword list the list of the same-named vertex in
        // ab. The reference is assigned, so both vertices then share one list object and later
        // changes to either show in both. Each such name must be a key of ab.vertexsMap, since the
        // looked-up vertex is dereferenced.
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            if (vertex.mark==1){
                if(vertex.keyword.isEmpty() ){
                    vertex.keyword= ab.vertexsMap.get(vertex.name).keyword;
                }
            }

        }
    }

    /**
     * Same as the overload above, reading keyword lists from a GraphAdjList's vertexsMap.
     */
    public void addLowerVertexKeyword(GraphAdjList ab){
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            if (vertex.mark==1){
                if(vertex.keyword.isEmpty() ){
                    vertex.keyword= ab.vertexsMap.get(vertex.name).keyword;
                }
            }

        }
    }


    //异构图更新把上层vertex的关键词加上
    public void addUpperVertexKeyword(){
        // Fills each upper vertex whose list is empty with the distinct keywords of its
        // neighbours, in edge order and then list order. It should run after lower vertices have
        // keywords, for example after addLowerVertexKeyword, or upper lists stay empty. Each edge
        // target must be a key of this map.
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            if (vertex.mark==0){
                if(vertex.keyword.isEmpty() ){
                    abGraphAdjList.Edge edge = vertex.next;   //边结点实际上就是相连的下层顶点
                    while (edge!=null){
                        ArrayList tempArraylist =vertexsMap.get(edge.name).keyword;
                        for (int i = 0; i <tempArraylist.size() ; i++) {
                            if(!vertex.keyword.contains(tempArraylist.get(i))){
                                vertex.keyword.add(tempArraylist.get(i));
                            }
                        }
                        edge = edge.next;
                    }

                }
            }

        }
    }


    //异构图里所有节点计算其关键词匹配得分
    public void keywordScoreCompute(ArrayList queryKeywordSet){
        // Score is the number of the vertex's keyword entries found in the query set, capped at
        // the query size. Example: keywords [a,b,c] with query [b,c] score 2. Every vertex is
        // rescored, so a shrinking query set lowers earlier scores.
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            int tempScore =0;
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取当前结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            for (int i = 0; i <vertex.keyword.size() ; i++) {
                if(queryKeywordSet.contains(vertex.keyword.get(i))){
                    tempScore++;
                    if(tempScore==queryKeywordSet.size()){ //说明所有关键词都满足，故跳出循环
                        break;
                    }
                }
            }
            vertex.keywordScore=tempScore;
        }

    }



    //计算这张图的所有点的keywordScore的平均值
    public double averageKeywordScoreCompute(ArrayList queryKeywordSet){
        // Mean stored score divided by the query size, so a graph where every vertex matches the
        // whole query gives 1. Example: scores 2,1,0 with two query keywords give (3/3)/2 = 0.5.
        // It reads keywordScore only, which stays 0 until keywordScoreCompute runs.
        double allScore = 0;
        double vertexNum = vertexsMap.size();
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取当前结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            allScore +=vertex.keywordScore;
        }

        return (allScore/vertexNum)/queryKeywordSet.size();
    }


    //计算这张图的所有点的最小的keywordScore
    public double minKeywordScoreCompute(ArrayList queryKeywordSet){
        // Smallest stored score normalised by the query size; with an empty map the starting 99999
        // is divided instead.
        double minScore = 99999;
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取当前结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            if(vertex.keywordScore< minScore){
                minScore = vertex.keywordScore;
            }
        }

        return minScore/queryKeywordSet.size();
    }



    //计算这张图的共同关键词频率
    //计算每个查询关键词在所有点中出现的次数之和，再除以图中点数乘以查询关键词总数
    public double CMFCompute(ArrayList queryKeywordSet){
        // Counts vertex and query-keyword pairs where the vertex's list contains the keyword,
        // normalised by vertex count and query size. Example: 3 vertices and query [a,b], with a
        // in 2 lists and b in 1, give (3/3)/2 = 0.5.
        double satisfyVertexNum = 0;
        for (int i = 0; i <queryKeywordSet.size() ; i++) {
            Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
            Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
                // 获取当前结点
                abGraphAdjList.Vertex vertex = entry.getValue();
                if(vertex.keyword.contains(queryKeywordSet.get(i))){
                    satisfyVertexNum++;
                }
            }
        }

        return (satisfyVertexNum/vertexsMap.size())/queryKeywordSet.size();
    }


    /**
     * Keeps masterList's order and repeated elements; each contains call scans slaveList, so the
     * cost grows with the product of the two sizes.
     */
    public static <T> List<T> getIntersection(List<T> masterList, List<T> slaveList) {
        return masterList.stream()  //继续创建流
                .filter(slaveList::contains) //过滤，只留下存在于slaveList的元素
                .collect(Collectors.toList()); //继续转成list
    }


    /**
     * Concatenates both lists, then distinct keeps the first occurrence of each element by equals,
     * so masterList's order comes first.
     */
    public static <T> List<T> getUnionSet(List<T> masterList, List<T> slaveList) {
        List<T> list =new ArrayList<> ();
        list.addAll(masterList);
        list.addAll(slaveList);
        return list.stream()  //继续创建流
                .distinct()  //去重
                .collect(Collectors.toList());//继续转成list
    }


    //计算这张图的下层节点的平均关键词的杰卡德相似度
    public double CPJCompute(){
        // Averages Jaccard similarity over every ordered pair of lower vertices, self-pairs
        // included, dividing the sum by the square of the lower count. Example: two lower vertices
        // with [a,b] and [b,c] give 1 + 1/3 + 1/3 + 1 = 8/3, divided by 4 is about 0.67. With no
        // lower vertices the result is NaN.
        double sumOfSimilarity = 0;
        double sumOfLayerNum = 0;
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取当前结点
            Vertex vertex = entry.getValue();
            if (vertex.mark==1){
                //对于下层点，计算下层每个点之间的jaccrad相似度
                //相似度总和需除以下层点数的平方
                sumOfLayerNum++;
                Set<Map.Entry<String, abGraphAdjList.Vertex>> set1 = vertexsMap.entrySet();
                Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator1 = set1.iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<String, abGraphAdjList.Vertex> entry1 = iterator1.next();
                    // 获取当前结点
                    abGraphAdjList.Vertex vertex1 = entry1.getValue();
                    if (vertex1.mark==1){
                        //求这个点和另一个下层结点的相似度
                        List<String> intersection = getIntersection(vertex.keyword,vertex1.keyword);
                        List<String> unionSet = getUnionSet(vertex.keyword,vertex1.keyword);
                        // 两个关键词都为空时并集为空，相似度记为0
                        double similarity = unionSet.isEmpty() ? 0 : (double) intersection.size()/ unionSet.size();
                        sumOfSimilarity +=similarity;
                    }
                }
            }
        }

        return  (sumOfSimilarity/sumOfLayerNum) / sumOfLayerNum;
    }


    //计算这张图的同层间节点的内聚性
    public double CSSCompute(){
        // Same averaging as CPJCompute but over upper vertices, using as each vertex's set the
        // names of its neighbours. Both lists are reused across iterations, so v2List is cleared
        // after each pair and v1List after each outer vertex.
        double sumOfLayerNum = 0;
        double sumOfSimilarity = 0;
        ArrayList v1List = new ArrayList();
        ArrayList v2List = new ArrayList();
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取当前结点
            Vertex vertex = entry.getValue();
            if (vertex.mark==0){
                //对于每一个u1结点，把它相连得v层vertex存放在list1中
                //相似度总和需除以上层点数的平方
                sumOfLayerNum++;
                abGraphAdjList.Edge edge = vertex.next;
                while (edge!=null){
                    v1List.add(edge.name);
                    edge = edge.next;
                }
                //再次遍历上层vertex
                Set<Map.Entry<String, abGraphAdjList.Vertex>> set1 = vertexsMap.entrySet();
                Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator1 = set1.iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<String, abGraphAdjList.Vertex> entry1 = iterator1.next();
                    // 获取当前结点
                    abGraphAdjList.Vertex vertex1 = entry1.getValue();
                    if (vertex1.mark==0){
                        //把u2的边存入v2里
                        abGraphAdjList.Edge edge1 = vertex1.next;
                        while (edge1!=null){
                            v2List.add(edge1.name);
                            edge1 = edge1.next;
                        }
                        //求这个点和另一个上层结点的相似度
                        List<String> intersection = getIntersection(v1List,v2List);
                        List<String> unionSet = getUnionSet(v1List,v2List);
                        double similarity = (double) intersection.size()/ unionSet.size();
                        sumOfSimilarity +=similarity;
                        v2List.clear();
                    }
                }
                v1List.clear();
            }
        }

        return  (sumOfSimilarity/sumOfLayerNum) / sumOfLayerNum;
    }



    /**
     * Walks every adjacency list without printing or changing any state.
     */
    public void print() {
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            // 获取头结点的边结点
            abGraphAdjList.Edge edge = vertex.next;
            while (edge != null) {
                edge = edge.next;
            }
        }
    }


    //显示图里面的U层结点数量和L层节点数量
    public ArrayList<Integer> showUnumLnum() {
        // Prints and returns the counts as [upper, lower]; a vertex with any other mark value is
        // in neither count.
        int uNum = 0;
        int lNum = 0;
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取头结点
            abGraphAdjList.Vertex vertex = entry.getValue();
            // 统计u层节点
            if (vertex.mark == 0) {
                uNum++;
            }
            // 统计L层节点
            if (vertex.mark == 1) {
                lNum++;
            }

        }
        System.out.println("U层顶点数为："+uNum);
        System.out.println("L层顶点数为："+lNum);
        ArrayList<Integer> vertexs = new ArrayList<Integer>();
        vertexs.add(uNum);
        vertexs.add(lNum);
        return vertexs;
    }



    //显示图里面的U层结点的平均度数
    public double showUAvgDegree() {
        // Edges counted from upper vertices divided by the number of upper vertices, which is
        // their mean degree; with no upper vertices it is NaN.
        double uNum = 0;
        double neiNum = 0;
        Set<Map.Entry<String, abGraphAdjList.Vertex>> set = vertexsMap.entrySet();
        Iterator<Map.Entry<String, abGraphAdjList.Vertex>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, abGraphAdjList.Vertex> entry = iterator.next();
            // 获取该点
            Vertex vertex = entry.getValue();
            //遍历所有U顶点，计算顶点的邻居数量
            if (vertex.mark==0){
                uNum++;
                abGraphAdjList.Edge edge = vertex.next;
                while (edge!=null){
                    neiNum++;
                    edge = edge.next;
                }
            }


        }
        System.out.println("用户在社区中平均观看的电影数量为："+neiNum/uNum);
        return neiNum/uNum;
    }




    /**
     * Inserts three upper edges, then removes A's edges. The first removal copies A's C edge over
     * its B edge, leaving one edge; the second finds it as the only edge and drops A from the map,
     * so only B remains as a key.
     */
    public static void main(String[] args) {
        abGraphAdjList graph = new abGraphAdjList();
        graph.upperGraphInsertEdge("A", "B", 1);
        graph.upperGraphInsertEdge("A", "C", 1);
        graph.upperGraphInsertEdge("B", "C", 1);

        System.out.println("************");

        graph.removeNode("A","B");
        graph.removeNode("A","C");

    }
}
