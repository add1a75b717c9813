/*
 * Groups the InfoField definitions for one section of the profile form, together with the group's
 * name, slug and order string.
 */
package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfoFields
{
	private String id;
	private String name;
	@SerializedName("group_slug")
	private String groupSlug;
	private String order;
	@SerializedName("created_at")
	private String createdAt;
	@SerializedName("updated_at")
	private String updatedAt;
	private List<InfoField> fields;

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getGroupSlug()
	{
		return groupSlug;
	}

	public String getOrder()
	{
		return order;
	}

	public String getCreatedAt()
	{
		return createdAt;
	}

	public String getUpdatedAt()
	{
		return updatedAt;
	}

	public List<InfoField> getFields()
	{
		return fields;
	}

	public enum Slug
	{
		ACCOUNT,
		PROFILE_INFO,
		OVERSEAS_INFO,
		SEAMAN_INFO,
		PHILIPPINE_INFO,
		CONTACT_INFO,
		OTHER;

		/**
		 * Lowercases the constant name with the default locale, so PROFILE_INFO yields
		 * profile_info.
		 */
		public String toLower()
		{
			return toString().toLowerCase();
		}
	}
}
