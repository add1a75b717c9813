/*
 * Extends Attachment with series data: an episode count and an episode list marked @Expose for
 * JSON, plus video, source link and series title fields set only through setters. EpisodesSorter
 * orders episodes by ascending getOrder.
 */
package com.pellenex.android.ofwwatch.data.model.careplan;

import com.google.gson.annotations.Expose;

import java.util.Comparator;
import java.util.List;

public class AttachmentSeries extends Attachment {

  @Expose
  private int count;
  @Expose
  private List<SeriesEpisode> list;

  private String video;
  private String sourceLink;
  private String seriesTitle;

  public List<SeriesEpisode> getList() {
    return list;
  }

  public void setList(List<SeriesEpisode> list) {
    this.list = list;
  }

  public String getVideo() {
    return video;
  }

  public void setVideo(String video) {
    this.video = video;
  }

  public String getSeriesTitle() {
    return seriesTitle;
  }

  public void setSeriesTitle(String seriesTitle) {
    this.seriesTitle = seriesTitle;
  }

  public String getSourceLink() {
    return sourceLink;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setSourceLink(String sourceLink) {
    this.sourceLink = sourceLink;
  }

  public static class EpisodesSorter implements Comparator<SeriesEpisode> {
    @Override
    public int compare(SeriesEpisode one, SeriesEpisode two) {
      // For orders 3 and 1 this returns 1, placing 3 after 1; equal orders return 0 and count as
      // ties.
      return (one.getOrder() > two.getOrder()) ? 1 : (one.getOrder() < two.getOrder()) ? -1 : 0;
    }
  }
}
