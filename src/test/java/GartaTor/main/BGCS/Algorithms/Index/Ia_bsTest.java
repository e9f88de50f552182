/*
 * Builds the α = 2 index on a ten-rating graph, checks the β at which each vertex drops out and
 * the degrees stored up to then, and queries the index.
 */
package GartaTor.main.BGCS.Algorithms.Index;

import GartaTor.main.BGCS.Util.DataReader;
import GartaTor.main.BGCS.Util.GraphAdjList;
import GartaTor.main.BGCS.Util.abGraphAdjList;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class Ia_bsTest {

    // u4 只看了 m0；m2 只有 u2、u3 看过，u3 还看了 m1
    private final DataReader reader = new DataReader(new ArrayList<>(Arrays.asList(
            "u0;m0;5;Drama", "u0;m1;4;Drama", "u1;m0;4;Drama", "u1;m1;5;Drama",
            "u2;m0;3;Drama", "u2;m1;4;Drama", "u2;m2;2;Drama",
            "u3;m1;3;Drama", "u3;m2;4;Drama", "u4;m0;1;Drama")));
    private final Ia_bs index = new Ia_bs();

    /**
     * Reads the α = 2 row; it would throw for a vertex with no such row, which is why u4 is
     * checked directly.
     */
    private Map<Integer, Integer> realDegreeMap(GraphAdjList graph, String name) {
        return graph.vertexsMap.get(name).degree.get(2).realDegreeMap;
    }

    @Test
    public void buildIndexDropsVertexAtTheBetaWhereItFallsShort() {
        // Round β=1 removes u4 (degree 1 < 2), leaving m0 with 3. Round 2 removes nothing, since
        // m0 has 3, m1 has 4 and m2 has 2. Round 3 removes m2, then u3 falls to 1 and goes, which
        // cuts m1 to 3. Round 4 removes m0 and m1, which empties the core.
        index.buildIndex(reader, 2);

        // u4 的度不到 α，任何 β 下都不在 core 中；它离开后 m0 的度为 3
        assertNull(reader.upperGraph.vertexsMap.get("u4").degree.get(2));
        assertEquals(Integer.valueOf(3), realDegreeMap(reader.lowerGraph, "m0").get(1));
        // m2 在 β=2 时还在，β=3 时掉出；u3 随之不足 α，m1 的度从 4 降到 3
        assertEquals(Integer.valueOf(2), realDegreeMap(reader.lowerGraph, "m2").get(2));
        assertNull(realDegreeMap(reader.lowerGraph, "m2").get(3));
        assertEquals(Integer.valueOf(2), realDegreeMap(reader.upperGraph, "u3").get(2));
        assertNull(realDegreeMap(reader.upperGraph, "u3").get(3));
        assertEquals(Integer.valueOf(4), realDegreeMap(reader.lowerGraph, "m1").get(2));
        assertEquals(Integer.valueOf(3), realDegreeMap(reader.lowerGraph, "m1").get(3));
        // m0、m1 撑到 β=3，β=4 时 core 为空
        assertEquals(Integer.valueOf(3), realDegreeMap(reader.lowerGraph, "m0").get(3));
        assertNull(realDegreeMap(reader.lowerGraph, "m0").get(4));
    }

    @Test
    public void queryReturnsTheCoreAroundTheVertexOrAnEmptyGraph() {
        index.buildIndex(reader, 2);

        // The (2,3)-core around u0 is u0, u1, u2, m0 and m1; the tests treat mark 1 as the lower
        // layer.
        abGraphAdjList core = index.query("u0", 2, 3, reader.upperGraph, reader.lowerGraph);
        assertEquals(5, core.vertexsMap.size());
        assertEquals(2, core.vertexsMap.get("u2").degree);
        assertEquals(3, core.vertexsMap.get("m1").degree);
        assertEquals(1, core.vertexsMap.get("m1").mark);

        assertTrue(index.query("u4", 2, 1, reader.upperGraph, reader.lowerGraph).vertexsMap.isEmpty());
        // No vertex survived β=4, so even u0 yields an empty graph.
        assertTrue(index.query("u0", 2, 4, reader.upperGraph, reader.lowerGraph).vertexsMap.isEmpty());
    }
}
