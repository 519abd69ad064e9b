/*
 * Looks up dictionary words by key and turns them into translated text in one of three languages.
 * lookup first queries the dictionary table for an exact key. When that fails, it splits the key
 * on "/" or on spaces, looks up each part recursively and joins the parts it finds into one Word.
 * getTranslation normalizes the input and picks the language column from that Word. getInstance
 * keeps one shared instance in a static field, created on the first call.
 */
package com.studio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import app.cache.db.Record;
import app.cache.db.TableManager;
import com.base.utils.string.StringUtils;

public class DictionaryStore extends TableManager
{
 private static DictionaryStore instance;

 public DictionaryStore(Context context)
 {
  super("dictionary", "id", new Word(), context);
 }

 public static DictionaryStore getInstance(Context context)
 {
  if (instance == null)
   instance = new DictionaryStore(context);

  return instance;
 }

 /**
  * Columns lang0, lang1 and lang2 receive text0, text1 and text2, and the row id is returned to
  * TableManager.
  */
 @Override
 protected int fillValues(ContentValues values, Object object)
 {
  Word r;

  r = (Word) object;

  values.put("key", r.key);
  values.put("lang0", r.text0);
  values.put("lang1", r.text1);
  values.put("lang2", r.text2);
  return r.rowId;
 }

 /**
  * Tries an exact key match first. Otherwise a key containing "/" is split on "/", and each
  * non-empty part is looked up in turn; a part may then split on spaces. A key without "/" is
  * split on spaces instead. Parts with no text0 are dropped; the other languages are joined alike.
  */
 public Record lookup(String s)
 {
  Word r;
  Cursor c;
  Record o;

  r = new Word();
  r = (Word) r.cloneRecord();
  o = null;

  // sqlEscapeString quotes the key so it becomes a SQL string literal.
  c = query("id,key,lang0,lang1,lang2", "key=" + DatabaseUtils.sqlEscapeString(s),"");

  // The cursor and the connection are closed on both branches before any recursive lookup opens
  // them again.
  if (c.moveToNext())
  {
   r.readFromCursor(c);
   c.close();
   close();
  }
  else
  {
   c.close();
   close();
   r = null;
  }

  if (r == null)
  {
   String[] e;

   e = StringUtils.split(s, "/");
   // A slash-split key never returns null: if no part matches, w keeps its empty strings, and
   // getTranslation then falls back to its input.
   if (e.length > 1)// SLASH
   {
    int i, n;
    Word w;

    w = new Word();
    n = e.length;
    for (i = 0; i < n; i++)
    {
     s = e[i];
     if (s.length() > 0)
     {
      o = lookup(s);
      if (o != null)
      {
       r = (Word) o;

       if (r.text0 != null && r.text0.length() > 0)
       {
        // Each match is appended after a separator, so w.text0 begins with one; for example, "a/b"
        // with matches A and B gives "/A/B", and getTranslation strips the leading slash.
        w.text0 = (r.text0 != null) ? (w.text0 + "/" + r.text0) : (w.text0 + "/" + s);
        w.key = (w.key + "/" + s);
        w.text1 = w.text1 + "/" + r.text1;
        w.text2 = w.text2 + "/" + r.text2;
       }
      }

     }
    }
    return w;
   }
   else
   {
    e = StringUtils.split(s, " ");

    if (e.length > 1)// SPACE
    {
     int i, n;
     Word w;

     w = new Word();
     n = e.length;

     for (i = 0; i < n; i++)
     {
      s = e[i];
      if (s.length() > 0)
      {
       o = lookup(s);
       if (o != null)
       {
        r = (Word) o;

        if (r.text0 != null && r.text0.length() > 0)
        {
         // Here the result begins with a space; for example, "red car" with matches R and C gives
         // " R C".
         w.text0 = (r.text0 != null) ? (w.text0 + " " + r.text0) : (w.text0 + " " + s);
         w.key = w.key + " " + s;
         w.text1 = w.text1 + " " + r.text1;
         w.text2 = w.text2 + " " + r.text2;
        }
       }
      }
     }
     return w;
    }
    else
     return null;
   }
  }

  return r;
 }

 public String getTranslation(String s, int lang)
 {
  Word o;

  o = (Word) lookup(s.trim().toLowerCase());

  // On a miss, the original input is returned, untrimmed and in its original case.
  if (o == null || o.text0 == null || o.text0.length() <= 0)
   return s;
  else if (lang <= 0)
  {
   if (!o.text0.startsWith("/"))
    return o.text0;
   else
    return o.text0.substring(1);
  }
  else if (lang == 1)
  {
   if (!o.text1.startsWith("/"))
    return o.text1;
   else
    return o.text1.substring(1);
  }
  else
  {
   if (!o.text2.startsWith("/"))
    return o.text2;
   else
    return o.text2.substring(1);
  }
 }
}
