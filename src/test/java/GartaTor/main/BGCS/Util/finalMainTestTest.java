/*
 * Drives the finalMainTest entry points end to end and checks the JSON results. The same ratings
 * are given either as a list of "user;item;rating;keywords" records or as a file written to a
 * temporary folder. Every community must contain u0, and the strong, loose, keyword-free and SC
 * variants each add their own checks. The peel cases use small graphs whose outcome can be worked
 * out by hand. The last test runs main on a sample file and parses what it prints.
 */
package GartaTor.main.BGCS.Util;

import com.alibaba.fastjson.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class finalMainTestTest {

    /**
     * JUnit creates the folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // m0、m1 带两个查询关键词，m2 只带 Drama，m3 一个都不带
    private final ArrayList<String> records = new ArrayList<>(Arrays.asList(
            "u0;m0;5;Drama,Comedy", "u0;m1;4;Drama,Comedy", "u0;m2;3;Drama", "u0;m3;4;Action",
            "u1;m0;4;Drama,Comedy", "u1;m1;5;Drama,Comedy", "u1;m2;4;Drama",
            "u2;m0;3;Drama,Comedy", "u2;m1;4;Drama,Comedy", "u2;m2;5;Drama"));
    private final ArrayList<String> keywords = new ArrayList<>(Arrays.asList("Drama", "Comedy"));

    private String recordFile() throws IOException {
        File file = folder.newFile("records.txt");
        // Writes one record per line.
        Files.write(file.toPath(), records);
        return file.getPath();
    }

    private static abGraphAdjList community(JSONObject result) {
        // The community is held in the result as the graph object itself, so it is cast back
        // rather than parsed.
        abGraphAdjList community = (abGraphAdjList) result.get("out_Community");
        assertTrue(community.vertexsMap.containsKey("u0"));
        return community;
    }

    // strong: 社区里每个下层顶点都带全部查询关键词
    private void assertStrong(JSONObject result) {
        abGraphAdjList community = community(result);
        assertTrue(community.vertexsMap.containsKey("m0"));
        for (abGraphAdjList.Vertex vertex : community.vertexsMap.values()) {
            if (vertex.mark == 1) {
                assertTrue(vertex.name, vertex.keyword.containsAll(keywords));
            }
        }
    }

    // loose: 只带 Drama 的 m2 留下，不带查询关键词的 m3 被去掉
    private void assertLoose(JSONObject result) {
        abGraphAdjList community = community(result);
        assertTrue(community.vertexsMap.containsKey("m2"));
        assertFalse(community.vertexsMap.containsKey("m3"));
    }

    @Test
    public void awcsStrongFromList() {
        assertStrong(finalMainTest.getAWCSResults("u0", 2, 2, "strong", keywords, records));
    }

    @Test
    public void awcsStrongFromFile() throws IOException {
        assertStrong(finalMainTest.getAWCSResults("u0", 2, 2, "strong", keywords, recordFile()));
    }

    @Test
    public void awcsLooseFromList() {
        assertLoose(finalMainTest.getAWCSResults("u0", 2, 2, "loose", keywords, records));
    }

    @Test
    public void awcsLooseFromFile() throws IOException {
        assertLoose(finalMainTest.getAWCSResults("u0", 2, 2, "loose", keywords, recordFile()));
    }

    @Test
    public void scFromList() {
        JSONObject result = finalMainTest.getSCResults("u0", 2, 2, keywords, records);
        // u0 has four ratings, m0 to m3; the list variant reports this under qNode_deg and the
        // file variant under searchNode_degree.
        assertEquals(4, result.get("qNode_deg"));
        // m3 carries neither query keyword, so it is expected to be absent.
        assertFalse(community(result).vertexsMap.containsKey("m3"));
    }

    @Test
    public void scFromFile() throws IOException {
        JSONObject result = finalMainTest.getSCResults("u0", 2, 2, keywords, recordFile());
        assertEquals(4, result.get("searchNode_degree"));
        assertFalse(community(result).vertexsMap.containsKey("m3"));
    }

    // 无关键字搜索：sign 为空或 null 时，peel 直接在 core 上运行
    @Test
    public void awcsWithoutKeywordSearchPeelsTheCore() throws IOException {
        String file = recordFile();
        // Both an empty string and null must select the keyword-free path, for list and file input
        // alike.
        for (String sign : new String[]{"", null}) {
            for (JSONObject result : Arrays.asList(finalMainTest.getAWCSResults("u0", 2, 2, sign, keywords, records),
                    finalMainTest.getAWCSResults("u0", 2, 2, sign, keywords, file))) {
                assertTrue(community(result).vertexsMap.containsKey("m2"));
                assertEquals(0, result.get("noSatisfiedNum"));
            }
        }
    }

    // SC 的 peel 结果中每个顶点都满足它那一层的约束
    private JSONObject peelWithinBounds(int aConstraint, int bConstraint, String... example) {
        JSONObject result = finalMainTest.getSCResults("u0", aConstraint, bConstraint,
                new ArrayList<>(Arrays.asList("Drama")), new ArrayList<>(Arrays.asList(example)));
        for (abGraphAdjList.Vertex vertex : community(result).vertexsMap.values()) {
            // Mark 0 is checked against α and any other mark against β.
            assertTrue(vertex.name, vertex.degree >= (vertex.mark == 0 ? aConstraint : bConstraint));
        }
        assertEquals(0, result.get("noSatisfiedNum"));
        return result;
    }

    // 两张图都是 core 本身：删下层点后要检查其上层邻居，删点时不能跳过边
    @Test
    public void peelLeavesEveryVertexWithinItsBound() {
        JSONObject result = peelWithinBounds(2, 2, "u0;m0;2;Drama", "u0;m1;5;Drama", "u0;m2;4;Drama", "u0;m3;2;Drama",
                "u1;m1;2;Drama", "u1;m3;2;Drama", "u2;m0;5;Drama", "u2;m2;4;Drama");
        assertEquals(2.0, result.getDoubleValue("minScore"), 0);

        // Every vertex sits exactly on its bound, upper 2 and lower 3, so nothing can be peeled
        // and all five vertices stay.
        result = peelWithinBounds(2, 3, "u0;m0;4;Drama", "u0;m4;5;Drama", "u2;m0;4;Drama", "u2;m4;1;Drama",
                "u3;m0;2;Drama", "u3;m4;4;Drama");
        assertEquals(5, community(result).vertexsMap.size());
    }

    // 0 权重的边照常剥掉；停止判断只看当前图的边；查询点的最后一条边最轻时停在删它之前
    @Test
    public void peelStopsOnTheCurrentGraphBeforeLosingTheQueryVertex() {
        // The 0-weight edge to m0 is peeled like any other, leaving u0 with two edges of weight 3,
        // which matches the expected minScore.
        JSONObject result = peelWithinBounds(1, 1, "u0;m0;0;Drama", "u0;m1;3;Drama", "u0;m2;3;Drama");
        assertEquals(3.0, result.getDoubleValue("minScore"), 0);

        // Each item has exactly 2 users, so any item that loses an edge falls below β = 2.
        result = peelWithinBounds(1, 2, "u0;m1;2;Drama", "u0;m2;3;Drama", "u1;m3;3;Drama", "u2;m1;3;Drama",
                "u2;m2;2;Drama", "u2;m3;1;Drama");
        assertEquals(4, community(result).vertexsMap.size());

        // u0's only edge, of weight 1, is the lightest, so peeling must stop before it and all
        // four vertices remain.
        result = peelWithinBounds(1, 1, "u0;m0;1;Drama", "u1;m0;2;Drama", "u1;m1;3;Drama");
        assertEquals(4, community(result).vertexsMap.size());
    }

    @Test
    public void mainPrintsLooseAwcsThenSc() {
        // System.out is swapped for a buffer and restored in finally, so even a failing main
        // leaves output working for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            finalMainTest.main(new String[]{"data/sample-ratings.txt"});
        } finally {
            System.setOut(out);
        }
        ArrayList<JSONObject> results = new ArrayList<>();
        // Only lines starting with "{" are taken as JSON results; other printed text is ignored.
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith("{")) {
                results.add(JSONObject.parseObject(line));
            }
        }
        // Loose AWCS is printed first and SC second.
        assertEquals(2, results.size());
        assertTrue(results.get(0).containsKey("AWCS_CMF"));
        assertTrue(results.get(1).containsKey("SC_CMF"));
        for (JSONObject result : results) {
            // Both results must contain the same fixed vertex and report no unsatisfied vertices.
            assertTrue(result.getJSONObject("out_Community").getJSONObject("vertexsMap").containsKey("204169"));
            assertEquals(0, result.getIntValue("noSatisfiedNum"));
        }
    }
}
