/*
 * JSON model of room settings: the topic, a list of muted entries and the ro flag.
 */
package com.pellenex.android.ofwwatch.livechat.data.model;

import com.jsoniter.annotation.JsonProperty;

import java.util.List;

public class RocketRoom {

    @JsonProperty("topic")
    private String topic;
    @JsonProperty("muted")
    private List<String> muted;
    /**
     * Boxed Boolean, so it is null rather than false when ro is absent, and callers must check it
     * before unboxing.
     */
    @JsonProperty("ro")
    private Boolean readOnly;

    public String getTopic() {
        return topic;
    }

    public List<String> getMuted() {
        return muted;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

}
