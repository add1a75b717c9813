/*
 * Describes one configurable profile form field as read from JSON: its label, slug, input type,
 * group, size, order and flags, plus the Option choices it offers. Only getters exist, so values
 * come from deserialization. Fields without @SerializedName match JSON keys of the same name.
 */
package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoField
{
	private String id;
	@SerializedName("object_type")
	private String objectType;
	private String category;
	@SerializedName("group_id")
	private String groupId;
	private String label;
	private String slug;
	private String type;
	/**
	 * Size, order and both flags are kept as strings, so callers must parse them before using them
	 * as numbers or booleans.
	 */
	@SerializedName("max_size")
	private String maxSize;
	private String order;
	@SerializedName("is_required")
	private String isRequired;
	@SerializedName("is_encrypted")
	private String isEncrypted;
	@SerializedName("created_at")
	private String createdAt;
	@SerializedName("updated_at")
	private String updatedAt;
	private List<Option> options;

	public String getId()
	{
		return id;
	}

	public String getObjectType()
	{
		return objectType;
	}

	public String getCategory()
	{
		return category;
	}

	public String getGroupId()
	{
		return groupId;
	}

	public String getLabel()
	{
		return label;
	}

	public String getSlug()
	{
		return slug;
	}

	public String getType()
	{
		return type;
	}

	public String getMaxSize()
	{
		return maxSize;
	}

	public String getOrder()
	{
		return order;
	}

	public String getIsRequired()
	{
		return isRequired;
	}

	public String getIsEncrypted()
	{
		return isEncrypted;
	}

	public String getCreatedAt()
	{
		return createdAt;
	}

	public String getUpdatedAt()
	{
		return updatedAt;
	}

	public List<Option> getOptions()
	{
		return options;
	}
}
