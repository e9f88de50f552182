/*
 * Runs one community-search experiment on a two-layer graph with an upper and a lower vertex set.
 * Each pipeline loads the data with DataReader, builds an Ia_bs index and queries a core subgraph
 * around the query vertex. It then peels that subgraph with SCS_Peel and collects timings and
 * quality metrics into a fastjson JSONObject. The AWCS methods add an optional strong or loose
 * keyword-search stage between the core query and the peel. The SC methods skip that stage and
 * score keywords on the core before peeling. Each pipeline has an overload taking a file name and
 * one taking a list of content lines; the two overloads write different JSON key names.
 */
package GartaTor.main.BGCS.Util;

import GartaTor.main.BGCS.Algorithms.Index.Ia_bs;
import GartaTor.main.BGCS.Algorithms.Keyword.Loose;
import GartaTor.main.BGCS.Algorithms.Keyword.Strong;
import GartaTor.main.BGCS.Algorithms.SCS.SCS_Peel;

import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 实验测试
 */
public class finalMainTest {

    /**
     * 保留小数点后4位
     * @param a 分子
     * @param b 分母
     * @return 小数点后四位结果 String
     * */
    public static String txfloat(long a,long b){
        // The pattern "0.0000" always gives exactly four decimals and at least one integer digit,
        // so txfloat(1234, 1000) gives "1.2340" and txfloat(5, 1000) gives "0.0050". Casting a to
        // float before dividing avoids integer division, which would turn 1234/1000 into 1. A b of
        // zero gives a float infinity or NaN rather than an exception. Float keeps about 24 bits
        // of precision, so counts above roughly 16.7 million can lose their low digits.
        DecimalFormat df = new DecimalFormat("0.0000");
        return df.format((float)a / b);
    }

