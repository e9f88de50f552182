/*
 * Builds weighted bipartite graphs from records of the form upper;lower;weight;keywords, read from
 * a file or from a list of lines. Each kept record becomes one edge inserted upper-to-lower into
 * upperGraph and lower-to-upper into lowerGraph; the two constructors that take a keyword list
 * also insert it both ways into sumGraph and keep a record only when one of its keywords is in
 * that list. After loading, each constructor fills the node counts and the maximum degree of each
 * side.
 */
package GartaTor.main.BGCS.Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataReader {

    /**
     * Sum of the upper and lower vertex map sizes, set after loading.
     */
    public int numOfNodes = 0;
    /**
     * Counts records loaded as edges; a record matching several query keywords still counts once.
     */
    public int numOfEdges = 0;
    public int originalNumOfEdges = 0;
    public int uNumOfNodes = 0;
    public int lNumOfNodes = 0;

    /**
     * Largest degree in upperGraph (amax) and lowerGraph (bmax), taken from getMaxDegree after
     * loading.
     */
    public int amax = 0;
    public int bmax = 0;


    /**
     * Holds each edge from its first field to its second, while lowerGraph holds the reverse
     * direction.
     */
    public GraphAdjList upperGraph = new GraphAdjList();
    public GraphAdjList lowerGraph = new GraphAdjList();
    public GraphAdjList originalUpperGraph = new GraphAdjList();
    public GraphAdjList originalLowerGraph = new GraphAdjList();

    public GraphAdjList originalGraph = new GraphAdjList();

    /**
     * Holds both directions of every kept edge in one graph, and only the constructors that take a
     * keyword list fill it.
     */
    public abGraphAdjList sumGraph = new abGraphAdjList();


    public GraphAdjList anotherLowerGraph = new GraphAdjList();


    public Map<String,Integer> degreeTest = new LinkedHashMap<>();

    public GraphAdjList c4Graph = new GraphAdjList();


    /**
     * Load data and generate graph E with preprocessing
     * @param dataName path of the data file
     * @param coreQueryKeywordList keywords an edge must carry to be loaded
     */
    public DataReader(String dataName, ArrayList coreQueryKeywordList){
        // 图数据的初始化，将数据集的数据加载到图数据结构中
        // 下面为数据集缓冲流读入方式
        try (FileReader fileReader = new FileReader(dataName);
             BufferedReader br = new BufferedReader(fileReader)) {
            String oneLine;
            // Each line needs at least four ';'-separated fields: upper name, lower name, a float
            // weight and comma-separated keywords; fewer fields make attributes[3] throw, and a
            // non-numeric weight makes parseFloat throw.
            while ((oneLine = br.readLine())!=null){
                String[] attributes = oneLine.split(";");
                String[] keywordList = attributes[3].split(",");

                // Example: line u1;v1;0.5;a,b with list [b] skips a, matches b, loads edge u1-v1
                // with weight 0.5 and breaks, so numOfEdges grows by 1.
                for (int i = 0; i < keywordList.length; i++){
                    if(!(coreQueryKeywordList.contains(keywordList[i]))){
                        continue;
                    }

                    upperGraph.upperGraphInsertEdge(attributes[0], attributes[1], Float.parseFloat(attributes[2]));
                    lowerGraph.lowerGraphInsertEdge(attributes[1], attributes[0], Float.parseFloat(attributes[2]));


                    sumGraph.upperGraphInsertEdge(attributes[0], attributes[1], Float.parseFloat(attributes[2]));
                    sumGraph.lowerGraphInsertEdge(attributes[1], attributes[0], Float.parseFloat(attributes[2]));


                    // 将当前采取的图的该顶点的属性集合赋值
                    GraphAdjList.Vertex tempVertex = lowerGraph.vertexsMap.get(attributes[1]);
                    // Keywords are set only on the lower vertex, and only by the first loaded line
                    // that reaches it; all of that line's keywords are copied, not just the
                    // matching ones.
                    if (tempVertex.keyword.isEmpty()){
                        for (int j = 0; j < keywordList.length; j++){
                            tempVertex.keyword.add(keywordList[j]);
                        }
                    }

                    abGraphAdjList.Vertex tempVertex2 = sumGraph.vertexsMap.get(attributes[1]);
                    if (tempVertex2.keyword.isEmpty()){
                        for (int j = 0; j < keywordList.length; j++){
                            tempVertex2.keyword.add(keywordList[j]);
                        }
                    }

                    // 边+1
                    numOfEdges += 1;

                    // Stops a record from being inserted once per matching keyword.
                    break;
                }
            }

            // 统计G中的点数与上下层的最大度
            numOfNodes = upperGraph.vertexsMap.size() + lowerGraph.vertexsMap.size();

            // Upper and lower names sit in separate maps, so a name used on both sides is counted
            // twice in numOfNodes.
            uNumOfNodes = upperGraph.vertexsMap.size();
            lNumOfNodes = lowerGraph.vertexsMap.size();


            amax = upperGraph.getMaxDegree();
            bmax = lowerGraph.getMaxDegree();

        } catch (IOException e) {
            // 读取失败交给调用者，不再返回空图
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Same loading as the file constructor, but each list element is one record line; null or
     * empty elements are skipped.
     */
    public DataReader(ArrayList<String> dataNameList, ArrayList<String> coreQueryKeywordList){
        // 图数据的初始化，将数据集的数据加载到图数据结构中

        for (String oneLine:dataNameList){
            if (oneLine == null || oneLine.isEmpty()){
                continue;
            }

            String[] attributes = oneLine.split(";");
            String[] keywordList = attributes[3].split(",");

            for (int i = 0; i < keywordList.length; i++){
                if(!(coreQueryKeywordList.contains(keywordList[i]))){
                    continue;
                }

                upperGraph.upperGraphInsertEdge(attributes[0], attributes[1], Float.parseFloat(attributes[2]));
                lowerGraph.lowerGraphInsertEdge(attributes[1], attributes[0], Float.parseFloat(attributes[2]));


                sumGraph.upperGraphInsertEdge(attributes[0], attributes[1], Float.parseFloat(attributes[2]));
                sumGraph.lowerGraphInsertEdge(attributes[1], attributes[0], Float.parseFloat(attributes[2]));


                // 将当前采取的图的该顶点的属性集合赋值
                GraphAdjList.Vertex tempVertex = lowerGraph.vertexsMap.get(attributes[1]);
                if (tempVertex.keyword.isEmpty()){
                    for (int j = 0; j < keywordList.length; j++){
                        tempVertex.keyword.add(keywordList[j]);
                    }
                }

                abGraphAdjList.Vertex tempVertex2 = sumGraph.vertexsMap.get(attributes[1]);
                if (tempVertex2.keyword.isEmpty()){
                    for (int j = 0; j < keywordList.length; j++){
                        tempVertex2.keyword.add(keywordList[j]);
                    }
                }

                // 边+1
                numOfEdges += 1;

                // Same one-edge-per-record rule as in the file constructor.
                break;
            }
        }

        // 统计G中的点数与上下层的最大度
        numOfNodes = upperGraph.vertexsMap.size() + lowerGraph.vertexsMap.size();

        uNumOfNodes = upperGraph.vertexsMap.size();
        lNumOfNodes = lowerGraph.vertexsMap.size();


        amax = upperGraph.getMaxDegree();
        bmax = lowerGraph.getMaxDegree();

    }


    /**
     * Load data and generate graph E without preprocessing
     * @param dataName path of the data file
     */
    public DataReader(String dataName){
        // 图数据的初始化，将数据集的数据加载到图数据结构中
        // 下面为数据集缓冲流读入方式
        try (FileReader fileReader = new FileReader(dataName);
             BufferedReader br = new BufferedReader(fileReader)) {
            String oneLine;
            // Every line is loaded with no keyword filter, and sumGraph is not filled here.
            while ((oneLine = br.readLine())!=null){
                String[] attributes = oneLine.split(";");
                String[] keywordList = attributes[3].split(",");

                upperGraph.upperGraphInsertEdge(attributes[0], attributes[1], Float.parseFloat(attributes[2]));
                lowerGraph.lowerGraphInsertEdge(attributes[1], attributes[0], Float.parseFloat(attributes[2]));

                // 将当前采取的图的该顶点的属性集合赋值
                GraphAdjList.Vertex tempVertex = lowerGraph.vertexsMap.get(attributes[1]);
                if (tempVertex.keyword.isEmpty()){
                    for (int j = 0; j < keywordList.length; j++){
                        tempVertex.keyword.add(keywordList[j]);
                    }
                }

                // 边+1
                numOfEdges += 1;
            }

            // 统计G中的点数与上下层的最大度
            numOfNodes = upperGraph.vertexsMap.size() + lowerGraph.vertexsMap.size();

            uNumOfNodes = upperGraph.vertexsMap.size();
            lNumOfNodes = lowerGraph.vertexsMap.size();


            amax = upperGraph.getMaxDegree();
            bmax = lowerGraph.getMaxDegree();

        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * List form of the unfiltered loader; only null elements are skipped, so an empty string has
     * no fourth field and makes attributes[3] throw.
     */
    public DataReader(ArrayList<String> dataNameList){
        // 图数据的初始化，将数据集的数据加载到图数据结构中
        for (String oneLine:dataNameList){
            if (oneLine != null){
                String[] attributes = oneLine.split(";");
                String[] keywordList = attributes[3].split(",");

                upperGraph.upperGraphInsertEdge(attributes[0], attributes[1], Float.parseFloat(attributes[2]));
                lowerGraph.lowerGraphInsertEdge(attributes[1], attributes[0], Float.parseFloat(attributes[2]));

                // 将当前采取的图的该顶点的属性集合赋值
                GraphAdjList.Vertex tempVertex = lowerGraph.vertexsMap.get(attributes[1]);
                if (tempVertex.keyword.isEmpty()){
                    for (int j = 0; j < keywordList.length; j++){
                        tempVertex.keyword.add(keywordList[j]);
                    }
                }

                // 边+1
                numOfEdges += 1;
            }
        }

        // 统计G中的点数与上下层的最大度
        numOfNodes = upperGraph.vertexsMap.size() + lowerGraph.vertexsMap.size();

        uNumOfNodes = upperGraph.vertexsMap.size();
        lNumOfNodes = lowerGraph.vertexsMap.size();


        amax = upperGraph.getMaxDegree();
        bmax = lowerGraph.getMaxDegree();

    }
}
