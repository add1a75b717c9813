/*
 * Models a whole conversation as read from JSON: id, correspondent, title, the pages of the dialog
 * and a second page list for repeat runs. It also carries the texts and flags for the repeat
 * prompt, ending a session and early exit. Apart from plain accessors, getQuestionById picks one
 * of the two page lists by its flag and scans its pages for a question id. It yields null when the
 * chosen list is null or has no match.
 */
package com.pellenex.android.ofwwatch.data.model.conversational;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.List;

public class ConversationalObject {
    @Expose
    private String id;
    @Expose
    private Correspondent correspondent;
    /**
     * Pages of a normal run. When read through ConversationalObjectDeserializer, each page goes
     * through ConversationPageDeserializer.
     */
    @Expose
    private List<Page> dialog;
    /**
     * Alternative page list, searched by getQuestionById only when searchInDialogOnRepeat is true.
     */
    @Expose
    @SerializedName("dialog_on_repeat")
    private List<Page> dialogOnRepeat;
    @Expose
    @SerializedName("end_session_button_text")
    private String endSessionButtonText;
    /**
     * Primitive booleans stay false when their key is absent. When read through
     * ConversationalObjectDeserializer, BooleanTypeAdapter's 0/1 handling does not apply at this
     * level, since that Gson registers only the Page adapter.
     */
    @Expose
    @SerializedName("prompt_repeat")
    private boolean promptRepeat;
    /**
     * Message and button labels shown with the repeat prompt enabled by promptRepeat.
     */
    @Expose
    @SerializedName("prompt_repeat_message")
    private String promptRepeatMessage;
    @Expose
    @SerializedName("prompt_repeat_positive_text")
    private String promptRepeatPositiveText;
    @Expose
    @SerializedName("prompt_repeat_negative_text")
    private String promptRepeatNegativeText;
    @Expose
    @SerializedName("prompt_start_day")
    private boolean promptStartDay;
    @Expose
    @SerializedName("on_no_repeat_response")
    private String onNoRepeatResponse;
    @Expose
    @SerializedName("conversation_title")
    private String conversationTitle;
    /**
     * An absent key leaves early exit disabled.
     */
    @Expose
    @SerializedName("enable_premature_exit")
    private boolean enablePrematureExit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Correspondent getCorrespondent() {
        return correspondent;
    }

    public void setCorrespondent(Correspondent correspondent) {
        this.correspondent = correspondent;
    }

    public List<Page> getDialog() {
        return dialog;
    }

    public void setDialog(List<Page> dialog) {
        this.dialog = dialog;
    }

    public List<Page> getDialogOnRepeat() {
        return dialogOnRepeat;
    }

    public void setDialogOnRepeat(List<Page> dialogOnRepeat) {
        this.dialogOnRepeat = dialogOnRepeat;
    }

    public String getEndSessionButtonText() {
        return endSessionButtonText;
    }

    public void setEndSessionButtonText(String endSessionButtonText) {
        this.endSessionButtonText = endSessionButtonText;
    }

    public boolean isPromptRepeat() {
        return promptRepeat;
    }

    public void setPromptRepeat(boolean promptRepeat) {
        this.promptRepeat = promptRepeat;
    }

    public String getPromptRepeatMessage() {
        return promptRepeatMessage;
    }

    public void setPromptRepeatMessage(String promptRepeatMessage) {
        this.promptRepeatMessage = promptRepeatMessage;
    }

    public String getPromptRepeatPositiveText() {
        return promptRepeatPositiveText;
    }

    public void setPromptRepeatPositiveText(String promptRepeatPositiveText) {
        this.promptRepeatPositiveText = promptRepeatPositiveText;
    }

    public String getPromptRepeatNegativeText() {
        return promptRepeatNegativeText;
    }

    public void setPromptRepeatNegativeText(String promptRepeatNegativeText) {
        this.promptRepeatNegativeText = promptRepeatNegativeText;
    }

    public boolean isPromptStartDay() {
        return promptStartDay;
    }

    public void setPromptStartDay(boolean promptStartDay) {
        this.promptStartDay = promptStartDay;
    }

    public String getOnNoRepeatResponse() {
        return onNoRepeatResponse;
    }

    public void setOnNoRepeatResponse(String onNoRepeatResponse) {
        this.onNoRepeatResponse = onNoRepeatResponse;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public boolean isEnablePrematureExit() {
        return enablePrematureExit;
    }

    public void setEnablePrematureExit(boolean enablePrematureExit) {
        this.enablePrematureExit = enablePrematureExit;
    }

    /**
     * Example: getQuestionById("q1", true) searches only dialogOnRepeat, so a question with that
     * id present only in dialog is not found.
     */
    public Question getQuestionById(String questionId, boolean searchInDialogOnRepeat) {
        return searchInDialogOnRepeat
                ? getQuestionById(questionId, dialogOnRepeat)
                : getQuestionById(questionId, dialog);
    }

    private Question getQuestionById(String questionId, List<Page> pages) {
        Question question = null;

        // A null list, for example when the JSON has no dialog_on_repeat key, gives null.
        if (pages == null) return question;

        // Ids are compared with Strings.areEqual across the questions of each page in the chosen
        // list.
        for (Page page : pages) {
            for (Question q : page.getQuestions()) {
                if (Strings.areEqual(q.getId(), questionId)) {
                    question = q;
                    break;
                }
            }
        }

        return question;
    }
}
