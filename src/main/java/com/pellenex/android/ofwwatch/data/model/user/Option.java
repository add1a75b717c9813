/*
 * One selectable choice of an InfoField, with a display label, a stored value and an order string;
 * fieldId refers to the owning field's id. All values are read-only strings filled from JSON.
 */
package com.pellenex.android.ofwwatch.data.model.user;

import com.google.gson.annotations.SerializedName;

public class Option
{
	private String id;
	@SerializedName("field_id")
	private String fieldId;
	private String label;
	private String value;
	private String order;
	@SerializedName("created_at")
	private String createdAt;
	@SerializedName("updated_at")
	private String updatedAt;

	public String getId()
	{
		return id;
	}

	public String getFieldId()
	{
		return fieldId;
	}

	public String getLabel()
	{
		return label;
	}

	public String getValue()
	{
		return value;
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
}
