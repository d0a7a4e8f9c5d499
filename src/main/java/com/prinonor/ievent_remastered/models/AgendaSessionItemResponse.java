/*
 * Wraps a single agenda session returned under the data key.
 */
package com.prinonor.ievent_remastered.models;

public class AgendaSessionItemResponse {
  private AgendaSessionsItem data;

  public AgendaSessionsItem getData() { return data; }
  public void setData(AgendaSessionsItem data) { this.data = data; }
}
