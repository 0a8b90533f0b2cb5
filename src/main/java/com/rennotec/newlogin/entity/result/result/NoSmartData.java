/*
 * Pairs one NonIntelligenceUserVO with the list of retrieve types, each entry a code and a title.
 */
package com.rennotec.newlogin.entity.result.result;

import java.util.List;

public class NoSmartData {

    public NonIntelligenceUserVO nonIntelligenceUserVO;
    public List<RetrieveTypeList> retrieveTypeList;

}
