/*
 * Binds six CommentsView fields to their views by id and connects two click handlers: a tap on the
 * comment field calls onEditClick, and a tap on the send button calls onSend. Each lookup goes
 * through the ButterKnife finder, which fails with the quoted field description if the id is
 * missing. reset nulls the fields but leaves the click listeners attached.
 */
package com.pellenex.android.ofwwatch.ui.timeline2.comments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.CustomButtonFloat;

public class CommentsView$$ViewInjector
{
    /**
     * target is final so that the anonymous listeners below can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final CommentsView target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.list_comments, "field 'listComments'");
        target.listComments = (ListView) view;
        view =
          finder.findRequiredView(source, R.id.edit_text_comment, "field 'editTextComment' and method 'onEditClick'");
        target.editTextComment = (EditText) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onEditClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.send_image, "field 'sendImage' and method 'onSend'");
        target.sendImage = (CustomButtonFloat) view;
        // CommentsView clears this listener right after injection and sets its own only while text
        // is present, so this one is not in effect after inflation.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onSend(p0);
            }
        });
        target.textPost = (TextView) finder.findRequiredView(source, R.id.text_post, "field 'textPost'");
        view = finder.findRequiredView(source, R.id.refresh_list, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
        target.textEmpty = (LinearLayout) view;
    }

    public static void reset(CommentsView target)
    {
        target.listComments = null;
        target.editTextComment = null;
        target.sendImage = null;
        target.textPost = null;
        target.refreshLayout = null;
        target.textEmpty = null;
    }
}