    /**
     * Runs the AWCS pipeline from a dataset file. The stages are read, index, core query, optional
     * keyword search selected by sign, peel, and metrics. α goes both to index building and to the
     * queries, while β reaches only the queries. The returned JSON holds the timings, the metrics,
     * the vertex counts and the peeled community itself under "out_Community".
     */
    public static JSONObject getAWCSResults(String qNode, int aConstraint, int bConstraint, String sign,
                                            ArrayList<String> queryKeywordSet, String dataName) {
        //返回值
        JSONObject AWCSResults = new JSONObject();

        // 1.数据读取   2-读文件、3-建图、4-建邻接表
        long readFile_BeginTime = System.currentTimeMillis();
        // This overload hands the query keyword set to the reader along with the file name. Later
        // stages read the two layers only through reader.upperGraph and reader.lowerGraph.
        DataReader reader = new DataReader(dataName, queryKeywordSet);
        long readFile_EndTime = System.currentTimeMillis();
        // Wall-clock milliseconds from System.currentTimeMillis, so a system clock change during
        // the read skews this value.
        long readFile_CostTime = readFile_EndTime-readFile_BeginTime;

        System.out.println("Test: (α，β)-AWC or AC");
        System.out.println("数据读取完成，本次读取数据花费时间为："+readFile_CostTime+"ms"+",即"+txfloat(readFile_CostTime, 1000)+"s");
        AWCSResults.put("readDataSetFile_CostTime", readFile_CostTime);

        // TODO: 3.添加查询结点若无数据打印并停止
        System.out.println("原始图中，查询顶点的度为："+reader.upperGraph.vertexsMap.get(qNode).degree.get(1).realDegreeMap.get(1));
        // The same lookup chain runs a second time here for the JSON value. The entries
        // degree.get(1) and realDegreeMap.get(1) are what this code prints as the query vertex's
        // degree in the original graph.
        AWCSResults.put("searchNode_degree", reader.upperGraph.vertexsMap.get(qNode).degree.get(1).realDegreeMap.get(1));

        // 2.索引构建
        long buildIndex_BeginTime = System.currentTimeMillis();
        //调用build方法进行索引建立
        Ia_bs Iabs = new Ia_bs();
        // The index must exist before Iabs.query below, because the query runs on this same Ia_bs
        // instance.
        Iabs.buildIndex(reader,aConstraint);
        long buildIndex_EndTime = System.currentTimeMillis();
        long buildIndex_CostTime = buildIndex_EndTime-buildIndex_BeginTime;
        System.out.println("Iabs索引构建完成,本次构建花费时间为："+buildIndex_CostTime+"ms"+",即"+txfloat(buildIndex_CostTime, 1000)+"s");
        AWCSResults.put("Iabs_index_buildTime", buildIndex_CostTime);

        // 3.查询（α，β）-core子图
        long queryABCore_BeginTime = System.currentTimeMillis();
        // The returned subgraph object is changed in place by the keyword calls that follow. It is
        // also the default input to the peel stage.
        abGraphAdjList result = Iabs.query(qNode,aConstraint,bConstraint, reader.upperGraph, reader.lowerGraph);     //查询子图
        long queryABCore_EndTime = System.currentTimeMillis();
        long queryABCore_CostTime = queryABCore_EndTime-queryABCore_BeginTime;

        // These two calls must come before the keyword stage, because Strong and Loose receive
        // this same object and search the keywords attached here.
        result.addLowerVertexKeyword(reader.lowerGraph);     //上层顶点添加下层邻居的关键字
        result.addUpperVertexKeyword();  //上层顶点添加自身的关键字

        // 4.关键字搜索
        long keyword_BeginTime = System.currentTimeMillis();
        // 不做关键字搜索时，peel直接在core结果上运行
        abGraphAdjList keywordResult = result;
        // Both searchers are built whatever sign holds. Their construction falls inside the
        // keyword timer, which started just above.
        Strong strongChoose = new Strong();
        Loose looseChoose = new Loose();
        // sign("strong")strong Keyword
        // sign("loose")loose Keyword
        // sign("null")not use Keyword
        if(sign != null && !sign.isEmpty()) {
            // sign不为空 且 选择强查询
            if(sign.equals("strong")){
                // Strong search goes through query, while loose search below goes through
                // globalQuery. Both get the keyword-enriched core result and return the graph that
                // replaces keywordResult.
                keywordResult = strongChoose.query(qNode,aConstraint,bConstraint,queryKeywordSet,result);
                // sign不为空 且 选择弱查询
            } else if(sign.equals("loose")){
                keywordResult = looseChoose.globalQuery(qNode,aConstraint,bConstraint,queryKeywordSet,result);
            }
        }
        // With no keyword search this interval covers only the two constructions, so it is close
        // to zero.
        long keyword_EndTime = System.currentTimeMillis();
        long keyword_CostTime = keyword_EndTime-keyword_BeginTime;

        // Only a non-null keyword result gets lower-layer keywords attached. The value goes on to
        // peel.query whether or not it is null.
        if(keywordResult != null){
            keywordResult.addLowerVertexKeyword(reader.lowerGraph);
        }

        // 5.AWCS-Peel算法
        long peel_BeginTime = System.currentTimeMillis();
        SCS_Peel peel = new SCS_Peel();
        // sign为null、空或不是"strong"/"loose"（区分大小写）时，keywordResult仍是core结果
        abGraphAdjList peelResult = peel.query(qNode,aConstraint,bConstraint,keywordResult);

        // Both keyword calls run before peel_EndTime is read, so their cost counts as peel time.
        peelResult.addLowerVertexKeyword(reader.lowerGraph);   //给下层顶点添加关键字
        peelResult.addUpperVertexKeyword();
        long peel_EndTime = System.currentTimeMillis();
        long peel_CostTime = peel_EndTime-peel_BeginTime;
        //计算顶点权重
        peelResult.keywordScoreCompute(queryKeywordSet);

        // 6.结果输出
        System.out.println("=================结果分析===================");
        // Read time and index-build time are left out. For example, core 120 ms, keyword 50 ms and
        // peel 30 ms give 200 ms, printed as "0.2000s".
        long allCostTime = peel_CostTime+queryABCore_CostTime+keyword_CostTime;
        System.out.println("总花费时间为（从索引建立后开始计算）："+allCostTime+"ms"+",即"+txfloat(allCostTime, 1000)+"s");
        AWCSResults.put("total_cost_time", allCostTime);

        // Each metric method is called twice, once for the console and once for the JSON. The
        // stored value is the one from the second call.
        System.out.println("(α，β)-AWCS 图密度："+peelResult.densityCompute());
        AWCSResults.put("AWCS_graphDensity", peelResult.densityCompute());

        System.out.println("(α，β)-AWCS CMF："+peelResult.CMFCompute(queryKeywordSet));
        AWCSResults.put("AWCS_CMF", peelResult.CMFCompute(queryKeywordSet));

        System.out.println("(α，β)-AWCS CPJ："+peelResult.CPJCompute());
        AWCSResults.put("AWCS_CPJ", peelResult.CPJCompute());

        System.out.println("(α，β)-AWCS MQAC："+peelResult.minKeywordScoreCompute(queryKeywordSet));
        AWCSResults.put("AWCS_MQAC", peelResult.minKeywordScoreCompute(queryKeywordSet));

        System.out.println("(α，β)-AWCS 用户平均评分："+peelResult.averageWeightCompute());
        AWCSResults.put("AWCS_avgScore", peelResult.averageWeightCompute());

        System.out.println("(α，β)-AWCS 用户最小评分："+peelResult.minWeightCompute());
        AWCSResults.put("AWCS_minScore", peelResult.minWeightCompute());

        // The value that print returns for α is stored as the count under "noSatisfiedNum". Only α
        // is passed, not β.
        AWCSResults.put("noSatisfiedNum", peelResult.print(aConstraint));      //验证

        // 上下层顶点数量 {U, L}
        ArrayList<Integer> vertexs = peelResult.showUnumLnum();
        // Index 0 of the list goes to "U_vertexs" and index 1 goes to "L_vertexs".
        AWCSResults.put("U_vertexs", vertexs.get(0));
        AWCSResults.put("L_vertexs", vertexs.get(1));

        AWCSResults.put("U_vertexAvgDegree", peelResult.showUAvgDegree());
        // The peeled graph object itself is stored, not a summary. Calling toJSONString on the
        // result later makes fastjson serialize it as well.
        AWCSResults.put("out_Community", peelResult);

        return AWCSResults;
    }

