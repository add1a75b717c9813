/*
 * Bundles what a post is made from: its content text, a URI kept as a string, the target item,
 * journal and group id, and four flags. Gson reads and writes each field under the key given in
 * its @SerializedName, and the class is also mapped to an ORM table. Every accessor is a plain get
 * or set with no checks, so nulls pass through unchanged.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

@Table(name = "PostState")
public class PostState {

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("uriString")
    @Expose
    private String uriString;

    @SerializedName("item")
    @Expose
    private Item item;

    @SerializedName("journal")
    @Expose
    private Journal journal;

    @SerializedName("groupId")
    @Expose
    private String groupId;

    /**
     * The JSON key keeps the is prefix. The accessors are getIsStatus and setIsStatus rather than
     * isStatus, a pattern shared by every boolean here.
     */
    @SerializedName("isStatus")
    @Expose
    private boolean isStatus;

    @SerializedName("isGroup")
    @Expose
    private boolean isGroup;

    @SerializedName("isFromDrOzActivity")
    @Expose
    private boolean isFromDrOzActivity;

    @SerializedName("isDid")
    @Expose
    private boolean isDid;

    @SerializedName("carePlan")
    @Expose
    @Ignore
    private CarePlan carePlan;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUriString() {
        return uriString;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }


    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Journal getJournal() {
        return journal;
    }

    public void setJournal(Journal journal) {
        this.journal = journal;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(boolean status) {
        this.isStatus = status;
    }

    public boolean getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean group) {
        this.isGroup = group;
    }

    public boolean getIsFromDrOzActivity() {
        return isFromDrOzActivity;
    }

    public void setIsFromDrOzActivity(boolean fromDrOzActivity) {
        this.isFromDrOzActivity = fromDrOzActivity;
    }


    public boolean getIsDid() {
        return isDid;
    }

    public void setIsDid(boolean did) {
        this.isDid = did;
    }

    public void setCarePlan(CarePlan carePlan) {
        this.carePlan = carePlan;
    }

    public CarePlan getCarePlan() {
        return carePlan;
    }


}
