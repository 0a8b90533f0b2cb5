/*
 * Serializable play link holding an id, a title, start and end points, a duration and a list of
 * sources.
 */
package com.zalnera.videoplayer.bean;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.transform.Source;

public class Playlink2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	
	private String title;

	public double start_point;
	public double end_point;
	public double duration;


	/**
	 * Starts empty. getSources returns this same list, and setSources replaces the reference.
	 */
	public ArrayList<Source> sources = new ArrayList<Source>();

	public Playlink2() {
		super();
	}

	public long getId() {
		return id;
	}

	public ArrayList<Source> getSources() {
		return sources;
	}

	public String getTitle() {
		return title;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSources(ArrayList<Source> sources) {
		this.sources = sources;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