    // 数据集以内容集合传入
    public static JSONObject getAWCSResults(String qNode, int aConstraint, int bConstraint, String sign,
                                            ArrayList<String> queryKeywordSet, ArrayList<String> contentList) {
        // 返回值
        JSONObject AWCSResults = new JSONObject();

        // 1.数据读取   2-读文件、3-建图、4-建邻接表
        long readFile_BeginTime = System.currentTimeMillis();
        // The reader gets the lines in memory instead of a path, together with the query keywords.
        DataReader reader = new DataReader(contentList, queryKeywordSet);
        long readFile_EndTime = System.currentTimeMillis();
        long readFile_CostTime = readFile_EndTime-readFile_BeginTime;

        System.out.println("Test: (α，β)-AWC or AC");
        System.out.println("数据读取完成，本次读取数据花费时间为："+readFile_CostTime+"ms"+",即"+txfloat(readFile_CostTime, 1000)+"s");
        AWCSResults.put("rDataSet_Time", readFile_CostTime);

        // TODO: 3.添加查询结点若无数据打印并停止
        System.out.println("原始图中，查询顶点的度为："+reader.upperGraph.vertexsMap.get(qNode).degree.get(1).realDegreeMap.get(1));
        AWCSResults.put("qNode_deg", reader.upperGraph.vertexsMap.get(qNode).degree.get(1).realDegreeMap.get(1));

        // 2.索引构建
        long buildIndex_BeginTime = System.currentTimeMillis();
        //调用build方法进行索引建立
        Ia_bs Iabs = new Ia_bs();
        // Index built with α only, as in the file overload. β enters only at the query on the next
        // stage.
        Iabs.buildIndex(reader, aConstraint);
        long buildIndex_EndTime = System.currentTimeMillis();
        long buildIndex_CostTime = buildIndex_EndTime-buildIndex_BeginTime;
        System.out.println("Iabs索引构建完成,本次构建花费时间为："+buildIndex_CostTime+"ms"+",即"+txfloat(buildIndex_CostTime, 1000)+"s");
        AWCSResults.put("index_time", buildIndex_CostTime);

        // 3.查询（α，β）-core子图
        long queryABCore_BeginTime = System.currentTimeMillis();
        abGraphAdjList result = Iabs.query(qNode,aConstraint,bConstraint, reader.upperGraph, reader.lowerGraph);     //查询子图
        long queryABCore_EndTime = System.currentTimeMillis();
        long queryABCore_CostTime = queryABCore_EndTime-queryABCore_BeginTime;

        result.addLowerVertexKeyword(reader.lowerGraph);     //上层顶点添加下层邻居的关键字
        result.addUpperVertexKeyword();  //上层顶点添加自身的关键字

        // 4.关键字搜索
        long keyword_BeginTime = System.currentTimeMillis();
        // 不做关键字搜索时，peel直接在core结果上运行
        abGraphAdjList keywordResult = result;
        // Constructed inside the keyword timer, as in the file overload. A sign other than exactly
        // "strong" or "loose" leaves keywordResult as the core result.
        Strong strongChoose = new Strong();
        Loose looseChoose = new Loose();
        // sign("strong")strong Keyword
        // sign("loose")loose Keyword
        // sign("null")not use Keyword
        if(sign != null && !sign.isEmpty()) {
            // sign不为空 且 选择强查询
            if(sign.equals("strong")){
                keywordResult = strongChoose.query(qNode,aConstraint,bConstraint,queryKeywordSet,result);
                // sign不为空 且 选择弱查询
            } else if(sign.equals("loose")){
                keywordResult = looseChoose.globalQuery(qNode,aConstraint,bConstraint,queryKeywordSet,result);
            }
        }
        long keyword_EndTime = System.currentTimeMillis();
        long keyword_CostTime = keyword_EndTime-keyword_BeginTime;

        // The possibly null keywordResult still reaches peel.query on the next stage unchanged.
        if(keywordResult != null){
            keywordResult.addLowerVertexKeyword(reader.lowerGraph);
        }

        // 5.AWCS-Peel算法
        long peel_BeginTime = System.currentTimeMillis();
        SCS_Peel peel = new SCS_Peel();
        abGraphAdjList peelResult = peel.query(qNode,aConstraint,bConstraint,keywordResult);

        // Timed as part of the peel stage because peel_EndTime is read after these calls.
        peelResult.addLowerVertexKeyword(reader.lowerGraph);   //给下层顶点添加关键字
        peelResult.addUpperVertexKeyword();
        long peel_EndTime = System.currentTimeMillis();
        long peel_CostTime = peel_EndTime-peel_BeginTime;
        //计算顶点权重
        peelResult.keywordScoreCompute(queryKeywordSet);

        // 6.结果输出
        System.out.println("=================结果分析===================");
        // Sums core query, keyword search and peel. Read and index-build times are reported
        // separately under their own keys.
        long allCostTime = peel_CostTime+queryABCore_CostTime+keyword_CostTime;
        System.out.println("总花费时间为（从索引建立后开始计算）："+allCostTime+"ms"+",即"+txfloat(allCostTime, 1000)+"s");
        AWCSResults.put("total_time", allCostTime);

        System.out.println("(α，β)-AWCS 图密度："+peelResult.densityCompute());
        AWCSResults.put("graphDensity", peelResult.densityCompute());

        System.out.println("(α，β)-AWCS CMF："+peelResult.CMFCompute(queryKeywordSet));
        AWCSResults.put("CMF", peelResult.CMFCompute(queryKeywordSet));

        System.out.println("(α，β)-AWCS CPJ："+peelResult.CPJCompute());
        AWCSResults.put("CPJ", peelResult.CPJCompute());

        System.out.println("(α，β)-AWCS MQAC："+peelResult.minKeywordScoreCompute(queryKeywordSet));
        AWCSResults.put("MQAC", peelResult.minKeywordScoreCompute(queryKeywordSet));

        System.out.println("(α，β)-AWCS 用户平均评分："+peelResult.averageWeightCompute());
        AWCSResults.put("avgScore", peelResult.averageWeightCompute());

        System.out.println("(α，β)-AWCS 用户最小评分："+peelResult.minWeightCompute());
        AWCSResults.put("minScore", peelResult.minWeightCompute());

        // Same check as the file overload: print gets only α, and its result goes under
        // "noSatisfiedNum".
        AWCSResults.put("noSatisfiedNum", peelResult.print(aConstraint));      //验证

        // 上下层顶点数量 {U, L}
        ArrayList<Integer> vertexs = peelResult.showUnumLnum();
        AWCSResults.put("U_vertexs", vertexs.get(0));
        AWCSResults.put("L_vertexs", vertexs.get(1));

        AWCSResults.put("U_avgDeg", peelResult.showUAvgDegree());
        AWCSResults.put("out_Community", peelResult);

        return AWCSResults;
    }

