/*
 * Validates and holds terminal kernel configuration: a tag map, three five-byte TAC arrays, an
 * optional data-exchange tag list and optional expiry-date parameters. It then flattens them into
 * a Properties object. Both constructors route through InitParams, which filters the tag map
 * against kernelTags, fills in defaults and only then checks the TACs. TransactionProcessing loads
 * ToProperties into its TagStore, so ToProperties must run after a constructor or InitParams has
 * set TagsMap.
 */
package ru.jalnovio.mirKernel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import xmercury.ByteFormatter;
import xmercury.DataFormat;
import xmercury.KernelUtils;
import xmercury.TagParams;

public class KernelConfigParams {
    /**
     * Starts as an empty instance, but InitParams always overwrites it, so after construction it
     * holds whatever was passed, possibly null.
     */
    public ExpDateParams expDateParams = new ExpDateParams();
    public byte[] TAC_Denial;
    public byte[] TAC_Online;
    public byte[] TAC_Default;
    public List<byte[]> DataExchangeTagList;
    public Map<String, String> TagsMap;
    /**
     * Whitelist of accepted terminal tags keyed by lowercase hex name, each with length bounds, a
     * data format and an optional default; input tags missing from it are dropped, and entries
     * with a non-null default are added when absent.
     */
    public Map<String, TagParams> kernelTags = new HashMap<String, TagParams>() {{
        put("9f01", new TagParams(6, 6, DataFormat.n, null)); // Acquirer Identifier
        put("9f09", new TagParams(2, 2, DataFormat.b, new byte[2])); // Application Version Number
        put("9f15", new TagParams(2, 2, DataFormat.n, null)); // Merchant Category Code
        put("9f1a", new TagParams(2, 2, DataFormat.n, new byte[2])); // Terminal Country Code
        put("9f1b", new TagParams(4, 4, DataFormat.b, null)); // Terminal Floor Limit
        put("9f1c", new TagParams(8, 8, DataFormat.an, null)); // Terminal Identification
        put("9f35", new TagParams(1, 1, DataFormat.n, new byte[1])); // Terminal Type
        put("9f40", new TagParams(5, 5, DataFormat.b, null)); /// Additional Terminal Capabilities
        put("9f4e", new TagParams(0, Integer.MAX_VALUE, DataFormat.ans, null)); /// Merchant Name and Location
        put("df51", new TagParams(6, 6, DataFormat.n, new byte[6]));
        put("df52", new TagParams(6, 6, DataFormat.n, new byte[6]));
        put("df53", new TagParams(6, 6, DataFormat.n, new byte[6]));
        put("df54", new TagParams(6, 6, DataFormat.n, new byte[6]));
        put("df55", new TagParams(2, 2, DataFormat.b, new byte[2]));
        put("df56", new TagParams(1, 1, DataFormat.b, new byte[1]));
    }};

    public KernelConfigParams(Map<String, String> tagsMap, List<byte[]> dataExchangeTagList, byte[] tac_Denial, byte[] tac_Online, byte[] tac_Default) {
        this.InitParams(tagsMap, dataExchangeTagList, tac_Denial, tac_Online, tac_Default, null);
    }

    public KernelConfigParams(Map<String, String> tagsMap, List<byte[]> dataExchangeTagList, byte[] tac_Denial, byte[] tac_Online, byte[] tac_Default, ExpDateParams expDateParams) {
        this.InitParams(tagsMap, dataExchangeTagList, tac_Denial, tac_Online, tac_Default,
                expDateParams);
    }

    /**
     * Rejects a null TAC, then has KernelUtils.checkTag validate its hex form as exactly five
     * bytes of binary format.
     */
    private void CheckTac(String TacName, byte[] TacData) {
        if (TacData == null) throw new KernelParamsException("TAC is null");
        KernelUtils.checkTag(TacName, KernelUtils.toHex(TacData), 5, 5, DataFormat.b);
    }

