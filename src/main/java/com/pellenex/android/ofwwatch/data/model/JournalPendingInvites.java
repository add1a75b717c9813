/*
 * Response describing pending invitations for one journal: the journal itself, the invited care
 * team members and the email invitees. Each is a plain field with a getter and setter, so any of
 * them is null when the JSON leaves it out.
 */
package com.pellenex.android.ofwwatch.data.model;

import java.util.List;

public class JournalPendingInvites extends BaseResponse {

  private Journal journal;

  private List<CareTeamMember> members;
  private List<Invitee> emails;

  public Journal getJournal() {
    return journal;
  }

  public void setJournal(Journal journal) {
    this.journal = journal;
  }

  public List<CareTeamMember> getMembers() {
    return members;
  }

  public void setMembers(List<CareTeamMember> members) {
    this.members = members;
  }

  public List<Invitee> getEmails() {
    return emails;
  }

  public void setEmails(List<Invitee> emails) {
    this.emails = emails;
  }
}