    /**
     * Runs the SC pipeline from a file: read, index, core query, keyword scoring, peel, metrics,
     * with no strong or loose filter. upperlimit takes the role α has in the AWCS methods, both
     * for the index and the queries, and lowerlimit takes β's. The query keywords are used only
     * for scoring and metrics.
     */
    public static JSONObject getSCResults(String qNode, int upperlimit,int lowerlimit,
                                          ArrayList<String> queryKeywordSet, String dataName) {
        // 返回值
        JSONObject SCResults = new JSONObject();

        // 1.数据读取   2-读文件、3-建图、4-建邻接表
        long readFile_BeginTime = System.currentTimeMillis();
        // Unlike the AWCS reader, this one is built without the keyword set.
        DataReader reader = new DataReader(dataName);
        long readFile_EndTime = System.currentTimeMillis();
        long readFile_CostTime = readFile_EndTime-readFile_BeginTime;

        System.out.println("Test: SC");
        System.out.println("数据读取完成，本次读取数据花费时间为："+readFile_CostTime+"ms"+",即"+txfloat(readFile_CostTime, 1000)+"s");
        SCResults.put("readDataSetFile_CostTime", readFile_CostTime);

        // TODO: 3.添加查询结点若无数据打印并停止
        System.out.println("原始图中，查询顶点的度为："+reader.upperGraph.vertexsMap.get(qNode).degree.get(1).realDegreeMap.get(1));
        SCResults.put("searchNode_degree", reader.upperGraph.vertexsMap.get(qNode).degree.get(1).realDegreeMap.get(1));

        // 2.索引构建
        long buildIndex_BeginTime = System.currentTimeMillis();
        //调用build方法进行索引建立
        Ia_bs Iabs = new Ia_bs();
        // Index built with upperlimit, the value passed in α's position by main.
        Iabs.buildIndex(reader,upperlimit);
        long buildIndex_EndTime = System.currentTimeMillis();
        long buildIndex_CostTime = buildIndex_EndTime-buildIndex_BeginTime;
        System.out.println("Iabs索引构建完成,本次构建花费时间为："+buildIndex_CostTime+"ms"+",即"+txfloat(buildIndex_CostTime, 1000)+"s");
        SCResults.put("Iabs_index_buildTime", buildIndex_CostTime);

        // 3.查询（α，β）-core子图
        long queryABCore_BeginTime = System.currentTimeMillis();
        abGraphAdjList result = Iabs.query(qNode,upperlimit,lowerlimit, reader.upperGraph, reader.lowerGraph);     //查询子图
        long queryABCore_EndTime = System.currentTimeMillis();
        long queryABCore_CostTime = queryABCore_EndTime-queryABCore_BeginTime;

        result.addLowerVertexKeyword(reader.lowerGraph);     //上层顶点添加下层邻居的关键字
        result.addUpperVertexKeyword();  //上层顶点添加自身的关键字
        // Scores are computed on the core before peeling, so SCS_Peel receives a scored graph.
        // This step sits between the two timers and is not counted anywhere.
        result.keywordScoreCompute(queryKeywordSet);  // 每个上层顶点计算score值

        // 5.SCPeel算法
        long peel_BeginTime = System.currentTimeMillis();
        SCS_Peel peel = new SCS_Peel();
        abGraphAdjList peelResult = peel.query(qNode,upperlimit,lowerlimit,result);

        peelResult.addLowerVertexKeyword(reader.lowerGraph);   //给下层顶点添加关键字
        peelResult.addUpperVertexKeyword();
        long peel_EndTime = System.currentTimeMillis();
        long peel_CostTime = peel_EndTime-peel_BeginTime;
        // Scoring runs again on peelResult after its keywords are attached and after the peel
        // timer stops, so the metrics below read these scores.
        peelResult.keywordScoreCompute(queryKeywordSet);

        // 6.结果输出
        System.out.println("=================结果分析===================");
        // Only two stages are summed because this pipeline has no keyword stage. For example, core
        // 80 ms plus peel 20 ms gives 100 ms, shown as "0.1000s".
        long allCostTime = peel_CostTime+queryABCore_CostTime;
        System.out.println("总花费时间为（从索引建立后开始计算）："+allCostTime+"ms"+",即"+txfloat(allCostTime, 1000)+"s");
        SCResults.put("total_cost_time", allCostTime);

        System.out.println("SC 图密度："+peelResult.densityCompute());
        SCResults.put("SC_graphDensity", peelResult.densityCompute());

        System.out.println("SC CMF："+peelResult.CMFCompute(queryKeywordSet));
        SCResults.put("SC_CMF", peelResult.CMFCompute(queryKeywordSet));

        System.out.println("SC CPJ："+peelResult.CPJCompute());
        SCResults.put("SC_CPJ", peelResult.CPJCompute());

        System.out.println("SC MQAC："+peelResult.minKeywordScoreCompute(queryKeywordSet));
        SCResults.put("SC_MQAC", peelResult.minKeywordScoreCompute(queryKeywordSet));

        System.out.println("SC 用户平均评分："+peelResult.averageWeightCompute());
        SCResults.put("SC_avgScore", peelResult.averageWeightCompute());

        System.out.println("SC 用户最小评分："+peelResult.minWeightCompute());
        SCResults.put("SC_minScore", peelResult.minWeightCompute());

        // The argument is upperlimit, the value in α's position.
        SCResults.put("noSatisfiedNum", peelResult.print(upperlimit));      //验证

        // 上下层顶点数量 {U, L}
        ArrayList<Integer> vertexs = peelResult.showUnumLnum();
        SCResults.put("U_vertexs", vertexs.get(0));
        SCResults.put("L_vertexs", vertexs.get(1));

        SCResults.put("U_vertexAvgDegree", peelResult.showUAvgDegree());
        SCResults.put("out_Community", peelResult);

        return SCResults;
    }

