package com.lorrovik.shipcsx.model.fgm.ingate.response;

/**
 * A section heading ("My terminals", "Other terminals") placed among the terminals of a terminal
 * list.
 */
public class TerminalHeaderModel extends TerminalParentModel
{
	/**
	 * A header row carries only this text, which is null until it is set.
	 */
	private String headerString;

	public String getHeaderString()
	{
		return headerString;
	}

	public void setHeaderString(String headerString)
	{
		this.headerString = headerString;
	}
}
