/*
 * JSON model of page metadata: four strings read from the keys pageTitle, appleMobileWebAppTitle,
 * msapplicationTileImage and msapplicationConfig. Each one is returned by a plain getter and is
 * null when its key is absent.
 */
package com.pellenex.android.ofwwatch.livechat.data.model;

import com.jsoniter.annotation.JsonProperty;

public class RocketMeta {

    @JsonProperty("pageTitle")
    private String pageTitle;
    @JsonProperty("appleMobileWebAppTitle")
    private String appleMobileWebAppTitle;
    @JsonProperty("msapplicationTileImage")
    private String msapplicationTileImage;
    @JsonProperty("msapplicationConfig")
    private String msapplicationConfig;

    public String getPageTitle() {
        return pageTitle;
    }

    public String getAppleMobileWebAppTitle() {
        return appleMobileWebAppTitle;
    }

    public String getMsapplicationTileImage() {
        return msapplicationTileImage;
    }

    public String getMsapplicationConfig() {
        return msapplicationConfig;
    }

}
