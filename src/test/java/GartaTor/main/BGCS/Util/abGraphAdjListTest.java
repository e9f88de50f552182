/*
 * Builds both directions of every edge by hand, as Ia_bs.query does, then removes m1 and checks
 * the cascade and the degrees left behind.
 */
package GartaTor.main.BGCS.Util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

public class abGraphAdjListTest {

    @Test
    public void removeVertexLeavesNoEdgeToItOnEitherSide() {
        abGraphAdjList graph = new abGraphAdjList();
        String[][] edges = {{"u0", "m0"}, {"u0", "m1"}, {"u0", "m2"}, {"u1", "m0"}, {"u1", "m1"}, {"u2", "m1"}};
        for (String[] edge : edges) {
            graph.upperGraphInsertEdge(edge[0], edge[1], 1);
            graph.lowerGraphInsertEdge(edge[1], edge[0], 1);
        }
        graph.removeVertex("m1");

        assertFalse(graph.vertexsMap.containsKey("m1"));
        // u2 只连着 m1，随之消失
        assertFalse(graph.vertexsMap.containsKey("u2"));
        for (abGraphAdjList.Vertex vertex : graph.vertexsMap.values()) {
            for (abGraphAdjList.Edge edge = vertex.next; edge != null; edge = edge.next) {
                assertNotEquals("m1", edge.name);
            }
        }
        // u0 loses m1 and keeps m0 and m2; u1 keeps only m0.
        assertEquals(2, graph.vertexsMap.get("u0").degree);
        assertEquals(1, graph.vertexsMap.get("u1").degree);
    }
}
