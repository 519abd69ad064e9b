package com.studio.components.library;

/**
 * A record for one row of the sound download list, holding the header flag, display text, id,
 * update link and sound file name, and tied to its list view. clone copies every field into a new
 * item that shares the same listView. All the copied fields are Strings or a boolean, so the copy
 * can be changed without affecting the original.
 */
class SoundItem
{
	public String head;
	public boolean isHeader;
	public String title;
	public String fileId;
	public String updateLink;
	public String fileName;

	final BookSoundDownloadListView listView;

	private SoundItem(BookSoundDownloadListView listView)
	{
		this.listView = listView;
	}

	SoundItem(BookSoundDownloadListView listView, Object object)
	{
		this.listView = listView;
	}

	@Override
	public SoundItem clone()
	{
		SoundItem newItem = new SoundItem(this.listView);
		newItem.head = head;
		newItem.isHeader = isHeader;
		newItem.title = title;
		newItem.fileId = fileId;
		newItem.updateLink = updateLink;
		newItem.fileName = fileName;
		return newItem;
	}
}