    // 重载数据集为list
    public static JSONObject getSCResults(String qNode, int upperlimit,int lowerlimit,
                                          ArrayList<String> queryKeywordSet, ArrayList<String> contentList) {
        // 返回值
        JSONObject SCResults = new JSONObject();

        // 1.数据读取   2-读文件、3-建图、4-建邻接表
        long readFile_BeginTime = System.currentTimeMillis();
        // The reader is built from contentList alone; keywords play no part in loading here.
        DataReader reader = new DataReader(contentList);
        long readFile_EndTime = System.currentTimeMillis();
        long readFile_CostTime = readFile_EndTime-readFile_BeginTime;

        System.out.println("Test: SC");
        System.out.println("数据读取完成，本次读取数据花费时间为："+readFile_CostTime+"ms"+",即"+txfloat(readFile_CostTime, 1000)+"s");
        SCResults.put("rDataSet_Time", readFile_CostTime);

        // TODO: 3.添加查询结点若无数据打印并停止
        System.out.println("原始图中，查询顶点的度为："+reader.upperGraph.vertexsMap.get(qNode).degree.get(1).realDegreeMap.get(1));
        SCResults.put("qNode_deg", reader.upperGraph.vertexsMap.get(qNode).degree.get(1).realDegreeMap.get(1));

        // 2.索引构建
        long buildIndex_BeginTime = System.currentTimeMillis();
        //调用build方法进行索引建立
        Ia_bs Iabs = new Ia_bs();
        Iabs.buildIndex(reader,upperlimit);
        long buildIndex_EndTime = System.currentTimeMillis();
        long buildIndex_CostTime = buildIndex_EndTime-buildIndex_BeginTime;
        System.out.println("Iabs索引构建完成,本次构建花费时间为："+buildIndex_CostTime+"ms"+",即"+txfloat(buildIndex_CostTime, 1000)+"s");
        SCResults.put("index_time", buildIndex_CostTime);

        // 3.查询（α，β）-core子图
        long queryABCore_BeginTime = System.currentTimeMillis();
        abGraphAdjList result = Iabs.query(qNode,upperlimit,lowerlimit, reader.upperGraph, reader.lowerGraph);     //查询子图
        long queryABCore_EndTime = System.currentTimeMillis();
        long queryABCore_CostTime = queryABCore_EndTime-queryABCore_BeginTime;

        result.addLowerVertexKeyword(reader.lowerGraph);     //上层顶点添加下层邻居的关键字
        result.addUpperVertexKeyword();  //上层顶点添加自身的关键字
        // Pre-peel scoring on the core, the same as in the file overload and likewise untimed.
        result.keywordScoreCompute(queryKeywordSet);  // 每个上层顶点计算score值

        // 5.SCPeel算法
        long peel_BeginTime = System.currentTimeMillis();
        SCS_Peel peel = new SCS_Peel();
        abGraphAdjList peelResult = peel.query(qNode,upperlimit,lowerlimit,result);

        peelResult.addLowerVertexKeyword(reader.lowerGraph);   //给下层顶点添加关键字
        peelResult.addUpperVertexKeyword();
        long peel_EndTime = System.currentTimeMillis();
        long peel_CostTime = peel_EndTime-peel_BeginTime;
        // Recomputed on the peeled graph after the timer, before any metric is read.
        peelResult.keywordScoreCompute(queryKeywordSet);

        // 6.结果输出
        System.out.println("=================结果分析===================");
        // Peel plus core-query time only. Read and index times are stored under "rDataSet_Time"
        // and "index_time".
        long allCostTime = peel_CostTime+queryABCore_CostTime;
        System.out.println("总花费时间为（从索引建立后开始计算）："+allCostTime+"ms"+",即"+txfloat(allCostTime, 1000)+"s");
        SCResults.put("total_time", allCostTime);

        System.out.println("SC 图密度："+peelResult.densityCompute());
        SCResults.put("graphDensity", peelResult.densityCompute());

        System.out.println("SC CMF："+peelResult.CMFCompute(queryKeywordSet));
        SCResults.put("CMF", peelResult.CMFCompute(queryKeywordSet));

        System.out.println("SC CPJ："+peelResult.CPJCompute());
        SCResults.put("CPJ", peelResult.CPJCompute());

        System.out.println("SC MQAC："+peelResult.minKeywordScoreCompute(queryKeywordSet));
        SCResults.put("MQAC", peelResult.minKeywordScoreCompute(queryKeywordSet));

        System.out.println("SC 用户平均评分："+peelResult.averageWeightCompute());
        SCResults.put("avgScore", peelResult.averageWeightCompute());

        System.out.println("SC 用户最小评分："+peelResult.minWeightCompute());
        SCResults.put("minScore", peelResult.minWeightCompute());

        SCResults.put("noSatisfiedNum", peelResult.print(upperlimit));      //验证

        // 上下层顶点数量 {U, L}
        ArrayList<Integer> vertexs = peelResult.showUnumLnum();
        SCResults.put("U_vertexs", vertexs.get(0));
        SCResults.put("L_vertexs", vertexs.get(1));

        SCResults.put("U_avgDeg", peelResult.showUAvgDegree());
        SCResults.put("out_Community", peelResult);

        return SCResults;
    }

