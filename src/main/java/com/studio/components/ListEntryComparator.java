/*
 * Orders ListEntry objects for SelectionController's share text. Its constructor arguments are
 * ignored.
 */
package com.studio.components;

import java.util.Comparator;

class ListEntryComparator implements Comparator 
{
	ListEntryComparator (SelectionController owner, ShowDialogClickListener listener)
	{
	}

	@Override
	public int compare (Object lhs, Object rhs) 
	{
		ListEntry entry1 = (ListEntry)lhs;
		ListEntry entry2 = (ListEntry)rhs;
		
		// For example, (column 0, position 5) sorts before (column 1, position 2), because columns
		// are compared first.
		int index1 = entry1.column;
		int index2 = entry2.column;
		
		boolean compare = false;
		
		// Entries are ordered by column, then by position. Equal entries return 1, never 0.
		if (index1 == index2)
			compare = (entry1.position >= entry2.position);
		else
			compare = (index1 >= index2);
		
		if (compare)
			return (1);
		
		return (-1);
	}
}
