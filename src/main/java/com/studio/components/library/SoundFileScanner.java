/*
 * Scans stored book files on a background thread for sound entries and adds them to the list. It
 * looks up SearchTable records for the page's state, maps each one to "<searchId>.sto", reads that
 * file, cuts out the JSON object around the first "type":"playSound", and builds a SoundItem from
 * its "attributs". Progress goes to loadingDialog, and the loop stops early once listView.loaded
 * is set by DownloadCancelListener. At the end it dismisses the dialog and posts two adapter
 * refreshes to the UI thread.
 */
package com.studio.components.library;

import java.io.File;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.text.StringBuilderUtils;
import com.studio.database.SearchRecord;
import com.studio.database.SearchTable;
import com.studio.utils.JsonUtils;

class SoundFileScanner implements Runnable
{

	final SoundScanTask task;

	SoundFileScanner(SoundScanTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		Vector<Object> fileList = new Vector<>();
		// Clearing the flag first keeps an earlier cancel from ending this scan at once.
		task.listView.loaded = false;
		SearchTable table = SearchTable.getInstance(task.listView.page);
		// The LIKE pattern with a leading % matches on the suffix: with a prefix P and a stateFlag
		// of 3, the clause is fieldKey like '%P3'.
		String sql = StringBuilderUtils.newBuilder("fieldKey like '%").append(SearchRecord.categoryPrefix).append(task.listView.page.stateFlag).append("'").toString();
		Vector<SearchRecord> records = (Vector<SearchRecord>) table.queryWhere(sql);

		String downloadDir = JsonUtils.getDownloadDir(task.listView.page);

		for (SearchRecord record : records) {
			String name = StringBuilderUtils.join(new StringBuilder(), record.searchId, ".sto");

			File f = new File(StringBuilderUtils.join(new StringBuilder(), downloadDir, name));
			// Existing files are stored as File objects and missing ones as name strings. Both are
			// later read by name only.
			if (f.exists()) {
				fileList.addElement(f);
			} else {
				fileList.addElement(name);
			}
		}

		// The maximum is the file count, but progress is set before each file, so it reaches at
		// most count minus 1.
		task.listView.loadingDialog.setMax(fileList.size());
		int count = 0;
		for (Object file : fileList) {
			if (task.listView.loaded) {
				break;
			}

			task.listView.loadingDialog.setProgress(count++);

			String contents = null;
			String fileName = "";
			if (File.class == file.getClass()) {
				fileName = ((File) file).getName();
				contents = JsonUtils.readStorageFile(fileName, task.listView.page);
			} else {
				fileName = file.toString();
				// A "download:" prefix is stripped before the storage read.
				if (fileName.startsWith("download:")) {
					contents = JsonUtils.readStorageFile(fileName.replace("download:", ""), task.listView.page);
				} else {
					contents = JsonUtils.readStorageFile(fileName, task.listView.page);
				}
			}
			if (contents == null) {
				continue;
			}

			// Only the first playSound occurrence is used, so each file adds at most one
			// SoundItem.
			String target = "\"type\":\"playSound\"";
			int targetStart = contents.indexOf(target);
			if (targetStart < 0) {
				continue;
			}

			// Walk back to the brace that opens the object holding the playSound type.
			int startPos = targetStart;
			// Walking backwards, level counts closing braces. The first '{' that has no matching
			// '}' after it drives level to -1, and that brace opens the enclosing object. For
			// example, in {"attributs":{"a":1},"type":"playSound" the walk sees '}' (1), '{' (0),
			// then the first '{' (-1).
			int level = 0;
			while (true) {
				char ch = contents.charAt(startPos);
				if (ch == '}') {
					level++;
				} else if (ch == '{') {
					level--;
				}
				if (level < 0) {
					break;
				}
				startPos--;
			}

			// The cut ends just after the type pair and gets a closing brace appended. Keys after
			// "type" are dropped, so "attributs" must appear before it in the object for the parse
			// to find it.
			int endPos = targetStart + target.length();

			String subSet = contents.substring(startPos, endPos);

			subSet += "}";

			JSONObject attributes = null;
			JSONObject pageJson = null;

			try {
				pageJson = new JSONObject(subSet);
				attributes = pageJson.getJSONObject("attributs");
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}

			SoundItem item = new SoundItem(task.listView, null);

			item.updateLink = JsonUtils.getString(attributes, "updateLink");

			// Entries without an updateLink are skipped.
			if (item.updateLink == null || item.updateLink.length() <= 0) {
				continue;
			}

			item.head = JsonUtils.getString(attributes, "head");
			item.title = JsonUtils.getString(attributes, "title");
			// The item's id is the scanned file's name without ".sto".
			item.fileId = fileName.replace(".sto", "");

			// The variable is reused for the sound's own file name, which stays empty if the
			// lookup below fails.
			fileName = "";

			try {
				String attributeFileName = attributes.getString("fileName");

				// A ".sto" value names another stored JSON file whose "fileName" holds the real
				// name; any other value is the name itself.
				if (attributeFileName.endsWith(".sto")) {
					String headerContents = JsonUtils.readStorageFile(attributeFileName, task.listView.page);
					JSONObject headerJsonObject = new JSONObject(headerContents);
					fileName = headerJsonObject.getString("fileName");
				} else {
					fileName = attributeFileName;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			item.fileName = fileName;

			BookSoundDownloadListView.addSoundItem(task.listView, item);
		}

		task.listView.loadingDialog.dismiss();

		task.listView.page.runOnUiThread(new NotifyListAfterLoadRunnable(this));
		task.listView.page.runOnUiThread(new NotifyListAfterScanRunnable(this));
	}
}
