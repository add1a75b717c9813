/*
 * Question subtype that ConversationQuestionDeserializer builds for the FilterableList type. It
 * carries the list source plus settings for excluded items, value and id fields, cascading,
 * filtering, custom entries and sorting. It holds data only: every member is a field with a getter
 * and setter.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterableListQuestion extends com.pellenex.android.ofwwatch.data.model.conversational.Question {
	/**
	 * Kept as a raw JsonElement, so the list may arrive in any JSON shape and is left unparsed
	 * here.
	 */
	@Expose
	@SerializedName("list_resource")
	private JsonElement listResource;

	@Expose
	@SerializedName("list_resource_type")
	private String listResourceType;

	/**
	 * Null when the key is absent.
	 */
	@Expose
	@SerializedName("items_to_exclude")
	private List<String> itemsToExclude;

	@Expose
	@SerializedName("value_field")
	private String valueField;

	@Expose
	@SerializedName("id_field")
	private String idField;

	/**
	 * Primitive booleans such as this and addCustomEnabled are read through BooleanTypeAdapter
	 * when parsed by ConversationQuestionDeserializer, so 0 and 1 work, and an absent key leaves
	 * false.
	 */
	@Expose
	private boolean cascading;

	@Expose
	@SerializedName("filter_field")
	private String filterField;

	@Expose
	@SerializedName("cascade_question")
	private String cascadeQuestion;

	@Expose
	@SerializedName("add_custom_enabled")
	private boolean addCustomEnabled;

	/**
	 * Has no SerializedName, so the JSON key is "factId" exactly as spelled, unlike the snake_case
	 * keys around it.
	 */
	@Expose
	private String factId;

	/**
	 * Boxed, so it stays null when the key is absent. BooleanTypeAdapter is registered for
	 * primitive boolean only and does not apply to it.
	 */
	@Expose
	@SerializedName("sort")
	private Boolean sort;

	public JsonElement getListResource() {
		return listResource;
	}

	public void setListResource(JsonElement listResource) {
		this.listResource = listResource;
	}

	public String getListResourceType() {
		return listResourceType;
	}

	public void setListResourceType(String listResourceType) {
		this.listResourceType = listResourceType;
	}

	public String getFactId() {
		return factId;
	}

	public void setFactId(String factId) {
		this.factId = factId;
	}

	public List<String> getItemsToExclude() {
		return itemsToExclude;
	}

	public void setItemsToExclude(List<String> itemsToExclude) {
		this.itemsToExclude = itemsToExclude;
	}

	public boolean isCascading() {
		return cascading;
	}

	public void setCascading(boolean cascading) {
		this.cascading = cascading;
	}

	public String getValueField() {
		return valueField;
	}

	public void setValueField(String valueField) {
		this.valueField = valueField;
	}

	public String getIdField() {
		return idField;
	}

	public void setIdField(String idField) {
		this.idField = idField;
	}

	public String getFilterField() {
		return filterField;
	}

	public void setFilterField(String filterField) {
		this.filterField = filterField;
	}

	public String getCascadeQuestion() {
		return cascadeQuestion;
	}

	public void setCascadeQuestion(String cascadeQuestion) {
		this.cascadeQuestion = cascadeQuestion;
	}

	public boolean isAddCustomEnabled() {
		return addCustomEnabled;
	}

	public void setAddCustomEnabled(boolean addCustomEnabled) {
		this.addCustomEnabled = addCustomEnabled;
	}

	public Boolean getSort() {
		return sort;
	}

	public void setSort(Boolean sort) {
		this.sort = sort;
	}
}
