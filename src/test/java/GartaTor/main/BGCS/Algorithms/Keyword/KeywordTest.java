/*
 * Builds the (2,2)-core around u0 with keywords attached, then checks that the strong filter keeps
 * fewer vertices than the loose one.
 */
package GartaTor.main.BGCS.Algorithms.Keyword;

import GartaTor.main.BGCS.Algorithms.Index.Ia_bs;
import GartaTor.main.BGCS.Util.DataReader;
import GartaTor.main.BGCS.Util.abGraphAdjList;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class KeywordTest {

    private final ArrayList<String> keywords = new ArrayList<>(Arrays.asList("Drama", "Comedy"));

    // 与 finalMainTest 相同：core 结果加上下层、上层顶点的关键词
    private abGraphAdjList core() {
        DataReader reader = new DataReader(new ArrayList<>(Arrays.asList(
                "u0;m0;5;Drama,Comedy", "u0;m1;4;Drama,Comedy", "u0;m2;3;Drama",
                "u1;m0;4;Drama,Comedy", "u1;m1;5;Drama,Comedy", "u1;m2;4;Comedy",
                "u2;m2;5;Drama", "u2;m3;3;Comedy", "u0;m3;2;Comedy")), keywords);
        Ia_bs index = new Ia_bs();
        index.buildIndex(reader, 2);
        // All seven vertices qualify: u0 has 4 items, u1 has 3 and u2 has 2, and every item has 2
        // or 3 users.
        abGraphAdjList core = index.query("u0", 2, 2, reader.upperGraph, reader.lowerGraph);
        core.addLowerVertexKeyword(reader.lowerGraph);
        core.addUpperVertexKeyword();
        return core;
    }

    @Test
    public void strongAndLooseKeepDifferentVertices() {
        // Each filter gets its own core(), because both remove vertices from the graph they are
        // given.
        abGraphAdjList strong = new Strong().query("u0", 2, 2, keywords, core());
        abGraphAdjList loose = new Loose().globalQuery("u0", 2, 2, keywords, core());

        // strong 只留两个关键词都有的 m0、m1，u2 因此不满足 α
        assertEquals(Arrays.asList("u0", "m0", "m1", "u1"), new ArrayList<>(strong.vertexsMap.keySet()));
        assertEquals(7, loose.vertexsMap.size());
        assertTrue(loose.vertexsMap.containsKey("m3"));
    }
}
