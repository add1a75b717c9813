/*
 * Pairs a PostComment with a PostActivity so a receiver gets both in one object; the constructor
 * sets both, and each can later be replaced on its own through its setter.
 */
package com.pellenex.android.ofwwatch.data.model.bus;

import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;

public class UpdateComment
{

	private PostComment postComment;

	private PostActivity postActivity;

	/**
	 * Stores both references as given, with no null check.
	 */
	public UpdateComment(PostComment comment, PostActivity activity)
	{
		this.postComment = comment;
		this.postActivity = activity;
	}

	public PostComment getPostComment()
	{
		return postComment;
	}

	public void setPostComment(PostComment updateComment)
	{
		this.postComment = updateComment;
	}

	public PostActivity getPostActivity()
	{
		return postActivity;
	}

	public void setPostActivity(PostActivity updatePostActivity)
	{
		this.postActivity = updatePostActivity;
	}
}