    /**
     * Builds a fresh map holding only whitelisted tags: each key is lowercased for the lookup but
     * stored with its original spelling, and its value is checked against that entry's bounds and
     * format, so a key given as 9F1A is kept as 9F1A.
     */
    private Map<String, String> ClearTagsMap(Map<String, String> inputMap) {
        Map<String, String> result = new HashMap<>();
        if ((inputMap == null) || (inputMap.isEmpty()))
            throw new KernelParamsException("Map of tags is null or empty");
        for (String key : inputMap.keySet()) {
            String keyCaseLover = key.toLowerCase();
            if (kernelTags.containsKey(keyCaseLover)) {
                TagParams tagParams = kernelTags.get(keyCaseLover);
                KernelUtils.checkTag(key,inputMap.get(key), tagParams.minLength, tagParams.maxLength, tagParams.format);
                result.put(key, inputMap.get(key));
            }
        }
        return result;
    }

    /**
     * Mutates and returns the map from ClearTagsMap, adding the hex form of the zero-filled
     * default for each kernel tag that has one and is missing; unlike ClearTagsMap, this lookup is
     * case-sensitive against the lowercase names.
     */
    private Map<String, String> FulfillTagsMap(Map<String, String> inputMap) {
        for (String keyName : kernelTags.keySet()) {
            TagParams tagParams = kernelTags.get(keyName);
            if (!inputMap.containsKey(keyName)) {
                if (tagParams.defaultValue != null) {
                    inputMap.put(keyName, KernelUtils.toHex(tagParams.defaultValue));
                }
            }
        }
        return inputMap;
    }

    public void InitParams(Map<String, String> tagsMap, List<byte[]> dataExchangeTagList, byte[] tac_Denial, byte[] tac_Online, byte[] tac_Default,
                           ExpDateParams expDateParams) {
        // Tag validation runs before the TAC checks, so TagsMap is already replaced when a bad TAC
        // throws; the TAC fields and data-exchange list are assigned only after all three checks
        // pass.
        TagsMap = FulfillTagsMap(ClearTagsMap(tagsMap));
        CheckTac("TAC Denial", tac_Denial);
        CheckTac("TAC Online", tac_Online);
        CheckTac("TAC Default", tac_Default);
        DataExchangeTagList = dataExchangeTagList;
        this.TAC_Denial = tac_Denial;
        this.TAC_Online = tac_Online;
        this.TAC_Default = tac_Default;
        // The shorter constructor passes null here, which makes ToProperties skip ff1a and ff1b.
        this.expDateParams=expDateParams;
    }

    public Properties ToProperties() {
        Properties result = new Properties();

        for (String key : TagsMap.keySet()) {
            // Keys are lowercased on output, so a key kept as 9F1A is written as 9f1a.
            result.setProperty(key.toLowerCase(), TagsMap.get(key));
        }
        if (DataExchangeTagList != null) {
            ArrayList<String> tagsNamesList = new ArrayList<>();
            for (byte[] tag : DataExchangeTagList) {
                tagsNamesList.add((KernelUtils.toHex(tag)).toLowerCase());
            }
            // For two tags whose hex forms are 9f02 and 9f03, List.toString gives [9f02, 9f03],
            // and stripping whitespace and brackets leaves 9f02,9f03.
            result.setProperty("ff04", tagsNamesList.toString().replaceAll("[\\s\\[\\]]", ""));
        }
        result.setProperty("ff01", KernelUtils.toHex(TAC_Denial));
        result.setProperty("ff02", KernelUtils.toHex(TAC_Online));
        result.setProperty("ff03", KernelUtils.toHex(TAC_Default));
        if(expDateParams!=null){
            if(expDateParams.getAec()!=null){
                result.setProperty("ff1a", ByteFormatter.toHex(new byte[]{expDateParams.getAec()}));
            }
            if(expDateParams.getTaed()!=null){
                // Writes six digits, two each for year, month and day.
                SimpleDateFormat mf=new SimpleDateFormat("yyMMdd");
                result.setProperty("ff1b", mf.format(expDateParams.getTaed()));
            }
        }
        return result;
    }
}
