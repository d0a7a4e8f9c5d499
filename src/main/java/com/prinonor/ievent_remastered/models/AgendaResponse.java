package com.prinonor.ievent_remastered.models;

import java.util.List;

/** The agenda: one entry per session type, each with its sessions. */
public class AgendaResponse {
  private List<Agenda> data;

  public List<Agenda> getData() { return data; }
  public void setData(List<Agenda> data) { this.data = data; }
}
