package com.studio.components;

public class ListEntry 
{
	public int id;
	/**
	 * SelectionController stores the row position in id and the column in index.
	 */
	public int index;
	
	public String name;
	
	public ListEntry (SelectionController owner, int id, int index, String name)
	{
		this.id = id;
		this.index = index;		
		
		this.name = name;		
	}
}
