/*
 * Only the first record carries Comedy, so one edge is kept, and m1 and u1, which appear only in
 * the other records, are never created; amax is expected to be 1.
 */
package GartaTor.main.BGCS.Util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DataReaderTest {

    @Test
    public void keywordFilterDropsRecordsWithNoQueryKeyword() {
        DataReader reader = new DataReader(new ArrayList<>(Arrays.asList(
                "u0;m0;5;Drama,Comedy", "u0;m1;4;Action", "u1;m1;3;Horror,Action")),
                new ArrayList<>(Arrays.asList("Comedy")));
        assertEquals(1, reader.numOfEdges);
        assertFalse(reader.lowerGraph.vertexsMap.containsKey("m1"));
        assertFalse(reader.upperGraph.vertexsMap.containsKey("u1"));
        assertEquals(1, reader.amax);
    }
}
