/*
 * One selected cell: its row position, its column and the name that goes into the share text.
 */
package com.studio.components;

public class ListEntry 
{
	public int position;
	public int column;
	
	public String name;
	
	public ListEntry (SelectionController owner, int position, int column, String name)
	{
		this.position = position;
		this.column = column;		
		
		this.name = name;		
	}
}
