// Stand-in for com.tencent.lbssearch.object.param (Tencent LBS search, vector map SDK 4.x), not served: the suggestion query the app builds.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {

    private final String keyword;
    private final String region;

    /** region: a city name such as "宿迁" or "宿迁市"; may be empty. */
    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRegion() {
        return region;
    }
}
