/*
 * Stores a user's government and work ID numbers both as a Sugar ORM table row and as a
 * Gson-mapped object. The row key _id is a random UUID made when the object is built, and userId
 * ties the row to its user. Neither of those two fields has @Expose, so a Gson set to handle only
 * exposed fields leaves them out. The other fields map to snake_case JSON keys.
 */
package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.UUID;

@Table(name = "UserProfileIDs")
public class UserProfileIDs
{
	/**
	 * The column is declared not null and unique; a fresh UUID string per instance meets both, and
	 * setId replaces it, so any caller that assigns ids must keep them unique.
	 */
	@Column(name = "_id", notNull = true, unique = true)
	private String _id = UUID.randomUUID().toString();				// local id
	private String userId;

    @Expose
    @SerializedName("ofw_id")
    private String ofwId;

    @Expose
    @SerializedName("country_id")
    private String countryId;

    /**
     * The JSON key is tin_id, while the Java name and its accessors use tin.
     */
    @Expose
    @SerializedName("tin_id")
    private String tin;

    @Expose
    @SerializedName("sss_id")
    private String sssId;

    @Expose
    @SerializedName("pag_ibig_id")
    private String pagIbigId;

    @Expose
    @SerializedName("philhealth_id")
    private String philhealthId;

    @Expose
    @SerializedName("gsis_id")
    private String gsisId;

    @Expose
    @SerializedName("voter_id")
    private String voterId;

	public String getId()
	{
		return _id;
	}

	public void setId(String id)
	{
		this._id = id;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getOfwId() {
		return ofwId;
	}

	public void setOfwId(String ofwId) {
		this.ofwId = ofwId;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getTin() {
		return tin;
	}

	public void setTin(String tin) {
		this.tin = tin;
	}

	public String getSssId() {
		return sssId;
	}

	public void setSssId(String sssId) {
		this.sssId = sssId;
	}

	public String getPagIbigId() {
		return pagIbigId;
	}

	public void setPagIbigId(String pagIbigId) {
		this.pagIbigId = pagIbigId;
	}

	public String getPhilhealthId() {
		return philhealthId;
	}

	public void setPhilhealthId(String philhealthId) {
		this.philhealthId = philhealthId;
	}

	public String getGsisId() {
		return gsisId;
	}

	public void setGsisId(String gsisId) {
		this.gsisId = gsisId;
	}

	public String getVoterId() {
		return voterId;
	}

	public void setVoterId(String voterId) {
		this.voterId = voterId;
	}
}