    /**
     * Runs both pipelines in turn on the same dataset with a fixed query vertex, α = β = 12, and
     * the keywords "Drama" and "Comedy". Each call reads the file and builds its index again, so
     * nothing is shared between the two runs.
     */
    public static void main(String[] args){
        // 查询点Id的参数
        String qNode = "204169";
        // α
        int aConstraint = 12;
        // β
        int bConstraint = 12;
        // 查询集合
        ArrayList<String> queryKeywordSet = new ArrayList<>();
        queryKeywordSet.add("Drama");
        queryKeywordSet.add("Comedy");
        // The first command-line argument, if any, replaces the built-in path. Any further
        // arguments are ignored.
        String dataName = args.length > 0 ? args[0] : "C:\\Users\\exampleuser\\Desktop\\TestDataset\\正式实验用\\ML1MRatings.txt";

        // The AWCS run uses loose keyword search. The printed JSON includes the serialized
        // community under "out_Community".
        System.out.println(getAWCSResults(qNode,aConstraint,bConstraint,"loose",queryKeywordSet,dataName).toJSONString());

        System.out.println("\n*****************************************************************\n");

        // α and β are passed as upperlimit and lowerlimit, so this SC run uses the same thresholds
        // as the AWCS run above.
        System.out.println(getSCResults(qNode,aConstraint,bConstraint,queryKeywordSet,dataName).toJSONString());
    }
}
