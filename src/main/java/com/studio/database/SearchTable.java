/*
 * Stores search records in the "Searchs" table keyed by "id", through one lazily created shared
 * instance. saveDownloads registers each downloaded .sto file under a "download:" id, and
 * deleteDownload removes an id with its variants.
 */
package com.studio.database;

import android.content.ContentValues;
import android.content.Context;

import app.cache.db.TableManager;
import com.studio.utils.JsonUtils;

import java.util.Vector;

public class SearchTable extends TableManager {

	private static SearchTable instance;
	
	@Override
	protected int fillValues(ContentValues values, Object object) {
		SearchRecord record = (SearchRecord) object;
		values.put("fieldKey", record.fieldKey);
		values.put("SearchId", record.searchId);
		values.put("title", record.title);
		// The id is returned rather than written into values.
		return record.rowId;
	}

	public SearchTable(Context context) {
		super("Searchs", "id", new SearchRecord(), context);
	}

	/**
	 * The first call's context builds the instance; later calls return it whatever context they
	 * pass.
	 */
	public static SearchTable getInstance(Context context) {
		if (instance == null)
			instance = new SearchTable(context);
		return instance;
	}

	public void saveDownloads(Vector downloads, Context context, int type) {
		for (Object downloadLink : downloads) {
			String fileName = (String) downloadLink;
			if (!fileName.endsWith(".sto"))
				continue;
			// For "/x/news_5.sto" the id is "news_5".
			String id = fileName.substring(fileName.lastIndexOf("/"),
					fileName.lastIndexOf(".")).replace(".", "").replace("/", "");
			// quotes are doubled so the id cannot break out of the SQL literal
			String safeId = id.replace("'", "''");
			Vector items = this.queryWhere("(SearchId='" + safeId
					+ "') OR (SearchId='"
					+ "download:" + safeId + "')");

			// Only the first match is updated; a plain id is renamed to its "download:" form.
			if (items.size() > 0) {
				SearchRecord item = (SearchRecord) items.elementAt(0);
				if (!item.searchId.startsWith("download:"))
					item.searchId = "download:" + id;
				item.title = JsonUtils.getFileTitle(id + ".sto", context);
				this.update(item);
			} else {
				SearchRecord item=new SearchRecord();
				item.searchId="download:"+id;
				item.title=JsonUtils.getFileTitle(id + ".sto", context);
				// With type 3, "news_5" gets "C3" and "7" gets "T3". An underscore at position 0
				// also gives the tab prefix.
				item.fieldKey =id.indexOf("_")>0?SearchRecord.categoryPrefix+type:SearchRecord.tabPrefix+type;
				this.insertAndGetId(item);
			}

		}
	}

	public void deleteDownload(String sid) {
		// quotes are doubled so the id cannot break out of the SQL literal
		String safeId = sid == null ? null : sid.replace("'", "''");
		// "%%" yields a literal %. In LIKE the underscore matches any one character, so for id 12
		// the patterns also match any longer id starting with "12" or "download:12".
		execSql(String.format(
				"DELETE FROM Searchs WHERE SearchId = '%1$s' OR SearchId='%2$s%1$s' OR SearchId like '%2$s%1$s_%%' OR SearchId like '%1$s_%%'",
				safeId, "download:"));
	}

}
